package com.vmware;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.os.Handler;
import android.os.Looper;

import com.vmware.utils.Config;

import portalstub.PortalServer;

/** Test support: the portal stand-in on 127.0.0.1, and waiting on the app's background work. */
final class Portal {

	static PortalServer server;

	/**
	 * Starts the stand-in on a fresh copy of its data and points the app's sign-in setting at it. The app's AsyncTasks
	 * then run one at a time on the main looper: on real threads a response parsed in the background races the main
	 * thread's database calls, and one closes the static LoginDatabaseHandler.db under the other ("attempt to re-open
	 * an already-closed object"), leaving the org list or the rows empty now and then.
	 */
	static PortalServer start() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(new Handler(Looper.getMainLooper())::post);
		if (server != null)
			server.stop();
		server = PortalServer.start(Paths.get("stubs/portal/portal-data.xml"));
		Config.REGISTER_URL = server.baseUrl();
		return server;
	}

	/** Runs the main looper until the condition holds; the app's AsyncTasks run on real threads. */
	static void await(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
