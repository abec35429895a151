package com.vmware;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import com.vmware.adapters.OfflineContentListAdapter;
import com.vmware.databases.LoginDatabaseHandler;
import com.vmware.handlers.LoginHandler;
import com.vmware.utils.CommonData;
import com.vmware.utils.Config;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class ContentListActivity extends Activity implements 	ActionBar.OnNavigationListener {

static LoginDatabaseHandler loginDBHandler;
public static Activity contentListActivity;
public static ArrayList<LoginDatabaseHandler.contentsFromDB> contentList;
public static OfflineContentListAdapter offlineContentListdbAdapter;
ArrayList<LoginDatabaseHandler.contentsFromDB> filteredContentList;
public static boolean expireFlag=false;
public static SharedPreferences.Editor refreshSettingEditor;
public static boolean pulltoRefresh=false;
CommonData[] data;
static String streamingtype;
static String isupdateavailable;

    
	public class ContentListDBAdapter extends BaseAdapter implements Filterable,android.view.View.OnClickListener
	{

		
		
		ArrayList<LoginDatabaseHandler.contentsFromDB> filteredContentList;
		ArrayList<LoginDatabaseHandler.contentsFromDB> originalContentList;
		
		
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
					 // The first filter run snapshots the current list, and every later search
					 // runs against that snapshot rather than the already narrowed list. The
					 // snapshot is taken only once, while this field is null.
					 if (originalContentList == null)
			        {
						 originalContentList = new ArrayList<LoginDatabaseHandler.contentsFromDB>(filteredContentList); // saves the original data
			        }
					 // A null or empty query returns the snapshot object itself, not a copy, so
					 // the full list comes back.
					 if (constraint == null || constraint.length() == 0)
				        {

						 	results.count = originalContentList.size();
				            results.values = originalContentList;
				        }
					 else
				        {
				            // Both sides are lowercased, so the match is a case-insensitive
				            // substring test. For example, "Guide" matches "User guide". Every
				            // name must be non-null.
				            constraint = constraint.toString().toLowerCase();
				            for (int i = 0; i < originalContentList.size(); i++)
				            {
				                String data = originalContentList.get(i).name;
				                if (data.toLowerCase().contains(constraint.toString())) 
				                {
				                	// contentsFromDB is an inner class, so each match needs an
				                	// enclosing LoginDatabaseHandler. Fields are copied one by
				                	// one, so a field added to contentsFromDB must also be copied
				                	// here or filtered rows will lack it.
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
		
					// This runs on the UI thread. The shared static contentList is emptied and
					// refilled with only the matches, so every reader of it sees the filtered set.
					filteredContentList = (ArrayList<LoginDatabaseHandler.contentsFromDB>) results.values;
					notifyDataSetChanged();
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
		 * pos indexes filteredContentList, the list currently shown, not the full snapshot.
		 */
		public void deleteOnlineLocalStorage(int pos){
			
			loginDBHandler = new LoginDatabaseHandler(contentListActivity);
			loginDBHandler.open();
			String loginName=null;
			String orgId=null;
			if(LoginHandler.arraylistdata.size()==0)
		    {
				loginName=LoginHandler.arraylistdata.get(0).getUserid();
				orgId=LoginHandler.arraylistdata.get(0).getOrgId();
		    }else{
				// selected_org_pos must be a valid index into LoginHandler.arraylistdata.
				loginName=LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
				orgId=LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId();
			}
			
			// The local path is read before the offline and category rows for this dockey are
			// removed, so it is still available for the file deletion below.
			String localPath = loginDBHandler.getOfflineLocalpath(loginName, orgId,filteredContentList.get(pos).dockey);
			loginDBHandler.deleteOfflineRow(loginName, orgId,filteredContentList.get(pos).dockey);
			loginDBHandler.deleteOfflineCategoryRow(loginName, orgId,filteredContentList.get(pos).dockey);
			// A null path means there is no stored file. The result of delete() is ignored.
			if(localPath!=null){
				File file = new File(localPath);
				if (file.exists ()) file.delete();
			}
			notifyDataSetChanged();
			// The handler is closed only after all lookups and deletes have finished.
			loginDBHandler.close();
			
		}
}
	
	class DocumentListViewHolder {
		TextView tvDocumentTitle;
		ImageView ivDocumentdoctypeIcon;
		TextView tvDocumentDescription;
		TextView tvsubitemcount;
		CheckBox checkboxselection;
		ImageView ivfilesDownload;
		ImageView ivfilesdownloaded;
		ImageView ivarrowlauncher;
		}
	
	
	/**
	 * The background step only resets flags: pull-to-refresh on, and the expiry and back-press
	 * flags off. The static fields are written off the UI thread.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			pulltoRefresh=true;
			expireFlag=false;
			Config.backPressFlag = false;
			return null;
		}

		// After execution of the background operations, update the contents of
				// the UI on the same UI thread.
				@Override
				protected void onPostExecute(Void result) {
					
					// onPostExecute runs on the UI thread, so the adapter refresh and swipe stop
					// are done here.
					offlineContentListdbAdapter.notifyDataSetChanged();
					ContentListActivity.stopSwipe();
					super.onPostExecute(result);
				}
			}
	  /**
	   * Shows a progress dialog while Config.refreshMethod runs on a worker thread, then records
	   * that no refresh is pending.
	   */
	  class refreshContent extends AsyncTask<String, String, String> 
		  {


		        public ProgressDialog pDialog = null;
		        

		 @Override
		 public void onPreExecute() {
			  pDialog = new ProgressDialog(ContentListActivity.this);
		        pDialog.setMessage("Loading...");
		        // The dialog cannot be cancelled, so the user waits until the refresh returns.
		        pDialog.setCancelable(false);
		        pDialog.show();
		        }

		        @Override
		        protected String doInBackground(String... f_url) {
		               
		            Config.refreshMethod();
		           
		            
		            return null;
		        }


		     @Override
		        public void onPostExecute(String file_url) {
		            
		            // The dialog is cancelled only if onPreExecute created it and it is still
		            // showing.
		            if ((this.pDialog != null) && this.pDialog.isShowing()) {
		                this.pDialog.cancel();
		            }
		      
		         // refreshSettingEditor must be assigned before this task runs. commit() writes
		         // the value synchronously.
		         refreshSettingEditor.putString("RefreshFlagValue", "norefresh");
		         refreshSettingEditor.commit();
		        }
		    }



}
