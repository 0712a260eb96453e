/*
 * Lists project documents in four TextViews, text01 to text04, from a copied list: name, number,
 * state, then the date dMaxSJ.
 */
package cn.zenvaro.adapter;

import android.content.Context;

import cn.zenvaro.model.GCZL;

import com.landetro.XSJTNew.R;

import java.util.List;

/**
 * A project's documents, one row each: title, number, state and date.
 */
public class GCZLAdapter extends TextRowAdapter<GCZL> {

	public GCZLAdapter(Context context, List<GCZL> listItems) {
		super(context, listItems, R.layout.gczl_list_info, true, R.id.text01, R.id.text02, R.id.text03, R.id.text04);
	}

	String[] texts(GCZL item) {
		return new String[] { item.getsZLMC(), item.getsZLBH(), item.getsZLZT(), item.getdMaxSJ() };
	}
}
