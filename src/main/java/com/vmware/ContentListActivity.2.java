package com.vmware;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vmware.adapters.ContentListAdapter;
import com.vmware.adapters.OfflineContentListAdapter;
import com.vmware.databases.LoginDatabaseHandler;
import com.vmware.handlers.UserContentHandler;
import com.vmware.offline.OfflineUtil;
import com.vmware.utils.Config;
import com.vmware.utils.WebAPI;
import com.vmware.utils.WebApiListener;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("NewApi")
public class ContentListActivity extends Activity implements
		ActionBar.OnNavigationListener {

	/**
	 * 1 means the offline-mode notice should be shown; it is set only from the "login" extra.
	 */
	public int offlineDialogShow=0;

	public String fromActivity;

	Bitmap org_bitmap = null;

	public boolean isConnected = false;

	/**
	 * Read by the home link; true while content is loading.
	 */
	public static boolean backbuttonFlag = false; 
	public static String curr_orgName = null;
	static String isupdateavailable;
	
	public static ListView listview;
	
	public static CompoundButton toggleBtn;

	public static RelativeLayout rl_breadcrumb;

	public static TextView homebutton;

	public static View footerView;

	public static int height;
	public static int width;

	static LoginDatabaseHandler loginDBHandler;

	public static OfflineContentListAdapter offlineContentListdbAdapter;

	public static ContentListAdapter contentListAdapter;

	public static SharedPreferences setting;

	public static SharedPreferences.Editor settingEditor;

	public static SparseBooleanArray selected;

	public static boolean expireFlag = false;

	public static Activity contentListActivity;

	WebAPI webapi;

	public static SharedPreferences refreshSettingPref;

	public static SharedPreferences.Editor refreshSettingEditor;

	public static SharedPreferences orgOfflineStatuspref;

	public static SharedPreferences.Editor orgOfflineEditorStatuspref;

	SharedPreferences pref;

	SharedPreferences.Editor editor;

	static OfflineUtil offlineutil = new OfflineUtil();

	public boolean[] checkBoxState;

	public static ArrayList<LoginDatabaseHandler.contentsFromDB> commondata_obj_list;

	private ArrayList<LoginDatabaseHandler.contentsFromDB> tempcontentList;

	public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> tempofflineCategoryList;

	// Data of the offline category from DB
	public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> offlineCategoryList;

	public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> offlineDatalist;

	public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> offlineDatalistforcontentremovel;

	public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> tempofflineDatalist;

	public static ArrayList<LoginDatabaseHandler.contentsFromDB> contentList;
	
	/**
	 * Static, so the value carries over to later instances of this activity.
	 */
	public static String fromURLOffline = "online";
	
	@Override
	@SuppressLint({ "NewApi", "SimpleDateFormat" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("ContentListActivity.java", "onCreate-->");

		// Published statically so adapters and handlers can reach this activity. It holds the most
		// recently created instance.
		contentListActivity = this;
		setting = getSharedPreferences("OnOffLineFlage", 0);
		settingEditor = setting.edit();
		pref = getSharedPreferences("MYPREF",0);
		editor = pref.edit();
		orgOfflineStatuspref = getSharedPreferences("OffLineOrgFlage",0);
		
		orgOfflineEditorStatuspref = orgOfflineStatuspref.edit();
	
		refreshSettingPref = getSharedPreferences("RefreshFlag", 0);
		refreshSettingEditor = refreshSettingPref.edit();

		if(Config.checkSorttype.equalsIgnoreCase("searchSort")){
			searchType("");
		}

		Config.checkSorttype = "empty";

		setContentView(R.layout.contentlist);

		webapi = new WebAPI(this);
		
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
		expireFlag = false;
		
	  	height = getWindowManager().getDefaultDisplay().getHeight();
		width = getWindowManager().getDefaultDisplay().getWidth();
		
		footerView = (RelativeLayout) findViewById(R.id.mfooterview);
		isConnected = Config.networkConnectionCheck(this);

		loginDBHandler = new LoginDatabaseHandler(this);

		offlineCategoryList = new ArrayList<LoginDatabaseHandler.offlineContentsFromDB>();
		
		tempofflineCategoryList = new ArrayList<LoginDatabaseHandler.offlineContentsFromDB>();
		
		offlineDatalist = new ArrayList<LoginDatabaseHandler.offlineContentsFromDB>();
		
		offlineDatalistforcontentremovel = new ArrayList<LoginDatabaseHandler.offlineContentsFromDB>();
		
		tempofflineDatalist = new ArrayList<LoginDatabaseHandler.offlineContentsFromDB>();
		
		tempcontentList = new ArrayList<LoginDatabaseHandler.contentsFromDB>();
		
		contentList = new ArrayList<LoginDatabaseHandler.contentsFromDB>();

		final HorizontalListView listview_bc = (HorizontalListView) findViewById(R.id.listview);

		listview_bc.setAdapter(mAdapter);

		rl_breadcrumb = (RelativeLayout) findViewById(R.id.rl_breadcrumb);

		rl_breadcrumb.setVisibility(View.GONE);

		homebutton = (TextView) findViewById(R.id.tv_home);

		homebutton.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		homebutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While backbuttonFlag is true, content is still loading, so the home link only
				// shows a toast instead of starting a second load.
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
							.getSharedPreferences("CRPrefs", 0);
					SharedPreferences.Editor prefs_parent_folderid_value_editor = defaultPreferencesToStoreParent_folder_id
							.edit();
					// A null parent folder id together with the cleared breadcrumb objects returns
					// browsing to the root.
					prefs_parent_folderid_value_editor.putString("parentfolderid", null);
					prefs_parent_folderid_value_editor.commit();
					
					// Paging restarts at the first window, from index 1 to 20, and both user
					// content lists are emptied before the reload fills them.
					Config.startindex = 1;
					Config.endindex = 20;
					UserContentHandler.usercontentlist.clear(); 

					UserContentHandler.tempusercontentlist.clear();

					Config.checkSorttype = "empty";

					Config.openfolder = false;

					Config.insertvaluesatfirst = true;

					webapi.getAllContentsByUserId(Config.device_id, Config.user_id, Config.device_name, Config.device_os, Config.org_id, Config.app_version, Config.startindex, Config.endindex);
				}
			}

		});

		// contentList was just created empty, so this array has length 0.
		checkBoxState = new boolean[contentList.size()];

		commondata_obj_list = new ArrayList<LoginDatabaseHandler.contentsFromDB>(); 

		selected = new SparseBooleanArray();

		// Dismiss the progress dialog box
		if (!contentListActivity.isFinishing()) 
		{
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
		Bundle extras = (Bundle) intent.getExtras();

		// The "from" extra decides which other extra is read. "login" supplies the offline dialog
		// flag (0 when absent); "org" supplies the org image as encoded bytes. decodeByteArray
		// gives null if the bytes cannot be decoded.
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
						org_bitmap = BitmapFactory.decodeByteArray(byteArray, 0,
								byteArray.length);
					} else {
						org_bitmap = null;
					}

				}

			}
		}
		
		callApisToSyncOnline();
		
		if(!Config.networkConnectionCheck(this)){
			// The offline-mode notice appears only when the caller passed offlineDialog as 1.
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

			// With exactly one org, its name comes from the database; otherwise the org chosen in
			// OrgListActivity is used.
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
			
			Calendar cal = Calendar.getInstance();

			 SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");    
			 
			 String currentDateString = sdf.format(cal.getTime());              

			LoginDatabaseHandler splloginDBHandler =  new LoginDatabaseHandler(this);

			splloginDBHandler.open();

			String lastLogggedInDateString = splloginDBHandler.getLastLoginDate(user_id, org_id); //MM/dd/yyyy
			
			splloginDBHandler.close();
			
			Date lastLogindate = null;

			// Dates are stored and compared as MM/dd/yyyy, so parsing gives midnight of that day.
			// A stored date of today is never later than the current time, so the warning only
			// fires when the stored date is on a later day than the device clock shows.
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
				
						// The stored last-login date only moves forward when the clock is not
						// behind it. After a warning, the older, later date is kept, so the
						// warning repeats on each launch until the clock catches up.
						LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(this);
						
						loginDBHandler.open();

						loginDBHandler.insertLastLoginDate(user_id, org_id, currentDateString);
						
						loginDBHandler.close();
						
				}
				
			}
			
			offlineContentListdbAdapter = new OfflineContentListAdapter(this,offlineDatalist);
			
		}
		else{
			
			contentListAdapter = new ContentListAdapter(
					this, UserContentHandler.usercontentlist);
		}
		
		// This check is separate from the no-network branch above. When the org is flagged Offline
		// and there is also no network, both blocks run, and this one reloads the lists and
		// replaces the offline adapter.
		if(orgOfflineStatuspref.getString("OffLineOrgFlage", "none").equalsIgnoreCase("Offline") ){
			
			// An org loaded from a URL while flagged Offline switches fromURLOffline to "offline".
			// This class never sets it back to "online".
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
			
			// With an empty offline list, the user is told there is no offline content. The list
			// view itself is cleared further down.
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

		// Hyperlink actions run only when the launcher passed link data and
		// WebApiListener.statusFlag is 2. The action mode string picks between update and view.
		if (ContentRavenLauncherActivity.hyperlinkUridata != null && 
					WebApiListener.statusFlag == 2 ) {
			
			if (Config.hyperlinkActionmode.equalsIgnoreCase(getResources().getString(
					R.string.update))) {

				// Config.hyperlinkContentPos must be a valid index into usercontentlist, or get
				// throws IndexOutOfBoundsException.
				if (UserContentHandler.usercontentlist.get(
						Config.hyperlinkContentPos).isupdateavailable
						.equalsIgnoreCase(getResources().getString(
								R.string.update_true_status)))
				{

					// if offline toggle is on then show permission dialog with
					// bytesize details and update the server version

					LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(this);

					loginDBHandler.open();
					
					int hyperlinktoglState = loginDBHandler.checkOffToggleState(Config.hyperlinkUserID,
							Config.hyperlinkOrgId,
							UserContentHandler.usercontentlist.get(Config.hyperlinkContentPos).dockey
							);
					
					loginDBHandler.close();

					// A toggle state of 1 means an offline copy is kept, so the user confirms the
					// replacement and sees the size change first. Any other state updates directly
					// without asking.
					if (hyperlinktoglState == 1) {

						String oldVersionSize = UserContentHandler.usercontentlist.get(
								Config.hyperlinkContentPos).size;
						String newVersionSize = UserContentHandler.usercontentlist.get(
								Config.hyperlinkContentPos).newversionsize;

						// Sizes stay 0.0 when parsing fails. NumberFormat.getInstance follows the
						// default locale's separators and reads only the leading number, so "12.5
						// MB" gives 12.5.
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

						if (formatednewVersionSize > formatedoldVersionSize
								|| formatednewVersionSize < formatedoldVersionSize
								|| formatednewVersionSize == formatedoldVersionSize) 
						{
							if (formatednewVersionSize > formatedoldVersionSize) 
							{
								double extraSize = formatednewVersionSize
										- formatedoldVersionSize;

								// The pattern keeps at most three fraction digits and requires no
								// integer digit. 15.75 - 12.5 prints as "3.25", and a difference
								// of 0.5 prints as ".5".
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
													// The local path is read before the rows are
													// deleted, because the path comes from the offline
													// row. Only then is the file removed and the new
													// version fetched.
													LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(ContentListActivity.this);

													loginDBHandler.open();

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
						
						ContentListAdapter.versionUpdate(Config.hyperlinkContentPos, this);
						
					}
				} 
				else 
				{
					// No newer version exists, so the user is told the content is current and then
					// the content opens if the network is available.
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
							// Resetting the seek position makes playback start from the beginning.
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

		footerView = ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.footerprogress, null, false);

		// The breadcrumb bar is visible only while folder path objects exist.
		if (Config.dataObjects!=null) {

			if (Config.dataObjects.size() > 0) {
				rl_breadcrumb.setVisibility(View.VISIBLE);
			} else {
				rl_breadcrumb.setVisibility(View.GONE);
			}
		}

		// Adapter choice: with no network, or with the org flagged Offline, the offline adapter is
		// used; otherwise the online one is used. An empty offline list leaves the list with no
		// adapter.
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
		
		getSwipeView();
		getOverflowMenu();

		getActionBarDisplay();
		
		getActionMode();

		getScrollView();

		// A refresh runs only when the flag is "Refresh", the org is Online, the org was not
		// loaded from a URL, and airplane mode is off (0). The flag is reset to "norefresh" so it
		// fires once per request.
		String refresh = refreshSettingPref.getString("RefreshFlagValue",
				"norefresh");

		int airplaneModeStatus = Settings.System.getInt(getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0);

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

}
