package com.vmware;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.vmware.adapters.ContentListAdapter;
import com.vmware.adapters.OfflineContentListAdapter;
import com.vmware.databases.LoginDatabaseHandler;
import com.vmware.databases.LoginDatabaseHandler.contentsFromDB;
import com.vmware.databases.LoginDatabaseHandler.offlineContentsFromDB;
import com.vmware.handlers.LoginHandler;
import com.vmware.handlers.UserContentHandler;
import com.vmware.offline.OfflineUtil;
import com.vmware.utils.Config;
import com.vmware.utils.WebAPI;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists online or offline content for the current org and handles delete, sort and search. Most
 * state is static and is read and written by other classes.
 */
@SuppressLint("NewApi")
@SuppressWarnings( { "deprecation" })
public class ContentListActivity extends Activity implements ActionBar.OnNavigationListener {
	WebAPI webapi;
	public static Activity contentListActivity;
	private ArrayList<contentsFromDB> tempcontentList;

	// Each working list has a temp partner holding the full unfiltered entries; search clears the
	// working list and refills it from the partner before filtering.
	public static ArrayList<contentsFromDB> contentList;
	public static ArrayList<offlineContentsFromDB> offlineCategoryList;
	public static ArrayList<offlineContentsFromDB> tempofflineCategoryList;
	public static ArrayList<offlineContentsFromDB> offlineDatalist;
	public static ArrayList<offlineContentsFromDB> tempofflineDatalist;
	private View v;
	public static boolean expireFlag = false;
	public static boolean adapterFlag = false;
	public static boolean offlineAdapterflag = false;
	public static String curr_orgName = null;

	public static ListView listview;
	public static ContentListAdapter contentListAdapter;
	public static ContentListDBAdapter contentListdbAdapter;
	public static OfflineContentListAdapter offlineContentListdbAdapter;
	static LoginDatabaseHandler loginDBHandler;
	public static SharedPreferences orgOfflineStatuspref;
	// Shared across instances; used only to show the no-content message after an offline delete.
	static OfflineUtil offlineutil = new OfflineUtil();

	// Index of the item being deleted in whichever list the flags select (expired, user content or
	// contentList), so it must be valid for that list.
	public static int postionn = 0;
	boolean enabled = false;

	/**
	 * This method is used to execute the delete code if multiple content are
	 * selected
	 * */
	public void MultiplecontentRemoveSelected(String dockey, String folderid) {

		// With a network connection the delete goes to the server; otherwise it is done locally
		// against the offline database and files.
		if (Config.networkConnectionCheck(this)) {
			Config.syncDeleteFlag = false;
			// A new WebAPI is made on every call, so remove_Content_User_Id set on it below
			// applies only to this delete.
			WebAPI webapi = new WebAPI(this);
			// call the expired content delete , if It's expired content

			if (expireFlag) {

				// call the category delete
				if (Config.networkConnectionCheck(this)) {
					// With exactly one org the ids come from the selected org entry; with several,
					// hyperlink ids are used when launch hyperlink data exists, else the selected
					// org.
					if (LoginHandler.arraylistdata.size() == 1) {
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

			// The org name is the single stored org when the user has exactly one; otherwise it is
			// curr_orgName.
			if (loginDBHandler.numberOfOrg(LoginActivity.username) == 1) {
				loginDBHandler.getUserId(LoginActivity.username, loginDBHandler.singleOrgName(LoginActivity.username));
				loginDBHandler.getOrgId(LoginActivity.username, loginDBHandler.singleOrgName(LoginActivity.username));
			} else {
				loginDBHandler.getUserId(LoginActivity.username, curr_orgName);
				loginDBHandler.getOrgId(LoginActivity.username, curr_orgName);
			}

			// The deleted key is recorded first, then the category and content rows are removed
			// for the same user, org and key.
			loginDBHandler.insertOfflineDeletedContent(Config.user_id, Config.org_id, dockey);
			loginDBHandler.deleteOfflineCategoryRow(Config.user_id, Config.org_id, dockey);
			loginDBHandler.deleteOfflineRow(Config.user_id, Config.org_id, dockey);

			String path = loginDBHandler.getOfflineLocalpath(Config.user_id, Config.org_id, dockey);
			Config.postCount++;
			// A null path or a missing file only skips the file removal; the count below still
			// goes up.
			if (path != null) {
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
			}

			// The dialog appears only when postCount equals checkboxCount exactly, so one call per
			// selected item must increment postCount once; if the count passes checkboxCount, no
			// dialog is shown.
			if (Config.postCount == Config.checkboxCount) {

				AlertDialog.Builder successfulDelete = new AlertDialog.Builder(this);
				// Not cancelable, so the list is reloaded only through the OK button.
				successfulDelete.setCancelable(false);
				successfulDelete.setTitle(R.string.delete);
				successfulDelete.setMessage(R.string.multiplecontent_deleted_successfully);
				successfulDelete.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Config.getProgressDialogDismiss(ContentListActivity.this);
						LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(ContentListActivity.this);
						loginDBHandler.open();
						offlineDatalist.clear();
						tempofflineDatalist.clear();

						offlineDatalist = loginDBHandler.getOfflineContentList(Config.user_id, Config.org_id);
						// A second query rather than a copy keeps tempofflineDatalist a separate
						// list, because searchType clears offlineDatalist and refills it from
						// tempofflineDatalist; if both were one instance, the clear would empty
						// both.
						tempofflineDatalist = loginDBHandler.getOfflineContentList(Config.user_id, Config.org_id);

						// An empty list still gets an adapter below, so the view is cleared as
						// well as the message shown.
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

		// The adapter is detached before the new sorted query so the old rows are not shown while
		// the list is rebuilt.
		listview.setAdapter(null);
		v.setVisibility(View.GONE);
		enabled = false;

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
		// The org counts as online only when the stored flag is "Online" (any case) and the
		// network is up; the default "none" selects the offline lists.
		String networkStatus = orgOfflineStatuspref.getString("OffLineOrgFlage", "none");
		if (Config.networkConnectionCheck(this) && networkStatus.equalsIgnoreCase("Online")) {
			loginDBHandler.open();

			// The old list is cleared and then replaced by the list returned from the query.
			contentList.clear();
			contentList = (ArrayList<contentsFromDB>) loginDBHandler.getSortedType(type, Config.user_id, Config.org_id);

			// tempcontentList is refilled item by item so it stays a separate, unfiltered backup
			// that searchType copies back into contentList after a filter.
			tempcontentList.clear();
			for (int i = 0; i < contentList.size(); i++) {
				tempcontentList.add(contentList.get(i));
			}

			contentListdbAdapter = new ContentListDBAdapter(this, contentList);
			listview.setAdapter(contentListdbAdapter);
			loginDBHandler.close();

		} else {
			loginDBHandler.open();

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

		// Set before the branch, so a later downloadSorttype call queries with "searchSort".
		Config.checkSorttype = "searchSort";
		if (Config.networkConnectionCheck(this) && orgOfflineStatuspref.getString("OffLineOrgFlage", "none").equalsIgnoreCase("Online")) {
			if (s.length() != 0) {

				// Same order as delete: expired content first, then user content when adapterFlag
				// is false, else the database-backed contentList.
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
					// Only this branch guards against a null tempcontentList; when it is null
					// contentList stays empty and the old adapter stays attached.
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
			if (s.length() != 0) {
				// offlineAdapterflag picks between the offline content list and the offline
				// category list; both share offlineContentListdbAdapter.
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
					// This notifies the adapter that is about to be replaced; the new adapter set
					// on the next lines is what the list shows.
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

}
