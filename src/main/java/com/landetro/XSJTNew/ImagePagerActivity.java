/*
 * Pages through an array of image addresses in a Gallery, loading each through Universal Image
 * Loader. An "n/m" label is updated whenever the selection changes. The start position comes from
 * the intent.
 */
package com.landetro.XSJTNew;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the images of "image_urls" (http, file:// or a plain file path) one at a time, starting at
 * "image_index", with "n/m" above them; a swipe moves through the array.
 */
@SuppressWarnings("deprecation")
public class ImagePagerActivity extends Activity {

	private String[] urls;
	private TextView indicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		urls = getIntent().getStringArrayExtra("image_urls");
		indicator = (TextView) findViewById(R.id.indicator);
		Gallery pager = (Gallery) findViewById(R.id.pager);
		// Resource 0 is never used, since getView creates or reuses an ImageView for each page
		// itself.
		pager.setAdapter(new ArrayAdapter<String>(this, 0, urls) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView image = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
				image.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				String url = urls[position];
				ImageLoader.getInstance().displayImage(url.startsWith("/") ? "file://" + url : url, image);
				return image;
			}
		});
		pager.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Positions are zero-based, so the third of five images shows "3/5".
				indicator.setText((position + 1) + "/" + urls.length);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Defaults to the first image when no index is passed.
		pager.setSelection(getIntent().getIntExtra("image_index", 0));
	}
}
