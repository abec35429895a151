/*
 * Shows the comments or notes for one document page or for a whole document, and lets the user add
 * a new one. When the device is online, the list is bound to a CommentsAdapter and its counts come
 * from GetCommentsHandler's static lists. A save then goes through WebAPI behind a progress
 * dialog, and that dialog's dismiss listener reads SaveCommentHandler.commentResult, shows a
 * result dialog and refreshes through getAllComments. When offline, rows are read from and written
 * to LoginDatabaseHandler, and each save also stores a prebuilt request URL with
 * insertOfflineSyncWebapi. Much state is static and shared across screens: pageFlag and docFlag
 * choose page or document mode, Config holds the document identity, and the list, count view and
 * progress dialogs are static so the static methods can reach them.
 */
package com.vmware;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.vmware.adapters.CommentsAdapter;
import com.vmware.adapters.OfflineCommentsAdapter;
import com.vmware.databases.LoginDatabaseHandler;
import com.vmware.handlers.GetCommentsHandler;
import com.vmware.handlers.LoginHandler;
import com.vmware.handlers.SaveCommentHandler;
import com.vmware.utils.Config;
import com.vmware.utils.WebAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Shows all the comments related to particular contents, either for a page or
 * for the whole document.
 */
@SuppressLint("SimpleDateFormat")
public class ContentsCommentsActivity extends Activity {

	/**
	 * Preferences file whose "OffLineOrgFlage" key saveComment sets to "OnlineCmt" on every call,
	 * even before the text is validated and even on the offline path.
	 */
	SharedPreferences orgOfflineStatuspref;
	SharedPreferences.Editor orgOfflineEditorStatuspref;

	/**
	 * Shown while a save request runs. Its dismiss listener decides between the success and
	 * failure dialogs, so the code that finishes the request must dismiss this dialog after
	 * setting SaveCommentHandler.commentResult.
	 */
	public static ProgressDialog commentsProgress;
	/**
	 * Shown while comments are fetched. It is static so the static getAllComments can compare it
	 * with the previous dialog and attach a dismiss listener only to a newly shown one.
	 */
	public static ProgressDialog getCommentsProgress;
	/**
	 * Static so the static setAdapterMethod and getAllComments can reach it; it refers to the
	 * views of the most recently created instance.
	 */
	static ListView commentslist;
	static CommentsAdapter commentsAdapter;
	EditText editComments;
	ImageView saveComment;
	ImageView ivBack;
	/**
	 * Text being saved. It is URL-encoded on the online paths and replaced by the trimmed raw text
	 * on the offline paths.
	 */
	static String comment = null;
	TextView commentTitle;
	public static TextView commentsCount;
	/**
	 * Flags last passed to getAllComments, reused when the list is refreshed after a successful
	 * online save.
	 */
	static boolean offlineflag;
	static boolean no_networkflag;

	/**
	 * True selects page comments and is checked before docFlag everywhere. In saveComment, any
	 * state other than pageFlag true takes the document path, whatever docFlag holds.
	 */
	public static boolean pageFlag;
	public static boolean docFlag = false;
	/**
	 * Latest instance, used as the context for the back-icon dialogs.
	 */
	public static Activity contentCommentsActivity;
	public static InputMethodManager imm;
	/**
	 * Document key from the launch extras. It is static so getAllComments' offline branch can
	 * count page comments for it, and it keeps an earlier value when a later launch has no extras.
	 */
	public static String offlineDockey = null;
	public LoginDatabaseHandler dbHandler;
	public String offlineVersion = null;
	public String offlineContentId = null;
	public String offlineFiletype = null;
	/**
	 * Rows loaded from the local db. They are assigned only on the offline paths and only when
	 * pageFlag or docFlag is set.
	 */
	public ArrayList<LoginDatabaseHandler.CommentsOrNotes> offlineCommentsList;
	public static OfflineCommentsAdapter offlineCommentsAdapter;
	/**
	 * Date text stored with offline rows, in the pattern "MMM dd, yyyy": short month name,
	 * two-digit day, four-digit year.
	 */
	public String todaysDateInString;

	/**
	 * Initializes all the elements of the comments layout and loads the
	 * comments either from the network data or from the local db.
	 */

	@SuppressLint("InflateParams")
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or every lookup returns null.
		setContentView(R.layout.commentslayout);
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
		// Initialize the Data Base Handler

		dbHandler = new LoginDatabaseHandler(this);
		contentCommentsActivity = this;
		// The keyboard starts hidden; the click listener on editComments forces it open when the
		// field is tapped.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		commentslist = (ListView) findViewById(R.id.commentsList);
		editComments = (EditText) findViewById(R.id.editComment);
		saveComment = (ImageView) findViewById(R.id.saveComment);
		commentTitle = (TextView) findViewById(R.id.title);
		commentsCount = (TextView) findViewById(R.id.comments);
		ivBack = (ImageView) findViewById(R.id.iv_comments_back);
		Intent offlineIntent = getIntent();
		Bundle extras = offlineIntent.getExtras();

