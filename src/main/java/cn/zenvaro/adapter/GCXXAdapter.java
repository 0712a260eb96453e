package cn.zenvaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenvaro.model.GCXX;
import com.landetro.XSJTNew.R;

import java.util.List;

/**
 * The user's projects, one row each: name, project code and region.
 */
public class GCXXAdapter extends BaseAdapter {

	private List<GCXX> listItems;
	private LayoutInflater listContainer;

	public GCXXAdapter(Context context, List<GCXX> listItems) {
		this.listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
	}

	public void setmes(List<GCXX> listItems) {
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
		GCXX gcxx = listItems.get(position);
		((TextView) convertView.findViewById(R.id.text01)).setText(gcxx.getGCXX_GCMC());
		((TextView) convertView.findViewById(R.id.text02)).setText(gcxx.getGCXX_JDZCH());
		((TextView) convertView.findViewById(R.id.text03)).setText(gcxx.getGCXX_DQMC());
		return convertView;
	}
}
