/*
 * Downloads one file from a URL into a folder on external storage while a horizontal progress
 * dialog shows the percentage, encrypts it into an "enc"-prefixed copy and deletes the plain copy.
 * The background step then waits up to ten seconds for Config.waterMarkBitmap when a valid
 * watermark URL was given. On the UI thread, a successful result is recorded in the local database
 * and reported to the server on a separate thread. The document key, version and title are taken
 * from static fields of whichever screen is the context. It then either shows a batch-complete
 * dialog or opens a viewer chosen by file type. The setters must be called before execute(),
 * because doInBackground reads fileName, fileType and filePathUrl.
 */
package com.vmware.offline;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.CompoundButton;

import com.vmware.AESEncryption;
import com.vmware.ArticulateEbookActivity;
import com.vmware.ContentListActivity;
import com.vmware.ImageViewActivity;
import com.vmware.OrgListActivity;
import com.vmware.R;
import com.vmware.VideoViewActivity;
import com.vmware.WebViewActivity;
import com.vmware.WebViewerActivity;
import com.vmware.adapters.ContentListAdapter;
import com.vmware.databases.LoginDatabaseHandler;
import com.vmware.filesOfflineActivity;
import com.vmware.handlers.LoginHandler;
import com.vmware.handlers.UserContentHandler;
import com.vmware.utils.Config;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * The task's result is success_flag, which stays "success" unless a step of the download or
 * encryption throws or the cancel button is pressed.
 */
public class OfflineDownloader extends AsyncTask<Void, Integer, String> {
	/**
	 * Passed unchanged to the viewer as the "offline_flag" extra; callers set it before execute().
	 */
	public boolean offline_download_flag;
	
	private AsyncTask<Void, Integer, String> updateTask = null;
	public Context context;
	private String filePath,fileName,fileType,filePathUrl;
	public ProgressDialog loadingProgress;
	/**
	 * Set to this task in onPreExecute so that the anonymous cancel listener can cancel the
	 * running task.
	 */
	OfflineDownloader offline  =null;
	String success_flag = "success";
	public String setWaterMarkImgUrl;
	/** The end of doInBackground's wait for the watermark image. */
	private long watermarkDeadline;
	public CompoundButton togglebtn;
	URL linkURL = null;
	/**
	 * Holds the encrypted file's path once the download has finished; it stays null if an
	 * exception occurs before that point, and it becomes the viewer's "filepath" extra.
	 */
	String sdCardFilePath = null;
	/**
	 * Static, so every new instance's constructor replaces the preferences and editor shared by
	 * all instances.
	 */
	public static SharedPreferences setting;
	public static SharedPreferences.Editor settingEditor;
	public static boolean isChecked=false;
	public String trustedsharecount;
	String Url,TAG_NAME="OfflineDownloader",documentkey,offlineversion,contentid,userid=null,orgid=null;
	/**
	 * Opens the "OnOffLineFlage" preferences that onPostExecute uses to clear "StatusFlag".
	 */
	public OfflineDownloader(Context ctxt) {
		context = ctxt;
		setting = ctxt.getSharedPreferences("OnOffLineFlage", Context.MODE_PRIVATE);
		settingEditor = setting.edit();
	}



	public void setFilePath(String argfilePath) {
		filePath = argfilePath;
	}

	public void setFileName(String argfileName) {
		fileName = argfileName;
	}

	public void setFileType(String argfileType) {
		fileType = argfileType;	
	}

	/**
	 * URL that doInBackground opens; fileName and fileType only name the saved copy.
	 */
	public void setFilePathUrl(String argfilePathUrl) {
		filePathUrl = argfilePathUrl;	
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		offline=this;
		createCancelProgressDialog();
		
	}

