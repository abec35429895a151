package com.vmware;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.vmware.adapters.ContentListAdapter;
import com.vmware.databases.LoginDatabaseHandler;
import com.vmware.handlers.LoginHandler;
import com.vmware.handlers.UserContentHandler;
import com.vmware.offline.OfflineUtil;
import com.vmware.utils.Config;
import com.vmware.utils.WebAPI;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

@SuppressLint("NewApi")
public class ContentListActivity extends Activity implements
		ActionBar.OnNavigationListener {
	ArrayList<LoginDatabaseHandler.contentsFromDB> filteredContentList;
	ImageView html, pdf, ppt, word, ebook, articulate;
	public boolean[] checkBoxState;
	public static Activity contentListActivity;
	public static SharedPreferences.Editor settingEditor;
	private View v;
	boolean loadingMore = false;
	public boolean misloadingmore = false;
	public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> offlineCategoryList;
	public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> offlineDatalist;
	public static boolean offlineAdapterflag = false;
	public static String curr_orgName = null;
	public static ArrayList<LoginDatabaseHandler.contentsFromDB> contentList;
	public static ListView listview;
	public static View footerView;
	public static ContentListAdapter contentListAdapter;
	static String fileName;
	static Context ctxt;
	Bundle bundle;
	static Intent offlineintent = null;
	public static boolean backbuttonFlag=false;

	/**
	 * Opens the stored offline copy of the item at Position, which is 1-based: every lookup uses
	 * Position - 1, so Position 1 is the first entry. offlineAdapterflag picks the source list:
	 * when true the list is reloaded from the database for the current user and org, otherwise the
	 * already loaded offlineDatalist is used.
	 */
	public static void oldofflineViewContent(int Position, Context context) {
		Log.d("CintentList", "oldofflineViewContent");
		Log.d("Position", String.valueOf(Position));
		if (offlineAdapterflag) {
			try {
				LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(
						context);
				dbHandler.open();
				offlineCategoryList = dbHandler.getOfflineContentList(
						Config.user_id, Config.org_id);
				boolean no_networkflag = true;
				// An out-of-range Position, like any other failure in this branch, ends in the
				// catch below, so nothing opens and no dialog appears.
				String offlineContentId = offlineCategoryList.get(Position - 1).contentid;
				String offlineDockey = offlineCategoryList.get(Position - 1).dockey;
				String offlineVersion = offlineCategoryList.get(Position - 1).version;
				String offline_fileType = offlineCategoryList.get(Position - 1).type;
				String sdCardFilePath = offlineCategoryList.get(Position - 1).sdCardFilePath;
				String trustedsharecount = offlineCategoryList.get(Position - 1).allowtrustedshare;
				String waterMarkImgUrl = offlineCategoryList.get(Position - 1).watermarkimageurl;
				String fileName = offlineCategoryList.get(Position - 1).name;
				String fileextension = offlineCategoryList.get(Position - 1).fileextension;
				String docbasepage = offlineCategoryList.get(Position - 1).docbasepage;
				byte[] waterimgbytearr = offlineCategoryList
						.get(Position - 1).watermarkimg;
				String org_id = offlineCategoryList.get(Position - 1).orgid;
				String contentid = offlineCategoryList.get(Position - 1).contentid;
				String offlinedays = offlineCategoryList.get(Position - 1).offlinedays;
				String user_id = dbHandler.getUserId(LoginActivity.username,
						curr_orgName);
				boolean status = dbHandler.checkFirstViewFromDb(contentid,
						user_id);
				Log.d("On***********FileType***********", "" + offline_fileType);
				Log.d("On***********WaterMarkImage*****", ""
						+ waterMarkImgUrl);
				Bundle bundle = new Bundle();
				if (offline_fileType
						.equalsIgnoreCase(context.getResources().getString(
								R.string.pdf))
						|| offline_fileType.equalsIgnoreCase(context
								.getResources().getString(R.string.doc))
						|| offline_fileType.equalsIgnoreCase(context
								.getResources().getString(R.string.ppt))
						|| offline_fileType.equalsIgnoreCase(context
								.getResources().getString(R.string.xls))
						|| offline_fileType.equalsIgnoreCase(context
								.getResources().getString(R.string.word))) 
				{
					// The watermark bytes go into the bundle only when the stored watermark URL is
					// valid. Otherwise the viewer gets only the URL string.
					if (URLUtil.isValidUrl(waterMarkImgUrl))// Adding
					// watermark
					// image to
					// bundle
					{
						
						bundle.putByteArray("waterimgbytearr",
								waterimgbytearr);
					}
					// offlineintent is static because the OK handlers below read it when clicked,
					// not when created. If a type matches none of these branches, the intent from
					// the previous call is kept.
					offlineintent = new Intent(context, WebViewerActivity.class);
				}
				else if (offline_fileType.equalsIgnoreCase(context
						.getResources().getString(R.string.html)))
				{
					offlineintent = new Intent(context, WebViewActivity.class);
				} 
				else if (offline_fileType.equalsIgnoreCase(context
						.getResources().getString(R.string.ebook))
						|| offline_fileType.equalsIgnoreCase(context
								.getResources().getString(
										R.string.articulate))) 
				{
					offlineintent = new Intent(context,ArticulateEbookActivity.class);

				} 
				else if (offline_fileType.equalsIgnoreCase(context
						.getResources().getString(
								R.string.content_description))) 
				{
					offlineintent = new Intent(context, ImageViewActivity.class);
				} 
				else if (offline_fileType.equalsIgnoreCase(context
						.getResources().getString(
								R.string.streaming)))
				{
					offlineintent = new Intent(context, VideoViewActivity.class);
				}
				bundle.putString("userid", user_id);
				bundle.putString("offlineConentId", offlineContentId);
				bundle.putString("offlineDockey", offlineDockey);
				bundle.putString("offlineversion", offlineVersion);
				bundle.putString("orgid", org_id);
				bundle.putString("strurl", Config.hyperlinkurl);
				bundle.putString("deviceid", Config.device_id);
				bundle.putString("devicename", Config.device_name);
				bundle.putString("deviceos", Config.device_os);
				bundle.putString("appversion", Config.app_version);
				bundle.putString("filepath", sdCardFilePath);
				bundle.putString("filetype", fileextension);
				bundle.putString("trustedsharecount", trustedsharecount );	
				bundle.putString("waterMarkImgUrl", waterMarkImgUrl );
				bundle.putBoolean("no_network", no_networkflag );
				bundle.putString("fileName", fileName);
				bundle.putString("docbasepage", docbasepage);
				// This branch reports "Online" and passes the 0-based index under "position". The
				// other branch reports "Offline" and adds "viewmode" instead, so viewers can tell
				// which list the item came from.
				bundle.putString("off_online_status", "Online");
				bundle.putInt("position", Position-1);
				offlineintent.putExtras(bundle);
				AlertDialog alertDialog = new AlertDialog.Builder(context)
						.create();
				// status true means this is the first view for this user. The viewing start time
				// is recorded first, then the content opens only after the user confirms the
				// offline-days message.
				if (status == true) 
				{
					dbHandler.insertOfflineViewingTime(
							offlineCategoryList.get(Position - 1), user_id);

					new OfflineUtil();
					// offlinedays must parse as an integer. A non-numeric value throws before any
					// dialog is shown.
					int noOfDays = Integer.parseInt(offlinedays);
					String msg = String
							.format(contentListActivity
									.getResources()
									.getString(
											R.string.offline_content_first_view_msg),
									noOfDays);
					alertDialog.setMessage(msg);
					alertDialog.setButton(context.getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();

									context.startActivity(offlineintent);
								}
							});
					alertDialog.show();
				} 
				else
				{
					HashMap<String, String> offlineTimeFrameDetails = dbHandler
							.getOfflineViewingTimeFrame(user_id, contentid);
					// The handler is closed only on this path. The first-view path above leaves it
					// open.
					dbHandler.close();

					// No stored time frame means there is no expiry to check, so the content opens
					// straight away.
					if (offlineTimeFrameDetails.size() > 0) 
					{

						String offlineStartDate = offlineTimeFrameDetails
								.get("startDate");
						String offlineDaysLimit = offlineTimeFrameDetails
								.get("offlineDays");
						OfflineUtil offline_content = new OfflineUtil();
						String timeRemaining = offline_content
								.offlineTimeRemaining(offlineStartDate,
										offlineDaysLimit);
						// A null remaining time means the offline period has ended. The user sees
						// the expiry message and the content is not opened.
						if (timeRemaining == null) 
						{
							int noOfDays = Integer.parseInt(offlinedays);
							String msg = String
									.format(contentListActivity
											.getResources()
											.getString(
													R.string.offline_content_view_msg_after_content_expired),
											noOfDays);
							alertDialog.setMessage(msg);
							alertDialog.setButton(context.getResources()
									.getString(R.string.ok),
									new DialogInterface.OnClickListener() {

										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											
										}
									});
							alertDialog.show();
						} 
						else 
						{
							context.startActivity(offlineintent);
						}
					}
					else
					{
						context.startActivity(offlineintent);
					}
				}
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else if(offlineAdapterflag == false)
		{
			// commit() writes synchronously, so "StatusFlag" is saved before the viewer starts.
			settingEditor.putBoolean("StatusFlag", true);
			settingEditor.commit();
			boolean no_networkflag = true;
			String offlineContentId = offlineDatalist.get(Position - 1).contentid;
			String offlineDockey = offlineDatalist.get(Position - 1).dockey;
			String offlineVersion = offlineDatalist.get(Position - 1).version;
			String offline_fileType = offlineDatalist.get(Position - 1).type;
			String sdCardFilePath = offlineDatalist.get(Position - 1).sdCardFilePath;
			String trustedsharecount = offlineDatalist.get(Position - 1).allowtrustedshare;
			String waterMarkImgUrl = offlineDatalist.get(Position - 1).watermarkimageurl;
			String fileName = offlineDatalist.get(Position - 1).name;
			String fileextension = offlineDatalist.get(Position - 1).fileextension;
			String docbasepage = offlineDatalist.get(Position - 1).docbasepage;
			byte[] waterimgbytearr = offlineDatalist.get(Position - 1).watermarkimg;
			LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(context);
			dbHandler.open();
			String user_id = dbHandler.getUserId(LoginActivity.username,
					curr_orgName);
			String org_id = offlineDatalist.get(Position - 1).orgid;
			String contentid = offlineDatalist.get(Position - 1).contentid;
			String offlinedays = offlineDatalist.get(Position - 1).offlinedays;
			boolean status = dbHandler.checkFirstViewFromDb(contentid, user_id);
			Log.d("Off***********FileType***********", "" + offline_fileType);
			Log.d("Off***********WaterMarkImage*****", ""+ waterMarkImgUrl);
			Bundle bundle = new Bundle();
			if (offline_fileType.equalsIgnoreCase(context.getResources()
					.getString(R.string.pdf))
					|| offline_fileType.equalsIgnoreCase(context.getResources()
							.getString(R.string.doc))
					|| offline_fileType.equalsIgnoreCase(context.getResources()
							.getString(R.string.ppt))
					|| offline_fileType.equalsIgnoreCase(context.getResources()
							.getString(R.string.xls))
					|| offline_fileType.equalsIgnoreCase(context.getResources()
							.getString(R.string.word))) 
			{
				if (URLUtil.isValidUrl(waterMarkImgUrl))// Adding
																// watermark
																// image to
																// bundle
				{
					bundle.putByteArray("waterimgbytearr", waterimgbytearr);
				}
				offlineintent = new Intent(context, WebViewerActivity.class);
			} 
			else if (offline_fileType.equalsIgnoreCase(context.getResources()
					.getString(R.string.html)))
			{
				offlineintent = new Intent(context, WebViewActivity.class);
			} 
			else if (offline_fileType.equalsIgnoreCase(context.getResources()
					.getString(R.string.ebook))
					|| offline_fileType.equalsIgnoreCase(context.getResources()
							.getString(R.string.articulate))) 
			{
				offlineintent = new Intent(context,	ArticulateEbookActivity.class);

			} 
			else if (offline_fileType.equalsIgnoreCase(context.getResources()
					.getString(R.string.content_description))) 
			{
				offlineintent = new Intent(context, ImageViewActivity.class);
			} 
			else if (offline_fileType.equalsIgnoreCase(context.getResources()
					.getString(R.string.streaming)))
			{
				offlineintent = new Intent(context, VideoViewActivity.class);
			}
			Log.d("Fileextension->Content", fileextension);
			bundle.putString("offlineConentId", offlineContentId);
			bundle.putString("filepath", sdCardFilePath);
			bundle.putString("filetype", fileextension);
			bundle.putString("trustedsharecount", trustedsharecount);
			bundle.putString("waterMarkImgUrl", waterMarkImgUrl);
			bundle.putBoolean("no_network", no_networkflag);
			bundle.putString("fileName", fileName);
			bundle.putString("docbasepage", docbasepage);
			bundle.putString("offlineversion", offlineVersion);
			bundle.putString("offlineDockey", offlineDockey);
			bundle.putString("userid", user_id);
			bundle.putString("orgid", org_id);
			bundle.putString("viewmode", "offline");
			bundle.putString("off_online_status", "Offline");
			offlineintent.putExtras(bundle);
			AlertDialog alertDialog = new AlertDialog.Builder(context).create();
			// First view: the start time is recorded before the dialog, so later calls take the
			// time-frame path below.
			if (status == true) 
			{
				dbHandler.insertOfflineViewingTime(
						offlineDatalist.get(Position - 1), user_id);

				new OfflineUtil();
				int noOfDays = Integer.parseInt(offlinedays);
				String msg = String.format(contentListActivity.getResources()
						.getString(R.string.offline_content_first_view_msg),
						noOfDays);
				alertDialog.setMessage(msg);
				alertDialog.setButton(context.getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,int which) {
								dialog.dismiss();

								context.startActivity(offlineintent);
							}
						});
				alertDialog.show();
			} 
			else 
			{
				HashMap<String, String> offlineTimeFrameDetails = dbHandler
						.getOfflineViewingTimeFrame(user_id, contentid);
				dbHandler.close();
				if (offlineTimeFrameDetails.size() > 0) 
				{
					String offlineStartDate = offlineTimeFrameDetails.get("startDate");
					String offlineDaysLimit = offlineTimeFrameDetails. get("offlineDays");
					OfflineUtil offline_content = new OfflineUtil();
					String timeRemaining = offline_content.offlineTimeRemaining(offlineStartDate,offlineDaysLimit);
					// A null remaining time means the offline period has expired, so the content
					// is not opened.
					if (timeRemaining == null) 
					{
						int noOfDays = Integer.parseInt(offlinedays);
						String msg = String
								.format(contentListActivity
										.getResources()
										.getString(R.string.offline_content_view_msg_after_content_expired),
										noOfDays);
						alertDialog.setMessage(msg);
						alertDialog.setButton(context.getResources().getString(R.string.ok),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
						alertDialog.show();
					} 
					else 
					{
						context.startActivity(offlineintent);
					}
				} 
				else 
				{
					context.startActivity(offlineintent);
				}
			}
		}
	}
	
	/**
	 * Loads the next page of 20 items from the portal and rebuilds the list adapter when the page
	 * arrives.
	 */
	private class Asyncloadlist extends AsyncTask<String, String, String> {
		public String baseurl;
		StringBuilder strurl;
		WebAPI webApi = new WebAPI(contentListActivity);
		URL website;
		SAXParserFactory spf;
		SAXParser sp;
		XMLReader xr;

		@Override
		protected String doInBackground(String... params) {
			// Set on the worker thread and cleared in onPostExecute. onPreExecute checks it so the
			// footer is not shown again while a page is loading.
			loadingMore = true;
			// The window advances before the request is made, so a failed request still skips that
			// range. Example: endindex 20 gives startindex 21 and endindex 40.
			Config.startindex = Config.endindex + 1;
			Config.endindex += 20;
			Config.insertvaluesatfirst = false;
			try {

				// Folder pages and content pages use different endpoints and parameter orders.
				// Only the folder request carries folderid and issetaccess.
				if (Config.openfolder == true) {
					// Base URL choice: a hyperlink launch uses Config.hyperlinkurl, a single org
					// uses the only portal entry, and otherwise the portal at the selected org
					// position is used.
					if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
						baseurl = Config.hyperlinkurl
								+ "v5_2/apibridge.asmx/"
								+ "openpaginatedfolderbyuseridandorgidv1?userid=";
					} else if (LoginHandler.arraylistdata.size() == 1) {
						baseurl = LoginHandler.arraylistdata.get(0)
								.getPortalurl()
								+ "v5_2/apibridge.asmx/"
								+ "openpaginatedfolderbyuseridandorgidv1?userid=";
					} else {
						baseurl = LoginHandler.arraylistdata.get(
								OrgListActivity.selected_org_pos).getPortalurl()
								+ "v5_2/apibridge.asmx/"
								+ "openpaginatedfolderbyuseridandorgidv1?userid=";
					}
					strurl = new StringBuilder(baseurl);
					strurl.append(new StringBuilder().append(Config.user_id)
							.append("&folderid=").append(
									Config.loadmore_folderid).append("&orgid=")
							.append(Config.org_id).append("&deviceid=").append(
									Config.device_id).append("&devicename=")
							.append(Config.device_name).append("&deviceos=")
							.append(Config.device_os).append("&appversion=")
							.append(Config.app_version).append("&startindex=")
							.append(Config.startindex).append("&endindex=")
							.append(Config.endindex).append("&issetaccess=")
							.append(Config.issetaccess).toString());
					baseurl = strurl.toString();
					Log.v("baseurl", baseurl);
				} else {
					if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
						baseurl = Config.hyperlinkurl
								+ "v5_2/apibridge.asmx/"
								+ "getpaginatedcontentsbyuseridandorgid?deviceid=";
					} else if (LoginHandler.arraylistdata.size() == 1) {
						baseurl = LoginHandler.arraylistdata.get(0)
								.getPortalurl()
								+ "v5_2/apibridge.asmx/"
								+ "getpaginatedcontentsbyuseridandorgid?deviceid=";
					} else {
						baseurl = LoginHandler.arraylistdata.get(
								OrgListActivity.selected_org_pos).getPortalurl()
								+ "v5_2/apibridge.asmx/"
								+ "getpaginatedcontentsbyuseridandorgid?deviceid=";
					}
					strurl = new StringBuilder(baseurl);
					strurl.append(new StringBuilder().append(Config.device_id)
							.append("&userid=").append(Config.user_id).append(
									"&devicename=").append(Config.device_name)
							.append("&deviceos=").append(Config.device_os)
							.append("&orgid=").append(Config.org_id).append(
									"&appversion=").append(
									Config.app_version).append("&startindex=")
							.append(Config.startindex).append("&endindex=")
							.append(Config.endindex).toString());

					baseurl = strurl.toString();
					Log.v("baseurl", baseurl);
				}
				website = new URL(baseurl);
				spf = SAXParserFactory.newInstance();
				sp = spf.newSAXParser();
				xr = sp.getXMLReader();
				UserContentHandler paginationhandler = new UserContentHandler(
						contentListActivity);
				webApi.setHandler(xr, paginationhandler, website);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Always returns "Executed". Failures are only logged, and onPostExecute still
			// rebuilds the list from whatever data is present.
			return "Executed";
		}

		@SuppressWarnings("unused")
		@Override
		protected void onPostExecute(String result) {
			try {

				// Cleared here so the back key behaves normally once the page has loaded.
				backbuttonFlag=false;
				loadingMore = false;

				try {
					// The first visible row is captured before the adapter is replaced, so the
					// view can scroll back to it. A new adapter would otherwise reset the list to
					// the top.
					int visibleposition = listview.getFirstVisiblePosition();
					contentListAdapter = new ContentListAdapter(
							contentListActivity, UserContentHandler.usercontentlist);
					contentListAdapter.notifyDataSetChanged();
					listview.setAdapter(contentListAdapter);
					listview.setSelectionFromTop(visibleposition, 0);

					// The footer is hidden and removed, and misloadingmore is reset, so scrolling
					// can trigger the next page.
					footerView.setVisibility(View.GONE);
					listview.removeFooterView(footerView);
					misloadingmore = false;

				} catch (Exception ee) {
					ee.printStackTrace();
				}
				refreshList();
			} catch (Exception ee) {
				ee.printStackTrace();
			}

		}

		@Override
		protected void onPreExecute() {
			// The footer is shown only while more items may remain, with endindex within
			// totallist, and no load is in progress.
			if (Config.endindex <= UserContentHandler.totallist.size()) {
				if (loadingMore == false) {
					footerView.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);

			Log.d("Progress Update", "Triggred");
			contentListAdapter.notifyDataSetChanged();
			listview.setAdapter(contentListAdapter);

		}
	}
	
	/**
	 * Adapter over database rows. Both lists start as the same instance, so they stay identical
	 * until a filter assigns a new filteredContentList.
	 */
	public class ContentListDBAdapter extends BaseAdapter implements Filterable, View.OnClickListener {
		ArrayList<LoginDatabaseHandler.contentsFromDB> originalContentList;
		ArrayList<LoginDatabaseHandler.contentsFromDB> filteredContentList;
		private LinearLayout arrowlayoutll;
		private LinearLayout sublayoutll, sublayoutll1;
		private RelativeLayout mainlayoutrl;
		public CheckBox checkBoxSelection;
		SparseBooleanArray mCheckStates;
		private LayoutInflater contentListRowInflater;
		boolean[] checkBoxState;

		public ContentListDBAdapter(Context context,
				ArrayList<LoginDatabaseHandler.contentsFromDB> contentList) {
			this.originalContentList = contentList;
			this.filteredContentList = contentList;
			contentListRowInflater = LayoutInflater.from(context);
			// Check states are sized from the list at construction. contentList must be non-null
			// here, even though getCount accepts a null filtered list.
			mCheckStates = new SparseBooleanArray(contentList.size());
			ctxt = context;
			// One slot per row at construction time. Rows added to the list later have no slot in
			// this array.
			checkBoxState = new boolean[contentList.size()];
		}

		@Override
		public int getCount() {
			// A null list reports zero rows rather than throwing.
			return filteredContentList == null ? 0 : filteredContentList.size();
		}

		@Override
		public Object getItem(int position) {
			return filteredContentList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so callers cannot tell rows apart by id.
			return 0;
		}

		public void removeSelection() {
			// A fresh, empty array replaces the old one rather than clearing it in place. Anyone
			// still holding the old array keeps the earlier states.
			mCheckStates = new SparseBooleanArray();
			notifyDataSetChanged();
		}

	}
	
}
