/*
 * Reads view status elements from a content view response with SAX, copying status, file locations
 * and watermark settings into both static fields and one CommonData entry per element. The list is
 * cleared when a handler is built, while the static fields keep the values of the last view status
 * element parsed by any instance.
 */
package com.vmware.handlers;

import android.content.Context;

import com.vmware.R;
import com.vmware.utils.CommonData;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ViewContentHandler extends DefaultHandler {

	// ==========================================================================
	// Fields
	// ==========================================================================
	Context context;
	/**
	 * Holds one entry per view status element in the current parse and is shared by all instances.
	 */
	public static ArrayList<CommonData> viewcontentlist = new ArrayList<CommonData>();

	/**
	 * Overwritten by each view status element and never reset, so after a parse they reflect the
	 * last one; a parse with no such element leaves the previous values in place.
	 */
	public static String status;
	public static String filepathurl;
	public static String basepage;
	public static String offlinezipurl;
	public static String watermarktext;
	public static String watermarkfontcolor;
	public static String watermarkfontsize;
	public static String watermarkopacity;
	public static String watermarkposition;

	// ==========================================================================
	// Constructors
	// ==========================================================================
	public ViewContentHandler(Context c) {
		// Clearing here means each new handler discards the entries from the previous parse.
		viewcontentlist.clear();
		context = c;
	}

	// ==========================================================================
	// Overriding methods
	// ==========================================================================
	@SuppressWarnings("static-access")
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Attributes missing from the element are stored as null in both the fields and the entry.
		if (localName.equalsIgnoreCase(context.getResources().getString(R.string.view_status))) {
			CommonData dataset = new CommonData();
			status = attributes.getValue(context.getResources().getString(R.string.view_handler_status));
			filepathurl = attributes.getValue(context.getResources().getString(R.string.file_path_url));
			basepage = attributes.getValue(context.getResources().getString(R.string.basepage));
			offlinezipurl = attributes.getValue(context.getResources().getString(R.string.offline_zip_url));

			watermarktext = attributes.getValue(context.getResources().getString(R.string.watermark_text));
			watermarkfontcolor = attributes.getValue(context.getResources().getString(R.string.watermark_fontcolor));
			watermarkfontsize = attributes.getValue(context.getResources().getString(R.string.watermark_fontsize));
			watermarkopacity = attributes.getValue(context.getResources().getString(R.string.watermark_opacity));
			watermarkposition = attributes.getValue(context.getResources().getString(R.string.watermark_position));

			dataset.setViewstatus(status);
			dataset.setViewfilepathurl(filepathurl);
			dataset.setViewbasepage(basepage);
			dataset.setViewofflinezipurl(offlinezipurl);

			dataset.setwatermarktext(watermarktext);
			dataset.setwatermarkfontcolor(watermarkfontcolor);
			dataset.setwatermarkfontsize(watermarkfontsize);
			dataset.setwatermarkopacity(watermarkopacity);
			dataset.setwatermarkposition(watermarkposition);

			// Each matching element adds its own entry, so a response with several yields several
			// entries in document order.
			viewcontentlist.add(dataset);

		}

	}
}
