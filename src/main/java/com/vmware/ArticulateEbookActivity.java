/*
 * Displays an HTML ebook in a WebView. In online mode it loads a remote URL straight away.
 * Offline, it decrypts a local file into the cache directory, unzips it and loads the chosen HTML
 * page from disk. onCreate reads the launch extras, picks the mode, builds the custom action bar
 * with search, notes and share controls, then starts the load or the getUnzipdata task. unzip
 * stores the page to open in fileupload, which getUnzipdata passes to the WebView. onResume and
 * onPause time a viewing interval, and onBackPressed and onDestroy delete the extracted cache
 * folder.
 */
package com.vmware;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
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
import com.vmware.utils.Utils;
import com.vmware.utils.WebAPI;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Several members are static so other screens can reach this one (articulateEbookActivity,
 * webviewNotes, pushDownIn, pushDownOut, ofonstatus); each new instance overwrites them in
 * onCreate or setupActionBar, and ofonstatus is only overwritten when extras are present.
 */
public class ArticulateEbookActivity extends ActionBarActivity {
	private ImageView menuIv, searchIv;
	private View v;
	private RelativeLayout rl_searchLayout, rl;
	private Animation pushUpIn, pushUpOut;
	public static Animation pushDownIn, pushDownOut;
	public static ImageView webviewNotes;
	/**
	 * These are 0/1 markers reset at the start of every unzip call: flag makes the first file
	 * entry's name the default fileupload, and flagdelfolder makes that entry's folder the value
	 * of Filehold.
	 */
	private int flag, flagdelfolder;
	public TextView donebtn;
	public EditText contentSearch;
	TextView content_title;
	Bundle bundle = null;
	/**
	 * trustedsharecount arrives as a string; a value equal to -2 hides the trusted share icon in
	 * setupActionBar.
	 */
	String offlineDockey = null, offlineVersion = null, offlineContentId = null,trustedsharecount=null;
	boolean offline_flag = false;
	public ImageView trustShare;
	WebView webView;
	public String html, fileupload;
	public static String ofonstatus = "";
	WebAPI webapi;
	// FOR OFFLINE PURPOSE
	File file, dirFile;
	public String Filehold;
	public File outputDir;
	/**
	 * waterMarkImgUrl starts as the text "null" but is replaced by whatever the extras hold, which
	 * can be a real null.
	 */
	String waterMarkImgUrl = "null", filepath = null, filetype = null,
			offline_fileName = null, docbasepage = null, userid, orgid;
	boolean onlineMode = false;
	/**
	 * After unzip these hold the canonical path and folder of the last file entry it wrote.
	 */
	public String unZipfilePath = null, unzipFileFolder = null;
	String fileName = null;
	String outputfilepathDir;
	public static Activity articulateEbookActivity;
	InputMethodManager imm;
	/**
	 * startTime and endTime come from System.nanoTime in onResume and onPause; delayedTime is
	 * their difference in whole seconds.
	 */
	long startTime, endTime, elapsedTime,delayedTime;
	String dateStart = "", dateStop = "";
	boolean no_networkflag;

