/*
 * AsyncTask that shows a non-cancelable "Loading..." dialog, then on the background thread
 * URL-decodes LoginActivity.username and passes it with Config.app_name to
 * WebAPI.getAllOrgFromMailClick, and closes the dialog when done. Its result is always null.
 */
package com.vmware.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.vmware.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class getOrgFromMailClick extends AsyncTask<String, String, String> {
	public ProgressDialog pDialog = null;

	Context ctx;

	public getOrgFromMailClick(Context context) {
		this.ctx = context;
	}

	@Override
	public void onPreExecute() {
		// Built in onPreExecute, which runs on the UI thread; ctx must be able to host a dialog.
		pDialog = new ProgressDialog(ctx);
		pDialog.setMessage("Loading...");
		pDialog.setCancelable(false);
		pDialog.show();

	}

	@Override
	protected String doInBackground(String... params) {
		try {

			WebAPI webapi = new WebAPI(ctx);

			webapi.getAllOrgFromMailClick(
					URLDecoder.decode(LoginActivity.username, "UTF-8"),
					Config.app_name);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public void onPostExecute(String result) {
		// Guards against a dialog that was never created or is already closed.
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.cancel();
		}

	}

}
