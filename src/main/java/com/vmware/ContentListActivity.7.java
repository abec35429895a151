package com.vmware;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.vmware.adapters.ContentListAdapter;
import com.vmware.adapters.OfflineContentListAdapter;
import com.vmware.databases.LoginDatabaseHandler;
import com.vmware.handlers.LoginHandler;
import com.vmware.handlers.UserContentHandler;
import com.vmware.offline.OfflineUtil;
import com.vmware.utils.CommonData;
import com.vmware.utils.Config;
import com.vmware.utils.Utils;
import com.vmware.utils.WebAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@SuppressLint("NewApi") public class ContentListActivity extends Activity
																								implements
																								ActionBar.OnNavigationListener
{
	/**
	 * Replaced with a new list on each reload; clear() runs on the old one first, so it must not
	 * be null.
	 */
	public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB>	offlineDatalist;

	public static OfflineContentListAdapter			offlineContentListdbAdapter;

	static LoginDatabaseHandler						loginDBHandler;
	
	public static Activity							contentListActivity;

	public static String							curr_orgName	= null;

	private ArrayList<LoginDatabaseHandler.contentsFromDB>	tempcontentList;
	
	public static ArrayList<LoginDatabaseHandler.contentsFromDB> contentList;


	int	start	        = 1;

	public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB>		offlineCategoryList;

	public static SharedPreferences				orgOfflineStatuspref;
	
	public static ContentListAdapter				contentListAdapter;
	
	public static ContentListDBAdapter				contentListdbAdapter;

	static OfflineUtil								offlineutil	  = new OfflineUtil();

	String									offlineaccess	= "false";

	public ImageView								alphabeticalSort;

	public ImageView								datetimeSort;

	ImageView										pdf;

	ImageView										ppt;

	ImageView										swf;

	ImageView										word;
	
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
			// Local files are removed before the database rows, in both the online and offline
			// paths.
			deleteAllLocalContent(new File(Environment.getExternalStorageDirectory()+File.separator+"Android"+File.separator+"data"+File.separator+"com.rsa"));
							
			final String userid;
			final String orgid;
			
			// A single entry means a single org, so index 0 is used; otherwise selected_org_pos
			// must be a valid index into arraylistdata.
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
			deleteAllLocalContent(new File(Environment.getExternalStorageDirectory()+File.separator+"Android"+File.separator+"data"+File.separator+"com.rsa"));
			// This branch reuses the static handler, so it must already have been assigned; only
			// the online branch creates one here.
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

			// clear() empties the list object the current adapter still holds before the field
			// points at a fresh list from the database.
			offlineDatalist.clear();
			tempofflineDatalist.clear();
			// The list is read after the offline rows are deleted, and an empty result shows the
			// no-content dialog.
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
	
		// Falls back to the hyperlink IDs only when the database lookup returned null; the
		// non-short-circuit & evaluates both sides, which has no effect here.
		if(user_id == null & Config.hyperlinkUserID != null) {
			user_id = Config.hyperlinkUserID;
		}
		
		if(org_id == null & Config.hyperlinkOrgId != null) {
			org_id  =Config.hyperlinkOrgId;
		}
		
		getSharedPreferences("CRPrefs", MODE_PRIVATE).getString("parentfolder", null);
		contentList.clear();
		contentList = dbHandler.getOfflineSortContentList(user_id, org_id);
		// When nothing is stored offline the list keeps its current adapter and the menu item
		// title is reset to OFF.
		if(contentList.size()!=0)
		{
			for(int i=0;i<contentList.size();i++)
		{
				tempcontentList.clear();
		}	
			// tempcontentList ends up as a copy of the sorted offline list, in the same order.
			for(int i=0;i<contentList.size();i++){
			this.tempcontentList.add(contentList.get(i));
		}
		contentListdbAdapter = new ContentListDBAdapter(this, contentList);
		listview.setAdapter(contentListdbAdapter);
	}else{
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
		// The online list is sorted only with a connection and offlineaccess equal to "false";
		// otherwise the offline rows are reloaded and sorted.
		if(Config.networkConnectionCheck(this) && offlineaccess.equalsIgnoreCase("false"))
		{
			Config.checkAscsort = true;
			Config.configSort = true;
			
			// configSort is set true just above, so this block always runs on the online path.
			if(Config.configSort)
			{
					// Each call flips the direction; sortTypeAsc starts false, so the first call
					// sorts A to Z.
					if (!sortTypeAsc)
					{
						Collections.sort(UserContentHandler.usercontentlist, new Comparator<CommonData>()
						{
							@Override
							public int compare(CommonData lhs, CommonData rhs)
							{
								// Case is ignored, so "apple" sorts before "Banana".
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
					contentListAdapter.notifyDataSetChanged();
					// A new adapter replaces the old one; clearing first makes the list view
					// rebuild its rows.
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

			offlineDatalist.clear();
			tempofflineDatalist.clear();
			offlineDatalist = dbHandler.getOfflineContentList(user_id , org_id);
			tempofflineDatalist = dbHandler.getOfflineContentList(user_id , org_id);

			dbHandler.close();
			if(offlineDatalist.size()==0)
			{
				offlineutil.offlineNoContentMsgDialog(contentListActivity);
			}
			// sortTypeAsc is shared with the online path, so switching between paths continues the
			// toggle instead of restarting it.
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
			expireFlag = true;
			listview.setAdapter(null);
			// The sort runs only while dateSortAsc is false; this method only ever sets it true,
			// so later calls keep the current order.
			if (!dateSortAsc)
			{
				Collections.sort(UserContentHandler.userExpiredContentlist, new Comparator<CommonData>()
				{
					@Override
					public int compare(CommonData lhs, CommonData rhs)
					{
						// Dates compare as text, so the order is chronological only when the
						// stored format sorts lexically.
						return lhs.publisheddate.compareToIgnoreCase(rhs.publisheddate);
					}
				});
				dateSortAsc = true;
			}
			// Expired offline files are removed before their rows, then the list shows the expired
			// items.
			LoginDatabaseHandler.deleteOfflineExpiredFiles(); //deleting the expired Offline Files
			LoginDatabaseHandler.deleteExpiredOffline(); // deleting the expired content from DB
			contentListAdapter.notifyDataSetChanged();
			contentListAdapter = new ContentListAdapter(this, UserContentHandler.userExpiredContentlist);
			listview.setAdapter(contentListAdapter);
		}else{
			
			// Without a connection the list is just emptied; nothing is sorted or deleted.
			listview.setAdapter(null);
			
		}
	}

	/**
	 * Shared by all static helpers, so it must be assigned before any of them run.
	 */
	public static ListView	listview;

	public static boolean	adapterFlag	= false;

	/**
	 * Written by viewContent on each selection; the last assignment wins.
	 */
	static String LoginHandlerarraylistdataOrgListActivityselected_org_pos, adapterflagfalsefileNamee, adapterflagfalsenewversionn, fileName, isupdateavailable, streamingtype, DocKey, contentlistdockey;

	public static boolean	offlineAdapterflag		= false;

	/**
	 * Set by datetimeSort and cleared by alphabeticalSort; viewContent reads it to pick the
	 * expired list.
	 */
	public static boolean	expireFlag				= false;

	/**
	 * Static, so the sort direction survives across activity instances.
	 */
	public static boolean	sortTypeAsc				= false;

	public static boolean	dateSortAsc				= false;
	
	public static ImageView offlineSort;

	public static boolean mIscontentexpire = false;
	
	
	/*
	 * Method name: viewContentArrow.
	 * Description: View the particular online Content.
	 * Parameters: String, Context.
	 * Return type: void.
	 */
	public static void viewContentArrow(String dockey, final Context ctxt)
	{
		String md_dockey = dockey;
		/*Retrieving org offline status*/
		String networkStatus = orgOfflineStatuspref.getString("OffLineOrgFlage", "none");
		final Intent metadatascreen = new Intent(ctxt, filesOfflineActivity.class);
		
		metadatascreen.putExtra("documentkey", md_dockey);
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
		ContentRavenLauncherActivity.hyperlinkUridata = null;
		// Resets the shared seek position on each new selection.
		VideoViewActivity.seekPosition = 0;
		new WebAPI(ctxt);
		String user_id,org_id;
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
		// The chosen IDs go into shared static state, overwritten on every view.
		Config.user_id = user_id;
		Config.org_id = org_id;
		
		// The expired list wins over every other branch whenever datetimeSort last set expireFlag;
		// otherwise adapterFlag picks usercontentlist (false) or contentList (true).
		if (expireFlag == true)
		{
			mIscontentexpire = true;
			// Position is one more than the list index, so position 1 reads index 0; position 0
			// would throw IndexOutOfBoundsException.
			String md_dockey = UserContentHandler.userExpiredContentlist.get(position - 1).dockey.toString();
			
			final Intent metadatascreen = new Intent(ctxt, filesOfflineActivity.class);
			metadatascreen.putExtra("documentkey", md_dockey);
			ctxt.startActivity(metadatascreen);
		}
		else if (adapterFlag == false)
		{
			Config.streamingType = UserContentHandler.usercontentlist.get(position - 1).streamingtype.toString();
			final String str = Config.streamingType;
			// Takes the text after the last dot, so "clip.wmv" gives "wmv"; with no dot,
			// lastIndexOf returns -1 and the whole string is kept.
			String subStr = str.substring(str.lastIndexOf(".") + 1, str.length());
			final String fileformat = UserContentHandler.usercontentlist.get(position - 1).type.toString();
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

				// Any http or https text in the watermark field starts the background bitmap fetch
				// below.
				Config.videoWatermarkText = UserContentHandler.usercontentlist.get(position - 1).watermarkimageurl.toString();

				if (Config.videoWatermarkText.contains(ctxt.getResources().getString(R.string.http)) | Config.videoWatermarkText.contains(ctxt.getResources().getString(R.string.https)))
				{
					// The watermark work runs off the calling thread and reads the list at
					// position - 1 when it runs, not when it is scheduled.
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
				// The result is discarded, but allowtrustedshare must hold an integer string or
				// this throws NumberFormatException before the screen opens.
				Integer.parseInt(Config.trustedShare);
				Config.selected_filename = UserContentHandler.usercontentlist.get(position - 1).filepathurl.toString();
				Config.fileName = UserContentHandler.usercontentlist.get(position - 1).name.toString();
				Config.fileType = UserContentHandler.usercontentlist.get(position - 1).type.toString();
				Config.contentId = UserContentHandler.usercontentlist.get(position - 1).id.toString();
				Config.version = UserContentHandler.usercontentlist.get(position - 1).version.toString();
				Config.documentKey = UserContentHandler.usercontentlist.get(position - 1).dockey.toString();
				// Stored as the list index, not the one-based position.
				Config.currentViewingDocPosition = position - 1;

				// Without a connection only a toast is shown, but the Config values above stay
				// set.
				if (Config.networkConnectionCheck(ctxt))
				{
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

					// Both branches overwrite DocKey from usercontentlist, so whatever the
					// expired-list steps above stored is replaced here.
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

					// The key comes from the adapter's item, not from usercontentlist, so the
					// adapter must list items in the same order as the index used above.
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
			Config.streamingType = contentList.get(position - 1).streamingtype.toString();
			final String str = Config.streamingType;
			String subStr = str.substring(str.lastIndexOf(".") + 1, str.length());
			final String fileformat = contentList.get(position - 1).type.toString();
			// In the contentList path these formats show an unsupported dialog, whereas the
			// usercontentlist path opens the metadata screen for them.
			if (fileformat.equalsIgnoreCase(ctxt.getResources().getString(R.string.swf)) || fileformat.equalsIgnoreCase(ctxt.getResources().getString(R.string.wmv)) || fileformat.equalsIgnoreCase(ctxt.getResources().getString(R.string.avi)) || subStr.equalsIgnoreCase(ctxt.getResources().getString(R.string.wmv)) || subStr.equalsIgnoreCase(ctxt.getResources().getString(R.string.avi)))
			{
				// The dialog is shown only if ctxt is an Activity that is not finishing; a
				// non-Activity context throws ClassCastException here.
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
		
		// offlineAdapterflag picks the category list or the full offline list; pos is one more
		// than the index in either.
		if (offlineAdapterflag)
		{
			String md_dockey = offlineCategoryList.get(pos - 1).dockey;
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

	public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB>	tempofflineDatalist;
}
