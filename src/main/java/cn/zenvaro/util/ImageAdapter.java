package cn.zenvaro.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Placeholder: compiles for its callers; the rows are not drawn yet.
 */
public class ImageAdapter extends BaseAdapter {

	public ImageAdapter(Context context, List<byte[]> images) {
	}

	public void createReflectedImages() {
	}

	public int getCount() {
		return 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
