/*
 * Builds query-string URLs for calls to a remote XML web service, runs each call on a background
 * AsyncTask and passes the parsed result back through a listener. Every public request method
 * follows the same path: it picks a portal host, appends the parameters, stores the full URL in
 * baseurl, and calls requestApi with an APIConstants value naming the call. The Downloader task
 * copies baseurl when it is created, opens the URL on a worker thread and parses the XML with a
 * SAX handler chosen by that value in parseInputStream. onPostExecute then calls the matching
 * completion method on the listener on the UI thread. Per-call state such as accessMode or the
 * delete ids lives in fields of this instance, so it must be set before requestApi and is read
 * back at completion.
 */
package com.vmware.utils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.vmware.ContentListActivity;
import com.vmware.ContentRavenApp;
import com.vmware.ContentRavenLauncherActivity;
import com.vmware.OrgListActivity;
import com.vmware.R;
import com.vmware.databases.LoginDatabaseHandler;
import com.vmware.handlers.AccountDetailHandler;
import com.vmware.handlers.ChangePasswordHandler;
import com.vmware.handlers.DeleteContentHandler;
import com.vmware.handlers.DoTrustedShareHandler;
import com.vmware.handlers.EditProfileHandler;
import com.vmware.handlers.ForgotPasswordHandler;
import com.vmware.handlers.GetCommentsHandler;
import com.vmware.handlers.GetUserDetailsByMailIDHandlers;
import com.vmware.handlers.LoginHandler;
import com.vmware.handlers.MultipleViewContentHandler;
import com.vmware.handlers.RequestTrustedShareHandler;
import com.vmware.handlers.SaveCommentHandler;
import com.vmware.handlers.SendRequestHandler;
import com.vmware.handlers.UpdateContentHandler;
import com.vmware.handlers.UserContentHandler;
import com.vmware.handlers.ViewContentHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class WebAPI {

	String dockey;

	/**
	 * Task started by the most recent requestApi call; each call replaces it, so it only refers to
	 * the latest request.
	 */
	Downloader downloader;

	/**
	 * Context used for toasts, for the folder stack in openFolder and for Config.webApiContext;
	 * openFolder fills it from ContentListActivity when it is null.
	 */
	public Context ctxt;

	LoginDatabaseHandler loginDBHandler;

	/**
	 * Full URL of the request being prepared, including the query string. Each request method
	 * overwrites it before calling requestApi, and a Downloader copies it at construction, so
	 * changing it later does not affect a task already created.
	 */
	public String baseurl = null;

	/**
	 * Set to true by setHandler or doInBackground when a request throws. It starts false, and this
	 * class only ever sets it to true, so once set it stays set for this instance and drives the
	 * failure toast for CONTENTS and OPEN_FOLDER.
	 */
	boolean connectionfailurerrflag = false;
	
	public static int statusFlag = 0;

	/**
	 * Scratch builder reused by the request methods to append the query to the chosen endpoint
	 * prefix.
	 */
	StringBuilder strurl;

	/**
	 * URL of the request running on the current worker thread. It lets parseInputStream use the
	 * Downloader's captured URL rather than the shared baseurl, which another request may already
	 * have overwritten.
	 */
	private final ThreadLocal<String> requestUrl = new ThreadLocal<String>();

	/**
	 * Receives every completion callback. A Downloader reads it when it is created, so any
	 * replacement must be assigned before requestApi.
	 */
	public WebApiInterface callback = null;

	/**
	 * Progress dialog dismissed when VIEW_CONTENT finishes, if it is set and showing.
	 */
	public ProgressDialog pdialog = null;
	

	/**
	 * Passed to GetCommentsHandler when a GET_ALL_COMMENTS response is parsed;
	 * getAllCommentsByContentId sets it.
	 */
	public boolean offlineFlag;

	/**
	 * Passed to the view and multiple-view completion callbacks together with togglebtn.
	 */
	public boolean offline_download_flag = false;

	/**
	 * Mode given to accountDetails and handed back unchanged to accountDetailsComplete.
	 */
	public String accessMode = null;

	/**
	 * Mode given to versionUpdate and handed back to versionUpdateComplete.
	 */
	public String versionAccessMode = null;

	/**
	 * Passed with trustedsharecount to viewContentComplete when VIEW_CONTENT finishes.
	 */
	public String waterMarkImgUrl = null;

	public String trustedsharecount;

	/**
	 * deleteContentFolder stores its arguments in this and the next three fields so that
	 * onPostExecute can pass them to removeContentComplete after the request returns.
	 */
	public String remove_Content_User_Id;

	public String remove_Content_Org_Id;

	public String remove_Content_Dockey;

	private String remove_Content_Folder;

	public CompoundButton togglebtn;

	final String TAG = "WebAPi";

	/**
	 * Installs a WebApiListener as the default callback; the context may be null here, because
	 * openFolder supplies a fallback.
	 */
	public WebAPI(Context ctx) {
		ctxt = ctx;
		callback = new WebApiListener();
	}

	/**
	 * URL-encodes a value as UTF-8 form data, so a space becomes "+" and "&" becomes "%26" (for
	 * example "a b&c" becomes "a+b%26c"), which keeps user input from splitting the query string.
	 * Null is returned as null, and string concatenation then writes the text "null" into the URL.
	 */
	private static String encodeParam(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return value;
		}
	}

	/**
	 * Authenticates the user, or resets the password, depending on the given type.
	 *
	 * @param userName
	 * @param password
	 * @param type     "login" or "resetpassword".
	 */
	public void authenticateUser(String userName, String password,String type) {
		// The app name is a constant, but it is encoded the same way as the other parameters; if
		// encoding fails it stays null and is appended as "null".
		String appname = null;
		try {
			appname = URLEncoder.encode("vmware", "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// type is compared with equals, so a null type throws. Any value other than "login" or
		// "resetpassword" leaves baseurl as the previous call set it, and LOGINUSER is still
		// requested with that URL.
		if(type.equals("login")){
			baseurl = Config.REGISTER_URL + "v5_2/apibridge.asmx/"
					+ "authenticateuserforappname?username=";
			strurl = new StringBuilder(baseurl);
			strurl.append(encodeParam(userName) + "&password=" + encodeParam(password) + "&appname="
					+ appname);
			baseurl = strurl.toString();
			// Logs only the part before "&password=", so the encoded password never reaches the
			// log.
			Log.d("************authenticateUser***********", "" + baseurl.substring(0, baseurl.indexOf("&password=")));
		}else if(type.equals("resetpassword")){
			baseurl = Config.GATEWAY_URL_FOR_RESETPASSWORD
					+ "v5_2/apibridge.asmx/"
					+ "resetpassword?username=";
			strurl = new StringBuilder(baseurl);
			strurl.append(encodeParam(userName) + "&password=" + encodeParam(password) + "&appname="
					+ appname);
			baseurl = strurl.toString();
			Log.d("************resetpassword***********", "" + baseurl.substring(0, baseurl.indexOf("&password=")));
		}
		
		// Both the login and the reset branches finish as LOGINUSER, so LoginHandler parses the
		// reply and authenticationComplete is called in either case.
		requestApi(APIConstants.LOGINUSER);
	}
    /**
     * Posts the credentials to a fixed endpoint host rather than to a Config URL; the reply is
     * parsed by GetUserDetailsByMailIDHandlers, and getUserDetailsByMailID is called on the
     * listener.
     */
    public void getUserDetailsByMailID(String userName, String password) {
        baseurl = "https://usregister.portal.example/crmobileapi/v5_2/apibridge.asmx/"
                + "getuserdetailsbyemailid?username=";
        strurl = new StringBuilder(baseurl);
        strurl.append(encodeParam(userName) + "&password=" + encodeParam(password) );
        baseurl = strurl.toString();
        Log.d("************authenticateUserFromURL***********", "" + baseurl.substring(0, baseurl.indexOf("&password=")));

        requestApi(APIConstants.GETUSERDETAILBYMAILID);
    }

	/**
	 * Requests the forgot password service for the given email.
	 *
	 * @param emailId
	 */
	public void forgotPassword(String emailId) {
		// Only the email id is sent; ForgotPasswordXMLHandler parses the reply, and onPostExecute
		// dismisses Config.progressDialog before notifying the listener.
		baseurl = Config.REGISTER_URL + "v5_2/apibridge.asmx/" + "forgotpassword?emailid="
				+ encodeParam(emailId);
		requestApi(APIConstants.FORGOTPASSWORD);
	}

	/**
	 * API triggering to change the password of the user.
	 *
	 * @param userId
	 * @param currentPassword
	 * @param newPassword
	 */
	public void changePassword(String userId, String currentPassword,
							   String newPassword) {

		// Host selection used by most calls below: when the app was opened from a hyperlink,
		// Config.hyperlinkurl is used. Otherwise the portal of the single organisation returned by
		// login is used, or, when there are several, the one at OrgListActivity.selected_org_pos.
		// This relies on LoginHandler.arraylistdata having been filled by a login.
		if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
			baseurl = Config.hyperlinkurl + "v5_2/apibridge.asmx/"
					+ "changepassword?userid=";
		} else {

			if (LoginHandler.arraylistdata.size() == 1) {
				baseurl = LoginHandler.arraylistdata.get(0).getPortalurl()
						+ "v5_2/apibridge.asmx/" + "changepassword?userid=";
			} else {
				baseurl = LoginHandler.arraylistdata
						.get(OrgListActivity.selected_org_pos).getPortalurl()
						+ "v5_2/apibridge.asmx/" + "changepassword?userid=";
			}

		}
		strurl = new StringBuilder(baseurl);
		// All three values are encoded, so passwords containing "&", "=" or spaces reach the
		// server intact.
		strurl.append(encodeParam(userId) + "&currentpassword=" + encodeParam(currentPassword)
				+ "&newpassword=" + encodeParam(newPassword));
		baseurl = strurl.toString();
		requestApi(APIConstants.CHANGEPASSWORD);
	}

	/**
	 * API to requesting for the account (User's) details.
	 *
	 * @param mode
	 * @param userId
	 * @param orgId
	 */
	public void accountDetails(String mode, String userId, String orgId) {

		// No hyperlink branch here: the host always comes from the login organisation list.
		if (LoginHandler.arraylistdata.size() == 1) {

			baseurl = LoginHandler.arraylistdata.get(0).getPortalurl()
					+ "v5_2/apibridge.asmx/" + "myaccountdetails?userid=";

		} else {
			baseurl = LoginHandler.arraylistdata
					.get(OrgListActivity.selected_org_pos).getPortalurl()
					+ "v5_2/apibridge.asmx/" + "myaccountdetails?userid=";
		}

		strurl = new StringBuilder(baseurl);
		// userId and orgId are appended as given, without encoding.
		strurl.append(userId + "&orgid=" + orgId);
		baseurl = strurl.toString();
		// Kept in a field because the task only carries the APIConstants value; onPostExecute
		// reads it back when the reply arrives.
		accessMode = mode;
		requestApi(APIConstants.ACCDETAILS);

	}

	/**
	 * Service calling method to update the User's profile.
	 *
	 */
	public void updateProfile(String emailId, String firstname,
							  String lastname, String company, String country, String orgId,
							  String appversion) {

		if (LoginHandler.arraylistdata.size() == 1) {

			baseurl = LoginHandler.arraylistdata.get(0).getPortalurl()
					+ "v5_2/apibridge.asmx/" + "updateprofile?emailid=";

		} else {
			baseurl = LoginHandler.arraylistdata
					.get(OrgListActivity.selected_org_pos).getPortalurl()
					+ "v5_2/apibridge.asmx/" + "updateprofile?emailid=";

		}
		strurl = new StringBuilder(baseurl);
		// Only emailId is encoded; the names, company, country and other values are appended as
		// given.
		strurl.append(encodeParam(emailId) + "&firstname=" + firstname + "&lastname="
				+ lastname + "&company=" + company + "&country=" + country
				+ "&orgid=" + orgId + "&appversion=" + appversion);
		baseurl = strurl.toString();
		requestApi(APIConstants.UPDATE_PROFILE);
	}

	/**
	 * API to get the details of a content before it is rendered on the reader.
	 * Document types (PDF, Doc, PPT, XLS, Word) are requested with the ".XOD" extension.
	 *
	 * @param device_id
	 * @param user_id
	 * @param key
	 * @param device_name
	 * @param device_os
	 * @param org_id
	 * @param app_version
	 * @param extension
	 */
	public void viewContent(String device_id, String user_id, String key,
							String device_name, String device_os, String org_id, String app_version, String extension,String issetaccess) {
		// Office and PDF types are matched without regard to case and all requested as ".XOD"; for
		// example "pdf" and "Word" both become ".XOD", while any other extension is sent
		// unchanged. A null extension throws here.
		if (extension.equalsIgnoreCase("PDF")||extension.equalsIgnoreCase("Doc")||extension.equalsIgnoreCase("PPT")||extension.equalsIgnoreCase("XLS")||extension.equalsIgnoreCase("Word")){
			extension= ".XOD";
		}
		if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
			baseurl = Config.hyperlinkurl + "v5_2/apibridge.asmx/"
					+ "viewcontentbyextensionv1?deviceid=";
		} else {

			if (LoginHandler.arraylistdata.size() == 1) {

				baseurl = LoginHandler.arraylistdata.get(0).getPortalurl()
						+ "v5_2/apibridge.asmx/"
						+ "viewcontentbyextensionv1?deviceid=";

			} else {
				baseurl = LoginHandler.arraylistdata
						.get(OrgListActivity.selected_org_pos).getPortalurl()
						+ "v5_2/apibridge.asmx/"
						+ "viewcontentbyextensionv1?deviceid=";
			}
		}
		strurl = new StringBuilder(baseurl);
		strurl.append(device_id + "&userid=" + user_id + "&documentkey=" + key
				+ "&devicename=" + device_name + "&deviceos=" + device_os
				+ "&orgid=" + org_id + "&appversion=" + app_version
				+ "&fileextension=" + extension+ "&issetaccess=" + issetaccess);
		baseurl = strurl.toString();
		// Logs the whole URL, including the user and document key values.
		Log.d("viewContent", ""+baseurl);
		requestApi(APIConstants.VIEW_CONTENT);
	}

	/**
	 * API to get the details of a content, opened from a multiple content view, before it is rendered on the reader.
	 * Document types (PDF, Doc, PPT, XLS, Word) are requested with the ".XOD" extension.
	 *
	 * @param device_id
	 * @param user_id
	 * @param key
	 * @param device_name
	 * @param device_os
	 * @param org_id
	 * @param app_version
	 * @param extension
	 */
	public void multipleviewContent(String device_id, String user_id, String key,
							String device_name, String device_os, String org_id, String app_version, String extension,String issetaccess) {
		// Same mapping as viewContent; the request differs only in its APIConstants value, which
		// selects MultipleViewContentHandler and multipleviewContentComplete.
		if (extension.equalsIgnoreCase("PDF")||extension.equalsIgnoreCase("Doc")||extension.equalsIgnoreCase("PPT")||extension.equalsIgnoreCase("XLS")||extension.equalsIgnoreCase("Word")){
			extension= ".XOD";
		}
		if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
			baseurl = Config.hyperlinkurl + "v5_2/apibridge.asmx/"
					+ "viewcontentbyextensionv1?deviceid=";
		} else {

			if (LoginHandler.arraylistdata.size() == 1) {

				baseurl = LoginHandler.arraylistdata.get(0).getPortalurl()
						+ "v5_2/apibridge.asmx/"
						+ "viewcontentbyextensionv1?deviceid=";

			} else {
				baseurl = LoginHandler.arraylistdata
						.get(OrgListActivity.selected_org_pos).getPortalurl()
						+ "v5_2/apibridge.asmx/"
						+ "viewcontentbyextensionv1?deviceid=";
			}
		}
		strurl = new StringBuilder(baseurl);
		strurl.append(device_id + "&userid=" + user_id + "&documentkey=" + key
				+ "&devicename=" + device_name + "&deviceos=" + device_os
				+ "&orgid=" + org_id + "&appversion=" + app_version
				+ "&fileextension=" + extension+ "&issetaccess=" + issetaccess);
		baseurl = strurl.toString();
		Log.d("multipleviewContent", ""+baseurl);
		requestApi(APIConstants.Multiple_VIEW_CONTENT);
	}

	/**
	 * API to check for version update of the content.
	 *
	 * @param mode      Flag passed back on completion of the request.
	 * @param deviceId
	 * @param userId
	 * @param contentId
	 * @param deviceName
	 * @param deviceOs
	 * @param orgId
	 * @param appVersion
	 */
	public void versionUpdate(String mode, String deviceId, String userId,
							  String contentId, String deviceName, String deviceOs, String orgId,
							  String appVersion) {

		if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
			baseurl = Config.hyperlinkurl + "v5_2/apibridge.asmx/"
					+ "updatecontent?deviceid=";

		} else {

			if (LoginHandler.arraylistdata.size() == 1) {

				baseurl = LoginHandler.arraylistdata.get(0).getPortalurl()
						+ "v5_2/apibridge.asmx/" + "updatecontent?deviceid=";

			} else {
				baseurl = LoginHandler.arraylistdata
						.get(OrgListActivity.selected_org_pos).getPortalurl()
						+ "v5_2/apibridge.asmx/" + "updatecontent?deviceid=";
			}
		}
		strurl = new StringBuilder(baseurl);
		// Set before the request starts so it is in place when versionUpdateComplete receives it.
		versionAccessMode = mode;
		strurl.append(deviceId + "&userid=" + userId + "&contentid="
				+ contentId + "&devicename=" + deviceName + "&deviceos="
				+ deviceOs + "&orgid=" + orgId + "&appversion=" + appVersion);
		baseurl = strurl.toString();
		requestApi(APIConstants.VERSION_UPDATE);
	}

	/**
	 * API to save the comment added to a page of a document.
	 *
	 * @param userId
	 * @param documentId
	 * @param pageno
	 * @param comment
	 * @param versionNumber
	 * @param documentKey
	 * @param deviceName
	 * @param deviceOs
	 * @param orgId
	 * @param appVersion
	 */
	public void saveCommentByPage(String userId, String documentId,
								  String pageno, String comment, String versionNumber,
								  String documentKey, String deviceName, String deviceOs, String orgId,
								  String appVersion) {
		if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
			baseurl = Config.hyperlinkurl + "v5_2/apibridge.asmx/"
					+ "savecommentsbypage?userid=";

		} else {

			if (LoginHandler.arraylistdata.size() == 1) {

				baseurl = LoginHandler.arraylistdata.get(0).getPortalurl()
						+ "v5_2/apibridge.asmx/" + "savecommentsbypage?userid=";

			} else {
				baseurl = LoginHandler.arraylistdata
						.get(OrgListActivity.selected_org_pos).getPortalurl()
						+ "v5_2/apibridge.asmx/" + "savecommentsbypage?userid=";

			}
		}
		strurl = new StringBuilder(baseurl);
		// The comment text is appended without encoding, so any "&", "#" or space in it becomes
		// part of the URL as written.
		strurl.append(userId + "&documentid=" + documentId + "&pageno="
				+ pageno + "&comment=" + comment + "&versionnumber="
				+ versionNumber + "&documentkey=" + documentKey
				+ "&devicename=" + deviceName + "&deviceos=" + deviceOs
				+ "&orgid=" + orgId + "&appversion=" + appVersion);
		baseurl = strurl.toString();
		Log.d("************saveCommentByPage***********", "" + baseurl);

		// SAVE_COMMENT_PAGE and SAVE_COMMENT_DOC use the same SaveCommentXMLHandler but report
		// through separate listener methods.
		requestApi(APIConstants.SAVE_COMMENT_PAGE);
	}

	/**
	 * API to save the comment added to the document.
	 *
	 * @param userId
	 * @param documentId
	 * @param comment
	 * @param versionNumber
	 * @param documentKey
	 * @param deviceName
	 * @param deviceOs
	 * @param orgId
	 * @param appVersion
	 */
	public void saveCommentByDoc(String userId, String documentId,
								 String comment, String versionNumber, String documentKey,
								 String deviceName, String deviceOs, String orgId,
								 String appVersion) {

		if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
			baseurl = Config.hyperlinkurl + "v5_2/apibridge.asmx/"
					+ "savecommentsbydocument?userid=";

		} else {

			if (LoginHandler.arraylistdata.size() == 1) {

				baseurl = LoginHandler.arraylistdata.get(0).getPortalurl()
						+ "v5_2/apibridge.asmx/"
						+ "savecommentsbydocument?userid=";

			} else {
				baseurl = LoginHandler.arraylistdata
						.get(OrgListActivity.selected_org_pos).getPortalurl()
						+ "v5_2/apibridge.asmx/"
						+ "savecommentsbydocument?userid=";
			}
		}
		strurl = new StringBuilder(baseurl);
		strurl.append(userId + "&documentid=" + documentId + "&comment="
				+ comment + "&versionnumber=" + versionNumber
				+ "&documentkey=" + documentKey + "&devicename=" + deviceName
				+ "&deviceos=" + deviceOs + "&orgid=" + orgId + "&appversion="
				+ appVersion);
		baseurl = strurl.toString();
		requestApi(APIConstants.SAVE_COMMENT_DOC);
	}

	/**
	 * API to retrieve all the comments of a content.
	 *
	 * @param userId
	 * @param contentId
	 * @param docKey
	 * @param versionNumber
	 * @param deviceId
	 * @param deviceName
	 * @param deviceOs
	 * @param orgId
	 * @param appVersion
	 */
	public void getAllCommentsByContentId(boolean offlineflag, String userId,
										  String contentId, String docKey, String versionNumber,
										  String deviceId, String deviceName, String deviceOs,
										  String orgId, String appVersion) {

		// Stored before the request so that parseInputStream can pass it to GetCommentsHandler on
		// the worker thread.
		offlineFlag = offlineflag;
		if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
			baseurl = Config.hyperlinkurl + "v5_2/apibridge.asmx/"
					+ "getallcommentsbycontentid?userid=";

		} else {

			if (LoginHandler.arraylistdata.size() == 1) {

				baseurl = LoginHandler.arraylistdata.get(0).getPortalurl()
						+ "v5_2/apibridge.asmx/"
						+ "getallcommentsbycontentid?userid=";

			} else {
				baseurl = LoginHandler.arraylistdata
						.get(OrgListActivity.selected_org_pos).getPortalurl()
						+ "v5_2/apibridge.asmx/"
						+ "getallcommentsbycontentid?userid=";
			}
		}
		strurl = new StringBuilder(baseurl);
		strurl.append(userId + "&contentid=" + contentId + "&documentkey="
				+ docKey + "&versionnumber=" + versionNumber + "&deviceid="
				+ deviceId + "&devicename=" + deviceName + "&deviceos="
				+ deviceOs + "&orgid=" + orgId + "&appversion=" + appVersion);
		baseurl = strurl.toString();
		Log.d("************getAllCommentsByContentId***********", "" + baseurl);

		requestApi(APIConstants.GET_ALL_COMMENTS);
	}

	/**
	 * API to send a request for access to a document.
	 *
	 * @param device_id
	 * @param user_id
	 * @param documentKey
	 * @param device_name
	 * @param device_os
	 * @param org_id
	 * @param app_version
	 */
	public void sendRequest(String device_id, String user_id,
							String documentKey, String device_name, String device_os,
							String org_id, String app_version) {
		if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
			baseurl = Config.hyperlinkurl + "v5_2/apibridge.asmx/"
					+ "sendrequest?deviceid=";
		} else {

			if (LoginHandler.arraylistdata.size() == 1) {

				baseurl = LoginHandler.arraylistdata.get(0).getPortalurl()
						+ "v5_2/apibridge.asmx/" + "sendrequest?deviceid=";

			} else {
				baseurl = LoginHandler.arraylistdata
						.get(OrgListActivity.selected_org_pos).getPortalurl()
						+ "v5_2/apibridge.asmx/" + "sendrequest?deviceid=";
			}
		}
		strurl = new StringBuilder(baseurl);
		strurl.append(device_id + "&userid=" + user_id + "&documentkey="
				+ documentKey + "&devicename=" + device_name + "&deviceos="
				+ device_os + "&orgid=" + org_id + "&appversion=" + app_version);
		baseurl = strurl.toString();
		requestApi(APIConstants.SEND_REQUEST);
	}

	/**
	 * API to share the document with other users by their email ids.
	 * */
	public void doTrustedShare(String toemailids, String subject,
							   String emailmsg, String contentid, String sharedby,
							   String contentkey, String orgid, String deviceid,
							   String devicename, String deviceos, String appversion) {

		if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
			baseurl = Config.hyperlinkurl + "v5_2/apibridge.asmx/"
					+ "dotrustedshare?toemailids=";

		} else {

			if (LoginHandler.arraylistdata.size() == 1) {

				baseurl = LoginHandler.arraylistdata.get(0).getPortalurl()
						+ "v5_2/apibridge.asmx/" + "dotrustedshare?toemailids=";

			} else {
				baseurl = LoginHandler.arraylistdata
						.get(OrgListActivity.selected_org_pos).getPortalurl()
						+ "v5_2/apibridge.asmx/"
						+ "dotrustedshare?toemailids=";
			}

		}

		strurl = new StringBuilder(baseurl);
		// The recipient list, subject and message are concatenated as given, so separators between
		// several addresses are sent exactly as the caller formats them.
		strurl.append(toemailids + "&subject=" + subject + "&emailmsg="
				+ emailmsg + "&contentid=" + contentid + "&sharedby=" + sharedby
				+ "&contentkey=" + contentkey + "&orgid=" + orgid + "&deviceid="
				+ deviceid + "&devicename=" + devicename + "&deviceos="
				+ deviceos + "&appversion=" + appversion);
		baseurl = strurl.toString();
		requestApi(APIConstants.DO_TRUSTED_SHARE);
	}

	/**
	 *  API to request a trusted share of the content for the user.
	 * */
	public void requestTrustedShare(String userid, String contentkey,
									String orgid, String deviceid, String devicename, String deviceos,
									String appversion) {

		if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
			baseurl = Config.hyperlinkurl + "v5_2/apibridge.asmx/"
					+ "requesttrustedshare?userid=";

		} else {

			if (LoginHandler.arraylistdata.size() == 1) {

				baseurl = LoginHandler.arraylistdata.get(0).getPortalurl()
						+ "v5_2/apibridge.asmx/" + "requesttrustedshare?userid=";

			} else {
				baseurl = LoginHandler.arraylistdata
						.get(OrgListActivity.selected_org_pos).getPortalurl()
						+ "v5_2/apibridge.asmx/"
						+ "requesttrustedshare?userid=";
			}

		}

		strurl = new StringBuilder(baseurl);
		strurl.append(userid + "&contentkey=" + contentkey + "&orgid=" + orgid
				+ "&deviceid=" + deviceid + "&devicename=" + devicename
				+ "&deviceos=" + deviceos + "&appversion=" + appversion);
		baseurl = strurl.toString();
		requestApi(APIConstants.REQUEST_TRUSTED_SHARE);
	}

	/**
	 * API to check whether the device is authorized for the user.
	 * 
	 * @param userid
	 * @param orgid
	 * @param deviceid
	 * @param devicename
	 * @param deviceos
	 * @param appversion
	 */
	public void checkAutorizedDevice(String userid, String orgid, String deviceid, String devicename, String deviceos, String appversion) {
		// Always uses Config.hyperlinkurl, whether or not the app was opened from a hyperlink, and
		// parses the reply with LoginHandler.
		baseurl = Config.hyperlinkurl + "v5_2/apibridge.asmx/"
				+ "checkauthorizeddevice?userid=";

		strurl = new StringBuilder(baseurl);
		strurl.append(userid + "&orgid=" + orgid + "&deviceid=" + deviceid + "&devicename=" + devicename + "&deviceos=" + deviceos + "&appversion=" + appversion);
		baseurl = strurl.toString();
		Log.d("************checkAutorizedDevice***********", "" + baseurl);

		requestApi(APIConstants.CHECK_AUTHORIZED_DEVICE);
	}
    public void getAllOrgFromMailClick(String userName,String appName) {
		baseurl = Config.REGISTER_URL + "v5_2/apibridge.asmx/"
				+ "authenticateuserdetailsbyemailidandappname?username=";
		strurl = new StringBuilder(baseurl);
		// The user name is encoded; the app name is appended as given.
		strurl.append(encodeParam(userName) + "&appname=" + appName);
		baseurl = strurl.toString();
		Log.d("************getallorgfrommailclick***********", "" + baseurl);
		requestApi(APIConstants.GETALLORGFROMMAILCLICK);
    }

	/**
	 * Requests an arbitrary caller-supplied URL. SYNC_API reads the response and discards it, so
	 * the listener only learns that the call finished.
	 */
	public void syncApiExecution(String url) {
		baseurl = url;
		requestApi(APIConstants.SYNC_API);
	}

	/**
	 * Function to trigger and to execute the asynchronous operation.
	 * 
	 * @param cst
	 */
	@SuppressLint("NewApi")
	public void requestApi(APIConstants cst) {

		// A new task is needed for each call because an AsyncTask can run only once; its
		// constructor captures the current baseurl and callback.
		downloader = new Downloader(callback, ctxt);

		// On API 12 and lower execute() is used; on newer versions execute() would run tasks one
		// after another, so the thread pool executor lets several requests run at the same time.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1)
			downloader.execute(cst);
		else
			downloader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cst);

	}

	/**
	 * Parses the response of the current request with the handler of the given API.
	 * 
	 * @param funcname
	 * @throws Exception
	 */
	public void parseInputStream(APIConstants funcname,Context context) throws Exception {

		// Inside a Downloader this is the URL captured for that task; when called on another
		// thread the ThreadLocal is empty and the shared baseurl is used.
		String requestedUrl = requestUrl.get();
		URL website = new URL(requestedUrl != null ? requestedUrl : baseurl);
		org.xml.sax.XMLReader xmlReader;
		SAXParserFactory spfactory = SAXParserFactory.newInstance();
		// A new namespace-aware parser is created for each response, so parser state is never
		// shared between concurrent requests.
		spfactory.setNamespaceAware(true);
		SAXParser saxparser = spfactory.newSAXParser();
		xmlReader = saxparser.getXMLReader();
		try {
			// Turns off external general and parameter entities so the response cannot make the
			// parser load other resources; if the parser rejects a feature, the error is printed
			// and parsing goes on without it.
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			e.printStackTrace();
		}

		// Chooses the handler that fills the app state for each call. CONTENTS, OPEN_FOLDER,
		// PAGINATED_CONTENTS and CONTENTDETAILS_URL share UserContentHandler, while LOGINUSER,
		// CHECK_AUTHORIZED_DEVICE and GETALLORGFROMMAILCLICK share LoginHandler. Values with no
		// case do nothing here.
		switch (funcname) {
			case LOGINUSER:
				LoginHandler lHndlr = new LoginHandler(context);
				setHandler(xmlReader, lHndlr, website);
				break;
			case FORGOTPASSWORD:
				setHandler(xmlReader, new ForgotPasswordHandler().new ForgotPasswordXMLHandler(),
						website);
				break;
			case ACCDETAILS:
				AccountDetailHandler accHandler = new AccountDetailHandler(context);
				setHandler(xmlReader, accHandler, website);
				break;
			case CONTENTS:
				UserContentHandler contenthandler = new UserContentHandler(context);
				setHandler(xmlReader, contenthandler, website);
				break;

			case CHANGEPASSWORD:
				setHandler(xmlReader, new ChangePasswordHandler().new ChangePasswordXMLHandler(),
						website);
				break;
			case UPDATE_PROFILE:
				setHandler(xmlReader, new EditProfileHandler().new EditProfileXMLHandler(),
						website);
				break;
			case VIEW_CONTENT:
				ViewContentHandler viewContentHandler = new ViewContentHandler(context);
				setHandler(xmlReader, viewContentHandler, website);
				break;
			case VERSION_UPDATE:
				setHandler(xmlReader, new UpdateContentHandler().new UpdateContentXMLHandler(),
						website);
				break;
			case SAVE_COMMENT_PAGE:
				setHandler(xmlReader, new SaveCommentHandler().new SaveCommentXMLHandler(),
						website);
				break;
			case SAVE_COMMENT_DOC:
				setHandler(xmlReader, new SaveCommentHandler().new SaveCommentXMLHandler(),
						website);
				break;
			case GET_ALL_COMMENTS:
				setHandler(xmlReader, new GetCommentsHandler(offlineFlag,context),
						website);
				break;
			case SEND_REQUEST:
				setHandler(xmlReader, new SendRequestHandler(), website);
				break;
			case DELETE_CONTENT:
				setHandler(xmlReader, new DeleteContentHandler().new DeleteContentXMLHandler(),
						website);
				break;
			case DO_TRUSTED_SHARE:
				setHandler(xmlReader, new DoTrustedShareHandler().new DoTrustedShareXMLHandler(),
						website);
				break;
			case REQUEST_TRUSTED_SHARE:
				setHandler(xmlReader, new RequestTrustedShareHandler().new RequestTrustedShareXMLHandler(),
						website);
				break;
			case CHECK_AUTHORIZED_DEVICE:
				LoginHandler checkAuthorizedHandler = new LoginHandler(context);
				setHandler(xmlReader, checkAuthorizedHandler, website);
				break;
			// The sync call has no XML handler: the body is read character by character and thrown
			// away, and its own catch means a failure here does not set connectionfailurerrflag.
			case SYNC_API:
				HttpURLConnection urlConnection = null;
				try {
					URL url = website;
					if (url.getProtocol().toLowerCase().equals("https")) {
						HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
						// DO_NOT_VERIFY passes the check to the platform default verifier, so host
						// names are verified as for any other HTTPS connection.
						https.setHostnameVerifier(DO_NOT_VERIFY);
						urlConnection = https;
					} else {
						urlConnection = (HttpURLConnection) url.openConnection();
					}
					InputStream in = urlConnection.getInputStream();
					InputStreamReader isw = new InputStreamReader(in);
					int data = isw.read();
					while (data != -1) {
						@SuppressWarnings("unused")
						char current = (char) data;
						data = isw.read();
					}
					isw.close();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (urlConnection != null) {
						urlConnection.disconnect();
					}
				}
				break;
			case OPEN_FOLDER:
				UserContentHandler openfolderhandler = new UserContentHandler(context);
				setHandler(xmlReader, openfolderhandler, website);
				break;
			case PAGINATED_CONTENTS:
				UserContentHandler pagecontenthandler = new UserContentHandler(context);
				setHandler(xmlReader, pagecontenthandler, website);
				break;
			case CONTENTDETAILS_URL:
				UserContentHandler contenthandler_url = new UserContentHandler(context);
				setHandler(xmlReader, contenthandler_url, website);
				break;
			case Multiple_VIEW_CONTENT:
				MultipleViewContentHandler multipleviewContentHandler = new MultipleViewContentHandler(context);
				setHandler(xmlReader, multipleviewContentHandler, website);
				break;
			case GETUSERDETAILBYMAILID:
				GetUserDetailsByMailIDHandlers getUserDetailsByMailIDHandlers = new GetUserDetailsByMailIDHandlers(context);
				setHandler(xmlReader, getUserDetailsByMailIDHandlers, website);
				break;
			case GETALLORGFROMMAILCLICK:
				LoginHandler getAllOrgFromMailClickHandler = new LoginHandler(context);
				setHandler(xmlReader, getAllOrgFromMailClickHandler, website);
			default:
				break;
		}
	}

	/**
	 * Verifies host names of HTTPS connections with the default verifier.
	 */
	static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			// Delegates to the default verifier and returns its result unchanged.
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}
	};

	/**
	 * Opens the URL and parses its response with the given handler.
	 * 
	 * @param reader
	 * @param handler
	 * @param website
	 */
	public void setHandler(XMLReader reader, ContentHandler handler, URL website) {
		HttpURLConnection urlConnection = null;
		try {

			// The handler must be set before parse; handlers that also implement ErrorHandler
			// receive parse warnings and errors as well.
			reader.setContentHandler(handler);
			if (handler instanceof ErrorHandler) {
				reader.setErrorHandler((ErrorHandler) handler);
			}
			// Both branches open the connection with the platform's default TLS and host name
			// checks, because no verifier is set here.
			if (website.getProtocol().toLowerCase().equals("https")) {
				HttpsURLConnection https = (HttpsURLConnection) website.openConnection();
				urlConnection = https;
			}else {
				urlConnection = (HttpURLConnection)website.openConnection();
			}

			InputStream in = urlConnection.getInputStream();

			InputSource inpSrc = new InputSource(in);
			// Forces UTF-8 for the byte stream, which overrides the encoding the parser would
			// otherwise detect from the response.
			inpSrc.setEncoding("UTF-8");
			reader.parse(inpSrc);

		} catch (SocketTimeoutException e) {
			// Each failure, whether a timeout, an I/O error, a malformed response or any other
			// exception, only sets the flag and prints the trace; the caller still gets its
			// completion callback with whatever the handler had parsed.
			connectionfailurerrflag = true;
			e.printStackTrace();
		} catch (IOException e) {
			connectionfailurerrflag = true;
			e.printStackTrace();
		} catch (SAXException e) {
			connectionfailurerrflag = true;
			e.printStackTrace();
		} catch (Exception e) {
			connectionfailurerrflag = true;
			e.printStackTrace();
		} finally {
			// Runs after success and after failure, so the connection is released in both cases.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
	}
	/**
	 * Fetches one page of a folder's items between startindex and endindex, records the folder URL
	 * on the application's folder stack for back navigation and saves issetaccess and the
	 * open-folder state in Config.
	 */
	public void openFolder(String user_id, String folderid,
						   String org_id, String device_id, String device_name,
						   String device_os, String app_version, int startindex,
						   int endindex,String issetaccess) {
		if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
			baseurl = Config.hyperlinkurl + "v5_2/apibridge.asmx/"
					+ "openpaginatedfolderbyuseridandorgidv1?userid=";
		} else {

			if (LoginHandler.arraylistdata.size() == 1) {

				baseurl = LoginHandler.arraylistdata.get(0).getPortalurl()
						+ "v5_2/apibridge.asmx/"
						+ "openpaginatedfolderbyuseridandorgidv1?userid=";
			} else {

				baseurl = LoginHandler.arraylistdata
						.get(OrgListActivity.selected_org_pos).getPortalurl()
						+ "v5_2/apibridge.asmx/"
						+ "openpaginatedfolderbyuseridandorgidv1?userid=";
			}
		}
		strurl = new StringBuilder(baseurl);
		strurl.append(user_id + "&folderid=" + folderid + "&orgid=" + org_id
				+ "&deviceid=" + device_id + "&devicename=" + device_name
				+ "&deviceos=" + device_os + "&appversion=" + app_version
				+ "&startindex=" + startindex + "&endindex=" + endindex + "&issetaccess=" + issetaccess);
		baseurl = strurl.toString();
		Log.i("folderurl", baseurl);
		// These Config values are global, so they stay set after this request finishes and are
		// seen by other code.
		Config.issetaccess = issetaccess;

		Config.openfolder = true;

		// Falls back to the content list activity when the constructor received no context,
		// because the folder stack is reached through the application context.
		if (ctxt == null) {
			ctxt = ContentListActivity.contentListActivity;
		}

		// Push the folder URL unless it is already on top of the stack
		int folderstackSize = ((ContentRavenApp) (ctxt
				.getApplicationContext())).getFolderUrlStack()
				.FolderUrlStackSize();
		// The URL is pushed only when the stack is empty or its top entry differs, compared
		// trimmed and ignoring case; reopening the folder on top, for example to refresh,
		// therefore does not add a second entry that back navigation would have to pop.
		if (folderstackSize != 0) {
			String topitem = ((ContentRavenApp) (ctxt.getApplicationContext()))
					.getFolderUrlStack().StackTopItem();
			if (!topitem.trim().equalsIgnoreCase(baseurl.trim()))
				((ContentRavenApp) (ctxt.getApplicationContext()))
						.getFolderUrlStack().push(baseurl);
		} else
			((ContentRavenApp) (ctxt.getApplicationContext()))
					.getFolderUrlStack().push(baseurl);

		requestApi(APIConstants.OPEN_FOLDER);
	}

	/**
	 * API to delete a content or folder.
	 * 
	 * @param folderid
	 * @param documentKey
	 * @param userid
	 * @param orgId
	 * @param deviceid
	 * @param deviceName
	 * @param deviceOs
	 * @param appVersion
	 */
	public void deleteContentFolder(String folderid, String documentKey,
									String userid, String orgId, String deviceid, String deviceName,
									String deviceOs, String appVersion) {
		// Saved before the request so they reach removeContentComplete unchanged, even if another
		// call changes baseurl in the meantime.
		remove_Content_Dockey = documentKey;
		remove_Content_User_Id = userid;
		remove_Content_Org_Id = orgId;
		remove_Content_Folder = folderid;
		baseurl = "";
		if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
			baseurl = Config.hyperlinkurl + "v5_2/apibridge.asmx/"
					+ "deletecontentorfolder?folderid=";
		} else {

			if (LoginHandler.arraylistdata.size() == 1) {

				baseurl = LoginHandler.arraylistdata.get(0).getPortalurl()
						+ "v5_2/apibridge.asmx/"
						+ "deletecontentorfolder?folderid=";

			} else {
				baseurl = LoginHandler.arraylistdata
						.get(OrgListActivity.selected_org_pos).getPortalurl()
						+ "v5_2/apibridge.asmx/"
						+ "deletecontentorfolder?folderid=";
			}
		}

		// A StringBuffer is used here in place of the shared strurl; the resulting URL is the
		// same.
		StringBuffer strbuf = new StringBuffer(baseurl);
		strbuf.append(folderid + "&documentkey=" + documentKey + "&userid="
				+ userid + "&orgid=" + orgId + "&deviceid=" + deviceid
				+ "&devicename=" + deviceName + "&deviceos=" + deviceOs
				+ "&appversion=" + appVersion);

		baseurl = strbuf.toString();
		requestApi(APIConstants.DELETE_CONTENT);
	}

	/**
	 * API to retrieve the first page (items 1 to 20) of the contents of the user.
	 * 
	 * @param device_id
	 * @param user_id
	 * @param device_name
	 * @param device_os
	 * @param org_id
	 * @param app_version
	 * @param startindex
	 * @param endindex
	 */
	public void getAllContentsByUserId(String device_id, String user_id,
									   String device_name, String device_os,
									   String org_id, String app_version, int startindex, int endindex) {
		// Logs the hyperlink base URL, which may be null when the app was not opened from a link.
		Log.d("HyperLink", "check" + Config.hyperlinkurl);
		if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
			baseurl = Config.hyperlinkurl + "v5_2/apibridge.asmx/"
					+ "getpaginatedcontentsbyuseridandorgid?deviceid=";
		} else {

			// When the organisation list is null and there is no hyperlink, baseurl keeps whatever
			// the previous request left in it, and the query is appended to that.
			if (LoginHandler.arraylistdata != null) {
				if (LoginHandler.arraylistdata.size() == 1) {
					baseurl = LoginHandler.arraylistdata.get(0).getPortalurl()
							+ "v5_2/apibridge.asmx/"
							+ "getpaginatedcontentsbyuseridandorgid?deviceid=";
				} else {
					baseurl = LoginHandler.arraylistdata
							.get(OrgListActivity.selected_org_pos)
							.getPortalurl()
							+ "v5_2/apibridge.asmx/"
							+ "getpaginatedcontentsbyuseridandorgid?deviceid=";
				}
			}
		}
		strurl = new StringBuilder(baseurl);
		// The page bounds are written as the constants 1 and 20, so this call always asks for the
		// first twenty items whatever indexes are passed.
		strurl.append(device_id + "&userid=" + user_id + "&devicename="
				+ device_name + "&deviceos=" + device_os + "&orgid=" + org_id
				+ "&appversion=" + app_version + "&startindex=" + 1
				+ "&endindex=" + 20);
		baseurl = strurl.toString();
		Log.d("BASE", baseurl);
		requestApi(APIConstants.CONTENTS);
	}

	/**
	 * Same endpoint as getAllContentsByUserId but it sends the caller's startindex and endindex,
	 * so later pages are loaded and reported through contentsComplete.
	 */
	public void getAllpaginatedContentsByUserId(String device_id,
												String user_id, String device_name, String device_os,
												String org_id, String app_version, int startindex,
												int endindex) {
		if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
			baseurl = Config.hyperlinkurl + "v5_2/apibridge.asmx/"
					+ "getpaginatedcontentsbyuseridandorgid?deviceid=";
		} else {

			if (LoginHandler.arraylistdata.size() == 1) {

				baseurl = LoginHandler.arraylistdata.get(0).getPortalurl()
						+ "v5_2/apibridge.asmx/"
						+ "getpaginatedcontentsbyuseridandorgid?deviceid=";
			} else {
				baseurl = LoginHandler.arraylistdata
						.get(OrgListActivity.selected_org_pos).getPortalurl()
						+ "v5_2/apibridge.asmx/"
						+ "getpaginatedcontentsbyuseridandorgid?deviceid=";
			}
		}
		strurl = new StringBuilder(baseurl);
		strurl.append(device_id + "&userid=" + user_id + "&devicename="
				+ device_name + "&deviceos=" + device_os + "&orgid=" + org_id
				+ "&appversion=" + app_version + "&startindex=" + startindex
				+ "&endindex=" + endindex);
		baseurl = strurl.toString();
		requestApi(APIConstants.PAGINATED_CONTENTS);
	}

	/**
	 * Fetches the details of one content item named by the hyperlink's user, title, document key
	 * and organisation; UserContentHandler parses the reply and contentsComplete is called.
	 */
	public void getcontentdetailsbytitleiduseridandorgid(String device_id,
														 String hyperlinkUserID, String hyperlinkContentId,
														 String hyperlinkDocKey, String device_name,
														 String device_os, String hyperlinkOrgId, String app_version) {
		if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
			baseurl = Config.hyperlinkurl + "v5_2/apibridge.asmx/"
					+ "getcontentdetailsbytitleiduseridandorgid?deviceid=";
		} else {

			if (LoginHandler.arraylistdata.size() == 1) {

				baseurl = LoginHandler.arraylistdata.get(0).getPortalurl()
						+ "v5_2/apibridge.asmx/"
						+ "/getcontentdetailsbytitleiduseridandorgid?deviceid=";
			} else {
				baseurl = LoginHandler.arraylistdata
						.get(OrgListActivity.selected_org_pos).getPortalurl()
						+ "v5_2/apibridge.asmx/"
						+ "/getcontentdetailsbytitleiduseridandorgid?deviceid=";
			}
		}
		strurl = new StringBuilder(baseurl);
		strurl.append(device_id + "&userid=" + hyperlinkUserID + "&titleid="
				+ hyperlinkContentId + "&documentkey=" + hyperlinkDocKey
				+ "&devicename=" + device_name + "&deviceos=" + device_os
				+ "&orgid=" + hyperlinkOrgId + "&appversion=" + app_version);
		baseurl = strurl.toString();

		requestApi(APIConstants.CONTENTDETAILS_URL);
	}
	/**
	 * Runs one request: doInBackground fetches and parses on a worker thread, and onPostExecute,
	 * on the UI thread, calls the listener method that matches the APIConstants value it returns.
	 */
	public class Downloader extends AsyncTask<APIConstants, String, APIConstants> {

		private APIConstants funcname;

		private WebApiInterface listener;

		Context context;

		/**
		 * Initialised when the task is built, that is right after the request method set baseurl,
		 * so this task keeps its own URL even if baseurl changes before or while it runs.
		 */
		private final String url = baseurl;

		public Downloader(WebApiInterface listener, Context contextt) {
			this.listener = listener;
			this.context = contextt;
			// Publishes the outer WebAPI context rather than the contextt argument; in this class
			// the two are the same object.
			Config.webApiContext = ctxt;
		}

		@Override
		protected APIConstants doInBackground(APIConstants... params) {
			this.funcname = params[0];
			// Makes the captured URL visible to parseInputStream on this worker thread; the
			// finally block removes it because pool threads are reused by later tasks.
			requestUrl.set(url);
			try {
				parseInputStream(funcname,context);
			} catch (Exception e) {
				connectionfailurerrflag = true;
				e.printStackTrace();
			} finally {
				requestUrl.remove();
			}
			// The input value is always returned, even after a failure, so onPostExecute still
			// runs the completion branch and the listener can check what the handler produced.
			return funcname;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(APIConstants result) {

			// Each case does the UI work for its call, such as closing dialogs or showing the
			// failure toast, before calling the listener; values with no case finish silently.
			switch (result) {
				case LOGINUSER:
					listener.authenticationComplete(context);
					break;
				case FORGOTPASSWORD:
					// Config.progressDialog is dismissed without a null check, so it must have
					// been shown before forgotPassword or changePassword was called.
					Config.progressDialog.dismiss();
					listener.forgotPasswordComplete();
					break;
				case ACCDETAILS:
					// Enables the content list again, in case it was disabled while the account
					// details were loading.
					if (ContentListActivity.listview != null) {
						if (!ContentListActivity.listview.isEnabled())
							ContentListActivity.listview.setEnabled(true);
					}
					listener.accountDetailsComplete(accessMode,context);
					break;
				case Multiple_VIEW_CONTENT:
					listener.multipleviewContentComplete(context, offline_download_flag,togglebtn);
					break;
				case CONTENTS:
					// The toast reflects every failure on this instance so far, not only this
					// request, because the flag is not reset between requests.
					if (connectionfailurerrflag) {
						Toast.makeText(ctxt,
								R.string.connection_failure_occurred,
								Toast.LENGTH_SHORT).show();
					}
					listener.contentsComplete(context);
					break;
				case CHANGEPASSWORD:
					Config.progressDialog.dismiss();
					listener.changePasswordComplete(context);
					break;
				case UPDATE_PROFILE:
					listener.updateProfileComplete();
					break;
				case VIEW_CONTENT:
					// Both this instance's dialog and the shared Config dialog are closed before
					// the viewer is notified.
					if(pdialog != null) {
						if (pdialog.isShowing()) pdialog.dismiss();
					}
					Config.getProgressDialogDismiss(context);
					listener.viewContentComplete(context, offline_download_flag,waterMarkImgUrl,trustedsharecount,togglebtn);
					break;
				case VERSION_UPDATE:
					listener.versionUpdateComplete(versionAccessMode,context);
					break;
				case SAVE_COMMENT_PAGE:
					listener.saveCommentByPageComplete(context);
					break;
				case SAVE_COMMENT_DOC:
					listener.saveCommentByDocComplete(context);
					break;
				case GET_ALL_COMMENTS:
					listener.getAllCommentsComplete(context);
					break;
				case SEND_REQUEST:
					listener.sendRequest(context);
					break;
				case DELETE_CONTENT:
					// Clearing the hyperlink data means later requests choose their host from the
					// organisation list instead of Config.hyperlinkurl.
					if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
						ContentRavenLauncherActivity.hyperlinkUridata = null;
					}
					listener.removeContentComplete(context, remove_Content_User_Id,
							remove_Content_Org_Id, remove_Content_Dockey,
							remove_Content_Folder);
					break;
				case DO_TRUSTED_SHARE:
					listener.doTrustedShareComplete(context);
					break;
				case REQUEST_TRUSTED_SHARE:
					listener.requestTrustedShareComplete(context);
					break;
				case CHECK_AUTHORIZED_DEVICE:
					listener.checkAuthorizedDeviceComplete(context);
					break;
				case GETALLORGFROMMAILCLICK:
					listener.getAllOrgFromMailClick(context);
					break;
				case SYNC_API:
					listener.syncApiExecutionComplete();
					break;
				case OPEN_FOLDER:
					if (connectionfailurerrflag) {
						Toast.makeText(ctxt,
								R.string.connection_failure_occurred,
								Toast.LENGTH_SHORT).show();
					}
					listener.contentsComplete(context);
					break;
				case PAGINATED_CONTENTS:
					listener.contentsComplete(context);
					break;
				case CONTENTDETAILS_URL:
					listener.contentsComplete(context);
					break;
				case GETUSERDETAILBYMAILID:
					listener.getUserDetailsByMailID(context);
					break;
				default:
					break;
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the shared progress dialog only when a caller has set Utils.viewcontentflag,
			// and resets the flag at once so that only the next task shows it.
			if (Utils.viewcontentflag == true) {
				Utils.viewcontentflag = false;
				Config.getProgressDialog(context);
			}
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}
	}

}
