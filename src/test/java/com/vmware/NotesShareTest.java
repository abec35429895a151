/*
 * Robolectric tests that drive the notes, page-comment and trusted-share screens against a local
 * portal stub, then check the dialogs shown and the requests the portal received. Each test signs
 * in as alice, picks the first organisation and opens a named item in the viewer through the
 * viewer helpers, then taps views and reads the latest alert dialog. Much of the work runs off the
 * main thread and reports through static progress fields, so helpers wait with Portal.await until
 * those fields are null before anything is asserted. The portal's request and event logs are
 * filtered by method name to count or inspect calls.
 */
package com.vmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vmware.databases.LoginDatabaseHandler;
import com.vmware.utils.Config;

import portalstub.PortalServer;

/** Notes, page comments, trusted share and the request for more shares. */
@RunWith(RobolectricTestRunner.class)
public class NotesShareTest {

	/**
	 * Kept so tests can read the stub's request log, event log and base URL.
	 */
	private PortalServer portal;

	@Before
	public void setUp() throws Exception {
		portal = Portal.start();
		// Granted on the shadow application so that any storage permission check the screens make
		// passes.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// These static flags outlive a test in the same process, so each test resets them; the
		// page number "1" is what the page-comment request is later expected to carry.
		ContentRavenLauncherActivity.hyperlinkUridata = null;
		Config.hyperlinkActionmode = null;
		Config.notesflag = false;
		Config.documentpageno = "1";
	}

	// A note saved on the portal, read back, the blank check and the unsaved-note prompt on Back.
	@Test
	public void notesOnline() {
		WebViewerActivity viewer = viewer("Quarterly report");
		ContentsCommentsActivity notes = comments(viewer, R.id.notesbtn);
		assertEquals("Notes", text(notes, R.id.title));
		notes.findViewById(R.id.saveComment).performClick();
		// The blank check runs on the save tap itself, before any request is sent.
		assertEquals("Note cannot be empty.", dialog());

		save(notes, "First note");
		assertEquals("Notes saved successfully.", dialog());
		ok();
		// The save is followed by a re-read of the notes, so the request log is read only after
		// getCommentsProgress is cleared.
		Portal.await("the notes re-read", () -> ContentsCommentsActivity.getCommentsProgress == null);
		// The first savecommentsbydocument request carries the typed text as its comment
		// parameter.
		assertEquals("First note", portal.requests().stream().filter(r -> r.method().equals("savecommentsbydocument"))
				.findFirst().get().param("comment"));

		// A new activity loads the notes from the portal again, so the saved note is listed and
		// counted as "( 1 )".
		ContentsCommentsActivity again = comments(viewer, R.id.notesbtn);
		assertEquals("( 1 )", text(again, R.id.comments));
		assertEquals("First note", row(again, 0));

		((EditText) again.findViewById(R.id.editComment)).setText("Second note");
		again.findViewById(R.id.iv_comments_back).performClick();
		assertEquals("You have an unsaved note. Do you want to save it?", dialog());
		// The neutral button leaves without saving: the screen finishes and the request count
		// below stays at the one earlier save.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertTrue(again.isFinishing());
		assertEquals(1, requests("savecommentsbydocument"));
	}

