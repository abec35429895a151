package com.vmware.handlers;

/**
 * Result of the updatecontent request. Its readers compare it with the content_updated_successfully
 * and failed strings and report null as no connection.
 * The answer is one message element whose result attribute holds the status word. Creating the
 * handler clears the previous status, so result stays null when no answer is parsed.
 */
public class UpdateContentHandler {

	public static String result = null;

	public UpdateContentHandler() {
		result = null;
	}

	/** Non-static inner class, created as new UpdateContentHandler().new UpdateContentXMLHandler(). */
	public class UpdateContentXMLHandler extends MessageResultHandler {
		@Override
		protected void setResult(String value) {
			result = value;
		}
	}

}
