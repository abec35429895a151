package com.vmware;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import android.os.Looper;

import com.vmware.utils.Config;

import portalstub.PortalServer;

/** Test support: the portal stand-in on 127.0.0.1, and waiting on the app's background work. */
final class Portal {

	static PortalServer server;

	/** Starts the stand-in on a fresh copy of its data and points the app's sign-in setting at it. */
	static PortalServer start() throws Exception {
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
