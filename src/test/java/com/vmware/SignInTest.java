package com.vmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.vmware.databases.LoginDatabaseHandler;
import com.vmware.utils.Config;
import com.vmware.utils.WebApiListener;

import portalstub.PortalServer;

/** Sign in (online, offline, remembered), first password, forgot and change password, the org-list popup. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	private PortalServer server;

	@Before
	public void setUp() throws Exception {
		server = Portal.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ContentRavenLauncherActivity.hyperlinkUridata = null;
		Config.checkfstlogin = false;
		Config.hyperlinkChangepasswordFlag = false;
		Config.verifyMailID = -1;
		Config.loginstatus = null;
		Config.loadOrgFrmUrl = false;
		Config.AlertDialogFlag = false;
		OrgListActivity.selected_org_pos = 0;
		ContentListActivity.refreshFlag = false;
	}

	/** The sign-in screen, started as the splash screen starts it (StartTest follows the splash). */
	private static LoginActivity signInScreen() {
		return Robolectric.buildActivity(LoginActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
	}

	/** The next start of the app: the splash screen, then the sign-in screen it starts. */
	private static LoginActivity nextStart() {
		ContentRavenLauncherActivity launcher = Robolectric.buildActivity(ContentRavenLauncherActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		Intent[] next = new Intent[1];
		Portal.await("the sign-in screen", () -> (next[0] = shadowOf(launcher).getNextStartedActivity()) != null);
		return Robolectric.buildActivity(LoginActivity.class, next[0]).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static String alertMessage() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null || !d.isShowing() ? null : shadowOf(d).getMessage().toString();
	}

	private static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Clicks the given button of the alert on screen. */
	private static void press(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for an alert with the given message. */
	private static void awaitAlert(int message) {
		String text = str(message);
		Portal.await("alert " + text, () -> text.equals(alertMessage()));
	}

	/** Types into a field, clicks the button, is refused with this alert and acknowledges it. */
	private static void refused(Activity a, int field, String text, int button, int alert) {
		type(a, field, text);
		click(a, button);
		awaitAlert(alert);
		press(AlertDialog.BUTTON_POSITIVE);
	}

	/** No network, as the system reports it. */
	private static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** The e-mail step with this address. */
	private static void emailStep(LoginActivity login, String email) {
		type(login, R.id.et_username, email);
		click(login, R.id.loginButton);
	}

	/** The sign-in screen past the e-mail step with this address. */
	private static LoginActivity passwordStep(String email) {
		LoginActivity login = signInScreen();
		emailStep(login, email);
		Portal.await("the password step", () -> shown(login, R.id.et_password));
		return login;
	}

	/** The password step with this password. */
	private static void passwordStep(LoginActivity login, String password) {
		type(login, R.id.et_password, password);
		click(login, R.id.loginButton);
	}

	/** From the app's start through both sign-in steps to the organisation list. */
	private static OrgListActivity signIn(String email, String password, boolean remember) {
		LoginActivity login = passwordStep(email);
		((CheckBox) login.findViewById(R.id.cb_rememberMe)).setChecked(remember);
		passwordStep(login, password);
		Intent next = nextStarted(login);
		assertEquals(OrgListActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(OrgListActivity.class, next).setup().get();
	}

	/** Opens the org list's settings popup and clicks one of its entries. */
	private static void popup(OrgListActivity orgs, int entry) {
		click(orgs, R.id.iv_settings);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(entry).performClick();
	}

	/** Next activity the given one starts, waiting for background work. */
	private static Intent nextStarted(Activity a) {
		Intent[] next = new Intent[1];
		Portal.await("a started screen", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return next[0];
	}

	/** E-mail step, password step, on to the organisation list. */
	@Test
	public void signInOnlineToOrgList() {
		OrgListActivity orgs = signIn("alice@example.com", "secret1", false);
		ListView list = orgs.findViewById(R.id.listview);
		assertEquals("Acme Corp", list.getAdapter().getItem(0));
		assertEquals("Beta Labs", list.getAdapter().getItem(1));
	}

	/** Checks and answers: bad or unknown e-mail, empty and wrong password. */
	@Test
	public void signInOnlineMistakes() {
		LoginActivity login = signInScreen();
		refused(login, R.id.et_username, "alice.example.com", R.id.loginButton, R.string.invalid_emailid);
		refused(login, R.id.et_username, "zed@example.com", R.id.loginButton, R.string.invalid_emailAddress);
		assertEquals("", ((EditText) login.findViewById(R.id.et_username)).getText().toString());
		emailStep(login, "alice@example.com");
		Portal.await("the password step", () -> shown(login, R.id.et_password));
		click(login, R.id.loginButton);
		awaitAlert(R.string.enter_pwd);
		press(AlertDialog.BUTTON_POSITIVE);
		passwordStep(login, "wrong1");
		awaitAlert(R.string.invalid_passwd);
		press(AlertDialog.BUTTON_POSITIVE);
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	/** The server out of reach at the password step: the user is told, and the password is not kept for offline use. */
	@Test
	public void signInServerOutOfReach() {
		LoginActivity login = passwordStep("alice@example.com");
		server.stop();
		passwordStep(login, "wrong1");
		awaitAlert(R.string.no_internet_connection);
		assertNull(shadowOf(login).getNextStartedActivity());
		LoginDatabaseHandler db = new LoginDatabaseHandler(login);
		db.open();
		assertEquals("NOT EXIST", db.getPassword(LoginActivity.username));
		db.close();
	}

	/** A blocked account is told so at the password step, and the form goes back to the e-mail step. */
	@Test
	public void signInBlockedAccount() {
		LoginActivity login = passwordStep("carol@example.com");
		passwordStep(login, "secret3");
		awaitAlert(R.string.orgnization_account_blocked);
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(shown(login, R.id.et_username));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	/** An account that never changed its password goes to the change-password screen, then to its content list. */
	@Test
	public void signInForcesPasswordChange() {
		LoginActivity login = passwordStep("erin@example.com");
		passwordStep(login, "temp12");
		Intent next = nextStarted(login);
		assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());
		ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();
		assertEquals("temp12", ((EditText) change.findViewById(R.id.etoldpassword)).getText().toString());
		type(change, R.id.etnewpassword, "secret5");
		type(change, R.id.etconfirmpassword, "secret5");
		click(change, R.id.btnChangePasswordSubmit);
		awaitAlert(R.string.password_successfully_changed);
		assertTrue(server.events().contains("password erin@example.com"));
		press(AlertDialog.BUTTON_POSITIVE);
		next = nextStarted(login);
		assertEquals(ContentListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Acme Corp", next.getStringExtra("orgName"));
	}

	/** Offline, the credentials kept from the last online sign-in (after another user's) open the org list and its cached orgs; unknown user, wrong password. */
	@Test
	public void signInOffline() {
		signIn("dave@example.com", "secret4", false);
		signIn("alice@example.com", "secret1", false);
		offline();
		LoginActivity login = nextStart();
		refused(login, R.id.et_username, "zed@example.com", R.id.loginButton, R.string.offline_mode_no_internet_connection_login_once_msg);
		emailStep(login, "alice@example.com");
		assertTrue(shown(login, R.id.et_password));
		passwordStep(login, "wrong1");
		awaitAlert(R.string.offline_mode_no_internet_connection_login_once_msg);
		press(AlertDialog.BUTTON_POSITIVE);
		int before = server.requests().size();
		passwordStep(login, "secret1");
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(OrgListActivity.class.getName(), next.getComponent().getClassName());
		OrgListActivity orgs = Robolectric.buildActivity(OrgListActivity.class, next).setup().get();
		ListView list = orgs.findViewById(R.id.listview);
		assertEquals("Beta Labs", list.getAdapter().getItem(1));
		shadowOf(list).performItemClick(1);
		next = shadowOf(orgs).getNextStartedActivity();
		assertEquals("Beta Labs", next.getStringExtra("orgName"));
		assertEquals("11", Config.org_id);
		assertEquals(before, server.requests().size());
	}

	/** "Remember me" signs the user in on the next start without typing. */
	@Test
	public void rememberMeSignsInOnNextStart() {
		signIn("alice@example.com", "secret1", true);
		LoginActivity login = nextStart();
		Intent next = nextStarted(login);
		assertEquals(OrgListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("authenticateuserforappname", server.requests().get(server.requests().size() - 1).method());
	}

	/** An account without a password sets one at first sign-in; too short, mismatch. */
	@Test
	public void setPasswordAtFirstSignIn() {
		LoginActivity login = signInScreen();
		emailStep(login, "bob@example.com");
		Portal.await("the new-password step", () -> shown(login, R.id.et_enterpwd) && shown(login, R.id.et_cnfpwd));
		firstPassword(login, "abc", "abc");
		awaitAlert(R.string.password_length_error);
		press(AlertDialog.BUTTON_POSITIVE);
		firstPassword(login, "secret2", "secret3");
		awaitAlert(R.string.new_confirm_password_match_err);
		press(AlertDialog.BUTTON_POSITIVE);
		firstPassword(login, "secret2", "secret2");
		Intent next = nextStarted(login);
		assertEquals(OrgListActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(server.events().contains("password bob@example.com"));
	}

	/** A first password with a '+' is kept as typed, so it signs in again. */
	@Test
	public void firstPasswordKeptAsTyped() {
		LoginActivity login = signInScreen();
		emailStep(login, "bob@example.com");
		Portal.await("the new-password step", () -> shown(login, R.id.et_enterpwd) && shown(login, R.id.et_cnfpwd));
		firstPassword(login, "secret+2", "secret+2");
		assertEquals(OrgListActivity.class.getName(), nextStarted(login).getComponent().getClassName());
		signIn("bob@example.com", "secret+2", false);
	}

	private static void firstPassword(LoginActivity login, String password, String confirm) {
		type(login, R.id.et_enterpwd, password);
		type(login, R.id.et_cnfpwd, confirm);
		click(login, R.id.loginButton);
	}

	/** "Forgot password" from the password step; the mail is sent and the screen closes. */
	@Test
	public void forgotPasswordSendsMail() {
		LoginActivity login = passwordStep("alice@example.com");
		click(login, R.id.tv_forgot);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
		ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, next).setup().get();
		refused(forgot, R.id.et_email, "alice@example", R.id.iv_tick, R.string.enter_valid_email);
		type(forgot, R.id.et_email, "alice@example.com");
		click(forgot, R.id.iv_tick);
		awaitAlert(R.string.mail_sent_successfully);
		assertTrue(server.events().contains("resetmail alice@example.com"));
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(forgot.isFinishing());
	}

	/** Empty field, unknown address, blocked account, no network. */
	@Test
	public void forgotPasswordRefusals() {
		ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
		click(forgot, R.id.iv_tick);
		awaitAlert(R.string.no_blank_field);
		press(AlertDialog.BUTTON_POSITIVE);
		refused(forgot, R.id.et_email, "zed@example.com", R.id.iv_tick, R.string.invalid_email);
		assertEquals("", ((EditText) forgot.findViewById(R.id.et_email)).getText().toString());
		type(forgot, R.id.et_email, "carol@example.com");
		click(forgot, R.id.iv_tick);
		String blocked = forgot.getString(R.string.password_cant_sent) + forgot.getString(R.string.blocked_account_msg);
		Portal.await("the blocked answer", () -> blocked.equals(alertMessage()));
		press(AlertDialog.BUTTON_POSITIVE);
		offline();
		int sent = server.requests().size();
		type(forgot, R.id.et_email, "alice@example.com");
		click(forgot, R.id.iv_tick);
		assertEquals(str(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
		assertEquals(sent, server.requests().size());
		assertTrue(server.events().isEmpty());
	}

	/**
	 * The popup's change password; the new password reaches the server and the offline credentials.
	 * The remembered old password then fails on the next start, and is forgotten.
	 */
	@Test
	public void changePasswordFromPopup() {
		OrgListActivity orgs = signIn("alice@example.com", "secret1", true);
		ChangePasswordActivity change = changePasswordScreen(orgs);
		assertNull(submit(change, "secret1", "secret9", "secret9", R.id.etoldpassword));
		awaitAlert(R.string.password_successfully_changed);
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(change.isFinishing());
		assertTrue(server.events().contains("password alice@example.com"));
		LoginDatabaseHandler db = new LoginDatabaseHandler(change);
		db.open();
		assertEquals(WebApiListener.md5Encryption("secret9"), db.getPassword(LoginActivity.username));
		db.close();
		LoginActivity login = nextStart();
		awaitAlert(R.string.invalid_email);
		press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(login.getSharedPreferences("MYPREF", 0).getBoolean("CBStatus", true));
		assertEquals("", login.getSharedPreferences("MYPREF", 0).getString("Password", null));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	/** The change-password checks: empty current, wrong current, forbidden characters, too short, mismatch; nothing is sent. */
	@Test
	public void changePasswordChecks() {
		OrgListActivity orgs = signIn("alice@example.com", "secret1", false);
		ChangePasswordActivity change = changePasswordScreen(orgs);
		int sent = server.requests().size();
		assertEquals(str(R.string.no_blank_field), submit(change, "", "secret9", "secret9", R.id.etoldpassword));
		assertEquals(str(R.string.current_password_err_msg), submit(change, "secret2", "secret9", "secret9", R.id.etoldpassword));
		assertEquals("Please do not use the Characters '&', '+', '@','space'",
				submit(change, "secret1", "sec ret9", "sec ret9", R.id.etnewpassword));
		assertEquals(str(R.string.password_length_error), submit(change, "secret1", "abc", "abc", R.id.etnewpassword));
		assertEquals(str(R.string.new_confirm_password_match_err),
				submit(change, "secret1", "secret9", "secret8", R.id.etconfirmpassword));
		assertEquals(sent, server.requests().size());
	}

	/** A new password that URL encoding changes is the current one for the next change. */
	@Test
	public void changePasswordTwice() {
		OrgListActivity orgs = signIn("alice@example.com", "secret1", false);
		assertNull(submit(changePasswordScreen(orgs), "secret1", "secret!9", "secret!9", R.id.etoldpassword));
		awaitAlert(R.string.password_successfully_changed);
		press(AlertDialog.BUTTON_POSITIVE);
		assertNull(submit(changePasswordScreen(orgs), "secret!9", "secret8", "secret8", R.id.etoldpassword));
		awaitAlert(R.string.password_successfully_changed);
	}

	/** The org list's popup, its change password entry, the screen it opens. */
	private static ChangePasswordActivity changePasswordScreen(OrgListActivity orgs) {
		popup(orgs, R.id.tv_change_pwd);
		Intent next = shadowOf(orgs).getNextStartedActivity();
		assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();
	}

	/** Fills and submits the change-password form; returns the error then shown on the given field. */
	private static String submit(ChangePasswordActivity change, String current, String newPassword, String confirm, int field) {
		type(change, R.id.etoldpassword, current);
		type(change, R.id.etnewpassword, newPassword);
		type(change, R.id.etconfirmpassword, confirm);
		click(change, R.id.btnChangePasswordSubmit);
		CharSequence error = ((EditText) change.findViewById(field)).getError();
		return error == null ? null : error.toString();
	}

	/** The popup's edit profile, pre-filled from the server; checks; the update reaches the server. */
	@Test
	public void editProfileFromPopup() {
		OrgListActivity orgs = signIn("alice@example.com", "secret1", false);
		popup(orgs, R.id.tv_edit_ac);
		Intent next = nextStarted(orgs);
		assertEquals(EditProfileActivity.class.getName(), next.getComponent().getClassName());
		EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, next).setup().get();
		assertEquals("Alice", ((EditText) edit.findViewById(R.id.editFirstName)).getText().toString());
		assertEquals("alice@example.com", ((EditText) edit.findViewById(R.id.editEmail)).getText().toString());
		refused(edit, R.id.editFirstName, "", R.id.btnEditProfileSubmit, R.string.fname_err);
		refused(edit, R.id.editFirstName, "Al!ce", R.id.btnEditProfileSubmit, R.string.trusted_share_not_use_blank_space_and_special_char_fname);
		type(edit, R.id.editFirstName, "Alexandra Maximiliana Josephine");
		click(edit, R.id.btnEditProfileSubmit);
		awaitAlert(R.string.First_Length_exceeds_max_characters);
		press(AlertDialog.BUTTON_NEUTRAL);
		assertTrue(server.events().isEmpty());
		type(edit, R.id.editFirstName, "Alicia Mae");
		click(edit, R.id.btnEditProfileSubmit);
		awaitAlert(R.string.profile_updated_successfully);
		PortalServer.Request update = server.requests().get(server.requests().size() - 1);
		assertEquals("updateprofile", update.method());
		assertEquals("Alicia Mae", update.param("firstname"));
		assertEquals("United States", update.param("country"));
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(edit.isFinishing());
	}

	/** The popup's log out asks first, then returns to sign-in and forgets the remembered password. */
	@Test
	public void logOutFromPopup() {
		OrgListActivity orgs = signIn("alice@example.com", "secret1", true);
		popup(orgs, R.id.tv_logout);
		awaitAlert(R.string.sure_want_logout);
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(orgs.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(orgs).getNextStartedActivity().getComponent().getClassName());
		assertFalse(orgs.getSharedPreferences("MYPREF", 0).getBoolean("CBStatus", true));
	}

	/** Offline, the popup's edit profile and change password say they need the network; nothing is sent. */
	@Test
	public void popupOffline() {
		OrgListActivity orgs = signIn("alice@example.com", "secret1", false);
		int sent = server.requests().size();
		offline();
		popup(orgs, R.id.tv_edit_ac);
		awaitAlert(R.string.offline_mode_msg_you_are_allowed_to_change_profile);
		press(AlertDialog.BUTTON_POSITIVE);
		popup(orgs, R.id.tv_change_pwd);
		awaitAlert(R.string.offline_mode_msg_you_are_allowed_to_change_password);
		assertNull(shadowOf(orgs).getNextStartedActivity());
		assertEquals(sent, server.requests().size());
	}

	/** Back on the sign-in screen leaves the app; on the org list it asks first, and Cancel stays. */
	@Test
	public void backLeavesTheApp() {
		OrgListActivity orgs = signIn("alice@example.com", "secret1", false);
		for (int button : new int[] { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE }) {
			orgs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			orgs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			Portal.await("the leave question", () -> "Do you want to Logout Application?".equals(alertMessage()));
			assertFalse(orgs.isFinishing());
			press(button);
		}
		assertTrue(orgs.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		ShadowProcess.clearKilledProcesses();
		LoginActivity login = signInScreen();
		login.onBackPressed();
		assertTrue(login.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
