package com.vmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.vmware.databases.LoginDatabaseHandler;
import com.vmware.utils.Config;
import com.vmware.utils.Utils;

import portalstub.PortalServer;

/** Viewing content: opening an item, the viewers, the activation request. */
@RunWith(RobolectricTestRunner.class)
public class ViewingTest {

	private PortalServer server;

	@Before
	public void setUp() throws Exception {
		server = Portal.start();
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "robo-device");
		ContentRavenLauncherActivity.hyperlinkUridata = null;
		Config.hyperlinkActionmode = null;
		Config.loadOrgFrmUrl = false;
		Config.AlertDialogFlag = false;
		Config.multipleDownload = false;
		Config.pullToRefreshloadingFlag = false;
		ContentListActivity.expireFlag = false;
		ContentListActivity.refreshFlag = false;
		ContentListActivity.pulltoRefresh = false;
		ContentListActivity.sortingFlag = false;
		filesOfflineActivity.offlineAdapterflag = false;
		VideoViewActivity.orientationFlag = 0;
		Utils.dialog = null;
		Utils.progressBar = null;
		Config.asynCancelFlag = false;
	}

	/** A PDF is downloaded behind the progress dialog, shown, and reported on Done. */
	@Test
	public void documentDownloadedShownAndReported() throws Exception {
		ContentListActivity list = signIn("alice@example.com", "secret1", "Acme Corp");
		open(list, "Quarterly report");
		WebViewerActivity viewer = viewer(list, WebViewerActivity.class);
		assertEquals(".XOD", request("viewcontentbyextensionv1").param("fileextension"));
		// The download dialog went to 100 % and was closed
		assertEquals(100, Utils.progressBar.getProgress());
		assertNull(Utils.dialog);
		String url = shadowOf(viewer.webView).getLastLoadedUrl();
		assertEquals("XOD stand-in document: Quarterly report 1.0",
				new String(Files.readAllBytes(new File(url.substring("file://".length())).toPath()), "UTF-8"));
		assertTrue(event("downloadcompleted 501 robo-device ").endsWith("/files/DK-1001/report.xod"));
		closeAndCheckReports(viewer, "1001 DK-1001", 2);
	}

	/** Cancel on the download dialog stops the download, reports it once and stays on the list. */
	@Test
	public void documentDownloadCancelled() throws Exception {
		ContentListActivity list = signIn("alice@example.com", "secret1", "Acme Corp");
		open(list, "Contract");
		// Hold the app's next background work (the download) so Cancel comes while it is pending
		List<Runnable> held = new CopyOnWriteArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		Portal.await("the download dialog", () -> Utils.dialog != null && Utils.dialog.isShowing());
		Utils.btnCancel.performClick();
		assertFalse(Utils.dialog.isShowing());
		assertTrue(Config.asynCancelFlag);
		event("downloadcompleted 501 robo-device ");
		ShadowPausedAsyncTask.overrideExecutor(null);
		Thread.sleep(300);
		assertEquals(1, server.events().stream().filter(e -> e.startsWith("downloadcompleted")).count());
		assertNull(shadowOf(list).getNextStartedActivity());
		assertFalse(list.isFinishing());
	}

	/** An HTML package is downloaded, unzipped and shown from local files. */
	@Test
	public void htmlPackageShown() throws Exception {
		WebViewActivity viewer = fromTraining("Site tour", WebViewActivity.class);
		WebView web = (WebView) viewer.findViewById(R.id.webview);
		Portal.await("the page", () -> shadowOf(web).getLastLoadedUrl() != null);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith("file:///") && url.endsWith("/index.html"));
		String page = new String(Files.readAllBytes(new File(url.substring("file://".length())).toPath()), "UTF-8");
		assertTrue(page, page.contains("Welcome to Acme."));
		// The engine reports the page as loaded: the download is reported then
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertTrue(event("downloadcompleted 501 robo-device ").endsWith("/files/DK-1002/site.zip"));
		closeAndCheckReports(viewer, "1002 DK-1002", 1);
		assertTrue(viewer.isFinishing());
	}

	/** A video streams from the portal's file URL. */
	@Test
	public void videoStreamed() throws Exception {
		VideoViewActivity viewer = fromTraining("Intro video", VideoViewActivity.class);
		VideoView video = (VideoView) viewer.findViewById(R.id.video_view);
		assertEquals(server.baseUrl().replace("crmobileapi/", "files/DK-1003/intro.mp4"),
				shadowOf(video).getVideoURIString());
		assertEquals("Intro video", ((TextView) viewer.findViewById(R.id.title_videoview)).getText().toString());
		closeAndCheckReports(viewer, "1003 DK-1003", 1);
		assertTrue(event("downloadcompleted 501 ").endsWith("/files/DK-1003/intro.mp4"));
	}

	/** A video the player cannot play is reported to the user, and OK goes back to the list. */
	@Test
	public void videoPlaybackError() throws Exception {
		VideoViewActivity viewer = fromTraining("Intro video", VideoViewActivity.class);
		VideoView video = (VideoView) viewer.findViewById(R.id.video_view);
		shadowOf(video).getOnErrorListener().onError(null, 1, 0);
		AlertDialog error = dialog(R.string.cant_play_video_err);
		assertEquals(str(R.string.cant_play_video), shadowOf(error).getTitle().toString());
		error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		next(viewer, ContentListActivity.class);
		assertTrue(viewer.isFinishing());
	}

	/** An image is downloaded and shown in the pinch-zoom view with its watermark. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void imageShownWithWatermark() throws Exception {
		ContentListActivity list = signIn("alice@example.com", "secret1", "Acme Corp");
		open(list, "Team photo");
		ImageViewActivity viewer = viewer(list, ImageViewActivity.class);
		assertTrue(list.isFinishing());
		PinchZoom img = (PinchZoom) viewer.findViewById(R.id.image);
		Portal.await("the image", () -> img.getDrawable() != null);
		Bitmap shown = ((BitmapDrawable) img.getDrawable()).getBitmap();
		assertEquals(32, shown.getWidth());
		// The served image is plain #3366CC: the grey watermark text is drawn over it
		int marked = 0;
		for (int x = 0; x < 32; x++)
			for (int y = 0; y < 24; y++)
				if (shown.getPixel(x, y) != 0xFF3366CC)
					marked++;
		assertTrue(marked > 0);
		closeAndCheckReports(viewer, "1006 DK-1006", 1);
	}

	/** An Articulate course and an e-book open online in the course viewer. */
	@Test
	public void courseAndEbookShown() throws Exception {
		ContentListActivity list = signIn("alice@example.com", "secret1", "Acme Corp");
		String[][] items = { { "Safety course", "DK-1004/story_html5.html" }, { "Handbook", "DK-1005/book.html" } };
		ContentListActivity folder = folder(list, "Training");
		for (String[] item : items) {
			open(folder, item[0]);
			ArticulateEbookActivity viewer = viewer(folder, ArticulateEbookActivity.class);
			WebView web = (WebView) viewer.findViewById(R.id.webView_articulate);
			assertEquals(server.baseUrl().replace("crmobileapi/", "files/" + item[1]), shadowOf(web).getLastLoadedUrl());
			assertEquals(item[0], ((TextView) viewer.findViewById(R.id.articulate_ebook_title)).getText().toString());
			viewer.findViewById(R.id.doneicon).performClick();
			// Back in the folder
			folder = viewer(viewer, ContentListActivity.class);
		}
	}

	/** The access answers other than allow, and what the app refuses before asking. */
	@Test
	public void accessAnswers() throws Exception {
		ContentListActivity list = signIn("alice@example.com", "secret1", "Acme Corp");
		open(list, "Budget");
		assertAlert(R.string.file_access_denied, R.string.msg_access_deny);
		open(list, "Draft policy");
		assertAlert(R.string.file_access_failed, R.string.access_status_pending);
		// Removed from the user's library on the portal after the list was loaded
		portal("deletecontentorfolder?userid=501&orgid=10&documentkey=DK-1010");
		open(list, "Contract");
		assertAlert(R.string.file_access_invalid, R.string.invalid_access_status);
		assertEquals(3, count("viewcontentbyextensionv1"));
		// An expired item is refused from the expired list without asking the portal
		shadowOf(list).clickMenuItem(R.id.action_expires);
		open(list, "Old deck");
		dialog(R.string.content_expired_deleted_msg);
		assertEquals(3, count("viewcontentbyextensionv1"));
	}

	/** A Flash item is refused as an unsupported format before the portal is asked. */
	@Test
	public void unsupportedFormatRefused() throws Exception {
		ContentListActivity list = signIn("alice@example.com", "secret1", "Beta Labs");
		open(list, "Launch banner");
		assertEquals(str(R.string.file_format), shadowOf(dialog(R.string.file_format_not_supported)).getTitle().toString());
		assertFalse(server.requests().stream().anyMatch(r -> r.method().equals("viewcontentbyextensionv1")));
	}

	/** At the device limit the user asks for one more activation; sent, then not sent. */
	@Test
	public void activationRequested() throws Exception {
		ContentListActivity list = signIn("dave@example.com", "secret4", "Acme Corp");
		open(list, "Quarterly report");
		AlertDialog limit = dialog(R.string.request_for_activation);
		assertEquals(str(R.string.msg_reached_maximum_activation), shadowOf(limit).getTitle().toString());
		limit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		dialog(R.string.reached_maximum_activation_confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("activationrequest 504 DK-1001 robo-device", event("activationrequest"));
		dialog(R.string.activation_request_successfull);
		// dave's organisation is at its limit: the app goes back to sign-in
		next(list, LoginActivity.class);

		// Signed in again, the same request, but the item is taken from him on the portal meanwhile: not sent
		list = signIn("dave@example.com", "secret4", "Acme Corp");
		open(list, "Quarterly report");
		limit = dialog(R.string.request_for_activation);
		portal("deletecontentorfolder?userid=504&orgid=10&documentkey=DK-1001");
		limit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		dialog(R.string.reached_maximum_activation_confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		dialog(R.string.activation_request_failed);
		assertEquals(1, server.events().stream().filter(e -> e.startsWith("activationrequest")).count());
	}

	/**
	 * A course kept for offline use opens, without network, from its details screen in the
	 * e-book viewer (HTML5WebView); the session is queued for the portal.
	 */
	@Test
	public void courseOfflineInEbookViewer() throws Exception {
		// The device: mounted storage with its Android/data folder and free space
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File(Environment.getExternalStorageDirectory(), "Android/data").mkdirs();
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
		ContentListActivity folder = folder(signIn("alice@example.com", "secret1", "Acme Corp"), "Training");
		row(folder, "Safety course").findViewById(R.id.document_list_row_download_imageview).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("offline 501 DK-1004 robo-device 1", event("offline "));
		ArticulateEbookActivity course = viewer(folder, ArticulateEbookActivity.class);
		course.findViewById(R.id.doneicon).performClick();
		ContentListActivity list = viewer(course, ContentListActivity.class);

		shadowOf((ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		row(list, "Safety course").findViewById(R.id.clarrowll).performClick();
		filesOfflineActivity details = viewer(list, filesOfflineActivity.class);
		details.findViewById(R.id.openbutton).performClick();
		dialog(R.string.offline_content_first_view_msg, 7).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		EbookViewActivity ebook = viewer(details, EbookViewActivity.class);
		String url = shadowOf(EbookViewActivity.webview).getLastLoadedUrl();
		assertTrue(url, url.endsWith("/.decodedfile/story_html5.html"));
		assertTrue(new String(Files.readAllBytes(new File(url.substring("file://".length())).toPath()), "UTF-8")
				.contains("<h1>Safety course</h1>"));
		ebook.onBackPressed();
		viewer(ebook, ContentListActivity.class);
		LoginDatabaseHandler db = new LoginDatabaseHandler(ebook);
		db.open();
		assertEquals(List.of(server.baseUrl() + "v5_2/apibridge.asmx/addsessiondetails?userid=501&orgid=10"
				+ "&contentid=1004&documentkey=DK-1004&pageno=0&sessionflag=1&duration=0&deviceid=robo-device"),
				db.getOfflineSyncWebapi("501", "10"));
		db.close();
	}

	// ------------------------------------------------------------------ helpers

	private static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Waits for the dialog showing this message. */
	private static AlertDialog dialog(int message, Object... args) {
		String text = RuntimeEnvironment.getApplication().getString(message, args);
		AlertDialog[] d = new AlertDialog[1];
		Portal.await("the dialog " + text, () -> (d[0] = ShadowAlertDialog.getLatestAlertDialog()) != null
				&& d[0].isShowing() && text.equals(String.valueOf(shadowOf(d[0]).getMessage())));
		return d[0];
	}

	/** The portal's answer dialog: its title, then OK, which refreshes the list. */
	private void assertAlert(int title, int message) {
		AlertDialog d = dialog(message);
		assertEquals(str(title), shadowOf(d).getTitle().toString());
		long lists = count("getpaginatedcontentsbyuseridandorgid");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Portal.await("the list refreshed", () -> count("getpaginatedcontentsbyuseridandorgid") > lists
				&& !ContentListActivity.refreshFlag);
	}

	private long count(String method) {
		return server.requests().stream().filter(r -> r.method().equals(method)).count();
	}

	/** The first event the stand-in recorded starting with this text, waited for. */
	private String event(String prefix) {
		String[] e = new String[1];
		Portal.await("the event " + prefix, () -> (e[0] = server.events().stream().filter(s -> s.startsWith(prefix))
				.findFirst().orElse(null)) != null);
		return e[0];
	}

	private PortalServer.Request request(String method) {
		return server.requests().stream().filter(r -> r.method().equals(method)).findFirst().orElseThrow();
	}

	/** A call made on the portal by someone else (an administrator, another device). */
	private void portal(String call) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "v5_2/apibridge.asmx/" + call)
				.openConnection();
		assertEquals(200, c.getResponseCode());
		c.disconnect();
	}

	/** Done in the viewer: the session and the download reach the portal, and the list comes back. */
	private void closeAndCheckReports(Activity viewer, String content, int downloads) {
		viewer.findViewById(R.id.doneicon).performClick();
		Intent back = next(viewer, ContentListActivity.class);
		assertTrue(event("session 501 10 " + content + " page 0 flag 1 ").endsWith(" device robo-device"));
		Portal.await("the download reports", () -> server.events().stream()
				.filter(e -> e.startsWith("downloadcompleted")).count() >= downloads);
	}

	private static <T extends Activity> T viewer(Activity from, Class<T> type) {
		return Robolectric.buildActivity(type, next(from, type)).setup().get();
	}

	/** Waits for the app to start this screen, and gives the intent it sent. */
	private static Intent next(Activity a, Class<? extends Activity> type) {
		Intent[] n = new Intent[1];
		Portal.await(type.getSimpleName(), () -> (n[0] = shadowOf(a).getNextStartedActivity()) != null
				&& n[0].getComponent() != null && n[0].getComponent().getClassName().equals(type.getName()));
		return n[0];
	}

	private static List<View> rows(ContentListActivity list) {
		ListView lv = (ListView) list.findViewById(R.id.documentlist);
		shadowOf(lv).populateItems();
		List<View> l = new ArrayList<>();
		for (int i = 0; i < lv.getChildCount(); i++)
			if (lv.getChildAt(i).findViewById(R.id.tvDocumentTitle) != null)
				l.add(lv.getChildAt(i));
		return l;
	}

	/** The row with this title, once the list shows it. */
	private static View row(ContentListActivity list, String title) {
		View[] row = new View[1];
		Portal.await("the row " + title, () -> (row[0] = rows(list).stream().filter(
				r -> title.contentEquals(((TextView) r.findViewById(R.id.tvDocumentTitle)).getText())).findFirst()
				.orElse(null)) != null);
		return row[0];
	}

	/** Taps the body of the row with this title, as a user opens an item. */
	private static void open(ContentListActivity list, String title) {
		row(list, title).findViewById(R.id.clrowll).performClick();
	}

	/** Alice opens the item from the Training folder in its viewer. */
	private static <T extends Activity> T fromTraining(String title, Class<T> type) {
		ContentListActivity folder = folder(signIn("alice@example.com", "secret1", "Acme Corp"), "Training");
		open(folder, title);
		return viewer(folder, type);
	}

	/** Opens a folder row; the app shows its items in a new content list. */
	private static ContentListActivity folder(ContentListActivity list, String name) {
		open(list, name);
		return Robolectric.buildActivity(ContentListActivity.class, next(list, ContentListActivity.class)).setup().get();
	}

	/** Signs in (e-mail step, then password), picks the organisation and returns its content list. */
	private static ContentListActivity signIn(String email, String password, String org) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_username)).setText(email);
		login.findViewById(R.id.loginButton).performClick();
		EditText pw = (EditText) login.findViewById(R.id.et_password);
		Portal.await("the password step", pw::isShown);
		pw.setText(password);
		login.findViewById(R.id.loginButton).performClick();
		OrgListActivity orgs = Robolectric.buildActivity(OrgListActivity.class, next(login, OrgListActivity.class))
				.setup().get();
		ListView ol = (ListView) orgs.findViewById(R.id.listview);
		shadowOf(ol).populateItems();
		for (int i = 0; i < ol.getAdapter().getCount(); i++)
			if (org.equals(ol.getAdapter().getItem(i)))
				shadowOf(ol).performItemClick(i);
		ContentListActivity list = viewer(orgs, ContentListActivity.class);
		assertNotNull(ContentListActivity.listview.getAdapter());
		return list;
	}
}
