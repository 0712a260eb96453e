package cn.zenvaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.zenvaro.model.GCZL;

import java.util.List;

/**
 * Placeholder: compiles for its callers; the rows are not drawn yet.
 */
public class GCZLAdapter extends BaseAdapter {

	public GCZLAdapter(Context context, List<GCZL> listItems) {
	}

	public void setmes(List<GCZL> listItems) {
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
