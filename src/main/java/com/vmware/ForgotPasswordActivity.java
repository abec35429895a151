/*
 * Sends a password-reset request for an email address the user enters. A text watcher switches the
 * send button's image between enabled and disabled as the text changes, but only the image
 * changes. Both the button and the keyboard action call sendPasswordToMail, which checks the
 * address again before calling WebAPI.forgotPassword. When the progress dialog is dismissed, the
 * result is read from ForgotPasswordHandler.result and a matching dialog is shown. The static
 * fields let other code reach this screen and its progress dialog.
 */
package com.vmware;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vmware.handlers.ForgotPasswordHandler;
import com.vmware.utils.Config;
import com.vmware.utils.WebAPI;

public class ForgotPasswordActivity extends Activity {

	EditText etForgotPasswordUserName;
	ImageView ivSend;
	Context context;
	TextWatcher mTextWatcher;
	WebAPI webapi;
	/**
	 * Static so the code that runs the request can reach the dialog; dismissing it starts the
	 * result handling in sendPasswordToMail.
	 */
	public static ProgressDialog forgotPasswordProgressDialog;
	String uriString;
	public static Activity forgotPwdAct;

	@Override
	protected void onDestroy() {
		// Cleared only if it still points at this instance, so a newer instance that has replaced
		// it is not lost.
		if (forgotPwdAct == this)
			forgotPwdAct = null;
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Plays the reverse slide animation when leaving.
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.forgotpassword);
		forgotPwdAct = this;

		etForgotPasswordUserName = (EditText) findViewById(R.id.et_email); //The email ID
		ivSend = (ImageView) findViewById(R.id.iv_tick); //Button on clicking sends mail

		webapi = new WebAPI(this);

		/*Text watcher for the get password button*/
		mTextWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				//enable the button if length is > 5 and is a valid email

				if(etForgotPasswordUserName.length() > 5  && Patterns.EMAIL_ADDRESS.matcher(etForgotPasswordUserName.getText().toString().trim()).matches()) {
					ivSend.setImageResource(R.drawable.btn_submit_normal);

				} else 
				{
					ivSend.setImageResource(R.drawable.btn_submit_disabled);
				}
			}
		};
		etForgotPasswordUserName.addTextChangedListener(mTextWatcher);

		etForgotPasswordUserName.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
				// A null event means the action came from the soft keyboard's action button rather
				// than from a hardware key.
				if (arg2 == null || arg2.getAction() == KeyEvent.ACTION_DOWN) {
					sendPasswordToMail();
				}
				// An editor action triggers a send once, on key down for key events. Returning
				// true consumes it, so the keyboard's Send is not repeated as an Enter key.
				return true;
			}
		});

		//When get password button is clicked 
		ivSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ivSend.setImageResource(R.drawable.btn_submit_pressed);
				sendPasswordToMail();
				// After each click the button shows the disabled image until the next text change
				// checks the address again.
				ivSend.setImageResource(R.drawable.btn_submit_disabled);		
			}
		});	
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);			

	}



	/**
	 * Checks the address before any network call: an empty field first, then the email pattern,
	 * and each error keeps focus on the field. A request is made only when both checks pass and
	 * the network check succeeds.
	 */
	public void sendPasswordToMail() {

		String emailId = etForgotPasswordUserName.getText().toString().trim();
		boolean matchFound = Patterns.EMAIL_ADDRESS.matcher(emailId).matches();
		if (emailId.equalsIgnoreCase("")) {
			/*Show dialog with no blank field is allowed*/
			Config.showAlertDialog( this, "", getResources().getString(R.string.no_blank_field), R.drawable.error, true, false, getResources().getString(R.string.ok), null, null, null);
			etForgotPasswordUserName.requestFocus();
		} 
		else if (!matchFound) {
			/*Show dialog asking for a valid email*/
			Config.showAlertDialog( this, "", getResources().getString(R.string.enter_valid_email), R.drawable.error, true, false, getResources().getString(R.string.ok), null, null, null);
			etForgotPasswordUserName.requestFocus();
		}

		else{
			//To know whether there is Network Connection
			if (Config.networkConnectionCheck(ForgotPasswordActivity.this)) {

				forgotPasswordProgressDialog = Config.getProgressDialog(this);                
				/*Web api call forgot password*/
				webapi.forgotPassword(emailId);

				forgotPasswordProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

					public void onDismiss(DialogInterface dialog) {
						// A null result is reported with the no-internet toast. A non-null value
						// that matches none of ok, failed or blocked (compared ignoring case)
						// shows no dialog.
						if(ForgotPasswordHandler.result != null) {

							if (ForgotPasswordHandler.result.equalsIgnoreCase(getResources().getString(R.string.ok))) {
								/*Show dialog with Mail sent successfully */
								AlertDialog.Builder success = new AlertDialog.Builder(ForgotPasswordActivity.this);
								success.setCancelable(false);
								success.setTitle(getResources().getString(R.string.success));
								success.setIcon(R.drawable.success);
								success.setMessage(getResources().getString(R.string.mail_sent_successfully));
								success.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener(){
									public void onClick(DialogInterface dialog,int which){ 
										// Success closes the screen. The failed and blocked cases
										// instead clear the field and keep the screen open so the
										// user can try another address.
										finish();
									}
								});
								success.show();
							} 

							else if (ForgotPasswordHandler.result.equalsIgnoreCase(getResources().getString(R.string.failed))) {
								/*Show dialog with invalid email */
								AlertDialog.Builder failed = new AlertDialog.Builder(ForgotPasswordActivity.this);
								failed.setCancelable(false);
								failed.setTitle(getResources().getString(R.string.msg_failed));
								failed.setIcon(R.drawable.error);

								failed.setMessage(getResources().getString(R.string.invalid_email));

								failed.setPositiveButton(getResources().getString(R.string.try_again), new DialogInterface.OnClickListener(){
									public void onClick(DialogInterface dialog,int which){ 
										etForgotPasswordUserName.setText(""); //clear the invalid email entered and set focus
										etForgotPasswordUserName.requestFocus();
									}
								});
								failed.show();
							} 

							/*Failed to do the operation as login blocked*/
							else if (ForgotPasswordHandler.result.equalsIgnoreCase(getResources().getString(R.string.blocked))) {
								AlertDialog.Builder blocked = new AlertDialog.Builder(ForgotPasswordActivity.this);
								blocked.setCancelable(false);
								blocked.setTitle(getResources().getString(R.string.blocked));
								blocked.setIcon(R.drawable.error);

								// The two strings are joined with no separator between them.
								blocked.setMessage(getResources().getString(R.string.password_cant_sent) +
										getResources().getString(R.string.blocked_account_msg));

								blocked.setPositiveButton(getResources().getString(R.string.try_again), new DialogInterface.OnClickListener(){
									public void onClick(DialogInterface dialog,int which){ 
										etForgotPasswordUserName.setText("");
										etForgotPasswordUserName.requestFocus();
									}
								});
								blocked.show();
							}

						} else {
							//toast with no internet connection
							Toast.makeText(ForgotPasswordActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
						}
					}
				});

			} else {
				//toast with no internet connection
				Toast.makeText(ForgotPasswordActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
