package com.vmware.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vmware.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Small UI and time helpers. viewcontentflag asks WebAPI.Downloader to show the loading dialog for
 * the next request. dialog, progressBar and btnCancel belong to the document download dialog that
 * DownloadDoc shows and feeds.
 */
public class Utils {

	public static boolean viewcontentflag = false;

	public static Dialog dialog;
	public static ProgressBar progressBar;
	public static Button btnCancel;

	/**
	 * Builds and shows the document download dialog: a label, a horizontal bar from 0 to 100 and a
	 * cancel button. The caller attaches the button's click listener.
	 */
	public static void setHorizontalProgressDialogDoc(Context context) {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);

		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding, padding, padding);

		TextView tvLoading = new TextView(context);
		tvLoading.setText(R.string.downloading);
		layout.addView(tvLoading);

		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setIndeterminate(false);
		progressBar.setMax(100);
		progressBar.setProgress(0);
		layout.addView(progressBar, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		btnCancel = new Button(context);
		btnCancel.setText(R.string.cancel);
		layout.addView(btnCancel);

		dialog.setContentView(layout);
		dialog.show();
	}

	/**
	 * Current wall-clock time as "MM/dd/yyyy HH:mm:ss", the format the viewers parse it back with.
	 */
	public static String getCurrentDateAndTime() {
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		return format.format(new Date());
	}

	/**
	 * Shows the message in an alert with a single OK button.
	 */
	public void displayDialog(Context context, String message) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setCancelable(false);
		alert.setMessage(message);
		alert.setPositiveButton(context.getResources().getString(R.string.ok), null);
		alert.show();
	}
}
