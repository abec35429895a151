package com.vmware.handlers;

import com.vmware.R;
import com.vmware.utils.Config;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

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

	/**
	 * Non-static inner class, created as
	 * new ForgotPasswordHandler().new ForgotPasswordXMLHandler(). Names are read through
	 * Config.webApiContext, which WebAPI.Downloader sets before parsing.
	 */
	public class ForgotPasswordXMLHandler extends DefaultHandler {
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
