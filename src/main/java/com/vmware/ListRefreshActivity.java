/*
 * Shows the user's content list, held in UserContentHandler.usercontentlist, through a
 * ContentListAdapter and pages more of it in as the user scrolls. onCreate wires up the list, the
 * swipe-to-refresh gesture, the action bar and a contextual action mode, and the scroll listener
 * decides when to start an Asyncloadlist task. That task widens the Config.startindex/endindex
 * window by 20, builds a paginated request URL from Config and the login data, and hands a SAX
 * reader and UserContentHandler to WebAPI off the UI thread. onPostExecute rebuilds the adapter
 * and calls refreshList, which hides the progress footer and clears loadingMore so the next page
 * may be requested.
 */
package com.vmware;

import android.app.ActionBar;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.SearchView;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.vmware.adapters.ContentListAdapter;
import com.vmware.adapters.TitleNavigationAdapter;
import com.vmware.handlers.LoginHandler;
import com.vmware.handlers.UserContentHandler;
import com.vmware.model.SpinnerNavItem;
import com.vmware.utils.Config;
import com.vmware.utils.WebAPI;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class ListRefreshActivity extends Activity implements
		ActionBar.OnNavigationListener {
	private static final String TAG = ListRefreshActivity.class.getSimpleName();
	private static final OnRefreshListener OnRefreshListener = null;
	private static int REFRESH_TIME_IN_SECONDS = 5;
	ListView lView;
	ArrayList<String> listColors= new ArrayList<String>(Arrays.asList("Orange", "Red", "Blue", "Black", "Yellow", "Grey", "Pink", "White", "Orange", "Red", "Blue", "Black", "Yellow", "Grey", "Pink", "White"));
	ArrayList<String> listValue= new ArrayList<String>(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "1", "2", "3", "4", "5", "6", "7", "8"));

	
	SwipeRefreshLayout swipeView;
	private ActionBar actionBar;
	// Title navigation Spinner data
	private ArrayList<SpinnerNavItem> navSpinner;

	// Navigation adapter
	private TitleNavigationAdapter adapter;
	/**
	 * Static, so each page load replaces the adapter instead of updating it, and refreshList
	 * notifies whichever instance was assigned last.
	 */
	public static ContentListAdapter contentListAdapter;
	/**
	 * Progress row shown at the bottom of the list while a page loads; onPreExecute adds it and
	 * refreshList removes it.
	 */
	protected static View footerView;
	public int getListView;
	/**
	 * Last scroll state reported by the list, recorded on every state change.
	 */
	private int mCurrentScrollState;
	private OnScrollListener mOnScrollListener;
	
	/**
	 * Non-null while a contextual action mode is showing; onOptionsItemSelected checks it to avoid
	 * starting a second mode, and onDestroyActionMode clears it.
	 */
	ActionMode mMode;
	ActionMode.Callback mCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_refresh);
		// getSwipeView assigns lView, which getScrollView uses, so getScrollView must run after
		// it.
		getSwipeView();
		getOverflowMenu();
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionMode();
        getScrollView();
	}

	/**
	 * Inflates the footer, binds the content list to lView and sets up pull-to-refresh. The swipe
	 * layout starts disabled, and the scroll listener enables it only at the top of the list.
	 */
	private void getSwipeView() {

		footerView = (RelativeLayout) findViewById(R.id.mfooterview);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The inflated footer replaces the view found just above, and it is inflated without a
		// parent so it can be added as a list footer later.
		footerView = inflater
				.inflate(R.layout.footerprogress, null, false);

		SwipeRefreshLayout swipeView = (SwipeRefreshLayout) findViewById(R.id.swipelist);
		swipeView.setEnabled(false);
		lView = (ListView) findViewById(R.id.listview);
		ArrayAdapter<String> adpColor = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, listColors);
		final ArrayAdapter<String> adpValue = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, listValue);
		contentListAdapter = new ContentListAdapter(ListRefreshActivity.this,UserContentHandler.usercontentlist);
		lView.setAdapter(contentListAdapter);
		swipeView.setColorScheme(android.R.color.holo_blue_dark,
				android.R.color.holo_blue_light,
				android.R.color.holo_green_light,
				android.R.color.holo_green_light);
		// A pull shows the spinner, then after 3000 ms hides it and swaps the list's adapter for
		// the fixed listValue strings, "1" to "8" twice, replacing the content adapter.
		swipeView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				swipeView.setRefreshing(true);
				(new Handler()).postDelayed(new Runnable() {

					@Override
					public void run() {
					
						swipeView.setRefreshing(false);
				        lView.setAdapter(adpValue);
					}
				}, 3000);
			}
		});
	}

	private void getScrollView(){
		lView.setOnScrollListener(new OnScrollListener() {
            
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState==OnScrollListener.SCROLL_STATE_IDLE) {
                  // Redraws every visible row once scrolling stops.
                  view.invalidateViews();
                }    
                mCurrentScrollState = scrollState;
                // State changes are passed on to an extra listener only when one has been set.
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState); 
                }

              }
            
            public void onScroll(AbsListView view, int firstVisibleItem,
    				int visibleItemCount, int totalItemCount) {
                SwipeRefreshLayout swipeView = (SwipeRefreshLayout) findViewById(R.id.swipelist);
                // Pull-to-refresh works only while row 0 is the first visible row, so a downward
                // drag in the middle of the list scrolls instead of refreshing.
                if (firstVisibleItem == 0) {
                    swipeView.setEnabled(true);
                } else {
                    swipeView.setEnabled(false);
                }	

			// load the next page once the end of the list is reached
			int loadMorecount = firstVisibleItem+visibleItemCount;
		 // Example: first visible 30 with 10 visible out of 40 rows gives 40 >= 40, so the end is
		 // reached, while first visible 20 gives 30 and nothing loads.
		 boolean loadMore = loadMorecount >= totalItemCount;
		 if(loadMore){
			// loadingMore is set before the task starts and cleared only in refreshList. If
			// onPostExecute throws before refreshList runs, the flag stays true and no further
			// pages load.
			if(!loadingMore){
			// The next page is requested only when Config.endindex equals the size of
			// UserContentHandler.totallist. With endindex 40, a total of 40 triggers a request,
			// while 35 does not, so the list stops asking once a page comes back short. No list
			// loaded yet (totallist null) asks for nothing, as in ContentListActivity.
			if(UserContentHandler.totallist != null && Config.endindex == UserContentHandler.totallist.size()){

				// Set before execute because onScroll fires again and again while the end stays
				// visible, and each of those calls would otherwise start its own task.
				loadingMore = true;
				Asyncloadlist asynch = new Asyncloadlist();
				asynch.execute();
			}
			
		 }
		}
		
	}
		});
	}
	
	
	boolean loadingMore = false;
	
	/**
	 * Loads one further page in the background. The String type parameters carry nothing beyond
	 * the fixed "Executed" result.
	 */
	private class Asyncloadlist extends AsyncTask<String, String, String>{

		SAXParserFactory spf;
		SAXParser sp;
		XMLReader xr;
		public String baseurl;
		URL website;
		StringBuilder strurl;
		WebAPI.Downloader downloader;
		/**
		 * Both WebAPI and the parsing handler are built with the static ContentListActivity
		 * instance, not with this activity.
		 */
		WebAPI webApi = new WebAPI(ContentListActivity.contentListActivity);
		
		@Override
		protected void onPreExecute() {

			// Runs on the UI thread before doInBackground, so the footer spinner is showing while
			// the request runs.
			lView.addFooterView(footerView);
			footerView.setVisibility(View.VISIBLE);
			
		}

		@Override
		protected String doInBackground(String... params) {

			loadingMore = true;

			// Moves the window forward one page of 20: with endindex 40, startindex becomes 41 and
			// endindex 60. The catches below set endindex back to startindex - 1, which restores
			// 40.
			Config.startindex = Config.endindex + 1;
			Config.endindex = Config.endindex + 20;
			Config.insertvaluesatfirst = false;
			try {
			
				// Config.openfolder selects the folder endpoint, which also sends the folder id
				// and issetaccess. Otherwise the general content endpoint is used with the same
				// indices.
				if (Config.openfolder) {
					// The portal base comes from the launcher's hyperlink data when present, else
					// from the only login entry, else from the entry at the org position chosen in
					// OrgListActivity.
					if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
						System.out
								.println("***********Open Folder hyperlinkUridata Not null***********");
						baseurl = Config.hyperlinkurl
								+ "v5_2/apibridge.asmx/"
								+ "openpaginatedfolderbyuseridandorgidv1?userid=";

					} else if (LoginHandler.arraylistdata.size() == 1) {
						baseurl = LoginHandler.arraylistdata.get(0).getPortalurl()
								+ "v5_2/apibridge.asmx/"
								+ "openpaginatedfolderbyuseridandorgidv1?userid=";

					} else {

						baseurl = LoginHandler.arraylistdata
								.get(OrgListActivity.selected_org_pos)
								.getPortalurl()
								+ "v5_2/apibridge.asmx/"
								+ "openpaginatedfolderbyuseridandorgidv1?userid=";

					}
				
					strurl = new StringBuilder(baseurl);
					strurl.append(String.valueOf(Config.user_id) + "&folderid="
							+ Config.loadmore_folderid + "&orgid="
							+ Config.org_id + "&deviceid=" + Config.device_id
							+ "&devicename="
							+ Config.device_name + "&deviceos="
							+ Config.device_os + "&appversion="
							+ Config.app_version + "&startindex="
							+ Config.startindex + "&endindex="
							+ Config.endindex + "&issetaccess="
							+ Config.issetaccess);
					baseurl = strurl.toString();

				}

				else {

					if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
						baseurl = Config.hyperlinkurl + "v5_2/apibridge.asmx/"
								+ "getpaginatedcontentsbyuseridandorgid?deviceid=";

					} else if (LoginHandler.arraylistdata.size() == 1) {
						baseurl = LoginHandler.arraylistdata.get(0).getPortalurl()
								+ "v5_2/apibridge.asmx/"
								+ "getpaginatedcontentsbyuseridandorgid?deviceid=";

					} else {

						baseurl = LoginHandler.arraylistdata
								.get(OrgListActivity.selected_org_pos)
								.getPortalurl()
								+ "v5_2/apibridge.asmx/"
								+ "getpaginatedcontentsbyuseridandorgid?deviceid=";
					}

					strurl = new StringBuilder(baseurl);
					strurl.append(String.valueOf(Config.device_id) + "&userid="
							+ Config.user_id + "&devicename="
							+ Config.device_name + "&deviceos="
							+ Config.device_os + "&orgid=" + Config.org_id
							+ "&appversion=" + Config.app_version
							+ "&startindex=" + Config.startindex
							+ "&endindex=" + Config.endindex);
					baseurl = strurl.toString();

				}
				website = new URL(baseurl);
				spf = SAXParserFactory.newInstance();
				// Namespace awareness is set before the parser is created, because factory
				// settings apply only to parsers made afterwards.
				spf.setNamespaceAware(true);
				sp = spf.newSAXParser();
				xr = sp.getXMLReader();
				System.out.println("THe url2 is ------>" + baseurl);
				UserContentHandler paginationhandler = new UserContentHandler(ContentListActivity.contentListActivity);
				// The reader, the new pagination handler and the page URL go to WebAPI together.
				// onPostExecute then reads UserContentHandler.usercontentlist instead of this
				// method's return value.
				webApi.setHandler(xr, paginationhandler, website);
			} catch (MalformedURLException e) {
				Config.endindex = Config.startindex - 1;
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				Config.endindex = Config.startindex - 1;
				e.printStackTrace();
			} catch (SAXException e) {
				Config.endindex = Config.startindex - 1;
				e.printStackTrace();
			} catch (IOException e) {
				Config.endindex = Config.startindex - 1;
				e.printStackTrace();
			}
			// Failures are printed and move endindex back so the page can be requested again,
			// and the result is always "Executed". onPostExecute still
			// rebuilds the list from whatever usercontentlist holds.
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {
			try {
			// Saves the first visible row so the list does not jump back to the top when the new
			// adapter is set.
			int visibleposition =lView.getFirstVisiblePosition();

			contentListAdapter = new ContentListAdapter( ListRefreshActivity.this,UserContentHandler.usercontentlist);
			lView.setAdapter(contentListAdapter);
            // Scrolls back to that row with its top at offset 0, so any partial scroll within the
            // row is dropped.
            lView.setSelectionFromTop(visibleposition, 0);
            refreshList();


			}catch(Exception ee) {
				ee.printStackTrace();
			}
		}
		
		protected void onProgressUpdate(Void... values) {

		}

	}
	

	/**
	 * Posts its work to the UI thread, so it can be called from any thread. The footer is removed
	 * before loadingMore is cleared, so a new task never adds a second footer.
	 */
	void refreshList() {
		this.runOnUiThread(new Runnable() {
			public void run() {
				contentListAdapter.notifyDataSetChanged();
				lView.invalidateViews();
				footerView.setVisibility(View.GONE);
				lView.removeFooterView(footerView);
				loadingMore = false;

			}
		});
	}


	/*
	 * 
	 * Action bar spinner
	 */
	private void getActionSpinner() {
		// Switches the action bar to list navigation with four fixed entries, and selections are
		// reported to this activity's onNavigationItemSelected.
		actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

		navSpinner = new ArrayList<SpinnerNavItem>();
		navSpinner.add(new SpinnerNavItem("Local", R.drawable.icon));
		navSpinner.add(new SpinnerNavItem("My Places", R.drawable.icon));
		navSpinner.add(new SpinnerNavItem("Checkins", R.drawable.icon));
		navSpinner.add(new SpinnerNavItem("Latitude", R.drawable.icon));

		adapter = new TitleNavigationAdapter(getApplicationContext(),
				navSpinner);

		actionBar.setListNavigationCallbacks(adapter, ListRefreshActivity.this);

	}

	/*
	 * 
	 * OnNavigationItemSelected Callback method.
	 */
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Returning false reports every selection as not handled.
		return false;
	}

	/*
	 * 
	 * Contextual action mode menu
	 */
	private void getActionMode() {
		// Only builds the callback; a mode starts when the expires menu item passes it to
		// startActionMode.
		mCallback = new ActionMode.Callback() {
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				// False tells the framework the menu was not changed, so it is not redrawn.
				return false;
			}

			public void onDestroyActionMode(ActionMode mode) { // called when
																// contextual
																// menu is
																// destroyed.
				mMode = null;
			}

			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				mode.setTitle("Demo");// set title here
				MenuInflater inflater = getMenuInflater();
				inflater.inflate(R.menu.context_main, menu);
				return true;
			}

			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				switch (item.getItemId()) {
				case R.id.menu_files_download:
					Toast.makeText(ListRefreshActivity.this.getBaseContext(),
							"Selected Action1 ", Toast.LENGTH_LONG).show();
					// The first two actions close the mode after their toast, while the third
					// leaves it open.
					mode.finish();

					break;
				case R.id.menu_filesdelete:
					Toast.makeText(ListRefreshActivity.this.getBaseContext(),
							"Selected Action2 ", Toast.LENGTH_LONG).show();
					mode.finish();
					break;
				case R.id.action_doctypes:
					Toast.makeText(ListRefreshActivity.this.getBaseContext(),
							"Selected Action3 ", Toast.LENGTH_LONG).show();

					break;

				default:
					break;
				}
				// Returns false for every item, including the ones it acted on.
				return false;
			}
		};

	}

	/*
	 * 
	 * Forces the overflow menu to show in the Action Bar
	 */
	private void getOverflowMenu() {
		// Setting the hidden sHasPermanentMenuKey field to false through reflection makes the
		// action bar show its overflow button even on devices with a menu key. Any failure, such
		// as the field being absent, is printed and ignored.
		try {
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

	/**
	 * 
	 * 
	 * Options Menu
	 */

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_actionbar, menu);

		// Links the search item's SearchView to this activity's searchable configuration, taken
		// from SearchManager.
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) menu
				.findItem(R.id.action_searchicon).getActionView();
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getComponentName()));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Items whose branches are empty are still reported as handled and return true.
		boolean result = true;
		if (id == R.id.action_searchicon) {

		} else if (id == R.id.action_contentsorting) {

		} else if (id == R.id.action_contentsetting) {

		} else if (id == R.id.action_expires) {

			// When a mode is already showing, returns false and leaves that mode in place.
			if (mMode != null) {

				return false;
			} else {

				mMode = startActionMode(mCallback);
			}

		} else if (id == R.id.action_doctypes) {

			getActionSpinner();

		} else if (id == R.id.action_offline) {

			ActionBar actionBar = getActionBar();
			// Returns to standard navigation, undoing the list mode set by getActionSpinner.
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

			actionBar.setDisplayShowTitleEnabled(true);

		} else if (id == R.id.action_help) {

		} else {
			// Other ids, including the up arrow enabled in onCreate, go to the framework.
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

}
