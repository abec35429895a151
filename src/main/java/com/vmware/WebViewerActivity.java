/*
 * The .xod renderer this viewer was built around is outside code and is not part of this tree.
 * The activity hands the .xod file to a plain WebView as its stand-in; everything around it (action
 * bar, decryption of offline copies, page comments badge, session report) is the app's own.
 */
package com.vmware;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.vmware.databases.LoginDatabaseHandler;
import com.vmware.offline.OfflineUtil;
import com.vmware.utils.Config;
import com.vmware.utils.WebAPI;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

/**
 * Viewer of PDF, Word, PowerPoint and Excel content, which the portal sends as .xod. Started by
 * DownloadDoc (online, plain file, viewmode "view"), OfflineDownloader (encrypted copy, "download")
 * and the offline lists of ContentListActivity and filesOfflineActivity (encrypted copy, no network).
 */
public class WebViewerActivity extends ActionBarActivity {

	/** True while a document is open here; the launcher resets it at app start. */
	public static boolean flag;
	/** Switched by NetworkConnectionReceiver while the viewer is open. */
	public static boolean no_networkflag;
	/** Badge with the number of comments on the current page (Config.documentpageno). */
	public static TextView tvcomments;

	WebView webView;
	TextView title;
	public TextView donebtn;
	public ImageView trustShare, notes;
	WebAPI webapi;
	public SharedPreferences.Editor refreshSettingEditor;
	boolean offline_flag = false;
	String filepath, filetype, fileName, trustedsharecount, viewmode, userid, orgid;
	String offlineDockey, offlineVersion, offlineContentId;
	String outputfilepathDir;
	File dirFile;
	long startTime, endTime, delayedTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webviewer);
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
		title = (TextView) findViewById(R.id.webviewer_title);
		webView = (WebView) findViewById(R.id.webviewer);
		tvcomments = (TextView) findViewById(R.id.tvcomments);
		refreshSettingEditor = getSharedPreferences("RefreshFlag",
				Context.MODE_PRIVATE).edit();
		webapi = new WebAPI(this);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			offline_flag = bundle.getBoolean("offline_flag");
			no_networkflag = bundle.getBoolean("no_network");
			filepath = bundle.getString("filepath");
			filetype = bundle.getString("filetype");
			fileName = bundle.getString("fileName");
			trustedsharecount = bundle.getString("trustedsharecount");
			viewmode = bundle.getString("viewmode");
			userid = bundle.getString("userid");
			orgid = bundle.getString("orgid");
			offlineDockey = bundle.getString("offlineDockey");
			offlineVersion = bundle.getString("offlineversion");
			offlineContentId = bundle.getString("offlineConentId");
		}
		// DownloadDoc passes no count: count and title come from Config, as in the sibling viewers
		if (trustedsharecount == null) {
			trustedsharecount = Config.trustedShare;
			fileName = Config.fileName;
		}
		// Comments and the session report go by the document in Config: make it the one shown here
		Config.documentKey = offlineDockey;
		Config.version = offlineVersion;
		Config.contentId = offlineContentId;

		Config.getProgressDialogDismiss(this);
		if (!ContentListActivity.contentListActivity.isFinishing()) {
			ContentListActivity.contentListActivity.finish();
		}
		setupActionBar();
		title.setText(fileName);

		String path = filepath;
		if (!"view".equals(viewmode)) {
			// Downloaded copies are stored encrypted: decrypt into the cache as the siblings do
			outputfilepathDir = getCacheDir() + File.separator + ".decodedfile";
			dirFile = new File(outputfilepathDir);
			if (!dirFile.exists()) {
				dirFile.mkdir();
			}
			path = outputfilepathDir + File.separator + "tempwebviewer" + "." + filetype;
			new AESEncryption("AES").decryptFile(filepath, path);
		}
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.loadUrl("file://" + path);
		flag = true;

		// The badge opens the comments of the current page
		tvcomments.setText("0");
		tvcomments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Config.notesflag = false;
				ContentsCommentsActivity.pageFlag = true;
				ContentsCommentsActivity.docFlag = false;
				startActivity(commentsIntent());
			}
		});
		if (!no_networkflag) {
			// The dismiss listener of getAllComments fills the badge with the page count
			Config.getcommentsFlag = false;
			ContentsCommentsActivity.pageFlag = true;
			ContentsCommentsActivity.docFlag = false;
			ContentsCommentsActivity.getAllComments(WebViewerActivity.this,
					offline_flag, no_networkflag);
		} else {
			LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(this);
			dbHandler.open();
			tvcomments.setText(String.valueOf(dbHandler.getOfflineComments(userid,
					orgid, Config.documentpageno, offlineDockey).size()));
			dbHandler.close();
		}
	}

	/** Opens ContentsCommentsActivity; offline it also gets the document's ids, as in the siblings. */
	private Intent commentsIntent() {
		Intent i = new Intent(WebViewerActivity.this, ContentsCommentsActivity.class);
		if (no_networkflag) {
			i.putExtra("offlineDockey", offlineDockey);
			i.putExtra("offlineversion", offlineVersion);
			i.putExtra("offlineConentId", offlineContentId);
			i.putExtra("offlineFileType", filetype);
		}
		return i;
	}

	private void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_foxit_row);
		actionBar.show();
		View v = actionBar.getCustomView();
		// The stand-in has no text search
		v.findViewById(R.id.actionbar_row_search).setVisibility(View.INVISIBLE);

		donebtn = (TextView) v.findViewById(R.id.doneicon);
		donebtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (Config.hyperlinkActionmode != null
						&& Config.hyperlinkActionmode.equalsIgnoreCase(getResources()
								.getString(R.string.hyperlink_view))) {
					try {
						Config.mailClickOrgName = true;
						webapi.getAllOrgFromMailClick(
								URLDecoder.decode(LoginActivity.username, "UTF-8"),
								Config.app_name);
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
				} else {
					Config.mailClickOrgName = false;
				}
				onBackPressed();
			}
		});

		trustShare = (ImageView) v.findViewById(R.id.trustedshareicon);
		if ("-2".equals(trustedsharecount)) {
			trustShare.setVisibility(View.GONE);
		}
		trustShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!no_networkflag) {
					Config.trustShareCheck(WebViewerActivity.this);
				} else {
					AlertDialog.Builder offlineShare = new AlertDialog.Builder(
							WebViewerActivity.this);
					offlineShare.setCancelable(false);
					offlineShare.setMessage(getResources().getString(
							R.string.offline_mode_msg_you_are_allowed_to_do_trusted_share_content));
					offlineShare.setPositiveButton(getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					offlineShare.show();
				}
			}
		});

		// Notes are kept for the whole document
		notes = (ImageView) v.findViewById(R.id.notesbtn);
		notes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Config.notesflag = true;
				ContentsCommentsActivity.pageFlag = false;
				ContentsCommentsActivity.docFlag = true;
				startActivity(commentsIntent());
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (!Config.networkConnectionCheck(WebViewerActivity.this)) {
			no_networkflag = true;
		}
		// Still on screen: the session ends now
		endTime = System.nanoTime();
		delayedTime += TimeUnit.SECONDS.convert(endTime - startTime, TimeUnit.NANOSECONDS);
		flag = false;
		if (dirFile != null && dirFile.exists()) {
			new OfflineUtil().clearCachedData(outputfilepathDir);
		}
		// The plain .xod of an online view is not kept
		if ("view".equals(viewmode)) {
			new File(filepath).delete();
		}
		new AddSessionDetails(WebViewerActivity.this, startTime, endTime,
				delayedTime, 0, 1, no_networkflag, userid, orgid);
		if (!no_networkflag) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Config.downLoadCompleted();
				}
			}).start();
		}
		if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
			Config.refreshMethod();
			ContentRavenLauncherActivity.hyperlinkUridata = null;
		}
		refreshSettingEditor.putString("RefreshFlagValue", "Refresh");
		refreshSettingEditor.commit();
		Intent i = new Intent(this, ContentListActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	@Override
	protected void onResume() {
		super.onResume();
		startTime = System.nanoTime();
	}

	/** delayedTime adds up the seconds on screen, including after a visit to the comments. */
	@Override
	protected void onPause() {
		super.onPause();
		endTime = System.nanoTime();
		delayedTime += TimeUnit.SECONDS.convert(endTime - startTime, TimeUnit.NANOSECONDS);
	}
}