	// Offline: a note and a page comment are kept (OFFLINENOTES, OFFLINECOMMENTS) and queued in OFFLINESYNC;
	// and no share.
	@Test
	public void notesOffline() {
		WebViewerActivity viewer = viewer("Quarterly report");
		ConnectivityManager cm = (ConnectivityManager) viewer.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network plus the connectivity broadcast makes the viewer treat the device
		// as offline before the notes screen opens.
		shadowOf(cm).setActiveNetworkInfo(null);
		viewer.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		ContentsCommentsActivity notes = comments(viewer, R.id.notesbtn);
		save(notes, "Offline note");
		assertEquals("Notes saved successfully.", dialog());
		ok();
		assertEquals("( 1 )", text(notes, R.id.comments));
		assertEquals("Offline note", row(notes, 0));

		LoginDatabaseHandler db = new LoginDatabaseHandler(notes);
		db.open();
		List<String> queued = db.getOfflineSyncWebapi("501", "10");
		assertEquals(1, db.getOfflineNotesToSync("501", "10", "DK-1001").size());
		db.close();
		assertEquals(1, queued.size());
		// The queued entry is the full request URL; the space in the note is form-encoded as '+',
		// and the trailing '&' shows more parameters follow.
		assertTrue(queued.get(0), queued.get(0).startsWith(portal.baseUrl() + "v5_2/apibridge.asmx/savecommentsbydocument?userid=501&documentid=1001&comment=Offline+note&"));
		// No request reached the portal, so the note was only queued.
		assertEquals(0, requests("savecommentsbydocument"));

		ContentsCommentsActivity comments = comments(viewer, R.id.tvcomments);
		save(comments, "Offline comment");
		assertEquals("Comments saved successfully.", dialog());
		ok();
		// The viewer's badge count is updated even though the comment was only stored locally.
		assertEquals("1", WebViewerActivity.tvcomments.getText().toString());
		db.open();
		queued = db.getOfflineSyncWebapi("501", "10");
		assertEquals("Offline comment", db.getOfflineComments("501", "10", "1", "DK-1001").get(0).comments);
		db.close();
		// The page comment is queued after the note, so it is the second entry.
		assertTrue(queued.get(1), queued.get(1).contains("/savecommentsbypage?userid=501&documentid=1001&pageno=1&comment=Offline+comment&"));
		assertEquals(0, requests("savecommentsbypage"));

		tap(viewer, R.id.trustedshareicon);
		assertEquals("You are offline. Content can be shared only when you are online.", dialog());
	}

	// A comment on the current page, opened from the badge, whose count follows what is saved.
	@Test
	public void pageComments() {
		WebViewerActivity viewer = viewer("Quarterly report");
		// The item starts with no page comments.
		assertEquals("0", WebViewerActivity.tvcomments.getText().toString());
		ContentsCommentsActivity comments = comments(viewer, R.id.tvcomments);
		assertEquals("Comments", text(comments, R.id.title));
		comments.findViewById(R.id.saveComment).performClick();
		assertEquals("Comment cannot be empty.", dialog());

		save(comments, "Check page one");
		assertEquals("Comments saved successfully.", dialog());
		ok();
		Portal.await("the comments re-read", () -> ContentsCommentsActivity.getCommentsProgress == null);
		assertEquals("( 1 )", text(comments, R.id.comments));
		assertEquals("Check page one", row(comments, 0));
		assertEquals("1", WebViewerActivity.tvcomments.getText().toString());
		assertEquals("1", portal.requests().stream().filter(r -> r.method().equals("savecommentsbypage"))
				.findFirst().get().param("pageno"));

		// After leaving and reopening the item from the content list, the badge still shows 1, so
		// the count comes from saved data and not from the earlier screen.
		comments.onBackPressed();
		tap(viewer, R.id.doneicon);
		viewer(next(viewer, "the content list"), "Quarterly report");
		assertEquals("1", WebViewerActivity.tvcomments.getText().toString());
	}

	// The portal refuses the save (the document was removed from another device).
	@Test
	public void saveRefused() throws Exception {
		WebViewerActivity viewer = viewer("Quarterly report");
		// Deleting the item as if from another device makes both saves fail; the notes and
		// comments screens each show their own error text.
		call("deletecontentorfolder?userid=501&orgid=10&documentkey=DK-1001");
		save(comments(viewer, R.id.notesbtn), "Lost note");
		assertEquals("An error occurred while saving.", dialog());
		save(comments(viewer, R.id.tvcomments), "Lost comment");
		assertEquals("Your comment could not be saved. Please try again.", dialog());
	}

