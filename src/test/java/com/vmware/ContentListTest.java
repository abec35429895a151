/*
 * Drives sign-in, the organisation pick and the content list against the local portal server
 * started in setUp, then checks the rows shown and the requests that server recorded. Most tests
 * reach the list through acme, which signs in, picks an organisation and builds the
 * ContentListActivity the organisation list started. Screens are never started for the test: next
 * polls the started-intent queue and the test builds each screen itself. The row helpers read the
 * static ContentListActivity.listview, so they see only the list built last. App statics that
 * outlive an activity are reset before each test.
 */
package com.vmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vmware.handlers.UserContentHandler;
import com.vmware.utils.Config;

import portalstub.PortalServer;

/** Organisations and the content list, and ListRefreshActivity. */
@RunWith(RobolectricTestRunner.class)
public class ContentListTest {

	/**
	 * The API method of the paged list request; last and count pick recorded requests by this
	 * name.
	 */
	static final String LIST = "getpaginatedcontentsbyuseridandorgid";

	/**
	 * A new server per test; its requests() list grows with every call the app makes, so tests
	 * compare its size before and after an action.
	 */
	PortalServer server;

	@Before
	public void setUp() throws Exception {
		// The server the app signs in against; the user, organisation and contents the assertions
		// name come from its data.
		server = Portal.start();
		// as the splash screen leaves it
		RuntimeEnvironment.getApplication().getSharedPreferences("OffLineOrgFlage", 0).edit()
				.putString("OffLineOrgFlage", "Online").commit();
		// A link left stored by another test class would steer the list screen away from the plain
		// organisation flow.
		ContentRavenLauncherActivity.hyperlinkUridata = null;
		// Not loading the organisation from a link, so the list follows the pick made on the
		// organisation screen.
		Config.loadOrgFrmUrl = false;
		// Sort state is static. sortAToZThenZToA needs this start state for its first toggle to
		// give A to Z.
		Config.checkSorttype = "empty";
		ContentListActivity.sortTypeAsc = false;
	}

	@Test
	public void chooseOrganisationOnline() {
		// The picked organisation's list replaces the organisation screen, which finishes.
		OrgListActivity orgs = signIn();
		pick(orgs, "Acme Corp");
		ContentListActivity list = nextList(orgs);
		assertTrue(orgs.isFinishing());
		PortalServer.Request r = last(LIST);
		// The ids of the signed-in user and the picked organisation.
		assertEquals("501", r.param("userid"));
		assertEquals("10", r.param("orgid"));
		// The first page asks for items 1 to 20, both ends included, so 20 items.
		assertEquals("1", r.param("startindex"));
		assertEquals("20", r.param("endindex"));
		assertEquals("Acme Corp", list.getActionBar().getTitle());
		// the first page: 20 items, of which one expired, not listed
		List<String> t = titles();
		// 20 items returned minus the one expired item gives 19 rows.
		assertEquals(19, t.size());
		assertTrue(t.containsAll(List.of("Quarterly report", "Training", "Team photo", "Memo 13")));
		assertFalse(t.contains("Old deck"));
		// a folder row shows its item count, a content row its version's description
		assertEquals("4", text(row("Training"), R.id.tvsubitemcount));
		assertEquals("Q3 numbers", text(row("Quarterly report"), R.id.tvdocumentdescription));
	}

	/** Offline: the organisation was left offline (work offline), then picked again from the organisations. */
	@Test
	public void chooseOrganisationLeftOffline() {
		ContentListActivity list = acme();
		// Work offline from the menu puts this organisation into offline mode before going home.
		menu(list, R.id.action_offline);
		// The action bar's home leads back to the organisation list, built here from the intent
		// the list started.
		shadowOf(list).clickMenuItem(android.R.id.home);
		OrgListActivity orgs = Robolectric.buildActivity(OrgListActivity.class, next(list, OrgListActivity.class)).setup().get();
		// Request count before the second pick, so the next assertion proves that pick made no
		// call.
		int before = server.requests().size();
		pick(orgs, "Acme Corp");
		list = nextList(orgs);
		// straight from the device: no request, and nothing was downloaded
		assertEquals(before, server.requests().size());
		// No rows, and the dialog explains that nothing was kept on the device.
		assertTrue(titles().isEmpty());
		assertEquals(list.getString(R.string.offline_mode_no_content_msg), message());
	}

