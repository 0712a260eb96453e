package com.landetro.XSJTNew.New;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Placeholder: compiles for its callers; the rows are not drawn yet.
 */
public class MyGridAdapter3 extends BaseAdapter {

	public MyGridAdapter3(String[] urls, String[] names, Context context) {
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
