/*
 * Stores the app's login, organization, content catalogue and offline-reading state in one SQLite
 * database, with a query or update method for each table. Callers construct the handler, which
 * replaces the shared static helper, and then call open() so the static db field holds a writable
 * connection. Almost every method reads db directly, and several first reassign it from the
 * helper. When a document is stored for offline use, its CONTENTDETAIL row is copied into
 * OFFLINE_CONTENTDETAIL, with user and org taken from the organization list selected in other
 * activities. Notes and comments live in paired online and offline tables that are merged on read,
 * and the sync, annotation and watermark tables queue data by user, org and document key.
 */
package com.vmware.databases;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.webkit.URLUtil;

import com.vmware.ContentListActivity;
import com.vmware.LoginActivity;
import com.vmware.OrgListActivity;
import com.vmware.adapters.ContentListAdapter;
import com.vmware.filesOfflineActivity;
import com.vmware.handlers.LoginHandler;
import com.vmware.handlers.MultipleViewContentHandler;
import com.vmware.handlers.ViewContentHandler;
import com.vmware.offline.OfflineOrgListParameter;
import com.vmware.utils.CommonData;
import com.vmware.utils.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class LoginDatabaseHandler
{
	static final String DATABASE_NAME = "rsaeducation.db";

	/**
	 * Passed with the file name to the helper's constructor. SQLiteOpenHelper compares this value
	 * with the version recorded in the database file and runs its upgrade callback only when this
	 * value is higher.
	 */
	static final int DATABASE_VERSION = 11;

	public static final int NAME_COLUMN = 1;
	/**
	 * Holds, per user and content id, the moment the content was first viewed (first_view, written
	 * as MM/dd/yyyy HH:mm:ss by insertOfflineViewingTime) and the offline day count copied from
	 * the content row. There is no unique constraint, so keeping one row per pair depends on
	 * checking checkFirstViewFromDb before inserting.
	 */
	public static final String DATABASE_CREATE_VIEWING_OFFLINE_TIMEFRAME_TABLE=
			"create table if not exists "+"OFFLINEVIEWINGTIMEFRAME"+"(_id integer primary key autoincrement,"+
					" contentid text,userid text,offline_access_timeframe text,first_view text);";
	/**
	 * Each table in this class has a create string and a matching drop string. None of them is
	 * executed inside this class; they are public for use by other code.
	 */
	public static final String DROP_VIEWING_OFFLINE_TIMEFRAME_TABLE = "drop table if exists OFFLINEVIEWINGTIMEFRAME";

	// Create table OFFLINESYNC
		public static final String DATABASE_CREATE_OFFLINESYNC =
		"create table "+"if not exists OFFLINESYNC"+"(_id integer primary key autoincrement,"+" userid text,orgid text,webapi text);";
	// Drop OFFLINESYNC table
			public static final String DROP_OFFLINESYNC_TABLE_FROM_DATABASE = "drop table if exists OFFLINESYNC";


	// Checkbox selections
	public static final String DATABASE_CREATE_CHECKBOXSELECTED=
	"create table "+"if not exists CHECKBOXSELECTED"+"(_id integer primary key autoincrement,"+" username text,userid text,orgid text,dockey text,isflag,type,folderid,isfolderflag,size);";

	/**
	 * In CHECKBOXSELECTED the columns isflag, type, folderid, isfolderflag and size have no
	 * declared type, so SQLite keeps each value in the form it was bound. The flags stay text and
	 * are matched against the exact lowercase 'true' by the checkbox queries, and size stays text
	 * until the SUM in getTotalValuetoDownload converts it to a number.
	 */
	public static final String DROP_CHECKBOXSELECTED="drop table if exists CHECKBOXSELECTED";

	// Create table OFFTOGGLESTATE
	public static final String DATABASE_CREATE_OFFTOGGLESTATE =
	"create table "+"if not exists OFFTOGGLESTATE"+"(_id integer primary key autoincrement,"+" userid text,orgid text,contentkey text,togglestate text);";
	// Drop OFFTOGGLESTATE table
	public static final String DROP_OFFTOGGLESTATE_TABLE_FROM_DATABASE =
	"drop table if exists OFFTOGGLESTATE";

	// Create table FOLDER_DETAILS
		public static final String DATABASE_CREATE_FOLDER_DETAILS =
		"create table "+"if not exists FOLDER_DETAILS"+"(row_id integer primary key autoincrement,"+" userid text,orgid text,currentfolderid text,parentfolderid text);";
		// Drop FOLDER_DETAILS table
		public static final String DROP_FOLDER_DETAILS_TABLE_FROM_DATABASE =
		"drop table if exists FOLDER_DETAILS";

	// Create table NETWORKSTATE
	public static final String DATABASE_CREATE_NETWORKSTATE_TABLE =
	"create table "+"if not exists NETWORKSTATE"+"(_id integer primary key autoincrement,"+
			" networkstate text);";
	// Drop NETWORKSTATE table
	public static final String DROP_NETWORKSTATE_TABLE =
			"drop table if exists NETWORKSTATE";

	// Create table WORKOFFLINE
			public static final String DATABASE_CREATE_WORKOFFLINE_TABLE =
					"create table "+"if not exists WORKOFFLINE"+"(_id integer primary key autoincrement,"+
							" workOnlineClick text,offlineflag text);";
			// Drop WORKOFFLINE table
			public static final String DROP_WORKOFFLINE_TABLE =
					"drop table if exists WORKOFFLINE";


	// Create table LOGIN
	static final String DATABASE_CREATE =
			"create table "+"LOGIN"+
					"( ID integer primary key autoincrement,"+
					"USERNAME  text,PASSWORD text,"+
					" loginstatus text"+
					"); ";

	/**
	 * The LOGIN create string has no 'if not exists' guard, unlike most here, so running it when
	 * the table already exists raises an SQL error; OFFLINELOGIN is the same. getLoginDetails
	 * relies on the declared column order ID, USERNAME, PASSWORD, loginstatus because it reads
	 * positions 1 and 2.
	 */
	public static final String DROP_LOGIN_TABLE_FROM_DATABASE = "drop table if exists LOGIN";

	// Create table APPLOGINDATE
	public static final String DATABASE_APP_LOGIN_DATE = "create table "	+ "if not exists "+"APPLOGINDATE" + "(_id integer primary key autoincrement,"
			+ " userid text,orgid text,lastlogindate text);";
	// Drop APPLOGINDATE table
	public static final String DROP__APP_LOGIN_DATE =
			"drop table if exists "+"APPLOGINDATE";

	// Create table OFFLINELOGIN
	static final String DATABASE_CREATE_OFFLINELOGIN =
			"create table "+"OFFLINELOGIN"+
					"( ID integer primary key autoincrement,"+
					"offlineUserName  text, offlinePassword text,"+
					" offlieLoginstatus text"+
					"); ";

	/**
	 * OFFLINELOGIN rows are unique by offlineUserName only because inssertOfflineLoginDetails
	 * updates an existing name instead of inserting. The status column is named offlieLoginstatus,
	 * and every reader and writer uses that exact name.
	 */
	public static final String DROP_OFFLINELOGIN_TABLE_FROM_DATABASE = "drop table if exists OFFLINELOGIN";

	/**
	 * offlineUserName has no declared type, and offlineOrglogo is a BLOB column.
	 * getOfflineOrgListParameter and getOrgLogo read the logo as bytes, while
	 * getLoginDetailsStored copies it as text only when the stored value is not a BLOB.
	 */
	public static final String DATABASE_CREATE_OFFLINEORGLIST ="create table "+"if not exists OFFLINEORGANIZATION"+"(id integer primary key autoincrement,offlineUserName,offlineOrglogo BLOB,offlineOrgid text,offlineOrgname text,"
			+"offlineUserid text,offlinePortalurl text,offlineAccess text,offlineIspasswordchanged"+" text);";

	public static final String DROP_OFFLINEORGANIZATION_TABLE_FROM_DATABASE = "drop table if exists OFFLINEORGANIZATION";


	/**
	 * Every ORGANIZATION column is NOT NULL. If insertEntryOrgData receives any null argument,
	 * SQLiteDatabase.insert returns -1 instead of throwing, and the row is simply absent.
	 */
	public static final String DATABASE_CREATE_ORGLIST ="create table "+"if not exists ORGANIZATION"+"(id integer primary key autoincrement,orglogo text not null,orgid text not null,orgname text not null,"
			+"userid text not null,portalurl text not null,offlineaccess text not null,ispasswordchanged text not null,loginmaxactivation text not null);";

	public static final String DROP_ORGANIZATION_TABLE_FROM_DATABASE =
			"drop table if exists ORGANIZATION";


	// declare table content structure
	public static final String DATABASE_CREATE_CONTENTDETAIL =
			"create table "+"if not exists CONTENTDETAIL"+
					"(row_id integer primary key autoincrement,"+
					" dockey text not null,"+
					" contentid text not null,"+
					"status text not null,"+
					"name text not null,"+
					"productdescription text,"+
					"type text not null collate nocase,"+
					"streamingtype text,"+
					"size text not null,"+
					"publisher text not null,"+
					"version text not null,"+
					"versiondescription text ,"+
					"filepathurl text not null,"+
					"basepage text,"+
					"validity text not null,"+
					"copypaste text not null,"+
					"save text not null,"+
					"print text not null,"+
					"printablepages text ," +
					"nonprintablepages text ," +
					"search text not null,"+
					"watermarkimageurl text,"+
					"remainingactivationcount text not null,"+
					"newversionsize text not null,"+
					"isupdateavailable text not null,"+
					"accessstatus text not null,"+
					"publisheddate text not null,"+
					"offlinedays text not null,"+
					"allowtrustedshare text not null,"+
					"subitemcount text not null,"+
					"userid text not null,"+
					"orgid text not null,"+
					"issetaccess text not null);";

	/**
	 * In CONTENTDETAIL the type column uses NOCASE collation, so type=? in getSortedType and the
	 * not in ('swf') test in checkDownloadValidation ignore letter case. Comparisons on status and
	 * accessstatus use the default binary collation and are case-sensitive.
	 */
	public static final String DROP_CONTENTDETAIL_TABLE_FROM_DATABASE =
			"drop table if exists CONTENTDETAIL";


	/**
	 * getAllCategories reads this table by position, so the column order _id, dockey, categoryId,
	 * categoryName must stay as declared.
	 */
	public static final String DATABASE_CREATE_CONTENTCATEGORIES =
			"create table "+"if not exists CONTENTCATEGORIES"+"(_id integer primary key autoincrement,"+" dockey text not null,"+"categoryId text not null,"+"categoryName text not null);";

	public static final String DROP_CONTENTCATEGORIES_TABLE_FROM_DATABASE =
			"drop table if exists CONTENTCATEGORIES";


	/**
	 * Copy of a CONTENTDETAIL row, made when a document is stored offline. It adds who stored it
	 * (username, userid, orgid), the day it was stored (date), the local file path, the file
	 * extension, the base page and the watermark image as PNG bytes. It has no subitemcount
	 * column, so readers that fill contentsFromDB from here leave that field null.
	 */
	public static final String DATABASE_CREATE_OFFLINE_CONTENTDETAIL =
			"create table "+"if not exists OFFLINE_CONTENTDETAIL"+
					"(row_id integer primary key autoincrement,"
					+" username text not null,"
					+"userid text not null,"
					+"orgid text not null,"
					+"date text not null,"
					+"dockey text not null,"
					+"contentid text not null,"
					+"status text,"
					+"name text not null,"
					+"productdescription text,"
					+"type text not null collate nocase,"
					+"streamingtype text,"
					+"size text not null,"
					+"publisher text not null,"
					+"version text not null,"
					+"versiondescription text,"
					+"filepathurl text not null,"
					+"basepage text,"
					+"validity text,"
					+"copypaste text not null,"
					+"save text,"
					+"print text,"
					+"printablepages text,"
					+"nonprintablepages text,"
					+"search text,"
					+"watermarkimageurl text,"
					+"remainingactivationcount text,"
					+"newversionsize text not null,"
					+"isupdateavailable text,"
					+"accessstatus text,"
					+"publisheddate text,"
					+"offlinedays text,"
					+"allowtrustedshare text,"
					+"fileextension text,"
					+"docbasepage text,"
					+"watermarkimg BLOB,"
					+"sdCardFilePath text,"
					+"issetaccess text"
					+");";

	public static final String DROP_OFFLINE_CONTENTDETAIL_TABLE_FROM_DATABASE =
			"drop table if exists OFFLINE_CONTENTDETAIL";

	// Offline content categories
	public static final String DATABASE_CREATE_OFFLINECONTENTCATEGORIES =
			"create table "+"if not exists OFFLINECONTENTCATEGORIES"
					+"(_id integer primary key autoincrement,"
					+" username text,"
					+"userid text,"
					+"orgid text,"
					+"dockey text,"
					+"categoryId text,"
					+"categoryName text"
					+");";

	/**
	 * Unlike CONTENTCATEGORIES, rows here are scoped by userid and orgid, and every column is
	 * nullable.
	 */
	public static final String DROP_OFFLINECONTENTCATEGORIES_TABLE_FROM_DATABASE =
			"drop table if exists OFFLINECONTENTCATEGORIES";

	// Offline deleted content
	public static final String DATABASE_CREATE_OFFLINECONTENTDELETED =
			"create table "+"if not exists OFFLINECONTENTDELETED"
					+"(_id integer primary key autoincrement,"
					+" username text,"
					+"userid text,"
					+"orgid text,"
					+"dockey text"
					+");";

	/**
	 * Holds user, org and document-key triples added by insertOfflineDeletedContent. No constraint
	 * stops the same triple from being stored more than once.
	 */
	public static final String DROP_OFFLINECONTENTDELETED_TABLE_FROM_DATABASE =
			"drop table if exists OFFLINECONTENTDELETED";

	// Offline account details
	public static final String DATABASE_CREATE_OFFLINEACCOUNTSDETAIL =
			"create table "+"if not exists OFFLINEACCOUNTSDETAIL"
					+"(_id integer primary key autoincrement,"
					+" userid text,"
					+"orgid text,"
					+"username text,"
					+"firstname text,"
					+"lastname text,"
					+"organization text,"
					+"country text"
					+");";

	/**
	 * Kept at one row per (userid, orgid) by the count-then-insert-or-update logic in
	 * insertOfflineAccountsDetail, not by a constraint.
	 */
	public static final String DROP_OFFLINEACCOUNTSDETAIL_TABLE_FROM_DATABASE =
			"drop table if exists OFFLINEACCOUNTSDETAIL";

	// Offline Personal Notes
	public static final String DATABASE_CREATE_OFFLINENOTES =
			"create table "+"if not exists OFFLINENOTES"
					+"(_id integer primary key autoincrement,"
					+" userid text,"
					+"orgid text,"
					+"dockey text,"
					+"date text,"
					+"version text,"
					+"notes text"
					+");";

	public static final String DROP_OFFLINENOTES_TABLE_FROM_DATABASE =
			"drop table if exists OFFLINENOTES";

	// Offline Public comments
	public static final String DATABASE_CREATE_OFFLINECOMMENTS =
			"create table "+"if not exists OFFLINECOMMENTS"
					+"(_id integer primary key autoincrement,"
					+" userid text,"
					+"orgid text,"
					+"dockey text,"
					+"date text,"
					+"pagenumber text,"
					+"version text,"
					+"comments text"
					+");";

	public static final String DROP_OFFLINECOMMENTS_TABLE_FROM_DATABASE =
			"drop table if exists OFFLINECOMMENTS";


	// Online Personal Notes
	public static final String DATABASE_CREATE_ONLINENOTES =
			"create table "+"if not exists ONLINENOTES"
					+"(_id integer primary key autoincrement,"
					+" userid text,"
					+"orgid text,"
					+"dockey text,"
					+"date text,"
					+"version text,"
					+"notes text"
					+");";

	public static final String DROP_ONLINENOTES_TABLE_FROM_DATABASE =
			"drop table if exists ONLINENOTES";

	// Online Public comments
	public static final String DATABASE_CREATE_ONLINECOMMENTS =
			"create table "+"if not exists ONLINECOMMENTS"
					+"(_id integer primary key autoincrement,"
					+" userid text,"
					+"orgid text,"
					+"dockey text,"
					+"date text,"
					+"pagenumber text,"
					+"version text,"
					+"comments text"
					+");";

	/**
	 * OFFLINENOTES matches ONLINENOTES, and OFFLINECOMMENTS matches ONLINECOMMENTS, with identical
	 * column lists in identical order. getOfflineNotes and getOfflineComments combine each pair
	 * with SELECT * and UNION ALL, which needs equal column counts, so a column added to one table
	 * of a pair must be added to the other as well.
	 */
	public static final String DROP_ONLINECOMMENTS_TABLE_FROM_DATABASE =
			"drop table if exists ONLINECOMMENTS";

	// Create table OFFLINEANNOTATION

			public static final String DATABASE_CREATE_OFFLINEANNOTATION =
					"create table "+"if not exists OFFLINEANNOTATION"
							+"(row_id integer primary key autoincrement,"
							+" userid text,"
							+"orgid text,"
							+"deviceid text,"
							+"devicename text,"
							+"deviceos text,"
							+"appversion text,"
							+"contentid text,"
							+"dockey text,"
							+"versionnumber text,"
							+"filename text"
							+");";

			/**
			 * OFFLINEANNOTATION uses row_id as its key. Its rows are read back and deleted by
			 * user, org and document key.
			 */
			public static final String DROP_OFFLINEANNOTATION =
					"drop table if exists OFFLINEANNOTATION";

	// Create table OFFLINEWATERMARK

			public static final String DATABASE_CREATE_OFFLINEWATERMARK =
					"create table "+"if not exists OFFLINEWATERMARK"
							+"(_id integer primary key autoincrement,"
							+" dockey text,"
							+"wm_option text,"
							+"wm_position text,"
							+"wm_text text,"
							+"wm_color text,"
							+"wm_fontsize text,"
							+"wm_opacity text,"
							+"wm_imgpath text"
							+");";

		/**
		 * OFFLINEWATERMARK is keyed only by dockey, with no user or org scope, and
		 * GetOfflineWatermark returns every row stored for a key.
		 */
		public static final String DROP_OFFLINEWATERMARK =
					"drop table if exists OFFLINEWATERMARK";

	/**
	 * This class and the row classes below are inner, non-static classes. Code outside the handler
	 * must create them through an instance, as handler.new UserAccountDetails().
	 */
	public class UserAccountDetails
	{
		public String username;
		public String firstname;
		public String lastname;
		public String organization;
		public String country;
	}

	/**
	 * Shared holder for one comment or one note. The note readers put the note text into the
	 * comments field.
	 */
	public class CommentsOrNotes
	{
		public String date;
		public String comments;
	}

	public class CommentsToSync
	{
		public String userid;
		public String orgid;
		public String dockey;
		public String date;
		public String pagenumber;
		public String version;
		public String comments;
	}

	public class NotesToSync
	{
		public String userid;
		public String orgid;
		public String dockey;
		public String date;
		public String version;
		public String notes;
	}

	public class AnnotationLocal
	{
		public String userid;
		public String orgid;
		public String deviceid;
		public String devicename;
		public String deviceos;
		public String appversion;
		public String contentid;
		public String dockey;
		public String versionnumber;
		public String filename;
	}

	/**
	 * The fields start as empty strings, but GetOfflineWatermark overwrites each one with what the
	 * cursor returns, which is null for a NULL column.
	 */
	public class WatermarkData
	{
		public String wmoption = "";
		public String wmposition = "";
		public String wmtext = "";
		public String wmfontcolor = "";
		public String wmfontsize = "";
		public String wmopacity = "";
		public String wmimgpath = "";
	}

	/**
	 * categorName holds the categoryName column. getOfflineDockeyFromCategoriesTable fills only
	 * dockey and leaves the other two null.
	 */
	public class CategoriesFromDB
	{
		public String dockey;
		public String categoryId;
		public String categorName;
	}


	/**
	 * Row shape used for reads from CONTENTDETAIL, and also for the offline table in
	 * getContentsbyDockey and getOfflineSortContentList.
	 */
	public class contentsFromDB
	{
		public int row_id;
		public String dockey;
		public String contentid;
		public String status;
		public String name;
		public String productdescription;
		public String type;
		public String streamingtype;
		public String size;
		public String publisher;
		public String version;
		public String versiondescription;
		public String filepathurl;
		public String basepage;
		public String validity;
		public String copypaste;
		public String save;
		public String print;
		public String printablepages;
		public String nonprintablepages;
		public String search;
		public String watermarkimageurl;
		public String remainingactivationcount;
		public String newversionSize;
		public String isupdateavailable;
		public String accessstatus;
		public String publisheddate;
		public String offlinedays;
		public String allowtrustedshare;
		public String subitemcount;
		public String loginmaxactivationcount;
		public String issetaccess;
	}

	/**
	 * Row shape for OFFLINE_CONTENTDETAIL. watermarkimg carries the raw PNG bytes from the BLOB
	 * column, and the table's issetaccess column has no field here.
	 */
	public class offlineContentsFromDB
	{
		public int row_id;
		public String username;
		public String userid;
		public String orgid;
		public String date;
		public String dockey;
		public String contentid;
		public String status;
		public String name;
		public String productdescription;
		public String type;
		public String streamingtype;
		public String size;
		public String publisher;
		public String version;
		public String versiondescription;
		public String filepathurl;
		public String basepage;
		public String validity;
		public String copypaste;
		public String save;
		public String print;
		public String printablepages;
		public String nonprintablepages;
		public String search;
		public String watermarkimageurl;
		public String remainingactivationcount;
		public String newversionsize;
		public String isupdateavailable;
		public String accessstatus;
		public String publisheddate;
		public String offlinedays;
		public String allowtrustedshare;
		public String fileextension;
		public String docbasepage;
		public byte[] watermarkimg;
		public String sdCardFilePath;
	}

	/**
	 * insertOfflineContentDetailData compares this by reference with activity statics to decide
	 * which screen's fields supply the content values. For that to work, the handler must be built
	 * with the activity itself rather than another Context.
	 */
	private final Context context;
	/**
	 * Static and replaced by every constructor call, so the most recently constructed handler's
	 * helper serves all instances and the static methods. deleteOfflineExpiredFiles and
	 * deleteExpiredOffline can only run after at least one handler has been constructed.
	 */
	private static LoginDatabaseHelper dbHelper;

	/**
	 * Shared connection for every instance. It stays null until open(), or a method that reassigns
	 * it from the helper, runs; close() on any instance closes it for all of them.
	 */
	public static SQLiteDatabase db;

	final String TAG = "LoginDatabaseHandler";

	/**
	 * Creating the helper does not open the file; the database is first touched when open() or a
	 * method that calls the helper runs.
	 */
	public LoginDatabaseHandler(Context _context)
	{
		context = _context;
		dbHelper = new LoginDatabaseHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// open database
	public LoginDatabaseHandler open() throws SQLException {
		// Any failure while opening is printed and swallowed. The caller still gets this handler
		// back with db unchanged, possibly null or a previous connection, and the next query fails
		// instead.
		try {
			db = dbHelper.getWritableDatabase();
		}catch (Exception ee){ee.printStackTrace();}
		return this;
	}

	// close the database
	public void close() {
		// Closes the shared static connection, so every instance sees a closed db. Only
		// getOfflineContentList, deleteAllOfflineCategories and the methods that reassign db from
		// the helper recover from this.
		db.close();
	}

	public SQLiteDatabase getDatabaseInstance() {
		return db;
	}

	// Query arguments; null is bound as the text "null", as string concatenation would give
	private static String[] queryArgs(String... values)
	{
		// The array has one entry per argument, in order, and must match the ? placeholders of the
		// query. For example, queryArgs(u, o) fits 'userid=? and orgid=?'.
		String[] args = new String[values.length];
		for(int i=0; i<values.length; ++i)
		{
			args[i] = String.valueOf(values[i]);
		}
		return args;
	}

	/**
	 * Appends a row on every call, without checking for an existing currentfolderid, and ignores
	 * any insert failure. With duplicates, getfolderiddetails returns whichever matching row the
	 * query yields first.
	 */
	public void insertfolderiddetails(String userid,String orgid,String currentfolderid,String parentfolderid)
	{
		ContentValues newValues = new ContentValues();
		newValues.put("userid", userid);
		newValues.put("orgid", orgid);
		newValues.put("currentfolderid", currentfolderid);
		newValues.put("parentfolderid", parentfolderid);
		try{
		db.insert("FOLDER_DETAILS", null, newValues);
		}catch (Exception ee){}
	}

	/**
	 * Returns the parentfolderid of the first row matching user, org and current folder, or null
	 * when no row matches.
	 */
	public String getfolderiddetails(String userid,String orgid,String currentfolderid)
	{
		String parentfolderid;
		String query="Select * from FOLDER_DETAILS where userid=? and orgid=? and currentfolderid=?";
		Cursor cursor=db.rawQuery(query, queryArgs(userid,orgid,currentfolderid));
		Log.v("Count",String.valueOf(cursor.getCount()));
		if(cursor.getCount()== 0)
		{
			parentfolderid=null;
		}
		else if(cursor.getCount() < 1)
		{
			parentfolderid="NOT EXIST";
		}
		else
		{
			cursor.moveToFirst();
		parentfolderid= cursor.getString(cursor.getColumnIndex("parentfolderid"));
		}
		cursor.close();
		return parentfolderid;
	}

	public void deletefolderiddetails()
	{
		db.execSQL("DELETE FROM "+"FOLDER_DETAILS"+";");
	}

	/**
	 * Removes every row for the triple, so duplicates from repeated inserts are deleted together.
	 */
	public void deletefolderidrow(String userid,String orgid,String currentfolderid)
	{
		String where = "userid = ? and orgid = ? and currentfolderid = ?";
		db.delete("FOLDER_DETAILS", where, new String[]{userid,orgid,currentfolderid});
	}

	/**
	 * Keeps WORKOFFLINE as a single-row table. It inserts when the table is empty; otherwise it
	 * updates every row with no WHERE clause, so both values are overwritten together on each
	 * call.
	 */
	public void insertWorkOfflineFlagState(String state,String workOnlineClick)
	{
		ContentValues newValues = new ContentValues();
		newValues.put("offlineflag", state);
		newValues.put("workOnlineClick", workOnlineClick);
		Cursor c = db.rawQuery("select * from WORKOFFLINE", null);
		if(c.getCount() == 0)
		{
			db.insert("WORKOFFLINE", null, newValues);
		}
		else
		{
			db.update("WORKOFFLINE", newValues, null,null);
		}
		c.close();
	}

	public void deleteWorkOfflineFlagState()
	{
		db.execSQL("DELETE FROM "+"WORKOFFLINE"+";");
		getWorkOfflineFlagState();
	}

	/**
	 * Reads offlineflag from the first row. Text '1' gives 1; '0', any other text, an empty table
	 * or a null db all give 0, so a caller cannot tell 'off' from 'never set'.
	 */
	public int getWorkOfflineFlagState()
	{
		Cursor c = null;
		if(db!=null)
		{
			c = db.rawQuery("select * from WORKOFFLINE", null);
			if(c.getCount() > 0)
			{
				c.moveToFirst();
				String offlineFlagState = c.getString(c.getColumnIndex("offlineflag"));
				c.close();
				if(offlineFlagState.equalsIgnoreCase("1"))
				{
					return 1;
				}
				else if(offlineFlagState.equalsIgnoreCase("0"))
				{
					return 0;
				}
			}
		}
		if(c != null)
			c.close();
		return 0;
	}

	/**
	 * Same single-row read for workOnlineClick, with the same fallback to 0. It requires db to be
	 * open.
	 */
	public int getWorkOnlineClick()
	{
		Cursor c = db.rawQuery("select * from WORKOFFLINE", null);
		if(c.getCount() > 0)
		{
			c.moveToFirst();
			String offlineFlagState = c.getString(c.getColumnIndex("workOnlineClick"));
			c.close();
			if(offlineFlagState.equalsIgnoreCase("1"))
				return 1;
			else if(offlineFlagState.equalsIgnoreCase("0"))
				return 0;
		}
		c.close();
		return 0;
	}


	/**
	 * Same single-row insert-or-update scheme as insertWorkOfflineFlagState, applied to
	 * NETWORKSTATE.
	 */
	public void insertNetworkState(String state)
	{
		ContentValues newValues = new ContentValues();
		newValues.put("networkstate", state);
		Cursor c = db.rawQuery("select * from "+"NETWORKSTATE", null);
		if(c.getCount() == 0)
		{
			db.insert("NETWORKSTATE", null, newValues);
		}
		else
		{
			db.update("NETWORKSTATE",newValues,null,null);
		}
		c.close();

	}

	public void deletenetworkState()
	{
		db.execSQL("DELETE FROM "+"NETWORKSTATE"+";");
		getNetworkState();
	}

	/**
	 * Returns 1 or 0 for stored '1' or '0'. An empty table or any other text gives -1, so -1 marks
	 * an unknown state, unlike the WORKOFFLINE readers, which fall back to 0.
	 */
	public int getNetworkState()
	{
		Cursor c = db.rawQuery("select * from "+"NETWORKSTATE", null);
		if(c.getCount() > 0)
		{
			c.moveToFirst();
			String networkState = c.getString(c.getColumnIndex("networkstate"));
			c.close();
			if(networkState.equalsIgnoreCase("1"))
				return 1;
			else if(networkState.equalsIgnoreCase("0"))
				return 0;
		}
		c.close();
		return -1;
	}

	// Insert off states in OFFTOGGLESTATE table
	public void insertOffState(String userid,String orgid,String contentKey,String state)
	{
		// Insert-or-update keyed on (userid, orgid, contentkey). The count query chooses between
		// insert and update, and the update rewrites all four columns of every row with that key.
		ContentValues newValues = new ContentValues();
		newValues.put("userid", userid);
		newValues.put("orgid", orgid);
		newValues.put("contentkey", contentKey);
		newValues.put("togglestate", state);
		Cursor c = db.rawQuery("select * from "+"OFFTOGGLESTATE" + " where userid=? and orgid=? and contentkey=?", queryArgs(userid,orgid,contentKey));
		int count = c.getCount();
		if(count == 0)
		{
			db.insert("OFFTOGGLESTATE", null, newValues);
		}
		else
		{
			String where = "userid = ? and orgid = ? and contentkey = ?";
			db.update("OFFTOGGLESTATE", newValues, where, new String[]{userid,orgid,contentKey});
		}
		c.close();
	}

	public void makeAllToggleStateOff(String userid,String orgid)
	{
		// Sets togglestate to the text '0' on every row of the user and org. The preceding count
		// only skips the update when there is nothing to change.
		ContentValues newValues = new ContentValues();
		newValues.put("togglestate", "0");
		Cursor c = db.rawQuery("select * from "+"OFFTOGGLESTATE" + " where userid=? and orgid=?", queryArgs(userid,orgid));
		int count = c.getCount();
		if(count != 0)
		{
			String where = "userid = ? and orgid = ?";
			db.update("OFFTOGGLESTATE", newValues, where, new String[]{userid,orgid});
		}
		c.close();
	}

	// check off state flag in OFFTOGGLESTATE table
	public int checkOffToggleState(String userid,String orgid,String contentKey)
	{
		// Returns 1 or 0 for a stored '1' or '0', and -1 when no row exists or the value is other
		// text. With duplicate rows, the first one returned decides.
		Cursor c = db.rawQuery("select * from "+"OFFTOGGLESTATE"+" where userid=? and orgid=? and contentkey=?", queryArgs(userid,orgid,contentKey));
		int count = c.getCount();
		if(count>0)
		{
			if(c.moveToFirst())
			{
				String toggleState = c.getString(c.getColumnIndex("togglestate"));
				c.close();
				if(toggleState.equalsIgnoreCase("1"))
					return 1;
				else if(toggleState.equalsIgnoreCase("0"))
					return 0;
			}
		}
		c.close();
		return -1;
	}

	// Get Details from OFFTOGGLESTATE table
	public void getOffStateDetails()
	{
		String selectQuery = "SELECT  * FROM " + "OFFTOGGLESTATE"+";";
		Cursor cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		cursor.close();
	}



	//**************************Offline Table -- Start ************************************

	// Inserting offline login Details
	public void inssertOfflineLoginDetails(String userName,String password,String loginStatus)
	{
		// Insert-or-update keyed on offlineUserName. The match uses SQLite's default
		// case-sensitive comparison, whereas getOfflineUsername compares names ignoring case.
		ContentValues newValues = new ContentValues();
		newValues.put("offlineUserName", userName);
		newValues.put("offlinePassword", password);
		newValues.put("offlieLoginstatus", loginStatus);
		Cursor c = db.rawQuery("select * from OFFLINELOGIN WHERE offlineUserName = ?", queryArgs(userName));
		int count = c.getCount();
		if(count==0)
		{
			db.insert("OFFLINELOGIN", null, newValues);
		}
		else
		{
			String where = "offlineUserName = ?";
			db.update("OFFLINELOGIN", newValues, where, new String[]{userName});
		}
		c.close();
	}


	// Update Offline Login table
	public void updateOfflineLoginPassword(String username,String password)
	{
		// Rewrites the password and sets the status text to 'ok' on rows whose name matches. It
		// never inserts, so an unknown name changes nothing.
		ContentValues updatedValues = new ContentValues();
		updatedValues.put("offlineUserName", username);
		updatedValues.put("offlinePassword", password);
		updatedValues.put("offlieLoginstatus", "ok");

		String where = "offlineUserName = ?";
		db.update("OFFLINELOGIN", updatedValues, where, new String[]{username});
	}

	// Get Offline Login Details
	public void getOfflineLoginDetails()
	{
		String selectQuery = "SELECT  * FROM " + "OFFLINELOGIN"+";";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst())
		{
			    Log.d("*************************", cursor.getString(0) + "**************" +
					cursor.getString(1));
		}
		cursor.close();
	}

	// Get Offline Username for validation
	public boolean getOfflineUsername()
	{
		// Scans every stored offline name and returns true at the first one that equals, ignoring
		// case, the text in the login screen's username field after trimming and URL-encoding. For
		// example, a typed ' a b ' becomes 'a b' after trimming and 'a+b' after encoding, so it
		// matches a stored 'A+B' but not 'a b'.
		String selectQuery = "SELECT  * FROM " + "OFFLINELOGIN"+";";
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.d("Cursor Count",String.valueOf(cursor.getCount()));
		while (cursor.moveToNext())
		{
			Log.d("*************************", cursor.getString(cursor.getColumnIndex("offlineUserName")));
			String name = cursor.getString(cursor.getColumnIndex("offlineUserName"));
			Log.d("Name ",name);
			try {
				Log.d("LoginUsername ",URLEncoder.encode(LoginActivity.loginUserName.getText().toString().trim(),"UTF-8"));
				if(name.equalsIgnoreCase(URLEncoder.encode(LoginActivity.loginUserName.getText().toString().trim(),"UTF-8")))
				{
					Log.d("loop ","true");
					cursor.close();
					return true;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		cursor.close();
		return false;
	}

	/**
	 * Returns the first matching row's offlinePassword, or the sentinel 'NOT EXIST' when the name
	 * has no row. A stored password with exactly that text cannot be told apart from a missing
	 * user.
	 */
	public String getPassword(String userName)
	{
		String password;
		Cursor cursor = db.query("OFFLINELOGIN", null, " offlineUserName=?", new String[]{ userName }, null, null, null);
		if (cursor.getCount() < 1)
		{
			password = "NOT EXIST";
		}
		else
		{
			cursor.moveToFirst();
			password = cursor.getString(cursor.getColumnIndex("offlinePassword"));
		}
		cursor.close();
		return password;
	}

	/**
	 * Same lookup and sentinel as getPassword, returning the offlieLoginstatus text instead.
	 */
	public String getLoginstatus(String userName)
	{
			Cursor cursor = db.query("OFFLINELOGIN", null, " offlineUserName=?", new String[]{ userName }, null, null, null);
			String loginStatus;
		Log.d("Cursor Count",String.valueOf(cursor.getCount()));
		if (cursor.getCount() < 1)
		{
			loginStatus = "NOT EXIST";
		}
		else
		{
			cursor.moveToFirst();
			loginStatus = cursor.getString(cursor.getColumnIndex("offlieLoginstatus"));
		}
		cursor.close();
		return loginStatus;
	}
	// Insert into OFFLINEORGANIZATION table
	public void insertOfflineOrglistDetails(String userName,byte orgLogo[],String orgId,String orgName,String userId,String portalUrl,String offlineAccess,String isPwdChanged)
	{
		// Insert-or-update keyed on (offlineUserName, offlineOrgid). A new row goes through
		// insertOrThrow, but its SQLException is printed and dropped, so a failed insert leaves no
		// row and gives the caller no signal.
		ContentValues newValues = new ContentValues();
		newValues.put("offlineUserName", userName);
		newValues.put("offlineOrglogo", orgLogo);
		newValues.put("offlineOrgid", orgId);
		newValues.put("offlineOrgname", orgName);
		newValues.put("offlineUserid", userId);
		newValues.put("offlinePortalurl", portalUrl);
		newValues.put("offlineAccess", offlineAccess);
		newValues.put("offlineIspasswordchanged", isPwdChanged);

		Cursor c = db.rawQuery("select * from OFFLINEORGANIZATION WHERE offlineUserName = ? AND offlineOrgid = ?", queryArgs(userName,orgId));
		int count = c.getCount();
		if(count==0)
		{
			try{double rowId = db.insertOrThrow("OFFLINEORGANIZATION", null, newValues);}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			String where = "offlineUserName = ? and offlineOrgid = ?";
			db.update("OFFLINEORGANIZATION", newValues, where, new String[]{userName,orgId});
		}
		c.close();
	}

	// Get the organisations stored in OFFLINEORGANIZATION table for particular user
	public  ArrayList<CommonData> getLoginDetailsStored(String username)
	{
		// Besides returning the list, this empties the shared LoginHandler.arraylistdata and
		// refills it with the same CommonData objects. Code that indexes that list afterwards,
		// such as the insert methods here using OrgListActivity.selected_org_pos, sees this user's
		// offline organizations.
		ArrayList<CommonData> loginDatas = new ArrayList<CommonData>();
		CommonData data;
		Cursor c = db.rawQuery("select * from OFFLINEORGANIZATION WHERE offlineUserName = ?", queryArgs(username));
		int numRows = c.getCount();
		// The shared list is cleared before the rows are read, so a user with no rows also leaves
		// it empty.
		LoginHandler.arraylistdata.clear();
		if(numRows>0)
		{
			c.moveToFirst();
			for(int i=0; i<numRows; i++)
			{
				data = new CommonData();
				data.setUserid(c.getString(c.getColumnIndex("offlineUserid")));
				data.setOrgId(c.getString(c.getColumnIndex("offlineOrgid")));
				// The logo is copied as text only when the stored value is not a BLOB. Rows
				// written with byte data by insertOfflineOrglistDetails therefore leave the
				// CommonData logo unset.
				if(c.getType(c.getColumnIndex("offlineOrglogo")) != Cursor.FIELD_TYPE_BLOB)
					data.setOrgLogo(c.getString(c.getColumnIndex("offlineOrglogo")));
				data.setOrgName(c.getString(c.getColumnIndex("offlineOrgname")));
				data.setPortalurl(c.getString(c.getColumnIndex("offlinePortalurl")));
				data.setOfflineaccess(c.getString(c.getColumnIndex("offlineAccess")));
				data.setIspasswordchanged(c.getString(c.getColumnIndex("offlineIspasswordchanged")));
				LoginHandler.arraylistdata.add(data);
				loginDatas.add(data);
				c.moveToNext();
			}
		}
		c.close();
		return loginDatas;
	}

	// Get Details from OFFLINE Organization table
	public void getOfflineOrganizationDetails()
	{
		String selectQuery = "SELECT  * FROM " + "OFFLINEORGANIZATION"+";";
		Cursor cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		cursor.close();
	}

	// Get OfflineOrgListParameter
	public ArrayList<OfflineOrgListParameter> getOfflineOrgListParameter(String userId)
	{
		// Matches on offlineUserid rather than the user name. Each logo BLOB is decoded into a
		// Bitmap; a missing logo, or bytes BitmapFactory cannot decode, leaves the Bitmap null.
		OfflineOrgListParameter val;
		ArrayList<OfflineOrgListParameter> values = new ArrayList<OfflineOrgListParameter>();
		Cursor c = db.rawQuery("select * from OFFLINEORGANIZATION WHERE offlineUserid = ?", queryArgs(userId));
		int rowCount = c.getCount();
		if( c.getCount() != 0)
		{
			c.moveToFirst();
			for(int i=0; i<rowCount; i++)
			{
				val = new OfflineOrgListParameter();
				val.setUserId(c.getString(c.getColumnIndex("offlineUserid")));
				val.setOrgId(c.getString(c.getColumnIndex("offlineOrgid")));
				byte [] bytearray = c.getBlob(c.getColumnIndex("offlineOrglogo"));
				Bitmap bm = null;
					if(bytearray != null)
						bm= BitmapFactory.decodeByteArray(bytearray, 0, bytearray.length);
				val.setOrgLogo(bm);
				val.setOrgName(c.getString(c.getColumnIndex("offlineOrgname")));
				values.add(val);
				c.moveToNext();
			}
			c.close();
			return values;
		}
		c.close();
		return values;
	}

	// Get number of organisations for a User in OFFLINEORGANIZATION table
	public int numberOfOrg(String username)
	{
		int numRows = 0;
		// Reassigns the shared db from the helper before counting. The result is the number of
		// OFFLINEORGANIZATION rows for the name, or zero when there are none.
		db = dbHelper.getReadableDatabase();
		Cursor c = db.rawQuery("select * from OFFLINEORGANIZATION WHERE offlineUserName = ?", queryArgs(username));
		if(c.getCount()==0)
		{
			numRows = 0;
		}
		else
		{
			numRows = c.getCount();
		}
		c.close();
		return numRows;
	}

	// Delete all from OFFLINEORGANIZATION table
	public void deleteAllFromOrggTable()
	{
		db.delete("OFFLINEORGANIZATION", null, null);

	}
	// Get Org names from OFFLINEORGANIZATION table for particular user
	public String[] orgName(String username)
	{
		// Returns the organization names in cursor order, or null instead of an empty array when
		// the user has no rows, so callers must check for null.
		Cursor c = db.rawQuery("select * from OFFLINEORGANIZATION WHERE offlineUserName = ?", queryArgs(username));
		int numRows = c.getCount();
		String orgname[] = new String[numRows];
		if( c.getCount() != 0)
		{
			c.moveToFirst();
			for(int i=0; i<numRows; i++)
			{
				orgname[i] = c.getString(c.getColumnIndex("offlineOrgname"));
				c.moveToNext();
			}
			c.close();
			return orgname;
		}
		c.close();
		return null;
	}

	// Get Single Organisation Name
	public String singleOrgName(String username)
	{
		String orgname = null;
		// Reassigns db from the helper, then returns only the first matching organization's name,
		// or null. Because the query has no ORDER BY, which row comes first is not fixed.
		db = dbHelper.getReadableDatabase();
		Cursor c = db.rawQuery("select * from OFFLINEORGANIZATION WHERE offlineUserName = ?", queryArgs(username));
		c.getCount();
		if( c.getCount() != 0)
		{
			c.moveToFirst();
			orgname = c.getString(c.getColumnIndex("offlineOrgname"));
		}
		c.close();
		return orgname;
	}

	// Get UserId from OFFLINEORGANIZATION table for particular user
	public String singleUserID(String username)
	{
		// Returns the offlineUserid of the first matching row, or null when the name is unknown.
		String userid = null;
		Cursor c = db.rawQuery("select * from OFFLINEORGANIZATION WHERE offlineUserName = ?", queryArgs(username));
		c.getCount();
		if( c.getCount() != 0)
		{
			c.moveToFirst();
			userid = c.getString(c.getColumnIndex("offlineUserid"));
		}
		c.close();
		return userid;
	}

	// Get OrgId in OFFLINEORGANIZATION table for particular user and organisation name
	public String getOrgId(String username, String orgname)
	{
		// Looks up by user name and organization display name. Two organizations with the same
		// name resolve to whichever row the query yields first.
		String orgId = null;
		Cursor c = db.rawQuery("select * from OFFLINEORGANIZATION WHERE offlineUserName = ? and offlineOrgname = ?", queryArgs(username,orgname));
		c.getCount();
		if( c.getCount() != 0)
		{
			c.moveToFirst();
			orgId = c.getString(c.getColumnIndex("offlineOrgid"));
		}
		c.close();
		return orgId;
	}

	// Get UserId in OFFLINEORGANIZATION using organisation name
	public String getUserId(String username, String orgname)
	{
		Cursor c;
		String userID = null;
		db = dbHelper.getReadableDatabase();
		// A null orgname widens the match to any organization of the user, and the first row's
		// offlineUserid is returned.
		if(orgname != null)
			 c = db.rawQuery("select * from OFFLINEORGANIZATION WHERE offlineUserName = ? and offlineOrgname = ?", queryArgs(username,orgname));
		else
			c = db.rawQuery("select * from OFFLINEORGANIZATION WHERE offlineUserName = ?", queryArgs(username));
		if( c.getCount() != 0)
		{
			c.moveToFirst();
			userID = c.getString(c.getColumnIndex("offlineUserid"));
		}
		c.close();
		return userID;
	}

	// Get Folder Name
	public String getFolderName(String folderID)
	{
		Cursor c = null;
		String FolderName = null;
		// A null id skips the query and returns null. Otherwise the name comes from the first
		// CONTENTDETAIL row whose contentid equals the id; only the online content table is
		// searched, across all users and orgs.
		if(folderID != null)
		{
			c = db.rawQuery("select name from CONTENTDETAIL where contentid = ?", queryArgs(folderID));
			if(c.getCount() > 0)
			{
				c.moveToFirst();
				FolderName = c.getString(c.getColumnIndex("name"));
			}
		}
		if(c != null)
			c.close();
		return FolderName;
	}


	/**
	 * Same lookup as getFolderName, but returns the issetaccess text.
	 */
	public String getFolderissetaccess(String folderID)
	{
		Cursor c = null;
		String issetaccess = null;
		if(folderID != null)
		{
			c = db.rawQuery("select issetaccess from CONTENTDETAIL where contentid = ?", queryArgs(folderID));
			if(c.getCount() > 0)
			{
				c.moveToFirst();
				issetaccess = c.getString(c.getColumnIndex("issetaccess"));
			}
		}
		if(c != null)
			c.close();
		return issetaccess;
	}

	// Get folder id
	public String getFolderID(String folderName)
	{
		// Reverse of getFolderName. It matches the exact name with case-sensitive comparison and
		// returns the first row's contentid, so duplicate names resolve to a single, unspecified
		// folder.
		Cursor c = null;
		String FolderID = null;
		if(folderName != null)
		{
			c = db.rawQuery("select * from CONTENTDETAIL where name = ?", queryArgs(folderName));
			if(c.getCount() > 0)
			{
				c.moveToFirst();
				FolderID = c.getString(c.getColumnIndex("contentid"));
			}
		}
		if(c != null)
			c.close();
		return FolderID;
	}

	// Get the organization logo
	public byte[] getOrgLogo(String username, String orgname)
	{
		// Returns the raw logo bytes, or null when there is no row or the column is NULL.
		byte[] orgLogo = null;
		Cursor c = db.rawQuery("select * from OFFLINEORGANIZATION WHERE offlineUserName = ? and offlineOrgname = ?", queryArgs(username,orgname));
		c.getCount();
		if( c.getCount() != 0)
		{
			c.moveToFirst();
			orgLogo = c.getBlob(c.getColumnIndex("offlineOrglogo"));
		}
		c.close();
		return orgLogo;
	}

	// Get the portal url from OFFLINEORGANIZATION
	public String getPortalUrl(String user_id, String org_id)
	{
		// Reassigns db from the helper, then looks up by user id and org id (not names). Returns
		// null when no organization row exists.
		String portalurl = null;
		db = dbHelper.getReadableDatabase();
		String sql = "select * from OFFLINEORGANIZATION where offlineUserid=? and offlineOrgid=?";
		Cursor c = db.rawQuery(sql, queryArgs(user_id,org_id));
		if(c.getCount() > 0)
		{
			c.moveToFirst();
			portalurl = c.getString(c.getColumnIndex("offlinePortalurl"));
		}
		c.close();
		return portalurl;
	}

	//**************************Offline Table -- Ends ************************************

	// Insert into LOGIN table
	public void insertLoginEntry(String userName, String password, String loginstatus)
	{
		// Inserts without checking for an existing USERNAME. getSinlgeEntry and getLoginDetails
		// then read whichever matching row comes first.
		ContentValues newValues = new ContentValues();
		// Assign values for each row.
		newValues.put("USERNAME", userName);
		newValues.put("PASSWORD", password);
		newValues.put("loginstatus", loginstatus);

		db.insert("LOGIN", null, newValues);
	}

	// Get details from LOGIN table
	public HashMap<String, String> getLoginDetails(){
		// Reads only the first LOGIN row, by position: index 1 is USERNAME and index 2 is PASSWORD
		// in the declared order. An empty table yields an empty map, so callers must check for the
		// 'uid' key.
		HashMap<String, String> loginDatas = new HashMap<String, String>();
		String selectQuery = "SELECT  * FROM " + "LOGIN"+";";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst())
		{
			loginDatas.put("uid", cursor.getString(1));
			loginDatas.put("pass", cursor.getString(2));
		}
		cursor.close();
		return loginDatas;
	}

	// Delete the particular user define by UserName in LOGIN
	public int deleteEntry(String UserName)
	{
		// Returns the number of rows removed, which is zero when the name is absent.
		String where="USERNAME=?";
		return db.delete("LOGIN", where, new String[]{UserName});
	}

	// Get password for particular user in LOGIN
	public String getSinlgeEntry(String userName)
	{
		// Same 'NOT EXIST' sentinel as getPassword, but reading PASSWORD from the LOGIN table.
		String password;
		Cursor cursor = db.query("LOGIN", null, " USERNAME=?", new String[]{ userName }, null, null, null);
		if (cursor.getCount() < 1)
		{
			password = "NOT EXIST";
		}
		else
		{
			cursor.moveToFirst();
			password = cursor.getString(cursor.getColumnIndex("PASSWORD"));
		}
		cursor.close();
		return password;
	}

	// Update the login details in LOGIN table
	public void  updateEntry(String userName,String password)
	{
		// Leaves loginstatus untouched. An unknown name updates nothing, and nothing is inserted.
		ContentValues updatedValues = new ContentValues();
		updatedValues.put("USERNAME", userName);
		updatedValues.put("PASSWORD", password);

		String where = "USERNAME = ?";
		db.update("LOGIN",updatedValues, where, new String[]{userName});
	}

	// Insert into ORGANIZATION
	public void insertEntryOrgData(String orgLogo, String orgId, String orgName, String userId, String portalUrl, String offlineAccess, String isPwdChanged, String loginmaxactivation)
	{
		// No duplicate check, so calling this twice for the same org produces two rows, and
		// getLoginHandlerArrayList would then list that organization twice.
		ContentValues newValues = new ContentValues();
		newValues.put("orglogo", orgLogo);
		newValues.put("orgid", orgId);
		newValues.put("orgname", orgName);
		newValues.put("userid", userId);
		newValues.put("portalurl", portalUrl);
		newValues.put("offlineaccess", offlineAccess);
		newValues.put("ispasswordchanged", isPwdChanged);
		newValues.put("loginmaxactivation", loginmaxactivation);
		db.insert("ORGANIZATION", null, newValues);
	}

	// Delete all from ORGANIZATION
	public void deleteAllFromOrgTable()
	{
		db.delete("ORGANIZATION", null, null);
	}

	// Delete all from OFFLINEORGANIZATION
	public void deleteAllFromOfflineOrgTable()
	{
		db.delete("OFFLINEORGANIZATION", null, null);
	}


	// Delete all from LOGIN
		public void deleteAllFromLoginTable()
		{
			db.delete("LOGIN", null, null);
		}

	// Delete all from CONTENTDETAIL
	public void deleteAllFromContentTable()
	{
		// Reassigns db from the helper, then deletes every CONTENTDETAIL row for all users and
		// orgs.
		db = dbHelper.getReadableDatabase();
		db.delete("CONTENTDETAIL", null, null);
	}

	// Delete all from CONTENTCATEGORIES table
	public void deleteAllCategoryTable()
	{
		// Same as deleteAllFromContentTable, but clears CONTENTCATEGORIES.
		db = dbHelper.getReadableDatabase();
		db.delete("CONTENTCATEGORIES", null, null);
	}

	// Insert into CONTENTCATEGORIES table
	public void insertEntry(String dockey, String categoryId, String categoryName)
	{
		// This three-argument overload of insertEntry writes CONTENTCATEGORIES; the long overload
		// writes CONTENTDETAIL. All three columns are NOT NULL, so a null argument makes db.insert
		// return -1 and the row is skipped.
		ContentValues initialValues = new ContentValues();
		initialValues.put("dockey", dockey);
		initialValues.put("categoryId", categoryId);
		initialValues.put("categoryName", categoryName);
		db.insert("CONTENTCATEGORIES", null, initialValues);
	}

	// Get categoryId in CONTENTCATEGORIES
	public String getCategoryId(String dockey)
	{
		// A dockey can have several category rows, but only the first returned row's categoryId
		// comes back, or null when there is none.
		String sql = "select * from CONTENTCATEGORIES where dockey=?";
		Cursor c = db.rawQuery(sql, queryArgs(dockey));
		String categoryId = null;

		if(c.getCount() > 0)
		{
			c.moveToFirst();
			categoryId = c.getString(c.getColumnIndex("categoryId"));
		}
		c.close();
		return categoryId;
	}

	// Get CategoryName in CONTENTCATEGORIES
	public String getCategoryName(String dockey)
	{
		// Same single-row lookup as getCategoryId, returning the category name.
		String sql = "select * from CONTENTCATEGORIES where dockey=?";
		Cursor c = db.rawQuery(sql, queryArgs(dockey));
		String categoryName = null;

		if(c.getCount() > 0)
		{
			c.moveToFirst();
			categoryName = c.getString(c.getColumnIndex("categoryName"));
		}
		c.close();
		return categoryName;
	}

	// Get Dockey from CONTENTCATEGORIES
	public List<CategoriesFromDB> getDockeyFromCategoriesTable(String categoryName)
	{
		List<CategoriesFromDB> dockeyFromDb = new ArrayList<CategoriesFromDB>();
		try
		{
			// The three columns are selected explicitly, so the reads below use positions 0, 1 and
			// 2.
			String sql = "select dockey, categoryId, categoryName from CONTENTCATEGORIES where categoryName=?";
			Cursor c = db.rawQuery(sql, queryArgs(categoryName));
			int numRows = c.getCount();
			c.moveToFirst();
			for(int i=0; i<numRows; ++i)
			{
				CategoriesFromDB row = new CategoriesFromDB();
				row.dockey = c.getString(0);
				row.categoryId = c.getString(1);
				row.categorName = c.getString(2);
				// Rows whose categoryName is the text 'null' in any letter case are left out of
				// the result. A SQLException is logged and the list collected so far is returned.
				if(!row.categorName.equalsIgnoreCase("null"))
					dockeyFromDb.add(row);
				c.moveToNext();
			}
			c.close();
		}
		catch (SQLException e)
		{
			Log.e("Exception on query", e.toString());
		}
		return dockeyFromDb;
	}

	// Get All categories from CONTENTCATEGORIES table in alphabetical order
	public List<CategoriesFromDB> getAllCategories()
	{
		List<CategoriesFromDB> categorieslist = new ArrayList<CategoriesFromDB>();
		try
		{
			// Sorted by categoryName with the default binary comparison, so 'Zeta' sorts before
			// 'alpha'. A category appears once per document row, not once overall.
			String sql = "select * from  CONTENTCATEGORIES order by categoryName asc";
			Cursor c = db.rawQuery(sql, null);
			int numRows = c.getCount();
			c.moveToFirst();
			for(int i=0; i<numRows; ++i)
			{
				CategoriesFromDB row = new CategoriesFromDB();
				// select * puts _id first, so positions 1, 2 and 3 are dockey, categoryId and
				// categoryName. Reordering the table's columns would silently mix these fields.
				row.dockey = c.getString(1);
				row.categoryId = c.getString(2);
				row.categorName = c.getString(3);
				if(!row.categorName.equalsIgnoreCase("null"))
					categorieslist.add(row);
				c.moveToNext();
			}
			c.close();
		}
		catch (SQLException e)
		{
			Log.e("Exception on query", e.toString());
		}
		return categorieslist;
	}

	// Insert into CONTENTDETAIL
	public void insertEntry(String  dockey,String  id,String  status,String  name,String  productdescription,String  type,String  streamingtype,
							String size,String  publisher,String  version,String versiondescription,String filepathurl,String  basepage,String  validity,String  copypaste,
							String  save,String  print,String  printablepages,String nonprintablepages, String search,String watermarkimageurl,
							String  remainingactivationcount,String  newversionsize,String  isupdateavailable,String  accessstatus,String  publisheddate,
							String  offlinedays,String  allowtrustedshare,String  subitemcount, String userid, String orgid,String issetaccess)
	{

		// All 32 parameters are Strings stored by position, so swapping two arguments at a call
		// site still compiles and writes them to the wrong columns.
		ContentValues newValues = new ContentValues();

		// Reassigns the shared db to a writable connection before inserting.
		db = dbHelper.getWritableDatabase();
		newValues.put("dockey", dockey);
		newValues.put("contentid", id);
		newValues.put("status", status);
		newValues.put("name", name);
		newValues.put("productdescription", productdescription);
		newValues.put("type", type);
		newValues.put("streamingtype", streamingtype);
		newValues.put("size", size);
		newValues.put("publisher", publisher);
		newValues.put("version", version);
		newValues.put("versiondescription", versiondescription);
		newValues.put("filepathurl", filepathurl);
		newValues.put("basepage", basepage);
		newValues.put("validity", validity);
		newValues.put("copypaste", copypaste);
		newValues.put("save", save);
		newValues.put("print", print);
		newValues.put("printablepages", printablepages);
		newValues.put("nonprintablepages", nonprintablepages);
		newValues.put("watermarkimageurl", watermarkimageurl);
		newValues.put("remainingactivationcount", remainingactivationcount);
		newValues.put("newversionsize", newversionsize);
		newValues.put("isupdateavailable", isupdateavailable);
		newValues.put("accessstatus", accessstatus);
		newValues.put("search", search);
		newValues.put("publisheddate", publisheddate);
		newValues.put("offlinedays", offlinedays);
		newValues.put("allowtrustedshare", allowtrustedshare);
		newValues.put("subitemcount", subitemcount);
		newValues.put("userid", userid);
		newValues.put("orgid", orgid);
		newValues.put("issetaccess", issetaccess);
		// When a NOT NULL column (most of them here) receives null, db.insert returns -1 instead
		// of throwing, so such a row is dropped without notice. There is no check for an existing
		// dockey.
		db.insert("CONTENTDETAIL", null, newValues);

	}

	// Get SortType from CONTENTDETAIL
	public List<contentsFromDB> getSortedType(String contentType, String userid, String orgid)
	{
		String sql;
		String[] args;
		List<contentsFromDB> sortedType = new ArrayList<contentsFromDB>();
		try
		{
			// contentType 'ALL', in any case, lists every type. Otherwise type=? matches
			// regardless of case through the column's NOCASE collation, so 'pdf' finds rows typed
			// 'PDF'. contentType must not be null.
			if(contentType.equalsIgnoreCase("ALL"))
			{
				// Rows whose status is exactly 'Expired' are hidden. date(publisheddate) is NULL
				// unless the text is in an SQLite time format such as YYYY-MM-DD, and NULLs sort
				// last under DESC, so rows with other date formats fall to the end in no defined
				// order.
				sql = "select * from CONTENTDETAIL where userid=? and orgid=? and status <> 'Expired' order by date(publisheddate) DESC";
				args = queryArgs(userid,orgid);
			}
			else
			{
				sql = "select * from CONTENTDETAIL where userid=? and orgid=? and  type=? and status <> 'Expired' order by date(publisheddate) DESC";
				args = queryArgs(userid,orgid,contentType);
			}

			Cursor c = db.rawQuery(sql, args);
			int numRows = c.getCount();
			// With zero rows, moveToFirst fails and the loop does not run, so the result is an
			// empty list.
			c.moveToFirst();

			for(int i=0; i<numRows; ++i)
			{
				contentsFromDB row = new contentsFromDB();
				row.dockey = c.getString(c.getColumnIndex("dockey"));
				row.contentid = c.getString(c.getColumnIndex("contentid"));
				row.status = c.getString(c.getColumnIndex("status"));
				row.name = c.getString(c.getColumnIndex("name"));
				row.productdescription = c.getString(c.getColumnIndex("productdescription"));
				row.type = c.getString(c.getColumnIndex("type"));
				row.streamingtype = c.getString(c.getColumnIndex("streamingtype"));
				row.size = c.getString(c.getColumnIndex("size"));
				row.publisher = c.getString(c.getColumnIndex("publisher"));
				row.version = c.getString(c.getColumnIndex("version"));
				row.versiondescription = c.getString(c.getColumnIndex("versiondescription"));
				row.filepathurl = c.getString(c.getColumnIndex("filepathurl"));
				row.basepage = c.getString(c.getColumnIndex("basepage"));
				row.validity = c.getString(c.getColumnIndex("validity"));
				row.copypaste = c.getString(c.getColumnIndex("copypaste"));
				row.save = c.getString(c.getColumnIndex("save"));
				row.print = c.getString(c.getColumnIndex("print"));
				row.printablepages = c.getString(c.getColumnIndex("printablepages"));
				row.nonprintablepages = c.getString(c.getColumnIndex("nonprintablepages"));
				row.search = c.getString(c.getColumnIndex("search"));
				row.watermarkimageurl = c.getString(c.getColumnIndex("watermarkimageurl"));
				row.remainingactivationcount = c.getString(c.getColumnIndex("remainingactivationcount"));
				row.newversionSize = c.getString(c.getColumnIndex("newversionsize"));
				row.isupdateavailable = c.getString(c.getColumnIndex("isupdateavailable"));
				row.accessstatus = c.getString(c.getColumnIndex("accessstatus"));
				row.publisheddate=c.getString(c.getColumnIndex("publisheddate"));
				row.offlinedays=c.getString(c.getColumnIndex("offlinedays"));
				row.allowtrustedshare=c.getString(c.getColumnIndex("allowtrustedshare"));
				// subitemcount is copied only here; the other CONTENTDETAIL readers in this class
				// leave it null.
				row.subitemcount=c.getString(c.getColumnIndex("subitemcount"));
				row.issetaccess = c.getString(c.getColumnIndex("issetaccess"));
				sortedType.add(row);
				c.moveToNext();

			}
			c.close();
		}
		catch (SQLException e)
		{
			Log.e("Exception on query", e.toString());
		}
		return sortedType;
	}

	// Get DocKeyValue from CONTENTDETAIL
	public List<contentsFromDB> getdatabydockey(String dockey){
		String sql;
		List<contentsFromDB> sortedType = new ArrayList<contentsFromDB>();
		try
		{
			// Matches dockey across all users and orgs and returns every matching row.
			// getdatabydockeyTable runs the same query with the same mapping.
			sql = "select * from CONTENTDETAIL where dockey=?";
			Cursor c = db.rawQuery(sql, queryArgs(dockey));
			int numRows = c.getCount();
			c.moveToFirst();
			for(int i=0; i<numRows; ++i)
			{
				contentsFromDB row = new contentsFromDB();
				row.dockey = c.getString(c.getColumnIndex("dockey"));
				row.contentid = c.getString(c.getColumnIndex("contentid"));
				row.status = c.getString(c.getColumnIndex("status"));
				row.name = c.getString(c.getColumnIndex("name"));
				row.productdescription = c.getString(c.getColumnIndex("productdescription"));
				row.type = c.getString(c.getColumnIndex("type"));
				row.streamingtype = c.getString(c.getColumnIndex("streamingtype"));
				row.size = c.getString(c.getColumnIndex("size"));
				row.publisher = c.getString(c.getColumnIndex("publisher"));
				row.version = c.getString(c.getColumnIndex("version"));
				row.versiondescription = c.getString(c.getColumnIndex("versiondescription"));
				row.filepathurl = c.getString(c.getColumnIndex("filepathurl"));
				row.basepage = c.getString(c.getColumnIndex("basepage"));
				row.validity = c.getString(c.getColumnIndex("validity"));
				row.copypaste = c.getString(c.getColumnIndex("copypaste"));
				row.save = c.getString(c.getColumnIndex("save"));
				row.print = c.getString(c.getColumnIndex("print"));
				row.printablepages = c.getString(c.getColumnIndex("printablepages"));
				row.nonprintablepages = c.getString(c.getColumnIndex("nonprintablepages"));
				row.search = c.getString(c.getColumnIndex("search"));
				row.watermarkimageurl = c.getString(c.getColumnIndex("watermarkimageurl"));
				row.remainingactivationcount = c.getString(c.getColumnIndex("remainingactivationcount"));
				row.newversionSize = c.getString(c.getColumnIndex("newversionsize"));
				row.isupdateavailable = c.getString(c.getColumnIndex("isupdateavailable"));
				row.accessstatus = c.getString(c.getColumnIndex("accessstatus"));
				row.publisheddate=c.getString(c.getColumnIndex("publisheddate"));
				row.offlinedays=c.getString(c.getColumnIndex("offlinedays"));
				row.allowtrustedshare=c.getString(c.getColumnIndex("allowtrustedshare"));
				row.issetaccess=c.getString(c.getColumnIndex("issetaccess"));
				sortedType.add(row);
				c.moveToNext();
			}
			c.close();
		}
		catch (SQLException e)
		{
			Log.e("Exception on query", e.toString());
		}
		return sortedType;
	}

	// Get DockeyValues
	public List<contentsFromDB> getdatabydockeyTable(String dockey){
		// Both insertOfflineContentDetailData overloads call this and take element 0, so it must
		// find at least one row for their key, or they throw IndexOutOfBoundsException.
		List<contentsFromDB> sortedType = new ArrayList<contentsFromDB>();
		try
		{
			String sql = "select * from CONTENTDETAIL where dockey=?";
			Cursor cur = db.rawQuery(sql, queryArgs(dockey));
			int numRows = cur.getCount();
			cur.moveToFirst();
			for(int i=0; i<numRows; ++i)
			{
				contentsFromDB row = new contentsFromDB();
				row.dockey = cur.getString(cur.getColumnIndex("dockey"));
				row.contentid = cur.getString(cur.getColumnIndex("contentid"));
				row.status = cur.getString(cur.getColumnIndex("status"));
				row.name = cur.getString(cur.getColumnIndex("name"));
				row.productdescription = cur.getString(cur.getColumnIndex("productdescription"));
				row.type = cur.getString(cur.getColumnIndex("type"));
				row.streamingtype = cur.getString(cur.getColumnIndex("streamingtype"));
				row.size = cur.getString(cur.getColumnIndex("size"));
				row.publisher = cur.getString(cur.getColumnIndex("publisher"));
				row.version = cur.getString(cur.getColumnIndex("version"));
				row.versiondescription = cur.getString(cur.getColumnIndex("versiondescription"));
				row.filepathurl = cur.getString(cur.getColumnIndex("filepathurl"));
				row.basepage = cur.getString(cur.getColumnIndex("basepage"));
				row.validity = cur.getString(cur.getColumnIndex("validity"));
				row.copypaste = cur.getString(cur.getColumnIndex("copypaste"));
				row.save = cur.getString(cur.getColumnIndex("save"));
				row.print = cur.getString(cur.getColumnIndex("print"));
				row.printablepages = cur.getString(cur.getColumnIndex("printablepages"));
				row.nonprintablepages = cur.getString(cur.getColumnIndex("nonprintablepages"));
				row.search = cur.getString(cur.getColumnIndex("search"));
				row.watermarkimageurl = cur.getString(cur.getColumnIndex("watermarkimageurl"));
				row.remainingactivationcount = cur.getString(cur.getColumnIndex("remainingactivationcount"));
				row.newversionSize = cur.getString(cur.getColumnIndex("newversionsize"));
				row.isupdateavailable = cur.getString(cur.getColumnIndex("isupdateavailable"));
				row.accessstatus = cur.getString(cur.getColumnIndex("accessstatus"));
				row.publisheddate=cur.getString(cur.getColumnIndex("publisheddate"));
				row.offlinedays=cur.getString(cur.getColumnIndex("offlinedays"));
				row.allowtrustedshare=cur.getString(cur.getColumnIndex("allowtrustedshare"));
				row.issetaccess = cur.getString(cur.getColumnIndex("issetaccess"));
				sortedType.add(row);
				cur.moveToNext();
			}
			cur.close();
		}
		catch (SQLException e)
		{
			Log.e("Exception on query", e.toString());
		}
		return sortedType;
	}


	// Get the Content Details by dockey
	public contentsFromDB getContentsbyDockey(String dockey, String networkStatus)
	{
		contentsFromDB row = new contentsFromDB();
		String sql;
		// The table is chosen before the query. Config.checkSorttype 'offlineSort' forces
		// OFFLINE_CONTENTDETAIL; otherwise the online CONTENTDETAIL is used only when
		// Config.networkConnectionCheck returns true and networkStatus is 'Online'. Every other
		// case reads the offline copy, for example when a connection exists but networkStatus is
		// 'Offline'.
		if(Config.checkSorttype.equalsIgnoreCase("offlineSort"))
		{
			sql = "select * from OFFLINE_CONTENTDETAIL where dockey=? order by name asc";
		}
		else if(Config.networkConnectionCheck(filesOfflineActivity.filesofflineactivity) && networkStatus.equalsIgnoreCase("Online"))
		{
			sql = "select * from CONTENTDETAIL where dockey=? order by name asc";
		}
		else
		{
			sql = "select * from OFFLINE_CONTENTDETAIL where dockey=? order by name asc";
		}
		try 
		{
			// Reassigns db from the helper, orders rows by name and reads only the first. The
			// result is null when the key is absent; an IllegalStateException during the read is
			// printed, and the partly filled row is returned.
			db = dbHelper.getReadableDatabase();
			Cursor c = db.rawQuery(sql, queryArgs(dockey));
			Log.d("NumRows","" + c.getCount());
			if(c.getCount() > 0)
			{
				c.moveToFirst();
				row.dockey = c.getString(c.getColumnIndex("dockey"));
				row.contentid = c.getString(c.getColumnIndex("contentid"));
				row.status = c.getString(c.getColumnIndex("status"));
				row.name = c.getString(c.getColumnIndex("name"));
				row.productdescription = c.getString(c.getColumnIndex("productdescription"));
				row.type = c.getString(c.getColumnIndex("type"));
				row.streamingtype = c.getString(c.getColumnIndex("streamingtype"));
				row.size = c.getString(c.getColumnIndex("size"));
				row.publisher = c.getString(c.getColumnIndex("publisher"));
				row.version = c.getString(c.getColumnIndex("version"));
				row.versiondescription = c.getString(c.getColumnIndex("versiondescription"));
				row.filepathurl = c.getString(c.getColumnIndex("filepathurl"));
				row.basepage = c.getString(c.getColumnIndex("basepage"));
				row.validity = c.getString(c.getColumnIndex("validity"));
				row.copypaste = c.getString(c.getColumnIndex("copypaste"));
				row.save = c.getString(c.getColumnIndex("save"));
				row.print = c.getString(c.getColumnIndex("print"));
				row.printablepages = c.getString(c.getColumnIndex("printablepages"));
				row.nonprintablepages = c.getString(c.getColumnIndex("nonprintablepages"));
				row.search = c.getString(c.getColumnIndex("search"));
				row.watermarkimageurl = c.getString(c.getColumnIndex("watermarkimageurl"));
				row.remainingactivationcount = c.getString(c.getColumnIndex("remainingactivationcount"));
				row.newversionSize = c.getString(c.getColumnIndex("newversionsize"));
				row.isupdateavailable = c.getString(c.getColumnIndex("isupdateavailable"));
				row.accessstatus = c.getString(c.getColumnIndex("accessstatus"));
				row.publisheddate = c.getString(c.getColumnIndex("publisheddate"));
				row.offlinedays = c.getString(c.getColumnIndex("offlinedays"));
				row.allowtrustedshare = c.getString(c.getColumnIndex("allowtrustedshare"));
				row.issetaccess = c.getString(c.getColumnIndex("issetaccess"));
			}
			else
				row = null;
			c.close();
		} 
		catch (IllegalStateException e) 
		{
			e.printStackTrace();
		}
		return row;
	}

	public ArrayList<contentsFromDB> getOfflinetoggleContentList ()
	{
  	  	ArrayList<contentsFromDB> offlineList = new ArrayList<contentsFromDB>();
  	  	try
  	  	{
  	  		// Reads every row of the online CONTENTDETAIL table, for all users and orgs, in cursor
  	  		// order. Any exception is printed, and the rows collected so far are returned.
  	  		String sql1 = "select * from CONTENTDETAIL";
  	  		Cursor c = db.rawQuery(sql1, null);
  	  	  	if(c.getCount() != 0)
  	  	  	{
  	  	  		c.moveToFirst();
  	  	  	  	for(int i=0; i<c.getCount(); ++i)
  	  	  	  	{
  	  	  	  		contentsFromDB row = new contentsFromDB();
  	  	  	  		row.dockey = c.getString(c.getColumnIndex("dockey"));
  	  	  	  		row.contentid = c.getString(c.getColumnIndex("contentid"));
  	  	  	  		row.status = c.getString(c.getColumnIndex("status"));
  	  	  	  		row.name = c.getString(c.getColumnIndex("name"));
  	  	  	  		row.productdescription = c.getString(c.getColumnIndex("productdescription"));
  	  	  	  		row.type = c.getString(c.getColumnIndex("type"));
  	  	  	  		row.streamingtype = c.getString(c.getColumnIndex("streamingtype"));
  	  	  	  		row.size = c.getString(c.getColumnIndex("size"));
  	  	  	  		row.publisher = c.getString(c.getColumnIndex("publisher"));
  	  	  	  		row.version = c.getString(c.getColumnIndex("version"));
  	  	  	  		row.versiondescription = c.getString(c.getColumnIndex("versiondescription"));
  	  	  	  		row.filepathurl = c.getString(c.getColumnIndex("filepathurl"));
  	  	  	  		row.basepage = c.getString(c.getColumnIndex("basepage"));
  	  	  	  		row.validity = c.getString(c.getColumnIndex("validity"));
  	  	  	  		row.copypaste = c.getString(c.getColumnIndex("copypaste"));
  	  	  	  		row.save = c.getString(c.getColumnIndex("save"));
  	  	  	  		row.print = c.getString(c.getColumnIndex("print"));
  	  	  	  		row.printablepages = c.getString(c.getColumnIndex("printablepages"));
  	  	  	  		row.nonprintablepages = c.getString(c.getColumnIndex("nonprintablepages"));
  	  	  	  		row.search = c.getString(c.getColumnIndex("search"));
  	  	  	  		row.watermarkimageurl = c.getString(c.getColumnIndex("watermarkimageurl"));
  	  	  	  		row.remainingactivationcount = c.getString(c.getColumnIndex("remainingactivationcount"));
  	  	  	  		row.newversionSize = c.getString(c.getColumnIndex("newversionsize"));
  	  	  	  		row.isupdateavailable = c.getString(c.getColumnIndex("isupdateavailable"));
  	  	  	  		row.accessstatus = c.getString(c.getColumnIndex("accessstatus"));
  	  	  	  		row.publisheddate=c.getString(c.getColumnIndex("publisheddate"));
  	  	  	  		row.offlinedays=c.getString(c.getColumnIndex("offlinedays"));
  	  	  	  		row.allowtrustedshare=c.getString(c.getColumnIndex("allowtrustedshare"));
					row.issetaccess=c.getString(c.getColumnIndex("issetaccess"));
  	  	  	  		offlineList.add(row);
  	  	  	  		c.moveToNext();
  	  	  	  	}
  	  	  	  c.close();
  	  	  	  return offlineList;
  	  	  	  }
  	  	  	  c.close();
  	  	  	 }
  	  		catch(Exception e)
  	  		{
  	  			e.printStackTrace();
  	  		}
		   return offlineList;
	  }

	@SuppressLint("SimpleDateFormat")
	public void insertOfflineContentDetailData(String sdCardFilePath, String fileextension)
	{
		ContentValues values = new ContentValues();
		//Constructing the  values
		String username = LoginActivity.username;
		// User and org come from the organization at OrgListActivity.selected_org_pos in the
		// shared LoginHandler.arraylistdata, so that list must be filled and the index valid
		// before calling.
		String user_id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).userid;
		String org_id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).orgId;
		Calendar cal = Calendar.getInstance();
		// The stored date is today in MM/dd/yyyy form, in the device's default time zone;
		// getOfflineActivatedDate later returns this text.
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
		String todayDate = sdf.format(cal.getTime());
		final String date = todayDate;
		String dockey = null;
		String contentid = null;
		String status = null;
		String name = null;
		String productdescription = null;
		String type = null;
		String streamingtype = null;
		String size = null;
		String publisher = null;
		String version = null;
		String versiondescription = null;
		String filepathurl = null;
		String basepage = null;
		String validity = null;
		String copypaste = null;
		String save = null;
		String print = null;
		String printablepages = null;
		String nonprintablepages = null;
		String search = null;
		String watermarkimageurl = null;
		String remainingactivationcount = null;
		String newversionsize = null;
		String isupdateavailable = null;
		String accessstatus = null;
		String publisheddate = null;
		String offlinedays = null;
		String allowtrustedshare = null;
		String docbasepage = null;
		String issetaccess = null;

		// Inserting List Item
		if(context == ContentListActivity.contentListActivity)
	{
		// How the source is chosen: with a ContentListActivity context, an unsorted list takes the
		// CONTENTDETAIL row for Config.documentKey when multiple download is on, and the adapter's
		// current item otherwise; a sorted list takes ContentListActivity.contentsFromDb. A
		// filesOfflineActivity context takes that activity's static fields. Any other context
		// leaves every content value null, and the NOT NULL columns then make insertOrThrow throw
		// SQLException.
		if(!ContentListActivity.sortingFlag)
	{
			Log.i("Insertion Offline:", "Step:1 in If Part:"+fileextension);
			if(Config.multipleDownload)
			{
				Log.i("Insertion Offline:", "Step:2 in If Part:"+sdCardFilePath);
				// open() reassigns the shared db to a writable connection before the stored row is
				// read. Element 0 is used, so Config.documentKey must exist in CONTENTDETAIL.
				open();
				List<contentsFromDB> _lstitem = getdatabydockeyTable(Config.documentKey);
				Log.i("Insertion Multiple", ""+_lstitem.get(0).dockey);
				dockey = _lstitem.get(0).dockey;
				contentid = _lstitem.get(0).contentid;
				status = _lstitem.get(0).status;
				name = _lstitem.get(0).name;
				productdescription = _lstitem.get(0).productdescription;
				type = _lstitem.get(0).type;
				streamingtype = _lstitem.get(0).streamingtype;
				size = _lstitem.get(0).size;
				publisher = _lstitem.get(0).publisher;
				version = _lstitem.get(0).version;
				versiondescription = _lstitem.get(0).versiondescription;
				filepathurl = _lstitem.get(0).filepathurl;
				basepage = _lstitem.get(0).basepage;
				validity = _lstitem.get(0).validity;
				copypaste = _lstitem.get(0).copypaste;
				save = _lstitem.get(0).save;
				print = _lstitem.get(0).print;
				printablepages = _lstitem.get(0).printablepages;
				nonprintablepages = _lstitem.get(0).nonprintablepages;
				search = _lstitem.get(0).search;
				watermarkimageurl = _lstitem.get(0).watermarkimageurl;
				remainingactivationcount = _lstitem.get(0).remainingactivationcount;
				newversionsize = _lstitem.get(0).newversionSize;
				isupdateavailable = _lstitem.get(0).isupdateavailable;
				accessstatus = _lstitem.get(0).accessstatus;
				publisheddate = _lstitem.get(0).publisheddate;
				offlinedays = _lstitem.get(0).offlinedays;
				allowtrustedshare = _lstitem.get(0).allowtrustedshare;
				// In every branch, docbasepage comes from the first element of
				// ViewContentHandler.viewcontentlist, so that list must be non-empty.
				docbasepage = ViewContentHandler.viewcontentlist.get(0).getViewbasepage();
				issetaccess = _lstitem.get(0).issetaccess;
			}
			else
			{
				// The adapter item's id field supplies contentid.
				dockey = ContentListAdapter.obj.dockey;
				contentid = ContentListAdapter.obj.id;
				status = ContentListAdapter.obj.status;
				name = ContentListAdapter.obj.name;
				productdescription = ContentListAdapter.obj.productdescription;
				type = ContentListAdapter.obj.type;
				streamingtype = ContentListAdapter.obj.streamingtype;
				size = ContentListAdapter.obj.size;
				publisher = ContentListAdapter.obj.publisher;
				version = ContentListAdapter.obj.version;
				versiondescription = ContentListAdapter.obj.versiondescription;
				filepathurl = ContentListAdapter.obj.filepathurl;
				basepage = ContentListAdapter.obj.basepage;
				validity = ContentListAdapter.obj.validity;
				copypaste = ContentListAdapter.obj.copypaste;
				save = ContentListAdapter.obj.save;
				print = ContentListAdapter.obj.print;
				printablepages = ContentListAdapter.obj.printablepages;
				nonprintablepages = ContentListAdapter.obj.nonprintablepages;
				search = ContentListAdapter.obj.search;
				watermarkimageurl = ContentListAdapter.obj.watermarkimageurl;
				remainingactivationcount = ContentListAdapter.obj.remainingactivationcount;
				newversionsize = ContentListAdapter.obj.newversionsize;
				isupdateavailable = ContentListAdapter.obj.isupdateavailable;
				accessstatus = ContentListAdapter.obj.accessstatus;
				publisheddate = ContentListAdapter.obj.publisheddate;
				offlinedays = ContentListAdapter.obj.offlinedays;
				allowtrustedshare = ContentListAdapter.obj.allowtrustedshare;
				docbasepage = ViewContentHandler.viewcontentlist.get(0).getViewbasepage();
				issetaccess = ContentListAdapter.obj.issetaccess;
			}

	}
		else
	{
			// Inserting Sort Item
			dockey = ContentListActivity.contentsFromDb.dockey;
			contentid = ContentListActivity.contentsFromDb.contentid;
			status = ContentListActivity.contentsFromDb.status;
			name = ContentListActivity.contentsFromDb.name;
			productdescription = ContentListActivity.contentsFromDb.productdescription;
			type = ContentListActivity.contentsFromDb.type;
			streamingtype = ContentListActivity.contentsFromDb.streamingtype;
			size = ContentListActivity.contentsFromDb.size;
			publisher = ContentListActivity.contentsFromDb.publisher;
			version = ContentListActivity.contentsFromDb.version;
			versiondescription = ContentListActivity.contentsFromDb.versiondescription;
			filepathurl = ContentListActivity.contentsFromDb.filepathurl;
			basepage = ContentListActivity.contentsFromDb.basepage;
			validity = ContentListActivity.contentsFromDb.validity;
			copypaste = ContentListActivity.contentsFromDb.copypaste;
			save = ContentListActivity.contentsFromDb.save;
			print = ContentListActivity.contentsFromDb.print;
			printablepages = ContentListActivity.contentsFromDb.printablepages;
			nonprintablepages = ContentListActivity.contentsFromDb.nonprintablepages;
			search = ContentListActivity.contentsFromDb.search;
			watermarkimageurl = ContentListActivity.contentsFromDb.watermarkimageurl;
			remainingactivationcount = ContentListActivity.contentsFromDb.remainingactivationcount;
			newversionsize = ContentListActivity.contentsFromDb.newversionSize;
			isupdateavailable = ContentListActivity.contentsFromDb.isupdateavailable;
			accessstatus = ContentListActivity.contentsFromDb.accessstatus;
			publisheddate = ContentListActivity.contentsFromDb.publisheddate;
			offlinedays = ContentListActivity.contentsFromDb.offlinedays;
			allowtrustedshare = ContentListActivity.contentsFromDb.allowtrustedshare;
			docbasepage = ViewContentHandler.viewcontentlist.get(0).getViewbasepage();
			issetaccess = ContentListActivity.contentsFromDb.issetaccess;
	}

	}
		else if (context == filesOfflineActivity.filesofflineactivity)
	{
			// These static fields of filesOfflineActivity must already describe the document being
			// stored, because they are copied as they are.
			dockey = filesOfflineActivity.dockey;
			contentid = filesOfflineActivity.contentid;
			status = filesOfflineActivity.status;
			name = filesOfflineActivity.name;
			productdescription = filesOfflineActivity.productdescription;
			type = filesOfflineActivity.type;
			streamingtype = filesOfflineActivity.streamingtype;
			size = filesOfflineActivity.size;
			publisher = filesOfflineActivity.publisher;
			version = filesOfflineActivity.version;
			versiondescription = filesOfflineActivity.versiondescription;
			filepathurl = filesOfflineActivity.filepathurl;
			basepage = filesOfflineActivity.basepage;
			validity = filesOfflineActivity.validity;
			copypaste = filesOfflineActivity.copypaste;
			save = filesOfflineActivity.save;
			print = filesOfflineActivity.print;
			printablepages = filesOfflineActivity.printablepages;
			nonprintablepages = filesOfflineActivity.nonprintablepages;
			search = filesOfflineActivity.search;
			watermarkimageurl = filesOfflineActivity.watermarkimageurl;
			remainingactivationcount = filesOfflineActivity.remainingactivationcount;
			newversionsize = filesOfflineActivity.newversionSize;
			isupdateavailable = filesOfflineActivity.isupdateavailable;
			accessstatus = filesOfflineActivity.accessstatus;
			publisheddate = filesOfflineActivity.publisheddate;
			offlinedays = filesOfflineActivity.offlinedays;
			allowtrustedshare = filesOfflineActivity.allowtrustedshare;
			docbasepage = ViewContentHandler.viewcontentlist.get(0).getViewbasepage();
			issetaccess = filesOfflineActivity.issetaccess;
	}

		byte[] buffer = null;
	// Watermark bytes are stored only when watermarkimageurl passes URLUtil.isValidUrl and
	// Config.waterMarkBitmap is set. They are then the PNG encoding of that shared bitmap; in
	// every other case watermarkimg is stored as NULL.
	if(URLUtil.isValidUrl(watermarkimageurl))
	{
		if(Config.waterMarkBitmap != null)
			buffer =  getbyteArrayBitMap(Config.waterMarkBitmap);
		else
			buffer = null;
	}
		values.put("username", username);
	values.put("userid", user_id);
	values.put("orgid", org_id);
	values.put("date", date);
	values.put("dockey", dockey);
	values.put("contentid", contentid);
	values.put("status", status);
	values.put("name", name);
	values.put("productdescription", productdescription);
	values.put("type", type);
	values.put("streamingtype", streamingtype);
	values.put("size", size);
	values.put("publisher", publisher);
	values.put("version", version);
	values.put("versiondescription", versiondescription);
	values.put("filepathurl", filepathurl);
	values.put("basepage", basepage);
	values.put("validity", validity);
	values.put("copypaste", copypaste);
	values.put("save", save);
	values.put("print", print);
	values.put("printablepages", printablepages);
	values.put("nonprintablepages", nonprintablepages);
	values.put("search", search);
	values.put("watermarkimageurl", watermarkimageurl);
	values.put("remainingactivationcount", remainingactivationcount);
	values.put("newversionsize", newversionsize);
	values.put("isupdateavailable", isupdateavailable);
	values.put("accessstatus", accessstatus);
	values.put("publisheddate", publisheddate);
	values.put("offlinedays", offlinedays);
	values.put("allowtrustedshare", allowtrustedshare);
	values.put("fileextension", fileextension);
	values.put("docbasepage", docbasepage);
	values.put("watermarkimg", buffer);
	values.put("sdCardFilePath", sdCardFilePath);
	values.put("issetaccess", issetaccess);
		// Each call adds a new row without checking for an existing (userid, orgid, dockey).
		// checkofflinecontentexists and checkIfDocExists report whether such a row is already
		// present.
		db.insertOrThrow("OFFLINE_CONTENTDETAIL", null, values);
}


	@SuppressLint("SimpleDateFormat")
	public void insertOfflineContentDetailData(String sdCardFilePath, String fileextension,String muldockey)
	{
		ContentValues values = new ContentValues();
		//Constructing the  values
		String username = LoginActivity.username;
		String user_id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).userid;
		String org_id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).orgId;
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
		String todayDate = sdf.format(cal.getTime());
		final String date = todayDate;
		String dockey = null;
		String contentid = null;
		String status = null;
		String name = null;
		String productdescription = null;
		String type = null;
		String streamingtype = null;
		String size = null;
		String publisher = null;
		String version = null;
		String versiondescription = null;
		String filepathurl = null;
		String basepage = null;
		String validity = null;
		String copypaste = null;
		String save = null;
		String print = null;
		String printablepages = null;
		String nonprintablepages = null;
		String search = null;
		String watermarkimageurl = null;
		String remainingactivationcount = null;
		String newversionsize = null;
		String isupdateavailable = null;
		String accessstatus = null;
		String publisheddate = null;
		String offlinedays = null;
		String allowtrustedshare = null;
		String docbasepage = null;
		String issetaccess = null;

		// Inserting List Item
		if(context == ContentListActivity.contentListActivity)
		{
			// Variant for downloading several documents. With a ContentListActivity context, the
			// row comes from CONTENTDETAIL for muldockey and docbasepage from the first
			// MultipleViewContentHandler entry. Any other context leaves the values null, so the
			// insert throws.
			Log.i("Insertion Offline:", "Step:1 in If Part:"+fileextension);
			open();
			List<contentsFromDB> _lstitem = getdatabydockeyTable(muldockey);
			dockey = _lstitem.get(0).dockey;
			contentid = _lstitem.get(0).contentid;
			status = _lstitem.get(0).status;
			name = _lstitem.get(0).name;
			productdescription = _lstitem.get(0).productdescription;
			type = _lstitem.get(0).type;
			streamingtype = _lstitem.get(0).streamingtype;
			size = _lstitem.get(0).size;
			publisher = _lstitem.get(0).publisher;
			version = _lstitem.get(0).version;
			versiondescription = _lstitem.get(0).versiondescription;
			filepathurl = _lstitem.get(0).filepathurl;
			basepage = _lstitem.get(0).basepage;
			validity = _lstitem.get(0).validity;
			copypaste = _lstitem.get(0).copypaste;
			save = _lstitem.get(0).save;
			print = _lstitem.get(0).print;
			printablepages = _lstitem.get(0).printablepages;
			nonprintablepages = _lstitem.get(0).nonprintablepages;
			search = _lstitem.get(0).search;
			watermarkimageurl = _lstitem.get(0).watermarkimageurl;
			remainingactivationcount = _lstitem.get(0).remainingactivationcount;
			newversionsize = _lstitem.get(0).newversionSize;
			isupdateavailable = _lstitem.get(0).isupdateavailable;
			accessstatus = _lstitem.get(0).accessstatus;
			publisheddate = _lstitem.get(0).publisheddate;
			offlinedays = _lstitem.get(0).offlinedays;
			allowtrustedshare = _lstitem.get(0).allowtrustedshare;
			docbasepage = MultipleViewContentHandler.multipleviewcontentlist.get(0).getViewbasepage();
			issetaccess = _lstitem.get(0).issetaccess;
		}



		byte[] buffer = null;
		if(URLUtil.isValidUrl(watermarkimageurl))
		{
			if(Config.waterMarkBitmap != null)
				buffer =  getbyteArrayBitMap(Config.waterMarkBitmap);
			else
				buffer = null;
		}
		values.put("username", username);
		values.put("userid", user_id);
		values.put("orgid", org_id);
		values.put("date", date);
		values.put("dockey", dockey);
		values.put("contentid", contentid);
		values.put("status", status);
		values.put("name", name);
		values.put("productdescription", productdescription);
		values.put("type", type);
		values.put("streamingtype", streamingtype);
		values.put("size", size);
		values.put("publisher", publisher);
		values.put("version", version);
		values.put("versiondescription", versiondescription);
		values.put("filepathurl", filepathurl);
		values.put("basepage", basepage);
		values.put("validity", validity);
		values.put("copypaste", copypaste);
		values.put("save", save);
		values.put("print", print);
		values.put("printablepages", printablepages);
		values.put("nonprintablepages", nonprintablepages);
		values.put("search", search);
		values.put("watermarkimageurl", watermarkimageurl);
		values.put("remainingactivationcount", remainingactivationcount);
		values.put("newversionsize", newversionsize);
		values.put("isupdateavailable", isupdateavailable);
		values.put("accessstatus", accessstatus);
		values.put("publisheddate", publisheddate);
		values.put("offlinedays", offlinedays);
		values.put("allowtrustedshare", allowtrustedshare);
		values.put("fileextension", fileextension);
		values.put("docbasepage", docbasepage);
		values.put("watermarkimg", buffer);
		values.put("sdCardFilePath", sdCardFilePath);
		values.put("issetaccess", issetaccess);
		db.insertOrThrow("OFFLINE_CONTENTDETAIL", null, values);
	}

	// Conversion of Bitmap to ByteArray
	private byte[] getbyteArrayBitMap(Bitmap bmp)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument 0 does not change the output. The whole encoded
		// image is held in memory before being returned.
		bmp.compress(Bitmap.CompressFormat.PNG, 0, out);
		return out.toByteArray();
	}

	// Get Details from OFFLINE_CONTENTDETAIL
	public ArrayList<offlineContentsFromDB> getOfflineContentList(String user_id, String org_id)
	{
		offlineContentsFromDB row;
		ArrayList<offlineContentsFromDB> offlineList = new ArrayList<offlineContentsFromDB>();
		try
		{
			String sql1 = "select * from OFFLINE_CONTENTDETAIL where userid=? and orgid=? ";
			// Reopens the shared connection if it was closed. A null db is not handled here; it
			// lands in the catch block, and an empty list is returned.
			if(!db.isOpen())
			{
				Log.d("DB ","Not Open");
				open();
			}
			else
			{
				Log.d("DB ","Open");
			}
			Cursor c = db.rawQuery(sql1, queryArgs(user_id,org_id));
			if(c.getCount() != 0)
			{
				c.moveToFirst();
				for(int i=0; i<c.getCount(); ++i)
				{
					// The result rows carry every stored offline field except issetaccess.
					row = new offlineContentsFromDB();
					row.username = c.getString(c.getColumnIndex("username"));
					row.userid = c.getString(c.getColumnIndex("userid"));
					row.orgid = c.getString(c.getColumnIndex("orgid"));
					row.date = c.getString(c.getColumnIndex("date"));
					row.dockey = c.getString(c.getColumnIndex("dockey"));
					row.contentid = c.getString(c.getColumnIndex("contentid"));
					row.status = c.getString(c.getColumnIndex("status"));
					row.name = c.getString(c.getColumnIndex("name"));
					row.productdescription = c.getString(c.getColumnIndex("productdescription"));
					row.type = c.getString(c.getColumnIndex("type"));
					row.streamingtype = c.getString(c.getColumnIndex("streamingtype"));
					row.size = c.getString(c.getColumnIndex("size"));
					row.publisher = c.getString(c.getColumnIndex("publisher"));
					row.version = c.getString(c.getColumnIndex("version"));
					row.versiondescription = c.getString(c.getColumnIndex("versiondescription"));
					row.filepathurl = c.getString(c.getColumnIndex("filepathurl"));
					row.basepage = c.getString(c.getColumnIndex("basepage"));
					row.validity = c.getString(c.getColumnIndex("validity"));
					row.copypaste = c.getString(c.getColumnIndex("copypaste"));
					row.save = c.getString(c.getColumnIndex("save"));
					row.print = c.getString(c.getColumnIndex("print"));
					row.printablepages = c.getString(c.getColumnIndex("printablepages"));
					row.nonprintablepages = c.getString(c.getColumnIndex("nonprintablepages"));
					row.search = c.getString(c.getColumnIndex("search"));
					row.watermarkimageurl = c.getString(c.getColumnIndex("watermarkimageurl"));
					row.remainingactivationcount = c.getString(c.getColumnIndex("remainingactivationcount"));
					row.newversionsize = c.getString(c.getColumnIndex("newversionsize"));
					row.isupdateavailable = c.getString(c.getColumnIndex("isupdateavailable"));
					row.accessstatus = c.getString(c.getColumnIndex("accessstatus"));
					row.publisheddate = c.getString(c.getColumnIndex("publisheddate"));
					row.offlinedays = c.getString(c.getColumnIndex("offlinedays"));
					row.allowtrustedshare = c.getString(c.getColumnIndex("allowtrustedshare"));
					row.fileextension = c.getString(c.getColumnIndex("fileextension"));
					row.docbasepage = c.getString(c.getColumnIndex("docbasepage"));
					row.watermarkimg = c.getBlob(c.getColumnIndex("watermarkimg"));
					row.sdCardFilePath = c.getString(c.getColumnIndex("sdCardFilePath"));
					offlineList.add(row);
					c.moveToNext();
				}
				c.close();
				return offlineList;
			}
				c.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return offlineList;
	}
	// Get offline content sorted by published date
	public ArrayList<contentsFromDB> getOfflineSortContentList(String user_id, String org_id)
	{
		contentsFromDB row;
		ArrayList<contentsFromDB> offlineList = new ArrayList<contentsFromDB>();
		try
		{
			// Hides rows whose validity is 'Expired', and also rows with NULL validity, because
			// NULL <> 'Expired' is not true in SQL. Ties on published date are broken by row_id
			// DESC, so of two rows with the same date and row_id 4 and 7, row 7 (the later insert)
			// comes first.
			String sql1 = "select * from OFFLINE_CONTENTDETAIL where userid=? and orgid=? " +
					"and validity <>'Expired' order by date(publisheddate) DESC, row_id DESC";

			// Rows are mapped into the online row shape, so offline-only fields such as
			// sdCardFilePath, fileextension and the watermark bytes are dropped.
			Cursor c = db.rawQuery(sql1, queryArgs(user_id,org_id));
			if(c.getCount() != 0)
			{
				c.moveToFirst();
				for(int i=0; i<c.getCount(); ++i)
				{
					row = new contentsFromDB();
					row.dockey = c.getString(c.getColumnIndex("dockey"));
					row.contentid = c.getString(c.getColumnIndex("contentid"));
					row.status = c.getString(c.getColumnIndex("status"));
					row.name = c.getString(c.getColumnIndex("name"));
					row.productdescription = c.getString(c.getColumnIndex("productdescription"));
					row.type = c.getString(c.getColumnIndex("type"));
					row.streamingtype = c.getString(c.getColumnIndex("streamingtype"));
					row.size = c.getString(c.getColumnIndex("size"));
					row.publisher = c.getString(c.getColumnIndex("publisher"));
					row.version = c.getString(c.getColumnIndex("version"));
					row.versiondescription = c.getString(c.getColumnIndex("versiondescription"));
					row.filepathurl = c.getString(c.getColumnIndex("filepathurl"));
					row.basepage = c.getString(c.getColumnIndex("basepage"));
					row.validity = c.getString(c.getColumnIndex("validity"));
					row.copypaste = c.getString(c.getColumnIndex("copypaste"));
					row.save = c.getString(c.getColumnIndex("save"));
					row.print = c.getString(c.getColumnIndex("print"));
					row.printablepages = c.getString(c.getColumnIndex("printablepages"));
					row.nonprintablepages = c.getString(c.getColumnIndex("nonprintablepages"));
					row.search = c.getString(c.getColumnIndex("search"));
					row.watermarkimageurl = c.getString(c.getColumnIndex("watermarkimageurl"));
					row.remainingactivationcount = c.getString(c.getColumnIndex("remainingactivationcount"));
					row.newversionSize = c.getString(c.getColumnIndex("newversionsize"));
					row.isupdateavailable = c.getString(c.getColumnIndex("isupdateavailable"));
					row.accessstatus = c.getString(c.getColumnIndex("accessstatus"));
					row.publisheddate = c.getString(c.getColumnIndex("publisheddate"));
					row.offlinedays = c.getString(c.getColumnIndex("offlinedays"));
					row.allowtrustedshare = c.getString(c.getColumnIndex("allowtrustedshare"));
					offlineList.add(row);
					c.moveToNext();
				}
				c.close();
				return offlineList;
			}
				c.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return offlineList;
	}
	// Get Activated Date
	public String getOfflineActivatedDate(String username, String dockey)
	{
		String s = null;
		Cursor cur;
		String query="Select * from OFFLINE_CONTENTDETAIL where username=? and dockey=?";
		// Matches by user name rather than id, and returns the first row's storage date as the
		// MM/dd/yyyy text written at insert, or null when nothing matches.
		cur=db.rawQuery(query, queryArgs(username,dockey));
		if(cur.getCount() != 0)
		{
			cur.moveToFirst();
			s = cur.getString(cur.getColumnIndex("date"));
			cur.close();
		}
		return s;
	}

	// Get Sorted content Details
	public List<offlineContentsFromDB> getOfflineSortedType(String userid, String orgid, String contentType)
	{
		String sql;
		String[] args;
		offlineContentsFromDB row;
		List<offlineContentsFromDB> sortedType = new ArrayList<offlineContentsFromDB>();
		try
		{
			// Offline counterpart of getSortedType. It filters on validity instead of status, so
			// rows with NULL validity are hidden too, and returns full offline rows including file
			// path and watermark bytes. contentType must not be null.
			if(contentType.equalsIgnoreCase("ALL"))
			{
				sql = "select * from OFFLINE_CONTENTDETAIL where userid=? and orgid=? and validity <> 'Expired' order by date(publisheddate) DESC";
				args = queryArgs(userid,orgid);
			}
			else
			{
				sql = "select * from OFFLINE_CONTENTDETAIL where userid=? and orgid=? and  type=? and validity <> 'Expired' order by date(publisheddate) DESC";
				args = queryArgs(userid,orgid,contentType);
			}

			Cursor c = db.rawQuery(sql, args);
			int numRows = c.getCount();
			c.moveToFirst();

			for(int i=0; i<numRows; ++i)
			{
				row = new offlineContentsFromDB();
				row.username = c.getString(c.getColumnIndex("username"));
				row.userid = c.getString(c.getColumnIndex("userid"));
				row.orgid = c.getString(c.getColumnIndex("orgid"));
				row.date = c.getString(c.getColumnIndex("date"));
				row.dockey = c.getString(c.getColumnIndex("dockey"));
				row.contentid = c.getString(c.getColumnIndex("contentid"));
				row.status = c.getString(c.getColumnIndex("status"));
				row.name = c.getString(c.getColumnIndex("name"));
				row.productdescription = c.getString(c.getColumnIndex("productdescription"));
				row.type = c.getString(c.getColumnIndex("type"));
				row.streamingtype = c.getString(c.getColumnIndex("streamingtype"));
				row.size = c.getString(c.getColumnIndex("size"));
				row.publisher = c.getString(c.getColumnIndex("publisher"));
				row.version = c.getString(c.getColumnIndex("version"));
				row.versiondescription = c.getString(c.getColumnIndex("versiondescription"));
				row.filepathurl = c.getString(c.getColumnIndex("filepathurl"));
				row.basepage = c.getString(c.getColumnIndex("basepage"));
				row.validity = c.getString(c.getColumnIndex("validity"));
				row.copypaste = c.getString(c.getColumnIndex("copypaste"));
				row.save = c.getString(c.getColumnIndex("save"));
				row.print = c.getString(c.getColumnIndex("print"));
				row.printablepages = c.getString(c.getColumnIndex("printablepages"));
				row.nonprintablepages = c.getString(c.getColumnIndex("nonprintablepages"));
				row.search = c.getString(c.getColumnIndex("search"));
				row.watermarkimageurl = c.getString(c.getColumnIndex("watermarkimageurl"));
				row.remainingactivationcount = c.getString(c.getColumnIndex("remainingactivationcount"));
				row.newversionsize = c.getString(c.getColumnIndex("newversionsize"));
				row.isupdateavailable = c.getString(c.getColumnIndex("isupdateavailable"));
				row.accessstatus = c.getString(c.getColumnIndex("accessstatus"));
				row.publisheddate = c.getString(c.getColumnIndex("publisheddate"));
				row.offlinedays = c.getString(c.getColumnIndex("offlinedays"));
				row.allowtrustedshare = c.getString(c.getColumnIndex("allowtrustedshare"));
				row.fileextension = c.getString(c.getColumnIndex("fileextension"));
				row.docbasepage = c.getString(c.getColumnIndex("docbasepage"));
				row.watermarkimg = c.getBlob(c.getColumnIndex("watermarkimg"));
				row.sdCardFilePath = c.getString(c.getColumnIndex("sdCardFilePath"));
				sortedType.add(row);
				c.moveToNext();
			}
			c.close();
		}
		catch (SQLException e)
		{
			Log.e("Exception on query", e.toString());
		}
		return sortedType;
	}

	// Get sdcard filepath from OFFLINE_CONTENTDETAIL table using userId ,orgId, and docKey
	public String getOfflineLocalpath(String userid, String orgid, String dockey){
		// Returns the stored file path of the first matching row, or null when the document is not
		// stored for that user and org.
		String path = null;
		String query="Select * from OFFLINE_CONTENTDETAIL where userid=? and orgid=? and dockey=?";
		Cursor cur;
		cur=db.rawQuery(query, queryArgs(userid,orgid,dockey));
		if(cur.getCount() > 0)
		{
			cur.moveToFirst();
			path = cur.getString(cur.getColumnIndex("sdCardFilePath"));
		}
		cur.close();
		return path;
	}

	// Check documents exist
	public boolean checkIfDocExists( String userid, String orgid, String dockey){
		// Boolean form of the existence test; getOfflineContentExist returns the raw count
		// instead, which is above 1 when duplicate inserts happened.
		Cursor cur;
		boolean chkifexists;
		String query="Select * from OFFLINE_CONTENTDETAIL where userid=? and orgid=? and dockey=?";
		cur=db.rawQuery(query, queryArgs(userid,orgid,dockey));
		if(cur.getCount()>0)
		{
			chkifexists=true;
		}
		else
		{
			chkifexists=false;
		}
		cur.close();
		return chkifexists;
	}

	// Get content exist from OFFLINE_CONTENTDETAIL
	public int getOfflineContentExist( String userid, String orgid, String dockey){
		Cursor cur;
		String query="Select * from OFFLINE_CONTENTDETAIL where userid=? and orgid=? and dockey=?";
		cur=db.rawQuery(query, queryArgs(userid,orgid,dockey));
		int cnt = cur.getCount();
		cur.close();
		return cnt;
	}

	// Delete the particular contents in OFFLINE_CONTENTDETAIL table using userId, orgId, docKey
	public void deleteOfflineRow(String userid, String orgid, String dockey){
		// Removes every row for the triple, and the preceding count only skips the delete when
		// nothing matches. The stored file on disk is not touched here.
		Cursor cur;
		String query="Select * from OFFLINE_CONTENTDETAIL where userid=? and orgid=? and dockey=?";
		cur=db.rawQuery(query, queryArgs(userid,orgid,dockey));
		if(cur.getCount()!=0)
		{
			String where = "userid = ? and orgid = ? and dockey = ?";
			db.delete("OFFLINE_CONTENTDETAIL", where, new String[]{userid,orgid,dockey});
		}
		cur.close();
	}

	// Get Offline Content details from OFFLINE_CONTENTDETAIL table by using userId,orgId,docKey
	public offlineContentsFromDB getOfflineContentsbyDockey(String userid, String orgid, String dockey)
	{
		offlineContentsFromDB row = new offlineContentsFromDB();
		String sql1 = "select * from OFFLINE_CONTENTDETAIL";
		Cursor c1 = db.rawQuery(sql1, null);
		c1.moveToFirst();
		for(int i=0; i<c1.getCount(); ++i)
			c1.moveToNext();
		c1.close();
		// Scoped to user, org and key, ordered by name, with only the first row read. Returns null
		// when the document is absent.
		String sql = "select * from OFFLINE_CONTENTDETAIL where userid=? and orgid=? and dockey=? order by name asc";
		try
	{
			Cursor c = db.rawQuery(sql, queryArgs(userid,orgid,dockey));
			if(c.getCount() > 0)
			{
				c.moveToFirst();
				row.username = c.getString(c.getColumnIndex("username"));
				row.userid = c.getString(c.getColumnIndex("userid"));
				row.orgid = c.getString(c.getColumnIndex("orgid"));
				row.date = c.getString(c.getColumnIndex("date"));
				row.dockey = c.getString(c.getColumnIndex("dockey"));
				row.contentid = c.getString(c.getColumnIndex("contentid"));
				row.status = c.getString(c.getColumnIndex("status"));
				row.name = c.getString(c.getColumnIndex("name"));
				row.productdescription = c.getString(c.getColumnIndex("productdescription"));
				row.type = c.getString(c.getColumnIndex("type"));
				row.streamingtype = c.getString(c.getColumnIndex("streamingtype"));
				row.size = c.getString(c.getColumnIndex("size"));
				row.publisher = c.getString(c.getColumnIndex("publisher"));
				row.version = c.getString(c.getColumnIndex("version"));
				row.versiondescription = c.getString(c.getColumnIndex("versiondescription"));
				row.filepathurl = c.getString(c.getColumnIndex("filepathurl"));
				row.basepage = c.getString(c.getColumnIndex("basepage"));
				row.validity = c.getString(c.getColumnIndex("validity"));
				row.copypaste = c.getString(c.getColumnIndex("copypaste"));
				row.save = c.getString(c.getColumnIndex("save"));
				row.print = c.getString(c.getColumnIndex("print"));
				row.printablepages = c.getString(c.getColumnIndex("printablepages"));
				row.nonprintablepages = c.getString(c.getColumnIndex("nonprintablepages"));
				row.search = c.getString(c.getColumnIndex("search"));
				row.watermarkimageurl = c.getString(c.getColumnIndex("watermarkimageurl"));
				row.remainingactivationcount = c.getString(c.getColumnIndex("remainingactivationcount"));
				row.newversionsize = c.getString(c.getColumnIndex("newversionsize"));
				row.isupdateavailable = c.getString(c.getColumnIndex("isupdateavailable"));
				row.accessstatus = c.getString(c.getColumnIndex("accessstatus"));
				row.publisheddate = c.getString(c.getColumnIndex("publisheddate"));
				row.offlinedays = c.getString(c.getColumnIndex("offlinedays"));
				row.allowtrustedshare = c.getString(c.getColumnIndex("allowtrustedshare"));
				row.fileextension = c.getString(c.getColumnIndex("fileextension"));
				row.docbasepage = c.getString(c.getColumnIndex("docbasepage"));
				row.watermarkimg = c.getBlob(c.getColumnIndex("watermarkimg"));
				row.sdCardFilePath = c.getString(c.getColumnIndex("sdCardFilePath"));
			}
			else
				row = null;
			c.close();
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		return row;
	}

	// Delete all rows from OFFLINE_CONTENTDETAIL table
	public void deleteAllRowsFromOfflineContent()
	{
		// Clears stored content for every user and org. Related tables such as categories, notes
		// and viewing time frames keep their rows.
		db.execSQL("DELETE FROM "+"OFFLINE_CONTENTDETAIL"+";");
	}

	public void deleteContentByContentID(String userId, String orgId,String contentid)
	{
		// Matches on contentid rather than dockey. The value returned by db.delete is the number
		// of rows removed.
		String where = "userid = ? and orgid = ? and contentid = ? ";
		long result = db.delete("OFFLINE_CONTENTDETAIL", where, new String[]{userId,orgId,contentid});
		if(result != (-1))
			Log.d("Content Status", "Success-->"+String.valueOf(result));
		else
			Log.d("Content Status", "Failed-->"+String.valueOf(result));
	}

	// Get ContentId from OFFLINE_CONTENTDETAIL
	public String getContentID(String userID, String orgID, String name){
		Cursor c = null;
		String contentID = null;
		// A null orgID skips the query and returns null. Otherwise the lookup is by exact name,
		// and the first row's contentid is returned.
		if(orgID != null)
		{
			c = db.rawQuery("select contentid from OFFLINE_CONTENTDETAIL where userid = ? and  orgid=? and  name=?", queryArgs(userID,orgID,name));
			if(c.getCount() > 0)
			{
				c.moveToFirst();
				contentID = c.getString(c.getColumnIndex("contentid"));
				Log.v("ContentID",contentID);
			}
		}
		if(c != null && !c.isClosed())
			c.close();
		return contentID;
	}

	// Delete particular row from OFFLINECONTENTCATEGORIES table
	public void deleteOfflineCategoryRow(String userid, String orgid, String dockey){
		String where = "userid = ? and orgid = ? and dockey = ?";
		db.delete("OFFLINECONTENTCATEGORIES", where, new String[]{userid,orgid,dockey});
	}

	// Walk all Offline Categories from OFFLINECONTENTCATEGORIES Table
	public void printAllOfflineCategories(String userid, String orgid){
		Cursor cur;
		String query="Select * from OFFLINECONTENTCATEGORIES where userid=? and orgid=?";
		cur=db.rawQuery(query, queryArgs(userid,orgid));
		int numRows = cur.getCount();
		if(cur.getCount()!=0)
		{
			cur.moveToFirst();
			for(int i=0 ; i<numRows ; ++i)
			{
				cur.moveToNext();
			}
		}
		cur.close();
	}

	// Insert Offline Categories into OFFLINECONTENTCATEGORIES
	public void insertOfflineCategories(String userid, String orgid, String dockey, String categoryid, String categoryname){
		// username comes from the shared LoginActivity.username rather than a parameter.
		// insertOrThrow adds a row on every call, with no duplicate check.
		String username = LoginActivity.username;
		ContentValues values = new ContentValues();

		values.put("username", username);
		values.put("userid", userid);
		values.put("orgid", orgid);
		values.put("dockey", dockey);	
		values.put("categoryId", categoryid);
		values.put("categoryName", categoryname);

		db.insertOrThrow("OFFLINECONTENTCATEGORIES", null, values);
	}

	// Get all dockeys from OFFLINECONTENTCATEGORIES based on userId, orgId, categoryName
	public List<CategoriesFromDB> getOfflineDockeyFromCategoriesTable(String userid, String orgid, String categoryName)
	{
		CategoriesFromDB row;
		List<CategoriesFromDB> dockeyFromDb = new ArrayList<CategoriesFromDB>();
		try
		{
			// Only dockey is selected and filled, so categoryId and categorName stay null on the
			// returned rows. categoryName must match exactly, including case.
			String sql = "select dockey from OFFLINECONTENTCATEGORIES where userid=? and orgid=? and categoryName=?";
			Cursor c = db.rawQuery(sql, queryArgs(userid,orgid,categoryName));
			int numRows = c.getCount();
			if(numRows>0)
			{
				c.moveToFirst();
				for(int i=0; i<numRows; ++i)
				{
					row = new CategoriesFromDB();
					row.dockey = c.getString(c.getColumnIndex("dockey"));
					dockeyFromDb.add(row);
					c.moveToNext();
				}
			}
			c.close();
		}
		catch (SQLException e) 
		{
			Log.e("Exception on query", e.toString());
		}
		return dockeyFromDb;
	}

	// Delete all Offline Categories
	public void deleteAllOfflineCategories(String userid, String orgid)
	{
		String where = "userid = ? and orgid = ?";
		// Reopens the shared connection if it was closed, then deletes every category row of the
		// user and org.
		if(!db.isOpen())
		{
			open();
		}
		db.delete("OFFLINECONTENTCATEGORIES", where, new String[]{userid,orgid});
	}

	// Get All Offline Categories from OFFLINECONTENTCATEGORIES
	public List<CategoriesFromDB> getAllOfflineCategories(String userid, String orgid)
	{
		CategoriesFromDB row;
		List<CategoriesFromDB> categorieslist = new ArrayList<CategoriesFromDB>();
		try
		{
			// Scoped to one user and org, sorted by name with binary comparison. Rows whose
			// categoryName is the text 'null' in any case are dropped, as in getAllCategories.
			String sql = "select * from  OFFLINECONTENTCATEGORIES where userid=? and orgid=? order by categoryName asc";
			Cursor c = db.rawQuery(sql, queryArgs(userid,orgid));
			int numRows = c.getCount();
			if(numRows>0)
			{
				c.moveToFirst();
				for(int i=0; i<numRows; ++i)
				{
					row = new CategoriesFromDB();
					row.dockey = c.getString(c.getColumnIndex("dockey"));
					row.categoryId = c.getString(c.getColumnIndex("categoryId"));
					row.categorName = c.getString(c.getColumnIndex("categoryName"));
					if(!row.categorName.equalsIgnoreCase("null"))
						categorieslist.add(row);
					c.moveToNext();
				}
			}
			c.close();
		}
		catch (SQLException e) 
		{
			Log.e("Exception on query", e.toString());
		}
		return categorieslist;
	}

	// Insert into OFFLINECONTENTDELETED table 
	public void insertOfflineDeletedContent( String userid, String orgid, String dockey)
	{
		// username comes from LoginActivity.username. Each call adds a row even when the same
		// triple is already stored.
		ContentValues newValues = new ContentValues();
		newValues.put("username", LoginActivity.username);
		newValues.put("userid", userid);
		newValues.put("orgid", orgid);
		newValues.put("dockey", dockey);

		db.insertOrThrow("OFFLINECONTENTDELETED", null, newValues);
	}

	// Check Offline Deleted content
	public int checkOfflineDeletedContent(String userid, String orgid){
		// Returns the number of stored rows for the user and org, counting duplicates.
		int cnt=0;
		Cursor cur;
		String sql = "select * from  OFFLINECONTENTDELETED where userid=? and orgid=?";
		cur=db.rawQuery(sql, queryArgs(userid,orgid));
		cnt = cur.getCount();
		cur.close();
		return cnt;
	}

	// To get list of Dockeys in OFFLINECONTENTDELETED
	public String[] offlineDeletedDockeys(String userid, String orgid){
		String[]s;
		Cursor c;
		String sql = "select * from  OFFLINECONTENTDELETED where userid=? and orgid=?";
		c=db.rawQuery(sql, queryArgs(userid,orgid));
		int numRows = c.getCount();
		// The array is sized from the row count, so no rows give a zero-length array rather than
		// null, and duplicate inserts give repeated keys.
		s = new String[numRows];
		numRows=c.getCount();
		c.moveToFirst();
		for(int i=0 ; i<numRows ; ++i)
		{
			s[i] = c.getString(c.getColumnIndex("dockey"));
			c.moveToNext();
		}
		c.close();
		return s;
	}

	// Delete the particular content from OFFLINECONTENTDELETED
	public void deleteOfflineDeletedContent(String userid,String orgid,String dockey){
		// Deletes all rows for the triple; the delete is skipped when nothing matches.
		Cursor cur;
		String sql = "select * from  OFFLINECONTENTDELETED where userid=? and orgid=? and dockey=?";
		cur=db.rawQuery(sql, queryArgs(userid,orgid,dockey));
		int numRows = cur.getCount();
		if(numRows!=0)
		{
			if(numRows>0)
			{
				String where = "userid = ? and orgid = ? and dockey = ?";
				db.delete("OFFLINECONTENTDELETED", where, new String[]{userid,orgid,dockey});

			}
		}
		cur.close();
	}

	// Insert the viewing time table
	@SuppressLint("SimpleDateFormat")
	public void insertOfflineViewingTime(offlineContentsFromDB offlineContentsFromDB1,String user_id){
		// Records the current moment as first_view, in MM/dd/yyyy HH:mm:ss (24-hour, default time
		// zone), and copies the content's offlinedays as the allowed window. The row is keyed by
		// contentid, not dockey, and a second call for the same pair adds a second row.
		String contentid = offlineContentsFromDB1.contentid;
		String offline_access_timeframe = offlineContentsFromDB1.offlinedays;
		DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		Date date = new Date();
		final String first_view = dateFormat.format(date);
		ContentValues values = new ContentValues();
		values.put("contentid", contentid);
		values.put("userid", user_id);
		values.put("offline_access_timeframe", offline_access_timeframe);
		values.put("first_view", first_view);
		db.insertOrThrow("OFFLINEVIEWINGTIMEFRAME", null, values);
	}

	// Check First view from OFFLINEVIEWINGTIMEFRAME table
	public boolean checkFirstViewFromDb(String contentid,String user_id){
		Cursor c;
		String sql = "select * from  OFFLINEVIEWINGTIMEFRAME where userid=? and contentid=?";
		// Parameters arrive as (contentid, user_id) but are bound as userid then contentid, as the
		// query needs. getOfflineViewingTimeFrame takes them in the opposite order, so mixing up
		// the two call shapes makes the lookup miss.
		c=db.rawQuery(sql, queryArgs(user_id,contentid));
		// first view: no viewing time frame stored yet
		boolean boolval = c.getCount() == 0;
		c.close();
		return boolval;
	}
	// Get Details from OFFLINEVIEWINGTIMEFRAME
	public HashMap<String, String> getOfflineViewingTimeFrame(String user_id,String contentid)
	{
		HashMap<String, String> map = new HashMap<String, String>();
		String sql = "select * from  OFFLINEVIEWINGTIMEFRAME where userid=? and contentid=?";
		Cursor c = db.rawQuery(sql, queryArgs(user_id,contentid));
        // Returns an empty map when no first view is recorded. Otherwise 'startDate' holds the
        // first_view text and 'offlineDays' the stored window, both as text for the caller to
        // parse.
        if(c.getCount()!=0)
		{
			c.moveToFirst();
			String first_view = c.getString(c.getColumnIndex("first_view"));
			String offline_access_timeframe = c.getString(c.getColumnIndex("offline_access_timeframe"));
			map.put("startDate",first_view);
			map.put("offlineDays",offline_access_timeframe);
			c.close();
		}
		return map;
	}

	// Delete OFFLINEVIEWINGTIMEFRAME table
	public void deleteViewingOfflineTimeFrame(){
		db.delete("OFFLINEVIEWINGTIMEFRAME", null, null);
	}

	// Delete OFFLINEVIEWINGTIMEFRAME based on contentid
	public void deleteViewingOfflineTimeFrameByDockey(String contentid){
		// Matches on the contentid column and removes the rows of every user.
		String where = "contentid = ? ";
		db.delete("OFFLINEVIEWINGTIMEFRAME", where, new String[]{contentid});
	}

	// Insert Offline Account details into OFFLINEACCOUNTSDETAIL table
	public void insertOfflineAccountsDetail(String userid, String orgid, String username, String firstname, String lastname, String organization, String country){
		// Insert-or-update keyed on (userid, orgid). The update rewrites all seven columns of the
		// matching rows.
		ContentValues newValues = new ContentValues();
		newValues.put("userid", userid);
		newValues.put("orgid", orgid);
		newValues.put("username", username);
		newValues.put("firstname", firstname);
		newValues.put("lastname", lastname);
		newValues.put("organization", organization);
		newValues.put("country", country);
		Cursor c = db.rawQuery("select * from "+"OFFLINEACCOUNTSDETAIL" + " where userid=? and orgid=?", queryArgs(userid,orgid));
		int count = c.getCount();
		if(count==0)
		{
			db.insert("OFFLINEACCOUNTSDETAIL", null, newValues);
		}
		else
		{
			String where = "userid = ? and orgid = ?";
			db.update("OFFLINEACCOUNTSDETAIL", newValues, where, new String[]{userid,orgid});
		}
		c.close();
	}

	// Get Details from OFFLINEACCOUNTSDETAIL table
	public ArrayList<UserAccountDetails> getUserAccountDetails(String userid, String orgid){
		UserAccountDetails userAccount;
		ArrayList<UserAccountDetails> accountDetails = new ArrayList<UserAccountDetails>();
		try
		{
			String sql = "select * from OFFLINEACCOUNTSDETAIL where userid=? and orgid=?";
			Cursor c = db.rawQuery(sql, queryArgs(userid,orgid));
			int numRows = c.getCount();
			if(numRows != 0)
			{
				// Only the first matching row is read, so the list holds zero or one element.
				c.moveToFirst();
				{
					userAccount = new UserAccountDetails();
					userAccount.username = c.getString(c.getColumnIndex("username"));
					userAccount.firstname = c.getString(c.getColumnIndex("firstname"));
					userAccount.lastname = c.getString(c.getColumnIndex("lastname"));
					userAccount.organization = c.getString(c.getColumnIndex("organization"));
					userAccount.country = c.getString(c.getColumnIndex("country"));
					accountDetails.add(0, userAccount);
				}
			}
			c.close();
		}
		catch (SQLException e)
		{
			Log.e("Exception on query", e.toString());
		}
		return accountDetails;
	}

	// Insert Online Comments into ONLINECOMMENTS table
	public void insertOnlineComments(String userid, String orgid, String dockey, String date, String pagenumber, String version, String comments){
		// Reassigns db to a writable connection. insertOrThrow throws on failure, and repeated
		// calls store repeated rows.
		db = dbHelper.getWritableDatabase();
		ContentValues newValues = new ContentValues();
		newValues.put("userid", userid);
		newValues.put("orgid", orgid);
		newValues.put("dockey", dockey);
		newValues.put("date", date);
		newValues.put("pagenumber", pagenumber);
		newValues.put("version", version);
		newValues.put("comments", comments);

		db.insertOrThrow("ONLINECOMMENTS", null, newValues);
	}

	// Get Online comments from ONLINECOMMENTS table based on userid, orgid, pagenumber, dockey
	public ArrayList<CommentsOrNotes> getOnlineComments(String userid, String orgid, String pagenumber, String dockey){
		CommentsOrNotes comment;
		ArrayList<CommentsOrNotes> commentsList = new ArrayList<CommentsOrNotes>();
		try
		{
			// Exact text match on all four keys, including pagenumber, so '3' and '03' count as
			// different pages. Rows come in cursor order because there is no ORDER BY.
			String sql = "select * from ONLINECOMMENTS where userid=? and orgid=? and pagenumber=? and dockey=?";
			Cursor c = db.rawQuery(sql, queryArgs(userid,orgid,pagenumber,dockey));
			int numRows = c.getCount();
			if(numRows != 0)
			{
				c.moveToFirst();
				for(int i=0; i<numRows; ++i)
				{
					comment = new CommentsOrNotes();
					comment.comments = c.getString(c.getColumnIndex("comments"));
					comment.date = c.getString(c.getColumnIndex("date"));
					commentsList.add(comment);
					c.moveToNext();
				}
				c.close();
				return commentsList;
			}
				c.close();
		}
		catch (SQLException e)
		{
			Log.e("Exception on query", e.toString());
		}
		return commentsList;
	}

	// Insert Online Notes into  ONLINENOTES table
	public void insertOnlineNotes(String userid, String orgid, String dockey, String date, String version, String notes){
		db = dbHelper.getWritableDatabase();
		ContentValues newValues = new ContentValues();
		newValues.put("userid", userid);
		newValues.put("orgid", orgid);
		newValues.put("dockey", dockey);
		newValues.put("date", date);
		newValues.put("version", version);
		newValues.put("notes", notes);

		db.insertOrThrow("ONLINENOTES", null, newValues);
	}

	// Get Online Notes from ONLINENOTES
	public ArrayList<CommentsOrNotes> getOnlineNotes(String userid, String orgid, String dockey){
		CommentsOrNotes note;
		ArrayList<CommentsOrNotes> notesList = new ArrayList<CommentsOrNotes>();
		try
		{
			String sql = "select * from ONLINENOTES where userid=? and orgid=? and dockey=?";
			Cursor c = db.rawQuery(sql, queryArgs(userid,orgid,dockey));
			int numRows = c.getCount();
			if(numRows != 0)
			{
				c.moveToFirst();
				for(int i=0; i<numRows; ++i)
				{
					note = new CommentsOrNotes();
					note.comments = c.getString(c.getColumnIndex("notes"));
					note.date = c.getString(c.getColumnIndex("date"));
					notesList.add(note);
					c.moveToNext();
				}
				c.close();
				return notesList;
			}
				c.close();
		}
		catch (SQLException e)
		{
			Log.e("Exception on query", e.toString());
		}
		return notesList;
	}

	// Insert Offline Comments into OFFLINECOMMENTS
	public void insertOfflineComments(String userid, String orgid, String dockey, String date, String pagenumber, String version, String comments){
		db = dbHelper.getWritableDatabase();
		ContentValues newValues = new ContentValues();
		newValues.put("userid", userid);
		newValues.put("orgid", orgid);
		newValues.put("dockey", dockey);
		newValues.put("date", date);
		newValues.put("pagenumber", pagenumber);
		newValues.put("version", version);
		newValues.put("comments", comments);

		db.insertOrThrow("OFFLINECOMMENTS", null, newValues);
	}

	// Get offline and online comments based on userid, orgid, pagenumber, dockey
	public ArrayList<CommentsOrNotes> getOfflineComments(String userid, String orgid, String pagenumber, String dockey){
		CommentsOrNotes comment;
		ArrayList<CommentsOrNotes> commentsList = new ArrayList<CommentsOrNotes>();
		String sql;
		try
		{
			// Merges both tables for the page, then sorts by _id descending. The two tables number
			// _id independently, so the order follows id rather than time: offline ids 1 and 2
			// with online ids 1 and 3 come out as 3, 2, 1, 1, and the two rows with id 1 have no
			// fixed order.
			sql = "select * from(select * from OFFLINECOMMENTS where userid=? and orgid=? and pagenumber=? and dockey=? UNION ALL "
			+"select * from ONLINECOMMENTS where userid=? and orgid=? and pagenumber=? and dockey=?)"
			+" ORDER BY _id DESC";

			// Eight arguments: the same four values twice, one set for each half of the UNION ALL.
			Cursor c = db.rawQuery(sql, queryArgs(userid,orgid,pagenumber,dockey,userid,orgid,pagenumber,dockey));
			int numRows = c.getCount();
			if(numRows != 0)
			{
				c.moveToFirst();
				for(int i=0; i<numRows; ++i)
				{
					comment = new CommentsOrNotes();
					comment.comments = c.getString(c.getColumnIndex("comments"));
					comment.date = c.getString(c.getColumnIndex("date"));
					commentsList.add(comment);
					c.moveToNext();
				}
				c.close();
				return commentsList;
			}
				c.close();
		}
		catch (SQLException e)
		{
			Log.e("Exception on query", e.toString());
		}
		return commentsList;
	}

	// Get Offline Comments to Sync from OFFLINECOMMENTS based on userid, orgid and dockey
	public ArrayList<CommentsToSync> getOfflineCommentsToSync(String userid, String orgid, String pagenumber, String dockey){
		CommentsToSync comment;
		ArrayList<CommentsToSync> commentsList = new ArrayList<CommentsToSync>();
		String sql;
		try
		{
			// Filters by user, org and document only, so comments on every page of the document
			// are returned, each with its page number.
			sql = "select * from OFFLINECOMMENTS where userid=? and orgid=? and dockey=?";

			Cursor c = db.rawQuery(sql, queryArgs(userid,orgid,dockey));
			int numRows = c.getCount();
			if(numRows != 0)
			{
				c.moveToFirst();
				for(int i=0; i<numRows; ++i)
				{
					comment = new CommentsToSync();
					comment.userid = c.getString(c.getColumnIndex("userid"));
					comment.orgid = c.getString(c.getColumnIndex("orgid"));
					comment.dockey = c.getString(c.getColumnIndex("dockey"));
					comment.date = c.getString(c.getColumnIndex("date"));
					comment.pagenumber = c.getString(c.getColumnIndex("pagenumber"));
					comment.version = c.getString(c.getColumnIndex("version"));
					comment.comments = c.getString(c.getColumnIndex("comments"));
					commentsList.add(comment);
					c.moveToNext();
				}
				c.close();
				return commentsList;
			}
				c.close();
		}
		catch (SQLException e)
		{
			Log.e("Exception on query", e.toString());
		}
		return commentsList;
	}

	// Get Offline Notes to Sync from OFFLINENOTES based on userid,orgid and dockey
	public ArrayList<NotesToSync> getOfflineNotesToSync(String userid, String orgid, String dockey){
		// Reassigns db from the helper, then returns every offline note for the document, or an
		// empty list.
		db = dbHelper.getReadableDatabase();
		NotesToSync comment = null;
		ArrayList<NotesToSync> commentsList = new ArrayList<NotesToSync>();
		String sql;
		try
		{
			sql = "select * from OFFLINENOTES where userid=? and orgid=? and dockey=?";
			Cursor c = db.rawQuery(sql, queryArgs(userid,orgid,dockey));
			int numRows = c.getCount();
			if(numRows != 0)
			{
				c.moveToFirst();
				for(int i=0; i<numRows; ++i)
				{
					comment = new NotesToSync();
					comment.userid = c.getString(c.getColumnIndex("userid"));
					comment.orgid = c.getString(c.getColumnIndex("orgid"));
					comment.dockey = c.getString(c.getColumnIndex("dockey"));
					comment.date = c.getString(c.getColumnIndex("date"));
					comment.version = c.getString(c.getColumnIndex("version"));
					comment.notes = c.getString(c.getColumnIndex("notes"));
					commentsList.add(comment);
					c.moveToNext();
				}
				c.close();
				return commentsList;
			}
				c.close();
		}
		catch (SQLException e)
		{
			Log.e("Exception on query", e.toString());
		}
		return commentsList;
	}

	// Delete Offline Comments of particular dockey from OFFLINECOMMENTS
	public void deleteOfflineCommentsOfDockey(String userid, String orgid, String dockey){
		// Removes the offline comments on every page of the document for that user and org.
		db = dbHelper.getReadableDatabase();
		String where = "userid = ? and orgid = ? and dockey = ?";
		db.delete("OFFLINECOMMENTS", where, new String[]{userid,orgid,dockey});
	}

	// Delete Online Comments of particular dockey from ONLINECOMMENTS
	public void deleteONlineCommentsOfDockey(String userid,String orgid,String dockey){
		// Removes every online comment of the document for the user and org.
		db = dbHelper.getReadableDatabase();
		String where = "userid = ? and orgid = ? and dockey = ?";
		if(db.delete("ONLINECOMMENTS", where, new String[]{userid,orgid,dockey})!=-1)
			Log.d("DeleteOnlineCmts", "Deleted");
		else
			Log.d("DeleteOnlineCmts", "Not Deleted");
	}

	// Insert Offline Notes into OFFLINENOTES
	public void insertOfflineNotes(String userid, String orgid, String dockey, String date, String version, String notes){
		// Reassigns db to a writable connection and adds one OFFLINENOTES row per call.
		db = dbHelper.getWritableDatabase();
		ContentValues newValues = new ContentValues();
		newValues.put("userid", userid);
		newValues.put("orgid", orgid);
		newValues.put("dockey", dockey);
		newValues.put("date", date);
		newValues.put("version", version);
		newValues.put("notes", notes);
		db.insertOrThrow("OFFLINENOTES", null, newValues);
	}

	// Get offline and online Notes based on userid,orgid and dockey
	public ArrayList<CommentsOrNotes> getOfflineNotes(String userid, String orgid, String dockey)
	{
		CommentsOrNotes note;
		ArrayList<CommentsOrNotes> notesList = new ArrayList<CommentsOrNotes>();
		String sql;
		try
		{
			// Same merge as getOfflineComments, without a page filter. _id values come from two
			// independent sequences, so newest-first holds only within each table; the note text
			// is returned in the comments field.
			sql = "select * from(select * from OFFLINENOTES where userid=? and orgid=? and dockey=? UNION ALL "
			+"select * from ONLINENOTES where userid=? and orgid=? and dockey=?)"
			+"ORDER BY _id DESC";

			Cursor c = db.rawQuery(sql, queryArgs(userid,orgid,dockey,userid,orgid,dockey));
			int numRows = c.getCount();
			if(numRows != 0)
			{
				c.moveToFirst();
				for(int i=0; i<numRows; ++i)
				{
					note = new CommentsOrNotes();
					note.comments = c.getString(c.getColumnIndex("notes"));
					note.date = c.getString(c.getColumnIndex("date"));
					notesList.add(note);
					c.moveToNext();
				}
				c.close();
				return notesList;
			}
				c.close();
		}
		catch (SQLException e)
		{
			Log.e("Exception on query", e.toString());
		}
		return notesList;
	}

	// Delete Offline Notes of particular dockey from OFFLINENOTES
	public void deleteOfflineNotesOfDockey(String userid, String orgid, String dockey){
		db = dbHelper.getReadableDatabase();
		String where = "userid = ? and orgid = ? and dockey = ?";
		db.delete("OFFLINENOTES", where, new String[]{userid,orgid,dockey});
	}

	// Delete Online Notes of particular dockey from ONLINENOTES
	public void deleteOnlineNotesOfDockey(String userid, String orgid, String dockey){
		db = dbHelper.getReadableDatabase();
		String where = "userid = ? and orgid = ? and dockey = ?";
		db.delete("ONLINENOTES", where, new String[]{userid,orgid,dockey});
	}

	// Insert offline Sync Web API into OFFLINESYNC table
	public void insertOfflineSyncWebapi(String userid, String orgid, String webapi){
		// Adds one web API string per call for the user and org. deleteOfflineSyncWebapi removes
		// every entry for that pair at once, not one at a time.
		ContentValues newValues = new ContentValues();
		newValues.put("userid", userid);
		newValues.put("orgid", orgid);
		newValues.put("webapi", webapi);

		db.insertOrThrow("OFFLINESYNC", null, newValues);
	}

	// Delete particular row from OFFLINESYNC table
	public void deleteOfflineSyncWebapi(String userid,String orgid){
		Cursor cur;
		String query="Select * from OFFLINESYNC where userid=? and orgid=?";
		cur=db.rawQuery(query, queryArgs(userid,orgid));
		if(cur.getCount()!=0)
		{
			String where = "userid = ? and orgid = ?";
			db.delete("OFFLINESYNC", where, new String[]{userid,orgid});
		}
		cur.close();
	}

	// Get Offline Sync webapi from OFFLINESYNC table 
	public ArrayList<String> getOfflineSyncWebapi(String userid, String orgid){
		// Returns the stored strings for the user and org. Because there is no ORDER BY, SQLite
		// decides their order.
		String api;
		ArrayList<String> offlineSyncApiList = new ArrayList<String>();
		try
		{
			String sql = "select * from OFFLINESYNC where userid=? and orgid=?";
			Cursor c = db.rawQuery(sql, queryArgs(userid,orgid));
			int numRows = c.getCount();
			if(numRows != 0)
			{
				c.moveToFirst();
				for(int i=0; i<numRows; ++i)
				{
					api = c.getString(c.getColumnIndex("webapi"));
					offlineSyncApiList.add(api);
					c.moveToNext();
				}
				c.close();
				return offlineSyncApiList;
			}
				c.close();
		}
		catch (SQLException e)
		{
			Log.e("Exception on query", e.toString());
		}
		return offlineSyncApiList;
	}
	// Insert Offline Annotation Details Into OFFLINEANNOTATION table

	public void SaveOfflineAnnotation(String userid, String orgid,String deviceid,String devicename,String deviceos,String appversion,
									  String contentid,String dockey,String versionnumber,String filename)
	{
		// Reassigns db to a writable connection and adds one row per call with insertOrThrow,
		// storing the device and version details as given.
		db = dbHelper.getWritableDatabase();
		ContentValues newValues = new ContentValues();
		newValues.put("userid", userid);
		newValues.put("orgid", orgid);
		newValues.put("deviceid", deviceid);
		newValues.put("devicename", devicename);
		newValues.put("deviceos", deviceos);
		newValues.put("appversion", appversion);
		newValues.put("contentid", contentid);
		newValues.put("dockey", dockey);
		newValues.put("versionnumber", versionnumber);
		newValues.put("filename", filename);
		db.insertOrThrow("OFFLINEANNOTATION", null, newValues);
	}

	// Get Offline Annotation details from OFFLINEANNOTATION table for particular dockey

	public ArrayList<AnnotationLocal> AnnotationLocalToSync(String userid, String orgid, String dockey){
		// Returns every annotation row for the document, user and org, or an empty list when there
		// are none.
		db = dbHelper.getReadableDatabase();
		AnnotationLocal annotationlocal = null;
		ArrayList<AnnotationLocal> annotationfile = new ArrayList<AnnotationLocal>();
		String sql;
		try
		{
			sql = "select * from OFFLINEANNOTATION where userid=? and orgid=? and dockey=?";
			Cursor c = db.rawQuery(sql, queryArgs(userid,orgid,dockey));
			int numRows = c.getCount();
			if(numRows != 0)
			{
				c.moveToFirst();
				for(int i=0; i<numRows; ++i)
				{
					annotationlocal= new AnnotationLocal();
					annotationlocal.userid = c.getString(c.getColumnIndex("userid"));
					annotationlocal.orgid = c.getString(c.getColumnIndex("orgid"));
					annotationlocal.deviceid = c.getString(c.getColumnIndex("deviceid"));
					annotationlocal.devicename = c.getString(c.getColumnIndex("devicename"));
					annotationlocal.deviceos = c.getString(c.getColumnIndex("deviceos"));
					annotationlocal.appversion = c.getString(c.getColumnIndex("appversion"));
					annotationlocal.contentid = c.getString(c.getColumnIndex("contentid"));
					annotationlocal.dockey = c.getString(c.getColumnIndex("dockey"));
					annotationlocal.versionnumber = c.getString(c.getColumnIndex("versionnumber"));
					annotationlocal.filename = c.getString(c.getColumnIndex("filename"));
					annotationfile.add(annotationlocal);
					c.moveToNext();
				}
				c.close();
				return annotationfile;
			}
				c.close();
		}
		catch (SQLException e)
		{
			Log.e("Exception on query", e.toString());
		}
		return annotationfile;
	}
	// Get the offline annotations by userid, orgid column and dockey
	public ArrayList<AnnotationLocal> AnnotationLocalToSyn(String userid, String contentid, String dockey){
		db = dbHelper.getReadableDatabase();
		AnnotationLocal annotationlocal = null;
		ArrayList<AnnotationLocal> annotationfile = new ArrayList<AnnotationLocal>();
		String sql;
		try
		{
			sql = "select * from OFFLINEANNOTATION where userid=? and orgid=? and dockey=?";
			// Same query as AnnotationLocalToSync. The method's second argument is bound to the
			// orgid placeholder.
			Cursor c = db.rawQuery(sql, queryArgs(userid,contentid,dockey));
			int numRows = c.getCount();
			if(numRows != 0)
			{
				c.moveToFirst();
				for(int i=0; i<numRows; ++i)
				{
					annotationlocal= new AnnotationLocal();
					annotationlocal.userid = c.getString(c.getColumnIndex("userid"));
					annotationlocal.orgid = c.getString(c.getColumnIndex("orgid"));
					annotationlocal.deviceid = c.getString(c.getColumnIndex("deviceid"));
					annotationlocal.devicename = c.getString(c.getColumnIndex("devicename"));
					annotationlocal.deviceos = c.getString(c.getColumnIndex("deviceos"));
					annotationlocal.appversion = c.getString(c.getColumnIndex("appversion"));
					annotationlocal.contentid = c.getString(c.getColumnIndex("contentid"));
					annotationlocal.dockey = c.getString(c.getColumnIndex("dockey"));
					annotationlocal.versionnumber = c.getString(c.getColumnIndex("versionnumber"));
					annotationlocal.filename = c.getString(c.getColumnIndex("filename"));
					annotationfile.add(annotationlocal);
					c.moveToNext();
				}
				c.close();
				return annotationfile;
			}
				c.close();
		}
		catch (SQLException e)
		{
			Log.e("Exception on query", e.toString());
		}
		return annotationfile;
	}
	// Delete the Annotation content of particular dockey from database
	public void deleteOfflineAnnotationLocal(String userid,String orgid,String dockey){
		// Removes every annotation row of the document for the user and org.
		db = dbHelper.getReadableDatabase();
		String where = "userid = ? and orgid = ? and dockey = ?";
		long l = db.delete("OFFLINEANNOTATION", where, new String[]{userid,orgid,dockey});
	}
	// Insert the Watermark Options
	public void SaveOfflineWatermark(String dockey, String wmoption, String wmposition, String wmtext, String wmfontcolor, String wmfontsize, String wmopacity,String wmfilepath )
	{
		// Inserts a new OFFLINEWATERMARK row on each call without removing older rows for the key,
		// so GetOfflineWatermark can return several rows; deleteWatermark clears them all.
		Log.e("SaveOfflineWatermark", "B4");
		db = dbHelper.getWritableDatabase();
		Log.e("SaveOfflineWatermark", "After");
		ContentValues newValues = new ContentValues();
		newValues.put("dockey", dockey);
		newValues.put("wm_option", wmoption);
		newValues.put("wm_position", wmposition);
		newValues.put("wm_text", wmtext);
		newValues.put("wm_color", wmfontcolor);
		newValues.put("wm_fontsize", wmfontsize);
		newValues.put("wm_opacity", wmopacity);
		newValues.put("wm_imgpath", wmfilepath);
		Log.e("WMText", wmtext);
		Log.e("WMImagePath", wmfilepath);
		long result=db.insertOrThrow("OFFLINEWATERMARK", null, newValues);
		Log.e("Result", String.valueOf(result));
	}
	public ArrayList<WatermarkData> GetOfflineWatermark(String dockey)
	{
		db = dbHelper.getReadableDatabase();
		// Returns every stored watermark row for the key, in cursor order, or an empty list.
		WatermarkData watermarkdetails = null;
		ArrayList<WatermarkData> watermarkinfo = new ArrayList<WatermarkData>();
		String sql;
		try
		{
			sql = "select * from OFFLINEWATERMARK where dockey=?";
			Cursor c = db.rawQuery(sql, queryArgs(dockey));
			int numRows = c.getCount();
			if(numRows != 0)
			{
				c.moveToFirst();
				for(int i=0; i<numRows; ++i)
				{
					watermarkdetails = new WatermarkData();
					watermarkdetails.wmoption = c.getString(c.getColumnIndex("wm_option"));
					watermarkdetails.wmposition = c.getString(c.getColumnIndex("wm_position"));
					watermarkdetails.wmtext = c.getString(c.getColumnIndex("wm_text"));
					watermarkdetails.wmfontcolor = c.getString(c.getColumnIndex("wm_color"));
					watermarkdetails.wmfontsize = c.getString(c.getColumnIndex("wm_fontsize"));
					watermarkdetails.wmopacity = c.getString(c.getColumnIndex("wm_opacity"));
					watermarkdetails.wmimgpath = c.getString(c.getColumnIndex("wm_imgpath"));
					watermarkinfo.add(watermarkdetails);
					c.moveToNext();
				}
				c.close();
				return watermarkinfo;
			}
				c.close();
		}
		catch (SQLException e)
		{
			Log.e("Exception on query", e.toString());
		}
		return watermarkinfo;
	}
	public void deleteWatermark(String dockey){
		db = dbHelper.getReadableDatabase();
		String where = "dockey = ?";
		db.delete("OFFLINEWATERMARK", where, new String[]{dockey});
	}

	// Update OFFLINE_CONTENTDETAIL table
	public void updateOfflineContentList(CommonData commonData)
	{
		// Refreshes server-provided fields on every OFFLINE_CONTENTDETAIL row with this document
		// key, across all users and orgs. Local fields such as the file path, storage date and
		// username are not touched.
		ContentValues values = new ContentValues();
		values.put("status", commonData.status);
		values.put("size", commonData.size);
		values.put("version", commonData.version);
		values.put("versiondescription", commonData.versiondescription);
		values.put("validity", commonData.validity);
		values.put("save", commonData.save);
		values.put("search", commonData.search);
		values.put("remainingactivationcount", commonData.remainingactivationcount);
		values.put("isupdateavailable", commonData.isupdateavailable);
		values.put("accessstatus", commonData.accessstatus);
		values.put("publisheddate", commonData.publisheddate);
		values.put("offlinedays", commonData.offlinedays);
		values.put("allowtrustedshare", commonData.allowtrustedshare);
		values.put("allowtrustedshare", commonData.allowtrustedshare);

		values.put("watermarkimageurl", commonData.watermarkimageurl);
		// equalsIgnoreCase also treats text such as 'NULL' as no watermark, and the stored image
		// is then cleared. Any other URL keeps the old image; updateImageWaterMark can replace it.
		if(commonData.watermarkimageurl == null || commonData.watermarkimageurl.equalsIgnoreCase("null"))
		{
			byte[] buffer = null;
			values.put("watermarkimg", buffer);
		}
		// commonData.dockey must be non-null, because toString() is called on it.
		db.update("OFFLINE_CONTENTDETAIL", values, "dockey=? ", new String[]{commonData.dockey.toString()});
		 // The shared Config.offline_enable_dockey is reset after every update, whichever key was
		 // updated.
		 Config.offline_enable_dockey = null;
	}

	// Get all dockeys from OFFLINE_CONTENTDETAIL
	public String[] getOfflineDockey(String userId, String orgId) {
		// Returns the key of every offline row across all users and orgs, duplicates included.
		String[] dockeyarray;
		String sql = "select * from OFFLINE_CONTENTDETAIL";
		Cursor c = db.rawQuery(sql, null);
		dockeyarray = new String[c.getCount()];
		c.moveToFirst();
		for(int i=0; i<c.getCount(); ++i)
		{
			String dockey = c.getString(c.getColumnIndex("dockey"));
			dockeyarray[i] = dockey;
			c.moveToNext();
		}
		c.close();
		return dockeyarray;
	}

	// To update water mark Image to OFFLINE_CONTENTDETAIL
	public void updateImageWaterMark(String dockey, Bitmap bitmap)
	{
		// Stores the PNG encoding of the bitmap on every offline row with the key, so the bitmap
		// must be non-null.
		byte[] buffer;
		buffer = getbyteArrayBitMap(bitmap);
		ContentValues values = new ContentValues();
		values.put("watermarkimg", buffer);
		db.update("OFFLINE_CONTENTDETAIL", values, "dockey=? ", new String[]{dockey});
	}
	/**
	 * Matches contentkey across all users and orgs.
	 */
	public void deleteOfflineToggleState(String dockey){
		String where = "contentkey = ? ";
		db.delete("OFFTOGGLESTATE",where,new String[]{dockey});
	}

	// Insert into table APPLOGINDATE 
	public void insertLastLoginDate(String userid, String orgid, String date){
		// Insert-or-update keyed on (userid, orgid). The date text is stored exactly as given.
		ContentValues newValues = new ContentValues();
		newValues.put("userid", userid);
		newValues.put("orgid", orgid);
		newValues.put("lastlogindate", date);
		String sql = "select * from APPLOGINDATE where userid=? and orgid=?";
		Cursor c = db.rawQuery(sql, queryArgs(userid,orgid));
		if(c.getCount() == 0)
		{
			db.insert("APPLOGINDATE", null, newValues);
		}
		else
		{
			db.update("APPLOGINDATE", newValues, "userid = ? and orgid = ?", queryArgs(userid,orgid));
		}
		c.close();
	}
	// Delete all from APPLOGINDATE table
	public void deleteLastLoginDate(){
		db.execSQL("DELETE FROM "+"APPLOGINDATE"+";");
	}

	// Get Last Login date from APPLOGINDATE table
	public String getLastLoginDate(String userid, String orgid){
		// Returns the stored date text for the user and org, or null when none has been recorded.
		String lastLoginDate = null;
		String sql = "select * from APPLOGINDATE where userid=? and orgid=?";
		Cursor c = db.rawQuery(sql, queryArgs(userid,orgid));
		if(c.getCount() > 0)
		{
			c.moveToFirst();
			lastLoginDate = c.getString(c.getColumnIndex("lastlogindate"));
		}
		c.close();
		return lastLoginDate;
	}

	// Fill LoginHandler.arraylistdata from ORGANIZATION table
	public void getLoginHandlerArrayList(String user_id)
	{
		CommonData data;
		// Replaces the shared LoginHandler.arraylistdata with a new list, so any reference to the
		// old list no longer sees changes. The new list holds one entry per ORGANIZATION row of
		// the user, in cursor order, and stays empty when there are none.
		LoginHandler.arraylistdata = new ArrayList<CommonData>();
		LoginHandler.arraylistdata.clear();
		String sql = "select * from ORGANIZATION where userid=?";
		Cursor c = db.rawQuery(sql, queryArgs(user_id));
		if(c.getCount() > 0)
		{
			c.moveToFirst();
			for(int i=0; i<c.getCount(); ++i)
			{
				data = new CommonData();
				String orglogo = c.getString(c.getColumnIndex("orglogo"));
				String orgid = c.getString(c.getColumnIndex("orgid"));
				String orgname = c.getString(c.getColumnIndex("orgname"));
				String userid = c.getString(c.getColumnIndex("userid"));
				String portalurl = c.getString(c.getColumnIndex("portalurl"));
				String offlineaccess = c.getString(c.getColumnIndex("offlineaccess"));
				String ispasswordchanged = c.getString(c.getColumnIndex("ispasswordchanged"));
				String loginmaxactivation = c.getString(c.getColumnIndex("loginmaxactivation"));
				data.setOrgId(orgid);
				data.setOrgLogo(orglogo);
				data.setOrgName(orgname);
				data.setUserid(userid);
				data.setPortalurl(portalurl);
				data.setOfflineaccess(offlineaccess);
				data.setIspasswordchanged(ispasswordchanged);
				// loginmaxactivation is copied here too; getLoginMaximumActivation reads the same
				// column for a single org.
				data.SetLoginMaxActivation(loginmaxactivation);
				LoginHandler.arraylistdata.add(data);
				c.moveToNext();
			}
		}
		c.close();
	}
	// Get the login Maximum Activation
	public String getLoginMaximumActivation(String user_id, String org_id){
		String loginmaxactivation = null;
		String sql = "select loginmaxactivation from ORGANIZATION where userid=? and orgid=?";
		Cursor c = db.rawQuery(sql, queryArgs(user_id,org_id));
		// Walks every matching row and keeps the last value, so with duplicate organization rows
		// the last row read wins. Returns null when there is no row.
		while(c.moveToNext())
		{
			loginmaxactivation = c.getString(c.getColumnIndex("loginmaxactivation"));
		}
		c.close();
		return loginmaxactivation;
	}

	// Check whether content with the dockey exists in OFFLINE_CONTENTDETAIL
	public boolean getOfflineContentExist_withdockey(String dockey)
	{
		// Reassigns db from the helper and checks the key across every user and org.
		db = dbHelper.getReadableDatabase();
		String query = "Select * from OFFLINE_CONTENTDETAIL where dockey=?";
		Cursor cur = db.rawQuery(query, queryArgs(dockey));
		cur.moveToFirst();
		boolean retBool = false;
		if(cur.getCount() > 0)
			retBool = true;
		cur.close();
		return retBool;
	}

	// Delete the Offline File From Device
	public static void deleteOfflineExpiredFiles()
	{
		// Static, so it uses the shared helper and connection. It deletes the file at the stored
		// path of each row whose validity is exactly 'Expired', skipping files that do not exist,
		// and every such path must be non-null. It must run before deleteExpiredOffline, which
		// removes the rows holding these paths.
		String query = "select sdCardFilePath from OFFLINE_CONTENTDETAIL where validity = 'Expired'";
		db = dbHelper.getReadableDatabase();
		Cursor delcur = db.rawQuery(query, null);
		delcur.moveToFirst();
		while (!delcur.isAfterLast())
		{
			String Filepath = delcur.getString(delcur.getColumnIndex("sdCardFilePath"));
			File file = new File(Filepath);
					 if(file.exists())
					 {
						 file.delete();
					 }
			delcur.moveToNext();
		}
		delcur.close();
	}

	// Delete all the offline rows based on validity flag
	public static void deleteExpiredOffline()
	{
		// Removes only the rows; the files stay on disk unless deleteOfflineExpiredFiles ran
		// first.
		String query = "delete from OFFLINE_CONTENTDETAIL where validity = 'Expired'";
		db = dbHelper.getReadableDatabase();
		db.execSQL(query);
	}


	// Store a copy of the Offline DB in the app's own files folder
	public void extractdb(){
	    try{
	        // Copies the database file from a fixed absolute path into the app's files directory
	        // under the same name, overwriting any earlier copy. Nothing happens when that
	        // directory is not writable or the source file does not exist, and every exception is
	        // swallowed, so the caller cannot tell whether a copy was made.
	        File sd = context.getFilesDir();

	        if(sd.canWrite()){
	            String currentDBPath = "//data/data/com.rsa/databases/rsaeducation.db";
	            String backupDBPath = "rsaeducation.db";
	            File currentDB = new File(currentDBPath);
	            File backupDB = new File(sd, backupDBPath);
	            if(currentDB.exists()){
	                FileChannel src = new FileInputStream(currentDB).getChannel();
	                FileChannel dst = new FileOutputStream(backupDB).getChannel();
	                // A single transferFrom call copies from position 0 up to the source's size at
	                // that moment.
	                dst.transferFrom(src, 0, src.size());
	                src.close();
	                dst.close();
	            }
	        }
	    }catch (Exception e){
	       }
	}

	// Folder details
	public String getFolderid(String foldername)
	{
		String folderid=null;
		// In SQLite '==' means the same as '='. This returns the first contentid with that exact
		// name, like getFolderID but without its null check, so a null name is matched as the text
		// 'null'.
		String sql="select * from CONTENTDETAIL where name==?";
		Cursor c=db.rawQuery(sql, queryArgs(foldername));
		if(c.getCount()>0)
		{
			c.moveToFirst();
			folderid=c.getString(c.getColumnIndex("contentid"));
		}
		c.close();
		return folderid;
	}

	// Get offline content row by dockey
	public offlineContentsFromDB getOfflineContentsrow(String documentKey)
	{
		offlineContentsFromDB offlineContentsfromDB = null;
		// Matches the key for any user or org and reads only the first row; returns null when
		// there is none.
		String query = "Select * from OFFLINE_CONTENTDETAIL where dockey=?";
		Cursor c = db.rawQuery(query, queryArgs(documentKey));
		if(c.getCount()>0)
		{
			c.moveToFirst();
			offlineContentsfromDB = new offlineContentsFromDB();
			offlineContentsfromDB.username = c.getString(c.getColumnIndex("username"));
			offlineContentsfromDB.userid = c.getString(c.getColumnIndex("userid"));
			offlineContentsfromDB.orgid = c.getString(c.getColumnIndex("orgid"));
			offlineContentsfromDB.date = c.getString(c.getColumnIndex("date"));
			offlineContentsfromDB.dockey = c.getString(c.getColumnIndex("dockey"));
			offlineContentsfromDB.contentid = c.getString(c.getColumnIndex("contentid"));
			offlineContentsfromDB.status = c.getString(c.getColumnIndex("status"));
			offlineContentsfromDB.name = c.getString(c.getColumnIndex("name"));
			offlineContentsfromDB.productdescription = c.getString(c.getColumnIndex("productdescription"));
			offlineContentsfromDB.type = c.getString(c.getColumnIndex("type"));
			offlineContentsfromDB.streamingtype = c.getString(c.getColumnIndex("streamingtype"));
			offlineContentsfromDB.size = c.getString(c.getColumnIndex("size"));
			offlineContentsfromDB.publisher = c.getString(c.getColumnIndex("publisher"));
			offlineContentsfromDB.version = c.getString(c.getColumnIndex("version"));
			offlineContentsfromDB.versiondescription = c.getString(c.getColumnIndex("versiondescription"));
			offlineContentsfromDB.filepathurl = c.getString(c.getColumnIndex("filepathurl"));
			offlineContentsfromDB.basepage = c.getString(c.getColumnIndex("basepage"));
			offlineContentsfromDB.validity = c.getString(c.getColumnIndex("validity"));
			offlineContentsfromDB.copypaste = c.getString(c.getColumnIndex("copypaste"));
			offlineContentsfromDB.save = c.getString(c.getColumnIndex("save"));
			offlineContentsfromDB.print = c.getString(c.getColumnIndex("print"));
			offlineContentsfromDB.printablepages = c.getString(c.getColumnIndex("printablepages"));
			offlineContentsfromDB.nonprintablepages = c.getString(c.getColumnIndex("nonprintablepages"));
			offlineContentsfromDB.search = c.getString(c.getColumnIndex("search"));
			offlineContentsfromDB.watermarkimageurl = c.getString(c.getColumnIndex("watermarkimageurl"));
			offlineContentsfromDB.remainingactivationcount = c.getString(c.getColumnIndex("remainingactivationcount"));
			offlineContentsfromDB.newversionsize = c.getString(c.getColumnIndex("newversionsize"));
			offlineContentsfromDB.isupdateavailable = c.getString(c.getColumnIndex("isupdateavailable"));
			offlineContentsfromDB.accessstatus = c.getString(c.getColumnIndex("accessstatus"));
			offlineContentsfromDB.publisheddate = c.getString(c.getColumnIndex("publisheddate"));
			offlineContentsfromDB.offlinedays = c.getString(c.getColumnIndex("offlinedays"));
			offlineContentsfromDB.allowtrustedshare = c.getString(c.getColumnIndex("allowtrustedshare"));
			offlineContentsfromDB.fileextension = c.getString(c.getColumnIndex("fileextension"));
			offlineContentsfromDB.docbasepage = c.getString(c.getColumnIndex("docbasepage"));
			offlineContentsfromDB.watermarkimg = c.getBlob(c.getColumnIndex("watermarkimg"));
			offlineContentsfromDB.sdCardFilePath = c.getString(c.getColumnIndex("sdCardFilePath"));
		}
		c.close();
		return offlineContentsfromDB;
	}
	/**
	 * These 28 String parameters follow, in the same order, the first 28 parameters of the long
	 * insertEntry overload (all but subitemcount, userid, orgid and issetaccess), and they are
	 * stored by position.
	 */
	public void updateOfflineContents(String dockey, String contentid, String status, String name,String productdescription,
			String type, String stremingtype, String size, String publisher, String version, String versondescription, 
			String filepathurl, String basepage, String validity, String copypaste, String save, String print,
			String printablepages, String nonprintablepages, String search, String watermarkurl,
			String remainingactivation, String newversionsize, String isupdateAvailable, String accessstatus,
			String publisheddays, String offlinedays, String allowtrustedshare)
	{
		
		// Rewrites the server fields of every offline row with the key. It also sets userid and
		// orgid to the currently selected organization, so rows stored under another organization
		// are moved to this one. Local fields such as username, date, file path, extension, base
		// page, watermark bytes and issetaccess keep their values.
		ContentValues values = new ContentValues();
		String user_id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).userid;
		String org_id = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).orgId;

		String str_dockey = dockey;
		String str_contentid = contentid;
		String str_status = status;
		String str_name = name;
		String str_productdescription = productdescription;
		String str_type = type;
		String str_streamingtype = stremingtype;
		String str_size = size;
		String str_publisher = publisher;
		String str_version = version;
		String str_versiondescription = versondescription;
		String str_filepathurl = filepathurl;
		String str_basepage = basepage;
		String str_validity = validity;
		String str_copypaste = copypaste;
		String str_save = save;
		String str_print = print;
		String str_printablepages = printablepages;
		String str_nonprintablepages = nonprintablepages;
		String str_search = search;
		String str_watermarkimageurl = watermarkurl;
		String str_remainingactivationcount = remainingactivation;
		String str_newversionsize = newversionsize;
		String str_isupdateavailable = isupdateAvailable;
		String str_accessstatus = accessstatus;
		String str_publisheddate = publisheddays;
		String str_offlinedays = offlinedays;
		String str_allowtrustedshare = allowtrustedshare;
		
		values.put("userid", user_id);
		values.put("orgid", org_id);
		values.put("dockey", str_dockey);
		values.put("contentid", str_contentid);
		values.put("status", str_status);
		values.put("name", str_name);
		values.put("productdescription", str_productdescription);
		values.put("type", str_type);
		values.put("streamingtype", str_streamingtype);
		values.put("size", str_size);
		values.put("publisher", str_publisher);
		values.put("version", str_version);
		values.put("versiondescription", str_versiondescription);
		values.put("filepathurl", str_filepathurl);
		values.put("basepage", str_basepage);
		values.put("validity", str_validity);
		values.put("copypaste", str_copypaste);
		values.put("save", str_save);
		values.put("print", str_print);
		values.put("printablepages", str_printablepages);
		values.put("nonprintablepages", str_nonprintablepages);
		values.put("search", str_search);
		values.put("watermarkimageurl", str_watermarkimageurl);
		values.put("remainingactivationcount", str_remainingactivationcount);
		values.put("newversionsize", str_newversionsize);
		values.put("isupdateavailable", str_isupdateavailable);
		values.put("accessstatus", str_accessstatus);
		values.put("publisheddate", str_publisheddate);
		values.put("offlinedays", str_offlinedays);
		values.put("allowtrustedshare", str_allowtrustedshare);
		db.update("OFFLINE_CONTENTDETAIL", values, "dockey=?",	new String[]{str_dockey});

	}
	
	// To check the selected content exist in OFFLINE_CONTENTDETAIL
	public boolean checkofflinecontentexists(String dockey_downloaded,String user_id,String org_id)
	{
		// count(*) always yields exactly one row, so moveToFirst succeeds even when nothing
		// matches, and getInt(0) reads 0. Arguments are bound as dockey, user, org, matching the
		// placeholders.
		String query="Select count(*) from OFFLINE_CONTENTDETAIL where dockey=? and userid = ? and orgid = ?";
		Cursor cur = db.rawQuery(query, queryArgs(dockey_downloaded,user_id,org_id));
		cur.moveToFirst();
		int count = cur.getInt(0);
		boolean boolval=count > 0;
		cur.close();
	    return boolval;
	}
	// To check the selected content exist in CHECKBOXSELECTED
	public boolean checkboxofflinecontentexists(String dockey_downloaded,String user_id,String org_id)
	{
		// Counts only rows whose isflag is exactly the lowercase text 'true'. Because the column
		// uses the default binary collation, 'TRUE' or 'True' do not count.
		String query="Select count(*) from CHECKBOXSELECTED where dockey=? and userid = ? and orgid = ? and isflag ='true'";
		Cursor cur = db.rawQuery(query, queryArgs(dockey_downloaded,user_id,org_id));
		cur.moveToFirst();
		int count = cur.getInt(0);
		cur.close();
	    return count > 0;
	}

	// To check the selected content exist in CHECKBOXSELECTED for folderid
	public boolean checkboxfolderofflinecontentexists(String folderid,String user_id,String org_id)
	{
		// Same exact 'true' test, applied to isfolderflag and matched by folder id.
		String query="Select count(*) from CHECKBOXSELECTED where folderid=? and userid = ? and orgid = ? and isfolderflag ='true'";
		Cursor cur = db.rawQuery(query, queryArgs(folderid,user_id,org_id));
		cur.moveToFirst();
		int count = cur.getInt(0);
		cur.close();
		return count > 0;
	}
	// Insert into CHECKBOXSELECTED table
	public void insertOfflinecheckboxDeletedContent( String userid, String orgid, String dockey,String isflag,String type,String folderid,String isfolderflag,String filesize)
	{
		// Adds a row on every call. updateCheckBox and updateFolderCheckBox later change flags by
		// key alone, which affects every user's rows with that key.
		ContentValues newValues = new ContentValues();
		newValues.put("username", LoginActivity.username);
		newValues.put("userid", userid);
		newValues.put("orgid", orgid);
		newValues.put("dockey", dockey);
		newValues.put("isflag", isflag);
		newValues.put("type", type);
		newValues.put("folderid", folderid);
		newValues.put("isfolderflag", isfolderflag);
		newValues.put("size", filesize);
		db.insertOrThrow("CHECKBOXSELECTED", null, newValues);
	}

	// Delete all the checkbox state from CHECKBOXSELECTED table
	public void deleteCheckBoxState()
	{
		System.out.println("***********delete Checkbox state*************1");
		db.execSQL("DELETE FROM "+"CHECKBOXSELECTED"+";");
	}

	// Update the checkbox flag in CHECKBOXSELECTED table
	public void updateCheckBox(String dockey,String isflag)
	{
		ContentValues values = new ContentValues();
		values.put("isflag", isflag);
		// Updates every CHECKBOXSELECTED row with this dockey, whatever the user or org.
		db.update("CHECKBOXSELECTED", values, "dockey=? ", new String[]{dockey});
	}

	// Update the folder flag in CHECKBOXSELECTED table
	public void updateFolderCheckBox(String folderid,String isfolderflag)
	{
		ContentValues values = new ContentValues();
		values.put("isfolderflag", isfolderflag);
		db.update("CHECKBOXSELECTED", values, "folderid=? ", new String[]{folderid});
	}

	// Check the Selected Content
	public int checkboxSelectionCount()
	{
		// A row with both flags 'true' is counted once.
		String query="Select count(*) from CHECKBOXSELECTED where isflag ='true' or isfolderflag='true'";
		Cursor cur = db.rawQuery(query, null);
		cur.moveToFirst();
		int count = cur.getInt(0);
		cur.close();
		return count;
	}
	// To get offline Access from ORGANIZATION table
	public String getOfflineAccessState(String userid,String orgid)
	{
		String offaccval = null;
		String sql = "select offlineaccess from ORGANIZATION where userid=? and orgid=?";
		Cursor c = db.rawQuery(sql, queryArgs(userid,orgid));
		if(c.getCount() > 0)
		{
			c.moveToFirst();
			offaccval = c.getString(c.getColumnIndex("offlineaccess"));
		}
		c.close();
		return offaccval;
	}
	// To Get dockey which selected
	public String[] getSelectedCheckbox()
	{
		String[] dockeyarray;
		// Returns the selected keys of all users and orgs, or a zero-length array when none are
		// selected.
		String sql = "select dockey from CHECKBOXSELECTED where isflag ='true'";
		Cursor c = db.rawQuery(sql, null);
		dockeyarray = new String[c.getCount()];
		c.moveToFirst();
		for(int i=0; i<c.getCount(); ++i)
		{
			String dockey = c.getString(c.getColumnIndex("dockey"));
			dockeyarray[i] = dockey;
			c.moveToNext();
		}
		c.close();
		return dockeyarray;
	}

	// Get SWF count from CHECKBOXSELECTED table

	public int getSWFSelectedCheckbox()
	{
		// Counts rows whose type is exactly 'SWF', whether or not they are currently selected,
		// across all users.
		String sql = "select dockey from CHECKBOXSELECTED where type ='SWF'";
		Cursor c = db.rawQuery(sql, null);
		int count =c.getCount();
		c.close();
		return count;
	}
	// Get Selected foldercheckbox details
	public String[] getSelectedFolderCheckbox()
	{
		String[] folderidarray;
		// Returns the ids of selected folders, one per row, so a folder stored on several rows
		// repeats.
		String sql = "select folderid from CHECKBOXSELECTED where isfolderflag ='true'";
		Cursor cur = db.rawQuery(sql, null);
		folderidarray = new String[cur.getCount()];
		cur.moveToFirst();
		for(int i=0; i<cur.getCount(); ++i)
		{
			String folderid = cur.getString(cur.getColumnIndex("folderid"));
			folderidarray[i] = folderid;
			cur.moveToNext();
		}
		cur.close();
		return folderidarray;
	}
	// To get Total Value to download
	public double getTotalValuetoDownload()
	{
		double val = 0;
		// SUM converts each size text that looks numeric, so '10' and '2.5' add up to 12.5; text
		// that does not read as a number contributes 0.
		Cursor cursor = db.rawQuery("SELECT SUM(size) FROM CHECKBOXSELECTED where isflag ='true'", null);
		if(cursor.moveToFirst())
		{
			 val = cursor.getDouble(0);
		}
		cursor.close();
		return val;
	}

	// Orgid to Orgname
	public String getOrgName(String orgid)
	{
		String orgname;
		// Reassigns db from the helper. Any organization row with this id qualifies, whatever the
		// user.
		db = dbHelper.getReadableDatabase();
		Cursor c = db.rawQuery("select * from OFFLINEORGANIZATION WHERE offlineOrgid = ?", queryArgs(orgid));
		c.getCount();
		if(c.getCount()==0)
		{
			// An unknown id returns a single space rather than null.
			orgname=" ";
		}
		else
		{
			c.moveToFirst();
				orgname = c.getString(c.getColumnIndex("offlineOrgname"));
		}
		c.close();
		return orgname;
	}

	// Checking the Content
	public boolean checkDownloadValidation(String dockey)
	{
		boolean flag;
		// Returns false when the content qualifies and true when it does not. A row qualifies when
		// save is 'true', accessstatus is 'allow' or remainingactivationcount > 0, type is not
		// 'swf' in any case, streamingtype is neither '.wmv' nor '.avi', and accessstatus is not
		// 'expired'. remainingactivationcount is a text column, so SQLite compares it with 0 as
		// text: '5' and '10' pass, '0' does not. A NULL streamingtype makes NOT IN yield NULL, so
		// such a row does not qualify.
		String query="Select count(*) from CONTENTDETAIL where dockey=?  and save='true' and "
		+"( accessstatus = 'allow' or remainingactivationcount >0 ) and type not in ('swf') and streamingtype not in ('.wmv','.avi') and accessstatus !='expired'";
		Cursor cur = db.rawQuery(query, queryArgs(dockey));
		cur.moveToFirst();
		int count = cur.getInt(0);
		if(count>0)
		{
			flag=false;
		}
		else
		{
			flag=true;
		}
		Log.d("CONTENTDETAIL FLAG", ""+flag);
		return flag;
	}

	// Update accessstatus of Content
	public void updateViewContent(String dockey,String accesstatus)
	{
		// Sets accessstatus on every CONTENTDETAIL row with the key, across users and orgs;
		// checkDownloadValidation reads this column.
		ContentValues values = new ContentValues();
		values.put("accessstatus", accesstatus);
		db.update("CONTENTDETAIL", values, "dockey=? ", new String[]{dockey});
	}


}
