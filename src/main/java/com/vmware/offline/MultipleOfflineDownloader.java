/*
 * Downloads one content file as a background task, keeps it only in encrypted form under the app
 * folder in external storage, and records its watermark settings; then, on the UI thread, it
 * registers the download in the local database and either starts the next item of a multi-item
 * batch or ends the batch. The setters (setFilePathUrl, setFileName, setFileType, setMultidockey,
 * setMultiViewContentPosition) must be called before execute, because doInBackground and
 * onPostExecute read those fields. doInBackground sets sdCardFilePath and the shared Config batch
 * counter, and onPostExecute reads both. The static watermark fields are shared by every instance,
 * so each task overwrites what the previous one left.
 */
package com.vmware.offline;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.CompoundButton;

import com.vmware.AESEncryption;
import com.vmware.ContentListActivity;
import com.vmware.OrgListActivity;
import com.vmware.R;
import com.vmware.adapters.ContentListAdapter;
import com.vmware.databases.LoginDatabaseHandler;
import com.vmware.filesOfflineActivity;
import com.vmware.handlers.LoginHandler;
import com.vmware.handlers.MultipleViewContentHandler;
import com.vmware.handlers.UserContentHandler;
import com.vmware.utils.Config;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class MultipleOfflineDownloader extends AsyncTask<Void, Integer, String> {
	/**
	 * Set by SaveWatermarkData from the position text: "header" gives "0", "footer" "1", "center"
	 * "2" and "header,footer" "3"; any other text leaves the value from an earlier task, or null
	 * if none ran.
	 */
	public static String WaterMarkPositionint = null;
	/**
	 * "1" marks a text watermark and "2" an image watermark; being static, it holds the value from
	 * the last task that saved a watermark.
	 */
	public static String watermarkoption = "0";
	public static String watermarkfilepath = "";
	public static String watermarkfontcolor = "";
	public static String watermarkfontsize = "";
	public static String watermarkopacity = "";
	public static String watermarkposition = "";
	public static String watermarkemail = "";
	/**
	 * Folder for downloaded watermark images; mkdir creates only this last level, which works
	 * because doInBackground creates the parent folder before SaveWatermarkData runs.
	 */
	static String watermarkpath = Environment.getExternalStorageDirectory()
			+ File.separator + "Android/data/com.rsa" + "/" + "watermark";
	public static boolean isChecked = false;
	private String filePathUrl;
	private String fileName;
	private String fileType;
	public boolean offline_download_flag;
	public CompoundButton togglebtn;
	public Context context;

	URL linkURL = null;

	// Flag to be set when a connection failure occurs, to be sent to
	// onPostExecute().
	String success_flag = "success";

	private AsyncTask<Void, Integer, String> updateTask = null;

	public ProgressDialog loadingProgress;

	public int pos;

	/**
	 * Self reference set in onPreExecute, which the cancel button of the progress dialog uses to
	 * cancel this task.
	 */
	MultipleOfflineDownloader offline = null;

	/**
	 * Path of the encrypted copy, set in doInBackground and written to the database by
	 * onPostExecute; null if the download failed before that point.
	 */
	String sdCardFilePath = null;
	String watermark = "";
	/**
	 * Copy of multidockey kept by setMultidockey, used as the watermark row key and as the
	 * watermark image file name.
	 */
	String offlineDockey = "";
	String TAG_NAME = "OfflineDownloader";
	String documentkey, orgid, contentid, userid, offlineversion, Url;
	public String trustedsharecount;
	/**
	 * When this holds a valid URL, both doInBackground and onPostExecute wait for
	 * Config.waterMarkBitmap, up to watermarkDeadline.
	 */
	public String setWaterMarkImgUrl;
	/** The end of doInBackground's wait for the watermark image. */
	private long watermarkDeadline;

	public MultipleOfflineDownloader(Context ctxt) {
		context = ctxt;

	}

	private String multidockey;

	public String getMultidockey() {
		return multidockey;
	}

	/**
	 * Setting both keys here keeps the watermark row and the offline content row under the same
	 * key.
	 */
	public void setMultidockey(String multidockey) {
		this.multidockey = multidockey;
		offlineDockey = multidockey;
	}

	private String filePath;

	public void setFilePath(String argfilePath) {
		filePath = argfilePath;
	}

	public void setFileName(String argfileName) {
		fileName = argfileName;
	}

	public void setFileType(String argfileType) {
		fileType = argfileType;
	}

	public void setFilePathUrl(String argfilePathUrl) {
		filePathUrl = argfilePathUrl;

	}

	public void setMultiViewContentPosition(int position) {
		pos = position;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		offline = MultipleOfflineDownloader.this;

	}

	/**
	 * Must run on the UI thread; Cancel marks the result as a failure and calls cancel(true),
	 * after which AsyncTask calls onCancelled instead of onPostExecute, so no database row is
	 * written.
	 */
	private void createCancelProgressDialog() {
		loadingProgress = new ProgressDialog(context);
		loadingProgress.setMessage("Downloading. Please wait...");
		loadingProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		loadingProgress.setMax(100);
		loadingProgress.setCancelable(false);

		// only offer a cancel button when downloading a single content
		if (!Config.multipleDownload) {
			loadingProgress.setButton(context.getResources().getString(
					R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(
						@SuppressWarnings("unused") DialogInterface dialog,
						@SuppressWarnings("unused") int which) {
					success_flag = "connection_failure";
					if (loadingProgress.isShowing()) {
						offline.cancel(true);
						loadingProgress.dismiss();
					}

				}
			});
		}
		loadingProgress.show();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected String doInBackground(Void... arg) {
		try {

			// Fetches filePathUrl, writes the plain file, encrypts it, then saves watermark data;
			// any exception on this path turns the result into "connection_failure".
			URL url = new URL(filePathUrl);
			URLConnection ucon = url.openConnection();

			InputStream is = ucon.getInputStream();
			int totalSize = ucon.getContentLength();

			BufferedInputStream bis = new BufferedInputStream(is);

			String contentRavenDirPath = Environment
					.getExternalStorageDirectory()
					+ File.separator
					+ "Android/data/com.rsa";
			// Create a directory in the external storage for Raven
			File contentRavenDir = new File(contentRavenDirPath);
			if (!contentRavenDir.exists()) {
				contentRavenDir.mkdir();
			}

			File file1 = new File(contentRavenDirPath, fileName + "." + fileType);
			File fileEnc = new File(contentRavenDirPath, "enc" + fileName + "."
					+ fileType);
			// Canonical path check: a fileName or fileType containing "../" that would leave the
			// folder throws here, and the catch below reports failure.
			if (!isWithinDirectory(contentRavenDir, file1)
					|| !isWithinDirectory(contentRavenDir, fileEnc)) {
				throw new IOException("Invalid file name");
			}
			// An existing plain file from an earlier run is replaced rather than appended to.
			if (file1.exists()) {
				file1.delete();
				file1.createNewFile();
			}

			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file1);

				byte[] buffer = new byte[1024];
				long total = 0;
				int len1 = 0;

				// Progress is bytes read times 100 over the content length; with totalSize 2048,
				// the first 1024-byte read publishes 50. The loop also stops on a read that
				// returns 0.
				while ((len1 = is.read(buffer)) > 0) {

					total += len1; // total = total + read
					publishProgress((int) ((total * 100) / totalSize));
					fos.write(buffer, 0, len1);

				}
			} finally {
				if (fos != null) {
					fos.close();
				}
				// The input stream is closed even when a write fails.
				is.close();
			}

			// Encrypt the downloaded content
			AESEncryption encryptFile = new AESEncryption("AES");

			String filePath = contentRavenDirPath + File.separator + fileName
					+ "." + fileType;
			String filePathEnc = contentRavenDirPath + File.separator + "enc"
					+ fileName + "." + fileType;
			sdCardFilePath = filePathEnc;
			encryptFile.encryptFile(filePath, filePathEnc);

			// Only the "enc" copy stays on disk once encryption returns.
			file1.delete();
			// The counter is raised here, off the UI thread, and onPostExecute both compares it
			// with Config.checkboxCount and uses it as the index of the next selected key.
			Config.multipledownLoadCompleted();
			Config.multipledownloadCount += 1;

			try {
				// cancel(true) can interrupt this sleep; the catch then skips the watermark save
				// but leaves the result as success.
				Thread.sleep(500);
				SaveWatermarkData(context,pos);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			// Mark the success flag as failure.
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

	@Override
	protected void onPostExecute(String result) {
		boolean bitmapFlag = true;
		// When a watermark image URL is set, this waits until Config.waterMarkBitmap is non-null
		// or doInBackground's wait for it has ended.
		if (URLUtil.isValidUrl(setWaterMarkImgUrl)) {
			while (bitmapFlag && System.currentTimeMillis() < watermarkDeadline) {
				if (Config.waterMarkBitmap != null) {
					bitmapFlag = false;
				}
			}
		}
		// Success path: store the file record, mark the content as offline, notify the server,
		// then advance the batch.
		if (result != "connection_failure") {
			// Create or update the sqlite database with the encrypted downloaded
			// file
			LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(context);
			dbHandler.open();

			if (URLUtil.isValidUrl(setWaterMarkImgUrl)) {
				bitmapFlag = true;
				while (bitmapFlag && System.currentTimeMillis() < watermarkDeadline) {
					if (Config.waterMarkBitmap != null) {
						bitmapFlag = false;
					}
				}
			}

			try {
				// A row is inserted only when none exists for this key, so downloading the same
				// content again keeps the first row; database errors are ignored.
				if (!dbHandler.getOfflineContentExist_withdockey(multidockey)) {
					dbHandler.insertOfflineContentDetailData(sdCardFilePath,
							fileType, multidockey);

				}
			}
			// Catch the exception when updating the DB.
			catch (Exception e) {

			}

			dbHandler.close();

			final OfflineUtil obj = new OfflineUtil();
			String deviceid = Config.device_id;

			// The context is matched by identity against the static activity references; if it
			// matches neither, documentkey and offlineversion keep their earlier values (null on a
			// new instance), and contentid is overwritten below in every case.
			if (context == filesOfflineActivity.filesofflineactivity) {
				documentkey = com.vmware.filesOfflineActivity.documentKey;
				contentid = com.vmware.filesOfflineActivity.contentid;
				offlineversion = com.vmware.filesOfflineActivity.version;
				String type = com.vmware.filesOfflineActivity.name;
			} else if (context == ContentListActivity.contentListActivity) {
				documentkey = multidockey;
				contentid = Config.contentId;
				offlineversion = Config.version;
				String type = Config.fileName;
			}

			Config.offline_enable_dockey = multidockey;

			final String devicename = Config.device_name;
			final String deviceos = Config.device_os;
			contentid = Config.contentId;
			final String appversion = Config.app_version;


			dbHandler.open();
			// With one login entry its user and org are used; otherwise the entry at the org the
			// user selected.
			if (LoginHandler.arraylistdata.size() == 1) {
				userid = LoginHandler.arraylistdata.get(0).getUserid();
				orgid = LoginHandler.arraylistdata.get(0).getOrgId();
			} else {
				userid = LoginHandler.arraylistdata.get(
						OrgListActivity.selected_org_pos).getUserid();
				orgid = LoginHandler.arraylistdata.get(
						OrgListActivity.selected_org_pos).getOrgId();
			}
			// The offline state "1" is stored locally before the server is told.
			dbHandler.insertOffState(userid, orgid, documentkey, "1");
			dbHandler.close();

			// call offline method
			new Thread(new Runnable() {
				public void run() {

					obj.offlineAccessClickApi(deviceid, userid, documentkey,
							"1", devicename, deviceos, orgid, appversion);
				}
			}).start();

			// after completing download

			if (Config.multipleDownload) {
				Log.d("COUNTMULTIPLE", "" + Config.checkboxCount
						+ Config.multipledownloadCount);
				// The batch ends once as many downloads have completed as boxes were checked.
				if (Config.checkboxCount == Config.multipledownloadCount) {
					Config.getProgressDialogDismiss(context);
					LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(
							context);
					loginDBHandler.open();
					loginDBHandler.deleteCheckBoxState();
					loginDBHandler.close();

					// Alert Dialog message
					android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(
							context);
					alertDialogBuilder.setTitle("Download");
					alertDialogBuilder
							.setMessage(R.string.multiplecontent_download_successfully)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();
											// Closing the alert clears the batch flag and the
											// content list, then refreshes it.
											Config.multipleDownload = false;
											UserContentHandler.usercontentlist
													.clear();
											Config.getProgressDialog(context);

											Config.refreshMethod();

										}
									});
					alertDialogBuilder.create().show();

				} else {
					LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(
							ContentListActivity.contentListActivity);
					loginDBHandler.open();
					// Starts the next item: with three boxes checked, after the first completes
					// the count is 1, so array[1] is downloaded next.
					String array[] = loginDBHandler.getSelectedCheckbox();
					MultipleViewContentHandler.multipleviewcontentlist.clear();
					Config.getProgressDialogDismiss(context);
					ContentListAdapter
							.downloadFileOffLineSelected(array[Config.multipledownloadCount]);
					loginDBHandler.close();

				}
			}
		} else {
			// A failed item ends the batch: its dialog goes and the saved selection is cleared.
			Config.getProgressDialogDismiss(context);
			Config.multipleDownload = false;
			LoginDatabaseHandler loginDBHandler = new LoginDatabaseHandler(context);
			loginDBHandler.open();
			loginDBHandler.deleteCheckBoxState();
			loginDBHandler.close();
		}

	}

	/**
	 * Reads the list item at position: a watermark text that parses as a URL is saved as an image
	 * file path, and any other non-empty text is saved with its font color, size, opacity and
	 * position code. Each branch closes the handler.
	 */
	private void SaveWatermarkData(Context ctx, int position) {
		LoginDatabaseHandler dbHandler = new LoginDatabaseHandler(ctx);
		dbHandler.open();
		watermark = MultipleViewContentHandler.multipleviewcontentlist.get(position).watermarktext
				.toString();
		// A missing, empty or literal "null" text means the item has no watermark, and nothing is
		// saved.
		if (watermark != null && !watermark.isEmpty()
				&& !watermark.equalsIgnoreCase("null")) {
			boolean chkwatermark = CheckStringhasURL(watermark);
			if (chkwatermark) {
				try {
					watermarkoption = "2";
					String imagePath = downloadWatermark(watermark,
							offlineDockey);
					// When the image download fails nothing is saved, although watermarkoption has
					// already become "2".
					if (imagePath != null) {
						watermarkfilepath = imagePath;
						dbHandler.SaveOfflineWatermark(offlineDockey,
								watermarkoption, "", "", "", "", "",
								watermarkfilepath);
					}

				} catch (Exception e) {

					e.printStackTrace();
				} finally {
					dbHandler.close();
				}
			} else {
				watermarkoption = "1";
				watermarkfontcolor = MultipleViewContentHandler.multipleviewcontentlist
						.get(position).watermarkfontcolor.toString();
				watermarkfontsize = MultipleViewContentHandler.multipleviewcontentlist
						.get(position).watermarkfontsize.toString();
				watermarkopacity = MultipleViewContentHandler.multipleviewcontentlist
						.get(position).watermarkopacity.toString();
				watermarkposition = MultipleViewContentHandler.multipleviewcontentlist
						.get(position).watermarkposition.toString();
				if (watermarkposition.equalsIgnoreCase("header,footer")) {
					WaterMarkPositionint = "3";
				} else if (watermarkposition.equalsIgnoreCase("center")) {
					WaterMarkPositionint = "2";
				} else if (watermarkposition.equalsIgnoreCase("header")) {
					WaterMarkPositionint = "0";
				} else if (watermarkposition.equalsIgnoreCase("footer")) {
					WaterMarkPositionint = "1";
				}
				dbHandler.SaveOfflineWatermark(offlineDockey, watermarkoption,
						WaterMarkPositionint, watermark, watermarkfontcolor,
						watermarkfontsize, watermarkopacity, "");
				dbHandler.close();

			}
		} else {
			dbHandler.close();
		}
	}

	/**
	 * Canonical paths resolve ".." and links; the separator appended to base keeps
	 * "/x/watermark2/a" from passing as inside "/x/watermark".
	 */
	private static boolean isWithinDirectory(File dir, File file)
			throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	public boolean CheckStringhasURL(String urlString) {
		boolean flag = false;
		try {
			new URL(urlString);
			flag = true;
		} catch (MalformedURLException e) {
		}

		return flag;

	}

	/**
	 * Saves the image at downloadUrl as a PNG named after the cleaned key and returns its path, or
	 * null on any exception.
	 */
	private String downloadWatermark(String downloadUrl, String filename) {
		try {
			URL url = new URL(downloadUrl);
			File myDir = new File(watermarkpath);
			if (!myDir.exists()) {
				myDir.mkdir();
			}
			// Removes each hyphen together with at most one space on either side: "ab - cd"
			// becomes "abcd".
			filename = filename.replaceAll("[ ]?-[ ]?", "");
			File file = new File(myDir, filename + ".png");
			if (!isWithinDirectory(myDir, file)) {
				throw new IOException("Invalid file name");
			}
			if (file.exists()) {
				file.delete();
			}
			URLConnection ucon = url.openConnection();

			InputStream inputStream = null;

			HttpURLConnection httpConn = (HttpURLConnection) ucon;
			httpConn.setRequestMethod("GET");
			httpConn.connect();

			// On any other status inputStream stays null, the read below throws, and the method
			// returns null.
			if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				inputStream = httpConn.getInputStream();
			}

			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file);
				// A 1 MiB buffer; each read writes only the byteRead bytes it filled.
				int size = 1024 * 1024;
				byte[] buf = new byte[size];
				int byteRead;
				while (((byteRead = inputStream.read(buf)) != -1)) {
					fos.write(buf, 0, byteRead);
				}
			} finally {
				if (fos != null) {
					fos.close();
				}
				httpConn.disconnect();
			}
		} catch (IOException io) {
			io.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		Log.d("Wtermark Path : ", watermarkpath + "/" + filename + ".png");
		// The returned path uses the cleaned name, so it matches the file written above.
		return watermarkpath + File.separator + filename + ".png";
	}
}
