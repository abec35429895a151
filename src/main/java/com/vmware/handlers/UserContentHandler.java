/*
 * Parses a user content listing with SAX, sorting each content and category element into active or
 * expired in-memory lists and writing them to the local login database. A key status element sets
 * the key and status that the content and category elements after it are filed under. Each content
 * element's validity also decides how the category elements after it are filed, so document order
 * matters. Results live in static lists shared by every instance; the constructor resets them and
 * clears the database tables only when Config.insertvaluesatfirst is true. The database connection
 * opens in the constructor and closes when the document ends or a fatal error is reported.
 */
package com.vmware.handlers;

import android.content.Context;
import android.util.Log;

import com.vmware.ContentRavenLauncherActivity;
import com.vmware.R;
import com.vmware.databases.LoginDatabaseHandler;
import com.vmware.utils.CommonData;
import com.vmware.utils.Config;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class UserContentHandler extends DefaultHandler {
	// ==========================================================================
	// Fields
	// ==========================================================================
	public static ArrayList<CommonData> usercontentlist = new ArrayList<CommonData>();
	public static ArrayList<CommonData> tempusercontentlist = new ArrayList<CommonData>();
	/**
	 * These lists, like totallist, have no initializer and stay null until a constructor runs with
	 * Config.insertvaluesatfirst set to true, whereas usercontentlist and tempusercontentlist
	 * start as empty lists.
	 */
	public static ArrayList<CommonData> userExpiredContentlist;
	public static ArrayList<CommonData> tempuserExpiredContentlist;
	public static ArrayList<CommonData> usercategorieslist;
	public static ArrayList<CommonData> userExpiredcategorieslist;
	public static ArrayList<CommonData> usercontentkeyStatuslist;
	public static ArrayList<CommonData> offlineContentList;
	/**
	 * Key and status from the most recent key status element; being static and not reset by the
	 * constructor, they carry over between instances and parses until the next such element is
	 * read.
	 */
	static String dockey = null;
	static String keyStatus = null;
	/**
	 * Validity of the most recent content element, read later by category elements to decide
	 * whether they count as expired.
	 */
	static String validity;

	public static ArrayList<CommonData> totallist;

	Context context;
	/**
	 * Counts the expired content elements seen by this instance, starting at zero for each new
	 * handler.
	 */
	private int expcount = 0;
	String tKey;
	LoginDatabaseHandler loginDBHandler;

	// ==========================================================================
	// Constructors
	// ==========================================================================
	public UserContentHandler(Context c) {

		// When the app was opened from a hyperlink, the hyperlink's user and organization ids
		// replace the current ones before any database rows are written with them.
		if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
			Config.user_id = Config.hyperlinkUserID;
			Config.org_id = Config.hyperlinkOrgId;
		}

		loginDBHandler = new LoginDatabaseHandler(c);
		// The connection stays open for the whole parse and is closed by endDocument or
		// fatalError, so each parse needs a new handler.
		loginDBHandler.open();
		// Only a first load wipes the lists and tables; otherwise new entries are appended to
		// whatever earlier parses left behind.
		if (Config.insertvaluesatfirst == true) {
			totallist = new ArrayList<CommonData>();
			usercontentlist = new ArrayList<CommonData>();
			tempusercontentlist = new ArrayList<CommonData>();
			userExpiredContentlist = new ArrayList<CommonData>();
			tempuserExpiredContentlist = new ArrayList<CommonData>();
			usercategorieslist = new ArrayList<CommonData>();
			userExpiredcategorieslist = new ArrayList<CommonData>();
			usercontentkeyStatuslist = new ArrayList<CommonData>();
			offlineContentList = new ArrayList<CommonData>();

			loginDBHandler.deleteAllFromContentTable();
			loginDBHandler.deleteAllCategoryTable();

		}
		context = c;
	}

	// ==========================================================================
	// Overriding methods
	// ==========================================================================
	@SuppressWarnings("static-access")
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		// Content element: every attribute is looked up by its resource-string name, and any
		// attribute absent from the element comes back null.
		if (localName.equalsIgnoreCase(context.getResources().getString(R.string.user_content))) {
			// attributes

			String contentid = attributes.getValue(context.getResources().getString(R.string.content_id));
			String contentName = attributes.getValue(context.getResources().getString(R.string.content_name));
			String productdescription = attributes.getValue(context.getResources().getString(R.string.content_productdescription));
			String type = attributes.getValue(context.getResources().getString(R.string.content_type));
			String streamingtype = attributes.getValue(context.getResources().getString(R.string.content_streamingtype));
			String size = attributes.getValue(context.getResources().getString(R.string.content_size));
			String publisher = attributes.getValue(context.getResources().getString(R.string.content_publisher));
			String version = attributes.getValue(context.getResources().getString(R.string.content_version));
			String versiondescription = attributes.getValue(context.getResources().getString(R.string.content_versiondescription));

			String filepathurl = attributes.getValue(context.getResources().getString(R.string.content_filepathurl));
			String basepage = attributes.getValue(context.getResources().getString(R.string.content_basepage));
			validity = attributes.getValue(context.getResources().getString(R.string.content_validity));
			String copypaste = attributes.getValue(context.getResources().getString(R.string.content_copypaste));
			String save = attributes.getValue(context.getResources().getString(R.string.content_save));
			String print = attributes.getValue(context.getResources().getString(R.string.content_print));
			String printablepages = attributes.getValue(context.getResources().getString(R.string.content_printablepages));
			String nonprintablepages = attributes.getValue(context.getResources().getString(R.string.content_nonprintablepages));
			String search = attributes.getValue(context.getResources().getString(R.string.content_search));
			String watermarkimageurl = attributes.getValue(context.getResources().getString(R.string.content_watermarkimageurl));
			String remainingactivationcount = attributes.getValue(context.getResources().getString(R.string.content_remainingactivationcount));
			String newVersionSize = attributes.getValue(context.getResources().getString(R.string.content_newversionsize));
			String isupdateavailable = attributes.getValue(context.getResources().getString(R.string.content_isupdateavailable));
			String accessstatus = attributes.getValue(context.getResources().getString(R.string.content_accessstatus));
			String publisheddate = attributes.getValue(context.getResources().getString(R.string.content_publisheddate));
			String issetaccess = attributes.getValue(context.getResources().getString(R.string.content_issetaccess));

			// String.valueOf logs the text "null" when the attribute is absent.
			Log.d("Save", String.valueOf(save));
			Log.d("Issetaccess", String.valueOf(issetaccess));

			// Publish dates arrive as month/day/year and are rewritten as year-month-day with a
			// midnight time, the form stored in the lists and database; an unparseable value is
			// logged and kept as received.
			if (publisheddate != null && !publisheddate.isEmpty()) {
				String inputPattern = "MM/dd/yyyy";
				String outputPattern = "yyyy-MM-dd HH:mm:ss";
				SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
				SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

				Date date = null;
				String str = null;

				try {
					date = inputFormat.parse(publisheddate);
					str = outputFormat.format(date);
					publisheddate = str;

				} catch (ParseException e) {
					e.printStackTrace();
				}

			}

			String offlinedays = attributes.getValue(context.getResources().getString(R.string.content_offlinedays));
			String allowtrustedshare = attributes.getValue(context.getResources().getString(R.string.content_allowtrustedshare));

			String subitemcount = attributes.getValue(context.getResources().getString(R.string.content_subitemcount));

			// Key set by the preceding key status element, attached to every list entry and
			// database row for this content.
			String contenttKey = dockey;
			String contentStatus;
			// With no key status seen yet, the content is skipped. Otherwise: expired validity
			// goes to the expired lists and the database under any key status; valid content under
			// an expired key is skipped; valid content under any other key goes to the active
			// lists and the database.
			if (keyStatus != null) {
				contentStatus = keyStatus;
				if (keyStatus.equalsIgnoreCase(context.getResources().getString(R.string.expired))) {

					// Expired content is recorded in the combined list, both expired lists and the
					// database; the branch below for a non-expired key repeats these same steps.
					if (validity.equalsIgnoreCase(context.getResources().getString(R.string.expired))) {
						totallist.add(new CommonData(contenttKey, contentStatus, contentid, contentName, productdescription, type, streamingtype, size,
								publisher, version, versiondescription, filepathurl, basepage, validity, copypaste, save, print, printablepages,
								nonprintablepages, search, watermarkimageurl, remainingactivationcount, newVersionSize, isupdateavailable, accessstatus,
								publisheddate, offlinedays, allowtrustedshare, subitemcount,issetaccess));
						userExpiredContentlist.add(new CommonData(contenttKey, contentStatus, contentid, contentName, productdescription, type, streamingtype,
								size, publisher, version, versiondescription, filepathurl, basepage, validity, copypaste, save, print, printablepages,
								nonprintablepages, search, watermarkimageurl, remainingactivationcount, newVersionSize, isupdateavailable, accessstatus,
								publisheddate, offlinedays, allowtrustedshare, subitemcount,issetaccess));
						expcount++;
						tempuserExpiredContentlist.add(new CommonData(contenttKey, contentStatus, contentid, contentName, productdescription, type, streamingtype,
								size, publisher, version, versiondescription, filepathurl, basepage, validity, copypaste, save, print, printablepages,
								nonprintablepages, search, watermarkimageurl, remainingactivationcount, newVersionSize, isupdateavailable, accessstatus,
								publisheddate, offlinedays, allowtrustedshare, subitemcount,issetaccess));

						loginDBHandler.insertEntry(contenttKey, contentid, keyStatus, contentName, productdescription, type, streamingtype, size,
								publisher, version, versiondescription, filepathurl, basepage, validity, copypaste, save, print, printablepages,
								nonprintablepages, search, watermarkimageurl, remainingactivationcount, newVersionSize, isupdateavailable, accessstatus,
								publisheddate, offlinedays, allowtrustedshare, subitemcount, Config.user_id, Config.org_id,issetaccess);

						// Entries of type SWF skip updateOfflineContents; every other type also
						// refreshes its offline record.
						if (!type.equalsIgnoreCase("SWF")) {
							loginDBHandler.updateOfflineContents(dockey, contentid, validity, contentName, productdescription, type, streamingtype, size,
									publisher, version, versiondescription, filepathurl, basepage, validity, copypaste, save, print, printablepages,
									nonprintablepages, search, watermarkimageurl, remainingactivationcount, newVersionSize, isupdateavailable,
									accessstatus, publisheddate, offlinedays, allowtrustedshare);
						}

					}

				} else {
					// Same handling as the expired-key branch above, so content with expired
					// validity is stored whatever the key status.
					if (validity.equalsIgnoreCase(context.getResources().getString(R.string.expired))) {
						totallist.add(new CommonData(contenttKey, contentStatus, contentid, contentName, productdescription, type, streamingtype, size,
								publisher, version, versiondescription, filepathurl, basepage, validity, copypaste, save, print, printablepages,
								nonprintablepages, search, watermarkimageurl, remainingactivationcount, newVersionSize, isupdateavailable, accessstatus,
								publisheddate, offlinedays, allowtrustedshare, subitemcount,issetaccess));
						userExpiredContentlist.add(new CommonData(contenttKey, contentStatus, contentid, contentName, productdescription, type, streamingtype,
								size, publisher, version, versiondescription, filepathurl, basepage, validity, copypaste, save, print, printablepages,
								nonprintablepages, search, watermarkimageurl, remainingactivationcount, newVersionSize, isupdateavailable, accessstatus,
								publisheddate, offlinedays, allowtrustedshare, subitemcount,issetaccess));
						expcount++;
						tempuserExpiredContentlist.add(new CommonData(contenttKey, contentStatus, contentid, contentName, productdescription, type,
								streamingtype, size, publisher, version, versiondescription, filepathurl, basepage, validity, copypaste, save, print,
								printablepages, nonprintablepages, search, watermarkimageurl, remainingactivationcount, newVersionSize, isupdateavailable,
								accessstatus, publisheddate, offlinedays, allowtrustedshare, subitemcount,issetaccess));

						loginDBHandler.insertEntry(contenttKey, contentid, keyStatus, contentName, productdescription, type, streamingtype, size,
								publisher, version, versiondescription, filepathurl, basepage, validity, copypaste, save, print, printablepages,
								nonprintablepages, search, watermarkimageurl, remainingactivationcount, newVersionSize, isupdateavailable, accessstatus,
								publisheddate, offlinedays, allowtrustedshare, subitemcount, Config.user_id, Config.org_id,issetaccess);
						if (!type.equalsIgnoreCase("SWF")) {
							loginDBHandler.updateOfflineContents(dockey, contentid, validity, contentName, productdescription, type, streamingtype, size,
									publisher, version, versiondescription, filepathurl, basepage, validity, copypaste, save, print, printablepages,
									nonprintablepages, search, watermarkimageurl, remainingactivationcount, newVersionSize, isupdateavailable,
									accessstatus, publisheddate, offlinedays, allowtrustedshare);
						}
					} else {

						// When this content matches the current file name, ignoring case, its
						// trusted-share flag becomes the app-wide setting; only non-expired
						// content reaches this point.
						if ((Config.fileName != null) && (Config.fileName).equalsIgnoreCase(contentName)) {
							Config.trustedShare = allowtrustedshare;
						}
						// Active content goes to the combined list and both active lists, then
						// into the database with the current user and organization ids.
						totallist.add(new CommonData(contenttKey, contentStatus, contentid, contentName, productdescription, type, streamingtype, size,
								publisher, version, versiondescription, filepathurl, basepage, validity, copypaste, save, print, printablepages,
								nonprintablepages, search, watermarkimageurl, remainingactivationcount, newVersionSize, isupdateavailable, accessstatus,
								publisheddate, offlinedays, allowtrustedshare, subitemcount,issetaccess));
						usercontentlist.add(new CommonData(contenttKey, contentStatus, contentid, contentName, productdescription, type, streamingtype, size,
								publisher, version, versiondescription, filepathurl, basepage, validity, copypaste, save, print, printablepages,
								nonprintablepages, search, watermarkimageurl, remainingactivationcount, newVersionSize, isupdateavailable, accessstatus,
								publisheddate, offlinedays, allowtrustedshare, subitemcount,issetaccess));
						tempusercontentlist.add(new CommonData(contenttKey, contentStatus, contentid, contentName, productdescription, type, streamingtype,
								size, publisher, version, versiondescription, filepathurl, basepage, validity, copypaste, save, print, printablepages,
								nonprintablepages, search, watermarkimageurl, remainingactivationcount, newVersionSize, isupdateavailable, accessstatus,
								publisheddate, offlinedays, allowtrustedshare, subitemcount,issetaccess));

						loginDBHandler.insertEntry(contenttKey, contentid, keyStatus, contentName, productdescription, type, streamingtype, size,
								publisher, version, versiondescription, filepathurl, basepage, validity, copypaste, save, print, printablepages,
								nonprintablepages, search, watermarkimageurl, remainingactivationcount, newVersionSize, isupdateavailable, accessstatus,
								publisheddate, offlinedays, allowtrustedshare, subitemcount, Config.user_id, Config.org_id,issetaccess);
					}
				}

			}

		}
		// Category element: it takes the key from the last key status element and is classified by
		// the validity of the last content element, so it has to follow the content it belongs to.
		if (localName.equalsIgnoreCase(context.getResources().getString(R.string.content_category))) {
			// attributes

			String catid = attributes.getValue(context.getResources().getString(R.string.content_category_id));
			String catdescription = attributes.getValue(context.getResources().getString(R.string.content_category_categoryname));
			String categorycontentid = attributes.getValue(context.getResources().getString(R.string.content_category_contentid));

			String categorytKey = dockey;
			if (keyStatus != null) {
				// Same rules as for content: expired validity goes to the expired category list
				// under any key status, and valid categories under an expired key are skipped.
				if (keyStatus.equalsIgnoreCase(context.getResources().getString(R.string.expired))) {
					if (validity.equalsIgnoreCase(context.getResources().getString(R.string.expired))) {
						userExpiredcategorieslist.add(new CommonData(catid, catdescription, categorycontentid, categorytKey));
					}

				}

				else {
					if (validity.equalsIgnoreCase(context.getResources().getString(R.string.expired))) {
						// Expired categories are kept only in memory and are never written to the
						// database.
						userExpiredcategorieslist.add(new CommonData(catid, catdescription, categorycontentid, categorytKey));
					} else {
						usercategorieslist.add(new CommonData(catid, catdescription, categorycontentid, categorytKey));

						// This three-argument insertEntry writes a category row tied to the key.
						loginDBHandler.insertEntry(categorytKey, catid, catdescription);

					}
				}
			}

		}
		// Key status element: it sets the key and status used by every following content and
		// category element until the next one.
		if (localName.equalsIgnoreCase(context.getResources().getString(R.string.content_keystatus))) {
			// attributes
			String Key = attributes.getValue(context.getResources().getString(R.string.content_key));
			keyStatus = attributes.getValue(context.getResources().getString(R.string.content_keystatus_status));
			attributes.getValue(context.getResources().getString(R.string.content_keystatus_status));

			dockey = Key;
			tKey = Key;
			// Every key status element is appended, including repeats of the same key.
			usercontentkeyStatuslist.add(new CommonData(Key, keyStatus));
		}

	}

	@SuppressWarnings("static-access")
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Closing tags trigger no work; all state is set when elements open.
		super.endElement(uri, localName, qName);

	}

	@Override
	public void endDocument() throws SAXException {
		// Releases the connection opened in the constructor once parsing completes normally.
		loginDBHandler.close();
		super.endDocument();
	}

	@Override
	public void fatalError(SAXParseException e) throws SAXException {
		// DefaultHandler.fatalError rethrows the exception, so endDocument will not run; closing
		// here keeps the connection from staying open after a failed parse.
		loginDBHandler.close();
		super.fatalError(e);
	}

}
