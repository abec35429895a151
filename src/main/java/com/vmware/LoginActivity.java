/*
 * Drives a staged sign-in screen where one button first validates an email address, then a
 * password, or a new-password pair for a reset, choosing the stage by which input fields are
 * currently shown. loginCheck does the final validation and URL-encodes the credentials into
 * static fields. With a network it hands them to WebAPI.authenticateUser; without one it checks
 * them against LoginDatabaseHandler and opens OrgListActivity on a match. The views, the progress
 * dialog and the preferences editor are static so the static loginFailed can reset the form and
 * its remember-me state without an instance.
 */
package com.vmware;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vmware.databases.LoginDatabaseHandler;
import com.vmware.handlers.LoginHandler;
import com.vmware.utils.CommonData;
import com.vmware.utils.Config;
import com.vmware.utils.WebAPI;
import com.vmware.utils.WebApiListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Login screen handling online and offline sign-in and password reset.
 */
public class LoginActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Static so onStop can dismiss it and so the cancel listener set in loginCheck applies to the
     * dialog from the most recent online attempt.
     */
    public static ProgressDialog loginProgress;
    boolean ispassword = false;
    /**
     * Static so loginFailed, which has no instance, can clear and focus these fields; enterNewPwd
     * and cnfPwd make up the reset-password stage.
     */
    public static EditText loginPassword, loginUserName, enterNewPwd, cnfPwd;
    public static TextView tv_error;
    /**
     * Its checked state decides whether loginCheck and loginFailed keep or wipe the remembered
     * Email and Password entries.
     */
    public static CheckBox cb_reminderMe;
    public static Button login;
    /**
     * Set in onCreate to the current instance; loginFailed passes it to the connectivity check,
     * and killAllActivity finishes it.
     */
    public static Activity loginActivity;
    /**
     * Editor on the MYPREF preferences, holding the remember-me keys Email, Password and CBStatus;
     * every write through it here ends with commit, so the values are stored synchronously.
     */
    public static SharedPreferences.Editor editor;
    public String urlName;
    SharedPreferences pref;
    TextWatcher mTextWatcher;
    public static TextView forgotpassword;
    /**
     * username and password hold the URL-encoded values produced by loginCheck, not the raw field
     * text; the offline branch looks up and hashes these encoded forms.
     */
    public static String username;
    public static String password;
    /**
     * Trimmed entries from the reset-password fields, read again on each click of the login button
     * in that stage.
     */
    public static String newPwd;
    public static String cnfPswd;
    public static int loginFlag;
    /**
     * Raw trimmed email from the username field, refreshed at the start of every loginCheck call.
     */
    public static String emailid = "";
    public WebAPI webApi;
    LoginDatabaseHandler loginDBHandler;
    /**
     * Name of the preferences file storeDeviceInfo writes device details to, separate from the
     * MYPREF file used for remembered credentials.
     */
    public static final String PREF_NAME = "PREF";
    public static final String PREF = "pref";
    CommonData cData;
    String type = "login";
    public static final int LOGIN = 1;
    public static final int ORG = 2;
    /**
     * Captured once in onCreate only to choose the connected or disconnected toast; later
     * connectivity decisions go through Config.networkConnectionCheck instead.
     */
    ConnectivityManager aConnectivityManager;
    NetworkInfo aNetworkInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.login);

        // Storage permission is requested at runtime only on API 23 and up, and only if not
        // already granted; the answer arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, Config.MY_PERMISSIONS_REQUEST_STORAGE);
            }
        }
        loginDBHandler = new LoginDatabaseHandler(LoginActivity.this);

        // Runs before any view setup, so the PREF file holds device name, OS, id and app version
        // before the rest of onCreate runs.
        storeDeviceInfo();


        loginActivity = this;

        // Rebuilds the shared settings menu with six entries in a fixed order; the third entry
        // reflects connectivity at this moment, offering Work Offline when a network is available
        // and Work Online when not.
        Config.settingsItems = new ArrayList<String>();
        Config.settingsItems.clear();
        Config.settingsItems.add(getResources().getString(R.string.Change_Password));
        Config.settingsItems.add(getResources().getString(R.string.Edit_Account_Profile));
        if (Config.networkConnectionCheck(LoginActivity.this)) {
            Config.settingsItems.add(getResources().getString(R.string.Work_Offline));
        } else {
            Config.settingsItems.add(getResources().getString(R.string.Work_Online));
        }
        Config.settingsItems.add(getResources().getString(R.string.Remove_all_local_content));
        Config.settingsItems.add(getResources().getString(R.string.Logout));
        Config.settingsItems.add(getResources().getString(R.string.Cancel));

        // MYPREF holds the remember-me state read just below and updated by the checkbox listener,
        // loginCheck and loginFailed.
        pref = getSharedPreferences("MYPREF", Context.MODE_PRIVATE);
        editor = pref.edit();

        loginPassword = (EditText) findViewById(R.id.et_password);

        tv_error = (TextView) findViewById(R.id.tv_error);
        tv_error.setTypeface(Typeface.DEFAULT);
        // The hint text is HTML and goes through Html.fromHtml so its markup shows as formatting
        // rather than raw tags.
        tv_error.setText(Html.fromHtml(getResources().getString(R.string.login_email_hint)));

        loginPassword.setTransformationMethod(new PasswordTransformationMethod());
        loginUserName = (EditText) findViewById(R.id.et_username);

        forgotpassword = (TextView) findViewById(R.id.tv_forgot);
        login = (Button) findViewById(R.id.loginButton);
        cb_reminderMe = (CheckBox) findViewById(R.id.cb_rememberMe);
        cb_reminderMe.setTypeface(Typeface.DEFAULT);
        enterNewPwd = (EditText) findViewById(R.id.et_enterpwd);
        enterNewPwd.setTypeface(Typeface.DEFAULT);
        cnfPwd = (EditText) findViewById(R.id.et_cnfpwd);
        cnfPwd.setTypeface(Typeface.DEFAULT);
        // One WebAPI instance per screen, reused by both the email lookup and authenticateUser.
        webApi = new WebAPI(LoginActivity.this);

        aConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        aNetworkInfo = aConnectivityManager.getActiveNetworkInfo();

        String[] device;
        String version;
        String device_name;
        String device_os;
        String device_id;
        // Device name is the first space-separated token of the model string, so a model of "Pixel
        // 4a" yields "Pixel".
        device = Build.MODEL.split(" ");

        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Three start-up cases, checked in order: a hyperlink launch before first login shows a
        // one-off notice and leaves the form untouched; otherwise saved remember-me credentials
        // are filled in and submitted straight away; otherwise the form starts empty.
        if (ContentRavenLauncherActivity.hyperlinkUridata != null &&
                !Config.checkfstlogin) {
            AlertDialog.Builder deviceMessage = new AlertDialog.Builder(LoginActivity.this);
            deviceMessage.setCancelable(false);
            deviceMessage.setMessage(R.string.accessing_content_raven_frm_new_device_msg);
            deviceMessage.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            deviceMessage.show();
        }

     else if (pref.getBoolean("CBStatus", false)) {
            // Remembered credentials: fill them in and sign in right away
            loginUserName.setText(pref.getString("Email", ""));
            loginPassword.setText(pref.getString("Password", ""));
            cb_reminderMe.setChecked(true);
            // Goes straight through loginCheck with the saved values, so the remembered password
            // passes the same validation and online or offline path as a typed one.
            loginCheck("login");
        } else {
            loginUserName.setText("");
            loginPassword.setText("");
            cb_reminderMe.setChecked(false);
            login.setEnabled(false);
        }
        version = pInfo.versionName;

        device_name = device[0];
        device_os = "android-" + Build.VERSION.RELEASE;
        // ANDROID_ID is the per-device identifier the platform exposes through Settings.Secure.
        device_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Copied into Config statics so other code can read the device details without reopening
        // preferences.
        Config.device_id = device_id;
        Config.device_os = device_os;
        Config.app_version = version;
        Config.device_name = device_name;

        if (aNetworkInfo != null && aNetworkInfo.isConnected()) {
            Toast.makeText(LoginActivity.this, R.string.internet_connected, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(LoginActivity.this, R.string.no_internet_connection, Toast.LENGTH_LONG).show();
        }

        login.setEnabled(true);
        // One button serves every stage; which branch runs depends on isShown of the fields,
        // tested in the order username, password, then the reset pair.
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean matchFound = Patterns.EMAIL_ADDRESS.matcher(
                        loginUserName.getText().toString().trim()).matches();
                if (loginUserName.isShown()) {
                    if (matchFound) {
                        // Config.verifyMailID records which stage sent the request: 1 for the
                        // email lookup here, 0 in the password stage below.
                        Config.verifyMailID = 1;
                        Config.getProgressDialog(loginActivity);

                        if (Config.networkConnectionCheck(LoginActivity.this)) {
                            // Online, the organisation lookup for the typed email is handed to
                            // WebAPI; moving to the password stage is not done in this listener.
                            webApi.getAllOrgFromMailClick(loginUserName.getText().toString().trim(), Config.app_name);
                        } else {
                            // Offline, the stage advances only if the local database reports a
                            // stored user; the progress dialog opened above is dismissed before
                            // either outcome so it does not stay up.
                            loginDBHandler = new LoginDatabaseHandler(loginActivity);
                            loginDBHandler.open();
                            boolean up = loginDBHandler.getOfflineUsername();
                            Log.d("Result ", String.valueOf(up));
                            loginDBHandler.close();
                            Config.getProgressDialogDismiss(loginActivity);
                            if (up) {
                                tv_error.setText(Html.fromHtml(getResources().getString(R.string.login_pwd_hint)));

                                // Switches to the password stage by hiding the email field and
                                // revealing password, remember-me and forgot-password controls, so
                                // the next click falls into the loginPassword branch.
                                loginPassword.setVisibility(View.VISIBLE);
                                loginUserName.setVisibility(View.GONE);
                                cb_reminderMe.setVisibility(View.VISIBLE);
                                forgotpassword.setVisibility(View.VISIBLE);
                                login.setText("Sign In");
                            } else {
                                // No stored user means this device has no earlier online sign-in
                                // to fall back on; confirming the dialog clears both fields and
                                // returns focus to the email field.
                                AlertDialog.Builder deviceMessage = new AlertDialog.Builder(LoginActivity.this);
                                deviceMessage.setTitle(getResources().getString(R.string.login_error));
                                deviceMessage.setCancelable(false);
                                deviceMessage.setMessage(getResources().getString(R.string.offline_mode_no_internet_connection_login_once_msg));
                                deviceMessage.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        loginUserName.setText("");
                                        loginPassword.setText("");
                                        loginUserName.requestFocus();
                                    }
                                });
                                deviceMessage.show();

                            }
                        }
                    } else {
                        // An email that fails the pattern keeps the user on the email stage, with
                        // focus returned to that field when the dialog is confirmed.
                        final DialogInterface.OnClickListener failedListener = new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loginUserName.requestFocus();
                            }

                        };
                        Config.showAlertDialog(LoginActivity.this, getResources()
                                        .getString(R.string.login_failed),
                                getResources().getString(R.string.invalid_emailid),
                                R.drawable.error, true, false, getResources().getString(R.string.ok), failedListener, null,
                                null);
                    }
                } else if (loginPassword.isShown()) {
                    // Only emptiness after trimming is checked here; format and credential checks
                    // happen in loginCheck.
                    if (loginPassword.getText().toString().trim().length() != 0) {
                        Config.verifyMailID = 0;
                        loginCheck("login");
                    } else {
                        final DialogInterface.OnClickListener failedListener = new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loginPassword.requestFocus();
                            }

                        };
                        Config.showAlertDialog(
                                LoginActivity.this,
                                getResources().getString(R.string.login_failed),
                                getResources().getString(R.string.enter_pwd),
                                R.drawable.error, true, false, getResources().getString(R.string.ok), failedListener, null,
                                null);
                    }

                } else if (enterNewPwd.isShown() && cnfPwd.isShown()) {
                    // Reset-stage checks run in order: new password present, at least 6 characters
                    // after trimming, confirmation present, then equal. For example "abc12" stops
                    // at the length check, while "abc123" confirmed as "abc123" goes on to
                    // loginCheck("resetpassword").
                    newPwd = enterNewPwd.getText().toString().trim();
                    cnfPswd = cnfPwd.getText().toString().trim();

                    Log.d("Portal URL ", Config.GATEWAY_URL_FOR_RESETPASSWORD);
                    if (newPwd.length() != 0) {
                        if (newPwd.length() >= 6) {
                            if (cnfPswd.length() != 0) {
                                if (newPwd.equals(cnfPswd)) {
                                    cnfPswd = cnfPwd.getText().toString().trim();
                                    // For this type loginCheck sends the confirmation value as the
                                    // password, paired with the email still held in the hidden
                                    // username field.
                                    loginCheck("resetpassword");
                                } else {
                                    final DialogInterface.OnClickListener failedListener = new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            enterNewPwd.requestFocus();
                                            // On a mismatch both fields and both stored values are
                                            // reset to empty so the next attempt starts fresh.
                                            newPwd = null;
                                            cnfPswd = null;
                                            enterNewPwd.setText("");
                                            cnfPwd.setText("");
                                            newPwd = "";
                                            cnfPswd = "";
                                        }

                                    };
                                    Config.showAlertDialog(LoginActivity.this, getResources().
                                                    getString(R.string.login_failed),
                                            getResources().getString(R.string.new_confirm_password_match_err),
                                            R.drawable.error, true, false, getResources().getString(R.string.ok), failedListener, null,
                                            null);
                                }
                            } else {

                                final DialogInterface.OnClickListener failedListener = new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        enterNewPwd.requestFocus();
                                    }

                                };

                                Config.showAlertDialog(LoginActivity.this,
                                        getResources().getString(R.string.login_failed),
                                        getResources().getString(R.string.enter_cnf_pwd),
                                        R.drawable.error, true, false, getResources().getString(R.string.ok), failedListener, null,
                                        null);
                            }
                        } else {
                            final DialogInterface.OnClickListener failedListener = new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    enterNewPwd.requestFocus();
                                }

                            };
                            Config.showAlertDialog(
                                    LoginActivity.this,
                                    getResources().getString(R.string.login_failed),
                                    getResources().getString(R.string.password_length_error),
                                    R.drawable.error, true, false, getResources().getString(R.string.ok), failedListener, null,
                                    null);
                        }
                    } else {

                        final DialogInterface.OnClickListener failedListener = new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                enterNewPwd.requestFocus();
                            }

                        };
                        Config.showAlertDialog(
                                LoginActivity.this,
                                getResources().getString(R.string.login_failed),
                                getResources().getString(R.string.enter_pwd),
                                R.drawable.error, true, false, getResources().getString(R.string.ok), failedListener, null,
                                null);
                    }

                }
            }
        });

        // Forgot password opens a separate activity with a slide animation; this screen is not
        // finished, so back returns to it.
        forgotpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent forgotPasswrodActivity = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                startActivity(forgotPasswrodActivity);
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            }
        });
        cb_reminderMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking the box saves credentials only when both fields are non-empty, so
                // ticking it before a password is typed stores nothing; unticking always wipes the
                // saved values and the flag.
                if (isChecked) {
                    if (loginUserName.getText().toString().length() != 0 && loginPassword.getText().toString().length() != 0) {
                        editor.putString("Email", loginUserName.getText().toString().trim());
                        editor.putString("Password", loginPassword.getText().toString().trim());
                        editor.putBoolean("CBStatus", true);
                        editor.commit();
                    }
                } else {
                    editor.putString("Email", "");
                    editor.putString("Password", "");
                    editor.putBoolean("CBStatus", false);
                    editor.commit();
                }
            }
        });
        // Any text change in the email or password field makes the hint and error line visible
        // again; the reset fields get no watcher.
        mTextWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //Do nothing
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                //Do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_error.setVisibility(View.VISIBLE);
            }

        };
        loginUserName.addTextChangedListener(mTextWatcher);
        loginPassword.addTextChangedListener(mTextWatcher);
    }

    /**
     * Writes device name, OS label, ANDROID_ID and the installed versionName to the PREF file with
     * a blocking commit, using the same derivations onCreate later copies into Config.
     */
    private void storeDeviceInfo() {
        SharedPreferences pref = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        String device_name, device_os, device_id, version;
        device_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        String[] device;
        device = Build.MODEL.split(" ");

        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version = pInfo.versionName;
        device_name = device[0];
        // OS label is "android-" plus the release string, for example "android-10".
        device_os = "android-" + Build.VERSION.RELEASE;
        editor.putString("device_name", device_name);
        editor.putString("device_os", device_os);
        editor.putString("device_id", device_id);
        editor.putString("app_version", version);
        editor.commit();
    }

    /**
     * Final check and dispatch for both a sign-in and a password reset, selected by type. The
     * validation branches all require type "login", so a "resetpassword" call always goes straight
     * to the submit step.
     */
    public void loginCheck(String type) {

        boolean matchFound = Patterns.EMAIL_ADDRESS.matcher(
                loginUserName.getText().toString().trim()).matches();

        emailid = loginUserName.getText().toString().trim();
        // For "login" the checks run in order: both fields empty, then email format, then empty
        // password, then empty email. The first that matches shows its dialog and returns without
        // contacting the server or the database.
        if (loginUserName.getText().toString().equals("")
                && loginPassword.getText().toString().equals("")
                && type.equals("login")) {
            Config.showAlertDialog(
                    LoginActivity.this,
                    "",
                    getResources().getString(
                            R.string.enter_valid_username_psswd),
                    R.drawable.error, true, false, getResources().getString(R.string.ok), null, null,
                    null);
            loginUserName.requestFocus();
        } else if (matchFound != true && type.equals("login")) {
            Config.showAlertDialog(
                    LoginActivity.this,
                    getResources().getString(R.string.login_failed),
                    getResources().getString(R.string.invalid_uname_passwd),
                    R.drawable.error, true, false, getResources().getString(R.string.ok), null, null,
                    null);
            // A bad format clears both fields and leaves focus on the email field, because that
            // focus request comes last.
            loginPassword.setText("");
            loginUserName.setText("");
            loginPassword.requestFocus();
            loginUserName.requestFocus();
        } else if (loginPassword.getText().toString().equals("") && type.equals("login")) {
            Config.showAlertDialog(
                    LoginActivity.this,
                    "",
                    getResources().getString(
                            R.string.enter_valid_username_psswd),
                    R.drawable.error, true, false, getResources().getString(R.string.ok), null, null,
                    null);
            loginPassword.requestFocus();
        } else if (loginUserName.getText().toString().equals("") && type.equals("login")) {
            Config.showAlertDialog(
                    LoginActivity.this,
                    "",
                    getResources().getString(
                            R.string.enter_valid_username_psswd),
                    R.drawable.error, true, false, getResources().getString(R.string.ok), null, null,
                    null);
            loginUserName.requestFocus();
        } else {

            loginPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
            try {
                if (type.equals("login")) {
                    username = URLEncoder.encode(loginUserName.getText()
                            .toString().trim(), "UTF-8");
                    password = URLEncoder.encode(loginPassword.getText()
                            .toString().trim(), "UTF-8");

                } else if (type.equals("resetpassword")) {
                    // For a reset, the password encoded is the confirmation entry, which the click
                    // handler has already checked against the new password.
                    username = URLEncoder.encode(loginUserName.getText()
                            .toString().trim(), "UTF-8");
                    password = URLEncoder.encode(cnfPswd, "UTF-8");
                }

                // Online path: the progress dialog is created only while the activity is not
                // finishing, then authenticateUser is called with the encoded credentials and the
                // type; the response is handled inside WebAPI.
                if (Config.networkConnectionCheck(LoginActivity.this)) {
                    if (!isFinishing()) {
                        loginProgress = Config.getProgressDialog(LoginActivity.this);
                    }
                    webApi.authenticateUser(username, password, type);

                    // MYPREFFORMAIL always gets the email, but gets the password only when
                    // remember-me is ticked and an empty string otherwise.
                    SharedPreferences prefForMailclick = getSharedPreferences("MYPREFFORMAIL", Context.MODE_PRIVATE);
                    SharedPreferences.Editor mailClickEditor = prefForMailclick.edit();
                    mailClickEditor.putString("Email", loginUserName.getText().toString().trim());
                    mailClickEditor.putString("Password", cb_reminderMe.isChecked() ? loginPassword.getText().toString().trim() : "");
                    mailClickEditor.commit();

                    // The MYPREF remember-me keys are written to match the checkbox right after
                    // the request is sent, before any answer arrives.
                    if (cb_reminderMe.isChecked()) {
                        editor.putString("Email", loginUserName.getText().toString().trim());
                        editor.putString("Password", loginPassword.getText().toString().trim());
                        editor.putBoolean("CBStatus", true);
                        editor.commit();
                    } else {
                        editor.putString("Email", "");
                        editor.putString("Password", "");
                        editor.putBoolean("CBStatus", false);
                        editor.commit();
                    }

                    // Cancelling the progress dialog, for example with the back key, is treated as
                    // a failed login and shows the loginFailed dialog.
                    loginProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            LoginActivity.loginFailed(LoginActivity.this);
                        }
                    });
                } else {
                    // Offline: check the credentials against the local database
                    loginDBHandler.open();
                    // getPassword returns the marker "not exist" when the user has no local
                    // record; getLoginstatus gives the stored status text compared below.
                    String offlinePass = loginDBHandler.getPassword(username);
                    String offlineLoginStatus = loginDBHandler.getLoginstatus(username);
                    loginDBHandler.close();
                    // No local record means the user has no earlier online sign-in on this device,
                    // so the same dialog as the email stage is shown and the form is cleared.
                    if (offlinePass.equalsIgnoreCase("not exist")) {
                        AlertDialog.Builder deviceMessage =
                                new AlertDialog.Builder(LoginActivity.this);
                        deviceMessage.setTitle(getResources().getString(R.string.login_error));
                        deviceMessage.setCancelable(false);
                        deviceMessage.setMessage(getResources().getString(R.string.offline_mode_no_internet_connection_login_once_msg));
                        deviceMessage.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                loginUserName.setText("");
                                loginPassword.setText("");
                                loginUserName.requestFocus();
                            }
                        });
                        deviceMessage.show();

                    } else {
                        // Remember-me keys are written before the password comparison; on a
                        // mismatch, confirming the loginFailed dialog clears them again.
                        if (cb_reminderMe.isChecked()) {
                            editor.putString("Email", loginUserName.getText().toString().trim());
                            editor.putString("Password", loginPassword.getText().toString().trim());
                            editor.putBoolean("CBStatus", true);
                            editor.commit();
                        } else {
                            editor.putString("Email", "");
                            editor.putString("Password", "");
                            editor.putBoolean("CBStatus", false);
                            editor.commit();
                        }
                        // Compares the stored value, ignoring case, with
                        // WebApiListener.md5Encryption of the URL-encoded password, so a match
                        // needs the stored value to equal that result for the encoded form.
                        if (offlinePass.equalsIgnoreCase(WebApiListener.md5Encryption(password))) {
                            // Status text is compared, ignoring case, with the ok, blocked and
                            // failed resource strings; any other status leaves the screen as it is
                            // with no message.
                            if (offlineLoginStatus.equalsIgnoreCase(getResources().getString(R.string.ok))) {
                                loginDBHandler.open();
                                // The organisation count and user id are read, and
                                // getLoginHandlerArrayList is called when an id is found, all
                                // while the database is still open.
                                int orgsNumber = loginDBHandler.numberOfOrg(username);
                                String user_id = loginDBHandler.getUserId(username, null);
                                if (user_id != null) {
                                    loginDBHandler.getLoginHandlerArrayList(user_id);
                                }
                                loginDBHandler.close();
                                if (orgsNumber >= 1) {
                                    // finish runs before startActivity, so back from the
                                    // organisation list does not come back to this screen.
                                    finish();
                                    startActivity(new Intent(LoginActivity.this, OrgListActivity.class));
                                } else {
                                    finish();
                                    startActivity(new Intent(LoginActivity.this, OrgListActivity.class));
                                }
                            } else if (offlineLoginStatus.equalsIgnoreCase(getResources().getString(R.string.blocked))) {
                                Config.showAlertDialog(
                                        LoginActivity.this,
                                        getResources().getString(R.string.user_blocked),
                                        getResources().getString(
                                                R.string.orgnization_account_blocked),
                                        R.drawable.error, true, false, getResources().getString(R.string.ok), null, null,
                                        null);
                            } else if (offlineLoginStatus.equalsIgnoreCase(getResources().getString(R.string.failed))) {
                                LoginActivity.loginFailed(LoginActivity.this);
                            }
                        } else {
                            LoginActivity.loginFailed(LoginActivity.this);
                        }
                    }
                }

            } catch (UnsupportedEncodingException e) {

                // UTF-8 is a charset every Java platform must support, so this handler is not
                // expected to run; it only prints the stack trace.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses the shared dialog when the screen leaves view so it does not outlive its
        // window; the static field still refers to it afterwards.
        if (loginProgress != null) {
            loginProgress.dismiss();
        }
    }

    /**
     * Static so it can be called without an instance; it relies on the static views and editor set
     * in onCreate. Online, the email stage gets the invalid-email message and the password stage
     * the invalid-password message; offline, both stages get the sign-in-online-first message. If
     * neither field is shown, no dialog appears. Confirming wipes the remembered credentials and
     * the password field.
     */
    public static void loginFailed(Context ctx) {
        final DialogInterface.OnClickListener failedListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                editor.putString("Email", "");
                editor.putString("Password", "");
                editor.putBoolean("CBStatus", false);
                editor.commit();
                loginPassword.setText("");
                loginPassword.requestFocus();
            }

        };

        if (Config.networkConnectionCheck(loginActivity)) {
            if (loginUserName.isShown()) {
                Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.login_failed),
                        ctx.getResources().getString(R.string.invalid_email),
                        R.drawable.error, true, false, ctx.getResources().getString(R.string.ok), failedListener, null, null);
            } else if (loginPassword.isShown()) {
                Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.login_failed),
                        ctx.getResources().getString(R.string.invalid_passwd),
                        R.drawable.error, true, false, ctx.getResources().getString(R.string.ok), failedListener, null, null);

                // Unticking fires the checkbox listener, which clears the saved Email, Password
                // and CBStatus straight away.
                cb_reminderMe.setChecked(false);
            }
        } else {
            if (loginUserName.isShown()) {
                Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.login_failed),
                        ctx.getResources().getString(R.string.offline_mode_no_internet_connection_login_once_msg),
                        R.drawable.error, true, false, ctx.getResources().getString(R.string.ok), failedListener, null, null);
            } else if (loginPassword.isShown()) {
                Config.showAlertDialog(ctx, ctx.getResources().getString(R.string.login_failed),
                        ctx.getResources().getString(R.string.offline_mode_no_internet_connection_login_once_msg),
                        R.drawable.error, true, false, ctx.getResources().getString(R.string.ok), failedListener, null, null);
                cb_reminderMe.setChecked(false);
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Back ends the whole app rather than returning to an earlier screen: tracked activities
        // are finished and the process is killed.
        finish();
        killAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());


    }
    /**
     * Each screen keeps a static reference to its own instance; any that is set and not already
     * finishing is finished, then this activity finishes and the process is killed.
     */
    private void killAllActivity(){

        if(EbookViewActivity.ebookActivity !=null && !EbookViewActivity.ebookActivity.isFinishing()){
            EbookViewActivity.ebookActivity.finish();
        }
        if(OrgListActivity.orglistact !=null && !OrgListActivity.orglistact.isFinishing()){
            OrgListActivity.orglistact.finish();
        }
        if(ContentListActivity.contentListActivity !=null && !ContentListActivity.contentListActivity.isFinishing()){
            ContentListActivity.contentListActivity.finish();
        }
        if(filesOfflineActivity.filesofflineactivity !=null && !filesOfflineActivity.filesofflineactivity.isFinishing()){
            filesOfflineActivity.filesofflineactivity.finish();
        }
        if(ForgotPasswordActivity.forgotPwdAct !=null && !ForgotPasswordActivity.forgotPwdAct.isFinishing()){
            ForgotPasswordActivity.forgotPwdAct.finish();
        }
        if(LoginActivity.loginActivity !=null && !LoginActivity.loginActivity.isFinishing()){
            LoginActivity.loginActivity.finish();
        }
        if(ChangePasswordActivity.changePwdActivity !=null && !ChangePasswordActivity.changePwdActivity.isFinishing()){
            ChangePasswordActivity.changePwdActivity.finish();
        }
        if(ContentsCommentsActivity.contentCommentsActivity !=null && !ContentsCommentsActivity.contentCommentsActivity.isFinishing()){
            ContentsCommentsActivity.contentCommentsActivity.finish();
        }
        if(EditProfileActivity.editProfile !=null && !EditProfileActivity.editProfile.isFinishing()){
            EditProfileActivity.editProfile.finish();
        }
        if(HelpActivity.helpAct !=null && !HelpActivity.helpAct.isFinishing()){
            HelpActivity.helpAct.finish();
        }
        if(ImageViewActivity.imgAct !=null && !ImageViewActivity.imgAct.isFinishing()){
            ImageViewActivity.imgAct.finish();
        }
        if(PrintHelpActivity.prntAct !=null && !PrintHelpActivity.prntAct.isFinishing()){
            PrintHelpActivity.prntAct.finish();
        }
        if(TrustedShareActivity.trustedShareActivity !=null && !TrustedShareActivity.trustedShareActivity.isFinishing()){
            TrustedShareActivity.trustedShareActivity.finish();
        }
        if(VideoViewActivity.videoAct !=null && !VideoViewActivity.videoAct.isFinishing()){
            VideoViewActivity.videoAct.finish();
        }
        if(WebViewActivity.webviewAct !=null && !WebViewActivity.webviewAct.isFinishing()){
            WebViewActivity.webviewAct.finish();
        }

        finish();
        android.os.Process.killProcess(android.os.Process.myPid());

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is examined, and there the first grant result is read.
        switch (requestCode){
            case 1: {
                boolean storagePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    break;
            }
        }
    }

    /**
     * Background form of the email lookup: shows the progress dialog, calls
     * WebAPI.getAllOrgFromMailClick off the main thread, then dismisses the dialog and switches to
     * the password stage.
     */
    class getOrgFromMailClick extends AsyncTask<String, String, String> {

        public ProgressDialog pDialog = null;
        Context ctx;

        public getOrgFromMailClick(Context context) {
            ctx = context;
        }

        @Override
        public void onPreExecute() {
            Config.getProgressDialog(ctx);
        }

        @Override
        protected String doInBackground(String... params) {
            WebAPI webapi = new WebAPI(ctx);
            webapi.getAllOrgFromMailClick(loginUserName.getText().toString().trim(), Config.app_name);
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            Config.getProgressDialogDismiss(ctx);
            // isPwd is compared only once it is non-null; it moves to the password stage only when
            // it equals "1", ignoring case, and any other value leaves the email stage showing.
            if (LoginHandler.isPwd != null) {
                if (LoginHandler.isPwd.equalsIgnoreCase("1")) {
                    loginUserName.setVisibility(View.GONE);
                    loginPassword.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
