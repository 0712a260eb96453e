/*
 * Builds the workflow home screen: three rows each start ZlglActivity2_1 with a different list
 * method in the "method" extra, and a worker thread fetches the workbench summary, whose DCLZLS
 * field fills the count label. The worker writes the shared json field and then posts message 1,
 * so the handler on the main thread reads json only after that write.
 */
package com.landetro.XSJTNew.New;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.zenvaro.util.WebServiceUtil;

import com.landetro.XSJTNew.R;
import com.landetro.XSJTNew.ZlglActivity2_1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The workflow home: to-do, done and all workflows, each opening ZlglActivity2_1 with its method;
 * the to-do count comes from the workbench summary (AGetGZT) and getInfo2 reloads it.
 */
@SuppressLint("HandlerLeak")
public class MainActivity_ZCYH extends Activity {
	/**
	 * Set in onCreate to the newest activity and never cleared in this class; getInfo2 can be
	 * called through it.
	 */
	public static MainActivity_ZCYH instance;
	private TextView num;
	/**
	 * Reply of AGetGZT, written by the worker thread and read only in handleMessage.
	 */
	private String json;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activityn_zcyh);
		instance = this;
		num = (TextView) findViewById(R.id.num);
		open(R.id.R1, "GetZLListDCL1");
		open(R.id.R2, "GetZLListYCL1");
		open(R.id.R3, "GetZLList1");
		getInfo2();
	}

	/**
	 * method is final because the anonymous listener captures it for the tap.
	 */
	private void open(int id, final String method) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity_ZCYH.this, ZlglActivity2_1.class);
				intent.putExtra("method", method);
				startActivity(intent);
			}
		});
	}

	/**
	 * Sends the user name uxm from ydjtLogin, or an empty string when absent; each call starts its
	 * own thread, so overlapping calls can finish in any order and the last one sets the count.
	 */
	public void getInfo2() {
		final String xm = getSharedPreferences("ydjtLogin", MODE_PRIVATE).getString("uxm", "");
		new Thread() {
			public void run() {
				json = WebServiceUtil.everycanforStr4("uname", "", "", "", "", "", xm, "", "", 0, 0, 0, "AGetGZT");
				// The message carries no data; the handler reads the reply from json.
				handler.sendEmptyMessage(1);
			}
		}.start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// A null reply or the text "0" keeps the count that is already shown.
			if (json == null || json.equals("0")) {
				return;
			}
			try {
				// A reply that is not a JSON object, or has no DCLZLS field, throws JSONException
				// and leaves the label unchanged.
				num.setText(new JSONObject(json).getString("DCLZLS"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
}
