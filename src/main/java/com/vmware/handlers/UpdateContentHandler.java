package com.vmware.handlers;

import com.vmware.R;
import com.vmware.utils.Config;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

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

	/**
	 * Non-static inner class, created as
	 * new UpdateContentHandler().new UpdateContentXMLHandler(). Names are read through
	 * Config.webApiContext, which WebAPI.Downloader sets before parsing.
	 */
	public class UpdateContentXMLHandler extends DefaultHandler {
		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			if (localName.equalsIgnoreCase(
					Config.webApiContext.getResources().getString(R.string.message))) {
				result = attributes.getValue(
						Config.webApiContext.getResources().getString(R.string.handler_result));
			}
		}
	}

}
