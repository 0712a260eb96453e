/*
 * Lists a notice's comments, putting commenter, content and time into text1 to text3 of
 * dzgg_pl_list; the list is copied, so changes show only after setmes.
 */
package cn.zenvaro.adapter;

import android.content.Context;

import cn.zenvaro.model.DZGG_PL;

import com.landetro.XSJTNew.R;

import java.util.List;

/**
 * The rows of a notice's comments: who, what and when.
 */
public class DZGG_PL_Adapter extends TextRowAdapter<DZGG_PL> {

	public DZGG_PL_Adapter(Context context, List<DZGG_PL> listItems) {
		super(context, listItems, R.layout.dzgg_pl_list, true, R.id.text1, R.id.text2, R.id.text3);
	}

	String[] texts(DZGG_PL item) {
		return new String[] { item.getDZGGPL_PLR(), item.getDZGGPL_PLNR(), item.getDZGGPL_PLSJ() };
	}
}
