/*
 * Backs a filterable list of content items in which each row shows a type icon, title, description
 * and download icon, and each row's checkbox, background and icon state are read from and written
 * to the local login database, keyed by document key or folder id. Much of the state sits in
 * static fields, so the row lists, the shared size figure and the progress dialogs outlive a
 * single adapter and are read by the static download and update methods. A tap on the download
 * icon runs arrowToDownload, which checks refresh state, network, update status, file format and
 * free storage before it fills the Config fields and hands a WebAPI call the item to fetch.
 * Updating a stored copy goes through offlineVersionUpdate; when its progress dialog is dismissed,
 * a refresh runs, and when that refresh's dialog is dismissed, offlineVersionUpdateDownload runs.
 * The filter narrows rows by name and rebuilds UserContentHandler's content list to match.
 */
package com.vmware.adapters;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vmware.ContentListActivity;
import com.vmware.ContentRavenLauncherActivity;
import com.vmware.OrgListActivity;
import com.vmware.R;
import com.vmware.VideoViewActivity;
import com.vmware.databases.LoginDatabaseHandler;
import com.vmware.handlers.LoginHandler;
import com.vmware.handlers.UpdateContentHandler;
import com.vmware.handlers.UserContentHandler;
import com.vmware.offline.OfflineUtil;
import com.vmware.utils.CommonData;
import com.vmware.utils.Config;
import com.vmware.utils.Utils;
import com.vmware.utils.WebAPI;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ContentListAdapter extends BaseAdapter implements Filterable {
	/**
	 * Holder of the row getView is building; each call reassigns it, so it refers only to the last
	 * row rendered.
	 */
	public DocumentListViewHolder viewHolder;
	private LayoutInflater contentListRowInflater;
	/**
	 * One flag per row position, set by the row checkbox listener; its length is fixed by the list
	 * passed to the constructor.
	 */
	public boolean[] checkBoxState;
	public static ArrayList<CommonData> content;
	public static int count = 0;
	/**
	 * When true, the download steps in arrowToDownload and offlineVersionUpdateDownload are
	 * skipped entirely; this class only reads it.
	 */
	public static boolean toggleFlag = false;
	/**
	 * Item whose single download was last started; it is assigned just before each viewContent
	 * call.
	 */
	public static CommonData obj = null;
	/**
	 * Unfiltered source the filter searches; because it is static, a new adapter replaces it for
	 * every caller.
	 */
	private static ArrayList<CommonData> originalContentList;
	/**
	 * Rows currently shown; getView, the click handlers and the static methods all index it by row
	 * position, and publishResults swaps in each filter result.
	 */
	public static ArrayList<CommonData> filteredContentList;
	public static ArrayList<LoginDatabaseHandler.contentsFromDB> contentList;
	public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> offlineDatalist, tempofflineDatalist;
	public static int selected_item_pos;
	/**
	 * Checkbox of the most recently inflated row.
	 */
	public static CheckBox checkBoxSelection;
	/**
	 * Handed on as the toggle button to WebAPI and offlineVersionUpdate; this class reads it but
	 * never assigns it.
	 */
	public static CompoundButton toggleBtn;
	/**
	 * versionProgress is set by versionUpdate, offlineversionProgress by offlineVersionUpdate,
	 * which watches its dismissal, and offlineversionProgressRefresh covers the refresh that
	 * follows a successful update.
	 */
	public static ProgressDialog removeProgress, versionProgress, offlineversionProgress, offlineversionProgressRefresh;
	public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> offlineCategoryList, tempofflineCategoryList;
	/**
	 * Context of the newest adapter; the static methods read resources from it, and the checkbox
	 * listener casts it to ContentListActivity.
	 */
	static Context ctxt;
	/**
	 * Size of the item being downloaded, compared directly with free storage in megabytes; all
	 * download paths share it, so a failed parse leaves the figure from the previous call.
	 */
	static double offline_download_filesize = 0.0;
	/**
	 * Text form of that size, substituted into the storage-shortage and confirmation messages.
	 */
	static String offline_file_size;

	LoginDatabaseHandler loginDBHandler;
	public Date expirationDate, todaysDate;
	public String expireDate, contentValidity;
	public int expireTime, toggleState, offlineTime;
	public long days;
	public String todaysDateInString = null;
	ContentListActivity contentListActivity = new ContentListActivity();

	/**
	 * Document key whose new version offlineVersionUpdate requested; offlineVersionUpdateDownload
	 * finds the item by this key once the refresh is over.
	 */
	public static String checkUpdateversiondockey = null;
	public static boolean flagvalue;
	public static boolean checkboxSeletionState = false;
	/**
	 * Static final with a null initializer, so it is always null; the neutral Download button in
	 * arrowToDownload passes it to WebAPI as the toggle button.
	 */
	final static CompoundButton tgl_Btn = null;
	/**
	 * True while content is refreshing; during that time, row taps and arrowToDownload show a
	 * message instead of opening or downloading anything.
	 */
	public static boolean refreshFlag = false;
	public static boolean expireFlag = false;
	public static boolean adapterFlag = false;
	public static boolean offlineAdapterflag = false;
	String file_validity, dockey_downloaded, doc_type, folder_id, filesize;
	String fileName;
	boolean enabled = false;
	boolean flag = false;
	/**
	 * Preferences file in which the row tap handlers store StatusFlag as false before opening
	 * content.
	 */
	public static SharedPreferences setting;
	public static SharedPreferences.Editor settingEditor;
	String curr_orgName;
	private LinearLayout arrowlayoutll, sublayoutll;
	private RelativeLayout mainlayoutrl;
	Menu menu;
	MenuItem menu_item;
	public CheckBox cbtest;
	String isupdateavailable;
	String DocKey, DocKey1, DocKey2, LoginHandlerarraylistdataOrgListActivityselected_org_pos, DocKeycontentlist;
	String offlinecategorylistfileName, offlinecategorylistnewVersion, offlinedatalistfileName,
			offlinedatalistnewVersion, offlineDatalistdockey, userid_downloaded, orgid_downloaded;
	String adapterflagfalsefileNamee, adapterflagfalsenewversionn, adapterflagtruefilename, adapterflagtruenewversion,
			usercontentlistdockey, contentlistdockey;
	String files_download_arrow;
	String streamingString, flashString;
	static OfflineUtil offlineutil = new OfflineUtil();

	public ContentListAdapter(Context context, ArrayList<CommonData> contentList) {
		// Both static list fields are pointed at the same list object given here, so until a
		// filter runs, the shown rows and the filter's source are one list.
		contentListRowInflater = LayoutInflater.from(context);
		ctxt = context;
		originalContentList = contentList;
		filteredContentList = contentList;
		// Sized once here; later filtering does not resize it.
		checkBoxState = new boolean[contentList.size()];
		// Opens the preferences privately and keeps one editor, which every later write reuses.
		setting = context.getSharedPreferences("OnOffLineFlage", Context.MODE_PRIVATE);
		settingEditor = setting.edit();
	}

	@Override
	public int getCount() {
		// A null row list counts as empty, so the list view draws no rows instead of failing.
		return filteredContentList == null ? 0 : filteredContentList.size();
	}

	@Override
	public Object getItem(int position) {
		// Reads from the filtered list, so positions refer to what is on screen; an index past its
		// end throws from ArrayList.
		return filteredContentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever filtering moves a row.
		return position;
	}

	/**
	 * Builds one row: it inflates the layout, restores the checkbox from the database, wires the
	 * taps, and then sets title, description, type icon, update marker and download icon from the
	 * item at this position. Every call opens and closes the database at least once. Each listener
	 * captures the position, so a tap acts on whatever filteredContentList holds at that index
	 * when the tap happens.
	 */
	@Override
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Clears the activity's adapterFlag on every row render, so versionUpdate and
		// offlineVersionUpdate take their filteredContentList branch unless the flag is set again
		// afterwards.
		ContentListActivity.adapterFlag = false;
		viewHolder = null;
		LoginDatabaseHandler loginDBHandler;
		// This class never calls setTag on a row, so the tag test sends a call down the inflate
		// branch unless the recycled view was tagged elsewhere.
		if (convertView == null || convertView.getTag() == null) {
			try {
				convertView = contentListRowInflater.inflate(R.layout.content_list_row, null);

				viewHolder = new DocumentListViewHolder();
				viewHolder.ivDocumentdoctypeIcon = (ImageView) convertView.findViewById(R.id.ivDocumentTypeIcon);
				viewHolder.tvDocumentTitle = (TextView) convertView.findViewById(R.id.tvDocumentTitle);
				viewHolder.tvsubitemcount = (TextView) convertView.findViewById(R.id.tvsubitemcount);
				viewHolder.ivarrowlauncher = (ImageView) convertView.findViewById(R.id.arrowlauncher);
				viewHolder.checkboxselection = (CheckBox) convertView.findViewById(R.id.checkboxdeletion);
				viewHolder.ivfilesDownload = (ImageView) convertView
						.findViewById(R.id.document_list_row_download_imageview);
				viewHolder.tvDocumentDescription = (TextView) convertView.findViewById(R.id.tvdocumentdescription);
				mainlayoutrl = (RelativeLayout) convertView.findViewById(R.id.clrrlmain);
				sublayoutll = (LinearLayout) convertView.findViewById(R.id.clrowll);
				arrowlayoutll = (LinearLayout) convertView.findViewById(R.id.clarrowll);
				// Exposes this row's checkbox through a static field, so that field always points
				// at the last row inflated.
				checkBoxSelection = viewHolder.checkboxselection;
				// The click handlers take their context from the activity's static field, not from
				// the constructor's context.
				final Context context = ContentListActivity.contentListActivity;

				try {
					CommonData selItem = (CommonData) getItem(position);
					files_download_arrow = selItem.save;
					file_validity = selItem.validity;
					dockey_downloaded = selItem.dockey;
					doc_type = selItem.type;
					folder_id = selItem.id;
					boolean ischeckbox;
					loginDBHandler = new LoginDatabaseHandler(ContentListActivity.contentListActivity);
					loginDBHandler.open();
					// Folders are looked up by folder id and documents by document key, both
					// scoped to the current Config user and organisation.
					if (doc_type.equalsIgnoreCase("FOLDER")) {
						ischeckbox = loginDBHandler.checkboxfolderofflinecontentexists(folder_id, Config.user_id,
								Config.org_id);
					} else {
						ischeckbox = loginDBHandler.checkboxofflinecontentexists(dockey_downloaded, Config.user_id,
								Config.org_id);
					}
					// The checkbox is set here, before its change listener is attached below, so
					// restoring the stored state does not write a new database row.
					if (ischeckbox == true) {
						viewHolder.checkboxselection.setChecked(true);
					} else {
						viewHolder.checkboxselection.setChecked(false);
					}
					loginDBHandler.close();
				} catch (Exception e) {
				}
				// A checked row gets the selector drawable and any other row the plain list
				// colour; if the lookup above threw, the checkbox keeps its state from the layout.
				if (viewHolder.checkboxselection.isChecked() == true) {
					// change the color here
					mainlayoutrl.setBackgroundResource(R.drawable.layout_selector);
				} else {
					mainlayoutrl.setBackgroundColor(context.getResources().getColor(R.color.bg_common_tv_listitem));
				}

				// Tapping the row body with a network opens folders through ListarrowClick and
				// documents through oldviewContent, unless a refresh is running; without a
				// network, oldofflineViewContent opens the stored copy. Each call receives the row
				// index plus one.
				sublayoutll.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Config.networkConnectionCheck(context)) {
							if (filteredContentList.get(position).type.equalsIgnoreCase("FOLDER")) {
								ContentListActivity.RemoveFooterView();
								ContentListActivity.ListarrowClick(position + 1, context);
							} else if (refreshFlag == false) {
								// StatusFlag is committed synchronously before the content opens,
								// so the stored value is already false when oldviewContent runs.
								settingEditor.putBoolean("StatusFlag", false);
								settingEditor.commit();
								ContentListActivity.oldviewContent(position + 1, context);

							} else {
								Toast.makeText(context,
										context.getResources().getString(R.string.refreshing_content_msg),
										Toast.LENGTH_SHORT).show();
							}
						} else {
							// This offline branch ignores refreshFlag and the item type.
							ContentListActivity.oldofflineViewContent(position + 1, context);
						}
					}
				});
				// Tapping the arrow area does nothing for folders; for documents it opens the item
				// by document key rather than by position.
				arrowlayoutll.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (filteredContentList.get(position).type.equalsIgnoreCase("FOLDER")) {
						} else {
							Log.d("ARROWCA", filteredContentList.get(position).type);
							String dockey = filteredContentList.get(position).dockey;

							settingEditor.putBoolean("StatusFlag", false);
							settingEditor.commit();
							ContentListActivity.viewContentArrow(dockey, context);
						}

					}
				});
			}

			catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Reuses the holder of a tagged view; the tap listeners above are then not rebuilt,
			// but the checkbox listener below is.
			viewHolder = (DocumentListViewHolder) convertView.getTag();
		}
		// Attached on every call and replacing any earlier listener, so a reused checkbox reports
		// changes for this position.
		viewHolder.checkboxselection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				notifyDataSetChanged();
				if (isChecked) {
					try {
						// The array keeps the length the list had at construction; an index past
						// that length is caught and only logged, and the database write still
						// runs.
						checkBoxState[position] = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
					CommonData selItem = (CommonData) getItem(position);
					files_download_arrow = selItem.save;
					file_validity = selItem.validity;
					dockey_downloaded = selItem.dockey;
					doc_type = selItem.type;
					folder_id = selItem.id;
					filesize = selItem.size;
					LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(
							ContentListActivity.contentListActivity);
					loginDBHandler.open();
					// On check, folders are stored by folder id with "false" in the document-key
					// slots, and documents are stored by key with "false" in the folder slots; the
					// item size is stored with both.
					if (doc_type.equalsIgnoreCase("FOLDER")) {
						loginDBHandler.insertOfflinecheckboxDeletedContent(Config.user_id, Config.org_id, "false",
								"false", doc_type, folder_id, "true" , filesize);
					} else {
						loginDBHandler.insertOfflinecheckboxDeletedContent(Config.user_id, Config.org_id,
								dockey_downloaded, "true", doc_type, "false" , "false", filesize);
					}
					loginDBHandler.close();
					((ContentListActivity) ctxt).onListItemCheckSelect();
				} else {
					// On uncheck the stored row is kept, and only its checkbox column is set to
					// "false", by folder id or by document key.
					try {
						checkBoxState[position] = false;
					} catch (Exception e) {
						e.printStackTrace();
					}
					CommonData selItem = (CommonData) getItem(position);
					files_download_arrow = selItem.save;
					file_validity = selItem.validity;
					dockey_downloaded = selItem.dockey;
					doc_type = selItem.type;
					folder_id = selItem.id;
					LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(
							ContentListActivity.contentListActivity);
					loginDBHandler.open();
					if (doc_type.equalsIgnoreCase("FOLDER")) {
						loginDBHandler.updateFolderCheckBox(folder_id, "false");
					} else {
						loginDBHandler.updateCheckBox(dockey_downloaded, "false");
					}
					loginDBHandler.close();

					((ContentListActivity) ctxt).onListItemCheckSelect();
				}
			}
		});
		// Title and description are written on every call; a null description leaves the text the
		// view already had.
		viewHolder.tvDocumentTitle.setText(filteredContentList.get(position).name);
		Log.d("Content Name ", filteredContentList.get(position).name);
		String desc = filteredContentList.get(position).versiondescription;
		if (desc != null) {
			viewHolder.tvDocumentDescription.setText(filteredContentList.get(position).versiondescription);
		}
		String doctype = filteredContentList.get(position).type;
		String subitemcount = filteredContentList.get(position).subitemcount;
		// Type matching is case-insensitive against string resources; a type that matches none
		// keeps the layout's default icon, and only folders get a sub-item count.
		if (doctype.equalsIgnoreCase(ctxt.getResources().getString(R.string.pdf))) {
			viewHolder.ivDocumentdoctypeIcon.setImageResource(R.drawable.pdfbigicon);
		} else if (doctype.equalsIgnoreCase(ctxt.getResources().getString(R.string.swf))) {
			viewHolder.ivDocumentdoctypeIcon.setImageResource(R.drawable.flashbigicon);
		} else if (doctype.equalsIgnoreCase(ctxt.getResources().getString(R.string.doc))
				|| doctype.equalsIgnoreCase(ctxt.getResources().getString(R.string.word))) {
			viewHolder.ivDocumentdoctypeIcon.setImageResource(R.drawable.wordbigicon);
		} else if (doctype.equalsIgnoreCase(ctxt.getResources().getString(R.string.ppt))) {
			viewHolder.ivDocumentdoctypeIcon.setImageResource(R.drawable.pptbigicon);
		} else if (doctype.equalsIgnoreCase(ctxt.getResources().getString(R.string.xls))) {
			viewHolder.ivDocumentdoctypeIcon.setImageResource(R.drawable.xlsbigicon);
		} else if (doctype.equalsIgnoreCase(ctxt.getResources().getString(R.string.html))) {
			viewHolder.ivDocumentdoctypeIcon.setImageResource(R.drawable.htmlbigicon);
		} else if (doctype.equalsIgnoreCase(ctxt.getResources().getString(R.string.streaming))) {
			viewHolder.ivDocumentdoctypeIcon.setImageResource(R.drawable.realbigicon);
		} else if (doctype.equalsIgnoreCase(ctxt.getResources().getString(R.string.ebook))) {
			viewHolder.ivDocumentdoctypeIcon.setImageResource(R.drawable.ebook_big);
		} else if (doctype.equalsIgnoreCase(ctxt.getResources().getString(R.string.content_description))) {
			viewHolder.ivDocumentdoctypeIcon.setImageResource(R.drawable.imgtype);
		} else if (doctype.equalsIgnoreCase(ctxt.getResources().getString(R.string.articulate))) {
			viewHolder.ivDocumentdoctypeIcon.setImageResource(R.drawable.articulate);
		} else if (doctype.equalsIgnoreCase(ctxt.getResources().getString(R.string.folder))) {
			viewHolder.ivDocumentdoctypeIcon.setImageResource(R.drawable.foldericon);
			viewHolder.tvsubitemcount.setText(subitemcount);
		}
		// Folders never show the launch arrow and skip the update check below.
		if (doctype.equalsIgnoreCase(ctxt.getResources().getString(R.string.folder))) {
			viewHolder.ivarrowlauncher.setVisibility(View.GONE);
			viewHolder.ivarrowlauncher.setEnabled(false);

		} else {
			/**
			 * Shows the new-version icon when an update is available
			 */
			if (filteredContentList.get(position).isupdateavailable
					.equalsIgnoreCase(ctxt.getResources().getString(R.string.update_true_status))) {
				// The new-version image and its tap handler are set only here, and that handler is
				// replaced further down.
				viewHolder.ivfilesDownload.setImageResource(R.drawable.newnew);
				// Sends the tap to newToDownload, which chooses between replacing the stored copy
				// and a plain version update.
				viewHolder.ivfilesDownload.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						newToDownload(position);
					}
				});
			}
		}
		// The handle used from here on is the field, not the local variable declared at the top of
		// the method.
		String dockey = filteredContentList.get(position).dockey;
		loginDBHandler = new LoginDatabaseHandler(ContentListActivity.contentListActivity);
		loginDBHandler.open();

		// If the selected organisation's offline access is "false", any stored copy of this item
		// is deleted and the download icon is hidden.
		if ((LoginHandler.arraylistdata != null && LoginHandler.arraylistdata.size() != 0
				&& LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOfflineaccess()
						.equalsIgnoreCase("false"))) {
			deleteOnlineLocalStorage(position);
			viewHolder.ivfilesDownload.setVisibility(View.INVISIBLE);

		} else {
			// With offline access allowed, the icon depends on whether a stored copy exists. With
			// none, the icon is shown only when save is "true". With a copy, offlinedays "0"
			// deletes it and hides the icon, and any other value shows the downloaded icon
			// disabled, so it takes no taps.
			boolean downloadtoggleState = loginDBHandler.getOfflineContentExist_withdockey(dockey);
			if (downloadtoggleState == false) {
				if (filteredContentList.get(position).save.equals("true")) {
					viewHolder.ivfilesDownload.setVisibility(View.VISIBLE);
				}
			} else {
				if (filteredContentList.get(position).offlinedays.equals("0")) {
					deleteOnlineLocalStorage(position);
					viewHolder.ivfilesDownload.setVisibility(View.INVISIBLE);
				} else {
					viewHolder.ivfilesDownload.setImageResource(R.drawable.filesdownload);
					viewHolder.ivfilesDownload.setVisibility(View.VISIBLE);
					viewHolder.ivfilesDownload.setEnabled(false);
				}
			}
			// Expired content loses its stored copy and its icon whatever the branch above
			// decided, because this check runs last.
			if (filteredContentList.get(position).validity
					.equalsIgnoreCase(ctxt.getResources().getString(R.string.expired))) {
				viewHolder.ivfilesDownload.setVisibility(View.INVISIBLE);
				deleteOnlineLocalStorage(position);
			}

		}
		loginDBHandler.close();
		// A view keeps one click listener, so this one replaces the newToDownload handler set
		// earlier; a tap runs arrowToDownload, which deals with an available update itself.
		viewHolder.ivfilesDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				arrowToDownload(position);
			}
		});
		return convertView;
	}

	/**
	 * Only redraws the list; checkbox flags and database rows stay as they are.
	 */
	public void removeSelection() {
		notifyDataSetChanged();
	}

	/**
	 * Asks whether to fetch the new version of the item at position. Expired content gets only an
	 * information dialog. Otherwise Update sends an "online" version request for the chosen user,
	 * organisation and content id, and Cancel either closes the dialog or, when the app was opened
	 * through a hyperlink, opens that linked content. No dialog is shown once the activity is
	 * finishing.
	 */
	public static void versionUpdate(final int position, final Context ctxt) {
		if (filteredContentList.get(position).validity
				.equalsIgnoreCase(ctxt.getResources().getString(R.string.expired))) {
			AlertDialog.Builder expireMessage = new AlertDialog.Builder(ContentListActivity.contentListActivity);
			expireMessage.setCancelable(false);
			expireMessage.setTitle(ctxt.getResources().getString(R.string.status));
			expireMessage.setMessage(ctxt.getResources().getString(R.string.content_expired_deleted_msg));
			expireMessage.setPositiveButton(ctxt.getResources().getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

			// Skipped when the activity is finishing, so no dialog is attached to a window that is
			// going away.
			if (!ContentListActivity.contentListActivity.isFinishing()) {
				expireMessage.show();
			}

		} else {
			AlertDialog.Builder versionUpdateDialog = new AlertDialog.Builder(
					ContentListActivity.contentListActivity);
			versionUpdateDialog.setCancelable(false);
			versionUpdateDialog.setTitle(ctxt.getResources().getString(R.string.new_version));
			versionUpdateDialog.setMessage(ctxt.getResources().getString(R.string.new_version_update_available));
			versionUpdateDialog.setNegativeButton(ctxt.getResources().getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Outside the hyperlink flow Cancel only closes; inside it, the
							// content at the hyperlinkContentPos entry is opened.
							if (ContentRavenLauncherActivity.hyperlinkUridata == null) {
								dialog.dismiss();
							} else {
								WebAPI webapi = new WebAPI(ContentListActivity.contentListActivity);
								if (Config.networkConnectionCheck(ContentListActivity.contentListActivity)) {
									// Playback position is reset to zero before the linked content
									// is opened.
									VideoViewActivity.seekPosition = 0;
									webapi.viewContent(Config.device_id, Config.hyperlinkUserID,
											UserContentHandler.usercontentlist.get(Config.hyperlinkContentPos).dockey,
											Config.device_name, Config.device_os, Config.hyperlinkOrgId,
											Config.app_version, Config.fileType, Config.issetaccess);
								} else {
									Toast.makeText(ContentListActivity.contentListActivity,
											ContentListActivity.contentListActivity.getResources()
													.getString(R.string.no_internet_connection),
											Toast.LENGTH_SHORT).show();
								}
							}

						}
					});

			// Update clears Utils.viewcontentflag and, with a network, sends the request; without
			// one it shows only a toast.
			versionUpdateDialog.setPositiveButton(ctxt.getResources().getString(R.string.msg_update),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Utils.viewcontentflag = false;
							WebAPI webapi = new WebAPI(ContentListActivity.contentListActivity);
							if (Config.networkConnectionCheck(ContentListActivity.contentListActivity)) {

								// Hyperlink launches take user, organisation and content id from
								// Config; other launches take them from the login list.
								if (ContentRavenLauncherActivity.hyperlinkUridata != null) {

									if (!ContentListActivity.contentListActivity.isFinishing()) {
										// The progress dialog is made only while the activity is
										// alive, but the request below is sent either way.
										versionProgress = Config
												.getProgressDialog(ContentListActivity.contentListActivity);
									}

									webapi.versionUpdate("online", Config.device_id, Config.hyperlinkUserID,
											Config.hyperlinkContentId, Config.device_name, Config.device_os,
											Config.hyperlinkOrgId, Config.app_version);
								} else {
									// adapterFlag decides where the content id comes from:
									// filteredContentList rows carry it as id,
									// ContentListActivity.contentList rows as contentid, both read
									// at the same position.
									if (!ContentListActivity.adapterFlag) {

										// With exactly one login entry it is used directly;
										// otherwise the entry at selected_org_pos supplies user
										// and organisation.
										if (LoginHandler.arraylistdata.size() == 1) {
											if (!ContentListActivity.contentListActivity.isFinishing()) {
												versionProgress = Config.getProgressDialog(
														ContentListActivity.contentListActivity);
											}
											webapi.versionUpdate("online", Config.device_id,
													LoginHandler.arraylistdata.get(0).userid,
													filteredContentList.get(position).id, Config.device_name,
													Config.device_os, LoginHandler.arraylistdata.get(0).orgId,
													Config.app_version);
										} else {
											if (!ContentListActivity.contentListActivity.isFinishing()) {
												versionProgress = Config.getProgressDialog(
														ContentListActivity.contentListActivity);
											}
											webapi.versionUpdate("online", Config.device_id,
													LoginHandler.arraylistdata
															.get(OrgListActivity.selected_org_pos).userid,
													filteredContentList.get(position).id, Config.device_name,
													Config.device_os,
													LoginHandler.arraylistdata
															.get(OrgListActivity.selected_org_pos).orgId,
													Config.app_version);
										}
									} else {
										if (ContentListActivity.adapterFlag) {
											if (LoginHandler.arraylistdata.size() == 1) {
												if (!ContentListActivity.contentListActivity.isFinishing()) {
													versionProgress = Config.getProgressDialog(
															ContentListActivity.contentListActivity);
												}
												webapi.versionUpdate("online", Config.device_id,
														LoginHandler.arraylistdata.get(0).userid,
														ContentListActivity.contentList.get(position).contentid,
														Config.device_name, Config.device_os,
														LoginHandler.arraylistdata.get(0).orgId,
														Config.app_version);
											} else {
												if (!ContentListActivity.contentListActivity.isFinishing()) {
													versionProgress = Config.getProgressDialog(
															ContentListActivity.contentListActivity);
												}
												webapi.versionUpdate("online", Config.device_id,
														LoginHandler.arraylistdata
																.get(OrgListActivity.selected_org_pos).userid,
														ContentListActivity.contentList.get(position).contentid,
														Config.device_name, Config.device_os,
														LoginHandler.arraylistdata
																.get(OrgListActivity.selected_org_pos).orgId,
														Config.app_version);
											}
										}
									}
								}
							} else {
								Toast.makeText(ContentListActivity.contentListActivity,
										ctxt.getResources().getString(R.string.no_internet_connection),
										Toast.LENGTH_SHORT).show();
							}

						}
					});
			if (!ContentListActivity.contentListActivity.isFinishing()) {
				versionUpdateDialog.show();
			}

		}
	}

	/**
	 * Starts the offline download of the item whose new version was just requested, found in
	 * UserContentHandler.usercontentlist by checkUpdateversiondockey. It checks that external
	 * storage is mounted and has room, copies the item into the Config fields and calls
	 * viewContent with offline download on, giving WebAPI the spinner and the toggle button. Each
	 * failure path turns the toggle off if one was passed.
	 */
	public static void offlineVersionUpdateDownload(final CompoundButton tglBtn) {
		int pos = 0;
		// The scan keeps the last matching index; with no match, position stays 0 and the first
		// item is used.
		for (int i = 0; i < UserContentHandler.usercontentlist.size(); i++) {
			if (UserContentHandler.usercontentlist.get(i).dockey.equals(checkUpdateversiondockey)) {
				pos = i;
			}
		}
		final int position = pos;
		// Free space in whole megabytes: for example, 4096-byte blocks with 262144 available make
		// 1073741824 bytes, which divided by 1048576 is 1024.
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		@SuppressWarnings("deprecation")
		long sdCardAvailableSize = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks() / (1024 * 1024);
		String size = UserContentHandler.usercontentlist.get(position).size;
		// The size is parsed with the default locale's number format; on a parse error the
		// previous shared size is kept.
		try {
			NumberFormat format = NumberFormat.getInstance();
			offline_download_filesize = format.parse(size).doubleValue();
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		offline_file_size = String.valueOf(offline_download_filesize);
		// While toggleFlag is set nothing happens at all, not even the spinner.
		if (toggleFlag == false) {
			ProgressDialog dialogMatchList = ProgressDialog.show(ContentListActivity.contentListActivity, "",
					ContentListActivity.contentListActivity.getResources()
							.getString(R.string.processing_please_wait),
					true);
			dialogMatchList.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialogMatchList.setIndeterminate(true);
			dialogMatchList.setCancelable(false);
			boolean isSDPresent = android.os.Environment.getExternalStorageState()
					.equals(android.os.Environment.MEDIA_MOUNTED);
			// Each failure shows a message, dismisses the spinner and turns a given toggle off.
			if (!isSDPresent) {
				Toast.makeText(ContentListActivity.contentListActivity, "SDCard Not Found...", Toast.LENGTH_SHORT)
						.show();
				if (dialogMatchList.isShowing())
					;
				dialogMatchList.dismiss();
				if (tglBtn != null) tglBtn.setChecked(false);
			} else if (sdCardAvailableSize < offline_download_filesize) {
				String memory_msg = String.format(ContentListActivity.contentListActivity.getResources()
						.getString(R.string.offline_no_enough_memory), offline_file_size);
				Toast.makeText(ContentListActivity.contentListActivity, memory_msg, Toast.LENGTH_SHORT).show();
				if (dialogMatchList.isShowing())
					dialogMatchList.dismiss();
				if (tglBtn != null) tglBtn.setChecked(false);
			} else {
				WebAPI webapi = new WebAPI(ContentListActivity.contentListActivity);
				// These Config fields describe the item for the WebAPI call below and stay set
				// after it.
				Config.documentKey = UserContentHandler.usercontentlist.get(position).dockey;
				Config.version = UserContentHandler.usercontentlist.get(position).version;
				Config.contentId = UserContentHandler.usercontentlist.get(position).id;
				Config.fileType = UserContentHandler.usercontentlist.get(position).type;
				Config.fileName = UserContentHandler.usercontentlist.get(position).name;
				Config.streamingType = UserContentHandler.usercontentlist.get(position).streamingtype;
				Config.issetaccess = UserContentHandler.usercontentlist.get(position).issetaccess;
				obj = UserContentHandler.usercontentlist.get(position);
				// The watermark URL and trusted-share count travel on the WebAPI object, and the
				// URL is also copied to Config.videoWatermarkText.
				webapi.waterMarkImgUrl = UserContentHandler.usercontentlist.get(position).watermarkimageurl;
				webapi.trustedsharecount = UserContentHandler.usercontentlist.get(position).allowtrustedshare;
				Config.videoWatermarkText = UserContentHandler.usercontentlist.get(position).watermarkimageurl;
				// The watermark bitmap is fetched on a separate thread only when the text is not
				// the literal "null" and is a valid URL; the single & evaluates both tests every
				// time.
				if (!Config.videoWatermarkText.equals("null") & URLUtil.isValidUrl(Config.videoWatermarkText)) {
					Thread t = new Thread(new Runnable() {

						@Override
						public void run() {
							ContentListActivity.setWaterMarkBitMap(
									UserContentHandler.usercontentlist.get(position).dockey,
									ContentListActivity.contentListActivity);
						}
					});
					t.start();
				}
				// On this path the spinner is handed to WebAPI and is not dismissed here.
				webapi.offline_download_flag = true;
				webapi.pdialog = dialogMatchList;
				webapi.togglebtn = tglBtn;
				LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(
						ContentListActivity.contentListActivity);
				dbHandler.open();
				String userid, orgid;
				// User and organisation come from the only login entry or from the selected
				// organisation.
				if (LoginHandler.arraylistdata.size() == 1) {
					userid = LoginHandler.arraylistdata.get(0).getUserid();
					orgid = LoginHandler.arraylistdata.get(0).getOrgId();
				} else {
					userid = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
					orgid = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId();
				}
				dbHandler.close();
				webapi.viewContent(Config.device_id, userid, UserContentHandler.usercontentlist.get(position).dockey,
						Config.device_name, Config.device_os, orgid, Config.app_version, Config.fileType,
						Config.issetaccess);
			}

		}
	}

	/**
	 * Handles a tap on a row's download icon. During a refresh, or without a network, it only
	 * shows a message. With an update available it offers update-and-download, a download of the
	 * current version, or cancel. With no update it rejects the formats listed below and otherwise
	 * asks for confirmation, worded by size, before checking storage and starting the download;
	 * any other update status does nothing.
	 */
	public void arrowToDownload(final int position) {
		if (!refreshFlag) {

			if (Config.networkConnectionCheck(ContentListActivity.contentListActivity)) {
				if (filteredContentList.get(position).isupdateavailable
						.equalsIgnoreCase(ctxt.getResources().getString(R.string.update_true_status))) {
					// The message includes newversionsize, so the user sees the new version's size
					// before choosing.
					AlertDialog.Builder versionUpdateOffline = new AlertDialog.Builder(
							ContentListActivity.contentListActivity);
					versionUpdateOffline.setCancelable(false);
					versionUpdateOffline.setMessage(ContentListActivity.contentListActivity
							.getString(R.string.content_has_new_version, filteredContentList.get(position).newversionsize));
					versionUpdateOffline.setNegativeButton(
							ctxt.getResources().getString(R.string.msg_update_and_download),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Hands off to offlineVersionUpdate, which requests the new
									// version; the download follows only after the refresh that
									// comes after a successful update.
									offlineVersionUpdate(toggleBtn, position, ctxt);
								}
							});
					// Downloads the current version with the same storage checks as the no-update
					// path, but without a confirmation step.
					versionUpdateOffline.setNeutralButton(ctxt.getResources().getString(R.string.download_btn),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Free space and size are measured when this button is
									// pressed.
									StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
									@SuppressWarnings("deprecation")
									long sdCardAvailableSize = (long) stat.getBlockSize()
											* (long) stat.getAvailableBlocks() / (1024 * 1024);

									String size = filteredContentList.get(position).size;
									try {
										NumberFormat format = NumberFormat.getInstance();
										offline_download_filesize = format.parse(size).doubleValue();

									} catch (ParseException e) {
										e.printStackTrace();
									}
									offline_file_size = String.valueOf(offline_download_filesize);
									if (toggleFlag == false) {
										// A single download clears sortingFlag;
										// downloadFileOffLineSelected sets it on its path for a
										// count above zero.
										ContentListActivity.sortingFlag = false;
										ProgressDialog dialogMatchList = ProgressDialog.show(
												ContentListActivity.contentListActivity, "",
												ctxt.getResources().getString(R.string.processing_please_wait),
												true);
										dialogMatchList.setProgressStyle(ProgressDialog.STYLE_SPINNER);
										dialogMatchList.setIndeterminate(true);
										dialogMatchList.setCancelable(false);
										boolean isSDPresent = android.os.Environment.getExternalStorageState()
												.equals(android.os.Environment.MEDIA_MOUNTED);
										if (!isSDPresent) {
											Toast.makeText(ContentListActivity.contentListActivity,
													"SDCard Not Found...", Toast.LENGTH_SHORT).show();
											if (dialogMatchList.isShowing())
												;
											dialogMatchList.dismiss();
										} else if (sdCardAvailableSize < offline_download_filesize) {
											String memory_msg = String.format(
													ctxt.getResources()
															.getString(R.string.offline_no_enough_memory),
													offline_file_size);
											Toast.makeText(ContentListActivity.contentListActivity, memory_msg,
													Toast.LENGTH_SHORT).show();
											if (dialogMatchList.isShowing())
												dialogMatchList.dismiss();
										} else {
											WebAPI webapi = new WebAPI(ContentListActivity.contentListActivity);
											Config.documentKey = filteredContentList.get(position).dockey;
											Config.version = filteredContentList.get(position).version;
											Config.contentId = filteredContentList.get(position).id;
											Config.fileType = filteredContentList.get(position).type;
											Config.fileName = filteredContentList.get(position).name;
											Config.streamingType = filteredContentList.get(position).streamingtype;
											Config.issetaccess = filteredContentList.get(position).issetaccess;
											obj = filteredContentList.get(position);
											webapi.offline_download_flag = true;
											webapi.pdialog = dialogMatchList;
											webapi.waterMarkImgUrl = filteredContentList.get(position).watermarkimageurl;
											webapi.trustedsharecount = filteredContentList.get(position).allowtrustedshare;
											// tgl_Btn is always null, so this download gives
											// WebAPI no toggle button.
											webapi.togglebtn = tgl_Btn;

											String user_id, org_id;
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
											Config.videoWatermarkText = filteredContentList
													.get(position).watermarkimageurl;
											if (!Config.videoWatermarkText.equals("null")
													& URLUtil.isValidUrl(Config.videoWatermarkText)) {
												Thread t = new Thread(new Runnable() {

													@Override
													public void run() {
														ContentListActivity.setWaterMarkBitMap(
																filteredContentList.get(position).dockey, ctxt);
													}
												});
												t.start();
											}
											webapi.viewContent(Config.device_id, user_id,
													filteredContentList.get(position).dockey, Config.device_name,
													Config.device_os, org_id, Config.app_version, Config.fileType,
													Config.issetaccess);
										}
									}

								}

							});
					// Cancel only closes; no state has changed at this point.
					versionUpdateOffline.setPositiveButton(
							ContentListActivity.contentListActivity.getResources().getString(R.string.cancel),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					versionUpdateOffline.show();
				} else if (filteredContentList.get(position).isupdateavailable
						.equalsIgnoreCase(ctxt.getResources().getString(R.string.update_false_status))) {
					String fileformat = filteredContentList.get(position).type;
					String str = filteredContentList.get(position).streamingtype;
					// Keeps the text after the last dot, so "path/clip.WMV" becomes "WMV"; with no
					// dot the whole string is kept.
					str = str.substring(str.lastIndexOf(".") + 1, str.length());

					// SWF, WMV and AVI types, or a streaming type ending in WMV or AVI, are
					// refused for offline download with an error dialog.
					if (fileformat.equalsIgnoreCase(
							ContentListActivity.contentListActivity.getResources().getString(R.string.swf))
							|| fileformat.equalsIgnoreCase(ContentListActivity.contentListActivity.getResources()
									.getString(R.string.wmv))
							|| fileformat.equalsIgnoreCase(ContentListActivity.contentListActivity.getResources()
									.getString(R.string.avi))
							|| str.equalsIgnoreCase(ContentListActivity.contentListActivity.getResources()
									.getString(R.string.wmv))
							|| str.equalsIgnoreCase(ContentListActivity.contentListActivity.getResources()
									.getString(R.string.avi))) {
						Config.showAlertDialog(ContentListActivity.contentListActivity, ContentListActivity.contentListActivity.getResources().getString(
								R.string.file_format), ContentListActivity.contentListActivity.getResources().getString(
								R.string.file_format_not_supported), R.drawable.error, true, false,
								ContentListActivity.contentListActivity.getResources().getString(R.string.ok), null,
								null, null);
					}

					else {
						/**
						 * Offline Download
						 **/
						StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
						// Measured before the confirmation dialog and captured by it, so the
						// storage test uses the figure from the moment the icon was tapped.
						@SuppressWarnings("deprecation")
						final long sdCardAvailableSize = (long) stat.getBlockSize()
								* (long) stat.getAvailableBlocks() / (1024 * 1024);

						String size = filteredContentList.get(position).size;
						try {
							NumberFormat format = NumberFormat.getInstance();
							offline_download_filesize = format.parse(size).doubleValue();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						offline_file_size = String.valueOf(offline_download_filesize);

						if (toggleFlag == false) {
							String message;
							// From 25.0 upward the large-file wording is used, so 24.9 gets the
							// small-file message and 25.0 the large one.
							if (offline_download_filesize >= 25.0) {
								message = String.format(ctxt.getResources()
										.getString(R.string.enabling_offline_msg_on_large_file), offline_file_size);
							} else {
								message = String.format(ctxt.getResources()
										.getString(R.string.enabling_offline_msg_on_small_file), offline_file_size);
							}
							AlertDialog.Builder downloadAlert = new AlertDialog.Builder(
									ContentListActivity.contentListActivity);
							downloadAlert.setCancelable(false);
							downloadAlert.setMessage(message);
							// Only after this confirmation is the spinner shown and the mount and
							// space checks made.
							downloadAlert.setPositiveButton(
									ContentListActivity.contentListActivity.getResources().getString(R.string.download_btn),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											ContentListActivity.sortingFlag = false;
											ProgressDialog dialogMatchList = ProgressDialog.show(
													ContentListActivity.contentListActivity, "",
													ctxt.getResources().getString(R.string.processing_please_wait),
													true);
											dialogMatchList.setProgressStyle(ProgressDialog.STYLE_SPINNER);
											dialogMatchList.setIndeterminate(true);
											dialogMatchList.setCancelable(false);
											boolean isSDPresent = android.os.Environment.getExternalStorageState()
													.equals(android.os.Environment.MEDIA_MOUNTED);
											// Each failure dismisses the spinner; a space shortage
											// also shows a dialog whose OK does nothing further.
											if (!isSDPresent) {
												Toast.makeText(ContentListActivity.contentListActivity,
														"SDCard Not Found...", Toast.LENGTH_SHORT).show();
												if (dialogMatchList.isShowing())
													;
												dialogMatchList.dismiss();
											} else if (sdCardAvailableSize < offline_download_filesize) {
												String memory_msg = String.format(
														ctxt.getResources()
																.getString(R.string.offline_no_enough_memory),
														offline_file_size);
												AlertDialog.Builder builder = new AlertDialog.Builder(
														ContentListActivity.contentListActivity);
												builder.setMessage(memory_msg).setCancelable(false).setPositiveButton(
														"OK", new DialogInterface.OnClickListener() {
															@Override
															public void onClick(DialogInterface dialog, int id) {
															}
														});
												AlertDialog alert = builder.create();
												alert.show();
												if (dialogMatchList.isShowing())
													dialogMatchList.dismiss();
											} else {
												WebAPI webapi = new WebAPI(ContentListActivity.contentListActivity);
												Config.documentKey = filteredContentList.get(position).dockey;
												Config.version = filteredContentList.get(position).version;
												Config.contentId = filteredContentList.get(position).id;
												Config.fileType = filteredContentList.get(position).type;
												Config.fileName = filteredContentList.get(position).name;
												Config.streamingType = filteredContentList.get(position).streamingtype;
												Config.issetaccess = filteredContentList.get(position).issetaccess;
												obj = filteredContentList.get(position);
												webapi.offline_download_flag = true;
												webapi.pdialog = dialogMatchList;
												webapi.waterMarkImgUrl = filteredContentList.get(position).watermarkimageurl;
												webapi.trustedsharecount = filteredContentList.get(position).allowtrustedshare;
												// toggleBtn is the static field, so whatever it
												// holds when Download is pressed goes to WebAPI.
												webapi.togglebtn = toggleBtn;

												String user_id, org_id;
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
												Config.videoWatermarkText = filteredContentList
														.get(position).watermarkimageurl;
												if (!Config.videoWatermarkText.equals("null")
														& URLUtil.isValidUrl(Config.videoWatermarkText)) {
													Thread t = new Thread(new Runnable() {

														@Override
														public void run() {
															ContentListActivity.setWaterMarkBitMap(
																	filteredContentList.get(position).dockey, ctxt);
														}
													});
													t.start();
												}
												webapi.viewContent(Config.device_id, user_id,
														filteredContentList.get(position).dockey, Config.device_name,
														Config.device_os, org_id, Config.app_version, Config.fileType,
														Config.issetaccess);
											}
										}
									});
							downloadAlert.setNegativeButton(
									ContentListActivity.contentListActivity.getResources().getString(R.string.cancel),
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

			else {
				// Reached when the network check fails; nothing else runs.
				Toast.makeText(ContentListActivity.contentListActivity,
						ContentListActivity.contentListActivity.getResources().getString(R.string.no_internet_connection),
						Toast.LENGTH_SHORT).show();

			}
		} else {
			// The refresh check comes first, so no network test or dialog runs while content is
			// refreshing.
			Toast.makeText(ctxt, ctxt.getResources().getString(R.string.refreshing_content_msg), Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * Handles a tap on the new-version marker. If the stored toggle state for this item is 1, it
	 * compares the stored and new sizes and asks whether to replace the offline copy; any other
	 * state goes to versionUpdate.
	 */
	public void newToDownload(final int position) {
		String user_id, org_id;
		if (LoginHandler.arraylistdata != null && LoginHandler.arraylistdata.size() == 1) {
			user_id = LoginHandler.arraylistdata.get(0).getUserid();
			org_id = LoginHandler.arraylistdata.get(0).getOrgId();
		} else {
			user_id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
			org_id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId();
		}
		LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(ctxt);
		int toglState;
		loginDBHandler.open();
		// Toggle state is read for the resolved user and organisation and for this row's document
		// key.
		toglState = loginDBHandler.checkOffToggleState(user_id, org_id,
				filteredContentList.get(position).dockey.toString());

		loginDBHandler.close();
		// Only state 1 takes the replace path; 0 or any other value shows the plain update dialog.
		if (toglState == 1) {
			String oldVersionSize = filteredContentList.get(position).size;
			String newVersionSize = filteredContentList.get(position).newversionsize;
			double formatedoldVersionSize = 0;
			double formatednewVersionSize = 0;
			String versionMessage = null;
			// Both sizes use the default locale's format; if the first parse fails both stay 0,
			// and if only the second fails the new size stays 0.
			try {
				NumberFormat format = NumberFormat.getInstance();
				formatedoldVersionSize = format.parse(oldVersionSize).doubleValue();
				Log.v("formatedoldVersionSize", formatedoldVersionSize + "");
				formatednewVersionSize = format.parse(newVersionSize).doubleValue();
				Log.v("formatednewVersionSize", formatednewVersionSize + "");
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			// With parsed numbers exactly one of the three branches applies, and it picks the
			// message and the difference shown.
			if (formatednewVersionSize > formatedoldVersionSize || formatednewVersionSize < formatedoldVersionSize
					|| formatednewVersionSize == formatedoldVersionSize) {
				if (formatednewVersionSize > formatedoldVersionSize) {
					double extraSize = formatednewVersionSize - formatedoldVersionSize;
					// The difference is formatted with at most three decimals; for example, 14.25
					// new against 12.5 old gives "1.75" in the larger-size message.
					String newVersionsizeavailable = new DecimalFormat("##.###").format(extraSize);
					versionMessage = ContentListActivity.contentListActivity.getString(
							R.string.msg_replace_and_download_new_version_greater_size,
							filteredContentList.get(position).name, newVersionsizeavailable);
				} else if (formatednewVersionSize < formatedoldVersionSize) {
					double extraSize = formatedoldVersionSize - formatednewVersionSize;
					String newVersionsizeavailable = new DecimalFormat("##.###").format(extraSize);
					versionMessage = ContentListActivity.contentListActivity.getString(
							R.string.msg_replace_and_download_new_version_less_size,
							filteredContentList.get(position).name, newVersionsizeavailable);
				} else if (formatednewVersionSize == formatedoldVersionSize) {
					// Equal sizes produce a message with only the name; the zero difference is
					// computed only for the log.
					double extraSize = formatedoldVersionSize - formatednewVersionSize;
					String newVersionsizeavailable = new DecimalFormat("##.###").format(extraSize);
					Log.v("newVersionsizeavailable", newVersionsizeavailable + "");
					versionMessage = ContentListActivity.contentListActivity.getString(
							R.string.msg_replace_and_download_new_version_equal_size,
							filteredContentList.get(position).name);
				}

				Log.v("versionMessage", versionMessage + "");
				AlertDialog.Builder versionToglOnMessage = new AlertDialog.Builder(
						ContentListActivity.contentListActivity);
				versionToglOnMessage.setCancelable(false);
				versionToglOnMessage.setMessage(versionMessage);
				versionToglOnMessage.setPositiveButton(ContentListActivity.contentListActivity.getResources()
						.getString(R.string.msg_replace_download), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The stored copy is removed before the update is requested, so it is
						// already gone whatever the update's result.
						deleteOnlineLocalStorage(position);
						offlineVersionUpdate(toggleBtn, position, ContentListActivity.contentListActivity);
						dialog.dismiss();
					}
				});
				versionToglOnMessage.setNegativeButton(
						ContentListActivity.contentListActivity.getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				versionToglOnMessage.show();
			}
		} else {
			versionUpdate(position, ctxt);
		}

	}

	/**
	 * These three overrides only delegate to BaseAdapter.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver arg0) {
		super.registerDataSetObserver(arg0);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver arg0) {
		super.unregisterDataSetObserver(arg0);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@SuppressLint("DefaultLocale")
	@Override
	public Filter getFilter() {
		// Matches rows whose name contains the typed text, ignoring case, publishes them as the
		// new filteredContentList and mirrors them into one of UserContentHandler's lists.
		Filter filter = new Filter() {
			@SuppressLint("DefaultLocale")
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Android's Filter calls this off the UI thread, so it builds a fresh result list
				// and assigns no shown list itself.
				FilterResults results = new FilterResults();
				ArrayList<CommonData> FilteredContentArrayList = new ArrayList<CommonData>();

				// With no source list yet, a copy of the shown rows becomes the source for this
				// and every later filter pass.
				if (originalContentList == null)
					originalContentList = new ArrayList<CommonData>(filteredContentList);

				// Null or empty text returns the source list object itself, not a copy.
				if (constraint == null || constraint.length() == 0) {

					// set the Original result to return
					results.count = originalContentList.size();
					results.values = originalContentList;
				} else {
					// Lowercasing uses the default locale; for example "Rep" matches "Quarterly
					// report".
					constraint = constraint.toString().toLowerCase();
					for (int i = 0; i < originalContentList.size(); i++) {
						String data = originalContentList.get(i).name;
						if (data.toLowerCase().contains(constraint.toString())) {
							// Each match is a new CommonData built field by field, so the argument
							// order must follow that constructor, and edits to a filtered row do
							// not reach its source row.
							FilteredContentArrayList.add(new CommonData(originalContentList.get(i).dockey,
									originalContentList.get(i).contentStatus, originalContentList.get(i).id,
									originalContentList.get(i).name, originalContentList.get(i).productdescription,
									originalContentList.get(i).type, originalContentList.get(i).streamingtype,
									originalContentList.get(i).size, originalContentList.get(i).publisher,
									originalContentList.get(i).version,
									originalContentList.get(i).versiondescription,
									originalContentList.get(i).filepathurl, originalContentList.get(i).basepage,
									originalContentList.get(i).validity, originalContentList.get(i).copypaste,
									originalContentList.get(i).save, originalContentList.get(i).print,
									originalContentList.get(i).printablepages,
									originalContentList.get(i).nonprintablepages, originalContentList.get(i).search,
									originalContentList.get(i).watermarkimageurl,
									originalContentList.get(i).remainingactivationcount,
									originalContentList.get(i).newversionsize,
									originalContentList.get(i).isupdateavailable,
									originalContentList.get(i).accessstatus,
									originalContentList.get(i).publisheddate,
									originalContentList.get(i).offlinedays,
									originalContentList.get(i).allowtrustedshare,
									originalContentList.get(i).subitemcount,
									originalContentList.get(i).issetaccess));
						}
					}
					// set the Filtered result to return
					results.count = FilteredContentArrayList.size();
					results.values = FilteredContentArrayList;
				}
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Runs on the UI thread; the displayed list is replaced first, and the handler
				// list is then rebuilt from it.
				filteredContentList = (ArrayList<CommonData>) results.values;
				notifyDataSetChanged();

				// expireFlag picks the list that mirrors the result: either the expired-content
				// list or the main content list is cleared and refilled.
				if (ContentListActivity.expireFlag) {
					UserContentHandler.userExpiredContentlist.clear();
					int count = filteredContentList.size();
					if (count == 0) {
						// An empty result raises the expired-dialog counter by one on each
						// publish.
						Config.alertdialogExpiredCount++;
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Config.alertdialogExpiredCount = 0;
							}
						};

					} else {
						for (int i = 0; i < count; i++) {
							UserContentHandler.userExpiredContentlist.add(filteredContentList.get(i));
							notifyDataSetChanged();
						}
					}
				} else {
					// The main content list is cleared before refilling, so after this publish it
					// holds exactly the filtered rows.
					UserContentHandler.usercontentlist.clear();
					int count = filteredContentList.size();
					if (count == 0) {
						// An empty result raises the general dialog counter by one on each
						// publish.
						Config.alertdialogCount++;
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Config.alertdialogCount = 0;
							}
						};
					} else {
						for (int i = 0; i < count; i++) {
							UserContentHandler.usercontentlist.add(filteredContentList.get(i));
							notifyDataSetChanged();
						}
					}
				}
			}
		};
		return filter;
	}

	/**
	 * Starts the offline download of one selected item, read from the database by document key, as
	 * part of a multiple download. Without a network it only shows a message, and it acts only
	 * when the item has no update pending. With Config.multipledownloadCount above zero it starts
	 * at once; otherwise it checks storage against the total still to download and asks for
	 * confirmation, and a failed check or Cancel clears multipleDownload and calls
	 * multipleCheckboxtoRemove.
	 */
	public static void downloadFileOffLineSelected(final String dockey) {
		final LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(ctxt);
		loginDBHandler.open();
		// The lookup must return at least one row, since only get(0) is read afterwards.
		final List<LoginDatabaseHandler.contentsFromDB> _lstitem = loginDBHandler.getdatabydockey(dockey);
		loginDBHandler.close();

		// The database is read before the network check, so the lookup happens even when offline.
		if (!Config.networkConnectionCheck(ContentListActivity.contentListActivity)) {

			Toast.makeText(ContentListActivity.contentListActivity,
					ContentListActivity.contentListActivity.getResources().getString(R.string.no_internet_connection),
					Toast.LENGTH_SHORT).show();

		} else {
			// An item whose update status is anything other than the false status text is left
			// alone.
			if (_lstitem.get(0).isupdateavailable
					.equalsIgnoreCase(ctxt.getResources().getString(R.string.update_false_status))) {
				// A count above zero skips the mount, space and confirmation steps and starts the
				// download at once, with sortingFlag set.
				if (Config.multipledownloadCount > 0) {
					Config.getMultipleProgressDialog(ContentListActivity.contentListActivity);

					WebAPI webapi = new WebAPI(ContentListActivity.contentListActivity);
					Config.documentKey = _lstitem.get(0).dockey;
					Config.version = _lstitem.get(0).version;
					Config.contentId = _lstitem.get(0).contentid;
					Config.fileType = _lstitem.get(0).type;
					Config.fileName = _lstitem.get(0).name;
					Config.streamingType = _lstitem.get(0).streamingtype;
					Config.issetaccess = _lstitem.get(0).issetaccess;
					webapi.offline_download_flag = true;
					webapi.togglebtn = toggleBtn;
					webapi.waterMarkImgUrl = _lstitem.get(0).watermarkimageurl;
					webapi.trustedsharecount = _lstitem.get(0).allowtrustedshare;
					// On these paths the watermark URL and share count are stored in Config as
					// well as on the WebAPI object.
					Config.waterMarkImgUrl = _lstitem.get(0).watermarkimageurl;
					Config.trustedShare = _lstitem.get(0).allowtrustedshare;

					String user_id, org_id;
					if (LoginHandler.arraylistdata.size() == 1) {
						user_id = LoginHandler.arraylistdata.get(0).getUserid();
						org_id = LoginHandler.arraylistdata.get(0).getOrgId();
					} else {
						user_id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
						org_id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId();
					}
					Config.videoWatermarkText = _lstitem.get(0).watermarkimageurl;
					if (!Config.videoWatermarkText.equals("null")
							& URLUtil.isValidUrl(Config.videoWatermarkText)) {
						Thread t = new Thread(new Runnable() {

							@Override
							public void run() {
								ContentListActivity.setWaterMarkBitMap(_lstitem.get(0).dockey, ctxt);
							}
						});
						t.start();
					}

					ContentListActivity.sortingFlag = true;
					// multipleDownload is set before the call that starts the download.
					Config.multipleDownload = true;
					webapi.multipleviewContent(Config.device_id, user_id, _lstitem.get(0).dockey, Config.device_name,
							Config.device_os, org_id, Config.app_version, _lstitem.get(0).type,
							_lstitem.get(0).issetaccess);
				} else {
					// The path for a count of zero clears sortingFlag and gates the download
					// behind the mount check, the space check and a confirmation.
					ContentListActivity.sortingFlag = false;
					boolean isSDPresent = android.os.Environment.getExternalStorageState()
							.equals(android.os.Environment.MEDIA_MOUNTED);
					if (!isSDPresent) {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								ContentListActivity.contentListActivity);

						// set alert dialog title
						alertDialogBuilder.setCancelable(false);
						alertDialogBuilder.setTitle(ContentListActivity.contentListActivity.getString(R.string.app_name));
						// set dialog message
						alertDialogBuilder.setMessage("SDCard Not Found...").setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										Config.multipleDownload = false;
										((ContentListActivity) ContentListActivity.contentListActivity)
												.multipleCheckboxtoRemove();
										dialog.dismiss();
									}
								});
						// create alert dialog
						alertDialogBuilder.show();
					} else {

						StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());

						@SuppressWarnings("deprecation")
						long sdCardAvailableSize = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks()
								/ (1024 * 1024);

						try {

							loginDBHandler.open();
							// The size checked is the database's total still to download, not this
							// item's size; the handler closed above is reopened for it.
							offline_download_filesize = loginDBHandler.getTotalValuetoDownload();
							loginDBHandler.close();

							// Two decimals in the default locale, so 37.456 becomes "37.46"; if
							// the query throws, the previous shared size and text stay.
							offline_file_size = String.format("%.2f", offline_download_filesize);

						} catch (Exception e) {
							e.printStackTrace();
						}

						// Free megabytes are compared with that total; for example, 500 free
						// against 620.5 shows the storage message.
						if (sdCardAvailableSize < offline_download_filesize) {

							String memory_msg = String.format(
									ctxt.getResources().getString(R.string.offline_no_enough_memory),
									offline_file_size);

							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
									ContentListActivity.contentListActivity);

							// set alert dialog title
							alertDialogBuilder.setCancelable(false);
							alertDialogBuilder.setTitle(ContentListActivity.contentListActivity.getString(R.string.app_name));
							// set dialog message
							alertDialogBuilder.setMessage(memory_msg).setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											Config.multipleDownload = false;
											((ContentListActivity) ContentListActivity.contentListActivity)
													.multipleCheckboxtoRemove();
											dialog.dismiss();
										}
									});
							// create alert dialog
							alertDialogBuilder.show();

						} else {
							// The confirmation uses the small-file wording whatever the total is.
							String memory_msg = String.format(
									ctxt.getResources().getString(R.string.enabling_offline_msg_on_small_file),
									offline_file_size);

							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
									ContentListActivity.contentListActivity);

							// set alert dialog title
							alertDialogBuilder.setCancelable(false);
							alertDialogBuilder.setTitle(ContentListActivity.contentListActivity.getString(R.string.app_name));
							// set dialog message
							alertDialogBuilder.setMessage(memory_msg).setPositiveButton("Ok",

									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {

											Config.getMultipleProgressDialog(ContentListActivity.contentListActivity);

											WebAPI webapi = new WebAPI(ContentListActivity.contentListActivity);
											Config.documentKey = _lstitem.get(0).dockey;
											Config.version = _lstitem.get(0).version;
											Config.contentId = _lstitem.get(0).contentid;
											Config.fileType = _lstitem.get(0).type;
											Config.fileName = _lstitem.get(0).name;
											Config.streamingType = _lstitem.get(0).streamingtype;
											Config.issetaccess = _lstitem.get(0).issetaccess;
											webapi.offline_download_flag = true;
											webapi.togglebtn = toggleBtn;
											webapi.waterMarkImgUrl = _lstitem.get(0).watermarkimageurl;
											webapi.trustedsharecount = _lstitem.get(0).allowtrustedshare;

											Config.waterMarkImgUrl = _lstitem.get(0).watermarkimageurl;
											Config.trustedShare = _lstitem.get(0).allowtrustedshare;
											String user_id, org_id;
											if (LoginHandler.arraylistdata.size() == 1) {
												user_id = LoginHandler.arraylistdata.get(0).getUserid();
												org_id = LoginHandler.arraylistdata.get(0).getOrgId();
											} else {
												user_id = LoginHandler.arraylistdata
														.get(OrgListActivity.selected_org_pos).getUserid();
												org_id = LoginHandler.arraylistdata
														.get(OrgListActivity.selected_org_pos).getOrgId();
											}
											Config.videoWatermarkText = _lstitem.get(0).watermarkimageurl;
											if (!Config.videoWatermarkText.equals("null")
													& URLUtil.isValidUrl(Config.videoWatermarkText)) {
												Thread t = new Thread(new Runnable() {

													@Override
													public void run() {
														ContentListActivity.setWaterMarkBitMap(
																_lstitem.get(0).dockey, ctxt);
													}
												});
												t.start();
											}
											// Set just before the download call, as on the
											// immediate path.
											Config.multipleDownload = true;
											webapi.multipleviewContent(Config.device_id, user_id,
													_lstitem.get(0).dockey, Config.device_name, Config.device_os,
													org_id, Config.app_version, _lstitem.get(0).type,
													_lstitem.get(0).issetaccess);
											dialog.dismiss();
										}
									});
							alertDialogBuilder.setNegativeButton(
									ContentListActivity.contentListActivity.getResources().getString(R.string.cancel),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Cancel undoes the selection the same way the failure
											// dialogs do.
											Config.multipleDownload = false;
											((ContentListActivity) ContentListActivity.contentListActivity)
													.multipleCheckboxtoRemove();
											dialog.dismiss();
										}
									});
							// create alert dialog
							alertDialogBuilder.show();
						}
					}
				}
			}
		}
	}

	/**
	 * Removes the offline copy of the content at the given position from the
	 * database and from storage.
	 */
	public void deleteOnlineLocalStorage(int pos) {

		// The row lookups and deletes all go through this one handle, which is closed only after
		// the file is removed.
		LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(ContentListActivity.contentListActivity);
		dbHandler.open();

		String user_id, org_id;
		// User and organisation resolve to the only login entry or to the one at selected_org_pos.
		if (LoginHandler.arraylistdata.size() == 1) {
			user_id = LoginHandler.arraylistdata.get(0).getUserid();
			org_id = LoginHandler.arraylistdata.get(0).getOrgId();
		} else {
			user_id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
			org_id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId();
		}
		// The path is read before the rows are deleted, because it comes from the row being
		// removed.
		String path = dbHandler.getOfflineLocalpath(user_id, org_id, filteredContentList.get(pos).dockey);
		dbHandler.deleteOfflineRow(user_id, org_id, filteredContentList.get(pos).dockey);
		dbHandler.deleteOfflineCategoryRow(user_id, org_id, filteredContentList.get(pos).dockey);

		// The toggle state is removed by document key alone, not by user and organisation.
		dbHandler.deleteOfflineToggleState(filteredContentList.get(pos).dockey);
		// The file is deleted only when a path was stored and that file exists.
		if (path != null) {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
		}
		dbHandler.close();
	}

	/**
	 * Counts whole calendar days from startDate to endDate by truncating both to midnight and
	 * moving the start forward one day at a time. For example, 23:00 Monday to 01:00 Wednesday
	 * gives 2, and an end on or before the start gives 0. The loop runs once per day in the span.
	 */
	public static long daysBetween(Date startDate, Date endDate) {
		Calendar sDate = getDatePart(startDate);
		Calendar eDate = getDatePart(endDate);

		long daysBetween = 0;
		while (sDate.before(eDate)) {
			sDate.add(Calendar.DAY_OF_MONTH, 1);
			daysBetween++;
		}
		return daysBetween;
	}

	/**
	 * Returns a Calendar in the default time zone set to midnight of the given date, so two times
	 * on the same day compare equal.
	 */
	public static Calendar getDatePart(Date date) {
		Calendar cal = Calendar.getInstance(); // get calendar instance.
		cal.setTime(date); // set cal to date
		cal.set(Calendar.HOUR_OF_DAY, 0); // set hour to midnight
		cal.set(Calendar.MINUTE, 0); // set minute in hour
		cal.set(Calendar.SECOND, 0); // set second in minute
		cal.set(Calendar.MILLISECOND, 0); // set millisecond in second
		return cal; // return the date part
	}

	/*
	 * Requests the new version of the content and, once the update has
	 * succeeded, downloads it for offline use.
	 */
	public static void offlineVersionUpdate(final CompoundButton tglbtn, final int pos, Context ctxt) {
		// Remembers the current dialog, so the dismiss listener below is added only to a dialog
		// this call created.
		final ProgressDialog previousProgress = offlineversionProgress;
		Utils.viewcontentflag = false;
		WebAPI webapi = new WebAPI(ContentListActivity.contentListActivity);
		if (Config.networkConnectionCheck(ContentListActivity.contentListActivity)) {

			// Hyperlink launches request by Config's hyperlink ids; otherwise adapterFlag and the
			// size of the login list pick the ids, as in versionUpdate.
			if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
				// Here the request itself is skipped when the activity is finishing, so no dialog
				// is made and no listener is added.
				if (!ContentListActivity.contentListActivity.isFinishing()) {
					// checkUpdateversiondockey is set before the request, so
					// offlineVersionUpdateDownload can find the item once the refresh ends.
					checkUpdateversiondockey = Config.hyperlinkDocKey;
					offlineversionProgress = Config.getProgressDialog(ContentListActivity.contentListActivity);
					webapi.versionUpdate("offlineVersion", Config.device_id, Config.hyperlinkUserID,
							Config.hyperlinkContentId, Config.device_name, Config.device_os, Config.hyperlinkOrgId,
							Config.app_version);
				}
			} else {

				// adapterFlag false reads key and id from filteredContentList; true reads them
				// from ContentListActivity.contentList, at the same position.
				if (!ContentListActivity.adapterFlag) {
					if (LoginHandler.arraylistdata.size() == 1) {
						if (!ContentListActivity.contentListActivity.isFinishing()) {

							checkUpdateversiondockey = filteredContentList.get(pos).dockey;
							offlineversionProgress = Config.getProgressDialog(ContentListActivity.contentListActivity);
							webapi.versionUpdate("offlineVersion", Config.device_id,
									LoginHandler.arraylistdata.get(0).userid, filteredContentList.get(pos).id,
									Config.device_name, Config.device_os, LoginHandler.arraylistdata.get(0).orgId,
									Config.app_version);
						}
					}

					else {

						if (!ContentListActivity.contentListActivity.isFinishing()) {
							checkUpdateversiondockey = filteredContentList.get(pos).dockey;
							offlineversionProgress = Config.getProgressDialog(ContentListActivity.contentListActivity);
							webapi.versionUpdate("offlineVersion", Config.device_id,
									LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).userid,
									filteredContentList.get(pos).id, Config.device_name, Config.device_os,
									LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).orgId,
									Config.app_version);

						}

					}

				} else {
					if (ContentListActivity.adapterFlag) {
						if (LoginHandler.arraylistdata.size() == 1) {
							if (!ContentListActivity.contentListActivity.isFinishing()) {
								checkUpdateversiondockey = ContentListActivity.contentList.get(pos).dockey;
								offlineversionProgress = Config
										.getProgressDialog(ContentListActivity.contentListActivity);
								webapi.versionUpdate("offlineVersion", Config.device_id,
										LoginHandler.arraylistdata.get(0).userid,
										ContentListActivity.contentList.get(pos).contentid, Config.device_name,
										Config.device_os, LoginHandler.arraylistdata.get(0).orgId,
										Config.app_version);
							}
						} else {
							if (!ContentListActivity.contentListActivity.isFinishing()) {
								checkUpdateversiondockey = ContentListActivity.contentList.get(pos).dockey;
								offlineversionProgress = Config
										.getProgressDialog(ContentListActivity.contentListActivity);
								webapi.versionUpdate("offlineVersion", Config.device_id,
										LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).userid,
										ContentListActivity.contentList.get(pos).contentid, Config.device_name,
										Config.device_os,
										LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).orgId,
										Config.app_version);
							}
						}

					}
				}

			}
		} else {
			Toast.makeText(ContentListActivity.contentListActivity,
					(ctxt.getResources().getString(R.string.no_internet_connection)), Toast.LENGTH_SHORT).show();
		}

		// called after the update progress dialog has been dismissed
		if (offlineversionProgress != null && offlineversionProgress != previousProgress)
		offlineversionProgress
				.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
					// UpdateContentHandler.result decides the next step: the success text starts a
					// refresh with its own progress dialog, whose dismissal starts the download;
					// the failure text shows an alert; null shows the no-internet message; any
					// other text does nothing.
					public void onDismiss(DialogInterface dialog) {

						if (UpdateContentHandler.result != null) {
							if (UpdateContentHandler.result.equalsIgnoreCase(ContentListActivity.contentListActivity.getResources().getString(R.string.content_updated_successfully))) {
								// The refresh dialog's listener is attached right after
								// refreshMethod is called, so the download begins when that dialog
								// is dismissed.
								offlineversionProgressRefresh = Config
										.getProgressDialog(ContentListActivity.contentListActivity);
								Config.refreshMethod();

								offlineversionProgressRefresh
										.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {

											@Override
											public void onDismiss(DialogInterface dialog) {
												// Passes the original toggle button on, so a failed
												// mount or space check can turn it off.
												offlineVersionUpdateDownload(tglbtn);
											}
										});
							} else if (UpdateContentHandler.result
									.equalsIgnoreCase(ContentListActivity.contentListActivity.getResources().getString(R.string.failed))) {
								/**
								 * fetching content failed show an alert and tell the user with error
								 * message.
								 * 
								 */

								AlertDialog.Builder updateContentFailed = new AlertDialog.Builder(
										ContentListActivity.contentListActivity);
								updateContentFailed.setCancelable(false);
								updateContentFailed.setTitle(
										ContentListActivity.contentListActivity.getResources().getString(R.string.msg_failed));
								updateContentFailed.setMessage(
										ContentListActivity.contentListActivity.getResources().getString(R.string.update_content_failed));
								updateContentFailed.setPositiveButton(
										ContentListActivity.contentListActivity.getResources().getString(R.string.ok),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										});
								updateContentFailed.show();
							}
						} else

							Toast.makeText(ContentListActivity.contentListActivity,
									ContentListActivity.contentListActivity.getResources().getString(R.string.no_internet_connection),
									Toast.LENGTH_SHORT).show();
					}
				});
	}

}
