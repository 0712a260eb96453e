/*
 * Lists fixed titles and opens the matching screen class on tap; the exit button returns to Login
 * and finishes this screen.
 */
package com.landetro.XSJTNew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.landetro.XSJTNew.New.HZTJ;
import com.landetro.XSJTNew.New.MainActivity_ZCYH;
import com.landetro.XSJTNew.New.QDGL;
import com.landetro.XSJTNew.New.QJ_List;

/** The home screen: one entry for each screen that no other screen opens, and the way back to Login. */
public class MainWeixin extends Activity {

	/**
	 * TITLES and SCREENS are parallel arrays: list position i opens SCREENS[i], so any entry must
	 * be added or removed at the same index in both. For example, position 9 opens Main2.
	 */
	static final String[] TITLES = { "邮件", "工程项目", "电子公告", "通知文件", "工作日志", "工作台", "资料管理",
			"流程", "新建流程", "签到", "签到管理", "签到汇总", "出差请假", "日程安排", "签名" };
	static final Class<?>[] SCREENS = { WorkActivity.class, TaskActivity.class, NoticeActivity.class,
			NoticeActivity3.class, NoticeActivity4.class, WorkFlowActivity.class, ZlglActivity.class,
			MainActivity_ZCYH.class, ZlglActivity2_New.class, Main2.class, QDGL.class, HZTJ.class,
			QJ_List.class, Rcap_Activity.class, SignActivity.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_weixin);
		ListView listview = (ListView) findViewById(R.id.listview);
		listview.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, TITLES));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(MainWeixin.this, SCREENS[position]));
			}
		});
		findViewById(R.id.exitBtn0).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Login is started before finishing, so the user lands on it rather than leaving
				// the app.
				startActivity(new Intent(MainWeixin.this, Login.class));
				finish();
			}
		});
	}
}
