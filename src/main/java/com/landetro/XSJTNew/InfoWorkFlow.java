/*
 * Fills the screen from a MyBean extra and lists its attachment names. Tapping a picture opens
 * ImagePagerActivity over all of the bean's pictures, starting at the tapped one. Any other file
 * opens through ACTION_VIEW on its server address.
 */
package com.landetro.XSJTNew;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenvaro.model.MyBean;
import cn.zenvaro.util.WebServiceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One document of ZlglActivity ("MyBean"): its fields, its handling log and its attachments; a
 * picture opens in the picture pager over the document's pictures, any other attachment through
 * ACTION_VIEW on its address.
 */
public class InfoWorkFlow extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_workflow);
		MyBean bean = (MyBean) getIntent().getSerializableExtra("MyBean");
		((TextView) findViewById(R.id.title)).setText(bean.content);
		((TextView) findViewById(R.id.t1)).setText("工程名称：" + bean.sGCMC + "\n资料状态：" + bean.sZLZT
				+ "\n当前步骤：" + bean.step + "\n待处理人：" + bean.sDCLR + "\n发起人：" + bean.sWHR
				+ "\n建设单位：" + bean.sJSDW + "\n施工单位：" + bean.sSGDW + "\n监理单位：" + bean.sJLDW
				+ "\n发起时间：" + bean.dMinSJ + "\n最后处理：" + bean.dMaxSJ);
		((TextView) findViewById(R.id.t2)).setText(bean.m_GetLog);
		// A bean with no urls shows an empty list instead of failing in the adapter.
		final String[] names = bean.urls == null ? new String[0] : bean.urls;
		ListView files = (ListView) findViewById(R.id.listView);
		files.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		files.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every attachment is addressed as the server base, then FJUploadFiles, then its
				// name.
				String url = WebServiceUtil.getURL2() + "FJUploadFiles/" + names[position];
				if (!isPicture(names[position])) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					return;
				}
				// Only pictures go to the pager. For example, names [a.doc, b.jpg, c.png] with
				// c.png tapped give urls [.../b.jpg, .../c.png] and index 1.
				List<String> urls = new ArrayList<String>();
				for (String name : names) {
					if (isPicture(name)) {
						urls.add(WebServiceUtil.getURL2() + "FJUploadFiles/" + name);
					}
				}
				Intent intent = new Intent(InfoWorkFlow.this, ImagePagerActivity.class);
				intent.putExtra("image_urls", urls.toArray(new String[0]));
				// url is built exactly as the list entries are, so indexOf finds the tapped
				// picture.
				intent.putExtra("image_index", urls.indexOf(url));
				startActivity(intent);
			}
		});
	}

	/**
	 * Case-insensitive extension check: "IMG.JPG" matches, but "a.jpg.txt" doesn't, because
	 * matches must cover the whole name.
	 */
	private static boolean isPicture(String name) {
		return name.toLowerCase().matches(".*\\.(jpg|jpeg|png|bmp|gif)");
	}

	public void btn_back(View v) {
		finish();
	}
}
