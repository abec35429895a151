/*
 * Shows printing help as HTML from a string resource and, on Back, returns to the content list;
 * prntAct names the live instance while it exists.
 */
package com.vmware;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.vmware.utils.Config;

/**
 * Shows static help about printing in a WebView, beside HelpActivity.
 */
public class PrintHelpActivity extends Activity {

	WebView webview;
	ImageView iv_backButton;
	public static Activity prntAct;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.printhelp);
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		prntAct = this;
		// Closes the shared progress dialog, if one is still open, once this screen is up.
		if(Config.progressDialog != null)
			Config.progressDialog.dismiss();

		/* The back button goes back to the content list */
		iv_backButton = (ImageView) findViewById(R.id.ivprinthelpback);
		iv_backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		webview = (WebView) findViewById(R.id.printhelpWebview);
		webview.loadData(getString(R.string.print_help_html), "text/html", "utf-8");
	}

	@Override
	protected void onDestroy() {
		// Cleared only while it still names this instance, so a newer instance's reference
		// survives.
		if (prntAct == this)
			prntAct = null;
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		Intent myIntent = new Intent(PrintHelpActivity.this, ContentListActivity.class);
		// CLEAR_TOP reuses a content list already in the task and closes every activity above it.
		myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(myIntent);
		finish();
	}

}
