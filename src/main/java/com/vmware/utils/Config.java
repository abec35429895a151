/*
 * Holds app-wide mutable state in public static fields, plus static helpers that activities and
 * handlers share. Connectivity checks combine the system's active network with a work-offline flag
 * stored in the login database. refreshMethod uses that result to either reload the content list
 * from the web API through getRefreshContent or rebuild it from offline database rows. The
 * download helpers either save a file to external storage or report a finished download to the
 * selected org's portal with a GET request. trustShareCheck turns the numeric trustedShare code
 * into a dialog, a share-request call or a move to the share screen. All of this reads static
 * fields, so the hyperlink fields, the login handler's list and the selected org position must be
 * filled before these helpers run.
 */
package com.vmware.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.widget.Toast;

import com.vmware.ContentListActivity;
import com.vmware.ContentRavenLauncherActivity;
import com.vmware.LoginActivity;
import com.vmware.OrgListActivity;
import com.vmware.R;
import com.vmware.TrustedShareActivity;
import com.vmware.adapters.OfflineContentListAdapter;
import com.vmware.databases.LoginDatabaseHandler;
import com.vmware.handlers.LoginHandler;
import com.vmware.handlers.MultipleViewContentHandler;
import com.vmware.handlers.RequestTrustedShareHandler;
import com.vmware.handlers.UserContentHandler;
import com.vmware.handlers.ViewContentHandler;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class Config {

	/**
	 * Return codes of getConnectivityStatus; they are this class's own values, separate from
	 * ConnectivityManager's type constants, and getConnectivityStatusString compares against them.
	 */
	public static int TYPE_WIFI = 1;
	public static int TYPE_MOBILE = 2;
	public static int TYPE_NOT_CONNECTED = 0;

	public static final String PREF_NAME = "ContentRavenPref"; // SharedPreferences
																// name
	public static final int PRIVATE_MODE = 0; // SharedPreferences mode

	public static final String LOGIN_STATUS = "loginStatus";
	public static final String USER_PASSWORD = "userPassword";
	public static final String USER_NAME = "userName";

	public static final String GATEWAY_URL = "https://mregister.gateway.example/";

	/** Base URL of the sign-in service; a run points it at another host. */
	public static String REGISTER_URL = "https://register.portal.example/crmobileapi/";

	public static final String VERSION_DIRECTORY_URL = "v5_2/apibridge.asmx/";
	public static final String GATEWAY_VIRTUAL_DIRECTORY = "crmobileapi/";
	/**
	 * Path segment appended after a portal base URL; both download-completed reporters put it
	 * before the "downloadcompleted" endpoint.
	 */
	public static final String GATEWAY_VERSION_DIRECTORY = "v5_2/apibridge.asmx/";

	public static List<String> multipledockey;

	public static File xodFile = null;

	public static Bitmap waterMarkBitmap;

	public static boolean backPressFlag = false;
	public static boolean openfolder = false;
	public static boolean list_all = false;
	public static boolean list_expired = false;
	public static boolean list_pdf = false;
	public static boolean list_ppt = false;
	public static boolean list_word = false;
	public static boolean list_xls = false;
	public static boolean list_swf = false;
	public static boolean list_media = false;
	public static boolean list_html = false;
	public static boolean list_ebook = false;
	public static boolean list_img = false;
	public static boolean list_articulate = false;
	public static boolean list_folder = false;
	public static boolean localtoPost = false;
	public static boolean loadOrgFrmUrl = false;
	public static Uri Uridata;
	public static boolean mailLinkFolderback = true;

	/**
	 * Shared by getProgressDialog and getMultipleProgressDialog, so the dialog created last
	 * replaces the reference and getProgressDialogDismiss can close only that one.
	 */
	public static ProgressDialog progressDialog;
	/**
	 * Set by trustShareCheck to the dialog getProgressDialog returns, so at that moment it is the
	 * same object as progressDialog; its dismiss listener drives the share-request result dialogs.
	 */
	public static ProgressDialog requestTrustShareProgress;

	public static String documentpageno = "1";

	public static ArrayList<String> dataObjects = new ArrayList<String>();

	public static ArrayList<String> tempobjects = new ArrayList<String>();
	public static List<String> settingsItems;

	public static boolean checkfstlogin = false;
	public static boolean AlertDialogFlag = false;
	public static boolean mailClickOrgName = false;

	public static String GATEWAY_URL_FOR_RESETPASSWORD = "https://betatest1.gateway.example/";

	/**
	 * Item range for paged content requests; getRefreshContent resets it to 1 through 20 on every
	 * refresh, wider than these starting values of 1 through 10.
	 */
	public static int startindex = 1;
	public static int endindex = 10;

	public static String loadmore_folderid;
	public static String loadmore_org_id;
	public static String loadmore_user_id;

	public static int scrollx = 0;
	public static int scrolly = 0;

	public static boolean insertvaluesatfirst = true;
	public static ArrayList<CommonData> temploginlist = new ArrayList<CommonData>();

	public static int commentsCount = 0;
	// hyperlink
	public static int hyperlinkContentPos = 0;
	public static int currentViewingDocPosition;

	public static String selected_filename = null;
	public static String fileType = null;

	public static String fileName = null;
	public static String contentId = null;
	public static String version = "1.0";
	public static String documentKey = null;
	public static String newVersion = null;
	/**
	 * Share allowance code held as a decimal string and read by trustShareCheck: 0 offers a
	 * request, -1 or any positive value opens the share screen, -2 does nothing, -3 and -4 show a
	 * refusal, and -5 shows that a request was already sent.
	 */
	public static String trustedShare = null;
	public static String streamingType = null;
	public static String waterMarkImgUrl = null;
	public static int multipleindex = 0;
	public static String issetaccess = null;
	public static int alertdialogCount = 0;
	public static int alertdialogExpiredCount = 0;
	public static int alertdialogdbCount = 0;
	public static String hyperlinkurl = null;
	public static String annotationuploadurl = null;
	public static String annotationuploadfolder = "annotationfile/";
	public static String webdomainurl = null;

	/**
	 * These hyperlink values replace the logged-in user's ids in getRefreshContent,
	 * downLoadCompleted and trustShareCheck whenever the launcher's hyperlinkUridata is non-null.
	 */
	public static String hyperlinkUserID = null;
	public static String hyperlinkOrgId = null;
	public static String hyperlinkVersionID = null;
	public static String hyperlinkContentId = null;
	public static String hyperlinkDocType = null;
	public static String hyperlinkActionmode = null;
	public static String hyperlinkDocKey = null;
	public static String hyperlinkAuthorizedDevice = null;
	public static String hyperlinkfolderid = null;
	/**
	 * When true, refreshMethod keeps the launcher's hyperlinkUridata so later calls go on using
	 * the hyperlink identity; when false it clears it and requests fall back to the stored login.
	 */
	public static boolean hyperlinkTrustflag = false;

	public static boolean asynCancelFlag = false;

	public static boolean hyperlinkChangepasswordFlag = false;
	public static String hyperlinkIssetaccess = null;
	public static boolean pageSessionFlag;
	public static boolean documentSessionFlag;
	public static boolean getcommentsFlag;

	public static int default_startindex = 1;
	public static int default_endindex = 10;

	/**
	 * Counts pages stepped over by paginatedRepContent and paginatedRepfolderContent; neither
	 * method resets it, so the count accumulates across calls.
	 */
	public static int cycle_index = 0;
	public static boolean listend_flag = false;

	public static boolean notesflag;

	public static int current_startindex = 0;
	public static int current_endindex = 10;
	private static final String TAG = "DocViewer-: " + Config.class;

	public static boolean pullToRefreshloadingFlag;

	// offline
	public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> offlineDatalist;
	/**
	 * Identity used by getRefreshContent for its requests when no hyperlink is active.
	 */
	public static String user_id = null;
	public static String org_id = null;
	public static boolean OrgOfflineAccess = false;
	public static String requeststatus = null;
	public static String org_Name = null;
	public static Bitmap org_logoBitmap = null;

	/**
	 * Shared handle reassigned by logout, refreshMethod and networkConnectionCheck on each call;
	 * each of them opens and closes its own instance before returning.
	 */
	public static LoginDatabaseHandler loginDBHandler;
	public static String download_fileName = null;

	// version and app name
	public static String app_version = "6.1";
	public static String app_name = "vmware";

	public static String offline_enable_dockey;
	public static boolean syncDeleteFlag = false;

	public static String loginstatus;

	/**
	 * Device fields sent with the web API calls in this class; initialiseRequiredParameters fills
	 * the name and OS.
	 */
	public static String device_id;
	public static String device_name;
	public static String device_os;

	public static String videoWatermarkText = "null";

	/**
	 * Page size for the pagination helpers: the content list must hold at least this many items
	 * before they step through it.
	 */
	private final static int PAZE_SIZE = 10;

	public static long pdfDocSession = 0;
	public static boolean pdfPageFlag = false;

	public static boolean configSort = false;
	public static boolean checkAscsort = false;
	public static String checkSorttype = "empty";
	public static boolean configTimer = false;
	public static int checkboxCount = 0;
	public static int postCount = 0;

	//Multiple Download,Delete
	public static boolean multipleDownload = false;
	public static int multipledownloadCount = 0;
	public static boolean multidelete = false;

    public static String baseValue = "";

	public static boolean networkSignal = false;
	public static boolean loadingSwipe = false;

	public static Context webApiContext;
	public static boolean loadfromOrg = false;
	public static int verifyMailID = -1;
    public static String isPwd = null;

	// runtime
	public static int MY_PERMISSIONS_REQUEST_STORAGE = 1;


	// Check backgroud or forground
	public static boolean isAppBackground(final Context context) {

		// Asks only for the topmost running task and reports background when that task's top
		// activity belongs to another package; an empty task list returns false, so a missing
		// answer counts as foreground.
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningTaskInfo> tasks = am
				.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Deletes the stored logins and writes the work-offline flag back to "0", so
	 * networkConnectionCheck again depends only on real connectivity. It then drops the cached org
	 * names and starts the login screen.
	 */
	public static void logout(Context context) {
		loginDBHandler = new LoginDatabaseHandler(context);
		loginDBHandler.open();
		loginDBHandler.deleteAllFromLoginTable();
		loginDBHandler.insertWorkOfflineFlagState("0", "0");
		loginDBHandler.close();
		Config.org_Name = null;
		OrgListActivity.orgName = null;

		Intent i = new Intent(context, LoginActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(i);

	}

	/**
	 * Resets the list view and sort type and starts the online sync. It then reloads from the web
	 * API when networkConnectionCheck passes, or rebuilds the list from offline database rows when
	 * it fails. refreshFlag is set before that split and cleared only on the offline path.
	 */
	@SuppressLint("NewApi")
	public static void refreshMethod() {
		ContentListActivity.listview.setAdapter(null);

		checkSorttype = "empty";
		// ////////////////////////////////OFFLINE
		// EXTENSION////////////////////////////////////////////////
		ContentListActivity.listview
				.removeFooterView(ContentListActivity.footerView);
		ContentListActivity.footerView.setVisibility(View.VISIBLE);

		ContentListActivity.callApisToSyncOnline();

		loginDBHandler = new LoginDatabaseHandler(
				ContentListActivity.contentListActivity);
		loginDBHandler.open();
		loginDBHandler.close();

		ContentListActivity.refreshFlag = true;

		if (Config.networkConnectionCheck(ContentListActivity.contentListActivity)) {
			// The online path first decides whether a hyperlink session goes on: hyperlinkUridata
			// survives only while hyperlinkTrustflag is true, and in every case getRefreshContent
			// does the reload.
			if (ContentRavenLauncherActivity.hyperlinkUridata != null) {

				if (hyperlinkTrustflag) {
				} else {
					ContentRavenLauncherActivity.hyperlinkUridata = null;
				}
				if (Config
						.networkConnectionCheck(ContentRavenLauncherActivity.launcherActivity)) {

					if (LoginHandler.arraylistdata.size() == 1) {
						getRefreshContent();
					} else {
						getRefreshContent();
					}
				} else {
					Toast.makeText(
							ContentRavenLauncherActivity.launcherActivity,
							ContentRavenLauncherActivity.launcherActivity
									.getResources().getString(
											R.string.no_internet_connection),
							Toast.LENGTH_SHORT).show();
				}

			} else {
				ContentRavenLauncherActivity.hyperlinkUridata = null;
				if (Config
						.networkConnectionCheck(ContentListActivity.contentListActivity)) {

					if (LoginHandler.arraylistdata != null
							&& LoginHandler.arraylistdata.size() == 1) {
						getRefreshContent();
					} else {
						getRefreshContent();
					}
				} else {
					Toast.makeText(
							ContentListActivity.contentListActivity,
							ContentListActivity.contentListActivity
									.getResources().getString(
											R.string.no_internet_connection),
							Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			// Offline path: the list is filled from rows saved in the login database for the
			// current user and org, with no network call.
			ContentListActivity.offlineAdapterflag = false;
			LoginDatabaseHandler offlinedbhandler = new LoginDatabaseHandler(
					ContentListActivity.contentListActivity);
			offlinedbhandler.open();
			int numofrows;
			String userID, offlineorgid;
			numofrows = offlinedbhandler.numberOfOrg(LoginActivity.username);
			// With exactly one org for the user, the org name is read from the database itself;
			// with several, the org chosen in OrgListActivity selects the user and org ids.
			if (numofrows == 1) {
				// get it from db
				userID = offlinedbhandler.getUserId(LoginActivity.username,
						offlinedbhandler.singleOrgName(LoginActivity.username));
				offlineorgid = offlinedbhandler.getOrgId(
						LoginActivity.username,
						offlinedbhandler
								.singleOrgName(LoginActivity.username));
			} else {
				// get it from orgs login
				userID = offlinedbhandler.getUserId(LoginActivity.username,
						OrgListActivity.orgName);
				offlineorgid = offlinedbhandler.getOrgId(
						LoginActivity.username, OrgListActivity.orgName);
			}
			ContentListActivity.tempofflineDatalist.clear();

			// The displayed list and its temp copy are both refilled from the same user and org
			// query.
			ContentListActivity.offlineDatalist = offlinedbhandler
					.getOfflineContentList(userID, offlineorgid);
			ContentListActivity.tempofflineDatalist = offlinedbhandler
					.getOfflineContentList(userID, offlineorgid);
			offlinedbhandler.close();
			ContentListActivity.rl_breadcrumb.setVisibility(View.GONE);
			openfolder = false;

			// Clearing parentfolderid makes the next getRefreshContent start at the root listing
			// instead of inside a folder.
			SharedPreferences offlineprefs = ContentListActivity.contentListActivity
					.getSharedPreferences("CRPrefs", Context.MODE_PRIVATE);
			SharedPreferences.Editor foldereditorp = offlineprefs.edit();
			foldereditorp.putString("parentfolderid", null);
			foldereditorp.commit();

			tempobjects.clear();
			dataObjects.clear();

			ContentListActivity.offlineAdapterflag = false;
			ContentListActivity.offlineContentListdbAdapter = new OfflineContentListAdapter(
					ContentListActivity.contentListActivity,
					ContentListActivity.offlineDatalist);
			ContentListActivity.listview
					.setAdapter(ContentListActivity.offlineContentListdbAdapter);

			ContentListActivity.refreshFlag = false;
		}

	}

	/**
	 * Reads the current folder from the "CRPrefs" preferences and makes one choice. With no folder
	 * stored it requests the root listing; with a folder stored it requests that folder. A value
	 * of "NOT EXIST", in any letter case, jumps back to the org list instead. Both requests
	 * restart at items 1 to 20 with the content lists emptied and insertvaluesatfirst set.
	 */
	public static void getRefreshContent() {
		SharedPreferences CRPrefs = ContentListActivity.contentListActivity
				.getApplicationContext().getSharedPreferences("CRPrefs", Context.MODE_PRIVATE);
																				// -
																				// for
																				// private
		String parentfolderid = CRPrefs.getString("parentfolderid", null);

		WebAPI webapi = new WebAPI(ContentListActivity.contentListActivity);
		LoginDatabaseHandler loginDBHandlernew = new LoginDatabaseHandler(
				ContentListActivity.contentListActivity);
		loginDBHandlernew.open();
		String user_id;
		String org_id;

		// The hyperlink identity takes priority over the stored login whenever hyperlinkUridata is
		// set.
		if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
			user_id = hyperlinkUserID;
			org_id = hyperlinkOrgId;
		} else {
			user_id = Config.user_id;
			org_id = Config.org_id;
		}

		if (parentfolderid == null) {

			startindex = 1;
			endindex = 20;

			UserContentHandler.usercontentlist.clear();
			UserContentHandler.tempusercontentlist.clear();
			openfolder = false;

			insertvaluesatfirst = true;
			webapi.getAllContentsByUserId(device_id, user_id, device_name,
					device_os, org_id, app_version, startindex, endindex);

		} else if (parentfolderid.equalsIgnoreCase("NOT EXIST")) {
			Intent back = new Intent(ContentListActivity.contentListActivity,
					OrgListActivity.class);
			ContentListActivity.contentListActivity.startActivity(back);
		} else {

			startindex = 1;
			endindex = 20;

			UserContentHandler.usercontentlist.clear();
			UserContentHandler.tempusercontentlist.clear();
			loadmore_folderid = parentfolderid;
			insertvaluesatfirst = true;
			webapi.openFolder(user_id, parentfolderid, org_id, device_id,
					device_name, device_os, app_version, startindex, endindex,
					issetaccess);

		}

	}

	/**
	 * Walks forward one page of PAZE_SIZE at a time from end, adding one to cycle_index for each
	 * step while the list is longer than end. Example: with 35 items and end 10, the checks pass
	 * at 10, 20 and 30 and fail at 40, so cycle_index grows by 3; with fewer than 10 items nothing
	 * changes.
	 */
	public static void paginatedRepContent(int start, int end) {

		if (UserContentHandler.usercontentlist.size() >= PAZE_SIZE
				&& UserContentHandler.usercontentlist.size() > end) {
			Config.cycle_index = Config.cycle_index + 1;

			paginatedRepContent(end + 1, end + PAZE_SIZE);

		}
	}

	/**
	 * Same stepping and counting as paginatedRepContent, also over usercontentlist, recursing with
	 * end + 1 and end + PAZE_SIZE.
	 */
	public static void paginatedRepfolderContent(int start, int end) {

		if (UserContentHandler.usercontentlist.size() >= PAZE_SIZE
				&& UserContentHandler.usercontentlist.size() > end) {
			Config.cycle_index = Config.cycle_index + 1;

			paginatedRepfolderContent(end + 1, end + PAZE_SIZE);

		}
	}

	// method to check network connectivity

	public static boolean networkConnectionCheck(Context context) {

		// Online means an active network that is connected and a work-offline flag of 0 in the
		// login database. Any other flag value forces false even on a live connection, and no
		// active network also gives false.
		loginDBHandler = new LoginDatabaseHandler(context);
		loginDBHandler.open();
		int flagstatus = loginDBHandler.getWorkOfflineFlagState();
		loginDBHandler.close();

		ConnectivityManager aConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo aNetworkInfo = aConnectivityManager
				.getActiveNetworkInfo();

		if (((aNetworkInfo != null) && aNetworkInfo.isConnected() && (flagstatus == 0))) {

			return true;

		} else {

			return false;
		}

	}

	// method to check network connection status

	public static int getConnectivityStatus(Context context) {

		// Wi-Fi maps to TYPE_WIFI and mobile to TYPE_MOBILE; every other network type, as well as
		// no active network, maps to TYPE_NOT_CONNECTED.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (null != activeNetwork) {
			if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
				return TYPE_WIFI;
			if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
				return TYPE_MOBILE;
		}
		return TYPE_NOT_CONNECTED;
	}

	// String name for connection status

	public static String getConnectivityStatusString(Context context) {

		// On Wi-Fi or mobile it first deletes the stored offline viewing time frame, then returns
		// the same "Wifi enabled" text for both. With no connection it returns the not-connected
		// text.
		int conn = getConnectivityStatus(context);
		String status = null;
		if ((conn == TYPE_WIFI) | (conn == TYPE_MOBILE)) {

			LoginDatabaseHandler loginDBHandlernew;
			loginDBHandlernew = new LoginDatabaseHandler(context);
			loginDBHandlernew.open();
			loginDBHandlernew.deleteViewingOfflineTimeFrame();
			loginDBHandlernew.close();

			status = "Wifi enabled";

		} else if (conn == TYPE_NOT_CONNECTED) {
			status = "Not connected to Internet";
		}
		return status;

	}

	// Method for progress dialog
	public static ProgressDialog getProgressDialog(Context context) {

		// Shows an indeterminate spinner that cannot be cancelled and stores it in progressDialog.
		// If show throws, the exception is printed and the earlier value of progressDialog,
		// possibly null, is returned.
		try {

			progressDialog = ProgressDialog.show(context, "", context
					.getResources().getString(R.string.loading), true, false);
			progressDialog.setCancelable(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setProgressStyle(2);
		} catch (Exception ee) {
			ee.printStackTrace();
		}

		return progressDialog;
	}
	
	/**
	 * Same as getProgressDialog but with the downloading text, and it overwrites the same shared
	 * progressDialog field.
	 */
	public static ProgressDialog getMultipleProgressDialog(Context context) {


		try {

			progressDialog = ProgressDialog.show(context, "", context
					.getResources().getString(R.string.downloading), true, false);
			progressDialog.setCancelable(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setProgressStyle(2);
		} catch (Exception ee) {
			ee.printStackTrace();
		}


		return progressDialog;
	}

	// Method for Dismiss progress dialog
	public static ProgressDialog getProgressDialogDismiss(Context context) {

		// Dismisses progressDialog only when it exists and is showing, so repeated calls do
		// nothing, and returns the same reference either way.
		if ((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		return progressDialog;
	}

	// Method for AlertDialog for alert messages
	public static boolean showAlertDialog(Context context, String title,
			String message, int iconNumber, boolean okbutton,
			boolean cancelbutton, String buttontitle,
			DialogInterface.OnClickListener onclick, String canceltitle,
			DialogInterface.OnClickListener oncancelClick) {

		// Builds a dialog that the back key and outside taps cannot close. The positive and
		// neutral buttons are added only when their flags are true, so with both false the dialog
		// offers no button to close it. The return value is always false.
		AlertDialog.Builder messageAlert = new AlertDialog.Builder(context);
		messageAlert.setCancelable(false);
		messageAlert.setTitle(title);
		messageAlert.setIcon(iconNumber);
		messageAlert.setMessage(message);

		if (okbutton) {
			messageAlert.setPositiveButton(buttontitle, onclick);
		}

		if (cancelbutton) {
			messageAlert.setNeutralButton(canceltitle, oncancelClick);
		}
		messageAlert.show();

		return false;
	}

	/**
	 * Keeps the first space-separated word of the model name, so a model "Model X2" gives "Model",
	 * and the OS is the release string prefixed with "android-".
	 */
	public static void initialiseRequiredParameters() {
		device_name = Build.MODEL.split(" ")[0];
		device_os = "android-" + Build.VERSION.RELEASE;
	}

	// download selected file
	@SuppressLint("NewApi")
	public static boolean downLoadSelectedFile(String filepathurl) {

		// Saves the URL's response body to selectedfile.pdf in external storage, deleting any
		// earlier copy first, so each call overwrites the last. True means the connect, read and
		// write all finished; any exception there returns false. An error creating the empty file
		// is only printed.
		boolean flag = true;

		String extStorageDirectory = Environment.getExternalStorageDirectory()
				.toString();
		File fileloc = new File(extStorageDirectory, "selectedfile.pdf");
		if (fileloc.exists()) {
			fileloc.delete();
			try {
				fileloc.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

		} else {
			try {
				fileloc.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		int bufferSize = 1024;
		byte[] buffer = new byte[bufferSize];

		// Permits network and disk access on the calling thread under StrictMode, because the
		// download below runs synchronously on that thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		FileOutputStream output = null;
		InputStream in = null;
		HttpURLConnection connection = null;
		try {

			output = new FileOutputStream(fileloc);
			URL url = new URL(filepathurl);
			connection = (HttpURLConnection) url
					.openConnection();
			connection.setRequestMethod("GET");
			connection.setDoOutput(false);
			connection.connect();

			in = connection.getInputStream();

			int len1 = 0;
			// read returns -1 at end of stream, which ends the loop; each chunk of up to 1024
			// bytes is written as received.
			while ((len1 = in.read(buffer)) > 0) {
				output.write(buffer, 0, len1);
			}

			output.close();

		} catch (Exception e) {
			flag = false;
		} finally {
			// Runs after success or failure; output may already be closed above, and closing a
			// FileOutputStream a second time has no effect.
			closeQuietly(in);
			closeQuietly(output);
			if (connection != null) {
				connection.disconnect();
			}
		}

		return flag;

	}

	/**
	 * Closes the stream if present; an IOException from close is printed and never propagates, so
	 * cleanup in finally cannot change the caller's result.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// api download Completed
	@SuppressLint("NewApi")
	public static void downLoadCompleted() {
		// Reports a finished download to the portal with one GET request and returns nothing. The
		// response body is read to its end.
		StringBuffer sb = null;
		// StrictMode exists only from API 9, the first level above FROYO, so the policy is set
		// only there.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		String filepathurl;
		if ((ViewContentHandler.viewcontentlist.size() > 0)) {
			filepathurl = ViewContentHandler.viewcontentlist.get(0).viewfilepathurl
					.toString();
		} else {
			filepathurl = ViewContentHandler.viewcontentlist
					.get(ContentListActivity.postionn).viewfilepathurl
					.toString();
		}

		StringBuilder urlBuilder;
		String user_id;
		URI finalurl = null;
		// Base URL and user come from the hyperlink when one is active. Otherwise they come from
		// the only entry in LoginHandler.arraylistdata, or from the entry at
		// OrgListActivity.selected_org_pos when there are several.
		if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
			urlBuilder = new StringBuilder(String.valueOf(hyperlinkurl));
			urlBuilder.append(Config.GATEWAY_VERSION_DIRECTORY);
			urlBuilder.append("downloadcompleted?userid=");
			user_id = hyperlinkUserID;

		} else if ((LoginHandler.arraylistdata != null)
				&& (LoginHandler.arraylistdata.size() != 0)) {

			if (LoginHandler.arraylistdata.size() == 1) {

				urlBuilder = new StringBuilder(String.valueOf(
						LoginHandler.arraylistdata.get(0).getPortalurl()));
				urlBuilder.append(Config.GATEWAY_VERSION_DIRECTORY);
				urlBuilder.append("downloadcompleted?userid=");
				user_id = LoginHandler.arraylistdata.get(0).getUserid();

			} else {
				urlBuilder = new StringBuilder(String.valueOf(
						LoginHandler.arraylistdata
								.get(OrgListActivity.selected_org_pos)
								.getPortalurl()));
				urlBuilder.append(Config.GATEWAY_VERSION_DIRECTORY);
				urlBuilder.append("downloadcompleted?userid=");
				user_id = LoginHandler.arraylistdata
						.get(OrgListActivity.selected_org_pos).getUserid();

			}
		} else {

			urlBuilder = new StringBuilder(String.valueOf(
					LoginHandler.arraylistdata
							.get(OrgListActivity.selected_org_pos)
							.getPortalurl()));
			urlBuilder.append(Config.GATEWAY_VERSION_DIRECTORY);
			urlBuilder.append("downloadcompleted?userid=");
			user_id = LoginHandler.arraylistdata
					.get(OrgListActivity.selected_org_pos).getUserid();

		}

		// The query is built as base +
		// "v5_2/apibridge.asmx/downloadcompleted?userid=U&deviceid=D&filepathurl=P", with values
		// appended unencoded. A path containing spaces or other characters illegal in a URI makes
		// new URI throw; the method then prints the error and returns without sending.
		StringBuilder resulturl = new StringBuilder(urlBuilder.toString());
		resulturl.append(user_id);
		resulturl.append("&deviceid=");
		resulturl.append(device_id);
		resulturl.append("&filepathurl=");
		resulturl.append(filepathurl);
		final String url = resulturl.toString();
		try {
			finalurl = new URI(url);
		} catch (URISyntaxException e1) {
			e1.printStackTrace();
			return;
		}
		DefaultHttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(finalurl);
		HttpResponse response;
		BufferedReader in = null;
		try {
			response = httpclient.execute(httpget);
			in = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));
			sb = new StringBuffer("");
			String line = "";
			String NL = System.getProperty("line.separator");
			while ((line = in.readLine()) != null) {
				sb.append(line + NL);
			}
			in.close();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Always closes the reader and shuts down the client's connection manager, releasing
			// its connections even after an error.
			closeQuietly(in);
			httpclient.getConnectionManager().shutdown();
		}
	}
	// multiple download
	@SuppressLint("NewApi")
	public static void multipledownLoadCompleted(){
		// Same report as downLoadCompleted, built from the first entry of multipleviewcontentlist.
		// The org is chosen from the hyperlink, a single login entry, or selected_org_pos.
		StringBuffer sb=null;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		String filepathurl=MultipleViewContentHandler.multipleviewcontentlist.get(0).viewfilepathurl.toString();


		StringBuilder urlBuilder;
		String user_id;
		URI finalurl = null;

		if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
			urlBuilder = new StringBuilder(String.valueOf(hyperlinkurl));
			urlBuilder.append(Config.GATEWAY_VERSION_DIRECTORY);
			urlBuilder.append("downloadcompleted?userid=");
			user_id = hyperlinkUserID;

		} else if (LoginHandler.arraylistdata.size() == 1) {

			urlBuilder = new StringBuilder(String.valueOf(LoginHandler.arraylistdata.get(0).getPortalurl()));
			urlBuilder.append(Config.GATEWAY_VERSION_DIRECTORY);
			urlBuilder.append("downloadcompleted?userid=");
			user_id = LoginHandler.arraylistdata.get(0).getUserid();

		} else {
			urlBuilder = new StringBuilder(String.valueOf(LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getPortalurl()));
			urlBuilder.append(Config.GATEWAY_VERSION_DIRECTORY);
			urlBuilder.append("downloadcompleted?userid=");
			user_id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
		}
		StringBuilder resulturl = new StringBuilder(urlBuilder.toString());
		resulturl.append(user_id);
		resulturl.append("&deviceid=");
		resulturl.append(device_id);
		resulturl.append("&filepathurl=");
		resulturl.append(filepathurl);
		final String url = resulturl.toString();
		try {
			finalurl = new URI(url);
		} catch (URISyntaxException e1) {
			e1.printStackTrace();
			return;
		}
		DefaultHttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(finalurl);
		HttpResponse response;
		BufferedReader in = null;
		try {
			response = httpclient.execute(httpget);
			in = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));
			sb = new StringBuffer("");
			String line = "";
			String NL = System.getProperty("line.separator");
			while ((line = in.readLine()) != null) {
				sb.append(line + NL);
			}
			in.close();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(in);
			httpclient.getConnectionManager().shutdown();
		}
	}

	// Trusted Share Check
	public static void trustShareCheck(Context context) {

		// Acts on the trustedShare code; null does nothing. Each branch tests the exact string
		// first and then the parsed integer. For example "-01" fails equals("-1"), but parseInt
		// gives -1, so it still opens the share screen. A value that is not a decimal integer
		// throws NumberFormatException once a string test fails.
		final Context mcontext = context;
		final WebAPI webapi = new WebAPI(context);

		if (!(trustedShare == null)) {
			if (trustedShare.equals("0") || Integer.parseInt(trustedShare) == 0) {
				AlertDialog.Builder zeroTrustedShare = new AlertDialog.Builder(
						mcontext);
				zeroTrustedShare.setCancelable(false);
				zeroTrustedShare.setTitle(R.string.trusted_share);
				zeroTrustedShare
						.setMessage(R.string.share_content_limit_reached_set_by_owner);
				zeroTrustedShare.setPositiveButton(R.string.request,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// The casts below require mcontext to be an Activity; the request
								// is skipped while that Activity is finishing.
								if (networkConnectionCheck(mcontext)) {

									if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
										if (!((Activity) mcontext).isFinishing()) {
											// getProgressDialog also stores this dialog in
											// progressDialog, so dismissing it through
											// getProgressDialogDismiss fires the listener attached
											// below.
											requestTrustShareProgress = Config
													.getProgressDialog(mcontext);
											webapi.requestTrustedShare(
													Config.hyperlinkUserID,
													hyperlinkDocKey,
													hyperlinkOrgId, device_id,
													device_name, device_os,
													app_version);
										}
									} else {
										if (LoginHandler.arraylistdata.size() == 1) {
											if (!((Activity) mcontext)
													.isFinishing()) {

												requestTrustShareProgress = Config
														.getProgressDialog(mcontext);
												webapi.requestTrustedShare(
														LoginHandler.arraylistdata
																.get(0)
																.getUserid(),
														documentKey,
														LoginHandler.arraylistdata
																.get(0)
																.getOrgId(),
														device_id,
														device_name,
														device_os, app_version);
											}
										} else {
											if (!((Activity) mcontext)
													.isFinishing()) {
												requestTrustShareProgress = Config
														.getProgressDialog(mcontext);
												webapi.requestTrustedShare(
														LoginHandler.arraylistdata
																.get(OrgListActivity.selected_org_pos)
																.getUserid(),
														documentKey,
														LoginHandler.arraylistdata
																.get(OrgListActivity.selected_org_pos)
																.getOrgId(),
														device_id,
														device_name,
														device_os, app_version);
											}
										}
									}

									// The listener reads RequestTrustedShareHandler's status and
									// compares it, ignoring case, to the localized sent and
									// not-sent strings. On sent it refreshes the content list
									// before the confirmation; any other status shows nothing.
									if (requestTrustShareProgress != null)
									requestTrustShareProgress
											.setOnDismissListener(new DialogInterface.OnDismissListener() {

												@Override
												public void onDismiss(
														DialogInterface dismissed) {
													if (!(RequestTrustedShareHandler.requestTrustedShareRequestStatus == null)) {
														if (RequestTrustedShareHandler.requestTrustedShareRequestStatus
																.equalsIgnoreCase(mcontext
																		.getResources()
																		.getString(
																				R.string.sent))) {
															Config.refreshMethod();

															AlertDialog.Builder requestTrustedShareSent = new AlertDialog.Builder(
																	mcontext);
															requestTrustedShareSent
																	.setCancelable(false);
															requestTrustedShareSent
																	.setTitle(mcontext
																			.getResources()
																			.getString(
																					R.string.msg_sent));
															requestTrustedShareSent
																	.setMessage(R.string.share_content_request_sent);
															requestTrustedShareSent
																	.setPositiveButton(
																			R.string.ok,
																			new DialogInterface.OnClickListener() {

																				@Override
																				public void onClick(
																						DialogInterface dialog,
																						int which) {

																					dialog.dismiss();

																				}
																			});
															requestTrustedShareSent
																	.show();
														} else if (RequestTrustedShareHandler.requestTrustedShareRequestStatus
																.equalsIgnoreCase(mcontext
																		.getResources()
																		.getString(
																				R.string.not_sent))) {
															AlertDialog.Builder requestTrustedShareNotSent = new AlertDialog.Builder(
																	mcontext);
															requestTrustedShareNotSent
																	.setCancelable(false);
															requestTrustedShareNotSent
																	.setTitle(R.string.not_sent);
															requestTrustedShareNotSent
																	.setMessage("Failed! Try again later.");
															requestTrustedShareNotSent
																	.setPositiveButton(
																			R.string.ok,
																			new DialogInterface.OnClickListener() {

																				@Override
																				public void onClick(
																						DialogInterface dialog,
																						int which) {

																					dialog.dismiss();

																				}
																			});
															requestTrustedShareNotSent
																	.show();

														}

													}
												}
											});
								} else {
									Toast.makeText(
											mcontext,
											mcontext.getResources()
													.getString(
															R.string.no_internet_connection),
											Toast.LENGTH_SHORT).show();
								}
							}
						});
				zeroTrustedShare.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

							}
						});
				zeroTrustedShare.show();
			} else if (trustedShare.equals("-1")
					|| Integer.parseInt(trustedShare) == -1) {

				// Code -1 opens the share screen, the same as a positive count does at the end of
				// the chain.
				Intent ts = new Intent(context,
						TrustedShareActivity.class);

				context.startActivity(ts);
						

			} else if ((trustedShare.equals("-2"))
					|| (Integer.parseInt(trustedShare) == -2)) {

				// no action for -2

			} else if ((trustedShare.equals("-3"))
					|| (Integer.parseInt(trustedShare) == -3)) {
				AlertDialog.Builder blockTrustedShare = new AlertDialog.Builder(
						context);
				blockTrustedShare.setCancelable(false);
				blockTrustedShare.setTitle("TrustedShare");
				blockTrustedShare.setMessage(R.string.not_allow_to_do_trustedshare);
				blockTrustedShare.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.dismiss();

							}
						});
				blockTrustedShare.show();
			} else if (trustedShare.equals("-4")
					|| Integer.parseInt(trustedShare) == -4) {

				AlertDialog.Builder blockTrustedShare = new AlertDialog.Builder(
						context);
				blockTrustedShare.setCancelable(false);
				blockTrustedShare.setTitle(R.string.trusted_share);
				blockTrustedShare
						.setMessage(R.string.not_authorize_to_share_content_due_to_admin);
				blockTrustedShare.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.dismiss();

							}
						});
				blockTrustedShare.show();
			} else if (trustedShare.equals("-5")
					|| Integer.parseInt(trustedShare) == -5) {

				AlertDialog.Builder TrustedShare = new AlertDialog.Builder(
						context);
				TrustedShare.setCancelable(false);
				TrustedShare.setTitle(R.string.trusted_share);
				TrustedShare.setMessage(R.string.share_content_request_sent);
				TrustedShare.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.dismiss();

							}
						});
				TrustedShare.show();

			} else if (Integer.parseInt(trustedShare) > 0) {

				Intent ts = new Intent(context,
						TrustedShareActivity.class);

				context.startActivity(ts);

			}

		}

	}
}
