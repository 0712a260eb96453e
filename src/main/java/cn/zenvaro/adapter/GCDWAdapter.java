package cn.zenvaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenvaro.model.GCDW;
import com.landetro.XSJTNew.R;

import java.util.List;

/**
 * A project's related units, one row each: the unit, its contact person (gender, post) and the
 * contact's number.
 */
public class GCDWAdapter extends BaseAdapter {

	private List<GCDW> listItems;
	private LayoutInflater listContainer;

	public GCDWAdapter(Context context, List<GCDW> listItems) {
		this.listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
	}

	public void setmes(List<GCDW> listItems) {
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
			convertView = listContainer.inflate(R.layout.listitem, null);
			convertView.findViewById(R.id.imageItem).setVisibility(View.GONE);
		}
		GCDW gcdw = listItems.get(position);
		((TextView) convertView.findViewById(R.id.text01)).setText(gcdw.getDWMC());
		((TextView) convertView.findViewById(R.id.text02)).setText(gcdw.getRYMC() + "（" + gcdw.getXB() + "） " + gcdw.getZW());
		((TextView) convertView.findViewById(R.id.text03)).setText(gcdw.getLXFS());
		return convertView;
	}
}
