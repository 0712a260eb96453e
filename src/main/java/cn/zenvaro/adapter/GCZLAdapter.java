package cn.zenvaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenvaro.model.GCZL;
import com.landetro.XSJTNew.R;

import java.util.List;

/**
 * A project's documents, one row each: title, number, state and date.
 */
public class GCZLAdapter extends BaseAdapter {

	private List<GCZL> listItems;
	private LayoutInflater listContainer;

	public GCZLAdapter(Context context, List<GCZL> listItems) {
		this.listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
	}

	public void setmes(List<GCZL> listItems) {
		this.listItems = listItems;
	}

	public int getCount() {
		return listItems.size();
	}

	public Object getItem(int position) {
		return listItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.gczl_list_info, null);
		}
		GCZL gczl = listItems.get(position);
		((TextView) convertView.findViewById(R.id.text01)).setText(gczl.getsZLMC());
		((TextView) convertView.findViewById(R.id.text02)).setText(gczl.getsZLBH());
		((TextView) convertView.findViewById(R.id.text03)).setText(gczl.getsZLZT());
		((TextView) convertView.findViewById(R.id.text04)).setText(gczl.getdMaxSJ());
		return convertView;
	}
}
