package com.vmware;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.vmware.adapters.ContentListAdapter;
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
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * This class is used to display the metadata content files
 */
@SuppressLint("SimpleDateFormat") @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class filesOfflineActivity extends Activity {

	/**
	 * Points at the most recently created instance. onCreate sets it, and the listeners, dialogs
	 * and the static offlineVersionUpdateDownload use it as their Context and as their source of
	 * string resources.
	 */
	public static Activity filesofflineactivity;

	/**
	 * Shared handler slot; the orgLogo click listener puts a new handler into it each time it
	 * runs, while the other methods use local handlers.
	 */
	static LoginDatabaseHandler loginDBHandler;

	/**
	 * Application preferences file named CRPrefs, opened in onCreate in private mode.
	 */
	SharedPreferences CRPrefs;

	protected static final String TAG = "filesofflineActivity.java";

	public Context context;

	/**
	 * Static copies of the current content row, all overwritten from the database row in onCreate.
	 * dockey and subitemcount are overwritten only when the row's value is non-null, so they can
	 * still hold the values of an item shown earlier.
	 */
	public static String contentid;
	public static String name;
	public static String productdescription;
	public static String type;
	public static String streamingtype;
	public static String size;
	public static String publisher;
	public static String version;
	public static String versiondescription;
	public static String filepathurl;
	public static String basepage;
	public static String validity;
	public static String copypaste;
	public static String save;
	public static String print;
	public static String printablepages;
	public static String nonprintablepages;
	public static String search;
	public static String remainingactivationcount;
	public static String newversionSize;
	public static String isupdateavailable;
	/**
	 * While true, both delete controls ignore clicks, and a toggle change made while connected is
	 * reverted with a refreshing message instead of being acted on.
	 */
	public static boolean refreshFlag;
	/**
	 * While true, the download and disable confirmation dialogs are skipped. Cancel buttons set
	 * it, and the toggle listener resets it to false at the start of every change, so it only
	 * blocks dialogs until the next toggle event.
	 */
	public static boolean toggleFlag = false;
	/**
	 * Chooses between the two offline-open paths of the open button: true opens the local copy at
	 * once, false first shows a no-internet toast and wraps the open in its own exception
	 * handling.
	 */
	public static boolean offlineAdapterflag = false;
	public static String dockey;
	public static String status;
	public static String accessstatus;
	public static String watermarkimageurl;
	public static String publisheddate;
	public static String offlinedays;
	public static String allowtrustedshare;
	public static ArrayList<LoginDatabaseHandler.contentsFromDB> temp_Object_List;
	public static ArrayList<LoginDatabaseHandler.contentsFromDB> commondata_obj_list;
	public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> offlineDatalist;
	/**
	 * Offline rows that deleteOfflineLocalStorage addresses by position; onCreate replaces it with
	 * a new empty list each time the screen is created.
	 */
	public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> offlineContentList;
	public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> offlineCategoryList;
	public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> tempofflineDatalist;
	public static ArrayList<LoginDatabaseHandler.offlineContentsFromDB> tempofflineCategoryList;
	public static String subitemcount;
	public static int offlinedata_position;
	public static String issetaccess;
	public static String fo_file_name;
	/**
	 * Key of the displayed item, read from the documentkey intent extra. Every database lookup,
	 * delete, version check and web call on this screen uses it.
	 */
	public static String documentKey;
	public static CommonData obj;
	public static CommonData focommonData;
	/**
	 * Network mode passed in by the caller. The open button takes the server path only when this
	 * equals Online, ignoring case, and a connection check also passes.
	 */
	public static String networkStatus;
	public static ProgressDialog filesofflineProgress;
	public static ContentListAdapter contentListAdapter;
	/**
	 * Size of the item parsed with NumberFormat in the download paths. Because it is static, a
	 * failed parse leaves the value from the previous successful parse in place.
	 */
	protected static double offline_download_filesize;
	/**
	 * Text form of the parsed size, used in the download, low-memory and disable messages; a
	 * parsed value of 12.5 becomes 12.5.
	 */
	protected static String offline_file_size;

	private ImageView contentimage;
	LoginDatabaseHandler.contentsFromDB contentsfromDB;
	ImageView offline_download;
	ImageView orgLogo;
	TextView tvaccessStatus;
	TextView tvexpires;
	TextView tvpublisheddate;
	TextView tvdocofflineaccess;
	TextView tvdescription;
	TextView tvfilename;
	TextView tvstatus;
	ToggleButton documents_list_row_toggleButton;
	public static CompoundButton toggleBtn;
	boolean toggle_ischecked;
	ImageView thumbnailviewing;
	TextView openButton;
	ImageView ivthumbnail;
	public static Context ctxt;
	/**
	 * Key whose new version is being fetched. offlineVersionUpdate sets it, and
	 * offlineVersionUpdateDownload uses it to find the refreshed entry in
	 * UserContentHandler.usercontentlist.
	 */
	private static String checkUpdateversiondockey;
	boolean enabled = false;
	Intent offlineintent = null;
	/**
	 * Progress shown while the content list is refreshed after a successful version update; its
	 * dismissal starts offlineVersionUpdateDownload.
	 */
	public static ProgressDialog offlineversionProgressRefresh;
	/**
	 * Progress shown during the version update request; offlineVersionUpdate reads
	 * UpdateContentHandler.result only when this dialog is dismissed.
	 */
	public static ProgressDialog offlineversionProgress;
	/**
	 * Stored offline toggle state for the user, org and key: 1 shows the toggle on, 0 shows it
	 * off, and any other value leaves the toggle as the layout set it.
	 */
	public int toggleState;
	/**
	 * Number of offline viewing days allowed for the item, parsed from the offline row when the
	 * screen opens without a network.
	 */
	public int offlineTime;
	/**
	 * Leading day count of the item's validity text, compared with offlineTime when the screen
	 * opens without a network.
	 */
	public int expireTime;
	/**
	 * Whole calendar days from today until a month/day/year validity date, as counted by
	 * daysBetween.
	 */
	public long days;
	/**
	 * Content type and streaming-file extension cached when the screen opens while connected; they
	 * let the state checks treat swf types and wmv or avi extensions as not downloadable.
	 */
	public static String flashString;
	public static String streamingString;
	/**
	 * When true, the open button shows the expired-and-deleted message instead of opening, and the
	 * delete confirmation takes its own branch; onBackPressed resets it when connected.
	 */
	public static boolean expireFlag = false;
	/**
	 * Chooses which of two nearly identical branches open and delete take. In the open button the
	 * branches differ mainly in whether the spinner is handed to WebAPI and whether the format
	 * alert is skipped once the activity is finishing.
	 */
	public static boolean adapterFlag = false;

	/**
	 * Declared final and null, so the download-button paths that assign it to WebAPI.togglebtn
	 * hand over no toggle.
	 */
	final CompoundButton tgl_Btn = null;
	/**
	 * Set to true by the download-button paths, even before the network check, and set to false
	 * when the download starts from the toggle.
	 */
	public static boolean sortingFlag = false;

	static OfflineUtil offlineutil = new OfflineUtil();
	/**
	 * Organisation name captured in onCreate from the org list screen; deleteContent uses it to
	 * look up the user and org ids when the login belongs to more than one organisation.
	 */
	public static String curr_orgName = null;

	TextView filesDeleteButton;
	ImageView iv_filesDelete;
	ProgressDialog dialogMatchList;
	ImageView filesseperator;

	/**
	 * Returns to the content list and clears every activity above it. When connected it also
	 * clears expireFlag and Config.configTimer and deletes the stored check-box state first;
	 * without a network it only navigates.
	 */
	@Override
	public void onBackPressed() {
		if (Config.networkConnectionCheck(filesofflineactivity)) {
			Intent contentListActivityIntent = new Intent(this,
					ContentListActivity.class);
			contentListActivityIntent
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			expireFlag = false;
			Config.configTimer = false;

			// This local handler hides the static field of the same name and is opened and closed
			// around the single delete.
			LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(this);
			loginDBHandler.open();
			loginDBHandler.deleteCheckBoxState();
			loginDBHandler.close();
			startActivity(contentListActivityIntent);
			finish();
		} else {
			Intent contentListActivityIntent = new Intent(this,
					ContentListActivity.class);
			contentListActivityIntent
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(contentListActivityIntent);
			finish();
		}
	}

	/**
	 * Initializes the metadata screen of a content item and wires up its
	 * open, delete, download and offline toggle controls.
	 * 
	 * @param savedinstant
	 *            - saved instance state
	 */
	@SuppressLint("SimpleDateFormat") @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	@Override
	public void onCreate(Bundle savedinstant) {
		super.onCreate(savedinstant);
		// Has to be set before any listener, dialog or static helper runs, because they all reach
		// the activity and its resources through this static field.
		filesofflineactivity = this;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.metadata_activity);
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
		CRPrefs = this.getApplicationContext().getSharedPreferences("CRPrefs",
				MODE_PRIVATE);
		// New lists on every creation, so entries from an earlier instance of the screen are
		// dropped.
		commondata_obj_list = new ArrayList<LoginDatabaseHandler.contentsFromDB>();
		temp_Object_List = new ArrayList<LoginDatabaseHandler.contentsFromDB>();
		offlineContentList = new ArrayList<LoginDatabaseHandler.offlineContentsFromDB>();
		contentimage = (ImageView) findViewById(R.id.content_display_image);

		tvaccessStatus = (TextView) findViewById(R.id.text_View_status);
		tvexpires = (TextView) findViewById(R.id.text_View_expires);
		tvpublisheddate = (TextView) findViewById(R.id.text_View_published);
		filesDeleteButton = (TextView) findViewById(R.id.btn_delete);
		iv_filesDelete = (ImageView) findViewById(R.id.actionbar_iv_filesdelete);
		documents_list_row_toggleButton = (ToggleButton) findViewById(R.id.documents_list_row_toggleButton);
		tvdocofflineaccess = (TextView) findViewById(R.id.tvdocofflineaccess_metadata_screen);
		filesseperator = (ImageView)findViewById(R.id.filesseperator);
		ivthumbnail = (ImageView)findViewById(R.id.thumbnailimage);
		tvfilename = (TextView) findViewById(R.id.tvfilename);
		tvdescription = (TextView) findViewById(R.id.metadatatvdocumentdescription);

		Intent foIntent = getIntent();
		// The caller has to supply both extras: documentkey selects the row and every later
		// lookup, and networkStatus is dereferenced by the open button.
		documentKey = foIntent.getStringExtra("documentkey");
		networkStatus = foIntent.getStringExtra("networkStatus");
		LoginDatabaseHandler ldh = new LoginDatabaseHandler(filesofflineactivity);
		ldh.open();
		contentsfromDB = ldh.new contentsFromDB();
		// Row chosen by key and network mode. The code below expects a non-null result whose type,
		// accessstatus, validity, save, streamingtype and isupdateavailable fields are non-null.
		contentsfromDB = ldh.getContentsbyDockey(documentKey, networkStatus);
		ldh.close();
		// Copies every field into the static mirrors. An exception here is only printed, and the
		// checks after this block still read contentsfromDB directly.
		try{
		if(contentsfromDB.dockey != null){
			dockey = contentsfromDB.dockey;
		}
		contentid = contentsfromDB.contentid;
		status = contentsfromDB.status;
		name = contentsfromDB.name;
		productdescription = contentsfromDB.productdescription;
		type = contentsfromDB.type;
		streamingtype = contentsfromDB.streamingtype;
		size = contentsfromDB.size;
		publisher = contentsfromDB.publisher;
		version = contentsfromDB.version;
		versiondescription = contentsfromDB.versiondescription;
		filepathurl = contentsfromDB.filepathurl;
		basepage = contentsfromDB.basepage;
		validity = contentsfromDB.validity;
		copypaste = contentsfromDB.copypaste;
		save = contentsfromDB.save;
		print = contentsfromDB.print;
		printablepages = contentsfromDB.printablepages;
		nonprintablepages = contentsfromDB.nonprintablepages;
		search = contentsfromDB.search;
		watermarkimageurl = contentsfromDB.watermarkimageurl;
		remainingactivationcount = contentsfromDB.remainingactivationcount;
		newversionSize = contentsfromDB.newversionSize;
		isupdateavailable = contentsfromDB.isupdateavailable;
		accessstatus = contentsfromDB.accessstatus;
		publisheddate = contentsfromDB.publisheddate;
		offlinedays = contentsfromDB.offlinedays;
		allowtrustedshare = contentsfromDB.allowtrustedshare;
		if(contentsfromDB.subitemcount != null)
		{
		subitemcount = contentsfromDB.subitemcount;
		}
		issetaccess = contentsfromDB.issetaccess;
		fo_file_name = contentsfromDB.name;
		tvfilename.setText(contentsfromDB.name);
		// The org list screen's current organisation name is kept here so that deleteContent can
		// resolve ids later, even after that screen's value changes.
		curr_orgName = OrgListActivity.orgName;
		}
		catch(Exception e)
		{e.printStackTrace();}

		// Picks the large icon and the thumbnail from the type by comparing it, ignoring case,
		// with string resources. The doc and word resources share the Word icon, and a type that
		// matches none of them keeps the images from the layout.
		if (contentsfromDB.type.equalsIgnoreCase(getResources().getString(R.string.pdf))) {
			contentimage.setImageResource(R.drawable.pdfbigicon);
			ivthumbnail.setImageResource(R.drawable.pdfbigicon);
		} else if (contentsfromDB.type.equalsIgnoreCase(getResources().getString(R.string.swf))) {
			contentimage.setImageResource(R.drawable.flashbigicon);
			ivthumbnail.setImageResource(R.drawable.flashbigicon);
		} else if (contentsfromDB.type.equalsIgnoreCase(getResources().getString(R.string.doc))
				|| contentsfromDB.type.equalsIgnoreCase(getResources().getString(R.string.word))) {
			contentimage.setImageResource(R.drawable.wordbigicon);
			ivthumbnail.setImageResource(R.drawable.wordbigicon);
		} 
		else if (contentsfromDB.type.equalsIgnoreCase(getResources().getString(R.string.ppt))) {
			contentimage.setImageResource(R.drawable.pptbigicon);
			ivthumbnail.setImageResource(R.drawable.pptbigicon);
		}
		else if (contentsfromDB.type.equalsIgnoreCase(getResources().getString(R.string.xls))) {
			contentimage.setImageResource(R.drawable.xlsbigicon);
			ivthumbnail.setImageResource(R.drawable.xlsbigicon);
		}		 
		else if(contentsfromDB.type.equalsIgnoreCase(getResources().getString(R.string.html))){
			contentimage.setImageResource(R.drawable.htmlbigicon);
			ivthumbnail.setImageResource(R.drawable.htmlbigicon);
		}
		else if(contentsfromDB.type.equalsIgnoreCase(getResources().getString(R.string.streaming))){
			contentimage.setImageResource(R.drawable.realbigicon);
			ivthumbnail.setImageResource(R.drawable.realbigicon);
		}
		else if (contentsfromDB.type.equalsIgnoreCase(getResources().getString(R.string.ebook))) {
			contentimage.setImageResource(R.drawable.ebook_big);
			ivthumbnail.setImageResource(R.drawable.ebook_big);
		}
		else if (contentsfromDB.type.equalsIgnoreCase(getResources().getString(R.string.content_description))) {
			contentimage.setImageResource(R.drawable.imgtype);
			ivthumbnail.setImageResource(R.drawable.imgtype);
		}
		else if (contentsfromDB.type.equalsIgnoreCase(getResources().getString(R.string.articulate))) {
			contentimage.setImageResource(R.drawable.articulate);
			ivthumbnail.setImageResource(R.drawable.articulate);
		} 
		else if (contentsfromDB.type.equalsIgnoreCase(getResources().getString(R.string.folder))) {
			contentimage.setImageResource(R.drawable.foldericon);
			ivthumbnail.setImageResource(R.drawable.foldericon);
		}
		// publisheddate has to be in year-month-day hour:minute:second form. Otherwise
		// metadatadate returns null and the label is given null text, which shows nothing.
		String fdate = metadatadate(contentsfromDB.publisheddate);
		tvpublisheddate.setText(fdate);
		// Access label and colour: allowed shows in green; pending, declined and expired show in
		// red; not viewed keeps the default colour; any other value leaves the label as laid out.
		if (contentsfromDB.accessstatus.equalsIgnoreCase
				(getResources().getString(R.string.allow))) {
			tvaccessStatus.setText(getResources().getString(R.string.allow_status));
			tvaccessStatus.setTextColor(getResources().getColor(R.color.green));

		} else if (contentsfromDB.accessstatus.equalsIgnoreCase(getResources().getString(R.string.pending))) {
			tvaccessStatus.setText(getResources().getString(R.string.pending_status));
			tvaccessStatus.setTextColor(Color.RED);
		} else if (contentsfromDB.accessstatus.equalsIgnoreCase(getResources().getString(R.string.declined))) {
			tvaccessStatus.setText(getResources().getString(R.string.declined_status));
			tvaccessStatus.setTextColor(Color.RED);
		} else if (contentsfromDB.accessstatus.equalsIgnoreCase(getResources().getString(R.string.expired))) {
			tvaccessStatus.setText(getResources().getString(R.string.expired_status));
			tvaccessStatus.setTextColor(Color.RED);
		} else if (contentsfromDB.accessstatus.equalsIgnoreCase(getResources().getString(
				R.string.not_viewed))) {
			tvaccessStatus.setText(getResources().getString(R.string.not_viewed_status));
		}
		// Expiry label. The checks run in order, so a value longer than 14 characters is read as a
		// leading day count before the slash test; a value whose first space-separated word is 30
		// gives the days_validity text with 30. A slash date in month/day/year form is rewritten
		// into year-month-day time form and then shown through metadatadate.
		if (contentsfromDB.validity.equalsIgnoreCase(getResources().getString(R.string.never_expire))) {
			tvexpires.setText(R.string.msg_never_expire);
		} else if (contentsfromDB.validity.equalsIgnoreCase
				(getResources().getString(R.string.expired))) {
			tvexpires.setText(R.string.content_expired);
		} else if (contentsfromDB.validity.length() > 14) {
			int days_value = Integer
					.parseInt(contentsfromDB.validity.split(" ")[0]);
			String finalvalue = String.format(
					getResources().getString(R.string.days_validity), days_value);
			tvexpires.setText(finalvalue);
		} else if (contentsfromDB.validity.contains("/")) {

			try {
				// The rewrite also changes the row object, so later checks on
				// contentsfromDB.validity in this method see the rewritten text, not the slash
				// form.
				Date date = new SimpleDateFormat("MM/dd/yyyy").parse(contentsfromDB.validity);
				contentsfromDB.validity = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
				String ffdate = metadatadate(contentsfromDB.validity);
				tvexpires.setText(ffdate);
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}

		// A null version description leaves the layout's text in place.
		String description = contentsfromDB.versiondescription;
		if (description != null) {
			tvdescription.setText(contentsfromDB.versiondescription);
		}
		
		// Snapshot of the row in CommonData form; the offline toggle's disable dialog removes this
		// object from UserContentHandler.offlineContentList.
		focommonData = new CommonData(contentsfromDB.dockey,contentsfromDB.status,contentsfromDB.contentid, contentsfromDB.name,
				contentsfromDB.productdescription,contentsfromDB.type, 
				contentsfromDB.streamingtype, contentsfromDB.size,
				contentsfromDB.publisher,contentsfromDB.version,
				contentsfromDB.versiondescription, contentsfromDB.filepathurl,
				contentsfromDB.basepage,contentsfromDB.validity, contentsfromDB.copypaste, contentsfromDB.save,
				contentsfromDB.print, contentsfromDB.printablepages, contentsfromDB.nonprintablepages, contentsfromDB.search,
				contentsfromDB.watermarkimageurl,contentsfromDB.remainingactivationcount, contentsfromDB.newversionSize,
				contentsfromDB.isupdateavailable,contentsfromDB.accessstatus,contentsfromDB.publisheddate,
				contentsfromDB.offlinedays,contentsfromDB.allowtrustedshare,contentsfromDB.subitemcount,contentsfromDB.issetaccess);


		offline_download = (ImageView) findViewById(R.id.offline_download_downarrow);
		orgLogo = (ImageView) findViewById(R.id.orgLogofilesofflinelist);
		// Same navigation as onBackPressed, except that expireFlag and Config.configTimer are left
		// unchanged here.
		orgLogo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Config.networkConnectionCheck(filesofflineactivity)) {
					Intent contentListActivityIntent = new Intent(
							filesOfflineActivity.this, ContentListActivity.class);
					contentListActivityIntent
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// Unlike onBackPressed, this stores the new handler in the static field
					// instead of a local variable.
					loginDBHandler = new LoginDatabaseHandler(filesofflineactivity);
					loginDBHandler.open();
					loginDBHandler.deleteCheckBoxState();
					loginDBHandler.close();
					startActivity(contentListActivityIntent);
					finish();
				} else {

					Intent contentListActivityIntent = new Intent(
							filesOfflineActivity.this, ContentListActivity.class);
					contentListActivityIntent
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(contentListActivityIntent);
					finish();
				}
			}
		});

		openButton = (TextView) findViewById(R.id.openbutton);
		// Opens the item. With a connection and networkStatus Online it asks the server through
		// WebAPI.viewContent after copying the item into Config; otherwise it opens the downloaded
		// copy in a viewer chosen by type, subject to the offline viewing window.
		openButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	if ((Config.networkConnectionCheck(filesofflineactivity))
						&& (networkStatus.equalsIgnoreCase("Online"))) {
            		// Blocking spinner that cannot be cancelled. The early exits below dismiss it,
            		// and the adapterFlag false branch hands it to WebAPI.
            		final ProgressDialog dialogMatchList = ProgressDialog.show(
							filesofflineactivity,
							"",
							getResources()
									.getString(R.string.processing_please_wait),
							true);
					dialogMatchList
							.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					dialogMatchList.setIndeterminate(true);
					dialogMatchList.setCancelable(false);
					// Clears any hyperlink launch data and the video resume position, so this open
					// starts at the beginning and without hyperlink context.
					ContentRavenLauncherActivity.hyperlinkUridata = null;
            		VideoViewActivity.seekPosition=0;
            		String device_id = Config.device_id;
            		String user_id;
            		String org_id;
            		WebAPI webapi = new WebAPI(filesOfflineActivity.this);
             		// With exactly one login entry, index 0 is used; otherwise the org picked on
             		// the org list screen. The list has to be non-empty and selected_org_pos in
             		// range.
             		if(LoginHandler.arraylistdata.size()==1){
            			user_id = LoginHandler.arraylistdata.get(0).getUserid();
            			org_id = LoginHandler.arraylistdata.get(0).getOrgId();
            		}
            		else{
            			user_id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
            			org_id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId();
            		}
            		// Config.user_id and Config.org_id are also read by the toggle listener's
            		// checkIfDocExists call, so that check depends on this online open having run.
            		Config.user_id = user_id;
					Config.org_id = org_id;
					// An expired item is not opened: the status message is shown, and its OK
					// button also dismisses the spinner.
					if(expireFlag==true) {
						Config.fileName = contentsfromDB.name.toString();
						String message = String.format(getResources().getString(R.string.content_expired_deleted_msg));
						final AlertDialog.Builder expireMessage = new AlertDialog.Builder(filesofflineactivity);
						expireMessage.setCancelable(false);
						expireMessage.setTitle(getResources().getString(R.string.status));
						expireMessage.setMessage(message);
						expireMessage.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {						
							public void onClick(DialogInterface dialog, int which) {
								if (dialogMatchList.isShowing()) {
									dialogMatchList.dismiss();
								}
								dialog.dismiss();
							}
						});
						expireMessage.show();
					}
            		else if (adapterFlag == false) {
            			// Takes the extension after the last dot of the streaming type; with no
            			// dot, lastIndexOf gives -1 and the whole string is kept. For example,
            			// clip.avi gives avi.
            			Config.streamingType = contentsfromDB.streamingtype.toString();
            			String str=Config.streamingType;	
            			str=str.substring(str.lastIndexOf(".")+1,str.length());
						String fileformatt = contentsfromDB.type.toString();	
						// Rejects swf, wmv and avi types, and wmv or avi streaming extensions,
						// before any network call, closing the spinner and showing the format
						// alert.
						if (fileformatt.equalsIgnoreCase(filesofflineactivity
								.getResources().getString(R.string.swf))
								|| fileformatt
										.equalsIgnoreCase(filesofflineactivity
												.getResources().getString(R.string.wmv))
								|| fileformatt
										.equalsIgnoreCase(filesofflineactivity
												.getResources().getString(R.string.avi))
								|| str.equalsIgnoreCase(filesofflineactivity.getResources()
										.getString(R.string.wmv))
								|| str.equalsIgnoreCase(filesofflineactivity.getResources()
										.getString(R.string.avi))) {
							if (dialogMatchList.isShowing()) {
								dialogMatchList.dismiss();
							}
							Config.showAlertDialog(
									filesOfflineActivity.this,
									getResources().getString(R.string.file_format),
									getResources().getString(R.string.file_format_not_supported),
									R.drawable.error, true, false,
									getResources().getString(
											R.string.ok), null, null, null);
						} else {
							// Both outcomes set Utils.viewcontentflag to true, so the type test
							// does not change the flag.
							if (fileformatt.equalsIgnoreCase(getResources().getString(
									R.string.pdf))
									|| fileformatt
											.equalsIgnoreCase(getResources().getString(
													R.string.doc))
									|| fileformatt
											.equalsIgnoreCase(getResources().getString(
													R.string.word))
									|| fileformatt
											.equalsIgnoreCase(getResources().getString(
													R.string.ppt))
									|| fileformatt
											.equalsIgnoreCase(getResources().getString(
													R.string.xls))) {
								Utils.viewcontentflag = true;
							}
							else
							{
								Utils.viewcontentflag = true;
							}
							Config.videoWatermarkText = contentsfromDB.watermarkimageurl.toString();
							// A watermark value containing the http or https resource text is
							// fetched on a separate thread, so the view request below goes ahead
							// without waiting for the image.
							if (Config.videoWatermarkText
									.contains(getResources()
											.getString(R.string.http))
									|| Config.videoWatermarkText
											.contains(getResources()
													.getString(R.string.https))) {
								final Thread setWaterMarkImage = new Thread(
										new Runnable() {
									public void run() {											
										setWaterMarkBitMap(documentKey.toString(),filesOfflineActivity.this);														
									}
									
									// Downloads the watermark with a GET and decodes the body into
									// Config.waterMarkBitmap only on status 200. If this key is
									// among the stored offline keys, the bitmap is also written to
									// that offline row. Any failure is printed and leaves the
									// earlier bitmap in place.
									private void setWaterMarkBitMap(String dockey,Context context) {
										{
											
									           	   HttpUriRequest request = new HttpGet(Config.videoWatermarkText.toString());
										           HttpClient httpClient = new DefaultHttpClient();
										           try {
										        	   HttpResponse response = httpClient.execute(request);

										              StatusLine statusLine = response.getStatusLine();
										              if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
										                  HttpEntity entity = response.getEntity();

										                  byte[] bytes = EntityUtils.toByteArray(entity);
										                  Log.e("here", ""+bytes.length);
										                  Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
										                  Config.waterMarkBitmap = bitmap;
										                  
														LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(context);
										        		dbHandler.open();
										        		// The list of stored offline keys is fetched with
										        		// empty filters as given, and only membership of
										        		// this item's key is tested.
										        		String[] offline_dockey = dbHandler.getOfflineDockey("", "");
										        		 if(Arrays.asList(offline_dockey).contains(dockey)){
										        			dbHandler.updateImageWaterMark(dockey, bitmap); 
										        		}
										        		dbHandler.close();
										                  Thread.sleep(1000);
										              }
										          } catch (Exception er) {
										              er.printStackTrace() ;
										          }
										           
									}
									
									}
								});
								setWaterMarkImage.start();
							}
							// Config passes the item to WebAPI and the viewers. Each field is
							// dereferenced with toString, so none of them may be null at this
							// point.
							Config.trustedShare = contentsfromDB.allowtrustedshare.toString();
							Config.selected_filename = contentsfromDB.filepathurl.toString();
							Config.fileName = contentsfromDB.name.toString();
							Config.fileType = contentsfromDB.type.toString();
							Config.contentId = contentsfromDB.contentid.toString();
							Config.version = contentsfromDB.version.toString();
							Config.documentKey = documentKey.toString();
							Config.issetaccess = contentsfromDB.issetaccess.toString();
							// The network is checked again here. If it has dropped, an alert
							// replaces the request, and its OK button closes the spinner.
							if(Config.networkConnectionCheck(filesofflineactivity)){		
								    // Only this branch gives WebAPI the spinner through pdialog.
								    webapi.pdialog = dialogMatchList;
							  		webapi.viewContent(device_id,user_id,documentKey,Config.device_name,Config.device_os,org_id,Config.app_version,Config.fileType,Config.issetaccess);
									}
							else
							{
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(filesofflineactivity);

				    			alertDialogBuilder.setTitle("no_internet_connection");			    			 

				    			alertDialogBuilder
				    				.setMessage("Network connection unavailable")
				    				.setCancelable(false)				    				
				    				.setPositiveButton("ok",new DialogInterface.OnClickListener() {
				    					public void onClick(DialogInterface dialog,int id) {
				    						if (dialogMatchList.isShowing()) {
				    							dialogMatchList.dismiss();
				    						}
				    						dialog.dismiss();
				    					}
				    				  });			 

				    				AlertDialog alertDialog = alertDialogBuilder.create();

				    		  	alertDialog.show();
							}
						}
					} else {
						// Same flow as the branch above, except that the unsupported-format alert
						// is skipped once the activity is finishing and the spinner is not passed
						// to WebAPI.
						Config.streamingType = contentsfromDB.streamingtype.toString();
						String str=Config.streamingType;	
		            	str=str.substring(str.lastIndexOf(".")+1,str.length());
						String fileformat=contentsfromDB.type.toString();
						if (fileformat
								.equalsIgnoreCase(getResources().getString(
										R.string.swf))
								|| fileformat
										.equalsIgnoreCase(getResources().getString(
												R.string.wmv))
								|| fileformat
										.equalsIgnoreCase(getResources().getString(
												R.string.avi))
								|| str.equalsIgnoreCase(getResources().getString(
										R.string.wmv))
								|| str.equalsIgnoreCase(getResources().getString(
										R.string.avi))) {
							if (!isFinishing()) {
								if (dialogMatchList.isShowing()) {
									dialogMatchList.dismiss();
								}
								Config.showAlertDialog(
										filesOfflineActivity.this,
										getResources().getString(R.string.file_format),
										getResources().getString(R.string.file_format_not_supported),
										R.drawable.error, true, false,
										getResources().getString(
												R.string.ok), null, null, null);
							}
						} else {
							if (fileformat.equalsIgnoreCase(getResources().getString(
									R.string.pdf))
									|| fileformat
											.equalsIgnoreCase(getResources().getString(
													R.string.doc))
									|| fileformat
											.equalsIgnoreCase(getResources().getString(
													R.string.word))
									|| fileformat
											.equalsIgnoreCase(getResources().getString(
													R.string.ppt))
									|| fileformat
											.equalsIgnoreCase(getResources().getString(
													R.string.xls))) {
								Utils.viewcontentflag = true;
							}
							else
							{
								Utils.viewcontentflag = true;
							}
							Config.videoWatermarkText = contentsfromDB.watermarkimageurl.toString();
							if (Config.videoWatermarkText
									.contains(getResources()
											.getString(R.string.http))
									|| Config.videoWatermarkText
											.contains(getResources()
													.getString(R.string.https))) {
								final Thread setWaterMarkImage = new Thread(
										new Runnable() {
									public void run() {									
										setWaterMarkBitMap(documentKey.toString(),filesofflineactivity);														
									}
									
									private void setWaterMarkBitMap(String dockey,Context context) {
										{
											
									           	   HttpUriRequest request = new HttpGet(Config.videoWatermarkText.toString());
										           HttpClient httpClient = new DefaultHttpClient();
										           try {
										        	   HttpResponse response = httpClient.execute(request);

										              StatusLine statusLine = response.getStatusLine();
										              if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
										                  HttpEntity entity = response.getEntity();

										                  byte[] bytes = EntityUtils.toByteArray(entity);
										                  Log.e("here", ""+bytes.length);
										                  Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
										                  Config.waterMarkBitmap = bitmap;
										                  
														LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(context);
										        		dbHandler.open();
										        		String[] offline_dockey = dbHandler.getOfflineDockey("", "");
										        		 if(Arrays.asList(offline_dockey).contains(dockey)){
										        			dbHandler.updateImageWaterMark(dockey, bitmap); 
										        		}
										        		dbHandler.close();
										                  Thread.sleep(1000);
										              }
										          } catch (Exception er) {
										              er.printStackTrace() ;
										          }
										           
									}
									
									}
								});
								setWaterMarkImage.start();
							}
							Config.trustedShare = contentsfromDB.allowtrustedshare.toString();
							Config.selected_filename = contentsfromDB.filepathurl.toString();
							Config.fileName = contentsfromDB.name.toString();
							Config.fileType = contentsfromDB.type.toString();
							Config.contentId = contentsfromDB.contentid.toString();
							Config.version = contentsfromDB.version.toString();
							Config.documentKey = documentKey.toString();
							Config.issetaccess = contentsfromDB.issetaccess.toString();
							if (Config.networkConnectionCheck
					        		  		(filesofflineactivity)) {
								  	webapi
											.viewContent(device_id,user_id,documentKey,Config.device_name,Config.device_os,org_id,Config.app_version,Config.fileType,Config.issetaccess);
							    		}
							else
							{
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(filesofflineactivity);

				    			alertDialogBuilder.setTitle("no_internet_connection");			    			 

				    			alertDialogBuilder
				    				.setMessage("Network connection unavailable")
				    				.setCancelable(false)				    				
				    				.setPositiveButton("ok",new DialogInterface.OnClickListener() {
				    					public void onClick(DialogInterface dialog,int id) {
				    						if (dialogMatchList.isShowing()) {
				    							dialogMatchList.dismiss();
				    						}
				    						dialog.dismiss();
				    					}
				    				  });			 

				    				AlertDialog alertDialog = alertDialogBuilder.create();

				    		  	alertDialog.show();
							}
						}
					}}
            		else if(offlineAdapterflag){
                		boolean no_networkflag = true;
                		Bundle bundle = new Bundle();
            			final Context context = filesOfflineActivity.this;
            			LoginDatabaseHandler ldh = new LoginDatabaseHandler(filesOfflineActivity.this);
                		ldh.open();
                		LoginDatabaseHandler.offlineContentsFromDB offlinecontentsfromDB = ldh.new offlineContentsFromDB();
                		// Offline row for this key. It has to exist, because its type, ids, paths
                		// and day limit are read directly.
                		offlinecontentsfromDB = ldh.getOfflineContentsrow(documentKey);
                		// Viewer chosen by type: PDF and office types go to WebViewerActivity,
                		// with the stored watermark bytes when the watermark URL is valid; html
                		// goes to WebViewActivity; ebook and articulate go to EbookViewActivity;
                		// the content_description type goes to ImageViewActivity; streaming goes
                		// to VideoViewActivity. Any other type leaves offlineintent at its
                		// previous value.
                		if(offlinecontentsfromDB.type.equalsIgnoreCase(context.getResources().getString(R.string.pdf))||
                    			offlinecontentsfromDB.type.equalsIgnoreCase(context.getResources().getString(R.string.doc))||offlinecontentsfromDB.type.equalsIgnoreCase(context.getResources().getString(R.string.ppt))||
                        		offlinecontentsfromDB.type.equalsIgnoreCase(context.getResources().getString(R.string.xls))||offlinecontentsfromDB.type.equalsIgnoreCase(context.getResources().getString(R.string.word)))
                    	{
                    		boolean valid_url = URLUtil.isValidUrl(offlinecontentsfromDB.watermarkimageurl);
                    		if(valid_url){
                    			bundle.putByteArray("waterimgbytearr", offlinecontentsfromDB.watermarkimg);
                    		}
                    		offlineintent = new Intent(context, WebViewerActivity.class);
                    	}
                    	else if(offlinecontentsfromDB.type.equalsIgnoreCase(context.getResources().getString(R.string.html)))
                    	{
                    		offlineintent = new Intent(context, WebViewActivity.class);
                    	}
                    	else if(offlinecontentsfromDB.type.equalsIgnoreCase(context.getResources().getString(R.string.ebook))||
                    			offlinecontentsfromDB.type.equalsIgnoreCase(context.getResources().getString(R.string.articulate)))
                    	{
                    		offlineintent = new Intent(context, EbookViewActivity.class);
                    	}
                    	else if(offlinecontentsfromDB.type.equalsIgnoreCase(context.getResources().getString(R.string.content_description)))
                    	{
                    		offlineintent = new Intent(context, ImageViewActivity.class);
                    	}
                    	else if(offlinecontentsfromDB.type.equalsIgnoreCase(context.getResources().getString(R.string.streaming)))
                    	{
                    		offlineintent = new Intent(context, VideoViewActivity.class);
                    	}
                		
                	     // The viewer receives user, content, key, version and org ids, device
                	     // details, the local file path and extension, the watermark URL, the base
                	     // page, viewmode offline and no_network set to true.
                	     bundle.putString("userid", offlinecontentsfromDB.userid);
                	     bundle.putString("offlineConentId",offlinecontentsfromDB.contentid);
                	     bundle.putString("offlineDockey",offlinecontentsfromDB.dockey);
                	     bundle.putString("offlineversion", offlinecontentsfromDB.version);
                	     bundle.putString("strurl", Config.hyperlinkurl);
                	     bundle.putString("orgid", offlinecontentsfromDB.orgid);
                	     bundle.putString("deviceid", Config.device_id);
                	     bundle.putString("devicename", Config.device_name);
                	     bundle.putString("deviceos", Config.device_os);
                	     bundle.putString("appversion", Config.app_version);
                	     bundle.putString("filepath", offlinecontentsfromDB.sdCardFilePath);
                	     bundle.putString("filetype", offlinecontentsfromDB.fileextension);
                	     bundle.putString("trustedsharecount", offlinecontentsfromDB.allowtrustedshare);
                	     bundle.putString("waterMarkImgUrl", offlinecontentsfromDB.watermarkimageurl);
                	     bundle.putBoolean("no_network", no_networkflag);
                	     bundle.putString("fileName", offlinecontentsfromDB.name);
                	     bundle.putString("docbasepage", offlinecontentsfromDB.docbasepage);
                	     bundle.putString("viewmode", "offline");
                		// CLEAR_TOP removes any activities above an existing instance of the
                		// chosen viewer when it starts.
                		offlineintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                		offlineintent.putExtras(bundle); 
                		ldh.close();

                	     android.app.AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                	     // first offline view: record the start of the offline viewing window
                	     if(ldh.checkFirstViewFromDb(offlinecontentsfromDB.contentid ,offlinecontentsfromDB.userid))
                	     {
                	     ldh.insertOfflineViewingTime(offlinecontentsfromDB,offlinecontentsfromDB.userid);		    	    
                		 new OfflineUtil();
                	     int noOfDays = Integer.parseInt(offlinecontentsfromDB.offlinedays);
                	     String msg = String.format( ContentListActivity.contentListActivity.getResources().getString(R.string.offline_content_first_view_msg),noOfDays);
                	     alertDialog.setMessage(msg);
                	     alertDialog.setButton(context.getResources().getString(R.string.ok), new  DialogInterface.OnClickListener(){
                	     public void onClick(DialogInterface dialog, int which) {
                 		    	dialog.dismiss();
                 		    	context.startActivity(offlineintent);
                 		 }
                 		 
                 		}); 
                	     alertDialog.show();
                		 }
                	     // Reads the stored window. With a window, the viewer opens only while
                	     // OfflineUtil reports time left; otherwise an expired message with the
                	     // day count is shown. Without a window, the viewer opens directly.
                	     HashMap<String,String> offline_info_android           = new HashMap<String,String>();
                		 offline_info_android                                  = ldh.getOfflineViewingTimeFrame(offlinecontentsfromDB.userid,offlinecontentsfromDB.contentid);
                		 ldh.close();
                		 if(offline_info_android.size()>0)
                		 {
                		 String offlineStartDate = offline_info_android.get("startDate");
                		 String offlineDaysLimit = offline_info_android.get("offlineDays");
                		 OfflineUtil offlineutil = new OfflineUtil();
                		 // This path uses OfflineUtil's remaining-time calculation, while the
                		 // screen setup uses this class's private offlineTimeRemaining.
                		 String finalDate = offlineutil.offlineTimeRemaining(offlineStartDate, offlineDaysLimit);  
                		 if(finalDate==null)
                		 {
                			 int noOfDays = Integer.parseInt(offlinecontentsfromDB.offlinedays);	 
                			 String msg = String.format( ContentListActivity.contentListActivity.getResources().getString(R.string.offline_content_view_msg_after_content_expired),noOfDays);
                			 alertDialog.setMessage(msg);
                			 alertDialog.setButton( context.getResources().getString(R.string.ok), new  DialogInterface.OnClickListener(){
                				 public void onClick(DialogInterface dialog, int which) {
                					 dialog.dismiss();
                				 }                      		 
                 			}); 
                 			alertDialog.show();
  		
                		 }
                		else{
                				context.startActivity(offlineintent);
                		    }
                	 }
        		else{
        				context.startActivity(offlineintent);
        		    }

            		}
            else if (!offlineAdapterflag) {
				// Offline path that shows a no-internet toast first. Here the first-view message
				// and the window check are alternatives, and any exception ends with an Unable to
				// open content toast.
				Toast.makeText(filesofflineactivity,
						filesofflineactivity.getResources().getString(
								R.string.no_internet_connection),
						Toast.LENGTH_SHORT).show();
				
				try{
            		boolean no_networkflag = true;
                		Bundle bundle = new Bundle();
            			final Context context = filesOfflineActivity.this;
            			LoginDatabaseHandler ldh = new LoginDatabaseHandler(filesOfflineActivity.this);
                		ldh.open();
                		LoginDatabaseHandler.offlineContentsFromDB offlinecontentsfromDB = ldh.new offlineContentsFromDB();
                		offlinecontentsfromDB = ldh.getOfflineContentsrow(documentKey);
                		if(offlinecontentsfromDB.type.equalsIgnoreCase(context.getResources().getString(R.string.pdf))||
                    			offlinecontentsfromDB.type.equalsIgnoreCase(context.getResources().getString(R.string.doc))||offlinecontentsfromDB.type.equalsIgnoreCase(context.getResources().getString(R.string.ppt))||
                        		offlinecontentsfromDB.type.equalsIgnoreCase(context.getResources().getString(R.string.xls))||offlinecontentsfromDB.type.equalsIgnoreCase(context.getResources().getString(R.string.word)))
                    	{
                    		boolean valid_url = URLUtil.isValidUrl(offlinecontentsfromDB.watermarkimageurl);
                    		if(valid_url){
                    			bundle.putByteArray("waterimgbytearr", offlinecontentsfromDB.watermarkimg);
                    		}
                    		offlineintent = new Intent(context, WebViewerActivity.class);
                    	}
                    	else if(offlinecontentsfromDB.type.equalsIgnoreCase(context.getResources().getString(R.string.html)))
                    	{
                    		offlineintent = new Intent(context, WebViewActivity.class);
                    	}
                    	else if(offlinecontentsfromDB.type.equalsIgnoreCase(context.getResources().getString(R.string.ebook))||
                    			offlinecontentsfromDB.type.equalsIgnoreCase(context.getResources().getString(R.string.articulate)))
                    	{
                    		offlineintent = new Intent(context, EbookViewActivity.class);
                    	}
                    	else if(offlinecontentsfromDB.type.equalsIgnoreCase(context.getResources().getString(R.string.content_description)))
                    	{
                    		offlineintent = new Intent(context, ImageViewActivity.class);
                    	}
                    	else if(offlinecontentsfromDB.type.equalsIgnoreCase(context.getResources().getString(R.string.streaming)))
                    	{
                    		offlineintent = new Intent(context, VideoViewActivity.class);
                    	}
                		
                	     // This branch passes fewer extras than the branch above: no hyperlink
                	     // URL, device id, device name, device OS or app version.
                	     bundle.putString("filepath", offlinecontentsfromDB.sdCardFilePath);
                	     bundle.putString("filetype", offlinecontentsfromDB.fileextension); 
                	     bundle.putString("trustedsharecount", offlinecontentsfromDB.allowtrustedshare);
                	     bundle.putString("waterMarkImgUrl", offlinecontentsfromDB.watermarkimageurl);
                	     bundle.putBoolean("no_network", no_networkflag);
                	     bundle.putString("fileName", offlinecontentsfromDB.name);
                	     bundle.putString("docbasepage", offlinecontentsfromDB.docbasepage);
                	     bundle.putString("offlineversion", offlinecontentsfromDB.version);                	     
                	     bundle.putString("offlineConentId",offlinecontentsfromDB.contentid);
                	     bundle.putString("offlineDockey",offlinecontentsfromDB.dockey);
                	     bundle.putString("userid", offlinecontentsfromDB.userid);
                	     bundle.putString("orgid", offlinecontentsfromDB.orgid);
                	     bundle.putString("viewmode", "offline");
                		offlineintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                		offlineintent.putExtras(bundle); 
                	     android.app.AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                	     // First view: the window start is stored and the allowed days are shown,
                	     // and the viewer opens from the OK button only.
                	     if(ldh.checkFirstViewFromDb(offlinecontentsfromDB.contentid ,offlinecontentsfromDB.userid))
                	     {
                	     ldh.insertOfflineViewingTime(offlinecontentsfromDB,offlinecontentsfromDB.userid);		    	    
                	     int noOfDays = Integer.parseInt(offlinecontentsfromDB.offlinedays);
                	     String msg = String.format( ContentListActivity.contentListActivity.getResources().getString(R.string.offline_content_first_view_msg),noOfDays);
                	     alertDialog.setMessage(msg);
                	     alertDialog.setButton(getResources().getString(R.string.ok), new  DialogInterface.OnClickListener(){
                	     public void onClick(DialogInterface dialog, int which) {
                 		    	dialog.dismiss();
                 		    	context.startActivity(offlineintent);
                 		 }
                 		 
                 		}); 
                	     alertDialog.show();
                	     }
                	     else{
                    		 // Later views: the viewer opens only while time is left in the stored
                    		 // window, or when no window exists; an expired window shows the day
                    		 // count instead.
                    		 HashMap<String,String> offline_info_android           = new HashMap<String,String>();
                    		 offline_info_android                                  = ldh.getOfflineViewingTimeFrame(offlinecontentsfromDB.userid,offlinecontentsfromDB.contentid);
                    		 ldh.close();
                    		 if(offline_info_android.size()>0)
                    		 {
                    		 String offlineStartDate = offline_info_android.get("startDate");
                    		 String offlineDaysLimit = offline_info_android.get("offlineDays");
                    		 OfflineUtil offlineutil = new OfflineUtil();
                    		 String finalDate = offlineutil.offlineTimeRemaining(offlineStartDate, offlineDaysLimit);  
                    		 if(finalDate==null)
                    		 {
                    			 int noOfDays = Integer.parseInt(offlinecontentsfromDB.offlinedays);	 
                    			 String msg = String.format( ContentListActivity.contentListActivity.getResources().getString(R.string.offline_content_view_msg_after_content_expired),noOfDays);
                    			 alertDialog.setMessage(msg);
                    			 alertDialog.setButton( getResources().getString(R.string.ok), new  DialogInterface.OnClickListener(){
                    				 public void onClick(DialogInterface dialog, int which) {
                    					 dialog.dismiss();
                    				 }                      		 
                     			}); 
                     			alertDialog.show();
      		
                    		 }
                    		else{
                    				context.startActivity(offlineintent);
                    		    }
                    	 }
                    		 else{
                    			 context.startActivity(offlineintent);
                    		 }
                	     }
				}
				catch(Exception e){
					// Covers failures such as a missing offline row, a null type or a non-numeric
					// day limit.
					e.printStackTrace();
					Toast.makeText(filesofflineactivity, "Unable to open content", Toast.LENGTH_SHORT).show();
				}
            	}
            }
		});

		// Delete button, ignored while refreshFlag is true. With a connection, Yes asks the server
		// through WebAPI.deleteContentFolder; without one, Yes removes the local copy through
		// deleteContent and then returns to the content list.
		filesDeleteButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(refreshFlag == false){
				if (Config
						.networkConnectionCheck(filesOfflineActivity.this)) {
					// Config.syncDeleteFlag is cleared before the confirmation is shown.
					Config.syncDeleteFlag = false;
					final AlertDialog.Builder removeContentdialog = new AlertDialog.Builder(filesofflineactivity);
					removeContentdialog.setCancelable(false);
					removeContentdialog.setTitle(filesofflineactivity.getResources().getString(R.string.msg_remove_content));
					removeContentdialog.setMessage(filesofflineactivity.getResources().getString(R.string.remove_content_confirmation));
					removeContentdialog.setNegativeButton(filesofflineactivity.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}						
					});
					removeContentdialog.setPositiveButton(filesofflineactivity.getResources().getString(R.string.yes), new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
							// Progress is shown before the delete request is made.
							Config.getProgressDialog(filesofflineactivity);
							WebAPI webapi = new WebAPI(filesofflineactivity);
							// An expired item is deleted without setting
							// webapi.remove_Content_User_Id, unlike the two adapterFlag branches
							// below.
							if(expireFlag==true)
							{
								if (Config.networkConnectionCheck(filesofflineactivity)) {									
									// Hyperlink launches with several login entries use the
									// hyperlink user and org ids; every other case uses the entry
									// at selected_org_pos.
									if (LoginHandler.arraylistdata.size() == 1) {
										if (!isFinishing()) {
											webapi
													.deleteContentFolder(null,documentKey,
															LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid(),
															LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId(),
															Config.device_id,Config.device_name,Config.device_os,Config.app_version);
										}
									} else {
										if (!isFinishing()) {
											if(ContentRavenLauncherActivity.hyperlinkUridata!=null){
				            					webapi
				            					.deleteContentFolder(null, documentKey, Config.hyperlinkUserID,Config.hyperlinkOrgId,Config.device_id,Config.device_name, Config.device_os,Config.app_version);
				            				}
				            				else{
				            				webapi
													.deleteContentFolder(null,documentKey,
															LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid(),
															LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId(),
															Config.device_id,Config.device_name,Config.device_os,Config.app_version);
				            			}
										}
									}
								}else
				    			{
				    				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(filesofflineactivity);

					    			alertDialogBuilder.setTitle("no_internet_connection");			    			 

					    			alertDialogBuilder
					    				.setMessage("Network connection unavailable")
					    				.setCancelable(false)				    				
					    				.setPositiveButton("ok",new DialogInterface.OnClickListener() {
					    					public void onClick(DialogInterface dialog,int id) {
					    						dialog.dismiss();
					    					}
					    				  });			 

					    				AlertDialog alertDialog = alertDialogBuilder.create();

					    		  	alertDialog.show();				    				
				    			} 
								
							}	
							else if (adapterFlag == false) {
								if (Config.networkConnectionCheck(filesofflineactivity)) {
									if (LoginHandler.arraylistdata.size() == 1) {
										if (!isFinishing()) {
											// The remove user id is set only while the activity is
											// not finishing, but the delete call below runs either
											// way.
											webapi.remove_Content_User_Id = LoginHandler.arraylistdata.get(0).getUserid();
										}
										webapi.deleteContentFolder(null, documentKey,
												LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid(),
												LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId(),
												Config.device_id,Config.device_name,Config.device_os,Config.app_version);
									} else {					
										if (!isFinishing()) {
											if(ContentRavenLauncherActivity.hyperlinkUridata!=null){
												webapi.remove_Content_User_Id = Config.hyperlinkUserID;
				            					webapi
				            					.deleteContentFolder(null, documentKey, Config.hyperlinkUserID,Config.hyperlinkOrgId,Config.device_id,Config.device_name, Config.device_os,Config.app_version);
				            					// Returning here stops the login-based delete call
				            					// below from running a second time for the same key.
				            					return;
				            				}
											else{
											webapi.remove_Content_User_Id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
											}
										}
										
										webapi.deleteContentFolder(null, documentKey,
												LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid(),
												LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId(),
												Config.device_id,Config.device_name,Config.device_os,Config.app_version);
									}
								}else{
				    				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(filesofflineactivity);

					    			alertDialogBuilder.setTitle("no_internet_connection");			    			 

					    			alertDialogBuilder
					    				.setMessage("Network connection unavailable")
					    				.setCancelable(false)				    				
					    				.setPositiveButton("ok",new DialogInterface.OnClickListener() {
					    					public void onClick(DialogInterface dialog,int id) {
					    						dialog.dismiss();
					    					}
					    				  });			 

					    				AlertDialog alertDialog = alertDialogBuilder.create();

					    		  	alertDialog.show();				    				
				    			}
							}
							else if (adapterFlag == true) {
								// Same steps as the adapterFlag false branch above.
								if (Config.networkConnectionCheck(filesofflineactivity)) {
									if (LoginHandler.arraylistdata.size() == 1) {
										if (!isFinishing()) {
											webapi.remove_Content_User_Id = LoginHandler.arraylistdata.get(0).getUserid();
										}
										webapi.deleteContentFolder(null, documentKey,
												LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid(),
												LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId(),
												Config.device_id,Config.device_name,Config.device_os,Config.app_version);
									} else {
										if (!isFinishing()) {
											if(ContentRavenLauncherActivity.hyperlinkUridata!=null){
												webapi.remove_Content_User_Id = Config.hyperlinkUserID;
				            					webapi
				            					.deleteContentFolder(null, documentKey, Config.hyperlinkUserID,Config.hyperlinkOrgId,Config.device_id,Config.device_name, Config.device_os,Config.app_version);
				            					return;
				            				}
											else{
											webapi.remove_Content_User_Id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
											}
										}
										
										webapi.deleteContentFolder(null, documentKey,
												LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid(),
												LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId(),
												Config.device_id,Config.device_name,Config.device_os,Config.app_version);
									}
								}
								else{
				    				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(filesofflineactivity);

					    			alertDialogBuilder.setTitle("no_internet_connection");			    			 

					    			alertDialogBuilder
					    				.setMessage("Network connection unavailable")
					    				.setCancelable(false)				    				
					    				.setPositiveButton("ok",new DialogInterface.OnClickListener() {
					    					public void onClick(DialogInterface dialog,int id) {
					    						dialog.dismiss();
					    					}
					    				  });			 

					    				AlertDialog alertDialog = alertDialogBuilder.create();

					    		  	alertDialog.show();				    				
				    			}	
							}
						}
					});		
					removeContentdialog.show();
				} else {
					// No network: the local copy is removed without a server call, after the same
					// confirmation.
					Toast.makeText(filesOfflineActivity.this,
							"Network connection unavailable", Toast.LENGTH_LONG)
							.show();
					final AlertDialog.Builder offlineRemoveContentdialog = new AlertDialog.Builder(filesofflineactivity);
					offlineRemoveContentdialog.setCancelable(false);
					offlineRemoveContentdialog.setTitle(getResources().getString(R.string.msg_remove_content));
					offlineRemoveContentdialog.setMessage(getResources().getString(R.string.remove_content_confirmation));
					offlineRemoveContentdialog.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}						
					});
					offlineRemoveContentdialog.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
								// deleteContent returns at once and does its work on a background
								// thread, so the success dialog can appear before the rows and the
								// file are actually gone.
								deleteContent();
								
								AlertDialog.Builder alertDialogBuilder = 
										new AlertDialog.Builder(filesofflineactivity);

								alertDialogBuilder.setTitle("Delete");

					 			alertDialogBuilder.setMessage("Content deleted successfully")				 
					 				.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
					 					public void onClick(DialogInterface dialog,int id) {
					 				    	// OK returns to the content list, clearing the screens
					 				    	// above it, and finishes this screen.
					 				    	Intent contentListActivityIntent = 
							            									new Intent(filesOfflineActivity.this, ContentListActivity.class);
					 				    		contentListActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					 				    		startActivity(contentListActivityIntent);
					 						   	finish();
					 					}
					 				  	});

					 				AlertDialog alertDialog = alertDialogBuilder.create();

					 			alertDialog.show();	
						}
					});		
					offlineRemoveContentdialog.show();
				}
				}}
		});
		
		
		// Action-bar delete icon; its click handling is the same as the delete button above.
		iv_filesDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(refreshFlag == false){
				if (Config
						.networkConnectionCheck(filesofflineactivity)) {
					Config.syncDeleteFlag = false;
					final AlertDialog.Builder removeContentdialog = new AlertDialog.Builder(filesofflineactivity);
					removeContentdialog.setCancelable(false);
					removeContentdialog.setTitle(filesofflineactivity.getResources().getString(R.string.msg_remove_content));
					removeContentdialog.setMessage(filesofflineactivity.getResources().getString(R.string.remove_content_confirmation));
					removeContentdialog.setNegativeButton(filesofflineactivity.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}						
					});
					removeContentdialog.setPositiveButton(filesofflineactivity.getResources().getString(R.string.yes), new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
							Config.getProgressDialog(filesofflineactivity);
							WebAPI webapi = new WebAPI(filesofflineactivity);
							if(expireFlag==true)
							{
								if (Config.networkConnectionCheck(filesofflineactivity)) {									
									if (LoginHandler.arraylistdata.size() == 1) {
										if (!isFinishing()) {
											webapi
													.deleteContentFolder(null,documentKey,
															LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid(),
															LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId(),
															Config.device_id,Config.device_name,Config.device_os,Config.app_version);
										}
									} else {
										if (!isFinishing()) {
											if(ContentRavenLauncherActivity.hyperlinkUridata!=null){
				            					webapi
				            					.deleteContentFolder(null, documentKey, Config.hyperlinkUserID,Config.hyperlinkOrgId,Config.device_id,Config.device_name, Config.device_os,Config.app_version);
				            				}
				            				else{
				            				webapi
													.deleteContentFolder(null,documentKey,
															LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid(),
															LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId(),
															Config.device_id,Config.device_name,Config.device_os,Config.app_version);
				            			}
										}
									}
								}else
				    			{
				    				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(filesofflineactivity);

					    			alertDialogBuilder.setTitle("no_internet_connection");			    			 

					    			alertDialogBuilder
					    				.setMessage("Network connection unavailable")
					    				.setCancelable(false)				    				
					    				.setPositiveButton("ok",new DialogInterface.OnClickListener() {
					    					public void onClick(DialogInterface dialog,int id) {
					    						dialog.dismiss();
					    					}
					    				  });			 

					    				AlertDialog alertDialog = alertDialogBuilder.create();

					    		  	alertDialog.show();				    				
				    			} 
								
							}	
							else if (adapterFlag == false) {
								if (Config.networkConnectionCheck(filesofflineactivity)) {
									if (LoginHandler.arraylistdata.size() == 1) {
										if (!isFinishing()) {
											webapi.remove_Content_User_Id = LoginHandler.arraylistdata.get(0).getUserid();
										}
										webapi.deleteContentFolder(null, documentKey,
												LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid(),
												LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId(),
												Config.device_id,Config.device_name,Config.device_os,Config.app_version);
									} else {					
										if (!isFinishing()) {
											if(ContentRavenLauncherActivity.hyperlinkUridata!=null){
												webapi.remove_Content_User_Id = Config.hyperlinkUserID;
				            					webapi
				            					.deleteContentFolder(null, documentKey, Config.hyperlinkUserID,Config.hyperlinkOrgId,Config.device_id,Config.device_name, Config.device_os,Config.app_version);
				            					return;
				            				}
											else{
											webapi.remove_Content_User_Id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
											}
										}
										
										webapi.deleteContentFolder(null, documentKey,
												LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid(),
												LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId(),
												Config.device_id,Config.device_name,Config.device_os,Config.app_version);
									}
								}else{
				    				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(filesofflineactivity);

					    			alertDialogBuilder.setTitle("no_internet_connection");			    			 

					    			alertDialogBuilder
					    				.setMessage("Network connection unavailable")
					    				.setCancelable(false)				    				
					    				.setPositiveButton("ok",new DialogInterface.OnClickListener() {
					    					public void onClick(DialogInterface dialog,int id) {
					    						dialog.dismiss();
					    					}
					    				  });			 

					    				AlertDialog alertDialog = alertDialogBuilder.create();

					    		  	alertDialog.show();				    				
				    			}
							}
							else if (adapterFlag == true) {
								if (Config.networkConnectionCheck(filesofflineactivity)) {
									if (LoginHandler.arraylistdata.size() == 1) {
										if (!isFinishing()) {
											webapi.remove_Content_User_Id = LoginHandler.arraylistdata.get(0).getUserid();
										}
										webapi.deleteContentFolder(null, documentKey,
												LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid(),
												LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId(),
												Config.device_id,Config.device_name,Config.device_os,Config.app_version);
									} else {
										if (!isFinishing()) {
											if(ContentRavenLauncherActivity.hyperlinkUridata!=null){
												webapi.remove_Content_User_Id = Config.hyperlinkUserID;
				            					webapi
				            					.deleteContentFolder(null, documentKey, Config.hyperlinkUserID,Config.hyperlinkOrgId,Config.device_id,Config.device_name, Config.device_os,Config.app_version);
				            					return;
				            				}
											else{
											webapi.remove_Content_User_Id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
											}
										}
										
										webapi.deleteContentFolder(null, documentKey,
												LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid(),
												LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId(),
												Config.device_id,Config.device_name,Config.device_os,Config.app_version);
									}
								}
								else{
				    				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(filesofflineactivity);

					    			alertDialogBuilder.setTitle("no_internet_connection");	

									alertDialogBuilder
											.setMessage(
													"Network connection unavailable")
											.setCancelable(false)
											.setPositiveButton(
													"ok",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int id) {
															dialog.dismiss();
														}
													});

					    				AlertDialog alertDialog = alertDialogBuilder.create();

					    		  	alertDialog.show();				    				
				    			}	
							}
						}
					});		
					removeContentdialog.show();
				} else {
					Toast.makeText(filesOfflineActivity.this,
							"Network connection unavailable", Toast.LENGTH_LONG)
							.show();
					final AlertDialog.Builder offlineRemoveContentdialog = new AlertDialog.Builder(filesofflineactivity);
					offlineRemoveContentdialog.setCancelable(false);
					offlineRemoveContentdialog.setTitle(getResources().getString(R.string.msg_remove_content));
					offlineRemoveContentdialog.setMessage(getResources().getString(R.string.remove_content_confirmation));
					offlineRemoveContentdialog.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}						
					});
					offlineRemoveContentdialog.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
								deleteContent();
							
								Log.d("Completed", "Comp");
								AlertDialog.Builder alertDialogBuilder = 
										new AlertDialog.Builder(filesofflineactivity);

								alertDialogBuilder.setTitle("Delete");

					 			alertDialogBuilder.setMessage("Content deleted successfully")				 
					 				.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
					 					public void onClick(DialogInterface dialog,int id) {
					 				    	Intent contentListActivityIntent = 
							            									new Intent(filesOfflineActivity.this, ContentListActivity.class);
					 				    		contentListActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					 				    		startActivity(contentListActivityIntent);
					 						   	finish();
					 					}
					 				  	});

					 				AlertDialog alertDialog = alertDialogBuilder.create();

					 			alertDialog.show();	
						}
					});		
					offlineRemoveContentdialog.show();
				}
				}}
		});
		
		
		// With a connection, sets the toggle, download and message states from the org's offline
		// permission and the item's save flag, access status, validity and format. Without one,
		// reads the stored window and validity to decide whether a refresh warning is needed. Any
		// exception is swallowed, and the controls keep whatever was set before it.
		try {
			if (Config.networkConnectionCheck(filesofflineactivity)) {
				// Cached for the format checks below, with the extension taken after the last dot
				// as in the open button.
				flashString = contentsfromDB.type.toString();
				streamingString  = contentsfromDB.streamingtype.toString();
				streamingString = streamingString.substring(streamingString.lastIndexOf(".")+1,streamingString.length());
				String userid;
				String orgid;
				if(LoginHandler.arraylistdata.size()==1)
				{
					userid = LoginHandler.arraylistdata.get(0).getUserid();
					orgid = LoginHandler.arraylistdata.get(0).getOrgId();
				}
				else
				{
					userid = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
					orgid = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId();
				}
				if (LoginHandler.arraylistdata.size() == 1) {

					// Offline access turned off for the only org: only the not-available text is
					// shown here, while the multi-login branch also disables download.
					if (LoginHandler.arraylistdata.get(0).getOfflineaccess().equalsIgnoreCase("false")) {
						tvdocofflineaccess.setText(getResources().getString(R.string.not_available));
						tvdocofflineaccess.setVisibility(View.VISIBLE);
					} else if ((contentsfromDB.save.equals("false"))||((contentsfromDB.save.equals("null")))) {
						// save false, or the literal text null, means no offline saving. An
						// expired item loses its toggle, download and open controls, and its local
						// copy is deleted.
						if (contentsfromDB.validity.equalsIgnoreCase
								(getResources().getString(R.string.expired))) {
							documents_list_row_toggleButton.setVisibility(View.INVISIBLE);
							offline_download.setEnabled(false);
							offline_download.setImageResource(R.drawable.emc_download_image_selector);
							openButton.setEnabled(false);
							filesseperator.setVisibility(View.INVISIBLE);
							tvdocofflineaccess.setText(getResources().getString(R.string.content_expired));
							tvdocofflineaccess.setVisibility(View.VISIBLE);
							deleteOnlineLocalStorage();
						} 
							else{
								tvdocofflineaccess.setText(getResources().getString(R.string.not_available));
								tvdocofflineaccess.setVisibility(View.VISIBLE);
						}
					} else if (contentsfromDB.save.equals("true")) {
						// These are the cases in which the stored toggle state is not read: not
						// viewed with no activations left, pending or declined access, expiry, or
						// an unsupported format. Inside, expiry is handled first, then pending,
						// declined, unsupported format and finally the activation case.
						if ((contentsfromDB.accessstatus.equalsIgnoreCase
								("not viewed")
								&& remainingactivationcount.equalsIgnoreCase("0"))
								|| contentsfromDB.accessstatus
										.equalsIgnoreCase(getResources()
												.getString(R.string.pending))
								|| contentsfromDB.accessstatus
										.equalsIgnoreCase(getResources()
												.getString(R.string.declined))
								|| contentsfromDB.validity.equalsIgnoreCase
								(getResources().getString(R.string.expired))
								|| streamingString.equalsIgnoreCase(filesofflineactivity.getResources().getString(R.string.wmv))
								|| streamingString.equalsIgnoreCase(filesofflineactivity.getResources().getString(R.string.avi))
								|| flashString.equalsIgnoreCase(filesofflineactivity.getResources().getString(R.string.swf))) {

							if (contentsfromDB.validity.equalsIgnoreCase
									(getResources().getString(R.string.expired))) {
								documents_list_row_toggleButton
										.setVisibility(View.INVISIBLE);
								offline_download
										.setImageResource(R.drawable.emc_download_image_selector);
								offline_download.setEnabled(false);
								openButton.setEnabled(false);
								tvdocofflineaccess.setText(getResources().getString(R.string.content_expired));
								tvdocofflineaccess.setVisibility(View.VISIBLE);
								deleteOnlineLocalStorage();
							} else if (contentsfromDB.accessstatus.equalsIgnoreCase
									(getResources().getString(R.string.pending))) {
								
								documents_list_row_toggleButton.setVisibility(View.VISIBLE);
							} else if (contentsfromDB.accessstatus.equalsIgnoreCase
									(getResources().getString(R.string.declined))) {
								
								documents_list_row_toggleButton.setVisibility(View.VISIBLE);
							} else if (streamingString.equalsIgnoreCase(filesofflineactivity.getResources().getString(R.string.wmv))
										|| streamingString.equalsIgnoreCase(filesofflineactivity.getResources().getString(R.string.avi))
										|| flashString.equalsIgnoreCase(filesofflineactivity.getResources().getString(R.string.swf))) {
								
									documents_list_row_toggleButton.setVisibility(View.VISIBLE);
									
								} 
								else if ((contentsfromDB.accessstatus
									.equalsIgnoreCase("not viewed"))
									&& (remainingactivationcount
											.equalsIgnoreCase("0"))) {
								
								tvdocofflineaccess.setText(getResources().getString(R.string.not_available));
								tvdocofflineaccess.setVisibility(View.VISIBLE);
							}					

						} else {
							
							// Otherwise the toggle is shown with the on or off state stored for
							// this user, org and key.
							documents_list_row_toggleButton.setVisibility(View.VISIBLE);
							LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(filesofflineactivity);
					    	dbHandler.open();
					    	toggleState = dbHandler.checkOffToggleState(userid,orgid,documentKey);
					    	if(toggleState == 1) {
					    		documents_list_row_toggleButton.setBackgroundResource(R.drawable.toggleon);
					    		documents_list_row_toggleButton.setChecked(true);
					    	}
					    	else if(toggleState == 0){
					    		documents_list_row_toggleButton.setBackgroundResource(R.drawable.toggleoff);
					    		documents_list_row_toggleButton.setChecked(false);
					    	}
					    	dbHandler.close();	
						}
					}
				} else {

					// Same decisions for several login entries, using the entry at
					// selected_org_pos; the not-available and expired cases here also disable the
					// download icon.
					if ((LoginHandler.arraylistdata
							.get(OrgListActivity.selected_org_pos).getOfflineaccess()
							.equalsIgnoreCase("false"))) {
						tvdocofflineaccess.setText(getResources().getString(R.string.not_available));
						tvdocofflineaccess.setVisibility(View.VISIBLE);
						offline_download.setEnabled(false);
						offline_download.setImageResource(R.drawable.emc_download_image_selector);
						filesseperator.setVisibility(View.INVISIBLE);
					} else if (((contentsfromDB.save.equals("false")))||((contentsfromDB.save.equals("null")))) {
						if (contentsfromDB.validity.equalsIgnoreCase
								(getResources().getString(R.string.expired))) {
							documents_list_row_toggleButton.setVisibility(View.INVISIBLE);
							offline_download.setImageResource(R.drawable.emc_download_image_selector);							
							offline_download.setEnabled(false);
							openButton.setEnabled(false);
							filesseperator.setVisibility(View.INVISIBLE);
							tvdocofflineaccess.setText(getResources().getString(
									R.string.content_expired));
							tvdocofflineaccess.setVisibility(View.VISIBLE);
							deleteOnlineLocalStorage();
						} 
						
							else{
								offline_download.setEnabled(false);
								offline_download.setImageResource(R.drawable.emc_download_image_selector);
								tvdocofflineaccess.setText(getResources().getString(
										R.string.not_available));
								tvdocofflineaccess.setVisibility(View.VISIBLE);
							}
						
					} else if (contentsfromDB.save
							.equals("true")) {

						// Blocking conditions for the multi-login case; the inner checks run in
						// the same order as in the single-login branch.
						if ((contentsfromDB.accessstatus.equalsIgnoreCase
								("not viewed")
								&& remainingactivationcount
										.equals("true"))
								|| contentsfromDB.accessstatus
										.equalsIgnoreCase(getResources().getString(R.string.pending))
								|| contentsfromDB.accessstatus
										.equalsIgnoreCase(getResources().getString(R.string.declined))
								|| contentsfromDB.validity
										.equalsIgnoreCase
										(getResources().getString(R.string.expired)) || streamingString.equalsIgnoreCase
														(getResources().getString(R.string.wmv))
														|| streamingString
																.equalsIgnoreCase(getResources().getString(
																		R.string.avi))
														|| flashString
																.equalsIgnoreCase(getResources().getString(
																		R.string.swf))) {

							if (contentsfromDB.validity.equalsIgnoreCase
									(getResources().getString(R.string.expired))) {
								documents_list_row_toggleButton.setVisibility(View.INVISIBLE);
								offline_download.setImageResource(R.drawable.emc_download_image_selector);
								offline_download.setEnabled(false);								
								openButton.setEnabled(false);
								filesseperator.setVisibility(View.INVISIBLE);
								tvdocofflineaccess.setText(getResources().getString(R.string.content_expired));
								tvdocofflineaccess.setVisibility(View.VISIBLE);
								deleteOnlineLocalStorage();
							} else if (contentsfromDB.accessstatus.equalsIgnoreCase(getResources().getString(R.string.pending))) {
								
								documents_list_row_toggleButton.setVisibility(View.VISIBLE);
							} else if (contentsfromDB.accessstatus.equalsIgnoreCase(
									getResources().getString(R.string.declined))) {
								
								documents_list_row_toggleButton.setVisibility(View.VISIBLE);
							} else if (streamingString
										.equalsIgnoreCase(filesofflineactivity.getResources()
												.getString(R.string.wmv))
										|| streamingString
												.equalsIgnoreCase(filesofflineactivity.getResources()
														.getString(R.string.avi))
										|| flashString
												.equalsIgnoreCase(filesofflineactivity.getResources()
														.getString(R.string.swf))) {
								
									documents_list_row_toggleButton.setVisibility(View.VISIBLE);

								}else if (contentsfromDB.accessstatus
									.equalsIgnoreCase("not viewed")
									&& remainingactivationcount
											.equalsIgnoreCase("0")) {
								offline_download.setEnabled(false);
								offline_download.setImageResource(R.drawable.emc_download_image_selector);
								tvdocofflineaccess.setText(getResources().getString(R.string.not_available));
								tvdocofflineaccess.setVisibility(View.VISIBLE);
							}

						} else {
							
							documents_list_row_toggleButton.setVisibility(View.VISIBLE);
							// The handler here is built on the content list activity's context,
							// not this activity's.
							LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(ContentListActivity.contentListActivity);
			                dbHandler.open();
			                toggleState = dbHandler.checkOffToggleState(userid,orgid,documentKey);
			                if(toggleState == 1) {
			                	documents_list_row_toggleButton.setBackgroundResource(R.drawable.toggleon);
			                	documents_list_row_toggleButton.setChecked(true);
			                }
			                else
			                	if(toggleState == 0){
			                		documents_list_row_toggleButton.setBackgroundResource(R.drawable.toggleoff);
			                		documents_list_row_toggleButton.setChecked(false);
			                }
			                dbHandler.close();
						}
					}
				}

			} else {
				// No network: the state comes from the offline row and the stored viewing window
				// alone.
				LoginDatabaseHandler offlineDbHandler = new LoginDatabaseHandler(this);
				offlineDbHandler.open();
				LoginDatabaseHandler.offlineContentsFromDB offlinecontentsfromDB = offlineDbHandler.new offlineContentsFromDB();
				offlinecontentsfromDB = offlineDbHandler.getOfflineContentsrow(documentKey);
				String userid = offlinecontentsfromDB.userid;
				String contentid = offlinecontentsfromDB.contentid;
				
			     String finalDate = null;				    
				 HashMap<String,String> offline_info_android = new HashMap<String,String>();
				 offline_info_android  = offlineDbHandler.getOfflineViewingTimeFrame(userid,contentid);
				 offlineDbHandler.close();
				 if(offline_info_android.size()>0)
				 {
				 String offlineStartDate = offline_info_android.get("startDate");
				 String offlineDaysLimit = offline_info_android.get("offlineDays");
				 // This class's own offlineTimeRemaining, which gives null once the window has run
				 // out or on a parse failure, and otherwise the days, hours and minutes left.
				 String remainingTime = offlineTimeRemaining(offlineStartDate, offlineDaysLimit);
				 if (remainingTime != null) {
					 finalDate = remainingTime;
				 }
				 }
				 // A non-integer offline day count throws here and ends the whole block through
				 // the outer catch.
				 offlineTime = Integer.parseInt(offlinecontentsfromDB.offlinedays.toString());
				 	// A stored window with no time left turns the offline-access text red and
				 	// shows it. With time left, or with no window, the toggle is shown switched
				 	// on.
				 	if ((finalDate==null) & (offline_info_android.size()>0)){
					tvdocofflineaccess.setVisibility(View.VISIBLE);
					tvdocofflineaccess.setTextColor(Color.RED);
				}
				else{
					documents_list_row_toggleButton.setVisibility(View.VISIBLE);
					documents_list_row_toggleButton.setChecked(true);
				}			
				
				// Validity is the text null, the never-expire text or the expired text. Only the
				// first two show the never-expire label; expired changes nothing here.
				if(offlinecontentsfromDB.validity.equalsIgnoreCase("null") || offlinecontentsfromDB.validity.equalsIgnoreCase(getResources().getString(R.string.never_expire)) || offlinecontentsfromDB.validity.equalsIgnoreCase(getResources().getString(R.string.expired)))
				{				
					if(offlinecontentsfromDB.validity.toString().equalsIgnoreCase(getResources().getString(R.string.never_expire)) || offlinecontentsfromDB.validity.toString().equalsIgnoreCase("null")  || offlinecontentsfromDB.validity == null)
					{	
						tvexpires.setText(R.string.never_expire);
						documents_list_row_toggleButton.setVisibility(View.VISIBLE);
						documents_list_row_toggleButton.setChecked(true);
					}
				}
				else
				{
					// Slash dates are month/day/year. For a future date the whole days from today
					// are counted, and if the allowed offline days are fewer, for example 7
					// against 30, a refresh-required warning is shown in red. A date that has
					// passed is shown reformatted.
					if(offlinecontentsfromDB.validity.toString().contains("/"))
					{
						Date finaldatevalue = null;
						Date finaldatevalue1 = null;
						try{
							Calendar cal = Calendar.getInstance();
							SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
							finaldatevalue = sdf.parse(offlinecontentsfromDB.validity);
							// Formatting today and parsing it back drops the time of day, so the
							// count starts from today at midnight.
							String todaysdatestring1 = sdf.format(cal.getTime());
							finaldatevalue1 = sdf.parse(todaysdatestring1);
						}
						catch (ParseException e) {
							e.printStackTrace();
						}
						// If parsing failed, finaldatevalue is still null, and this call throws
						// into the outer catch.
						if(System.currentTimeMillis() < finaldatevalue.getTime()){
							days = filesOfflineActivity.daysBetween(finaldatevalue1, finaldatevalue);
							if(offlineTime < days)
							{
								tvexpires.setTextColor(Color.RED);
								tvexpires.setText(getResources().getString(
										R.string.offline_mode_msg_online_refresh_required));
							}
						}
						else{
							try {
								Date date = new SimpleDateFormat("MM/dd/yyyy").parse(offlinecontentsfromDB.validity);
								contentsfromDB.validity = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
								String ffdate = metadatadate(contentsfromDB.validity);
								tvexpires.setText(ffdate);
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
					}
					else
					{
						// Otherwise the first space-separated word is read as the day count. For
						// example, offlineTime 7 against a validity starting with 30 shows the
						// warning and the toggle, while 30 against 7 does not.
						expireTime = Integer.parseInt(offlinecontentsfromDB.validity.toString().split(" ")[0]);
					
					if(offlineTime < (expireTime))
					{
						tvexpires.setTextColor(Color.RED);
						tvexpires.setText(getResources().getString(
								R.string.offline_mode_msg_online_refresh_required));
						documents_list_row_toggleButton.setVisibility(View.VISIBLE);
						documents_list_row_toggleButton.setChecked(true);
					}
					}	
				}
			}

		} 
		
		catch (Exception e) {
		}

		// The disable dialog's URL helpers in the toggle listener call getPortalUrl on this same
		// handler object.
		LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(this);
    	dbHandler.open();
		
		// save false, compared ignoring case, disables download and hides the separator, whatever
		// the checks above decided.
		if(contentsfromDB.save.equalsIgnoreCase("false"))
		{
			offline_download.setEnabled(false);
			offline_download.setImageResource(R.drawable.emc_download_image_selector);
			filesseperator.setVisibility(View.INVISIBLE);
		}
		
		dbHandler.close();
		LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(
				filesofflineactivity);
		loginDBHandler.open();
		// An existing offline copy for this key switches the icon to the downloaded image.
		if(loginDBHandler.getOfflineContentExist_withdockey(documentKey))
		{
		offline_download.setImageResource(R.drawable.filesdownload);
		}
		loginDBHandler.close();
		// Download for offline use. An existing copy only shows an already-downloaded message.
		// Otherwise, with a connection, a pending new version offers update-and-download, plain
		// download or cancel, and with no update a size message leads to the download.
		offline_download.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(
						filesofflineactivity);
				loginDBHandler.open();
				
				boolean alreadyOffline = loginDBHandler.getOfflineContentExist_withdockey(documentKey);
				loginDBHandler.close();
				if(alreadyOffline)
				{
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(filesofflineactivity);

	    			alertDialogBuilder.setTitle(R.string.contents_already_download);			    			 

	    			alertDialogBuilder
	    				.setMessage(R.string.content_download_msg)
	    				.setCancelable(false)				    				
	    				.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
	    					public void onClick(DialogInterface dialog,int id) {
	    						dialog.dismiss();
	    					}
	    				  });			 

	    				AlertDialog alertDialog = alertDialogBuilder.create();

	    		  	alertDialog.show();
				}
				else
				{
				// Set before the network check, so it becomes true even when nothing is
				// downloaded.
				sortingFlag = true;
				if (!Config.networkConnectionCheck(filesofflineactivity)) {
					
						Toast.makeText(filesofflineactivity, filesofflineactivity
								.getResources().getString(
										R.string.no_internet_connection),
								Toast.LENGTH_SHORT).show();
					
				} else {
					// isupdateavailable is compared with the update true and false status
					// resources; any other value makes the click do nothing further.
					if (contentsfromDB.isupdateavailable
							.equalsIgnoreCase(getResources().getString(R.string.update_true_status))) {
						AlertDialog.Builder versionUpdateOffline = new AlertDialog.Builder(
								filesofflineactivity);
						versionUpdateOffline.setCancelable(false);
						versionUpdateOffline.setMessage(filesofflineactivity.getString(R.string.content_has_new_version,contentsfromDB.newversionSize));
						versionUpdateOffline.setNegativeButton(getResources().getString(R.string.msg_update_and_download), new DialogInterface.OnClickListener() {								
							public void onClick(DialogInterface dialog, int which) {									
								// Fetches the new version first; offlineVersionUpdate then leads
								// into offlineVersionUpdateDownload after the content list
								// refresh.
								offlineVersionUpdate(documents_list_row_toggleButton,ctxt);				
							}
						});
						
						versionUpdateOffline.setNeutralButton(getResources().getString(R.string.download_btn),
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog, int which) {
										// Free space in whole megabytes by integer division; for
										// example, 4096-byte blocks times 512000 free blocks is
										// 2097152000 bytes, which is 2000 MB.
										StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
										final long sdCardAvailableSize = ( ((long)stat.getBlockSize() * (long)stat.getAvailableBlocks()) / (1024l*1024l) );
										String size = contentsfromDB.size;
										try {
											// NumberFormat parses the leading number and ignores
											// the rest, so 12.5 MB gives 12.5 in a locale with a
											// dot separator. Text that does not start with a
											// number throws ParseException, and the previous
											// static value is kept.
											offline_download_filesize = NumberFormat.getInstance().parse(size).doubleValue();
										} catch (ParseException e) {
											e.printStackTrace();
										}
										offline_file_size = String.valueOf(offline_download_filesize);
										// toggleFlag true, as left by a cancel, skips this
										// download entirely.
										if(toggleFlag == false) 
										{
											String message;				
											if(offline_download_filesize >= 25.00) {
												message = String.format(getResources()
														.getString(R.string.enabling_offline_msg_on_large_file), offline_file_size);
											}
											else{
												message = String.format(getResources()
														.getString(R.string.enabling_offline_msg_on_small_file), offline_file_size);
											}
											sortingFlag = true;
											final ProgressDialog dialogMatchList = ProgressDialog
													.show(filesofflineactivity,
															"",
															getResources()
																	.getString(
																			R.string.processing_please_wait), true);

											dialogMatchList
													.setProgressStyle(ProgressDialog.STYLE_SPINNER);
											dialogMatchList
													.setIndeterminate(true);
											dialogMatchList
													.setCancelable(false);

											// A download needs mounted external storage and at
											// least as many free megabytes as the parsed size; the
											// size number is compared as parsed, without
											// converting units.
											boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
									        if (!isSDPresent) {
									        	Toast.makeText(filesofflineactivity, "SDCard Not Found...", Toast.LENGTH_SHORT).show();
												if (dialogMatchList.isShowing()) {
										    		dialogMatchList.dismiss();
									    		}
									    		documents_list_row_toggleButton.setChecked(false);
									        }
									        else if(sdCardAvailableSize < offline_download_filesize)
									        {
									        	String memory_msg = String.format(getResources().getString(R.string.offline_no_enough_memory),offline_file_size);  
												AlertDialog.Builder builder = new AlertDialog.Builder(filesofflineactivity);
												builder.setMessage(memory_msg).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener(){
													public void onClick(DialogInterface dialog, int id) {
														return;
													}
												});
												
												AlertDialog alert	= builder.create();
												alert.show();
												if (dialogMatchList.isShowing()) {
											    	dialogMatchList.dismiss();
										    	}
										    	documents_list_row_toggleButton.setChecked(false);
									        }
									        else
									        {
									        	WebAPI webapi = new WebAPI(filesOfflineActivity.this);
									        	// The item is copied into Config, and viewContent
									        	// runs with offline_download_flag set and with the
									        	// spinner, watermark URL and trusted-share count
									        	// given to WebAPI.
									        	Config.documentKey = documentKey;
												Config.version = contentsfromDB.version;
												Config.contentId = contentsfromDB.contentid;
												Config.fileType = contentsfromDB.type;
												Config.fileName = contentsfromDB.name;
												Config.streamingType = contentsfromDB.streamingtype;
												Config.issetaccess = contentsfromDB.issetaccess;
												webapi.offline_download_flag = true;
												webapi.pdialog = dialogMatchList;
												webapi.waterMarkImgUrl = contentsfromDB.watermarkimageurl;
												webapi.trustedsharecount = contentsfromDB.allowtrustedshare;
												webapi.togglebtn = tgl_Btn;
												
												String user_id, org_id;
												if (LoginHandler.arraylistdata.size() == 1) {
													user_id = LoginHandler.arraylistdata.get(0).getUserid();
													org_id = LoginHandler.arraylistdata.get(0).getOrgId();
												} else {
													user_id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
													org_id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId();
												}
												
												Config.videoWatermarkText = contentsfromDB.watermarkimageurl;
												// The watermark is fetched in the background only
												// when the value is not the text null and URLUtil
												// accepts it as a URL.
												if (!Config.videoWatermarkText.equals("null")) {
													if (URLUtil.isValidUrl(Config.videoWatermarkText)) {
														final Thread setWaterMarkImage = new Thread(
																new Runnable() {
															public void run()
															{
																ContentListActivity.setWaterMarkBitMap(documentKey,ctxt);

															}
														});
														setWaterMarkImage.start();
													}
												}
												LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(filesofflineactivity);
								    	    	dbHandler.open();
												
								    	    	String userId = "";
												String orgId = "";
												
												if (LoginHandler.arraylistdata.size() == 1) {
													userId = LoginHandler.arraylistdata.get(0).getUserid();			
													orgId = LoginHandler.arraylistdata.get(0).getOrgId();
												}
												else {
													userId = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
													orgId = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId();
												}
								    	    	dbHandler.close();
												webapi.viewContent(Config.device_id,
														user_id,
														documentKey,
														Config.device_name,
														Config.device_os,org_id,
														Config.app_version,
														Config.fileType,Config.issetaccess);									
									}										
						        }
								}
								});
						versionUpdateOffline.setPositiveButton(filesofflineactivity.getResources()
										.getString(R.string.cancel),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Cancel sets toggleFlag, which suppresses later download
										// and disable dialogs until the toggle listener resets it.
										toggleFlag = true;
										dialog.dismiss();

									}
								});
						versionUpdateOffline.show();
					} else if (contentsfromDB.isupdateavailable
							.equalsIgnoreCase(getResources().getString(R.string.update_false_status))) {

						String fileformat = contentsfromDB.type;
						String str = contentsfromDB.streamingtype;
						str = str.substring(str.lastIndexOf(".")+1,str.length());
						Log.d("Result",fileformat+":"+str);
						// Same swf, wmv and avi rejection as the open button, shown before any
						// size or storage check.
						if (fileformat
								.equalsIgnoreCase(filesofflineactivity.getResources()
										.getString(R.string.swf))
								|| fileformat
										.equalsIgnoreCase(filesofflineactivity
												.getResources().getString(R.string.wmv))
								|| fileformat
										.equalsIgnoreCase(filesofflineactivity
												.getResources().getString(R.string.avi))
								|| str.equalsIgnoreCase(filesofflineactivity.getResources()
										.getString(R.string.wmv))
								|| str.equalsIgnoreCase(filesofflineactivity.getResources()
										.getString(R.string.avi))) {
							
							Config.showAlertDialog(
									filesofflineactivity,filesofflineactivity.getResources().getString(R.string.file_format),
									filesofflineactivity.getResources().getString(
											R.string.file_format_not_supported),
									R.drawable.error, true, false, filesofflineactivity
											.getResources().getString(R.string.ok), null,
									null, null);
						} else {
							StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
							final long sdCardAvailableSize = ( ((long)stat.getBlockSize() * (long)stat.getAvailableBlocks()) / (1024l*1024l) );
							String size = contentsfromDB.size;
		
							Log.d("FILESIZE", size);
							try {
								offline_download_filesize = NumberFormat.getInstance().parse(size).doubleValue();
							} catch (ParseException e) {
								e.printStackTrace();
							}
							offline_file_size = String.valueOf(offline_download_filesize);
							if(toggleFlag == false) {
								String message;				
								// A size of 25 or more picks the large-file message; 24.9 gets the
								// small-file one. The parsed size is filled into either text.
								if(offline_download_filesize >= 25.00) {
									message = String.format(getResources()
											.getString(R.string.enabling_offline_msg_on_large_file), offline_file_size);
								}
								else{
									message = String.format(getResources()
											.getString(R.string.enabling_offline_msg_on_small_file), offline_file_size);
								}
								// Confirmation that cannot be cancelled; Download runs the storage
								// checks and the request, while Cancel only closes it.
								AlertDialog.Builder downloadAlert = new AlertDialog.Builder(filesofflineactivity);
								downloadAlert.setCancelable(false);
								downloadAlert.setMessage(message);
								downloadAlert.setPositiveButton(filesofflineactivity
										.getResources().getString(R.string.download_btn),
										new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {

										sortingFlag = true;
										final ProgressDialog dialogMatchList = ProgressDialog
												.show(filesofflineactivity,
														"",
														getResources()
																.getString(
																		R.string.processing_please_wait),
														true);

										dialogMatchList
												.setProgressStyle(ProgressDialog.STYLE_SPINNER);
										dialogMatchList.setIndeterminate(true);
										dialogMatchList.setCancelable(false);

										boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
								        
										if (!isSDPresent) {
											if (dialogMatchList.isShowing()) {
										    	dialogMatchList.dismiss();
									    	}
									    	documents_list_row_toggleButton.setBackgroundResource(R.drawable.toggleoff);
									    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(filesofflineactivity);
							    			alertDialogBuilder.setCancelable(false);
									        alertDialogBuilder.setTitle(filesofflineactivity.getString(R.string.app_name));
							
								            alertDialogBuilder.setMessage
								            ("SDCard Not Found...").setPositiveButton
								            ("Ok",new DialogInterface.OnClickListener() 
								            {
							            	    public void onClick(DialogInterface dialog, int id) 
							            	    {
							            	    	dialog.dismiss();
							            	    }
								            });
						            
								            alertDialogBuilder.show();
									    }	 
										else if(sdCardAvailableSize < offline_download_filesize)
										{
											String memory_msg = String.format(getResources().getString(R.string.offline_no_enough_memory), offline_file_size); 
											if (dialogMatchList.isShowing()) {
										    	dialogMatchList.dismiss();
									    	}
									    	documents_list_row_toggleButton.setBackgroundResource(R.drawable.toggleoff);							            
									    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(filesofflineactivity);
							    			alertDialogBuilder.setCancelable(false);
								            alertDialogBuilder.setTitle(filesofflineactivity.getString(R.string.app_name));				            	

								            alertDialogBuilder.setMessage(memory_msg)
								            .setPositiveButton("Ok",new DialogInterface.OnClickListener() 
								            {
							            	    public void onClick(DialogInterface dialog, int id) 
							            	    {
							            		    dialog.dismiss();						            		   
							            	    }
								            });
						            
								            alertDialogBuilder.show();
										}
										else
										{
											WebAPI webapi = new WebAPI(
													filesOfflineActivity.this);
											Config.documentKey = documentKey;
											Config.version = contentsfromDB.version;
											Config.contentId = contentsfromDB.contentid;
											Config.fileType = contentsfromDB.type;
											Config.fileName = contentsfromDB.name;
											Config.streamingType = contentsfromDB.streamingtype;
											Config.issetaccess = contentsfromDB.issetaccess;
											webapi.offline_download_flag = true;
											webapi.pdialog = dialogMatchList;
											webapi.waterMarkImgUrl = contentsfromDB.watermarkimageurl;
											webapi.trustedsharecount = contentsfromDB.allowtrustedshare;
											webapi.togglebtn = tgl_Btn;
											
											String user_id, org_id;
											if (LoginHandler.arraylistdata.size() == 1) {
												user_id = LoginHandler.arraylistdata.get(0).getUserid();
												org_id = LoginHandler.arraylistdata.get(0).getOrgId();
											} else {
												user_id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
												org_id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId();
											}
											
											Config.videoWatermarkText = contentsfromDB.watermarkimageurl;
											if (!Config.videoWatermarkText.equals("null")) {
												if (URLUtil.isValidUrl(Config.videoWatermarkText)) {
													final Thread setWaterMarkImage = new Thread(
															new Runnable() {
														public void run()
														{
															ContentListActivity.setWaterMarkBitMap(documentKey,ctxt);

														}
													});
													setWaterMarkImage.start();
												}
											}
											LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(filesofflineactivity);
							    	    	dbHandler.open();
											
							    	    	String userId = "";
											String orgId = "";
											
											if (LoginHandler.arraylistdata.size() == 1) {
												userId = LoginHandler.arraylistdata.get(0).getUserid();			
												orgId = LoginHandler.arraylistdata.get(0).getOrgId();
											}
											else {
												userId = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
												orgId = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId();
											}
							    	    	dbHandler.close();
											
											webapi.viewContent(Config.device_id,
													user_id,
													documentKey,
													Config.device_name,
													Config.device_os,org_id,
													Config.app_version,
													Config.fileType,Config.issetaccess);	
										}
									}
								});
								downloadAlert.setNegativeButton(filesofflineactivity
										.getResources().getString(R.string.cancel),
										new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
								downloadAlert.show();
							}
						}
					}
				}
				}
		}});
			
		// Offline toggle. With a connection and no refresh running, switching on starts a download
		// after format and storage checks, and switching off with a stored copy offers to delete
		// it. During a refresh the change is reverted. Without a network, switching off deletes
		// the local copy and queues the disable call for the next sync.
		documents_list_row_toggleButton.setOnCheckedChangeListener(new OnCheckedChangeListener() 
		{
			@SuppressLint("ShowToast")
			@Override
    		public void onCheckedChanged(final CompoundButton tglbtn, boolean isChecked) 
    		{
				// Reset on every change, so a cancel only suppresses dialogs until the next toggle
				// event.
				toggleFlag = false;
				final CompoundButton tgl_bt = tglbtn;
				LoginDatabaseHandler dochandler = new LoginDatabaseHandler(filesofflineactivity);
				dochandler.open();
				// Uses Config.user_id and Config.org_id, which the open button's online path sets,
				// so before any open this check uses whatever those fields hold.
				boolean chkifdocexist = dochandler.checkIfDocExists(Config.user_id, Config.org_id, documentKey);
				dochandler.close();
				if (Config.networkConnectionCheck(filesofflineactivity)) {
					if (refreshFlag == false) {
						if(isChecked){
							documents_list_row_toggleButton.setBackgroundResource(R.drawable.toggleon);
							// Connection rechecked inside the online branch. A setChecked(false)
							// made during this listener call does not notify the listener again.
							if(!Config.networkConnectionCheck(filesofflineactivity))
							{
								tglbtn.setChecked(false);

								AlertDialog.Builder alertDialogBuilder = 
										new AlertDialog.Builder(filesofflineactivity);

								alertDialogBuilder.setTitle("no_internet_connection");			    			 

					 			alertDialogBuilder
					 				.setMessage("Network connection unavailable")
					 				.setCancelable(false)				    				
					 				.setPositiveButton("ok",new DialogInterface.OnClickListener() {
					 					public void onClick(DialogInterface dialog,int id) {
					 						dialog.dismiss();
					 					}
					 				  });			 

					 				AlertDialog alertDialog = alertDialogBuilder.create();

					 		  	alertDialog.show();	
							}
							else if ((contentsfromDB.isupdateavailable
									.equalsIgnoreCase(getResources().getString(
											R.string.update_false_status))) && (chkifdocexist == false)) {
								// Downloads only when no update is pending and no copy is stored
								// for these ids; otherwise switching on changes only the
								// background.
								final String fileformat = contentsfromDB.type;
								String str = contentsfromDB.streamingtype;
								str=str.substring(str.lastIndexOf(".")+1,str.length());
								
								Log.d("Result",fileformat+":"+str);
								if (fileformat
										.equalsIgnoreCase(filesofflineactivity
												.getResources().getString(R.string.swf))
										|| fileformat
												.equalsIgnoreCase(filesofflineactivity
														.getResources().getString(R.string.wmv))
										|| fileformat
												.equalsIgnoreCase(filesofflineactivity
														.getResources().getString(R.string.avi))
										|| str.equalsIgnoreCase(filesofflineactivity
												.getResources().getString(R.string.wmv))
										|| str.equalsIgnoreCase(filesofflineactivity
												.getResources().getString(R.string.avi))) {
									
									documents_list_row_toggleButton.setBackgroundResource(R.drawable.toggleoff);
									tglbtn.setChecked(false);
									Config.showAlertDialog(
											filesofflineactivity,filesofflineactivity.getResources().getString(R.string.file_format),
											filesofflineactivity.getResources().getString(
													R.string.file_format_not_supported),
											R.drawable.error, true, false,
													filesofflineactivity.getResources().getString(
															R.string.ok), null,
											null, null);
								} else {

									StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
							        final long sdCardAvailableSize = ( ((long)stat.getBlockSize() * (long)stat.getAvailableBlocks()) / (1024l*1024l) );
							        String size = contentsfromDB.size;
							            										
									try {
										offline_download_filesize = NumberFormat.getInstance().parse(size).doubleValue();
									} catch (ParseException e) {
										e.printStackTrace();
									}
									offline_file_size = String.valueOf(offline_download_filesize);
									if(toggleFlag == false) {
										String message;				
										if(offline_download_filesize >= 25.00) {
											message = String.format(getResources()
													.getString(R.string.enabling_offline_msg_on_large_file), offline_file_size);
										}
										else{
											message = String.format(getResources()
													.getString(R.string.enabling_offline_msg_on_small_file), offline_file_size);
										}
										AlertDialog.Builder downloadAlert = new AlertDialog.Builder(filesofflineactivity);
										downloadAlert.setCancelable(false);
										downloadAlert.setMessage(message);
										downloadAlert
												.setPositiveButton(
														filesofflineactivity
																.getResources()
																.getString(
																		R.string.download_btn),
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																// Unlike the download button paths, this path sets
																// sortingFlag to false.
																sortingFlag = false;																	
																final ProgressDialog dialogMatchList = ProgressDialog
																		.show(filesofflineactivity,
																				"",
																				getResources()
																						.getString(
																								R.string.processing_please_wait),
																				true);

																dialogMatchList
																		.setProgressStyle(ProgressDialog.STYLE_SPINNER);
																dialogMatchList
																		.setIndeterminate(true);
																dialogMatchList
																		.setCancelable(false);
																
														    	boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);					        
														        if (!isSDPresent) {
														        	if (dialogMatchList.isShowing()) {
																    	dialogMatchList.dismiss();
															    	}
															    	documents_list_row_toggleButton.setBackgroundResource(R.drawable.toggleoff);
												            		// Called from a dialog button, outside the listener
												            		// call, so this setChecked(false) runs
												            		// onCheckedChanged again with isChecked false.
												            		tglbtn.setChecked(false);
															    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(filesofflineactivity);
													    			alertDialogBuilder.setCancelable(false);
													    			 
													    			alertDialogBuilder.setTitle(filesofflineactivity.getString(R.string.app_name));
													  
													    			alertDialogBuilder
													    				.setMessage("SDCard Not Found...")
													    				.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
													    					public void onClick(DialogInterface dialog,int id) {
													    						dialog.dismiss();
													    					}
													    				  });			 

													    		  	alertDialogBuilder.show();
														        }	 
																else if(sdCardAvailableSize < offline_download_filesize)
																{	
																	String memory_msg = String.format(getResources().getString(R.string.offline_no_enough_memory), offline_file_size);
																	if (dialogMatchList.isShowing()) {
																    	dialogMatchList.dismiss();
																    	}
																    	documents_list_row_toggleButton.setBackgroundResource(R.drawable.toggleoff);
													            		tglbtn.setChecked(false);
										    			 				AlertDialog.Builder alertDialogBuilder = 
																			new AlertDialog.Builder(filesofflineactivity);
															    			alertDialogBuilder.setCancelable(false);
															    			 
															    			alertDialogBuilder.setTitle(filesofflineactivity.getString(R.string.app_name));
									
																			alertDialogBuilder
																				.setMessage(memory_msg)
																				.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
																					public void onClick(DialogInterface dialog,int id) {
																						dialog.dismiss();
																					}
																				  });			 
	
																		  	alertDialogBuilder.show();	
																		}
																else
																{
																	WebAPI webapi = new WebAPI(
																			filesOfflineActivity.this);
																	Config.documentKey = documentKey;
																	Config.version = contentsfromDB.version;
																	Config.contentId = contentsfromDB.contentid;
																	Config.fileType = contentsfromDB.type;
																	Config.fileName = contentsfromDB.name;
																	Config.streamingType = contentsfromDB.streamingtype;
																	Config.issetaccess = contentsfromDB.issetaccess;
																	webapi.offline_download_flag = true;
																	webapi.pdialog = dialogMatchList;
																	webapi.waterMarkImgUrl = contentsfromDB.watermarkimageurl;
																	webapi.trustedsharecount = contentsfromDB.allowtrustedshare;
																	webapi.togglebtn = tglbtn;
																	
																	String user_id, org_id;
																	if (LoginHandler.arraylistdata.size() == 1) {
																		user_id = LoginHandler.arraylistdata.get(0).getUserid();
																		org_id = LoginHandler.arraylistdata.get(0).getOrgId();
																	} else {
																		user_id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
																		org_id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId();
																	}
																	
																	Config.videoWatermarkText = contentsfromDB.watermarkimageurl;
																	if (!Config.videoWatermarkText.equals("null")) {
																		if (URLUtil.isValidUrl(Config.videoWatermarkText)) {
																			final Thread setWaterMarkImage = new Thread(
																					new Runnable() {
																				public void run()
																				{
																					ContentListActivity.setWaterMarkBitMap(documentKey,ctxt);

																				}
																			});
																			setWaterMarkImage.start();
																		}
																	}
																	LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(filesofflineactivity);
													    	    	dbHandler.open();
																	
													    	    	String userId = "";
																	String orgId = "";
																	
																	if (LoginHandler.arraylistdata.size() == 1) {
																		userId = LoginHandler.arraylistdata.get(0).getUserid();			
																		orgId = LoginHandler.arraylistdata.get(0).getOrgId();
																	}
																	else {
																		userId = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
																		orgId = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId();
																	}
													    	    	dbHandler.close();
																	
																	// The toggle is switched off before the download
																	// request. Because this runs from a dialog button,
																	// the listener runs again with isChecked false and a
																	// reset toggleFlag.
																	documents_list_row_toggleButton.setBackgroundResource(R.drawable.toggleoff);
																	tglbtn.setChecked(false);
																	
																	webapi.viewContent(Config.device_id,
																			user_id,
																			documentKey,
																			Config.device_name,
																			Config.device_os,org_id,
																			Config.app_version,
																			Config.fileType,Config.issetaccess);
																}

															}
														});
										downloadAlert
												.setNegativeButton(
														filesofflineactivity
																.getResources()
																.getString(
																		R.string.cancel),
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																dialog.dismiss();
																// toggleFlag is set before setChecked(false), but
																// the listener call that follows resets it to false
																// at its start.
																toggleFlag = true;																	
																documents_list_row_toggleButton.setBackgroundResource(R.drawable.toggleoff);
													            tglbtn.setChecked(false);
															}
														});
										downloadAlert.show();
									}
								}
								
							}
						}
						else if ((!isChecked) && chkifdocexist == true){
								// Switching off while a copy is stored; the copy is looked up
								// again with ids taken from the login entries instead of Config.
								documents_list_row_toggleButton.setBackgroundResource(R.drawable.toggleoff);
								if(toggleFlag == false) 
								{
									String userId = "";
									String orgId = "";
									LoginDatabaseHandler chkdochandler = new LoginDatabaseHandler(filesofflineactivity);
								    chkdochandler.open();
								    
								    if (LoginHandler.arraylistdata.size() == 1) {
									 userId =LoginHandler.arraylistdata.get(0).getUserid();
									 orgId = LoginHandler.arraylistdata.get(0).getOrgId();
								     }
						    	    else {
								     userId =LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
								     orgId = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId();
						    	    }														 	
									if(chkdochandler.checkIfDocExists(userId, orgId, documentKey))
									{
										AlertDialog.Builder disableDownloadedFile = new AlertDialog.Builder(
												filesofflineactivity);
										disableDownloadedFile.setCancelable(false);
										disableDownloadedFile.setMessage(String
												.format(getResources()
														.getString(
																R.string.offline_content_disable_msg),
														offline_file_size));
										disableDownloadedFile
												.setPositiveButton(
														filesofflineactivity
																.getResources()
																.getString(
																		R.string.disable_btn),
														new DialogInterface.OnClickListener() {
															@Override
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(
																		filesofflineactivity);
																dbHandler.open();
																
																String user_id, org_id;
																if (LoginHandler.arraylistdata.size() == 1) {
																	user_id = LoginHandler.arraylistdata.get(0).getUserid();
																	org_id = LoginHandler.arraylistdata.get(0).getOrgId();
																} else {
																	user_id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
																	org_id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId();
																}
																
																// The path is read before the rows are deleted, and
																// the file is removed only if it exists at that
																// path.
																String path = dbHandler.getOfflineLocalpath(user_id, org_id, documentKey);	
																dbHandler.deleteOfflineRow(user_id, org_id, documentKey);
																dbHandler.deleteOfflineCategoryRow(user_id, org_id, documentKey);
																dbHandler.deleteOfflineToggleState(documentKey);
																if (path != null) {
																	File file = new File(path);																	
																	if (file.exists()) {
																		file.delete();																		
																	}
																}
																dialog.dismiss();
																tgl_bt.setChecked(false);
																// The download icon goes back to the not-downloaded
																// image.
																offline_download
																.setImageResource(R.drawable.files_download_offline);
																dbHandler.close();
															}
														});
										disableDownloadedFile
												.setNegativeButton(
														filesofflineactivity
																.getResources()
																.getString(
																		R.string.cancel),
														new DialogInterface.OnClickListener() {
															@Override
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																dialog.dismiss();
																toggleFlag = true;
																tgl_bt.setChecked(true);
															}
														});
										disableDownloadedFile.show();
										// Runs as soon as the dialog is shown, before either of
										// its buttons is pressed.
										UserContentHandler.offlineContentList.remove(focommonData);
										String user_id, org_id;
										if (LoginHandler.arraylistdata.size() == 1) {
											user_id = LoginHandler.arraylistdata.get(0).getUserid();
											org_id = LoginHandler.arraylistdata.get(0).getOrgId();
										} else {
											user_id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
											org_id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId();
										}
									}	
									
								}							 
							}					
						}else {
							// A refresh is running: a message is shown and the user's change is
							// undone.
							Toast.makeText(filesOfflineActivity.this.getApplicationContext(), 
									filesOfflineActivity.this.getResources().getString(R.string.refreshing_content_msg), Toast.LENGTH_SHORT).show();
							// Reverts the user's change. A setChecked made during the listener
							// call does not call the listener again, so this does not loop.
							if (tglbtn.isChecked()) {
								documents_list_row_toggleButton.setBackgroundResource(R.drawable.toggleoff);
								tglbtn.setChecked(false);
					        } else {
					        	documents_list_row_toggleButton.setBackgroundResource(R.drawable.toggleon);
					            tglbtn.setChecked(true);
					        }
						}
					
			}			
				else
				{
					// No network: only switching off is acted on, while switching on just shows
					// this toast.
					Toast.makeText(filesofflineactivity,
							filesofflineactivity.getResources().getString(
									R.string.no_internet_connection),
									Toast.LENGTH_SHORT).show();
					if(isChecked==false){
					
						AlertDialog alertDialog = new AlertDialog.Builder(filesofflineactivity).create();
						LoginDatabaseHandler ldh = new LoginDatabaseHandler(filesofflineactivity);
						ldh.open();
						LoginDatabaseHandler.offlineContentsFromDB  offlinecontentsfromDB = ldh.new offlineContentsFromDB();
						offlinecontentsfromDB = ldh.getOfflineContentsrow(documentKey);	
						ldh.close();
						
						try{
							String size1 = offlinecontentsfromDB.size;
							}
						catch(Exception e)
							{e.printStackTrace();
							}
							double filesize = 0.0;
							try {
								// Parses the static size field set in onCreate, not the size read
								// from the offline row.
								filesize = NumberFormat.getInstance().parse(size).doubleValue();
							} catch (ParseException e) {
								e.printStackTrace();
							}
							try{
							offline_file_size = String.valueOf(filesize);
							alertDialog.setMessage(String
									.format(filesofflineactivity.getResources()
											.getString(
													R.string.offline_content_disable_msg),
											offline_file_size));
							alertDialog.setButton(filesofflineactivity.getResources().getString(R.string.disable_btn),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											try
											{
											LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(filesofflineactivity);
											dbHandler.open();
											dbHandler.new offlineContentsFromDB();
											LoginDatabaseHandler.offlineContentsFromDB offlinecontentsfromDB = dbHandler.getOfflineContentsrow(documentKey);	
											String user_id       = offlinecontentsfromDB.userid;
								 	        String org_id        = offlinecontentsfromDB.orgid;
								 	        String deviceid = Config.device_id;
											String documentkey   = offlinecontentsfromDB.dockey;
								 	        String devicename = Config.device_name;
								 	        String deviceos =Config.device_os;
								 	        String appversion =Config.app_version;
											// URL built with isofflineenabled 0 and stored through
											// insertOfflineSyncWebapi, so the disable can be sent
											// later instead of now.
											String offlineAccessUrl = getOfflineAccessUrlopened(deviceid,user_id,documentkey,"0",devicename,deviceos,org_id,appversion);											
											String path          = dbHandler.getOfflineLocalpath(user_id, org_id,offlinecontentsfromDB.dockey);	   
											dbHandler.deleteOfflineRow(user_id, org_id,offlinecontentsfromDB.dockey);
											dbHandler.deleteOfflineCategoryRow(user_id, org_id,offlinecontentsfromDB.dockey);
											// queue the "offline disabled" call for the next online sync
											dbHandler.insertOfflineSyncWebapi(user_id, org_id,offlineAccessUrl);
											dbHandler.deleteOfflineToggleState(offlinecontentsfromDB.dockey);
											// The viewing window is deleted by content id,
											// together with the toggle state for the key.
											dbHandler.deleteViewingOfflineTimeFrameByDockey(offlinecontentsfromDB.contentid);
											if (path != null) {
												File file = new File(path);
												file.delete();
											}
											documents_list_row_toggleButton.setSelected(false);
											documents_list_row_toggleButton.setChecked(false);
											dbHandler.close();
											// Returns to the content list without CLEAR_TOP, so
											// this screen stays in the back stack.
											Intent offlineIntent = new Intent(filesofflineactivity, ContentListActivity.class);
											startActivity(offlineIntent);
											}
												catch(Exception e)
												{
													Log.d("ToGGLEExcep",""+e);
													e.printStackTrace();
												}
											}
										// Builds the portal URL plus the apibridge
										// offlineaccessclick path, with device id, user id,
										// document key, offline flag, device name, OS, org id and
										// app version as query parameters; this variant opens and
										// closes the handler around the lookup.
										private String getOfflineAccessUrl(String deviceid, String user_id,String documentkey, String isofflineenabled,String devicename , String deviceos, String org_id,String appversion) {
											dbHandler.open();
											String portalurl = dbHandler.getPortalUrl(user_id, org_id);
											dbHandler.close();
							 				String url = portalurl + "v5_2/apibridge.asmx/";
											url += "offlineaccessclick?deviceid=";
											StringBuilder resulturl = new StringBuilder(url);
											resulturl.append(deviceid + "&userid=" + user_id + "&documentkey=" + documentkey + "&isofflineenabled=" + isofflineenabled + "&devicename="+devicename+"&deviceos="+deviceos+"&orgid="+org_id+"&appversion="+appversion);
											return (resulturl.toString());
								 			}
										// Builds the same URL as getOfflineAccessUrl. It reads the
										// portal URL from the handler created in onCreate, using
										// it as it is without opening or closing it.
										private String getOfflineAccessUrlopened(String deviceid, String user_id,String documentkey, String isofflineenabled,String devicename , String deviceos, String org_id,String appversion) {
											String portalurl = dbHandler.getPortalUrl(user_id, org_id);
							 				String url = portalurl + "v5_2/apibridge.asmx/";
											url += "offlineaccessclick?deviceid=";
											StringBuilder resulturl = new StringBuilder(url);
											resulturl.append(deviceid + "&userid=" + user_id + "&documentkey=" + documentkey + "&isofflineenabled=" + isofflineenabled + "&devicename="+devicename+"&deviceos="+deviceos+"&orgid="+org_id+"&appversion="+appversion);
											return (resulturl.toString());
								 			}
										
										});
										
							alertDialog.setButton2(filesofflineactivity.getResources().getString(R.string.cancel),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Cancel puts the toggle back on and changes its
											// selected state together with the checked state.
											documents_list_row_toggleButton.setChecked(true);
											documents_list_row_toggleButton.setSelected(true);                                           
										}
									});
							alertDialog.show();
							}
							catch(Exception e)
							{e.printStackTrace();}
							
					}
			}
		}});
	}

	/**
	 * Asks the server for the item's new version. When the progress dialog is dismissed it checks
	 * UpdateContentHandler.result: success refreshes the list and then downloads through
	 * offlineVersionUpdateDownload, failure shows an alert, and no result shows a no-internet
	 * toast. Without a network it shows a toast and returns before any listener is set.
	 */
	public void offlineVersionUpdate(final CompoundButton tglBtn,Context ctxt) {
		Utils.viewcontentflag = false;
		WebAPI webapi = new WebAPI(filesofflineactivity);
		if(Config.networkConnectionCheck(filesofflineactivity)){
  		 // Hyperlink launches use the hyperlink key, user, content and org ids; other launches use
  		 // this screen's key and content id with the chosen login entry.
  		 if(ContentRavenLauncherActivity.hyperlinkUridata!=null){
  			if (!filesofflineactivity.isFinishing()) {
  				// Records the key that offlineVersionUpdateDownload looks up after the refresh.
  				checkUpdateversiondockey = Config.hyperlinkDocKey;
  				offlineversionProgress = Config.getProgressDialog(ContentListActivity.contentListActivity);
  				webapi
				.versionUpdate("offlineVersion",Config.device_id,Config.hyperlinkUserID,Config.hyperlinkContentId,Config.device_name,Config.device_os, Config.hyperlinkOrgId,Config.app_version);
			  }
  		 }
			else if (ContentListActivity.adapterFlag == false) {
				// The branch follows the content list's adapterFlag, not this class's field of the
				// same name.
				if (LoginHandler.arraylistdata.size() == 1) {
					if (!filesofflineactivity.isFinishing()) {
						checkUpdateversiondockey = documentKey;
						offlineversionProgress = Config.getProgressDialog(ContentListActivity.contentListActivity);
						webapi
								.versionUpdate("offlineVersion",Config.device_id,LoginHandler.arraylistdata.get(0).userid,contentsfromDB.contentid,Config.device_name,Config.device_os, LoginHandler.arraylistdata.get(0).orgId,Config.app_version);
					}
				} else {
					if (!filesofflineactivity.isFinishing()) {
						checkUpdateversiondockey = documentKey;
						offlineversionProgress = Config.getProgressDialog(filesofflineactivity);
						webapi
								.versionUpdate("offlineVersion",Config.device_id,LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).userid,contentsfromDB.contentid,Config.device_name,Config.device_os, LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).orgId,Config.app_version);
					}
				}
		   }
			else {
					if (LoginHandler.arraylistdata.size() == 1 && !filesofflineactivity.isFinishing()) {
						checkUpdateversiondockey = documentKey;
						offlineversionProgress = Config.getProgressDialog(ContentListActivity.contentListActivity);
						webapi.versionUpdate("offlineVersion",Config.device_id,
								LoginHandler.arraylistdata.get(0).userid,
								contentsfromDB.contentid,Config.device_name,Config.device_os, LoginHandler.arraylistdata.get(0).orgId,
								Config.app_version);
					} else if (!filesofflineactivity.isFinishing()) {
						checkUpdateversiondockey = documentKey;
						offlineversionProgress = Config.getProgressDialog(ContentListActivity.contentListActivity);
						webapi.versionUpdate("offlineVersion",Config.device_id,
								LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).userid,
								contentsfromDB.contentid,Config.device_name,Config.device_os, LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).orgId,
								Config.app_version);
					}
			}
		}
		else{
			Toast.makeText(filesofflineactivity,
                    ctxt.getResources().getString(
                                    R.string.no_internet_connection),
                    Toast.LENGTH_SHORT).show();
			return;
		}
		// offlineversionProgress has to have been assigned above. The update result is read only
		// when this dialog is dismissed.
		offlineversionProgress.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog){
		    	if(UpdateContentHandler.result !=null){
		    		if(UpdateContentHandler.result.equalsIgnoreCase(filesofflineactivity.getResources().getString(R.string.content_updated_successfully))){
		    			offlineversionProgressRefresh = Config.getProgressDialog(filesofflineactivity);
		    			
		    			// The download does not start here; it starts when the refresh progress
		    			// assigned just above is dismissed.
		    			Config.refreshMethod();
		    			offlineversionProgressRefresh.setOnDismissListener(new DialogInterface.OnDismissListener() {
		    				public void onDismiss(DialogInterface dialog) {
								offlineVersionUpdateDownload(tglBtn);
		    				}
		    			});
		    		}
		    		else if(UpdateContentHandler.result.equalsIgnoreCase(filesofflineactivity.getResources().getString(R.string.failed))) {
						AlertDialog.Builder updateContentFailed = new AlertDialog.Builder(filesofflineactivity);
						updateContentFailed.setCancelable(false);
						updateContentFailed.setTitle(filesofflineactivity.getResources().getString(R.string.msg_failed));
						updateContentFailed.setMessage(filesofflineactivity.getResources().getString(R.string.update_content_failed));
						updateContentFailed.setPositiveButton(filesofflineactivity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {						
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();								
							}
						});
						updateContentFailed.show();
		           }
		    	}
			    else{
					Toast.makeText(filesofflineactivity,filesofflineactivity.getResources()
		            .getString(R.string.no_internet_connection),Toast.LENGTH_SHORT).show();
		    	}
			}
		});
	}
	
	/**
	 * Returns the time left in an offline window as days, hours and minutes, or null when none is
	 * left or when parsing fails. For example, a start 26 hours ago with a 2-day limit puts the
	 * end 22 hours ahead, which gives 0 D 22 H 0 M; less than one whole minute left counts as
	 * none.
	 */
	private String offlineTimeRemaining(String offlineStartDate,String offlineDaysLimit) {
		String finalDate = null;
		// Start values have to be in month/day/year hour:minute:second form. Formatting and
		// reparsing each time drops milliseconds before the comparisons.
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		Calendar c = Calendar.getInstance();	
		
		try {

		Date d = format.parse(offlineStartDate);
		c.setTime(d);
		// number of days to add
		int days = Integer.parseInt(offlineDaysLimit);
		// Start time reparsed; it is used only for the logged elapsed figure.
		Date d3 = format.parse(format.format(c.getTime()));
		// Adds the limit in calendar days; a non-integer limit throws before this point, and the
		// method then returns null.
		c.add(Calendar.DAY_OF_MONTH, days);
		
		Date date = new Date();
		Date d1 = format.parse(format.format(date));
		Date d2 = format.parse(format.format(c.getTime()));
		// Start minus now; it is logged when any part is positive and has no effect on the result.
		long diff = d3.getTime() - d1.getTime();
		long diffMinutes = diff / (60 * 1000) % 60;
		long diffHours = diff / (60 * 60 * 1000) % 24;
		long diffDays = diff / (24 * 60 * 60 * 1000);
		
		if (!(diffMinutes <= 0 & diffDays <=0 &  diffHours <= 0)) {
			String dfinalDate = diffDays + " D " + diffHours + " H " + diffMinutes + " M";
			Log.wtf("---------------di nremaining time--------------------",dfinalDate);
		}
		// End minus now. The parts come from truncating division, so a negative difference gives
		// parts that are not positive, and the method returns null.
		long difference = d2.getTime() - d1.getTime();
		
		long differenceMinutes = difference / (60 * 1000) % 60;
		long differenceHours = difference / (60 * 60 * 1000) % 24;
		long differenceDays = difference / (24 * 60 * 60 * 1000);
		
		// Only days, hours and minutes are tested, so 59 seconds left gives three zero parts and
		// counts as expired.
		if ((differenceMinutes <= 0 & differenceDays <=0 &  differenceHours <= 0)) {
			finalDate = null;
		} 
		else {
			finalDate = differenceDays + " D " + differenceHours + " H "+ differenceMinutes + " M";
			Log.wtf("---------------remaining time--------------------",finalDate);
		}
		} catch (Exception e) {
		e.printStackTrace();
		
		}
		return finalDate;
		
		}
	
	/**
	 * Removes the offline copy at position pos of offlineContentList, including its file, offline
	 * row and category row, and then the list entry itself. pos has to be in range.
	 */
	public void deleteOfflineLocalStorage(int pos)
	{
		LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(ContentListActivity.contentListActivity);
		dbHandler.open();
		String user_id = filesOfflineActivity.offlineContentList.get(pos).userid;
		String org_id = filesOfflineActivity.offlineContentList.get(pos).orgid;
		String path          = dbHandler.getOfflineLocalpath(user_id, org_id,filesOfflineActivity.offlineContentList.get(pos).dockey);	
		dbHandler.deleteOfflineRow(user_id, org_id,filesOfflineActivity.offlineContentList.get(pos).dockey);
		dbHandler.deleteOfflineCategoryRow(user_id, org_id,filesOfflineActivity.offlineContentList.get(pos).dockey);
		if (path != null) {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
				
			}
		}
		// The entry is removed last, so the reads above still see it; later entries move down by
		// one.
		filesOfflineActivity.offlineContentList.remove(pos);
		dbHandler.close();
	}
	
	/**
	 * Counts calendar days by moving the start forward one day at a time after both dates are cut
	 * to midnight. 10:00 on one day to 08:00 three days later gives 3, and an end not after the
	 * start gives 0. The loop runs once per day in the gap.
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
	 * Returns a new Calendar at local midnight of the date, in the default time zone; the date
	 * passed in is not changed.
	 */
	public static Calendar getDatePart(Date date){
		Calendar cal = Calendar.getInstance();       // get calendar instance
		cal.setTime(date);                           // set cal to date
		cal.set(Calendar.HOUR_OF_DAY, 0);            // set hour to midnight
		cal.set(Calendar.MINUTE, 0);                 // set minute in hour
		cal.set(Calendar.SECOND, 0);                 // set second in minute
		cal.set(Calendar.MILLISECOND, 0);            // set millis in second
		
		return cal;                                  // return the date part
		}
	/**
	 * Downloads the refreshed version of the item whose key offlineVersionUpdate stored, taking
	 * its details from UserContentHandler.usercontentlist instead of this screen's row. It uses
	 * filesofflineactivity as its context, so the activity has to have been created.
	 */
	public static void offlineVersionUpdateDownload(CompoundButton tglBtn) {
		final CompoundButton tgl_bt = tglBtn;
		int pos = 0;
		// Keeps the last matching index; with no match pos stays 0, and the first entry of the
		// list is used.
		for (int i = 0; i < UserContentHandler.usercontentlist.size(); i++) {
			if (UserContentHandler.usercontentlist.get(i).dockey
					.equals(checkUpdateversiondockey)) {
				pos = i;
			}
		}
		final int position = pos;
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Free space in whole megabytes, compared below with the parsed size number.
        long sdCardAvailableSize = ( ((long)stat.getBlockSize() * (long)stat.getAvailableBlocks()) / (1024l*1024l) );
		String size = UserContentHandler.usercontentlist.get(position).size;
		
		try {
			offline_download_filesize = NumberFormat.getInstance().parse(size).doubleValue();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		offline_file_size = String.valueOf(offline_download_filesize);
		// toggleFlag true, for example after a cancel, skips the download entirely.
		if(toggleFlag == false) {
			String message;				
			if(offline_download_filesize >= 25.00) {
				message = String.format(filesofflineactivity.getResources().getString
						(R.string.enabling_offline_msg_on_large_file), offline_file_size);
			}
			else{
				message = String.format(filesofflineactivity.getResources().getString
						(R.string.enabling_offline_msg_on_small_file), offline_file_size);
			}			
			final ProgressDialog dialogMatchList = ProgressDialog
					.show(filesofflineactivity,
							"",
							filesofflineactivity
									.getResources()
									.getString(
											R.string.processing_please_wait),
							true);

			dialogMatchList
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialogMatchList.setIndeterminate(true);
			dialogMatchList.setCancelable(false);

			boolean isSDPresent = android.os.Environment
					.getExternalStorageState().equals(
							android.os.Environment.MEDIA_MOUNTED);
	        // No mounted external storage: a toast is shown, the spinner is dismissed and the
	        // toggle is switched off.
	        if (!isSDPresent) {
	        	Toast.makeText(filesofflineactivity, "SDCard Not Found...", Toast.LENGTH_SHORT).show();
				if (dialogMatchList.isShowing()) {
	    		}
	    		dialogMatchList.dismiss();
	    		tgl_bt.setChecked(false);
	        }	 
			else if(sdCardAvailableSize < offline_download_filesize)
			{
				String memory_msg = String.format(filesofflineactivity.getResources().getString
						(R.string.offline_no_enough_memory),offline_file_size);  
				AlertDialog.Builder builder = new AlertDialog.Builder(filesofflineactivity);
				builder.setMessage(memory_msg).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int id) {
						return;
					}
				});
				
				AlertDialog alert	= builder.create();
				alert.show();
				if (dialogMatchList.isShowing()) {
			    	dialogMatchList.dismiss();
		    	}
		    	tgl_bt.setChecked(false);
			}
			else
			{
				WebAPI webapi = new WebAPI(filesofflineactivity);
				Config.documentKey = UserContentHandler.usercontentlist.get(position).dockey;
				Config.version = UserContentHandler.usercontentlist.get(position).version;
				Config.contentId = UserContentHandler.usercontentlist.get(position).id;
				Config.fileType = UserContentHandler.usercontentlist.get(position).type;
				Config.fileName = UserContentHandler.usercontentlist.get(position).name;
				Config.issetaccess = UserContentHandler.usercontentlist.get(position).issetaccess;
				Config.streamingType = UserContentHandler.usercontentlist.get(position).streamingtype;
				// The content list adapter's current object is set to this entry before the
				// request.
				ContentListAdapter.obj = UserContentHandler.usercontentlist.get(position);
				webapi.waterMarkImgUrl = UserContentHandler.usercontentlist.get(position).watermarkimageurl;
				webapi.trustedsharecount = UserContentHandler.usercontentlist.get(position).allowtrustedshare;
				Config.videoWatermarkText = UserContentHandler.usercontentlist
				.get(position).watermarkimageurl;
				if (!Config.videoWatermarkText.equals("null")) {
					if (URLUtil.isValidUrl(Config.videoWatermarkText)) {
						final Thread setWaterMarkImage = new Thread(
								new Runnable() {
							public void run()
							{
								ContentListActivity.setWaterMarkBitMap(UserContentHandler.usercontentlist.get(position).dockey,filesofflineactivity);
				
							}
						});
						setWaterMarkImage.start();
					}
				}

				String user_id, org_id;
				webapi.offline_download_flag = true;
				webapi.pdialog = dialogMatchList;
				webapi.togglebtn = tgl_bt;
				
				LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(filesofflineactivity);
		    	dbHandler.open();
				
				if (LoginHandler.arraylistdata.size() == 1) {
					user_id = LoginHandler.arraylistdata.get(0).getUserid();
					org_id = LoginHandler.arraylistdata.get(0).getOrgId();
				} else {
					user_id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
					org_id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId();
				}
    	    	// Stores the item's category id and name as an offline category before the
    	    	// download request is made.
    	    	dbHandler.insertOfflineCategories(user_id, org_id, UserContentHandler.usercontentlist.get(position).dockey, dbHandler.getCategoryId(UserContentHandler.usercontentlist.get(position).dockey), dbHandler.getCategoryName(UserContentHandler.usercontentlist.get(position).dockey));
    	    	dbHandler.close();
				
				webapi.viewContent(Config.device_id,user_id,
						UserContentHandler.usercontentlist.get(position).dockey,
						Config.device_name, Config.device_os, org_id,
						Config.app_version,
						Config.fileType, Config.issetaccess);
			}
	}
	}
	
	@Override
	public void onResume() {
		super.onResume();					
		}
	/**
	 * Reformats a year-month-day hour:minute:second string as the full month name, a two-digit
	 * day, a comma and the year, with no space after the comma. It returns null when parsing
	 * fails; null input makes SimpleDateFormat.parse throw NullPointerException, which this catch
	 * does not cover.
	 */
	@SuppressLint("SimpleDateFormat")
	public String metadatadate(String unformatdate) {
		String formatdate = null;
		try {

			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat sdf2 = new SimpleDateFormat("MMMM dd,yyyy");

			Date date = sdf1.parse(unformatdate);
			formatdate = sdf2.format(date);
			Log.d("Un format Date: ", "" + unformatdate);
			Log.d("format Date:", "" + formatdate);

		} catch (ParseException e) {
			Log.d("format Date Exception:", "" + e);
			e.printStackTrace();
		}
		return formatdate;
	}
	/**
	 * Deletes this key's offline row, category row and local file for the current login's user and
	 * org; the screen setup calls it when the item shows as expired while connected.
	 */
	private void deleteOnlineLocalStorage()
	{
		LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(ContentListActivity.contentListActivity);
		dbHandler.open();
		String user_id,org_id;
		if (LoginHandler.arraylistdata.size() == 1) {
			user_id = LoginHandler.arraylistdata.get(0).getUserid();
			org_id = LoginHandler.arraylistdata.get(0).getOrgId();
		} else {
			user_id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
			org_id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId();
		}
		String path          = dbHandler.getOfflineLocalpath(user_id, org_id,documentKey);	
		dbHandler.deleteOfflineRow(user_id, org_id,documentKey);
		dbHandler.deleteOfflineCategoryRow(user_id, org_id,documentKey);
		if (path != null) {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
				
			}
		}
		dbHandler.close();
	}
	
	/**
	 * Deletes the local offline copy on a background thread and returns at once, so callers cannot
	 * tell when the work has finished or whether it failed.
	 */
	public void deleteContent() {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try{
				String user_id, org_id;
				LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(filesofflineactivity);
				loginDBHandler.open();
				// User and org ids come from the database by login name; with several orgs, the
				// organisation name captured in onCreate picks the org.
				int noOfOrg = loginDBHandler.numberOfOrg(LoginActivity.username);
				
				if (noOfOrg == 1) {
					user_id = loginDBHandler.getUserId(LoginActivity.username, loginDBHandler.singleOrgName(LoginActivity.username));
					org_id = loginDBHandler.getOrgId(LoginActivity.username, loginDBHandler.singleOrgName(LoginActivity.username));
				}
				else {
					user_id = loginDBHandler.getUserId(LoginActivity.username, filesOfflineActivity.curr_orgName);
					org_id = loginDBHandler.getOrgId(LoginActivity.username, filesOfflineActivity.curr_orgName);
					
				}

				String path = loginDBHandler.getOfflineLocalpath(user_id, org_id, documentKey);
				// The key is recorded as deleted before its category and offline rows are removed.
				loginDBHandler.insertOfflineDeletedContent(user_id, org_id, documentKey);
		    	loginDBHandler.deleteOfflineCategoryRow(user_id, org_id, documentKey);
		    	loginDBHandler.deleteOfflineRow(user_id, org_id, documentKey);
				Log.d("DeleteIDPath",""+path);
				if (path != null) {	
					File file = new File(path);
		    		file.delete();
		    	}
				
				loginDBHandler.close();
				
				Log.d("DeleteID",user_id+":"+org_id+":"+documentKey);
				}catch(Exception e)
				{
					// Any failure is only logged; nothing reports it back to the caller or the
					// screen.
					Log.d("Exception ",""+e);
				}
			}

		});
		t.start();
		Log.d("Completed", "");
	}
}
