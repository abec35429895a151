/*
 * Reacts to the completion of web API calls such as login, content listing, viewing, version
 * update, comments, activation requests, deletion and device checks. Each callback reads the
 * results that handler classes have already left in static lists and strings, like
 * LoginHandler.arraylistdata, UserContentHandler.usercontentlist and Config.loginstatus. It then
 * updates the local login database through LoginDatabaseHandler, dismisses the matching progress
 * dialog, shows alerts or toasts, and starts the next activity. Almost all state is shared through
 * static fields of Config, the handlers and the activities, so a callback is only meaningful after
 * the handler has filled those fields for the same request. Several callbacks start further WebAPI
 * requests, whose own completions come back into this listener.
 */
package com.vmware.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.vmware.AESEncryption;
import com.vmware.ArticulateEbookActivity;
import com.vmware.ChangePasswordActivity;
import com.vmware.ContentListActivity;
import com.vmware.ContentRavenLauncherActivity;
import com.vmware.ContentsCommentsActivity;
import com.vmware.EditProfileActivity;
import com.vmware.ImageViewActivity;
import com.vmware.LoginActivity;
import com.vmware.OrgListActivity;
import com.vmware.R;
import com.vmware.TrustedShareActivity;
import com.vmware.VideoViewActivity;
import com.vmware.WebViewActivity;
import com.vmware.adapters.ContentListAdapter;
import com.vmware.databases.LoginDatabaseHandler;
import com.vmware.filesOfflineActivity;
import com.vmware.handlers.AccountDetailHandler;
import com.vmware.handlers.ChangePasswordHandler;
import com.vmware.handlers.DeleteContentHandler;
import com.vmware.handlers.LoginHandler;
import com.vmware.handlers.MultipleViewContentHandler;
import com.vmware.handlers.SaveCommentHandler;
import com.vmware.handlers.UpdateContentHandler;
import com.vmware.handlers.UserContentHandler;
import com.vmware.handlers.ViewContentHandler;
import com.vmware.offline.MultipleOfflineDownloader;
import com.vmware.offline.OfflineDownloader;
import com.vmware.offline.OfflineUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Instance fields hold per-listener scratch state, while the static fields are shared by every
 * listener object and by other classes that read them directly.
 */
public class WebApiListener implements WebApiInterface {

	public ProgressDialog pdialog = null;
	/**
	 * Holds the most recent DownloadDoc task started by viewContentComplete for document types. A
	 * later call replaces it.
	 */
	public static DownloadDoc docasync;
	public static AESEncryption aesencrypt;
	public static int temp_variable = 0;
	public static int temp_variable1 = 0;
	public static Dialog dialog;
	public String username;
	public int visibleposition = 0;
	/**
	 * Outcome of the hyperlink lookup in contentsComplete: 1 means the content id was found among
	 * expired contents, 2 means it was found among active contents, 3 means the action mode was
	 * "content catalogue", and 0 means no match. Because the field is static, its value carries
	 * from one call into the next.
	 */
	public static int statusFlag;
	/**
	 * Context of the latest authenticationComplete call.
	 */
	Context ctx;
	/**
	 * Dockey of the item the active-content loop in contentsComplete is visiting. It is set before
	 * the id test, so at a match it holds that item's dockey.
	 */
	String dockey;
	/**
	 * Cleared by refreshList once a reloaded list has been bound.
	 */
	boolean loadingMore = false;
	LoginDatabaseHandler dbHandler;
	/**
	 * Shared handle that each method reassigns, opens and closes within one block. It is not kept
	 * open between callbacks, except where a local variable shadows it.
	 */
	LoginDatabaseHandler loginDBHandler;
	/**
	 * Confirmation dialog for the maximum-activation flow. It is a field so that the anonymous
	 * "request" button listener can show it after the first dialog is dismissed. It is rebuilt
	 * every time that branch runs.
	 */
	AlertDialog.Builder reachedMaximumActivationConfirmation;

