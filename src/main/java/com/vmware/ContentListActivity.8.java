package com.vmware;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.vmware.adapters.ContentListAdapter;
import com.vmware.adapters.OfflineContentListAdapter;
import com.vmware.databases.LoginDatabaseHandler;
import com.vmware.handlers.LoginHandler;
import com.vmware.handlers.UserContentHandler;
import com.vmware.utils.Config;
import com.vmware.utils.NetworkConnectionReceiver;
import com.vmware.utils.Utils;
import com.vmware.utils.WebAPI;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

@SuppressLint("NewApi")
public class ContentListActivity extends Activity implements
		ActionBar.OnNavigationListener {

	public static ArrayList<LoginDatabaseHandler.contentsFromDB> contentList;
	public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> offlineDatalist;
	public static ListView listview;
	/**
	 * The folder methods read SharedPreferences through this reference, so it must be set before
	 * they run.
	 */
	public static Activity contentListActivity;
	public static ContentListAdapter contentListAdapter;
	public static boolean expireFlag = false;
	public static boolean refreshFlag = false;
	public static boolean adapterFlag = false;
	public static String FolderName = "";
	public static int width;
	SharedPreferences.Editor editor;
	public static int height;
	static String fileName;
	public static String Issetaccess = null;
	public static HashMap<String, String> hm_folderdata = new HashMap<String, String>();
	public static ArrayList<String> folderid = new ArrayList<String>();
	public static boolean backbuttonFlag = false;
	static String streamingtype;
	ImageView pdf;
	ImageView ppt;
	ImageView swf;
	WebAPI webapi;
	ImageView word;
	// handle network update
	private final BroadcastReceiver mybroadcast = new NetworkConnectionReceiver();
	int start = 1;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	protected void onStart() {
		// Show the progress dialog when coming back with a network connection
		if (Config.networkConnectionCheck(this)) {
			if (Config.backPressFlag) {

				// If Activity not finishing, show dialog
				if (!isFinishing()) {
					Config.getProgressDialog(this);
				}
			}
		}

		super.onStart();
	}

	@Override
	protected void onPause() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered. Each pause must follow a registration of both receivers.
		unregisterReceiver(mybroadcast);
		unregisterReceiver(broadcastReceiver);

		// The flag is cleared here and in onStop, so the dialog in onStart appears only for the
		// first start after a back press.
		Config.backPressFlag = false;

		super.onPause();
	}

	@Override
	protected void onStop() {

		Config.backPressFlag = false;

		super.onStop();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	/**
	 * Deletes depth-first, because File.delete removes only empty directories. It stops at the
	 * first entry that cannot be deleted and returns false, so the entries already deleted stay
	 * gone.
	 */
	public static boolean deleteAllLocalContent(File folDir) {

		if (folDir.isDirectory()) {
			String[] children = folDir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteAllLocalContent(new File(folDir,
						children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return folDir.delete();

	}

	/**
	 * Downloads the watermark image from Config.videoWatermarkText and stores it in
	 * Config.waterMarkBitmap. This does blocking network I/O and a one-second sleep, so it runs on
	 * a worker thread. A non-200 status leaves the previous bitmap in place, and every exception
	 * is only printed.
	 */
	public static void setWaterMarkBitMap(String dockey, Context context) {
		HttpUriRequest request = new HttpGet(
				Config.videoWatermarkText.toString());
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpResponse response = null;

			BitmapFactory.Options thumbOpts = new BitmapFactory.Options();
			// A sample size of 1 decodes at full resolution; any shrinking is done by the matrix
			// below.
			thumbOpts.inSampleSize = 1;
			byte[] databyte = null;
			URL urlstrting = new URL(Config.videoWatermarkText.toString());
			response = httpClient.execute(request);

			int statusCode = (response.getStatusLine().getStatusCode());
			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				databyte = EntityUtils.toByteArray(entity);
				Log.e("here", databyte.length + "");

				Bitmap bp2 = BitmapFactory.decodeByteArray(databyte, 0,
						databyte.length);
				InputStream inputstream = urlstrting.openConnection()
						.getInputStream();
				bp2 = BitmapFactory.decodeStream(inputstream, null, thumbOpts);
				if (bp2.getHeight() <= height && bp2.getWidth() <= width)
				{
					Config.waterMarkBitmap = bp2;
				} else {

					final int bwidth = bp2.getWidth();
					final int bheight = bp2.getHeight();
					float dheight;
					float dwidth;
					// Each side larger than the screen is scaled to half of that screen side, not
					// to fit it, and the other side keeps its size. So the aspect ratio can
					// change. Example: an 800x600 image on a 480x800 screen gets dwidth 240 and
					// dheight 600, a scale of 0.3 x 1.0, giving 240x600.
					if (bp2.getHeight() > height) {
						dheight = height / 2.0F;
					} else {
						dheight = bp2.getHeight();
					}
					if (bp2.getWidth() > width) {
						dwidth = width / 2.0F;
					} else {
						dwidth = bp2.getWidth();
					}

					// create a matrix for the manipulation
					Matrix matrix = new Matrix();
					// resize the bitmap to the target size
					matrix.postScale(dwidth / bwidth, dheight / bheight);
					// recreate the new Bitmap
					Bitmap resizedBitmap = Bitmap.createBitmap(bp2, 0, 0,
							bwidth, bheight, matrix, false);
					Config.waterMarkBitmap = resizedBitmap;
				}

				// To write waterMark for viewingContent
				LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(
						context);
				dbHandler.open();

				String offlineDockey[] = dbHandler.getOfflineDockey("", "");
				List Dockeys = Arrays.asList(offlineDockey);
				if (Dockeys.contains(dockey)) {
					// The offline copy stores bp2 as decoded, not the resized bitmap, and only for
					// dockeys already saved offline.
					dbHandler.updateImageWaterMark(dockey, bp2);
					dbHandler.close();
				}

				Thread.sleep(1000);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens a folder as a new breadcrumb level: it records the parent link, resets paging to rows
	 * 1-20, clears the cached lists and asks the server for the first page. While backbuttonFlag
	 * is set, only a loading toast is shown.
	 */
	private static void folderImplement(String currentfolderid,
			String issetaccess, Context context) {
		if (Config.networkConnectionCheck(context)) {
			if (!backbuttonFlag) {
				SharedPreferences CRPrefs = contentListActivity
						.getApplicationContext().getSharedPreferences(
								"CRPrefs", 0);
				String parentfolderid = CRPrefs.getString("parentfolderid",
						null);

				WebAPI webApi = new WebAPI(context);
				// Show progress bar
				Config.getProgressDialog(context);
				String user_id = "";
				String org_id = "";
				LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(
						context);
				dbHandler.open();

				if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
					user_id = Config.hyperlinkUserID;
					org_id = Config.hyperlinkOrgId;
				} else {
					user_id = Config.user_id;
					org_id = Config.org_id;
				}

				LoginDatabaseHandler db = new LoginDatabaseHandler(context);
				db.open();
				db.insertfolderiddetails(user_id, org_id, currentfolderid,
						parentfolderid);
				FolderName = db.getFolderName(currentfolderid);

				hm_folderdata.put(currentfolderid, FolderName);
				hm_folderdata.put("Issetaccess", Issetaccess);

				Config.dataObjects.add(FolderName);
				db.close();

				SharedPreferences.Editor editor = CRPrefs.edit();

				editor.putString("parentfolderid", currentfolderid);
				editor.commit();
				// The paging window restarts at 1-20 for each folder, so no rows from the previous
				// folder are carried over.
				Config.startindex = 1;
				Config.endindex = 20;
				UserContentHandler.usercontentlist.clear();
				UserContentHandler.tempusercontentlist.clear();
				Config.loadmore_folderid = currentfolderid;
				Config.insertvaluesatfirst = true;

				webApi.openFolder(user_id, currentfolderid, org_id,
						Config.device_id, Config.device_name, Config.device_os,
						Config.app_version, Config.startindex, Config.endindex,
						issetaccess);

			} else {
				Toast.makeText(context,
						context.getResources().getString(R.string.loadingcontent),
						Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(context,
					context.getResources().getString(R.string.no_internet_connection),
					Toast.LENGTH_SHORT).show();
		}

	}

	private static void folderbackImplement(Context context) {

		String org_id = "";
		String user_id = "";

		if (Config.networkConnectionCheck(context)) {
			SharedPreferences CRPrefs = contentListActivity
					.getApplicationContext().getSharedPreferences(
							"CRPrefs", 0);
			String parentfolderid = "";
			// A folder reached from a mail link goes back to that link's folder only once, because
			// the flag is cleared right away.
			if (Config.hyperlinkfolderid != null && Config.mailLinkFolderback) {
				parentfolderid = Config.hyperlinkfolderid;
				Config.mailLinkFolderback = false;
				Log.d("CL FBI", "Triggred" + parentfolderid);
			} else {
				parentfolderid = CRPrefs.getString("parentfolderid", null);
			}
			WebAPI webApi = new WebAPI(context);

			if (parentfolderid != null && !parentfolderid.isEmpty()) {
				Config.getProgressDialog(context);
			}

			LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(context);
			dbHandler.open();
			dbHandler.numberOfOrg(LoginActivity.username);

			if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
				user_id = Config.hyperlinkUserID;
				org_id = Config.hyperlinkOrgId;
			} else {
				user_id = Config.user_id;
				org_id = Config.org_id;
			}
			// The ids are taken from the hyperlink values once and then cleared. Later calls use
			// Config.user_id and Config.org_id, which the else branch below also writes back.
			ContentRavenLauncherActivity.hyperlinkUridata = null;
			LoginDatabaseHandler ldh2 = new LoginDatabaseHandler(context);
			ldh2.open();

			String pid = ldh2.getfolderiddetails(user_id, org_id,
					parentfolderid);
			SharedPreferences.Editor editor = CRPrefs.edit();
			editor.putString("parentfolderid", pid);
			editor.commit();

			// A null pid means no parent is stored for this folder, so we are back at the top
			// level. The breadcrumb is cleared and the full content list is loaded from the first
			// page.
			if (pid == null) {
				Log.i("FBI:", "In If condition Pid:" + pid);
				if (Config.dataObjects != null) {
					Config.dataObjects.clear();
				}

				Config.startindex = 1;
				Config.endindex = 20;
				UserContentHandler.usercontentlist.clear();
				UserContentHandler.tempusercontentlist.clear();
				Config.openfolder = false;
				Config.insertvaluesatfirst = true;

				webApi.getAllContentsByUserId(Config.device_id, user_id,
						Config.device_name, Config.device_os, org_id,
						Config.app_version, Config.startindex, Config.endindex);

			} else if (pid.equalsIgnoreCase("NOT EXIST")) {

				Intent backIntent = new Intent(contentListActivity,
						OrgListActivity.class);
				contentListActivity.startActivity(backIntent);

			} else {
				if (FolderName != null && !FolderName.isEmpty()) {
					FolderName = ldh2.getFolderName(pid);
				}
				// This drops the newest breadcrumb entry that folderImplement added. The list must
				// not be empty here, or remove(-1) throws.
				Config.dataObjects.remove(Config.dataObjects.size() - 1);
				Log.i("FBI:", "In else condition Pid:" + pid);
				Config.startindex = 1;
				Config.endindex = 20;
				UserContentHandler.usercontentlist.clear();
				UserContentHandler.tempusercontentlist.clear();
				Config.org_id = org_id;
				Config.user_id = user_id;
				Config.loadmore_folderid = pid;
				Config.insertvaluesatfirst = true;

				webApi.openFolder(user_id, pid, org_id, Config.device_id,
						Config.device_name, Config.device_os,
						Config.app_version, Config.startindex, Config.endindex,
						Config.issetaccess);
			}

			// hyperlinkUridata was cleared above, so whether the org list is fetched from the mail
			// link depends only on loadOrgFrmUrl.
			if (ContentRavenLauncherActivity.hyperlinkUridata == null) {
				if (Config.loadOrgFrmUrl) {
					try {

						WebAPI webapi = new WebAPI(contentListActivity);
						webapi.getAllOrgFromMailClick(URLDecoder.decode(
								LoginActivity.username, "UTF-8"),
								Config.app_name);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

				}
			}
			ldh2.close();
		} else {
			Toast.makeText(context,
					context.getResources().getString(R.string.no_internet_connection),
					Toast.LENGTH_SHORT).show();
		}

	}

	// Opens the folder or views the content at the given row
	public static void ListarrowClick(final int pos, final Context context) {

		if (listview.isEnabled()) {
			if (Config.networkConnectionCheck(context)) {
				// Rows are 1-based: row pos maps to list index pos - 1, so row 1 is element 0.
				// adapterFlag chooses the backing list: false means usercontentlist, true means
				// contentList.
				if (UserContentHandler.usercontentlist.get(pos - 1).type
						.equalsIgnoreCase("FOLDER")
						&& adapterFlag == false) {
					String folderid = UserContentHandler.usercontentlist
							.get(pos - 1).id;
					String name = UserContentHandler.usercontentlist
							.get(pos - 1).name;

					String issetaccess = UserContentHandler.usercontentlist
							.get(pos - 1).issetaccess;

					folderImplement(folderid.trim(), issetaccess, context);
					contentListAdapter = new ContentListAdapter(context,
							UserContentHandler.usercontentlist);
					listview.setAdapter(contentListAdapter);

				} else if (contentList.get(pos - 1).type
						.equalsIgnoreCase("FOLDER") && adapterFlag == true) {
					String folderid = contentList.get(pos - 1).contentid;
					String name = contentList.get(pos - 1).name;
					String issetaccess = contentList.get(pos - 1).issetaccess;
					folderImplement(folderid.trim(), issetaccess, context);
					contentListAdapter = new ContentListAdapter(context,
							UserContentHandler.usercontentlist);
					listview.setAdapter(contentListAdapter);

				} else {
					if (!refreshFlag) {
						viewContent(pos, context);
					} else {
						Toast.makeText(context,
								context.getResources().getString(R.string.refreshing_content_msg),
								Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				// Offline, a folder row reloads the whole offline list for the current org rather
				// than opening the folder.
				if (offlineDatalist.get(pos-1).type.equalsIgnoreCase("FOLDER"))
				{
					String name = offlineDatalist.get(pos - 1).name;
					LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(
							contentListActivity);
					dbHandler.open();
					String user_id="";
					String org_id ="";
					int numberoforg = dbHandler
							.numberOfOrg(LoginActivity.username);
					// With a single org its name comes from the database; otherwise the org picked
					// in OrgListActivity is used.
					if (numberoforg == 1) {
						user_id = dbHandler.getUserId(LoginActivity.username, dbHandler.singleOrgName(LoginActivity.username));	
						org_id = dbHandler.getOrgId(LoginActivity.username, dbHandler.singleOrgName(LoginActivity.username));					
					} else {
						user_id = dbHandler.getUserId(LoginActivity.username, OrgListActivity.orgName);
						org_id = dbHandler.getOrgId(LoginActivity.username, OrgListActivity.orgName);
					}
						
					LoginDatabaseHandler spl3loginDBHandler = new LoginDatabaseHandler(
							context);
					spl3loginDBHandler.open();
					offlineDatalist = spl3loginDBHandler
							.getOfflineContentList(user_id, org_id);
					spl3loginDBHandler.close();
					
					OfflineContentListAdapter offlinecontentListAdapter = new OfflineContentListAdapter(
							context, offlineDatalist);
					listview.setAdapter(offlinecontentListAdapter);
				}
				else
				{
					offlineViewContent(pos, context);
				}
			}

		}
	}
	// To perform call to view selected content files, call viewContent
	public static void oldviewContent(final int position, final Context context) {
		Log.d("CintentList", "oldviewContent");
		ContentRavenLauncherActivity.hyperlinkUridata = null;
		VideoViewActivity.seekPosition = 0;
		WebAPI webapi = new WebAPI(context);
		String user_id;
		String org_id;
		// A single org uses entry 0; otherwise the entry picked in OrgListActivity is used.
		if (LoginHandler.arraylistdata != null
				&& LoginHandler.arraylistdata.size() == 1) {
			user_id = LoginHandler.arraylistdata.get(0).getUserid();
			org_id = LoginHandler.arraylistdata.get(0).getOrgId();

		} else {

			user_id = LoginHandler.arraylistdata
					.get(OrgListActivity.selected_org_pos).getUserid();
			org_id = LoginHandler.arraylistdata
					.get(OrgListActivity.selected_org_pos).getOrgId();
		}

		Config.user_id = user_id;
		Config.org_id = org_id;

		try {
			if (expireFlag) {// expire flag values true enter into this

				Config.fileName = UserContentHandler.userExpiredContentlist.get(
						position - 1).name.toString();

				// Show Warning on expired contents
				AlertDialog.Builder expireMessage;

				expireMessage = new AlertDialog.Builder(context);
				expireMessage.setCancelable(false);
				expireMessage.setTitle(context.getResources().getString(R.string.status));
				expireMessage.setMessage(context.getResources().getString(R.string.content_expired_deleted_msg));
				expireMessage.setPositiveButton(context.getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				expireMessage.show();

			} else {// expire flag values false enter into this
				if (!adapterFlag) {// if adapter is select at usercontentlist
									// enter into this
					// Get the file extension from the streaming type
					Config.streamingType = UserContentHandler.usercontentlist
							.get(position - 1).streamingtype.toString();
					String str = Config.streamingType;
					// The extension is the text after the last dot, for example "clip.avi" gives
					// "avi". If there is no dot, lastIndexOf gives -1, so the whole string is
					// kept.
					str = str.substring(str.lastIndexOf(".") + 1, str.length());
					String fileformat;

					fileformat = UserContentHandler.usercontentlist
							.get(position - 1).type.toString();
					// A row is refused if either its type or its streaming extension names a
					// format that cannot be played.
					if (fileformat
							.equalsIgnoreCase(context
									.getResources().getString(R.string.swf))
							|| fileformat
									.equalsIgnoreCase(context
											.getResources().getString(R.string.wmv))
							|| fileformat
									.equalsIgnoreCase(context
											.getResources().getString(R.string.avi))
							|| str.equalsIgnoreCase(context
									.getResources().getString(R.string.wmv))
							|| str.equalsIgnoreCase(context
									.getResources().getString(R.string.avi)))
					{
						Config.showAlertDialog(context, context.getResources()
								.getString(R.string.file_format), context
								.getResources().getString(
										R.string.file_format_not_supported),
								R.drawable.error, true, false, context
										.getResources().getString(R.string.ok),
								null, null, null);
					}
					else {
						if (fileformat
								.equalsIgnoreCase(context
										.getResources().getString(R.string.pdf))
								|| fileformat.equalsIgnoreCase(context
										.getResources().getString(R.string.doc))
								|| fileformat.equalsIgnoreCase(context
										.getResources().getString(R.string.word))
								|| fileformat.equalsIgnoreCase(context
										.getResources().getString(R.string.ppt))
								|| fileformat.equalsIgnoreCase(context
										.getResources().getString(R.string.xls))) {

							Utils.viewcontentflag = true;
						} else {

							Utils.viewcontentflag = true;
						}

						Config.videoWatermarkText = UserContentHandler.usercontentlist
								.get(position - 1).watermarkimageurl
								.toString();

						// The watermark is fetched only for http or https URLs. Its thread runs
						// alongside the viewContent request, so the bitmap may arrive after
						// viewing has started.
						if (Config.videoWatermarkText.contains(context
								.getResources().getString(R.string.http))
								| Config.videoWatermarkText
										.contains(context
												.getResources().getString(R.string.https))) {
							new Thread(new Runnable() {
								public void run() {
									setWaterMarkBitMap(
											UserContentHandler.usercontentlist
													.get(position - 1).dockey
													.toString(), context);
								}
							}).start();
						}

						Config.trustedShare = UserContentHandler.usercontentlist
								.get(position - 1).allowtrustedshare.toString();
						// The parsed value is discarded, so this line only checks the format: a
						// non-numeric allowtrustedshare throws NumberFormatException, which the
						// catch at the end logs, and viewContent is never called for that row. The
						// contentList branch below has no such check.
						Integer.parseInt(Config.trustedShare);

						Config.selected_filename = UserContentHandler.usercontentlist
								.get(position - 1).filepathurl.toString();
						Config.fileName = UserContentHandler.usercontentlist
								.get(position - 1).name.toString();
						Config.fileType = UserContentHandler.usercontentlist
								.get(position - 1).type.toString();
						Config.contentId = UserContentHandler.usercontentlist
								.get(position - 1).id.toString();
						Config.version = UserContentHandler.usercontentlist
								.get(position - 1).version.toString();
						Config.documentKey = UserContentHandler.usercontentlist
								.get(position - 1).dockey.toString();
						Config.issetaccess = UserContentHandler.usercontentlist
								.get(position - 1).issetaccess.toString();

						// Stored 0-based, matching the list index used above.
						Config.currentViewingDocPosition = position - 1;
						if (Config.networkConnectionCheck(context)) {
							webapi.viewContent(
									Config.device_id,
									user_id,
									UserContentHandler.usercontentlist.get(
											position - 1).dockey,
									Config.device_name, Config.device_os,
									org_id, Config.app_version,
									Config.fileType, Config.issetaccess);
						} else {
							Toast.makeText(context,
									context.getResources().getString(R.string.no_internet_connection),
									Toast.LENGTH_SHORT).show();
						}
					}
				} else {// if adapter is select at contentList enter into this
						// Get the file extension from the streaming type
					Config.streamingType = contentList.get(position - 1).streamingtype
							.toString();
					String str = Config.streamingType;
					str = str.substring(str.lastIndexOf(".") + 1, str.length());
					String fileformat;

					fileformat = contentList.get(position - 1).type.toString();
					if (fileformat
							.equalsIgnoreCase(context
									.getResources().getString(R.string.swf))
							|| fileformat
									.equalsIgnoreCase(context
											.getResources().getString(R.string.wmv))
							|| fileformat
									.equalsIgnoreCase(context
											.getResources().getString(R.string.avi))
							|| str.equalsIgnoreCase(context
									.getResources().getString(R.string.wmv))
							|| str.equalsIgnoreCase(context
									.getResources().getString(R.string.avi)))
					{
						if (!((Activity) context).isFinishing()) {

							Config.showAlertDialog(
									context,
									context.getResources().getString(R.string.file_format),
									context.getResources().getString(
											R.string.file_format_not_supported),
									R.drawable.error, true, false, context
											.getResources().getString(R.string.ok),
									null, null, null);
						}

					} else {

						if (fileformat
								.equalsIgnoreCase(context
										.getResources().getString(R.string.pdf))
								|| fileformat.equalsIgnoreCase(context
										.getResources().getString(R.string.doc))
								|| fileformat.equalsIgnoreCase(context
										.getResources().getString(R.string.word))
								|| fileformat.equalsIgnoreCase(context
										.getResources().getString(R.string.ppt))
								|| fileformat.equalsIgnoreCase(context
										.getResources().getString(R.string.xls))) {

							Utils.viewcontentflag = true;

						} else {

							Utils.viewcontentflag = true;
						}
						Config.videoWatermarkText = contentList.get(
								position - 1).watermarkimageurl.toString();

						if (Config.videoWatermarkText.contains(context
								.getResources().getString(R.string.http))
								| Config.videoWatermarkText
										.contains(context
												.getResources().getString(R.string.https))) {
							new Thread(new Runnable() {
								public void run() {
									setWaterMarkBitMap(
											contentList.get(position - 1).dockey
													.toString(), context);
								}
							}).start();
						}

						Config.trustedShare = contentList
								.get(position - 1).allowtrustedshare.toString();

						Config.selected_filename = contentList.get(position - 1).filepathurl
								.toString();
						Config.fileName = contentList.get(position - 1).name
								.toString();
						Config.fileType = contentList.get(position - 1).type
								.toString();
						Config.contentId = contentList.get(position - 1).contentid
								.toString();
						Config.version = contentList.get(position - 1).version
								.toString();
						Config.documentKey = contentList.get(position - 1).dockey
								.toString();
						Config.issetaccess = contentList.get(position - 1).issetaccess
								.toString();

						Config.currentViewingDocPosition = position - 1;
						if (Config.networkConnectionCheck(context)) {
							webapi.viewContent(Config.device_id, user_id,
									contentList
											.get(position - 1).dockey,
									Config.device_name, Config.device_os,
									org_id, Config.app_version,
									Config.fileType, Config.issetaccess);
						} else {
							Toast.makeText(context,
									context.getResources().getString(R.string.no_internet_connection),
									Toast.LENGTH_SHORT).show();
						}
					}

				}

			}
		} catch (Exception ee) {
			// Any failure while preparing the view is only logged, and no message reaches the
			// user.
			Log.i("THe Exception on the Old View Activity ",
					"on COntentList Activity" + ee);
		}

	}

}
