package com.vmware.handlers;

/**
 * Result of the dotrustedshare request. TrustedShareActivity compares it with "shared successfully"
 * and the trustedshare_invalid_key, trustedshare_disabled_for_your_acct and
 * trustedshare_unable_to_reach_server strings.
 * The answer is one message element whose result attribute holds the status word. Creating the
 * handler clears the previous status, so doTrustedShareResult stays null when no answer is parsed.
 */
public class DoTrustedShareHandler {

	public static String doTrustedShareResult = null;

	public DoTrustedShareHandler() {
		doTrustedShareResult = null;
	}

	/** Non-static inner class, created as new DoTrustedShareHandler().new DoTrustedShareXMLHandler(). */
	public class DoTrustedShareXMLHandler extends MessageResultHandler {
		@Override
		protected void setResult(String value) {
			doTrustedShareResult = value;
		}
	}

}
