/*
 * Shows one user's attendance records of the selected type as a paged list, with pull-to-refresh,
 * load-more, type and state tabs, and deletion by record id. Each request to the "KQList" web
 * method runs on its own thread, which parses the JSON reply into QJ_Bean objects. The thread then
 * posts a code to the handler: 1 for the first load, 2 for a refresh, 3 for load-more and 4 after
 * a delete. The handler updates the adapter on the main thread. The fields list, pageno, sSW and
 * sLX are shared between the tab clicks, the worker threads and the handler.
 */
package com.landetro.XSJTNew.New;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenvaro.adapter.QJadapter;
import cn.zenvaro.model.QJ_Bean;
import cn.zenvaro.util.NetHelper;
import cn.zenvaro.util.WebServiceUtil;

import com.alibaba.fastjson.JSONObject;
import com.men.xlistview.XListView;
import com.landetro.XSJTNew.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QJ_List extends Activity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	/**
	 * Set in onCreate to the newest instance, so that code holding only the class can reach it,
	 * for example to call DeleteQD or onRefresh.
	 */
	public static QJ_List listact;
	private TextView zs;
	private XListView mListView;
	/**
	 * sSW is "0" or "2", chosen by the t2_1 and t2_2 tabs, and sLX is switched by the t1 and t2
	 * tabs; every list request sends both.
	 */
	private String spname, sSW = "0", json, json2 = "", sKQRQS = "",
			sKQRQE = "", sQJR = "", sLX = "出差";
	/**
	 * getInfo shows progressDialog and code 1 dismisses it; onRefresh shows progressDialog2 and
	 * code 2 dismisses it.
	 */
	private Dialog progressDialog, progressDialog2;
	private ImageView chat;
	private Button qd_button,serch;
	private boolean webbing = false;
	/**
	 * The records on screen: replaced by the first load and by refresh, and appended to by
	 * load-more on a worker thread.
	 */
	private List<QJ_Bean> list = new ArrayList<QJ_Bean>();
	private QJadapter adapter;
	@SuppressWarnings("unused")
	private TextView title;
	/**
	 * One-based page number sent as iPageNo. Refresh resets it to 1 and load-more raises it, then
	 * takes the rise back when that page brings nothing.
	 */
	private int pageno = 1;
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"MM-dd HH:mm");

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Code 1 builds a new adapter around list, which the worker thread has replaced
				// when the reply held records.
				progressDialog.dismiss();
				setData(list);
			} else if (msg.what == 2) {
				progressDialog2.dismiss();
				// Empties the old page list before list is pointed at the fresh page one, which
				// later load-more calls append to. A failed refresh sends no list and keeps it.
				if (msg.obj != null) {
					list.clear();
					list = (List<QJ_Bean>) msg.obj;
					adapter.setmes((List<QJ_Bean>) msg.obj);
				}
				mListView.stopRefresh();
				adapter.notifyDataSetChanged();
				mListView.setRefreshTime("更新于：" + dateFormat.format(new Date()));
			} else if (msg.what == 3) {
				// The worker has already appended the new page to list, so the list is handed over
				// again before the redraw.
				adapter.setmes(list);
				mListView.stopLoadMore();
				adapter.notifyDataSetChanged();
			}else if(msg.what==4){
				// The toast appears whatever the delete reply held, and page 1 is then reloaded.
				Toast.makeText(QJ_List.this, "删除成功", Toast.LENGTH_SHORT).show();
				onRefresh();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qj_list_new);
		listact=this;
		// The login name is stored under "spname" and falls back to an empty string; it is sent as
		// userid.
		SharedPreferences getSP = getSharedPreferences("ydjtLogin", MODE_PRIVATE);
		spname = getSP.getString("spname", "");
		mListView = (XListView) findViewById(R.id.XKListView);
		// An empty list until the first page arrives, so a refresh before it finds an adapter.
		setData(list);
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);//设置是否启用上拉加载更多功能，传false表示不启用
		mListView.setOnItemClickListener(this);
		findview();
		getInfo();
		
	}

	/**
	 * Builds a new adapter each time and attaches it, which drops the earlier adapter.
	 */
	private void setData(List<QJ_Bean> listitem) {
		adapter = new QJadapter(QJ_List.this, listitem);
		mListView.setAdapter(adapter);
	}

	/**
	 * t1 and t2 pick the record type; t2_1 and t2_2 pick the sSW value.
	 */
	TextView t1, t2, t2_1, t2_2;

	private void findview() {
		qd_button = (Button) findViewById(R.id.qd_button);
		t1 = (TextView) findViewById(R.id.text1);
		t2 = (TextView) findViewById(R.id.text2);
		t2_1 = (TextView) findViewById(R.id.text2_1);
		t2_2 = (TextView) findViewById(R.id.text2_2);
		// The chosen tab turns red and its partner black, and page 1 is fetched again with the new
		// filter.
		t1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				t1.setTextColor(Color.rgb(255, 0, 0));
				t2.setTextColor(Color.rgb(0, 0, 0));
				sLX = "出差";
				onRefresh();
			}
		});
		t2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				t2.setTextColor(Color.rgb(255, 0, 0));
				t1.setTextColor(Color.rgb(0, 0, 0));
				sLX = "请假";
				onRefresh();
			}
		});
		t2_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				t2_1.setTextColor(Color.rgb(255, 0, 0));
				t2_2.setTextColor(Color.rgb(0, 0, 0));
				sSW = "0";
				onRefresh();
			}
		});
		t2_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				t2_2.setTextColor(Color.rgb(255, 0, 0));
				t2_1.setTextColor(Color.rgb(0, 0, 0));
				sSW = "2";
				onRefresh();
			}
		});
		qd_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(QJ_List.this,
						Add_QJ.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 初始加载进度条
	 */

	private void getInfo() {
		// Without a connection there is no dialog and no request, so the empty adapter from
		// onCreate stays.
		boolean havenet = NetHelper.IsHaveInternet(QJ_List.this);
		if (havenet) {
			progressDialog = ProgressDialog.show(this, "正在加载中", "请稍等...");
			new Thread(new Runnable() {
				@Override
				public void run() {
					webbing = true;
					// The seven parameter names come first, then their values in the same order.
					// The date and person filters are sent empty, and "KQList" is the method
					// called.
					json = WebServiceUtil.everycanforStr3("sSW", "sKQRQS",
							"sKQRQE", "sQJR", "sLX", "iPageNo", "userid", sSW,
							"", "", "", sLX, pageno, spname, "KQList");
					Log.d("gsp", "KQList:" + json);
					try {
						// "0" is no records, and a failed request or reply none either: list stays empty.
						if (json != null && !"0".equals(json)) {
							list = JSONObject.parseArray(json, QJ_Bean.class);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				}
			}).start();
		}
	}

	/**
	 * 进行下拉刷新相关操作
	 */
	public void onRefresh() {
		Log.d("yuan", "刷新已经被执行到………………");
		// Resetting here means the next load-more asks for page 2.
		pageno = 1;
		progressDialog2 = ProgressDialog.show(this, "正在加载中", "请稍等...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A fresh list for each refresh, so the handler receives an object that no other
				// thread writes to.
				List<QJ_Bean> list3 = new ArrayList<QJ_Bean>();
				webbing = true;
				json = WebServiceUtil.everycanforStr3("sSW", "sKQRQS", "sKQRQE",
						"sQJR", "sLX", "iPageNo", "userid", sSW, "", "", "",
						sLX, pageno, spname, "KQList");
				// A null or unreadable reply sends no list, which leaves the current one
				// unchanged; "0" empties it.
				Message msg = new Message();
				msg.what = 2;
				if (json != null) {
					try {
						if (!json.equals("0")) {
							list3 = JSONObject.parseArray(json, QJ_Bean.class);
						}
						msg.obj = list3;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 进行上拉加载更多相关操作
	 */
	public void onLoadMore() {
		// The page is raised before the thread starts so that the request reads the new number.
		// For example, after a refresh pageno is 1, load-more asks for page 2, and an empty page 2
		// puts it back to 1.
		pageno++;
		new Thread(new Runnable() {
			@Override
			public void run() {
				webbing = true;
				json = WebServiceUtil.everycanforStr3("sSW", "sKQRQS", "sKQRQE",
						"sQJR", "sLX", "iPageNo", "userid", sSW, "", "", "",
						sLX, pageno, spname, "KQList");
				Log.d("gsp", "KQList:" + json);
				boolean got = false;
				if(json!=null){
				try {
					List<QJ_Bean> list2 = new ArrayList<QJ_Bean>();
					if(!json.equals("0")){
						list2 = JSONObject.parseArray(json, QJ_Bean.class);
					}
					// Appends in place to the list the adapter is showing; code 3 then redraws it.
					list.addAll(list2);
					got = !list2.isEmpty();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
				// An empty or failed page is asked for again by the next load-more.
				if (!got) {
					pageno--;
				}
				Message msg = new Message();
				msg.what = 3;
				handler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	public void btn_back(View v) {
		finish();
	}

	/**
	 * Sends id as iKQID to "KQWHDel". The reply is kept in json2 and is not checked before code 4
	 * triggers a refresh.
	 */
	public void DeleteQD(final String id) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				json2 = WebServiceUtil.everycanforStr2("iKQID", "", "", "", "",
						"", id, "", "", "", "", 0, "KQWHDel");

				Message msg = new Message();
				msg.what = 4;
				handler.sendMessage(msg);
			}
		}).start();
	}
}
