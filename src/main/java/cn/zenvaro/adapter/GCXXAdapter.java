package cn.zenvaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.zenvaro.model.GCXX;

import java.util.List;

/**
 * Placeholder: compiles for its callers; the rows are not drawn yet.
 */
public class GCXXAdapter extends BaseAdapter {

	public GCXXAdapter(Context context, List<GCXX> listItems) {
	}

	public void setmes(List<GCXX> listItems) {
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
