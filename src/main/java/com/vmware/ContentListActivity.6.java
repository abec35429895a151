package com.vmware;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.vmware.adapters.ContentListAdapter;
import com.vmware.adapters.OfflineContentListAdapter;
import com.vmware.databases.LoginDatabaseHandler;
import com.vmware.handlers.LoginHandler;
import com.vmware.handlers.UserContentHandler;
import com.vmware.utils.CommonData;
import com.vmware.utils.Config;
import com.vmware.utils.WebAPI;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class ContentListActivity extends Activity implements ActionBar.OnNavigationListener {

	public static AlertDialog builderSettingsAlert;

	static LoginDatabaseHandler loginDBHandler;

	public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> offlineDatalist, tempofflineDatalist, offlineDatalistforcontentremovel;
	public static OfflineContentListAdapter offlineContentListdbAdapter;

	public static ContentListAdapter contentListAdapter;
	
	public static ListView listview;
	public static SharedPreferences orgOfflineStatuspref;
	public static boolean expireFlag = false;
	public static boolean pulltoRefresh = false; 	
    public static String curr_orgName = null;
    
public static Activity contentListActivity;
    
CommonData [] data;
    

	public boolean isConnected = false;

	WebAPI webapi;
	
	
	
	/**
	 * Call APIs to sync the data from offline to online 
	 */
	public static void callApisToSyncOnline() {
		// Runs only when Config.networkConnectionCheck passes, and reads the static
		// contentListActivity and orgOfflineStatuspref, so both must be set before this static
		// method is called.
		if (Config.networkConnectionCheck(contentListActivity)) {
			String status= orgOfflineStatuspref.getString("OffLineOrgFlage","none");
			// Only "Online" or "OnlineCmt" (any case) leads to a sync. Any other value, including
			// the "none" default, takes the else branch and records network state "1".
			if (status.equalsIgnoreCase("OnlineCmt")||status.equalsIgnoreCase("Online")) {
				loginDBHandler = new LoginDatabaseHandler(contentListActivity);
				loginDBHandler.open();
				// A stored network state of 1 marks an earlier offline period. Only then are
				// offline deletes and stored calls replayed.
				if (loginDBHandler.getNetworkState() == 1) { // Checking the
															// network
															// condition if it
															// is Offline
					loginDBHandler = new LoginDatabaseHandler(contentListActivity);
					loginDBHandler.open();

					/**
					 * Sync Delete content from offline to online
					 */
					String userid = null;
					String orgid= null;
					// One account uses index 0, and several use OrgListActivity.selected_org_pos.
					// An empty list leaves userid and orgid null, and those nulls are still passed
					// to the database queries below.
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
					// Each offline-deleted dockey is sent to the server and then removed locally,
					// one at a time. Config.localtoPost is set before every call.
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
					apis = loginDBHandler.getOfflineSyncWebapi(userid, orgid);
					// Stored calls are replayed on a background thread. Each URL is fetched, and
					// its response is read to the end and discarded. An exception on one URL,
					// including an HTTP error status raised by getInputStream, is printed and the
					// loop moves on to the next URL.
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
								try {
									URL url = new URL(O_apis.get(i));
									HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
									InputStream in = urlConnection.getInputStream();
									InputStreamReader isw = new InputStreamReader(in);
									// Reads one character at a time until -1 only to drain the
									// response; the characters are not kept.
									int data = isw.read();
									while (data != -1) {
										char current = (char) data;
										data = isw.read();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							return null;
						}
					}.execute(apis);
					// This runs as soon as the task is queued, not when it finishes. The stored
					// calls are therefore removed whatever each replay returns; the task works
					// from the list already loaded.
					loginDBHandler.deleteOfflineSyncWebapi(userid, orgid);
					loginDBHandler.insertNetworkState("0"); // After
																		// completion
																		// of
																		// sync
					loginDBHandler.deletenetworkState();
					loginDBHandler.close();
				}
			} else {
				loginDBHandler = new LoginDatabaseHandler(contentListActivity);
				loginDBHandler.open();
				loginDBHandler.insertNetworkState("1");
				loginDBHandler.close();
			}
		}
	}
	
	
	
	
	/**
	 * Show help alert dialog
	 */
	private	void helpMethod(){
		// Non-cancelable help chooser offering audio/video help, print help or cancel.
		AlertDialog.Builder success = new AlertDialog.Builder(ContentListActivity.this);
		success.setCancelable(false);
		success.setTitle(getResources().getString(R.string.help));
		success.setPositiveButton(getResources().getString(R.string.audio_video_format_help), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent myIntent = new Intent(ContentListActivity.this, HelpActivity.class);
				// CLEAR_TOP closes any activities above an existing HelpActivity in the task
				// instead of stacking another copy.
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
		
		// The menu is built from Config.settingsItems. A tap is matched by comparing the label at
		// that index, ignoring case, against localized strings, so menu text and resource strings
		// must agree.
		AlertDialog.Builder builderSettings  = new AlertDialog.Builder(contentListActivity); 
        ArrayAdapter<String>  arr = new ArrayAdapter<String>( contentListActivity, android.R.layout.select_dialog_item, Config.settingsItems);
        builderSettings .setTitle(contentListActivity.getResources().getString(R.string.msg_acct_details)); 
        builderSettings.setAdapter(arr, new DialogInterface.OnClickListener() { 
		         public void onClick(DialogInterface dialog, int item) { 
		        String settingsDatas =Config.settingsItems.get(item).toString();
		        
		               if(settingsDatas.equalsIgnoreCase(contentListActivity.getResources().getString(R.string.change_password))){
		        			
		        			if(Config.networkConnectionCheck(contentListActivity)){
		        				
		        					Intent myIntent = new Intent(contentListActivity,ChangePasswordActivity.class);
		        					myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        					contentListActivity.startActivity(myIntent);
		        					// This activity is finished once the password screen is
		        					// started.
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
		        				// The list is disabled while the account details request is made.
		        				listview.setEnabled(false);
		        				
		        				WebAPI webapi = new WebAPI(contentListActivity);
		        				
		        				// A launch through a hyperlink uses the hyperlink user and org ids
		        				// instead of the login list.
		        				if (ContentRavenLauncherActivity.hyperlinkUridata!= null) {
									
									if (contentListActivity.isFinishing()) {
									     Config.getProgressDialog(contentListActivity);
									  }
									webapi.accountDetails("online", Config.hyperlinkUserID, Config.hyperlinkOrgId);
									
								}else {
									if(LoginHandler.arraylistdata.size() == 1){
										if (contentListActivity.isFinishing()) {
										     Config.getProgressDialog(contentListActivity);
										  }
										webapi.accountDetails("online", LoginHandler.arraylistdata.get(0).getUserid(), LoginHandler.arraylistdata.get(0).getOrgId());
									}else{
										if (contentListActivity.isFinishing()) {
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
							
							
							// Switching to offline stores the work-offline flags and network state
							// "1", then rebuilds the menu.
							Config.checkSorttype = "offlineSort";
							loginDBHandler = new LoginDatabaseHandler(contentListActivity);
							loginDBHandler.open();
							loginDBHandler.insertWorkOfflineFlagState("1", "0");
							loginDBHandler.insertNetworkState("1");
							loginDBHandler.close();
							
							// Rebuild order: Change Password, Edit Account Profile, the
							// online/offline toggle if any, Remove all local content, Logout,
							// Cancel.
							Config.settingsItems = new ArrayList<String>();
							Config.settingsItems.clear();
							
							Config.settingsItems.add(contentListActivity.getResources().getString(R.string.Change_Password));
							Config.settingsItems.add(contentListActivity.getResources().getString(R.string.Edit_Account_Profile));
							
							
						    // The toggle is "Work Offline" when the Config check passes. Otherwise
						    // it is "Work Online" only if Android reports an active connected
						    // network. With neither there is no toggle, and every later entry
						    // moves up one position.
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
						    
						    // The entry at the tapped position is swapped for "Work Online", so
						    // the tapped index must still point at the toggle slot in the rebuilt
						    // list. For example, a tap on index 2 replaces whatever now sits at
						    // index 2.
						    Config.settingsItems.remove(item);
						    Config.settingsItems.add(item, contentListActivity.getResources().getString(R.string.Work_Online));
							Config.refreshMethod();
							
							ConnectivityManager aConnectivityManager = (ConnectivityManager)contentListActivity.getSystemService(Context.CONNECTIVITY_SERVICE);  
						    NetworkInfo aNetworkInfo = aConnectivityManager.getActiveNetworkInfo();  
						    if(aNetworkInfo!= null && aNetworkInfo.isConnected()){
						    }else{
						    	// Without an active connected network, the "Work Online" entry
						    	// just inserted is removed again.
						    	Config.settingsItems.remove(item);
						    }
						    
						    
						    
	        				
						}else if(settingsDatas.equalsIgnoreCase(contentListActivity.getResources().getString(R.string.Work_Online))){
							
							
							// Switching to online reverses the flags and writes no network state
							// here.
							Config.checkSorttype = "empty";
							loginDBHandler = new LoginDatabaseHandler(contentListActivity);
							loginDBHandler.open();
							loginDBHandler.insertWorkOfflineFlagState("0", "1");
							loginDBHandler.close();

							// This rebuild has no Change Password or Edit Account Profile entries,
							// so the list is two entries shorter than the offline rebuild.
							Config.settingsItems = new ArrayList<String>();
							Config.settingsItems.clear();
							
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
							 Config.settingsItems.add(item, contentListActivity.getResources().getString(R.string.Work_Offline));
							 // Refresh-related flags are cleared before the content is reloaded.
							 pulltoRefresh = false;
					         expireFlag = false;
					         Config.backPressFlag = false;      
					         Config.hyperlinkTrustflag = false;
					         Config.pullToRefreshloadingFlag = false;
					         
					         Config.refreshMethod();
					        
	        				
						}else if(settingsDatas.equalsIgnoreCase(contentListActivity.getResources().getString(R.string.remove_local_content))){
							
							
							// Both branches ask for confirmation and differ only in the message.
							// OK clears the local content through
							// setAdapterRemoveParticularContent.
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
		   // Kept in a static field so other code can reach the open dialog.
		   builderSettingsAlert = builderSettings.create(); 
		   builderSettingsAlert.show(); 
		
	}
	
	
	
	/*
	 * To set adapter with the list of contents after delete particular content
	 * else, set adapter with the list of contents after delete all contents
	 */

	public void setAdapterRemoveParticularContent() {
		
		// Any stored status other than "Offline" or the "none" default takes the online path,
		// which uses the login list. The others take the offline path, which looks up ids by
		// username.
		String value = orgOfflineStatuspref.getString("OffLineOrgFlage","none").toString();
		Log.d("Value", value);
		if (!orgOfflineStatuspref.getString("OffLineOrgFlage","none").equalsIgnoreCase("Offline")&& !orgOfflineStatuspref.getString("OffLineOrgFlage","none").equalsIgnoreCase("none")) {

			// Opens the shared static loginDBHandler, which must already have been constructed.
			loginDBHandler.open();
			// If the user have 1 organization then take orgid as directly else
			// take its by
			// the selected org position
			String userid;
			String orgid;
			// Unlike callApisToSyncOnline, an empty login list falls to the selected_org_pos
			// branch.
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
			// A single org is resolved by its only name. Otherwise curr_orgName picks the org, so
			// it must be set before this runs.
			if (orgs == 1) {
				user_id = loginDBHandler.getUserId(LoginActivity.username, loginDBHandler.singleOrgName(LoginActivity.username));
				org_id  = loginDBHandler.getOrgId(LoginActivity.username,loginDBHandler.singleOrgName(LoginActivity.username));
			} else {
				user_id = loginDBHandler.getUserId(LoginActivity.username, curr_orgName);
				org_id  = loginDBHandler.getOrgId(LoginActivity.username, curr_orgName);
			}

			// offlineDatalist must be non-null here. Both lists are cleared, rows deleted, and
			// then reloaded so the adapter shows what remains.
			if (offlineDatalist.size() != 0 && offlineDatalist.size() != 0) {
				offlineDatalist.clear();
				tempofflineDatalist.clear();
				deleteItemByContentID(user_id,org_id);
				// Loaded twice so offlineDatalist and tempofflineDatalist are separate list
				// objects.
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

		// Uses its own handler, so opening and closing it does not touch the shared loginDBHandler
		// the caller holds open.
		LoginDatabaseHandler dbHelper = new LoginDatabaseHandler(this);
		dbHelper.open();
		// With a null user or org id nothing is deleted, but the handler is still opened and
		// closed.
		if(userid != null && orgid != null)
		{
		offlineDatalistforcontentremovel = dbHelper.getOfflineContentList(userid,orgid);
		int listSize = offlineDatalistforcontentremovel.size();
		for (int i = 0; i < listSize; i++) {
			Log.d("Content Name ", offlineDatalistforcontentremovel.get(i).name);
			String name = offlineDatalistforcontentremovel.get(i).name;
			String contentid = dbHelper.getContentID(userid,orgid,name);
			dbHelper.deleteContentByContentID(userid, orgid, contentid);
			Log.d("USERID", userid + "ORGID : " + orgid + "ContentID : " + contentid);

		}
		}
		dbHelper.close();

	}
}
