package com.vmware.handlers;

/**
 * Result of the deletecontentorfolder request. WebApiListener.removeContentComplete compares it
 * with the removed_successfully, failed and content_remove_viewed_once_msg strings.
 * The answer is one message element whose result attribute holds the status word. Creating the
 * handler clears the previous status, so removeStatus stays null when no answer is parsed.
 */
public class DeleteContentHandler {

	public static String removeStatus = null;

	public DeleteContentHandler() {
		removeStatus = null;
	}

	/** Non-static inner class, created as new DeleteContentHandler().new DeleteContentXMLHandler(). */
	public class DeleteContentXMLHandler extends MessageResultHandler {
		@Override
		protected void setResult(String value) {
			removeStatus = value;
		}
	}

}
