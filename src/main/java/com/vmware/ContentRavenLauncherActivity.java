/*
 * Launch screen that loads the Roboto typefaces into statics, wipes the stored login data, resets
 * the offline flag and rebuilds Config.settingsItems, then branches on whether the intent carries
 * a URI. With a URI, its query parameters go into Config hyperlink fields: action mode "login"
 * (the default) opens LoginActivity, and any other mode asks WebAPI to check the device. Without a
 * URI, a splash thread waits about 4.8 seconds and then opens LoginActivity unless the activity is
 * finishing. The static hyperlinkUridata is read by other screens, such as the password change
 * screen, to tell hyperlink sessions from normal logins.
 */
package com.vmware;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.crittercism.app.Crittercism;
import com.vmware.databases.LoginDatabaseHandler;
import com.vmware.utils.Config;
import com.vmware.utils.WebAPI;
import com.vmware.utils.WebApiListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

@SuppressLint("HandlerLeak")
public class ContentRavenLauncherActivity extends Activity {
	ImageView image;
	LoginDatabaseHandler loginDBHandler;
	/**
	 * Holds the launching URI; null means a normal launch or a hyperlink session already handed
	 * over to login.
	 */
	public static Uri hyperlinkUridata = null;
	public static Activity launcherActivity;
	private Set<String> hyperlinkParams;
	private WebAPI webapi;
	public static String userName = null;
	public static String urlOrgnName;
	public static Typeface mRobotoRegular;
	public static Typeface mRobotoBold;
	public static Typeface mRobotoMedium;
	public static Typeface mRobotoLight;
	public SharedPreferences orgOfflineStatuspref;
	public SharedPreferences.Editor orgOfflineEditorStatuspref;
	public SharedPreferences setting;
	public SharedPreferences.Editor settingEditor;

	/**
	 * Counter raised on the main thread by myThread's Handler.
	 */
	int progress = 0;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		mRobotoBold = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Bold.ttf");
		mRobotoMedium = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Medium.ttf");
		mRobotoRegular = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Regular.ttf");
		mRobotoLight = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Light.ttf");
		Crittercism.initialize(getApplicationContext(), 
			    getResources().getString(R.string.crittercism_keys));

		WebViewerActivity.flag=false;
		urlOrgnName = getResources().getString(R.string.app_name);
		// Every launch resets this preference to "Online"; commit writes it synchronously.
		orgOfflineStatuspref = getSharedPreferences("OffLineOrgFlage",
				Context.MODE_PRIVATE);
		orgOfflineEditorStatuspref = orgOfflineStatuspref.edit();
		orgOfflineEditorStatuspref.putString("OffLineOrgFlage", "Online");
		orgOfflineEditorStatuspref.commit();

		/* Deleting the existing user data */
		loginDBHandler = new LoginDatabaseHandler(ContentRavenLauncherActivity.this);
		loginDBHandler.open();
		// Every launch empties the login table and writes the offline flags as "0", "0", so no
		// earlier session carries over.
		loginDBHandler.deleteAllFromLoginTable();
		loginDBHandler.insertWorkOfflineFlagState("0", "0");
		loginDBHandler.close();
		setContentView(R.layout.contentravenlauncher);
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
		launcherActivity = ContentRavenLauncherActivity.this;

		// Keep the screen on.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Rebuilt on each launch as six items in fixed order; the third is Work Offline or Work
		// Online, depending on connectivity at this moment.
		Config.settingsItems = new ArrayList<String>();
		Config.settingsItems.clear();
		Config.settingsItems.add(getResources().getString(
				R.string.Change_Password));
		Config.settingsItems.add(getResources().getString(
				R.string.Edit_Account_Profile));
		if (Config.networkConnectionCheck(ContentRavenLauncherActivity.this)) {
			Config.settingsItems.add(getResources().getString(
					R.string.Work_Offline));
		} else {
			Config.settingsItems.add(getResources().getString(
					R.string.Work_Online));
		}
		Config.settingsItems.add(getResources().getString(
				R.string.Remove_all_local_content));
		Config.settingsItems.add(getResources().getString(R.string.Logout));
		Config.settingsItems.add(getResources().getString(R.string.Cancel));

