package com.vmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.VideoView;

import com.vmware.handlers.LoginHandler;
import com.vmware.utils.Config;
import com.vmware.utils.Utils;

import portalstub.PortalServer;

/**
 * The app opened from an e-mailed link. The link names its own portal (a second stand-in), so what
 * reaches it and what reaches the sign-in portal (Config.REGISTER_URL) can be told apart.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {

	/**
	 * signIn receives the sign-in calls, linked the calls the link's url leads to.
	 */
	PortalServer signIn, linked;

	@Before
	public void setUp() throws Exception {
		signIn = Portal.start();
		// Same data as the sign-in server, but a separate server with its own base URL and
		// recorded requests.
		linked = PortalServer.start(Paths.get("stubs/portal/portal-data.xml"));
		ContentRavenLauncherActivity.hyperlinkUridata = null;
		LoginActivity.username = null;
		// Login and device-check results are statics that would carry over from an earlier test.
		LoginHandler.isAuthorizedDevice = "";
		Config.loginstatus = null;
		Config.verifyMailID = -1;
		Config.checkfstlogin = false;
		Config.issetaccess = null;
		Config.mailClickOrgName = false;
		// No loading dialog is requested at the start.
		Utils.viewcontentflag = false;
	}

	/** Leaves no open link behind for the test classes that follow in this JVM. */
	@After
	public void tearDown() {
		ContentRavenLauncherActivity.hyperlinkUridata = null;
		Config.hyperlinkActionmode = null;
		Config.hyperlinkTrustflag = false;
		Config.loadOrgFrmUrl = false;
		// The linked server is stopped here; tests that restart it with other data replace the
		// field first.
		linked.stop();
	}

	private String link(String userid, String actionmode, String contentid, String key, String doctype, String folderid) {
		// Only the url and actionmode are encoded: the url holds ':' and '/', and an action mode
		// may hold a space, as with content catalogue. The other values go in as given.
		return "portalapp://open?url=" + Uri.encode(linked.baseUrl()) + "&userid=" + userid + "&orgid=10&contentid="
				+ contentid + "&vid=1.0&key=" + key + "&doctype=" + doctype + "&folderid=" + folderid + "&actionmode="
				+ Uri.encode(actionmode);
	}

	private static ContentRavenLauncherActivity open(String link) {
		return Robolectric.buildActivity(ContentRavenLauncherActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
	}

	private static void device(String id) {
		// The app sends this ANDROID_ID as its device id;
		// viewLinkOpensTheContentAndDoneReturnsToTheList checks it in the deviceid parameter.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
	}

	/** Waits until the activity starts the given screen (other intents, e.g. permission requests, are passed over). */
	private static Intent next(Activity a, Class<?> screen) {
		Intent[] next = new Intent[1];
		// Each poll removes one started intent, so permission requests and other screens are
		// passed over until the wanted one appears.
		Portal.await(screen.getSimpleName(), () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null
				&& next[0].getComponent() != null && next[0].getComponent().getClassName().equals(screen.getName()));
		return next[0];
	}

	/** Passes over the screens started so far. */
	private static void drain(Activity a) {
		// Empties the queue, so a later getNextStartedActivity sees only screens started after
		// this.
		while (shadowOf(a).getNextStartedActivity() != null)
			;
	}

	private static <T extends Activity> T start(Class<T> screen, Activity from) {
		// Waits for the screen's intent and builds that screen from it.
		return Robolectric.buildActivity(screen, next(from, screen)).setup().get();
	}

	private static List<String> methods(PortalServer s) {
		// Method names in the order each server received them.
		return s.requests().stream().map(PortalServer.Request::method).collect(Collectors.toList());
	}

	/** The titles the content list shows. */
	private static List<String> titles() {
		ListAdapter a = ContentListActivity.listview.getAdapter();
		List<String> t = new ArrayList<>();
		// A null adapter gives no titles; getView builds every row, not only those on screen.
		for (int i = 0; a != null && i < a.getCount(); i++) {
			TextView tv = (TextView) a.getView(i, null, ContentListActivity.listview).findViewById(R.id.tvDocumentTitle);
			if (tv != null)
				t.add(tv.getText().toString());
		}
		return t;
	}

	private static AlertDialog dialog(String message) {
		// String.valueOf turns a null message into "null", which never equals the expected text,
		// so the wait goes on.
		Portal.await("the dialog \"" + message + "\"", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void viewLinkOpensTheContentAndDoneReturnsToTheList() {
		device("alice-phone");
		// A view link for a PDF content item with no folder.
		ContentRavenLauncherActivity launcher = open(link("501", "view", "1001", "DK-1001", "PDF", ""));
		ContentListActivity list = start(ContentListActivity.class, launcher);
		WebViewerActivity viewer = start(WebViewerActivity.class, list);
		assertEquals("Quarterly report", viewer.title.getText().toString());
		// The link's first three calls reach the linked server, and none reach the sign-in server.
		assertEquals(List.of("checkauthorizeddevice", "getcontentdetailsbytitleiduseridandorgid", "viewcontentbyextensionv1"),
				methods(linked).subList(0, 3));
		// The third request, the view call, carries the device id set above.
		assertEquals("alice-phone", linked.requests().get(2).param("deviceid"));
		assertTrue(methods(signIn).isEmpty());

		// Done: the org look-up goes to the sign-in portal
		viewer.donebtn.performClick();
		start(ContentListActivity.class, viewer);
		Portal.await("the refreshed list", () -> titles().contains("Training") && titles().contains("Quarterly report"));
		assertEquals(List.of("authenticateuserdetailsbyemailidandappname"), methods(signIn));
		// The look-up sends the user name of the user the link named.
		assertEquals("alice@example.com", signIn.requests().get(0).param("username"));
		assertTrue(methods(linked).contains("getpaginatedcontentsbyuseridandorgid"));
		// The stored link is cleared once it has been used.
		assertNull(ContentRavenLauncherActivity.hyperlinkUridata);
	}

	/** A video opened from an update link, new version declined, starts at the beginning, not where the last one was left. */
	@Test
	public void updateLinkVideoStartsFromBeginning() throws Exception {
		Path data = Files.createTempFile("portal", ".xml");
		// A temporary copy of the data in which the video gets a newer version, so the update link
		// offers it.
		Files.writeString(data, Files.readString(Paths.get("stubs/portal/portal-data.xml")).replace(
				"name=\"Intro video\" type=\"streaming\"", "name=\"Intro video\" type=\"streaming\" newversion=\"1.1\" newversionsize=\"0.2\""));
		linked.stop();
		linked = PortalServer.start(data);
		device("alice-phone");
		// Set to a non-zero position so the check below shows the new viewer does not resume
		// there.
		VideoViewActivity.seekPosition = 5000; // where the last video viewed was left
		ContentListActivity list = start(ContentListActivity.class, open(link("501", "update", "1003", "DK-1003", "Streaming", "20")));
		// The negative button declines the new version; the current one opens.
		dialog(list.getString(R.string.new_version_update_available)).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		VideoViewActivity viewer = start(VideoViewActivity.class, list);
		assertEquals(0, ((VideoView) viewer.findViewById(R.id.video_view)).getCurrentPosition());
	}

	@Test
	public void updateLinkOffersTheNewVersionOrSaysUpToDate() {
		device("alice-phone");
		ContentListActivity list = start(ContentListActivity.class, open(link("501", "update", "1001", "DK-1001", "PDF", "")));
		// Accepting the new version, then confirming the success dialog.
		dialog(list.getString(R.string.new_version_update_available)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		dialog(list.getString(R.string.msg_content_updated_successfully)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The linked server logs the update with user, content and new version.
		assertTrue(linked.events().contains("update 501 1001 1.1"));
		start(WebViewerActivity.class, list);

		// A content without a newer version: the user is told, then it opens
		list = start(ContentListActivity.class, open(link("501", "update", "1010", "DK-1010", "Word", "")));
		// The literal text, as the assertion expects it.
		dialog("Content Up to date").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		start(WebViewerActivity.class, list);
		// Neither link touched the sign-in server.
		assertTrue(methods(signIn).isEmpty());
	}

	@Test
	public void folderAndCatalogueLinksOpenTheList() {
		device("alice-phone");
		// A folder link names only the folder id.
		start(ContentListActivity.class, open(link("501", "folder", "", "", "", "20")));
		Portal.await("the folder", () -> titles().equals(List.of("Site tour", "Intro video", "Safety course", "Handbook")));
		// The second call on the linked server carries that folder id.
		assertEquals("20", linked.requests().get(1).param("folderid"));

		// The action mode holds a space, which link encodes.
		start(ContentListActivity.class, open(link("501", "content catalogue", "", "", "", "")));
		Portal.await("the catalogue", () -> titles().contains("Training") && titles().contains("Quarterly report"));
		// Index 3, because the recorded calls include the folder link's.
		assertEquals("getpaginatedcontentsbyuseridandorgid", methods(linked).get(3));
		assertTrue(methods(signIn).isEmpty());
	}

	@Test
	public void unsupportedFormatLinkSaysSoAndLooksUpTheOrgs() throws Exception {
		// The data has no SWF content: this test's link portal gets one at the root of Acme Corp
		Path data = Files.createTempFile("portal-swf", ".xml");
		// The SWF item is inserted just before folder 20, so it sits at the organisation's root.
		Files.writeString(data, Files.readString(Paths.get("stubs/portal/portal-data.xml")).replace("<folder id=\"20\"",
				"<content id=\"1011\" key=\"DK-1011\" name=\"Old animation\" type=\"swf\" publisheddate=\"09/11/2016\""
						+ " size=\"0.1\" publisher=\"Acme Corp\" version=\"1.0\"><access userid=\"501\" status=\"allow\"/>"
						+ "<file name=\"anim.swf\">SWF</file></content><folder id=\"20\""));
		linked.stop();
		linked = PortalServer.start(data);
		// The temporary file is deleted once the server has started from it.
		Files.delete(data);
		device("alice-phone");
		ContentListActivity list = start(ContentListActivity.class, open(link("501", "view", "1011", "DK-1011", "SWF", "")));
		AlertDialog unsupported = dialog(list.getString(R.string.file_format_not_supported));
		assertEquals(list.getString(R.string.file_format), shadowOf(unsupported).getTitle().toString());
		// After the unsupported-format dialog the app looks up organisations on the sign-in
		// server.
		Portal.await("the org look-up", () -> !methods(signIn).isEmpty());
		assertEquals("authenticateuserdetailsbyemailidandappname", methods(signIn).get(0));
		assertNull(ContentRavenLauncherActivity.hyperlinkUridata);
	}

	@Test
	public void unknownDeviceSignsInFirstAndBlockedUserIsTold() {
		// No device id is set in this test, so the link leads to sign-in with the new-device
		// message.
		ContentRavenLauncherActivity launcher = open(link("501", "view", "1001", "DK-1001", "PDF", ""));
		LoginActivity login = start(LoginActivity.class, launcher);
		dialog(login.getString(R.string.accessing_content_raven_frm_new_device_msg));
		LoginActivity.loginUserName.setText("alice@example.com");
		LoginActivity.login.performClick();
		Portal.await("the password field", () -> LoginActivity.loginPassword.isShown());
		LoginActivity.loginPassword.setText("secret1");
		LoginActivity.login.performClick();
		start(WebViewerActivity.class, start(ContentListActivity.class, login));
		// Sign-in calls go to the sign-in server; the content view still goes to the linked
		// server.
		assertEquals(List.of("authenticateuserdetailsbyemailidandappname", "authenticateuserforappname"), methods(signIn));
		assertTrue(methods(linked).contains("viewcontentbyextensionv1"));

		// carol is blocked: the check says so and nothing opens
		drain(login);
		// User 503, whom the data marks blocked.
		launcher = open(link("503", "view", "1001", "DK-1001", "PDF", ""));
		AlertDialog blocked = dialog(launcher.getString(R.string.orgnization_account_blocked));
		assertEquals(launcher.getString(R.string.user_blocked), shadowOf(blocked).getTitle().toString());
		// The blocked dialog is shown and no screen starts.
		assertNull(shadowOf(launcher).getNextStartedActivity());
	}

	@Test
	public void loginLinkGoesToSignInAndNoNetworkIsTold() {
		// A login action mode goes to sign-in without a dialog and keeps the link's url and user
		// id in Config.
		ContentRavenLauncherActivity launcher = open(link("501", "login", "1001", "DK-1001", "PDF", ""));
		LoginActivity login = start(LoginActivity.class, launcher);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(linked.baseUrl(), Config.hyperlinkurl);
		assertEquals("501", Config.hyperlinkUserID);
		// The launcher's stored link is cleared even though sign-in takes over.
		assertNull(ContentRavenLauncherActivity.hyperlinkUridata);
		drain(login);

		// No active network, so the next link cannot be followed.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		launcher = open(link("501", "view", "1001", "DK-1001", "PDF", ""));
		assertEquals(launcher.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(launcher).getNextStartedActivity());
		// Neither server received a call.
		assertTrue(methods(linked).isEmpty() && methods(signIn).isEmpty());
	}
}
