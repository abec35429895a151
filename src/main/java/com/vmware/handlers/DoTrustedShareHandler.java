package com.vmware.handlers;

import com.vmware.R;
import com.vmware.utils.Config;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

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

	/**
	 * Non-static inner class, created as
	 * new DoTrustedShareHandler().new DoTrustedShareXMLHandler(). Names are read through
	 * Config.webApiContext, which WebAPI.Downloader sets before parsing.
	 */
	public class DoTrustedShareXMLHandler extends DefaultHandler {
		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			if (localName.equalsIgnoreCase(
					Config.webApiContext.getResources().getString(R.string.message))) {
				doTrustedShareResult = attributes.getValue(
						Config.webApiContext.getResources().getString(R.string.handler_result));
			}
		}
	}

}
