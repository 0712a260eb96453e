/*
 * Lists the user's projects in the shared listitem layout from a copied list and hides the
 * layout's image on every row; name, code and region fill text01 to text03.
 */
package cn.zenvaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.zenvaro.model.GCXX;

import com.landetro.XSJTNew.R;

import java.util.List;

/**
 * The user's projects, one row each: name, project code and region.
 */
public class GCXXAdapter extends TextRowAdapter<GCXX> {

	public GCXXAdapter(Context context, List<GCXX> listItems) {
		// Copied, unlike GCDWAdapter over the same layout, so a refill shows only after setmes.
		super(context, listItems, R.layout.listitem, true, R.id.text01, R.id.text02, R.id.text03);
	}

	String[] texts(GCXX item) {
		return new String[] { item.getGCXX_GCMC(), item.getGCXX_JDZCH(), item.getGCXX_DQMC() };
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		row.findViewById(R.id.imageItem).setVisibility(View.GONE);
		return row;
	}
}
