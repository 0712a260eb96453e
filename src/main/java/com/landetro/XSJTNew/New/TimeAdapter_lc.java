/*
 * Flattens the flow history of several requests into one list: the constructor parses each bean's
 * lcgz array with fastjson and appends all items in input order, and getView fills one
 * time_item_lc row per step.
 */
package com.landetro.XSJTNew.New;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenvaro.model.QJ_Bean;

import com.alibaba.fastjson.JSONObject;
import com.landetro.XSJTNew.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The flow steps of the requests, read from each one's lcgz text (a JSON array of LcgzItem): who,
 * when, what was said and the step's state.
 */
public class TimeAdapter_lc extends BaseAdapter {

	private LayoutInflater listContainer;
	/**
	 * Filled once in the constructor, so later changes to the beans are not seen.
	 */
	private List<QJ_Bean.LcgzItem> steps = new ArrayList<QJ_Bean.LcgzItem>();

	public TimeAdapter_lc(Context context, List<QJ_Bean> listItems) {
		listContainer = LayoutInflater.from(context);
		for (QJ_Bean bean : listItems) {
			// Only text starting with "[" is parsed; a null lcgz or any other text adds no steps
			// for that bean.
			if (bean.getLcgz() != null && bean.getLcgz().startsWith("[")) {
				steps.addAll(JSONObject.parseArray(bean.getLcgz(), QJ_Bean.LcgzItem.class));
			}
		}
	}

	public int getCount() {
		return steps.size();
	}

	public Object getItem(int position) {
		return steps.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused, so all four fields are set on every call to keep stale text from
		// showing.
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.time_item_lc, null);
		}
		QJ_Bean.LcgzItem step = steps.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(step.getName());
		((TextView) convertView.findViewById(R.id.sj)).setText(step.getSj());
		((TextView) convertView.findViewById(R.id.nr)).setText(step.getNr());
		((TextView) convertView.findViewById(R.id.zt)).setText(step.getZt());
		return convertView;
	}
}
