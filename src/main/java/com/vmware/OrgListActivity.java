/*
 * Shows the organization names stored for the signed-in user in the local login database and opens
 * the tapped organization's content. With the "Offline" flag, or with no network, a tap starts
 * ContentListActivity straight away; otherwise it resets paging and cached content and asks WebAPI
 * for the first page. The settings icon opens a popup for profile editing, password change, logout
 * and closing the popup. State is shared with other screens through this class's static fields and
 * the static fields of Config and LoginHandler, and a row position indexes both the name array and
 * LoginHandler.arraylistdata. The back key asks for confirmation, then finishes every tracked
 * activity and kills the process.
 */
package com.vmware;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.vmware.databases.LoginDatabaseHandler;
import com.vmware.handlers.LoginHandler;
import com.vmware.handlers.UserContentHandler;
import com.vmware.utils.Config;
import com.vmware.utils.WebAPI;

/**
 * Screen to show the organization names . Based on the user
 * selection it will launch ContentListActivity
 * 
 * @see ContentListActivity, LoginActivity
 */
public class OrgListActivity extends Activity {
	/**
	 * Points at the current instance and is set in onCreate; the popup handlers use it as the
	 * context for intents, dialogs and WebAPI, and killAllActivity finishes it.
	 */
	public static Activity orglistact;
	LoginDatabaseHandler loginDBHandler;
	ListView orglistview;
	/**
	 * Organization names read from the database for LoginActivity.username; the tapped row
	 * position is used as an index into this array and into LoginHandler.arraylistdata.
	 */
	String[] orglist;
	public static String orgName = null;
	/**
	 * Decoded logo of the last tapped organization, or null when the database returned no logo
	 * bytes for it.
	 */
	public static Bitmap orgLogoBitmap;
	private static String TAG = OrgListActivity.class.getSimpleName();
	ImageView ivSettings;
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	/**
	 * Reset to false in onCreate and on the "Offline" tap path; set true only when a tap finds the
	 * flag is not "Offline" and no network is available.
	 */
	public static boolean orgFlag = false;
	int orgSize;
	/**
	 * Position of the last tapped row; edit profile reads it to choose the account when more than
	 * one organization is loaded.
	 */
	public static int selected_org_pos = 0;
	public SharedPreferences.Editor settingEditor;
	public  SharedPreferences setting;
	public  SharedPreferences.Editor orgOfflineEditorStatuspref;
	public   SharedPreferences orgOfflineStatuspref;
	public SharedPreferences.Editor refreshSettingEditor;
	public SharedPreferences refreshSettingPref;
	public SharedPreferences CRPrefs;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// This file holds StatusFlag, which is written true when an organization is opened with no
		// network.
		setting = getSharedPreferences("OnOffLineFlage", MODE_PRIVATE);
		settingEditor = setting.edit();

		// Holds the online/offline mode string: logout writes "Online", any other value shows the
		// offline notice at startup when there is no network, and "Offline" makes row taps skip
		// the web request.
		orgOfflineStatuspref = getSharedPreferences("OffLineOrgFlage", MODE_PRIVATE);
		orgOfflineEditorStatuspref = orgOfflineStatuspref.edit();

		// RefreshFlagValue is set to "norefresh" on every row tap.
		refreshSettingPref = getSharedPreferences("RefreshFlag", MODE_PRIVATE);
		refreshSettingEditor = refreshSettingPref.edit();
		
		setContentView(R.layout.orglist);
		
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Holds the saved Password and CBStatus, which logout clears.
		pref = getSharedPreferences("MYPREF", MODE_PRIVATE);
		editor = pref.edit();
		// Its parentfolderid entry is reset to null on every row tap before the content screen
		// opens.
		CRPrefs = getApplicationContext().getSharedPreferences("CRPrefs", MODE_PRIVATE);

		loginDBHandler = new LoginDatabaseHandler(this);
		
