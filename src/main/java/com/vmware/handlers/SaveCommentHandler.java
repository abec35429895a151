/*
 * Reads the result attribute of a message element from a save-comment response into the static
 * commentResult, which keeps the last value across parses. Element and attribute names are looked
 * up through Config.webApiContext, which must be set before parsing.
 */
package com.vmware.handlers;

import android.util.Log;

import com.vmware.R;
import com.vmware.utils.Config;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaveCommentHandler {

	public static String commentResult = "";

	/**
	 * An inner, non-static class, so an instance needs an enclosing SaveCommentHandler, created as
	 * outer.new SaveCommentXMLHandler().
	 */
	public class SaveCommentXMLHandler extends DefaultHandler {
		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			if (localName.toString().equalsIgnoreCase(
					Config.webApiContext.getResources().getString(R.string.message))) {
				Log.d("*************Update Content Result********************", "");
				// A message element without this attribute makes toString throw
				// NullPointerException and leaves the previous result in place.
				commentResult = attributes
						.getValue(
								Config.webApiContext
										.getResources()
										.getString(
												R.string.save_comments_handler_commentresult))
						.toString();
				Log.d("*************Update Content Result********************",
						"" + commentResult);
			}
		}
	}

}
