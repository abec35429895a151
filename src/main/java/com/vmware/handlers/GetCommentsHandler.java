/*
 * Parses a comments XML response with SAX and mirrors it into static lists and the local database.
 * A page-level section start deletes the document's stored online comments, and a document-level
 * section start deletes its stored online notes. Each section start also sets the static flag that
 * routes the comment elements that follow. Page comments always go to commonpageCommentsData, and
 * also to pageCommentsData when their page equals Config.documentpageno. Document comments go to
 * docCommentsData. Each comment is stored under the current user, org and Config.documentKey, and
 * the handle opened in the constructor is closed at endDocument, on a fatal error, or when a
 * callback throws.
 */
package com.vmware.handlers;

import android.content.Context;
import android.util.Log;

import com.vmware.OrgListActivity;
import com.vmware.R;
import com.vmware.databases.LoginDatabaseHandler;
import com.vmware.utils.CommonData;
import com.vmware.utils.Config;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class GetCommentsHandler extends DefaultHandler{
	// ===========================================================
	// Fields
	// ===========================================================
	public static ArrayList<CommonData> pageCommentsData;
	public static ArrayList<CommonData> docCommentsData;
	public static ArrayList<CommonData> commonpageCommentsData;
	/**
	 * flag is static, so it is shared by every instance: false routes comments as page-level and
	 * true as document-level, until the next section element changes it.
	 */
	public static boolean flag = false;
	Context context;
	boolean offlineFlag;
	public LoginDatabaseHandler dbHandler;
	// ========================================================
	// Methods
	// ========================================================

	private String userid = null,orgid = null;
	/**
	 * The three static lists are replaced here, so each handler starts with empty results.
	 * dbHandler stays open until endDocument or an aborted parse, so use one handler per parse.
	 */
	public GetCommentsHandler(boolean offlineflag,Context context) {
		pageCommentsData = new ArrayList<CommonData>();
		docCommentsData = new ArrayList<CommonData>();
		commonpageCommentsData = new ArrayList<CommonData>();
		this.context = context;
		offlineFlag = offlineflag;
		dbHandler = new LoginDatabaseHandler(context);
		dbHandler.open();
		// A single login entry is used directly, and several are resolved with selected_org_pos.
		// With an empty list both ids stay null, and the later delete and insert calls run with
		// null ids.
		if(LoginHandler.arraylistdata.size()==1)
		{
			userid = LoginHandler.arraylistdata.get(0).getUserid();
			orgid = LoginHandler.arraylistdata.get(0).getOrgId();

		}
		else if (LoginHandler.arraylistdata.size()>1) {
			userid = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
			orgid = LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId();
		}
		if(pageCommentsData.size()>0)
			pageCommentsData.clear();
		if(docCommentsData.size()>0)
			docCommentsData.clear();
		if(commonpageCommentsData.size()>0)
			commonpageCommentsData.clear();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		try {

		if (qName.equalsIgnoreCase(Config.webApiContext.getResources().getString(R.string.comments_handler_pagelevelcomments))) {
			// Deleting before any insert makes the stored online comments for this document a
			// replacement of the server's list rather than an addition; a response without this
			// section leaves the old rows in place.
			dbHandler.deleteONlineCommentsOfDockey(userid, orgid, Config.documentKey);
			flag = false;
		}

		if (qName.equalsIgnoreCase(Config.webApiContext.getResources().getString(R.string.comments_handler_documentlevelcomments))) {
			dbHandler.deleteOnlineNotesOfDockey(userid, orgid, Config.documentKey);
			flag = true;
		}

		if (localName.equalsIgnoreCase(Config.webApiContext.getResources().getString(R.string.comments_handler_comment)))
		{
			if(!flag)
			{
				String pageCommentText,pageCommentDate,pageCommentPagenumber,pageCommentVersion;
				CommonData data = new CommonData();
				pageCommentText = attributes.getValue(Config.webApiContext.getString(R.string.comments_handler_text));
				pageCommentDate = attributes.getValue(Config.webApiContext.getString(R.string.comments_handler_date));
				pageCommentPagenumber = attributes.getValue(Config.webApiContext.getString(R.string.comments_handler_pageno));
				pageCommentVersion = attributes.getValue(Config.webApiContext.getResources().getString(R.string.comments_handler_version));
				int currentPage;
				// parseInt throws NumberFormatException on a missing or non-numeric page number,
				// and so does the parse of Config.documentpageno below; the catch then closes the
				// database and rethrows, ending the parse.
				int pageno =Integer.parseInt((attributes.getValue(Config.webApiContext.getResources().getString(R.string.comments_handler_pageno))));
				Log.i("Page Comment size", "pageno----------------------------"+pageno);
				// Example: with Config.documentpageno "3", a comment on page 3 goes to both lists
				// and a comment on page 5 goes only to commonpageCommentsData; both are stored. On
				// a match, both lists hold the same CommonData object.
				if(pageno == Integer.parseInt(Config.documentpageno))
				{
					data.setPageCommentText(pageCommentText);
					data.setPageCommentDate(pageCommentDate);
					data.setPageCommentPagenumber(pageCommentPagenumber);
					data.setPageCommentVersion(pageCommentVersion);
					pageCommentsData.add(data);
					//for common page comments list//
					commonpageCommentsData.add(data);
				}else
				{
					data.setPageCommentText(pageCommentText);
					data.setPageCommentDate(pageCommentDate);
					data.setPageCommentPagenumber(pageCommentPagenumber);
					data.setPageCommentVersion(pageCommentVersion);
					//for common page comments list//
					commonpageCommentsData.add(data);
				}
				//insert pagelevel comments//
				currentPage = Integer.parseInt(pageCommentPagenumber);
				currentPage = pageno;
				// The page number is stored as text built from the parsed int, so a response value
				// of "03" is saved as "3".
				dbHandler.insertOnlineComments(userid, orgid,Config.documentKey, pageCommentDate, 
						String.valueOf(currentPage),pageCommentVersion, pageCommentText);
			}
			else if(flag)
			{
				String docCommentText,docCommentDate,docCommentPagenumber,docCommentVersion;
				docCommentText = attributes.getValue(Config.webApiContext.getString(R.string.comments_handler_text));
				docCommentDate = attributes.getValue(Config.webApiContext.getString(R.string.comments_handler_date));
				docCommentPagenumber = attributes.getValue(Config.webApiContext.getString(R.string.comments_handler_pageno));
				docCommentVersion = attributes.getValue(Config.webApiContext.getResources().getString(R.string.comments_handler_version));
				CommonData docdata = new CommonData();
				docdata.setDocCommentText(docCommentText);
				docdata.setDocCommentDate(docCommentDate);
				docdata.setDocCommentPagenumber(docCommentPagenumber);
				docdata.setDocCommentVersion(docCommentVersion);
				docCommentsData.add(docdata);
				//insert doc level comments//
				dbHandler.insertOnlineNotes(userid, orgid, Config.documentKey, docCommentDate, docCommentVersion, docCommentText);
			}

		}
		} catch (RuntimeException e) {
			// A thrown exception aborts the parse, so endDocument will not run to close the
			// handle; it is closed here before the exception is passed on.
			dbHandler.close();
			throw e;
		}
	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// This is what releases the handle after a normal parse. The constructor is the only place
		// that opens it, so a handler cannot be reused for a second parse.
		dbHandler.close();
	}

	@Override
	public void fatalError(SAXParseException e) throws SAXException {
		// Closed before calling super.fatalError, because that call throws the exception and
		// nothing after it would run.
		dbHandler.close();
		super.fatalError(e);
	}


}
