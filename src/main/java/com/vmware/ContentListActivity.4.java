package com.vmware;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.ActionMode;
import android.view.MenuItem;
import android.widget.ImageView;

import com.vmware.adapters.ContentListAdapter;
import com.vmware.adapters.OfflineContentListAdapter;
import com.vmware.databases.LoginDatabaseHandler;
import com.vmware.handlers.MultipleViewContentHandler;
import com.vmware.utils.Config;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements list navigation for the action bar. Menu actions switch between online and offline
 * content, and checkbox selections drive a contextual action mode for downloading or removing
 * several items.
 */
@SuppressLint("NewApi")
public class ContentListActivity extends Activity implements ActionBar.OnNavigationListener 
{

	private ActionBar actionBar;
	
	public static OfflineContentListAdapter offlineContentListdbAdapter;

	/**
	 * This is the Context for the dialogs and database handlers in this class. It is read through
	 * a static field rather than this.
	 */
	public static Activity contentListActivity;
	
	public static ContentListAdapter contentListAdapter;
	
	public static ContentListDBAdapter contentListdbAdapter;
	
	public static SearchView searchView;
	
	public static boolean expireFlag = false, pulltoRefresh = false, offlineAdapterflag = false,hasCheckedItems = false;
	
	public ImageView alphabeticalSort,datetimeSort;
	
	static 	LoginDatabaseHandler loginDBHandler;
	public static SwipeRefreshLayout swipeView;
	public static SharedPreferences orgOfflineStatuspref;
	public static SharedPreferences.Editor orgOfflineEditorStatuspref;

	SharedPreferences.Editor editor;
	MenuItem item_Off_Online_status;
	ActionMode.Callback mCallback;
	ActionMode mMode;
	boolean enabled = false;
	boolean expiresFlag = false;
	String offlineaccess = "false";
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean handled = true;

		Log.d("Triggred", "Both");

		// Before any menu action, list navigation is dropped and the search view is collapsed.
		// searchView may not exist yet, so it is null-checked here.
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
				
				
				// "OffLineOrgFlage" is written as "Offline" or "Online" and always compared with
				// equalsIgnoreCase. The "none" default matches neither.
				if (ContentListActivity.orgOfflineStatuspref
						.getString("OffLineOrgFlage", "none")
						.equalsIgnoreCase("offline")) {
					offlineaccess = "true";
				} else {

					offlineaccess = "false";
				}

				// Config.checkSorttype takes one of four values set in this class:
				// "alphabeticalSort", "datetimeSort", "offlineSort" and "empty".
				Config.checkSorttype = "alphabeticalSort";

			
				// The footer is removed before the list is re-sorted or switched to offline.
				RemoveFooterView();

				alphabeticalSort();
				
				break;
				
			case R.id.action_expires:
				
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
				
				getActionSpinnbar();
				
			
				break;

			case R.id.action_searchicon:
				
				
				
				break;
			case R.id.action_offline:
				
				Log.d("Offline-menu", "Trig");
				
				item_Off_Online_status = item;
				
				// The menu item's title is the only toggle state. A title equal to R.string.OFF
				// means the list is online and this tap goes offline; any other title means this
				// tap goes back online. workOffline and workOnline must leave the title these
				// checks expect.
				if (item.getTitle().equals(ContentListActivity.contentListActivity.getResources().getString(R.string.OFF))) 
				{
					
					item.setTitle(getResources().getString(R.string.Work_Online));

					loginDBHandler = new LoginDatabaseHandler(
							ContentListActivity.this);

					loginDBHandler.open();

					offlineaccess = loginDBHandler.getOfflineAccessState(
							Config.user_id, Config.org_id);

					loginDBHandler.close();
					
					
					// Only an exact "false", in any case, blocks going offline. A null state from
					// the database takes the offline path.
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
						
						// When offline access is refused, the flag is forced back to "Online" so
						// later checks in multipletoDownload and multipleCheckboxtoRemove keep
						// treating the org as online.
						ContentListActivity.orgOfflineEditorStatuspref.putString("OffLineOrgFlage", "Online");
						ContentListActivity.orgOfflineEditorStatuspref.commit();
						
						SharedPreferences pref2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						String status2 = pref2.getString("OffLineOrgFlage", "nothing");

						Log.d("Offline1", status2);
						
					}
					
