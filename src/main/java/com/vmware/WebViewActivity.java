/*
 * Shows a zipped HTML document inside a WebView, either downloaded fresh or decrypted from a
 * stored offline copy. When the network is available and the content is not offline, onCreate
 * takes the URL from the first ViewContentHandler entry. DownloadUnzipdata then saves the archive
 * in the app files directory, unzips it there and loads the main page. Otherwise the stored file
 * is decrypted with AESEncryption into a hidden cache folder, unzipped beside it and loaded. The
 * custom action bar adds text search, notes, trusted share and a done button. onResume and onPause
 * time the viewing session, which onBackPressed reports through AddSessionDetails, and the
 * lifecycle callbacks delete the downloaded and decoded files.
 */
package com.vmware;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vmware.handlers.ViewContentHandler;
import com.vmware.offline.OfflineUtil;
import com.vmware.utils.Config;
import com.vmware.utils.WebAPI;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;

/**
 * The static fields (webView, loadurl, filePath, localPath, webviewAct, the push-down animations)
 * are shared by every instance, so a new instance overwrites the values left by an earlier one.
 */
public class WebViewActivity extends ActionBarActivity {

	public static String TAG = WebViewActivity.class.getSimpleName();
	/**
	 * Kept as a field so the IOException handlers can reach the same connection's input stream.
	 */
	private URLConnection conn;
	static WebView webView;
	static String loadurl;
	TextView title;
	public EditText contentSearch;
	public SharedPreferences refreshSettingPref;
	public SharedPreferences.Editor refreshSettingEditor;
	/**
	 * Set in onCreate and cleared in onDestroy only when it still points at the instance being
	 * destroyed.
	 */
	public static Activity webviewAct;
	WebAPI webapi;
	boolean spacePressed = false;
	/**
	 * Path of the downloaded archive. The download code sets it, and both unzip and
	 * deleteFromLocal read it; it stays null on the offline path.
	 */
	public static String filePath = null;
	static String localPath = null;
	public InputStream is;
	public FileOutputStream fos;
	public BufferedInputStream bis;
	/**
	 * Reset to 0 at the start of each unzip call and set to 1 by the first extracted file, so
	 * fileupload starts as that first file's name.
	 */
	private int flag;
	/**
	 * Works like flag, but for Filehold, which keeps the folder of the first extracted file.
	 */
	private int flagdelfolder;
	public String fileupload;
	String fileName = null;
	public String Filehold;
	public LinearLayout rltitle;
	public String name;
	/**
	 * Overwritten for every extracted entry, so after unzip it holds only the last file written.
	 * deleteFromLocal removes that one file.
	 */
	public String unZipfilePath = null;
	/**
	 * Parent folder of the last extracted file, which deleteFromLocal also tries to remove.
	 */
	public String unzipFileFolder = null;
	public TextView donebtn;
	@SuppressWarnings("deprecation")
	private View v;
	public File outputDir;
	private RelativeLayout rl_searchLayout, rl;
	private Animation pushUpIn, pushUpOut;
	public static Animation pushDownIn, pushDownOut;
	public ImageView webviewTrustShare, webviewNotes;
	private ImageView searchIv, menuIv;
	String trustedsharecount = null;
	public static String html;
	boolean offline_flag = false;
	String waterMarkImgUrl = "null";
	File outputFile;
	String outputPath;

	// To get the content type
	String filetype = null;
	/**
	 * True only when both the network is available and the content is not offline. It selects the
	 * download path over the decrypt path and the files directory as unzip's target.
	 */
	boolean WebViewActivityFlag = false;
	boolean no_networkflag;
	 File destFile;
	String offline_fileName = null;
	String filepath=null;
	Context mContext; String userid,orgid;
	String docbasepage=null,offlineDockey=null,offlineVersion=null,offlineContentId=null;
	ProgressDialog pdialog = null;
	 File root;
	 File dirFile;
	 String outputfilepathDir,decodedpath; 
	 ProgressDialog pd;
	 Cipher cipher;
	 /**
	  * startTime is set in onResume and endTime in onPause. delayedTime is the whole seconds
	  * between them, which onBackPressed reports.
	  */
	 long delayedTime, startTime, endTime;
	  long elapsedTime;

	  /**
		 * Called when activity is first created
		 */
	 @SuppressLint("SetJavaScriptEnabled")
	@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			Log.v(TAG, "onCreate");

