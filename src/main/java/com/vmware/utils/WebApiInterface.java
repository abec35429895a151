/*
 * Callback contract for web operations, with one method per operation that is called when the
 * request finishes. Most receive the Context for follow-up UI work; accountDetailsComplete and
 * versionUpdateComplete also receive the response string.
 */
package com.vmware.utils;

import android.content.Context;
import android.widget.CompoundButton;

public interface WebApiInterface {
	
	public void authenticationComplete(Context context);
	public void accountDetailsComplete( String result, Context context);
	public void contentsComplete(Context context);
	/**
	 * Also carries the file and content names and the CompoundButton whose toggle started the
	 * view.
	 */
	public void viewContentComplete(Context context, boolean displayStatusCode,String fileName,String contentname,CompoundButton compoundButton);
	
	public void saveCommentByDocComplete(Context context);
	public void saveCommentByPageComplete(Context context);
	public void getAllCommentsComplete(Context context);
	
	/**
	 * Receives the offline path, folder, file path and content name of the removed item.
	 */
	public void removeContentComplete(Context context, String offlinePath, String folderName, String filePath, String contentName);
	
	public void multipleviewContentComplete(final Context context,final boolean displayStatusCode,final CompoundButton compoundButton);
	
	public void forgotPasswordComplete();
	public void	updateProfileComplete();

	public void changePasswordComplete(Context context);
	public void versionUpdateComplete(String result, Context context);
	public void requestTrustedShareComplete(Context context);
	public void doTrustedShareComplete(Context context);
	public void syncApiExecutionComplete();
	public void getUserDetailsByMailID(Context context);
	public void checkAuthorizedDeviceComplete(Context context);

	public void getAllOrgFromMailClick(Context context);
	public void sendRequest(Context context);
}
