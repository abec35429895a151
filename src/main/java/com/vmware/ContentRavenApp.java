package com.vmware;

import android.app.Application;

import com.vmware.utils.FolderUrlStack;

public class ContentRavenApp extends Application {

	FolderUrlStack<String> folderUrlStack = new FolderUrlStack<String>();
	FolderUrlStack<String> folderNameStack = new FolderUrlStack<String>();

	public FolderUrlStack<String> getFolderNameStack() {
		return folderNameStack;
	}

	public FolderUrlStack<String> getFolderUrlStack() {

		return folderUrlStack;
	}

}
