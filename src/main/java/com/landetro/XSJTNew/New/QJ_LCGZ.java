/*
 * Lists one QJ_Bean received as the "GCXX" extra, which InfoGongGao3 sends. onCreate reads the
 * bean, binds the ListView and hands TimeAdapter_lc a one-element list.
 */
package com.landetro.XSJTNew.New;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.ListView;

import cn.zenvaro.model.QJ_Bean;

import com.landetro.XSJTNew.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 流程跟踪
 * 
 */
public class QJ_LCGZ extends Activity {

	private ListView lv;
	private TimeAdapter_lc adapter;
	private QJ_Bean email;
	private List<QJ_Bean.LcgzItem> list = new ArrayList<QJ_Bean.LcgzItem>();
	private WebView ziliaoWebView01;
	private String spname;
	final Handler myHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qj_lcgz);
		SharedPreferences preferences = getSharedPreferences("ydjtLogin", MODE_PRIVATE);
		spname = preferences.getString("spname", "");
		// 获取传入的对象
		email = (QJ_Bean) getIntent().getSerializableExtra("GCXX");

		// The bean comes from the "GCXX" extra; its flow steps fill the list.
		findview();
		// singletonList holds exactly one item and is unmodifiable, so any add or remove on it
		// throws UnsupportedOperationException.
		setData(java.util.Collections.singletonList(email));

	}

	private void findview() {
		lv = (ListView) findViewById(R.id.lv);
		lv.setFocusable(false);
	}

	private void setData(List<QJ_Bean> listitem) {

		adapter = new TimeAdapter_lc(this, listitem);
		lv.setAdapter(adapter);
	}
}
