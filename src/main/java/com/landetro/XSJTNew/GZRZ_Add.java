/*
 * Form for adding a GZRZ record or editing an existing one, chosen by the Operate intent extra,
 * where "E" prefills the fields from the "info" extra. onCreate reads the user's spname, uxm and
 * ubmid from the ydjtLogin preferences, then binds views, fills them and attaches listeners in
 * that order, since setInfo and setClick need the views. Saving checks the two text fields,
 * uploads on a worker thread that leaves its reply in json, and handler on the main thread closes
 * the form on "ok" after updating any open list screens.
 */
package com.landetro.XSJTNew;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenvaro.model.GZRZ;
import cn.zenvaro.util.WebServiceUtil;

import com.landetro.time.JudgeDate;
import com.landetro.time.ScreenInfo;
import com.landetro.time.WheelMain;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@TargetApi(11)
public class GZRZ_Add extends Activity {

	private File file01;
	private TextView text1, text1_2;
	private EditText Et1, Et2;
	private Button save;

	final Handler myHandler = new Handler();

	/**
	 * Set while the date picker dialog is open so repeated taps on text1_2 cannot stack a second
	 * dialog; both dialog buttons clear it.
	 */
	private boolean choiceTime = false;
	private String Operate = "N";
	private GZRZ email;
	/**
	 * Stays 0 for a new record; setInfo replaces it with the edited record's GZRZ_ID, and it is
	 * sent with every upload.
	 */
	private int id = 0;

	// 用户添加数据
	private ProgressDialog progressDialog;
	private String json;
	private String ubmid;
	private String uxm;
	private String nr;
	private String spname;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gzrz_add);

		// Overwrites the "N" default; setInfo calls equals on this value, so the intent must carry
		// the extra.
		Operate = getIntent().getStringExtra("Operate");

		// Missing preference keys become empty strings, which are uploaded as they are.
		spname = this.getSharedPreferences("ydjtLogin", Context.MODE_PRIVATE).getString("spname", "");
		uxm = this.getSharedPreferences("ydjtLogin", Context.MODE_PRIVATE).getString("uxm", "");
		ubmid = this.getSharedPreferences("ydjtLogin",
				Context.MODE_PRIVATE).getString("ubmid", "");

		findView();
		setInfo();
		setClick();
	}



	private void setClick() {
		text1_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!choiceTime) {
					choiceTime = true;
					timeClick(text1);
				}

			}
		});
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Subject is checked before content, so with both empty only the subject prompt
				// appears.
				if (Et1.getText().toString().equals("")) {
					Toast.makeText(GZRZ_Add.this, "请填写日志主题！", Toast.LENGTH_LONG).show();
				} else if (Et2.getText().toString().equals("")) {
					Toast.makeText(GZRZ_Add.this, "请填写日志内容！", Toast.LENGTH_LONG).show();
				} else {
					progressDialog = ProgressDialog.show(GZRZ_Add.this,
							"正在上传数据中", "请稍等...");
					new Thread(new Runnable() {
						@Override
						public void run() {
							// 添加数据
							json = WebServiceUtil.GZRZ_Add(id, Et1.getText()
									.toString(), text1.getText().toString(),
									"8",
									Et2.getText().toString(), Operate, spname,
									uxm, ubmid);
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);

						}
					}).start();
				}

			}
		});
	}

	private void setInfo() {
		// Today is shown first and only replaced for an edit, so a new record defaults to the
		// current date.
		Date now = new Date();
		SimpleDateFormat d1 = new SimpleDateFormat("yyyy-MM-dd");
		text1.setText(d1.format(now));
		if (Operate.equals("E")) {
			email = (GZRZ) getIntent().getSerializableExtra("info");
			text1.setText(email.getGZRZ_CreateTime());
			Et1.setText(email.getGZRZ_ZT());
			Et2.setText(email.getGZRZ_NR());
			id = email.getGZRZ_ID();
		}

	}

	private void timeClick(final TextView view) {
		final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		LayoutInflater inflater = LayoutInflater
				.from(GZRZ_Add.this);
		final View timepickerview = inflater
				.inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(GZRZ_Add.this);
		final WheelMain wheelMain = new WheelMain(timepickerview);

		// Screen height is given to the WheelMain before initDateTimePicker is called.
		wheelMain.screenheight = screenInfo.getHeight();
		String time = view.getText().toString();
		Calendar calendar = Calendar.getInstance();
		// A text1 value that is not a valid yyyy-MM-dd date leaves the calendar at the current
		// time, so the wheels open on today.
		if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
			try {
				calendar.setTime(dateFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so March arrives here as 2 and is passed to
		// initDateTimePicker in that form.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		wheelMain.initDateTimePicker(year, month, day);
		// Not cancelable, so the dialog can only close through one of its buttons and choiceTime
		// is always reset.
		new AlertDialog.Builder(GZRZ_Add.this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("请选择日期")
				.setView(timepickerview)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						view.setText(wheelMain.getTime());
						choiceTime = false;
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						choiceTime = false;
					}
				}).setCancelable(false).show();
	}

	private void findView() {
		text1 = (TextView) this.findViewById(R.id.text1);
		text1_2 = (TextView) this.findViewById(R.id.text1_2);

		Et1 = (EditText) this.findViewById(R.id.Et1);
		Et2 = (EditText) this.findViewById(R.id.Et2);
		save = (Button) this.findViewById(R.id.save);

	}

	// ——————点击返回
	public void btn_back(View v) {
		finish();
	}

	// ----------点击详细信息界面的返回
	public void btn_back_send(View v) {
		finish();
	}

	// ——————————点击头像
	public void head_xiaohei(View v) {
		Intent intent = new Intent();
		intent.setClass(GZRZ_Add.this, InfoXiaoheiHead.class);
		startActivity(intent);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				progressDialog.dismiss();
				// Only the exact reply "ok" counts as success; anything else, including null,
				// keeps the form open with a toast so the user can try again.
				if (json != null && json.equals("ok")) {
					// Each static listact is checked for null first, so a screen with no instance
					// is skipped; the notice list is refreshed, DZGGInfo4 is closed and the
					// ZlglActivity2_1 list is reloaded before this form finishes.
					if (NoticeActivity4.listact != null) {
						NoticeActivity4.listact.onRefresh();
					}
					if (DZGGInfo4.listact != null) {
						DZGGInfo4.listact.finish();
					}
					if (ZlglActivity2_1.listact != null) {
						ZlglActivity2_1.listact.getListItems();
					}
					finish();
				} else {
					Toast.makeText(GZRZ_Add.this, "上传失败！", Toast.LENGTH_LONG).show();
				}

			}
		}
	};

}
