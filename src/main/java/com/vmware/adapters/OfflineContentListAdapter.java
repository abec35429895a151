/*
 * Binds a list of offline content rows read from the login database to a list view, drawing each
 * row's title, description, type icon and update badge, and storing each row's checkbox state in
 * the database. The displayed rows live in the static offlineContentList and the unfiltered source
 * in the static originalContentList. ContentListActivity and every instance of this adapter share
 * both lists. Filtering copies the rows whose names match, then publishResults swaps the displayed
 * list and installs a fresh adapter on the activity's list view. deleteOfflineLocalStorage removes
 * a row's database entries and stored file. Two independent selection sets are kept: a
 * SparseBooleanArray and a HashMap.
 */
package com.vmware.adapters;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vmware.ContentListActivity;
import com.vmware.R;
import com.vmware.databases.LoginDatabaseHandler;
import com.vmware.utils.CommonData;
import com.vmware.utils.Config;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

@SuppressLint("SimpleDateFormat")
public class OfflineContentListAdapter extends BaseAdapter implements Filterable {

	/**
	 * Unfiltered source for getFilter. Each constructor call reassigns it, so the most recently
	 * built adapter decides what later filters search. The filter rebuilds it from
	 * offlineContentList only if it is null.
	 */
	private static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> originalContentList;
	/**
	 * Rows currently shown, read by index in getView, the click handlers and
	 * deleteOfflineLocalStorage. The constructor points it at the same list object as
	 * originalContentList, so until a filter publishes, removals here also change the source.
	 */
	public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> offlineContentList;
	private LayoutInflater contentListRowInflater;
	/**
	 * Positions selected through toggleSelection. Only true entries are kept, so its size is the
	 * number of selected rows.
	 */
	public SparseBooleanArray mSelectedItemsIds;

	/**
	 * Preferences file shared by every adapter. The arrow handler commits StatusFlag here before
	 * opening content.
	 */
	public static SharedPreferences setting;
	public static SharedPreferences.Editor settingEditor;
	public static ProgressDialog versionProgress;
	public int expireTime;

	String offline_file_size, files_download_arrow;

	Context ctxt;
	String orgid_downloaded, userid_downloaded, dockey_downloaded, file_validity, doc_type;

	public long days;
	String offlineTimeRemaining = null;
	/**
	 * Overwritten on each getView call from that row's offlinedays, so it holds the value of
	 * whichever row was bound last. It is 0 when that value does not parse.
	 */
	public int offlineTime;
	public ArrayList<LoginDatabaseHandler.offlineContentsFromDB> offlineDatalist;
	/**
	 * Like offlineTime, this holds the validity of the last row bound.
	 */
	public String contentValidity;
	/**
	 * Per-position checkbox state, indexed by row position. Its length is fixed at construction
	 * from the list size.
	 */
	public boolean[] checkBoxState;
	LoginDatabaseHandler loginDBHandler;

	String folder_id, filesize;
	/**
	 * Second selection set, driven by setNewSelection and read through getCurrentCheckedPosition.
	 * It is separate from mSelectedItemsIds, and removeSelection does not clear it.
	 */
	private HashMap<Integer, Boolean> mSelection = new HashMap<Integer, Boolean>();

	/**
	 * These layout references are reassigned each time a row is inflated, so they point at the
	 * most recently inflated row only.
	 */
	private RelativeLayout mainlayoutrl;
	private LinearLayout sublayoutll;
	private LinearLayout arrowlayoutll;
	private LinearLayout sublayoutll1;

	/**
	 * Stores the context used for resources, shares the given list as both the source and the
	 * displayed list, and opens the preference editor used by the arrow handler.
	 */
	public OfflineContentListAdapter(Context context, ArrayList<LoginDatabaseHandler.offlineContentsFromDB> data) {

		this.ctxt = context;

		originalContentList = data;
		offlineContentList = data;

		contentListRowInflater = LayoutInflater.from(context);

		offlineDatalist = new ArrayList<LoginDatabaseHandler.offlineContentsFromDB>();
		offlineDatalist.clear();

		checkBoxState = new boolean[data.size()];
		mSelectedItemsIds = new SparseBooleanArray();

		setting = context.getSharedPreferences("OnOffLineFlage", Context.MODE_PRIVATE);
		settingEditor = setting.edit();
	}

