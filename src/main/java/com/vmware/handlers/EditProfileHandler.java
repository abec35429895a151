package com.vmware.handlers;

import com.vmware.R;
import com.vmware.utils.Config;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Result of the updateprofile request. EditProfileActivity compares it with the ok and failed
 * strings; any other status is shown as a server problem.
 * The answer is one message element whose result attribute holds the status word. Creating the
 * handler clears the previous status, so updatestatus stays null when no answer is parsed.
 */
public class EditProfileHandler {

	public static String updatestatus = null;

	public EditProfileHandler() {
		updatestatus = null;
	}

	/**
	 * Non-static inner class, created as
	 * new EditProfileHandler().new EditProfileXMLHandler(). Names are read through
	 * Config.webApiContext, which WebAPI.Downloader sets before parsing.
	 */
	public class EditProfileXMLHandler extends DefaultHandler {
		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			if (localName.equalsIgnoreCase(
					Config.webApiContext.getResources().getString(R.string.message))) {
				updatestatus = attributes.getValue(
						Config.webApiContext.getResources().getString(R.string.handler_result));
			}
		}
	}

}
