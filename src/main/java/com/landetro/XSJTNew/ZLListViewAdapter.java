/*
 * Binds each MyBean to a list_item2_1 row: its text fields, and an avatar through Universal Image
 * Loader's shared instance. Only when the context is a ZlglActivity2_1 does a row show a delete
 * button, which asks in a dialog and then passes the document id to that activity's GCZLDel.
 */
package com.landetro.XSJTNew;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenvaro.model.MyBean;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the document lists: number and name, project, sender, state and last time. In
 * ZlglActivity2_1 a row also offers deleting its document.
 */
public class ZLListViewAdapter extends BaseAdapter {

	private Context context;
	private List<MyBean> list;

	public ZLListViewAdapter(Context context, List<MyBean> listItems) {
		this.context = context;
		setmes(listItems);
	}

	/** Keeps a copy, so rows that a worker thread adds reach the list only with the next setmes. */
	public void setmes(List<MyBean> listItems) {
		// No change is signalled here, so the list redraws only after notifyDataSetChanged.
		list = new ArrayList<MyBean>(listItems);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are reused, so every field below is set on each bind.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item2_1, null);
		}
		final MyBean bean = list.get(position);
		((TextView) convertView.findViewById(R.id.content)).setText(bean.content);
		((TextView) convertView.findViewById(R.id.mc)).setText(bean.sGCMC);
		((TextView) convertView.findViewById(R.id.name)).setText(bean.name);
		((TextView) convertView.findViewById(R.id.zt)).setText(bean.sZLZT);
		((TextView) convertView.findViewById(R.id.sj)).setText(bean.dMaxSJ);
		// The shared ImageLoader must be configured before the first row is drawn.
		ImageLoader.getInstance().displayImage(bean.avator, (ImageView) convertView.findViewById(R.id.avator));
		View delete = convertView.findViewById(R.id.bt);
		// In other contexts the button keeps the layout's visibility and gets no listener.
		if (context instanceof ZlglActivity2_1) {
			delete.setVisibility(View.VISIBLE);
			// A new listener on each bind captures this row's bean, so a reused row deletes the
			// right document.
			delete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new AlertDialog.Builder(context).setMessage("删除" + bean.content + "？")
							.setPositiveButton("删除", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									((ZlglActivity2_1) context).GCZLDel(String.valueOf(bean.iZLID));
								}
							}).setNegativeButton("取消", null).show();
				}
			});
		}
		return convertView;
	}
}
