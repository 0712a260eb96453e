/*
 * Lists notification files in dzgg_list3 from a copied list, filling text1 to text3 with title,
 * publisher and time, as DZGGAdapter does for notices.
 */
package cn.zenvaro.adapter;

import android.content.Context;

import cn.zenvaro.model.TZWJ;

import com.landetro.XSJTNew.R;

import java.util.List;

/**
 * The rows of the notification file list: title, publisher and time.
 */
public class TZWJAdapter extends TextRowAdapter<TZWJ> {

	public TZWJAdapter(Context context, List<TZWJ> listItems) {
		super(context, listItems, R.layout.dzgg_list3, true, R.id.text1, R.id.text2, R.id.text3);
	}

	String[] texts(TZWJ item) {
		return new String[] { item.getBt(), item.getFbr(), item.getSj() };
	}
}