	@Test
	public void loadMoreByScrolling() {
		acme();
		ListView list = ContentListActivity.listview;
		// Jumps to eight rows before the end, so the drag that follows reaches the end of the list
		// and triggers the next page.
		list.setSelection(list.getCount() - 8);
		idle();
		drag(list, -list.getHeight());
		// 19 rows from the first page plus the one listed item of the second page gives 20.
		Portal.await("the second page", () -> titles().size() == 20);
		PortalServer.Request r = last(LIST);
		// The next page follows on from the last: start = 20 + 1 = 21, end = 21 + 19 = 40.
		assertEquals("21", r.param("startindex"));
		assertEquals("40", r.param("endindex"));
		assertEquals("Memo 14", titles().get(19));
		// the second page was short: scrolling on at the end asks for no more
		int n = count(LIST);
		drag(list, -list.getHeight());
		idle();
		// No loading footer is left, and the unchanged count below shows paging stopped after the
		// short page.
		assertEquals(0, list.getFooterViewsCount());
		assertEquals(n, count(LIST));
	}

	@Test
	public void pullToRefresh() {
		acme();
		int before = count(LIST);
		SwipeRefreshLayout swipe = ContentListActivity.swipeView;
		// A downward drag of the full height starts the refresh spinner.
		drag(swipe, swipe.getHeight());
		assertTrue(swipe.isRefreshing());
		// the widget calls its listener when the spinner's animation ends, which needs drawing
		((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
		// Ten seconds of simulated main-looper time lets the delayed reload run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// Exactly one more list request, and the same 19 rows come back.
		Portal.await("the reload", () -> count(LIST) == before + 1 && titles().size() == 19);
		// One more second for the spinner to be switched off.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(swipe.isRefreshing());
	}

	/** A folder, its breadcrumb, Back up a level, Home, and back to the organisations. */
	@Test
	public void browseFolders() {
		ContentListActivity root = acme();
		// A tap on the body of a folder row (clrowll) opens the folder in a new
		// ContentListActivity.
		tap("Training", R.id.clrowll);
		ContentListActivity folder = nextList(root);
		List<String> inTraining = List.of("Site tour", "Intro video", "Safety course", "Handbook");
		assertEquals(inTraining, titles());
		// The folder request names the folder by its id.
		assertEquals("20", last("openpaginatedfolderbyuseridandorgidv1").param("folderid"));
		// the breadcrumb bar: Home, then the folder's name; a tap on the name reloads that level
		assertEquals(View.VISIBLE, folder.findViewById(R.id.rl_breadcrumb).getVisibility());
		// Looked up by the listview id in the folder screen; its first child is the crumb for the
		// opened folder, whose label is title_bc.
		ViewGroup crumbs = (ViewGroup) folder.findViewById(R.id.listview);
		TextView crumb = (TextView) crumbs.getChildAt(0).findViewById(R.id.title_bc);
		assertEquals("Training", crumb.getText().toString());
		crumb.performClick();
		// A tap on the crumb restarts the list at that level, so a new activity is built.
		folder = nextList(folder);
		assertEquals(inTraining, titles());
		// Back: up a level, to the root
		folder.onBackPressed();
		root = nextList(folder);
		assertEquals(19, titles().size());
		// The root level shows no breadcrumb bar.
		assertEquals(View.GONE, root.findViewById(R.id.rl_breadcrumb).getVisibility());
		// Home from inside the folder
		tap("Training", R.id.clrowll);
		folder = nextList(root);
		// Home in the breadcrumb bar goes straight to the root through a new activity.
		folder.findViewById(R.id.tv_home).performClick();
		root = nextList(folder);
		assertEquals(19, titles().size());
		// the action bar's home at the root: the organisations
		shadowOf(root).clickMenuItem(android.R.id.home);
		next(root, OrgListActivity.class);
		// Leaving for the organisations finishes the content list.
		assertTrue(root.isFinishing());
	}

	@Test
	public void searchAsYouType() {
		acme();
		int before = server.requests().size();
		// With submit false only the text listener fires; the upper-case query still finds the
		// memos, so matching ignores case.
		ContentListActivity.searchView.setQuery("MEMO 1", false);
		// Polled, as the filter may run after setQuery returns.
		Portal.await("the matches", () -> titles().equals(List.of("Memo 10", "Memo 11", "Memo 12", "Memo 13")));
		ContentListActivity.searchView.setQuery("nothing like it", false);
		Portal.await("no match", () -> titles().isEmpty());
		ContentListActivity.searchView.setQuery("", false);
		Portal.await("the whole list", () -> titles().size() == 19);
		// Filtering works on rows already loaded: the server saw no request.
		assertEquals(before, server.requests().size());
	}

	@Test
	public void sortAToZThenZToA() {
		ContentListActivity list = acme();
		List<String> order = new ArrayList<>(titles());
		// Expected A to Z order: the shown titles sorted ignoring case. The same menu item pressed
		// again must give the reverse.
		order.sort(String.CASE_INSENSITIVE_ORDER);
		menu(list, R.id.action_contentsorting);
		assertEquals(order, titles());
		assertEquals("Budget", titles().get(0));
		menu(list, R.id.action_contentsorting);
		Collections.reverse(order);
		assertEquals(order, titles());
	}

	/** The list filtered by type, with a search in it and a folder opened from it. */
	@Test
	public void filterByType() {
		ContentListActivity list = acme();
		// The doc types item switches the action bar to list navigation with 12 entries.
		menu(list, R.id.action_doctypes);
		ActionBar bar = list.getActionBar();
		assertEquals(ActionBar.NAVIGATION_MODE_LIST, bar.getNavigationMode());
		assertEquals(12, bar.getNavigationItemCount());
		// Entry 1 is PDF; idle lets the selection listener rebuild the list.
		bar.setSelectedNavigationItem(1);
		idle();
		// PDF, newest first
		List<String> pdf = titles();
		assertEquals(14, pdf.size());
		// 14 PDF rows, newest first: the first row is Memo 13, the last is Quarterly report.
		assertEquals("Memo 13", pdf.get(0));
		assertEquals("Quarterly report", pdf.get(13));
		// Search narrows the filtered rows, not the whole list.
		ContentListActivity.searchView.setQuery("report", false);
		Portal.await("the match", () -> titles().equals(List.of("Quarterly report")));
		// Index 11, the last of the 12 entries, leaves only the folder row in this data.
		bar.setSelectedNavigationItem(11);
		idle();
		assertEquals(List.of("Training"), titles());
		tap("Training", R.id.clrowll);
		nextList(list);
		// A folder opened from a filtered list shows all 4 of its items.
		assertEquals(4, titles().size());
	}

	/** The download icon of a type-filtered list, without network, only says so. */
	@Test
	public void filteredListDownloadWithoutNetwork() {
		ContentListActivity list = acme();
		menu(list, R.id.action_doctypes);
		list.getActionBar().setSelectedNavigationItem(1);
		idle();
		ConnectivityManager cm = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network, so the app's connectivity check fails before any download starts.
		shadowOf(cm).setActiveNetworkInfo(null);
		// The download icon of a row in the filtered list.
		row("Memo 13").findViewById(R.id.document_list_row_download_imageview).performClick();
		// Only a toast says so; nothing else is asserted to start.
		assertEquals(list.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void showExpired() {
		ContentListActivity list = acme();
		// The expires item lists only expired content.
		menu(list, R.id.action_expires);
		assertEquals(List.of("Old deck"), titles());
		// Opening an expired item gives a dialog, not a viewer.
		tap("Old deck", R.id.clrowll);
		assertEquals(list.getString(R.string.content_expired_deleted_msg), message());
	}

	/** The arrow of a row opens its details. */
	@Test
	public void itemDetails() {
		ContentListActivity list = acme();
		// The row's arrow part (clarrowll), not its body, opens the details screen with the item's
		// document key.
		tap("Draft policy", R.id.clarrowll);
		Intent i = next(list, filesOfflineActivity.class);
		assertEquals("DK-1008", i.getStringExtra("documentkey"));
		// Built from the intent the list started, so the screen reads the key the list passed.
		filesOfflineActivity d = Robolectric.buildActivity(filesOfflineActivity.class, i).setup().get();
		assertEquals("Draft policy", text(d, R.id.tvfilename));
		assertEquals("Pending approval", text(d, R.id.text_View_status));
		// Dates appear as full month name, day, comma and year with no space after the comma, e.g.
		// December 31,2099.
		assertEquals("December 31,2099", text(d, R.id.text_View_expires));
		assertEquals("September 08,2016", text(d, R.id.text_View_published));
	}

	@Test
	public void settingsDialog() {
		ContentListActivity list = acme();
		menu(list, R.id.action_contentsetting);
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(list.getString(R.string.msg_acct_details), shadowOf(d).getTitle());
		// Item labels are read through each adapter item's toString and checked in full order,
		// Cancel last.
		List<String> items = new ArrayList<>();
		for (int i = 0; i < d.getListView().getAdapter().getCount(); i++)
			items.add(d.getListView().getAdapter().getItem(i).toString());
		assertEquals(List.of("Change Password", "Edit Account Profile", "Work Offline", "Remove all local content", "Logout",
				"Cancel"), items);
		// Cancel only closes the dialog.
		shadowOf(d).clickOnItem(items.indexOf("Cancel"));
		assertFalse(d.isShowing());
		menu(list, R.id.action_contentsetting);
		// The dialog is opened again, since Cancel closed the first one.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(items.indexOf("Change Password"));
		// Change Password starts its screen and finishes the list.
		next(list, ChangePasswordActivity.class);
		assertTrue(list.isFinishing());
	}

	/** The menu's Logout, after a Cancel. */
	@Test
	public void logOutFromTheMenu() {
		ContentListActivity list = acme();
		menu(list, R.id.action_logout);
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(list.getString(R.string.sure_want_logout), shadowOf(d).getMessage());
		// The neutral button is the confirmation's cancel: the list stays open.
		d.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertFalse(list.isFinishing());
		menu(list, R.id.action_logout);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		next(list, LoginActivity.class);
		assertTrue(list.isFinishing());
		// Logout clears the remembered-login flag and blanks the saved password in MYPREF.
		assertFalse(list.getSharedPreferences("MYPREF", 0).getBoolean("CBStatus", true));
		assertEquals("", list.getSharedPreferences("MYPREF", 0).getString("Password", null));
	}

	/** The settings' Logout. */
	@Test
	public void logOutFromTheSettings() {
		ContentListActivity list = acme();
		menu(list, R.id.action_contentsetting);
		// The index comes from Config.settingsItems, so the tap follows the app's own item order.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Config.settingsItems.indexOf("Logout"));
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(list.getString(R.string.sure_want_logout), shadowOf(d).getMessage());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		next(list, LoginActivity.class);
		assertTrue(list.isFinishing());
		// The static organisation name is cleared on logout.
		assertNull(OrgListActivity.orgName);
	}

	@Test
	public void help() {
		ContentListActivity list = acme();
		menu(list, R.id.action_help);
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(list.getString(R.string.help), shadowOf(d).getTitle());
		// The positive button opens the help page.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		HelpActivity h = Robolectric.buildActivity(HelpActivity.class, next(list, HelpActivity.class)).setup().get();
		String page = shadowOf((WebView) h.findViewById(R.id.helpWebview)).getLastLoadData().data;
		// The help page names supported formats, among them .3gp, .mp4 and SWF.
		assertTrue(page.contains(".3gp") && page.contains(".mp4") && page.contains("SWF"));
		// Back on the help screen starts ContentListActivity again rather than only finishing.
		h.findViewById(R.id.ivhelpback).performClick();
		next(h, ContentListActivity.class);
		menu(list, R.id.action_help);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		PrintHelpActivity p = Robolectric.buildActivity(PrintHelpActivity.class, next(list, PrintHelpActivity.class)).setup().get();
		// The print help page is loaded from the string resource as it stands.
		assertEquals(p.getString(R.string.print_help_html),
				shadowOf((WebView) p.findViewById(R.id.printhelpWebview)).getLastLoadData().data);
		p.findViewById(R.id.ivprinthelpback).performClick();
		next(p, ContentListActivity.class);
	}

	/** Nothing starts it: declared, it opens on its own data, before any list was loaded. */
	@Test
	public void listRefreshActivity() throws Exception {
		// getActivityInfo throws NameNotFoundException for an activity missing from the manifest,
		// so this line asserts it is declared.
		RuntimeEnvironment.getApplication().getPackageManager()
				.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), ListRefreshActivity.class), 0);
		// Clears the handler's static lists, so the screen opens with no rows.
		UserContentHandler.totallist = null;
		UserContentHandler.usercontentlist.clear();
		ListRefreshActivity a = Robolectric.buildActivity(ListRefreshActivity.class).setup().get();
		ListView l = (ListView) a.findViewById(R.id.listview);
		// Empty, since the handler lists were cleared.
		assertEquals(0, l.getAdapter().getCount());
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) a.findViewById(R.id.swipelist);
		drag(swipe, swipe.getHeight());
		((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
		// Three seconds of looper time covers the refresh's delayed work.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// 16 rows after the refresh, the first item being the string "1".
		assertEquals(16, l.getAdapter().getCount());
		assertEquals("1", l.getAdapter().getItem(0));
		assertFalse(swipe.isRefreshing());
		// The doc types item works on this screen too and switches to list navigation.
		menu(a, R.id.action_doctypes);
		assertEquals(ActionBar.NAVIGATION_MODE_LIST, a.getActionBar().getNavigationMode());
	}

	// ----------------------------------------------------------------- helpers

	/** Signs in as alice and returns the organisation list LoginActivity opens. */
	private static OrgListActivity signIn() {
		// Sign-in takes two clicks: the first sends the user name and reveals the password field
		// once the server answers.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		LoginActivity.loginUserName.setText("alice@example.com");
		LoginActivity.login.performClick();
		Portal.await("the password step", () -> LoginActivity.loginPassword.getVisibility() == View.VISIBLE);
		LoginActivity.loginPassword.setText("secret1");
		LoginActivity.login.performClick();
		// The organisation list is built from the intent sign-in started.
		return Robolectric.buildActivity(OrgListActivity.class, next(login, OrgListActivity.class)).setup().get();
	}

	private static ContentListActivity acme() {
		OrgListActivity orgs = signIn();
		pick(orgs, "Acme Corp");
		return nextList(orgs);
	}

	/** Taps the organisation row with this name. */
	private static void pick(OrgListActivity orgs, String name) {
		ListView list = (ListView) orgs.findViewById(R.id.listview);
		// Compares each adapter item with the name using equals; a name that matches no item
		// clicks nothing.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (name.equals(list.getAdapter().getItem(i)))
				shadowOf(list).performItemClick(i);
	}

	/** Waits for the activity of this class the app starts next. */
	private static Intent next(Activity from, Class<?> cls) {
		// A one-element array lets the lambda hand back the intent it found.
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes each intent it returns, so intents for other screens
		// polled on the way are dropped.
		Portal.await(cls.getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
				&& next[0].getComponent() != null && cls.getName().equals(next[0].getComponent().getClassName()));
		return next[0];
	}

	private static ContentListActivity nextList(Activity from) {
		// Builds the list screen from the intent the given activity started, so the helpers see
		// this newest list.
		return Robolectric.buildActivity(ContentListActivity.class, next(from, ContentListActivity.class)).setup().get();
	}

	/** The row titles the content list shows. */
	private static List<String> titles() {
		ListView list = ContentListActivity.listview;
		List<String> out = new ArrayList<>();
		ListAdapter a = list.getAdapter();
		// A null adapter gives an empty list. getView builds a row for every position, so
		// off-screen items count too; rows without a title view are skipped.
		for (int i = 0; a != null && i < a.getCount(); i++) {
			TextView t = (TextView) a.getView(i, null, list).findViewById(R.id.tvDocumentTitle);
			if (t != null)
				out.add(t.getText().toString());
		}
		return out;
	}

	/** The shown row with this title. */
	private static View row(String title) {
		ListView list = ContentListActivity.listview;
		// Only child views currently laid out are searched, so the row must be on screen;
		// otherwise an AssertionError names the title.
		for (int i = 0; i < list.getChildCount(); i++)
			if (title.equals(text(list.getChildAt(i), R.id.tvDocumentTitle)))
				return list.getChildAt(i);
		throw new AssertionError("no row " + title);
	}

	/** Taps the part (view id) of the shown row with this title. */
	private static void tap(String title, int part) {
		row(title).findViewById(part).performClick();
		idle();
	}

	/** Picks this item of the screen's options menu. */
	private static void menu(Activity a, int id) {
		// Calls onOptionsItemSelected directly with the item from the shadow's options menu, then
		// idles so the work it posts runs.
		a.onOptionsItemSelected(shadowOf(a).getOptionsMenu().findItem(id));
		idle();
	}

	/** Drags a finger over the view by dy pixels. */
	private static void drag(View v, int dy) {
		long t = SystemClock.uptimeMillis();
		// The drag starts at the view's centre.
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves 10 ms apart, each a tenth more of dy; e.g. dy = -800 moves 80 px up per step,
		// ending 800 px up.
		for (int i = 1; i <= 10; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
		// The lift comes 120 ms after the press, at the full distance.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	private static String text(Object in, int id) {
		// Reads from an Activity or a View; null when the id is absent.
		View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
		return v == null ? null : ((TextView) v).getText().toString();
	}

	private static String message() {
		// The message of the newest alert dialog.
		return shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static void idle() {
		// Runs the main-looper work that is due now, without moving simulated time forward.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private PortalServer.Request last(String method) {
		PortalServer.Request r = null;
		// Each later match overwrites the earlier one, so the newest request wins; null when there
		// is none.
		for (PortalServer.Request q : server.requests())
			if (q.method().equals(method))
				r = q;
		return r;
	}

	private int count(String method) {
		// How many recorded requests used this method.
		int n = 0;
		for (PortalServer.Request q : server.requests())
			if (q.method().equals(method))
				n++;
		return n;
	}
}
