package cn.zenvaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenvaro.model.GZRZ;

import com.landetro.XSJTNew.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the work log list: subject, writer and date.
 * It keeps its own copy of the rows: the screens refill their lists on worker threads, and the
 * list shows the change only when setmes hands it over.
 */
public class GZRZAdapter extends BaseAdapter {

	private LayoutInflater listContainer;
	private List<GZRZ> listItems;

	public GZRZAdapter(Context context, List<GZRZ> listItems) {
		this.listContainer = LayoutInflater.from(context);
		this.listItems = listItems == null ? null : new ArrayList<GZRZ>(listItems);
	}

	public void setmes(List<GZRZ> listItems) {
		this.listItems = listItems == null ? null : new ArrayList<GZRZ>(listItems);
	}

	public int getCount() {
		return listItems == null ? 0 : listItems.size();
	}

	public Object getItem(int position) {
		return listItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.dzgg_list4, null);
		}
		GZRZ gzrz = listItems.get(position);
		((TextView) convertView.findViewById(R.id.text1)).setText(gzrz.getGZRZ_ZT());
		((TextView) convertView.findViewById(R.id.text2)).setText(gzrz.getGZRZ_CreaterName());
		((TextView) convertView.findViewById(R.id.text3)).setText(gzrz.getGZRZ_CreateTime());
		return convertView;
	}
}
