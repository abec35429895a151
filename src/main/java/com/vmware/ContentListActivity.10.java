package com.vmware;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vmware.adapters.ContentListAdapter;
import com.vmware.databases.LoginDatabaseHandler;
import com.vmware.handlers.LoginHandler;
import com.vmware.utils.Config;
import com.vmware.utils.WebAPI;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class ContentListActivity extends Activity implements
		ActionBar.OnNavigationListener {
	
	public static Activity contentListActivity;
	public static ContentListDBAdapter contentListdbAdapter;
	static Context ctxt;
	static String fileName;
	static String isupdateavailable;
	static LoginDatabaseHandler loginDBHandler;
	static String offline_file_size;
	public static SharedPreferences.Editor settingEditor;
	static String streamingtype;
	public static CompoundButton toggleBtn;
	protected static boolean toggleFlag;
	static final CompoundButton tglBtn = null;
	public static boolean refreshFlag = false;
	public static boolean adapterFlag = false;
	public static boolean offlineAdapterflag = false;
	/**
	 * This is static, so the last parsed download size survives between clicks and between
	 * instances.
	 */
	static double offline_download_filesize = 0.0;
	public static LoginDatabaseHandler.contentsFromDB contentsFromDb = null;
	public static boolean sortingFlag = false;
	ImageView articulate;
	public boolean[] checkBoxState;
	Context context;
	String doc_type;
	String dockey_downloaded;
	ImageView ebook;
	String file_validity;
	String files_download_arrow;
	String filesize;
	ArrayList<LoginDatabaseHandler.contentsFromDB> filteredContentList;
	String flashString;
	String folder_id;
	ImageView html;
	ImageView pdf;
	ImageView ppt;
	String streamingString;
	ImageView swf;
	WebAPI webapi;
	ImageView word;
	int start = 1;
	 
	/**
	 * The list adapter for content rows. Its checkBoxState and filteredContentList shadow the
	 * activity fields of the same name, and every method here reads its own copies.
	 */
	public class ContentListDBAdapter extends BaseAdapter implements Filterable,View.OnClickListener
	{

		private LayoutInflater contentListRowInflater;

		/**
		 * checkBoxState - boolean array used to maintain state of the checkbox selection. 
		 */
		boolean[] checkBoxState;
		private RelativeLayout mainlayoutrl;
		private LinearLayout sublayoutll;
		private LinearLayout arrowlayoutll;

		ArrayList<LoginDatabaseHandler.contentsFromDB> filteredContentList;

		
		/**
		 * This binds one row. It reads the item's type, save, validity, access status and update
		 * flags, and keeps the offline checkbox table in step with the user's ticks.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// These static flags are set on every bind and only ever set to true here.
			adapterFlag = true;
			sortingFlag =true;
			if(Config.networkConnectionCheck(ContentListActivity.this))
			{
				// offlineAdapterflag becomes true the first time a row binds with the network
				// available.
				offlineAdapterflag=true;
			}
			DocumentListViewHolder viewHolder;
			if(convertView == null || convertView.getTag() == null)
			{
				/**
				 * Create View 
				 */
				convertView = contentListRowInflater.inflate(R.layout.content_list_row, null);
				viewHolder = new DocumentListViewHolder();
				viewHolder.ivfilesDownload=(ImageView) convertView.findViewById(R.id.document_list_row_download_imageview);
				viewHolder.checkboxselection=(CheckBox) convertView.findViewById(R.id.checkboxdeletion);
				// This is the initial state from the in-memory array. The database lookup below
				// overrides it. If that lookup throws, this value stays.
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
				
				// contentListActivity must be set before rows are built. The click handlers below
				// use it as their context.
				final Context context=ContentListActivity.contentListActivity;
				try
				{
					/* Getting the value from getItem */
					
					LoginDatabaseHandler.contentsFromDB selItem=(LoginDatabaseHandler.contentsFromDB) contentListdbAdapter.getItem(position);
					// These activity fields are overwritten by every row built. After a scroll
					// they hold the last row bound, not any particular selection.
					files_download_arrow = selItem.save; 
					file_validity = selItem.validity;
					dockey_downloaded = selItem.dockey;
					doc_type=selItem.type;
					folder_id=selItem.contentid;
					
					/* Check dockey in offlinecheckbox deleted content table */
					 
				    LoginDatabaseHandler loginDBHandler=new LoginDatabaseHandler(ContentListActivity.contentListActivity);
					loginDBHandler.open();
					boolean ischeckbox;
					
						// Folders are looked up by contentid and all other types by dockey. The
						// insert and update below use the same split.
						if(doc_type.equalsIgnoreCase("FOLDER"))
						{
						    ischeckbox=loginDBHandler.checkboxfolderofflinecontentexists(folder_id,Config.user_id,Config.org_id);
						}
						else
						{
						    ischeckbox=loginDBHandler.checkboxofflinecontentexists(dockey_downloaded, Config.user_id, Config.org_id);
						}
					
					// The stored selection in the offline checkbox table wins over checkBoxState
					// for a freshly built row.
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
				
				// The background follows the checkbox state, so it must come after the database
				// lookup that may change that state.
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
							if(filteredContentList.get(position).type
									.equalsIgnoreCase("FOLDER")){
								// These handlers receive position + 1, so the first row is passed
								// as 1.
								ListarrowClick(position+1, context );
							}else{
								// While refreshFlag is set, documents are not opened online and a
								// message is shown instead. Folders and the offline path ignore
								// the flag.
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
						
						if(! filteredContentList.get(position).
								type.equalsIgnoreCase("FOLDER")){
							Log.d("ARROWCAL", filteredContentList.get(position).
									type);
							String dockey = filteredContentList.get(position).dockey;
							Log.d("ARROWCALDOCKEY", dockey);
							// StatusFlag is committed before viewContentArrow runs. Folder rows do
							// nothing on an arrow tap.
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

				// This listener is attached only after the checkbox state has been set from
				// checkBoxState and the database. Those setChecked calls therefore don't write
				// back to the table or call onListItemCheckSelect.
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					
					// This only asks the list to redraw. Rows are re-bound later on the UI thread,
					// after checkBoxState and the table below already hold the new value.
					notifyDataSetChanged();
						
					if(isChecked)
					
					{
					    	/*Getting the values from getItem pos*/
							checkBoxState[position]=true;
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
								// The two insert calls mirror each other. A folder row stores
								// folder_id with its document fields set to "false". A document
								// row stores the dockey and "true", with its folder fields set to
								// "false". Both carry the item's size.
								loginDBHandler.insertOfflinecheckboxDeletedContent(Config.user_id, Config.org_id, "false", "false",doc_type,folder_id,"true",filesize);
							}
							else
							{
								loginDBHandler.insertOfflinecheckboxDeletedContent(Config.user_id, Config.org_id, dockey_downloaded, "true",doc_type,"false","false",filesize);
							}
							// ctxt must hold this ContentListActivity, otherwise the cast throws
							// ClassCastException. It is notified only after the table has been
							// closed.
							loginDBHandler.close();
							((ContentListActivity) ctxt).onListItemCheckSelect();				
					}
					else
					{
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
							// Unchecking updates the existing row to "false" instead of deleting
							// it. Folders are matched by contentid and documents by dockey, as in
							// the insert.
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
			
			// A null version description leaves the description view untouched.
			if(filteredContentList.get(position).versiondescription !=null)
				viewHolder.tvDocumentDescription.setText(filteredContentList.get(position).versiondescription);
			
			
			String subitemcount=filteredContentList.get(position).subitemcount;
			String doctype=filteredContentList.get(position).type;
			// The icon is chosen by comparing the type case-insensitively with string resources,
			// first match wins. The doc and word names share one icon. The non-short-circuit |
			// evaluates both comparisons.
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
				// Only folders show a sub-item count.
				viewHolder.tvsubitemcount.setText(subitemcount);
			}
			String arrowlauncherdoctype = filteredContentList.get(position).type;
			try{
				// Exceptions here are swallowed, so a missing ctxt does not stop the row from
				// binding.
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
			// Any exception in the offline-state checks is swallowed. The row is still returned
			// with whatever visibility was set before the failure.
			try
			{
			/**
			 * Getting the dockey from the ArrayList
			 */
				String dockey=filteredContentList.get(position).dockey;
					
				LoginDatabaseHandler loginDBHandler=new LoginDatabaseHandler(ContentListActivity.this);
				loginDBHandler.open();
				// Rows with no offline copy for this dockey go through the save, validity and
				// access checks. Rows that already have one go to the else branch and show the
				// saved state.
				if(!loginDBHandler.getOfflineContentExist_withdockey(dockey))
				{
					// With save "false" and nothing stored offline, there is nothing to download,
					// so the icon is hidden but keeps its space.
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
					// Saved content whose validity matches the expired string loses its icons, and
					// its local copy is removed.
					if(filteredContentList.get(position).save.equals
							("true") && filteredContentList.get
							(position).validity.equalsIgnoreCase
							(ctxt.getResources().getString(R.string.expired)))
					{
						viewHolder.ivfilesDownload.setVisibility(View.GONE);
						viewHolder.ivfilesdownloaded.setVisibility(View.GONE);
						deleteOnlineLocalStorage(position);
					}
					// When the selected org has offline access "false", both download icons are
					// hidden, whatever the checks above decided.
					if(LoginHandler.arraylistdata.get(OrgListActivity.
							selected_org_pos).getOfflineaccess().equalsIgnoreCase("false"))
					{
								viewHolder.ivfilesDownload.setVisibility(View.INVISIBLE);
								viewHolder.ivfilesdownloaded.setVisibility(View.INVISIBLE);
					}
					
					//To check if the content is flash or not
					flashString=filteredContentList.get(position).type.toString();
					//To check if the content is streaming video or not
					streamingString=filteredContentList.get(position).streamingtype.toString();
					// Keeps only the text after the last '.', so "clip.wmv" becomes "wmv". With no
					// dot, lastIndexOf returns -1 and the whole string is kept. The result is
					// compared with the wmv and avi names below.
					streamingString=streamingString.substring(streamingString.lastIndexOf(".")+1,streamingString.length());
					
					String user_id, org_id;
					// With one org in LoginHandler.arraylistdata, entry 0 is used. Otherwise the
					// entry at OrgListActivity.selected_org_pos is used. The same rule picks user
					// and org ids throughout this adapter.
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
					
					if(LoginHandler.arraylistdata.size()==1){
						if(!LoginHandler.arraylistdata.get(0).getOfflineaccess().equalsIgnoreCase("false"))
						{
							if(!(filteredContentList.get(position).save.equals("false") || filteredContentList.get(position).save==null || filteredContentList.get(position).save.equals("null")))
							{
								// The icon is shown only when none of these hold: not viewed with
								// "0" activations left, pending, declined, expired, a wmv or avi
								// stream, or an swf file. Expired content also has its local
								// storage deleted.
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
									// All blocking conditions are absent, so the download icon is
									// made visible for this org.
									viewHolder.ivfilesDownload.setVisibility(View.VISIBLE);
									}
								}
							}
							// this checking is done if the filedownload is false
							else if(filteredContentList.get(position).save.equals("false") || filteredContentList.get(position).save==null || filteredContentList.get(position).save.equals("null"))
							{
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
					viewHolder.ivfilesDownload.setImageResource(R.drawable.filesdownload);
					viewHolder.ivfilesDownload.setVisibility(View.VISIBLE);
					// Content already saved offline gets the downloaded image and is disabled. A
					// disabled view ignores taps, so the click listener set below does not start a
					// second download.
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
		}
		catch(Exception e){
		}
		
		// This is attached on every bind, so the captured position always matches the row
		// currently shown.
		viewHolder.ivfilesDownload.setOnClickListener(new View.OnClickListener() 
		{							
			@Override
			public void onClick(View v) {
				
				// Without a network connection no download is attempted; only the no-connection
				// message is shown.
				if(!Config.networkConnectionCheck(ContentListActivity.contentListActivity)){
					tglBtn.setChecked(false);
					Toast.makeText(ContentListActivity.contentListActivity, ContentListActivity.contentListActivity
							.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
				}
				else{
					// If a newer version exists, a three-button dialog offers update or plain
					// download. If not, a single confirmation dialog leads to the download.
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
						// Free space is computed in whole megabytes. The casts to long keep the
						// multiplication from overflowing int: 4096-byte blocks × 1,048,576 free
						// blocks is 2^32 bytes, and /1024/1024 gives 4096 MB. Integer division
						// rounds down, so 1.9 MB free counts as 1.
						long sdCardAvailableSize 
						= ((long) stat.getBlockSize() * (long) stat.getAvailableBlocks() / 1024 / 1024);

						String size=filteredContentList.get(position).size;
						
						 try {
							 // The size string is parsed with the device's default-locale
							 // NumberFormat, so the decimal separator depends on the locale. Text
							 // after the leading number is ignored, so "12.5 MB" gives 12.5. On a
							 // ParseException the static offline_download_filesize keeps the value
							 // from the previous download attempt.
							 offline_download_filesize = NumberFormat.getInstance().
									parse(size).
									doubleValue();
							} catch (ParseException e) {
							e.printStackTrace();
						}
						 offline_file_size = String.valueOf(offline_download_filesize);
						 
						// While ContentListAdapter.toggleFlag is true, this download path does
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
							
							// The progress dialog is shown before the storage checks. Each failure
							// path below dismisses it. On success it is handed to WebAPI through
							// pdialog, and this code does not dismiss it.
							final ProgressDialog dialogMatchList = ProgressDialog.show(contentListActivity, "", 
								contentListActivity
								.getResources().getString(R.string.processing_please_wait), true);
							dialogMatchList
									.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							dialogMatchList.setIndeterminate(true);
							// A cancelable dialog lets the back key abort the download. That
							// reaches the cancel listener installed on the success path, which
							// unchecks the toggle and reports the interruption.
							dialogMatchList.setCancelable(true);
							
							// A download requires external storage in the MEDIA_MOUNTED state.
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
								tglBtn.setChecked(false);
							}
							else if(sdCardAvailableSize < offline_download_filesize)
							{
								// The size is compared with a megabyte count, so it is treated as
								// megabytes here. A 30.5 size against 20 MB free is refused, and
								// the toggle is unchecked.
								String memory_msg=String.format(contentListActivity.getResources()
										.getString(R.string.offline_no_enough_memory),offline_file_size);
								Toast.makeText(contentListActivity, memory_msg,
										Toast.LENGTH_SHORT).show();
								if(dialogMatchList.isShowing())
								{
									dialogMatchList.dismiss();
								}
								tglBtn.setChecked(false);
							}
							else
							{
							// The cancel handler is installed only once the storage checks have
							// passed, just before the download starts.
							dialogMatchList.setOnCancelListener(new DialogInterface.OnCancelListener() {
								
								@Override
								public void onCancel(DialogInterface dialog) {
									if(dialogMatchList.isShowing())
									{
										dialog.dismiss();
									}
									tglBtn.setChecked(false);
									Toast.makeText(contentListActivity, contentListActivity
											.getResources().getString(R.string.offline_content_download_distrupted_msg), Toast.LENGTH_SHORT).show();
								}
							});

							WebAPI webapi = new WebAPI(contentListActivity);
							// These static Config fields describe the row being downloaded. The
							// next download overwrites them.
							Config.fileType=filteredContentList.get(position).type;
							Config.fileName = filteredContentList.get(position).name;
							Config.streamingType = filteredContentList.get(position).streamingtype;
							
							// contentsFromDb holds the row being downloaded. It is static, so only
							// one row is held at a time.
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
							// The watermark is fetched only when the URL field is not the literal
							// "null" and passes URLUtil.isValidUrl. The non-short-circuit &
							// evaluates both sides.
							if(!(Config.videoWatermarkText.equals("null")) & URLUtil.isValidUrl(Config.videoWatermarkText))
							{
								new Thread(new Runnable() {
									@Override
									public void run() {
										// This runs on a separate thread, so the fetch stays off
										// the UI thread. It reads filteredContentList when the
										// thread runs, not when it was started.
										setWaterMarkBitMap(filteredContentList.get(position).dockey.toString(),ContentListActivity.this);
									}
								}).start();
							}
							loginDBHandler.open();

							final String user_id1, org_id1;
							if(LoginHandler.arraylistdata.size()==0){
								user_id1=LoginHandler.arraylistdata.get(0).getUserid();
								org_id1=LoginHandler.arraylistdata.get(0).getOrgId();
							}
							else{
								user_id1 = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
								org_id1 = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos)
										.getOrgId();
							}
							loginDBHandler.close();
							// The request uses the user and org ids chosen by the single-org or
							// selected-org rule above.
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
								// Setting toggleFlag here makes the download branches, which check
								// it, skip while it stays true.
								ContentListAdapter.toggleFlag = true;
								tglBtn.setChecked(false);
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
						// Free space in whole megabytes. Both factors are cast to long before
						// multiplying so large cards don't overflow int. Example: 4096 × 262,144
						// blocks = 1,073,741,824 bytes, which gives 1024 MB.
						long sdCardAvailableSize = ((long) stat.getBlockSize()
								* (long) stat.getAvailableBlocks() / 1024 / 1024);
						
						String size=filteredContentList.get(position).size;
						try {
							// Same parse as the update path: default-locale NumberFormat, leading
							// number only. A failed parse leaves the value from an earlier click
							// in the static field.
							offline_download_filesize = NumberFormat.getInstance().
									parse(size).
									doubleValue();
						} catch (ParseException e) {
							e.printStackTrace();
						}
						offline_file_size = String.valueOf(offline_download_filesize);
						if (!ContentListAdapter.toggleFlag) 
						{
							String message ;
							if (offline_download_filesize >= 25) {
								message = String.format(contentListActivity.getResources()
										.getString(R.string.enabling_offline_msg_on_large_file),offline_file_size);
							}else{
								message = String.format(contentListActivity
										.getResources().getString(R.string.enabling_offline_msg_on_small_file), offline_file_size);
							}
							// The download starts only after the user confirms. The message
							// wording depends on whether the size is 25 or more.
							AlertDialog.Builder downloadAlert = 
									new 
									AlertDialog.Builder(contentListActivity);
							// Not cancelable, so the dialog must be closed with Download or
							// Cancel.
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
									tglBtn.setChecked(false);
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
									tglBtn.setChecked(false);
								}
								else
								{
								// Backing out of the progress dialog after the download has
								// started unchecks the toggle and reports the interruption.
								dialogMatchList.setOnCancelListener(new DialogInterface.OnCancelListener() {
									
									@Override
									public void onCancel(DialogInterface dialog) {
										if(dialogMatchList.isShowing())
										{
											dialog.dismiss();
										}
										tglBtn.setChecked(false);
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
								if(LoginHandler.arraylistdata.size()==0){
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
	}
	
	////////////////////////////ViewHolder Class////////////////////////////////////////////
	
	class DocumentListViewHolder {
		/**
		 * Holds the views of one row so they are looked up only when the row is inflated.
		 */
		TextView tvDocumentTitle, tvDocumentDescription, tvsubitemcount;
		ImageView ivDocumentdoctypeIcon,ivarrowlauncher ;
		CheckBox checkboxselection;
		ImageView ivfilesDownload;
		ImageView ivfilesdownloaded;
	}
	
}
