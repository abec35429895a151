package com.vmware.handlers;

import com.vmware.R;
import com.vmware.utils.Config;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Result of the changepassword request. ChangePasswordActivity and WebApiListener compare it with
 * the ok string without a null check, so it is never null: anything else counts as a failure.
 * The answer is one message element whose result attribute holds the status word. Creating the
 * handler clears the previous status, so result stays "" when no answer is parsed.
 */
public class ChangePasswordHandler {

	public static String result = "";

	public ChangePasswordHandler() {
		result = "";
	}

	/**
	 * Non-static inner class, created as
	 * new ChangePasswordHandler().new ChangePasswordXMLHandler(). Names are read through
	 * Config.webApiContext, which WebAPI.Downloader sets before parsing.
	 */
	public class ChangePasswordXMLHandler extends DefaultHandler {
		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			if (localName.equalsIgnoreCase(
					Config.webApiContext.getResources().getString(R.string.message))) {
				String value = attributes.getValue(
						Config.webApiContext.getResources().getString(R.string.handler_result));
				if (value != null) {
					result = value;
				}
			}
		}
	}

}
