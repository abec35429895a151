/*
 * Holds helpers for offline content. They report an offline toggle to the server with an HTTP GET
 * built on the current org's portal URL. They also compute how much offline time is left, delete a
 * cache directory with "rm -r" on a background thread, show a no-content dialog, and copy
 * in-memory content items into the database rows that are marked offline. The class keeps no state
 * of its own and relies on the static LoginHandler and UserContentHandler lists.
 */
package com.vmware.offline;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import com.vmware.OrgListActivity;
import com.vmware.R;
import com.vmware.databases.LoginDatabaseHandler;
import com.vmware.handlers.LoginHandler;
import com.vmware.handlers.UserContentHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class OfflineUtil {
	/**
	 * offline access api
	 * */
	public void offlineAccessClickApi(String deviceid, String user_id, String documentkey, String isofflineenabled,String devicename, String deviceos,String org_id, String appversion) 
	{
		URI finalurl = null;
		// On API levels above FROYO, all StrictMode thread checks are lifted for the calling
		// thread, so network access on that thread is not blocked; OfflineDownloader calls this
		// from its own worker thread.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		String url = null;
		// The portal base URL is picked the same way as in OfflineDownloader: index 0 for a single
		// login entry, otherwise the selected org.
		if(LoginHandler.arraylistdata.size()==1){
		url = LoginHandler.arraylistdata.get(0).getPortalurl() + "v5_2/apibridge.asmx/" + "offlineaccessclick?deviceid=";
		}
		else
		{
			url=LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getPortalurl() + "v5_2/apibridge.asmx/" + "offlineaccessclick?deviceid=";
		}
		StringBuilder resulturl = new StringBuilder(url);
		// Values are appended as given, so each must already be valid in a URI query; a parse
		// failure is logged and no request is sent.
		resulturl.append(deviceid + "&userid=" + user_id + "&documentkey=" + documentkey + "&isofflineenabled=" + isofflineenabled+ "&devicename=" + devicename + "&deviceos=" + deviceos + "&orgid=" + org_id+ "&appversion=" + appversion);
		url = resulturl.toString();
		try {
			// A value containing a space or another character not allowed in a URI makes this
			// throw, and the method returns without a request.
			finalurl = new URI(url);
		}
		catch (URISyntaxException e) 
		{
			e.printStackTrace();
			return;
		}
		DefaultHttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(finalurl);
		BufferedReader in = null;
		try
		{
			// The body is read line by line to the end and not returned; the finally block closes
			// the reader and shuts down the connection manager whether or not the request
			// succeeded.
			HttpResponse response = httpclient.execute(httpget);
			in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			StringBuffer sb = new StringBuffer("");
			String line = "";
			String NL = System.getProperty("line.separator");
			while ((line = in.readLine()) != null)
			{
				sb.append(line + NL);
			}
			in.close();
		}
		catch (ClientProtocolException e) 
		{
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try { in.close(); } catch (IOException e) { e.printStackTrace(); }
			}
			httpclient.getConnectionManager().shutdown();
		}
	}
	
	/**
	 * offline remaining time 
	 * */
	public String offlineTimeRemaining(String offlineStartDate,String offlineDaysLimit) 
	{
		// Returns null on any parse error, on a non-numeric day limit, or when less than one
		// minute remains.
		String finalDate = null;
		// The start date must match this pattern exactly; otherwise parse throws and null is
		// returned.
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		Calendar c = Calendar.getInstance();
	    try 
	    {
	    	 Date d = format.parse(offlineStartDate);
	         c.setTime(d);
	         int days = Integer.parseInt(offlineDaysLimit);
			 c.add(Calendar.DATE, days);
		     Date date = new Date();
		     // Formatting and then parsing both times drops milliseconds, so the difference is in
		     // whole seconds.
		     Date d1 = format.parse(format.format(date));
		     Date startTimeDate = format.parse(format.format(c.getTime()));
		     long diff =  startTimeDate.getTime() - d1.getTime();
		     
		     // For example, a diff of 90,060,000 ms gives 1 day, 1 hour and 1 minute, which
		     // becomes "1 D 1 H 1 M".
		     long diffMinutes = diff / (60 * 1000) % 60;
		     long diffHours = diff / (60 * 60 * 1000) % 24;
		     long diffDays = diff / (24 * 60 * 60 * 1000);
		     
		     // Once the limit has passed, the diff is negative and every part is 0 or less, so
		     // null is returned; a remainder under one minute also gives null.
		     if (diffMinutes <= 0 & diffDays <= 0 & diffHours <= 0) 
			 {
				  finalDate = null;
			 }
			 else
			 {
				  finalDate = diffDays + " D "+ diffHours + " H " + diffMinutes + " M";
				  Log.wtf("---------------remaining time--------------------", finalDate);
			 }
	    } 
	    catch (Exception e1) 
	    {	e1.printStackTrace(); }
	    return finalDate;
	}
	
	/**
	 *  clear offline cache data deleting files from sd card
	 *  */
	public void clearCachedData(final String outputfilepathDir) 
	{
		// Returns at once; the deletion happens on a new thread.
		new Thread (new Runnable()
		{
			
			public void run() 
			{
				// path passed as a single argument so spaces cannot split it
				String[] cmd = {"rm", "-r", String.valueOf(outputfilepathDir)};
				Runtime runTime = Runtime.getRuntime();
				try 
				{
					// exec returns once the process starts and its exit is not awaited, so files
					// can still exist after the thread ends; failures other than an IOException on
					// start go unreported.
					runTime.exec(cmd);
				} 
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}).start();
		
	}
	
	public void offlineNoContentMsgDialog(Context contentListActivity)
	{
		// Shows a single OK button that just dismisses the dialog, with its text taken from the
		// context's resources.
		AlertDialog alertDialog = new AlertDialog.Builder(contentListActivity).create();
		alertDialog.setMessage(contentListActivity.getResources().getString(R.string.offline_mode_no_content_msg));
		alertDialog.setButton(contentListActivity.getResources().getString(R.string.ok) ,new DialogInterface.OnClickListener() 
			{
				 
				public void onClick(DialogInterface dialog, int which) 
				{
					dialog.dismiss();
				}
			});
			alertDialog.show();
	}
	public void updateOfflineData(String value0,String value1,Context contentListActivity)
	{
		// For each document key that the database reports as offline, the first cached content
		// item with a matching key (ignoring case) is written back to the database.
		LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(contentListActivity);
		dbHandler.open();
		String[] dockey = dbHandler.getOfflineDockey("","");
		if (dockey.length > 0) 
		{
			for (String dockeys : dockey) {
				for (int i = 0; i < UserContentHandler.usercontentlist.size(); i++) {
					if (UserContentHandler.usercontentlist.get(i).dockey.equalsIgnoreCase(dockeys)) {
						dbHandler.updateOfflineContentList(UserContentHandler.usercontentlist.get(i));
						// Setting i to the size ends the inner loop after the first match, so
						// duplicate keys in the list update only once per stored key.
						i = UserContentHandler.usercontentlist.size();
					}
				}
			}
		}
		dbHandler.close();
	}
}
