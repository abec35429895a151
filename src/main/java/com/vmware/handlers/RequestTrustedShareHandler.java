package com.vmware.handlers;

import com.vmware.R;
import com.vmware.utils.Config;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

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

	/**
	 * Non-static inner class, created as
	 * new RequestTrustedShareHandler().new RequestTrustedShareXMLHandler(). Names are read through
	 * Config.webApiContext, which WebAPI.Downloader sets before parsing.
	 */
	public class RequestTrustedShareXMLHandler extends DefaultHandler {
		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			if (localName.equalsIgnoreCase(
					Config.webApiContext.getResources().getString(R.string.message))) {
				requestTrustedShareRequestStatus = attributes.getValue(
						Config.webApiContext.getResources().getString(R.string.handler_result));
			}
		}
	}

}
