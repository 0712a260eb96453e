/*
 * Turns an array of attachment URLs into square 72dp ImageView cells, reusing recycled cells; a
 * cell shows either a video icon or a picture loaded by ImageLoader2.
 */
package com.landetro.XSJTNew.New;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.zenvaro.util.ImageLoader2;

import com.landetro.XSJTNew.R;

/**
 * The attachments of a request as thumbnails: a picture shows itself, a video (.mp4) a video
 * sign.
 */
public class MyGridAdapter3 extends BaseAdapter {

	private String[] urls;
	private Context context;
	private ImageLoader2 imageLoader;

	public MyGridAdapter3(String[] urls, String[] names, Context context) {
		this.urls = urls;
		this.context = context;
		imageLoader = new ImageLoader2(context);
	}

	public int getCount() {
		return urls.length;
	}

	public Object getItem(int position) {
		return urls[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(context);
			// 72 dp converted to pixels, e.g. 144 px at density 2.0.
			int size = (int) (72 * context.getResources().getDisplayMetrics().density);
			image.setLayoutParams(new AbsListView.LayoutParams(size, size));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setBackgroundColor(Color.LTGRAY);
		}
		image.setTag(urls[position]);
		// Clearing first keeps a recycled cell from showing the previous picture while the new one
		// loads.
		image.setImageDrawable(null);
		// A URL containing ".mp4" anywhere, not only at its end, counts as a video and is not
		// loaded.
		if (urls[position].contains(".mp4")) {
			image.setImageResource(R.drawable.video);
		} else {
			imageLoader.DisplayImage(urls[position], image, false, 0);
		}
		return image;
	}
}
