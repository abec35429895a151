/*
 * Defines the SQLite schema for the app's local store through Android's SQLiteOpenHelper. onCreate
 * builds 24 tables covering login records, content details and categories, organizations, offline
 * copies of these, comments, notes, sync, watermark and screen state. onUpgrade drops every one of
 * those tables and calls onCreate again. Callers pass the file name and schema version to the
 * constructor. The framework calls onCreate when the file is new and onUpgrade when the stored
 * version is lower than the given one, so raising the version empties every table.
 */
package com.vmware.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Keep the create list in onCreate and the drop list in onUpgrade in step: most creates use "if
 * not exists", so a table left out of the drop list would survive an upgrade with its old columns.
 */
public class LoginDatabaseHelper extends SQLiteOpenHelper{


	/**
	 * Nothing is opened here; the database file is opened or created on the first
	 * getWritableDatabase or getReadableDatabase call, and that is when onCreate or onUpgrade
	 * runs.
	 */
	public LoginDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) 
	{
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		// LOGIN and OFFLINELOGIN are created without "if not exists", so running onCreate on a
		// file that still holds either table throws; onUpgrade avoids this by dropping both first.
		db.execSQL("create table LOGIN( ID integer primary key autoincrement,USERNAME  text,PASSWORD text, loginstatus text); ");
		// Almost every column is text, so counts, sizes and dates stored here compare as strings,
		// e.g. '10' sorts before '9'. The type column uses nocase collation, so 'PDF' and 'pdf'
		// are equal in comparisons. AUTOINCREMENT keeps row_id values from being reused after
		// deletes.
		db.execSQL("create table if not exists CONTENTDETAIL(row_id integer primary key autoincrement, dockey text not null, contentid text not null," +
				"status text not null,name text not null,productdescription text,type text not null collate nocase,streamingtype text," +
				"size text not null,publisher text not null,version text not null,versiondescription text ," +
				"filepathurl text not null,basepage text,validity text not null,copypaste text not null," +
				"save text not null,print text not null,printablepages text ,nonprintablepages text ," +
				"search text not null,watermarkimageurl text,remainingactivationcount text not null," +
				"newversionsize text not null,isupdateavailable text not null,accessstatus text not null," +
				"publisheddate text not null,offlinedays text not null,allowtrustedshare text not null," +
				"subitemcount text not null,userid text not null,orgid text not null,issetaccess text not null" +
				");");
		// Category rows refer to content only through the shared dockey text, with no foreign key,
		// so deleting a CONTENTDETAIL row does not remove its categories.
		db.execSQL("create table if not exists CONTENTCATEGORIES(_id integer primary key autoincrement, dockey text not null," +
				"categoryId text not null,categoryName text not null);");
		db.execSQL("create table if not exists ORGANIZATION(id integer primary key autoincrement," +
				"orglogo text not null,orgid text not null,orgname text not null," +
				"userid text not null,portalurl text not null,offlineaccess text not null," +
				"ispasswordchanged text not null,loginmaxactivation text not null);");
		db.execSQL("create table if not exists OFFTOGGLESTATE(_id integer primary key autoincrement, userid text," +
				"orgid text,contentkey text,togglestate text);");
		db.execSQL("create table OFFLINELOGIN( ID integer primary key autoincrement," +
				"offlineUserName  text, offlinePassword text, offlieLoginstatus text); ");
		// offlineOrglogo is a BLOB, so the logo bytes are kept in the row itself. offlineUserName
		// has no declared type and keeps whatever type is bound to it.
		db.execSQL("create table if not exists OFFLINEORGANIZATION(id integer primary key autoincrement," +
				"offlineUserName,offlineOrglogo BLOB,offlineOrgid text,offlineOrgname text,offlineUserid text," +
				"offlinePortalurl text,offlineAccess text,offlineIspasswordchanged text);");
		// The offline copy relaxes many not-null rules of CONTENTDETAIL and adds username, date,
		// fileextension, docbasepage, watermarkimg and sdCardFilePath, so the two tables do not
		// share a column list.
		db.execSQL("create table if not exists OFFLINE_CONTENTDETAIL(row_id integer primary key autoincrement, username text not null," +
				"userid text not null,orgid text not null,date text not null,dockey text not null," +
				"contentid text not null,status text,name text not null,productdescription text," +
				"type text not null collate nocase,streamingtype text,size text not null," +
				"publisher text not null,version text not null,versiondescription text,filepathurl text not null," +
				"basepage text,validity text,copypaste text not null,save text,print text," +
				"printablepages text,nonprintablepages text,search text,watermarkimageurl text," +
				"remainingactivationcount text,newversionsize text not null," +
				"isupdateavailable text,accessstatus text,publisheddate text,offlinedays text," +
				"allowtrustedshare text,fileextension text,docbasepage text,watermarkimg BLOB,sdCardFilePath text," +
				"issetaccess text" +
				");");
		db.execSQL("create table if not exists OFFLINECONTENTCATEGORIES(_id integer primary key autoincrement, username text,userid text,orgid text,dockey text," +
				"categoryId text,categoryName text);");
			
		db.execSQL("create table if not exists OFFLINECONTENTDELETED(_id integer primary key autoincrement, username text,userid text,orgid text," +
				"dockey text);");
		
		db.execSQL("create table if not exists OFFLINEACCOUNTSDETAIL(_id integer primary key autoincrement, " +
				"userid text,orgid text,username text,firstname text,lastname text,organization text,country text);");
		
		db.execSQL("create table if not exists NETWORKSTATE(_id integer primary key autoincrement, " +
				"networkstate text);");
		
		db.execSQL("create table if not exists WORKOFFLINE(_id integer primary key autoincrement, " +
				"workOnlineClick text,offlineflag text);");

		db.execSQL("create table if not exists APPLOGINDATE(_id integer primary key autoincrement, " +
				"userid text,orgid text,lastlogindate text);");
		
		db.execSQL("create table if not exists OFFLINECOMMENTS(_id integer primary key autoincrement, " +
				"userid text,orgid text,dockey text,date text,pagenumber text," +
				"version text,comments text);");
		
		db.execSQL("create table if not exists OFFLINENOTES(_id integer primary key autoincrement, " +
				"userid text,orgid text,dockey text,date text,version text,notes text);");

		db.execSQL("create table if not exists ONLINECOMMENTS(_id integer primary key autoincrement, " +
				"userid text,orgid text,dockey text,date text,pagenumber text," +
				"version text,comments text);");
		
		db.execSQL("create table if not exists ONLINENOTES(_id integer primary key autoincrement, " +
				"userid text,orgid text,dockey text,date text,version text,notes text);");
		
		db.execSQL("create table if not exists OFFLINESYNC(_id integer primary key autoincrement, " +
				"userid text,orgid text,webapi text);");
		
		db.execSQL("create table if not exists OFFLINEVIEWINGTIMEFRAME(_id integer primary key autoincrement, " +
				"contentid text,userid text,offline_access_timeframe text,first_view text);");
		
		db.execSQL("create table if not exists FOLDER_DETAILS(row_id integer primary key autoincrement, " +
				"userid text,orgid text,currentfolderid text,parentfolderid text);");
		
		// The last five columns have no declared type, so SQLite keeps each value in the type it
		// was bound with, e.g. an integer flag stays an integer rather than becoming text.
		db.execSQL("create table if not exists CHECKBOXSELECTED(_id integer primary key autoincrement, " +
				"username text,userid text,orgid text,dockey text,isflag,type,folderid,isfolderflag,size);");
		
		db.execSQL("create table if not exists OFFLINEANNOTATION(row_id integer primary key autoincrement, " +
				"userid text,orgid text,deviceid text,devicename text,deviceos text," +
				"appversion text,contentid text,dockey text,versionnumber text,filename text);");
		
		db.execSQL("create table if not exists OFFLINEWATERMARK(_id integer primary key autoincrement, " +
				"dockey text,wm_option text,wm_position text,wm_text text," +
				"wm_color text,wm_fontsize text,wm_opacity text,wm_imgpath text);");
		
	
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		// The upgrade is destructive whatever the two version numbers are: every table is dropped
		// and rebuilt empty, so stored content records, offline logins, comments and pending sync
		// rows are lost.
		Log.w("TaskDBAdapter", "Upgrading from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
		// "if exists" keeps a drop from throwing when a table is absent from the old file, so the
		// whole sequence still completes.
		db.execSQL("drop table if exists CONTENTCATEGORIES");
		db.execSQL("drop table if exists CONTENTDETAIL");
        db.execSQL("drop table if exists ORGANIZATION");
        db.execSQL("drop table if exists LOGIN");
        db.execSQL("drop table if exists OFFTOGGLESTATE");
        db.execSQL("drop table if exists OFFLINELOGIN");
        db.execSQL("drop table if exists OFFLINE_CONTENTDETAIL");
        db.execSQL("drop table if exists OFFLINECONTENTCATEGORIES");
        db.execSQL("drop table if exists OFFLINECONTENTDELETED");
        db.execSQL("drop table if exists OFFLINEORGANIZATION");
        db.execSQL("drop table if exists OFFLINEACCOUNTSDETAIL");
        db.execSQL("drop table if exists NETWORKSTATE");
        db.execSQL("drop table if exists WORKOFFLINE");
        db.execSQL("drop table if exists APPLOGINDATE");
        db.execSQL("drop table if exists OFFLINECOMMENTS");
        db.execSQL("drop table if exists OFFLINENOTES");
        db.execSQL("drop table if exists ONLINECOMMENTS");
        db.execSQL("drop table if exists ONLINENOTES");
        db.execSQL("drop table if exists OFFLINESYNC");
        db.execSQL("drop table if exists OFFLINEVIEWINGTIMEFRAME");
        db.execSQL("drop table if exists CHECKBOXSELECTED");
        db.execSQL("drop table if exists FOLDER_DETAILS");
        db.execSQL("drop table if exists OFFLINEANNOTATION");
        db.execSQL("drop table if exists OFFLINEWATERMARK");
        // Rebuilding through onCreate keeps the schema defined in one place. It must run after all
        // the drops, or the plain LOGIN create would fail on the table that is still there.
        onCreate(db);
		
	}

	

}
