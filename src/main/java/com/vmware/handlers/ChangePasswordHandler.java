package com.vmware.handlers;

/**
 * Result of the changepassword request. ChangePasswordActivity and WebApiListener compare it with
 * the ok string without a null check, so it is never null: anything else counts as a failure.
 * The answer is one message element whose result attribute holds the status word. Creating the
 * handler clears the previous status, so result stays "" when no answer is parsed.
 */
public class ChangePasswordHandler {

	public static String result = "";

	public ChangePasswordHandler() {
		result = "";
	}

	/** Non-static inner class, created as new ChangePasswordHandler().new ChangePasswordXMLHandler(). */
	public class ChangePasswordXMLHandler extends MessageResultHandler {
		@Override
		protected void setResult(String value) {
			if (value != null) {
				result = value;
			}
		}
	}

}
