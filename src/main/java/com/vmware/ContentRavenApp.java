/*
 * Application subclass that stores itself in a static field during onCreate, so code without a
 * Context can reach it. It also holds two FolderUrlStack instances, one for folder URLs and one
 * for folder names, which the rest of the app shares.
 */
package com.vmware;

import android.app.Application;

import com.vmware.utils.FolderUrlStack;

public class ContentRavenApp extends Application {

	private static ContentRavenApp instance;

	/** The running application, for code with no Context at hand (utils.PreferenceManager). */
	public static ContentRavenApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	FolderUrlStack<String> folderUrlStack = new FolderUrlStack<String>();
	FolderUrlStack<String> folderNameStack = new FolderUrlStack<String>();

	public FolderUrlStack<String> getFolderNameStack() {
		return folderNameStack;
	}

	public FolderUrlStack<String> getFolderUrlStack() {

		return folderUrlStack;
	}

}
