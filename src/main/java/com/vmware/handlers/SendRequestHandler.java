package com.vmware.handlers;

import com.vmware.R;
import com.vmware.utils.Config;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Handler for the sendrequest answer (a request for another device activation). The answer is one
 * message element whose result attribute holds the status word; it goes to Config.requeststatus,
 * which WebApiListener.sendRequest compares with the sent and not_sent strings. Creating the
 * handler clears the previous status, so it stays null when no answer is parsed. Names are read
 * through Config.webApiContext, which WebAPI.Downloader sets before parsing.
 */
public class SendRequestHandler extends DefaultHandler {

	public SendRequestHandler() {
		Config.requeststatus = null;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase(
				Config.webApiContext.getResources().getString(R.string.message))) {
			Config.requeststatus = attributes.getValue(
					Config.webApiContext.getResources().getString(R.string.handler_result));
		}
	}
}
