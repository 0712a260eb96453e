/*
 * Loads the avatar path saved as "uszp" at login, appended to the http_url resource, into a large
 * image view, and finishes on tap.
 */
package com.landetro.XSJTNew;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/** The user's avatar ("uszp" below the server's address), shown large; a tap closes it. */
public class InfoXiaoheiHead extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_xiaohei_head);
		ImageView head = (ImageView) findViewById(R.id.xh_head_img);
		// Without a saved path, only the bare base address is requested.
		ImageLoader.getInstance().displayImage(getResources().getString(R.string.http_url)
				+ getSharedPreferences("ydjtLogin", MODE_PRIVATE).getString("uszp", ""), head);
		head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
