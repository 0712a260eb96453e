/*
 * Checks that title and content are both filled, shows a progress dialog and sends GGFBSave with
 * the stored user id on a worker thread. The handler dismisses the dialog. On an "ok" reply it
 * refreshes NoticeActivity's list through its static listact and closes; on any other reply it
 * reports the failure and keeps the typed text for another try.
 */
package com.landetro.XSJTNew;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.zenvaro.util.WebServiceUtil;

/**
 * Publishes a notice (title Et1, content Et2) under the logged-in user with GGFBSave ("ok"), then
 * refreshes NoticeActivity's list.
 */
public class NoticeActivity_Add extends Activity {

	private EditText Et1, Et2;
	private ProgressDialog progressDialog;
	private String json;
	private String spname;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_add);

		// Empty when no user name is stored; it is sent without a check.
		spname = getSharedPreferences("ydjtLogin", MODE_PRIVATE).getString("spname", "");
		Et1 = (EditText) findViewById(R.id.Et1);
		Et2 = (EditText) findViewById(R.id.Et2);
		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Read on the main thread and captured as finals for the worker.
				final String bt = Et1.getText().toString();
				final String nr = Et2.getText().toString();
				// The title is checked before the content, so only one prompt shows at a time;
				// text made only of spaces passes both checks.
				if (bt.equals("")) {
					Toast.makeText(NoticeActivity_Add.this, "请填写公告标题！", 3000).show();
				} else if (nr.equals("")) {
					Toast.makeText(NoticeActivity_Add.this, "请填写公告内容！", 3000).show();
				} else {
					progressDialog = ProgressDialog.show(NoticeActivity_Add.this,
							"正在上传数据中", "请稍等...");
					new Thread() {
						public void run() {
							json = WebServiceUtil.everycanforStr("userid", "sBT", "sNR", "",
									spname, bt, nr, 0, "GGFBSave");
							handler.sendEmptyMessage(1);
						}
					}.start();
				}
			}
		});
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The dialog is always created before the thread that posts this message starts, so it
			// exists here.
			progressDialog.dismiss();
			if ("ok".equals(json)) {
				Toast.makeText(NoticeActivity_Add.this, "发布成功！", 3000).show();
				if (NoticeActivity.listact != null) {
					NoticeActivity.listact.onRefresh();
				}
				finish();
			} else {
				Toast.makeText(NoticeActivity_Add.this, "发布失败！", 3000).show();
			}
		}
	};

	// ——————点击返回
	public void btn_back(View v) {
		finish();
	}
}
