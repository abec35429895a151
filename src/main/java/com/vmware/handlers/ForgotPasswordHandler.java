package com.vmware.handlers;

/**
 * Result of the forgotpassword request. ForgotPasswordActivity compares it with the ok, failed and
 * blocked strings and reports null as no connection.
 * The answer is one message element whose result attribute holds the status word. Creating the
 * handler clears the previous status, so result stays null when no answer is parsed.
 */
public class ForgotPasswordHandler {

	public static String result = null;

	public ForgotPasswordHandler() {
		result = null;
	}

	/** Non-static inner class, created as new ForgotPasswordHandler().new ForgotPasswordXMLHandler(). */
	public class ForgotPasswordXMLHandler extends MessageResultHandler {
		@Override
		protected void setResult(String value) {
			result = value;
		}
	}

}