	ProgressDialog pd = null;
	ProgressDialog pd1 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = getIntent().getExtras();
		if (bundle != null) {
			offline_flag = bundle.getBoolean("offline_flag");
			waterMarkImgUrl = bundle.getString("waterMarkImgUrl");
			filepath = bundle.getString("filepath");
			trustedsharecount=bundle.getString("trustedsharecount");
			filetype = bundle.getString("filetype");
			no_networkflag = bundle.getBoolean("no_network");
			offline_fileName = bundle.getString("fileName");
			Config.fileName=offline_fileName;
			docbasepage = bundle.getString("docbasepage");
			offlineDockey = bundle.getString("offlineDockey");
			offlineVersion = bundle.getString("offlineversion");
			offlineContentId = bundle.getString("offlineConentId");
			userid=bundle.getString("userid");
			orgid=bundle.getString("orgid");
			ofonstatus = bundle.getString("off_online_status");
		}
		// With no trustedsharecount in the intent, including when there were no extras at all,
		// both values fall back to what Config kept from an earlier launch.
		if(trustedsharecount==null)
		{
			trustedsharecount=Config.trustedShare;
			offline_fileName=Config.fileName;
		}
		// The screen is online only when both flags are false; for example no_network true with
		// offline_flag false still takes the offline unzip path.
		if (!no_networkflag & !offline_flag) {
			onlineMode = true;
		} else {
			onlineMode = false;
		}
		articulateEbookActivity = this;
		setContentView(R.layout.activity_articulate_ebook);
		setupActionBar();
		setupAnimations();
		webapi=new WebAPI(this);
		webView = (WebView) findViewById(R.id.webView_articulate);
		content_title = (TextView) findViewById(R.id.articulate_ebook_title);
		content_title.setText(Config.fileName);
		if(onlineMode)
		{
		Config.getProgressDialog(ArticulateEbookActivity.this);
		}
		// In online mode without a hyperlink URI, the shared progress dialog is dismissed right
		// after being shown; any exception here is printed and ignored.
		if(ContentRavenLauncherActivity.hyperlinkUridata==null & onlineMode)
		{
			try{
			if (!isFinishing() && Config.progressDialog.isShowing()
					&& Config.progressDialog != null) {
				Config.progressDialog.dismiss();
				Config.progressDialog=null;
			}
			}catch(Exception ee)
			{
				ee.printStackTrace();
			}
		}
		// The list screen is finished here and reopened by onBackPressed with
		// FLAG_ACTIVITY_CLEAR_TOP.
		if (ContentListActivity.contentListActivity != null && !ContentListActivity.contentListActivity.isFinishing()) {
	           ContentListActivity.contentListActivity.finish();
	     }
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Comments are fetched whenever the network flag is false, even when offline_flag is set;
		// both flags are passed so the comments screen can tell the cases apart.
		if (!no_networkflag) {
			Config.pdfPageFlag = false;
			Config.getcommentsFlag = false;
			ContentsCommentsActivity.pageFlag = false;
			ContentsCommentsActivity.docFlag = true;
			ContentsCommentsActivity.getAllComments(this, offline_flag,
					no_networkflag);
		}
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSavePassword(true);
		webView.getSettings().setSaveFormData(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setGeolocationEnabled(true);
		webView.getSettings().setGeolocationDatabasePath(
				"/data/data/org.itri.html5webview/databases/");
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().supportZoom();
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setAllowContentAccess(true);
		webView.getSettings().setAllowFileAccessFromFileURLs(false);
		webView.getSettings()
				.setAllowUniversalAccessFromFileURLs(false);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		// The online branch needs ViewContentHandler.viewcontentlist to hold at least one entry,
		// since get(0) throws on an empty list.
		if (!onlineMode) {
			new getUnzipdata().execute();
		} else {
			Log.d("URl ", ViewContentHandler.viewcontentlist.get(0).viewfilepathurl);
			webView.loadUrl(ViewContentHandler.viewcontentlist.get(0).viewfilepathurl);
			// Only the online branch installs WebClientClass, whose onPageFinished dismisses the
			// progress dialog and stamps dateStart.
			WebClientClass webViewClient = new WebClientClass();
			webView.setWebViewClient(webViewClient);
		}
	}

