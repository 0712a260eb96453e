/*
 * Collects search filters and hands them to the ZlglActivity2_1 instance held in its static
 * listact, then triggers its refresh and closes. The confirm button sends a keyword, an applicant
 * and a single date. Tapping the date field instead opens two wheel-picker dialogs in a row, start
 * date then end date. Confirming the second dialog sends that date range and closes the screen.
 */
package com.landetro.XSJTNew.New;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landetro.XSJTNew.R;
import com.landetro.XSJTNew.ZlglActivity2_1;
import com.landetro.time.JudgeDate;
import com.landetro.time.ScreenInfo;
import com.landetro.time.WheelMain;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import widge.CustomDatePicker;

public class searchwin extends Activity {

	private LinearLayout layout;
	private EditText ed1, ed2;
	private TextView t3;
	/**
	 * zt comes from the "zt" intent extra; time and date hold today's date as year-month-day.
	 */
	private String zt, time, date;
	/**
	 * Set in onCreate to the newest instance, so that code holding only the class can reach it.
	 */
	public static searchwin listact;
	private CustomDatePicker datePicker, timePicker, timePicker1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchwin2);
		listact = this;
		initView();
		initPicker();
	}

	private void initPicker() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
				Locale.CHINA);
		time = sdf.format(new Date());
		// The format has no space, so the split returns the whole date.
		date = time.split(" ")[0];
		// Date-only picker limited to the given range; its result keeps only the part before the
		// first space and writes it to t3.
		timePicker = new CustomDatePicker(this, "请选择时间",
				new CustomDatePicker.ResultHandler() {
					@Override
					public void handle(String time) {
						t3.setText(time.split(" ")[0]);
					}
				}, "2007-01-01 00:00", "2027-12-31 23:59");
		timePicker.showSpecificTime(false);
		timePicker.setIsLoop(false);
		timePicker.setDayIsLoop(true);
		timePicker.setMonIsLoop(true);
	}

	private void initView() {
		zt = getIntent().getStringExtra("zt");
		layout = (LinearLayout) findViewById(R.id.exit_layout);
		ed1 = (EditText) findViewById(R.id.e1);
		ed2 = (EditText) findViewById(R.id.e2);
		t3 = (TextView) findViewById(R.id.t3);
		t3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignores further taps while a picker dialog is open; choiceTime is cleared only
				// by that dialog's buttons.
				if(choiceTime==false){
					choiceTime=true;
					timeClick("开始时间",1);
				}
			}
		});
	}

	public void exitbutton1(View v) {
		finish();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * The same date goes in as both start and end of the range. If no ZlglActivity2_1 instance is
	 * set, nothing is sent but the screen still closes.
	 */
	public void exitbutton0(View v) {
		String searchstr, sqr, rq;
		if (ed1.getText().toString().equals("")) {
			searchstr = "";
		} else
			searchstr = ed1.getText().toString();
		if (ed2.getText().toString().equals("")) {
			sqr = "";
		} else
			sqr = ed2.getText().toString();
		if (t3.getText().toString().equals("")) {
			rq = "";
		} else
			rq = t3.getText().toString();
		if (ZlglActivity2_1.listact != null) {
			ZlglActivity2_1.listact.setSearchstr(searchstr);
			ZlglActivity2_1.listact.setSqr(sqr);
			ZlglActivity2_1.listact.setdRQS(rq);
			ZlglActivity2_1.listact.setdRQE(rq);
			ZlglActivity2_1.listact.onRefresh();
		}
		finish();
	}
	/**
	 * Hold the first and second picks of the two-step date dialog until both are confirmed.
	 */
	private String startdate="",enddate="";
	private boolean choiceTime=false;
	@SuppressLint("NewApi")
	private void timeClick(String title,final int step) {
		String str = "";
		final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		View timepickerview = LayoutInflater.from(searchwin.this).inflate(
				R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(searchwin.this);
		final WheelMain wheelMain = new WheelMain(timepickerview);
		// The wheel is given the screen height before initDateTimePicker builds it.
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		if (JudgeDate.isDate(str, "yyyy-MM-dd")) {
			try {
				calendar.setTime(dateFormat.parse(str));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// Starts the wheels at the calendar's date, which is the current date unless str parsed.
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		wheelMain.initDateTimePicker(year, month, day);
		AlertDialog.Builder builder = new AlertDialog.Builder(
				searchwin.this,AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle(title).setView(timepickerview)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@SuppressLint("NewApi")
					public void onClick(DialogInterface dialog, int which) {
						if(step==1){
							startdate=wheelMain.getTime();
							// Midnight is appended to the start date and 23:59:59 to the end date,
							// so the range covers both whole days.
							startdate=startdate.replace("0:0", "")+" 00:00:00";
							choiceTime=false;
							timeClick("结束时间",2);
						}else{
							enddate=wheelMain.getTime();
							enddate=enddate.replace("0:0", "")+" 23:59:59";
							choiceTime=false;
								if(ZlglActivity2_1.listact!=null){
									ZlglActivity2_1.listact.setdRQS(startdate);
									ZlglActivity2_1.listact.setdRQE(enddate);
									ZlglActivity2_1.listact.onRefresh();
								}
							finish();
						}
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					choiceTime=false;
				}
			}).setCancelable(false).show();
	}

}
