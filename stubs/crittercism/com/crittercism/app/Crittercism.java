/*
 * Stand-in for the Crittercism crash-reporting agent. The real agent (on Maven Central) reports to the
 * vendor's servers, which can't be had here, and refuses to start without a real app id; this stand-in
 * only keeps what the app gives it, so the app's call stays as it is. It sends nothing.
 */
package com.crittercism.app;

import android.content.Context;

public class Crittercism {

	static Context context;
	static String appId;

	public static synchronized void initialize(Context context, String appId) {
		Crittercism.context = context;
		Crittercism.appId = appId;
	}
}