	// Every check of the share form, then a share the portal accepts.
	@Test
	public void shareChecks() {
		WebViewerActivity viewer = viewer("Quarterly report");
		TrustedShareActivity share = share(viewer);
		// The portal's data gives this item a limit of three users.
		assertEquals("You can share this content with 3 user(s).", text(share, R.id.shareusers));
		assertEquals("Please enter at least one email address.", share(share, "", "Q3", ""));
		// Four addresses exceed the limit of three.
		assertEquals("You can share this content with at most 3 contact(s).",
				share(share, "a@example.com;b@example.com;c@example.com;d@example.com", "Q3", ""));
		assertEquals("Invalid email ID. Please try again.", share(share, "bob@example", "Q3", ""));
		assertEquals("Content cannot be shared with your own email ID (alice@example.com).",
				share(share, "bob@example.com;alice@example.com", "Q3", ""));
		// The own address is caught with or without a space after the semicolon.
		assertEquals("Content cannot be shared with your own email ID (alice@example.com).",
				share(share, "bob@example.com; alice@example.com", "Q3", ""));
		// A subject of one space counts as empty.
		assertEquals("Subject cannot be empty.", share(share, "bob@example.com", " ", ""));
		// A forbidden character sets an error on the field instead of a dialog, so share returns
		// null here and the error is read from the field.
		share(share, "bob@example.com", "Q3 & Q4", "");
		assertEquals("Please do not use the characters #, % or &.",
				String.valueOf(((EditText) share.findViewById(R.id.subject)).getError()));
		share(share, "bob@example.com", "Q3", "100% done");
		assertEquals("Please do not use the characters #, % or &.",
				String.valueOf(((EditText) share.findViewById(R.id.mailbody)).getError()));
		// None of the failed checks sent a share to the portal.
		assertEquals(0, requests("dotrustedshare"));

		// A trailing semicolon is accepted as one valid address.
		assertEquals("Content shared successfully.", share(share, "bob@example.com;", "Q3", "Numbers"));
		assertTrue(portal.events().contains("share DK-1001 alice@example.com bob@example.com"));
		Portal.await("the refreshed list", () -> !ContentListActivity.refreshFlag);
	}

	// The portal refuses a share over the limit left (used up from another device), then accepts one within it.
	@Test
	public void shareLimitOnPortal() throws Exception {
		WebViewerActivity viewer = viewer("Quarterly report");
		// Two recipients shared from another device use up most of the allowance, so the
		// two-address share below is refused by the portal.
		call("dotrustedshare?toemailids=x@example.com;y@example.com&subject=s&emailmsg=m&contentid=1001"
				+ "&sharedby=alice@example.com&contentkey=DK-1001&orgid=10");
		TrustedShareActivity share = share(viewer);
		assertEquals("Trusted share is disabled for your account.",
				share(share, "bob@example.com;dave@example.com", "Q3", ""));
		ok();
		// Confirming the refusal closes the share screen.
		assertTrue(share.isFinishing());
		assertEquals("Content shared successfully.", share(share(viewer), "bob@example.com", "Q3", ""));
		assertTrue(portal.events().contains("share DK-1001 alice@example.com bob@example.com"));
		Portal.await("the refreshed list", () -> !ContentListActivity.refreshFlag);
		// The refused share reached no recipient.
		assertFalse(portal.events().contains("share DK-1001 alice@example.com dave@example.com"));
	}

	// At the limit the owner is asked for more shares; once sent the icon says so.
	@Test
	public void requestMoreShares() {
		// This item is already at its share limit, so the share icon asks for more instead of
		// opening the form.
		WebViewerActivity viewer = viewer("Contract");
		tap(viewer, R.id.trustedshareicon);
		assertEquals("You have reached the share limit set by the content owner. Do you want to request more?", dialog());
		ok();
		Portal.await("the request answer", () -> Config.requestTrustShareProgress == null);
		assertEquals("Your share request has been sent.", dialog());
		assertTrue(portal.events().contains("sharerequest 501 DK-1010"));
		// The refreshed list sets Config.trustedShare to "-5"; the next tap then shows the sent
		// message rather than the request prompt.
		Portal.await("the refreshed list", () -> "-5".equals(Config.trustedShare));
		tap(viewer, R.id.trustedshareicon);
		assertEquals("Your share request has been sent.", dialog());
	}

	// The portal does not send the request (the content was removed from another device).
	@Test
	public void requestNotSent() throws Exception {
		WebViewerActivity viewer = viewer("Contract");
		// With the item deleted, the portal does not accept the request.
		call("deletecontentorfolder?userid=501&orgid=10&documentkey=DK-1010");
		tap(viewer, R.id.trustedshareicon);
		ok();
		Portal.await("the request answer", () -> Config.requestTrustShareProgress == null);
		assertEquals("Failed! Try again later.", dialog());
	}

	// ---- helpers

	/** Signs in as alice, opens Acme Corp, taps the named item and starts the viewer it asks for. */
	private static WebViewerActivity viewer(String name) {
		// Sign-in takes two taps: the username first, after which the password field is shown.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_username)).setText("alice@example.com");
		login.findViewById(R.id.loginButton).performClick();
		EditText pass = login.findViewById(R.id.et_password);
		Portal.await("the password field", pass::isShown);
		pass.setText("secret1");
		login.findViewById(R.id.loginButton).performClick();
		OrgListActivity orgs = Robolectric.buildActivity(OrgListActivity.class, next(login, "the org list")).setup().get();
		// Position 0 is the first organisation.
		shadowOf((ListView) orgs.findViewById(R.id.listview)).performItemClick(0);
		return viewer(next(orgs, "the content list"), name);
	}

