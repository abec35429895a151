/*
 * Shows an ebook in a web view, in one of two ways. Online, it loads the viewfilepathurl of the
 * first ViewContentHandler entry. Offline or without network, it passes the stored archive to
 * AESEncryption.decryptFile, unzips the result into a private cache folder and loads the HTML
 * entry whose base name matches the base page. onCreate reads the intent extras, builds the action
 * bar and animations, resets shared dialog and comment flags, then creates and fills the web view.
 * onResume and onPause stamp nanoTime, and onBackPressed reports the last visible span through
 * AddSessionDetails before returning to the content list.
 */
package com.vmware;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vmware.handlers.ViewContentHandler;
import com.vmware.offline.OfflineUtil;
import com.vmware.utils.Config;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class EbookViewActivity extends ActionBarActivity {

	/**
	 * Static so other classes can reach the current notes button, web view and activity;
	 * ebookActivity is set in onCreate and cleared in onDestroy.
	 */
	public static ImageView webviewNotes;
	private RelativeLayout rl_searchLayout, rl;
	private View v;
	public static HTML5WebView webview;
	public TextView donebtn;
	public ImageView trustShare;
	public static Activity ebookActivity;
	/**
	 * Falls back to Config.trustedShare when the extra is absent; setupActionBar parses it as an
	 * int, so any value other than "-2" must be numeric or parseInt throws.
	 */
	String trustedsharecount=null;
	public EditText contentSearch;
	InputMethodManager imm;
	boolean offline_flag=false,no_networkflag;
	String orgid,waterMarkImgUrl = "null";
	String filepath=null;
	String filetype=null,userid;
	/**
	 * Both end up holding the canonical path and parent folder of the last file entry unzip wrote.
	 */
	public String unZipfilePath=null;
	public String unzipFileFolder=null;
	String fileName = null ;
	private ImageView searchIv, menuIv;
	private Animation pushUpIn, pushUpOut;
	public static Animation pushDownIn, pushDownOut;
	ProgressDialog pd;
	/**
	 * True only when the network is present and the offline flag is off; it selects remote loading
	 * and whether the shared progress dialog is managed here.
	 */
	boolean EbookViewActivityFlag = false;
	String offline_fileName = null;
	String docbasepage = null;
	String TAG = "EbookViewActivity.java";
	String offlineDockey=null;
	String offlineVersion=null;
	String offlineContentId=null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		final Bundle extras;
		super.onCreate(savedInstanceState);
		extras = getIntent().getExtras();
		if (extras != null) {
			offline_flag = extras.getBoolean("offline_flag");
			waterMarkImgUrl = extras.getString("waterMarkImgUrl");
			filepath = extras.getString("filepath");
			trustedsharecount = extras.getString("trustedsharecount");
			filetype = extras.getString("filetype");
			no_networkflag=extras.getBoolean("no_network");
			offline_fileName = extras.getString("fileName");
			Config.fileName = offline_fileName;
			docbasepage = extras.getString("docbasepage");
			offlineDockey=extras.getString("offlineDockey");
			offlineVersion=extras.getString("offlineversion");
			offlineContentId=extras.getString("offlineConentId");
			userid=extras.getString("userid");
			orgid=extras.getString("orgid");

		}
		// With extras present, Config.fileName already equals offline_fileName, so this changes
		// offline_fileName only when the intent carried no extras.
		if(trustedsharecount == null){
			trustedsharecount = Config.trustedShare;
			offline_fileName = Config.fileName;
		}
		// Example: no_network false and offline_flag true gives false, so the decrypt-and-unzip
		// path runs.
		EbookViewActivityFlag = !(no_networkflag  || offline_flag );
		ebookActivity = this;
		setupActionBar();
		setupAnimations();
		// The single & evaluates both operands; a leftover shared dialog is dismissed only for
		// online opens without hyperlink data, and never while finishing.
		if(ContentRavenLauncherActivity.hyperlinkUridata == null & EbookViewActivityFlag){
			try {
				if(!isFinishing() && Config.progressDialog != null && Config.progressDialog.isShowing()) {
					Config.progressDialog.dismiss();
					Config.progressDialog = null;
				}
			}catch(Exception ee){
				ee.printStackTrace();
			}
		}
		// The list activity is finished here and recreated with FLAG_ACTIVITY_CLEAR_TOP in
		// onBackPressed.
		if(!ContentListActivity.contentListActivity.isFinishing())
			ContentListActivity.contentListActivity.finish();
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Comment flags are set to page-level off and document-level on before getAllComments
		// runs; comments are fetched only when a network is present.
		if (!no_networkflag) {
			Config.pdfPageFlag = false;
			Config.getcommentsFlag = false;
			ContentsCommentsActivity.pageFlag = false;
			ContentsCommentsActivity.docFlag = true;
			ContentsCommentsActivity.getAllComments(EbookViewActivity.this,
					offline_flag, no_networkflag);
		}
		if (EbookViewActivityFlag) {
			// This dialog is dismissed by onPageFinished below, which checks the same flag.
			Config.getProgressDialog(EbookViewActivity.this);
		}
		webview = new HTML5WebView(this);
		// A restored web view keeps its page, so nothing is decrypted or reloaded again.
		if (savedInstanceState != null) {
			webview.restoreState(savedInstanceState);
		} else {
			// Offline: the encrypted archive is decrypted into ".decodedfile/tempebook.<filetype>"
			// under the app's private cache and unpacked beside it.
			if(!EbookViewActivityFlag){
				AESEncryption mAESEncryption = new AESEncryption(
						"AES");
				// Kept in a field so onBackPressed can find and clear this folder.
				outputfilepathDir = getCacheDir()
						+ File.separator + ".decodedfile";
				dirFile = new File(outputfilepathDir);				
				if (!dirFile.exists()) {
					dirFile.mkdir();
				}
				
				// Example: filetype "zip" gives <cache>/.decodedfile/tempebook.zip, which is
				// unpacked into the same folder.
				String decodedpath = outputfilepathDir + File.separator
						+ "tempebook" + "."
						+ filetype;
				file = new File(decodedpath);
				if (!file.exists()) {
					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				/* decrypt the ebook archive and save it to decodedpath */
				mAESEncryption.decryptFile(filepath, decodedpath);
				unzip(decodedpath, webview, outputfilepathDir);
				// deleteOnExit acts only when the VM exits; the folder itself is cleared in
				// onBackPressed.
				file.deleteOnExit();
			}else{
				Log.d("URl ",ViewContentHandler.viewcontentlist.get(0).
						viewfilepathurl);
				String temp =ViewContentHandler.viewcontentlist.get(0).
						viewfilepathurl.replace(
								"story_html5.html", "iframesource.html");
				Log.d("URl temp",temp);
				temp =ViewContentHandler.viewcontentlist.get(0).viewfilepathurl;
				// Loads the first list entry's viewfilepathurl as it stands.
				webview.loadUrl(temp);
				
			}
			
		
		}

		setContentView(webview.getLayout());
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right
				);

		webview.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			if (EbookViewActivityFlag) {
				if(Config.progressDialog != null){
					Config.progressDialog.dismiss();
				}
			}
			}



			});
			
		}

	/**
	 * One-shot latches reset at the start of each unzip so only the first file entry sets
	 * fileupload and Filehold.
	 */
	private int flag,flagdelfolder;

	/**
	 * fileupload holds what unzip will load; Filehold holds the folder of the first file entry.
	 */
	public 	String fileupload;public String html; public String Filehold;
	public File outputDir;
	String outputfilepathDir;
	File dirFile;
	long startTime, endTime, elapsedTime, delayedTime;
	File file;
	/**
	 * Reads entries in order, creating directory entries and copying each file entry under
	 * outputfilepathDir. fileupload starts as the bare name of the first file, then becomes the
	 * full path of any HTML entry whose base name matches the base page, case ignored. Any
	 * exception is logged and shown as a toast, and finally closes whatever streams remain open.
	 */
	private void unzip(String currfilepath,WebView webview,String outputfilepathDir) {
		FileInputStream fis = null;
		ZipInputStream zis = null;
		FileOutputStream fos = null;
		try {
			flag = 0; flagdelfolder = 0;
			fis = new FileInputStream(currfilepath);
			zis = new ZipInputStream(
					new BufferedInputStream(fis));
			ZipEntry ze;
			int size;
			int bufferSize = 2048;
			byte[] buffer = new byte[bufferSize];
			// Canonical form of the target folder, used as the prefix for the containment check
			// below.
			String canonicalDir = new File(outputfilepathDir).getCanonicalPath();
			while ((ze = zis.getNextEntry()) != null) {
				String dirname = ze.getName();
				// Backslashes become slashes so archives built with them still unpack into
				// subfolders.
				String name = dirname.replace("\\", "/");
				File destFile = new File(outputfilepathDir + File.separator
						+ name);
				if (ze.isDirectory()) {
					destFile.mkdirs();
					continue;
				} else {
					File outputFile = new File(outputfilepathDir + File.separator
							+ name);
					// Canonicalising resolves "..", so an entry such as "a/../../x.html" lands
					// above canonicalDir and is skipped.
					String outputPath = outputFile.getCanonicalPath();
					// skip entries that would be written outside the output directory
					if (!outputPath.startsWith(canonicalDir + File.separator)) {
						continue;
					}
					unZipfilePath = outputPath;
					// Splits the path at its last "/" into the file name and its parent folder.
					name = outputPath.substring(outputPath
							.lastIndexOf("/") + 1);
					outputPath = outputPath.substring(0,
							outputPath.lastIndexOf("/"));
					unzipFileFolder = outputPath;
					 outputDir = new File(outputPath);
					if (flagdelfolder == 0) 
					{  
						Filehold=outputPath.toString();
						flagdelfolder = 1;
					}
					outputDir.mkdirs();
					outputFile = new File(outputPath, name);
					outputFile.createNewFile();
					fos = new FileOutputStream(outputFile);

					fileName=name.toString();
					String htmlfile=name.toString();
					// Example: if the first file is "cover.jpg" and no HTML entry matches,
					// fileupload stays "cover.jpg" and the check at the end shows "Unformated
					// File".
					if(flag == 0){
						fileupload=name.toString();
						flag = 1;
					}
					if (htmlfile.endsWith("html") || htmlfile.endsWith("html1") || htmlfile.endsWith("htm")) {
						String checkPage = null;
						// The base page comes from the first list entry whenever the network is
						// present, even with offline_flag set, and otherwise from the docbasepage
						// extra.
						if(!no_networkflag){
							checkPage = 
				                    ViewContentHandler.viewcontentlist.get(0).
				                    getViewbasepage().toString();
						}else{
							checkPage =  docbasepage;
						}
				
		                // Example: "index.html" and an entry "Index.htm" both reduce to "index"
		                // and match. A name without a dot makes substring throw, which lands in
		                // the catch below as "Unable to open file".
		                checkPage = checkPage.substring(0, checkPage.lastIndexOf('.'));
		                if (checkPage.equalsIgnoreCase(fileName.substring(0, fileName.lastIndexOf('.'))))
						{
							// Uses the uncanonicalised destination path built from the entry name.
							fileupload = destFile.toString();
							
						}
					}
					BufferedOutputStream dest = new BufferedOutputStream(fos,
							bufferSize);
					
					// Copies the current entry in 2048-byte chunks; read returns -1 at the end of
					// this entry, not the archive.
					while ((size = zis.read(buffer, 0, bufferSize)) != -1) {
						dest.write(buffer, 0, size);
					}
					dest.flush();
					dest.close();
					fos.close();
				}
			}
			zis.close();
			fis.close();
			Log.e("URL",fileupload);

			// With no file entries fileupload is null, this throws, and the catch shows "Unable to
			// open file".
			if(fileupload.endsWith(".html")||fileupload.endsWith(".html1")||fileupload.endsWith("htm"))
				webview.loadUrl("file:///"+fileupload);
				else
					Toast.makeText(getApplicationContext(), "Unformated File",Toast.LENGTH_LONG).show();

			
		} 
		catch (Exception e) {
			Log.e(TAG, "unzip failed", e);
			Toast.makeText(getApplicationContext(), "Unable to open file", Toast.LENGTH_LONG).show();
		}
		finally {
			closeQuietly(fos);
			closeQuietly(zis);
			closeQuietly(fis);
		}
		
	}

	/**
	 * Skips null and swallows IOException, so the finally block can close streams that may already
	 * be closed without hiding the first error.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) return;
		try {
			c.close();
		} catch (IOException ignored) {
		}
	}

	/**
	 * Inflates the custom action bar view and wires its buttons. Done, trust share and notes open
	 * other screens; search and menu swap the two bar layouts; the text box and arrows drive
	 * find-in-page on the static web view.
	 */
	private void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_foxit_row);
		actionBar.show();

		v = actionBar.getCustomView();

		rl_searchLayout = (RelativeLayout) v
				.findViewById(R.id.actionbar_foxit_rl1);
		rl = (RelativeLayout) v.findViewById(R.id.actionbar_foxit_rl2);
		searchIv = (ImageView) v.findViewById(R.id.actionbar_row_search);
		searchIv.setVisibility(View.INVISIBLE);
		menuIv = (ImageView) v
				.findViewById(R.id.actionbar_foxit_search_menuBtn);
		donebtn = (TextView) v.findViewById(R.id.doneicon);
		donebtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		trustShare = (ImageView) v.findViewById(R.id.trustedshareicon);
		// The string test short-circuits, so parseInt runs only for values other than "-2".
		if(trustedsharecount.equals("-2") || Integer.parseInt(trustedsharecount) == -2 )
		trustShare.setVisibility(View.GONE);
		trustShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			// With a network the check is delegated to Config.trustShareCheck; otherwise a
			// non-cancelable message with a single OK button is shown.
			if(!no_networkflag )
			Config.trustShareCheck(EbookViewActivity.this);
			else{

			final AlertDialog.Builder offlineChangepwd = 
					new AlertDialog.Builder( EbookViewActivity.this );
					offlineChangepwd.setCancelable(false);
					offlineChangepwd.setMessage(getResources().getString( 
					R.string.offline_mode_msg_you_are_allowed_to_do_trusted_share_content));
					offlineChangepwd.setPositiveButton(
					getResources().getString(R.string.ok),
					new DialogInterface.OnClickListener() { 
					@Override
					public void onClick( DialogInterface dialog, int which) { dialog.dismiss(); }
					});
					offlineChangepwd.show();	
			}																	
			}
		});

		searchIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// pushUpOut's end listener hides rl once the swap finishes; menuIv does the
				// reverse through pushDownOut.
				rl_searchLayout.startAnimation(pushUpIn);
				rl.startAnimation(pushUpOut);
				rl_searchLayout.setVisibility(View.VISIBLE);
			}
		});

		menuIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				rl.startAnimation(pushDownIn);
				rl_searchLayout.startAnimation(pushDownOut);
				rl.setVisibility(View.VISIBLE);
			}
		});

		webviewNotes = (ImageView) v.findViewById(R.id.notesbtn);
		webviewNotes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Config.notesflag = true;
				ContentsCommentsActivity.pageFlag = false;
				ContentsCommentsActivity.docFlag = true;
				// Offline, the comments screen gets the document key, version, content id and file
				// type as extras.
				if(!no_networkflag)
				startActivity(new Intent(EbookViewActivity.this,
						ContentsCommentsActivity.class));
				else{
					Intent intent = new Intent(EbookViewActivity.this,
							ContentsCommentsActivity.class);
					intent.putExtra("offlineDockey", offlineDockey);
					intent.putExtra("offlineversion", offlineVersion);
					intent.putExtra("offlineConentId", offlineContentId);
					intent.putExtra("offlineFileType", filetype);
					startActivity(intent);
				}
			}
		});


		contentSearch = (EditText) v.findViewById(R.id.editTextSearch);
		contentSearch.setVisibility(View.GONE);		
		contentSearch.addTextChangedListener(new TextWatcher() {

			@SuppressLint("NewApi")
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String str = s.toString();
				((HTML5WebView) webview).findAll(str);
				try {
					// hidden WebView method that shows the find highlights
					for (Method m : WebView.class.getDeclaredMethods()) {
						if (m.getName().equals("setFindIsUp")) {
							m.setAccessible(true);
							m.invoke(webview, true);
							return;
						}
					}
				} catch (Exception ex) {
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});

		ImageView next = (ImageView) v.findViewById(R.id.nextbtn);
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((HTML5WebView) webview).findNext(true);
			}
		});

		ImageView prev = (ImageView) findViewById(R.id.prevbtn);
		prev.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((HTML5WebView) webview).findNext(false);
			}
		});
	}

	/**
	 * Each outgoing animation hides its layout when it ends, so only the incoming layout stays
	 * visible.
	 */
	private void setupAnimations() {
		pushUpIn = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
		pushUpOut = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
		pushUpOut.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				rl.setVisibility(View.INVISIBLE);
			}
		});

		pushDownIn = AnimationUtils.loadAnimation(this, R.anim.push_down_in);
		pushDownOut = AnimationUtils.loadAnimation(this, R.anim.push_down_out);
		pushDownOut.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				rl_searchLayout.setVisibility(View.INVISIBLE);
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with restoreState in onCreate.
		webview.saveState(outState);
	}

	@Override
	public void onStop() {
		super.onStop();
		webview.stopLoading();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean return_value;
		// Back while a full-screen custom view is showing closes that view instead of leaving the
		// activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.inCustomView()) {
			webview.hideCustomView();
			return_value = true;
		} else {
			return_value = super.onKeyDown(keyCode, event);
		}
		return return_value;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}
		
	@Override
	protected void onDestroy() {
		// Cleared only if no newer instance has replaced it.
		if (ebookActivity == this)
			ebookActivity = null;
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Only the cache clear depends on the folder check; the AsyncTask always runs, showing a
		// dialog while it posts AddSessionDetails to the UI thread with the time stamps and
		// seconds from onPause.
		try {
			if(dirFile!=null && dirFile.exists())
				new OfflineUtil().clearCachedData(outputfilepathDir);
				new AsyncTask<Void, Void, Void>(){
						        @Override
						        public void onPreExecute() {
						        	pd = new ProgressDialog(EbookViewActivity.this);
						        	pd.setMessage("Loading...");
						        	pd.setCancelable(false);
						        	pd.show();
						        }
						        @Override
						        protected void onPostExecute(Void result) {
						        	if(pd != null && pd.isShowing())
						        		pd.cancel();
						        	super.onPostExecute(result);
						        }
					    @Override
					    protected Void doInBackground(Void... params) {

					    	runOnUiThread(new Runnable() {
					    		@Override
					    		public void run() {
									new AddSessionDetails(EbookViewActivity.this, startTime,
												endTime, delayedTime, 0, 1, no_networkflag, userid,
												orgid);
					    		}
					    	});
					        return null;
					    }

			    }.execute();

			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		// The refresh runs only when the launcher holds hyperlink data.
		if(ContentRavenLauncherActivity.hyperlinkUridata != null){
			Config.refreshMethod();
		}
		Intent myIntent = new Intent(EbookViewActivity.this,
				ContentListActivity.class);
		// CLEAR_TOP brings back the list activity that onCreate finished.
		myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(myIntent);
		super.onBackPressed();
	}
	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		webview.onResume();
		// Reset on every resume, so delayedTime covers only the latest visible stretch.
		startTime = System.nanoTime();
	}
	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		super.onPause();
		webview.onPause();
		endTime = System.nanoTime();
		elapsedTime = endTime - startTime;
		// Conversion truncates: 90.7 s is 90,700,000,000 ns, giving delayedTime 90.
		delayedTime = TimeUnit.SECONDS
				.convert(elapsedTime, TimeUnit.NANOSECONDS);
	
	}
}
