package com.vmware.handlers;

import com.vmware.R;
import com.vmware.utils.Config;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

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

	/**
	 * Non-static inner class, created as
	 * new DeleteContentHandler().new DeleteContentXMLHandler(). Names are read through
	 * Config.webApiContext, which WebAPI.Downloader sets before parsing.
	 */
	public class DeleteContentXMLHandler extends DefaultHandler {
		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			if (localName.equalsIgnoreCase(
					Config.webApiContext.getResources().getString(R.string.message))) {
				removeStatus = attributes.getValue(
						Config.webApiContext.getResources().getString(R.string.handler_result));
			}
		}
	}

}
