/*
 * Shows one organisation's content as a scrollable list, switching between server data held in
 * UserContentHandler's static lists and rows saved for offline use in the local database. The
 * "OffLineOrgFlage" value in the OffLineOrgFlage preferences, together with the live connectivity
 * check, decides at nearly every step which list, adapter and database query is used. Folder
 * navigation keeps the current folder id under "parentfolderid" in the CRPrefs preferences and the
 * breadcrumb names in Config.dataObjects, while scrolling pages in twenty more rows at a time
 * through Asyncloadlist. Checkbox selections are stored in a database table that drives a
 * contextual action mode for bulk download or delete, and deletions or web calls made while
 * offline are replayed by callApisToSyncOnline when the network returns. Most fields are static
 * and read by adapters and other screens, so onCreate must set contentListActivity, the
 * preferences and listview before the static helpers run.
 */
package com.vmware;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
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
import com.vmware.databases.LoginDatabaseHandler.contentsFromDB;
import com.vmware.databases.LoginDatabaseHandler.offlineContentsFromDB;
import com.vmware.handlers.LoginHandler;
import com.vmware.handlers.MultipleViewContentHandler;
import com.vmware.handlers.UserContentHandler;
import com.vmware.model.SpinnerNavItem;
import com.vmware.offline.OfflineOrgListParameter;
import com.vmware.offline.OfflineUtil;
import com.vmware.utils.CommonData;
import com.vmware.utils.Config;
import com.vmware.utils.NetworkConnectionReceiver;
import com.vmware.utils.Utils;
import com.vmware.utils.WebAPI;
import com.vmware.utils.WebApiInterface;
import com.vmware.utils.WebApiListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Implements list navigation for the action bar. Menu actions switch between online and offline
 * content, and checkbox selections drive a contextual action mode for downloading or removing
 * several items.
 * Lists online or offline content for the current org and handles delete, sort and search. Most
 * state is static and is read and written by other classes.
 */
