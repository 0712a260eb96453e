package cn.zenvaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenvaro.model.TZWJ;

import com.landetro.XSJTNew.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the notification file list: title, publisher and time.
 * It keeps its own copy of the rows: the screens refill their lists on worker threads, and the
 * list shows the change only when setmes hands it over.
 */
public class TZWJAdapter extends BaseAdapter {

	private LayoutInflater listContainer;
	private List<TZWJ> listItems;

	public TZWJAdapter(Context context, List<TZWJ> listItems) {
		this.listContainer = LayoutInflater.from(context);
		this.listItems = listItems == null ? null : new ArrayList<TZWJ>(listItems);
	}

	public void setmes(List<TZWJ> listItems) {
		this.listItems = listItems == null ? null : new ArrayList<TZWJ>(listItems);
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
			convertView = listContainer.inflate(R.layout.dzgg_list3, null);
		}
		TZWJ tzwj = listItems.get(position);
		((TextView) convertView.findViewById(R.id.text1)).setText(tzwj.getBt());
		((TextView) convertView.findViewById(R.id.text2)).setText(tzwj.getFbr());
		((TextView) convertView.findViewById(R.id.text3)).setText(tzwj.getSj());
		return convertView;
	}
}