			setContentView(R.layout.webviewlayout);
			overridePendingTransition(R.anim.slide_in_from_left,
					R.anim.slide_out_to_right);

			rltitle = (LinearLayout) findViewById(R.id.rltitle_webview);
			title = (TextView) findViewById(R.id.title_webview);
			webView = (WebView) findViewById(R.id.webview);
			// initialize the SharedPreferences editor to save refresh state of
			// contentList
			refreshSettingPref = getSharedPreferences("RefreshFlag", Context.MODE_PRIVATE);
			// onBackPressed writes "Refresh" under RefreshFlagValue through this editor before
			// returning to the content list.
			refreshSettingEditor = refreshSettingPref.edit();

			webapi = new WebAPI(this);

			Bundle bundle = getIntent().getExtras();
			// Without extras every flag keeps its default of false, so WebViewActivityFlag becomes
			// true and the online download path runs.
			if (bundle != null) {
				offline_flag = bundle.getBoolean("offline_flag");
				waterMarkImgUrl = bundle.getString("waterMarkImgUrl");
				filepath = bundle.getString("filepath");
				trustedsharecount = bundle.getString("trustedsharecount");
				filetype = bundle.getString("filetype");
				no_networkflag = bundle.getBoolean("no_network");
				offline_fileName = bundle.getString("fileName");
				docbasepage = bundle.getString("docbasepage");
				offlineDockey = bundle.getString("offlineDockey");
				offlineVersion  = bundle.getString("offlineversion");
				offlineContentId  = bundle.getString("offlineConentId");
				userid =  bundle.getString("userid");
				orgid =  bundle.getString("orgid");
			}

			// setupActionBar parses trustedsharecount, so a value is filled in from Config before
			// that call when the intent supplied none.
			if (trustedsharecount == null) {
				trustedsharecount = Config.trustedShare;
				offline_fileName = Config.fileName;
			}

			if ((!no_networkflag) & (!offline_flag)) {
				WebViewActivityFlag = true;
			}

			webviewAct = this;
		
