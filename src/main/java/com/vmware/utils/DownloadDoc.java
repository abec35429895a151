/*
 * Downloads the file named by the first view-content entry into a timestamped .xod file in app
 * storage, showing a horizontal progress dialog from Utils while it runs. doInBackground returns a
 * status string, and onPostExecute branches on it. "Memory problem" and "connection failed"
 * dismiss the dialog, show a toast and cancel WebApiListener.docasync. Any other value opens
 * WebViewerActivity with the saved path. Results travel through static Config fields such as
 * download_fileName and xodFile, which this task overwrites on each run.
 */
package com.vmware.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.vmware.ContentListActivity;
import com.vmware.ContentRavenLauncherActivity;
import com.vmware.R;
import com.vmware.WebViewerActivity;
import com.vmware.handlers.ViewContentHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Takes no parameters, reports Integer percentages and returns a String status. The Context
 * supplies storage paths and also starts the viewer.
 */
class DownloadDoc extends AsyncTask<Void, Integer, String>
{
	ProgressBar progressBar;
	TextView tvLoading;
	Button btnCancel;
	Context context = null;

	public DownloadDoc(Context context) {
		this.context = context;
	}

	@Override
	protected void onCancelled() 
	{
		super.onCancelled();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		try
		{
			Utils.setHorizontalProgressDialogDoc(context);
			Utils.btnCancel.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v) 
				{
					Config.asynCancelFlag = true;
					WebApiListener.docasync.cancel(true);
					
					Thread t = new Thread()
					{
						public void run() 
						{
							try 
							{      	                    	
								while(true)
								{
									Config.downLoadCompleted();
									// One report: the call swallows its own errors, so nothing else ends the loop
									break;
								}
							}catch(Exception e)
							{
								e.printStackTrace();
							}
						}
					};
					t.start();
					
					Utils.dialog.dismiss();							

					// Refreshes only when the launch came from a hyperlink in view mode.
					// hyperlinkActionmode must be non-null whenever hyperlinkUridata is set, or
					// equalsIgnoreCase throws.
					if(ContentRavenLauncherActivity.hyperlinkUridata != null && Config.hyperlinkActionmode.equalsIgnoreCase("view"))
					{
						Config.refreshMethod();
					}
				}
			});
		}catch(Exception e){}
	}

	@Override
	protected String doInBackground(Void... params)
	{
		InputStream input = null;
		FileOutputStream output = null;
		HttpURLConnection connection = null;
		// On success this stays the literal string "null". onPostExecute treats any value other
		// than the two failure strings as success.
		String status = "null";
		// A millisecond timestamp in the name keeps successive downloads from reusing one file.
		Config.download_fileName = context.getFilesDir() + File.separator+ "srs"+ System.currentTimeMillis() + ".xod";
		File create_xod_folder = new File(context.getFilesDir()+ File.separator + "XODFiles"+ File.separator);
		create_xod_folder.mkdirs();

		File file = new File(Config.download_fileName);
		// The absolute path is stored back, and onPostExecute passes it to the viewer as
		// "filepath".
		Config.download_fileName = file.getAbsolutePath().toString();
		Log.d("XOD File Name",Config.download_fileName);
		
		Config.xodFile=file;
		
		// An existing file is replaced by an empty one. Creation errors are only logged, because
		// the FileOutputStream opened below creates the file in any case.
		if(file.exists())
		{
			file.delete();
			try
			{
				file.createNewFile();
			} catch (IOException e) 
			{
				e.printStackTrace();
			}
		} else
		{
			try
			{
				file.createNewFile();
			} catch (IOException e) 
			{
				e.printStackTrace();
			}
		}

		try
		{
			// An empty viewcontentlist throws an index exception, which neither catch below
			// handles.
			URL url = new URL(ViewContentHandler.viewcontentlist.get(0).viewfilepathurl.toString());

			// HTTPS URLs get an HttpsURLConnection; after that, both branches use the same
			// HttpURLConnection calls.
			if(url.getProtocol().toLowerCase().equals("https"))
			{
				HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
				connection = https;
			} else
			{
				connection = (HttpURLConnection) url.openConnection();
			}

			connection.setRequestMethod("GET");
			connection.setDoInput(true);
			connection.connect();
		} catch (MalformedURLException e)
		{
			e.printStackTrace();
			return "connection failed";
		} catch (IOException e) 
		{
			e.printStackTrace();
			if (connection != null)
			{
				connection.disconnect();
			}
			return "connection failed";
		}

		// Either stream can fail to open. The null-input check that follows returns failure and
		// closes any output already opened.
		try
		{
			output = new FileOutputStream(file);
			input = connection.getInputStream();
		}catch(FileNotFoundException e)
		{
			e.printStackTrace();
		}catch(IOException e)
		{
			e.printStackTrace();
		}

		if (input == null)
		{
			try
			{
				if (output != null)
				{
					output.close();
				}
			} catch (IOException e)
			{
				e.printStackTrace();
			}
			connection.disconnect();
			return "connection failed";
		}

		// getContentLength returns -1 when the server sends no length. megAvailable is then 0, so
		// the space check passes.
		int fileLength = connection.getContentLength();
		// Integer division rounds down to whole megabytes. For example, 5,500,000 bytes gives 5,
		// so any file under 1,048,576 bytes gives 0.
		long megAvailable = fileLength / 1048576;
		StatFs stat = new StatFs(context.getFilesDir().getPath());
		// Casting to long before multiplying keeps block size times available blocks from
		// overflowing int.
		long bytesAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
		
		// this the max megabytes you can save, error out if the user is
		// trying to save more
		long megAvailable1 = bytesAvailable / 1048576;
		
		// Both sides are whole megabytes, so a file can pass this check while exceeding free space
		// by less than one megabyte.
		if (megAvailable > megAvailable1) 
		{
			try 
			{
				output.close();
				input.close();
			} catch (IOException e1) 
			{
				e1.printStackTrace();   					
			}
			connection.disconnect();
			status = "Memory problem";
		} else 
		{

			// Copies in 1024-byte chunks and publishes a percentage after each read. For example,
			// 512,000 of 1,024,000 bytes gives 50.
			byte data[] = new byte[1024];
			long total = 0;
			int count;
			if (input != null) 
			{
				try 
				{
					while ((count = input.read(data)) > 0) 
					{
						total += count;
						// total is a long, so total * 100 does not overflow before the division
						// even for large files.
						int percentage = (int) (total * 100 / fileLength);
						publishProgress(percentage);
						output.write(data, 0 , count);
					}
				}catch(Exception e)
				{
					// A read or write failure marks the download as failed, and the finally block
					// still closes both streams and the connection.
					status = "connection failed";
					e.printStackTrace();
				} finally {
					// close objects
					try {
						output.flush();
						output.close();
						input.close();
					} catch (IOException e) 
					{
						e.printStackTrace();
					}
					connection.disconnect();
				}
			}
		}
		return status;
	} 

	@Override
	protected void onPostExecute(String result) 
	{
		// Each failure branch dismisses the dialog if it is showing, toasts a string resource and
		// cancels WebApiListener.docasync.
		if(result.equalsIgnoreCase("Memory problem"))
		{
			if(Utils.dialog.isShowing())
			{
				Utils.dialog.dismiss();
			}
			
			Toast.makeText(context, this.context.getResources().getString(R.string.msg_you_do_not_have_enough_space), Toast.LENGTH_SHORT).show();
			WebApiListener.docasync.cancel(true);
		}else if(result.equalsIgnoreCase("connection failed"))
		{
			if(Utils.dialog.isShowing())
			{
				Utils.dialog.dismiss();
			}
			
			Toast.makeText(context, this.context.getResources().getString(R.string.connection_failure_occurred), Toast.LENGTH_SHORT).show();
			WebApiListener.docasync.cancel(true);			
		}else
		{
			// Success path: reports completion, then dismisses and clears Utils.dialog so a later
			// task starts with a fresh dialog.
			Config.downLoadCompleted();

			if(Utils.dialog != null && Utils.dialog.isShowing()) 
			{
				Utils.dialog.dismiss();
				Utils.dialog = null;
			}		
			// finish is called directly on the static ContentListActivity.contentListActivity, so
			// that field must be set when this branch runs.
			ContentListActivity.contentListActivity.finish();
			Intent myIntent=new Intent(context, WebViewerActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("userid",Config.user_id);
			bundle.putString("offlineConentId",Config.contentId);
			bundle.putString("strurl",Config.hyperlinkurl);
			bundle.putString("offlineDockey",Config.documentKey);
			bundle.putString("offlineversion",Config.version);
			bundle.putString("orgid",Config.org_id);
			bundle.putString("deviceid",Config.device_id);
			bundle.putString("devicename",Config.device_name);
			bundle.putString("deviceos", Config.device_os);
			bundle.putString("appversion", Config.app_version);
			bundle.putString("filepath",Config.download_fileName);
			bundle.putString("fileName",Config.fileName);
			bundle.putString("filetype",Config.fileType);
			bundle.putString("viewmode", "view");
			// FLAG_ACTIVITY_CLEAR_TOP reuses an existing WebViewerActivity in the task and clears
			// the activities above it, instead of stacking another viewer.
			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			myIntent.putExtras(bundle);
			context.startActivity(myIntent);
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) 
	{
		super.onProgressUpdate(values);
		try
		{
			// Any exception while setting the progress bar is swallowed, so a failed update never
			// reaches the download loop.
			Utils.progressBar.setProgress(values[0]);
		}catch(Exception e)
		{
		}
	}
}
