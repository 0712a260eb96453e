package com.landetro.XSJTNew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zenvaro.adapter.TZWJAdapter;
import cn.zenvaro.model.TZWJ;
import cn.zenvaro.model.TZWJ1;
import cn.zenvaro.util.NetHelper;
import cn.zenvaro.util.WebServiceUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity3 extends Activity implements PullDownView.OnPullDownListener,
AdapterView.OnItemClickListener{
	
	// 初始化消息信息
		private List<TZWJ> listItems = new ArrayList<TZWJ>();
		private ListView listview;
		private PullDownView mPullDownView;
		private TZWJAdapter listViewAdapter;
		private static final int WHAT_DID_LOAD_DATA = 0;
		private static final int WHAT_DID_REFRESH = 1;
		private static final int WHAT_DID_MORE = 2;
		public static NoticeActivity3 listact = null;
		protected static final int ADD_DZGG = 1;
		private int PageNo = 1;
		protected static final int ADD_ADPATER = 1;
		
		private String spname;
		private String json;

		private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case WHAT_DID_LOAD_DATA:
					// 初次加载数据
					setData();// 由线程来加载数据

					// setData creates the adapter, so this must come before any refresh or more
					// update touches listViewAdapter.
					mPullDownView.notifyDidLoad();
					break;
				case WHAT_DID_REFRESH:
					// 刷新数据
					// 由线程来刷新数据
					listItems = (List<TZWJ>) msg.obj;
					listViewAdapter.setmes(listItems);
					listViewAdapter.notifyDataSetChanged();
					mPullDownView.notifyDidRefresh();
					break;
				case WHAT_DID_MORE:
					// 加载更多数据
					// 由线程来加载数据
					listViewAdapter.setmes(listItems);
					listViewAdapter.notifyDataSetChanged();
					mPullDownView.notifyDidMore();
					break;

				default:
					break;
				}
			}
		};

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.main_tab_friends3);

			listact = this;
			mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
			mPullDownView.setOnPullDownListener(this);
			listview = mPullDownView.getListView();
			getListItems();

			listview.setOnItemClickListener(this);
			// 设定是否上拉自动获取更多
			mPullDownView.enableAutoFetchMore(false, 1);
		}

		@Override
		public void onRefresh() {
			PageNo = 1;
			// 下拉刷新数据，添加新数据并清除已有数据
			new Thread(new Runnable() {
				public void run() {
					
					json = WebServiceUtil.everycanforStr2("userid", "", "", "", "",
							"pageno", spname, "", "", "", "", PageNo, "NGZTZ");
					if (json != null && !json.equals("0")&& !json.equals("{\"dzgg\":]}")) {
						
						// fastjson maps the whole reply onto TZWJ1, and its getDzgg list becomes
						// the new contents.
						TZWJ1 reply =JSONObject.parseObject(json, TZWJ1.class);
						List<TZWJ> rows=reply.getDzgg();
						// The new list takes the place of listItems on the main thread, which
						// the shown rows and onItemClick read.
						 Message msg = new Message();
							msg.what = WHAT_DID_REFRESH;
							msg.obj = rows;
							handler.sendMessage(msg);

					} else {

						// A null, "0" or empty-page reply empties the model: the refresh
						// message carries an empty list.
						Message msg = new Message();
						msg.what = WHAT_DID_REFRESH;
						msg.obj = new ArrayList<TZWJ>();
						handler.sendMessage(msg);
					}

				}
			}).start();

		}

		@Override
		public void onMore() {
			PageNo++;

			boolean havenet = NetHelper.IsHaveInternet(this);
			if (havenet) {
				new Thread() {

					public void run() {

						json = WebServiceUtil.everycanforStr2("userid", "", "", "",
								"", "pageno", spname, "", "", "", "", PageNo,
								"NGZTZ");
						Log.d("notice", "电子公告：" + json);
						// Besides "0", this literal reply is the service's empty page. Such a page
						// appends nothing but still sends WHAT_DID_MORE so the footer finishes.
						if (json != null && !json.equals("0")&& !json.equals("{\"dzgg\":]}")) {
						
							TZWJ1 reply =JSONObject.parseObject(json, TZWJ1.class);
							List<TZWJ> rows=reply.getDzgg();
							listItems.addAll(rows);
							

								Message msg = new Message();
								msg.what = WHAT_DID_MORE;
								handler.sendMessage(msg);

						} else {
							Message msg = new Message();
							msg.what = WHAT_DID_MORE;
							handler.sendMessage(msg);
						}

					}
				}.start();
			} else {
				// Nothing was fetched: the next tap asks for this page again, and the footer ends.
				PageNo--;
				mPullDownView.notifyDidMore();
				new AlertDialog.Builder(this).setMessage("请检查网络连接设置！")
						.setTitle("无网络连接")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
			}

		}

		private void setData() {
			listViewAdapter = new TZWJAdapter(this, listItems);
			listview.setAdapter(listViewAdapter);
		}

		// ---------------------------------初始化数据---------------------
		private void getListItems() {
			// spname is read here, with or without network. onRefresh and onMore reuse it, so
			// they rely on this having run.
			spname = getSharedPreferences("ydjtLogin", MODE_PRIVATE)
					.getString("spname", "");
			boolean havenet = NetHelper.IsHaveInternet(this);
			if (havenet) {
				new Thread() {

					public void run() {
						json = WebServiceUtil.everycanforStr2("userid", "", "", "",
								"", "pageno", spname, "", "", "", "", PageNo,
								"NGZTZ");
						
						if (json != null && !json.equals("0")&& !json.equals("{\"dzgg\":]}")) {

							TZWJ1 reply =JSONObject.parseObject(json, TZWJ1.class);
							List<TZWJ> rows=reply.getDzgg();
							listItems.addAll(rows);

							Message msg = new Message();
							msg.what = WHAT_DID_LOAD_DATA;
							handler.sendMessage(msg);

						} else {

							// With no data, setData builds the adapter over an empty list.
							listItems = new ArrayList<TZWJ>();
							Message msg = new Message();
							msg.what = WHAT_DID_LOAD_DATA;
							handler.sendMessage(msg);
						}

					}
				}.start();
			} else {
				// The empty list gets its adapter, so a later refresh can show what it fetches.
				setData();
				new AlertDialog.Builder(this).setMessage("请检查网络连接设置！")
						.setTitle("无网络连接")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
			}

		}

		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			
			ListView av=(ListView)arg0;
			 // The clicked position indexes listItems directly.
			 TZWJ email=listItems.get(arg2);
			 
				Intent intent = new Intent();
				intent.setClass(NoticeActivity3.this, DZGGInfo3.class);

				Bundle bundle = new Bundle();
				// The entry is passed as a Serializable under the key "info".
				bundle.putSerializable("info", email);

				intent.putExtras(bundle);

				startActivity(intent);
			

		}
}