		// Editor is kept in a field so saveComment can write and commit the flag on each call.
		orgOfflineStatuspref = getSharedPreferences("OffLineOrgFlage",
				MODE_PRIVATE);
		orgOfflineEditorStatuspref = orgOfflineStatuspref.edit();

		// When the field holds non-blank text, a dialog asks whether to save first; otherwise the
		// screen just closes. Save calls saveComment and leaves the screen open, while Cancel
		// discards the text and finishes.
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (editComments.getText().toString().trim().length() != 0) {
					// notesflag only picks the message string; the notes dialog and the comments
					// dialog behave the same.
					if (Config.notesflag) {
						AlertDialog.Builder notesDialog = new AlertDialog.Builder(
							ContentsCommentsActivity.contentCommentsActivity);
						// Not cancelable, so the user must pick Save or Cancel rather than tapping
						// outside.
						notesDialog.setCancelable(false);
						notesDialog
							.setMessage(getString(R.string.auto_save_notes_alert));
						notesDialog.setPositiveButton(getString(R.string.save),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface notesDialog,
									int which) {
									saveComment();
								}
							});
						notesDialog.setNeutralButton(getString(R.string.cancel),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface notesDialog,
									int which) {
									notesDialog.dismiss();
									finish();
								}
							});
						notesDialog.show();

					} else {

						AlertDialog.Builder commentsDialog = new AlertDialog.Builder(
							ContentsCommentsActivity.contentCommentsActivity);
						commentsDialog.setCancelable(false);
						commentsDialog
							.setMessage(getString(R.string.auto_save_comments_alert));
						commentsDialog.setPositiveButton(getString(R.string.save),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface commentsDialog,
									int which) {
									saveComment();
								}
							});
						commentsDialog.setNeutralButton(getString(R.string.cancel),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface commentsDialog,
									int which) {
								
									commentsDialog.dismiss();
									finish();
								}
							});
						commentsDialog.show();

					}
				} else {
					finish();
				}
			}
		});

		// Keys are read exactly as the sender spells them, including "offlineConentId". If there
		// are no extras, the three instance fields stay null.
		if (extras != null) {
			offlineDockey = extras.getString("offlineDockey");
			offlineVersion = extras.getString("offlineversion");
			offlineContentId = extras.getString("offlineConentId");
			offlineFiletype = extras.getString("offlineFileType");
		}

		// Notes mode only changes the title and the hint; the load and save logic below does not
		// check notesflag.
		if (Config.notesflag) {
			String notes = getResources().getString(R.string.titlenotes);
			String noteshint = getResources().getString(R.string.noteshint);
			commentTitle.setText(notes);
			editComments.setHint(noteshint);
		}		

		// if network connection exists show the comments from network,
		// otherwise from the local db
		if (Config.networkConnectionCheck(this)) {
			// No fetch starts here. setAdapterMethod only binds the adapter and reads sizes from
			// GetCommentsHandler, so those lists must already be filled when the screen opens.
			commentsAdapter = new CommentsAdapter(this);
			setAdapterMethod();
		} else {

			// The intent values are copied into Config so saveComment and getAllComments work on
			// the same document while offline.
			Config.documentKey = offlineDockey;
			Config.version = offlineVersion;
			Config.contentId = offlineContentId;
			Config.fileType = offlineFiletype;
			String localUser = null;
			String localOrgId = null;
			dbHandler.open();
			// With exactly one org, its name comes from the db. With any other count, including
			// zero, ContentListActivity.curr_orgName picks the org; for example, orgs 2 uses
			// curr_orgName for both lookups.
			int orgs = dbHandler.numberOfOrg(LoginActivity.username);

			if (orgs == 1) {
				String orgname = dbHandler
					.singleOrgName(LoginActivity.username);
				localUser = dbHandler.getUserId(LoginActivity.username, orgname);
				localOrgId = dbHandler.getOrgId(LoginActivity.username, orgname);

			} else {
				localUser = dbHandler
					.getUserId(LoginActivity.username, ContentListActivity.curr_orgName);
				localOrgId = dbHandler
					.getOrgId(LoginActivity.username, ContentListActivity.curr_orgName);

			}
			// Page mode reads comments for Config.documentpageno, and document mode reads notes
			// for the whole document key. If both flags are set, page mode wins.
			if (pageFlag) {

				offlineCommentsList = dbHandler.getOfflineComments(localUser,
					localOrgId,
					String.valueOf(Config.documentpageno), offlineDockey);
			}

			else if (docFlag) {
				offlineCommentsList = dbHandler.getOfflineNotes(localUser,
					localOrgId, offlineDockey);
			}
			offlineCommentsAdapter = new OfflineCommentsAdapter(
				ContentsCommentsActivity.this, offlineCommentsList);
			commentslist.setAdapter(offlineCommentsAdapter);
			// Count is shown as "( n )"; for example, 3 rows give "( 3 )".
			commentsCount
			.setText("( " + offlineCommentsList.size() + " )");
			// The db stays open only for this load; each later use opens and closes it again.
			dbHandler.close();

		}

		// The watcher only swaps the save button's background; it does not enable or disable
		// saving.
		editComments.addTextChangedListener(tw);

		// A tap forces the keyboard open, because the window's soft input mode hides it on entry.
		editComments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
				editComments.requestFocus();
			}

		});

		// Save the typed comment when the save button is clicked

		saveComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveComment();
			}
		});

	}

	/**
	 * This method will set the data to Adapter
	 */
	private static void setAdapterMethod() {
		// Binds whichever commentsAdapter was created last, so an instance must have been created
		// online before this is called.
		commentslist.setAdapter(commentsAdapter);
		// Page mode is checked first; when neither flag is set, only the adapter is bound and the
		// count text is left as it was.
		if (pageFlag) {
			String count = "( " + GetCommentsHandler.pageCommentsData.size()
					+ " )";
			commentsCount.setText(count);
			// The viewer's badge is updated only for a non-empty page list, so a count of zero
			// leaves the badge's old value.
			if (GetCommentsHandler.pageCommentsData.size() != 0) {
				int size = GetCommentsHandler.pageCommentsData.size();
				WebViewerActivity.tvcomments.setText(size + "");
			}

		} else if (docFlag) {
			String count = "( " + GetCommentsHandler.docCommentsData.size()
					+ " )";
			commentsCount.setText(count);
		}

	}

	protected void onStart() {
		super.onStart();
		// getAllComments' dismiss listener reads this flag. True makes it rebind this screen's
		// list; false makes it only update counts and force pageFlag.
		Config.getcommentsFlag = true;
	}

	public void onAttachedToWindow() {
		// Adds nothing beyond the platform behaviour.
		super.onAttachedToWindow();

	}

	/**
	 * This method will allow to write the comments and save it
	 */
	@SuppressLint("SimpleDateFormat")
	public void saveComment() {

		comment = editComments.getText().toString();
		// Committed before validation, so even a blank attempt records "OnlineCmt".
		orgOfflineEditorStatuspref.putString("OffLineOrgFlage", "OnlineCmt");
		orgOfflineEditorStatuspref.commit();
		try {
			// Encodes as form data; for example, "a b&c" becomes "a+b%26c". UTF-8 is a charset
			// Java always supports, so the catch keeps the raw text only in theory.
			comment = URLEncoder.encode(comment, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The check runs on the raw field text after trimming, so input made only of whitespace is
		// rejected as blank.
		if (editComments.getText().toString().trim()
			.equalsIgnoreCase("")) {
			if (Config.notesflag) {
				Config.showAlertDialog(this, "", getResources().getString(
					R.string.notes_no_blank_field), R.drawable.error, true, false,
					getResources().getString(R.string.ok), null, null, null);
				editComments.requestFocus();
			} else {

				Config.showAlertDialog(this, "", getResources().getString(
					R.string.comments_no_blank_field), R.drawable.error, true,
					false, getResources().getString(R.string.ok), null, null,
					null);
				editComments.requestFocus();
			}
		} else {
			// Page mode saves to Config.documentpageno; any other state saves a document-level
			// comment.
			if (pageFlag) {
				// * Save Comments method will be invoked to save comment
				// * based on the pageno for the particular document

				WebAPI webapi = new WebAPI(this);

				// Credentials are chosen in order: hyperlink data when present, then the single
				// login record, and otherwise the record at OrgListActivity.selected_org_pos,
				// which must be a valid index.
				if (Config.networkConnectionCheck(this)) {
					if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
						// Cancelable, so a user cancel also fires the dismiss listener, which then
						// reads whatever commentResult holds at that moment.
						commentsProgress = ProgressDialog.show(this, "",
							getResources().getString(R.string.loading), true);
						commentsProgress
						.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						commentsProgress.setIndeterminate(true);
						commentsProgress.setCancelable(true);
						webapi.saveCommentByPage(
							Config.hyperlinkUserID,
							Config.hyperlinkContentId,
							Config.documentpageno, comment,
							Config.hyperlinkVersionID,
							Config.documentKey,
							Config.device_name,
							Config.device_os,
							Config.hyperlinkOrgId,
							Config.app_version);
					} else if (LoginHandler.arraylistdata.size() == 1) {
						commentsProgress = ProgressDialog.show(this, "",
							getResources().getString(R.string.loading), true);
						commentsProgress
						.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						commentsProgress.setIndeterminate(true);
						commentsProgress.setCancelable(true);
						// Set again so later refreshes count page comments.
						pageFlag = true;
						docFlag = false;

						webapi.saveCommentByPage(
							LoginHandler.arraylistdata.get(0).userid,
							Config.contentId, Config.documentpageno,
							comment, Config.version, Config.documentKey,
							Config.device_name, Config.device_os,
							LoginHandler.arraylistdata.get(0).orgId,
							Config.app_version);
					} else {
						commentsProgress = ProgressDialog.show(this, "",
							getResources().getString(R.string.loading), true);
						commentsProgress
						.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						commentsProgress.setIndeterminate(true);
						commentsProgress.setCancelable(true);

						webapi.saveCommentByPage(
							LoginHandler.arraylistdata.get(
								OrgListActivity.selected_org_pos).userid,
							Config.contentId, Config.documentpageno, comment,
							Config.version, Config.documentKey,
							Config.device_name, Config.device_os,
							LoginHandler.arraylistdata.get(
								OrgListActivity.selected_org_pos).orgId,
							Config.app_version);

					}

					// Attached after the request call; commentsProgress refers to whichever dialog
					// the branch above just showed.
					commentsProgress
					.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							// Success means the result text equals the localized "ok" string,
							// ignoring case; any other value shows the failure dialog.
							if (SaveCommentHandler.commentResult
								.equalsIgnoreCase(getResources()
								.getString(R.string.ok))) {
								AlertDialog.Builder commentSuccess = new AlertDialog.Builder(
									ContentsCommentsActivity.this);
								commentSuccess.setCancelable(false);
								commentSuccess.setTitle(getResources()
									.getString(R.string.success));
								commentSuccess.setIcon(R.drawable.success);
								if (Config.notesflag) {
									String notes = getResources()
										.getString(R.string.titlenotes);
									String savemessage = String.format(
										getResources().getString(
											R.string.saved_successfully),
											notes);
									commentSuccess.setMessage(savemessage);
								} else {
									String comments = getResources()
										.getString(R.string.comments);
									String savemessage = String.format(
										getResources().getString(
											R.string.saved_successfully),
											comments);
									commentSuccess.setMessage(savemessage);
								}
								commentSuccess.setPositiveButton(
									getResources().getString(R.string.ok),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
											DialogInterface dialog,
											int which) {
											editComments.setText("");
											// The count is shown at once as the list size plus
											// one; for example, 4 rows show "( 5 )" until the
											// refetch replaces the list.
											int count = commentslist
												.getCount() + 1;
											String Count = "( " + count + " )";
											commentsCount.setText(Count);
											Config.commentsCount = count;

											// Setting the flag before the refetch makes the
											// fetch's dismiss listener rebind this list through
											// setAdapterMethod.
											Config.getcommentsFlag = true;
											getAllComments(
												ContentsCommentsActivity.this,
												offlineflag,
												no_networkflag);
										}
									});
								commentSuccess.show();
							} else {
								AlertDialog.Builder commentFailed = new AlertDialog.Builder(
									ContentsCommentsActivity.this);
								commentFailed.setCancelable(false);
								commentFailed.setTitle(getResources()
									.getString(R.string.msg_failed));
								commentFailed.setIcon(R.drawable.error);
								if (Config.notesflag) {
									String savemessage = getResources()
										.getString(R.string.notessavemsgerr);
									commentFailed.setMessage(savemessage);
								} else {
									String savemessage = getResources()
										.getString(
											R.string.commentssavemsgerr);
									commentFailed.setMessage(savemessage);
								}

								commentFailed.setPositiveButton(getResources()
									.getString(R.string.ok),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
											DialogInterface dialog,
											int which) {
											dialog.dismiss();
										}
									});
								commentFailed.show();
							}
						}
					});
				}

				/// Handling Offline Syncing ///

				else{

				// Offline, success is reported first; the row and the queued request are written
				// only when OK is pressed.
				AlertDialog.Builder offlineCommentSuccess = new AlertDialog.Builder(
					ContentsCommentsActivity.this);
				offlineCommentSuccess.setCancelable(false);
				offlineCommentSuccess.setTitle(getResources().getString(
					R.string.success));
				offlineCommentSuccess.setIcon(R.drawable.success);
				if (Config.notesflag) {
					String notes = getResources()
						.getString(R.string.titlenotes);
					String savemessage = String.format(getResources()
						.getString(R.string.saved_successfully), notes);
					offlineCommentSuccess.setMessage(savemessage);
				} else {
					String comments = getResources().getString(
						R.string.comments);
					String savemessage = String
						.format(getResources().getString(
							R.string.saved_successfully),
							comments);
					offlineCommentSuccess.setMessage(savemessage);
				}
				offlineCommentSuccess.setPositiveButton(getResources()
					.getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							// Opened for the whole handler and closed at its end after the list is
							// reloaded.
							dbHandler.open();
							String portalUrl = null;
							String localUser = null;
							String localOrgId = null;
							// If network connection not available then get
							// portal url data from local db
							if (!Config
								.networkConnectionCheck(ContentsCommentsActivity.this)) {
								int orgs = dbHandler
									.numberOfOrg(LoginActivity.username);
								if (orgs == 1) {
									String orgname = dbHandler
										.singleOrgName(LoginActivity.username);
									localUser = dbHandler.getUserId(
										LoginActivity.username, orgname);
									localOrgId = dbHandler.getOrgId(
										LoginActivity.username, orgname);
									portalUrl = dbHandler.getPortalUrl(
										localUser, localOrgId);
								} else {
									localUser = dbHandler
										.getUserId(
											LoginActivity.username,
											ContentListActivity.curr_orgName);
									localOrgId = dbHandler.getOrgId(
										LoginActivity.username,
										ContentListActivity.curr_orgName);
									portalUrl = dbHandler.getPortalUrl(
										localUser, localOrgId);
								}
							}

							// Trimmed raw text is stored locally, and the URL below encodes it
							// separately, so the stored row keeps readable text.
							comment = editComments.getText()
								.toString().trim();
							try {
								Calendar cal = Calendar.getInstance();
								// A new formatter is created on each press.
								SimpleDateFormat sdf = new SimpleDateFormat(
									"MMM dd, yyyy");
								todaysDateInString = sdf.format(cal
									.getTime());
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Row is keyed by user, org, document key and page number, so the
							// reload below picks it up.
							dbHandler.insertOfflineComments(localUser,
								localOrgId, offlineDockey,
								todaysDateInString,
								String.valueOf(Config.documentpageno),
								Config.version, comment);
							// Builds the full request for the page endpoint. Only the comment is
							// URL-encoded, for example "hi there" becomes "hi+there"; every other
							// value is appended as it stands.
							String baseurl = portalUrl
								+ "v5_2/apibridge.asmx/"
								+ "savecommentsbypage?userid=";
							StringBuilder strurl = new StringBuilder(
								baseurl);
							try {
								strurl.append(localUser
									+ "&documentid="
									+ offlineContentId
									+ "&pageno="
									+ String
									.valueOf(Config.documentpageno)
									+ "&comment="
									+ URLEncoder.encode(
										comment, "UTF-8")
									+ "&versionnumber="
									+ offlineVersion
									+ "&documentkey="
									+ offlineDockey
									+ "&devicename="
									+ Config.device_name
									+ "&deviceos="
									+ Config.device_os
									+ "&orgid="
									+ localOrgId
									+ "&appversion="
									+ Config.app_version);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							baseurl = strurl.toString();
							// The finished URL is stored in the db as a queued request, apart from
							// the comment row itself.
							dbHandler.insertOfflineSyncWebapi(localUser,
								localOrgId, baseurl);
							// The list is reloaded from the db, so the count reflects the stored
							// rows rather than an estimate.
							offlineCommentsList = dbHandler
								.getOfflineComments(localUser,
									localOrgId, String
									.valueOf(Config.documentpageno),
									offlineDockey);
							offlineCommentsAdapter = new OfflineCommentsAdapter(
								ContentsCommentsActivity.this,
								offlineCommentsList);
							commentslist.setAdapter(offlineCommentsAdapter);
							commentsCount.setText("( "
								+ offlineCommentsList.size()
								+ " )");
							// The viewer's badge also shows the new page count.
							WebViewerActivity.tvcomments
							.setText(String
								.valueOf(offlineCommentsList
								.size()));
							editComments.setText("");
							dbHandler.close();
						}
					});
				offlineCommentSuccess.show();
			}

			} else {
				// * Save Comments method will be invoked to save comment
				// * for the particular document based on the contentId

				WebAPI webapi = new WebAPI(this);
				// Same credential order as the page path, but these calls omit the page number.
				if (Config.networkConnectionCheck(this)) {
					if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
						commentsProgress = ProgressDialog.show(this, "",
							getResources().getString(R.string.loading), true);
						commentsProgress
						.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						commentsProgress.setIndeterminate(true);
						commentsProgress.setCancelable(true);

						// Switching to document mode makes later refreshes count document
						// comments.
						docFlag = true;
						pageFlag = false;

						webapi.saveCommentByDoc(
							Config.hyperlinkUserID,
							Config.hyperlinkContentId,
							comment,
							Config.hyperlinkVersionID,
							Config.documentKey,
							Config.device_name,
							Config.device_os,
							Config.hyperlinkOrgId,
							Config.app_version);

					} else if (LoginHandler.arraylistdata.size() == 1) {
						commentsProgress = ProgressDialog.show(this, "",
							getResources().getString(R.string.loading), true);
						commentsProgress
						.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						commentsProgress.setIndeterminate(true);
						commentsProgress.setCancelable(true);

						docFlag = true;
						pageFlag = false;

						webapi.saveCommentByDoc(
							LoginHandler.arraylistdata.get(0).userid,
							Config.contentId, comment, Config.version,
							Config.documentKey, Config.device_name,
							Config.device_os,
							LoginHandler.arraylistdata.get(0).orgId,
							Config.app_version);

					} else {

						commentsProgress = ProgressDialog.show(this, "",
							getResources().getString(R.string.loading), true);
						commentsProgress
						.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						commentsProgress.setIndeterminate(true);
						commentsProgress.setCancelable(true);

						docFlag = true;
						pageFlag = false;

						webapi.saveCommentByDoc(
							LoginHandler.arraylistdata.get(
								OrgListActivity.selected_org_pos).userid,
							Config.contentId, comment, Config.version,
							Config.documentKey, Config.device_name,
							Config.device_os,
							LoginHandler.arraylistdata.get(
								OrgListActivity.selected_org_pos).orgId,
							Config.app_version);

					}
					commentsProgress
					.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							// Same success test as the page path.
							if (SaveCommentHandler.commentResult
								.equalsIgnoreCase(getResources()
								.getString(R.string.ok))) {

								AlertDialog.Builder commentSuccess = new AlertDialog.Builder(
									ContentsCommentsActivity.this);
								commentSuccess.setCancelable(false);
								commentSuccess.setTitle(getResources()
									.getString(R.string.success));
								commentSuccess.setIcon(R.drawable.success);
								if (Config.notesflag) {
									String notes = getResources()
										.getString(R.string.titlenotes);
									String savemessage = String.format(
										getResources().getString(
											R.string.saved_successfully),
											notes);
									commentSuccess.setMessage(savemessage);
								} else {
									String comments = getResources()
										.getString(R.string.comments);
									String savemessage = String.format(
										getResources().getString(
											R.string.saved_successfully),
											comments);
									commentSuccess.setMessage(savemessage);
								}
								commentSuccess.setPositiveButton(
									getResources().getString(R.string.ok),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
											DialogInterface dialog,
											int which) {
											editComments.setText("");
											int count = commentslist.getCount() + 1;
											String Count = "( " + count + " )";
											commentsCount.setText(Count);
											Config.commentsCount = count;
											Config.getcommentsFlag = true;
											getAllComments(
												ContentsCommentsActivity.this,
												offlineflag, no_networkflag);
										}
									});
								commentSuccess.show();
							} else {
								AlertDialog.Builder commentFailed = new AlertDialog.Builder(
									ContentsCommentsActivity.this);
								commentFailed.setCancelable(false);
								commentFailed.setTitle(getResources()
									.getString(R.string.msg_failed));
								commentFailed.setIcon(R.drawable.error);
								// The document failure message is the same whether or not notes
								// mode is on.
								commentFailed
									.setMessage(getResources()
									.getString(
										R.string.saving_comments_err));

								commentFailed.setPositiveButton(getResources()
									.getString(R.string.ok),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
											DialogInterface dialog,
											int which) {
											dialog.dismiss();
										}
									});
								commentFailed.show();
							}
						}
					});

				}
				/// Handling Offline Support ///
				else{

				// The offline document path always names notes in the message, whatever notesflag
				// holds.
				AlertDialog.Builder offlineNotesSuccess = new AlertDialog.Builder(
					ContentsCommentsActivity.this);
				offlineNotesSuccess.setCancelable(false);
				offlineNotesSuccess.setTitle(getResources().getString(
					R.string.success));
				offlineNotesSuccess.setIcon(R.drawable.success);
				String notes = getResources().getString(R.string.titlenotes);
				String savemessage = String.format(getResources().getString(
					R.string.saved_successfully), notes);
				offlineNotesSuccess.setMessage(savemessage);
				offlineNotesSuccess.setPositiveButton(getResources()
					.getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							dbHandler.open();
							String portalUrl = null;
							String localUser = null;
							String localOrgId = null;
							// If network connection not available then get
							// portal url data from local db
							if (!Config
								.networkConnectionCheck(ContentsCommentsActivity.this)) {
								int orgs = dbHandler
									.numberOfOrg(LoginActivity.username);
								if (orgs == 1) {
									String orgname = dbHandler
										.singleOrgName(LoginActivity.username);
									localUser = dbHandler.getUserId(
										LoginActivity.username, orgname);
									localOrgId = dbHandler.getOrgId(
										LoginActivity.username, orgname);
									portalUrl = dbHandler.getPortalUrl(
										localUser, localOrgId);
								} else {
									localUser = dbHandler
										.getUserId(
											LoginActivity.username,
											ContentListActivity.curr_orgName);
									localOrgId = dbHandler.getOrgId(
										LoginActivity.username,
										ContentListActivity.curr_orgName);
									portalUrl = dbHandler.getPortalUrl(
										localUser, localOrgId);
								}
							}

							comment = editComments.getText()
								.toString().trim();
							try {
								Calendar cal = Calendar.getInstance();
								SimpleDateFormat sdf = new SimpleDateFormat(
									"MMM dd, yyyy");
								todaysDateInString = sdf.format(cal
									.getTime());
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Stored as a document note without a page number, so it appears in
							// getOfflineNotes rather than getOfflineComments.
							dbHandler.insertOfflineNotes(localUser,
								localOrgId, offlineDockey,
								todaysDateInString, Config.version,
								comment);
							// Document endpoint; the query has no pageno parameter.
							String baseurl = portalUrl
								+ "v5_2/apibridge.asmx/"
								+ "savecommentsbydocument?userid=";
							StringBuilder strurl = new StringBuilder(
								baseurl);
							try {
								strurl.append(localUser
									+ "&documentid="
									+ offlineContentId
									+ "&comment="
									+ URLEncoder.encode(
										comment, "UTF-8")
									+ "&versionnumber="
									+ offlineVersion
									+ "&documentkey="
									+ offlineDockey
									+ "&devicename="
									+ Config.device_name
									+ "&deviceos="
									+ Config.device_os
									+ "&orgid="
									+ localOrgId
									+ "&appversion="
									+ Config.app_version);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							baseurl = strurl.toString();
							dbHandler.insertOfflineSyncWebapi(localUser,
								localOrgId, baseurl);
							// Reloads the notes list; unlike the page path, this does not update
							// the viewer's badge.
							offlineCommentsList = dbHandler
								.getOfflineNotes(localUser,
									localOrgId, offlineDockey);
							offlineCommentsAdapter = new OfflineCommentsAdapter(
								ContentsCommentsActivity.this,
								offlineCommentsList);
							commentslist.setAdapter(offlineCommentsAdapter);
							commentsCount.setText("( "
								+ offlineCommentsList.size()
								+ " )");
							editComments.setText("");
							dbHandler.close();
						}
					});
				offlineNotesSuccess.show();
			}
			}

		}

	}

	public String syncCommentUrl() {
		// Always returns null.
		return null;

	}

	/**
	 * This method get all the comments by the Version,DocumentKey,documentID
	 * and UserID of the particular document
	 */
	public static void getAllComments(Context context, boolean offlineFlag,
		boolean no_networkFlag) {

		// Nothing runs when no file type is set, so the flags and the progress dialog are left
		// untouched.
		if (Config.fileType != null) {
			offlineflag = offlineFlag;
			no_networkflag = no_networkFlag;
			WebAPI webapi = new WebAPI(context);

			// The previous dialog is remembered so that, if the context is finishing and no dialog
			// is shown, getCommentsProgress still equals it and no listener is attached twice.
			ProgressDialog previousProgress = getCommentsProgress;
			if (Config.networkConnectionCheck(context)) {
				if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
					// The cast requires the context to be an Activity, because a progress dialog
					// needs a live window.
					if(!((Activity)context).isFinishing()){
						getCommentsProgress = ProgressDialog.show(context, "",
								context.getResources().getString(R.string.loading),
								true);
						getCommentsProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						getCommentsProgress.setIndeterminate(true);
						getCommentsProgress.setCancelable(true);
					}
					// The hyperlink branch sends Config.device_id as well as the hyperlink
					// identifiers.
					webapi.getAllCommentsByContentId(offlineFlag,
						Config.hyperlinkUserID,
						Config.hyperlinkContentId,
						Config.documentKey,
						Config.hyperlinkVersionID,
						Config.device_id,
						Config.device_name,
						Config.device_os,
						Config.hyperlinkOrgId,
						Config.app_version);
				} else if (LoginHandler.arraylistdata.size() == 1) {
					if(!((Activity)context).isFinishing()){
						getCommentsProgress = ProgressDialog.show(context, "",
								context.getResources().getString(R.string.loading),
								true);
						getCommentsProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						getCommentsProgress.setIndeterminate(true);
						getCommentsProgress.setCancelable(true);
					}
					webapi.getAllCommentsByContentId(offlineFlag,
						LoginHandler.arraylistdata.get(0).userid,
						Config.contentId, Config.documentKey, Config.version,
						Config.device_id, Config.device_name, Config.device_os,
						LoginHandler.arraylistdata.get(0).orgId,
						Config.app_version);

				} else {
					if(!((Activity)context).isFinishing()){
						getCommentsProgress = ProgressDialog.show(context, "",
								context.getResources().getString(R.string.loading),
								true);
						getCommentsProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						getCommentsProgress.setIndeterminate(true);
						getCommentsProgress.setCancelable(true);
					}
					webapi.getAllCommentsByContentId(offlineFlag,
						LoginHandler.arraylistdata.get(
							OrgListActivity.selected_org_pos).userid,
							Config.contentId, Config.documentKey, Config.version,
							Config.device_id, Config.device_name, Config.device_os,
							LoginHandler.arraylistdata.get(
								OrgListActivity.selected_org_pos).orgId,
								Config.app_version);

				}

				// Guards against a null dialog and against re-attaching a listener to a dialog
				// from an earlier call.
				if (getCommentsProgress != null && getCommentsProgress != previousProgress)
				getCommentsProgress.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// Flag false: page mode is forced and Config.commentsCount takes the page
						// list size, without touching the list view.
						if (Config.getcommentsFlag == false) {
							pageFlag = true;
							Config.commentsCount = GetCommentsHandler.pageCommentsData
								.size();
							// Only these five file types, compared case-insensitively with
							// resource strings, update the viewer's badge.
							if (Config.fileType.equalsIgnoreCase(context
								.getResources().getString(R.string.pdf))
								|| Config.fileType.equalsIgnoreCase(context
								.getResources().getString(R.string.doc))
								|| Config.fileType.equalsIgnoreCase(context
								.getResources().getString(R.string.word))
								|| Config.fileType.equalsIgnoreCase(context
								.getResources().getString(R.string.ppt))
								|| Config.fileType.equalsIgnoreCase(context
								.getResources().getString(R.string.xls)))
								WebViewerActivity.tvcomments
								.setText(String
									.valueOf(GetCommentsHandler.pageCommentsData
									.size()));
						} else {
							// Flag true: the adapter is rebound and the count is taken from the
							// list view itself.
							setAdapterMethod();
							int count = commentslist.getCount();
							Config.commentsCount = count;
							// The badge uses the page list size even in document mode.
							if (Config.fileType.equalsIgnoreCase(context
								.getResources().getString(R.string.pdf))
								|| Config.fileType.equalsIgnoreCase(context
								.getResources().getString(R.string.doc))
								|| Config.fileType.equalsIgnoreCase(context
								.getResources().getString(R.string.word))
								|| Config.fileType.equalsIgnoreCase(context
								.getResources().getString(R.string.ppt))
								|| Config.fileType.equalsIgnoreCase(context
								.getResources().getString(R.string.xls)))
								WebViewerActivity.tvcomments
								.setText(String
									.valueOf(GetCommentsHandler.pageCommentsData
									.size()));
						}
					}
				});

			} else {
				// Offline: a toast warns the user, and for the five file types the badge is set
				// from the local db instead.
				Toast.makeText(context, context.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
				if(Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.pdf))
						|| Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.doc))
						|| Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.word))
						|| Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.ppt))
						|| Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.xls))){
					 int orgs;
					   String localUser = null;
					   String localOrgId = null;
					  // A local handler is needed because this method is static and cannot use the
					  // instance's dbHandler.
					  LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(context);
					  dbHandler.open();
					   orgs = dbHandler.numberOfOrg(LoginActivity.username);
					   
					   if(orgs==1){
					    String orgname = dbHandler.singleOrgName(LoginActivity.username);
					    localUser = dbHandler.getUserId(LoginActivity.username,orgname);
					    localOrgId = dbHandler.getOrgId(LoginActivity.username,orgname);
					   }else{
					    localUser = dbHandler.getUserId(LoginActivity.username,ContentListActivity.curr_orgName);
					    localOrgId = dbHandler.getOrgId(LoginActivity.username,ContentListActivity.curr_orgName);
					   }
					   String offlinepageno = String.valueOf(Config.documentpageno);
					  // Uses the static offlineDockey and the current page number; for example, 2
					  // stored rows set the badge to "2".
					  String  commentscount = String.valueOf(dbHandler.getOfflineComments(localUser,localOrgId,offlinepageno,offlineDockey).size());
					WebViewerActivity.tvcomments.setText(commentscount);
					dbHandler.close();
				}

			}
		}
	}

	/** TextWatcher for changing the background of the Save button **/

	private TextWatcher tw = new TextWatcher() {
		public void afterTextChanged(Editable s) {

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		}

		// count is the number of characters inserted by this edit, not the total length. Typing a
		// letter gives 1 and the pressed look, while a backspace gives 0 and the normal look even
		// if text remains.
		public void onTextChanged(CharSequence s, int start, int before,
			int count) {

			if (count > 0) {
				saveComment.setBackgroundResource(R.drawable.btn_save_pressed);
			} else {
				saveComment.setBackgroundResource(R.drawable.btn_save_normal);
			}
		}
	};
	
	@Override
	public void onBackPressed() {
		// The back key closes the screen directly, without the unsaved-text dialog that the back
		// icon shows.
		super.onBackPressed();
		
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		// notesflag is reset so the next launch starts in comments mode unless the caller sets it
		// again.
		Config.notesflag = false;
		finish();
	}

}
