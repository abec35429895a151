/*
 * Collects the current, new and confirmation passwords, checks them locally, and sends a
 * URL-encoded change request through WebAPI, either for a hyperlink-launched user or for a
 * logged-in user. The outcome is read from ChangePasswordHandler.result when the progress dialog
 * from Config.getProgressDialog is dismissed. On success, an alert's OK button stores the new
 * password in LoginActivity.password, then reloads content, finishes, or opens OrgListActivity,
 * depending on how the session started and on ispasswordchanged. State is shared through statics:
 * ContentRavenLauncherActivity.hyperlinkUridata, LoginHandler.arraylistdata, Config flags, and
 * this class's changePwdActivity and newPassword.
 */
package com.vmware;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vmware.handlers.ChangePasswordHandler;
import com.vmware.handlers.LoginHandler;
import com.vmware.handlers.UserContentHandler;
import com.vmware.utils.Config;
import com.vmware.utils.WebAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePasswordActivity extends Activity {

	private EditText currentPwd, newPwd, confirmPwd;
	private Button submit, cancel;
	public ProgressDialog changePasswordProgress;
	private LinearLayout changePwdll;
	/**
	 * Static handle to the live instance; set in onCreate and cleared in onDestroy only while it
	 * still points to that same instance.
	 */
	public static Activity changePwdActivity;
	/**
	 * Static so the success listener, which runs later, can read it; once validation passes it
	 * holds the URL-encoded form, not the typed text.
	 */
	public static String newPassword;
	private ImageView cpbackpress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepassword);
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
		// Opens the keyboard with the screen, since the first action is always typing.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		changePwdActivity = ChangePasswordActivity.this;

		currentPwd = (EditText) findViewById(R.id.etoldpassword);
		newPwd = (EditText) findViewById(R.id.etnewpassword);
		confirmPwd = (EditText) findViewById(R.id.etconfirmpassword);

		changePwdll = (LinearLayout) findViewById(R.id.changepwdll);
		submit = (Button) changePwdll.findViewById(R.id.btnChangePasswordSubmit);
		cancel = (Button) changePwdll.findViewById(R.id.btnChangePasswordReset);
		cpbackpress = (ImageView) findViewById(R.id.ivchangepasswordback);

		cpbackpress.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});

		/* First-time password change: prefilling the current password */
		if (ContentRavenLauncherActivity.hyperlinkUridata == null &&  Integer.parseInt(LoginHandler.arraylistdata.get(0).getIspasswordchanged())==0) {
			// Used only for a normal login whose first entry reports ispasswordchanged 0.
			// LoginActivity.password is kept URL-encoded (the success listener stores the encoded
			// value), so it is decoded before display, and focus skips to the new password.
			currentPwd.setText(URLDecoder.decode(LoginActivity.password).toString());
			newPwd.requestFocus();
		} else {
			/* Otherwise the current password has to be entered */
			currentPwd.setClickable(true);
			// Hyperlink launches and users who changed their password before must type the current
			// one, so the field is made to accept touch and keyboard input.
			currentPwd.setCursorVisible(true);
			currentPwd.setFocusable(true);
			currentPwd.setFocusableInTouchMode(true);
		}

		confirmPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
				// Any editor action on the confirmation field, such as the keyboard's done key,
				// submits; returning false leaves the default action to run as well.
				changePassword();
				return false;
			}
		});

		submit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				changePassword();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				ChangePasswordActivity.this.onBackPressed();
			}
		});

	}

	/**
	 * Runs the checks in a fixed order and stops at the first failure, which sets an error on that
	 * field and focuses it. So only one error shows per attempt, and the request is sent only when
	 * every check passes.
	 */
	public void changePassword() {
		String currentPassword = currentPwd.getText().toString();
		newPassword = newPwd.getText().toString();
		String confirmPassword = confirmPwd.getText().toString();
		String tempnewPassword;
		String tempcurrentPassword;
		/* restricting the special characters in the Password Fields*/
		Pattern pattern = Pattern.compile("^[^+&@\\s]*$");
		Matcher matcher = pattern.matcher(newPassword);
		// The pattern accepts any string, even an empty one, that has no '+', '&', '@' or
		// whitespace; "abc 123" fails on the space. The result is computed up front but consulted
		// only after the blank checks.
		boolean matchFound = matcher.matches();

		if (currentPassword.equalsIgnoreCase("")) {
			currentPwd.setError(getResources()
					.getString(R.string.no_blank_field));
			currentPwd.requestFocus();
		} else if (ContentRavenLauncherActivity.hyperlinkUridata == null && !Config.hyperlinkChangepasswordFlag
				&& !currentPassword.equals(URLDecoder.decode(LoginActivity.password))) {
			// Only for a normal login, not opened from a hyperlink: the typed value must equal the
			// decoded stored password. Hyperlink sessions skip this local comparison.
			currentPwd.setError(getResources().getString(
					R.string.current_password_err_msg));
			currentPwd.setText("");
			currentPwd.requestFocus();
		} else if (newPassword.equalsIgnoreCase("")) {
			newPwd.setError(getResources().getString(
					R.string.no_blank_field));
			newPwd.requestFocus();
		} else if (! matchFound ) {
			newPwd.setError("Please do not use the Characters '&', '+', '@','space'");
			newPwd.requestFocus();
		} else if (newPassword.length() < 6) {
			// Length is checked after the character rule, so "a&b" reports the character error,
			// while "abc" (3 characters) reports the length error.
			newPwd.setError(getResources().getString(
					R.string.password_length_error));
			newPwd.setText("");
			newPwd.requestFocus();
		} else if (confirmPassword.equalsIgnoreCase("")) {
			confirmPwd.setError(getResources().getString(
					R.string.no_blank_field));
			confirmPwd.setText("");
			confirmPwd.requestFocus();
		} else if (!confirmPassword.equals(newPassword)) {
			// Unlike the blank checks, this comparison is exact and case-sensitive, so "Secret1"
			// and "secret1" do not match.
			confirmPwd.setError(getResources().getString(
					R.string.new_confirm_password_match_err));
			confirmPwd.setText("");
			confirmPwd.requestFocus();
		}

		else {

			// Both passwords are URL-encoded as UTF-8 before sending; "p%ss" becomes "p%25ss". If
			// encoding throws, both keep their typed form.
			tempcurrentPassword = currentPassword;
			try {
				tempnewPassword = newPassword;
				currentPassword = URLEncoder.encode(tempcurrentPassword,"UTF-8");
				newPassword = URLEncoder.encode(tempnewPassword, "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			WebAPI webApi = new WebAPI(this.getBaseContext());
			// With no connection, the else branch shows an offline alert and sends nothing.
			if (Config.networkConnectionCheck(getBaseContext())) {
				// The user id comes from Config.hyperlinkUserID for a hyperlink launch, from entry
				// 0 when there is a single login entry, and otherwise from the entry at
				// OrgListActivity.selected_org_pos, which must be a valid index.
				if (ContentRavenLauncherActivity.hyperlinkUridata!=null) {
					changePasswordProgress = Config.getProgressDialog(ChangePasswordActivity.this);
					webApi.changePassword(Config.hyperlinkUserID,
							currentPassword, newPassword);
				} else if (LoginHandler.arraylistdata.size() == 1) {
					changePasswordProgress = Config.getProgressDialog(ChangePasswordActivity.this);
					webApi.changePassword(LoginHandler.arraylistdata.get(0)
							.getUserid(), currentPassword, newPassword);
				}

				else {
					changePasswordProgress = Config.getProgressDialog(ChangePasswordActivity.this);
					webApi.changePassword(
							LoginHandler.arraylistdata.get(
									OrgListActivity.selected_org_pos)
									.getUserid(), currentPassword,
							newPassword);
				}
				// The result is read only when the dialog is dismissed, so
				// ChangePasswordHandler.result must already hold the server's answer at that
				// point.
				changePasswordProgress
						.setOnDismissListener(new DialogInterface.OnDismissListener() {

							public void onDismiss(DialogInterface dialog) {
								/* Password changed */
								if (ChangePasswordHandler.result
										.equalsIgnoreCase(getResources()
												.getString(R.string.ok))) {

									DialogInterface.OnClickListener successChangePasswordAlertListener = new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog, int which) {
												// Keeps the encoded value, matching the decode done
												// by the current-password check and by the prefill
												// in onCreate.
												LoginActivity.password = newPassword;
												
												if (ContentRavenLauncherActivity.hyperlinkUridata!=null) {
													WebAPI webapi = new WebAPI(ChangePasswordActivity.this);
													if (Config.networkConnectionCheck(ChangePasswordActivity.this)) {
														// Resets paging to items 1 to 20 and empties both
														// content lists before the hyperlink user's content
														// is fetched again.
														Config.startindex = 1;
														Config.endindex = 20;
														UserContentHandler.usercontentlist.clear();
														UserContentHandler.tempusercontentlist.clear();
														Config.insertvaluesatfirst = true;
														webapi.getAllContentsByUserId(Config.device_id,
															Config.hyperlinkUserID, Config.device_name,
															Config.device_os, Config.hyperlinkOrgId,Config.app_version,
															Config.startindex, Config.endindex);
													} else {
														Toast.makeText(ChangePasswordActivity.this,getResources().getString(R.string.no_internet_connection),Toast.LENGTH_SHORT).show();
													}
												}
												else {
													// A value of 1 means this was not a first-time
													// change, so the screen just closes.
													if (Integer.parseInt(LoginHandler.arraylistdata.get(0).getIspasswordchanged())==1) {
														finish();
													}
													/* First-time login */
													else if(Integer.parseInt(LoginHandler.arraylistdata.get(0).getIspasswordchanged())==0) {
														// First-time change with one organisation: copy its
														// name and logo into Config and load its content
														// using LoginActivity's context. With several
														// organisations, open the organisation list instead.
														if (LoginHandler.arraylistdata.size() == 1) {
																Config.org_Name = LoginHandler.arraylistdata.get(0).getOrgName();
																Config.org_logoBitmap = LoginHandler.arraylistdata.get(0).getOrgLogoBitmap();
																WebAPI webApi = new WebAPI(LoginActivity.loginActivity);
																Config.backPressFlag = false;
																String user_id = LoginHandler.arraylistdata.get(0).getUserid();
																String org_id = LoginHandler.arraylistdata.get(0).getOrgId();
																if (Config.networkConnectionCheck(LoginActivity.loginActivity)) {
																	webApi.getAllContentsByUserId(
																			Config.device_id,user_id,
																			Config.device_name,Config.device_os,org_id,
																			Config.app_version,Config.startindex,Config.endindex);
																} else {
																	Toast.makeText(LoginActivity.loginActivity, getResources().getString(R.string.no_internet_connection),Toast.LENGTH_SHORT).show();
																}
														} else {
																Intent intent = new Intent(ChangePasswordActivity.this,OrgListActivity.class);
																startActivity(intent);
																finish();
																// Runs even though finish() was called just before,
																// because finish only schedules the activity's
																// destruction; entry 0 is then marked as changed.
																LoginHandler.arraylistdata.get(0).setIspasswordchanged("1");
														}
													}
												}
										}
									};

									Config.showAlertDialog(ChangePasswordActivity.this,
											getResources().getString(R.string.change_password),
											getResources().getString(R.string.password_successfully_changed),
											R.drawable.success, true, false,
											getResources().getString(R.string.ok),
											successChangePasswordAlertListener,
											null, null);
								} else {
									/* Password change failed */
									DialogInterface.OnClickListener failedChangePasswordAlertListener = new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog, int which) {
											// On failure all three fields are cleared and typing
											// restarts at the current password.
											currentPwd.setText("");
											newPwd.setText("");
											confirmPwd.setText("");
											currentPwd.requestFocus();
										}
									};
									Config.showAlertDialog(ChangePasswordActivity.this,
											getResources().getString(R.string.msg_failed),
											getResources().getString(R.string.current_password_err_msg),
											R.drawable.unsuccess, true, false,
											getResources().getString(R.string.try_again),
											failedChangePasswordAlertListener,null,null);
								}

							}
						});

			} else {
				// Non-cancellable alert whose only button closes it; the offline mode allows no
				// password change.
				AlertDialog.Builder offlineChangepwd = new AlertDialog.Builder(this);
				offlineChangepwd.setCancelable(false);
				offlineChangepwd.setMessage(getResources().getString(R.string.offline_mode_msg_you_are_allowed_to_change_profile));
				offlineChangepwd.setPositiveButton(getResources().getString(R.string.ok),new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									dialog.dismiss();
								}
							});
				offlineChangepwd.show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Cleared only if the field still refers to this instance, so a reference already set by a
		// newer instance is not lost.
		if (changePwdActivity == this) {
			changePwdActivity = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Explicit finish() after the default back handling.
		super.onBackPressed();
		finish();
	}
}
