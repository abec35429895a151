package com.vmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.vmware.databases.LoginDatabaseHandler;
import com.vmware.utils.CommonData;

import portalstub.PortalServer;

/** Offline copies, and the sync of queued offline actions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OfflineTest {

	@Before
	public void setUp() throws Exception {
		Portal.start();
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
				"alice-phone");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// a device has Android/data on its external storage; the app makes only com.rsa in it
		new File(Environment.getExternalStorageDirectory(), "Android/data").mkdirs();
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		// process-wide flags an earlier flow may have left set (a multiple download ends only on its summary's OK)
		com.vmware.utils.Config.multipleDownload = false;
		ContentListActivity.sortingFlag = false;
		ContentListActivity.refreshFlag = false;
		ContentListActivity.offlineAdapterflag = false;
		ContentListActivity.expireFlag = false;
		ContentListActivity.adapterFlag = false;
		com.vmware.adapters.ContentListAdapter.toggleFlag = false;
		com.vmware.adapters.ContentListAdapter.refreshFlag = false;
		filesOfflineActivity.toggleFlag = false;
		filesOfflineActivity.refreshFlag = false;
	}

	/** Starts the app, signs in as alice and opens the organisation's content list, as a user does. */
	private ContentListActivity openList(int org) {
		ContentRavenLauncherActivity launcher = Robolectric.buildActivity(ContentRavenLauncherActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		Intent[] next = new Intent[1];
		Portal.await("the sign-in screen", () -> (next[0] = shadowOf(launcher).getNextStartedActivity()) != null);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next[0]).setup().get();
		((EditText) login.findViewById(R.id.et_username)).setText("alice@example.com");
		login.findViewById(R.id.loginButton).performClick();
		Portal.await("the password field", () -> login.findViewById(R.id.et_password).isShown());
		((EditText) login.findViewById(R.id.et_password)).setText("secret1");
		login.findViewById(R.id.loginButton).performClick();
		Portal.await("the org list", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
		OrgListActivity orgs = Robolectric.buildActivity(OrgListActivity.class, next[0]).setup().get();
		shadowOf((ListView) orgs.findViewById(R.id.listview)).performItemClick(org);
		Portal.await("the content list", () -> (next[0] = shadowOf(orgs).getNextStartedActivity()) != null);
		ContentListActivity cla = Robolectric.buildActivity(ContentListActivity.class, next[0]).setup().get();
		Portal.await("the rows", () -> ((ListView) cla.findViewById(R.id.documentlist)).getChildCount() > 0);
		return cla;
	}

	/** The shown row of the item with that name. */
	private static View row(ContentListActivity cla, String name) {
		ListView list = cla.findViewById(R.id.documentlist);
		int i = names(cla).indexOf(name);
		if (i < 0)
			throw new AssertionError(name + " is not in the list");
		return list.getChildAt(i - list.getFirstVisiblePosition());
	}

	private static AlertDialog dialog() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String message(AlertDialog d) {
		return shadowOf(d).getMessage().toString();
	}

	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Taps the row's download icon and confirms. */
	private static void tapDownload(ContentListActivity cla, String name) {
		row(cla, name).findViewById(R.id.document_list_row_download_imageview).performClick();
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the next screen the activity starts, other than the content list restarting itself. */
	private static Intent nextScreen(android.app.Activity from) {
		Intent[] next = new Intent[1];
		Portal.await("the next screen", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
				&& !next[0].getComponent().getClassName().equals(ContentListActivity.class.getName()));
		return next[0];
	}

	private static boolean offlineRow(String dockey) {
		LoginDatabaseHandler db = new LoginDatabaseHandler(RuntimeEnvironment.getApplication());
		db.open();
		boolean exists = db.getOfflineContentExist_withdockey(dockey);
		db.close();
		return exists;
	}

	private static File offlineFolder() {
		return new File(Environment.getExternalStorageDirectory(), "Android/data/com.rsa");
	}

	/** One item downloaded from the list, kept encrypted, recorded, the portal told, the viewer opened. */
	@Test
	public void downloadOneItemForOffline() throws Exception {
		ContentListActivity cla = openList(0);
		tapDownload(cla, "Contract");
		Intent viewer = nextScreen(cla);
		assertEquals(WebViewerActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals("Content downloaded successfully", message(dialog()));
		File enc = new File(offlineFolder(), "enccontract.xod");
		assertEquals(enc.getPath(), viewer.getStringExtra("filepath"));
		assertFalse(new String(Files.readAllBytes(enc.toPath()), "ISO-8859-1").contains("Contract"));
		assertFalse(new File(offlineFolder(), "contract.xod").exists());
		assertTrue(offlineRow("DK-1010"));
		Portal.await("the portal told", () -> Portal.server.events().contains("offline 501 DK-1010 alice-phone 1"));
	}

	/** The download's checks: no storage, not enough space, a format that can't be kept. */
	@Test
	public void downloadChecks() throws Exception {
		// a variant of the stand-in's data where the Contract is a Flash file
		serveContractAs("type=\"swf\"");
		ContentListActivity cla = openList(0);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		tapDownload(cla, "Team photo");
		assertEquals("SDCard Not Found...", ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 0, 0);
		tapDownload(cla, "Team photo");
		assertEquals(String.format(text(R.string.offline_no_enough_memory), "0.1"), message(dialog()));
		row(cla, "Contract").findViewById(R.id.document_list_row_download_imageview).performClick();
		assertEquals(text(R.string.file_format_not_supported), message(dialog()));
		assertFalse(offlineFolder().exists());
		assertFalse(Portal.server.requests().toString().contains("viewcontentbyextensionv1"));
	}

	/** A watermark image the portal can't give does not hold the download up: the copy is kept and opened. */
	@Test
	public void downloadWhenWatermarkImageFails() throws Exception {
		serveContractAs("type=\"word\" watermarkimageurl=\"${root}files/DK-1010/none.png\"");
		com.vmware.utils.Config.waterMarkBitmap = null;
		ContentListActivity cla = openList(0);
		tapDownload(cla, "Contract");
		assertEquals(WebViewerActivity.class.getName(), nextScreen(cla).getComponent().getClassName());
		assertTrue(offlineRow("DK-1010"));
	}

	/** Serves a variant of the stand-in's data where the Contract has these attributes after its name. */
	private static void serveContractAs(String attributes) throws Exception {
		Path data = Files.createTempFile("portal", ".xml");
		Files.writeString(data, Files.readString(Paths.get("stubs/portal/portal-data.xml"))
				.replace("name=\"Contract\" type=\"word\"", "name=\"Contract\" " + attributes));
		Portal.server.stop();
		Portal.server = PortalServer.start(data);
		com.vmware.utils.Config.REGISTER_URL = Portal.server.baseUrl();
	}

	/** An organisation with offline access off shows no download icon and stays online. */
	@Test
	public void offlineAccessOffForTheOrg() {
		ContentListActivity beta = openList(1);
		assertEquals(View.INVISIBLE, row(beta, "Beta guide").findViewById(R.id.document_list_row_download_imageview).getVisibility());
		menu(beta, R.id.action_offline);
		assertEquals(text(R.string.offline_access_disable_msg), message(dialog()));
		assertTrue(com.vmware.utils.Config.networkConnectionCheck(beta));
	}

	/** An item with a newer version updated from the list's download icon, then kept offline. */
	@Test
	public void updateToNewerVersionFromList() throws Exception {
		ContentListActivity cla = openList(0);
		row(cla, "Quarterly report").findViewById(R.id.document_list_row_download_imageview).performClick();
		AlertDialog asked = dialog();
		assertEquals(cla.getString(R.string.content_has_new_version, "0.2"), message(asked));
		asked.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Intent viewer = nextScreen(cla);
		assertEquals(WebViewerActivity.class.getName(), viewer.getComponent().getClassName());
		assertTrue(Portal.server.events().contains("update 501 1001 1.1"));
		assertEquals("1.1", viewer.getStringExtra("offlineversion"));
		assertTrue(new File(offlineFolder(), "encreport.xod").exists());
		assertTrue(offlineRow("DK-1001"));
	}

	/** Ticks the rows' check boxes and picks the action-mode item the app shows for the selection. */
	private static void selectAndPick(ContentListActivity cla, int item, String... names) {
		for (String name : names)
			row(cla, name).findViewById(R.id.checkboxdeletion).performClick();
		assertEquals(names.length + " selected", cla.mMode.getTitle());
		cla.mMode.getMenu().performIdentifierAction(item, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Ticks the items, picks download, confirms the size, waits for the summary. */
	private static void downloadSelected(ContentListActivity cla, String... names) {
		selectAndPick(cla, R.id.menu_files_download, names);
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Portal.await("the downloads", () -> text(R.string.multiplecontent_download_successfully).equals(message(dialog())));
	}

	/** The content list the app starts anew from this one (going online, opening a folder), set up. */
	private static ContentListActivity restarted(ContentListActivity cla) {
		Intent[] next = new Intent[1];
		Portal.await("the list again", () -> (next[0] = shadowOf(cla).getNextStartedActivity()) != null);
		return Robolectric.buildActivity(ContentListActivity.class, next[0]).setup().get();
	}

	/** Several selected items downloaded for offline use. */
	@Test
	public void downloadSelectedItems() throws Exception {
		ContentListActivity cla = openList(0);
		downloadSelected(cla, "Contract", "Team photo");
		assertTrue(new File(offlineFolder(), "enccontract.xod").exists());
		assertTrue(new File(offlineFolder(), "encphoto.png").exists());
		assertTrue(offlineRow("DK-1010") && offlineRow("DK-1006"));
		Portal.await("the portal told", () -> Portal.server.events().containsAll(java.util.List.of(
				"offline 501 DK-1010 alice-phone 1", "offline 501 DK-1006 alice-phone 1")));
	}

	/** A selected item that can't be stored ends the batch: its dialog goes and the list is usable again. */
	@Test
	public void downloadSelectedItemFails() throws Exception {
		ContentListActivity cla = openList(0);
		// a folder where the Contract's copy would be written makes that write fail
		assertTrue(new File(offlineFolder(), "contract.xod/taken").mkdirs());
		selectAndPick(cla, R.id.menu_files_download, "Contract");
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Portal.await("the batch ended", () -> !com.vmware.utils.Config.multipleDownload);
		assertFalse(com.vmware.utils.Config.progressDialog.isShowing());
		assertFalse(offlineRow("DK-1010"));
	}

	/** Several selected items deleted from the account. */
	@Test
	public void deleteSelectedItems() throws Exception {
		ContentListActivity cla = openList(0);
		selectAndPick(cla, R.id.menu_filesdelete, "Contract", "Budget");
		AlertDialog asked = dialog();
		assertEquals(text(R.string.remove_content_confirmation), message(asked));
		asked.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Portal.await("the summary", () -> text(R.string.multiplecontent_deleted_successfully).equals(message(dialog())));
		assertTrue(Portal.server.events().containsAll(java.util.List.of("delete 501 DK-1010", "delete 501 DK-1009")));
	}

	/** Picks an item of the content list's options menu. */
	private static void menu(ContentListActivity cla, int item) {
		shadowOf(cla).getOptionsMenu().performIdentifierAction(item, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The names the list shows. */
	private static java.util.List<String> names(ContentListActivity cla) {
		ListView list = cla.findViewById(R.id.documentlist);
		java.util.List<String> names = new java.util.ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			Object o = list.getItemAtPosition(i);
			names.add(o instanceof CommonData ? ((CommonData) o).name : ((LoginDatabaseHandler.offlineContentsFromDB) o).name);
		}
		return names;
	}

	/** Work offline shows the offline copies only; work online brings the portal's list back. */
	@Test
	public void workOfflineAndOnline() throws Exception {
		ContentListActivity cla = openList(0);
		tapDownload(cla, "Contract");
		nextScreen(cla);
		menu(cla, R.id.action_offline);
		assertEquals(java.util.List.of("Contract"), names(cla));
		assertFalse(com.vmware.utils.Config.networkConnectionCheck(cla));
		ConnectivityManager cm = (ConnectivityManager) cla.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		menu(cla, R.id.action_offline);
		assertEquals(text(R.string.network_unvailable), message(dialog()));
		shadowOf(cm).setActiveNetworkInfo(network);
		shadowOf(cla).clearNextStartedActivities();
		menu(cla, R.id.action_offline);
		ContentListActivity online = restarted(cla);
		Portal.await("the portal's list", () -> names(online).contains("Quarterly report"));
	}

	/** Picks an entry of the settings dialog by its label. */
	private static void settings(ContentListActivity cla, int label) {
		menu(cla, R.id.action_contentsetting);
		AlertDialog d = dialog();
		shadowOf(d).clickOnItem(com.vmware.utils.Config.settingsItems.indexOf(text(label)));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Work offline and online from the settings dialog, then all local content removed. */
	@Test
	public void settingsWorkOfflineAndOnlineThenRemoveLocalContent() throws Exception {
		ContentListActivity cla = openList(0);
		tapDownload(cla, "Contract");
		nextScreen(cla);
		settings(cla, R.string.Work_Offline);
		assertEquals(java.util.List.of("Contract"), names(cla));
		shadowOf(cla).clearNextStartedActivities();
		settings(cla, R.string.Work_Online);
		ContentListActivity online = restarted(cla);
		Portal.await("the portal's list", () -> names(online).contains("Quarterly report"));
		assertEquals(java.util.stream.Stream.of(R.string.Change_Password, R.string.Edit_Account_Profile, R.string.Work_Offline,
				R.string.Remove_all_local_content, R.string.Logout, R.string.Cancel).map(OfflineTest::text).toList(),
				com.vmware.utils.Config.settingsItems);
		settings(online, R.string.Change_Password);
		assertEquals(ChangePasswordActivity.class.getName(), nextScreen(online).getComponent().getClassName());

		menu(online, R.id.action_remove_all_contents);
		AlertDialog asked = dialog();
		assertEquals(text(R.string.offline_mode_wiping_local_content_offline_msg), message(asked));
		asked.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(offlineRow("DK-1010"));
	}

	/** Taps the body of the row with that name. */
	private static void open(ContentListActivity cla, String name) {
		row(cla, name).findViewById(R.id.clrowll).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Offline copies viewed decrypted; the viewing period starts at the first view and is enforced after it; an item deleted offline. */
	@Test
	public void viewOfflineCopies() throws Exception {
		ContentListActivity cla = openList(0);
		downloadSelected(cla, "Contract", "Team photo");
		menu(cla, R.id.action_offline);
		shadowOf(cla).clearNextStartedActivities();

		open(cla, "Contract");
		AlertDialog first = dialog();
		assertEquals(String.format(text(R.string.offline_content_first_view_msg), 7), message(first));
		first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent doc = nextScreen(cla);
		assertEquals(WebViewerActivity.class.getName(), doc.getComponent().getClassName());
		WebViewerActivity viewer = Robolectric.buildActivity(WebViewerActivity.class, doc).setup().get();
		File plain = new File(viewer.getCacheDir(), ".decodedfile/tempwebviewer.xod");
		assertEquals("XOD stand-in document: Contract", Files.readString(plain.toPath()));
		assertEquals("file://" + plain.getPath(), shadowOf((android.webkit.WebView) viewer.findViewById(R.id.webviewer)).getLastLoadedUrl());

		open(cla, "Team photo");
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent image = nextScreen(cla);
		assertEquals(ImageViewActivity.class.getName(), image.getComponent().getClassName());
		ImageViewActivity imageViewer = Robolectric.buildActivity(ImageViewActivity.class, image).setup().get();
		android.graphics.drawable.BitmapDrawable shown = (android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) imageViewer
				.findViewById(R.id.image)).getDrawable();
		assertEquals(32, shown.getBitmap().getWidth());

		// a second view opens at once; eight days after the first view the seven-day period is over
		open(cla, "Contract");
		assertEquals(WebViewerActivity.class.getName(), nextScreen(cla).getComponent().getClassName());
		android.database.sqlite.SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("rsaeducation.db", 0, null);
		db.execSQL("update OFFLINEVIEWINGTIMEFRAME set first_view=? where contentid=?", new Object[] {
				new java.text.SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() - 8 * 86400000L)), "1010" });
		db.close();
		open(cla, "Contract");
		assertEquals(String.format(text(R.string.offline_content_view_msg_after_content_expired), 7), message(dialog()));
		assertEquals(null, shadowOf(cla).getNextStartedActivity());

		// Offline: the item deleted from the details screen, its copy with it
		filesOfflineActivity screen = details(cla, "Team photo");
		screen.findViewById(R.id.btn_delete).performClick();
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Portal.await("the deletion", () -> "Content deleted successfully".equals(message(dialog())));
		// offline, the copy is removed on a thread of its own, started as the message shows
		settled();
		assertFalse(offlineRow("DK-1006"));
		assertFalse(new File(offlineFolder(), "encphoto.png").exists());
	}

	/** Waits until no thread but this one runs the app's code (its database is one static connection). */
	private static void settled() {
		Portal.await("the app's threads", () -> Thread.getAllStackTraces().entrySet().stream()
				.noneMatch(t -> t.getKey() != Thread.currentThread() && java.util.Arrays.stream(t.getValue())
						.anyMatch(f -> f.getClassName().startsWith("com.vmware."))));
	}

	/** The URL last loaded by the screen's web view, or the path its video view plays. */
	private static String shown(View v) {
		if (v instanceof android.webkit.WebView)
			return shadowOf((android.webkit.WebView) v).getLastLoadedUrl();
		if (v instanceof android.widget.VideoView)
			return shadowOf((android.widget.VideoView) v).getVideoPath();
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			String s = shown(((android.view.ViewGroup) v).getChildAt(i));
			if (s != null)
				return s;
		}
		return null;
	}

	/**
	 * For the kinds kept in the Training folder: html, video, articulate course and e-book, unpacked for the viewer;
	 * the e-book's offline archive is kept from its row's download icon and from a selection.
	 */
	@Test
	public void viewOfflineCopiesOfFolderItems() throws Exception {
		ContentListActivity root = openList(0);
		shadowOf(root).clearNextStartedActivities();
		open(root, "Training");
		ContentListActivity cla = restarted(root);
		Portal.await("the folder's rows", () -> names(cla).size() == 4);
		tapDownload(cla, "Handbook");
		assertEquals(ArticulateEbookActivity.class.getName(), nextScreen(cla).getComponent().getClassName());
		File kept = new File(offlineFolder(), "enchandbook.zip");
		assertFalse(new String(Files.readAllBytes(kept.toPath()), "ISO-8859-1").startsWith("PK"));
		assertTrue(kept.delete());
		downloadSelected(cla, "Site tour", "Intro video", "Safety course", "Handbook");
		assertTrue(kept.exists());
		menu(cla, R.id.action_offline);
		shadowOf(cla).clearNextStartedActivities();
		String[][] expected = { { "Site tour", "WebViewActivity", "index.html" }, { "Intro video", "VideoViewActivity", "tempvideo.mp4" },
				{ "Safety course", "ArticulateEbookActivity", "story_html5.html" }, { "Handbook", "ArticulateEbookActivity", "book.html" } };
		for (String[] e : expected) {
			open(cla, e[0]);
			dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Intent intent = nextScreen(cla);
			assertEquals("com.vmware." + e[1], intent.getComponent().getClassName());
			@SuppressWarnings("unchecked")
			android.app.Activity viewer = Robolectric.buildActivity(
					(Class<? extends android.app.Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
			File plain = new File(viewer.getCacheDir(), ".decodedfile/" + e[2]);
			Portal.await(e[0] + " shown", () -> String.valueOf(shown(viewer.getWindow().getDecorView())).endsWith(plain.getPath()));
			assertTrue(plain.length() > 0);
		}
		assertTrue(Files.readString(new File(cla.getCacheDir(), ".decodedfile/book.html").toPath()).contains("Chapter 1"));
	}

	/**
	 * Offline: selected items deleted, the offline copy opened, a copy switched off; the deletion and the switch-off are
	 * queued and sent to the portal once back online (callApisToSyncOnline).
	 */
	@Test
	public void queuedOfflineActionsSentWhenOnline() throws Exception {
		ContentListActivity cla = openList(0);
		downloadSelected(cla, "Contract", "Team photo");
		menu(cla, R.id.action_offline);
		selectAndPick(cla, R.id.menu_filesdelete, "Contract");
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(text(R.string.multiplecontent_deleted_successfully), message(dialog()));
		assertFalse(offlineRow("DK-1010"));
		assertFalse(new File(offlineFolder(), "enccontract.xod").exists());
		filesOfflineActivity screen = details(cla, "Team photo");
		screen.findViewById(R.id.openbutton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(text(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
		assertEquals(String.format(text(R.string.offline_content_first_view_msg), 7), message(dialog()));
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(ImageViewActivity.class.getName(), nextScreen(screen).getComponent().getClassName());
		screen = details(cla, "Team photo");
		android.widget.ToggleButton offline = screen.findViewById(R.id.documents_list_row_toggleButton);
		offline.performClick();
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(offlineRow("DK-1006"));
		assertFalse(Portal.server.events().contains("offline 501 DK-1006 alice-phone 0"));
		shadowOf(cla).clearNextStartedActivities();
		menu(cla, R.id.action_offline);
		restarted(cla);
		Portal.await("the queued deletion and switch-off sent", () -> Portal.server.events().containsAll(java.util.List.of(
				"delete 501 DK-1010", "offline 501 DK-1006 alice-phone 0")));
	}

	/** Two deletions queued offline both reach the portal once online. */
	@Test
	public void queuedDeletionsEachSent() throws Exception {
		ContentListActivity cla = openList(0);
		downloadSelected(cla, "Contract", "Team photo");
		menu(cla, R.id.action_offline);
		selectAndPick(cla, R.id.menu_filesdelete, "Contract", "Team photo");
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(cla).clearNextStartedActivities();
		menu(cla, R.id.action_offline);
		restarted(cla);
		Portal.await("both queued deletions sent", () -> Portal.server.requests().stream()
				.filter(r -> r.method().equals("deletecontentorfolder")).map(r -> r.params().get("documentkey"))
				.toList().containsAll(java.util.List.of("DK-1010", "DK-1006")));
	}

	/** Taps the row's arrow and opens the details screen it starts. */
	private static filesOfflineActivity details(ContentListActivity cla, String name) {
		shadowOf(cla).clearNextStartedActivities();
		row(cla, name).findViewById(R.id.clarrowll).performClick();
		Intent intent = nextScreen(cla);
		assertEquals(filesOfflineActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(filesOfflineActivity.class, intent).setup().get();
	}

	/** On the details screen: download, switch the offline copy off, delete from the account. */
	@Test
	public void detailsDownloadSwitchOffAndDelete() throws Exception {
		ContentListActivity cla = openList(0);
		filesOfflineActivity screen = details(cla, "Contract");
		screen.findViewById(R.id.offline_download_downarrow).performClick();
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(WebViewerActivity.class.getName(), nextScreen(screen).getComponent().getClassName());
		assertTrue(offlineRow("DK-1010"));
		Portal.await("the portal told", () -> Portal.server.events().contains("offline 501 DK-1010 alice-phone 1"));

		screen = details(cla, "Contract");
		android.widget.ToggleButton offline = screen.findViewById(R.id.documents_list_row_toggleButton);
		assertTrue(offline.isChecked());
		offline.performClick();
		assertEquals(String.format(text(R.string.offline_content_disable_msg), "0.1"), message(dialog()));
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(offlineRow("DK-1010"));
		assertFalse(new File(offlineFolder(), "enccontract.xod").exists());

		screen = details(cla, "Contract");
		screen.findViewById(R.id.btn_delete).performClick();
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Portal.await("the deletion", () -> text(R.string.content_deleted_successfully).equals(message(dialog())));
		assertTrue(Portal.server.events().contains("delete 501 DK-1010"));
	}

	/** On the details screen: open the item; update it to its newer version and keep it offline. */
	@Test
	public void detailsOpenAndUpdate() throws Exception {
		ContentListActivity cla = openList(0);
		filesOfflineActivity screen = details(cla, "Team photo");
		screen.findViewById(R.id.openbutton).performClick();
		assertEquals(ImageViewActivity.class.getName(), nextScreen(screen).getComponent().getClassName());

		screen = details(cla, "Quarterly report");
		screen.findViewById(R.id.offline_download_downarrow).performClick();
		assertEquals(cla.getString(R.string.content_has_new_version, "0.2"), message(dialog()));
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Intent viewer = nextScreen(screen);
		assertEquals(WebViewerActivity.class.getName(), viewer.getComponent().getClassName());
		assertTrue(Portal.server.events().contains("update 501 1001 1.1"));
		assertTrue(offlineRow("DK-1001"));
	}

	/** A folder can't be downloaded; content already viewed can't be removed. */
	@Test
	public void selectionChecks() throws Exception {
		ContentListActivity cla = openList(0);
		selectAndPick(cla, R.id.menu_files_download, "Contract", "Training");
		assertEquals(text(R.string.contents_notfor_download), message(dialog()));
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(offlineFolder().exists());

		selectAndPick(cla, R.id.menu_filesdelete, "Team photo");
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Portal.await("the refusal", () -> text(R.string.msg_content_remove_viewed_once_msg).equals(message(dialog())));
		assertFalse(Portal.server.events().contains("delete 501 DK-1006"));
	}
}
