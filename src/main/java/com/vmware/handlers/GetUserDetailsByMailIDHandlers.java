/*
 * A SAX handler that keeps a context for string lookups. Its start-element callback compares a
 * constant string, then Config.hyperlinkAuthorizedDevice and then the element name before it reads
 * an org id attribute and writes it to the debug log. Nothing is stored or returned, and
 * endDocument only passes through to the default handler.
 */
package com.vmware.handlers;

import android.content.Context;
import android.util.Log;

import com.vmware.R;
import com.vmware.utils.Config;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GetUserDetailsByMailIDHandlers extends DefaultHandler {
	
	/**
	 * Tag for the debug line that records the org id attribute.
	 */
	String TAG = "GetUserDetailsByMailID";
	Context ctx;
	
	public GetUserDetailsByMailIDHandlers (Context ctx){
		this.ctx =ctx;
	}
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("loginStatus".equalsIgnoreCase("ok")) {
			
			if (Config.hyperlinkAuthorizedDevice
					.equalsIgnoreCase("organizations")) {

				if (localName.equalsIgnoreCase(ctx.getResources().getString(
						R.string.orgnization))) {
					String orgId = attributes.getValue(ctx.getResources().getString(
							R.string.login_handler_orgid));
					Log.d(TAG, String.valueOf(orgId));
				}
			}
		}
	}
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}
}
