/*
 * Parses a view-status response: for each element whose name matches the view_status string, it
 * copies the status, file path URL, base page, offline zip URL and watermark attributes into
 * static fields and appends a CommonData built from them and from Config's document key, watermark
 * image URL and trusted-share value. The static fields hold the last matching element's values,
 * while the list grows with every match.
 */
package com.vmware.handlers;

import android.content.Context;
import android.util.Log;

import com.vmware.R;
import com.vmware.utils.CommonData;
import com.vmware.utils.Config;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MultipleViewContentHandler extends DefaultHandler{
	/**
	 * Nothing in this class clears it, so each matching element of every parse, from every
	 * instance, is appended.
	 */
	public static ArrayList<CommonData> multipleviewcontentlist = new ArrayList<CommonData>();
	public static String status;
	public static String basepage;
	public static String filepathurl;
	public static String offlinezipurl;
	Context context;
	public static String watermarktext, watermarkfontcolor, watermarkfontsize, watermarkopacity, watermarkposition, multipledockey;
	/**
	 * The Context must be non-null, since startElement looks up resource strings through it on
	 * every element.
	 */
	public MultipleViewContentHandler(Context con)
	{
		this.context = con;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {	
		super.startElement(uri, localName, qName, attributes);
		// Missing attributes come back as null from getValue and are stored as null, with no
		// check.
		if(localName.equalsIgnoreCase(context.getResources().getString(R.string.view_status))){
			CommonData cd = new CommonData();
			status = attributes.getValue(context.getResources().getString(R.string.view_handler_status));
			filepathurl = attributes.getValue(context.getResources().getString(R.string.file_path_url));
			basepage = attributes.getValue(context.getResources().getString(R.string.basepage));
			offlinezipurl = attributes.getValue(context.getResources().getString(R.string.offline_zip_url));
			watermarktext = attributes.getValue(context.getResources().getString(R.string.watermark_text));
			watermarkfontcolor = attributes.getValue(context.getResources().getString(R.string.watermark_fontcolor));
			watermarkfontsize = attributes.getValue(context.getResources().getString(R.string.watermark_fontsize));
			watermarkopacity = attributes.getValue(context.getResources().getString(R.string.watermark_opacity));
			watermarkposition = attributes.getValue(context.getResources().getString(R.string.watermark_position));

			cd.setViewstatus(status);
			cd.setViewfilepathurl(filepathurl);
			cd.setViewbasepage(basepage);
			cd.setViewofflinezipurl(offlinezipurl);
			cd.setwatermarktext(watermarktext);
			cd.setwatermarkfontcolor(watermarkfontcolor);
			cd.setwatermarkfontsize(watermarkfontsize);
			cd.setwatermarkopacity(watermarkopacity);
			cd.setwatermarkposition(watermarkposition);
			// These three come from Config at parse time, not from the response, so they must be
			// set before parsing.
			cd.setMultipledockey(Config.documentKey);
			cd.setWaterMarkImgUrl(Config.waterMarkImgUrl);
			cd.setTrustedShare(Config.trustedShare);			
			Log.d("FILESTATUS",String.valueOf(status));
			multipleviewcontentlist.add(cd);
			Log.d("FILESIZE",""+multipleviewcontentlist.size());
		}

	}

}