	@Override
	public int getCount() {

		// A null displayed list reports zero rows instead of throwing.
		if (offlineContentList != null && offlineContentList != null) {

			return offlineContentList.size();

		} else
			return 0;
	}

	@Override
	public Object getItem(int position) {

		return offlineContentList.get(position);

	}

	@Override
	public long getItemId(int position) {

		// Every row reports id 0, so nothing here can tell rows apart by id.
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		final OfflineDocumentListViewHolder viewHolder;

		if ((view != null) && (view.getTag() != null)) {
			viewHolder = (OfflineDocumentListViewHolder) view.getTag();

		} else {
			view = contentListRowInflater.inflate(R.layout.content_list_row, null);

			viewHolder = new OfflineDocumentListViewHolder();

			viewHolder.ivDocumentdoctypeIcon = (ImageView) view.findViewById(R.id.ivDocumentTypeIcon);

			viewHolder.tvDocumentTitle = (TextView) view.findViewById(R.id.tvDocumentTitle);

			viewHolder.ivarrowlauncher = (ImageView) view.findViewById(R.id.arrowlauncher);

			viewHolder.ivfilesDownload = (ImageView) view.findViewById(R.id.document_list_row_download_imageview);

			viewHolder.checkboxselection = (CheckBox) view.findViewById(R.id.checkboxdeletion);

			// Initial state from the in-memory array. The database lookup below overrides it when
			// that lookup succeeds.
			viewHolder.checkboxselection.setChecked(checkBoxState[position]);

			viewHolder.tvDocumentDescription = (TextView) view.findViewById(R.id.tvdocumentdescription);
			
			mainlayoutrl = (RelativeLayout) view.findViewById(R.id.clrrlmain);

			sublayoutll = (LinearLayout) view.findViewById(R.id.clrowll);
			
			arrowlayoutll = (LinearLayout) view.findViewById(R.id.clarrowll);

			// The activity's static instance backs the click handlers and the background colour
			// lookup below.
			final Context context = ContentListActivity.contentListActivity;

			try {
				// If anything in this block throws, the empty catch ignores it and the checkbox
				// keeps the value taken from checkBoxState.
				CommonData dataobj = (CommonData) getItem(position);

				files_download_arrow = dataobj.save;
				file_validity = dataobj.validity;
				dockey_downloaded = dataobj.dockey;
				doc_type = dataobj.type;
				folder_id = dataobj.id;
				

				LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(ContentListActivity.contentListActivity);
				dbHandler.open();
				boolean ischeckbox;
				// Folders are looked up by their id and documents by their dockey, both scoped to
				// the current Config user and organisation.
				if (doc_type.equalsIgnoreCase("FOLDER")) {
					ischeckbox = dbHandler.checkboxfolderofflinecontentexists(folder_id, Config.user_id,
							Config.org_id);
				} else {
					ischeckbox = dbHandler.checkboxofflinecontentexists(dockey_downloaded, Config.user_id,
							Config.org_id);
				}

				if (ischeckbox) {
					viewHolder.checkboxselection.setChecked(true);
				} else {
					viewHolder.checkboxselection.setChecked(false);
				}
				
				dbHandler.close();

			} catch (Exception e) {

			}

			// The row background reflects the checkbox state at the time of inflation: the
			// selector drawable when checked, the plain list colour otherwise.
			if(viewHolder.checkboxselection.isChecked()){
				mainlayoutrl.setBackgroundResource(R.drawable.layout_selector);
			}else{
				 mainlayoutrl.setBackgroundColor(context.getResources().getColor(R.color.bg_common_tv_listitem));
			}
			
			sublayoutll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					ContentListActivity.oldofflineViewContent(position + 1, context);
				}

			});

			arrowlayoutll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// Taps on a folder row's arrow do nothing. For documents, StatusFlag is
					// committed synchronously before viewContentArrow runs, so the flag is already
					// stored when the viewer starts.
					if (!OfflineContentListAdapter.offlineContentList.get(position).type.equalsIgnoreCase("FOLDER")) {
						
						settingEditor.putBoolean("StatusFlag", true);
						settingEditor.commit();
						
						Log.d("ARROWOCA", OfflineContentListAdapter.offlineContentList.get(position).type);
						String dockey = OfflineContentListAdapter.offlineContentList.get(position).dockey;
						ContentListActivity.viewContentArrow(dockey, context);
					}
				}
			});

		}

		final Context offline_context = ContentListActivity.contentListActivity;
		// The listener is attached after the checkbox was set above, so those setChecked calls do
		// not trigger database writes. Attaching it on every bind replaces any earlier listener on
		// a reused view.
		viewHolder.checkboxselection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// Requests a rebind of all visible rows before the database is updated.
				notifyDataSetChanged();
				if (isChecked) {

					// A check records the row's dockey, type and size in the database with the
					// deletion flag "true", then asks the activity to refresh its selection state.
					checkBoxState[position] = true;
					dockey_downloaded = offlineContentList.get(position).dockey;
					doc_type = offlineContentList.get(position).type;
					filesize = offlineContentList.get(position).size;
					
					LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(ContentListActivity.contentListActivity);
					dbHandler.open();
					dbHandler.insertOfflinecheckboxDeletedContent(Config.user_id, Config.org_id, dockey_downloaded,
							"true", doc_type, "false", "false", filesize);
					dbHandler.close();

					((ContentListActivity) offline_context).onListItemCheckSelect();

				} else {

					// An uncheck only updates the stored flag to "false", keyed by dockey alone,
					// with no user or organisation.
					checkBoxState[position] = false;
					dockey_downloaded = offlineContentList.get(position).dockey;
					doc_type = offlineContentList.get(position).type;
					LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(ContentListActivity.contentListActivity);
					dbHandler.open();
					dbHandler.updateCheckBox(dockey_downloaded, "false");//update query
					dbHandler.close();
					((ContentListActivity) offline_context).onListItemCheckSelect();
					
				}
			}
		});

		// Without a description, the text view keeps whatever text the layout or a reused row
		// already holds.
		if (offlineContentList.get(position).versiondescription != null)
			viewHolder.tvDocumentDescription.setText(offlineContentList.get(position).versiondescription);

		viewHolder.ivfilesDownload.setImageResource(R.drawable.filesdownload);

		viewHolder.ivfilesDownload.setVisibility(View.VISIBLE);
		viewHolder.ivfilesDownload.setEnabled(false);

		// The default tap dialog says the content is already downloaded. The update branch below
		// replaces both the icon and this listener.
		viewHolder.ivfilesDownload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				AlertDialog.Builder offlineVersionClick = new AlertDialog.Builder(ContentListActivity.contentListActivity);
				offlineVersionClick.setCancelable(false);
				offlineVersionClick.setTitle("Download Content");
				offlineVersionClick.setMessage("Already You have Downloaded this Content");
				offlineVersionClick.setPositiveButton(
						ContentListActivity.contentListActivity.getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();

							}
						});

				offlineVersionClick.show();

			}
		});

		viewHolder.tvDocumentTitle.setText(offlineContentList.get(position).name);

		String doctype = offlineContentList.get(position).type;
		// Types are matched case-insensitively against string resources. A type that matches none
		// leaves the icon as it already was. Both doc and word map to the Word icon, and the
		// single | evaluates both comparisons.
		if (doctype.equalsIgnoreCase(ctxt.getResources().getString(R.string.pdf))) {
			viewHolder.ivDocumentdoctypeIcon.setImageResource(R.drawable.pdfbigicon);
		} else if (doctype.equalsIgnoreCase(ctxt.getResources().getString(R.string.swf))) {
			viewHolder.ivDocumentdoctypeIcon.setImageResource(R.drawable.flashbigicon);
		} else if (doctype.equalsIgnoreCase(ctxt.getResources().getString(R.string.doc))
				| doctype.equalsIgnoreCase(ctxt.getResources().getString(R.string.word))) {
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
		}

		// Folders hide the arrow. Nothing here makes it visible again.
		if (doctype.equalsIgnoreCase(ctxt.getResources().getString(R.string.folder))) {
			viewHolder.ivarrowlauncher.setVisibility(View.INVISIBLE);
		}

		// The badge is switched only when the flag equals the true-status string. Values equal to
		// the false status skip the inner check, and any other value keeps the default icon.
		if (!offlineContentList.get(position).isupdateavailable
				.equalsIgnoreCase(ctxt.getResources().getString(R.string.update_false_status))) {
			if (offlineContentList.get(position).isupdateavailable
					.equalsIgnoreCase(ctxt.getResources().getString(R.string.update_true_status))) {

				viewHolder.ivfilesDownload.setImageResource(R.drawable.newnew);

				viewHolder.ivfilesDownload.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						AlertDialog.Builder offlineVersionClick = new AlertDialog.Builder(
								ContentListActivity.contentListActivity);
						offlineVersionClick.setCancelable(false);

						offlineVersionClick.setMessage(ContentListActivity.contentListActivity.getResources()
								.getString(R.string.offline_version_update));
						offlineVersionClick.setPositiveButton(
								ContentListActivity.contentListActivity.getResources().getString(R.string.ok),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {

										dialog.dismiss();

									}
								});

						offlineVersionClick.show();

					}
				});

			}
		}

		// Check the offline viewing timeframe expiry date
		LoginDatabaseHandler dbHandler1 = new LoginDatabaseHandler(ctxt);
		dbHandler1.open();
		String user_id1 = offlineContentList.get(position).userid;
		String contentid = offlineContentList.get(position).contentid;
		// Looks up the stored start date and day limit for this user and content. The handler is
		// closed as soon as the two strings are read.
		HashMap<String, String> offlineViewingTimeframe = dbHandler1.getOfflineViewingTimeFrame(user_id1, contentid);
		dbHandler1.close();
		if (offlineViewingTimeframe.size() > 0) {
			String offlineStartDate = offlineViewingTimeframe.get("startDate");
			String offlineDaysLimit = offlineViewingTimeframe.get("offlineDays");
			String timeRemaining = offlineTimeRemaining(offlineStartDate, offlineDaysLimit);
			if (timeRemaining != null) {
			}

		}

		try {
			// Any parse failure, including a null offlinedays, falls back to 0.
			offlineTime = Integer.parseInt(offlineContentList.get(position).offlinedays.toString());

		} catch (Exception ex) {
			offlineTime = 0;
		}

		contentValidity = offlineContentList.get(position).validity.toString();

		return view;
	}

	public void toggleSelection(int position) {
		// Flips the position: an absent position is stored as true, and a present one is removed.
		selectView(position, !mSelectedItemsIds.get(position));
	}

	private void selectView(int position, boolean value) {
		if (value)
			mSelectedItemsIds.put(position, value);
		else
			mSelectedItemsIds.delete(position);
		notifyDataSetChanged();
	}

	// Get Number of Selected Items
	public int getSelectedCount() {
		return mSelectedItemsIds.size();
	}

	// Get Array of Selected Items
	public SparseBooleanArray getSelectedIds() {
		return mSelectedItemsIds;
	}

	public Set<Integer> getCurrentCheckedPosition() {
		// Returns the live key set of mSelection, which holds only positions set to true.
		return mSelection.keySet();
	}

	@SuppressLint("UseSparseArrays")
	public void setNewSelection(int position, boolean value) {
		// Only true values are stored, so the key set holds just the checked positions.
		if (value)
			mSelection.put(position, value);
		else
			mSelection.remove(position);
		notifyDataSetChanged();
	}

	public void removeSelection() {
		// Clears only the SparseBooleanArray selection. The HashMap selection is left unchanged.
		mSelectedItemsIds = new SparseBooleanArray();
		notifyDataSetChanged();
	}

	/*
	 * Remaining offline viewing time, or null when it has run out
	 */
	@SuppressLint("SimpleDateFormat")
	private String offlineTimeRemaining(String offlineStartDate, String offlineDaysLimit) {

		String finalDate = null;

		// Both stored dates and the current time go through this one pattern, so comparisons work
		// at whole-second precision in the default time zone. A parse failure is caught below, and
		// the method then returns null.
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		Calendar c = Calendar.getInstance();
		Date d;
		try {
			d = format.parse(offlineStartDate);
			c.setTime(d);
			int days = Integer.parseInt(offlineDaysLimit);

			// d3 is the start moment round-tripped through the format, which drops milliseconds.
			// It must be taken before the calendar is advanced.
			Date d3 = format.parse(format.format(c.getTime()));
			// The calendar now holds the end of the viewing window: start plus the day limit.
			c.add(Calendar.DATE, days);

			Date date = new Date();
			// The current time is truncated to seconds the same way, so it is directly comparable
			// with d2 and d3.
			Date d1 = format.parse(format.format(date));

			Date d2 = format.parse(format.format(c.getTime()));

			// in milliseconds
			long diff = d3.getTime() - d1.getTime();

			long diffMinutes = diff / (60 * 1000) % 60;
			long diffHours = diff / (60 * 60 * 1000) % 24;
			long diffDays = diff / (24 * 60 * 60 * 1000);

			// When start lies ahead of now, the time until it begins is only logged and does not
			// affect the result.
			if (!(diffMinutes <= 0 & diffDays <= 0 & diffHours <= 0)) {
				String dfinalDate = diffDays + " D " + diffHours + " H " + diffMinutes + " M";
				Log.wtf("---------------di nremaining time--------------------", dfinalDate);

			}

			// Time left until the window ends. Example: a 3-day limit checked 2 days 5 hours 30
			// minutes after the start leaves 18 h 30 m, producing "0 D 18 H 30 M". Once now is
			// past the end, every component is zero or negative, so the method returns null. Under
			// a minute left also gives null, since the integer divisions truncate the remainder to
			// 0 D 0 H 0 M.
			long diff1 = d2.getTime() - d1.getTime();

			long diffMinutes1 = diff1 / (60 * 1000) % 60;
			long diffHours1 = diff1 / (60 * 60 * 1000) % 24;
			long diffDays1 = diff1 / (24 * 60 * 60 * 1000);

			if (diffMinutes1 <= 0 & diffDays1 <= 0 & diffHours1 <= 0) {
				finalDate = null;
			} else {
				finalDate = diffDays1 + " D " + diffHours1 + " H " + diffMinutes1 + " M";
				Log.wtf("---------------remaining time--------------------", finalDate);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return finalDate;
	}

	@Override
	public void notifyDataSetChanged() {

		// Only delegates to BaseAdapter, which tells registered observers such as the list view to
		// rebind.
		super.notifyDataSetChanged();
	}

	@Override
	public Filter getFilter() {

		Filter filter = new Filter() {
			@SuppressLint("DefaultLocale")
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();

				ArrayList<LoginDatabaseHandler.offlineContentsFromDB> FilteredContentArrayList = new ArrayList<LoginDatabaseHandler.offlineContentsFromDB>();

				/********
				 * An empty constraint returns the original list, otherwise
				 * the rows whose name contains the constraint are copied
				 ********/
				if (originalContentList == null) {
					// When there is no source yet, a copy of the displayed rows becomes the
					// source.
					originalContentList = new ArrayList<LoginDatabaseHandler.offlineContentsFromDB>(offlineContentList);
				}
				if (constraint == null || constraint.length() == 0) {

					// set the Original result to return
					results.count = originalContentList.size();
					// An empty constraint returns the source list object itself, not a copy.
					results.values = originalContentList;
				} else {

					// Matching is a case-insensitive substring test on the row name, lowercased
					// with the default locale.
					constraint = constraint.toString().toLowerCase();

					for (int i = 0; i < originalContentList.size(); i++) {
						String data = originalContentList.get(i).name;

						if (data.toLowerCase().contains(constraint.toString())) {

							// A handler instance is needed only to create the inner row class.
							// Every field is copied, so filtered rows are separate objects from
							// those in the source.
							LoginDatabaseHandler dbAdapter = new LoginDatabaseHandler(
									ContentListActivity.contentListActivity);

							LoginDatabaseHandler.offlineContentsFromDB FCatObj = dbAdapter.new offlineContentsFromDB();

							FCatObj.userid = originalContentList.get(i).userid;
							FCatObj.orgid = originalContentList.get(i).orgid;
							FCatObj.date = originalContentList.get(i).date;

							FCatObj.dockey = originalContentList.get(i).dockey;
							FCatObj.contentid = originalContentList.get(i).contentid;

							FCatObj.status = originalContentList.get(i).status;
							FCatObj.name = originalContentList.get(i).name;

							FCatObj.productdescription = originalContentList.get(i).productdescription;
							FCatObj.type = originalContentList.get(i).type;
							FCatObj.streamingtype = originalContentList.get(i).streamingtype;

							FCatObj.size = originalContentList.get(i).size;
							FCatObj.publisher = originalContentList.get(i).publisher;
							FCatObj.version = originalContentList.get(i).version;

							FCatObj.versiondescription = originalContentList.get(i).versiondescription;
							FCatObj.filepathurl = originalContentList.get(i).filepathurl;
							FCatObj.basepage = originalContentList.get(i).basepage;

							FCatObj.validity = originalContentList.get(i).validity;
							FCatObj.copypaste = originalContentList.get(i).copypaste;
							FCatObj.save = originalContentList.get(i).save;
							FCatObj.print = originalContentList.get(i).print;

							FCatObj.printablepages = originalContentList.get(i).printablepages;
							FCatObj.nonprintablepages = originalContentList.get(i).nonprintablepages;

							FCatObj.search = originalContentList.get(i).search;
							FCatObj.watermarkimageurl = originalContentList.get(i).watermarkimageurl;
							FCatObj.newversionsize = originalContentList.get(i).newversionsize;

							FCatObj.remainingactivationcount = originalContentList.get(i).remainingactivationcount;
							FCatObj.isupdateavailable = originalContentList.get(i).isupdateavailable;
							FCatObj.accessstatus = originalContentList.get(i).accessstatus;

							FCatObj.publisheddate = originalContentList.get(i).publisheddate;
							FCatObj.offlinedays = originalContentList.get(i).offlinedays;
							FCatObj.fileextension = originalContentList.get(i).fileextension;
							FCatObj.docbasepage = originalContentList.get(i).docbasepage;

							FCatObj.sdCardFilePath = originalContentList.get(i).sdCardFilePath;
							FCatObj.allowtrustedshare = originalContentList.get(i).allowtrustedshare;
							FCatObj.watermarkimg = originalContentList.get(i).watermarkimg;

							FilteredContentArrayList.add(FCatObj);

						}
					}
					results.count = FilteredContentArrayList.size();
					results.values = FilteredContentArrayList;
				}
				return results;
			}

			@SuppressLint("SdCardPath")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {

				// Filter runs this on the UI thread. It replaces the shared displayed list with
				// the result list.
				offlineContentList = (ArrayList<LoginDatabaseHandler.offlineContentsFromDB>) results.values;
				notifyDataSetChanged();

				int count = offlineContentList.size();

				// No matches: the activity's offline list is emptied and a new adapter is bound to
				// it. That constructor also makes this empty list the static source for later
				// filters.
				if (count == 0) {
					Log.d("OfflineSearchAdapter", "Count Zero");

					ContentListActivity.offlineDatalist.clear();

					OfflineContentListAdapter offlineContentListdbAdapter = new OfflineContentListAdapter(
							ContentListActivity.contentListActivity, ContentListActivity.offlineDatalist);

					ContentListActivity.listview.setAdapter(offlineContentListdbAdapter);

					Config.alertdialogCount++;

					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							Config.alertdialogCount = 0;

						}
					};

				} else {

					// With matches, the activity flag picks which activity list receives the
					// filtered rows. That list is cleared, refilled in order and bound to a new
					// adapter, whose constructor makes it the static source and displayed list.
					if (ContentListActivity.offlineAdapterflag == true) {
						ContentListActivity.offlineCategoryList.clear();

						for (int i = 0; i < count; i++) {

							ContentListActivity.offlineCategoryList.add(OfflineContentListAdapter.offlineContentList.get(i));

							notifyDataSetChanged();
						}

						OfflineContentListAdapter offlineContentListdbAdapter = new OfflineContentListAdapter(
								ContentListActivity.contentListActivity, ContentListActivity.offlineCategoryList);

						ContentListActivity.listview.setAdapter(offlineContentListdbAdapter);

					} else if (ContentListActivity.offlineAdapterflag == false) {

						ContentListActivity.offlineDatalist.clear();

						for (int i = 0; i < count; i++) {

							ContentListActivity.offlineDatalist.add(OfflineContentListAdapter.offlineContentList.get(i));

							notifyDataSetChanged();
						}

						OfflineContentListAdapter offlineContentListdbAdapter = new OfflineContentListAdapter(
								ContentListActivity.contentListActivity, ContentListActivity.offlineDatalist);
						
						ContentListActivity.listview.setAdapter(offlineContentListdbAdapter);

					}

				}
			}
		};
		return filter;
	}
	
	/**
	 * pos indexes the displayed list. The stored path is read before the rows are deleted because
	 * it comes from the row about to be removed. The database rows go first, then the file if one
	 * exists, then the in-memory entry.
	 */
	public void deleteOfflineLocalStorage(int pos) {
		
		LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(ContentListActivity.contentListActivity);
		dbHandler.open();

		String	user_id1 = OfflineContentListAdapter.offlineContentList.get(pos).userid;
		String	org_id1 = OfflineContentListAdapter.offlineContentList.get(pos).orgid;

		String path = dbHandler.getOfflineLocalpath(user_id1, org_id1, OfflineContentListAdapter.offlineContentList.get(pos).dockey);

		// Delete ContentList From DB
		dbHandler.deleteOfflineRow(user_id1, org_id1, OfflineContentListAdapter.offlineContentList.get(pos).dockey);
		// The content is removed from both the offline table and the offline category table, using
		// the same user, organisation and dockey.
		dbHandler.deleteOfflineCategoryRow(user_id1, org_id1, OfflineContentListAdapter.offlineContentList.get(pos).dockey);
		if (path != null) {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
		}

		// Before any filter has published, this list is the same object as originalContentList, so
		// the row also disappears from the filter source.
		OfflineContentListAdapter.offlineContentList.remove(pos);
		notifyDataSetChanged();

		dbHandler.close();
		
	}

	/**
	 * Counts calendar days by stepping the start forward one day at a time until it is no longer
	 * before the end. Both dates are first truncated to midnight, so a start at 23:00 and an end
	 * at 01:00 the next day gives 1. An end on or before the start's day gives 0.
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
	 * Returns a calendar at local midnight of the given date, in the default time zone, so only
	 * the date part takes part in comparisons.
	 */
	public static Calendar getDatePart(Date date) {
		Calendar cal = Calendar.getInstance(); // get calendar instance
		cal.setTime(date); // set cal to date
		cal.set(Calendar.HOUR_OF_DAY, 0); // set hour to midnight
		cal.set(Calendar.MINUTE, 0); // set minute in hour
		cal.set(Calendar.SECOND, 0); // set second in minute
		cal.set(Calendar.MILLISECOND, 0); // set millisecond in second

		return cal; // return the date part
	}

}
