package com.vmware;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ImageView;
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
import com.vmware.utils.Config;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint("NewApi")
public class ContentListActivity extends Activity implements
		ActionBar.OnNavigationListener {
	// Action Bar
	private ActionBar actionBar;
	public static Activity contentListActivity;
	public static ListView listview;
	public static SwipeRefreshLayout swipeView;
	public static ContentListAdapter contentListAdapter;
	public static TextView homebutton;
	public static boolean expireFlag = false;
	public static RelativeLayout rl_breadcrumb;
	public static View footerView;
	private AbsListView.OnScrollListener mOnScrollListener;
	public static boolean pulltoRefresh = false;
	// Pref
	public static SharedPreferences setting;
	public static SharedPreferences.Editor settingEditor;
	public static SharedPreferences orgOfflineStatuspref;
	// boolean
	boolean enabled = false;
	boolean expiresFlag = false;
	boolean loadingMore = false;
	public static boolean backbuttonFlag = false;
	// Spinner Nav Item
	private TitleNavigationAdapter adapter;
	private ArrayList<SpinnerNavItem> navSpinner;
	// Header
	public static SearchView searchView;
	private int mCurrentScrollState;
	ActionMode.Callback mCallback;
	ActionMode mMode;
	MenuItem filesdownload_arrow;
	static LoginDatabaseHandler loginDBHandler;
	String offlineaccess = "false";
	public static OfflineContentListAdapter offlineContentListdbAdapter;
	public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> offlineDatalist;
	/**
	 * The background step only resets flags; the offline adapter is refreshed and the swipe
	 * stopped on the UI thread.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected Void doInBackground(Void... params) {

			ContentListActivity.pulltoRefresh = true;

			ContentListActivity.expireFlag = false;
			Config.backPressFlag = false;

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Runs only after getLoadSwipeView has built offlineContentListdbAdapter, so it is set
			// here.
			ContentListActivity.offlineContentListdbAdapter
					.notifyDataSetChanged();
			stopSwipe();
			super.onPostExecute(result);

		}
	}
		// Footer Refresh View

		private void showRemoveFooterView() {
			// Drop the footer only when no page is loading and endindex differs from the full list
			// size.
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

		/**
		 * Static variant for callers outside this activity; it hides the footer but leaves it
		 * attached.
		 */
		public static void showRemoveRefreshFooterView() {

			if (UserContentHandler.totallist != null) {
				
					if (Config.endindex != UserContentHandler.totallist.size()) {

						footerView.setVisibility(View.GONE);
					}
				
			}
		}

		/**
		 * Remove only when the list holds a footer; any exception is printed and ignored.
		 */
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
			// The title is the org name from the database when an org is set and the app was not
			// opened from a mail link; that name is also kept in
			// ContentRavenLauncherActivity.urlOrgnName.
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
				// Opened from a mail link: reuse the org name stored at launch.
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
			swipeView = (SwipeRefreshLayout) findViewById(R.id.swipelist);
		    swipeView.setEnabled(false);
			listview = (ListView) findViewById(R.id.documentlist);
			// The online adapter is attached only with a network and an org status of "Online" or
			// unset ("none").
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
							// An offline org cannot refresh, so the spinner is cancelled at once.
							if (orgOfflineStatuspref.getString("OffLineOrgFlage",
									"none").equalsIgnoreCase("Offline")) {
								swipeView.setRefreshing(false);
								Log.d("Preference", "User is offline");
							} else {
								Log.d("Preference", "User is onLine");
								if (rl_breadcrumb != null) {
									rl_breadcrumb.setVisibility(View.GONE);
									homebutton.setVisibility(View.GONE);
								}
								// While backbuttonFlag is set, show a loading message and stop
								// instead of reloading.
								if (backbuttonFlag) {

									Toast.makeText(
											ContentListActivity.this,
											getResources().getString(
													R.string.loadingcontent),
											Toast.LENGTH_SHORT).show();
									stopSwipe();
								} else {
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
										// Reload only after a 10 second delay; swipe stays
										// disabled until stopSwipe re-enables it, so a second pull
										// cannot queue another reload meanwhile.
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
			// Close any selection mode and clear stored checkbox states before the list is
			// rebuilt.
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
			// "empty" marks no active type filter; onScroll pages only while this value is set.
			Config.checkSorttype = "empty";

			// Without a network the list is rebuilt from the local database instead of the server.
			if (!Config.networkConnectionCheck(ContentListActivity.this)) {
				Config.checkSorttype = "empty";
				String user_id;
				String org_id;
				loginDBHandler.open();
				// With a single org its name comes from the database; otherwise the org chosen in
				// OrgListActivity is used.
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
					// A device clock earlier than the last stored login date shows a warning; the
					// offline list is loaded either way.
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
					// Detach the old adapter before swapping in a new one built from the database
					// rows.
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
				// Online refresh: reset paging and back flags, empty the current list, then let
				// Config.refreshMethod fetch it again.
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

		/**
		 * Remove the footer at once, but stop the spinner and re-enable swipe one second later;
		 * the breadcrumb comes back only while a folder is open.
		 */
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
					// Redraw rows once scrolling settles.
					if (scrollState == SCROLL_STATE_IDLE) {
						absListView.invalidateViews();

					}
					mCurrentScrollState = scrollState;
					// Forward scroll state to an extra listener when one is set.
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
					// Pull-to-refresh is only allowed with the first row at the top, so an upward
					// scroll inside the list is not taken as a refresh.
					if (firstVisibleItem == 0) {
						swipeView.setEnabled(true);
					} else {
						swipeView.setEnabled(false);
					}

					// Near the end when the last visible row reaches the total, e.g. first 10 +
					// visible 8 >= 18 rows.
					boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
					String temp = orgOfflineStatuspref.getString(
							"OffLineOrgFlage", "none");

					if (UserContentHandler.totallist != null) {

						// Load the next page only while the user is scrolling, no type filter is
						// active ("empty") and the org is online; the footer is added before
						// Asyncloadlist starts.
						if (mCurrentScrollState != SCROLL_STATE_IDLE) {
							if (Config.checkSorttype
									.equalsIgnoreCase("empty")) {

								if (!Config.pullToRefreshloadingFlag
										&& pulltoRefresh) {

									if (loadMore && !loadingMore) {
										// Keep paging while endindex has not passed the size of
										// the full list.
										if (Config.endindex <= UserContentHandler.totallist
												.size()) {
											if (temp.equalsIgnoreCase("online")) {
												listview.addFooterView(footerView);
												footerView
														.setVisibility(View.GONE);
												new Asyncloadlist().execute();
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
												new Asyncloadlist().execute();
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

		void refreshList() {

			// Adapters must be notified on the UI thread; which one depends on connectivity at
			// this moment.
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

		private void getActionSpinnbar() {
			actionBar = getActionBar();
			// Hide the action bar title
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
			// Enabling Spinner dropdown navigation
			navSpinner = new ArrayList<SpinnerNavItem>();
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

			// Paging does not apply to a filtered list, so the footer is removed first.
			RemoveFooterView();
			// Positions follow the order items are added to navSpinner in getActionSpinnbar; any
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
					// Download is disabled without a network, or when the database reports no
					// offline access for this user and org.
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
					// Clear the reference so getLoadSwipeView does not finish a mode that is
					// already gone.
					mMode = null;
					multipleCheckboxtoRemove();
				}

				// On mode Create.
				@Override
				public boolean onCreateActionMode(ActionMode mode, Menu menu) {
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
						// Contents flagged as not downloadable show a dialog instead; confirming
						// it clears the selection.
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
				// Forcing sHasPermanentMenuKey to false makes the overflow menu appear in the
				// action bar on devices with a hardware menu key; if the field is not there the
				// exception is printed and the default menu stays.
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
			View searchPlate = searchView.findViewById(searchPlateId);
			if (searchPlate != null) {
				searchPlate.setBackgroundColor(R.color.rsa_red);
			}
			int searchImgId = R.id.search_button;
			ImageView v = (ImageView) searchView.findViewById(searchImgId);

			v.setImageResource(R.drawable.search);

			// used while doing search as the query text changes
			searchView
					.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
						public boolean onQueryTextChange(String newText) {
							// Filter the list on every keystroke; returning false leaves default
							// handling in place.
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
				Log.d("StatusFlag",
						String.valueOf(setting.getBoolean("StatusFlag", false)));
				// Each time the menu is created the stored StatusFlag flips, and the title shows
				// the mode the user can switch to.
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
				// An unset status ("none") counts as online, so the menu offers "Offline".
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
					// Any other stored value switches to the StatusFlag toggle on the next menu
					// creation.
					OrgListActivity.orgFlag = true;
					menu.findItem(R.id.action_offline).setTitle("Offline");
							
				}

			}
			return super.onCreateOptionsMenu(menu);
		}
	}
