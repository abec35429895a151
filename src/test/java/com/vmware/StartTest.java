/*
 * Checks that the launcher activity, started as from the home screen, goes on to start
 * LoginActivity once its splash ends.
 */
package com.vmware;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

/** The splash screen, then the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashThenSignIn() {
		ContentRavenLauncherActivity launcher = Robolectric.buildActivity(ContentRavenLauncherActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		Intent[] next = new Intent[1];
		// The array carries the first non-null started intent out of the lambda, which ends the
		// wait.
		Portal.await("the sign-in screen", () -> (next[0] = shadowOf(launcher).getNextStartedActivity()) != null);
		assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
	}
}
