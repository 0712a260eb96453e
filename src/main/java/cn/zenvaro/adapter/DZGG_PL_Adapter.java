package cn.zenvaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenvaro.model.DZGG_PL;

import com.landetro.XSJTNew.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a notice's comments: who, what and when.
 * It keeps its own copy of the rows: the screens refill their lists on worker threads, and the
 * list shows the change only when setmes hands it over.
 */
public class DZGG_PL_Adapter extends BaseAdapter {

	private LayoutInflater listContainer;
	private List<DZGG_PL> listItems;

	public DZGG_PL_Adapter(Context context, List<DZGG_PL> listItems) {
		this.listContainer = LayoutInflater.from(context);
		this.listItems = listItems == null ? null : new ArrayList<DZGG_PL>(listItems);
	}

	public void setmes(List<DZGG_PL> listItems) {
		this.listItems = listItems == null ? null : new ArrayList<DZGG_PL>(listItems);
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
			convertView = listContainer.inflate(R.layout.dzgg_pl_list, null);
		}
		DZGG_PL pl = listItems.get(position);
		((TextView) convertView.findViewById(R.id.text1)).setText(pl.getDZGGPL_PLR());
		((TextView) convertView.findViewById(R.id.text2)).setText(pl.getDZGGPL_PLNR());
		((TextView) convertView.findViewById(R.id.text3)).setText(pl.getDZGGPL_PLSJ());
		return convertView;
	}
}
