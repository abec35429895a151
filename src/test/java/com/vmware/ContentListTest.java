package com.vmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vmware.handlers.LoginHandler;
import com.vmware.utils.Config;

import portalstub.PortalServer;

/** Issue 7: organisations and the content list (J11, J15-J21, J23, J30-J32, J34, J35). */
@RunWith(RobolectricTestRunner.class)
public class ContentListTest {

	PortalServer server;

	@Before
	public void setUp() throws Exception {
		server = Portal.start();
		// as the splash screen leaves them
		RuntimeEnvironment.getApplication().getSharedPreferences("OffLineOrgFlage", 0).edit()
				.putString("OffLineOrgFlage", "Online").commit();
		ContentRavenLauncherActivity.hyperlinkUridata = null;
		Config.loadOrgFrmUrl = false;
		Config.checkSorttype = "empty";
	}

	/** Signs in as alice and returns the organisation list LoginActivity opens. */
	private OrgListActivity signIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		LoginActivity.loginUserName.setText("alice@example.com");
		LoginActivity.login.performClick();
		Portal.await("the password step", () -> LoginActivity.loginPassword.getVisibility() == View.VISIBLE);
		LoginActivity.loginPassword.setText("secret1");
		LoginActivity.login.performClick();
		return Robolectric.buildActivity(OrgListActivity.class, next(login, OrgListActivity.class)).setup().get();
	}

	/** Waits for the activity the app starts next, of the given class. */
	private static Intent next(Activity from, Class<?> cls) {
		Intent[] next = new Intent[1];
		Portal.await(cls.getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
				&& next[0].getComponent() != null && cls.getName().equals(next[0].getComponent().getClassName()));
		return next[0];
	}

	/** Builds the next content list screen the app starts. */
	private static ContentListActivity nextList(Activity from) {
		return Robolectric.buildActivity(ContentListActivity.class, next(from, ContentListActivity.class)).setup().get();
	}

	/** Taps the organisation row with this name. */
	private static void pick(OrgListActivity orgs, String name) {
		ListView list = (ListView) orgs.findViewById(R.id.listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (name.equals(list.getAdapter().getItem(i)))
				shadowOf(list).performItemClick(i);
	}

	private ContentListActivity acme() {
		OrgListActivity orgs = signIn();
		pick(orgs, "Acme Corp");
		return nextList(orgs);
	}

	/** The row titles the list shows. */
	private static List<String> titles() {
		ListView list = ContentListActivity.listview;
		List<String> out = new ArrayList<>();
		ListAdapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			TextView t = (TextView) a.getView(i, null, list).findViewById(R.id.tvDocumentTitle);
			if (t != null)
				out.add(t.getText().toString());
		}
		return out;
	}

	private PortalServer.Request last(String method) {
		PortalServer.Request r = null;
		for (PortalServer.Request q : server.requests())
			if (q.method().equals(method))
				r = q;
		return r;
	}

	@Test
	public void chooseOrganisationOnline() {
		ContentListActivity list = acme();
		PortalServer.Request r = last("getpaginatedcontentsbyuseridandorgid");
		assertEquals("501", r.param("userid"));
		assertEquals("10", r.param("orgid"));
		assertEquals("Acme Corp", list.getActionBar().getTitle());
		List<String> t = titles();
		assertEquals(19, t.size());
		assertTrue(t.containsAll(List.of("Quarterly report", "Training", "Team photo", "Memo 13")));
		assertTrue(!t.contains("Old deck"));
	}

	@Test
	public void loadMoreByScrolling() {
		acme();
		ListView list = ContentListActivity.listview;
		assertEquals(19, titles().size());
		list.setSelection(list.getCount() - 8);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		drag(list, -list.getHeight());
		Portal.await("the second page", () -> titles().size() == 20);
		PortalServer.Request r = last("getpaginatedcontentsbyuseridandorgid");
		assertEquals("21", r.param("startindex"));
		assertEquals("40", r.param("endindex"));
		assertTrue(titles().contains("Memo 14"));
	}

	@Test
	public void pullToRefresh() {
		acme();
		int before = count("getpaginatedcontentsbyuseridandorgid");
		SwipeRefreshLayout swipe = ContentListActivity.swipeView;
		drag(swipe, swipe.getHeight());
		assertTrue(swipe.isRefreshing());
		// the widget calls its listener when the spinner's animation ends, which needs drawing
		((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
		Portal.await("the reload", () -> count("getpaginatedcontentsbyuseridandorgid") == before + 1 && titles().size() == 19);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		assertTrue(!swipe.isRefreshing());
	}

	private int count(String method) {
		int n = 0;
		for (PortalServer.Request q : server.requests())
			if (q.method().equals(method))
				n++;
		return n;
	}

	/** Drags a finger over the view by dy pixels. */
	private static void drag(View v, int dy) {
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
	}
}
