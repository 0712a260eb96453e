/*
 * Lists work log entries in dzgg_list4 from a copied list: subject, creator name and creation time
 * go to text1, text2 and text3.
 */
package cn.zenvaro.adapter;

import android.content.Context;

import cn.zenvaro.model.GZRZ;

import com.landetro.XSJTNew.R;

import java.util.List;

/**
 * The rows of the work log list: subject, writer and date.
 */
public class GZRZAdapter extends TextRowAdapter<GZRZ> {

	public GZRZAdapter(Context context, List<GZRZ> listItems) {
		super(context, listItems, R.layout.dzgg_list4, true, R.id.text1, R.id.text2, R.id.text3);
	}

	String[] texts(GZRZ item) {
		return new String[] { item.getGZRZ_ZT(), item.getGZRZ_CreaterName(), item.getGZRZ_CreateTime() };
	}
}
