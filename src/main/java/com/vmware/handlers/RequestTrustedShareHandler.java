package com.vmware.handlers;

/**
 * Result of the requesttrustedshare request. Config.trustShareCheck compares it with the sent and
 * not_sent strings.
 * The answer is one message element whose result attribute holds the status word. Creating the
 * handler clears the previous status, so requestTrustedShareRequestStatus stays null when no answer is parsed.
 */
public class RequestTrustedShareHandler {

	public static String requestTrustedShareRequestStatus = null;

	public RequestTrustedShareHandler() {
		requestTrustedShareRequestStatus = null;
	}

	/** Non-static inner class, created as new RequestTrustedShareHandler().new RequestTrustedShareXMLHandler(). */
	public class RequestTrustedShareXMLHandler extends MessageResultHandler {
		@Override
		protected void setResult(String value) {
			requestTrustedShareRequestStatus = value;
		}
	}

}
