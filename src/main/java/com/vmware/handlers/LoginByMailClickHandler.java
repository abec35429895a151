/*
 * Parses a login-by-mail XML response with SAX and turns it into local login state. The
 * constructor empties the login, organization and offline organization tables. Each organization
 * element then becomes a CommonData entry, an organization row and an offline row, and is added
 * both to this class's static list and to LoginHandler's. A login-status element copies its value
 * into Config.loginstatus and the static loginstatus field. Build the handler before parsing so
 * the tables are cleared first; the database stays open from the first element until endDocument.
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
import org.xml.sax.helpers.DefaultHandler;

public class LoginByMailClickHandler extends DefaultHandler {
    String username;
    /**
     * Holds the last login-status value read, the same string written to Config.loginstatus; it
     * stays unchanged if the response has no login-status element.
     */
    public static String loginstatus;
    Context context;
    /**
     * Replaced with a new list by every constructor call, so it only holds organizations from the
     * response currently being parsed.
     */
    public static ArrayList<CommonData> arraylistdata;
    public static String isAuthorizedDevice="";
    LoginDatabaseHandler loginDBHandler;
    BitmapFactory.Options bmOptions;
    byte[] buffer;
    final String TAG="LoginByMailClickHandler";

    /**
     * The database handler gets its activity from where the app was started: LoginActivity when
     * ContentRavenLauncherActivity.hyperlinkUridata is null, the launcher activity otherwise. The
     * applcontext argument is kept only for resource lookups.
     */
    public LoginByMailClickHandler(Context applcontext) {
        arraylistdata = new ArrayList<>();
        if (ContentRavenLauncherActivity.hyperlinkUridata == null) {

            loginDBHandler = new LoginDatabaseHandler(LoginActivity.loginActivity);

        }
        else {
            loginDBHandler = new LoginDatabaseHandler(ContentRavenLauncherActivity.launcherActivity);
        }

        arraylistdata.clear();
        // All three tables are emptied in one open/close cycle before any parsing starts. After a
        // full parse they hold only rows written from this response.
        loginDBHandler.open();
        loginDBHandler.deleteAllFromLoginTable();
        loginDBHandler.deleteAllFromOrgTable();
        loginDBHandler.deleteAllFromOfflineOrgTable();
        loginDBHandler.close();
        // Must be set before the parser calls startElement, which resolves every element and
        // attribute name through this context's string resources.
        context = applcontext;
    }

    /**
     * Picks one of three branches from how the app was launched and from the authorized-device
     * flag. Each branch looks for the same two elements: login status and organization. Any other
     * element only triggers the logging and the database open.
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);

        // Logs the Attributes object's toString, not the individual names and values.
        Log.d("Attribute",attributes.toString());

        // Called on every element, while close is only called once, in endDocument, so the
        // connection stays open for the whole parse.
        loginDBHandler.open();
        // Non-null hyperlink data means the app was opened from a link; this route has its own
        // handling of the authorized-device flag.
        if(ContentRavenLauncherActivity.hyperlinkUridata!=null) {
                // Only the exact value "0", in any letter case, enters this branch. A null flag or
                // any other value falls to the else branch below.
                if (Config.hyperlinkAuthorizedDevice != null && Config.hyperlinkAuthorizedDevice.equalsIgnoreCase("0")) {

                    // Organization attribute names such as org id, logo, name, user id, portal
                    // URL, offline access, password-changed and max-activation all come from
                    // string resources, not literals.
                    if (localName.equalsIgnoreCase(context.getResources().getString(R.string.orgnization))) {

                        CommonData commonData = new CommonData();

                        commonData.setOrgId(attributes.getValue(context.getResources().getString(R.string.login_handler_orgid)));
                        commonData.setOrgLogo(attributes.getValue(context.getResources().getString(R.string.login_handler_orglogo)));
                        commonData.setOrgName(attributes.getValue(context.getResources().getString(R.string.login_handler_orgname)));
                        commonData.setUserid(attributes.getValue(context.getResources().getString(R.string.login_handler_userid)));
                        commonData.setPortalurl(attributes.getValue(context.getResources().getString(R.string.login_handler_portalurl)));
                        commonData.setOfflineaccess(attributes.getValue(context.getResources().getString(R.string.login_handler_ooflineaccess)));
                        commonData.setIspasswordchanged(attributes.getValue(context.getResources().getString(R.string.login_handler_ispasswordchange)));
                        commonData.SetLoginMaxActivation(attributes.getValue(context.getResources().getString(R.string.login_handler_reachmaxactivation)));

                        bmOptions = new BitmapFactory.Options();
                        bmOptions.inSampleSize = 1;
                        // The organization row takes eight values, with the logo string first and
                        // the reach-max-activation value last.
                        loginDBHandler.insertEntryOrgData(attributes.getValue(context.getResources().getString(R.string.login_handler_orglogo)),
                                attributes.getValue(context.getResources().getString(R.string.login_handler_orgid)),
                                attributes.getValue(context.getResources().getString(R.string.login_handler_orgname)),
                                attributes.getValue(context.getResources().getString(R.string.login_handler_userid)),
                                attributes.getValue(context.getResources().getString(R.string.login_handler_portalurl)),
                                attributes.getValue(context.getResources().getString(R.string.login_handler_ooflineaccess)),
                                attributes.getValue(context.getResources().getString(R.string.login_handler_ispasswordchange)),
                                attributes.getValue(context.getResources().getString(R.string.login_handler_reachmaxactivation)));

                        if(LoginActivity.username == null){
                            try {
                                LoginActivity.username = URLEncoder.encode(attributes.getValue("emailid").toString().trim(),"UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }

                        // The offline row is keyed by LoginActivity.username and takes the buffer
                        // field in place of the logo string. It has no reach-max-activation value.
                        loginDBHandler.insertOfflineOrglistDetails(LoginActivity.username,buffer,
                                attributes.getValue(context.getResources().getString(R.string.login_handler_orgid)),
                                attributes.getValue(context.getResources().getString(R.string.login_handler_orgname)),
                                attributes.getValue(context.getResources().getString(R.string.login_handler_userid)),
                                attributes.getValue(context.getResources().getString(R.string.login_handler_portalurl)),
                                attributes.getValue(context.getResources().getString(R.string.login_handler_ooflineaccess)),
                                attributes.getValue(context.getResources().getString(R.string.login_handler_ispasswordchange)));




                        // The same CommonData object goes into both lists. For example, two
                        // organization elements add two entries here and two to
                        // LoginHandler.arraylistdata, which this class never clears.
                        arraylistdata.add(commonData);
                        LoginHandler.arraylistdata.add(commonData);
                    }

                    // Checked after the organization test. One element name can only match one of
                    // the two resources unless they are equal.
                    if (localName.equalsIgnoreCase(context.getResources().getString(R.string.loginstatus))) {
                        Config.loginstatus = attributes.getValue(context.getResources().getString(R.string.login_status_value));
                        loginstatus = Config.loginstatus;
                    }
                }
                else {
                    // In this branch the status is read before organizations and converted with
                    // toString. The value stored is the attribute string itself.
                    if (localName.equalsIgnoreCase(context.getResources().getString(R.string.loginstatus))) {
                        Config.loginstatus = attributes.getValue(context.getResources().getString(R.string.login_status_value)).toString();
                        loginstatus = Config.loginstatus;
                    }

                    // Unlike the "0" branch, this one also stores the emailid attribute on the
                    // CommonData. It is read by the literal name "emailid", not through a
                    // resource.
                    if (localName.equalsIgnoreCase(context.getResources().getString(R.string.orgnization))) {

                        CommonData commonData = new CommonData();

                        commonData.setOrgId(attributes.getValue(context.getResources().getString(R.string.login_handler_orgid)));
                        commonData.setOrgLogo(attributes.getValue(context.getResources().getString(R.string.login_handler_orglogo)));
                        commonData.setOrgName(attributes.getValue(context.getResources().getString(R.string.login_handler_orgname)));
                        commonData.setUserid(attributes.getValue(context.getResources().getString(R.string.login_handler_userid)));
                        commonData.setPortalurl(attributes.getValue(context.getResources().getString(R.string.login_handler_portalurl)));
                        commonData.setOfflineaccess(attributes.getValue(context.getResources().getString(R.string.login_handler_ooflineaccess)));
                        commonData.setIspasswordchanged(attributes.getValue(context.getResources().getString(R.string.login_handler_ispasswordchange)));
                        commonData.SetLoginMaxActivation(attributes.getValue(context.getResources().getString(R.string.login_handler_reachmaxactivation)));
                        commonData.setEmailId(attributes.getValue("emailid"));

                        bmOptions = new BitmapFactory.Options();
                        bmOptions.inSampleSize = 1;
                        // Writes the same eight-value organization row as the other branches.
                        loginDBHandler.insertEntryOrgData(attributes.getValue(context.getResources().getString(R.string.login_handler_orglogo)),
                                attributes.getValue(context.getResources().getString(R.string.login_handler_orgid)),
                                attributes.getValue(context.getResources().getString(R.string.login_handler_orgname)),
                                attributes.getValue(context.getResources().getString(R.string.login_handler_userid)),
                                attributes.getValue(context.getResources().getString(R.string.login_handler_portalurl)),
                                attributes.getValue(context.getResources().getString(R.string.login_handler_ooflineaccess)),
                                attributes.getValue(context.getResources().getString(R.string.login_handler_ispasswordchange)),
                                attributes.getValue(context.getResources().getString(R.string.login_handler_reachmaxactivation)));

                        // Same username rule as in the "0" branch: fill it from emailid only when
                        // it is still null.
                        if(LoginActivity.username == null){
                            try {
                                LoginActivity.username = URLEncoder.encode(attributes.getValue("emailid").toString().trim(),"UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }

                        // Uses the username that is current at this point, so every organization
                        // in one response shares the value set by the first one.
                        loginDBHandler.insertOfflineOrglistDetails(LoginActivity.username,buffer,
                                attributes.getValue(context.getResources().getString(R.string.login_handler_orgid)),
                                attributes.getValue(context.getResources().getString(R.string.login_handler_orgname)),
                                attributes.getValue(context.getResources().getString(R.string.login_handler_userid)),
                                attributes.getValue(context.getResources().getString(R.string.login_handler_portalurl)),
                                attributes.getValue(context.getResources().getString(R.string.login_handler_ooflineaccess)),
                                attributes.getValue(context.getResources().getString(R.string.login_handler_ispasswordchange)));




                        // Adds the entry to this class's static list and to LoginHandler's, as in
                        // the other branches.
                        arraylistdata.add(commonData);
                        LoginHandler.arraylistdata.add(commonData);
                    }
                }
        }
        else {


                // The normal, non-hyperlink login path. It never fills LoginActivity.username from
                // the response, so offline rows use whatever username the login screen already
                // set.
                if (localName.equalsIgnoreCase(context.getResources().getString(R.string.loginstatus))) {
                    Config.loginstatus = attributes.getValue(context.getResources().getString(R.string.login_status_value));
                    loginstatus = Config.loginstatus;
                }

                // Builds the same CommonData as the hyperlink branches but without the email id.
                if (localName.equalsIgnoreCase(context.getResources().getString(R.string.orgnization))) {

                    CommonData commonData = new CommonData();

                    commonData.setOrgId(attributes.getValue(context.getResources().getString(R.string.login_handler_orgid)));
                    commonData.setOrgLogo(attributes.getValue(context.getResources().getString(R.string.login_handler_orglogo)));
                    commonData.setOrgName(attributes.getValue(context.getResources().getString(R.string.login_handler_orgname)));
                    commonData.setUserid(attributes.getValue(context.getResources().getString(R.string.login_handler_userid)));
                    commonData.setPortalurl(attributes.getValue(context.getResources().getString(R.string.login_handler_portalurl)));
                    commonData.setOfflineaccess(attributes.getValue(context.getResources().getString(R.string.login_handler_ooflineaccess)));
                    commonData.setIspasswordchanged(attributes.getValue(context.getResources().getString(R.string.login_handler_ispasswordchange)));
                    commonData.SetLoginMaxActivation(attributes.getValue(context.getResources().getString(R.string.login_handler_reachmaxactivation)));

                    bmOptions = new BitmapFactory.Options();
                    bmOptions.inSampleSize = 1;
                    // Organization row with the same eight values as the hyperlink branches.
                    loginDBHandler.insertEntryOrgData(attributes.getValue(context.getResources().getString(R.string.login_handler_orglogo)),
                            attributes.getValue(context.getResources().getString(R.string.login_handler_orgid)),
                            attributes.getValue(context.getResources().getString(R.string.login_handler_orgname)),
                            attributes.getValue(context.getResources().getString(R.string.login_handler_userid)),
                            attributes.getValue(context.getResources().getString(R.string.login_handler_portalurl)),
                            attributes.getValue(context.getResources().getString(R.string.login_handler_ooflineaccess)),
                            attributes.getValue(context.getResources().getString(R.string.login_handler_ispasswordchange)),
                            attributes.getValue(context.getResources().getString(R.string.login_handler_reachmaxactivation)));


                    // LoginActivity.username is passed as it stands, because this branch never
                    // derives it from the emailid attribute.
                    loginDBHandler.insertOfflineOrglistDetails(LoginActivity.username, buffer,
                            attributes.getValue(context.getResources().getString(R.string.login_handler_orgid)),
                            attributes.getValue(context.getResources().getString(R.string.login_handler_orgname)),
                            attributes.getValue(context.getResources().getString(R.string.login_handler_userid)),
                            attributes.getValue(context.getResources().getString(R.string.login_handler_portalurl)),
                            attributes.getValue(context.getResources().getString(R.string.login_handler_ooflineaccess)),
                            attributes.getValue(context.getResources().getString(R.string.login_handler_ispasswordchange)));

                    // The user id is read a second time only to write it to the error-level log.
                    String userID = attributes.getValue(context.getResources().getString(R.string.login_handler_userid));

                    Log.e("Offline-UserID", String.valueOf(userID));

                    arraylistdata.add(commonData);
                    LoginHandler.arraylistdata.add(commonData);
                }

                // Runs for every element in this branch, not only for organizations, and logs the
                // running count of parsed organizations.
                Log.e("Offline-User Size", String.valueOf(arraylistdata.size()));
            }


    }

    /**
     * Called once after the last element. It closes the connection left open by the startElement
     * calls, so the tables are only released after a parse that reaches the end of the document.
     */
    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
        loginDBHandler.close();
    }
}
