/*
 * Lets the user approve or return a request: both buttons call send with the action text, and send
 * runs KQSP on a worker thread with the request id, the action, the typed opinion and the user id.
 * On an "ok" reply the handler refreshes QJ_List's list and finishes InfoGongGao3's activity when
 * those exist, then closes this screen. Any other reply, null included, shows a failure toast and
 * keeps the screen open for another try.
 */
package com.landetro.XSJTNew.New;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.zenvaro.util.WebServiceUtil;

import com.landetro.XSJTNew.R;

/**
 * Handling of a request (extra "seq" = KQDJ_ID) by its awaited handler: approve or return it with
 * an opinion; then the list reloads and the detail closes.
 */
public class ZLCL2 extends Activity {

	/**
	 * seq comes from the "seq" extra, spname from ydjtLogin (empty if absent), and json holds the
	 * last reply.
	 */
	private String seq, spname, json;
	private EditText E1;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// With the literal first, a null reply counts as a failure instead of throwing.
			if ("ok".equals(json)) {
				Toast.makeText(ZLCL2.this, "处理成功", Toast.LENGTH_SHORT).show();
				if (QJ_List.listact != null) {
					QJ_List.listact.onRefresh();
				}
				if (InfoGongGao3.listact != null) {
					InfoGongGao3.listact.finish();
				}
				finish();
			} else {
				Toast.makeText(ZLCL2.this, "处理失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zlcl2);
		seq = getIntent().getStringExtra("seq");
		SharedPreferences sp = getSharedPreferences("ydjtLogin", MODE_PRIVATE);
		spname = sp.getString("spname", "");
		E1 = (EditText) findViewById(R.id.E1);
		findViewById(R.id.bt1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				send("同意");
			}
		});
		findViewById(R.id.bt2).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				send("退回");
			}
		});
	}

	private void send(final String cz) {
		// The opinion is read on the main thread before the worker starts, and empty text is sent
		// unchanged.
		final String yj = E1.getText().toString();
		new Thread(new Runnable() {
			public void run() {
				json = WebServiceUtil.everycanforStr2("iKQID", "sCZ", "sYJ", "userid", "", "", seq,
						cz, yj, spname, "", 0, "KQSP");
				handler.sendEmptyMessage(1);
			}
		}).start();
	}

	public void btn_back(View v) {
		finish();
	}
}