	/**
	 * The dialog cannot be dismissed by back or by an outside touch, so during a single download
	 * the cancel button is the only way to stop it.
	 */
	private void createCancelProgressDialog() {
		loadingProgress = new ProgressDialog(context);
		loadingProgress.setMessage("Downloading. Please wait...");
		loadingProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		loadingProgress.setMax(100);
		loadingProgress.setCancelable(false);
		// In batch mode there is no cancel button, so a batch item runs until it finishes or
		// fails.
		if(Config.multipleDownload!=true)
		{
			loadingProgress.setButton( context.getResources().getString(R.string.cancel),new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The flag is set before cancel(true), so a task that has already finished
					// still carries the failure value.
					success_flag="connection_failure";
					
					if (loadingProgress.isShowing()) {
						offline.cancel(true);
						loadingProgress.dismiss();
					}
				}
			});
		}
		loadingProgress.show();
	}

	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// Only the first value is used; doInBackground publishes one percentage per call.
		loadingProgress.setProgress(values[0]);
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			URL url = new URL(filePathUrl);
			URLConnection ucon = url.openConnection();
			InputStream is = ucon.getInputStream();
			// content length is used to show a 0-100% progress bar
			int totalSize = ucon.getContentLength();
			BufferedInputStream bis = new BufferedInputStream(is);	
			// The download folder sits under the external storage root, and the plain and
			// encrypted copies both live there.
			String content_path = Environment.getExternalStorageDirectory() + File.separator +"Android/data/com.rsa";
			File file = new File(content_path);
			if(!file.exists())
			{
				// mkdir creates only the last level; if a parent is missing it fails silently, and
				// the later file write throws.
				file.mkdir();
			}
			File basefile = new File(content_path, fileName + "." + fileType);
			File encfile = new File(content_path, "enc" + fileName + "." + fileType);
			// Rejects a fileName or fileType that would resolve outside the folder; the
			// IOException lands in the catch below and the result becomes "connection_failure".
			if (!isInsideFolder(file, basefile) || !isInsideFolder(file, encfile))
			{
				is.close();
				throw new IOException("Invalid file name");
			}
			// A leftover plain copy from an earlier run is replaced, so the new bytes never append
			// to old ones.
			if (basefile.exists()) 
			{
				basefile.delete();
				basefile.createNewFile();
			}
			FileOutputStream fos = null;
			try {
			fos = new FileOutputStream(basefile);
			byte[] buffer = new byte[1024];
			int len1 = 0;
			long total = 0;
			// For example, with totalSize 2048, the first 1024-byte read gives total 1024 and
			// publishes 50. When the server sends no length (-1), no progress is published and the
			// bar stays at 0.
			while ((len1 = is.read(buffer)) > 0) {
				total += len1; // total = total + len1
				if (totalSize > 0)
				publishProgress((int) ((total * 100) / totalSize));
				fos.write(buffer, 0, len1);
			}
			} finally {
			if (fos != null)
			fos.close();
			is.close();
			}
			
			// The encrypted copy is written next to the plain one under the "enc" prefix; the
			// plain file is deleted only after encryptFile returns without throwing.
			AESEncryption obj = new AESEncryption("AES");
			String inputFilePathLocation =content_path + File.separator + fileName + "." + fileType;
			String encFilePathLocation = content_path + File.separator + "enc" + fileName + "." + fileType;
			// Recorded before encryption runs, so if encryptFile throws, the path is set even
			// though the result is "connection_failure".
			sdCardFilePath=encFilePathLocation;
			obj.encryptFile(inputFilePathLocation, encFilePathLocation);
			basefile.delete();
			
		} catch (Exception e) {
			// Any failure, whether the URL, the connection, the path check, the write or the
			// encryption, maps to the single "connection_failure" result.
			success_flag = "connection_failure";
		}
		// The watermark image is awaited here, off the UI thread, for ten seconds at most: a fetch
		// that fails never sets it.
		watermarkDeadline = System.currentTimeMillis() + 10000;
		while (URLUtil.isValidUrl(setWaterMarkImgUrl) && Config.waterMarkBitmap == null
				&& System.currentTimeMillis() < watermarkDeadline && !isCancelled())
			SystemClock.sleep(100);
		return success_flag;
	}

	/**
	 * Comparing canonical paths resolves "..", and the appended separator stops a sibling such as
	 * "data2" from matching "data". For example, folder /s/data with file "../x.pdf" resolves to
	 * /s/x.pdf, which does not start with "/s/data/", so it returns false.
	 */
	private static boolean isInsideFolder(File folder, File target) throws IOException {
		String base = folder.getCanonicalPath();
		String path = target.getCanonicalPath();
		return path.startsWith(base + File.separator);
	}

	 /**
	  * Runs on the UI thread once doInBackground returns; it is not called for a cancelled task.
	  */
	 protected void onPostExecute(String result) {
		 boolean flagVal = true;
			// "StatusFlag" is cleared whatever the result, even on failure.
			settingEditor.putBoolean("StatusFlag", false);
			settingEditor.commit();
			String contentViewTitleName=null;
			// When the watermark URL is valid, this loops until Config.waterMarkBitmap has been
			// set elsewhere or doInBackground's wait for it has ended.
			if (URLUtil.isValidUrl(setWaterMarkImgUrl)) 
			{
				// It shares watermarkDeadline with doInBackground's wait, so this busy loop never
				// runs past that ten-second limit.
				while (flagVal && System.currentTimeMillis() < watermarkDeadline) {
					if (Config.waterMarkBitmap != null)
					flagVal = false;
				}
			}
			Intent intent = null;
			if(loadingProgress.isShowing()){
				loadingProgress.dismiss();
			}
			// Everything below runs only when the result is not the failure value; on failure the
			// dialog is dismissed and nothing else happens.
			if(result!="connection_failure"){
				// below code will work suppose to download successful
				LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(context);
				dbHandler.open();
				if (URLUtil.isValidUrl(setWaterMarkImgUrl)) 
				{
					flagVal = true;
					while (flagVal && System.currentTimeMillis() < watermarkDeadline) {
						if (Config.waterMarkBitmap != null)
						flagVal = false;
					}
				}
				try {
				// An exception from this insert is swallowed, so the server report and the viewer
				// launch still go ahead.
				dbHandler.insertOfflineContentDetailData(sdCardFilePath, fileType );
				} catch (Exception e) {
				}
				dbHandler.close();
				final OfflineUtil obj = new OfflineUtil();
				final String deviceid = Config.device_id;
				// Identity comparison against each screen's static instance decides where the key,
				// version and title come from; for any other context they keep their earlier
				// values.
				if(context == filesOfflineActivity.filesofflineactivity)
				{
					documentkey = filesOfflineActivity.documentKey;
					contentid=filesOfflineActivity.contentid;
					offlineversion= filesOfflineActivity.version;
					contentViewTitleName=filesOfflineActivity.name;
				}
				else if(context == ContentListActivity.contentListActivity)
				{
					// Unsorted single downloads read the adapter's current item, batch downloads
					// read Config, and the sorted list reads contentsFromDb, which gives no
					// content id.
					if(ContentListActivity.sortingFlag == false)
					{
						if(Config.multipleDownload==true)
						{
							documentkey = Config.documentKey;
							contentid=Config.contentId;
							offlineversion= Config.version;
							contentViewTitleName=Config.fileName;
						}
						else
						{
							documentkey = ContentListAdapter.obj.dockey;
							contentid=ContentListAdapter.obj.categoryContentId;
							offlineversion= ContentListAdapter.obj.version;
							contentViewTitleName=ContentListAdapter.obj.name;
						}
					}
					else
					{
						documentkey = ContentListActivity.contentsFromDb.dockey;
						offlineversion= ContentListActivity.contentsFromDb.version;
						contentViewTitleName=ContentListActivity.contentsFromDb.name;
					}
				}
				Config.offline_enable_dockey = documentkey;
				final String devicename = Config.device_name;
				final String deviceos = Config.device_os;
				// Whichever branch ran above, contentid holds Config.contentId from here on, and
				// that value goes into the bundle.
				contentid=Config.contentId;
				final String appversion = Config.app_version;
				 dbHandler.open();
				 // With one login entry, index 0 is used; otherwise the org chosen in
				 // OrgListActivity selects the entry.
				 if(LoginHandler.arraylistdata.size()==1){
			 		userid=LoginHandler.arraylistdata.get(0).getUserid();
			 		orgid=LoginHandler.arraylistdata.get(0).getOrgId();
			 	}
				else{
					userid=LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getUserid();
					orgid=LoginHandler.arraylistdata.get(OrgListActivity.selected_org_pos).getOrgId();
				}
				// Stores the offline state "1" for this user, org and document before the server
				// is told.
				dbHandler.insertOffState(userid,orgid,documentkey,"1");
				dbHandler.close();
				// The HTTP call runs off the UI thread; it reads the userid, orgid and documentkey
				// fields when the thread runs.
				new Thread (new Runnable() {
						
						public void run() 
						{
							obj.offlineAccessClickApi(deviceid, userid, documentkey, "1", devicename, deviceos,orgid,appversion);	
						}
					}).start();
				if(Config.multipleDownload==true)
				{
					Log.d("COUNTMULTIPLE", Config.checkboxCount+""+Config.multipledownloadCount);
					// Each batch item finishes here, but only the one whose count matches the
					// number of checked boxes shows the completion dialog.
					if(Config.checkboxCount==Config.multipledownloadCount){
			            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
			            alertDialogBuilder.setTitle("Download");
			            alertDialogBuilder.setMessage(R.string.multiplecontent_download_successfully).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int id) {
			                	dialog.dismiss();
			                	// Pressing OK ends batch mode, empties the cached content list and
			                	// refreshes, so the next download runs as a single download.
			                	Config.multipleDownload=false;
			                	UserContentHandler.usercontentlist.clear();
			                	Config.getProgressDialog(context);
			                	Config.refreshMethod();
			                }
			            });
			                AlertDialog alertDialog = alertDialogBuilder.create();
			                alertDialog.show();
			        }
				}
				else{
					/************call intent for downloaded content*********************/
					
					if(Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.pdf))||Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.doc))||Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.ppt))||Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.xls))||Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.word))){
						// The viewer is chosen from the shared Config.fileType, not this task's
						// fileType. If no branch matches, intent stays null, no dialog is shown
						// and nothing is launched.
						intent = new Intent(context, WebViewerActivity.class);
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
			            alertDialogBuilder.setTitle("Download");
			            alertDialogBuilder.setMessage("Content downloaded successfully").setCancelable(false);
			                AlertDialog alertDialog = alertDialogBuilder.create();
			                alertDialog.show();
					}else if(Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.xod))){
						intent = new Intent(context, WebViewerActivity.class);
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
			            alertDialogBuilder.setTitle("Download");
			            alertDialogBuilder.setMessage("Content downloaded successfully").setCancelable(false);
			                AlertDialog alertDialog = alertDialogBuilder.create();
			                alertDialog.show();
					}
					else if(Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.html))) {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
				         alertDialogBuilder.setTitle("Download");
				         alertDialogBuilder.setMessage("Content downloaded successfully").setCancelable(false);
				         AlertDialog alertDialog = alertDialogBuilder.create();
				         alertDialog.show();
						intent = new Intent(context, WebViewActivity.class);
					}else if(Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.ebook))||Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.articulate))){
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
				         alertDialogBuilder.setTitle("Download");
				         alertDialogBuilder.setMessage("Content downloaded successfully").setCancelable(false);
				         AlertDialog alertDialog = alertDialogBuilder.create();
				         alertDialog.show();
						intent = new Intent(context, ArticulateEbookActivity.class);
					}else if(Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.content_description))){
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
				         alertDialogBuilder.setTitle("Download");
				         alertDialogBuilder.setMessage("Content downloaded successfully").setCancelable(false);
				         AlertDialog alertDialog = alertDialogBuilder.create();
				         alertDialog.show();
						intent = new Intent(context, ImageViewActivity.class);
					}else if(Config.fileType.equalsIgnoreCase(context.getResources().getString(R.string.streaming))){
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
				         alertDialogBuilder.setTitle("Download");
				         alertDialogBuilder.setMessage("Content downloaded successfully").setCancelable(false);
				         AlertDialog alertDialog = alertDialogBuilder.create();
				         alertDialog.show();
						intent = new Intent(context, VideoViewActivity.class);
					}
				// The viewer receives the encrypted file path, the "download" view mode and the
				// device and user details from this method.
				Bundle bundle=new Bundle();
					 bundle.putString("userid",userid);
					 bundle.putString("strurl",Config.hyperlinkurl);
					 bundle.putString("offlineConentId",contentid);
					 bundle.putString("offlineDockey", documentkey);
	    		     bundle.putString("offlineversion",offlineversion);
	    		     bundle.putString("orgid", orgid);
	    		     bundle.putString("deviceid",Config.device_id);
	    		     bundle.putString("devicename",Config.device_name);
	    		     bundle.putString("deviceos", Config.device_os);
	    		     bundle.putString("appversion", Config.app_version);
	    		     bundle.putString("filepath", sdCardFilePath);// this wil bring offl file path
	    		     bundle.putString("viewmode", "download");
	    		     bundle.putString("waterMarkImgUrl", setWaterMarkImgUrl);
	    		     bundle.putBoolean("offline_flag", offline_download_flag);
	    		     bundle.putString("filetype", fileType);
	    		     bundle.putString("trustedsharecount", trustedsharecount);
	    		     bundle.putString("fileName",contentViewTitleName);
	    		     // Only a matched file type starts an activity; the bundle is built in every
	    		     // case.
	    		     if (intent != null) {
	    		     intent.putExtras(bundle);
	    		     context.startActivity(intent);
	    		     }
					
				}
		}
	}
}
