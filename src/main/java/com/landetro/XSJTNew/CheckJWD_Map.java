/*
 * Shows the longitude, latitude and address passed in the intent as three labelled lines of text.
 */
package com.landetro.XSJTNew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * The place of one sign-in (extras "JD" longitude, "WD" latitude, "WZ" address), shown as text: no
 * map is drawn.
 */
public class CheckJWD_Map extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkjwd_map);
		// A missing extra is concatenated as the text "null" on its line rather than failing.
		Intent intent = getIntent();
		((TextView) findViewById(R.id.gdmap)).setText("经度：" + intent.getStringExtra("JD") + "\n纬度："
				+ intent.getStringExtra("WD") + "\n位置：" + intent.getStringExtra("WZ"));
	}

	public void btn_back(View v) {
		finish();
	}
}
