/*
 * Parses a login response with SAX, keeping each organization element in the static list and in
 * two database tables, and recording the login status, password-change flag and portal URL in
 * static fields and in Config. Given a Context, the constructor empties the login, organization
 * and offline organization tables and clears the status, so a new handler is needed for each
 * parse. startElement picks one of five branches from
 * ContentRavenLauncherActivity.hyperlinkUridata, Config.hyperlinkAuthorizedDevice and
 * Config.verifyMailID, and reads them again on every element. The database is opened on each
 * element and closed in endDocument, in fatalError, or when startElement throws a
 * RuntimeException.
 */
package com.vmware.handlers;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.vmware.ContentRavenLauncherActivity;
import com.vmware.LoginActivity;
import com.vmware.R;
import com.vmware.databases.LoginDatabaseHandler;
import com.vmware.utils.CommonData;
import com.vmware.utils.Config;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class LoginHandler extends DefaultHandler {
	/**
	 * Set only in the two verifyMailID 1 branches, from the password-change attribute of each
	 * organization element, so the last organization element's value remains; the constructor does
	 * not reset it, so a parse with no such element leaves the previous value.
	 */
	public static String isPwd = null;
	/**
	 * Starts empty, so the check for "1" fails until a message element sets it; the constructor
	 * does not reset it, so a value from an earlier parse carries into the next one.
	 */
	public static String isAuthorizedDevice = "";
	public static String loginstatus;
	String username;
	byte[] buffer;
	BitmapFactory.Options bmOptions;
	Context context;
	LoginDatabaseHandler loginDBHandler;
	final String TAG = "LoginHandler";
	/**
	 * Replaced with a new list by each constructor and filled with one CommonData per stored
	 * organization element, in document order; a reference taken before construction keeps
	 * pointing at the old list.
	 */
	public static ArrayList<CommonData> arraylistdata;

	/**
	 * loginDBHandler is created only here and only for a non-null Context, so startElement needs a
	 * handler built with a real Context or it fails at its first database call.
	 */
	public LoginHandler(Context con) {
		arraylistdata = new ArrayList<CommonData>();
		// A response that never arrives leaves no status, not the previous request's one
		loginstatus = null;
		Config.loginstatus = null;
		// Any exception while clearing the tables is printed and swallowed, so construction
		// succeeds even when old rows were not removed.
		try {

			if (con != null) {

				loginDBHandler = new LoginDatabaseHandler(con);
				context = con;
				arraylistdata.clear();
				// Opened for the deletes and closed right after; startElement opens it again for
				// the parse itself.
				loginDBHandler.open();
				loginDBHandler.deleteAllFromLoginTable();
				loginDBHandler.deleteAllFromOrgTable();
				loginDBHandler.deleteAllFromOfflineOrgTable();
				loginDBHandler.close();
			}

			else {
				Log.d("LoginHandler Contructor", "Null Context");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each call handles one element: it compares localName, case-insensitively, against the
	 * loginstatus, organization or message names and writes the matching attributes, and ignores
	 * any other element apart from the database open.
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Opened on every element, and closed in endDocument or when parsing stops with an error.
		loginDBHandler.open();
		try {

		if (ContentRavenLauncherActivity.hyperlinkUridata != null) {

			// A null hyperlinkAuthorizedDevice fails this check and so takes the message-driven
			// branch below, like any value other than "0".
			if (Config.hyperlinkAuthorizedDevice != null
					&& Config.hyperlinkAuthorizedDevice
							.equalsIgnoreCase("0")) {
				// The verifyMailID 1 variants are the only ones that record the password-change
				// flag in isPwd and Config.isPwd.
				if (Config.verifyMailID == 1) {
					if (localName.equalsIgnoreCase(context.getResources()
							.getString(R.string.loginstatus))) {

						// getValue returns null for a missing attribute, so here the status
						// becomes null without an exception, unlike the message branch further
						// down.
						Config.loginstatus = attributes.getValue(context
								.getResources().getString(
										R.string.login_status_value));

						loginstatus = Config.loginstatus;

					}

					if (localName.equalsIgnoreCase(context.getResources().getString(
							R.string.orgnization))) {

						isPwd = attributes.getValue(context.getResources()
								.getString(R.string.login_handler_ispasswordchange));
						Config.isPwd = isPwd;
						Log.d("isPwd", String.valueOf(isPwd));

						// Each organization element's attributes go three places: this object, the
						// insertEntryOrgData row and the insertOfflineOrglistDetails row.
						CommonData cd = new CommonData();

						cd.setOrgId(attributes.getValue(context.getResources()
								.getString(R.string.login_handler_orgid)));
						cd.setOrgLogo(attributes.getValue(context.getResources()
								.getString(R.string.login_handler_orglogo)));
						cd.setOrgName(attributes.getValue(context.getResources()
								.getString(R.string.login_handler_orgname)));
						cd.setUserid(attributes.getValue(context.getResources()
								.getString(R.string.login_handler_userid)));
						cd.setPortalurl(attributes.getValue(context.getResources()
								.getString(R.string.login_handler_portalurl)));
						// Overwritten by every organization element, so with two of them the
						// second one's portal URL is what Config keeps.
						Config.GATEWAY_URL_FOR_RESETPASSWORD = attributes
								.getValue(context.getResources().getString(
										R.string.login_handler_portalurl));
						cd.setOfflineaccess(attributes.getValue(context
								.getResources().getString(
										R.string.login_handler_ooflineaccess)));
						cd.setIspasswordchanged(attributes.getValue(context
								.getResources().getString(
										R.string.login_handler_ispasswordchange)));
						attributes.getValue("displaybackbutton");
						cd.SetLoginMaxActivation(attributes.getValue(context
								.getResources().getString(
										R.string.login_handler_reachmaxactivation)));
						bmOptions = new BitmapFactory.Options();
						bmOptions.inSampleSize = 1;

						// Arguments follow insertEntryOrgData's order (logo, id, name, user id,
						// portal URL, offline access, password change, max activation), which
						// differs from the setter order above; a new column must be added in that
						// method's position.
						loginDBHandler.insertEntryOrgData(attributes.getValue(context.getResources()
								.getString(R.string.login_handler_orglogo)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_orgid)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_orgname)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_userid)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_portalurl)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_ooflineaccess)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_ispasswordchange)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_reachmaxactivation)));

						// This branch passes LoginActivity.username as it stands; only the
						// hyperlink branches without verifyMailID 1 fill it from the emailid
						// attribute first.
						loginDBHandler.insertOfflineOrglistDetails(
								LoginActivity.username, buffer,
								attributes.getValue(context.getResources().getString(R.string.login_handler_orgid)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_orgname)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_userid)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_portalurl)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_ooflineaccess)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_ispasswordchange)));
						String offlineuserID = attributes
								.getValue(context.getResources().getString(
										R.string.login_handler_userid));
						Log.e("Offline-UserID", String.valueOf(offlineuserID));

						// Added only after both inserts succeed; an insert that throws a
						// RuntimeException skips this add and ends the parse through the catch
						// below.
						arraylistdata.add(cd);
					}
				}

				else {

					// Same as the branch above except that isPwd is not updated and
					// LoginActivity.username may be filled from emailid before the offline insert.
					if (localName.equalsIgnoreCase(context.getResources().getString(
							R.string.orgnization))) {

						CommonData cd = new CommonData();

						cd.setOrgId(attributes.getValue(context.getResources()
								.getString(R.string.login_handler_orgid)));
						cd.setOrgLogo(attributes.getValue(context.getResources()
								.getString(R.string.login_handler_orglogo)));
						cd.setOrgName(attributes.getValue(context.getResources()
								.getString(R.string.login_handler_orgname)));
						cd.setUserid(attributes.getValue(context.getResources()
								.getString(R.string.login_handler_userid)));
						cd.setPortalurl(attributes.getValue(context.getResources()
								.getString(R.string.login_handler_portalurl)));
						Config.GATEWAY_URL_FOR_RESETPASSWORD = attributes
								.getValue(context.getResources().getString(
										R.string.login_handler_portalurl));
						cd.setOfflineaccess(attributes.getValue(context
								.getResources().getString(
										R.string.login_handler_ooflineaccess)));
						cd.setIspasswordchanged(attributes.getValue(context
								.getResources().getString(
										R.string.login_handler_ispasswordchange)));
						cd.SetLoginMaxActivation(attributes.getValue(context
								.getResources().getString(
										R.string.login_handler_reachmaxactivation)));
						bmOptions = new BitmapFactory.Options();
						bmOptions.inSampleSize = 1;

						loginDBHandler.insertEntryOrgData(attributes.getValue(context.getResources()
								.getString(R.string.login_handler_orglogo)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_orgid)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_orgname)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_userid)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_portalurl)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_ooflineaccess)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_ispasswordchange)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_reachmaxactivation)));

						if (LoginActivity.username == null) {
							try {
								LoginActivity.username = URLEncoder.encode(attributes.getValue("emailid").toString().trim(), "UTF-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
						loginDBHandler.insertOfflineOrglistDetails(
								LoginActivity.username, buffer,
								attributes.getValue(context.getResources().getString(R.string.login_handler_orgid)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_orgname)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_userid)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_portalurl)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_ooflineaccess)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_ispasswordchange)));

						arraylistdata.add(cd);
					}

					// Checked after the organization test, but each call has one localName, so at
					// most one of the two blocks runs per element.
					if (localName.equalsIgnoreCase(context.getResources()
							.getString(R.string.loginstatus))) {
						Config.loginstatus = attributes.getValue(context
								.getResources().getString(
										R.string.login_status_value));
						loginstatus = Config.loginstatus;
					}
				}
			}

			else {

				// The message element carries both the device flag and the login status; if either
				// attribute is missing, toString throws NullPointerException, the database is
				// closed below and the parse stops.
				if (localName.toString().equalsIgnoreCase("message")) {

					isAuthorizedDevice = attributes.getValue(
							"isauthorizeddevice").toString();
					Config.loginstatus = attributes.getValue("loginstatus")
							.toString();
					loginstatus = Config.loginstatus;
				}
				// Runs for every element, so organization elements are stored only after a message
				// element, or an earlier parse, left the flag at "1"; with isauthorizeddevice="0"
				// followed by two organization elements, nothing is stored and the list stays
				// empty.
				if (isAuthorizedDevice.equalsIgnoreCase("1")) {
					if (localName.equalsIgnoreCase(context.getResources()
							.getString(R.string.orgnization))) {

						CommonData cd = new CommonData();

						cd.setOrgId(attributes.getValue(context.getResources()
								.getString(R.string.login_handler_orgid)));
						cd.setOrgLogo(attributes.getValue(context
								.getResources().getString(
										R.string.login_handler_orglogo)));
						cd.setOrgName(attributes.getValue(context
								.getResources().getString(
										R.string.login_handler_orgname)));
						cd.setUserid(attributes.getValue(context
								.getResources().getString(
										R.string.login_handler_userid)));
						cd.setPortalurl(attributes.getValue(context
								.getResources().getString(
										R.string.login_handler_portalurl)));
						Config.GATEWAY_URL_FOR_RESETPASSWORD = attributes
								.getValue(context.getResources().getString(
										R.string.login_handler_portalurl));
						cd.setOfflineaccess(attributes.getValue(context
								.getResources().getString(
										R.string.login_handler_ooflineaccess)));
						cd.setIspasswordchanged(attributes.getValue(context
								.getResources()
								.getString(
										R.string.login_handler_ispasswordchange)));
						cd.SetLoginMaxActivation(attributes.getValue(context
								.getResources().getString(
										R.string.login_handler_reachmaxactivation)));
						// Only this branch copies the emailid attribute into the CommonData.
						cd.setEmailId(attributes.getValue("emailid"));

						bmOptions = new BitmapFactory.Options();
						bmOptions.inSampleSize = 1;

						loginDBHandler.insertEntryOrgData(attributes.getValue(context.getResources()
								.getString(R.string.login_handler_orglogo)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_orgid)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_orgname)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_userid)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_portalurl)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_ooflineaccess)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_ispasswordchange)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_reachmaxactivation)));

						if (LoginActivity.username == null) {
							try {
								LoginActivity.username = URLEncoder.encode(attributes.getValue("emailid").toString().trim(), "UTF-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
						loginDBHandler.insertOfflineOrglistDetails(
								LoginActivity.username, buffer,
								attributes.getValue(context.getResources().getString(R.string.login_handler_orgid)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_orgname)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_userid)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_portalurl)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_ooflineaccess)),
								attributes.getValue(context.getResources().getString(R.string.login_handler_ispasswordchange)));

						arraylistdata.add(cd);
					}
				}
			}

		}

		else {

			// Without a hyperlink, the verifyMailID 1 variant does the same work as its hyperlink
			// "0" counterpart.
			if (Config.verifyMailID == 1) {
				if (localName.equalsIgnoreCase(context.getResources()
						.getString(R.string.loginstatus))) {

					Config.loginstatus = attributes.getValue(context
							.getResources().getString(
									R.string.login_status_value));

					loginstatus = Config.loginstatus;

				}

				if (localName.equalsIgnoreCase(context.getResources().getString(
						R.string.orgnization))) {

					isPwd = attributes.getValue(context.getResources()
							.getString(R.string.login_handler_ispasswordchange));
					Config.isPwd = isPwd;
					Log.d("isPwd", String.valueOf(isPwd));

					CommonData cd = new CommonData();

					cd.setOrgId(attributes.getValue(context.getResources()
							.getString(R.string.login_handler_orgid)));
					cd.setOrgLogo(attributes.getValue(context.getResources()
							.getString(R.string.login_handler_orglogo)));
					cd.setOrgName(attributes.getValue(context.getResources()
							.getString(R.string.login_handler_orgname)));
					cd.setUserid(attributes.getValue(context.getResources()
							.getString(R.string.login_handler_userid)));
					cd.setPortalurl(attributes.getValue(context.getResources()
							.getString(R.string.login_handler_portalurl)));
					Config.GATEWAY_URL_FOR_RESETPASSWORD = attributes
							.getValue(context.getResources().getString(
									R.string.login_handler_portalurl));
					cd.setOfflineaccess(attributes.getValue(context
							.getResources().getString(
									R.string.login_handler_ooflineaccess)));
					cd.setIspasswordchanged(attributes.getValue(context
							.getResources().getString(
									R.string.login_handler_ispasswordchange)));
					attributes.getValue("displaybackbutton");
					cd.SetLoginMaxActivation(attributes.getValue(context
							.getResources().getString(
									R.string.login_handler_reachmaxactivation)));
					bmOptions = new BitmapFactory.Options();
					bmOptions.inSampleSize = 1;

					loginDBHandler.insertEntryOrgData(attributes.getValue(context.getResources()
							.getString(R.string.login_handler_orglogo)),
							attributes.getValue(context.getResources().getString(R.string.login_handler_orgid)),
							attributes.getValue(context.getResources().getString(R.string.login_handler_orgname)),
							attributes.getValue(context.getResources().getString(R.string.login_handler_userid)),
							attributes.getValue(context.getResources().getString(R.string.login_handler_portalurl)),
							attributes.getValue(context.getResources().getString(R.string.login_handler_ooflineaccess)),
							attributes.getValue(context.getResources().getString(R.string.login_handler_ispasswordchange)),
							attributes.getValue(context.getResources().getString(R.string.login_handler_reachmaxactivation)));

					loginDBHandler.insertOfflineOrglistDetails(
							LoginActivity.username, buffer,
							attributes.getValue(context.getResources().getString(R.string.login_handler_orgid)),
							attributes.getValue(context.getResources().getString(R.string.login_handler_orgname)),
							attributes.getValue(context.getResources().getString(R.string.login_handler_userid)),
							attributes.getValue(context.getResources().getString(R.string.login_handler_portalurl)),
							attributes.getValue(context.getResources().getString(R.string.login_handler_ooflineaccess)),
							attributes.getValue(context.getResources().getString(R.string.login_handler_ispasswordchange)));
					String offlineuserID = attributes
							.getValue(context.getResources().getString(
									R.string.login_handler_userid));
					Log.e("Offline-UserID", String.valueOf(offlineuserID));

					arraylistdata.add(cd);
				}
			}

			else {
				// Unlike its hyperlink counterpart, this variant never fills
				// LoginActivity.username from emailid, so the offline rows use whatever value it
				// already holds.
				if (localName.equalsIgnoreCase(context.getResources()
						.getString(R.string.loginstatus))) {
					Config.loginstatus = attributes.getValue(context
							.getResources().getString(
									R.string.login_status_value));
					loginstatus = Config.loginstatus;
				}

				if (localName.equalsIgnoreCase(context.getResources().getString(
						R.string.orgnization))) {

					CommonData cd = new CommonData();

					cd.setOrgId(attributes.getValue(context.getResources()
							.getString(R.string.login_handler_orgid)));
					cd.setOrgLogo(attributes.getValue(context.getResources()
							.getString(R.string.login_handler_orglogo)));
					cd.setOrgName(attributes.getValue(context.getResources()
							.getString(R.string.login_handler_orgname)));
					cd.setUserid(attributes.getValue(context.getResources()
							.getString(R.string.login_handler_userid)));
					cd.setPortalurl(attributes.getValue(context.getResources()
							.getString(R.string.login_handler_portalurl)));
					Config.GATEWAY_URL_FOR_RESETPASSWORD = attributes
							.getValue(context.getResources().getString(
									R.string.login_handler_portalurl));
					cd.setOfflineaccess(attributes.getValue(context
							.getResources().getString(
									R.string.login_handler_ooflineaccess)));
					cd.setIspasswordchanged(attributes.getValue(context
							.getResources().getString(
									R.string.login_handler_ispasswordchange)));
					attributes.getValue("displaybackbutton");
					cd.SetLoginMaxActivation(attributes.getValue(context
							.getResources().getString(
									R.string.login_handler_reachmaxactivation)));
					bmOptions = new BitmapFactory.Options();
					bmOptions.inSampleSize = 1;

					loginDBHandler.insertEntryOrgData(attributes.getValue(context.getResources()
							.getString(R.string.login_handler_orglogo)),
							attributes.getValue(context.getResources().getString(R.string.login_handler_orgid)),
							attributes.getValue(context.getResources().getString(R.string.login_handler_orgname)),
							attributes.getValue(context.getResources().getString(R.string.login_handler_userid)),
							attributes.getValue(context.getResources().getString(R.string.login_handler_portalurl)),
							attributes.getValue(context.getResources().getString(R.string.login_handler_ooflineaccess)),
							attributes.getValue(context.getResources().getString(R.string.login_handler_ispasswordchange)),
							attributes.getValue(context.getResources().getString(R.string.login_handler_reachmaxactivation)));

					loginDBHandler.insertOfflineOrglistDetails(
							LoginActivity.username, buffer,
							attributes.getValue(context.getResources().getString(R.string.login_handler_orgid)),
							attributes.getValue(context.getResources().getString(R.string.login_handler_orgname)),
							attributes.getValue(context.getResources().getString(R.string.login_handler_userid)),
							attributes.getValue(context.getResources().getString(R.string.login_handler_portalurl)),
							attributes.getValue(context.getResources().getString(R.string.login_handler_ooflineaccess)),
							attributes.getValue(context.getResources().getString(R.string.login_handler_ispasswordchange)));
					String offlineuserID = attributes
							.getValue(context.getResources().getString(
									R.string.login_handler_userid));
					Log.e("Offline-UserID", String.valueOf(offlineuserID));

					arraylistdata.add(cd);
				}
				// Logged for every element in this branch, not only organization ones, so the
				// count repeats for each element.
				Log.e("Offline-User Size", String.valueOf(arraylistdata.size()));
			}
		}
		} catch (RuntimeException e) {
			loginDBHandler.close();
			throw e;
		}
	}

	/**
	 * Closes the database when parsing stops on an error, since endDocument is not reached.
	 */
	@Override
	public void fatalError(SAXParseException e) throws SAXException {
		loginDBHandler.close();
		super.fatalError(e);
	}

	/**
	 * Reached only when the whole document parses, after the last startElement; this is the only
	 * close on the normal path, however many elements opened the database.
	 */
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		loginDBHandler.close();
	}
}
