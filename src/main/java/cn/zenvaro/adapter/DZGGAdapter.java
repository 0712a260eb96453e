/*
 * Lists notices in dzgg_list from a copied list, so later changes to the caller's list show only
 * after setmes; title, publisher and time fill text01 to text03.
 */
package cn.zenvaro.adapter;

import android.content.Context;

import cn.zenvaro.model.DZGG;

import com.landetro.XSJTNew.R;

import java.util.List;

/**
 * The rows of the notice list: title, publisher and time.
 */
public class DZGGAdapter extends TextRowAdapter<DZGG> {

	public DZGGAdapter(Context context, List<DZGG> listItems) {
		super(context, listItems, R.layout.dzgg_list, true, R.id.text01, R.id.text02, R.id.text03);
	}

	String[] texts(DZGG item) {
		return new String[] { item.getBt(), item.getFbr(), item.getSj() };
	}
}
