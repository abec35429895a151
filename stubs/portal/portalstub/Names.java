// Stand-in for the app's portal web API, which can't be had: for tests and tries only.
// This file is the one table of the XML names and the status and type words the stand-in writes,
// keyed by the app's string resource id (R.string.<id>), so it can be aligned with strings.xml.
package portalstub;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Names {

	/** Resource id -> text the server sends. */
	public static final Map<String, String> RES;

	/**
	 * Names the app's code uses as literals (no resource id), and the two attribute names agreed
	 * for answers the app reads through its status handlers (subclasses of MessageResultHandler).
	 */
	public static final String LIT_MESSAGE = "message";
	public static final String LIT_ISAUTHORIZEDDEVICE = "isauthorizeddevice";
	public static final String LIT_LOGINSTATUS = "loginstatus";
	public static final String LIT_EMAILID = "emailid";
	public static final String LIT_DISPLAYBACKBUTTON = "displaybackbutton";
	public static final String LIT_SHARED_SUCCESSFULLY = "shared successfully";
	/** Attribute of {@code <message>} read by the app's status handlers (subclasses of MessageResultHandler). */
	public static final String LIT_RESULT = "result";
	/** Attribute of {@code <message>} for the answers the app ignores (session, download, offline flag). */
	public static final String LIT_STATUS = "status";
	/** Key status the app only compares with {@code expired}; anything else means active. */
	public static final String LIT_ACTIVE = "Active";

	static {
		Map<String, String> m = new LinkedHashMap<>();
		// login family
		m.put("loginstatus", "message");
		m.put("login_status_value", "loginstatus");
		m.put("orgnization", "organization");
		m.put("login_handler_orgid", "orgid");
		m.put("login_handler_orgname", "orgname");
		m.put("login_handler_orglogo", "orglogo");
		m.put("login_handler_userid", "userid");
		m.put("login_handler_portalurl", "portalurl");
		m.put("login_handler_ooflineaccess", "offlineaccess");
		m.put("login_handler_ispasswordchange", "ispasswordchanged");
		m.put("login_handler_reachmaxactivation", "reachmaxactivation");
		// account details
		m.put("acct_details", "accountdetails");
		m.put("fname", "firstname");
		m.put("lname", "lastname");
		m.put("uname", "username");
		m.put("country", "country");
		// content listing
		m.put("user_content", "content");
		m.put("content_keystatus", "keystatus");
		m.put("content_key", "key");
		m.put("content_keystatus_status", "status");
		m.put("content_id", "contentid");
		m.put("content_name", "name");
		m.put("content_productdescription", "productdescription");
		m.put("content_type", "type");
		m.put("content_streamingtype", "streamingtype");
		m.put("content_size", "size");
		m.put("content_publisher", "publisher");
		m.put("content_version", "version");
		m.put("content_versiondescription", "versiondescription");
		m.put("content_filepathurl", "filepathurl");
		m.put("content_basepage", "basepage");
		m.put("content_validity", "validity");
		m.put("content_copypaste", "copypaste");
		m.put("content_save", "save");
		m.put("content_print", "print");
		m.put("content_printablepages", "printablepages");
		m.put("content_nonprintablepages", "nonprintablepages");
		m.put("content_search", "search");
		m.put("content_watermarkimageurl", "watermarkimageurl");
		m.put("content_remainingactivationcount", "remainingactivationcount");
		m.put("content_newversionsize", "newversionsize");
		m.put("content_isupdateavailable", "isupdateavailable");
		m.put("content_accessstatus", "accessstatus");
		m.put("content_publisheddate", "publisheddate");
		m.put("content_issetaccess", "issetaccess");
		m.put("content_offlinedays", "offlinedays");
		m.put("content_allowtrustedshare", "allowtrustedshare");
		m.put("content_subitemcount", "subitemcount");
		m.put("content_category", "category");
		m.put("content_category_id", "categoryid");
		m.put("content_category_categoryname", "categoryname");
		m.put("content_category_contentid", "contentid");
		// view answer
		m.put("view_status", "viewstatus");
		m.put("view_handler_status", "status");
		m.put("file_path_url", "filepathurl");
		m.put("basepage", "basepage");
		m.put("offline_zip_url", "offlinezipurl");
		m.put("watermark_text", "watermarktext");
		m.put("watermark_fontcolor", "watermarkfontcolor");
		m.put("watermark_fontsize", "watermarkfontsize");
		m.put("watermark_opacity", "watermarkopacity");
		m.put("watermark_position", "watermarkposition");
		// comments
		m.put("comments_handler_pagelevelcomments", "pagelevelcomments");
		m.put("comments_handler_documentlevelcomments", "documentlevelcomments");
		m.put("comments_handler_comment", "comment");
		m.put("comments_handler_text", "text");
		m.put("comments_handler_date", "date");
		m.put("comments_handler_pageno", "pageno");
		m.put("comments_handler_version", "version");
		// single results
		m.put("message", "message");
		m.put("save_comments_handler_commentresult", "commentresult");
		// status words
		m.put("ok", "ok");
		m.put("failed", "failed");
		m.put("blocked", "blocked");
		m.put("allow", "allow");
		m.put("deny", "deny");
		m.put("pending", "pending");
		m.put("invalid", "invalid");
		m.put("declined", "declined");
		m.put("reached_maximum_activation", "reached maximum activation");
		m.put("not_viewed", "not viewed");
		m.put("expired", "Expired");
		m.put("never_expire", "Never Expire");
		m.put("update_true_status", "true");
		m.put("update_false_status", "false");
		m.put("sent", "Sent");
		m.put("not_sent", "Not Sent");
		m.put("content_updated_successfully", "updated successfully");
		m.put("removed_successfully", "removed successfully");
		m.put("content_remove_viewed_once_msg", "viewed once");
		m.put("trustedshare_invalid_key", "Invalid key.");
		m.put("trustedshare_disabled_for_your_acct", "Trusted share is disabled for your account.");
		// content type words
		m.put("pdf", "PDF");
		m.put("doc", "Doc");
		m.put("ppt", "PPT");
		m.put("xls", "XLS");
		m.put("word", "Word");
		m.put("swf", "SWF");
		m.put("folder", "FOLDER");
		m.put("streaming", "Streaming");
		m.put("html", "HTML");
		m.put("ebook", "Ebook");
		m.put("articulate", "Articulate");
		m.put("content_description", "Image");
		RES = Collections.unmodifiableMap(m);
	}

	private Names() {
	}

	/** The text for resource id {@code id}; fails loudly on an id missing from the table. */
	public static String n(String id) {
		String v = RES.get(id);
		if (v == null) {
			throw new IllegalArgumentException("no name for resource id " + id);
		}
		return v;
	}
}
