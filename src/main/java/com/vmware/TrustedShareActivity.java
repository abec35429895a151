/*
 * Collects recipient addresses, a subject and a message, checks them, and sends a trusted share
 * request for the current content through WebAPI. A tap on the share button first checks the
 * network, then runs trustShareCheck, and sends only when that check returns false. The request
 * uses one of two sets of identifiers: hyperlink mode
 * (ContentRavenLauncherActivity.hyperlinkUridata is set) or normal login mode, which also depends
 * on how many organisations the login returned. A progress dialog is stored in a static field;
 * when it is dismissed, the outcome string in DoTrustedShareHandler.doTrustedShareResult picks
 * which result dialog is shown.
 */
package com.vmware;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vmware.handlers.DoTrustedShareHandler;
import com.vmware.handlers.LoginHandler;
import com.vmware.utils.Config;
import com.vmware.utils.WebAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Screen for sharing content with a limited or unlimited number of recipients, where the limit
 * comes from Config.trustedShare.
 */
public class TrustedShareActivity extends Activity {


	private WebAPI webapi;
	private Button share;
	private EditText emailmsg;
	private EditText subject;
	private EditText emailIds;
	/**
	 * Set to this instance in onCreate and cleared in onDestroy only if it still points to the
	 * same instance, so a newer instance's reference is kept.
	 */
	public static Activity trustedShareActivity;
	private TextView shareusers;
	/**
	 * Recipient text after trimming and removing one trailing semicolon; spaces are still present.
	 */
	public static String mailIds;
	/**
	 * mailIds with every space removed; this is the value URL-encoded and sent as the recipient
	 * list.
	 */
	public static String mailIdToPass;
	/**
	 * Static so it outlives the click handler; onDestroy detaches and dismisses it.
	 */
	public static ProgressDialog doTrustshareProgress;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trustedshare);

		// for animating layout while going to previous or next
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);

		// reference for this activity
		trustedShareActivity = this;

		// web API helper
		webapi = new WebAPI(this);

		emailIds = (EditText) findViewById(R.id.emailids);
		subject = (EditText) findViewById(R.id.subject);
		emailmsg = (EditText) findViewById(R.id.mailbody);
		share = (Button) findViewById(R.id.share);
		shareusers = (TextView)findViewById(R.id.shareusers);

		// number of users to be allowed to share a content
		if (Integer.parseInt(Config.trustedShare) == 1) { 
				
			// Config.trustedShare is parsed as an integer each time: 1 or more is formatted into
			// the label, -1 shows the unlimited text, and any other value such as 0 leaves the
			// label as laid out. A non-numeric value makes parseInt throw.
			int value = Integer.parseInt(Config.trustedShare);
			String result = String.format(getResources().getString(R.string.share_content_with_one_user), value);
			shareusers.setText(result);
		} else if (Integer.parseInt(Config.trustedShare) > 1) {
			int value = Integer.parseInt(Config.trustedShare);
			String result = String.format(getResources().getString(R.string.share_content_with_one_user), value);
			shareusers.setText(result);
		} else if (Integer.parseInt(Config.trustedShare) == -1) {
			shareusers.setText(R.string.share_content_with_unlimited_user);
		}

		// share button click event
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String values = emailIds.getText().toString().trim();
				if (values.endsWith(";")) {
					mailIds = values.substring(0, values.lastIndexOf(';'));
				}
				else{
					mailIds = values;
				}
					mailIdToPass = mailIds.replaceAll(" ", "");

					// trustShareCheck returns true when it has rejected the input and shown an
					// error, so the share proceeds only on false.
					if (Config.networkConnectionCheck(TrustedShareActivity.this)) {
						if (trustShareCheck()) {

						} else {
							// Hyperlink mode takes content, document key and organisation from the
							// Config.hyperlink fields instead of the login ones.
							if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
								if (isFinishing()) {

								} else {
									String mailidPass = null;
									String sub = null;
									String mail_messg = null;
									try {
										mailidPass = URLEncoder.encode(
												mailIdToPass.toString().trim().replaceAll(
														"(\r\n|\n)", ""), "UTF-8");
										sub = URLEncoder.encode(subject.getText().toString().trim().replaceAll("(\r\n|\n)", ""), "UTF-8");
										mail_messg = URLEncoder.encode(emailmsg
												.getText().toString().trim(),
												"UTF-8");

									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
									// The dialog is created before the request so the dismiss
									// listener attached below has something to attach to.
									doTrustshareProgress = Config.getProgressDialog(TrustedShareActivity.this);
									doTrustshareProgress = Config.getProgressDialog(TrustedShareActivity.this);
									// In hyperlink mode the sharer is identified by the email of
									// the first login record, not LoginActivity.username.
									webapi.doTrustedShare(mailidPass,
											sub, mail_messg,
											Config.hyperlinkContentId,
											LoginHandler.arraylistdata.get(0)
													.getEmailId(),
											Config.hyperlinkDocKey,
											Config.hyperlinkOrgId,
											Config.device_id, Config.device_name,
											Config.device_os, Config.app_version);
								}
							} else {
								String mailidPass = null;
								String sub = null;
								String mail_messg = null;
								try {
									mailidPass = URLEncoder.encode(mailIdToPass.toString().trim().replaceAll("(\r\n|\n)", ""),"UTF-8");
									sub = URLEncoder.encode(subject.getText().toString().trim().replaceAll("(\r\n|\n)", ""), "UTF-8");
									mail_messg = URLEncoder.encode(emailmsg.getText().toString().trim(), "UTF-8");

								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								// With one organisation its id is taken from entry 0; with
								// several, the position chosen earlier in OrgListActivity picks
								// the entry.
								if (LoginHandler.arraylistdata.size() == 1) {
									if (isFinishing()) {

									} else {
										doTrustshareProgress = Config.getProgressDialog(TrustedShareActivity.this);
										webapi.doTrustedShare(mailidPass, sub,mail_messg, Config.contentId, LoginActivity.username,
												Config.documentKey,
												LoginHandler.arraylistdata.get(0).getOrgId(),
												Config.device_id, Config.device_name, Config.device_os,
												Config.app_version);
									}
								} else {
									// several organisations: use the selected one

									if (isFinishing()) {

									} else {
										doTrustshareProgress = Config
												.getProgressDialog(TrustedShareActivity.this);
										// OrgListActivity.selected_org_pos must be a valid index
										// into LoginHandler.arraylistdata, or get throws.
										webapi.doTrustedShare(mailidPass, sub,
												mail_messg, Config.contentId,
												LoginActivity.username,
												Config.documentKey,
												LoginHandler.arraylistdata.get(
														OrgListActivity.selected_org_pos).getOrgId(),
												Config.device_id, Config.device_name,
												Config.device_os, Config.app_version);

									}

								}

							}
							// After sending details to webAPI for doTrustshare
							doTrustshareProgress.setOnDismissListener(new DialogInterface.OnDismissListener() {

										@Override
										public void onDismiss(
												DialogInterface dialog) {
											// The outcome is read only when the progress dialog
											// closes. A null result, or text matching none of the
											// four cases, shows nothing and leaves the screen
											// open.
											if (DoTrustedShareHandler.doTrustedShareResult != null) {
												// Success is matched against a fixed English
												// literal, ignoring case, while the other outcomes
												// are matched against string resources.
												if (DoTrustedShareHandler.doTrustedShareResult.equalsIgnoreCase("shared successfully")) {
													if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
														// Records which mode the successful share came from
														// before Config.refreshMethod runs.
														Config.hyperlinkTrustflag = true;
													} else {
														Config.hyperlinkTrustflag = false;
													}
													Config.refreshMethod();
													AlertDialog.Builder doTrustedShareSuccess = new AlertDialog.Builder(TrustedShareActivity.this);
													// Non-cancelable, so the only way out is OK, which
													// finishes this activity.
													doTrustedShareSuccess.setCancelable(false);
													doTrustedShareSuccess.setTitle(R.string.success);
													doTrustedShareSuccess.setMessage(R.string.content_shared_success);
													doTrustedShareSuccess.setPositiveButton(R.string.ok,
																	new DialogInterface.OnClickListener() {
																		public void onClick(DialogInterface dialog, int which) {
																			TrustedShareActivity.this.finish();
																		}
																	});
													doTrustedShareSuccess.show();
												} else if (DoTrustedShareHandler.doTrustedShareResult.equalsIgnoreCase(getResources().getString(R.string.trustedshare_invalid_key))) {
													// The result text is compared with the same resource
													// that is then shown as the message, so the dialog
													// repeats the server's outcome.
													AlertDialog.Builder doTrustedShareInvalid = new AlertDialog.Builder(TrustedShareActivity.this);
													doTrustedShareInvalid.setCancelable(false);
													doTrustedShareInvalid.setTitle(R.string.invalid);
													doTrustedShareInvalid.setMessage(R.string.trustedshare_invalid_key);
													doTrustedShareInvalid.setPositiveButton(R.string.ok,
																	new DialogInterface.OnClickListener() {
																		public void onClick(DialogInterface dialog, int which) {
																			TrustedShareActivity.this.finish();
																		}
																	});
													doTrustedShareInvalid.show();
												} else if(DoTrustedShareHandler.doTrustedShareResult.equalsIgnoreCase(getResources().getString(R.string.trustedshare_disabled_for_your_acct))) {
													AlertDialog.Builder doTrustedShareDisabled = new AlertDialog.Builder(TrustedShareActivity.this);
													doTrustedShareDisabled.setCancelable(false);
													doTrustedShareDisabled.setTitle(R.string.disabled);
													doTrustedShareDisabled.setMessage(R.string.trustedshare_disabled_for_your_acct);
													doTrustedShareDisabled.setPositiveButton(R.string.ok,
																	new DialogInterface.OnClickListener() {
																		public void onClick(DialogInterface dialog, int which) {
																			TrustedShareActivity.this.finish();
																		}
																	});
													doTrustedShareDisabled.show();
												} else if(DoTrustedShareHandler.doTrustedShareResult.equalsIgnoreCase(getResources().getString(R.string.trustedshare_unable_to_reach_server))) {
													AlertDialog.Builder doTrustedShareWarning = new AlertDialog.Builder(TrustedShareActivity.this);
													doTrustedShareWarning.setCancelable(false);
													doTrustedShareWarning.setTitle(R.string.warning);
													doTrustedShareWarning.setMessage(R.string.trustedshare_unable_to_reach_server);
													doTrustedShareWarning.setPositiveButton(R.string.ok,
																	new DialogInterface.OnClickListener() {
																		public void onClick(DialogInterface dialog, int which) {
																			TrustedShareActivity.this.finish();
																		}
																	});
													doTrustedShareWarning.show();
												}	
												
											} 
										}
									});
						}
					} else {
						// When offline no validation runs and the typed input is kept.
						Toast.makeText(TrustedShareActivity.this,getResources().getString(R.string.no_internet_connection),Toast.LENGTH_SHORT).show();
					}
				}
		});

	}

	/**
	 * Validates the form in a fixed order: address present, recipient count, each address's format
	 * and that it is not the user's own, subject present, then forbidden characters in subject and
	 * message. It stops at the first failure, shows an alert or field error, and returns true. It
	 * returns false only when everything passes.
	 */
	public boolean trustShareCheck() {
		String values = emailIds.getText().toString().trim();
		String[] values1 = values.split(";");
		
		// The pattern accepts any text, including empty text and line breaks, as long as it has no
		// '#', '%' or '&'.
		Pattern subjectPaattern = Pattern.compile("^[^#%&]*$");
		Matcher matcherSubject = subjectPaattern.matcher(subject.getText().toString());
		boolean matchFoundSubject = matcherSubject.matches();
		
		Matcher matchermsg = subjectPaattern.matcher(emailmsg.getText().toString());
		boolean matchFoundmsg = matchermsg.matches();
		 
		// Only an exactly empty field is caught here. "   " trims to "", splits into one empty
		// entry, and is then rejected as an invalid email.
		if (emailIds.getText().toString().equals("")) {
			emailIds.setError(getResources().getString(R.string.to_address_not_empty));
			emailIds.requestFocus();
			Config.showAlertDialog(TrustedShareActivity.this,"",getResources().getString(R.string.to_address_not_empty),R.drawable.error,true,false,getResources().getString(R.string.ok),null,null,null);
			
			return true;
		} else {

			// -1 skips the count limit. Otherwise a limit smaller than the number of entries
			// rejects the input; for example, limit "2" with three addresses fails, and limit "0"
			// rejects any input.
			if (Integer.parseInt(Config.trustedShare) != -1) {
				if (Integer.parseInt(Config.trustedShare) < values1.length) {

					DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() 
					{
				        @Override
				        public void onClick(DialogInterface dialog, int which) 
				        {
				            // OK clears the whole address field rather than only the extra
				            // entries.
				            emailIds.setText("");
				        	emailIds.requestFocus();
				        }
				    };
					
					if (Integer.parseInt(Config.trustedShare) == 1) {
						
						int trustedsharecount=Integer.parseInt(Config.trustedShare);
						String formatedString = String.format(getResources().getString(R.string.allowed_to_share_no_of_contacts), trustedsharecount);
						Config.showAlertDialog(TrustedShareActivity.this,"",formatedString,R.drawable.error,true,false,getResources().getString(R.string.ok),okListener,null,null);
						
					} else {

						int trustedsharecount=Integer.parseInt(Config.trustedShare);
						String formatedString = String.format(getResources().getString(R.string.allowed_to_share_no_of_contacts), trustedsharecount);
						Config.showAlertDialog(TrustedShareActivity.this,"",formatedString,R.drawable.error,true,false,getResources().getString(R.string.ok),okListener,null,null);
					}

					return true;
				}
			} 
				
				// Each entry is checked in turn, and the first entry that fails ends the check, so
				// later entries are not examined.
				for (int i = 0; i < values1.length; i++) {

					// Each entry is trimmed, so spaces around ';' are accepted.
					final boolean matchFound = Patterns.EMAIL_ADDRESS.matcher(values1[i].toString().trim()).matches();

					if (!matchFound) {
						
						
						DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() 
						{
					        @Override
					        public void onClick(DialogInterface dialog, int which) 
					        {
					            emailIds.setText("");
					        	emailIds.requestFocus();
					        }
					    };
					    
					    Config.showAlertDialog(TrustedShareActivity.this,"",getResources().getString(R.string.invalid_email),R.drawable.error,true,false,getResources().getString(R.string.ok),okListener,null,null);
					    
				        return true;
						
					}

					else if(ContentRavenLauncherActivity.hyperlinkUridata != null) {
						// In hyperlink mode the entry is compared with the URL-decoded email of
						// the first login record; sharing to oneself is refused.
						if (values1[i].toString().trim().equals(URLDecoder.decode(LoginHandler.arraylistdata.get(0).getEmailId().toString()))) {
							
								
							DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() 
								{
									@Override
									public void onClick(DialogInterface dialog, int which) 
									{
							            emailIds.setText("");
							        	emailIds.requestFocus();
							        }
							    };
									    
									    String mailid =LoginHandler.arraylistdata.get(0).getEmailId();
									    String decodedmail_id =URLDecoder.decode(mailid);
									    String formatedString=String.format(getResources().getString(R.string.content_cannot_shared_to_your_mailid), decodedmail_id);
									       	Config.showAlertDialog(TrustedShareActivity.this,"",formatedString,R.drawable.error,true,false,getResources().getString(R.string.ok),okListener,null,null);
									
							return true;
						}
					}else if (values1[i].toString().trim().equals(URLDecoder.decode(LoginActivity.username.toString()))) {
						
							
							// In normal mode the entry is compared with the URL-decoded
							// LoginActivity.username instead.
							DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() 
								{
									@Override
									public void onClick(DialogInterface dialog, int which) 
									{
							            emailIds.setText("");
							        	emailIds.requestFocus();
							        }
							    };
									    
									    String mailid =LoginActivity.username;
									    String decodedmail_id =URLDecoder.decode(mailid);
									    String formatedString=String.format(getResources().getString(R.string.content_cannot_shared_to_your_mailid), decodedmail_id);
									       	Config.showAlertDialog(TrustedShareActivity.this,"",formatedString,R.drawable.error,true,false,getResources().getString(R.string.ok),okListener,null,null);
						
							return true;
						
					}
					
				}

					// Reached only after every address passes. Whitespace-only subjects are
					// rejected along with empty ones.
					if (subject.getText().toString().equals("")||subject.getText().toString().trim().equals("")) {
						subject.requestFocus();
						Config.showAlertDialog(TrustedShareActivity.this,"",getResources().getString(R.string.subject_not_empty),R.drawable.error,true,false,getResources().getString(R.string.ok),null,null,null);
					
						return true;
					}
					else if(!matchFoundSubject){
						// Shown as a field error on the subject rather than as an alert dialog.
						subject.setError(getResources().getString(R.string.trusted_share_not_use_blank_space_and_special_char));
						subject.requestFocus();
						return true;
					}
					else if(!matchFoundmsg){
						// An empty message passes, because the pattern allows zero characters.
						emailmsg.setError(getResources().getString(R.string.trusted_share_not_use_blank_space_and_special_char));
						emailmsg.requestFocus();
						return true;
					}
					// False tells the click handler to send the share request.
					return false;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onDestroy() {
		// Cleanup runs only if the static reference still points to this instance, so a newer
		// instance's dialog is left alone.
		if (trustedShareActivity == this) {
			trustedShareActivity = null;
			if (doTrustshareProgress != null) {
				// Removing the listener first stops the dismiss below from running the result
				// handling for a destroyed activity.
				doTrustshareProgress.setOnDismissListener(null);
				doTrustshareProgress.dismiss();
				doTrustshareProgress = null;
			}
		}
		super.onDestroy();
	}

}