	/** Starts the content list with the given intent, taps the named item and starts its viewer. */
	private static WebViewerActivity viewer(Intent listIntent, String name) {
		ContentListActivity list = Robolectric.buildActivity(ContentListActivity.class, listIntent).setup().get();
		ListView docs = list.findViewById(R.id.documentlist);
		for (int i = 0; i < docs.getCount(); i++) {
			// A fresh row is built for each position with no recycled view, so items off screen
			// are searched too.
			View row = docs.getAdapter().getView(i, null, docs);
			if (name.contentEquals(((TextView) row.findViewById(R.id.tvDocumentTitle)).getText())) {
				row.findViewById(R.id.clrowll).performClick();
				WebViewerActivity v = Robolectric.buildActivity(WebViewerActivity.class, next(list, "the viewer"))
						.setup().get();
				// Waits for the item's comments to load, so the badge count is set before the test
				// reads it.
				Portal.await("the document's comments", () -> ContentsCommentsActivity.getCommentsProgress == null);
				return v;
			}
		}
		// Fails the test when no row has that title.
		throw new AssertionError(name + " not listed");
	}

	private static ContentsCommentsActivity comments(WebViewerActivity viewer, int button) {
		tap(viewer, button);
		// getNextStartedActivity takes the intent started by the tap just made.
		return Robolectric.buildActivity(ContentsCommentsActivity.class, shadowOf(viewer).getNextStartedActivity())
				.setup().get();
	}

	private static TrustedShareActivity share(WebViewerActivity viewer) {
		tap(viewer, R.id.trustedshareicon);
		return Robolectric.buildActivity(TrustedShareActivity.class, shadowOf(viewer).getNextStartedActivity())
				.setup().get();
	}

	/** Fills the share form and taps Share; returns the message of the dialog then shown. */
	private static String share(TrustedShareActivity s, String to, String subject, String message) {
		// Kept to tell a new dialog from an old one: a field error shows no dialog and yields
		// null.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) s.findViewById(R.id.emailids)).setText(to);
		((EditText) s.findViewById(R.id.subject)).setText(subject);
		((EditText) s.findViewById(R.id.mailbody)).setText(message);
		s.findViewById(R.id.share).performClick();
		// The share call clears doTrustshareProgress when it is answered, successful or not.
		Portal.await("the share answer", () -> TrustedShareActivity.doTrustshareProgress == null);
		return ShadowAlertDialog.getLatestAlertDialog() == before ? null : dialog();
	}

	private static void save(ContentsCommentsActivity c, String text) {
		((EditText) c.findViewById(R.id.editComment)).setText(text);
		c.findViewById(R.id.saveComment).performClick();
		// Returns only once the save has been answered, so the dialog asserted next is its result.
		Portal.await("the save answer", () -> ContentsCommentsActivity.commentsProgress == null);
	}

	private int requests(String method) {
		return (int) portal.requests().stream().filter(r -> r.method().equals(method)).count();
	}

	/** A call to the portal from the user's other device. */
	private void call(String query) throws Exception {
		// The request goes straight to the stub, outside the app; reading the whole body makes
		// sure the portal has answered before the test goes on.
		try (InputStream in = new URL(portal.baseUrl() + "v5_2/apibridge.asmx/" + query).openStream()) {
			in.readAllBytes();
		}
	}

	private static Intent next(Activity a, String what) {
		// A one-element array lets the polling lambda hand back the intent it found.
		Intent[] next = new Intent[1];
		// Polls until the activity has started another screen.
		Portal.await(what, () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return next[0];
	}

	private static void tap(Activity a, int id) {
		// Looked up through the decor view; idle then runs the work the click posted.
		a.getWindow().getDecorView().findViewById(id).performClick();
		idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String row(ContentsCommentsActivity c, int i) {
		ListView list = c.findViewById(R.id.commentsList);
		// Builds the row at position i afresh and reads its subject text.
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.commentSubject)).getText().toString();
	}

	private static String dialog() {
		// String.valueOf turns a missing message into "null" instead of throwing.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	private static void ok() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static void idle() {
		// Runs every task queued on the main looper, including those posted by background work.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