					else
					{
						
						// Pull-to-refresh is stopped and disabled while offline. The go-online
						// path below turns it back on.
						enabled = false;
						ContentListActivity.expireFlag = false;
						swipeView.setRefreshing(false);
						Config.loadingSwipe = false;
						swipeView.setEnabled(false);
						
						if (!Config.networkConnectionCheck(ContentListActivity.this)) 
						{
						
						
							// offlineAdapterflag becomes true only when going offline with no
							// network. The sort and settings actions set it false under the same
							// condition.
							offlineAdapterflag = true;
							
						}
						
						Config.checkSorttype = "offlineSort";
				
						RemoveFooterView();
				
						workOffline(item);
						
						// The preference is written only after workOffline has stored the database
						// flags and refreshed.
						ContentListActivity.orgOfflineEditorStatuspref.putString("OffLineOrgFlage", "Offline");
						ContentListActivity.orgOfflineEditorStatuspref.commit();
						
						SharedPreferences pref1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						String status1 = pref1.getString("OffLineOrgFlage", "nothing");

						Log.d("Offline2", status1);
						
					}
				} 
				else 
				{
					
					if (Config.getConnectivityStatus(ContentListActivity.this) == 0) 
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

						// This break leaves the switch before the title, swipe state and
						// "OffLineOrgFlage" are touched, so a failed switch back online changes
						// nothing. It still returns true.
						break;
					} 
					
					else 
					{
						
						item.setTitle(getResources().getString(R.string.OFF));
						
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
								
								// Logging out clears the stored email, password and CBStatus, and
								// resets the org flag to "Online", before Config.logout runs and
								// the activity finishes.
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
				loginDBHandler.extractdb();

				helpMethod();

				break;
				
			default:
				
				
				handled =  super.onOptionsItemSelected(item);
				
				
				
				break;
		}
		
		
		return handled;
		
	}
	
	
	
	
	
	/**
	 * Switches back online: stores the database flags, resets the refresh-related flags and
	 * reloads through Config.refreshMethod.
	 */
	public void workOnline(MenuItem item) 
	{
	
		Config.checkSorttype = "empty";
		
		loginDBHandler = new LoginDatabaseHandler(contentListActivity);
		loginDBHandler.open();
		
		// This call uses the reverse of the argument pair that workOffline stores.
		loginDBHandler.insertWorkOfflineFlagState("0","1");
	
		loginDBHandler.close();
		
		
		// If networkConnectionCheck fails, the title changes only when the system reports an
		// active connected network. Otherwise the title set by the caller stays.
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
		
		
		// These flags are cleared before Config.refreshMethod runs, so the refresh sees them
		// reset. Keep this order.
		pulltoRefresh = false;
		
		ContentListActivity.expireFlag = false;
		
		Config.backPressFlag = false;
		
		Config.hyperlinkTrustflag = false;
		
		Config.pullToRefreshloadingFlag = false;
		
		
		Config.refreshMethod();
		

		
	}
	
	
	
	public void removeLocalContent()
	{
		
		// Both branches end in setAdapterRemoveParticularContent. Only the confirmation message
		// depends on the network.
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
	
	
	/**
	 * Switches to offline mode: stores the offline and network flags in the database, limits the
	 * settings entries and reloads.
	 */
	public void workOffline(MenuItem item) 
	{
		
	
	
		Config.checkSorttype = "offlineSort";
		loginDBHandler = new LoginDatabaseHandler(contentListActivity);
		loginDBHandler.open();

		 loginDBHandler.insertWorkOfflineFlagState("1", "0");
	
		loginDBHandler.insertNetworkState("1");
		
		 loginDBHandler.close();

		
		 // While offline, the settings list is replaced so it holds only Change Password and Edit
		 // Account Profile.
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

		
		
	
		 // The title always ends as Work_Online, whatever the branch above set. On the next tap
		 // the action_offline handler reads that title as the offline state and takes the
		 // go-online path.
		 item.setTitle(getResources().getString(R.string.Work_Online));
		 
		 
		 
	
		 Config.refreshMethod();
		
		
	}
	
	public void onListItemCheckSelect() 
	{
		pulltoRefresh = true;
		Config.configTimer = true;
		LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(
				ContentListActivity.contentListActivity);
		loginDBHandler.open();
		int checkBoxCount = loginDBHandler.checkboxSelectionCount();
		loginDBHandler.close();
		Config.checkboxCount = checkBoxCount;
		Config.postCount = 0;
	
		// The database count, not the adapter, decides the action mode. A count above zero opens
		// the mode once, zero finishes it, and 3 selections give the title "3 selected".
		hasCheckedItems = checkBoxCount > 0 ? true : false;
		if (hasCheckedItems && mMode == null)
			mMode = startActionMode(mCallback);
		else if (!hasCheckedItems && mMode != null)
			mMode.finish();

		if (hasCheckedItems && mMode != null)
			mMode.setTitle(String.valueOf(checkBoxCount) + " selected");

	}
	
	
	public void tocloseActionBar() 
	{

		ActionBar actionBar = getActionBar();

		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		ContentListActivity.searchView.setIconified(true);
		ContentListActivity.searchView.clearFocus();
	}
	
	public void multipleCheckboxtoRemove() 
	{

		String status8 = ContentListActivity.orgOfflineStatuspref.getString("OffLineOrgFlage", "none");

		// The online adapters are reset only when there is a network and the org flag is "Online".
		// Every other case resets the offline adapter instead.
		if (Config.networkConnectionCheck(ContentListActivity.this)&& status8.equalsIgnoreCase("Online")) 
		{


			// Each index has its own guard. If checkBoxState is shorter than getCount, or is
			// missing, the loop still visits the remaining rows.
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

			
			// Stored checkbox selections are cleared only while no multiple download is running.
			// That download reads its keys from the same table.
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
	
	/**
	 * Returns true when the current selection may not be downloaded as a batch.
	 */
	public boolean CheckSelectedItems() 
	{

		LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(ContentListActivity.contentListActivity);
		loginDBHandler.open();

        String[] sel = loginDBHandler.getSelectedCheckbox();
		
		String[] folder = loginDBHandler.getSelectedFolderCheckbox();
		
		String dockey;
		
		List<String> doclist = Arrays.asList(sel);
		
		int size = doclist.size();
			
		List<String> folderlist = Arrays.asList(folder);
		
		int foldersize = folderlist.size();
		
		 ArrayList<String> temp = new ArrayList<String>();
		
	
		
		boolean flag = false;
		
		// Any selected folder makes the result true at once, before documents are looked at. If no
		// folder is selected, the result depends on the documents, for example: if sel is [a, b],
		// a has save "true" and b has save "false", temp is [false, true] and the result is true.
		if (foldersize > 0) 
		{
				
				 flag = true;
			
			 return flag;
		}
		
		else 
		{
			
			 
			 
			for (int j = 0; j < size; j++) 
			{
		
					flag = false;
			
					dockey = sel[j];
					
					Log.d("DOCKEY J ", dockey);
					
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
					
				
					 // This loop stops at the first selected item that already has offline
					 // content. Any items after it are not checked against the list.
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
							
							// Exactly one of the two arguments is non-null. Documents are removed
							// first, then folders, each batch read through its own handler.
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

		if (Config.networkConnectionCheck(contentListActivity) && status7.equalsIgnoreCase("Online"))
		{

		
			
			LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler( contentListActivity);
			loginDBHandler.open();

			int swfSelectedCheckbox = loginDBHandler.getSWFSelectedCheckbox();
		
			
			// The checks run in order: SWF selections first, then CheckSelectedItems. A download
			// starts only if both pass.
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
				
				// The flag is set before the download starts, so multipleCheckboxtoRemove keeps
				// the stored selection while it runs. The count and the shared list start empty
				// for this run.
				Config.multipleDownload = true;
				
				Config.multipledownloadCount = 0;

                String[] sel = loginDBHandler.getSelectedCheckbox();
				
				MultipleViewContentHandler.multipleviewcontentlist.clear();
				
				// Only the first selected item is started here
				ContentListAdapter.downloadFileOffLineSelected(sel[0]);

			
				loginDBHandler.close();
				
			}
		
			
			
			// This runs after any of the three branches, so the action mode closes even when the
			// download was refused.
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
	
}
