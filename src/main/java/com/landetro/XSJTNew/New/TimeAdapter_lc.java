package com.landetro.XSJTNew.New;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.zenvaro.model.QJ_Bean;

import java.util.List;

/**
 * Placeholder: compiles for its callers; the rows are not drawn yet.
 */
public class TimeAdapter_lc extends BaseAdapter {

	public TimeAdapter_lc(Context context, List<QJ_Bean> listItems) {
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
