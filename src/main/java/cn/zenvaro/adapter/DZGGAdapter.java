package cn.zenvaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenvaro.model.DZGG;

import com.landetro.XSJTNew.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the notice list: title, publisher and time.
 * It keeps its own copy of the rows: the screens refill their lists on worker threads, and the
 * list shows the change only when setmes hands it over.
 */
public class DZGGAdapter extends BaseAdapter {

	private LayoutInflater listContainer;
	private List<DZGG> listItems;

	public DZGGAdapter(Context context, List<DZGG> listItems) {
		this.listContainer = LayoutInflater.from(context);
		this.listItems = listItems == null ? null : new ArrayList<DZGG>(listItems);
	}

	public void setmes(List<DZGG> listItems) {
		this.listItems = listItems == null ? null : new ArrayList<DZGG>(listItems);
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
			convertView = listContainer.inflate(R.layout.dzgg_list, null);
		}
		DZGG dzgg = listItems.get(position);
		((TextView) convertView.findViewById(R.id.text01)).setText(dzgg.getBt());
		((TextView) convertView.findViewById(R.id.text02)).setText(dzgg.getFbr());
		((TextView) convertView.findViewById(R.id.text03)).setText(dzgg.getSj());
		return convertView;
	}
}
