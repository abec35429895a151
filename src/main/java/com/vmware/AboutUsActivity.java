package com.vmware;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vmware.utils.Config;

/**
 * About screen opened from the settings popup of the organisation list: the app and its version.
 */
public class AboutUsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);

		((TextView) findViewById(R.id.tv_aboutus)).setText(getString(
				R.string.about_us_text, Config.app_version));
		((ImageView) findViewById(R.id.ivaboutusback)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
}