		ivSettings = (ImageView) findViewById(R.id.iv_settings);
		orgFlag = false;
		// Each click inflates a new popup, and every handler below captures that popupWindow so it
		// can dismiss it.
		ivSettings.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
						.getSystemService(LAYOUT_INFLATER_SERVICE);
				final View popupView = layoutInflater.inflate(
						R.layout.settings_popup, null);
				final PopupWindow popupWindow = new PopupWindow(popupView,
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				TextView tvExit = (TextView) popupView.findViewById(R.id.tv_exit);
				TextView tvLogOut = (TextView) popupView.findViewById(R.id.tv_logout);
				TextView tvChangePwd = (TextView) popupView
						.findViewById(R.id.tv_change_pwd);
				TextView tvEditProfile = (TextView) popupView
						.findViewById(R.id.tv_edit_ac);
				TextView tvAboutus = (TextView) popupView
						.findViewById(R.id.tv_about_us);
				// The about-us entry is hidden, so its handler only runs if the view is made
				// visible again.
				tvAboutus.setVisibility(View.GONE);
				tvAboutus.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent myIntent = new Intent(orglistact,
								AboutUsActivity.class);
						orglistact.startActivity(myIntent);
						popupWindow.dismiss();
					}
				});

				tvEditProfile.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Profile editing needs a network connection. Offline, only an OK message
						// is shown.
						if (Config.networkConnectionCheck(orglistact)) {
							WebAPI webapi = new WebAPI(orglistact);
							popupWindow.dismiss();
							// With hyperlink data, the Config hyperlink ids are used. Otherwise a
							// single loaded account is always used at index 0. With several
							// accounts, selected_org_pos is used only when it is in range. For
							// example, with 3 accounts and selected_org_pos 1, entry 1 is
							// requested. An out-of-range position sends no request and shows no
							// message.
							if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
								
								// The progress dialog is shown only while the activity is not
								// finishing, so a dialog is not attached to a closing window.
								if(!orglistact.isFinishing()){
								Config.getProgressDialog(orglistact);
								}
								webapi.accountDetails("online",
										Config.hyperlinkUserID,
										Config.hyperlinkOrgId);
							} else {
								try {
									if (LoginHandler.arraylistdata == null) {
										Log.e(TAG, "Org list data not available");
									} else if (LoginHandler.arraylistdata.size() == 1) {
										Config.getProgressDialog(orglistact);
										webapi.accountDetails(
												"online",
												LoginHandler.arraylistdata
														.get(0).getUserid(),
												LoginHandler.arraylistdata
														.get(0).getOrgId());
										
									} else if (selected_org_pos < LoginHandler.arraylistdata.size()) {
										if(!orglistact.isFinishing()){
										Config.getProgressDialog(orglistact);
										}
										webapi.accountDetails(
												"online",
												LoginHandler.arraylistdata.get(
														selected_org_pos)
														.getUserid(),
												LoginHandler.arraylistdata.get(
														selected_org_pos)
														.getOrgId());
									}
								} catch (ArrayIndexOutOfBoundsException e) {
									Log.e("AIOBE",
											"ArrayIndexOutOfBoundsException");
								}
							}
						} else {
							AlertDialog.Builder offlineChangepwd = new AlertDialog.Builder(
									orglistact);
							offlineChangepwd.setCancelable(false);
							offlineChangepwd
									.setMessage(getString(R.string.offline_mode_msg_you_are_allowed_to_change_profile));
							offlineChangepwd.setPositiveButton(
									getString(R.string.ok),
									new android.content.DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
							offlineChangepwd.show();
						}
					}
				});

				tvChangePwd.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Password change also needs a network connection; CLEAR_TOP reuses an
						// existing ChangePasswordActivity instead of stacking another.
						if (Config.networkConnectionCheck(orglistact)) {
							Intent myIntent = new Intent(orglistact,
									ChangePasswordActivity.class);
							myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						    orglistact.startActivity(myIntent);
							popupWindow.dismiss();
						} else {
							AlertDialog.Builder offlineChangepwd = new AlertDialog.Builder(
									orglistact);
							offlineChangepwd.setCancelable(false);
							offlineChangepwd
									.setMessage(getString(R.string.offline_mode_msg_you_are_allowed_to_change_password));
							offlineChangepwd.setPositiveButton(
									getString(R.string.ok),
									new android.content.DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
							offlineChangepwd.show();
						}
					}
				});

				tvLogOut.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						AlertDialog.Builder logOutDialog = new AlertDialog.Builder(
								orglistact);
						logOutDialog.setCancelable(false);
						logOutDialog.setMessage(getString(R.string.sure_want_logout));
						logOutDialog.setTitle(getString(R.string.logout));
						logOutDialog.setPositiveButton(getString(R.string.ok), new  DialogInterface.OnClickListener() {
							@Override
							  public void onClick(DialogInterface  logoutDialog, int which) {
								    // Confirming logout first clears the saved password and
								    // checkbox state and resets the mode flag to "Online", so the
								    // next start shows no offline notice. It then calls
								    // Config.logout, closes the popup and this screen, and opens
								    // LoginActivity.
								    editor.putString("Password", "");
									editor.putBoolean("CBStatus", false);
									editor.commit();
									orgOfflineEditorStatuspref.putString("OffLineOrgFlage","Online");
									orgOfflineEditorStatuspref.commit();								
									Config.logout(orglistact);
									popupWindow.dismiss();
									finish();
									OrgListActivity.this.startActivity(new Intent(OrgListActivity.this,LoginActivity.class));
							   }
						  });	
						logOutDialog.setNeutralButton(getString(R.string.cancel),new  DialogInterface.OnClickListener() {
							@Override
							  public void onClick(DialogInterface  logoutDialog, int which) {
								logoutDialog.dismiss();
							  }
						  });
						 logOutDialog.show();
					}
				});

				tvExit.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
					}
				});
				// The popup drops below the settings icon, shifted up 10 pixels; focusability is
				// set after showing, and update() applies it to the visible window.
				popupWindow.showAsDropDown(ivSettings, 0, -10);
				popupWindow.setFocusable(true);
				popupWindow.update();
			}
		});
		// Dismisses the progress dialog LoginActivity left open and clears the static field so it
		// is not dismissed twice.
		if (LoginActivity.loginActivity != null
				&& !LoginActivity.loginActivity.isFinishing()) {
			if (LoginActivity.loginProgress != null) {
				LoginActivity.loginProgress.dismiss();
				LoginActivity.loginProgress = null;
			}
		}
		// The offline notice appears only with no network, when the intent has no "from" extra
		// equal to "OrgListActivity" and the mode flag is anything but "Online". A missing flag
		// reads as "none", so the notice shows.
		if (!Config.networkConnectionCheck(this)) {
			Intent thisIntent = getIntent();
			if (thisIntent != null && thisIntent.getExtras() != null
					&& thisIntent.getExtras().containsKey("from")
					&& thisIntent.getExtras().getString("from")
							.equals("OrgListActivity")) {
			}

			else {
				if (!orgOfflineStatuspref.getString("OffLineOrgFlage", "none")
						.equalsIgnoreCase("Online")) {
					AlertDialog.Builder offlineMessage = new AlertDialog.Builder(
							this);
					offlineMessage.setCancelable(false);
					offlineMessage
							.setMessage(getResources()
									.getString(
											R.string.offline_mode_previous_offline_content_shown_msg));
					offlineMessage.setPositiveButton(getResources()
							.getString(R.string.ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					offlineMessage.show();
				}
			}
		}
		
		orglistview = (ListView) findViewById(R.id.listview);
		// Cleared on every creation, so edit profile takes the arraylistdata branch unless
		// something sets this again.
		ContentRavenLauncherActivity.hyperlinkUridata = null;
		// Assigned before any click handler can run, since those handlers use orglistact as their
		// context.
		orglistact = this;
		// The database is opened just for the count and name queries and closed before the list is
		// bound.
		loginDBHandler.open(); 
		orgSize = loginDBHandler.numberOfOrg(LoginActivity.username);
		orglist = new String[orgSize];
		orglist = loginDBHandler.orgName(LoginActivity.username);
		loginDBHandler.close();
		try {
			//If app is opened from URL.
			if (Config.loadOrgFrmUrl==true) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getApplicationContext(), R.layout.orglist_row,
						R.id.orglist_row_text, orglist);
				orglistview.setAdapter(adapter);
				orglistview.setSelector(R.drawable.listselector);
				View v = new View(this);
				orglistview.addFooterView(v, null, false);
			}
			//If app is opened from the logo icon.
			else
			{
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getApplicationContext(), R.layout.orglist_row,
						R.id.orglist_row_text, orglist);
				orglistview.setAdapter(adapter);
				orglistview.setSelector(R.drawable.listselector);
				View v = new View(this);
				orglistview.addFooterView(v, null, false);
			}

		} catch (Exception e) {

		}
		// A tap resets the sort, timer and back-press flags in Config, stores orgName, marks
		// "norefresh", reads the logo and clears parentfolderid. It then branches on the mode flag
		// and the network state.
		orglistview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Log.d(TAG, "item Selected--->");
				Config.loadfromOrg=true;
				Config.checkSorttype="empty";
				Config.checkAscsort=false;
				Config.configTimer=false;
				Config.configSort=false;
				// Opened for the getOrgLogo query below; the offline branches close it before
				// starting the content screen.
				loginDBHandler.open();
				Config.backPressFlag = false;
					orgName = orglist[arg2];
					refreshSettingEditor.putString("RefreshFlagValue", "norefresh");
					refreshSettingEditor.commit();
		
				final byte[] byteArray = loginDBHandler.getOrgLogo(
						LoginActivity.username, orglist[arg2]);
				
				Intent intent = new Intent(OrgListActivity.this,ContentListActivity.class);
				SharedPreferences.Editor editor = CRPrefs.edit();
				editor.putString("parentfolderid",null);
				editor.commit();

				Bitmap bm;
				// Both cases pass from="org" and the organization name; the raw logo bytes are
				// added only when the database returned some.
				if (byteArray == null) {
					bm = null;
					intent.putExtra("from", "org");
					intent.putExtra("orgName", orglist[arg2]);
				}
				else {
					bm = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
					intent.putExtra("org_bitmap", byteArray);
					intent.putExtra("from", "org");
					intent.putExtra("orgName", orglist[arg2]);
				}
				orgLogoBitmap = bm;
				// In "Offline" mode the content screen opens without a web request. Ids come from
				// arraylistdata at the tapped position; they stay null when that list is null or
				// empty, or when the index is out of range, which is caught and logged.
				if (orgOfflineStatuspref.getString("OffLineOrgFlage", "none").equalsIgnoreCase("Offline")) {			
					orgFlag = false;
					selected_org_pos = arg2;
					loginDBHandler.close();
					String user_id = null;
					String org_id = null;
					try {
						if(Config.loadOrgFrmUrl==false)
						{
							if (LoginHandler.arraylistdata != null) {
								if(LoginHandler.arraylistdata.size() != 0)
								{
									user_id = LoginHandler.arraylistdata.get(arg2)
											.getUserid();
									org_id = LoginHandler.arraylistdata.get(arg2)
											.getOrgId();
								}
							}
						}else{
							if (LoginHandler.arraylistdata != null) {
								if(LoginHandler.arraylistdata.size() != 0)
								{
									user_id = LoginHandler.arraylistdata.get(arg2)
											.getUserid();
									org_id = LoginHandler.arraylistdata.get(arg2)
											.getOrgId();
								}
							}
						}
					}catch (IndexOutOfBoundsException e) {
						Log.e("AIOBE", "ArrayIndexOutOfBoundsException");
					}
					// Hyperlink ids are replaced only when already set, so they stay null when no
					// link ids were present.
					if (Config.hyperlinkOrgId != null)
						Config.hyperlinkOrgId = org_id;
					if (Config.hyperlinkUserID != null)
						Config.hyperlinkUserID = user_id;
					Config.org_id = org_id;
					Config.user_id = user_id;
					// CLEAR_TOP brings back an existing ContentListActivity instead of stacking
					// another.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);

				} else {
					Config.backPressFlag = false;
					selected_org_pos = arg2;
					// With network, the ids are resolved as above and the stored folder ids and
					// checkbox states are deleted. Paging, content lists and data objects are
					// reset, then the first page is requested. This branch does not start the
					// intent built above itself.
					if (Config.networkConnectionCheck(OrgListActivity.this)) {
						WebAPI webApi = new WebAPI(getBaseContext());
						Config.getProgressDialog(OrgListActivity.this);
						String user_id = null;
						String org_id = null;
						try {
							if(Config.loadOrgFrmUrl==false)
							{
								if (LoginHandler.arraylistdata != null) {
									if(LoginHandler.arraylistdata.size() != 0)
									{
										user_id = LoginHandler.arraylistdata.get(arg2)
												.getUserid();
										org_id = LoginHandler.arraylistdata.get(arg2)
												.getOrgId();
									}
								}
							}else{
								if (LoginHandler.arraylistdata != null) {
									if(LoginHandler.arraylistdata.size() != 0)
									{
										user_id = LoginHandler.arraylistdata.get(arg2)
												.getUserid();
										org_id = LoginHandler.arraylistdata.get(arg2)
												.getOrgId();
									}
								}
							}
						}catch (IndexOutOfBoundsException e) {
							Log.e("AIOBE", "ArrayIndexOutOfBoundsException");
						}
						loginDBHandler.open();
						loginDBHandler.deletefolderiddetails();
						loginDBHandler.deleteCheckBoxState();
						loginDBHandler.close();
						// Hyperlink ids follow the selection only when hyperlink data is present;
						// onCreate cleared it, so this applies only if it was set again.
						if (ContentRavenLauncherActivity.hyperlinkUridata != null) {
							Config.hyperlinkUserID = user_id;
							Config.hyperlinkOrgId = org_id;
						}
						Config.org_id = org_id;
						Config.user_id = user_id;
						// The paging window starts over at items 1 through 20 for the new
						// organization.
						Config.startindex = 1;
						Config.endindex = 20;
						UserContentHandler.usercontentlist.clear();
						UserContentHandler.tempusercontentlist.clear();
						Config.openfolder = false;
						Config.insertvaluesatfirst = true;
						if (Config.dataObjects != null)
							Config.dataObjects.clear();
						webApi.getAllContentsByUserId(Config.device_id, user_id,
								Config.device_name, Config.device_os, org_id,
								Config.app_version, Config.startindex,
								Config.endindex);
					} else {
						if (Config.networkConnectionCheck(OrgListActivity.this)==false) {
							// With no network, orgFlag and StatusFlag are set true, and the
							// content screen opens with the same id lookup as the "Offline"
							// branch.
							orgFlag = true;
							settingEditor.putBoolean("StatusFlag", true);
							settingEditor.commit();
							selected_org_pos = arg2;
							loginDBHandler.close();
							String user_id = null;
							String org_id = null;
							try {
								if (LoginHandler.arraylistdata != null) {
									if(LoginHandler.arraylistdata.size() != 0)
									{
										user_id = LoginHandler.arraylistdata.get(arg2)
												.getUserid();
										org_id = LoginHandler.arraylistdata.get(arg2)
												.getOrgId();
									}
								}
							}catch (IndexOutOfBoundsException e) {
								Log.e("AIOBE", "ArrayIndexOutOfBoundsException");
							}
							if (Config.hyperlinkOrgId != null)
								Config.hyperlinkOrgId = org_id;
							if (Config.hyperlinkUserID != null)
								Config.hyperlinkUserID = user_id;
							Config.org_id = org_id;
							Config.user_id = user_id;
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						} else {
							Toast.makeText(getBaseContext(),
									getResources().getString(R.string.no_internet_connection),
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks for confirmation. OK finishes this screen and every tracked activity and then
		// kills the process; Cancel just closes the dialog. Returning true consumes the key so the
		// default back handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			
			AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
			alertbox.setTitle("Warning");
			alertbox.setMessage("Do you want to Logout Application?");
			alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					finish();
					killAllActivity();
					Process.killProcess(Process.myPid());
				}
			});
			alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
				}
			});
			alertbox.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Finishes each activity held in another screen's static field when it is non-null and not
	 * already finishing, then ends the process. Finishing first lets each activity run its own
	 * finish handling before the process stops.
	 */
	private void killAllActivity() {
		if (EbookViewActivity.ebookActivity != null && !EbookViewActivity.ebookActivity.isFinishing()) {
			EbookViewActivity.ebookActivity.finish();
		}

		if (OrgListActivity.orglistact != null && !OrgListActivity.orglistact.isFinishing()) {
			OrgListActivity.orglistact.finish();
		}
		if (ContentListActivity.contentListActivity != null && !ContentListActivity.contentListActivity.isFinishing()) {
			ContentListActivity.contentListActivity.finish();
		}
		if (ForgotPasswordActivity.forgotPwdAct != null && !ForgotPasswordActivity.forgotPwdAct.isFinishing()) {
			ForgotPasswordActivity.forgotPwdAct.finish();
		}
		if (LoginActivity.loginActivity != null && !LoginActivity.loginActivity.isFinishing()) {
			LoginActivity.loginActivity.finish();
		}
		if (ChangePasswordActivity.changePwdActivity != null && !ChangePasswordActivity.changePwdActivity.isFinishing()) {
			ChangePasswordActivity.changePwdActivity.finish();
		}
		if (ContentsCommentsActivity.contentCommentsActivity != null && !ContentsCommentsActivity.contentCommentsActivity.isFinishing()) {
			ContentsCommentsActivity.contentCommentsActivity.finish();
		}
		if (EditProfileActivity.editProfile != null && !EditProfileActivity.editProfile.isFinishing()) {
			EditProfileActivity.editProfile.finish();
		}
		if (HelpActivity.helpAct != null && !HelpActivity.helpAct.isFinishing()) {
			HelpActivity.helpAct.finish();
		}
		if (ImageViewActivity.imgAct != null && !ImageViewActivity.imgAct.isFinishing()) {
			ImageViewActivity.imgAct.finish();
		}
		if (PrintHelpActivity.prntAct != null && !PrintHelpActivity.prntAct.isFinishing()) {
			PrintHelpActivity.prntAct.finish();
		}
		if (TrustedShareActivity.trustedShareActivity != null && !TrustedShareActivity.trustedShareActivity.isFinishing()) {
			TrustedShareActivity.trustedShareActivity.finish();
		}
		if (VideoViewActivity.videoAct != null && !VideoViewActivity.videoAct.isFinishing()) {
			VideoViewActivity.videoAct.finish();
		}
		if (WebViewActivity.webviewAct != null && !WebViewActivity.webviewAct.isFinishing()) {
			WebViewActivity.webviewAct.finish();
		}
		Process.killProcess(Process.myPid());
	}

}
