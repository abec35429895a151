/*
 * Singleton wrapper around the application's default SharedPreferences, reached through
 * ContentRavenApp's application context. getInstance creates and initializes the instance on first
 * use; setUserDetails saves name, password and login status together, and each getter returns its
 * stored string or null if nothing was saved yet.
 */
package com.vmware.utils;

import android.content.SharedPreferences;
import android.util.Log;

import com.vmware.ContentRavenApp;

public class PreferenceManager {

	private static SharedPreferences mPreference;

	private static String TAG = PreferenceManager.class.getSimpleName();

	private static PreferenceManager mInstance = null;

	public static PreferenceManager getInstance() {
		// Either static being null forces a new instance, and initialize then sets mPreference
		// before it is returned.
		if (mInstance == null || mPreference == null) {
			mInstance = new PreferenceManager();
			mInstance.initialize();
		}
		return mInstance;
	}

	private void initialize() {
		Log.d(TAG, "Initializing " + TAG);
		mPreference = android.preference.PreferenceManager
				.getDefaultSharedPreferences(ContentRavenApp.getInstance()
						.getApplicationContext());
	}

	/**
	 * Editor kept as a field and replaced on each setUserDetails call.
	 */
	SharedPreferences.Editor edit;

	/**
	 * Save the user login details in preferences
	 * 
	 * @param userName
	 * @param password
	 * @param loginStatus
	 */
	public void setUserDetails(String userName, String password,
			String loginStatus) {
		edit = mPreference.edit();
		edit.putString("userName", userName);
		edit.putString("userPassword", password);
		edit.putString("loginStatus", loginStatus);
		// apply writes to disk in the background, but the getters see the new values at once.
		edit.apply();
	}

	/**
	 * get user name
	 */
	public String getUserName() {
		return mPreference.getString("userName", null);
	}

	/**
	 * Getting user password from preferences
	 */
	public String getPassword() {
		return mPreference.getString("userPassword", null);
	}

	/**
	 * getting login Status from preferences
	 */
	public String getUserLoginStatus() {
		return mPreference.getString("loginStatus", null);
	}

}
