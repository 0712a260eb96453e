/*
 * Shows whether the action is a report (operate "S") or a return and who handles it, then on
 * submit sends SaveZLCL with KEY_NAME, KEY_XM, KEY_NR, the typed opinion, operate and MBID on a
 * worker thread. On an "ok" reply InfoWorkFlow_New, when present, shows the opinion and handler
 * name through showsign, and this screen closes; any other reply keeps it open with a failure
 * toast.
 */
package com.landetro.XSJTNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenvaro.util.WebServiceUtil;

/**
 * The handling form of InfoWorkFlow_New: the user's opinion on the form (KEY_NR of template MBID),
 * sent on ("S") or back ("R"); a done send writes the opinion into the form with showsign.
 */
@SuppressLint("HandlerLeak")
public class ZLCL_new extends Activity {

	private Bundle bundle;
	private EditText opinion;
	private String yj;
	private String json;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zlcl_new);
		// Every value read below comes from these extras.
		bundle = getIntent().getExtras();
		((TextView) findViewById(R.id.title)).setText("S".equals(bundle.getString("operate")) ? "上报" : "退回");
		((TextView) findViewById(R.id.name)).setText("处理人：" + bundle.getString("KEY_XM"));
		opinion = (EditText) findViewById(R.id.editText1);
		findViewById(R.id.bt1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Kept in a field so the handler passes the same text to showsign after the reply.
				yj = opinion.getText().toString();
				new Thread() {
					public void run() {
						json = WebServiceUtil.everycanforStr2("userid", "xm", "sNR", "sYJ", "operate", "iMBID",
								bundle.getString("KEY_NAME"), bundle.getString("KEY_XM"), bundle.getString("KEY_NR"),
								yj, bundle.getString("operate"), Integer.parseInt(bundle.getString("MBID")), "SaveZLCL");
						handler.sendEmptyMessage(1);
					}
				}.start();
			}
		});
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if ("ok".equals(json)) {
				if (InfoWorkFlow_New.instance != null) {
					InfoWorkFlow_New.instance.showsign(yj, bundle.getString("KEY_XM"));
				}
				Toast.makeText(ZLCL_new.this, "提交成功", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(ZLCL_new.this, "提交失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
}
