package com.vmware.handlers;

import com.vmware.R;
import com.vmware.utils.Config;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parser of an answer that is one message element whose result attribute holds the status word:
 * the word (null when the attribute is missing) goes to setResult. Names are read through
 * Config.webApiContext, which WebAPI.Downloader sets before parsing.
 */
public abstract class MessageResultHandler extends DefaultHandler {

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase(
				Config.webApiContext.getResources().getString(R.string.message))) {
			setResult(attributes.getValue(
					Config.webApiContext.getResources().getString(R.string.handler_result)));
		}
	}

	protected abstract void setResult(String value);
}
