/*
 * Lists related units straight from the caller's list, which is not copied, so changes to it show
 * on the next notifyDataSetChanged without setmes.
 */
package cn.zenvaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.zenvaro.model.GCDW;

import com.landetro.XSJTNew.R;

import java.util.List;

/**
 * A project's related units, one row each: the unit, its contact person (gender, post) and the
 * contact's number.
 */
public class GCDWAdapter extends TextRowAdapter<GCDW> {

	public GCDWAdapter(Context context, List<GCDW> listItems) {
		super(context, listItems, R.layout.listitem, false, R.id.text01, R.id.text02, R.id.text03);
	}

	String[] texts(GCDW item) {
		// Parts are joined by string concatenation, so a null part prints as "null": RYMC "A", XB
		// "B" and ZW null give "A（B） null".
		return new String[] { item.getDWMC(), item.getRYMC() + "（" + item.getXB() + "） " + item.getZW(), item.getLXFS() };
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		// Hidden on every call, so fresh and recycled rows alike never show the image.
		row.findViewById(R.id.imageItem).setVisibility(View.GONE);
		return row;
	}
}