		// When the screen was not opened from a hyperlink and runs online, the shared Config
		// progress dialog left by the earlier screen is closed. Any exception here is only
		// printed.
		if (ContentRavenLauncherActivity.hyperlinkUridata == null
				& WebViewActivityFlag) {
			Log.v(TAG, "Line Number 142");
			if (!isFinishing()) {
				try {
					if (Config.progressDialog.isShowing()
							&& Config.progressDialog != null) {
						Config.progressDialog.dismiss();
						Config.progressDialog = null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The content list activity is finished here; onBackPressed starts it again with
		// CLEAR_TOP.
		if (!ContentListActivity.contentListActivity.isFinishing()) {
			ContentListActivity.contentListActivity.finish();
		}
		setupActionBar();

		setupAnimations();

		if (WebViewActivityFlag) {

			// The Config dialog stays up until onPageFinished or a failed download dismisses it.
			// When the content list is empty, loadurl keeps whatever static value it already had.
			Config.getProgressDialog(WebViewActivity.this);
			if (ViewContentHandler.viewcontentlist.size() != 0) {
				 loadurl = ViewContentHandler.viewcontentlist
						.get(0).viewfilepathurl;
			}
		}

		 root = Environment.getExternalStorageDirectory();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setUseWideViewPort(false);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		webView.getSettings().setDomStorageEnabled(true);
		 webView.setWebChromeClient(new WebChromeClient());
		// Call Rest API for all the comments available for the particular
		// Content
		if (!no_networkflag) {
			// Resets the comment flags to document level (docFlag true, pageFlag false) before
			// fetching every comment for this content.
			Config.pdfPageFlag = false;
			Config.getcommentsFlag = false;
			ContentsCommentsActivity.pageFlag = false;
			ContentsCommentsActivity.docFlag = true;
			ContentsCommentsActivity.getAllComments(WebViewActivity.this,
					offline_flag, no_networkflag);
		}

		title.setText(offline_fileName);
		// The online path runs in an AsyncTask. The offline path below decrypts and unzips
		// synchronously on the main thread.
		if (WebViewActivityFlag) {
			new DownloadUnzipdata().execute();
		} else {
			AESEncryption encryption= new AESEncryption("AES");
			// Decoded output goes under a hidden ".decodedfile" folder in the cache dir. dirFile
			// and outputfilepathDir let onBackPressed and onDestroy clear it.
			outputfilepathDir=getCacheDir()+ File.separator+".decodedfile";
			dirFile=new File(outputfilepathDir);
			if(!dirFile.exists()){
				dirFile.mkdir();
			}
			
			// For example, filetype "zip" gives ".../.decodedfile/tempwebView.zip". This local
			// destFile hides the field of the same name.
			decodedpath=outputfilepathDir+File.separator+"tempwebView"+"."+filetype;
			File destFile=new File(decodedpath);
			
			destFile.deleteOnExit();
				
				if (!destFile.exists()) {	    
				    try {
						destFile.createNewFile();	
			    } catch (IOException e) {
						e.printStackTrace();
					}	       
			    } 

				// Decrypt the stored file and unzip it into the cache folder
				encryption.decryptFile(filepath,decodedpath);
				
				// unzip extracts into outputfilepathDir because WebViewActivityFlag is false on
				// this path. It returns the page to load.
				String url=unzip(decodedpath,outputfilepathDir);
				webView.loadUrl("file:///" + url);
				// The client is attached after loadUrl. Because WebViewActivityFlag is false here,
				// only the downLoadCompleted call can run, and only when the network flag allows
				// it.
				webView.setWebViewClient(new WebViewClient() {
					public void onPageFinished(WebView view, String url) {
						Log.d(TAG, "Line Number 325");
						super.onPageFinished(view, url);
						if (WebViewActivityFlag) {
							Config.progressDialog.dismiss();
						}
						if (!no_networkflag) {
							Config.downLoadCompleted();
						}

					};

				});
		}
		}

	/**
	 * Blocking variant of DownloadUnzipdata's download. Its network I/O runs on the calling
	 * thread, so it must not be called from the main thread, and the page path unzip returns is
	 * discarded.
	 */
	public void downloadAndUnzip() {
		try {
			URL url = new URL(loadurl);
			conn = url.openConnection();
			// 4,000,000 ms is about 66.7 minutes for each of the read and connect timeouts.
			conn.setReadTimeout(4000000); // timeout in milliseconds
			conn.setConnectTimeout(4000000); // timeout in milliseconds
			InputStream is = conn.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);

			File secretFolder = new File(getFilesDir() + File.separator);

			if (!secretFolder.isDirectory()) {
				secretFolder.mkdirs();
			}
			localPath = secretFolder.toString();
			// The archive is saved as files dir + separator + Config.selected_filename, replacing
			// any earlier file with that name.
			filePath = secretFolder + File.separator + Config.selected_filename;
			
			Log.d(TAG, "File Path " + filepath);
			Log.d(TAG, "local Path " + localPath);
			File fileSd = new File(filePath);
			FileOutputStream fos = new FileOutputStream(fileSd);

			byte[] buffer = new byte[1024];
			int len1 = 0;
			int len2 = 0;

			while ((len1 = bis.read(buffer)) > 0) {
				fos.write(buffer, 0, len1);
				len2 += len1;
			}

			bis.close();
		} catch (IOException e) {
			try {
				conn.getInputStream().close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		// A null output dir works only while WebViewActivityFlag is true, because then unzip
		// writes into the files directory instead.
		unzip(filePath, null);

	}

	/**
	 * Extracts every file entry into the files dir (online) or outputfilepathDir (offline) and
	 * returns the page to load. That page is the HTML entry whose name matches the base page;
	 * failing a match, it is the first file's bare name when it has an HTML suffix. In any other
	 * case a toast is shown and null is returned.
	 */
	private String unzip(String currfilepath,String outputfilepathDir) {

		FileInputStream fis = null;
		ZipInputStream zis = null;
		try {
			flag = 0;
			flagdelfolder = 0;

			fis = new FileInputStream(currfilepath);
			zis = new ZipInputStream(new BufferedInputStream(fis));

			ZipEntry ze = null;

			while ((ze = zis.getNextEntry()) != null) {
				String dirname = ze.getName();
				// Backslashes become slashes, so an entry named "docs\\index.html" is extracted
				// into a "docs" subfolder.
				dirname = dirname.replace("\\", "/");
				File destFile;
				 if(WebViewActivityFlag){
				 destFile = new File(getFilesDir() + File.separator + dirname);
				 }
				 else{ destFile = new File(outputfilepathDir + File.separator + dirname);
				 }

				// Entries that resolve outside the base directory, such as "../x.html", are
				// skipped before any folder or file is created.
				File baseDir = WebViewActivityFlag ? getFilesDir() : new File(outputfilepathDir);
				if (!isInsideDir(baseDir, destFile)) {
					continue;
				}

				// Directory entries only create folders. Their contents arrive later as separate
				// file entries.
				if (ze.isDirectory()) {
					destFile.mkdirs();
					continue;
				}

				File outputFile;
						
				 if(WebViewActivityFlag){
					 outputFile = new File(getFilesDir() + File.separator + dirname);
				 }
				 else{ outputFile = new File(outputfilepathDir + File.separator + dirname);
				 }
				// The canonical path is split at the last "/". For example,
				// ".../files/docs/index.html" gives folder ".../files/docs" and name "index.html".
				String outputPath = outputFile.getCanonicalPath();
				unZipfilePath = outputPath;

				String name = outputPath.substring(outputPath.lastIndexOf("/") + 1);
				outputPath = outputPath.substring(0,
						outputPath.lastIndexOf("/"));
				unzipFileFolder = outputPath;
				outputDir = new File(outputPath);

				if (flagdelfolder == 0) {
					Filehold = outputPath.toString();
					flagdelfolder = 1;
				}

				// Parent folders are created before the empty file, because zip entries may name a
				// file before its directory entry, or with no directory entry at all.
				outputDir.mkdirs();

				File outputFile1 = new File(outputPath, name);
				outputFile1.createNewFile();

				fileName = name.toString();

				String htmlfile = name.toString();

				if (flag == 0) {
					fileupload = name.toString();
					flag = 1;
				}

				Log.v(TAG, "Line Number 289");

				// Files ending in "html", "html1" or "htm" are compared with the base page. That
				// name comes from the first ViewContentHandler entry when networked, or from the
				// docbasepage extra otherwise.
				if (htmlfile.endsWith("html") || htmlfile.endsWith("html1")
						|| htmlfile.endsWith("htm")) {
					String checkPage;
					if(!no_networkflag){
					checkPage = ViewContentHandler.viewcontentlist.get(0)
							.getViewbasepage().toString();
					}else{
						checkPage=docbasepage;
					}

					// Both names lose their extension and are compared ignoring case, so
					// "Index.HTML" matches "index.htm". The base page must contain a dot,
					// otherwise substring throws and the catch below shows "Unable to open file".
					checkPage = checkPage
							.substring(0, checkPage.lastIndexOf('.'));

					if (checkPage.equalsIgnoreCase(fileName.substring(0,
							fileName.lastIndexOf('.'))))
						fileupload = destFile.toString();
				}

				// Copies the current entry in 2 KB chunks. zis.read returns -1 at the end of this
				// entry, not of the archive. The finally block closes the streams even when a
				// write fails.
				FileOutputStream fos = new FileOutputStream(outputFile1);
				BufferedOutputStream dest = new BufferedOutputStream(fos, 2048);
				try {
				byte[] data = new byte[2048];

				while (true) {
					int count = zis.read(data, 0, 2048);
					if (count == -1) {
						break;
					}
					dest.write(data, 0, count);
				}

				dest.flush();
				} finally {
				dest.close();
				fos.close();
				}
			}
			zis.close();
			fis.close();
			// The chosen page must carry an HTML suffix, otherwise the user sees "Unformated File"
			// and null is returned.
			if ((fileupload.endsWith(".html") || fileupload.endsWith(".html1") || fileupload
					.endsWith("htm"))) {
				Log.d(TAG, "Line Number 316");
				return fileupload;

			} else {
				Toast.makeText(getApplicationContext(),
						"Unformated File", Toast.LENGTH_LONG).show();

			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(),
					"Unable to open file", Toast.LENGTH_LONG).show();
			if (WebViewActivityFlag) {
				Config.progressDialog.dismiss();
			}
		} finally {
			// Closing zis also closes the fis it wraps, so fis is closed directly only when zis
			// was never created.
			try {
				if (zis != null) {
					zis.close();
				} else if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;

	}

	/**
	 * Canonical paths resolve ".." and symbolic links. The trailing separator on the prefix stops
	 * "/data/files2/a" from counting as inside "/data/files".
	 */
	private boolean isInsideDir(File baseDir, File file) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String targetPath = file.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.equals(basePath) || targetPath.startsWith(prefix);
	}

	/**
	 * Installs the custom action bar with two rows. rl is the normal row and rl_searchLayout the
	 * search row, and the animations from setupAnimations swap between them.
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
		menuIv = (ImageView) v.findViewById(R.id.actionbar_foxit_search_menuBtn);

		donebtn = (TextView) v.findViewById(R.id.doneicon);

		donebtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Log.d(TAG, "1 Done button clicked");
				// In hyperlink-view mode the org list is requested with the URL-decoded username
				// directly in this click handler before going back. Otherwise the mail-click flag
				// is cleared.
				if (Config.hyperlinkActionmode != null
						&& Config.hyperlinkActionmode
								.equalsIgnoreCase(getResources().getString(
										R.string.hyperlink_view))) {
					try {
						Config.mailClickOrgName = true;

						webapi.getAllOrgFromMailClick(
								URLDecoder.decode(LoginActivity.username,
										"UTF-8"), Config.app_name);

					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}

				} else {
					Config.mailClickOrgName = false;
				}
				onBackPressed();
			}
		});

		// The search icon is hidden but keeps its listener, which slides the search row in and the
		// normal row out.
		searchIv.setVisibility(View.INVISIBLE);

		searchIv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				rl_searchLayout.startAnimation(pushUpIn);
				rl.startAnimation(pushUpOut);
				rl_searchLayout.setVisibility(View.VISIBLE);
			}
		});

		menuIv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				rl.startAnimation(pushDownIn);
				rl_searchLayout.startAnimation(pushDownOut);
				rl.setVisibility(View.VISIBLE);
			}
		});

		webviewTrustShare = (ImageView) v.findViewById(R.id.trustedshareicon);

		// The string test runs first, so "-2" skips parseInt. Any other value must be an integer
		// string or parseInt throws NumberFormatException.
		if (trustedsharecount.equals("-2")
				|| Integer.parseInt(trustedsharecount) == -2) {
			webviewTrustShare.setVisibility(View.GONE);
		}

		webviewTrustShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Offline, trusted share is not run. An alert with an OK button is shown instead.
				if (!no_networkflag) {
					Config.trustShareCheck(WebViewActivity.this);
				} else {
					AlertDialog.Builder offlineChangepwd = new AlertDialog.Builder(
							WebViewActivity.this);
					offlineChangepwd.setCancelable(false);
					offlineChangepwd
							.setMessage(getResources()
									.getString(
											R.string.offline_mode_msg_you_are_allowed_to_do_trusted_share_content));
					offlineChangepwd.setPositiveButton(getResources()
							.getString(R.string.ok),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					offlineChangepwd.show();
				}

			}
		});

		webviewNotes = (ImageView) v.findViewById(R.id.notesbtn);
		webviewNotes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Notes open at document level. Offline, the document key, version, content id and
				// file type are passed as extras because no server lookup is possible.
				Config.notesflag = true;
				ContentsCommentsActivity.pageFlag = false;
				ContentsCommentsActivity.docFlag = true;
				if (!no_networkflag) {
					startActivity(new Intent(WebViewActivity.this,
							ContentsCommentsActivity.class));
				} else {
					Intent i = new Intent(WebViewActivity.this,
							ContentsCommentsActivity.class);
					i.putExtra("offlineDockey", offlineDockey);
					i.putExtra("offlineversion", offlineVersion);
					i.putExtra("offlineConentId", offlineContentId);
					i.putExtra("offlineFileType", filetype);
					startActivity(i);
				}

			}
		});

		// Implement the Text Search
		contentSearch = (EditText) v.findViewById(R.id.editTextSearch);
		contentSearch.addTextChangedListener(new TextWatcher() {

			@SuppressLint("NewApi")
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Highlights every match on each text change. It then looks for a declared WebView
				// method named setFindIsUp and, if one exists, calls it with true. If no such
				// method is declared the loop ends without a call, and any reflection error is
				// ignored.
				String str = s.toString();
				webView.findAll(str);

				Method m;
				try {
					for (Method mm : android.webkit.WebView.class
							.getDeclaredMethods()) {
						if (mm.getName().equals("setFindIsUp")) {
							m = mm;
							m.setAccessible(true);
							m.invoke(webView, true);
							break;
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
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// true moves forward to the next match found by findAll, and false in the prev
				// handler moves backward.
				webView.findNext(true);
			}
		});

		ImageView prev = (ImageView) findViewById(R.id.prevbtn);
		prev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				webView.findNext(false);
			}
		});
	}

	private void setupAnimations() {

		// When pushUpOut ends, the normal row is hidden, and when pushDownOut ends, the search row
		// is hidden. After each swap only the incoming row stays visible.
		pushUpIn = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
		pushUpOut = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
		pushUpOut.setAnimationListener(new Animation.AnimationListener() {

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
		pushDownOut.setAnimationListener(new Animation.AnimationListener() {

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
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Shows a dialog, rechecks the network, clears the decoded cache and reports the session. It
	 * then resets hyperlink state, marks the content list for refresh and returns to it.
	 */
	@Override
	public void onBackPressed() {
		Log.d(TAG, "onBackPressed");

		final ProgressDialog pd1 = new ProgressDialog(WebViewActivity.this);
		pd1.setMessage("Loading...");
		pd1.setCancelable(false);
		pd1.show();

		// Only moves the flag to true, so an offline session stays offline even if the network
		// comes back.
		if (!Config.networkConnectionCheck(WebViewActivity.this)) {
			no_networkflag = true;
		}
		
		try {
			if(dirFile!=null&&dirFile.exists()){
			new OfflineUtil().clearCachedData(outputfilepathDir);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
// doInBackground only posts back to the UI thread, so AddSessionDetails is built on the main
// thread with the start, end and elapsed times from onResume and onPause.
new AsyncTask<Void, Void, Void>()
{
	@Override
	public void onPreExecute() {
		 pdialog = new ProgressDialog(
				WebViewActivity.this);
		pdialog.setMessage("Loading...");
		pdialog.setCancelable(false);
		pdialog.show();
	}
	
	@Override
	protected void onPostExecute(Void result) {
		if (pdialog != null && pdialog.isShowing()) {
			pdialog.cancel();
		}
	}
	@Override
	protected Void doInBackground(Void... params) {
			runOnUiThread(new Runnable() {
				public void run() {
					new AddSessionDetails(WebViewActivity.this, startTime, endTime, 
 	  							delayedTime, 0, 1,no_networkflag,userid,orgid);
				}
			});
		return null;
	}
}.execute();

		if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
			Config.refreshMethod();
			ContentRavenLauncherActivity.hyperlinkUridata = null;
		}
		if (pd1 != null && pd1.isShowing()) {
			pd1.cancel();
		}

		refreshSettingEditor.putString("RefreshFlagValue", "Refresh");
		// commit writes synchronously, so the flag is stored before ContentListActivity starts.
		refreshSettingEditor.commit();
		Intent i = new Intent(this, ContentListActivity.class);
		// CLEAR_TOP removes any activities above an existing ContentListActivity in the task
		// before it is shown.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();

	}

	@Override
	protected void onPause() {

		try {
			// Calls WebView.onPause reflectively. Each reflection failure is caught separately and
			// only printed.
			Class.forName("android.webkit.WebView")
					.getMethod("onPause", (Class[]) null)
					.invoke(webView, (Object[]) null);

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		endTime = System.nanoTime();
        elapsedTime = endTime - startTime;
        // The conversion truncates, so 2.9 s of elapsed time gives delayedTime 2.
        delayedTime = TimeUnit.SECONDS.convert(elapsedTime, TimeUnit.NANOSECONDS);
        
        // Deletion runs on a new thread so onPause does not wait on file I/O. onStop starts
        // another one, and the exists checks make a repeat harmless.
        new Thread(new Runnable() 
		{   
				    @Override 
				    public void run() 
				    {     
				    	deleteFromLocal(); 
				    } 
				  }).start();
			   
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume restarts the clock, so only the interval since the last resume is measured.
		startTime = System.nanoTime();
	}

	@Override
	protected void onStop() {
		
		new Thread(new Runnable() 
		{   
				    @Override 
				    public void run() 
				    {     
				    	deleteFromLocal(); 
				    } 
				  }).start();
	
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		try {
			// Clearing is skipped during a configuration change. webviewAct is reset only when it
			// still refers to this instance, so a newer instance keeps its reference.
			if (!isChangingConfigurations() && dirFile != null && dirFile.exists()) {
				new OfflineUtil().clearCachedData(outputfilepathDir);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (webviewAct == this)
			webviewAct = null;
		super.onDestroy();
	}

	/**
	 * Does nothing on the offline path, where filePath stays null. It deletes the archive, the
	 * last extracted file and that file's folder. File.delete removes a directory only when it is
	 * empty.
	 */
	private void deleteFromLocal() {

		if (filePath != null) {
			File deleteLocalZipFile = new File(filePath);
			if (deleteLocalZipFile.exists()) {
				deleteLocalZipFile.delete();
			}

			if (unZipfilePath != null) {
				File deleteLocalUnzipFile = new File(unZipfilePath);
				if (deleteLocalUnzipFile.exists()) {
					deleteLocalUnzipFile.delete();
				}

			}

			if (unzipFileFolder != null) {
				File deleteLocalunzipFileFolder = new File(unzipFileFolder);
				if (deleteLocalunzipFileFolder.exists()) {
					deleteLocalunzipFileFolder.delete();
				}
			}

		}
	}

	/**
	 * Downloads the content file and unzips it
	 */
	public class DownloadUnzipdata extends AsyncTask<Void, Void, Void> {

		/**
		 * Holds the page path unzip returns, for logging. The log call runs before the assignment,
		 * so it prints the empty initial value.
		 */
		String url = "";
		/**
		 * Set when the download throws IOException. onPostExecute then stops before unzipping.
		 */
		boolean downloadFailed = false;

		@Override
		protected void onPreExecute() {
			// Stored in the field pd so onPostExecute can cancel it on both success and failure.
			pd = new ProgressDialog(WebViewActivity.this);
			pd.setMessage("Loading...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {

				// Same download as downloadAndUnzip, except that fos is closed in a finally block.
				// If closing the stream inside the inner catch throws, the outer catch only prints
				// it.
				try {
					URL url = new URL(loadurl);
					conn = url.openConnection();
					conn.setReadTimeout(4000000); // timeout in milliseconds
					conn.setConnectTimeout(4000000); // timeout in milliseconds
					InputStream is = conn.getInputStream();
					BufferedInputStream bis = new BufferedInputStream(is);
				
					File secretFolder = new File(getFilesDir() + File.separator);

					if (!secretFolder.isDirectory()) {
						secretFolder.mkdirs();
					}
					localPath = secretFolder.toString();
					filePath = secretFolder + File.separator
							+ Config.selected_filename;
				
					Log.d(TAG, "File Path " + filepath);
					Log.d(TAG, "local Path " + localPath);
					File fileSd = new File(filePath);
					FileOutputStream fos = new FileOutputStream(fileSd);
					try {
					byte[] buffer = new byte[1024];
					int len1 = 0;
					int len2 = 0;

					while ((len1 = bis.read(buffer)) > 0) {
						fos.write(buffer, 0, len1);
						len2 += len1;
					}
					} finally {
						fos.close();
					}

					bis.close();
				} catch (IOException e) {
					downloadFailed = true;
					conn.getInputStream().close();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * Runs on the UI thread. On success it unzips there too, loads the returned page and
		 * leaves the Config dialog for onPageFinished to dismiss.
		 */
		@Override
		protected void onPostExecute(Void result) {
			Log.d("URL", url);
			if (downloadFailed) {
				if (WebViewActivityFlag) {
					Config.progressDialog.dismiss();
				}
				if (pd != null && pd.isShowing()) {
					pd.cancel();
				}
				Toast.makeText(getApplicationContext(),
						"Unable to download file", Toast.LENGTH_LONG).show();
				return;
			}
			url = unzip(filePath, null);
			webView.loadUrl("file:///" + url);
			webView.setWebViewClient(new WebViewClient() {
				public void onPageFinished(WebView view, String url) {
					Log.d(TAG, "Line Number 325");
					super.onPageFinished(view, url);
					if (WebViewActivityFlag) {
						Config.progressDialog.dismiss();
					}
					if (!no_networkflag) {
						Config.downLoadCompleted();
					}

				};

			});

			if (pd != null && pd.isShowing()) {
				pd.cancel();
			}

			super.onPostExecute(result);
		}

	}

	/**
	 * Requests the org list with the URL-decoded username in the background, then cancels its
	 * dialog and goes back through onBackPressed on the UI thread.
	 */
	class getOrgFromMailClick extends AsyncTask<String, String, String> {

		public ProgressDialog pDialog = null;

		@Override
		public void onPreExecute() {
			pDialog = new ProgressDialog(WebViewActivity.this);

			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			try {
				webapi.getAllOrgFromMailClick(
						URLDecoder.decode(LoginActivity.username, "UTF-8"),
						Config.app_name);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		public void onPostExecute(String result) {

			if (pDialog != null && pDialog.isShowing()) {
				pDialog.cancel();
			}

			onBackPressed();
		}
	}
}