	private void setupAnimations() {
		// ACTION BAR ANIMATION
		pushUpIn = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
		pushUpOut = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
		// Hiding rl when its push-up animation ends keeps the main row hidden instead of snapping
		// back after the animation.
		pushUpOut.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				rl.setVisibility(View.INVISIBLE);
			}
		});
		// ACTION BAR ANIMATION
		pushDownIn = AnimationUtils.loadAnimation(this, R.anim.push_down_in);
		pushDownOut = AnimationUtils.loadAnimation(this, R.anim.push_down_out);
		pushDownOut.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				rl_searchLayout.setVisibility(View.INVISIBLE);
			}
		});

	}

	/**
	 * Inflates the custom action bar and wires its controls; rl is the main row and
	 * rl_searchLayout the search row, swapped by the search and menu icons using the animations
	 * that setupAnimations loads before any click can happen.
	 */
	private void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_foxit_row);
		actionBar.show();
		v = actionBar.getCustomView();
		rl_searchLayout = (RelativeLayout) v
				.findViewById(R.id.actionbar_foxit_rl1);
		rl = (RelativeLayout) v.findViewById(R.id.actionbar_foxit_rl2);
		searchIv = (ImageView) v.findViewById(R.id.actionbar_row_search);
		searchIv.setVisibility(View.INVISIBLE);
		menuIv = (ImageView) v.findViewById(R.id.actionbar_foxit_search_menuBtn);
		donebtn = (TextView) v.findViewById(R.id.doneicon);
		trustShare = (ImageView) v.findViewById(R.id.trustedshareicon);
		donebtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// pd1 stays up until the end of onBackPressed cancels it.
				pd1 = new ProgressDialog(ArticulateEbookActivity.this);
				pd1.setMessage("Loading...");
				pd1.setCancelable(false);
				pd1.show();
				// When the screen was opened from a mail link, the URL-encoded username is decoded
				// and the organisations are requested; mailClickOrgName records which path was
				// taken.
				if(ContentRavenLauncherActivity.hyperlinkUridata!=null)
				{
					try {
						Config.mailClickOrgName=true;
						webapi.getAllOrgFromMailClick(URLDecoder.decode(LoginActivity.username, "UTF-8"), Config.app_name);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				else
				{
					Config.mailClickOrgName=false;
				}
				onBackPressed();
			}
		});
		//TRUSTED SHARE COUNT
		if (trustedsharecount != null
				&& (trustedsharecount.equals("-2") || Integer
						.parseInt(trustedsharecount) == -2)) {
			// equals("-2") is checked first, so parseInt only runs on other strings; for example
			// "-02" parses to -2 and also hides the icon.
			trustShare.setVisibility(View.GONE);
		}
		trustShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Offline, trusted share is replaced by an explanatory dialog that only dismisses
				// itself.
				if(!no_networkflag){
					//Trusted share
					Config.trustShareCheck(ArticulateEbookActivity.this);
				}
				else
				{
					AlertDialog.Builder offlineChangepwd = new AlertDialog.Builder(ArticulateEbookActivity.this);
					offlineChangepwd.setCancelable(false);
					offlineChangepwd.setMessage(getResources().getString(R.string.offline_mode_msg_you_are_allowed_to_do_trusted_share_content));
					offlineChangepwd.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
						}
					});
					offlineChangepwd.show();
				}
			}
		});
		searchIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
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
				// Offline, the document key, version, content id and file type are passed along so
				// the comments screen can work without a network.
				Config.notesflag = true;
				ContentsCommentsActivity.pageFlag = false;
				ContentsCommentsActivity.docFlag = true;
				if (!no_networkflag) {
					startActivity(new Intent(ArticulateEbookActivity.this,
							ContentsCommentsActivity.class));
				} else {
					Intent intent = new Intent(ArticulateEbookActivity.this,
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
				webView.findAll(str);
				// Show the find highlight through the hidden WebView method
				try {
					// The loop stops at the first method with that name, and any reflection
					// failure is swallowed so findAll still runs on its own.
					Method[] methods = WebView.class.getDeclaredMethods();
					for (Method m : methods) {
						if (m.getName().equals("setFindIsUp")) {
							m.setAccessible(true);
							m.invoke(webView, true);
							break;
						}
					}
				} catch (Exception ignored) {
				}

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
		});

		ImageView next = (ImageView) v.findViewById(R.id.nextbtn);
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// findNext(true) moves forward through the matches found by findAll; the previous
				// button passes false to move backward.
				webView.findNext(true);
			}

		});
		ImageView prev = (ImageView) findViewById(R.id.prevbtn);
		prev.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				webView.findNext(false);
			}
		});
	}

	/**
	 * Runs the offline load: onPreExecute shows pd, doInBackground decrypts and unzips, and
	 * onPostExecute loads the result. url stays "" when unzip fails, so nothing is loaded.
	 */
	public class getUnzipdata extends AsyncTask<Void, Void, Void> {
		String url = "";

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(ArticulateEbookActivity.this);
			pd.setMessage("Loading...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			AESEncryption encryption = new AESEncryption("AES");
            // The .decodedfile folder under the cache directory is what onBackPressed and
            // onDestroy remove once dirFile exists.
            outputfilepathDir = getCacheDir()+ File.separator +".decodedfile";
            dirFile = new File(outputfilepathDir);
            if (!dirFile.exists())
            	dirFile.mkdir();
			// The temp archive name uses filetype as its extension, e.g. filetype "zip" gives
			// ".decodedfile/tempebook.zip".
			String decodedpath = outputfilepathDir+ File.separator +"tempebook"+"."+filetype;
			file = new File(decodedpath);
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// decryptFile gets the stored path and the temp path, and unzip then reads the temp
			// path as a zip archive.
			encryption.decryptFile(filepath, decodedpath);
			url = unzip(decodedpath, webView, outputfilepathDir);
			// Only the temporary archive is deleted; the extracted files stay until the cache
			// folder is cleared.
			file.delete();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (url.length() > 0) {
				webView.loadUrl("file:///" + url);
			}
			if (pd != null && pd.isShowing()) {
				pd.cancel();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Extracts every entry under outputfilepathDir and returns the page to open. If the chosen
	 * name is not HTML-like, or any step throws, it shows a toast and returns "".
	 */
	private String unzip(String currfilepath, WebView webview,
			String outputfilepathDir) {
		String result = "";
		FileInputStream fis = null;
		ZipInputStream zis = null;
		try {
			flag = 0;
			flagdelfolder = 0;
			int count;
			fis = new FileInputStream(currfilepath);
			zis = new ZipInputStream(new BufferedInputStream(fis));
			ZipEntry ze;
			// The base is made canonical once so every entry can be compared against it by prefix.
			String canonicalBase = new File(outputfilepathDir).getCanonicalPath();

			while ((ze = zis.getNextEntry()) != null) {
				String dirname = ze.getName();
				// Backslashes become slashes so archives with Windows-style separators still
				// produce nested folders.
				String name = dirname.replace("\\", "/");
				File destFile = new File(outputfilepathDir + File.separator + name);
				// Entries whose canonical path resolves outside the base are skipped; for example
				// "../x.html" is never written.
				if (!isInsideDirectory(canonicalBase, destFile)) {
					continue;
				}
				if (ze.isDirectory()) {
					destFile.mkdirs();
					continue;
				} else {
					File fmd = new File(outputfilepathDir + File.separator + name);
					String outputPath = fmd.getCanonicalPath();
					unZipfilePath = outputPath;
					// The canonical path is split at its last "/", e.g.
					// ".../.decodedfile/book/story.html" gives sub "story.html" and folder
					// ".../book".
					String sub = outputPath.substring(outputPath.lastIndexOf("/") + 1);
					outputPath = outputPath.substring(0, outputPath.lastIndexOf("/"));
					unzipFileFolder = outputPath;
					outputDir = new File(outputPath);
					if (flagdelfolder == 0) {
						Filehold = outputPath.toString();
						flagdelfolder = 1;
					}
					outputDir.mkdirs();
					File file = new File(outputPath, sub);
					file.createNewFile();
					FileOutputStream fos = new FileOutputStream(file);
					try {
					fileName = sub.toString();
					String htmlfile = sub.toString();
					// The first file entry becomes the default fileupload as a bare name, without
					// its folder.
					if (flag == 0) {
						fileupload = sub.toString();
						flag = 1;
					}
					// The base page name, without its extension, is compared to the entry name
					// ignoring case. It comes from ViewContentHandler online and from docbasepage
					// offline. For example, base "index.html" and entry "book/INDEX.htm" match on
					// "index", so fileupload becomes the full destFile path. A base page with no
					// '.' makes substring throw, which the outer catch turns into the toast.
					if (htmlfile.endsWith("html") || htmlfile.endsWith("html1") || htmlfile.endsWith("htm")) {

						String checkPage;
						if(!no_networkflag)
						{
							checkPage= ViewContentHandler.viewcontentlist.get(0).getViewbasepage().toString();
						}
						else
						{
							checkPage=docbasepage;
						}
						checkPage = checkPage.substring(0, checkPage.lastIndexOf('.'));
						if (checkPage
								.equalsIgnoreCase(fileName.substring(0, fileName.lastIndexOf('.')))) {
							fileupload = destFile.toString();
						}
					}
					// Copies the current entry in 2048-byte chunks; read returns -1 at the end of
					// that entry, not the end of the archive.
					BufferedOutputStream dest = new BufferedOutputStream(fos, 2048);
					byte data[] = new byte[2048];
					while ((count = zis.read(data, 0, 2048)) != -1) {
						dest.write(data, 0, count);
					}
					dest.flush();
					dest.close();
					} finally {
						fos.close();
					}
				}
			}
			zis.close();
			fis.close();
			Log.e("URL", fileupload);

			// Only names ending in an HTML-like extension are returned; anything else shows the
			// toast and leaves result as "".
			if (fileupload.endsWith(".html") || fileupload.endsWith(".html1")
					|| fileupload.endsWith("htm")) {
				result = fileupload;
			} else {
				showUnformatedToast();
			}
		} catch (Exception e) {
			e.printStackTrace();
			showUnformatedToast();
		} finally {
			// These closes cover the case where an exception skipped the closes after the loop.
			try {
				if (zis != null) {
					zis.close();
				}
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * The toast is posted to the UI thread because unzip runs inside doInBackground.
	 */
	private void showUnformatedToast() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), "Unformated File", Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * A separator is appended before the prefix test so a sibling such as "/cache/.decodedfile2/x"
	 * does not match the base "/cache/.decodedfile".
	 */
	private static boolean isInsideDirectory(String canonicalBase, File target)
			throws IOException {
		String targetPath = target.getCanonicalPath();
		String prefix = canonicalBase.endsWith(File.separator) ? canonicalBase
				: canonicalBase + File.separator;
		return targetPath.startsWith(prefix);
	}

	public class WebClientClass extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Config.getProgressDialogDismiss(ArticulateEbookActivity.this);
			// dateStart is reset on every finished page load, not just the first.
			dateStart = Utils.getCurrentDateAndTime();
			Log.e("StartDate : ", dateStart);
		}
	}

	/**
	 * Blanks the WebView and deletes the extracted cache. When Config.loadOrgFrmUrl is set and a
	 * network is present, it reports session details with the timing fields. It then clears
	 * mail-link state, normalises ofonstatus, and reopens ContentListActivity before finishing.
	 */
	@Override
	public void onBackPressed() {
		webView.loadUrl("");
		if (webView.canGoBack()) {
			webView.goBack();
		}
		try {
			if (dirFile != null && dirFile.exists()) {
				new OfflineUtil().clearCachedData(outputfilepathDir);
			}
			if(Config.loadOrgFrmUrl){
				if(Config.networkConnectionCheck(articulateEbookActivity)){
			new AsyncTask<Void, Void, Void>() {
				@Override
				public void onPreExecute() {
					pd = new ProgressDialog(ArticulateEbookActivity.this);
					pd.setMessage("Loading...");
					pd.setCancelable(false);
					pd.show();
				}
				@Override
				protected void onPostExecute(Void result) {
					if (pd != null && pd.isShowing()) {
						pd.cancel();
					}
					super.onPostExecute(result);
				}
				@Override
				protected Void doInBackground(Void... params) {
					// The background step does no work of its own; it posts the construction of
					// AddSessionDetails back to the UI thread with the current timing fields.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							new AddSessionDetails(ArticulateEbookActivity.this,startTime,endTime,delayedTime,0,1,no_networkflag,userid,orgid);
						}
					});
					return null;
				}
			}.execute();
					}	
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// CHECKING whether the activity is launched from email link
		if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
			Config.refreshMethod();
			ContentRavenLauncherActivity.hyperlinkUridata = null;
		}
		// Any status other than OFF, including null, becomes Work_Online.
		if (ofonstatus != null
				&& ofonstatus.equalsIgnoreCase(getResources().getString(R.string.OFF)))
		{
			ofonstatus = getResources().getString(R.string.OFF);
		}
		else
		{
			ofonstatus = getResources().getString(R.string.Work_Online);
		}
		if (pd1 != null && pd1.isShowing()) {
			pd1.cancel();
		}
		Intent myIntent = new Intent(this, ContentListActivity.class);
		myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(myIntent);
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		try {
			// A destroy caused only by a configuration change keeps the extracted files.
			if (!isChangingConfigurations() && dirFile != null && dirFile.exists()) {
				new OfflineUtil().clearCachedData(outputfilepathDir);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
		// nanoTime is only meaningful as a difference, which onPause computes.
		startTime = System.nanoTime();
		Log.d("In onResume",String.valueOf(startTime));
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		super.onPause();
		webView.onPause();
		endTime = System.nanoTime();
		elapsedTime = endTime - startTime; 
		// The conversion truncates, e.g. 2,700,000,000 ns becomes 2 seconds.
		delayedTime = TimeUnit.SECONDS.convert(elapsedTime, TimeUnit.NANOSECONDS);
		Log.d("In onPause",String.valueOf(startTime)+"--"+String.valueOf(endTime)+"--"+String.valueOf(delayedTime)+"--"+String.valueOf(elapsedTime));
		}
	/**
	 * Parses both MM/dd/yyyy HH:mm:ss strings, splits the gap into days, hours, minutes and
	 * seconds, then recombines them into total seconds as a string. For example, a gap of
	 * 90,065,000 ms is 1 day, 1 hour, 1 minute and 5 seconds, giving "90065". A parse failure
	 * returns "", and a stop before the start gives a negative total.
	 */
	public String getCumulatedSeconds(String dateStart, String dateStop)
	{
		String time = "";
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		try {
			Date d1 = format.parse(dateStart);
			Date d2 = format.parse(dateStop);
			long diff = d2.getTime() - d1.getTime();
			long diffSeconds = diff / 1000 % 60;
			long diffMinutes = diff / (60 * 1000) % 60;
			long diffHours = diff / (60 * 60 * 1000) % 24;
			long diffDays = diff / (24 * 60 * 60 * 1000);

			System.out.print(diffDays + " days, ");
			System.out.print(diffHours + " hours, ");
			System.out.print(diffMinutes + " minutes, ");
			System.out.print(diffSeconds + " seconds.");
			time = String.valueOf(	diffDays*86400+
									diffHours*3600+
									diffMinutes*60+
									diffSeconds);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return time;
	}
}
