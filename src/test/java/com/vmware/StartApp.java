/*
 * Launches the launcher activity under Robolectric with the MAIN/LAUNCHER intent, waits until it
 * starts another activity, then builds that activity from the recorded intent and prints what each
 * of the two screens shows. Printing walks the window's decor view tree depth first and lists each
 * visible TextView's text, or its hint in brackets. A portal server is started before the launch
 * and stopped after the second screen.
 */
package com.vmware;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The README's start command (not part of the plain test run): starts the portal stand-in, launches the app as the
 * launcher intent would, lets the splash end and prints the screen then shown.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		System.out.println("portal stand-in at " + Portal.start().baseUrl());
		Activity launcher = Robolectric.buildActivity(ContentRavenLauncherActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		print(launcher);
		Intent[] next = new Intent[1];
		// The one-element array carries the intent out of the lambda; getNextStartedActivity
		// removes the intent it returns, so the first non-null one is kept.
		Portal.await("the splash to end", () -> (next[0] = shadowOf(launcher).getNextStartedActivity()) != null);
		// The screen's class is resolved from the intent's component name, so whichever screen the
		// launcher chose is built with that same intent.
		print(Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0])
				.setup().get());
		Portal.server.stop();
	}

	private static void print(Activity activity) {
		System.out.println("screen: " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// Returning here also skips the children, so a hidden container hides its whole subtree.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Empty text with hint "Email" prints "[Email]"; with no hint the result is empty and
			// is dropped below.
			String shown = text.getText().length() > 0 ? text.getText().toString()
					: text.getHint() != null ? "[" + text.getHint() + "]" : "";
			if (!shown.isEmpty())
				System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
