package com.vmware;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vmware.adapters.ContentListAdapter;
import com.vmware.adapters.OfflineContentListAdapter;
import com.vmware.adapters.TitleNavigationAdapter;
import com.vmware.databases.LoginDatabaseHandler;
import com.vmware.handlers.UserContentHandler;
import com.vmware.model.SpinnerNavItem;
import com.vmware.offline.OfflineOrgListParameter;
import com.vmware.offline.OfflineUtil;
import com.vmware.utils.CommonData;
import com.vmware.utils.Config;
import com.vmware.utils.NetworkConnectionReceiver;
import com.vmware.utils.WebAPI;
import com.vmware.utils.WebApiInterface;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class ContentListActivity extends Activity implements
		ActionBar.OnNavigationListener {

	protected static final String TAG = "ContentListActivity.java";
	WebAPI webapi;
	private ActionBar actionBar;
	public static Activity contentListActivity = null;
	/**
	 * Filled from the local database.
	 */
	private ArrayList<LoginDatabaseHandler.CategoriesFromDB> categoriesList;
	public static LoginDatabaseHandler.contentsFromDB contentListfromDb;
	public static boolean flagvalue;
	// Title navigation Spinner data
	private ArrayList<SpinnerNavItem> navSpinner;
	public static ContentListDBAdapter contentListdbAdapter;
	public static ContentListAdapter contentListAdapter;
	public static OfflineContentListAdapter offlineContentListdbAdapter;
	// Navigation adapter
	private TitleNavigationAdapter adapter;
	public int getListView;
	public static boolean mIscontentexpire = false;
	public static ArrayList<LoginDatabaseHandler.contentsFromDB> contentList;
	private ArrayList<LoginDatabaseHandler.contentsFromDB> tempcontentList;
	ArrayList<LoginDatabaseHandler.contentsFromDB> filteredContentList;
	public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> offlineDatalist;
	public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> offlineCategoryList;
	public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> tempofflineDatalist;
	public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> tempofflineCategoryList;
	public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> offlineDatalistforcontentremovel;

	public static ArrayList<LoginDatabaseHandler.contentsFromDB> commondata_obj_list;
	Bundle bundle;
	public static TextView homebutton;
	public static ListView listview;
	StringBuilder strurl;
	ImageView swf, img, html, word, pdf, ppt, xl, articulate;
	ImageView settings, files_delete;
	static LoginDatabaseHandler loginDBHandler;
	public static InputMethodManager imm;
	public static SwipeRefreshLayout swipeView;
	private View v;
	public static SharedPreferences refreshSettingPref;
	public static SharedPreferences.Editor refreshSettingEditor;

	ImageView media, ebook;
	CommonData[] data;
	static Context ctxt;
	Context context;

	MenuItem filesdownload_arrow, item_Off_Online_status;

	public static AlertDialog builderSettingsAlert;

	public Date todaysDate;
	public Date expirationDate;
	public String todaysDateInString = null;
	public String contentValidity;

	public static SharedPreferences setting, orgOfflineStatuspref;
	public static SharedPreferences.Editor settingEditor,
			orgOfflineEditorStatuspref;
	SharedPreferences.Editor editor;
	public static int currentFirstVisibleItem, currentVisibleItemCount;
	private int mCurrentScrollState;
	private AbsListView.OnScrollListener mOnScrollListener;
	public static int width, height;
	public ImageView alphabeticalSort, typeSort, downloaded, versionIcon,
			datetimeSort, categorySort, deleteItem, searchBtn;
	public static ImageView offlineSort, contentlistbackbtn;

	View loadMoreView;
	public static int reqcount = 1;
	public static View footerView;
	SharedPreferences pref;

	/**
	 * Always null; toggleBtn holds the live toggle.
	 */
	static final CompoundButton tglBtn = null;
	String userid_downloaded, orgid_downloaded, dockey_downloaded,
			offlinecategorylistfileName, offlinecategorylistnewVersion,
			offlinedatalistfileName, offlinedatalistnewVersion;

	public static int temp_variable = 0;
	public static int postionn = 0;

	static String adapterflagfalsenewversionn, adapterflagfalsefileNamee,
			adapterflagtruefilename, adapterflagtruenewversion,
			isupdateavailable, contentlistdockey, usercontentlistdockey;
	static String fileName, streamingtype, accessstatus_updated;

	String offlineaccess = "false";
	String DocKey1, DocKey2, DocKeycontentlist;
	String doc_type, file_validity, files_download_arrow, filesize,
			flashString, folder_id, publishedDate, streamingString;
	public String fromActivity;
	public int orgsNumber;
	public int toggleState;
	public boolean[] checkBoxState;
	WebAPI.Downloader downloader;
	ActionMode.Callback mCallback;
	ActionMode mMode;

	public static CompoundButton toggleBtn;
	protected static boolean toggleFlag;
	public static boolean flagValue = true;
	// for offline
	public static int stateOfflinePosition;
	static String offline_file_size;
	public static boolean expireFlag = false;
	public static boolean searchVisible = false;
	public static boolean sortTypeAsc = false;
	public static boolean dateSortAsc = false;
	public static boolean refreshFlag = false;
	public static boolean pulltoRefresh = false;

	public static LinearLayout actionBarLL, actionBarLL2;
	public static RelativeLayout actionBarRL, actionbar_row,
			actionBar_delete_RL, rl_breadcrumb;
	public static ProgressDialog removeProgress;
	public static SearchView searchView;
	public static Animation pushDownIn, pushDownOut;

	public static TextView tv;
	public static String filetype;

	public static boolean adapterFlag = false;
	public static boolean offlineAdapterflag = false;

	public static String curr_orgName = null;

	public static SparseBooleanArray selected;

	public static String baseurl;

	/**
	 * Paging window for list requests: items start_index to end_index, moved on by offset (1 to
	 * 10, then 11 to 20).
	 */
	public static int start_index = 1;
	public static int end_index = 10;
	public static int offset = 10;
	public static String FolderName = "";
	public static String Issetaccess = null;
	public static String tempfoldername = "";
	public static HashMap<String, String> hm_folderdata = new HashMap<>();
	public static ArrayList<String> folderid = new ArrayList<>();
	public static boolean backbuttonFlag = false;
	public static boolean backactivityFlag = false;
	public static String fromURLOffline = "online";

	public WebApiInterface callback = null;
	public boolean isConnected = false;
	public ArrayList<String> download_selectops = new ArrayList<>();
	boolean enabled = false;
	boolean expiresFlag = false;
	String userId = null;
	String orgId = null;
	String updateOfflineOnUserId = null;
	String updateOfflineOnOrgId = null;
	public int offlineDialogShow = 0;
	Bitmap org_bitmap = null;
	ArrayList<OfflineOrgListParameter> tempofflineorgparam = new ArrayList<>();
	public final Handler handler = new Handler();
	int start = 1;
	int limit = 10;
	boolean loadingMore = false;
	public boolean misloadingmore = false;
	DocumentListViewHolder viewHolder = null;
	public ArrayList<CommonData> _lstSelectedItems = new ArrayList<>();
	public boolean disablePullToRefresh = false;

	@SuppressLint("NewApi")
	class DocumentListViewHolder {
		TextView tvDocumentDescription;
		TextView tvDocumentTitle;
		TextView tvsubitemcount;
		ImageView ivDocumentdoctypeIcon;
		ImageView ivfilesDownload;
		ImageView ivfilesdownloaded;
		CheckBox checkboxselection;
		ImageView ivarrowlauncher;
	}

	static double offline_download_filesize = 0.0;
	public static LoginDatabaseHandler.contentsFromDB contentsFromDb = null;

	public static boolean sortingFlag = false;
	static String DocKey;
	static Intent offlineintent = null;
	static OfflineUtil offlineutil = new OfflineUtil();
	static String LoginHandlerarraylistdataOrgListActivityselected_org_pos;

	public static boolean hasCheckedItems = false;

	/**
	 * Network receiver registered in onResume for the NetworkConnectionReceiver action.
	 */
	private final BroadcastReceiver mybroadcast = new NetworkConnectionReceiver();

	// Breadcrumb adapter: tapping a folder name reopens that folder level
	private BaseAdapter mAdapter = new BaseAdapter() {
		// One breadcrumb entry per folder level kept in Config.dataObjects.
		@Override
		public int getCount() {
			return Config.dataObjects.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0L;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final WebAPI webApi = new WebAPI(ContentListActivity.this.context);
			// Each row is inflated anew with no parent and is never recycled from convertView.
			View retval = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.viewitem, null);
			TextView view = (TextView) retval.findViewById(R.id.tv_rightarrow);
			TextView title = (TextView) retval.findViewById(R.id.title_bc);
			title.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
			title.setText(Config.dataObjects.get(position));
			title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// While backbuttonFlag is set, a tap only shows the loading toast, so a second
					// folder load cannot start on top of one still running.
					if (!backbuttonFlag) {
						Config.multipleDownload = false;
						((ContentListActivity) contentListActivity)
								.multipleCheckboxtoRemove();
						RemoveFooterView();
						String folderID = null;
						Config.getProgressDialog(contentListActivity);
						// Look up the folder id for the tapped folder name
						for (Map.Entry<String, String> entry : hm_folderdata
								.entrySet()) {
							if (Config.dataObjects.get(position).equals(
									entry.getValue())) {
								folderID = entry.getKey();
								Log.v("folderID", folderID);
								break;
							}
						}
						SharedPreferences.Editor editor = contentListActivity
								.getSharedPreferences("CRPrefs",
										Context.MODE_PRIVATE).edit();
						editor.putString("parentfolderid", folderID);
						editor.commit();
						if (Config.tempobjects != null) {
							Config.tempobjects.clear();
						}
						// Keep the breadcrumb up to and including the tapped folder
						int do_size = Config.dataObjects.size();
						// Keeps the breadcrumb from the root up to the first name that matches the
						// tapped one, ignoring case. The match is found by index position at the
						// latest, so the break always fires before j reaches do_size. For example,
						// with [A, B, C, D] and C tapped, the trail becomes [A, B, C]. If two
						// levels share a name, the trail is cut at the earlier one.
						for (int j = 0; j <= do_size; j++) {
							Config.tempobjects.add(Config.dataObjects.get(j));
							tempfoldername = Config.dataObjects.get(j);
							if (tempfoldername.equalsIgnoreCase(Config.dataObjects
									.get(position))) {
								break;
							}
						}
						Config.dataObjects.clear();
						// A fresh list is built from tempobjects, so later clearing of tempobjects
						// does not empty the breadcrumb.
						Config.dataObjects = new ArrayList<>(Config.tempobjects);
						UserContentHandler.usercontentlist.clear();
						UserContentHandler.tempusercontentlist.clear();
						UserContentHandler.userExpiredContentlist.clear();
						// Cached contents and categories are wiped first so rows of the folder
						// being left don't mix with the one being opened.
						loginDBHandler.open();
						loginDBHandler.deleteAllFromContentTable();
						loginDBHandler.deleteAllCategoryTable();
						loginDBHandler.close();
						// Paging restarts at the first page (1 to 20) for the newly opened folder.
						Config.startindex = 1;
						Config.endindex = 20;
						listview.addFooterView(footerView);
						footerView.setVisibility(View.VISIBLE);
						Config.loadmore_folderid = folderID;
						webApi.openFolder(Config.user_id, folderID,
								Config.org_id, Config.device_id,
								Config.device_name, Config.device_os,
								Config.app_version, Config.startindex,
								Config.endindex, Config.issetaccess);
						return;
					}
					Toast.makeText(ContentListActivity.this,
							ContentListActivity.this.getResources().getString(
									R.string.loadingcontent),
							Toast.LENGTH_SHORT).show();
				}
			});
			return retval;
		}
	};

	// Broadcast receiver for switching between offline and online mode
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reacts only when the current connectivity differs from the recorded isConnected.
			// Repeated broadcasts for the same state are ignored, and each real change flips the
			// flag once.
			if (intent.getAction().equals(
					NetworkConnectionReceiver.BROADCAST_NETWORK_CHANGE)
					&& Config.networkConnectionCheck(ContentListActivity.this) == !isConnected) {
				isConnected = !isConnected;
				if (isConnected) {
					Config.networkSignal = true;
				} else {
					Config.networkSignal = false;
				}
				Log.d("Broad", "Receive");
				// Reset before the sync call, so a true value afterwards means this sync queued
				// local changes to post.
				Config.localtoPost = false;
				callApisToSyncOnline();
				// With local changes pending, the refresh waits 10000 ms (10 seconds) so the posts
				// can finish before the list reloads. Otherwise it refreshes at once.
				if (Config.localtoPost) {
					// Give the pending local changes time to post before refreshing
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							Config.pullToRefreshloadingFlag = true;
							enabled = false;
							pulltoRefresh = true;
							expireFlag = false;
							Config.backPressFlag = false;
							Config.hyperlinkTrustflag = false;
							Config.refreshMethod();
						}
					}, 10000L);
				} else {
					Config.pullToRefreshloadingFlag = true;
					enabled = false;
					pulltoRefresh = true;
					expireFlag = false;
					Config.backPressFlag = false;
					Config.hyperlinkTrustflag = false;
					Config.refreshMethod();
				}
			}
		}
	};

	@Override
	public void onBackPressed() {

		if (backbuttonFlag) {
			Toast.makeText(ContentListActivity.this,
					getResources().getString(R.string.loadingcontent),
					Toast.LENGTH_SHORT).show();
		} else {
			String parsedfoldername = null;

			// A folder reached from a mail link goes back through the link's folder id. Otherwise
			// the stored "parentfolderid" decides the target.
			if ((Config.hyperlinkfolderid != null
					&& Config.hyperlinkfolderid.length() != 0 && Config.mailLinkFolderback == true)) {

				parsedfoldername = Config.hyperlinkfolderid;
				Log.d("CL OBP", "Triggred");
			} else {
				parsedfoldername = contentListActivity.getApplicationContext()
						.getSharedPreferences("CRPrefs", Context.MODE_PRIVATE)
						.getString("parentfolderid", null);
			}

			expireFlag = false;

			// A known parent folder means going up one level. Without one, the user leaves for the
			// organisation list.
			if (parsedfoldername != null) {
				Log.d("CL OBP", "Triggred if");
				loginDBHandler = new LoginDatabaseHandler(this);
				loginDBHandler.open();
				loginDBHandler.deleteCheckBoxState();
				loginDBHandler.close();
				folderbackImplement(contentListActivity);
			} else {
				Log.d("CL OBP", "Triggred else");

				loginDBHandler = new LoginDatabaseHandler(this);
				loginDBHandler.open();
				loginDBHandler.deleteCheckBoxState();
				// Leaving the content list resets the work-offline flag and the selected
				// organisation to the first one.
				loginDBHandler.insertWorkOfflineFlagState("0", "0");
				loginDBHandler.close();
				OrgListActivity.selected_org_pos = 0;
				Intent intent = new Intent(ContentListActivity.this,
						OrgListActivity.class);

				// When offline, the org list is told where it came from. When online, any list
				// loading is cancelled instead.
				if (!Config.networkConnectionCheck(contentListActivity)) {
					intent.putExtra("from", "OrgListActivity");

				} else {
					new Asyncloadlist().cancel(true);
				}

				// CLEAR_TOP together with finish() keeps this activity from staying on the back
				// stack under the org list.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		}
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onResume() {
		super.onResume();
		// Both receivers are registered on every resume.
		registerReceiver(broadcastReceiver,
				new IntentFilter(NetworkConnectionReceiver.BROADCAST_NETWORK_CHANGE));
		IntentFilter itfilter = new IntentFilter();
		itfilter.addAction("com.contentraven.utils.NetworkConnectionReceiver");

		registerReceiver(mybroadcast, itfilter);
		if (!listview.isEnabled()) {
			listview.setEnabled(true);
		}
		// Same flip rule as the network broadcast: only a change since the last check triggers a
		// sync and refresh. Here the refresh runs at once with pulltoRefresh false.
		if ((Config.networkConnectionCheck(this)) == (!isConnected)) {
			// Network state changed since the last check
			isConnected = !isConnected;
			Log.d("OnResume", "on Resume");

			callApisToSyncOnline();
			pulltoRefresh = false;
			expireFlag = false;
			Config.backPressFlag = false;
			Config.hyperlinkTrustflag = false;
			Config.refreshMethod();
		}
	}


}