	/**
	 * Handles the login result in Config.loginstatus. An "ok" result stores hashed credentials and
	 * routes the user. "blocked" shows an alert that resets the login form. "failed" only cancels
	 * the progress dialog. A null status is reported as a missing internet connection.
	 */
	@Override
	@SuppressLint("SimpleDateFormat")
	public void authenticationComplete(Context context) {
		ctx = context;
		if (Config.loginstatus != null) {

			if (Config.loginstatus
					.equalsIgnoreCase(context.getResources().getString(R.string.ok))) {

				// Hyperlink path: the app was launched from a link, and the first org record
				// belongs to the user named in that link, compared without regard to case.
				// LoginHandler.arraylistdata must be non-empty here, because get(0) is evaluated
				// once hyperlinkUridata is non-null.
				if (ContentRavenLauncherActivity.hyperlinkUridata != null
						&& LoginHandler.arraylistdata
								.get(0)
								.getUserid()
								.equalsIgnoreCase(Config.hyperlinkUserID)) {

					// The password is hashed with md5Encryption before it is stored.
					// changePasswordComplete uses the same function, so values written by the two
					// methods can be compared.
					String encryptedPwd = md5Encryption(LoginActivity.password);

					loginDBHandler = new LoginDatabaseHandler(context);

					loginDBHandler.open();
					// The login table is emptied first, so it holds exactly the entry inserted
					// next.
					loginDBHandler.deleteAllFromLoginTable();
					loginDBHandler.insertLoginEntry(LoginActivity.username,
							encryptedPwd, LoginHandler.loginstatus);

					// The offline login row takes its user name from the trimmed text of the
					// user-name field, while insertLoginEntry above uses LoginActivity.username.
					loginDBHandler
							.inssertOfflineLoginDetails(LoginActivity.loginUserName
									.getText().toString().trim(), encryptedPwd,
									LoginHandler.loginstatus);
					loginDBHandler.getLoginDetails();
					loginDBHandler.close();

					// An ispasswordchanged value of "1" means the password has already been
					// changed, so content loading can begin. Any other value sends the user to
					// ChangePasswordActivity.
					if (LoginHandler.arraylistdata.get(0)
							.getIspasswordchanged().equalsIgnoreCase("1")) {

						WebAPI webapi = new WebAPI(context);
						if (Config.networkConnectionCheck(context)) {
							// Requests the first page, items 1 to 20. Both content lists are
							// cleared first so that this page replaces earlier results instead of
							// being appended to them. The response arrives later in
							// contentsComplete.
							Config.startindex = 1;
							Config.endindex = 20;
							UserContentHandler.usercontentlist.clear();
							UserContentHandler.tempusercontentlist.clear();
							Config.openfolder = false;
							webapi.getAllContentsByUserId(Config.device_id,
									Config.hyperlinkUserID, Config.device_name,
									Config.device_os, Config.hyperlinkOrgId,
									Config.app_version, Config.startindex,
									Config.endindex);
						} else {
							Toast.makeText(context, context.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT)
									.show();

						}
					} else {
						// The progress dialog is dismissed before leaving the screen. The cast
						// requires context to be an Activity; any other Context throws
						// ClassCastException.
						checkProgressDialogStatus();
						context.startActivity(new Intent(ContentRavenLauncherActivity.launcherActivity,
								ChangePasswordActivity.class));
						((Activity) context).finish();
					}
				} else {
					// An ordinary login is not a hyperlink launch, so the hyperlink trust flag is
					// cleared before the credentials are stored.
					Config.hyperlinkTrustflag = false;
					String encryptedPwd = md5Encryption(LoginActivity.password);

					loginDBHandler = new LoginDatabaseHandler(context);

					loginDBHandler.open();
					loginDBHandler.deleteAllFromLoginTable();
					loginDBHandler.insertLoginEntry(LoginActivity.username,
							encryptedPwd, LoginHandler.loginstatus);

					loginDBHandler.inssertOfflineLoginDetails(
							LoginActivity.username, encryptedPwd,
							LoginHandler.loginstatus);

					loginDBHandler.getLoginDetails();

					loginDBHandler.close();

					if (LoginHandler.arraylistdata.size() > 0) {

						// The flag is parsed as an int: 1 opens the organisation list and 0 opens
						// the password change screen. Any other number does nothing, and a
						// non-numeric value throws NumberFormatException.
						if (Integer.parseInt(LoginHandler.arraylistdata.get(0)
								.getIspasswordchanged()) == 1) {

							if (LoginHandler.arraylistdata.size() > 0) {

								context.startActivity(new Intent(context, OrgListActivity.class));
								LoginActivity.loginActivity.finish();
							}

						} else if (Integer.parseInt(LoginHandler.arraylistdata
								.get(0).getIspasswordchanged()) == 0) {
							checkProgressDialogStatus();
							context.startActivity(new Intent(context, ChangePasswordActivity.class));
							LoginActivity.loginActivity.finish();
						}

					} else {
						// No org records came back. When the network is up this means the server
						// had nothing for the user; otherwise it is reported as no connection.
						checkProgressDialogStatus();
						if (Config.networkConnectionCheck(context)) {
							Toast.makeText(context, context.getResources().getString(R.string.no_content_available), Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast.makeText(context, context.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT)
									.show();
						}
					}
				}

				// Records today's date as the last login for the chosen user and org. One record
				// uses index 0, several records use OrgListActivity.selected_org_pos, and an empty
				// list leaves both ids null.
				if (Config.networkConnectionCheck(context)) {
					/* Storing last login date and time */
					String userid = null, orgid = null;
					if (LoginHandler.arraylistdata.size() == 1) {
						userid = LoginHandler.arraylistdata.get(0).getUserid();
						orgid = LoginHandler.arraylistdata.get(0).getOrgId();
					} else if (LoginHandler.arraylistdata.size() > 1) {
						userid = LoginHandler.arraylistdata.get(
								OrgListActivity.selected_org_pos).getUserid();
						orgid = LoginHandler.arraylistdata.get(
								OrgListActivity.selected_org_pos).getOrgId();
					}

					Calendar cal = Calendar.getInstance();
					// The pattern gives a two-digit month, a two-digit day and a four-digit year
					// separated by slashes.
					SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
					String currentDateString = sdf.format(cal.getTime());

					// This local handler shadows the loginDBHandler field for the rest of the
					// block.
					LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(
							context);
					loginDBHandler.open();
					loginDBHandler.insertLastLoginDate(userid, orgid,
							currentDateString);
					loginDBHandler.close();
				}
			} else if (Config.loginstatus.equalsIgnoreCase(context.getResources().getString(R.string.blocked))) {
				checkProgressDialogStatus();
				// Restores the login form to its e-mail entry state. It clears both new-password
				// fields, nulls the static credentials and re-shows the user-name field with the
				// e-mail hint.
				DialogInterface.OnClickListener blockedListener=new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						LoginActivity.enterNewPwd.setText("");
						LoginActivity.cnfPwd.setText("");
						LoginActivity.cnfPswd = null;
						LoginActivity.newPwd = null;
						LoginActivity.username = null;
						LoginActivity.password = null;
						LoginActivity.loginUserName.requestFocus();
						LoginActivity.enterNewPwd.setVisibility(View.GONE);
						LoginActivity.cnfPwd.setVisibility(View.GONE);
						LoginActivity.loginUserName.setVisibility(View.VISIBLE);
						LoginActivity.loginUserName.setText("");
						LoginActivity.loginPassword.setText("");
						LoginActivity.tv_error.setText(Html.fromHtml(context.getResources().getString(R.string.login_email_hint)));
					}
				};
				Config.showAlertDialog(context, context.getResources().getString(R.string.user_blocked), context.getResources().getString(R.string.orgnization_account_blocked), R.drawable.error, true, false, context.getResources().getString(R.string.ok), blockedListener,null,null);
			} else if (Config.loginstatus.equalsIgnoreCase(context.getResources().getString(R.string.failed))) {
				// Unlike checkProgressDialogStatus, this cancels the dialog but leaves
				// Config.progressDialog pointing at it.
				Config.progressDialog.cancel();
			}

		} else {
			// A null login status is treated as a failed login without connectivity. loginFlag is
			// reset to 0 and any progress dialog is closed.
			Config.showAlertDialog(
					context,
					context.getResources().getString(
							R.string.login_failed),
					context.getResources().getString(
							R.string.no_internet_connection),
					R.drawable.error, true, false,
					context.getResources().getString(R.string.ok),
					null,null,null);
			LoginActivity.loginFlag = 0;
			checkProgressDialogStatus();
		}

	}

	/**
	 * Only the "online" access mode is handled; other modes return without any effect. A non-empty
	 * account detail list opens the profile editor. FLAG_ACTIVITY_NEW_TASK lets the start succeed
	 * even when context is not an Activity.
	 */
	@Override
	public void accountDetailsComplete(String accessmode, Context context) {
		if (accessmode.equalsIgnoreCase("online")) {
			if (Config.progressDialog != null) {
				Config.progressDialog.dismiss();
				Config.progressDialog = null;
			}

			if (AccountDetailHandler.acctDetailsList.size() > 0) {
				Intent intent = new Intent(context, EditProfileActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);

			} else {
				Toast.makeText(context, context.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * Runs once a content page has been loaded. For a hyperlink launch it locates the linked
	 * content and opens the list on it. Otherwise it rebinds or opens ContentListActivity,
	 * depending on whether the list is empty and on the refresh and alert flags.
	 */
	@Override
	public void contentsComplete(Context context) {

		if (Config.progressDialog != null && Config.progressDialog.isShowing()) {
			Config.progressDialog.dismiss();
			Config.progressDialog = null;
		}

		// Hyperlink launch: the login screen is no longer needed once contents have arrived.
		if (ContentRavenLauncherActivity.hyperlinkUridata != null) {

			if (LoginActivity.loginActivity != null
					&& !LoginActivity.loginActivity.isFinishing()) {
				LoginActivity.loginActivity.finish();

			}

			// If the first record still says the password is unchanged, the flag is set to "1"
			// locally and any open change-password screen is closed. Later checks then treat the
			// change as done.
			if(LoginHandler.arraylistdata.get(0).getIspasswordchanged().equalsIgnoreCase("0")){
				LoginHandler.arraylistdata.get(0).setIspasswordchanged("1");
				if (ChangePasswordActivity.changePwdActivity != null && !ChangePasswordActivity.changePwdActivity.isFinishing()
						) {
					ChangePasswordActivity.changePwdActivity.finish();
				}
			}

			// Requires Config.hyperlinkActionmode to be non-null. The catalogue action opens the
			// list without looking up a specific content.
			if(Config.hyperlinkActionmode.equalsIgnoreCase("content catalogue")){
				statusFlag=3;
				Intent myIntent=new Intent(context, ContentListActivity.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(myIntent);
			}else{
			// Every expired entry whose id matches the link sets statusFlag to 1, sets
			// Config.fileName and starts the list. Duplicate ids would start it once per match.
			if (UserContentHandler.userExpiredContentlist.size() > 0) {
				for (int i = 0; i < UserContentHandler.userExpiredContentlist
						.size(); i++) {
					if (UserContentHandler.userExpiredContentlist.get(i).id
							.equalsIgnoreCase(Config.hyperlinkContentId)) {
						statusFlag = 1;
						Config.fileName = UserContentHandler.userExpiredContentlist
								.get(i).name.toString();
						Intent myIntent = new Intent(context,
								ContentListActivity.class);
						myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(myIntent);
					}
				}
			}
			// The active list is searched only when the expired search found nothing. If the
			// active list is empty, the cached content and category tables are cleared before the
			// list opens.
			if (statusFlag == 0) {
				if (UserContentHandler.usercontentlist.size() == 0) {
					loginDBHandler = new LoginDatabaseHandler(context);
					loginDBHandler.open();
					loginDBHandler.deleteAllFromContentTable();
					loginDBHandler.deleteAllCategoryTable();
					loginDBHandler.close();
					statusFlag = 0;
					Intent myIntent = new Intent(context,
							ContentListActivity.class);
					myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(myIntent);
				} else if (UserContentHandler.usercontentlist.size() > 0) {
					// Every matching entry copies its share flag, path, streaming type, name,
					// type, id, version, dockey and access flag into Config. The viewer screens
					// read the content from there.
					for (int i = 0; i < UserContentHandler.usercontentlist
							.size(); i++) {
						dockey = UserContentHandler.usercontentlist.get(i).dockey;
						if (UserContentHandler.usercontentlist.get(i).id
								.equalsIgnoreCase(Config.hyperlinkContentId)) {
							statusFlag = 2;
							Config.trustedShare = UserContentHandler.usercontentlist
									.get(i).allowtrustedshare.toString();
							// Converts the trusted-share string to an int; a non-numeric value
							// throws NumberFormatException at this point.
							Integer.parseInt(Config.trustedShare);
							Config.selected_filename = UserContentHandler.usercontentlist
									.get(i).filepathurl.toString();
							Config.streamingType = UserContentHandler.usercontentlist
									.get(i).streamingtype.toString();
							Config.fileName = UserContentHandler.usercontentlist
									.get(i).name.toString();
							Config.fileType = UserContentHandler.usercontentlist
									.get(i).type.toString();
							Config.contentId = UserContentHandler.usercontentlist
									.get(i).id.toString();
							Config.version = UserContentHandler.usercontentlist
									.get(i).version.toString();
							Config.documentKey = UserContentHandler.usercontentlist
									.get(i).dockey.toString();

							Config.issetaccess = UserContentHandler.usercontentlist
									.get(i).issetaccess.toString();

							// With a single org, index 0 supplies the name and logo. With several,
							// the record whose org id equals hyperlinkOrgId is used, and if more
							// than one matches, the last one wins. If none match, the previous
							// OrgListActivity values stay.
							if (LoginHandler.arraylistdata.size() == 1) {
								OrgListActivity.orgName = LoginHandler.arraylistdata
										.get(0).getOrgName();
								Config.org_Name = OrgListActivity.orgName;

								OrgListActivity.orgLogoBitmap = LoginHandler.arraylistdata
										.get(0).getOrgLogoBitmap();
								Config.org_logoBitmap = OrgListActivity.orgLogoBitmap;

								OrgListActivity.selected_org_pos = 0;

							} else {
								for (int j = 0; j < LoginHandler.arraylistdata
										.size(); j++) {
									if (Config.hyperlinkOrgId
											.equalsIgnoreCase(LoginHandler.arraylistdata
													.get(j).getOrgId())) {
										OrgListActivity.orgName = LoginHandler.arraylistdata
												.get(j).getOrgName();
										Config.org_Name = OrgListActivity.orgName;

										OrgListActivity.orgLogoBitmap = LoginHandler.arraylistdata
												.get(j).getOrgLogoBitmap();
										Config.org_logoBitmap = OrgListActivity.orgLogoBitmap;

										OrgListActivity.selected_org_pos = j;
									}
								}

							}

							// Only document types (pdf, doc, ppt, xls, word) get watermark
							// handling and a download target.
							if (Config.fileType
									.equalsIgnoreCase(context.getResources().getString(
											R.string.pdf))
									|| Config.fileType
											.equalsIgnoreCase(context.getResources().getString(
													R.string.doc))
									|| Config.fileType
											.equalsIgnoreCase(context.getResources().getString(
													R.string.ppt))
									|| Config.fileType
											.equalsIgnoreCase(context.getResources().getString(
													R.string.xls))
									|| Config.fileType
											.equalsIgnoreCase(context.getResources().getString(
													R.string.word))) {
								Config.videoWatermarkText = UserContentHandler.usercontentlist
										.get(i).watermarkimageurl.toString();
								// A watermark value containing the http or https marker is treated
								// as a URL, and its bitmap is fetched on a new thread so the
								// callback is not blocked. The dockey is copied into a final local
								// because the anonymous Runnable needs a value that later loop
								// iterations cannot change.
								if (Config.videoWatermarkText.contains(context.getResources().getString(
										R.string.http))
										|| Config.videoWatermarkText
												.contains(context.getResources().getString(
														R.string.https))) {
									final String linkDockey = dockey;
									Thread t = new Thread(new Runnable() {

										@Override
										public void run() {
											ContentListActivity.setWaterMarkBitMap(
													linkDockey, context);
										}
									});
									t.start();
								}

								Config.videoWatermarkText = UserContentHandler.usercontentlist
										.get(i).watermarkimageurl.toString();

								 // Documents are always downloaded to the fixed file srs.xod
								 // inside the app's private files directory.
								 Config.download_fileName = context.getFilesDir()
																+ File.separator
																+ "srs.xod";
								 
								Utils.viewcontentflag = true;
							}

							// Stores the index of the matched entry in Config.hyperlinkContentPos.
							Config.hyperlinkContentPos = i;

							Intent myIntent = new Intent(context,
									ContentListActivity.class);
							myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(myIntent);

						}
					}

					// No content matched the link, so the list is opened without preselecting
					// anything.
					if (statusFlag == 0) {
						Intent myIntent = new Intent(context,
								ContentListActivity.class);
						myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(myIntent);
					}
				}
			}
			}

		} else {
			// Non-hyperlink path: a login activity that is still alive is finished before the list
			// is shown.
			if (LoginActivity.loginActivity != null && !LoginActivity.loginActivity.isFinishing()) {
				LoginActivity.loginActivity.finish();
			}
			// An empty result wipes the cached content and category tables so the offline copy
			// matches the server.
			if (UserContentHandler.usercontentlist.size() == 0) {

			loginDBHandler = new LoginDatabaseHandler(context);
			loginDBHandler.open();
			loginDBHandler.deleteAllFromContentTable();
			loginDBHandler.deleteAllCategoryTable();
			loginDBHandler.close();

			// When the alert flag is set, the list is rebound to the now empty adapter and the
			// user is told there is no content. The flag is then cleared so the next load takes
			// the normal path.
			if (Config.AlertDialogFlag) {
				if (Config.progressDialog != null) {
					Config.progressDialog.dismiss();
					Config.progressDialog = null;
				}
				ContentListActivity.contentListAdapter = new ContentListAdapter(
						context, UserContentHandler.usercontentlist);
				ContentListActivity.listview
						.setAdapter(ContentListActivity.contentListAdapter);
				Toast.makeText(context, context.getResources().getString(R.string.no_content_available), Toast.LENGTH_SHORT)
						.show();
				ContentListActivity.stopSwipe();
				Config.AlertDialogFlag = false;
			} else {
				// Refresh path. When pulltoRefresh and the loading flag are both true, only the
				// loading flag is cleared. When neither is set and the list activity is alive, the
				// progress dialog is dismissed; any exception there is printed and ignored.
				if (ContentListActivity.refreshFlag) {

					if (ContentListActivity.pulltoRefresh == true
							|| Config.pullToRefreshloadingFlag == true) {

						if (ContentListActivity.pulltoRefresh == true
								&& Config.pullToRefreshloadingFlag == true) {
							Config.pullToRefreshloadingFlag = false;
						}

					} else {
						if (!ContentListActivity.contentListActivity
								.isFinishing()) {
							try {
								if (Config.progressDialog.isShowing()
										&& Config.progressDialog != null) {
									Config.progressDialog.dismiss();
								}
							} catch (Exception ee) {
								ee.printStackTrace();
							}
						}
					}

					loginDBHandler = new LoginDatabaseHandler(context);
					loginDBHandler.open();

					// A stored "work online" click of 1 means the user has just switched from
					// offline mode. The offline flags are reset to "0","0" and the list is
					// relaunched. The database is closed before startActivity in both branches.
					if (loginDBHandler.getWorkOnlineClick() == 1) {
						loginDBHandler.insertWorkOfflineFlagState("0", "0");
						loginDBHandler.close();
						Intent myIntent = new Intent(context,
								ContentListActivity.class);
						myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(myIntent);
					} else {
						
						loginDBHandler.close();
						if (UserContentHandler.usercontentlist.size() == 0) {
							Toast.makeText(context, "No Records Found",
									Toast.LENGTH_LONG).show();
							ContentListActivity.stopSwipe();
						}
						ContentListActivity.contentListAdapter = new ContentListAdapter(
								context, UserContentHandler.usercontentlist);
						ContentListActivity.listview
								.setAdapter(ContentListActivity.contentListAdapter);
					}
					// The refresh is over, so the flag is cleared. The adapter's offline-version
					// progress is dismissed, but its reference is kept.
					ContentListActivity.refreshFlag = false;

					if (ContentListAdapter.offlineversionProgressRefresh != null) {
						ContentListAdapter.offlineversionProgressRefresh
								.dismiss();
					}
				} else {
					// First arrival after login with no content. The list is started with
					// CLEAR_TOP and NEW_TASK, and it receives the organisation name from index 0
					// or, with several orgs, from selected_org_pos. The login and org screens are
					// then finished.
					Intent myIntent = new Intent(context,
							ContentListActivity.class);
					myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (LoginHandler.arraylistdata.size() == 1) {
						myIntent.putExtra("orgName",
								LoginHandler.arraylistdata.get(0).getOrgName());
					} else {
						myIntent.putExtra("orgName",
								LoginHandler.arraylistdata.get(
										OrgListActivity.selected_org_pos)
										.getOrgName());
					}
					context.startActivity(myIntent);
					if (LoginActivity.loginActivity != null
							&& !LoginActivity.loginActivity.isFinishing()) {
						LoginActivity.loginActivity.finish();
					}
					if (OrgListActivity.orglistact != null
							&& !OrgListActivity.orglistact.isFinishing()) {
						OrgListActivity.orglistact.finish();
					}

					Toast.makeText(context, context.getResources().getString(R.string.no_content_available), Toast.LENGTH_SHORT)
							.show();
				}
			}

		} else {
			// Non-empty result: the list is shown and the offline data is refreshed from it.
			OfflineUtil offlineutil = new OfflineUtil();
			if (UserContentHandler.usercontentlist.size() > 0) {

				// Sets the shared document download target, the same fixed srs.xod file used for
				// hyperlinks.
				Config.download_fileName = context.getFilesDir()
						+ File.separator + "srs.xod";
				if (Config.AlertDialogFlag) {
					if (Config.progressDialog != null) {
						Config.progressDialog.dismiss();
						Config.progressDialog = null;
					}
					ContentListActivity.contentListAdapter = new ContentListAdapter(
							context, UserContentHandler.usercontentlist);
					ContentListActivity.listview
							.setAdapter(ContentListActivity.contentListAdapter);
					// Offline data is updated with empty strings for both leading arguments.
					offlineutil.updateOfflineData("", "", context);
					Config.AlertDialogFlag = false;
				} else {
					// Refresh path for a non-empty list. The progress dialog closes under the same
					// pulltoRefresh and loading-flag rules as the empty case.
					if (ContentListActivity.refreshFlag) {
						if (ContentListActivity.pulltoRefresh == true
								|| Config.pullToRefreshloadingFlag == true) {
							if (ContentListActivity.pulltoRefresh == true
									&& Config.pullToRefreshloadingFlag == true) {

								checkProgressDialogStatus();
								Config.pullToRefreshloadingFlag = false;
							}

						} else {
							if (!ContentListActivity.contentListActivity
									.isFinishing()) {
								checkProgressDialogStatus();
							}
						}
						loginDBHandler = new LoginDatabaseHandler(context);
						loginDBHandler.open();

						if (loginDBHandler.getWorkOnlineClick() == 1) {
							checkProgressDialogStatus();
							loginDBHandler.insertWorkOfflineFlagState("0", "0");
							loginDBHandler.close();
							Intent myIntent = new Intent(context,
									ContentListActivity.class);
							myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(myIntent);
						} else {
							checkProgressDialogStatus();

							loginDBHandler.close();
							// When the user did not just switch online, the load-more footer is
							// shown and the adapter is rebuilt. Then the swipe spinner stops and
							// the refresh footer is removed.
							ContentListActivity.listview
									.addFooterView(ContentListActivity.footerView);
							ContentListActivity.footerView
									.setVisibility(View.VISIBLE);
							ContentListActivity.contentListAdapter = new ContentListAdapter(
									context, UserContentHandler.usercontentlist);
							ContentListActivity.listview
									.setAdapter(ContentListActivity.contentListAdapter);
							offlineutil.updateOfflineData("", "", context);
							Config.pullToRefreshloadingFlag = false;
							ContentListActivity.stopSwipe();
							ContentListActivity.showRemoveRefreshFooterView();
						}
						ContentListActivity.refreshFlag = false;
						if (ContentListAdapter.offlineversionProgressRefresh != null) {
							ContentListAdapter.offlineversionProgressRefresh
									.dismiss();
						}
					} else {
						// First arrival after login. The org name comes from index 0 for a single
						// org, otherwise from selected_org_pos, and the list is started from
						// whichever of the login or list activities still exists.
						String orgName;
						if (LoginHandler.arraylistdata.size() == 1)
							orgName = LoginHandler.arraylistdata.get(0).getOrgName();
						else
							orgName = LoginHandler.arraylistdata
									.get(OrgListActivity.selected_org_pos).getOrgName();
						checkProgressDialogStatus();
						if (LoginActivity.loginActivity != null) {
							Intent myIntent = new Intent(
									LoginActivity.loginActivity,
									ContentListActivity.class);
							myIntent.putExtra("orgName", orgName);
							myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							LoginActivity.loginActivity.startActivity(myIntent);
						} else {
							Intent myIntent = new Intent(
									ContentListActivity.contentListActivity,
									ContentListActivity.class);
							myIntent.putExtra("orgName", orgName);
							myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							ContentListActivity.contentListActivity
									.startActivity(myIntent);
						}

						if (LoginActivity.loginActivity != null
								&& !LoginActivity.loginActivity.isFinishing()) {
							LoginActivity.loginActivity.finish();
						}
						if (OrgListActivity.orglistact != null
								&& !OrgListActivity.orglistact.isFinishing()) {
							OrgListActivity.orglistact.finish();
						}

						// A first record still marked "0" means the content was reached straight
						// after a password change. That screen is closed and the flag is set to
						// "1" locally.
						if (Integer.parseInt(LoginHandler.arraylistdata.get(0)
								.getIspasswordchanged()) == 0) {
							if (ChangePasswordActivity.changePwdActivity != null && !ChangePasswordActivity.changePwdActivity
									.isFinishing()) {
								ChangePasswordActivity.changePwdActivity
										.finish();
							}
							LoginHandler.arraylistdata.get(0)
									.setIspasswordchanged("1");
						}

					}
				}
			} else {
				checkProgressDialogStatus();
				if (Config.networkConnectionCheck(context)) {
					Toast.makeText(
							context,
							context.getResources().getString(
									R.string.no_content_available),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(
							context,
							context.getResources().getString(
									R.string.no_internet_connection),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	}

	/**
	 * Dismisses the shared progress dialog and clears the reference. It does nothing when no
	 * dialog is set, so it can be called more than once.
	 */
	private void checkProgressDialogStatus() {
		if (Config.progressDialog != null) {
			Config.progressDialog.dismiss();
			Config.progressDialog = null;
		}

	}

	/**
	 * Despite its name, this computes a SHA-256 digest of the UTF-8 bytes of the password. Each of
	 * the 32 bytes is formatted as two uppercase hex digits, giving 64 characters; a byte of -1
	 * becomes "FF" and a byte of 10 becomes "0A". Any exception, including a NullPointerException
	 * from a null password, is printed, and the method returns the empty string.
	 */
	public static String md5Encryption(String password) {
		MessageDigest diaggest;
		String base32encodedString = "";

		try {
			diaggest = MessageDigest.getInstance("SHA-256");
		
			byte[] resultBytes = diaggest.digest(password.getBytes("UTF-8"));
			StringBuilder stringBuilder = new StringBuilder();
			for (byte b : resultBytes) {
			    stringBuilder.append(String.format("%02X", b));
			}
			base32encodedString=stringBuilder.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return base32encodedString;
	}

	/**
	 * Dismisses the progress dialog and clears its reference once the profile update returns.
	 */
	@Override
	public void updateProfileComplete() {
		if (Config.progressDialog != null) {
			Config.progressDialog.dismiss();
			Config.progressDialog = null;
		}

	}

	/**
	 * After a successful password change, the new password is hashed the same way as at login. It
	 * is written both to the login table and to the offline login table for
	 * LoginActivity.username. Any other result shows the no-connection toast.
	 */
	@Override
	public void changePasswordComplete(Context context) {
		if (Config.progressDialog != null) {
			Config.progressDialog.dismiss();
			Config.progressDialog = null;
		}

		if (ChangePasswordHandler.result.equalsIgnoreCase(context.getResources().getString(
				R.string.ok))) {

			String encryptedPwd = md5Encryption(ChangePasswordActivity.newPassword);

			/* store loginuserdetails into db */
			loginDBHandler = new LoginDatabaseHandler(context);
			loginDBHandler.open();

			loginDBHandler.updateEntry(LoginActivity.username, encryptedPwd);
			loginDBHandler.updateOfflineLoginPassword(LoginActivity.username,
					encryptedPwd);

			loginDBHandler.close();

		} else {
			Toast.makeText(context, context.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void forgotPasswordComplete() {

	}

	/**
	 * Handles the access check for a single content. It stores the first entry's view status
	 * against Config.documentKey, then either downloads the content for offline use, opens a
	 * viewer chosen by Config.fileType, or explains why access is refused. An empty result only
	 * dismisses the progress dialog.
	 */
	@Override
	public void viewContentComplete(final Context context,
			boolean offline_download_flag, String waterMarkImgUrl,
			String trustedsharecount, CompoundButton tglbtn) {

		if (ViewContentHandler.viewcontentlist.size() > 0) {
			String view_status = ViewContentHandler.viewcontentlist.get(0).viewstatus
					.toString();

			loginDBHandler = new LoginDatabaseHandler(context);
			loginDBHandler.open();
			// The status is saved locally before any branch runs, so every outcome, including a
			// refusal, is recorded.
			loginDBHandler.updateViewContent(Config.documentKey, view_status);

			loginDBHandler.close();

			if (view_status
					.equalsIgnoreCase(context.getResources().getString(R.string.allow))) {
				// Offline download: swf files are always refused, and streaming content is refused
				// when its extension is wmv or avi. Every other type goes to downLoad_Offline_doc.
				if (offline_download_flag) {
					if (Config.fileType.equalsIgnoreCase(context.getResources().getString(
							R.string.swf))
							|| Config.fileType
									.equalsIgnoreCase(context.getResources().getString(
											R.string.streaming))) {
						if (Config.fileType.equalsIgnoreCase(context.getResources().getString(
								R.string.swf))) {

							Config.showAlertDialog(
									context,
									context.getResources().getString(
											R.string.file_format),
									context.getResources().getString(
											R.string.file_format_not_supported),
									R.drawable.error, true, false, context
											.getResources().getString(R.string.ok),null,null,null);
						}

						else if (Config.fileType.equalsIgnoreCase(context.getResources()
								.getString(R.string.streaming))) {
							// The extension is the text after the last dot. For example,
							// "clip.wmv" gives "wmv", while a value without a dot gives
							// lastIndexOf -1 plus 1, which is 0, so the whole string is used.
							String streamingtype = Config.streamingType
									.substring(
											Config.streamingType
													.lastIndexOf(".") + 1,
											Config.streamingType.length());
							if ((streamingtype
									.equalsIgnoreCase(context.getResources().getString(
											R.string.wmv)))
									|| (streamingtype
											.equalsIgnoreCase(context.getResources().getString(
													R.string.avi)))) {
								Config.showAlertDialog(
										context,
										context.getResources().getString(
												R.string.file_format),
										context.getResources().getString(
												R.string.file_format_not_supported),
										R.drawable.error, true, false, context
												.getResources().getString(
														R.string.ok),null,null,null);
							} else {
								downLoad_Offline_doc(context, waterMarkImgUrl,
										offline_download_flag,
										trustedsharecount, tglbtn);

							}
						}
					} else {
						downLoad_Offline_doc(context, waterMarkImgUrl,
								offline_download_flag, trustedsharecount, tglbtn);
					}
				} else {

					if (Config.fileType.equalsIgnoreCase(context.getResources().getString(
							R.string.pdf))
							|| Config.fileType.equalsIgnoreCase(context
									.getResources().getString(R.string.doc))
							|| Config.fileType.equalsIgnoreCase(context
									.getResources().getString(R.string.ppt))
							|| Config.fileType.equalsIgnoreCase(context
									.getResources().getString(R.string.xls))
							|| Config.fileType.equalsIgnoreCase(context
									.getResources().getString(R.string.word))) {
						// Document types are fetched by a new DownloadDoc task, which runs
						// asynchronously; this callback returns at once.
						docasync = new DownloadDoc(context);
						docasync.execute();
						
						
					} else if (Config.fileType.equalsIgnoreCase(context.getResources()
							.getString(R.string.swf))
							|| Config.fileType.equalsIgnoreCase(context
									.getResources().getString(R.string.wmv))
							|| Config.fileType.equalsIgnoreCase(context
									.getResources().getString(R.string.avi))) {

						DialogInterface.OnClickListener okListnr=new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						};
						// Before the unsupported-format alert, a pending load of orgs from a mail
						// link is started with the hyperlink data cleared.
						if(Config.loadOrgFrmUrl){
							ContentRavenLauncherActivity.hyperlinkUridata = null;
							new getOrgFromMailClick(context).execute();
						}
						Config.showAlertDialog(
								context,
								context.getResources().getString(
										R.string.file_format),
										context.getResources().getString(
												R.string.file_format_not_supported),
												R.drawable.error, true, false, context
												.getResources().getString(R.string.ok),okListnr,null,null);

					} else if (Config.fileType.equalsIgnoreCase(context.getResources()
							.getString(R.string.streaming))) {
						String streamingtype = Config.streamingType
								.substring(
										Config.streamingType
												.lastIndexOf(".") + 1,
										Config.streamingType.length());
						// Streaming content plays in VideoViewActivity unless its extension is wmv
						// or avi. For those, an alert is shown whose OK button refreshes the list.
						if ((streamingtype
								.equalsIgnoreCase(context.getResources().getString(
										R.string.wmv)))
								|| (streamingtype
										.equalsIgnoreCase(context.getResources().getString(
												R.string.avi)))) {
							DialogInterface.OnClickListener okListnr=new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Config.refreshMethod();
								}
							};
							Config.showAlertDialog(
									context,
									context.getResources().getString(
											R.string.file_format),
									context.getResources().getString(
											R.string.file_format_not_supported),
									R.drawable.error, true, false, context
											.getResources().getString(R.string.ok),okListnr,null,null);
						} else {
							Intent myIntent = new Intent(context,
									VideoViewActivity.class);
							myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(myIntent);
						}
					} else if (Config.fileType.equalsIgnoreCase(context
							.getResources().getString(
									R.string.content_description))) {

						// Items of the content-description type open in ImageViewActivity. The
						// list activity is finished, and the progress dialog is dismissed but its
						// reference is kept.
						Intent myIntent = new Intent(context,
								ImageViewActivity.class);
						myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(myIntent);
						if (Config.progressDialog != null) {
							Config.progressDialog.dismiss();
						}
						if (ContentListActivity.contentListActivity != null) {
							ContentListActivity.contentListActivity.finish();

						}
					} else if (Config.fileType.equalsIgnoreCase(context
							.getResources().getString(R.string.ebook))
							|| Config.fileType.equalsIgnoreCase(context
									.getResources()
									.getString(R.string.articulate))) {
						// Ebook and articulate types open in ArticulateEbookActivity, and html in
						// WebViewActivity. Any other type under the allow status does nothing
						// here.
						Intent myIntent = new Intent(context,
								ArticulateEbookActivity.class);
						myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(myIntent);
					} else if (Config.fileType.equalsIgnoreCase(context.getResources()
							.getString(R.string.html))) {
						Intent myIntent = new Intent(context,
								WebViewActivity.class);
						myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(myIntent);
					}
				}

			} else if (view_status
					.equalsIgnoreCase(context.getResources().getString(R.string.invalid))) {
				// An invalid status closes both open dialogs before the alert. Its OK listener
				// sends the user to login when the stored maximum-activation value for the current
				// user and org is "true", and refreshes otherwise. The second listener always
				// refreshes.
				if (Utils.dialog != null) {
					Utils.dialog.dismiss();
					Utils.dialog = null;
				}
				if (Config.progressDialog != null) {
					Config.progressDialog.dismiss();
					Config.progressDialog = null;
				}
				
				DialogInterface.OnClickListener okListnr=new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						loginDBHandler = new LoginDatabaseHandler(context);
						loginDBHandler.open();
						String loginmaxactivation = loginDBHandler
								.getLoginMaximumActivation(Config.user_id,
										Config.org_id);
						loginDBHandler.close();
						if (loginmaxactivation != null
								&& loginmaxactivation
										.equalsIgnoreCase("true")) {
							Intent myIntent = new Intent(context,
									LoginActivity.class);
							context.startActivity(myIntent);
						} else {
							Config.refreshMethod();
						}
					}
				};
				
				DialogInterface.OnClickListener canclistnr=new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Config.refreshMethod();
					}
				};

				Config.showAlertDialog(
						context,
						context.getResources().getString(
								R.string.file_access_invalid), context
								.getResources().getString(
										R.string.invalid_access_status),
										R.drawable.error, true, false, context
												.getResources().getString(R.string.ok),okListnr,null,canclistnr);

			} else if (view_status
					.equalsIgnoreCase(context.getResources().getString(R.string.deny))) {
				// Denied access follows the same pattern as the invalid status, with a different
				// title and message.
				if (Utils.dialog != null) {
					Utils.dialog.dismiss();
					Utils.dialog = null;
				}
				if (Config.progressDialog != null) {
					Config.progressDialog.dismiss();
					Config.progressDialog = null;

				}
				
				
				DialogInterface.OnClickListener okListnr=new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						loginDBHandler = new LoginDatabaseHandler(context);
						loginDBHandler.open();
						String loginmaxactivation = loginDBHandler
								.getLoginMaximumActivation(Config.user_id,
										Config.org_id);
						loginDBHandler.close();
						if (loginmaxactivation != null
								&& loginmaxactivation
										.equalsIgnoreCase("true")) {
							Intent myIntent = new Intent(context,
									LoginActivity.class);
							context.startActivity(myIntent);
						} else {
							Config.refreshMethod();
						}
					}
				};
				
				DialogInterface.OnClickListener canclistnr=new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Config.refreshMethod();
					}
				};

				Config.showAlertDialog(
						context,
						context.getResources().getString(
								R.string.file_access_denied), context
								.getResources()
								.getString(R.string.msg_access_deny),
								R.drawable.error, true, false, context
								.getResources().getString(R.string.ok),okListnr,null,canclistnr);

			} else if (view_status
					.equalsIgnoreCase(context.getResources().getString(R.string.pending))) {
				// A pending status follows the same pattern, with its own title and message.
				if (Utils.dialog != null) {
					Utils.dialog.dismiss();
					Utils.dialog = null;
				}
				if (Config.progressDialog != null) {
					Config.progressDialog.dismiss();
					Config.progressDialog = null;
				}
				
				
				DialogInterface.OnClickListener okListnr=new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						loginDBHandler = new LoginDatabaseHandler(context);
						loginDBHandler.open();
						String loginmaxactivation = loginDBHandler
								.getLoginMaximumActivation(Config.user_id,
										Config.org_id);
						loginDBHandler.close();
						if (loginmaxactivation != null
								&& loginmaxactivation
										.equalsIgnoreCase("true")) {
							Intent myIntent = new Intent(context,
									LoginActivity.class);
							context.startActivity(myIntent);
						} else {
							Config.refreshMethod();
						}
					}
				};
				
				DialogInterface.OnClickListener canclistnr=new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Config.refreshMethod();
					}
				};

				Config.showAlertDialog(
						context,
						context.getResources().getString(
								R.string.file_access_failed), context
								.getResources().getString(
										R.string.access_status_pending),
										R.drawable.error, true, false, context
										.getResources().getString(
												R.string.ok),okListnr,null,canclistnr);

			} else if (view_status
					.equalsIgnoreCase(context.getResources().getString(
							R.string.reached_maximum_activation))) {
				if (Utils.dialog != null) {
					Utils.dialog.dismiss();
					Utils.dialog = null;
				}
				if (Config.progressDialog != null) {
					Config.progressDialog.dismiss();
					Config.progressDialog = null;
				}

				// Maximum activation reached: a two-step flow. This first non-cancelable dialog
				// offers Cancel, which closes the list activity's action bar and refreshes, or
				// Request, which opens the confirmation dialog. The cast on the Cancel path
				// requires contentListActivity to be a ContentListActivity.
				AlertDialog.Builder reachedMaximumActivation = new AlertDialog.Builder(
						context);
				reachedMaximumActivation.setCancelable(false);
				reachedMaximumActivation.setTitle(context.getResources().getString( 
						R.string.msg_reached_maximum_activation));

				reachedMaximumActivation
						.setMessage(context.getResources().getString(
								R.string.request_for_activation));

				reachedMaximumActivation.setNegativeButton(context.getResources().getString(
						R.string.cancel),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								((ContentListActivity) ContentListActivity.contentListActivity)
										.tocloseActionBar();
								Config.refreshMethod();
							}
						});
				/*
				 * dialog invoked effectively after clicking on positive button
				 */
				reachedMaximumActivationConfirmation = new AlertDialog.Builder(
						context);

				reachedMaximumActivationConfirmation.setCancelable(false);
				reachedMaximumActivationConfirmation.setTitle(context
						.getResources().getString(R.string.msg_reached_maximum_activation));

				reachedMaximumActivationConfirmation
						.setMessage(context
								.getResources()
								.getString(R.string.reached_maximum_activation_confirm));
				reachedMaximumActivationConfirmation.setNegativeButton(context.getResources().getString(
						R.string.cancel),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								Config.refreshMethod();
							}
						});

				reachedMaximumActivationConfirmation.setPositiveButton(context.getResources().getString(
						R.string.confirm),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// On confirm with a connection, a progress dialog is shown and an
								// activation request is sent, using the link's user and org ids
								// for a hyperlink launch and Config's ids otherwise. Its answer
								// arrives later in sendRequest.
								if (Config.networkConnectionCheck(context)) {
									Config.getProgressDialog(context);
									WebAPI webapi;

									if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
										webapi = new WebAPI(context);
										webapi.sendRequest(Config.device_id,
												Config.hyperlinkUserID,
												Config.documentKey,
												Config.device_name,
												Config.device_os, Config.hyperlinkOrgId, Config.app_version);
									} else {
										webapi = new WebAPI(context);
										webapi.sendRequest(Config.device_id,
												Config.user_id,
												Config.documentKey,
												Config.device_name,
												Config.device_os,
												Config.org_id, Config.app_version);
									}

									loginDBHandler = new LoginDatabaseHandler(
											context);
									loginDBHandler.open();
									// Right after sending, the stored maximum-activation value
									// decides the next screen. "true" opens the login screen with
									// SINGLE_TOP and CLEAR_TOP, and anything else, null included,
									// refreshes the list.
									String loginmaxactivation = loginDBHandler
											.getLoginMaximumActivation(
													Config.user_id,
													Config.org_id);
									loginDBHandler.close();
									if (loginmaxactivation != null
											&& loginmaxactivation
													.equalsIgnoreCase("true")) {
										Intent myIntent = new Intent(context,
												LoginActivity.class);
										myIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
												| Intent.FLAG_ACTIVITY_CLEAR_TOP);
										context.startActivity(myIntent);

									} else {
										Config.refreshMethod();
									}
								} else {
									Toast.makeText(
											context,
											context.getResources()
													.getString(
															R.string.no_internet_connection),
											Toast.LENGTH_SHORT).show();
								}
							}

						});
				reachedMaximumActivation.setPositiveButton(context.getResources().getString(
						R.string.request),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								reachedMaximumActivationConfirmation.show();

							}

						});

				reachedMaximumActivation.show();

			}
		} else {
			if (Config.progressDialog != null) {
				Config.progressDialog.dismiss();
				Config.progressDialog = null;
			}
		}

	}

	/**
	 * Same status handling as viewContentComplete, but for the multiple-view result. The allow
	 * status acts only when an offline download was asked for, and it always downloads entry 0.
	 * The status is not written to the database here.
	 */
	@Override
	public void multipleviewContentComplete(final Context context,
			boolean offline_download_flag, CompoundButton tglbtn) {
		/* position 0 is passed for the offline download. */
		if (MultipleViewContentHandler.multipleviewcontentlist.size() > 0) {
			String view_status = MultipleViewContentHandler.multipleviewcontentlist
					.get(0).viewstatus.toString();

			if (view_status.equalsIgnoreCase(context.getResources().getString(R.string.allow))) {
				if (offline_download_flag) {

					downLoad_Offline_doc(context, offline_download_flag,
							tglbtn, 0);

				}
			} else if (view_status.equalsIgnoreCase(context.getResources().getString(
					R.string.invalid))) {
				if (Utils.dialog != null) {
					Utils.dialog.dismiss();
					Utils.dialog = null;
				}
				if (Config.progressDialog != null) {
					Config.progressDialog.dismiss();
					Config.progressDialog = null;
				}
				
				
				
				DialogInterface.OnClickListener okListnr=new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						loginDBHandler = new LoginDatabaseHandler(context);
						loginDBHandler.open();
						String loginmaxactivation = loginDBHandler
								.getLoginMaximumActivation(Config.user_id,
										Config.org_id);
						loginDBHandler.close();
						if (loginmaxactivation != null
								&& loginmaxactivation
										.equalsIgnoreCase("true")) {
							Intent myIntent = new Intent(context,
									LoginActivity.class);
							context.startActivity(myIntent);
						} else {
							Config.refreshMethod();
						}
					}
				};
				
				DialogInterface.OnClickListener canclistnr=new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Config.refreshMethod();
					}
				};

				Config.showAlertDialog(
						context,
						context.getResources().getString(
								R.string.file_access_invalid), context
								.getResources().getString(
										R.string.invalid_access_status),
										R.drawable.error, true, false, context
												.getResources().getString(R.string.ok),okListnr,null,canclistnr);

			} else if (view_status.equalsIgnoreCase(context.getResources().getString(R.string.deny))) {
				if (Utils.dialog != null) {
					Utils.dialog.dismiss();
					Utils.dialog = null;
				}
				if (Config.progressDialog != null) {
					Config.progressDialog.dismiss();
					Config.progressDialog = null;

				}
				
				
				
				// For deny, the OK listener opens the login screen only when the
				// maximum-activation value is "true". Otherwise nothing happens, unlike the
				// invalid case, which refreshes.
				DialogInterface.OnClickListener okListnr=new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						loginDBHandler = new LoginDatabaseHandler(context);
						loginDBHandler.open();
						String loginmaxactivation = loginDBHandler
								.getLoginMaximumActivation(Config.user_id,
										Config.org_id);
						loginDBHandler.close();
						if (loginmaxactivation != null
								&& loginmaxactivation
										.equalsIgnoreCase("true")) {
							Intent myIntent = new Intent(context,
									LoginActivity.class);
							context.startActivity(myIntent);
						}
					}
				};
				
				DialogInterface.OnClickListener canclistnr=new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Config.refreshMethod();
					}
				};

				Config.showAlertDialog(
						context,
						context.getResources().getString(
								R.string.file_access_denied), context
								.getResources()
								.getString(R.string.msg_access_deny),
								R.drawable.error, true, false, context
										.getResources()
										.getString(R.string.ok),okListnr,null, canclistnr);

			} else if (view_status.equalsIgnoreCase(context.getResources().getString(
					R.string.pending))) {
				if (Utils.dialog != null) {
					Utils.dialog.dismiss();
					Utils.dialog = null;
				}
				if (Config.progressDialog != null) {
					Config.progressDialog.dismiss();
					Config.progressDialog = null;
				}
				
				
				// Pending behaves like deny: OK opens login only when the stored value is "true",
				// and the second listener refreshes.
				DialogInterface.OnClickListener okListnr=new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						loginDBHandler = new LoginDatabaseHandler(context);
						loginDBHandler.open();
						String loginmaxactivation = loginDBHandler
								.getLoginMaximumActivation(Config.user_id,
										Config.org_id);
						loginDBHandler.close();
						if (loginmaxactivation != null
								&& loginmaxactivation.equalsIgnoreCase("true")) {
							Intent myIntent = new Intent(context,
									LoginActivity.class);
							context.startActivity(myIntent);
						} 
					}
				};
				
				DialogInterface.OnClickListener canclistnr=new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Config.refreshMethod();
					}
				};

				Config.showAlertDialog(
						context,
						context.getResources().getString(
								R.string.file_access_failed), context
								.getResources().getString(
										R.string.access_status_pending),
								R.drawable.error, true, false, context
								.getResources().getString(R.string.ok),okListnr,null,canclistnr);

			} else if (view_status.equalsIgnoreCase(context.getResources().getString(
					R.string.reached_maximum_activation))) {
				if (Utils.dialog != null) {
					Utils.dialog.dismiss();
					Utils.dialog = null;
				}
				if (Config.progressDialog != null) {
					Config.progressDialog.dismiss();
					Config.progressDialog = null;
				}
				// Same two-step activation flow as in viewContentComplete. Here Cancel does not
				// touch the action bar, and after confirm nothing is refreshed when the stored
				// value is not "true".
				AlertDialog.Builder reachedMaximumActivation = new AlertDialog.Builder(
						context);
				reachedMaximumActivation.setCancelable(false);
				reachedMaximumActivation.setTitle(context.getResources().getString(R.string.msg_reached_maximum_activation));

				reachedMaximumActivation
						.setMessage(context.getResources().getString(
								R.string.request_for_activation));

				reachedMaximumActivation.setNegativeButton(context.getResources().getString(
						R.string.cancel),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								Config.refreshMethod();
							}
						});
				/*
				 * dialog invoked effectively after clicking on positive button
				 */
				reachedMaximumActivationConfirmation = new AlertDialog.Builder(
						context);

				reachedMaximumActivationConfirmation.setCancelable(false);
				reachedMaximumActivationConfirmation.setTitle(context
						.getResources().getString(R.string.msg_reached_maximum_activation));

				reachedMaximumActivationConfirmation
						.setMessage(context
								.getResources()
								.getString(R.string.reached_maximum_activation_confirm));
				reachedMaximumActivationConfirmation.setNegativeButton(context.getResources().getString(
						R.string.cancel),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								Config.refreshMethod();
							}
						});

				reachedMaximumActivationConfirmation.setPositiveButton(context.getResources().getString(
						R.string.confirm),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								if (Config.networkConnectionCheck(context)) {
									Config.getProgressDialog(context);
									WebAPI webapi;

									if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
										webapi = new WebAPI(context);
										webapi.sendRequest(Config.device_id,
												Config.hyperlinkUserID,
												Config.documentKey,
												Config.device_name,
												Config.device_os, Config.hyperlinkOrgId, Config.app_version);
									} else {
										webapi = new WebAPI(context);
										webapi.sendRequest(Config.device_id,
												Config.user_id,
												Config.documentKey,
												Config.device_name,
												Config.device_os,
												Config.org_id, Config.app_version);
									}

									loginDBHandler = new LoginDatabaseHandler(
											context);
									loginDBHandler.open();
									String loginmaxactivation = loginDBHandler
											.getLoginMaximumActivation(
													Config.user_id,
													Config.org_id);
									loginDBHandler.close();
									if (loginmaxactivation != null
											&& loginmaxactivation
													.equalsIgnoreCase("true")
											) {
										Intent myIntent = new Intent(context,
												LoginActivity.class);
										// Only CLEAR_TOP is set here, whereas the single-view flow
										// also adds SINGLE_TOP.
										myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										context.startActivity(myIntent);

									} 
								} else {
									Toast.makeText(
											context,
											context.getResources()
													.getString(
															R.string.no_internet_connection),
											Toast.LENGTH_SHORT).show();
								}
							}

						});
				reachedMaximumActivation.setPositiveButton(context.getResources().getString(
						R.string.request),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								reachedMaximumActivationConfirmation.show();

							}

						});

				reachedMaximumActivation.show();

			}
		} else {
			if (Config.progressDialog != null) {
				Config.progressDialog.dismiss();
				Config.progressDialog = null;
			}
		}

	}

	/**
	 * Builds and starts an offline download for entry 0 of the single-view result. Articulate and
	 * ebook types use the offline zip URL; other types use the file path URL.
	 */
	private void downLoad_Offline_doc(Context context,
			String waterMarkImgUrl, boolean offline_download_flag,
			String trustedsharecount, CompoundButton tglbtn) {
		String filePathUrl;
		if (Config.fileType.equalsIgnoreCase(context.getResources().getString(
				R.string.articulate))
				|| Config.fileType.equalsIgnoreCase(context.getResources().getString(
						R.string.ebook))) {
			filePathUrl = ViewContentHandler.viewcontentlist.get(0)
					.getViewofflinezipurl();
		} else {
			filePathUrl = ViewContentHandler.viewcontentlist.get(0)
					.getViewfilepathurl();
		}

		URL fileUrl = null;
		// The query string is stripped before parsing by taking the text before the first '?'.
		String[] filepathurl = filePathUrl.split("\\?");
		try {
			fileUrl = new URL(filepathurl[0]);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		// The last path segment is split on dots: "/files/report.pdf" gives the name "report" and
		// the type "pdf", and "a.b.pdf" gives "a" and "b". The segment must contain a dot, or
		// reading index 1 throws ArrayIndexOutOfBoundsException.
		String[] filepath = fileUrl.getFile().split("/");
		String[] fileNameSplit = filepath[filepath.length - 1].split("\\.");
		OfflineDownloader offlinedownloader = new OfflineDownloader(context);
		offlinedownloader.setFilePathUrl(filePathUrl);
		offlinedownloader.togglebtn = tglbtn;
		offlinedownloader.setFileName(fileNameSplit[0]);
		// Every download is given the fixed target directory "/sdcard/".
		offlinedownloader.setFilePath("/sdcard/");
		offlinedownloader.setFileType(fileNameSplit[1]);
		offlinedownloader.setWaterMarkImgUrl = waterMarkImgUrl;
		offlinedownloader.offline_download_flag = offline_download_flag;
		offlinedownloader.trustedsharecount = trustedsharecount;
		// The complete URL, query included, is handed to the downloader; only the name and type
		// parsing used the stripped form.
		offlinedownloader.execute();
	}

	/**
	 * Multiple-view counterpart that reads the entry at position val. The watermark URL and
	 * trusted-share count come from that entry rather than from parameters. The position and
	 * Config.documentKey are handed to the downloader.
	 */
	public void downLoad_Offline_doc(Context context,
			boolean offline_download_flag, CompoundButton tglbtn, int val) {

		String filePathUrl;
		if (Config.fileType.equalsIgnoreCase(context.getResources().getString(
				R.string.articulate))
				|| Config.fileType.equalsIgnoreCase(context.getResources().getString(
						R.string.ebook))) {
			filePathUrl = MultipleViewContentHandler.multipleviewcontentlist
					.get(val).getViewofflinezipurl();
		} else {
			filePathUrl = MultipleViewContentHandler.multipleviewcontentlist
					.get(val).getViewfilepathurl();
		}

		URL fileUrl = null;
		String[] filepathurl = filePathUrl.split("\\?");
		try {
			fileUrl = new URL(filepathurl[0]);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		String[] filepath = fileUrl.getFile().split("/");
		String[] fileNameSplit = filepath[filepath.length - 1].split("\\.");
		MultipleOfflineDownloader multiofflinedownloader = new MultipleOfflineDownloader(
				context);
		multiofflinedownloader.setFilePathUrl(filePathUrl);
		multiofflinedownloader.togglebtn = tglbtn;
		multiofflinedownloader.setFileName(fileNameSplit[0]);
		multiofflinedownloader.setFilePath("/sdcard/");
		multiofflinedownloader.setFileType(fileNameSplit[1]);
		multiofflinedownloader.setWaterMarkImgUrl = MultipleViewContentHandler.multipleviewcontentlist
				.get(val).getWaterMarkImgUrl();
		multiofflinedownloader.offline_download_flag = offline_download_flag;
		multiofflinedownloader.trustedsharecount = MultipleViewContentHandler.multipleviewcontentlist
				.get(val).getTrustedShare();
		multiofflinedownloader.setMultiViewContentPosition(val);
		multiofflinedownloader.setMultidockey(Config.documentKey);
		multiofflinedownloader.execute();
		// Logs the entry's own multiple dockey under the "MultiDocKey" tag, for comparison with
		// Config.documentKey passed above.
		Log.d("MultiDocKey", MultipleViewContentHandler.multipleviewcontentlist
				.get(val).getMultipledockey());

	}

	@Override
	public void syncApiExecutionComplete() {

	}

	/**
	 * In "online" mode it reports the outcome of a content version update and, on success, lets
	 * the user view the new version. In "offlineVersion" mode it only dismisses the matching
	 * progress dialog.
	 */
	@Override
	public void versionUpdateComplete(String mode, final Context context) {

		if (mode.equalsIgnoreCase("online")) {

			int toggleState;
			String userid;
			String orgid;
			// A single org record uses index 0; otherwise selected_org_pos must point at a valid
			// record.
			if (LoginHandler.arraylistdata.size() == 1) {
				userid = LoginHandler.arraylistdata.get(0).getUserid();
				orgid = LoginHandler.arraylistdata.get(0).getOrgId();
			} else {
				userid = LoginHandler.arraylistdata.get(
						OrgListActivity.selected_org_pos).getUserid();
				orgid = LoginHandler.arraylistdata.get(
						OrgListActivity.selected_org_pos).getOrgId();
			}

			final String finalUserId=userid;
			final String finalOrgId=orgid;
			
			// The database stays open after the toggle read. The success branch closes it in the
			// OK listener, and the failure and null-result branches close it at once.
			final LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(context);
			dbHandler.open();
			// toggleState is assigned once, so it is effectively final and can be read by the
			// dialog listener below.
			toggleState = dbHandler.checkOffToggleState(userid, orgid,
					Config.documentKey);

			if (ContentListAdapter.versionProgress != null) {
				ContentListAdapter.versionProgress.dismiss();
				ContentListAdapter.versionProgress = null;
			}

			if (UpdateContentHandler.result != null) {
				if (UpdateContentHandler.result.equalsIgnoreCase(context.getResources()
								.getString(R.string.content_updated_successfully))) {
					AlertDialog.Builder successfulUpdate = new AlertDialog.Builder(context);
					successfulUpdate.setCancelable(false);
					successfulUpdate.setTitle(context.getResources().
							getString(R.string.msg_update));
					successfulUpdate
							.setMessage(R.string.msg_content_updated_successfully);
					successfulUpdate.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// For a hyperlink launch, or when the offline toggle was on
									// (state 1), the stored off state is reset to "0" and the
									// content is viewed again. The link's ids are used for a
									// hyperlink launch, and the user's own ids otherwise. Any
									// other toggle state only refreshes.
									if(ContentRavenLauncherActivity.hyperlinkUridata != null ||
											toggleState == 1){
										dbHandler.insertOffState(finalUserId,
												finalOrgId, Config.documentKey,
												"0");
									dbHandler.close();
									WebAPI webapi = new WebAPI(context);
									if (Config.networkConnectionCheck(context)) {
										String streamingtype = Config.streamingType;
										streamingtype.substring(
												streamingtype.lastIndexOf(".") + 1,
												streamingtype.length());
										if (Config.fileType.equalsIgnoreCase(context.getResources()
												.getString(R.string.pdf))
												|| Config.fileType.equalsIgnoreCase(context
														.getResources().getString(R.string.doc))
												|| Config.fileType.equalsIgnoreCase(context
														.getResources().getString(R.string.word))
												|| Config.fileType.equalsIgnoreCase(context
														.getResources().getString(R.string.ppt))
												|| Config.fileType.equalsIgnoreCase(context
														.getResources().getString(R.string.xls))) {
											Utils.viewcontentflag = true;
										}
										// Playback is reset to the start, so the updated content
										// is not resumed at the old position. viewContent answers
										// in viewContentComplete.
										VideoViewActivity.seekPosition = 0;
										webapi.viewContent(
												Config.device_id,
												ContentRavenLauncherActivity.hyperlinkUridata != null ? Config.hyperlinkUserID : finalUserId,
												Config.documentKey,
												Config.device_name,
												Config.device_os,
												ContentRavenLauncherActivity.hyperlinkUridata != null ? Config.hyperlinkOrgId : finalOrgId, Config.app_version,
												Config.fileType, Config.issetaccess);
									} else {
										Toast.makeText(
												context,
												context.getResources()
														.getString(
																R.string.no_internet_connection),
												Toast.LENGTH_SHORT).show();

									}
									}else{
										dbHandler.close();
										Config.refreshMethod();
									}
								}
							});
					successfulUpdate.show();
				} else if (UpdateContentHandler.result.equalsIgnoreCase(context
						.getResources().getString(R.string.failed))) {
					dbHandler.close();
					AlertDialog.Builder updateContentFailed = new AlertDialog.Builder(context);
					updateContentFailed.setCancelable(false);
					updateContentFailed.setTitle(context.getResources()
							.getString(R.string.msg_failed));
					updateContentFailed.setMessage(context.getResources()
							.getString(R.string.update_content_failed));
					updateContentFailed.setPositiveButton(context.getResources()
							.getString(R.string.ok),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					updateContentFailed.show();
				}
			} else {
				dbHandler.close();
				Toast.makeText(context, context.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
			}
		} else if (mode.equalsIgnoreCase("offlineVersion")) {

			// The adapter's offline-version progress takes priority. The files-offline screen's
			// progress is dismissed only when the adapter has none.
			if (ContentListAdapter.offlineversionProgress != null) {
				ContentListAdapter.offlineversionProgress.dismiss();
				ContentListAdapter.offlineversionProgress = null;
			} else if (filesOfflineActivity.offlineversionProgress != null) {
				filesOfflineActivity.offlineversionProgress.dismiss();
				filesOfflineActivity.offlineversionProgress = null;
			}

		}

	}

	/**
	 * A non-null comment result dismisses the comments progress dialog. A null result cancels it
	 * and reports no connection.
	 */
	@Override
	public void saveCommentByPageComplete(Context context) {
		if (SaveCommentHandler.commentResult != null) {
			if(ContentsCommentsActivity.commentsProgress != null)
			{
				ContentsCommentsActivity.commentsProgress.dismiss();
				ContentsCommentsActivity.commentsProgress = null;
			}

		} else {
			if(ContentsCommentsActivity.commentsProgress != null)
			{
				ContentsCommentsActivity.commentsProgress.cancel();
				ContentsCommentsActivity.commentsProgress = null;
			}
			Toast.makeText(context, context.getResources().getString(
					R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Same handling as the page comment callback, applied to document-level comments.
	 */
	@Override
	public void saveCommentByDocComplete(Context context) {
		if (SaveCommentHandler.commentResult != null) {
			if(ContentsCommentsActivity.commentsProgress != null)
			{
				ContentsCommentsActivity.commentsProgress.dismiss();
				ContentsCommentsActivity.commentsProgress = null;
			}

		} else {
			if(ContentsCommentsActivity.commentsProgress != null)
			{
				ContentsCommentsActivity.commentsProgress.cancel();
				ContentsCommentsActivity.commentsProgress = null;
			}
			Toast.makeText(context, context.getResources().getString(
					R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Cancels the progress shown while comments load and clears the reference, whatever the
	 * result.
	 */
	@Override
	public void getAllCommentsComplete(Context context) {
		if (ContentsCommentsActivity.getCommentsProgress != null) {
			ContentsCommentsActivity.getCommentsProgress.cancel();
			ContentsCommentsActivity.getCommentsProgress = null;
		}

	}

	/**
	 * Reports the answer to an activation request. "sent" shows a success dialog, "not_sent" shows
	 * a failure dialog, and any other value only dismisses the progress dialog. A null status does
	 * nothing.
	 */
	@Override
	public void sendRequest(final Context context) {
		if (Config.requeststatus != null) {
			if (Config.requeststatus.equalsIgnoreCase(context.getResources().getString(
					R.string.sent))) {
				checkProgressDialogStatus();
				AlertDialog.Builder reachedMaximumActivationDone = new AlertDialog.Builder(
						context);
				reachedMaximumActivationDone.setCancelable(false);
				reachedMaximumActivationDone
						.setTitle(R.string.activation_response);
				reachedMaximumActivationDone
						.setMessage(R.string.activation_request_successfull);
				reachedMaximumActivationDone.setPositiveButton(context
						.getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// After success on a hyperlink launch, the maximum-activation
								// value decides between the login screen and a refresh.
								if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
									loginDBHandler = new LoginDatabaseHandler(
											context);
									loginDBHandler.open();
									String loginmaxactivation = loginDBHandler
											.getLoginMaximumActivation(
													Config.user_id,
													Config.org_id);
									loginDBHandler.close();
									if (loginmaxactivation != null
											&& loginmaxactivation
													.equalsIgnoreCase("true")) {
										Intent myIntent = new Intent(context,
												LoginActivity.class);
										myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										context.startActivity(myIntent);
									} else {

										Config.refreshMethod();
									}
								} else {
									// Otherwise a progress dialog is reopened for a
									// pull-to-refresh or back-press state. When the caller is the
									// files-offline screen, compared by reference, the list is
									// opened before the refresh.
									if (ContentListActivity.pulltoRefresh == true
											|| Config.backPressFlag) {
										Config.progressDialog = Config
												.getProgressDialog(context);
									}
									if(context == filesOfflineActivity.filesofflineactivity){
										Intent myIntent = new Intent(context,
												ContentListActivity.class);
										myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										context.startActivity(myIntent);
									}

									Config.refreshMethod();
								}
								dialog.dismiss();
							}
						});

				reachedMaximumActivationDone.show();

			} else if (Config.requeststatus.equalsIgnoreCase(context.getResources().getString(
					R.string.not_sent))) {
				if (Config.progressDialog != null) {
					Config.progressDialog.dismiss();
					Config.progressDialog = null;
				}
				AlertDialog.Builder reachedMaximumActivationNotDone = new AlertDialog.Builder(
						context);
				reachedMaximumActivationNotDone.setCancelable(false);
				reachedMaximumActivationNotDone
						.setTitle(R.string.activation_response);
				reachedMaximumActivationNotDone
						.setMessage(R.string.activation_request_failed);
				reachedMaximumActivationNotDone.setPositiveButton(context
						.getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

							}
						});

				reachedMaximumActivationNotDone.show();

			} else {
				if (Config.progressDialog != null) {
					Config.progressDialog.dismiss();
					Config.progressDialog = null;
				}
			}
		}
	}

	/**
	 * Handles the result of deleting one content or folder. Nothing happens while
	 * Config.syncDeleteFlag is set. The caller is identified by comparing context by reference
	 * with the list and files-offline activities; any other context is ignored.
	 */
	@Override
	public void removeContentComplete(final Context context,
			final String userid, final String orgid, final String dockey,final String folderid) {
		if (!Config.syncDeleteFlag) {
			if (context == ContentListActivity.contentListActivity) {
				if (DeleteContentHandler.removeStatus != null) {

					if (DeleteContentHandler.removeStatus
							.equalsIgnoreCase(context.getResources().getString(
									R.string.removed_successfully))) {
						// postCount counts successful removals among the checkboxCount selected
						// items, and the summary dialog appears once they are equal. With 3 items
						// checked, the third success shows it; a failed item is not counted, so
						// the count cannot reach 3.
						Config.postCount++;
						
						try{
							LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(context);
							dbHandler.open();
							// The offline row is removed only for documents, where the folder id
							// is null and a dockey is given. A database error is printed and does
							// not stop the flow.
							if(folderid == null && dockey != null)
								dbHandler.deleteOfflineRow(userid, orgid, dockey);
							dbHandler.close();
						}catch(Exception ee){
							ee.printStackTrace();
						}
						if (Config.postCount == Config.checkboxCount) {
							Config.getProgressDialogDismiss(context);
							AlertDialog.Builder successfulDelete = new AlertDialog.Builder(
									context);
							successfulDelete.setCancelable(false);
							successfulDelete.setTitle(R.string.delete);
							successfulDelete
									.setMessage(R.string.multiplecontent_deleted_successfully);
							successfulDelete.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// A progress dialog is created and, if showing,
											// dismissed and cleared straight away before the list
											// is refreshed.
											Config.progressDialog = Config
													.getProgressDialog(context);

											if (Config.progressDialog != null
													&& Config.progressDialog
															.isShowing()) {
												Config.progressDialog.dismiss();
												Config.progressDialog = null;
											}
											Config.refreshMethod();

										}
									});

							successfulDelete.show();

						}
					} else if (DeleteContentHandler.removeStatus
							.equalsIgnoreCase(context.getResources().getString(
									R.string.failed))) {
						AlertDialog.Builder deleteContentFailed = new AlertDialog.Builder(context);
						deleteContentFailed.setCancelable(false);
						deleteContentFailed.setTitle(context.getResources()
								.getString(R.string.msg_failed));
						deleteContentFailed
								.setMessage(R.string.remove_content_failed);
						deleteContentFailed.setPositiveButton(context
								.getResources().getString(R.string.ok),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();

									}
								});
						deleteContentFailed.show();

					} else if (DeleteContentHandler.removeStatus
							.equalsIgnoreCase(context.getResources().getString(
									R.string.content_remove_viewed_once_msg))) {
						AlertDialog.Builder deleteContentProblem = new AlertDialog.Builder(context);
						deleteContentProblem.setCancelable(false);
						deleteContentProblem.setTitle(R.string.warning);
						deleteContentProblem
								.setMessage(R.string.msg_content_remove_viewed_once_msg);
						deleteContentProblem.setPositiveButton(context
								.getResources().getString(R.string.ok),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();

									}
								});
						deleteContentProblem.show();

					}
				}
			} else if (context == filesOfflineActivity.filesofflineactivity) {

				if (DeleteContentHandler.removeStatus != null) {
					if (DeleteContentHandler.removeStatus
							.equalsIgnoreCase(context.getResources().getString(
									R.string.removed_successfully))) {

						AlertDialog.Builder successfulDelete = new AlertDialog.Builder(
								context);
						successfulDelete.setCancelable(false);
						successfulDelete.setTitle(R.string.delete);
						successfulDelete
								.setMessage(R.string.content_deleted_successfully);
						successfulDelete.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// From the files-offline screen, the offline row is
										// deleted only when the user confirms the dialog. The list
										// is then refreshed and reopened.
										LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(
												context);
										dbHandler.open();
										if(folderid == null && dockey != null)
											dbHandler.deleteOfflineRow(userid,
												orgid, dockey);
										dbHandler.close();
										Config.progressDialog = Config
												.getProgressDialog(context);

										if (Config.progressDialog != null) {
											Config.progressDialog.dismiss();
											Config.progressDialog = null;
										}
										Config.refreshMethod();
										Intent myIntent = new Intent(
												context,
												ContentListActivity.class);
										myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										context.startActivity(myIntent);
										dialog.dismiss();

									}
								});

						successfulDelete.show();

					} else if (DeleteContentHandler.removeStatus
							.equalsIgnoreCase(context.getResources().getString(
									R.string.failed))) {

						AlertDialog.Builder deleteContentFailed = new AlertDialog.Builder(
								context);
						deleteContentFailed.setCancelable(false);
						deleteContentFailed.setTitle(context.getResources()
								.getString(R.string.msg_failed));
						deleteContentFailed
								.setMessage(R.string.remove_content_failed);
						deleteContentFailed.setPositiveButton(context
								.getResources().getString(R.string.ok),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();

									}
								});
						deleteContentFailed.show();

					} else if (DeleteContentHandler.removeStatus
							.equalsIgnoreCase(context
									.getResources()
									.getString(
											R.string.content_remove_viewed_once_msg))) {

						AlertDialog.Builder deleteContentProblem = new AlertDialog.Builder(
								context);
						deleteContentProblem.setCancelable(false);
						deleteContentProblem.setTitle(R.string.warning);
						deleteContentProblem
								.setMessage(R.string.msg_content_remove_viewed_once_msg);
						deleteContentProblem.setPositiveButton(context
								.getResources().getString(R.string.ok),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();

									}
								});
						deleteContentProblem.show();

					}
				}
			}
		}
	}

	/**
	 * Dismisses the trusted-share progress dialog and clears its reference.
	 */
	@Override
	public void doTrustedShareComplete(Context context) {
		if (TrustedShareActivity.doTrustshareProgress != null) {
			TrustedShareActivity.doTrustshareProgress.dismiss();
			TrustedShareActivity.doTrustshareProgress = null;
		}

	}

	/**
	 * Dismisses the progress shown for a trusted-share request and clears its reference.
	 */
	@Override
	public void requestTrustedShareComplete(Context context) {
		if (Config.requestTrustShareProgress != null) {
			Config.requestTrustShareProgress.dismiss();
			Config.requestTrustShareProgress = null;
		}

	}

	@Override
	public void getUserDetailsByMailID(Context context) {

	}

	/**
	 * Handles the device authorisation check for a hyperlink launch. An unauthorised device goes
	 * to the login screen. An authorised device stores the user name and loads the content named
	 * by the link. A blocked status shows the blocked alert.
	 */
	@Override
	public void checkAuthorizedDeviceComplete(Context context) {
		if (Config.loginstatus != null) {

			if (Config.loginstatus
					.equalsIgnoreCase(context.getResources().getString(R.string.ok))) {

				if (LoginHandler.isAuthorizedDevice != null) {

					// The value must be numeric: parseInt runs whenever the string is not "0" or
					// "1". For example, "00" parses to 0 and is treated as unauthorised, while a
					// non-numeric value throws NumberFormatException.
					if (LoginHandler.isAuthorizedDevice
							.equalsIgnoreCase("0")
							|| Integer.parseInt(LoginHandler.isAuthorizedDevice) == 0) {

						Config.hyperlinkAuthorizedDevice = "0";
						
						// Records "0" in Config.hyperlinkAuthorizedDevice, then hands control to
						// the login screen and closes the launcher.
						Intent myIntent = new Intent(
								ContentRavenLauncherActivity.launcherActivity,
								LoginActivity.class);
						myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(myIntent);
						ContentRavenLauncherActivity.launcherActivity.finish();
					} else if (LoginHandler.isAuthorizedDevice
							.equalsIgnoreCase("1")
							|| Integer.parseInt(LoginHandler.isAuthorizedDevice) == 1) {

						Config.hyperlinkAuthorizedDevice = "1";
						try {
							loginDBHandler = new LoginDatabaseHandler(
									context);
							loginDBHandler.open();
							loginDBHandler.deleteAllFromLoginTable();
							// The user name is URL-encoded as UTF-8 and stored with an empty
							// password, so "a b@c" is stored as "a+b%40c". Only
							// UnsupportedEncodingException is caught, so a null user name throws.
							loginDBHandler.insertLoginEntry(
									URLEncoder.encode(LoginActivity.username, "UTF-8"),"",Config.loginstatus);
							loginDBHandler.close();
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

						if (LoginHandler.arraylistdata.size() > 0) {
							if (LoginHandler.arraylistdata.get(0)
									.getIspasswordchanged()
									.equalsIgnoreCase("1")) {
								WebAPI webapi = new WebAPI(context);
								if (Config.networkConnectionCheck(context)) {
									Config.startindex = 1;
									Config.endindex = 20;
									UserContentHandler.usercontentlist.clear();
									UserContentHandler.tempusercontentlist
											.clear();
									Config.openfolder = false;
									// The first page, items 1 to 20, is requested with the lists
									// cleared and insertvaluesatfirst set. With an empty or null
									// action mode, nothing is requested.
									Config.insertvaluesatfirst = true;
									if (Config.hyperlinkActionmode != null
											&& !Config.hyperlinkActionmode
													.isEmpty()) {
										// The "view" action fetches the single linked content. Any
										// other action opens the linked folder when one is given,
										// defaulting the access flag to "0", or else fetches all
										// of the user's contents.
										if (Config.hyperlinkActionmode.equalsIgnoreCase("view")) {
											webapi.getcontentdetailsbytitleiduseridandorgid(Config.device_id,
													Config.hyperlinkUserID,
													Config.hyperlinkContentId,
													Config.hyperlinkDocKey,
													Config.device_name,
													Config.device_os,
													Config.hyperlinkOrgId,
													Config.app_version);
										} else {
											if (Config.hyperlinkfolderid
													.length() > 0) {
												Config.loadmore_folderid = Config.hyperlinkfolderid;
												if (Config.issetaccess == null)
													Config.issetaccess = "0";
												webapi.openFolder(
														Config.hyperlinkUserID,
														Config.hyperlinkfolderid,
														Config.hyperlinkOrgId,
														Config.device_id,
														Config.device_name,
														Config.device_os,
														Config.app_version,
														Config.startindex,
														Config.endindex,
														Config.issetaccess);
											} else {
												webapi.getAllContentsByUserId(
														Config.device_id,
														Config.hyperlinkUserID,
														Config.device_name,
														Config.device_os,
														Config.hyperlinkOrgId,
														Config.app_version,
														Config.startindex,
														Config.endindex);
											}
										}
									}

								} else {
									Toast.makeText(
											context,
											context.getResources()
													.getString(
															R.string.no_internet_connection),
											Toast.LENGTH_SHORT).show();
								}
							} else {
								// The password has not been changed yet, so the change screen
								// opens and the current activity, which must be an Activity, is
								// finished.
								context.startActivity(new Intent(
										ContentRavenLauncherActivity.launcherActivity,
										ChangePasswordActivity.class));
								((Activity) context).finish();
							}
						} else {
							if (Config.networkConnectionCheck(context)) {
								Toast.makeText(
										context,
										context.getResources()
												.getString(
														R.string.no_content_available),
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(
										context,
										context.getResources()
												.getString(
														R.string.no_internet_connection),
										Toast.LENGTH_SHORT).show();

							}
						}

					}

				}
			} else if (Config.loginstatus.equalsIgnoreCase(context.getResources().getString(R.string.blocked))) {
				// Blocked account: the OK listener returns to the login screen only when the
				// stored maximum-activation value is "true".
				DialogInterface.OnClickListener okListnr=new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						loginDBHandler = new LoginDatabaseHandler(context);
						loginDBHandler.open();
						String loginmaxactivation = loginDBHandler
								.getLoginMaximumActivation(Config.user_id,
										Config.org_id);
						loginDBHandler.close();
						if (loginmaxactivation != null
								&& loginmaxactivation
										.equalsIgnoreCase("true")) {
							Intent myIntent = new Intent(context,
									LoginActivity.class);
							myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(myIntent);
						}
					}
				};
				Config.showAlertDialog(context, context.getResources().getString(R.string.user_blocked), context.getResources().getString(R.string.orgnization_account_blocked), R.drawable.error, true, false, context.getResources().getString(R.string.ok),okListnr,null,null);
				
			}
		}

	}

	/**
	 * Continues the two-step login after the e-mail has been checked. It switches the login form
	 * to the password step, the set-new-password step or back to e-mail entry, based on
	 * LoginHandler.loginstatus and isPwd.
	 */
	@Override
	public void getAllOrgFromMailClick(Context context) {
		try {
			Config.getProgressDialogDismiss(context);
			// Drops any previous handler reference, logging whether one was set, before it may be
			// recreated below.
			if (loginDBHandler != null) {
				Log.d("Object", "Not null");
				loginDBHandler = null;
			}else{
				Log.d("Object", "Null");
			}
						
			// When the mail id is not verified (verifyMailID other than 1), the error text is
			// shown and the URL-encoded user name is stored with an empty password.
			if (Config.verifyMailID != 1) {
				if(LoginActivity.tv_error != null){
					LoginActivity.tv_error.setVisibility(View.VISIBLE);
				}
				loginDBHandler = new LoginDatabaseHandler(context);
				loginDBHandler.open();
				loginDBHandler.deleteAllFromLoginTable();
				loginDBHandler.insertLoginEntry(URLEncoder.encode(LoginActivity.username, "UTF-8"),"",Config.loginstatus);
				loginDBHandler.close();
			}else{
				Config.isPwd=LoginHandler.isPwd;
				if (Config.networkConnectionCheck(context)) {
					// An "ok" status with isPwd "1" asks for the existing password. An "ok" status
					// with isPwd "0" asks the user to set and confirm a new one. A "failed" status
					// reports an invalid e-mail.
					if(LoginHandler.loginstatus != null && LoginHandler.loginstatus.equalsIgnoreCase("ok") && LoginHandler.isPwd!=null && LoginHandler.isPwd.equalsIgnoreCase("1")){
						LoginActivity.tv_error.setText(Html.fromHtml(context.getResources().getString(R.string.login_pwd_hint)));
						LoginActivity.loginPassword.setVisibility(View.VISIBLE);
						LoginActivity.loginUserName.setVisibility(View.GONE);
						LoginActivity.cb_reminderMe.setVisibility(View.VISIBLE);
						LoginActivity.forgotpassword.setVisibility(View.VISIBLE);
						LoginActivity.login.setText("Sign In");
					}else if(LoginHandler.loginstatus != null && LoginHandler.loginstatus.equalsIgnoreCase("ok") && LoginHandler.isPwd!=null && LoginHandler.isPwd.equalsIgnoreCase("0")){
						LoginActivity.tv_error.setText(Html.fromHtml(context.getResources().getString(R.string.login_cnfpwd_hint)));
						LoginActivity.loginPassword.setVisibility(View.GONE);
						LoginActivity.loginUserName.setVisibility(View.GONE);
						LoginActivity.cb_reminderMe.setVisibility(View.INVISIBLE);
						LoginActivity.forgotpassword.setVisibility(View.INVISIBLE);
						LoginActivity.enterNewPwd.setVisibility(View.VISIBLE);
						LoginActivity.cnfPwd.setVisibility(View.VISIBLE);
						LoginActivity.login.setText("Sign In");
					}else if(LoginHandler.loginstatus != null && LoginHandler.loginstatus.equalsIgnoreCase("failed")){
						LoginActivity.tv_error.setText(Html.fromHtml(context.getResources().getString(R.string.login_email_hint)));
						DialogInterface.OnClickListener failedListener=new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								LoginActivity.loginUserName.setText("");
								LoginActivity.loginUserName.requestFocus();
								LoginActivity.login.setText("Next");
							}
						};
						Config.showAlertDialog(context, context.getResources().getString(R.string.login_failed), context.getResources().getString(R.string.invalid_emailAddress), R.drawable.error, true, false, context.getResources().getString(R.string.ok), failedListener,null,null);
					}else{
						// Any other combination resets the form to e-mail entry and shows a
						// generic toast.
						LoginActivity.tv_error.setVisibility(View.VISIBLE);
						LoginActivity.loginUserName.setText("");
						LoginActivity.tv_error.setText(Html.fromHtml(context.getResources().getString(R.string.login_email_hint)));
						LoginActivity.loginUserName.requestFocus();
						Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
						LoginActivity.login.setText("Next");
					}
				} else {
					// Without a network connection, an alert is shown whose OK listener clears the
					// user-name field and resets the button text to "Next".
					DialogInterface.OnClickListener failedListener=new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							LoginActivity.loginUserName.setText("");
							LoginActivity.loginUserName.requestFocus();
							LoginActivity.login.setText("Next");
						}
					};
					Config.showAlertDialog(context, "Alert", "No Internet connection",
							R.drawable.error, true, false, context.getResources().getString(R.string.ok), failedListener,null,null);
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebinds ContentListActivity's list to a new adapter over the current usercontentlist. It
	 * then hides and removes the load-more footer and clears loadingMore so that another page can
	 * be requested.
	 */
	void refreshList(){
		ContentListActivity.contentListAdapter = new ContentListAdapter(ContentListActivity.contentListActivity, UserContentHandler.usercontentlist);
		ContentListActivity.listview.setAdapter(ContentListActivity.contentListAdapter);
		ContentListActivity.contentListAdapter.notifyDataSetChanged();
		ContentListActivity.listview.invalidateViews();
		ContentListActivity.footerView.setVisibility(View.GONE);
		ContentListActivity.listview.removeFooterView(ContentListActivity.footerView);
		loadingMore = false;
	}
}