		/*
		 * Clear the data of an intent that was relaunched from history.
		 */
		int intentFlags = getIntent().getFlags();
		// A task reopened from recents would deliver the old hyperlink URI again; dropping the
		// data makes that launch a normal one.
		if ((intentFlags & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
			getIntent().setData(null);
		}

		image = (ImageView) findViewById(R.id.image);
		// Both orientations use the same image; any other orientation sets none.
		switch (getResources().getConfiguration().orientation) {

		case Configuration.ORIENTATION_LANDSCAPE:
			image.setBackgroundResource(R.drawable.emc_splash);
			break;

		case Configuration.ORIENTATION_PORTRAIT:
			image.setBackgroundResource(R.drawable.emc_splash);
			break;

		}

		Config.initialiseRequiredParameters();
		// Read before the hyperlink branch because the WebAPI calls below send Config.device_id.
		Config.device_id = Settings.Secure.getString(getApplicationContext()
				.getContentResolver(), Settings.Secure.ANDROID_ID);

		/*
		 * The intent carries data only when the application is opened from a
		 * hyperlink.
		 */
		if (getIntent().getData() != null) {
			// Set before parsing, so a link without an actionmode parameter behaves as a login
			// link.
			Config.hyperlinkActionmode = "login";
			webapi = new WebAPI(ContentRavenLauncherActivity.this);
			WebApiListener.statusFlag = 0;

			hyperlinkUridata = getIntent().getData();
			Config.hyperlinkTrustflag = true;
			Config.hyperlinkAuthorizedDevice = null;

			// get all query parameters
			hyperlinkParams = getQueryParameterNames(hyperlinkUridata);

			Iterator<String> iterator = hyperlinkParams.iterator();
			// Set for every hyperlink launch; the password change screen then skips its local
			// current-password comparison.
			Config.hyperlinkChangepasswordFlag = true;
			// Names are matched case-insensitively and unknown names are ignored. For a repeated
			// name, getQueryParameter returns its first value.
			while (iterator.hasNext()) {
				String param = iterator.next();
				// get the value of parameter
				String value = hyperlinkUridata.getQueryParameter(param);
				if (param.equalsIgnoreCase("url")) {

					Config.hyperlinkurl = value;
					// The url parameter sets both the hyperlink URL and the web domain URL.
					Config.webdomainurl = value;
				} else if (param.equalsIgnoreCase("userid")) {
					Config.hyperlinkUserID = value;
				} else if (param.equalsIgnoreCase("contentid")) {
					Config.hyperlinkContentId = value;
				} else if (param.equalsIgnoreCase("orgid")) {
					Config.hyperlinkOrgId = value;
				} else if (param.equalsIgnoreCase("vid")) {
					Config.hyperlinkVersionID = value;
				} else if (param.equalsIgnoreCase("key")) {
					Config.hyperlinkDocKey = value;
				} else if (param.equalsIgnoreCase("doctype")) {
					Config.hyperlinkDocType = value;
					Config.fileType = value;
				} else if (param.equalsIgnoreCase("folderid")) {
					Config.hyperlinkfolderid = value;
				} else if (param.equalsIgnoreCase("actionmode")) {
					Config.hyperlinkActionmode = value.trim();
				} else if (param.equalsIgnoreCase("issetaccess")) {
					Config.hyperlinkIssetaccess = value.trim();
				}
			}

			if (Config.hyperlinkActionmode.equalsIgnoreCase("login")) {
				Config.loadOrgFrmUrl = false;
				Intent i = new Intent(ContentRavenLauncherActivity.this,
						LoginActivity.class);
				startActivity(i);
				finish();
			}

			else {
				// Any other action mode needs the network: the device check runs only while online
				// and while the activity is not finishing.
				boolean networkFlag = Config
						.networkConnectionCheck(ContentRavenLauncherActivity.this);
				if (networkFlag) {
					if (!isFinishing()) {
						Config.loadOrgFrmUrl = true;
						webapi.checkAutorizedDevice(Config.hyperlinkUserID,
								Config.hyperlinkOrgId, Config.device_id,
								Config.device_name, Config.device_os,
								Config.app_version);
					}
				} else {
					Toast.makeText(
							ContentRavenLauncherActivity.this,
							getResources()
									.getString(R.string.no_internet_connection),
							Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			Config.hyperlinkTrustflag = false;
			Config.hyperlinkChangepasswordFlag = false;
			// A normal launch that only brought an existing task to the front finishes at once, so
			// the splash and login are not started again.
			if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
				finish();
				return;
			}
		}


		// Only normal launches run the splash; hyperlink launches have already started their next
		// step above.
		if (hyperlinkUridata == null) {
			new Thread(myThread).start();

			// Shows the splash screen, then opens the login page
			Thread splashThread = new Thread() {
				@Override
				public void run() {

					try {
						int sleepTimer = 0;
						// 48 sleeps of 100 ms make 4800 ms. An interruption ends the wait early,
						// and the finally block still opens login.
						while (sleepTimer < 4800) {
							sleep(100);
							sleepTimer = sleepTimer + 100;

						}

					} catch (Exception e) {

					} finally {
						// Cleared before opening login so that the following screens treat the
						// session as a normal login.
						hyperlinkUridata = null;
						if (!isFinishing()) {
							Intent i = new Intent(ContentRavenLauncherActivity.this,
									LoginActivity.class);
							startActivity(i);
							finish();
						}
					}
				}
			};
			splashThread.start();
		}

		else if(Config.hyperlinkActionmode.equalsIgnoreCase("login")){
			// LoginActivity was already started for a login link; clearing these makes later
			// screens see a normal login.
			Config.hyperlinkTrustflag = false;
			hyperlinkUridata = null;
		}
	}

	@Override
	protected void onResume() {
		Intent resumeIntent = new Intent(this, ContentListActivity.class);
		if ((resumeIntent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
			resumeIntent
					.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(resumeIntent);
		} else {
			super.onResume();
		}
	}

	/**
	 * The Handler is created while the activity is being constructed on the main thread, so its
	 * messages raise progress there. The background loop posts one message every 500 ms until
	 * progress reaches 10, about five seconds in all.
	 */
	private Runnable myThread = new Runnable() {
		Handler myHandle = new Handler() {
			public void handleMessage(Message msg) {
				progress++;
			}
		};

		@Override
		public void run() {
			while (progress < 10) {
				try {
					myHandle.sendMessage(myHandle.obtainMessage());
					Thread.sleep(500);

				} catch (Throwable t) {

				}
			}

		}
	};

	/**
	 * Returns a set of the unique names of all query parameters. Iterating over
	 * the set will return the names in order of their first occurrence.
	 * 
	 * @throws UnsupportedOperationException
	 *             if this isn't a hierarchical URI
	 */
	private Set<String> getQueryParameterNames(Uri hierarchicalUri) {
		// Opaque URIs such as "mailto:x" have no query component to parse.
		if (hierarchicalUri.isOpaque()) {
			throw new UnsupportedOperationException(
					"This isn't a hierarchical URI.");
		}

		// Uses the still-encoded query, so an encoded '&' or '=' inside a value does not split a
		// pair; each name is decoded afterwards.
		String query = hierarchicalUri.getEncodedQuery();
		if (query == null) {
			return Collections.emptySet();
		}

		Set<String> names = new LinkedHashSet<String>();
		int start = 0;
		do {
			// Each pass takes one '&'-separated segment; "a=1&b&a=2" yields "a" then "b", because
			// the set drops the second "a" but keeps first-occurrence order.
			int next = query.indexOf('&', start);
			int end = (next == -1) ? query.length() : next;

			int separator = query.indexOf('=', start);
			// An '=' found after this segment's end belongs to a later pair, and no '=' at all
			// means the whole segment is the name.
			if (separator > end || separator == -1) {
				separator = end;
			}

			String name = query.substring(start, separator);
			names.add(Uri.decode(name));

			// Move start past the next '&'.
			start = end + 1;
		} while (start < query.length());

		// Read-only view, so callers cannot change the returned names.
		return Collections.unmodifiableSet(names);
	}

}
