/*
 * Collects a request type (tapped from two labels, with the chosen one in red), start and end
 * times from a wheel dialog, a number of days and a reason. save checks the required fields and
 * sends them with the login name through KQWHSave on a worker thread. The handler reads the reply:
 * only "ok" reloads QJ_List through its static listact and closes. Any other reply leaves the form
 * filled for another try.
 */
package com.landetro.XSJTNew.New;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenvaro.util.WebServiceUtil;

import com.landetro.XSJTNew.R;
import com.landetro.time.WheelMain;

import java.util.Calendar;

/**
 * A new business-trip or leave request: type, start and end, days and reason; once saved the
 * request list reloads.
 */
public class Add_QJ extends Activity {

	/**
	 * sLX defaults to the business-trip type, so a request can be saved without tapping a type.
	 * json is written by the worker and read by the handler.
	 */
	private String sLX = "出差", spname, json;
	private TextView cc, qj, c_kssj, c_jssj;
	private EditText qj_e1, c_ccsy;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Comparing from the literal side makes a null reply count as a failure.
			if ("ok".equals(json)) {
				Toast.makeText(Add_QJ.this, "提交成功", Toast.LENGTH_SHORT).show();
				if (QJ_List.listact != null) {
					QJ_List.listact.onRefresh();
				}
				finish();
			} else {
				Toast.makeText(Add_QJ.this, "提交失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qj_db);
		SharedPreferences sp = getSharedPreferences("ydjtLogin", MODE_PRIVATE);
		spname = sp.getString("spname", "");
		cc = (TextView) findViewById(R.id.cc);
		qj = (TextView) findViewById(R.id.qj);
		c_kssj = (TextView) findViewById(R.id.c_kssj);
		c_jssj = (TextView) findViewById(R.id.c_jssj);
		qj_e1 = (EditText) findViewById(R.id.qj_e1);
		c_ccsy = (EditText) findViewById(R.id.c_ccsy);
		View.OnClickListener type = new View.OnClickListener() {
			public void onClick(View v) {
				// The type sent is whatever text the tapped label shows.
				sLX = ((TextView) v).getText().toString();
				// Only the chosen label turns red; the other goes back to black.
				cc.setTextColor(v == cc ? Color.RED : Color.BLACK);
				qj.setTextColor(v == qj ? Color.RED : Color.BLACK);
			}
		};
		cc.setOnClickListener(type);
		qj.setOnClickListener(type);
		View.OnClickListener time = new View.OnClickListener() {
			public void onClick(View v) {
				timeClick((TextView) v);
			}
		};
		c_kssj.setOnClickListener(time);
		c_jssj.setOnClickListener(time);
		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				save();
			}
		});
	}

	/**
	 * Both time fields share this dialog, and the picked value goes into whichever field was
	 * tapped. Cancel leaves the field unchanged.
	 */
	private void timeClick(final TextView view) {
		View timepickerview = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
		final WheelMain wheelMain = new WheelMain(timepickerview, true);
		Calendar calendar = Calendar.getInstance();
		// The wheel starts at the current year, month and day.
		wheelMain.initDateTimePicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DATE));
		new AlertDialog.Builder(this).setTitle("选择时间").setView(timepickerview)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						view.setText(wheelMain.getTime());
					}
				}).setNegativeButton("取消", null).show();
	}

	private void save() {
		final String ks = c_kssj.getText().toString(), js = c_jssj.getText().toString(),
				ts = qj_e1.getText().toString(), sy = c_ccsy.getText().toString();
		// Start, end and days are required, but the reason may be empty. The texts are read on the
		// UI thread and captured as finals for the worker.
		if (ks.length() == 0 || js.length() == 0 || ts.length() == 0) {
			Toast.makeText(this, "请选择时间并填写天数", Toast.LENGTH_SHORT).show();
			return;
		}
		// The service call runs off the UI thread. The handler, created on the main thread with
		// the activity, then shows the result there.
		new Thread(new Runnable() {
			public void run() {
				json = WebServiceUtil.everycanforStr3("sLX", "sKSSJ", "sJSSJ", "sJHTS", "sSY", "",
						"userid", sLX, ks, js, ts, sy, 0, spname, "KQWHSave");
				handler.sendEmptyMessage(1);
			}
		}).start();
	}

	public void btn_back(View v) {
		finish();
	}
}