@SuppressLint("NewApi")
@SuppressWarnings( { "deprecation" })
public class ContentListActivity extends Activity implements
		ActionBar.OnNavigationListener {

	protected static final String TAG = "ContentListActivity.java";
	// Created in onCreate; the folder, refresh and view code in this class mostly builds its own
	// WebAPI instances instead of using this one.
	WebAPI webapi;
	// Action Bar
	private ActionBar actionBar;
	/**
	 * This is the Context for the dialogs and database handlers in this class. It is read through
	 * a static field rather than this.
	 * The folder methods read SharedPreferences through this reference, so it must be set before
	 * they run.
	 */
	public static Activity contentListActivity;
	private ArrayList<LoginDatabaseHandler.CategoriesFromDB> categoriesList;
	public static LoginDatabaseHandler.contentsFromDB contentListfromDb;
	public static boolean flagvalue;
	// Title navigation Spinner data
	private ArrayList<SpinnerNavItem> navSpinner;
	// Adapter over contentList, the rows read back from the database by the type filter, the
	// offline sort and search; sortedType, downloadSorttype, offlineSort and searchType each bind
	// a new instance here.
	public static ContentListDBAdapter contentListdbAdapter;
	// Adapter over UserContentHandler's server lists, either usercontentlist or
	// userExpiredContentlist after the expiry sort; most code replaces it with a new instance
	// rather than refilling it, so callers read this field again instead of keeping a reference.
	public static ContentListAdapter contentListAdapter;
	// Adapter used whenever there is no network or the org is marked Offline; it wraps
	// offlineDatalist, or offlineCategoryList after an offline type filter.
	public static OfflineContentListAdapter offlineContentListdbAdapter;
	// Navigation adapter
	// Spinner Nav Item
	private TitleNavigationAdapter adapter;
	public int getListView;
	// Set to true by viewContent when the opened item comes from the expired list.
	public static boolean mIscontentexpire = false;
	// Rows of the database-backed list. ContentListDBAdapter's filter clears and refills this same
	// list with its matches, so at any moment it may hold a filtered subset rather than every row.
	public static ArrayList<LoginDatabaseHandler.contentsFromDB> contentList;
	// Full copy of contentList made by sortedType and offlineSort, so searchType can put every row
	// back into contentList before applying a new query.
	private ArrayList<LoginDatabaseHandler.contentsFromDB> tempcontentList;
	ArrayList<LoginDatabaseHandler.contentsFromDB> filteredContentList;
	// Offline rows for the current user and org, loaded from the database. tempofflineDatalist is
	// a second load of the same rows that search uses to restore this list after filtering has
	// narrowed it.
	public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> offlineDatalist;
	// Data of the offline category from DB
	public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> offlineCategoryList;
	public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> tempofflineDatalist;
	// Copy of offlineCategoryList made by sortedType, used by search to restore the type-filtered
	// offline list before each query.
	public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> tempofflineCategoryList;
	// Filled by deleteItemByContentID with the offline rows whose content ids it then deletes.
	public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> offlineDatalistforcontentremovel;

	public static ArrayList<LoginDatabaseHandler.contentsFromDB> commondata_obj_list;
	Bundle bundle;
	public static TextView homebutton;
	// Shared by static helpers such as ListarrowClick, RemoveFooterView and stopSwipe; onCreate
	// assigns it, so those helpers rely on an activity instance having been created.
	public static ListView listview;
	StringBuilder strurl;
	ImageView swf;
	ImageView img;
	ImageView html;
	ImageView word;
	ImageView pdf;
	ImageView ppt;
	ImageView xl;
	ImageView articulate;
	ImageView settings, files_delete;
	// Static handler that many methods reassign; most open and close it around their own calls,
	// while a few open whichever instance was assigned last.
	static LoginDatabaseHandler loginDBHandler;
	public static InputMethodManager imm;
	// Pull-to-refresh container; onScroll enables it only while the first row is at the top, and
	// stopSwipe re-enables it after a refresh.
	public static SwipeRefreshLayout swipeView;
	private View v;
	// RefreshFlag preferences. A RefreshFlagValue of "Refresh" makes onCreate run one automatic
	// refresh, after which the value is set back to "norefresh".
	public static SharedPreferences refreshSettingPref;
	public static SharedPreferences.Editor refreshSettingEditor;

	ImageView media, ebook;
	CommonData[] data;
	// Context handed to the most recently built ContentListDBAdapter; that adapter's checkbox
	// listener casts it to ContentListActivity, so it must be an instance of this activity.
	static Context ctxt;
	Context context;

	MenuItem filesdownload_arrow;
	MenuItem item_Off_Online_status;

	public static AlertDialog builderSettingsAlert;

	public Date todaysDate;
	public Date expirationDate;
	public String todaysDateInString = null;
	public String contentValidity;

	// Pref
	public static SharedPreferences setting;
	// OffLineOrgFlage preferences. The key of the same name holds "Online", "Offline" or, as
	// callApisToSyncOnline also accepts, "OnlineCmt", and reads default to "none"; this stored
	// value, not only connectivity, selects the online or offline path.
	public static SharedPreferences orgOfflineStatuspref;
	public static SharedPreferences.Editor settingEditor;
	public static SharedPreferences.Editor orgOfflineEditorStatuspref;
	SharedPreferences.Editor editor;
	public static int currentFirstVisibleItem, currentVisibleItemCount;
	// Last state passed to onScrollStateChanged. onScroll starts a page load only while this is
	// not SCROLL_STATE_IDLE, so onScroll calls caused by layout alone do not load more rows.
	private int mCurrentScrollState;
	// Optional extra listener; scroll state changes are forwarded to it when it is set.
	private AbsListView.OnScrollListener mOnScrollListener;
	// Screen size captured in onCreate; setWaterMarkBitMap uses it as the limit for downloaded
	// watermark images.
	public static int width;
	public static int height;
	public ImageView alphabeticalSort, typeSort, downloaded, versionIcon,
			datetimeSort, categorySort, deleteItem, searchBtn;
	public static ImageView offlineSort, contentlistbackbtn;

	View loadMoreView;
	public static int reqcount = 1;
	// Footer shown while a page loads. onCreate first binds it to R.id.mfooterview and later
	// replaces it with an inflated footerprogress layout, which is the view added to and removed
	// from listview.
	public static View footerView;
	SharedPreferences pref;

	// Declared final and null, so each setChecked call guarded by a null test is skipped, and
	// offlineVersionUpdate and WebAPI.togglebtn receive null when given this field.
	static final CompoundButton tglBtn = null;
	String userid_downloaded, orgid_downloaded, dockey_downloaded,
			offlinecategorylistfileName, offlinecategorylistnewVersion,
			offlinedatalistfileName, offlinedatalistnewVersion;

	public static int temp_variable = 0;
	// Index whose item type MultiplecontentRemoveSelected reads before each delete; it starts at
	// 0.
	public static int postionn = 0;

	static String adapterflagfalsenewversionn, adapterflagfalsefileNamee,
			adapterflagtruefilename, adapterflagtruenewversion,
			isupdateavailable, contentlistdockey, usercontentlistdockey;
	static String fileName;
	static String streamingtype;
	static String accessstatus_updated;

	// Set from the org's stored state before alphabeticalSort, which takes its online branch only
	// when this is "false"; the offline menu action overwrites it with the database's offline
	// access value.
	String offlineaccess = "false";
	String DocKey1, DocKey2, DocKeycontentlist;
	String doc_type;
	String file_validity;
	String files_download_arrow;
	String filesize;
	String flashString;
	String folder_id;
	String publishedDate;
	String streamingString;
	public String fromActivity;
	public int orgsNumber;
	public int toggleState;
	// Created with the length of contentList in onCreate, which is zero there because contentList
	// has just been replaced by an empty list.
	public boolean[] checkBoxState;
	WebAPI.Downloader downloader;
	// Callbacks for the multi-select action mode, built by getActionMode; onListItemCheckSelect
	// passes them to startActionMode, so getActionMode must have run before any checkbox is
	// tapped.
	ActionMode.Callback mCallback;
	// The running action mode, or null when none is shown; onListItemCheckSelect tests it so at
	// most one mode is started.
	ActionMode mMode;

	public static CompoundButton toggleBtn;
	protected static boolean toggleFlag;
	public static boolean flagValue = true;
	// for offline
	public static int stateOfflinePosition;
	static String offline_file_size;
	// True while the expired-content list from datetimeSort is shown; search, delete and view code
	// then read UserContentHandler.userExpiredContentlist instead of usercontentlist.
	public static boolean expireFlag = false;
	public static boolean searchVisible = false;
	// Direction of the next name sort: false sorts A to Z and then becomes true, true sorts Z to A
	// and then becomes false, so each tap reverses the order.
	public static boolean sortTypeAsc = false;
	// Once true, datetimeSort skips sorting, so the expired list keeps the order produced by the
	// first date sort.
	public static boolean dateSortAsc = false;
	// While true, tapping a document shows the refreshing message instead of opening it.
	public static boolean refreshFlag = false;
	public static boolean pulltoRefresh = false;

	public static LinearLayout actionBarLL, actionBarLL2;
	public static RelativeLayout actionBarRL, actionbar_row,
			actionBar_delete_RL, rl_breadcrumb;
	public static ProgressDialog removeProgress;
	// Header
	public static SearchView searchView;
	public static Animation pushDownIn, pushDownOut;

	public static TextView tv;
	public static String filetype;

	// Set to true by ContentListDBAdapter.getView whenever its rows are drawn; while true,
	// viewing, deleting and folder opening read contentList instead of
	// UserContentHandler.usercontentlist.
	public static boolean adapterFlag = false;
	// Chooses the offline list used by search and offline viewing: true means offlineCategoryList,
	// the type-filtered rows; false means offlineDatalist, every offline row.
	public static boolean offlineAdapterflag = false;

	// Org name from the "orgName" intent extra; the multi-org database lookups of user and org ids
	// use it.
	public static String curr_orgName = null;

	public static SparseBooleanArray selected;

	public static String baseurl;

	public static int start_index = 1;
	public static int end_index = 10;
	public static int offset = 10;
	public static String FolderName = "";
	public static String Issetaccess = null;
	public static String tempfoldername = "";
	// Maps each opened folder id to its name, plus one "Issetaccess" entry. The breadcrumb click
	// searches it by value to recover an id from a tapped name, so two folders sharing a name
	// resolve to whichever entry the HashMap iterates first.
	public static HashMap<String, String> hm_folderdata = new HashMap<>();
	public static ArrayList<String> folderid = new ArrayList<>();
	// While true, breadcrumb taps, Home, Back and pull-to-refresh only show the loading toast;
	// Asyncloadlist.onPostExecute sets it back to false.
	public static boolean backbuttonFlag = false;
	public static boolean backactivityFlag = false;
	// Set to "offline" by onCreate when the org is marked Offline and was opened from a URL.
	public static String fromURLOffline = "online";

	public WebApiInterface callback = null;
	// Connectivity seen at the last check. onResume and broadcastReceiver act only when the
	// current check differs from it, and then flip it.
	public boolean isConnected = false;
	public ArrayList<String> download_selectops = new ArrayList<>();
	// boolean
	boolean enabled = false;
	// Set by the expiry menu action; from then on the action mode's download button shows the
	// not-for-download dialog instead of downloading.
	boolean expiresFlag = false;
	String userId = null;
	String orgId = null;
	String updateOfflineOnUserId = null;
	String updateOfflineOnOrgId = null;
	// Read from the "offlineDialog" extra when login opened this screen; a value of 1 shows the
	// offline notice dialog in onCreate.
	public int offlineDialogShow = 0;
	Bitmap org_bitmap = null;
	ArrayList<OfflineOrgListParameter> tempofflineorgparam = new ArrayList<>();
	public final Handler handler = new Handler();
	int start = 1;
	int limit = 10;
	// Guards paging: Asyncloadlist sets it before and during its request and clears it in
	// onPostExecute, so onScroll does not start a second load meanwhile.
	boolean loadingMore = false;
	// Latest page-loading task; onBackPressed cancels it when leaving for the org list while
	// online.
	private Asyncloadlist loadListTask;
	public boolean misloadingmore = false;
	DocumentListViewHolder viewHolder = null;
	public ArrayList<CommonData> _lstSelectedItems = new ArrayList<>();
	public boolean disablePullToRefresh = false;

	////////////////////////////ViewHolder Class////////////////////////////////////////////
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

	// Size of the item about to be saved offline, parsed from its size text with the locale
	// NumberFormat; it is compared with free storage in megabytes, and a value of 25 or more
	// selects the large-file message.
	static double offline_download_filesize = 0.0;
	// Row being saved offline, set just before webapi.viewContent starts its download.
	public static LoginDatabaseHandler.contentsFromDB contentsFromDb = null;

	public static boolean sortingFlag = false;
	static String DocKey;
	// Static so the first-view dialog's OK listener, which runs after oldofflineViewContent has
	// returned, can still start the viewer that call chose.
	static Intent offlineintent = null;
	static OfflineUtil offlineutil = new OfflineUtil();
	static String LoginHandlerarraylistdataOrgListActivityselected_org_pos;

	// True while the checkbox table holds at least one selection; onListItemCheckSelect recomputes
	// it.
	public static boolean hasCheckedItems = false;

	/**
	 * Network receiver registered in onResume for the NetworkConnectionReceiver action.
	 */
	// handle network update
	private final BroadcastReceiver mybroadcast = new NetworkConnectionReceiver();

	// Breadcrumb adapter: tapping a folder name reopens that folder level
	private BaseAdapter mAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			// One breadcrumb entry per folder name in Config.dataObjects, root first;
			// folderImplement appends names and folderbackImplement removes the last one.
			return Config.dataObjects.size();
		}

		@Override
		public Object getItem(int position) {
			// Rows are built straight from Config.dataObjects by position, so getItem and
			// getItemId return placeholders.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0L;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final WebAPI webApi = new WebAPI(ContentListActivity.this);
			// A fresh row is inflated on each call; convertView is not reused.
			View retval = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.viewitem, null);
			TextView view = (TextView) retval.findViewById(R.id.tv_rightarrow);
			TextView title = (TextView) retval.findViewById(R.id.title_bc);
			title.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
			title.setText(Config.dataObjects.get(position));
			title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// While a load is running the tap only shows the loading toast.
					if (!backbuttonFlag) {
						// Clearing multipleDownload first makes multipleCheckboxtoRemove delete
						// the stored checkbox rows too, so no selection carries into the folder
						// being opened.
						Config.multipleDownload = false;
						((ContentListActivity) contentListActivity)
								.multipleCheckboxtoRemove();
						RemoveFooterView();
						String folderID = null;
						Config.getProgressDialog(contentListActivity);
						// Look up the folder id for the tapped folder name
						for (Map.Entry<String, String> entry : hm_folderdata
								.entrySet()) {
							// Reverse lookup of the folder id from the tapped name; if no entry
							// matches, folderID stays null and that null is stored and sent to
							// openFolder.
							if (Config.dataObjects.get(position).equals(
									entry.getValue())) {
								folderID = entry.getKey();
								Log.v("folderID", folderID);
								break;
							}
						}
						// parentfolderid now names the folder being opened; folderbackImplement
						// later reads it to find where Back leads.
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
						// Rebuilds the breadcrumb from the root up to the first entry whose name
						// equals the tapped one, ignoring case. Example: Sales, Q1, Draft with Q1
						// tapped copies Sales and Q1, then breaks, dropping Draft.
						for (int j = 0; j <= do_size; j++) {
							Config.tempobjects.add(Config.dataObjects.get(j));
							tempfoldername = Config.dataObjects.get(j);
							if (tempfoldername.equalsIgnoreCase(Config.dataObjects
									.get(position))) {
								break;
							}
						}
						// The trimmed copy replaces the breadcrumb list, so later folder opens
						// append after the tapped folder.
						Config.dataObjects.clear();
						Config.dataObjects = new ArrayList<>(Config.tempobjects);
						// Lists are emptied so the openFolder response fills them from the first
						// item.
						UserContentHandler.usercontentlist.clear();
						UserContentHandler.tempusercontentlist.clear();
						UserContentHandler.userExpiredContentlist.clear();
						// Cached content and category rows are wiped so the sorted and filtered
						// views cannot show the previous folder's rows.
						loginDBHandler.open();
						loginDBHandler.deleteAllFromContentTable();
						loginDBHandler.deleteAllCategoryTable();
						loginDBHandler.close();
						// Paging restarts at items 1 to 20; Asyncloadlist advances the window from
						// these values.
						Config.startindex = 1;
						Config.endindex = 20;
						// The footer is attached and made visible as the loading indicator for the
						// folder request.
						listview.addFooterView(footerView);
						footerView.setVisibility(View.VISIBLE);
						// Later page loads in Asyncloadlist request further pages of this folder.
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
			// Acts only on the network-change broadcast and only when the connectivity check
			// disagrees with isConnected. Example: isConnected false with the network now up gives
			// true == true, so the stored state flips to connected.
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
				// localtoPost is cleared first; callApisToSyncOnline sets it when it sends
				// deletions made while offline.
				Config.localtoPost = false;
				callApisToSyncOnline();
				// When offline deletions were just sent, the refresh runs ten seconds later;
				// otherwise it runs at once with the same flags.
				if (Config.localtoPost) {
					// Give the pending local changes time to post before refreshing
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// Pull-to-refresh mode on, expiry view, back-press and hyperlink
							// handling off, then Config.refreshMethod reloads the list.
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

		// While a load is running Back only shows the loading toast.
		if (backbuttonFlag) {
			Toast.makeText(ContentListActivity.this,
					getResources().getString(R.string.loadingcontent),
					Toast.LENGTH_SHORT).show();
		} else {
			String parsedfoldername = null;

			// A folder id carried by a mail link wins over the stored folder while
			// mailLinkFolderback is set; folderbackImplement clears that flag after using it.
			if ((Config.hyperlinkfolderid != null
					&& Config.hyperlinkfolderid.length() != 0 && Config.mailLinkFolderback == true)) {

				parsedfoldername = Config.hyperlinkfolderid;
				Log.d("CL OBP", "Triggred");
			} else {
				// Otherwise the current folder stored in CRPrefs decides; null means the root list
				// is showing.
				parsedfoldername = contentListActivity.getApplicationContext()
						.getSharedPreferences("CRPrefs", Context.MODE_PRIVATE)
						.getString("parentfolderid", null);
			}

			expireFlag = false;

			// Inside a folder, Back moves one level up through folderbackImplement after clearing
			// stored checkbox selections.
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
				// At the root, Back leaves for the org list: selections are cleared, the
				// work-offline state is reset to 0 and 0, and the selected org position returns to
				// 0.
				loginDBHandler.insertWorkOfflineFlagState("0", "0");
				loginDBHandler.close();
				OrgListActivity.selected_org_pos = 0;
				Intent intent = new Intent(ContentListActivity.this,
						OrgListActivity.class);

				// Offline, the org list receives "from" set to OrgListActivity; online, any page
				// load still running is cancelled instead.
				if (!Config.networkConnectionCheck(contentListActivity)) {
					intent.putExtra("from", "OrgListActivity");

				} else {
					if (loadListTask != null) {
						loadListTask.cancel(true);
					}
				}

				// CLEAR_TOP together with finish leaves a single org list activity on the back
				// stack.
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
		// Both receivers registered here are unregistered in onPause, so each resume and pause
		// pair keeps one registration.
		registerReceiver(broadcastReceiver,
				new IntentFilter(NetworkConnectionReceiver.BROADCAST_NETWORK_CHANGE));
		IntentFilter itfilter = new IntentFilter();
		itfilter.addAction("com.contentraven.utils.NetworkConnectionReceiver");

		registerReceiver(mybroadcast, itfilter);
		// The list may have been disabled by the edit-profile setting before another screen
		// opened; it is enabled again on return.
		if (!listview.isEnabled()) {
			listview.setEnabled(true);
		}
		// If connectivity changed while the screen was away, pending offline work is synced and
		// the list reloaded.
		if ((Config.networkConnectionCheck(this)) == (!isConnected)) {
			// Network state changed since the last check
			isConnected = !isConnected;
			Log.d("OnResume", "on Resume");

			callApisToSyncOnline();
			// Unlike the broadcast path, pulltoRefresh is false here and the refresh is never
			// delayed.
			pulltoRefresh = false;
			expireFlag = false;
			Config.backPressFlag = false;
			Config.hyperlinkTrustflag = false;
			Config.refreshMethod();
		}
	}


	
	@Override
	@SuppressLint({ "NewApi", "SimpleDateFormat" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("ContentListActivity.java", "onCreate-->");

		// Assigned before anything else, because callApisToSyncOnline, the folder helpers and the
		// dialogs use this static reference as their Context.
		contentListActivity = this;
		// Preferences are bound before any code that reads them, including searchType and
		// callApisToSyncOnline below.
		setting = getSharedPreferences("OnOffLineFlage", Context.MODE_PRIVATE);
		settingEditor = setting.edit();
		pref = getSharedPreferences("MYPREF",Context.MODE_PRIVATE);
		editor = pref.edit();
		orgOfflineStatuspref = getSharedPreferences("OffLineOrgFlage",Context.MODE_PRIVATE);
		
		orgOfflineEditorStatuspref = orgOfflineStatuspref.edit();
	
		refreshSettingPref = getSharedPreferences("RefreshFlag", Context.MODE_PRIVATE);
		refreshSettingEditor = refreshSettingPref.edit();

		// A search left active is cleared by calling searchType with empty text; this runs before
		// setContentView, so it acts on the static list view and adapters already in place.
		if(Config.checkSorttype.equalsIgnoreCase("searchSort")){
			searchType("");
		}

		// The scroll listener loads more pages only while the sort type is "empty".
		Config.checkSorttype = "empty";

		setContentView(R.layout.contentlist);

		webapi = new WebAPI(this);
		
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
		expireFlag = false;
		
	  	height = getWindowManager().getDefaultDisplay().getHeight();
		width = getWindowManager().getDefaultDisplay().getWidth();
		
		footerView = (RelativeLayout) findViewById(R.id.mfooterview);
		// Starting connectivity for the change checks in onResume and broadcastReceiver.
		isConnected = Config.networkConnectionCheck(this);

		loginDBHandler = new LoginDatabaseHandler(this);

		// The static lists are replaced with new empty lists, so any references other classes held
		// to the old lists stop seeing updates.
		offlineCategoryList = new ArrayList<LoginDatabaseHandler.offlineContentsFromDB>();
		
		tempofflineCategoryList = new ArrayList<LoginDatabaseHandler.offlineContentsFromDB>();
		
		offlineDatalist = new ArrayList<LoginDatabaseHandler.offlineContentsFromDB>();
		
		offlineDatalistforcontentremovel = new ArrayList<LoginDatabaseHandler.offlineContentsFromDB>();
		
		tempofflineDatalist = new ArrayList<LoginDatabaseHandler.offlineContentsFromDB>();
		
		tempcontentList = new ArrayList<LoginDatabaseHandler.contentsFromDB>();
		
		contentList = new ArrayList<LoginDatabaseHandler.contentsFromDB>();

		final HorizontalListView listview_bc = (HorizontalListView) findViewById(R.id.listview);

		// The breadcrumb strip uses mAdapter, whose size follows Config.dataObjects.
		listview_bc.setAdapter(mAdapter);

		rl_breadcrumb = (RelativeLayout) findViewById(R.id.rl_breadcrumb);

		// Hidden until the check further down finds breadcrumb entries.
		rl_breadcrumb.setVisibility(View.GONE);

		homebutton = (TextView) findViewById(R.id.tv_home);

		homebutton.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		// Home returns to the root: breadcrumb cleared and hidden, stored folder set to null,
		// paging reset to 1 to 20, lists emptied, sort reset, and the root contents requested
		// again.
		homebutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (backbuttonFlag) {
					
					Toast.makeText(ContentListActivity.this, 
							getResources().getString(R.string.loadingcontent), Toast.LENGTH_SHORT).show();

				} else {
					Config.getProgressDialog(contentListActivity);
					WebAPI webapi=new WebAPI(ContentListActivity.this);
					if (Config.dataObjects.size() > 0) {
						Config.dataObjects.clear();
					}
					rl_breadcrumb.setVisibility(View.GONE);
					
					SharedPreferences defaultPreferencesToStoreParent_folder_id = contentListActivity
							.getSharedPreferences("CRPrefs", Context.MODE_PRIVATE);
					SharedPreferences.Editor prefs_parent_folderid_value_editor = defaultPreferencesToStoreParent_folder_id
							.edit();
					prefs_parent_folderid_value_editor.putString("parentfolderid", null);
					prefs_parent_folderid_value_editor.commit();
					
					Config.startindex = 1;
					Config.endindex = 20;
					UserContentHandler.usercontentlist.clear(); 

					UserContentHandler.tempusercontentlist.clear();

					Config.checkSorttype = "empty";

					Config.openfolder = false;

					// Set true for first-page loads here and in the folder helpers, while
					// Asyncloadlist sets it false for later pages.
					Config.insertvaluesatfirst = true;

					webapi.getAllContentsByUserId(Config.device_id, Config.user_id, Config.device_name, Config.device_os, Config.org_id, Config.app_version, Config.startindex, Config.endindex);
				}
			}

		});

		checkBoxState = new boolean[contentList.size()];

		commondata_obj_list = new ArrayList<LoginDatabaseHandler.contentsFromDB>(); 

		selected = new SparseBooleanArray();

		// Dismiss the progress dialog box
		if (!contentListActivity.isFinishing()) 
		{
		// A progress dialog left open by the previous screen is dismissed unless this activity is
		// already finishing; errors from dismissing are only logged.
		if(Config.progressDialog!=null){
		try {
			Config.progressDialog.dismiss();	
			Config.progressDialog = null;    
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		}
		}

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();

		// "orgName" names the org and "from" tells whether login or the org list opened this
		// screen; login also sends the offline-dialog flag and the org list sends the org logo
		// bytes.
		if (extras != null) {
			curr_orgName = extras.getString("orgName");

			fromActivity = extras.getString("from");

			if (fromActivity != null) 
			{

				if (fromActivity.equalsIgnoreCase("login")) 
				{
					offlineDialogShow=extras.getInt("offlineDialog");
			
				} else if (fromActivity.equalsIgnoreCase("org")) 
				{

					byte[] byteArray = extras.getByteArray("org_bitmap");

					if (byteArray != null) {
						// The org logo arrives as a byte array and is decoded here; a missing
						// array leaves no logo.
						org_bitmap = BitmapFactory.decodeByteArray(byteArray, 0,
								byteArray.length);
					} else {
						org_bitmap = null;
					}

				}

			}
		}
		
		// Offline deletions and stored web calls are synced before the list adapter is chosen.
		callApisToSyncOnline();
		
		// Without a network the list comes from offline rows: optional notice dialog, user and org
		// ids from the database, the offline rows, and a check of the device date.
		if(!Config.networkConnectionCheck(this)){
			if(offlineDialogShow==1){

			AlertDialog.Builder offlineMessage = new AlertDialog.Builder(this);
				
				offlineMessage.setCancelable(false);

				offlineMessage.setMessage(getResources().getString( 
						R.string.offline_mode_previous_offline_content_shown_msg));

				offlineMessage.setPositiveButton(getResources().getString(
						R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.dismiss();

							}
						});
				offlineMessage.show();
				
			}
			
			LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(this);
						
			dbHandler.open();
			
			// A single org is resolved through its own name; with several, the name chosen in
			// OrgListActivity is used.
			int orgs = dbHandler.numberOfOrg(LoginActivity.username);
			
			String user_id;

			String org_id;

			if (orgs == 1) 
			{

				// get corresponding userId in to user_id
				user_id = dbHandler.getUserId(LoginActivity.username,
						dbHandler.singleOrgName(LoginActivity.username));

				// get corresponding org_id to org_id
				org_id = dbHandler.getOrgId(LoginActivity.username,
						dbHandler.singleOrgName(LoginActivity.username));

			}
			else 
			{

				// get corresponding userId in to user_id
				user_id = dbHandler.getUserId(LoginActivity.username,
						OrgListActivity.orgName);

				// get corresponding org_id to org_id
				org_id = dbHandler.getOrgId(LoginActivity.username,
						OrgListActivity.orgName);

			}
			
			// Loaded twice so tempofflineDatalist can later restore offlineDatalist after a search
			// has narrowed it.
			offlineDatalist = dbHandler.getOfflineContentList(user_id, org_id);
			tempofflineDatalist = dbHandler.getOfflineContentList(user_id, org_id);
			
			dbHandler.close();
			
			Calendar cal = Calendar.getInstance();

			 SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");    
			 
			 // Today's date as MM/dd/yyyy, the format the last login date is stored in.
			 String currentDateString = sdf.format(cal.getTime());              

			LoginDatabaseHandler splloginDBHandler =  new LoginDatabaseHandler(this);

			splloginDBHandler.open();

			String lastLogggedInDateString = splloginDBHandler.getLastLoginDate(user_id, org_id); //MM/dd/yyyy
			
			splloginDBHandler.close();
			
			Date lastLogindate = null;

			if (lastLogggedInDateString != null)
			{
				try {
					// Parsing yields midnight of the stored day, so any time on or after that day
					// passes the test below and only a clock set to an earlier day shows the
					// date-changed message.
					lastLogindate = sdf.parse(lastLogggedInDateString); //MM/dd/yyyy
				} catch (ParseException e) {
					e.printStackTrace();
				}
		            
				//Check whether the current system date lesser than last login date in that case display AlertDialog
				//by converting date into long value
				
				if ( System.currentTimeMillis() < lastLogindate.getTime() ) {

					// The device clock reads earlier than the last recorded login day; the stored
					// date is left as it was.
					AlertDialog.Builder offlineDeviceDateMessage = new AlertDialog.Builder(this);
					
					offlineDeviceDateMessage.setCancelable(false);

					offlineDeviceDateMessage.setMessage("The Device Date has been changed");

					offlineDeviceDateMessage.setPositiveButton(getResources().getString(  
							R.string.ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									dialog.dismiss();

								}
							});
					offlineDeviceDateMessage.show();

				}
				//Update the last logged-in date
				else {
				
						// Otherwise today becomes the new last login date for this user and org.
						LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(this);
						
						loginDBHandler.open();

						loginDBHandler.insertLastLoginDate(user_id, org_id, currentDateString);
						
						loginDBHandler.close();
						
				}
				
			}
			
			offlineContentListdbAdapter = new OfflineContentListAdapter(this,offlineDatalist);
			
		}
		else{
			
			// Online, the list shows UserContentHandler.usercontentlist, which the web responses
			// fill.
			contentListAdapter = new ContentListAdapter(
					this, UserContentHandler.usercontentlist);
		}
		
		// An org marked Offline in preferences uses the offline list even when a network is
		// present; the steps match the no-network branch, plus the no-content dialog when no rows
		// exist.
		if(orgOfflineStatuspref.getString("OffLineOrgFlage", "none").equalsIgnoreCase("Offline") ){
			
			if (Config.loadOrgFrmUrl){	
				fromURLOffline = "offline";	
			}
			if(offlineDialogShow==1){
				
				AlertDialog.Builder offlineMessage = new AlertDialog.Builder(this);
				
				offlineMessage.setCancelable(false);

				offlineMessage.setMessage(getResources().getString( 
						R.string.offline_mode_previous_offline_content_shown_msg));

				offlineMessage.setPositiveButton(getResources().getString(
						R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.dismiss();

							}
						});
				offlineMessage.show();
			}
			
			LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(this);
						
			dbHandler.open();
			
			int orgs = dbHandler.numberOfOrg(LoginActivity.username);
			
			String user_id;

			String org_id;

			if (orgs == 1) 
			{

				// get corresponding userId in to user_id
				user_id = dbHandler.getUserId(LoginActivity.username,
						dbHandler.singleOrgName(LoginActivity.username));

				// get corresponding org_id to org_id
				org_id = dbHandler.getOrgId(LoginActivity.username,
						dbHandler.singleOrgName(LoginActivity.username));

			}
			else 
			{

				// get corresponding userId in to user_id
				user_id = dbHandler.getUserId(LoginActivity.username,
						OrgListActivity.orgName);

				// get corresponding org_id to org_id
				org_id = dbHandler.getOrgId(LoginActivity.username,
						OrgListActivity.orgName);

			}
			
			offlineDatalist = dbHandler.getOfflineContentList(user_id, org_id);
			tempofflineDatalist = dbHandler.getOfflineContentList(user_id, org_id);
			
			dbHandler.close();
			
			// No offline rows: the shared no-content dialog is shown.
			if(offlineDatalist.size()==0){
				offlineutil.offlineNoContentMsgDialog(contentListActivity);
			}
			
			Calendar cal = Calendar.getInstance();
			 SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");    
			 String currentDateString = sdf.format(cal.getTime());               

			LoginDatabaseHandler splloginDBHandler =  new LoginDatabaseHandler(this);

			splloginDBHandler.open();

			String lastLogggedInDateString = splloginDBHandler.getLastLoginDate(user_id, org_id); //MM/dd/yyyy
			
			splloginDBHandler.close();
			
			Date lastLogindate = null;

			if (lastLogggedInDateString != null)
			{
				try {
					lastLogindate = sdf.parse(lastLogggedInDateString); //MM/dd/yyyy
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				//Check whether the current system date lesser than last login date in that case display AlertDialog
				//by converting date into long value
				
				if ( System.currentTimeMillis() < lastLogindate.getTime() ) {

					AlertDialog.Builder offlineDeviceDateMessage = new AlertDialog.Builder(this);
					
					offlineDeviceDateMessage.setCancelable(false);

					offlineDeviceDateMessage.setMessage("The Device Date has been changed");

					offlineDeviceDateMessage.setPositiveButton(getResources().getString(  
							R.string.ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									dialog.dismiss();

								}
							});
					offlineDeviceDateMessage.show();

				}
				//Update the last logged-in date
				else {
				
						LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(this);
						
						loginDBHandler.open();

						loginDBHandler.insertLastLoginDate(user_id, org_id, currentDateString);
						
						loginDBHandler.close();
						
				}
				
			}
			
			offlineContentListdbAdapter = new OfflineContentListAdapter(this,offlineDatalist);

		}else if (orgOfflineStatuspref.getString("OffLineOrgFlage", "none")
				.equalsIgnoreCase("Offline") && offlineDatalist.size()==0) {
			
					offlineutil.offlineNoContentMsgDialog(contentListActivity);
			
		}

		// Opened from a link: statusFlag 2 together with link data runs the link's update or view
		// action.
		if (ContentRavenLauncherActivity.hyperlinkUridata != null && 
					WebApiListener.statusFlag == 2 ) {
			
			if (Config.hyperlinkActionmode.equalsIgnoreCase(getResources().getString(
					R.string.update))) {

				// The item at Config.hyperlinkContentPos is checked for an available update;
				// without one, the up-to-date dialog opens the content instead.
				if (UserContentHandler.usercontentlist.get(
						Config.hyperlinkContentPos).isupdateavailable
						.equalsIgnoreCase(getResources().getString(
								R.string.update_true_status)))
				{

					// if offline toggle is on then show permission dialog with
					// bytesize details and update the server version

					LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(this);

					loginDBHandler.open();
					
					// A toggle state of 1 means the item is also saved offline, so the user is
					// asked before the saved copy is replaced.
					int hyperlinktoglState = loginDBHandler.checkOffToggleState(Config.hyperlinkUserID,
							Config.hyperlinkOrgId,
							UserContentHandler.usercontentlist.get(Config.hyperlinkContentPos).dockey
							);
					
					loginDBHandler.close();

					if (hyperlinktoglState == 1) {

						String oldVersionSize = UserContentHandler.usercontentlist.get(
								Config.hyperlinkContentPos).size;
						String newVersionSize = UserContentHandler.usercontentlist.get(
								Config.hyperlinkContentPos).newversionsize;

						// Sizes are parsed with the locale NumberFormat; a parse failure leaves
						// 0.0 for any size not yet parsed.
						double formatedoldVersionSize = 0.0;
						double formatednewVersionSize = 0.0;

						try 
						{
							formatedoldVersionSize = NumberFormat.getInstance()
									.parse(oldVersionSize).doubleValue();

							formatednewVersionSize = NumberFormat.getInstance()
									.parse(newVersionSize).doubleValue();

						} catch (ParseException e) {

							e.printStackTrace();
						}

						String versionMessage = null;

						// At least one of the three comparisons holds for any two ordinary
						// numbers, so the dialog is built. Example: old 10.5 and new 12.25 give
						// 1.75, formatted with ##.### as "1.75" in the greater-size message.
						if (formatednewVersionSize > formatedoldVersionSize
								|| formatednewVersionSize < formatedoldVersionSize
								|| formatednewVersionSize == formatedoldVersionSize) 
						{
							if (formatednewVersionSize > formatedoldVersionSize) 
							{
								double extraSize = formatednewVersionSize
										- formatedoldVersionSize;

								String newVersionsizeavailable = new DecimalFormat(
										"##.###").format(extraSize);

								versionMessage = getString(
										R.string.msg_replace_and_download_new_version_greater_size,
										UserContentHandler.usercontentlist
												.get(Config.hyperlinkContentPos).name,
										newVersionsizeavailable);
							} 
							else if (formatednewVersionSize < formatedoldVersionSize) 
							{
								double extraSize = formatedoldVersionSize
										- formatednewVersionSize;

								String newVersionsizeavailable = new DecimalFormat(
										"##.###").format(extraSize);

								versionMessage = getString(
										R.string.msg_replace_and_download_new_version_less_size,
										UserContentHandler.usercontentlist
												.get(Config.hyperlinkContentPos).name,
										newVersionsizeavailable);
							} 
							else if (formatednewVersionSize == formatedoldVersionSize) 
							{
								// Equal sizes compute a zero difference that the equal-size
								// message does not take.
								double extraSize = formatedoldVersionSize
										- formatednewVersionSize;

								String newVersionsizeavailable = new DecimalFormat(
										"##.###").format(extraSize);

								versionMessage = contentListActivity.getString(
										R.string.msg_replace_and_download_new_version_equal_size,
										UserContentHandler.usercontentlist.get(
												Config.hyperlinkContentPos).name);

							}

							AlertDialog.Builder hyperlinkVersionToglOnMessage = new AlertDialog.Builder(
									contentListActivity);

							hyperlinkVersionToglOnMessage.setCancelable(false);

							hyperlinkVersionToglOnMessage
									.setMessage(versionMessage);

							hyperlinkVersionToglOnMessage
									.setPositiveButton(
											contentListActivity
													.getResources()
													.getString(
															R.string.msg_replace_download),
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(ContentListActivity.this);

													loginDBHandler.open();

													// The saved path is read before its row is deleted;
													// then both offline rows and the file are removed
													// and offlineVersionUpdate fetches the new version.
													String path = loginDBHandler
															.getOfflineLocalpath(
																	Config.hyperlinkUserID,
																	Config.hyperlinkOrgId,
																	UserContentHandler.usercontentlist.get(Config.hyperlinkContentPos).dockey);

													loginDBHandler
															.deleteOfflineRow(
																	Config.hyperlinkUserID,
																	Config.hyperlinkOrgId,
																	UserContentHandler.usercontentlist.get(Config.hyperlinkContentPos).dockey);

													loginDBHandler
															.deleteOfflineCategoryRow(
																	Config.hyperlinkUserID,
																	Config.hyperlinkOrgId,
																	UserContentHandler.usercontentlist.get(Config.hyperlinkContentPos).dockey);

													if (path != null) 
													{
														File file = new File(path);

														if (file.exists()) 
														{
															file.delete();
														}
													}

													loginDBHandler.close();
													
													ContentListAdapter.offlineVersionUpdate(ContentListAdapter.toggleBtn,
															Config.hyperlinkContentPos, contentListActivity);

													dialog.dismiss();
												}
											});

							hyperlinkVersionToglOnMessage
									.setNegativeButton(
											contentListActivity
													.getResources()
													.getString(
															R.string.cancel),
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {

													dialog.dismiss();

												}
											});
							hyperlinkVersionToglOnMessage.show();
						}
					} 
					else 
					{
						
						// Not saved offline: versionUpdate applies the update directly.
						ContentListAdapter.versionUpdate(Config.hyperlinkContentPos, this);
						
					}
				} 
				else 
				{
					// No update available: after OK the content is opened online, or a
					// no-connection toast is shown.
					AlertDialog.Builder deviceMessage = new AlertDialog.Builder(
							this);
					deviceMessage.setCancelable(false);
					deviceMessage
							.setMessage("Content Up to date");

					deviceMessage.setPositiveButton(getResources().getString(
							R.string.ok), new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();
							WebAPI webapi = new WebAPI(ContentListActivity.this);
							
							if(Config.networkConnectionCheck(ContentListActivity.this)){
							// A seek position of 0 starts any video from the beginning.
							VideoViewActivity.seekPosition = 0;
							webapi.viewContent(Config.device_id, Config.hyperlinkUserID,
									UserContentHandler.usercontentlist.get(
											Config.hyperlinkContentPos).dockey,
									Config.device_name, Config.device_os, Config.hyperlinkOrgId,
									Config.app_version, Config.fileType,
									Config.issetaccess);
							}
							else{
								
								Toast.makeText(ContentListActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
							}
							
						}
					});

					deviceMessage.show();
				}
			}

			else if (Config.hyperlinkActionmode.equalsIgnoreCase(getResources().getString(
					R.string.hyperlink_view))) {
				
				// A plain view link opens the linked document key with the link's user and org
				// ids.
				WebAPI webapi = new WebAPI(this);
				
				if(Config.networkConnectionCheck(this)){
					VideoViewActivity.seekPosition = 0;
					webapi.viewContent(Config.device_id, Config.hyperlinkUserID, Config.hyperlinkDocKey,
							Config.device_name, Config.device_os, Config.hyperlinkOrgId,
							Config.app_version, Config.fileType,
							Config.issetaccess);
				}
				else{
					
					Toast.makeText(ContentListActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
				}
				
			}

		}

		listview = (ListView) findViewById(R.id.documentlist);

		// From here on footerView is the footerprogress view that RemoveFooterView and the scroll
		// listener add and remove.
		footerView = ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.footerprogress, null, false);

		// The breadcrumb shows only when entries remain from earlier folder navigation.
		if (Config.dataObjects!=null) {

			if (Config.dataObjects.size() > 0) {
				rl_breadcrumb.setVisibility(View.VISIBLE);
			} else {
				rl_breadcrumb.setVisibility(View.GONE);
			}
		}

		// No network, or an org marked Offline, uses the offline adapter, which is replaced by
		// null when there are no offline rows so the list stays empty; otherwise the online
		// adapter is bound.
		if (!Config.networkConnectionCheck(this)) {
			listview.setAdapter(offlineContentListdbAdapter);

			try {
				if (offlineDatalist.size() == 0) {

					listview.setAdapter(null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {

			if (orgOfflineStatuspref.getString("OffLineOrgFlage", "none")
					.equalsIgnoreCase("Offline"))
			{

				listview.setAdapter(offlineContentListdbAdapter);

				try {
					if (offlineDatalist.size() == 0) {

						listview.setAdapter(null);
					} else {

						Log.d("Else", "Triggred");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			} else {

				listview.setAdapter(contentListAdapter);

				// Refresh the offline db content
				OfflineUtil utilObj = new OfflineUtil();

				utilObj.updateOfflineData("userid", "orgid", contentListActivity);

			}

		}
		
		// Order matters: getSwipeView may rebind the online adapter, and getActionMode builds
		// mCallback before any checkbox can reach onListItemCheckSelect.
		getSwipeView();
		getOverflowMenu();

		getActionBarDisplay();
		
		getActionMode();

		getScrollView();

		String refresh = refreshSettingPref.getString("RefreshFlagValue",
				"norefresh");

		// Airplane mode is read from system settings, with 0 meaning off.
		int airplaneModeStatus = Settings.System.getInt(getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0);

		// A pending "Refresh" runs one reload when the org is Online, not opened from a URL and
		// airplane mode is off; the flag is then reset so it does not repeat.
		if (refresh.equalsIgnoreCase("Refresh")
				&& orgOfflineStatuspref.getString("OffLineOrgFlage", "none")
				.equalsIgnoreCase("Online")
				&& !Config.loadOrgFrmUrl
				&& airplaneModeStatus == 0) {

			Config.getProgressDialog(this);
		
			Config.refreshMethod();
			refreshSettingEditor.putString("RefreshFlagValue", "norefresh");
			refreshSettingEditor.commit();
		}
		
	}
	/**
	 * The background step only resets flags; the offline adapter is refreshed and the swipe
	 * stopped on the UI thread.
	 * The background step only resets flags: pull-to-refresh on, and the expiry and back-press
	 * flags off. The static fields are written off the UI thread.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected Void doInBackground(Void... params) {

			ContentListActivity.pulltoRefresh = true;

			ContentListActivity.expireFlag = false;
			Config.backPressFlag = false;

			return null;
		}

		// After execution of the background operations, update the contents of
				// the UI on the same UI thread.
		@Override
		protected void onPostExecute(Void result) {

					// onPostExecute runs on the UI thread, so the adapter refresh and swipe stop
					// are done here.
			// Runs only after getLoadSwipeView has built offlineContentListdbAdapter, so it is set
			// here.
			ContentListActivity.offlineContentListdbAdapter
					.notifyDataSetChanged();
			// stopSwipe also removes the loading footer and re-enables the swipe view one second
			// later.
			ContentListActivity.stopSwipe();
			super.onPostExecute(result);

		}
	}
		// Footer Refresh View

		private void showRemoveFooterView() {
			// Removes the footer after a load unless another is running, but keeps it when
			// Config.endindex equals the total count. Example: 35 items in total and endindex 40
			// removes it; endindex 35 keeps it.
			if (UserContentHandler.totallist != null) {
				if (!loadingMore) {
					if (Config.endindex != UserContentHandler.totallist.size()) {
						footerView.setVisibility(View.GONE);
						listview.removeFooterView(footerView);
					}
				}
			}
		}

		private void showFooterView() {
			footerView.setVisibility(View.VISIBLE);
		}

		// Like showRemoveFooterView but ignores loadingMore and only hides the footer, leaving it
		// attached to the list.
		public static void showRemoveRefreshFooterView() {

			if (UserContentHandler.totallist != null) {
				
					if (Config.endindex != UserContentHandler.totallist.size()) {

						footerView.setVisibility(View.GONE);
					}
				
			}
		}

		// Hides the footer and detaches it when the list has any footer; an exception, such as
		// static views not yet assigned, is only logged.
		public static void RemoveFooterView() {
			try {
				footerView.setVisibility(View.GONE);
				int count =listview.getFooterViewsCount();
				if(count>0){
				listview.removeFooterView(footerView);
				}}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		
		}

		// Get Action bar Display as Home

		private void getActionBarDisplay() {
			// The title is the database org name when an org id is known and the launch was not a
			// mail click; that name is also stored on the launcher for later link handling.
			getActionBar().setDisplayHomeAsUpEnabled(true);
			actionBar = getActionBar();
			if (Config.org_id != null && !Config.mailClickOrgName) {
				LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(
						contentListActivity);
				dbHandler.open();
				actionBar.setTitle(dbHandler.getOrgName(Config.org_id));
				ContentRavenLauncherActivity.urlOrgnName = actionBar.getTitle()
						.toString();
				dbHandler.close();
			} else {
				// A mail-click launch reuses the org name the launcher stored; with neither, the
				// app name is shown.
				if (Config.mailClickOrgName) {
					actionBar.setTitle(ContentRavenLauncherActivity.urlOrgnName);
				}

				else {
					actionBar.setTitle(R.string.app_name);
				}

			}
		}

		// Get Swipe View
		private void getSwipeView() {
			// Starts disabled; onScroll enables it at the top of the list and stopSwipe re-enables
			// it after a refresh.
			swipeView = (SwipeRefreshLayout) findViewById(R.id.swipelist);
		    swipeView.setEnabled(false);
			listview = (ListView) findViewById(R.id.documentlist);
			// Online with the org Online or unset, a new online adapter is bound over
			// usercontentlist.
			if (Config.networkConnectionCheck(ContentListActivity.this)
					&& ((orgOfflineStatuspref.getString("OffLineOrgFlage",
							"none").equalsIgnoreCase("Online")) || (orgOfflineStatuspref
							.getString("OffLineOrgFlage", "none")
							.equalsIgnoreCase("none")))) {
				contentListAdapter = new ContentListAdapter(
						ContentListActivity.this,
						UserContentHandler.usercontentlist);
				listview.setAdapter(contentListAdapter);
			}
			
			swipeView
					.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

						@Override
						public void onRefresh() {

							Log.e("Load Swipe", String.valueOf(Config.loadingSwipe));
							// An org marked Offline has nothing to fetch, so the spinner stops at
							// once.
							if (orgOfflineStatuspref.getString("OffLineOrgFlage",
									"none").equalsIgnoreCase("Offline")) {
								swipeView.setRefreshing(false);
								Log.d("Preference", "User is offline");
							} else {
								Log.d("Preference", "User is onLine");
								// Breadcrumb and Home are hidden during the refresh; stopSwipe
								// shows them again when a folder is open.
								if (rl_breadcrumb != null) {
									rl_breadcrumb.setVisibility(View.GONE);
									homebutton.setVisibility(View.GONE);
								}
								if (backbuttonFlag) {

									Toast.makeText(
											ContentListActivity.this,
											getResources().getString(
													R.string.loadingcontent),
											Toast.LENGTH_SHORT).show();
									stopSwipe();
								} else {
									// A refresh starts only while loadingSwipe is false; the swipe
									// is disabled and the reload runs ten seconds later through
									// getLoadSwipeView and refreshList.
									if (!Config.loadingSwipe) {
										swipeView
											.setColorScheme(
													android.R.color.holo_blue_dark,
													android.R.color.holo_orange_dark,
													android.R.color.holo_red_dark,
													android.R.color.holo_green_light);
										Log.e("Load Swipe in loop", String.valueOf(Config.loadingSwipe));
										swipeView.setRefreshing(true);
										Config.loadingSwipe = false;
										// Start Swipe View Button Disable
										swipeView.setEnabled(false);
										new Handler().postDelayed(new Runnable() {
											
											@Override
											public void run() {
												getLoadSwipeView();
												refreshList();
											}
										},10000);
									}
								}
							}

						}
					});

		}

		// Swipe View

		@SuppressLint("SimpleDateFormat")
		private void getLoadSwipeView() {
			// Ends multi-select, leaves type-filter navigation, collapses search and drops stored
			// checkbox selections before reloading.
			if(mMode!=null)
			{
				mMode.finish();
			}
			ActionBar actionBar = getActionBar();
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
			actionBar.setDisplayShowTitleEnabled(true);
			searchView.setIconified(true);
			searchView.clearFocus();
			loginDBHandler = new LoginDatabaseHandler(ContentListActivity.this);
			loginDBHandler.open();
			loginDBHandler.deleteCheckBoxState();
			loginDBHandler.close();
			Config.checkSorttype = "empty";

			// Offline: the list is rebuilt from offline rows for the resolved user and org, with
			// the same device-date warning as onCreate, and GetDataTask then refreshes the adapter
			// and stops the spinner.
			if (!Config.networkConnectionCheck(ContentListActivity.this)) {
				Config.checkSorttype = "empty";
				String user_id;
				String org_id;
				// The handler is reopened here and stays open for the date and list queries that
				// follow.
				loginDBHandler.open();
				if(loginDBHandler.numberOfOrg(LoginActivity.username)==1)
				{
					user_id = loginDBHandler.getUserId(
							LoginActivity.username, loginDBHandler.singleOrgName(LoginActivity.username));
					org_id = loginDBHandler.getOrgId(
							LoginActivity.username, loginDBHandler.singleOrgName(LoginActivity.username));
				}
				else
				{
				 user_id = loginDBHandler.getUserId(
							LoginActivity.username, OrgListActivity.orgName);
				 org_id = loginDBHandler.getOrgId(
							LoginActivity.username, OrgListActivity.orgName);
				}
				loginDBHandler.close();
				// making manual date compatible to compare with the
				// device date in offline;
				SimpleDateFormat sdf = new SimpleDateFormat(
						"MM/dd/yyyy");
				loginDBHandler.open();
				String lastLogggedInDateString =  loginDBHandler.getLastLoginDate(
						user_id,org_id);
				Date lastLogindate = null;
				if(lastLogggedInDateString!=null)
				{
					try {
						lastLogindate = sdf.parse(lastLogggedInDateString);
					} catch (ParseException e1) {
						e1.printStackTrace();
					}

					long ct = System.currentTimeMillis();
					// Device date earlier than the last login day: only a warning; the rows are
					// still loaded.
					if(ct<lastLogindate.getTime())
					{

						AlertDialog.Builder offlineDeviceDateMessage = new AlertDialog.Builder(ContentListActivity.this);
						offlineDeviceDateMessage.setCancelable(false);
						offlineDeviceDateMessage.setMessage("The Device Date has been changed");
						offlineDeviceDateMessage.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						offlineDeviceDateMessage.show();

					}
					offlineDatalist = null;
					listview.setAdapter(null);
					offlineDatalist = loginDBHandler.getOfflineContentList(
							user_id, org_id);
					offlineContentListdbAdapter = new OfflineContentListAdapter(
							ContentListActivity.this, offlineDatalist);
					
					listview.setAdapter(offlineContentListdbAdapter);
					new GetDataTask().execute();
				}
				else
				{
					offlineDatalist = null;
					listview.setAdapter(null);
					offlineDatalist = loginDBHandler.getOfflineContentList(
							user_id, org_id);
					offlineContentListdbAdapter = new OfflineContentListAdapter(
							ContentListActivity.this, offlineDatalist);
					
					listview.setAdapter(offlineContentListdbAdapter);
					pulltoRefresh = false;
					new GetDataTask().execute();
				}

			} else {
				// Online: pull-to-refresh mode, usercontentlist emptied, and Config.refreshMethod
				// fetches it again.
				Config.pullToRefreshloadingFlag = true;
				enabled = false;
				pulltoRefresh = true;
				expireFlag = false;
				Config.backPressFlag = false;
				Config.hyperlinkTrustflag = false;
				UserContentHandler.usercontentlist.clear();
				

				Config.refreshMethod();
			}

		}

		// Static so any class can end a refresh; after one second the spinner stops, the swipe is
		// enabled again and the breadcrumb returns when a folder is open.
		public static void stopSwipe() {

			RemoveFooterView();
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					swipeView.setRefreshing(false);
					Config.loadingSwipe = false;
					swipeView.setEnabled(true);
					if (rl_breadcrumb != null && Config.openfolder) {
						rl_breadcrumb.setVisibility(View.VISIBLE);
						homebutton.setVisibility(View.VISIBLE);
					}
					
				}
			}, 1000);
			

		}

		// Scroll View
		private void getScrollView() {
			listview.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView absListView,
						int scrollState) {
					// When scrolling stops the rows are redrawn so per-row state such as
					// checkboxes is current.
					if (scrollState == SCROLL_STATE_IDLE) {
						absListView.invalidateViews();

					}
					mCurrentScrollState = scrollState;
					if (mOnScrollListener != null) {
						mOnScrollListener.onScrollStateChanged(absListView,
								scrollState);
					}

				}

				@Override
				public void onScroll(AbsListView absListView,
						int firstVisibleItem, int visibleItemCount,
						int totalItemCount) {
					SwipeRefreshLayout swipeView = (SwipeRefreshLayout) findViewById(R.id.swipelist);
					// Pull-to-refresh works only with the first row at the top, so a downward
					// swipe in mid-list scrolls instead of refreshing.
					if (firstVisibleItem == 0) {
						swipeView.setEnabled(true);
					} else {
						swipeView.setEnabled(false);
					}

					// True when the last visible row reaches the end. Example: first visible 12
					// with 8 visible and 20 in total gives 20 >= 20.
					boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
					String temp = orgOfflineStatuspref.getString(
							"OffLineOrgFlage", "none");

					if (UserContentHandler.totallist != null) {

						// A page load also needs active scrolling, no sort or search in effect, no
						// load running, endindex not past the total and an org stored as online;
						// both branches below apply the same test.
						if (mCurrentScrollState != SCROLL_STATE_IDLE) {
							if (Config.checkSorttype
									.equalsIgnoreCase("empty")) {

								if (!Config.pullToRefreshloadingFlag
										&& pulltoRefresh) {

									if (loadMore && !loadingMore) {
										// Example: endindex 20 with 35 items in total starts a
										// task that requests items 21 to 40.
										if (Config.endindex <= UserContentHandler.totallist
												.size()) {
											if (temp.equalsIgnoreCase("online")) {
												// The footer is attached hidden;
												// Asyncloadlist.onPreExecute makes it visible.
												listview.addFooterView(footerView);
												footerView
														.setVisibility(View.GONE);
												loadListTask = new Asyncloadlist();
												loadListTask.execute();
											}
										}
									}
								} else {
									if (loadMore && !loadingMore) {
										if (Config.endindex <= UserContentHandler.totallist
												.size()) {
											if (temp.equalsIgnoreCase("online")) {
												listview.addFooterView(footerView);
												footerView
														.setVisibility(View.GONE);
												loadListTask = new Asyncloadlist();
												loadListTask.execute();
											}
										}

									}
								}

							}

						}

					}

				}

			});
		}

		// Posts to the UI thread so the delayed swipe runnable and task callbacks can call it; the
		// adapter notified follows connectivity, not the org preference.
		void refreshList() {

			runOnUiThread(new Runnable() {
				public void run() {

					if (Config.networkConnectionCheck(ContentListActivity.this))
						contentListAdapter.notifyDataSetChanged();

					else
						offlineContentListdbAdapter.notifyDataSetChanged();
					listview.invalidateViews();
				}
			});

		}

		// Navigation Action Bar for Filter Types

		private void getActionSpinner() {
			// Switches the action bar to a drop-down of content types; onNavigationItemSelected
			// receives the chosen position.
			actionBar = getActionBar();
			// Hide the action bar title
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
			// Enabling Spinner dropdown navigation
			navSpinner = new ArrayList<SpinnerNavItem>();
			// The add order fixes the positions onNavigationItemSelected handles: 0 is all, 1 pdf,
			// and so on up to 11 for folders.
			navSpinner.add(new SpinnerNavItem(getResources().getString(
					R.string.all), R.drawable.allicon));
			navSpinner.add(new SpinnerNavItem(getResources().getString(
					R.string.pdf), R.drawable.pdfbigicon));
			navSpinner.add(new SpinnerNavItem(getResources().getString(
					R.string.ppt), R.drawable.pptbigicon));
			navSpinner.add(new SpinnerNavItem(getResources()
					.getString(R.string.word), R.drawable.wordbigicon));
			navSpinner.add(new SpinnerNavItem(getResources()
					.getString(R.string.xls), R.drawable.xlsbigicon));
			navSpinner.add(new SpinnerNavItem(getResources()
					.getString(R.string.swf), R.drawable.flashbigicon));
			navSpinner.add(new SpinnerNavItem(getResources().getString(
					R.string.streaming), R.drawable.realbigicon));
			navSpinner.add(new SpinnerNavItem(getResources()
					.getString(R.string.html), R.drawable.htmlbigicon));
			navSpinner.add(new SpinnerNavItem(getResources().getString(
					R.string.ebook), R.drawable.ebook_big));
			navSpinner.add(new SpinnerNavItem(getResources().getString(
					R.string.contentlist_img), R.drawable.imgtype));
			navSpinner.add(new SpinnerNavItem(getResources().getString(
					R.string.articulate), R.drawable.articulate));
			navSpinner
					.add(new SpinnerNavItem(getResources().getString(
							R.string.folder), R.drawable.foldericon));

			/**
			 * Displaying the action bar view *
			 **/
			adapter = new TitleNavigationAdapter(getApplicationContext(),
					navSpinner);
			actionBar.setListNavigationCallbacks(adapter, this);
		}

		/**
		 * On Navigation Selection of Spinner *
		 **/
		@Override
		public boolean onNavigationItemSelected(int itemPosition, long itemId) {

			// Paging footers are removed, since the scroll listener does not page filtered lists.
			RemoveFooterView();
			// Positions follow the order items are added to navSpinner in getActionSpinner; any
			// other position is not handled.
			switch (itemPosition) {
			case 0:

				Config.checkSorttype = getResources().getString(R.string.all);
				sortedType(Config.checkSorttype);
				break;
			case 1:
				Config.checkSorttype = getResources().getString(R.string.pdf);
				sortedType(Config.checkSorttype);
				break;
			case 2:

				Config.checkSorttype = getResources().getString(R.string.ppt);
				sortedType(Config.checkSorttype);
				break;
			case 3:
				Config.checkSorttype = getResources().getString(R.string.word);
				sortedType(Config.checkSorttype);
				break;
			case 4:
				Config.checkSorttype = getResources().getString(R.string.xls);
				sortedType(Config.checkSorttype);
				break;
			case 5:
				Config.checkSorttype = getResources().getString(R.string.swf);
				sortedType(Config.checkSorttype);

				break;
			case 6:
				Config.checkSorttype = getResources().getString(
						R.string.streaming);
				sortedType(Config.checkSorttype);

				break;
			case 7:
				Config.checkSorttype = getResources().getString(R.string.html);
				sortedType(Config.checkSorttype);

				break;
			case 8:

				Config.checkSorttype = getResources().getString(R.string.ebook);
				sortedType(Config.checkSorttype);

				break;
			// Position 9 is the image entry; it filters by the content_description type string,
			// which the row code also maps to the image icon.
			case 9:
				Config.checkSorttype = getResources().getString(
						R.string.content_description);
				sortedType(Config.checkSorttype);

				break;

			case 10:
				Config.checkSorttype = getResources().getString(
						R.string.articulate);

				sortedType(Config.checkSorttype);
				break;
			case 11:
				Config.checkSorttype = getResources().getString(
						R.string.folder);

				sortedType(Config.checkSorttype);
				break;

			default:
				return false;
			}
			return true;
		}

		// Multiple Select files in action mode (download / delete)
		private void getActionMode() {

			mCallback = new ActionMode.Callback() {
	        	
				@Override
				public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
					// The download item is greyed out when offline, or when the org's stored
					// offline access is "false".
					filesdownload_arrow = menu.findItem(R.id.menu_files_download);
					if (!Config.networkConnectionCheck(ContentListActivity.this)) {
						filesdownload_arrow.setEnabled(false);
						filesdownload_arrow.setIcon(R.drawable.downarrow);
					}
					try {
						loginDBHandler = new LoginDatabaseHandler(
								ContentListActivity.this);
						loginDBHandler.open();
						String offlineaccess = loginDBHandler.getOfflineAccessState(
								Config.user_id, Config.org_id);
						loginDBHandler.close();

						if (Config.networkConnectionCheck(ContentListActivity.this)) {
							if (offlineaccess.equalsIgnoreCase("false")
									&& (offlineaccess != null || !offlineaccess
											.isEmpty() 
											|| offlineaccess
											.equalsIgnoreCase("null"))) {
								filesdownload_arrow.setEnabled(false);
								filesdownload_arrow.setIcon(R.drawable.downarrow);
							}
						}

					} catch (SQLException e) {
						e.printStackTrace();
					}
					return false;
				}

				// On mode destroy.
				@Override
				public void onDestroyActionMode(ActionMode mode) {
					// Clearing mMode lets the next checkbox tap start a new mode; the selections
					// are then cleared.
					mMode = null;
					multipleCheckboxtoRemove();
				}

				// On mode Create.
				@Override
				public boolean onCreateActionMode(ActionMode mode, Menu menu) {
					// onListItemCheckSelect replaces this title with the selection count.
					mode.setTitle("Demo");
					getMenuInflater().inflate(R.menu.context_main, menu);
					return true;
				}

				// On mode item selected.
				@Override
				public boolean onActionItemClicked(ActionMode mode,
						MenuItem item) {

					switch (item.getItemId()) {
					case R.id.menu_files_download: {
						// After the expiry view was chosen, downloads are refused with a dialog
						// whose OK also clears the selection.
						if (!expiresFlag) {
							multipletoDownload();

						} else {
							{
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
										contentListActivity);
								alertDialogBuilder.setCancelable(false);
								alertDialogBuilder
										.setTitle(contentListActivity
												.getString(R.string.app_name));
								alertDialogBuilder
										.setMessage(
												contentListActivity
														.getString(R.string.contents_notfor_download))
										.setPositiveButton(
												"Ok",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {

														multipleCheckboxtoRemove();
														dialog.dismiss();
													}
												});
								alertDialogBuilder.show();
							}

						}

						break;
					}
					case R.id.menu_filesdelete: {
						// multipletoDelete asks for confirmation before deleting.
						multipletoDelete();

						break;
					}

					default:
						break;
					}
					return false;
				}
			};

		}

		// Overflow menu in Action Bar

		private void getOverflowMenu() {

			try {
				// Reflection sets ViewConfiguration's sHasPermanentMenuKey to false so the action
				// bar shows the overflow button even on devices with a menu key; a missing field
				// or access failure is only logged.
				ViewConfiguration config = ViewConfiguration.get(this);
				Field menuKeyField = ViewConfiguration.class
						.getDeclaredField("sHasPermanentMenuKey");
				if (menuKeyField != null) {
					menuKeyField.setAccessible(true);
					menuKeyField.setBoolean(config, false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public boolean onCreateOptionsMenu(Menu menu) {

			// Inflate the menu; this adds items to the action bar if it is
			// present.

			getMenuInflater().inflate(R.menu.activity_actionbar, menu);
			searchView = (SearchView) menu.findItem(R.id.action_searchicon)
					.getActionView();
			searchView.setQueryHint("Content Search");
			int searchPlateId = R.id.search_plate;
			// The search plate and icon are found by id and restyled; a missing plate is skipped.
			View searchPlate = searchView.findViewById(searchPlateId);
			if (searchPlate != null) {
				searchPlate.setBackgroundColor(getResources().getColor(R.color.rsa_red));
			}
			int searchImgId = R.id.search_button;
			ImageView v = (ImageView) searchView.findViewById(searchImgId);

			v.setImageResource(R.drawable.search);

			// used while doing search as the query text changes
			searchView
					.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
						// Each change of the query filters the list at once through searchType;
						// submitting adds nothing.
						public boolean onQueryTextChange(String newText) {
							searchType(newText);
							return false;
						}

						public boolean onQueryTextSubmit(String query) {

							return false;
						}
					});
			// used when clearing the text of the search
			searchView.setOnCloseListener(new SearchView.OnCloseListener() {
				public boolean onClose() {
					return false;
				}
			});
			// Offline Setting Menu
			if (OrgListActivity.orgFlag) {
				// When the org list flagged this launch, StatusFlag alternates on each menu build.
				// Example: stored true becomes false and the item reads "Online"; stored false
				// becomes true and the item reads "Offline".
				Log.d("StatusFlag",
						String.valueOf(setting.getBoolean("StatusFlag", false)));
				if (setting.getBoolean("StatusFlag", false)) {
					settingEditor.putBoolean("StatusFlag", false);
					settingEditor.commit();
					menu.findItem(R.id.action_offline).setTitle("Online");
				} else {
					menu.findItem(R.id.action_offline).setTitle("Offline");
					settingEditor.putBoolean("StatusFlag", true);
					settingEditor.commit();

				}
			}

			else {
				// Otherwise the item offers the opposite of the org's stored state; any other
				// stored value sets orgFlag and offers Offline.
				if (orgOfflineStatuspref.getString("OffLineOrgFlage", "none")
						.equalsIgnoreCase("Online")
						|| orgOfflineStatuspref.getString("OffLineOrgFlage",
								"none").equalsIgnoreCase("none")) {
					menu.findItem(R.id.action_offline).setTitle("Offline");

				}

				else if (orgOfflineStatuspref.getString("OffLineOrgFlage",
						"none").equalsIgnoreCase("Offline")) {
					menu.findItem(R.id.action_offline).setTitle("Online");

				}

				else {
					OrgListActivity.orgFlag = true;
					menu.findItem(R.id.action_offline).setTitle("Offline");
							
				}

			}
			return super.onCreateOptionsMenu(menu);
		}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean handled = true;

		Log.d("Triggred", "Both");

		// Every menu action first leaves type-filter navigation and collapses the search view.
		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		if (ContentListActivity.searchView != null) {
			ContentListActivity.searchView.setIconified(true);
			ContentListActivity.searchView.clearFocus();
		}
		
		switch (item.getItemId()) 
		{

		
	
			case android.R.id.home:
				
				onBackPressed();
				
				break;
				
				
			case R.id.action_contentsorting:
				
				enabled = false;
				
				
				ContentListActivity.expireFlag = false;
				
		
				
				if (!Config.networkConnectionCheck(ContentListActivity.this)) 
				{
				
				
					offlineAdapterflag = false;
					
				}
				
				
				// alphabeticalSort takes its online branch only when offlineaccess is "false",
				// which is set here from the org's stored state.
				if (ContentListActivity.orgOfflineStatuspref
						.getString("OffLineOrgFlage", "none")
						.equalsIgnoreCase("offline")) {
					offlineaccess = "true";
				} else {

					offlineaccess = "false";
				}

				Config.checkSorttype = "alphabeticalSort";

			
				RemoveFooterView();

				alphabeticalSort();
				
				break;
				
			case R.id.action_expires:
				
				// expiresFlag also blocks downloads in the multi-select mode from now on.
				expiresFlag = true;
				
				enabled = false;
				
				
				if (!Config.networkConnectionCheck(ContentListActivity.this)) 
				{
				
				
					offlineAdapterflag = false;
					
				}
				
				Config.checkSorttype = "datetimeSort";

				RemoveFooterView();

				datetimeSort();
				
				break;
				
			case R.id.action_doctypes:
				
			
				
				ContentListActivity.expireFlag = false;
				
				getActionSpinner();
				
			
				break;

			case R.id.action_searchicon:
				
				
				
				break;
			case R.id.action_offline:
				
				Log.d("Offline-menu", "Trig");
				
				item_Off_Online_status = item;
				
				// The title gives the direction: OFF means this tap goes offline, anything else
				// means it goes online.
				if (item.getTitle().equals(ContentListActivity.contentListActivity.getResources().getString(R.string.OFF))) 
				{
					
					item.setTitle(getResources().getString(R.string.Work_Online));

					loginDBHandler = new LoginDatabaseHandler(
							ContentListActivity.this);

					loginDBHandler.open();

					// The org's offline access value from the database decides whether going
					// offline is allowed.
					offlineaccess = loginDBHandler.getOfflineAccessState(
							Config.user_id, Config.org_id);

					loginDBHandler.close();
					
					
					// Access disabled: a message is shown and the org's stored state stays Online.
					if (offlineaccess != null && offlineaccess.equalsIgnoreCase("false")) 
					{
						
						AlertDialog.Builder offlineMessage = new AlertDialog.Builder(
								ContentListActivity.this);
						offlineMessage.setCancelable(false);
						offlineMessage
								.setMessage(getResources().getString(R.string.offline_access_disable_msg));
						offlineMessage
								.setPositiveButton(
										getResources().getString(R.string.ok),
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();

											}
										});

						offlineMessage.show();
						
						ContentListActivity.orgOfflineEditorStatuspref.putString("OffLineOrgFlage", "Online");
						ContentListActivity.orgOfflineEditorStatuspref.commit();
						
						SharedPreferences pref2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						String status2 = pref2.getString("OffLineOrgFlage", "nothing");

						Log.d("Offline1", status2);
						
					}
					
					else
					{
						
						// Going offline: swipe disabled, offline type filter flag set when there
						// is no network, then workOffline, and the stored state becomes Offline.
						enabled = false;
						ContentListActivity.expireFlag = false;
						swipeView.setRefreshing(false);
						Config.loadingSwipe = false;
						swipeView.setEnabled(false);
						
						if (!Config.networkConnectionCheck(ContentListActivity.this)) 
						{
						
						
							offlineAdapterflag = true;
							
						}
						
						Config.checkSorttype = "offlineSort";
				
						RemoveFooterView();
				
						workOffline(item);
						
						ContentListActivity.orgOfflineEditorStatuspref.putString("OffLineOrgFlage", "Offline");
						ContentListActivity.orgOfflineEditorStatuspref.commit();
						
						// These log lines read the default preferences file, not the
						// OffLineOrgFlage file written just above.
						SharedPreferences pref1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						String status1 = pref1.getString("OffLineOrgFlage", "nothing");

						Log.d("Offline2", status1);
						
					}
				} 
				else 
				{
					
					// Going online needs a connection; without one a message is shown and nothing
					// else changes.
					if (Config.getConnectivityStatus(ContentListActivity.this) == Config.TYPE_NOT_CONNECTED) 
					{
						AlertDialog.Builder alert = new AlertDialog.Builder(
								ContentListActivity.this);
						alert.setCancelable(false);
						alert.setMessage(getResources().getString(R.string.network_unvailable));
						alert.setPositiveButton(getResources().getString(R.string.ok),	new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface dialog,int which) 
									{

									dialog.dismiss();
									}

								});

						alert.show();

						break;
					} 
					
					else 
					{
						
						item.setTitle(getResources().getString(R.string.OFF));
						
						// The spinner shows while workOnline reloads the list.
						swipeView.setRefreshing(true);
						
						swipeView.setEnabled(true);
						
						Config.loadingSwipe = false;
						
						workOnline(item);
						
						ContentListActivity.orgOfflineEditorStatuspref.putString(
								"OffLineOrgFlage", "Online");
						ContentListActivity.orgOfflineEditorStatuspref.commit();

						SharedPreferences pref3 = PreferenceManager
								.getDefaultSharedPreferences(

								getApplicationContext());

						final String status3 = pref3.getString(
								"OffLineOrgFlage", "nothing");

						Log.d("Offline3", status3);

					}
					
				}

				break;

			case R.id.action_contentsetting:
						
			if (!Config.networkConnectionCheck(ContentListActivity.this)) 
			{
				
				offlineAdapterflag = false;
				
				}
			settingsMethod();

			break;

			case R.id.action_remove_all_contents:
				
			
				
				removeLocalContent();

				break;
				
			case R.id.action_logout:
				
				AlertDialog.Builder logOutDialog = new AlertDialog.Builder(
						ContentListActivity.contentListActivity);
				logOutDialog.setCancelable(false);
				logOutDialog.setMessage(getString(R.string.sure_want_logout));
				logOutDialog.setTitle(getString(R.string.logout));
				logOutDialog.setPositiveButton(getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface logoutDialog,
									int which) {
								
								// The stored login fields in MYPREF are cleared and the org set
								// back to Online before Config.logout runs.
								editor.putString("Email", "");
								editor.putString("Password", "");
								editor.putBoolean("CBStatus", false);
								editor.commit();
								
								ContentListActivity.orgOfflineEditorStatuspref.putString("OffLineOrgFlage", "Online");
								ContentListActivity.orgOfflineEditorStatuspref.commit();
								
							
								
								
								Config.logout(contentListActivity);
								
								
								finish();							
							}
						});
				logOutDialog.setNeutralButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface logoutDialog,
									int which) {
								logoutDialog.dismiss();
							}
						});
				logOutDialog.show();
				break;
				
			case R.id.action_help:
				// extractdb runs on the static handler before the help dialog appears.
				loginDBHandler.extractdb();

				helpMethod();

				break;
				
			default:
				
				
				handled =  super.onOptionsItemSelected(item);
				
				
				
				break;
		}
		
		
		return handled;
		
	}
	
	
	
	
	
	public void workOnline(MenuItem item) 
	{
	
		Config.checkSorttype = "empty";
		
		loginDBHandler = new LoginDatabaseHandler(contentListActivity);
		loginDBHandler.open();
		
		// Stores the work-offline state as "0" and "1", the same pair the settings Work Online
		// item writes.
		loginDBHandler.insertWorkOfflineFlagState("0","1");
	
		loginDBHandler.close();
		
		
		// The item title changes only while connected; a full reload runs either way, with
		// pull-to-refresh mode off.
		if (Config.networkConnectionCheck(contentListActivity)) 
		{
	
			item.setTitle(getResources().getString(R.string.OFF));
		}
		else 
		{
			ConnectivityManager aConnectivityManager = (ConnectivityManager) contentListActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo aNetworkInfo = aConnectivityManager.getActiveNetworkInfo();
			
			
			
			if ((aNetworkInfo != null) && (aNetworkInfo.isConnected()))
			{
	
				item.setTitle(getResources().getString(R.string.Work_Online));
			}
			
		}
		
		
		pulltoRefresh = false;
		
		ContentListActivity.expireFlag = false;
		
		Config.backPressFlag = false;
		
		Config.hyperlinkTrustflag = false;
		
		Config.pullToRefreshloadingFlag = false;
		
		
		Config.refreshMethod();
		

		
	}
	
	
	
	public void removeLocalContent()
	{
		
		// Online and offline differ only in the warning text; OK runs
		// setAdapterRemoveParticularContent in both.
		if (Config.networkConnectionCheck(contentListActivity)) 
		{
		
			AlertDialog.Builder onlineRemoveAllLocalContent = new AlertDialog.Builder(contentListActivity);

			onlineRemoveAllLocalContent.setCancelable(false);
			onlineRemoveAllLocalContent
					.setMessage(contentListActivity.getResources().getString(R.string.offline_mode_wiping_local_content_offline_msg));
			onlineRemoveAllLocalContent.setPositiveButton(contentListActivity.getResources().getString(R.string.ok),
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) 
						{

							dialog.dismiss();

						
								setAdapterRemoveParticularContent();
							
						}
					});
			onlineRemoveAllLocalContent.setNegativeButton(contentListActivity.getResources().getString(R.string.cancel),
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();
						}
					});

			onlineRemoveAllLocalContent.show();

		} 
		
		else 
		{
			
			
			AlertDialog.Builder offlineRemoveAllLocalContent = new AlertDialog.Builder(contentListActivity);

			offlineRemoveAllLocalContent.setCancelable(false);
			offlineRemoveAllLocalContent
					.setMessage(contentListActivity.getResources().getString(R.string.offline_mode_wiping_local_content_online_msg));
			offlineRemoveAllLocalContent.setPositiveButton(contentListActivity.getResources().getString(R.string.ok),
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();

							setAdapterRemoveParticularContent();
						}
					});
			offlineRemoveAllLocalContent.setNegativeButton(contentListActivity.getResources().getString(R.string.cancel),
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();
						}
					});

			offlineRemoveAllLocalContent.show();

			
			
			
		}
		
		
	}
	
	
	public void workOffline(MenuItem item) 
	{
		
	
	
		Config.checkSorttype = "offlineSort";
		loginDBHandler = new LoginDatabaseHandler(contentListActivity);
		loginDBHandler.open();

		 // Stores the work-offline state "1" and "0" and sets the network state row to 1, which
		 // callApisToSyncOnline later treats as the signal to sync.
		 loginDBHandler.insertWorkOfflineFlagState("1", "0");
	
		loginDBHandler.insertNetworkState("1");
		
		 loginDBHandler.close();

		
		 // The settings list is reset to its first two entries.
		 Config.settingsItems = new ArrayList<String>();
		 Config.settingsItems.clear();
		 
		 
		 Config.settingsItems.add(contentListActivity.getResources().getString(R.string.Change_Password));
		 Config.settingsItems.add(contentListActivity.getResources().getString(R.string.Edit_Account_Profile));

		if (Config.networkConnectionCheck(contentListActivity) == true) 
		{
			

		 item.setTitle(getResources().getString(R.string.Work_Offline));
			

			
		} 
		else 
		{
			ConnectivityManager aConnectivityManager = (ConnectivityManager) contentListActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo aNetworkInfo = aConnectivityManager.getActiveNetworkInfo();
			if ((aNetworkInfo != null) && (aNetworkInfo.isConnected())) {

				 item.setTitle(contentListActivity.getResources().getString(R.string.work_offline));
				
			}

		
		}

		
		
	
		 // This last assignment decides the title, whatever the branch above set.
		 item.setTitle(getResources().getString(R.string.Work_Online));
		 
		 
		 
	
		 // Config.refreshMethod then reloads with checkSorttype set to offlineSort.
		 Config.refreshMethod();
		
		
	}
	
	public void onListItemCheckSelect() 
	{
		pulltoRefresh = true;
		Config.configTimer = true;
		LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(
				ContentListActivity.contentListActivity);
		loginDBHandler.open();
		// The count comes from the checkbox table, not the adapter, so selections in rows scrolled
		// off screen are included.
		int checkBoxCount = loginDBHandler.checkboxSelectionCount();
		loginDBHandler.close();
		// checkboxCount and a zeroed postCount let MultiplecontentRemoveSelected detect the last
		// offline deletion of the batch.
		Config.checkboxCount = checkBoxCount;
		Config.postCount = 0;
	
		hasCheckedItems = checkBoxCount > 0 ? true : false;
		// The first selection starts the action mode, clearing the last one ends it, and the title
		// shows the count. Example: three stored selections give "3 selected".
		if (hasCheckedItems && mMode == null)
			mMode = startActionMode(mCallback);
		else if (!hasCheckedItems && mMode != null)
			mMode.finish();

		if (hasCheckedItems && mMode != null)
			mMode.setTitle(String.valueOf(checkBoxCount) + " selected");

	}
	
	
	public void tocloseActionBar() 
	{

		// Same reset as at the start of onOptionsItemSelected; searchView must already exist,
		// which onCreateOptionsMenu ensures.
		ActionBar actionBar = getActionBar();

		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		ContentListActivity.searchView.setIconified(true);
		ContentListActivity.searchView.clearFocus();
	}
	
	public void multipleCheckboxtoRemove() 
	{

		String status8 = ContentListActivity.orgOfflineStatuspref.getString("OffLineOrgFlage", "none");

		// Online with the org Online, the online adapter and any database adapter are cleared;
		// otherwise the offline adapter is.
		if (Config.networkConnectionCheck(ContentListActivity.this)&& status8.equalsIgnoreCase("Online")) 
		{


			// Each row's in-memory state is cleared, and an error on any row is logged without
			// stopping the loop.
			for (int i = 0; i < ContentListActivity.contentListAdapter.getCount(); i++) 
			{

				try 
				{
					ContentListActivity.contentListAdapter.checkBoxState[i] = false;
				} 
				
				catch (Exception e) 
				{
					e.printStackTrace();
				}

			}

			
			// During a multi-download (Config.multipleDownload) the stored checkbox rows are left
			// in the table.
			if (!Config.multipleDownload) 
			{
				loginDBHandler = new LoginDatabaseHandler(ContentListActivity.this);
				loginDBHandler.open();
				loginDBHandler.deleteCheckBoxState();
				loginDBHandler.close();

			}

			

			// Finishing the mode triggers onDestroyActionMode, which clears mMode and calls this
			// method again; that call finds mMode null and does not finish again.
			if (mMode != null)

				mMode.finish();

			mMode = null;

			ContentListActivity.contentListAdapter.removeSelection();

			if (ContentListActivity.contentListdbAdapter != null) 
			{
				for (int i = 0; i < ContentListActivity.contentListdbAdapter.getCount(); i++) 
				{

					try 
					{
						ContentListActivity.contentListdbAdapter.checkBoxState[i] = false;
					} 
					
					catch (Exception e) 
					{
						e.printStackTrace();
					}

				}

				ContentListActivity.contentListdbAdapter.removeSelection();
			}

		} else {

			for (int i = 0; i < ContentListActivity.offlineContentListdbAdapter.getCount(); i++) {

				ContentListActivity.offlineContentListdbAdapter.checkBoxState[i] = false;

			}

			if (!Config.multipleDownload) 
			{
				loginDBHandler = new LoginDatabaseHandler(ContentListActivity.this);
				loginDBHandler.open();
				loginDBHandler.deleteCheckBoxState();
				loginDBHandler.close();

			}

			

			if (mMode != null)

				mMode.finish();

			mMode = null;

			loginDBHandler.close();

			ContentListActivity.offlineContentListdbAdapter.removeSelection();

		}

	}
	
	public boolean CheckSelectedItems() 
	{

		LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(ContentListActivity.contentListActivity);
		loginDBHandler.open();

        // Reads the selected document keys and folder ids from the checkbox table.
        String[] sel = loginDBHandler.getSelectedCheckbox();
		
		String[] folder = loginDBHandler.getSelectedFolderCheckbox();
		
		String dockey;
		
		List<String> doclist = Arrays.asList(sel);
		
		int size = doclist.size();
			
		List<String> folderlist = Arrays.asList(folder);
		
		int foldersize = folderlist.size();
		
		 ArrayList<String> temp = new ArrayList<String>();
		
	
		
		boolean flag = false;
		
		// Any selected folder makes the answer true at once.
		if (foldersize > 0) 
		{
				
				 flag = true;
			
			 return flag;
		}
		
		else 
		{
			
			 
			 
			// Example: keys a and b, where a has save "true" and b has save "false", put "false"
			// and "true" into temp, so the method returns true and the download is refused.
			for (int j = 0; j < size; j++) 
			{
		
					flag = false;
			
					dockey = sel[j];
					
					Log.d("DOCKEY J ", dockey);
					
					// Each row of ContentListAdapter.filteredContentList matching the key adds
					// "false" when saving is allowed and "true" otherwise.
					for (int e = 0; e < ContentListAdapter.filteredContentList.size(); e++) 
					{
						
						
						if (ContentListAdapter.filteredContentList.get(e).dockey.equalsIgnoreCase(dockey)) 
						{
							
							if (ContentListAdapter.filteredContentList.get(e).save.equalsIgnoreCase("true")) 
							{
								
								flag = false;
								
								temp.add(String.valueOf(flag));
								
							}
							else 
							{
								
								flag = true;
								
								temp.add(String.valueOf(flag));
							}
							
						}
						
					
					
					}
					
				
					 // Scanning stops at the first key already saved offline, so later keys are
					 // not examined.
					 if ((loginDBHandler.getOfflineContentExist_withdockey(dockey))) 
					 {
					 	 flag = true;
				 			
						 break;
					 }
	
			}
			
			 
			// The result depends only on whether any selected item is not yet saved
			if (temp.contains("true")) 
			{
				
				 flag = true;
			} 
			
			else 
			{
				
				 flag = false;
			
			}
				
				return flag;
			
		}
	

	}
	
	
	
	public void multipletoDelete() 
	{

		AlertDialog.Builder removeContentdialog = new AlertDialog.Builder(
				ContentListActivity.this);
		removeContentdialog.setCancelable(false);
		removeContentdialog.setTitle(getResources().getString(R.string.msg_remove_content));
		removeContentdialog
				.setMessage(getResources().getString(R.string.remove_content_confirmation));
		removeContentdialog.setNegativeButton(getResources().getString(R.string.no),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();

					}
				});
		removeContentdialog.setPositiveButton(getResources().getString(R.string.yes),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Every selected document key is deleted first, then every selected folder
						// id, one MultiplecontentRemoveSelected call per entry.
						Config.getProgressDialog(contentListActivity);

						LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(ContentListActivity.contentListActivity);
						loginDBHandler.open();

						String[] sel = loginDBHandler.getSelectedCheckbox();
						
						List<String> doclist = Arrays.asList(sel);
						
				        int size = doclist.size();
						
						String dockey = null;
						
				        for(int k=0; k< size;k++)
						{
							dockey = sel[k];
							
							MultiplecontentRemoveSelected(dockey,null);
						}
						loginDBHandler.close();
						
						
						LoginDatabaseHandler loginDBHandlerone = new LoginDatabaseHandler(ContentListActivity.contentListActivity);
						loginDBHandlerone.open();

					

						String[] folsel = loginDBHandlerone.getSelectedFolderCheckbox();
						
						List<String> foldlist = Arrays.asList(folsel);
						
				        int foldsize = foldlist.size();
						
						String folderid = null;
						
				        for(int k=0; k< foldsize;k++)
						{
				        	folderid = folsel[k];
							
							MultiplecontentRemoveSelected(null,folderid);
						}
				        loginDBHandlerone.close();

						if (mMode != null)
							mMode.finish();
					}
				});
		removeContentdialog.show();

	}
	
	public void multipletoDownload() 
	{
		

		String status7 = ContentListActivity.orgOfflineStatuspref.getString("OffLineOrgFlage", "none");

		// Runs only online with the org Online; otherwise just a log entry is written.
		if (Config.networkConnectionCheck(contentListActivity) && status7.equalsIgnoreCase("Online"))
		{

		
			
			LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler( contentListActivity);
			loginDBHandler.open();

			// Any selected SWF item blocks the whole batch with the unsupported-format message.
			int swfSelectedCheckbox = loginDBHandler.getSWFSelectedCheckbox();
		
			
			if (swfSelectedCheckbox > 0) 
			{
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						contentListActivity);

				alertDialogBuilder.setCancelable(false);

				alertDialogBuilder.setTitle(contentListActivity.getString(R.string.app_name));
				alertDialogBuilder
						.setMessage(
								contentListActivity
										.getString(R.string.SWFfile_format_not_supported))
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {

										dialog.dismiss();
										return;
									}
								});

				alertDialogBuilder.show();
				
				
				loginDBHandler.close();
				

			}
			
			else if (CheckSelectedItems()) 
			{
				
				
				// Otherwise a selected folder or an item that may not be saved blocks it, as
				// decided by CheckSelectedItems.
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						contentListActivity);

				alertDialogBuilder.setCancelable(false);

				alertDialogBuilder.setTitle(contentListActivity.getString(R.string.app_name));
				alertDialogBuilder
						.setMessage(
								contentListActivity
										.getString(R.string.contents_notfor_download))
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {

										dialog.dismiss();
										return;
									}
								});

				alertDialogBuilder.show();
				
			} 
			
			else 
			{
				
				// multipleDownload true keeps the checkbox rows when the action mode closes, and
				// the download counter starts at 0.
				Config.multipleDownload = true;
				
				Config.multipledownloadCount = 0;

                String[] sel = loginDBHandler.getSelectedCheckbox();
				
				MultipleViewContentHandler.multipleviewcontentlist.clear();
				
				// Only the first selected item is started here
				ContentListAdapter.downloadFileOffLineSelected(sel[0]);

			
				loginDBHandler.close();
				
			}
		
			
			
			// In every online outcome the mode closes and the action bar returns to its standard
			// title.
			if (mMode != null)

				mMode.finish();
			
			
			 ActionBar actionBar = getActionBar();
				actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
				actionBar.setDisplayShowTitleEnabled(true);
			
		

		} 
		
		else 
		{
			Log.e("InMultipletoDownload", "Else part");
		}

	}

	/**
	 * This method is used to execute the delete code if multiple content are
	 * selected
	 * */
	public void MultiplecontentRemoveSelected(String dockey, String folderid) {

		// Online, the delete is sent to the server; offline, it is applied locally and queued for
		// the next sync.
		if (Config.networkConnectionCheck(this)) {
			Config.syncDeleteFlag = false;
			WebAPI webapi = new WebAPI(this);
			// call the expired content delete , if It's expired content

			if (expireFlag) {

				// call the category delete
				if (Config.networkConnectionCheck(this)) {
					// Every branch below calls deleteContentFolder with the same folder and key;
					// they differ only in where the user and org ids come from, the selected org
					// or the link's ids, and both FOLDER cases make the same call.
					if (LoginHandler.arraylistdata.size() == 1) {
						// This if covers the whole if-else statement that follows it.
						if (!isFinishing())
							// delete the expired content for single org login
							if (UserContentHandler.userExpiredContentlist.get(postionn).type.equalsIgnoreCase("FOLDER")) {

								webapi.deleteContentFolder(folderid, dockey, LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid(), LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId(), Config.device_id, Config.device_name,
										Config.device_os, Config.app_version);
							} else {
								webapi.deleteContentFolder(folderid, dockey, LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid(), LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId(), Config.device_id, Config.device_name,
										Config.device_os, Config.app_version);
							}

					} else {

						if (!isFinishing()) {
							if (ContentRavenLauncherActivity.hyperlinkUridata != null) {

								if (UserContentHandler.userExpiredContentlist.get(postionn).type.equalsIgnoreCase("FOLDER")) {

									webapi.deleteContentFolder(folderid, dockey, Config.hyperlinkUserID, Config.hyperlinkOrgId, Config.device_id, Config.device_name, Config.device_os, Config.app_version);
								} else {
									webapi.deleteContentFolder(folderid, dockey, Config.hyperlinkUserID, Config.hyperlinkOrgId, Config.device_id, Config.device_name, Config.device_os, Config.app_version);
								}
							} // delete the expired content for the selected org
							else {
								if (UserContentHandler.userExpiredContentlist.get(postionn).type.equalsIgnoreCase("FOLDER")) {

									webapi.deleteContentFolder(folderid, dockey, LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid(), LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId(), Config.device_id, Config.device_name,
											Config.device_os, Config.app_version);
								} else {
									webapi.deleteContentFolder(folderid, dockey, LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid(), LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId(), Config.device_id, Config.device_name,
											Config.device_os, Config.app_version);
								}
							}
						}
					}
				} else {
					Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
				}
				// end of category delete

		
			} else {

				if (!adapterFlag) {

					// call the category delete
					if (Config.networkConnectionCheck(this)) {
						if (LoginHandler.arraylistdata.size() == 1) {
							// Without braces the isFinishing test covers only the next assignment;
							// the delete below runs either way.
							if (!isFinishing())
								// delete the contents for single org login
								webapi.remove_Content_User_Id = LoginHandler.arraylistdata.get(0).getUserid();
							if (UserContentHandler.usercontentlist.get(postionn).type.equalsIgnoreCase("FOLDER")) {

								webapi.deleteContentFolder(folderid, dockey, LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid(), LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId(), Config.device_id,
										Config.device_name, Config.device_os, Config.app_version);
							} else {
								webapi.deleteContentFolder(folderid, dockey, LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid(), LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId(), Config.device_id,
										Config.device_name, Config.device_os, Config.app_version);
							}

						} else {

							if (!isFinishing()) {
								if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
									webapi.remove_Content_User_Id = Config.hyperlinkUserID;
									if (UserContentHandler.usercontentlist.get(postionn).type.equalsIgnoreCase("FOLDER")) {

										webapi.deleteContentFolder(folderid, dockey, Config.hyperlinkUserID, Config.hyperlinkOrgId, Config.device_id, Config.device_name, Config.device_os, Config.app_version);
									} else {
										webapi.deleteContentFolder(folderid, dockey, Config.hyperlinkUserID, Config.hyperlinkOrgId, Config.device_id, Config.device_name, Config.device_os, Config.app_version);
									}
								} else {
									webapi.remove_Content_User_Id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
									if (UserContentHandler.usercontentlist.get(postionn).type.equalsIgnoreCase("FOLDER")) {

										webapi.deleteContentFolder(folderid, dockey, LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid(), LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId(), Config.device_id,
												Config.device_name, Config.device_os, Config.app_version);
									} else {
										webapi.deleteContentFolder(folderid, dockey, LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid(), LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId(), Config.device_id,
												Config.device_name, Config.device_os, Config.app_version);
									}
								}
							}
						}
					} else {
						Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
					}
					// end of category delete
				
				} else if (adapterFlag) {

					// call the category delete
					if (Config.networkConnectionCheck(this)) {
						if (LoginHandler.arraylistdata.size() == 1) {
							if (!isFinishing())
								// delete the contents for single org login
								webapi.remove_Content_User_Id = LoginHandler.arraylistdata.get(0).getUserid();
							if (contentList.get(postionn).type.equalsIgnoreCase("FOLDER")) {

								webapi.deleteContentFolder(folderid, dockey, LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid(), LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId(), Config.device_id,
										Config.device_name, Config.device_os, Config.app_version);
							} else {
								webapi.deleteContentFolder(folderid, dockey, LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid(), LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId(), Config.device_id,
										Config.device_name, Config.device_os, Config.app_version);
							}

						} else {

							if (!isFinishing()) {
								if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
									webapi.remove_Content_User_Id = Config.hyperlinkUserID;
									if (contentList.get(postionn).type.equalsIgnoreCase("FOLDER")) {
										webapi.deleteContentFolder(folderid, dockey, Config.hyperlinkUserID, Config.hyperlinkOrgId, Config.device_id, Config.device_name, Config.device_os, Config.app_version);
									} else {
										webapi.deleteContentFolder(folderid, dockey, Config.hyperlinkUserID, Config.hyperlinkOrgId, Config.device_id, Config.device_name, Config.device_os, Config.app_version);
									}
								} else {
									webapi.remove_Content_User_Id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
									if (contentList.get(postionn).type.equalsIgnoreCase("FOLDER")) {
										webapi.deleteContentFolder(folderid, dockey, LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid(), LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId(), Config.device_id,
												Config.device_name, Config.device_os, Config.app_version);
									} else {
										webapi.deleteContentFolder(folderid, dockey, LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid(), LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId(), Config.device_id,
												Config.device_name, Config.device_os, Config.app_version);
									}
								}
							}
						}
					} else {
						Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
					}
					// end of category delete
					
				}
			}
		} else {

			LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(this);
			loginDBHandler.open();

			if (loginDBHandler.numberOfOrg(LoginActivity.username) == 1) {
				loginDBHandler.getUserId(LoginActivity.username, loginDBHandler.singleOrgName(LoginActivity.username));
				loginDBHandler.getOrgId(LoginActivity.username, loginDBHandler.singleOrgName(LoginActivity.username));
			} else {
				loginDBHandler.getUserId(LoginActivity.username, curr_orgName);
				loginDBHandler.getOrgId(LoginActivity.username, curr_orgName);
			}

			// The saved path is read before the rows go, and the key is recorded in the
			// offline-deleted table so callApisToSyncOnline sends the delete once online.
			String path = loginDBHandler.getOfflineLocalpath(Config.user_id, Config.org_id, dockey);
			loginDBHandler.insertOfflineDeletedContent(Config.user_id, Config.org_id, dockey);
			loginDBHandler.deleteOfflineCategoryRow(Config.user_id, Config.org_id, dockey);
			loginDBHandler.deleteOfflineRow(Config.user_id, Config.org_id, dockey);

			// Counts local deletions; the success dialog appears when this equals the selection
			// count from onListItemCheckSelect. Example: three selected items show it on the third
			// call.
			Config.postCount++;
			if (path != null) {
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
			}

			if (Config.postCount == Config.checkboxCount) {

				AlertDialog.Builder successfulDelete = new AlertDialog.Builder(this);
				successfulDelete.setCancelable(false);
				successfulDelete.setTitle(R.string.delete);
				successfulDelete.setMessage(R.string.multiplecontent_deleted_successfully);
				successfulDelete.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// OK dismisses the progress dialog opened in multipletoDelete and rebinds
						// the list to the offline rows that remain.
						Config.getProgressDialogDismiss(ContentListActivity.this);
						LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(ContentListActivity.this);
						loginDBHandler.open();
						offlineDatalist.clear();
						tempofflineDatalist.clear();

						offlineDatalist = loginDBHandler.getOfflineContentList(Config.user_id, Config.org_id);
						tempofflineDatalist = loginDBHandler.getOfflineContentList(Config.user_id, Config.org_id);

						if (offlineDatalist.size() == 0)
							offlineutil.offlineNoContentMsgDialog(contentListActivity);
						
						offlineContentListdbAdapter = new OfflineContentListAdapter(ContentListActivity.this, offlineDatalist);
						listview.setAdapter(offlineContentListdbAdapter);
						loginDBHandler.close();
					}
				});
				successfulDelete.show();
			}
		}
	}

	/**
	 * This method is used to sort the Content List Based On Date or Size or
	 * Name etc..,
	 * */
	public void downloadSorttype() {

		listview.setAdapter(null);
		v.setVisibility(View.GONE);
		enabled = false;

		// Online only: rows for the current Config.checkSorttype are read from the database and
		// bound through a new ContentListDBAdapter.
		if (Config.networkConnectionCheck(this)) {
			loginDBHandler.open();
			contentList = (ArrayList<contentsFromDB>) loginDBHandler.getSortedType(Config.checkSorttype, Config.user_id, Config.org_id);
			contentListdbAdapter = new ContentListDBAdapter(this, contentList);
			listview.setAdapter(contentListdbAdapter);
			loginDBHandler.close();
		}
	}

	/**
	 * This method is used to sort the Content List Offline/Online Based On Date
	 * or Size or Name etc..,
	 * */
	private void sortedType(String type) {

		enabled = false;
		String networkStatus = orgOfflineStatuspref.getString("OffLineOrgFlage", "none");
		// Online with the org Online, the type filter reads contentList from the database and
		// keeps a copy in tempcontentList for search.
		if (Config.networkConnectionCheck(this) && networkStatus.equalsIgnoreCase("Online")) {
			loginDBHandler.open();

			contentList.clear();
			contentList = (ArrayList<contentsFromDB>) loginDBHandler.getSortedType(type, Config.user_id, Config.org_id);

			tempcontentList.clear();
			for (int i = 0; i < contentList.size(); i++) {
				tempcontentList.add(contentList.get(i));
			}

			// Binding a ContentListDBAdapter makes its getView set adapterFlag, so later taps and
			// deletes read contentList.
			contentListdbAdapter = new ContentListDBAdapter(this, contentList);
			listview.setAdapter(contentListdbAdapter);
			loginDBHandler.close();

		} else {
			loginDBHandler.open();

			// Otherwise the filter reads offline rows into offlineCategoryList and keeps its own
			// copy for search.
			offlineCategoryList.clear();
			offlineCategoryList = (ArrayList<offlineContentsFromDB>) loginDBHandler.getOfflineSortedType(Config.user_id, Config.org_id, type);
			tempofflineCategoryList.clear();
			for (int i = 0; i < offlineCategoryList.size(); i++) {
				tempofflineCategoryList.add(offlineCategoryList.get(i));
			}

			offlineContentListdbAdapter = new OfflineContentListAdapter(this, offlineCategoryList);
			listview.setAdapter(offlineContentListdbAdapter);
			loginDBHandler.close();

		}
	}

	/**
	 * This method is used to search the online or offline content List based
	 * on the text,
	 * */
	private void searchType(String s) {

		RemoveFooterView();

		// searchSort stops paging while a query is in effect.
		Config.checkSorttype = "searchSort";
		if (Config.networkConnectionCheck(this) && orgOfflineStatuspref.getString("OffLineOrgFlage", "none").equalsIgnoreCase("Online")) {
			// Non-empty text: the list behind the current adapter is first restored from its saved
			// copy, then the adapter's filter narrows it, so each keystroke filters the full set
			// rather than the previous result.
			if (s.length() != 0) {

				// The list used follows what is shown: the expired list, the server list, or the
				// database list when adapterFlag is set.
				if (expireFlag) {
					UserContentHandler.userExpiredContentlist.clear();
					int countUserContent = UserContentHandler.tempuserExpiredContentlist.size();
					for (int i = 0; i < countUserContent; i++) {
						UserContentHandler.userExpiredContentlist.add(i, UserContentHandler.tempuserExpiredContentlist.get(i));
						contentListAdapter.notifyDataSetChanged();
					}
					contentListAdapter.getFilter().filter(s);
				} else if (!adapterFlag) {
					UserContentHandler.usercontentlist.clear();
					int countUserContent = UserContentHandler.tempusercontentlist.size();
					for (int i = 0; i < countUserContent; i++) {

						UserContentHandler.usercontentlist.add(i, UserContentHandler.tempusercontentlist.get(i));
						contentListAdapter.notifyDataSetChanged();
					}
					contentListAdapter.getFilter().filter(s);

				} else {
					contentList.clear();
					for (int i = 0; i < tempcontentList.size(); i++) {

						contentList.add(i, tempcontentList.get(i));
						contentListdbAdapter.notifyDataSetChanged();
					}
					contentListdbAdapter.getFilter().filter(s);
				}

			} else {
				// Empty text: the full list is restored and bound through a new adapter, with no
				// filter call.
				if (expireFlag) {
					UserContentHandler.userExpiredContentlist.clear();
					for (int i = 0; i < UserContentHandler.tempuserExpiredContentlist.size(); i++) {
						UserContentHandler.userExpiredContentlist.add(i, UserContentHandler.tempuserExpiredContentlist.get(i));
					}
					contentListAdapter = new ContentListAdapter(ContentListActivity.this, UserContentHandler.userExpiredContentlist);
					contentListAdapter.notifyDataSetChanged();
					listview.setAdapter(contentListAdapter);

				} else if (!adapterFlag) {
					UserContentHandler.usercontentlist.clear();
					for (int i = 0; i < UserContentHandler.tempusercontentlist.size(); i++) {
						try {
							UserContentHandler.usercontentlist.add(i, UserContentHandler.tempusercontentlist.get(i));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					contentListAdapter = new ContentListAdapter(ContentListActivity.this, UserContentHandler.usercontentlist);
					contentListAdapter.notifyDataSetChanged();
					listview.setAdapter(contentListAdapter);

				} else {
					contentList.clear();
					if (tempcontentList != null) {
						for (int i = 0; i < tempcontentList.size(); i++) {
							contentList.add(i, tempcontentList.get(i));
						}
						contentListdbAdapter = new ContentListDBAdapter(this, contentList);
						contentListdbAdapter.notifyDataSetChanged();
						listview.setAdapter(contentListdbAdapter);
					}
				}
			}
		} else {
			// Offline, offlineAdapterflag picks the type-filtered list or the full offline list,
			// each handled the same way.
			if (s.length() != 0) {
				if (!offlineAdapterflag) {

					offlineDatalist.clear();
					int countUserContent = tempofflineDatalist.size();
					for (int i = 0; i < countUserContent; i++) {
						offlineDatalist.add(i, tempofflineDatalist.get(i));
						offlineContentListdbAdapter.notifyDataSetChanged();
					}
					offlineContentListdbAdapter.getFilter().filter(s);

				} else {
					offlineCategoryList.clear();
					for (int i = 0; i < tempofflineCategoryList.size(); i++) {
						offlineCategoryList.add(i, tempofflineCategoryList.get(i));
						offlineContentListdbAdapter.notifyDataSetChanged();
					}
					offlineContentListdbAdapter.getFilter().filter(s);
				}
			} else {
				if (!offlineAdapterflag) {
					offlineDatalist.clear();
					for (int i = 0; i < tempofflineDatalist.size(); i++) {
						offlineDatalist.add(i, tempofflineDatalist.get(i));
					}
					offlineContentListdbAdapter.notifyDataSetChanged();
					offlineContentListdbAdapter = new OfflineContentListAdapter(this, offlineDatalist);
					listview.setAdapter(offlineContentListdbAdapter);

				} else {
					offlineCategoryList.clear();
					for (int i = 0; i < tempofflineCategoryList.size(); i++) {
						offlineCategoryList.add(i, tempofflineCategoryList.get(i));
					}
					offlineContentListdbAdapter.notifyDataSetChanged();
					offlineContentListdbAdapter = new OfflineContentListAdapter(ContentListActivity.this, offlineCategoryList);
					listview.setAdapter(offlineContentListdbAdapter);
				}

			}
		}

	}
	
	
	
	/**
	 * Call APIs to sync the data from offline to online 
	 */
	public static void callApisToSyncOnline() {
		// Nothing happens without a network.
		if (Config.networkConnectionCheck(contentListActivity)) {
			String status= orgOfflineStatuspref.getString("OffLineOrgFlage","none");
			// Org Online: syncing happens only when the network state row is 1, which workOffline
			// and the branch below write.
			if (status.equalsIgnoreCase("OnlineCmt")||status.equalsIgnoreCase("Online")) {
				loginDBHandler = new LoginDatabaseHandler(contentListActivity);
				loginDBHandler.open();
				if (loginDBHandler.getNetworkState() == 1) { // Checking the
															// network
															// condition if it
															// is Offline
					loginDBHandler.close();
					loginDBHandler = new LoginDatabaseHandler(contentListActivity);
					loginDBHandler.open();

					/**
					 * Sync Delete content from offline to online
					 */
					String userid = null;
					String orgid= null;
					// One org uses index 0 and several use the selected position; with none, both
					// ids stay null.
					if (LoginHandler.arraylistdata.size()!= 0 && LoginHandler.arraylistdata.size()== 1) {
						userid = LoginHandler.arraylistdata.get(0).getUserid();
						orgid = LoginHandler.arraylistdata.get(0).getOrgId();
					} else if (LoginHandler.arraylistdata.size() > 1) {
						userid = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
						orgid = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId();
					}
					Log.d("USERIDORGID", userid+":"+orgid);
					int offlineDeletedContentSize = loginDBHandler.checkOfflineDeletedContent(userid, orgid);
					WebAPI webapi = new WebAPI(contentListActivity);
					// Each document deleted offline is sent to the server and its pending row
					// removed; localtoPost tells broadcastReceiver to delay its refresh.
					if (offlineDeletedContentSize > 0) {
						String[] offlineDeletecontentDockey = loginDBHandler.offlineDeletedDockeys(userid,orgid);
						for (int i = 0; i < offlineDeletecontentDockey.length; i++) {
							Config.localtoPost = true;
							webapi.deleteContentFolder(null, offlineDeletecontentDockey[i], userid,orgid, Config.device_id,Config.device_name,Config.device_os,Config.app_version);
							loginDBHandler.deleteOfflineDeletedContent(userid, orgid,offlineDeletecontentDockey[i]);
						}
					}

					/**
					 * Replay the web API calls stored while offline
					 */
					ArrayList<String> apis = new ArrayList<String>();
					// Web calls stored while offline are replayed by URL on a background thread;
					// each response is read to the end and discarded, and failures are only
					// logged.
					apis = loginDBHandler.getOfflineSyncWebapi(userid, orgid);
					new AsyncTask<ArrayList<String>, Void, Void>() {

						@Override
						protected void onPostExecute(Void result) {
							super.onPostExecute(result);
						}

						@Override
						protected Void doInBackground(ArrayList<String>... params) {
							ArrayList<String> O_apis = params[0];
							int count = O_apis.size();
							for (int i = 0; i < count; i++) {
								HttpURLConnection urlConnection = null;
								try {
									URL url = new URL(O_apis.get(i));
									urlConnection = (HttpURLConnection) url.openConnection();
									InputStream in = urlConnection.getInputStream();
									InputStreamReader isw = new InputStreamReader(in);
									int data = isw.read();
									while (data != -1) {
										char current = (char) data;
										data = isw.read();
									}
									isw.close();
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									if (urlConnection != null) {
										urlConnection.disconnect();
									}
								}
							}

							return null;
						}
					}.execute(apis);
					// The stored calls are deleted as soon as the task starts, since the task
					// already holds its own list of URLs.
					loginDBHandler.deleteOfflineSyncWebapi(userid, orgid);
					// The network state is then set back to 0 and its row removed, so the next
					// check finds nothing pending.
					loginDBHandler.insertNetworkState("0"); // After
																		// completion
																		// of
																		// sync
					loginDBHandler.deletenetworkState();
					loginDBHandler.close();
				} else {
					loginDBHandler.close();
				}
			} else {
				loginDBHandler = new LoginDatabaseHandler(contentListActivity);
				loginDBHandler.open();
				// Org not Online: the network state row becomes 1, so the next time the org is
				// Online with a network the pending items are synced.
				loginDBHandler.insertNetworkState("1");
				loginDBHandler.close();
			}
		}
	}
	
	
	
	
	/**
	 * Show help alert dialog
	 */
	private	void helpMethod(){
		// Three buttons: audio and video format help, print help, and cancel.
		AlertDialog.Builder success = new AlertDialog.Builder(ContentListActivity.this);
		success.setCancelable(false);
		success.setTitle(getResources().getString(R.string.help));
		success.setPositiveButton(getResources().getString(R.string.audio_video_format_help), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent myIntent = new Intent(ContentListActivity.this, HelpActivity.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(myIntent);
			}
		});
		success.setNeutralButton(getResources().getString(R.string.print_help), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Intent myIntent = new Intent(ContentListActivity.this, PrintHelpActivity.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(myIntent);
				
			}
		});
		
		success.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		success.show();
	
	}
	
	/**
	 * Shows settings items in alert dialog
	 */
	public void settingsMethod() { 
		
		AlertDialog.Builder builderSettings  = new AlertDialog.Builder(contentListActivity); 
        // Items come from Config.settingsItems; the tapped text, compared with resource strings
        // ignoring case, picks the action.
        ArrayAdapter<String>  arr = new ArrayAdapter<String>( contentListActivity, android.R.layout.select_dialog_item, Config.settingsItems);
        builderSettings .setTitle(contentListActivity.getResources().getString(R.string.msg_acct_details)); 
        builderSettings.setAdapter(arr, new DialogInterface.OnClickListener() { 
		         public void onClick(DialogInterface dialog, int item) { 
		        String settingsDatas =Config.settingsItems.get(item).toString();
		        
		               if(settingsDatas.equalsIgnoreCase(contentListActivity.getResources().getString(R.string.change_password))){
		        			
		        			// Changing the password needs a network, and this screen finishes
		        			// after starting that activity.
		        			if(Config.networkConnectionCheck(contentListActivity)){
		        				
		        					Intent myIntent = new Intent(contentListActivity,ChangePasswordActivity.class);
		        					myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        					contentListActivity.startActivity(myIntent);
		        					contentListActivity.finish();
		        				
		        				
		        			}else{
		        				AlertDialog.Builder offlineChangepwd = new AlertDialog.Builder(contentListActivity);
		        				offlineChangepwd.setCancelable(false);
		        				offlineChangepwd.setMessage(contentListActivity.getResources().getString(R.string.offline_mode_msg_you_are_allowed_to_change_password));
		        				offlineChangepwd.setPositiveButton(contentListActivity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									
										
									}
								});
		        				offlineChangepwd.show();
		        				
		        			}
		        		
		        				
						}else if(settingsDatas.equalsIgnoreCase(contentListActivity.getResources().getString(R.string.edit_acct_profile))){
		        			if(Config.networkConnectionCheck(contentListActivity)){
		        				// The list is disabled until onResume enables it again, so rows
		        				// cannot be tapped while account details load.
		        				listview.setEnabled(false);
		        				
		        				WebAPI webapi = new WebAPI(contentListActivity);
		        				
		        				// The account request uses the link's ids, the only org's ids, or
		        				// the selected org's ids.
		        				if (ContentRavenLauncherActivity.hyperlinkUridata!= null) {
									
									if (!contentListActivity.isFinishing()) {
									     Config.getProgressDialog(contentListActivity);
									  }
									webapi.accountDetails("online", Config.hyperlinkUserID, Config.hyperlinkOrgId);
									
								}else {
									if(LoginHandler.arraylistdata.size() == 1){
										if (!contentListActivity.isFinishing()) {
										     Config.getProgressDialog(contentListActivity);
										  }
										webapi.accountDetails("online", LoginHandler.arraylistdata.get(0).getUserid(), LoginHandler.arraylistdata.get(0).getOrgId());
									}else{
										if (!contentListActivity.isFinishing()) {
										     Config.getProgressDialog(contentListActivity);
										  }
										webapi.accountDetails("online", LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid(), 
												LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId());
									}
									
								}
		        					
		        			}else{
		        				AlertDialog.Builder offlineChangepwd = new AlertDialog.Builder(contentListActivity);
		        				offlineChangepwd.setCancelable(false);
		        				offlineChangepwd.setMessage(contentListActivity.getResources().getString(R.string.offline_mode_msg_you_are_allowed_to_change_profile));
		        				offlineChangepwd.setPositiveButton(contentListActivity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									
										
									}
								});
		        				offlineChangepwd.show();
		        				
		        			}
		        		
							
						}else if(settingsDatas.equalsIgnoreCase(contentListActivity.getResources().getString(R.string.work_offline))){
							
							
							// Work Offline: the same database state as workOffline, then the item
							// list is rebuilt in its usual order.
							Config.checkSorttype = "offlineSort";
							loginDBHandler = new LoginDatabaseHandler(contentListActivity);
							loginDBHandler.open();
							loginDBHandler.insertWorkOfflineFlagState("1", "0");
							loginDBHandler.insertNetworkState("1");
							loginDBHandler.close();
							
							Config.settingsItems = new ArrayList<String>();
							Config.settingsItems.clear();
							
							Config.settingsItems.add(contentListActivity.getResources().getString(R.string.Change_Password));
							Config.settingsItems.add(contentListActivity.getResources().getString(R.string.Edit_Account_Profile));
							
							
						    if (Config.networkConnectionCheck(contentListActivity)) {
						    	Config.settingsItems.add(contentListActivity.getResources().getString(R.string.Work_Offline));
							}else {
								
								ConnectivityManager aConnectivityManager = (ConnectivityManager)contentListActivity.getSystemService(Context.CONNECTIVITY_SERVICE);  
							    NetworkInfo aNetworkInfo = aConnectivityManager.getActiveNetworkInfo();  
							    if(aNetworkInfo!= null && aNetworkInfo.isConnected()){
							    	Config.settingsItems.add(contentListActivity.getResources().getString(R.string.Work_Online));
							    }
							}
						    
						    Config.settingsItems.add(contentListActivity.getResources().getString(R.string.Remove_all_local_content));
						    Config.settingsItems.add(contentListActivity.getResources().getString(R.string.Logout));
						    Config.settingsItems.add(contentListActivity.getResources().getString(R.string.Cancel));
						    
						    // The tapped index becomes Work Online. Example: tapping index 2 in
						    // Change Password, Edit Profile, Work Offline, Remove, Logout, Cancel
						    // puts Work Online at index 2; without an active network that entry is
						    // removed afterwards.
						    Config.settingsItems.remove(item);
						    Config.settingsItems.add(item, contentListActivity.getResources().getString(R.string.Work_Online));
							Config.refreshMethod();
							
							ConnectivityManager aConnectivityManager = (ConnectivityManager)contentListActivity.getSystemService(Context.CONNECTIVITY_SERVICE);  
						    NetworkInfo aNetworkInfo = aConnectivityManager.getActiveNetworkInfo();  
						    if(aNetworkInfo!= null && aNetworkInfo.isConnected()){
						    }else{
						    	Config.settingsItems.remove(item);
						    }
						    
						    
						    
	        				
						}else if(settingsDatas.equalsIgnoreCase(contentListActivity.getResources().getString(R.string.Work_Online))){
							
							
							Config.checkSorttype = "empty";
							loginDBHandler = new LoginDatabaseHandler(contentListActivity);
							loginDBHandler.open();
							// Work Online: the same stored state and refresh flags as workOnline.
							loginDBHandler.insertWorkOfflineFlagState("0", "1");
							loginDBHandler.close();

							// Same order as the offline rebuild, so the tapped index is the toggle.
							Config.settingsItems = new ArrayList<String>();
							Config.settingsItems.clear();
							Config.settingsItems.add(contentListActivity.getResources().getString(R.string.Change_Password));
							Config.settingsItems.add(contentListActivity.getResources().getString(R.string.Edit_Account_Profile));
							
							if (Config.networkConnectionCheck(contentListActivity)) {
						    	Config.settingsItems.add(contentListActivity.getResources().getString(R.string.Work_Offline));
							}else {
								ConnectivityManager aConnectivityManager = (ConnectivityManager)contentListActivity.getSystemService(Context.CONNECTIVITY_SERVICE);  
							    NetworkInfo aNetworkInfo = aConnectivityManager.getActiveNetworkInfo();  
							    if(aNetworkInfo!= null && aNetworkInfo.isConnected()){
							    	Config.settingsItems.add(contentListActivity.getResources().getString(R.string.Work_Online));
							    }
								
							}
							
							
							Config.settingsItems.add(contentListActivity.getResources().getString(R.string.Remove_all_local_content));
							Config.settingsItems.add(contentListActivity.getResources().getString(R.string.Logout));
							Config.settingsItems.add(contentListActivity.getResources().getString(R.string.Cancel));
							
							 Config.settingsItems.remove(item);
							 // The tapped index becomes Work Offline.
							 Config.settingsItems.add(item, contentListActivity.getResources().getString(R.string.Work_Offline));
							 pulltoRefresh = false;
					         expireFlag = false;
					         Config.backPressFlag = false;      
					         Config.hyperlinkTrustflag = false;
					         Config.pullToRefreshloadingFlag = false;
					         
					         Config.refreshMethod();
					        
	        				
						}else if(settingsDatas.equalsIgnoreCase(contentListActivity.getResources().getString(R.string.remove_local_content))){
							
							
							// Remove local content: the same confirmation as removeLocalContent.
							if(Config.networkConnectionCheck(contentListActivity)){
								 
								AlertDialog.Builder onlineRemoveAllLocalContent = new AlertDialog.Builder(contentListActivity);
								onlineRemoveAllLocalContent.setCancelable(false);
								onlineRemoveAllLocalContent.setMessage(contentListActivity.getResources().getString(R.string.offline_mode_wiping_local_content_offline_msg));
								onlineRemoveAllLocalContent.setPositiveButton(contentListActivity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										setAdapterRemoveParticularContent();
									
										
									}
								});
								onlineRemoveAllLocalContent.setNegativeButton(contentListActivity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									
										
									}
								});
								onlineRemoveAllLocalContent.show();
								
							}else{
								
								AlertDialog.Builder offlineRemoveAllLocalContent = new AlertDialog.Builder(contentListActivity);
								offlineRemoveAllLocalContent.setCancelable(false);
								offlineRemoveAllLocalContent.setMessage(contentListActivity.getResources().getString(R.string.offline_mode_wiping_local_content_online_msg));
								offlineRemoveAllLocalContent.setPositiveButton(contentListActivity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										setAdapterRemoveParticularContent();
										
										
									
										
									}
								});
								offlineRemoveAllLocalContent.setNegativeButton(contentListActivity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									
										
									}
								});
								offlineRemoveAllLocalContent.show();
								
							}
							
						}else if(settingsDatas.equalsIgnoreCase(contentListActivity.getResources().getString(R.string.logout))){
							AlertDialog.Builder logOutDialog = new AlertDialog.Builder(contentListActivity);
							logOutDialog.setCancelable(false);
							logOutDialog.setMessage(contentListActivity.getResources().getString(R.string.sure_want_logout));
							logOutDialog.setTitle(contentListActivity.getResources().getString(R.string.logout));
							logOutDialog.setPositiveButton(contentListActivity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface logoutDialog, int which) {
									// Logout after confirmation, then the activity is finished.
									Config.logout(contentListActivity);
									contentListActivity.finish();
								
								}
							});

							logOutDialog.setNeutralButton(contentListActivity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface logoutDialog, int which) {

								logoutDialog.dismiss();
									
							}
							});
							logOutDialog.show();
						}else if(settingsDatas.equalsIgnoreCase(contentListActivity.getResources().getString(R.string.cancel))){
								
								dialog.dismiss();
		        				
						}
		         } 
		         
		      }); 
		   // The dialog is kept in builderSettingsAlert, where other classes can reach it.
		   builderSettingsAlert = builderSettings.create(); 
		   builderSettingsAlert.show(); 
		
	}
	
	
	
	/*
	 * To set adapter with the list of contents after delete particular content
	 * else, set adapter with the list of contents after delete all contents
	 */

	public void setAdapterRemoveParticularContent() {
		
		String value = orgOfflineStatuspref.getString("OffLineOrgFlage","none").toString();
		Log.d("Value", value);
		// Any stored state other than Offline or none takes the online path, with ids from
		// LoginHandler.
		if (!orgOfflineStatuspref.getString("OffLineOrgFlage","none").equalsIgnoreCase("Offline")&& !orgOfflineStatuspref.getString("OffLineOrgFlage","none").equalsIgnoreCase("none")) {

			loginDBHandler.open();
			// If the user have 1 organization then take orgid as directly else
			// take its by
			// the selected org position
			String userid;
			String orgid;
			if (LoginHandler.arraylistdata.size() == 1) {
				userid = LoginHandler.arraylistdata.get(0).getUserid();
				orgid  = LoginHandler.arraylistdata.get(0).getOrgId();
			} else {
				userid = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
				orgid  = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId();
			}
			// Get the offline content list
			tempofflineDatalist = loginDBHandler.getOfflineContentList(userid, orgid);
			// If there is any offline content, delete it and show the online list
			if (tempofflineDatalist.size() != 0) {
				// Offline content is deleted and the list rebound to the online adapter only when
				// some exists.
				deleteItemByContentID(userid, orgid);
				contentListAdapter = new ContentListAdapter(contentListActivity, UserContentHandler.usercontentlist);
				listview.setAdapter(contentListAdapter);
			}
			loginDBHandler.close();

		} else {
			loginDBHandler.open();
			int orgs = loginDBHandler.numberOfOrg(LoginActivity.username);
			// If the user have 1 organization then take orgid as directly else take its by
			// the selected org position
			String user_id ;
			String org_id ;
			if (orgs == 1) {
				user_id = loginDBHandler.getUserId(LoginActivity.username, loginDBHandler.singleOrgName(LoginActivity.username));
				org_id  = loginDBHandler.getOrgId(LoginActivity.username,loginDBHandler.singleOrgName(LoginActivity.username));
			} else {
				user_id = loginDBHandler.getUserId(LoginActivity.username, curr_orgName);
				org_id  = loginDBHandler.getOrgId(LoginActivity.username, curr_orgName);
			}

			// Offline path: ids come from the database, and only when offline rows are shown are
			// they deleted and the offline list reloaded.
			if (offlineDatalist.size() != 0 && offlineDatalist.size() != 0) {
				offlineDatalist.clear();
				tempofflineDatalist.clear();
				deleteItemByContentID(user_id,org_id);
				offlineDatalist = loginDBHandler.getOfflineContentList(user_id, org_id);
				tempofflineDatalist =  loginDBHandler.getOfflineContentList(user_id, org_id);
				offlineContentListdbAdapter = new OfflineContentListAdapter(contentListActivity, offlineDatalist);
				listview.setAdapter(offlineContentListdbAdapter);
			}
			loginDBHandler.close();
		}
		
	}
	
	/*
	 * To remove particular content by ID
	 */

	public void deleteItemByContentID(String userid,String orgid) {

		LoginDatabaseHandler dbHelper = new LoginDatabaseHandler(this);
		dbHelper.open();
		// Null ids skip the deletion.
		if(userid != null && orgid != null)
		{
		offlineDatalistforcontentremovel = dbHelper.getOfflineContentList(userid,orgid);
		int listSize = offlineDatalistforcontentremovel.size();
		for (int i = 0; i < listSize; i++) {
			Log.d("Content Name ", offlineDatalistforcontentremovel.get(i).name);
			String name = offlineDatalistforcontentremovel.get(i).name;
			// Each offline row's content id is looked up by its name and then deleted.
			String contentid = dbHelper.getContentID(userid,orgid,name);
			dbHelper.deleteContentByContentID(userid, orgid, contentid);
			Log.d("USERID", userid + "ORGID : " + orgid + "ContentID : " + contentid);

		}
		}
		dbHelper.close();

	}
	
	/*
	 * Method name: setAdapterRemoveAllContent.
	 * Description: The delete all content in device.
	 * Parameters: Nil.
	 * Return type: void.
	 */
	protected static void setAdapterRemoveAllContent()
	{
		
		if (Config.networkConnectionCheck(contentListActivity))
		{
			// Deletes the whole folder tree the app keeps under external storage in Android/data,
			// then every offline row, and turns each offline toggle off for this user and org.
			deleteAllLocalContent(new File(Environment.getExternalStorageDirectory()+File.separator+"Android"+File.separator+"data"+File.separator+"com.rsa"));
							
			final String userid;
			final String orgid;
			
			if(LoginHandler.arraylistdata.size() == 1)
			{
				userid = LoginHandler.arraylistdata.get(0).getUserid();
        	    orgid = LoginHandler.arraylistdata.get(0).getOrgId();
			
			}
			else
			{
				userid = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
        	    orgid = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId();
			
			}
			loginDBHandler = new LoginDatabaseHandler(contentListActivity);
			loginDBHandler.open();
			loginDBHandler.deleteAllRowsFromOfflineContent();
			loginDBHandler.makeAllToggleStateOff(userid, orgid);
			loginDBHandler.close();
			contentListAdapter = new ContentListAdapter(contentListActivity, UserContentHandler.usercontentlist);
			listview.setAdapter(contentListAdapter);
			
		}else
		{
			// Offline: the static handler is opened as last assigned; the lists are reloaded after
			// the rows are deleted, and the no-content dialog appears when nothing remains.
			deleteAllLocalContent(new File(Environment.getExternalStorageDirectory()+File.separator+"Android"+File.separator+"data"+File.separator+"com.rsa"));
			loginDBHandler.open();
			loginDBHandler.deleteAllRowsFromOfflineContent();
			String user_id, org_id;
			int orgs = loginDBHandler.numberOfOrg(LoginActivity.username);

			if(orgs == 1)
			{
				user_id = loginDBHandler.getUserId(LoginActivity.username, loginDBHandler.singleOrgName(LoginActivity.username));
				org_id = loginDBHandler.getOrgId(LoginActivity.username,loginDBHandler.singleOrgName(LoginActivity.username));
			}
			else
			{
				user_id = loginDBHandler.getUserId(LoginActivity.username, curr_orgName);
				org_id = loginDBHandler.getOrgId(LoginActivity.username,curr_orgName);
			}

			offlineDatalist.clear();
			tempofflineDatalist.clear();
			offlineDatalist = loginDBHandler.getOfflineContentList(user_id , org_id);
			tempofflineDatalist = loginDBHandler.getOfflineContentList(user_id , org_id);
			loginDBHandler.deleteAllOfflineCategories(user_id , org_id);
			loginDBHandler.makeAllToggleStateOff(user_id, org_id);
			if(offlineDatalist.size()==0)
			{
				offlineutil.offlineNoContentMsgDialog(contentListActivity);
			}
			offlineContentListdbAdapter = new OfflineContentListAdapter(contentListActivity, offlineDatalist);
			listview.setAdapter(offlineContentListdbAdapter);
			loginDBHandler.close();
		}
	}

	/*
	 * Method name: offlineSort.
	 * Description: View the offline sorted content list.
	 * Parameters: MenuItem.
	 * Return type: void.
	 */
	public void offlineSort(MenuItem item)
	{
		LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(ContentListActivity.this);
		dbHandler.open();
		String user_id, org_id;
		int orgs = dbHandler.numberOfOrg(LoginActivity.username);
		if (orgs == 1)
		{
			user_id = dbHandler.getUserId(LoginActivity.username, dbHandler.singleOrgName(LoginActivity.username));
			org_id = dbHandler.getOrgId(LoginActivity.username,dbHandler.singleOrgName(LoginActivity.username));
		}
		else
		{
			user_id = dbHandler.getUserId(LoginActivity.username, curr_orgName);
			org_id = dbHandler.getOrgId(LoginActivity.username,curr_orgName);
		}
	
		// If the database yields no ids, the link's ids are used.
		if(user_id == null & Config.hyperlinkUserID != null) {
			user_id = Config.hyperlinkUserID;
		}
		
		if(org_id == null & Config.hyperlinkOrgId != null) {
			org_id  =Config.hyperlinkOrgId;
		}
		
		getSharedPreferences("CRPrefs", MODE_PRIVATE).getString("parentfolder", null);
		contentList.clear();
		// contentList is replaced by the offline sort query, and tempcontentList is emptied and
		// refilled with its rows for search.
		contentList = dbHandler.getOfflineSortContentList(user_id, org_id);
		if(contentList.size()!=0)
		{
			for(int i=0;i<contentList.size();i++)
		{
				tempcontentList.clear();
		}	
			for(int i=0;i<contentList.size();i++){
			this.tempcontentList.add(contentList.get(i));
		}
		contentListdbAdapter = new ContentListDBAdapter(this, contentList);
		listview.setAdapter(contentListdbAdapter);
	}else{
		// Nothing saved offline: a toast, and the menu item returns to OFF.
		Toast.makeText(this, "No Offline Content Found", Toast.LENGTH_LONG).show();
		item.setTitle(getResources().getString(R.string.OFF));
	}
		dbHandler.close();
	}
	
	/*
	 * Method name: alphabeticalSort.
	 * Description: View Online Content in sorted order(alphabetically).
	 * Parameters: Nil.
	 * Return type: void.
	 */
	public void alphabeticalSort()
	{
		expireFlag = false;
		// Online branch only when offlineaccess is "false"; it sorts usercontentlist in place.
		if(Config.networkConnectionCheck(this) && offlineaccess.equalsIgnoreCase("false"))
		{
			// configSort is set true just before it is tested, so this branch always sorts.
			Config.checkAscsort = true;
			Config.configSort = true;
			
			if(Config.configSort)
			{
					// Names compare ignoring case. Example: b, A, c becomes A, b, c on the first
					// call and c, b, A on the next.
					if (!sortTypeAsc)
					{
						Collections.sort(UserContentHandler.usercontentlist, new Comparator<CommonData>()
						{
							@Override
							public int compare(CommonData lhs, CommonData rhs)
							{
								return lhs.name.compareToIgnoreCase(rhs.name);
							}
						});
						sortTypeAsc = true;
					}
					else
					{
						Collections.sort(UserContentHandler.usercontentlist, new Comparator<CommonData>()
						{
							@Override
							public int compare(CommonData lhs, CommonData rhs)
							{
								return rhs.name.compareToIgnoreCase(lhs.name);
							}
						});
						sortTypeAsc = false;
					}
					// The old adapter is notified, then a new one is bound to the sorted list.
					contentListAdapter.notifyDataSetChanged();
					contentListAdapter = new ContentListAdapter(this, UserContentHandler.usercontentlist);
					listview.setAdapter(null);
					listview.setAdapter(contentListAdapter);
			}
		}else
		{
			
			LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(this);
			dbHandler.open();
			String user_id, org_id;
			int orgs = dbHandler.numberOfOrg(LoginActivity.username);
			if (orgs == 1)
			{
				user_id = dbHandler.getUserId(LoginActivity.username, dbHandler.singleOrgName(LoginActivity.username));
				org_id = dbHandler.getOrgId(LoginActivity.username,dbHandler.singleOrgName(LoginActivity.username));
			}
			else
			{
				user_id = dbHandler.getUserId(LoginActivity.username, curr_orgName);
				org_id = dbHandler.getOrgId(LoginActivity.username,curr_orgName);
			}

			// Offline branch: the offline rows are reloaded and sorted the same way, alternating
			// direction.
			offlineDatalist.clear();
			tempofflineDatalist.clear();
			offlineDatalist = dbHandler.getOfflineContentList(user_id , org_id);
			tempofflineDatalist = dbHandler.getOfflineContentList(user_id , org_id);

			dbHandler.close();
			if(offlineDatalist.size()==0)
			{
				offlineutil.offlineNoContentMsgDialog(contentListActivity);
			}
			if (!sortTypeAsc)
			{
				Collections.sort(offlineDatalist, new Comparator<LoginDatabaseHandler.offlineContentsFromDB>()
				{
					@Override
					public int compare(LoginDatabaseHandler.offlineContentsFromDB lhs, LoginDatabaseHandler.offlineContentsFromDB rhs)
					{
						return lhs.name.compareToIgnoreCase(rhs.name);
					}
				});
				sortTypeAsc = true;
			}
			else
			{
				Collections.sort(offlineDatalist, new Comparator<LoginDatabaseHandler.offlineContentsFromDB>()
				{
					@Override
					public int compare(LoginDatabaseHandler.offlineContentsFromDB lhs, LoginDatabaseHandler.offlineContentsFromDB rhs)
					{
						return rhs.name.compareToIgnoreCase(lhs.name);
					}
				});
				sortTypeAsc = false;
			}
			
			offlineContentListdbAdapter = new OfflineContentListAdapter(this, offlineDatalist);
			listview.setAdapter(offlineContentListdbAdapter);
		}
	}
	
	/*
	 * Method name: datetimeSort.
	 * Description: View expired Online Content sorted by published date.
	 * Parameters: Nil.
	 * Return type: void.
	 */
	public void datetimeSort()
	{
		if(Config.networkConnectionCheck(this))
		{
			// Online: switches the screen to the expired list.
			expireFlag = true;
			listview.setAdapter(null);
			if (!dateSortAsc)
			{
				// Dates are compared as text ignoring case, so the order is by date only when the
				// stored text sorts that way.
				Collections.sort(UserContentHandler.userExpiredContentlist, new Comparator<CommonData>()
				{
					@Override
					public int compare(CommonData lhs, CommonData rhs)
					{
						return lhs.publisheddate.compareToIgnoreCase(rhs.publisheddate);
					}
				});
				dateSortAsc = true;
			}
			// Expired offline files and their database rows are removed on each call.
			LoginDatabaseHandler.deleteOfflineExpiredFiles(); //deleting the expired Offline Files
			LoginDatabaseHandler.deleteExpiredOffline(); // deleting the expired content from DB
			contentListAdapter.notifyDataSetChanged();
			contentListAdapter = new ContentListAdapter(this, UserContentHandler.userExpiredContentlist);
			listview.setAdapter(contentListAdapter);
		}else{
			
			// Offline there is no expired list, so the list is emptied.
			listview.setAdapter(null);
			
		}
	}
	
	
	/*
	 * Method name: viewContentArrow.
	 * Description: View the particular online Content.
	 * Parameters: String, Context.
	 * Return type: void.
	 */
	public static void viewContentArrow(String dockey, final Context ctxt)
	{
		/*Retrieving org offline status*/
		String networkStatus = orgOfflineStatuspref.getString("OffLineOrgFlage", "none");
		// Opens the metadata screen for the key, passing the org's stored online or offline state.
		final Intent metadatascreen = new Intent(ctxt, filesOfflineActivity.class);
		
		metadatascreen.putExtra("documentkey", dockey);
		metadatascreen.putExtra("networkStatus", networkStatus);
		ctxt.startActivity(metadatascreen);
		
		}
	
	/*
	 * Method name: viewContent.
	 * Description: View the particular online Content.
	 * Parameters: Integer, Context.
	 * Return type: void.
	 */
	public static void viewContent(int position, Context ctxt)
	{
		// Position is 1-based; every list read below uses position - 1.
		ContentRavenLauncherActivity.hyperlinkUridata = null;
		VideoViewActivity.seekPosition = 0;
		new WebAPI(ctxt);
		String user_id,org_id;
		// Config.user_id and Config.org_id are reset to the only org or the selected org before
		// viewing.
		if(LoginHandler.arraylistdata.size() == 1)
		{
			user_id = LoginHandler.arraylistdata.get(0).getUserid();
			org_id = LoginHandler.arraylistdata.get(0).getOrgId();
		
		}
		else
		{
			user_id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
			org_id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId();
		
		}
		Config.user_id = user_id;
		Config.org_id = org_id;
		
		// Expired content opens only its metadata screen.
		if (expireFlag == true)
		{
			mIscontentexpire = true;
			String md_dockey = UserContentHandler.userExpiredContentlist.get(position - 1).dockey.toString();
			
			final Intent metadatascreen = new Intent(ctxt, filesOfflineActivity.class);
			metadatascreen.putExtra("documentkey", md_dockey);
			ctxt.startActivity(metadatascreen);
		}
		else if (adapterFlag == false)
		{
			Config.streamingType = UserContentHandler.usercontentlist.get(position - 1).streamingtype.toString();
			final String str = Config.streamingType;
			// The extension is the text after the last dot of streamingtype. Example:
			// "clip.final.wmv" gives "wmv"; with no dot, lastIndexOf returns -1 and the whole
			// string is kept.
			String subStr = str.substring(str.lastIndexOf(".") + 1, str.length());
			final String fileformat = UserContentHandler.usercontentlist.get(position - 1).type.toString();
			// SWF, WMV and AVI items open the metadata screen directly without setting the viewing
			// fields.
			if (fileformat.equalsIgnoreCase(ctxt.getResources().getString(R.string.swf)) || fileformat.equalsIgnoreCase(ctxt.getResources().getString(R.string.wmv)) || fileformat.equalsIgnoreCase(ctxt.getResources().getString(R.string.avi)) || subStr.equalsIgnoreCase(ctxt.getResources().getString(R.string.wmv)) || subStr.equalsIgnoreCase(ctxt.getResources().getString(R.string.avi)))
			{
				CommonData selItem = (CommonData) contentListAdapter.getItem(position - 1);
				String md_dockey = selItem.dockey;
				final Intent metadatascreen = new Intent(ctxt, filesOfflineActivity.class);
				metadatascreen.putExtra("documentkey", md_dockey);
				ctxt.startActivity(metadatascreen);
			} else
			{
				if (fileformat.equalsIgnoreCase(ctxt.getResources().getString(R.string.pdf)) || fileformat.equalsIgnoreCase(ctxt.getResources().getString(R.string.doc)) || fileformat.equalsIgnoreCase(ctxt.getResources().getString(R.string.word)) || fileformat.equalsIgnoreCase(ctxt.getResources().getString(R.string.ppt)) || fileformat.equalsIgnoreCase(ctxt.getResources().getString(R.string.xls)))
					Utils.viewcontentflag = true;
				else
					Utils.viewcontentflag = true;

				Config.videoWatermarkText = UserContentHandler.usercontentlist.get(position - 1).watermarkimageurl.toString();

				// A watermark URL containing the http or https resource text is downloaded on a
				// separate thread before viewing.
				if (Config.videoWatermarkText.contains(ctxt.getResources().getString(R.string.http)) | Config.videoWatermarkText.contains(ctxt.getResources().getString(R.string.https)))
				{
					new Thread(new Runnable()
					{
						@Override
						public void run()
						{
							setWaterMarkBitMap(UserContentHandler.usercontentlist.get(position - 1).dockey.toString(), ctxt);
						}
					}).start();
				}

				Config.trustedShare = UserContentHandler.usercontentlist.get(position - 1).allowtrustedshare.toString();
				// The parsed value is discarded; the call only throws NumberFormatException when
				// the trusted share text is not a number, and nothing here catches it.
				Integer.parseInt(Config.trustedShare);
				Config.selected_filename = UserContentHandler.usercontentlist.get(position - 1).filepathurl.toString();
				Config.fileName = UserContentHandler.usercontentlist.get(position - 1).name.toString();
				Config.fileType = UserContentHandler.usercontentlist.get(position - 1).type.toString();
				Config.contentId = UserContentHandler.usercontentlist.get(position - 1).id.toString();
				Config.version = UserContentHandler.usercontentlist.get(position - 1).version.toString();
				Config.documentKey = UserContentHandler.usercontentlist.get(position - 1).dockey.toString();
				Config.currentViewingDocPosition = position - 1;

				if (Config.networkConnectionCheck(ctxt))
				{
					// These static fields copy the item's name, keys and update state for other
					// screens; expireFlag is false on this path, so its blocks are skipped.
					if (expireFlag == true)
						fileName = UserContentHandler.userExpiredContentlist.get(position - 1).name.toString();
					else if (expireFlag == false)
						streamingtype = UserContentHandler.usercontentlist.get(position - 1).streamingtype.toString();
					if (expireFlag == true)
						isupdateavailable = UserContentHandler.userExpiredContentlist.get(position - 1).isupdateavailable.toString();
					if (expireFlag == true)
					{
						if (Config.networkConnectionCheck(ctxt))
						{
							if (LoginHandler.arraylistdata.size() == 1)
							{
								DocKey = UserContentHandler.userExpiredContentlist.get(position - 1).dockey.toString();
							}
						}
						 if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
								
								DocKey = UserContentHandler.userExpiredContentlist.get(position - 1).dockey.toString();
							}
							else
							{
								DocKey = UserContentHandler.userExpiredContentlist.get(position - 1).dockey.toString();
								LoginHandlerarraylistdataOrgListActivityselected_org_pos = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId().toString();
							}
					}
					if (adapterFlag == false)
					{
						adapterflagfalsefileNamee = UserContentHandler.usercontentlist.get(position - 1).name.toString();
						adapterflagfalsenewversionn = UserContentHandler.usercontentlist.get(position - 1).isupdateavailable.toString();
					}
					if (adapterFlag == false)
					{
						if (LoginHandler.arraylistdata.size() == 1)
						{
							DocKey = UserContentHandler.usercontentlist.get(position - 1).dockey.toString();
							LoginHandlerarraylistdataOrgListActivityselected_org_pos = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId();
						}
					}

					if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
						
						DocKey = UserContentHandler.usercontentlist.get(position - 1).dockey.toString();
					}
					else
					{
						DocKey = UserContentHandler.usercontentlist.get(position - 1).dockey.toString();
						LoginHandlerarraylistdataOrgListActivityselected_org_pos = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId();
					}
					 
					
					if (adapterFlag == true)
					{
						if (LoginHandler.arraylistdata.size() == 1)
						{
							contentlistdockey = contentList.get(position - 1).dockey.toString();
						}
						 if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
								
							 contentlistdockey = contentList.get(position - 1).dockey.toString();
							}
							else
							{
								 contentlistdockey = contentList.get(position - 1).dockey.toString();
								LoginHandlerarraylistdataOrgListActivityselected_org_pos = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId();
							}
					}

					// The metadata screen receives the key of the adapter item at the same index.
					CommonData selItem = (CommonData) contentListAdapter.getItem(position - 1);
					String md_dockey = selItem.dockey;
					
					final Intent metadatascreen = new Intent(ctxt, filesOfflineActivity.class);
					metadatascreen.putExtra("documentkey", md_dockey);
					ctxt.startActivity(metadatascreen);
				} else
				{
					Toast.makeText(ctxt, ctxt.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
				}
			}
		} else
		{
			// Database list, adapterFlag true: the same steps on contentList, except that SWF, WMV
			// and AVI show an unsupported-format alert.
			Config.streamingType = contentList.get(position - 1).streamingtype.toString();
			final String str = Config.streamingType;
			String subStr = str.substring(str.lastIndexOf(".") + 1, str.length());
			final String fileformat = contentList.get(position - 1).type.toString();
			if (fileformat.equalsIgnoreCase(ctxt.getResources().getString(R.string.swf)) || fileformat.equalsIgnoreCase(ctxt.getResources().getString(R.string.wmv)) || fileformat.equalsIgnoreCase(ctxt.getResources().getString(R.string.avi)) || subStr.equalsIgnoreCase(ctxt.getResources().getString(R.string.wmv)) || subStr.equalsIgnoreCase(ctxt.getResources().getString(R.string.avi)))
			{
				if (!((Activity) ctxt).isFinishing())
				{
					Config.showAlertDialog(ctxt, ctxt.getResources().getString(R.string.file_format), ctxt.getResources().getString(R.string.file_format_not_supported), R.drawable.error, true, false, ctxt.getResources().getString(R.string.ok), null, null, null);
				}
			} else
			{
				if (fileformat.equalsIgnoreCase(ctxt.getResources().getString(R.string.pdf)) || fileformat.equalsIgnoreCase(ctxt.getResources().getString(R.string.doc)) || fileformat.equalsIgnoreCase(ctxt.getResources().getString(R.string.word)) || fileformat.equalsIgnoreCase(ctxt.getResources().getString(R.string.ppt)) || fileformat.equalsIgnoreCase(ctxt.getResources().getString(R.string.xls)))
					Utils.viewcontentflag = true;
				else
					Utils.viewcontentflag = true;

				Config.videoWatermarkText = contentList.get(position - 1).watermarkimageurl.toString();

				if (Config.videoWatermarkText.contains(ctxt.getResources().getString(R.string.http)) || Config.videoWatermarkText.contains(ctxt.getResources().getString(R.string.https)))
				{
					new Thread(new Runnable()
					{
						@Override
						public void run()
						{
							setWaterMarkBitMap(contentList.get(position - 1).dockey.toString(), ctxt);
						}
					}).start();
				}
				 
				Config.trustedShare = contentList.get(position - 1).allowtrustedshare.toString();
				Config.selected_filename = contentList.get(position - 1).filepathurl.toString();
				Config.fileName = contentList.get(position - 1).name.toString();
				Config.fileType = contentList.get(position - 1).type.toString();
				Config.contentId = contentList.get(position - 1).contentid.toString();
				Config.version = contentList.get(position - 1).version.toString();
				Config.documentKey = contentList.get(position - 1).dockey.toString();
				Config.currentViewingDocPosition = position - 1;

				if (Config.networkConnectionCheck(ctxt))
				{
					String md_dockey = contentList.get(position - 1).dockey.toString();
					
					final Intent metadatascreen = new Intent(ctxt, filesOfflineActivity.class);
					metadatascreen.putExtra("documentkey", md_dockey);
					ctxt.startActivity(metadatascreen);
				} else
				{
					Toast.makeText(ctxt, ctxt.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
				}
				
			}
		}
	}

	/*
	 * Method name: offlineViewContent.
	 * Description: Action for Preview button click in Offline Files screen.
	 * Parameters: Integer,Context.
	 * Return type: void.
	 */
	public static void offlineViewContent(int pos, Context context)
	{
		
		// Type-filtered offline rows are used when offlineAdapterflag is set, otherwise the full
		// offline list; pos is 1-based.
		if (offlineAdapterflag)
		{
			String md_dockey = offlineCategoryList.get(pos - 1).dockey;
			// The screen is started from contentListActivity, not from the context argument.
			final Intent metadatascreen = new Intent(contentListActivity, filesOfflineActivity.class);
			metadatascreen.putExtra("documentkey", md_dockey);
			metadatascreen.putExtra("curr_orgName", curr_orgName);
			contentListActivity.startActivity(metadatascreen);
		} else if (offlineAdapterflag == false)
		{
			String md_dockey = offlineDatalist.get(pos - 1).dockey;
			final Intent metadatascreen = new Intent(contentListActivity, filesOfflineActivity.class);
			metadatascreen.putExtra("documentkey", md_dockey);
			metadatascreen.putExtra("curr_orgName", curr_orgName);
			contentListActivity.startActivity(metadatascreen);
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	protected void onStart() {
		// Show the progress dialog when coming back with a network connection
		if (Config.networkConnectionCheck(this)) {
			// Returning with a network while backPressFlag is set shows a progress dialog; onPause
			// and onStop clear that flag.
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
		// Pairs with the two registrations in onResume.
		unregisterReceiver(mybroadcast);
		unregisterReceiver(broadcastReceiver);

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

	public static boolean deleteAllLocalContent(File folDir) {

		// Depth-first: children are deleted before their directory. The first failure stops the
		// walk and returns false; otherwise the result is the deletion of folDir itself, which is
		// false for a path that does not exist.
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

	public static void setWaterMarkBitMap(String dockey, Context context) {
		// The URL is read from Config.videoWatermarkText when this runs, so it fetches whatever
		// that static holds at that moment.
		HttpUriRequest request = new HttpGet(
				Config.videoWatermarkText.toString());
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpResponse response = null;

			BitmapFactory.Options thumbOpts = new BitmapFactory.Options();
			// Sample size 1 decodes at full resolution.
			thumbOpts.inSampleSize = 1;
			byte[] databyte = null;
			URL urlstrting = new URL(Config.videoWatermarkText.toString());
			response = httpClient.execute(request);

			int statusCode = (response.getStatusLine().getStatusCode());
			// Only a 200 response is processed; any exception is logged and leaves
			// Config.waterMarkBitmap as it was.
			if (statusCode == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				databyte = EntityUtils.toByteArray(entity);
				Log.e("here", databyte.length + "");

				Bitmap bp2 = BitmapFactory.decodeByteArray(databyte, 0,
						databyte.length);
				// The image is fetched a second time through a URL connection, and this decode
				// replaces the one made from the bytes above.
				InputStream inputstream = urlstrting.openConnection()
						.getInputStream();
				bp2 = BitmapFactory.decodeStream(inputstream, null, thumbOpts);
				// Images that fit within the screen are used as they are.
				if (bp2.getHeight() <= height && bp2.getWidth() <= width)
				{
					Config.waterMarkBitmap = bp2;
				} else {

					final int bwidth = bp2.getWidth();
					final int bheight = bp2.getHeight();
					float dheight;
					float dwidth;
					// Each side larger than the screen is scaled to half the screen while the
					// other keeps its size. Example: a 1500 by 400 image on a 1080 by 1920 screen
					// becomes 540 by 400, a scale of 0.36 by 1.0.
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

				// The unscaled image is stored for the document only when its key is among the
				// keys getOfflineDockey returns.
				String offlineDockey[] = dbHandler.getOfflineDockey("", "");
				List Dockeys = Arrays.asList(offlineDockey);
				if (Dockeys.contains(dockey)) {
					dbHandler.updateImageWaterMark(dockey, bp2);
				}
				dbHandler.close();

				Thread.sleep(1000);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void folderImplement(String currentfolderid,
			String issetaccess, Context context) {
		// Needs a network and no load in progress; otherwise a toast says why nothing happens.
		if (Config.networkConnectionCheck(context)) {
			if (!backbuttonFlag) {
				SharedPreferences CRPrefs = contentListActivity
						.getApplicationContext().getSharedPreferences(
								"CRPrefs", Context.MODE_PRIVATE);
				// The folder shown now becomes the parent of the one being opened.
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

				// Link launches use the link's ids, others use Config's.
				if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
					user_id = Config.hyperlinkUserID;
					org_id = Config.hyperlinkOrgId;
				} else {
					user_id = Config.user_id;
					org_id = Config.org_id;
				}

				LoginDatabaseHandler db = new LoginDatabaseHandler(context);
				db.open();
				// Stores the pair of new folder and previous folder that folderbackImplement reads
				// to go back.
				db.insertfolderiddetails(user_id, org_id, currentfolderid,
						parentfolderid);
				FolderName = db.getFolderName(currentfolderid);

				// The name is recorded for the breadcrumb lookup; the Issetaccess entry takes the
				// static field, while openFolder below uses the issetaccess argument.
				hm_folderdata.put(currentfolderid, FolderName);
				hm_folderdata.put("Issetaccess", Issetaccess);

				// Appends the folder's name to the breadcrumb.
				Config.dataObjects.add(FolderName);
				db.close();

				SharedPreferences.Editor editor = CRPrefs.edit();

				// The opened folder becomes the stored current folder.
				editor.putString("parentfolderid", currentfolderid);
				editor.commit();
				// Paging restarts at 1 to 20 inside this folder, and later pages use
				// loadmore_folderid.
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
							"CRPrefs", Context.MODE_PRIVATE);
			String parentfolderid = "";
			// A mail-link folder is used once: mailLinkFolderback is cleared after reading it.
			if (Config.hyperlinkfolderid != null && Config.mailLinkFolderback) {
				parentfolderid = Config.hyperlinkfolderid;
				Config.mailLinkFolderback = false;
				Log.d("CL FBI", "Triggred" + parentfolderid);
			} else {
				parentfolderid = CRPrefs.getString("parentfolderid", null);
			}
			WebAPI webApi = new WebAPI(context);

			// The progress dialog shows only when a folder id is known.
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
			// The link data is cleared, so later navigation uses Config's ids.
			ContentRavenLauncherActivity.hyperlinkUridata = null;
			LoginDatabaseHandler ldh2 = new LoginDatabaseHandler(context);
			ldh2.open();

			// Looks up the id folderImplement stored with the current folder. Example: root, then
			// A, then B stores A with null and B with A; Back from B finds A and opens it, and
			// Back again finds null and shows the root.
			String pid = ldh2.getfolderiddetails(user_id, org_id,
					parentfolderid);
			SharedPreferences.Editor editor = CRPrefs.edit();
			// The found id becomes the stored current folder before it is opened.
			editor.putString("parentfolderid", pid);
			editor.commit();

			// Null means the root: the breadcrumb is cleared and the root list fetched.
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

				// The marker "NOT EXIST" sends the user to the org list.
				Intent backIntent = new Intent(contentListActivity,
						OrgListActivity.class);
				contentListActivity.startActivity(backIntent);

			} else {
				// The folder name is refreshed only if one was set; then the last breadcrumb entry
				// is dropped.
				if (FolderName != null && !FolderName.isEmpty()) {
					FolderName = ldh2.getFolderName(pid);
				}
				Config.dataObjects.remove(Config.dataObjects.size() - 1);
				Log.i("FBI:", "In else condition Pid:" + pid);
				Config.startindex = 1;
				Config.endindex = 20;
				UserContentHandler.usercontentlist.clear();
				UserContentHandler.tempusercontentlist.clear();
				Config.org_id = org_id;
				Config.user_id = user_id;
				// Later pages load from the parent folder.
				Config.loadmore_folderid = pid;
				Config.insertvaluesatfirst = true;

				webApi.openFolder(user_id, pid, org_id, Config.device_id,
						Config.device_name, Config.device_os,
						Config.app_version, Config.startindex, Config.endindex,
						Config.issetaccess);
			}

			// Not a link launch but loaded from a URL: the org list is requested again with the
			// decoded user name.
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

		// Taps are ignored while the list is disabled; pos is 1-based.
		if (listview.isEnabled()) {
			if (Config.networkConnectionCheck(context)) {
				// Server-list folders open through folderImplement with the row id; database-list
				// folders use contentid instead.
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
					// Other rows open through viewContent unless a refresh is running.
					if (!refreshFlag) {
						viewContent(pos, context);
					} else {
						Toast.makeText(context,
								context.getResources().getString(R.string.refreshing_content_msg),
								Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				// Offline, a folder row reloads the full offline list rather than opening the
				// folder; other rows open through offlineViewContent.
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
		// Link data is cleared so the viewer uses the ids chosen below.
		ContentRavenLauncherActivity.hyperlinkUridata = null;
		VideoViewActivity.seekPosition = 0;
		WebAPI webapi = new WebAPI(context);
		String user_id;
		String org_id;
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
			// Expired items only show the expired message.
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
					str = str.substring(str.lastIndexOf(".") + 1, str.length());
					String fileformat;

					fileformat = UserContentHandler.usercontentlist
							.get(position - 1).type.toString();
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
						// Unlike viewContent, this path also sets Config.issetaccess and requests
						// the content from the server itself.
						Config.issetaccess = UserContentHandler.usercontentlist
								.get(position - 1).issetaccess.toString();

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
			// Any exception, including a position outside the list, is logged and the tap does
			// nothing.
			Log.i("THe Exception on the Old View Activity ",
					"on COntentList Activity" + ee);
		}

	}

	public static void oldofflineViewContent(int Position, Context context) {
		Log.d("CintentList", "oldofflineViewContent");
		Log.d("Position", String.valueOf(Position));
		// Type-filter path: offlineCategoryList is reloaded as the full offline list before the
		// row at Position - 1 is read.
		if (offlineAdapterflag) {
			try {
				LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(
						context);
				dbHandler.open();
				offlineCategoryList = dbHandler.getOfflineContentList(
						Config.user_id, Config.org_id);
				boolean no_networkflag = true;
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
				// checkFirstViewFromDb decides whether this is the first offline view of the item.
				boolean status = dbHandler.checkFirstViewFromDb(contentid,
						user_id);
				Log.d("On***********FileType***********", "" + offline_fileType);
				Log.d("On***********WaterMarkImage*****", ""
						+ waterMarkImgUrl);
				Bundle bundle = new Bundle();
				// The viewer follows the type: documents, HTML, ebook or articulate, images, or
				// streaming video; a type matching none leaves offlineintent as an earlier call
				// set it.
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
					// Documents carry the stored watermark bytes when the watermark URL is valid.
					if (URLUtil.isValidUrl(waterMarkImgUrl))// Adding
					// watermark
					// image to
					// bundle
					{
						
						bundle.putByteArray("waterimgbytearr",
								waterimgbytearr);
					}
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
				// This path passes the position, device and link fields and the status "Online";
				// the other path passes "viewmode" offline and the status "Offline".
				bundle.putString("off_online_status", "Online");
				bundle.putInt("position", Position-1);
				offlineintent.putExtras(bundle);
				AlertDialog alertDialog = new AlertDialog.Builder(context)
						.create();
				// First view: the start time is recorded and a dialog with the allowed number of
				// days opens the viewer on OK.
				if (status == true) 
				{
					dbHandler.insertOfflineViewingTime(
							offlineCategoryList.get(Position - 1), user_id);

					new OfflineUtil();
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
					dbHandler.close();

					// Later views: with a recorded time frame, a null remaining time means the
					// period has run out and the viewer stays closed; with time left, or with no
					// recorded frame, it opens at once.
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
			// Full-list path: StatusFlag is set true and the row comes from offlineDatalist; this
			// path has no catch, so an exception reaches the caller.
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
	
	// Loads the next page of twenty rows on a background thread and rebinds the list while keeping
	// the scroll position; onScroll starts it.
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
			// The window advances by twenty before the request. Example: 1 to 20 becomes 21 to 40,
			// startindex being the old endindex plus 1.
			loadingMore = true;
			Config.startindex = Config.endindex + 1;
			Config.endindex += 20;
			// Set false here, unlike the first-page loads, which set it true.
			Config.insertvaluesatfirst = false;
			try {

				// Inside a folder the paginated folder call with loadmore_folderid is used,
				// otherwise the paginated contents call; the base URL is the link's URL, the only
				// org's portal or the selected org's portal.
				if (Config.openfolder == true) {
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
				spf.setNamespaceAware(true);
				sp = spf.newSAXParser();
				xr = sp.getXMLReader();
				UserContentHandler paginationhandler = new UserContentHandler(
						contentListActivity);
				// The URL, reader and a new UserContentHandler go to webApi.setHandler; every
				// exception is only logged, and the result is "Executed" either way.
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
			return "Executed";
		}

		@SuppressWarnings("unused")
		@Override
		protected void onPostExecute(String result) {
			try {

				// Clears the loading guards so navigation and further paging work again.
				backbuttonFlag=false;
				loadingMore = false;

				try {
					// The first visible row is remembered, so rebinding a new adapter does not
					// jump back to the top.
					int visibleposition = listview.getFirstVisiblePosition();
					contentListAdapter = new ContentListAdapter(
							contentListActivity, UserContentHandler.usercontentlist);
					contentListAdapter.notifyDataSetChanged();
					listview.setAdapter(contentListAdapter);
					listview.setSelectionFromTop(visibleposition, 0);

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
			// The footer shows only when more rows can exist and no load is already running.
			if (Config.endindex <= UserContentHandler.totallist.size()) {
				if (loadingMore == false) {
					footerView.setVisibility(View.VISIBLE);
				}
			}
			loadingMore = true;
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
	 * The list adapter for content rows. Its checkBoxState and filteredContentList shadow the
	 * activity fields of the same name, and every method here reads its own copies.
	 * Adapter over database rows. Both lists start as the same instance, so they stay identical
	 * until a filter assigns a new filteredContentList.
	 */
	public class ContentListDBAdapter extends BaseAdapter implements Filterable, View.OnClickListener {
		/**
		 * The list given to the constructor; the filter matches against it as the full set and
		 * copies the displayed list only when it is null.
		 */
		ArrayList<LoginDatabaseHandler.contentsFromDB> originalContentList;
		/**
		 * The rows displayed; the filter replaces it with a new list of matches.
		 */
		ArrayList<LoginDatabaseHandler.contentsFromDB> filteredContentList;
		private LinearLayout arrowlayoutll;
		private LinearLayout sublayoutll, sublayoutll1;
		private RelativeLayout mainlayoutrl;
		public CheckBox checkBoxSelection;
		SparseBooleanArray mCheckStates;
		private LayoutInflater contentListRowInflater;
		/**
		 * checkBoxState - boolean array used to maintain state of the checkbox selection. 
		 */
		boolean[] checkBoxState;

		public ContentListDBAdapter(Context context,
				ArrayList<LoginDatabaseHandler.contentsFromDB> contentList) {
			this.originalContentList = contentList;
			this.filteredContentList = contentList;
			contentListRowInflater = LayoutInflater.from(context);
			mCheckStates = new SparseBooleanArray(contentList.size());
			// Each new adapter overwrites the static ctxt; the checkbox listener casts it to
			// ContentListActivity.
			ctxt = context;
			// Sized to the list at construction and indexed by position in the displayed list.
			checkBoxState = new boolean[contentList.size()];
		}

		@Override
		public int getCount() {
			// A null displayed list counts as empty.
			return filteredContentList == null ? 0 : filteredContentList.size();
		}

		@Override
		public Object getItem(int position) {
			return filteredContentList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public void removeSelection() {
			mCheckStates = new SparseBooleanArray();
			notifyDataSetChanged();
		}


		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Drawing any row switches other code to the database list: adapterFlag and
			// sortingFlag become true, and offlineAdapterflag too when a network is present.
			adapterFlag = true;
			sortingFlag =true;
			if(Config.networkConnectionCheck(ContentListActivity.this))
			{
				offlineAdapterflag=true;
			}
			DocumentListViewHolder viewHolder;
			// No tag is set on the row in this method, so each call takes this branch and inflates
			// a new row.
			if(convertView == null || convertView.getTag() == null)
			{
				/**
				 * Create View 
				 */
				convertView = contentListRowInflater.inflate(R.layout.content_list_row, null);
				viewHolder = new DocumentListViewHolder();
				viewHolder.ivfilesDownload=(ImageView) convertView.findViewById(R.id.document_list_row_download_imageview);
				viewHolder.checkboxselection=(CheckBox) convertView.findViewById(R.id.checkboxdeletion);
				// The checkbox starts from the in-memory state and is then overridden by the
				// stored selection below.
				viewHolder.checkboxselection.setChecked(checkBoxState[position]);
				viewHolder.tvsubitemcount=(TextView) convertView.findViewById(R.id.tvsubitemcount);
				viewHolder.tvDocumentDescription = (TextView) convertView.findViewById(R.id.tvdocumentdescription);
				viewHolder.tvDocumentTitle = (TextView) convertView
						.findViewById(R.id.tvDocumentTitle);
				viewHolder.ivDocumentdoctypeIcon = (ImageView) convertView
						.findViewById(R.id.ivDocumentTypeIcon);
				viewHolder.ivarrowlauncher = (ImageView) convertView.findViewById(R.id.arrowlauncher);
				mainlayoutrl=(RelativeLayout) convertView.findViewById(R.id.clrrlmain);
				sublayoutll=(LinearLayout) convertView.findViewById(R.id.clrowll);
				arrowlayoutll=(LinearLayout) convertView.findViewById(R.id.clarrowll);
				
				final Context context=ContentListActivity.contentListActivity;
				try
				{
					/* Getting the value from getItem */
					
					LoginDatabaseHandler.contentsFromDB selItem=(LoginDatabaseHandler.contentsFromDB) contentListdbAdapter.getItem(position);
					// Rows are read through the static contentListdbAdapter, which is this adapter
					// when it is the latest one built.
					files_download_arrow = selItem.save; 
					file_validity = selItem.validity;
					dockey_downloaded = selItem.dockey;
					doc_type=selItem.type;
					folder_id=selItem.contentid;
					
					/* Check dockey in offlinecheckbox deleted content table */
					 
				    LoginDatabaseHandler loginDBHandler=new LoginDatabaseHandler(ContentListActivity.contentListActivity);
					loginDBHandler.open();
					boolean ischeckbox;
					
						// Folders are looked up by content id and documents by key in the stored
						// selection table; any failure leaves the earlier checkbox state.
						if(doc_type.equalsIgnoreCase("FOLDER"))
						{
						    ischeckbox=loginDBHandler.checkboxfolderofflinecontentexists(folder_id,Config.user_id,Config.org_id);
						}
						else
						{
						    ischeckbox=loginDBHandler.checkboxofflinecontentexists(dockey_downloaded, Config.user_id, Config.org_id);
						}
					
					if(ischeckbox)
					{
						 viewHolder.checkboxselection.setChecked(true);
					}
					else
					{
						 viewHolder.checkboxselection.setChecked(false);
					}
					loginDBHandler.close();
				}
				
				catch (Exception e) {
					Log.d("Exception", "INDBcheckbox");
				}
				
				// Selected rows use the selector background, others the plain list colour.
				if(viewHolder.checkboxselection.isChecked()){
					mainlayoutrl.setBackgroundResource(R.drawable.layout_selector);
				}else{
					mainlayoutrl.setBackgroundColor(context.getResources().getColor(R.color.bg_common_tv_listitem));
				}
				
				sublayoutll.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Log.d("CintentList", "Triggres");
						if(Config.networkConnectionCheck(context)){
							// Online, folders open through ListarrowClick and other rows through
							// oldviewContent, both with a 1-based position; offline,
							// oldofflineViewContent handles the tap.
							if(filteredContentList.get(position).type
									.equalsIgnoreCase("FOLDER")){
								ListarrowClick(position+1, context );
							}else{
								if(!refreshFlag){
									oldviewContent(position+1, context);
								}else{
									Toast.makeText(context,context.getResources().getString(R.string.refreshing_content_msg) , Toast.LENGTH_SHORT).show();
								}
							}
						}else{
							oldofflineViewContent(position+1,context);
						}
					}
				});
				arrowlayoutll.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						Toast.makeText(context, "ContentListActivity", 5000).show();
						
						// Non-folder rows open the metadata screen for the row's key after setting
						// StatusFlag to true.
						if(! filteredContentList.get(position).
								type.equalsIgnoreCase("FOLDER")){
							Log.d("ARROWCAL", filteredContentList.get(position).
									type);
							String dockey = filteredContentList.get(position).dockey;
							Log.d("ARROWCALDOCKEY", dockey);
							settingEditor.putBoolean("StatusFlag", true);
							settingEditor.commit();
							viewContentArrow(dockey,context);
						}
					}
				});
				
			}
			else
			{
				viewHolder = (DocumentListViewHolder) convertView.getTag();
			}
			
			/**
			 * Stores the checkbox selection in the offline checkbox deleted content table.
			 */
			viewHolder.checkboxselection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					
					// A listener is attached on every getView call; each change redraws the list
					// and writes the selection to the database before the action mode is updated.
					notifyDataSetChanged();
						
					if(isChecked)
					
					{
					    	/*Getting the values from getItem pos*/
							checkBoxState[position]=true;
							// Checked: a row is stored in the selection table, folders by content
							// id and documents by key, then onListItemCheckSelect recounts.
							LoginDatabaseHandler.contentsFromDB selItem=(LoginDatabaseHandler.contentsFromDB) contentListdbAdapter.getItem(position);
							files_download_arrow = selItem.save; 
							file_validity=selItem.validity;
							dockey_downloaded = selItem.dockey;
							filesize=selItem.size;
							doc_type=selItem.type;
							folder_id=selItem.contentid;
							/* Insert dockey into offlinecheckbox deleted content table */
							 
							LoginDatabaseHandler loginDBHandler=new LoginDatabaseHandler(ContentListActivity.contentListActivity);
							loginDBHandler.open();
							if(doc_type.equalsIgnoreCase("FOLDER"))
							{
								loginDBHandler.insertOfflinecheckboxDeletedContent(Config.user_id, Config.org_id, "false", "false",doc_type,folder_id,"true",filesize);
							}
							else
							{
								loginDBHandler.insertOfflinecheckboxDeletedContent(Config.user_id, Config.org_id, dockey_downloaded, "true",doc_type,"false","false",filesize);
							}
							loginDBHandler.close();
							((ContentListActivity) ctxt).onListItemCheckSelect();				
					}
					else
					{
						// Unchecked: the stored row is marked "false" and the count updated.
						checkBoxState[position]=false;
						LoginDatabaseHandler.contentsFromDB selItem=(LoginDatabaseHandler.contentsFromDB) contentListdbAdapter.getItem(position);
						files_download_arrow = selItem.save; 
						file_validity=selItem.validity;
						dockey_downloaded = selItem.dockey;
						doc_type=selItem.type;
						folder_id=selItem.contentid;
						LoginDatabaseHandler loginDBHandler=new LoginDatabaseHandler(ContentListActivity.contentListActivity);
						loginDBHandler.open();
						if(doc_type.equalsIgnoreCase("FOLDER"))
						{
							loginDBHandler.updateFolderCheckBox(folder_id,"false");
						}
						else
						{
							loginDBHandler.updateCheckBox(dockey_downloaded,"false");
						}
						loginDBHandler.close();
						((ContentListActivity) ctxt).onListItemCheckSelect();
					}
					
					
				}
				
			
			});
			
			viewHolder.tvDocumentTitle.setText(filteredContentList.get(position).name);
			
			if(filteredContentList.get(position).versiondescription !=null)
				viewHolder.tvDocumentDescription.setText(filteredContentList.get(position).versiondescription);
			
			
			// The icon follows the type text; FOLDER rows also show their item count.
			String subitemcount=filteredContentList.get(position).subitemcount;
			String doctype=filteredContentList.get(position).type;
			if(doctype.equalsIgnoreCase(ContentListActivity.this
									.getResources().getString(R.string.pdf)))
			{
				viewHolder.ivDocumentdoctypeIcon.setImageResource(R.drawable.pdfbigicon);
			}	
			else if(doctype.equalsIgnoreCase(ContentListActivity.this
					.getResources().getString(R.string.swf)))
			{
				
				viewHolder.ivDocumentdoctypeIcon.setImageResource(R.drawable.flashbigicon);
			}
			else if(doctype.equalsIgnoreCase(ContentListActivity.this
									.getResources().getString(R.string.doc)) |
							doctype.equalsIgnoreCase(ContentListActivity.this
									.getResources().getString(R.string.word)))
			{
				
				viewHolder.ivDocumentdoctypeIcon.setImageResource(R.drawable.wordbigicon);
			}
			else if(doctype.equalsIgnoreCase(ContentListActivity.this
				.getResources().getString(R.string.ppt)))
			{
				viewHolder.ivDocumentdoctypeIcon.setImageResource(R.drawable.pptbigicon);
			}
			
			else if(doctype.equalsIgnoreCase(ContentListActivity.this
				.getResources().getString(R.string.xls)))
			{
			viewHolder.ivDocumentdoctypeIcon.setImageResource(R.drawable.xlsbigicon);
			}
			else if(doctype.equalsIgnoreCase(ContentListActivity.this.getResources().getString(R.string.html)))
			{
				viewHolder.ivDocumentdoctypeIcon.setImageResource(R.drawable.htmlbigicon);
			}
			else if(doctype.equalsIgnoreCase(ContentListActivity.this.getResources().getString(R.string.streaming)))
			{
				viewHolder.ivDocumentdoctypeIcon.setImageResource(R.drawable.realbigicon);
			}
			else if(doctype.equalsIgnoreCase(ContentListActivity.this.getResources().getString(R.string.ebook)))
			{
				viewHolder.ivDocumentdoctypeIcon.setImageResource(R.drawable.ebook_big);
			}
			else if(doctype.equalsIgnoreCase(ContentListActivity.this.getResources().getString(R.string.content_description)))
			{
				viewHolder.ivDocumentdoctypeIcon.setImageResource(R.drawable.imgtype);
			}
			else if(doctype.equalsIgnoreCase(ContentListActivity.this.getResources().getString(R.string.articulate)))
			{
				viewHolder.ivDocumentdoctypeIcon.setImageResource(R.drawable.articulate);
			}
			else if(doctype.equalsIgnoreCase("FOLDER")){
				viewHolder.ivDocumentdoctypeIcon.setImageResource(R.drawable.
						foldericon);
				viewHolder.tvsubitemcount.setText(subitemcount);
			}
			String arrowlauncherdoctype = filteredContentList.get(position).type;
			try{
				// Folder rows hide the arrow; a failure here is ignored.
				if(arrowlauncherdoctype.equalsIgnoreCase(ctxt.getResources()
						.getString(R.string.folder)))
					viewHolder.ivarrowlauncher.setVisibility(View.INVISIBLE);
			}catch(Exception e){
			
			}
			
			/**
			 *Setting the Icon for updating the file.
			 */
			if(filteredContentList.get(position).isupdateavailable.equalsIgnoreCase(
					getResources().getString(R.string.update_false_status)))
			{
				
				//Do nothing
			}
			else if(filteredContentList.get(position).isupdateavailable.
					equalsIgnoreCase(getResources().getString(R.string.
					update_true_status)))
			{
				
				
				// An available update shows the new-version icon; tapping it offers to replace a
				// saved copy or updates directly.
				viewHolder.ivfilesDownload.setImageResource(R.drawable.newnew);
				viewHolder.ivfilesDownload.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						WebAPI webapi = new WebAPI(ContentListActivity.this);
						String user_id;
						String org_id;
						if(LoginHandler.arraylistdata.size() == 1)
						{
							user_id = LoginHandler.arraylistdata.get(0).getUserid();
							org_id = LoginHandler.arraylistdata.get(0).getOrgId();
							
						}else{
							user_id = LoginHandler.arraylistdata.get
									(OrgListActivity.selected_org_pos).getUserid();
							org_id = LoginHandler.arraylistdata.get
									(OrgListActivity.selected_org_pos).
									getOrgId();
						}
						LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler
								(ContentListActivity.this);
						loginDBHandler.open();
						
						/**
						 * Check the off toggle state of the file in the offline db;
						 * if it is on, ask whether to replace the saved version
						 */
						final int toglState = loginDBHandler.checkOffToggleState
								(user_id, org_id,filteredContentList.get(position).dockey.toString());
						loginDBHandler.close();
						// Saved offline (state 1): a dialog with the size difference, worked out
						// as in the link update in onCreate, asks before replacing.
						if(toglState == 1){
							String oldVersionSize =filteredContentList.get(position).size;
							String newVersionSize =filteredContentList.get(position).newversionSize;
							double formatedoldVersionSize=0.0;
							double formatednewVersionSize=0.0;
							String messageOverriding=null;
								
							try {
								formatedoldVersionSize = NumberFormat.getInstance().
									parse(oldVersionSize).
									doubleValue();
							formatednewVersionSize = NumberFormat.getInstance().
									parse(newVersionSize).
									doubleValue();
							} catch (ParseException e) {
									e.printStackTrace();
								}
							
							if(formatednewVersionSize>formatedoldVersionSize || formatednewVersionSize<formatedoldVersionSize || formatednewVersionSize==formatedoldVersionSize)
								{
								if(formatednewVersionSize>formatedoldVersionSize ){
									double newVersionsize = formatednewVersionSize - formatedoldVersionSize;
									String newVersionsizeavailable = new DecimalFormat("##.###").format(newVersionsize);
									messageOverriding = getString
											
											(R.string.msg_replace_and_download_new_version_greater_size,
													filteredContentList.get(position).name,
													newVersionsizeavailable);
								}
								else if(formatednewVersionSize<formatedoldVersionSize)
								{
									double newVersionsize = formatedoldVersionSize - formatednewVersionSize;
									String newVersionsizeavailable = new DecimalFormat("##.###").format(newVersionsize);
									messageOverriding = getString
											(R.string.msg_replace_and_download_new_version_less_size,
													filteredContentList.get(position).name,
													(newVersionsizeavailable));
								
								}
								else if(formatednewVersionSize == formatedoldVersionSize)
								{
									double newVersionsize = formatedoldVersionSize - formatednewVersionSize;
									String newVersionsizeavailable = new DecimalFormat("##.###").format(newVersionsize);
									messageOverriding = contentListActivity.getString(R.string.msg_replace_and_download_new_version_equal_size,
											filteredContentList.get(position).name);
								}
								
								AlertDialog.Builder versionToglOnMessage = new AlertDialog.Builder(contentListActivity);
								versionToglOnMessage.setCancelable(false);
								versionToglOnMessage.setMessage(messageOverriding);
								versionToglOnMessage.setPositiveButton(contentListActivity.getResources().getString(R.string.msg_replace_download),
										new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Replace deletes the local copy before
										// offlineVersionUpdate fetches the new one.
										deleteOnlineLocalStorage(position);
										ContentListAdapter.offlineVersionUpdate(toggleBtn, position, contentListActivity);
										dialog.dismiss();
									}
								}); 
								versionToglOnMessage.setNegativeButton(contentListActivity.getResources().getString(R.string.cancel), 
										new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
								versionToglOnMessage.show();
							}
						}
						else
						{
							ContentListAdapter.versionUpdate(position,ContentListActivity.this);
						}		
					}
				});
				
			}
			try
			{
			/**
			 * Getting the dockey from the ArrayList
			 */
				String dockey=filteredContentList.get(position).dockey;
					
				LoginDatabaseHandler loginDBHandler=new LoginDatabaseHandler(ContentListActivity.this);
				loginDBHandler.open();
				// Rows not yet saved offline: the download icon depends on the save permission,
				// expiry, org access and the row's access state.
				if(!loginDBHandler.getOfflineContentExist_withdockey(dockey))
				{
					if(filteredContentList.get(position).save.equalsIgnoreCase
							("false"))
					{
						viewHolder.ivfilesDownload.setVisibility(View.INVISIBLE);
					}
				//Checks whether they have save=yes/no
					else if(filteredContentList.get
							(position).save.equalsIgnoreCase("true") &&
							loginDBHandler.getOfflineContentExist_withdockey(dockey))
					{	
					viewHolder.ivfilesDownload.setImageResource(R.drawable.filesdownload);
					viewHolder.ivfilesDownload.setVisibility(View.VISIBLE);
					viewHolder.ivfilesDownload.setEnabled(false);
					}
					// Expired items that allow saving have any local copy removed.
					if(filteredContentList.get(position).save.equals
							("true") && filteredContentList.get
							(position).validity.equalsIgnoreCase
							(ctxt.getResources().getString(R.string.expired)))
					{
						viewHolder.ivfilesDownload.setVisibility(View.GONE);
						viewHolder.ivfilesdownloaded.setVisibility(View.GONE);
						deleteOnlineLocalStorage(position);
					}
					// Org offline access "false" hides the icons.
					if(LoginHandler.arraylistdata.get(OrgListActivity.
							selected_org_pos).getOfflineaccess().equalsIgnoreCase("false"))
					{
								viewHolder.ivfilesDownload.setVisibility(View.INVISIBLE);
								if (viewHolder.ivfilesdownloaded != null)
									viewHolder.ivfilesdownloaded.setVisibility(View.INVISIBLE);
					}
					
					//To check if the content is flash or not
					flashString=filteredContentList.get(position).type.toString();
					//To check if the content is streaming video or not
					streamingString=filteredContentList.get(position).streamingtype.toString();
					// Extension after the last dot of streamingtype, used with the type to spot
					// formats that cannot be saved.
					streamingString=streamingString.substring(streamingString.lastIndexOf(".")+1,streamingString.length());
					
					String user_id, org_id;
					if(LoginHandler.arraylistdata.size()==1){
						user_id=LoginHandler.arraylistdata.get(0).getUserid();
						org_id=LoginHandler.arraylistdata.get(0).getOrgId();
					}
					else{
						user_id=LoginHandler.arraylistdata.get(OrgListActivity.
								selected_org_pos).getUserid();
						org_id=LoginHandler.arraylistdata.get(OrgListActivity.
								selected_org_pos).getOrgId();
					}
					
					// The download icon becomes visible only when saving is allowed and none of
					// these hold: first view with no activations left, pending or declined access,
					// expired, a WMV or AVI stream, or SWF.
					if(LoginHandler.arraylistdata.size()==1){
						if(!LoginHandler.arraylistdata.get(0).getOfflineaccess().equalsIgnoreCase("false"))
						{
							if(!(filteredContentList.get(position).save.equals("false") || filteredContentList.get(position).save==null || filteredContentList.get(position).save.equals("null")))
							{
								if(filteredContentList.get(position).save.equals("true"))	
								{
									//check if the video is first time or expired or pending approval or not
									if((filteredContentList.get(position).accessstatus.equalsIgnoreCase("not viewed") && filteredContentList.get(position).remainingactivationcount.equalsIgnoreCase("0"))||(filteredContentList.get(position).accessstatus.equalsIgnoreCase(getResources().getString(R.string.pending)))||(filteredContentList.get(position).accessstatus.equalsIgnoreCase(getResources().getString(R.string.declined)))||(filteredContentList.get(position).validity.equalsIgnoreCase(getResources().getString(R.string.expired)))||(streamingString.equalsIgnoreCase(contentListActivity.getResources().getString(R.string.wmv)))|| (streamingString.equalsIgnoreCase(contentListActivity.getResources().getString(R.string.avi)))|| (flashString.equalsIgnoreCase(contentListActivity.getResources().getString(R.string.swf))))
									{
										//check if the content is expired and a locally saved content
										if(filteredContentList.get(position).validity.equalsIgnoreCase(getResources().getString(R.string.expired)))
										{
											deleteOnlineLocalStorage(position);
										}
										else if(!((filteredContentList.get(position).accessstatus.equalsIgnoreCase(getResources().getString(R.string.pending)))||(filteredContentList.get(position).accessstatus.equalsIgnoreCase(getResources().getString(R.string.declined)))||(streamingString.equalsIgnoreCase(contentListActivity.getResources().getString(R.string.wmv)))|| (streamingString.equalsIgnoreCase(contentListActivity.getResources().getString(R.string.avi)))|| (flashString.equalsIgnoreCase(contentListActivity.getResources().getString(R.string.swf)))))
										{
											if((filteredContentList.get(position).accessstatus.equalsIgnoreCase("not viewed")) && (filteredContentList.get(position).remainingactivationcount.equalsIgnoreCase("0")))
											{
											}
											
										} 
									}
									else
									{
									viewHolder.ivfilesDownload.setVisibility(View.VISIBLE);
									}
								}
							}
							// this checking is done if the filedownload is false
							else if(filteredContentList.get(position).save.equals("false") || filteredContentList.get(position).save==null || filteredContentList.get(position).save.equals("null"))
							{
								// Rows that may not be saved but are expired also lose any local
								// copy.
								if(filteredContentList.get(position).validity.equalsIgnoreCase(getResources().getString(R.string.expired)))
								{
									viewHolder.ivfilesDownload.setVisibility(View.INVISIBLE);
									deleteOnlineLocalStorage(position);
								}								
							}
						}// check if the logged in org offline access is true/false
					}else{
						if(!LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOfflineaccess().equalsIgnoreCase("false"))	
						{
							   if(!(filteredContentList.get(position).save.equals("false") || filteredContentList.get(position).save==null || filteredContentList.get(position).save.equals("null")))
							   {
									if(filteredContentList.get(position).save.equals("true"))	
									{
										//check if the video is first time or expired or pending approval or not
										if((filteredContentList.get(position).accessstatus.equalsIgnoreCase("not viewed") && filteredContentList.get(position).remainingactivationcount.equalsIgnoreCase("0"))||(filteredContentList.get(position).accessstatus.equalsIgnoreCase(getResources().getString(R.string.pending)))||(filteredContentList.get(position).accessstatus.equalsIgnoreCase(getResources().getString(R.string.declined)))||(filteredContentList.get(position).validity.equalsIgnoreCase(getResources().getString(R.string.expired)))||(streamingString.equalsIgnoreCase(contentListActivity.getResources().getString(R.string.wmv)))|| (streamingString.equalsIgnoreCase(contentListActivity.getResources().getString(R.string.avi)))|| (flashString.equalsIgnoreCase(contentListActivity.getResources().getString(R.string.swf))))
										{
											//check if the content is expired and a locally saved content
											if(filteredContentList.get(position).validity.equalsIgnoreCase(getResources().getString(R.string.expired)))
											{
												deleteOnlineLocalStorage(position);
											}
											else if(!((filteredContentList.get(position).accessstatus.equalsIgnoreCase(getResources().getString(R.string.pending)))||(filteredContentList.get(position).accessstatus.equalsIgnoreCase(getResources().getString(R.string.declined)))||(streamingString.equalsIgnoreCase(contentListActivity.getResources().getString(R.string.wmv)))|| (streamingString.equalsIgnoreCase(contentListActivity.getResources().getString(R.string.avi)))|| (flashString.equalsIgnoreCase(contentListActivity.getResources().getString(R.string.swf)))))
											{
												if((filteredContentList.get(position).accessstatus.equalsIgnoreCase("not viewed")) && (filteredContentList.get(position).remainingactivationcount.equalsIgnoreCase("0")))
												{
												}
											}
											
										}
										else
										{
										viewHolder.ivfilesDownload.setVisibility(View.VISIBLE);
										}
									}
								}
								// this checking is done if the filedownload is false
								else if(filteredContentList.get(position).save.equals("false") || filteredContentList.get(position).save==null || filteredContentList.get(position).save.equals("null"))
								{
									if(filteredContentList.get(position).validity.equalsIgnoreCase(getResources().getString(R.string.expired)))
									{
										deleteOnlineLocalStorage(position);
									}								
								}
						}
					}
				}
				else{
					// Already saved offline: the downloaded icon is shown and disabled.
					viewHolder.ivfilesDownload.setImageResource(R.drawable.filesdownload);
					viewHolder.ivfilesDownload.setVisibility(View.VISIBLE);
					viewHolder.ivfilesDownload.setEnabled(false);
					String user_id, org_id;
					if(LoginHandler.arraylistdata.size()==1){
						user_id=LoginHandler.arraylistdata.get(0).getUserid();
						org_id=LoginHandler.arraylistdata.get(0).getOrgId();
					}
					else{
						user_id=LoginHandler.arraylistdata.get(OrgListActivity.
								selected_org_pos).getUserid();
						org_id=LoginHandler.arraylistdata.get(OrgListActivity.
								selected_org_pos).getOrgId();
					}
				}
				loginDBHandler.close();
		}
		catch(Exception e){
		}
		
		viewHolder.ivfilesDownload.setOnClickListener(new View.OnClickListener() 
		{							
			@Override
			public void onClick(View v) {
				
				// A download tap needs a network.
				if(!Config.networkConnectionCheck(ContentListActivity.contentListActivity)){
					if (tglBtn != null) tglBtn.setChecked(false);
					Toast.makeText(ContentListActivity.contentListActivity, ContentListActivity.contentListActivity
							.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
				}
				else{
					// With an update available there are three choices: update and download,
					// download this version, or cancel.
					if(filteredContentList.get(position).isupdateavailable.equalsIgnoreCase
							(contentListActivity.getResources().getString(R.string.update_true_status)))
					{					
						AlertDialog.Builder versionUpdateOffline = new AlertDialog.Builder(ContentListActivity.contentListActivity);
						versionUpdateOffline.setCancelable(false);
						versionUpdateOffline.setMessage(ContentListActivity.contentListActivity.getString(R.string.
								content_has_new_version,filteredContentList.get(position).newversionSize));
						versionUpdateOffline.setNegativeButton(ContentListActivity.this.getResources().getString
							(R.string.msg_update_and_download),
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								ContentListAdapter.offlineVersionUpdate(tglBtn,position,ContentListActivity.this);						
								}
							});
						
						versionUpdateOffline.setNeutralButton
							(ContentListActivity.contentListActivity.getResources().getString(R.string.download_btn),
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						/* Calculating the SDCard storage in MB */
						StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
						// Free space in megabytes is block size times available blocks, divided by
						// 1024 twice. Example: 4096-byte blocks with 262144 free give 1024; the
						// parsed size field is compared with that figure.
						long sdCardAvailableSize 
						= ((long) stat.getBlockSize() * (long) stat.getAvailableBlocks() / 1024 / 1024);

						String size=filteredContentList.get(position).size;
						
						 try {
							 // A size that fails to parse keeps the previous static value.
							 offline_download_filesize = NumberFormat.getInstance().
									parse(size).
									doubleValue();
							} catch (ParseException e) {
							e.printStackTrace();
						}
						 offline_file_size = String.valueOf(offline_download_filesize);
						 
						// Once the cancel button has set toggleFlag, this download path does
						// nothing.
						if (!ContentListAdapter.toggleFlag) 
						{
							if (offline_download_filesize >= 25) {
								@SuppressWarnings("unused")
								String msgLargeFile = String.format(contentListActivity.getResources()
										.getString(R.string.enabling_offline_msg_on_large_file),offline_file_size);
							}else{
								@SuppressWarnings("unused")
								String msgSmallFile = String.format(contentListActivity
										.getResources().getString(R.string.enabling_offline_msg_on_small_file), offline_file_size);
							}
							sortingFlag=true;
							
							// A cancelable spinner covers the download; cancelling it shows the
							// interrupted message.
							final ProgressDialog dialogMatchList = ProgressDialog.show(contentListActivity, "", 
								contentListActivity
								.getResources().getString(R.string.processing_please_wait), true);
							dialogMatchList
									.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							dialogMatchList.setIndeterminate(true);
							dialogMatchList.setCancelable(true);
							
							boolean isSDPresent = android.os.Environment.getExternalStorageState()
									.equals(android.os.Environment.MEDIA_MOUNTED);

							// No mounted storage, or less free space than the file size, stops the
							// download with a toast.
							if (!isSDPresent) 
							{
								Toast.makeText(contentListActivity, "SDCard Not Found...",
										Toast.LENGTH_SHORT).show();
								if (dialogMatchList.isShowing());
								{
									dialogMatchList.dismiss();
								}
								if (tglBtn != null) tglBtn.setChecked(false);
							}
							else if(sdCardAvailableSize < offline_download_filesize)
							{
								String memory_msg=String.format(contentListActivity.getResources()
										.getString(R.string.offline_no_enough_memory),offline_file_size);
								Toast.makeText(contentListActivity, memory_msg,
										Toast.LENGTH_SHORT).show();
								if(dialogMatchList.isShowing())
								{
									dialogMatchList.dismiss();
								}
								if (tglBtn != null) tglBtn.setChecked(false);
							}
							else
							{
							dialogMatchList.setOnCancelListener(new DialogInterface.OnCancelListener() {
								
								@Override
								public void onCancel(DialogInterface dialog) {
									if(dialogMatchList.isShowing())
									{
										dialog.dismiss();
									}
									if (tglBtn != null) tglBtn.setChecked(false);
									Toast.makeText(contentListActivity, contentListActivity
											.getResources().getString(R.string.offline_content_download_distrupted_msg), Toast.LENGTH_SHORT).show();
								}
							});

							WebAPI webapi = new WebAPI(contentListActivity);
							Config.fileType=filteredContentList.get(position).type;
							Config.fileName = filteredContentList.get(position).name;
							Config.streamingType = filteredContentList.get(position).streamingtype;
							
							// contentsFromDb and the WebAPI fields carry the item's data into the
							// download that viewContent starts with offline_download_flag set.
							contentsFromDb = filteredContentList.get(position);
							webapi.offline_download_flag = true;
							webapi.pdialog = dialogMatchList;
							webapi.waterMarkImgUrl = filteredContentList.get(position).watermarkimageurl;
							/** Trusted share count of the content. */
							webapi.trustedsharecount = filteredContentList.get(position).allowtrustedshare;
				
							webapi.togglebtn = tglBtn;
							
							String user_id, org_id;
							if(LoginHandler.arraylistdata.size()==1){
								user_id=LoginHandler.arraylistdata.get(0).getUserid();
								org_id=LoginHandler.arraylistdata.get(0).getOrgId();
							}
							else{
								user_id=LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
								org_id=LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos)
										.getOrgId();
							}
							
							Config.videoWatermarkText=filteredContentList.get(position).watermarkimageurl;
							// A valid watermark URL other than the text "null" is fetched on a
							// separate thread.
							if(!(Config.videoWatermarkText.equals("null")) & URLUtil.isValidUrl(Config.videoWatermarkText))
							{
								new Thread(new Runnable() {
									@Override
									public void run() {
										setWaterMarkBitMap(filteredContentList.get(position).dockey.toString(),ContentListActivity.this);
									}
								}).start();
							}
							loginDBHandler.open();

							final String user_id1, org_id1;
							if(LoginHandler.arraylistdata.size()==1){
								user_id1=LoginHandler.arraylistdata.get(0).getUserid();
								org_id1=LoginHandler.arraylistdata.get(0).getOrgId();
							}
							else{
								user_id1 = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
								org_id1 = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos)
										.getOrgId();
							}
							loginDBHandler.close();
							webapi.viewContent(Config.device_id, user_id,
									 filteredContentList.get(position).dockey, Config.device_name, Config.device_os, org_id, Config.app_version,Config.fileType,
									 filteredContentList.get(position).issetaccess);
							
							}
						}

						}
						});
						
						versionUpdateOffline.setPositiveButton(ContentListActivity
								.contentListActivity.getResources().getString(R.string.cancel), 
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Cancel sets toggleFlag, which turns the download branch above
								// into a no-op from then on.
								ContentListAdapter.toggleFlag = true;
								if (tglBtn != null) tglBtn.setChecked(false);
								dialog.dismiss();
							}
						});
						versionUpdateOffline.show();
					}
					else if(filteredContentList.get(position).isupdateavailable.equalsIgnoreCase
							(contentListActivity.getResources().getString(R.string.update_false_status))){
						
						/* Calculating the SDCard storage in MB */
						StatFs stat = new StatFs(Environment.getExternalStorageDirectory().
								getPath());
						long sdCardAvailableSize = ((long) stat.getBlockSize()
								* (long) stat.getAvailableBlocks() / 1024 / 1024);
						
						String size=filteredContentList.get(position).size;
						try {
							offline_download_filesize = NumberFormat.getInstance().
									parse(size).
									doubleValue();
						} catch (ParseException e) {
							e.printStackTrace();
						}
						offline_file_size = String.valueOf(offline_download_filesize);
						// No update: a confirmation with the size leads to the same download
						// steps.
						if (!ContentListAdapter.toggleFlag) 
						{
							String message ;
							// Example: a size of 30 parses to 30.0 and selects the large-file
							// message; 24.5 selects the small-file one.
							if (offline_download_filesize >= 25) {
								message = String.format(contentListActivity.getResources()
										.getString(R.string.enabling_offline_msg_on_large_file),offline_file_size);
							}else{
								message = String.format(contentListActivity
										.getResources().getString(R.string.enabling_offline_msg_on_small_file), offline_file_size);
							}
							AlertDialog.Builder downloadAlert = 
									new 
									AlertDialog.Builder(contentListActivity);
							downloadAlert.setCancelable(false);
							downloadAlert.setMessage(message);
							downloadAlert.setPositiveButton(contentListActivity.getResources().
									getString(R.string.download_btn), 
									new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								sortingFlag = true;
								final ProgressDialog dialogMatchList = ProgressDialog.show(contentListActivity, "", 
										contentListActivity
										.getResources().getString(R.string.processing_please_wait), true);
								dialogMatchList
										.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								dialogMatchList.setIndeterminate(true);
								dialogMatchList.setCancelable(true);
 
								boolean isSDPresent = android.os.Environment.getExternalStorageState()
										.equals(android.os.Environment.MEDIA_MOUNTED);

								if (!isSDPresent) 
								{
									Toast.makeText(contentListActivity, "SDCard Not Found...",
											Toast.LENGTH_SHORT).show();
									if (dialogMatchList.isShowing());
									{
										dialogMatchList.dismiss();
									}
									if (tglBtn != null) tglBtn.setChecked(false);
								}
								else if(sdCardAvailableSize < offline_download_filesize)
								{
									String memory_msg=String.format(contentListActivity.getResources().getString(R.string.offline_no_enough_memory),offline_file_size);
									Toast.makeText(contentListActivity, memory_msg,
											Toast.LENGTH_SHORT).show();
									if(dialogMatchList.isShowing())
									{
										dialogMatchList.dismiss();
									}
									if (tglBtn != null) tglBtn.setChecked(false);
								}
								else
								{
								dialogMatchList.setOnCancelListener(new DialogInterface.OnCancelListener() {
									
									@Override
									public void onCancel(DialogInterface dialog) {
										if(dialogMatchList.isShowing())
										{
											dialog.dismiss();
										}
										if (tglBtn != null) tglBtn.setChecked(false);
										Toast.makeText(contentListActivity, contentListActivity
												.getResources().getString(R.string.offline_content_download_distrupted_msg), Toast.LENGTH_SHORT).show();
									}
								});

								WebAPI webapi = new WebAPI(contentListActivity);
								Config.fileType=filteredContentList.get(position).type;
								Config.fileName = filteredContentList.get(position).name;
								Config.streamingType = filteredContentList.get(position).streamingtype;
								
								contentsFromDb = filteredContentList.get(position);
								webapi.offline_download_flag = true;
								webapi.pdialog = dialogMatchList;
								webapi.waterMarkImgUrl = filteredContentList.get(position).watermarkimageurl;
								/** Trusted share count of the content. */
								webapi.trustedsharecount = filteredContentList.get(position).allowtrustedshare;
					
								webapi.togglebtn = tglBtn;
								String user_id, org_id;
								if(LoginHandler.arraylistdata.size()==1){
									user_id=LoginHandler.arraylistdata.get(0).getUserid();
									org_id=LoginHandler.arraylistdata.get(0).getOrgId();
								}
								else{
									user_id=LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
									org_id=LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos)
											.getOrgId();
								}
								Config.videoWatermarkText=filteredContentList.get(position).watermarkimageurl;
								if(!(Config.videoWatermarkText.equals("null")) & URLUtil.isValidUrl(Config.videoWatermarkText))
								{
									new Thread(new Runnable() {
			                        	@Override
										public void run() {
											setWaterMarkBitMap(filteredContentList.get(position).dockey.toString(),ContentListActivity.this);
										}
			                        }).start();
								}
								loginDBHandler.open();

								final String user_id1, org_id1;
								if(LoginHandler.arraylistdata.size()==1){
									user_id1=LoginHandler.arraylistdata.get(0).getUserid();
									org_id1=LoginHandler.arraylistdata.get(0).getOrgId();
								}
								else{
									user_id1 = LoginHandler.arraylistdata.get(OrgListActivity.
											selected_org_pos).getUserid();
									org_id1 = LoginHandler.arraylistdata.get(OrgListActivity.
											selected_org_pos).getOrgId();
								}
								
								loginDBHandler.close();
								webapi.viewContent(Config.device_id, user_id,
										 filteredContentList.get(position).dockey, Config.device_name, Config.device_os,org_id,Config.app_version, 
										 Config.fileType,filteredContentList.get(position).issetaccess);
				
							}
								}
								});
							
							downloadAlert.setNegativeButton(contentListActivity.getResources().getString(R.string.cancel), 
									new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									
								}
							});
							
							downloadAlert.show();
							
						}
					}
				}
			}
		});
		
			return convertView;
		}// end of getView method
		
		
		@Override
		public void notifyDataSetChanged() {
			
			super.notifyDataSetChanged();
			
		}
		@Override
		public Filter getFilter() {
			
			Filter filter = new Filter() {

				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					FilterResults results = new FilterResults();
					ArrayList<LoginDatabaseHandler.contentsFromDB> FilteredContentArrayList = new ArrayList<LoginDatabaseHandler.contentsFromDB>();
					 if (originalContentList == null)
			        {
						 // A null original list is rebuilt from the displayed one.
						 originalContentList = new ArrayList<LoginDatabaseHandler.contentsFromDB>(filteredContentList); // saves the original data
			        }
					 // Empty text returns the original list itself.
					 if (constraint == null || constraint.length() == 0)
				        {

						 	results.count = originalContentList.size();
				            results.values = originalContentList;
				        }
					 else
				        {
				            // Matching is a lower-case substring test on the name. Example: "rep"
				            // matches "Quarterly Report"; each match is copied field by field into
				            // a new row.
				            constraint = constraint.toString().toLowerCase();
				            for (int i = 0; i < originalContentList.size(); i++)
				            {
				                String data = originalContentList.get(i).name;
				                if (data.toLowerCase().contains(constraint.toString())) 
				                {
				                	LoginDatabaseHandler loginDBHandlerFiltered = new LoginDatabaseHandler(ContentListActivity.this);
				        			LoginDatabaseHandler.contentsFromDB contentListArray_Filtered = loginDBHandlerFiltered.new contentsFromDB();
				        			contentListArray_Filtered.dockey = originalContentList.get(i).dockey;
				        			contentListArray_Filtered.contentid = originalContentList.get(i).contentid;
				        			contentListArray_Filtered.status = originalContentList.get(i).status;
				        			contentListArray_Filtered.name = originalContentList.get(i).name;
				        			contentListArray_Filtered.productdescription = originalContentList.get(i).productdescription;
				        			contentListArray_Filtered.type = originalContentList.get(i).type;
				        			contentListArray_Filtered.streamingtype = originalContentList.get(i).streamingtype;
				        			contentListArray_Filtered.size = originalContentList.get(i).size;
				        			contentListArray_Filtered.publisher = originalContentList.get(i).publisher;
				        			contentListArray_Filtered.version = originalContentList.get(i).version;
				        			contentListArray_Filtered.versiondescription = originalContentList.get(i).versiondescription;
				        			contentListArray_Filtered.filepathurl = originalContentList.get(i).filepathurl;
				        			contentListArray_Filtered.basepage = originalContentList.get(i).basepage;
				        			contentListArray_Filtered.validity = originalContentList.get(i).validity;
				        			contentListArray_Filtered.copypaste = originalContentList.get(i).copypaste;
				        			contentListArray_Filtered.save = originalContentList.get(i).save;
				        			contentListArray_Filtered.print = originalContentList.get(i).print;
				        			contentListArray_Filtered.printablepages = originalContentList.get(i).printablepages;
				        			contentListArray_Filtered.nonprintablepages = originalContentList.get(i).nonprintablepages;
				        			contentListArray_Filtered.search = originalContentList.get(i).search;
				        			contentListArray_Filtered.watermarkimageurl = originalContentList.get(i).watermarkimageurl;
				        			contentListArray_Filtered.remainingactivationcount = originalContentList.get(i).remainingactivationcount;
				        			contentListArray_Filtered.newversionSize = originalContentList.get(i).newversionSize;
				        			contentListArray_Filtered.isupdateavailable = originalContentList.get(i).isupdateavailable;
				        			contentListArray_Filtered.accessstatus = originalContentList.get(i).accessstatus;
				        			contentListArray_Filtered.publisheddate = originalContentList.get(i).publisheddate;
				        			contentListArray_Filtered.offlinedays = originalContentList.get(i).offlinedays;
				        			contentListArray_Filtered.allowtrustedshare = originalContentList.get(i).allowtrustedshare;
				        			contentListArray_Filtered.subitemcount = originalContentList.get(i).subitemcount;
				            FilteredContentArrayList.add(contentListArray_Filtered);
				                }
				            }
				         // set the Filtered result to return
				        	 results.count = FilteredContentArrayList.size();
				            results.values =FilteredContentArrayList;
				        }
					return results;
				}

				@Override
				protected void publishResults(CharSequence constraint,FilterResults results) {
		
					// The displayed list becomes the matches.
					filteredContentList = (ArrayList<LoginDatabaseHandler.contentsFromDB>) results.values;
					notifyDataSetChanged();
					// contentList is cleared and refilled with the matches; when it is the same
					// object as originalContentList the original narrows too, which is why
					// searchType refills contentList from tempcontentList before each filter.
					contentList.clear();
					final int count = filteredContentList.size();
			        if(count==0)
			        {
			        	Config.alertdialogdbCount++;
			        	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			                @Override
			                public void onClick(DialogInterface dialog, int which) 
			                {
			                	Config.alertdialogdbCount = 0;
			                }
			            };
			            
			        }
			        else
			        {
			        	 for(int i=0;i<count;i++)
			   		 	{
			        		contentList.add(filteredContentList.get(i));
			        		 notifyDataSetChanged();
			   		 	}
			        }
				}
					
				};
			return filter;

			}
		@Override
		public void onClick(View arg0) {
			
		}
		
		
		/**
		 * Removes the saved copy of a row: the path is read first, then both offline rows and the
		 * file are deleted.
		 */
		public void deleteOnlineLocalStorage(int pos){
			
			loginDBHandler = new LoginDatabaseHandler(contentListActivity);
			loginDBHandler.open();
			String loginName=null;
			String orgId=null;
			if(LoginHandler.arraylistdata.size()==1)
		    {
				loginName=LoginHandler.arraylistdata.get(0).getUserid();
				orgId=LoginHandler.arraylistdata.get(0).getOrgId();
		    }else{
				loginName=LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
				orgId=LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId();
			}
			
			String localPath = loginDBHandler.getOfflineLocalpath(loginName, orgId,filteredContentList.get(pos).dockey);
			loginDBHandler.deleteOfflineRow(loginName, orgId,filteredContentList.get(pos).dockey);
			loginDBHandler.deleteOfflineCategoryRow(loginName, orgId,filteredContentList.get(pos).dockey);
			if(localPath!=null){
				File file = new File(localPath);
				if (file.exists ()) file.delete();
			}
			notifyDataSetChanged();
			loginDBHandler.close();
			
		}
	}
	  // Runs Config.refreshMethod behind a non-cancelable progress dialog, then resets
	  // RefreshFlagValue to "norefresh".
	  class refreshContent extends AsyncTask<String, String, String> 
		  {


		        public ProgressDialog pDialog = null;
		        

		 @Override
		 public void onPreExecute() {
			  pDialog = new ProgressDialog(ContentListActivity.this);
		        pDialog.setMessage("Loading...");
		        pDialog.setCancelable(false);
		        pDialog.show();
		        }

		        @Override
		        protected String doInBackground(String... f_url) {
		               
		            // refreshMethod runs on the background thread here, not on the UI thread.
		            Config.refreshMethod();
		           
		            
		            return null;
		        }


		     @Override
		        public void onPostExecute(String file_url) {
		            
		            if ((this.pDialog != null) && this.pDialog.isShowing()) {
		                this.pDialog.cancel();
		            }
		      
		         refreshSettingEditor.putString("RefreshFlagValue", "norefresh");
		         refreshSettingEditor.commit();
		        }
		    }
}
