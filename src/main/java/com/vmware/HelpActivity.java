/*
 * Shows a fixed HTML page in a WebView that lists which video formats Android supports. On
 * opening, it dismisses any shared progress dialog left from the previous screen. Back returns to
 * ContentListActivity.
 */
package com.vmware;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.vmware.utils.Config;

public class HelpActivity extends Activity {


	WebView webview;
	ImageView iv_backButton;
	public  static Activity helpAct;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.help);
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		helpAct = this;
		// Config.progressDialog is shared and may still be showing from the screen that opened
		// help.
		if(Config.progressDialog != null)
			Config.progressDialog.dismiss();

		/* Here ll initiate the back button click to go back to the content list */
		iv_backButton = (ImageView) findViewById(R.id.ivhelpback);
		iv_backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});	

		webview =  (WebView) findViewById(R.id.helpWebview);
		//load HTML string
		String summary = "<html><body>" +
				"<B> In Android following video formats are supported. </B><br/>" +
				"  -     .3gp<br/>" +
				"  -     .mp4<br/>" +
				"  -   <a href='http://developer.android.com/guide/appendix/media-formats.html'>More Information</a><br/><br/>" +
				"<B> In Android following video formats are not supported. </B><br/>" +
				"  -    Flash File(SWF)<br/>" +
				"  -   WMA Format (Window Media File Format)"+
				"</body></html>";

		// Loads the inline HTML as the page content, with no page address.
		webview.loadData(summary, "text/html", "utf-8");

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		Intent myIntent = new Intent(HelpActivity.this,ContentListActivity.class);
		// Returns to the existing content list instance, if one exists, and removes any activities
		// above it.
		myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(myIntent);
		finish();
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);			
	}	

	@Override
	protected void onDestroy() {
		// Cleared only when this is still the instance stored in the field.
		if (helpAct == this)
			helpAct = null;
		super.onDestroy();
	}

}
