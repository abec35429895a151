package com.vmware.handlers;

/**
 * Result of the updateprofile request. EditProfileActivity compares it with the ok and failed
 * strings; any other status is shown as a server problem.
 * The answer is one message element whose result attribute holds the status word. Creating the
 * handler clears the previous status, so updatestatus stays null when no answer is parsed.
 */
public class EditProfileHandler {

	public static String updatestatus = null;

	public EditProfileHandler() {
		updatestatus = null;
	}

	/** Non-static inner class, created as new EditProfileHandler().new EditProfileXMLHandler(). */
	public class EditProfileXMLHandler extends MessageResultHandler {
		@Override
		protected void setResult(String value) {
			updatestatus = value;
		}
	}

}
