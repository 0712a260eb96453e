package com.landetro.XSJTNew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.zenvaro.adapter.GZRZAdapter;
import cn.zenvaro.model.GZRZ;
import cn.zenvaro.util.NetHelper;
import cn.zenvaro.util.WebServiceUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the logged-in user's GZRZ entries in a pull-down list and opens DZGGInfo4 for the tapped
 * row.
 */
public class NoticeActivity4 extends Activity implements PullDownView.OnPullDownListener,
		AdapterView.OnItemClickListener {

	/**
	 * Holds the most recently created instance; it is set in onCreate.
	 */
	public static NoticeActivity4 listact;

	private List<GZRZ> listItems = new ArrayList<GZRZ>();
	private PullDownView mPullDownView;
	private GZRZAdapter listViewAdapter;
	private ListView listview;
	private Button add;
	private String json, spname;
	private int PageNo = 1;

	protected static final int ADD_ADPATER = 1;
	protected static final int ADD_DZGG = 1;
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab_friends4);

		listact = this;
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		mPullDownView.setOnPullDownListener(this);

		listview = mPullDownView.getListView();
		add = (Button) findViewById(R.id.add);

		// spname is empty when no login was saved under "ydjtLogin"; every list request sends it.
		SharedPreferences settings = getSharedPreferences("ydjtLogin", MODE_PRIVATE);
		spname = settings.getString("spname", "");

		// The adapter only exists after setData runs, for WHAT_DID_LOAD_DATA or at once without
		// network, so refresh and more messages must arrive after this first load.
		getListItems();
		listview.setOnItemClickListener(this);
		mPullDownView.enableAutoFetchMore(false, 1);
		setClick();
	}

	private void setClick() {
		add.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(NoticeActivity4.this,
						GZRZ_Add.class);
				intent.putExtra("Operate", "N");
				startActivity(intent);
			}
		});
	}

	@Override
	public void onRefresh() {
		// Refresh starts again at page 1, and the fetched rows replace listItems instead of being
		// appended.
		PageNo = 1;
		new Thread(new Runnable() {
			public void run() {
				json = WebServiceUtil.everycanforStr2("userid", "snr", "", "",
						"", "iPageNo", spname, "", "", "", "", PageNo, "GZRZList");
				// A reply of "0" counts as no data; the message then carries an empty list.
				if (json != null && !json.equals("0")) {
					List<GZRZ> rows = JSONObject.parseArray(json, GZRZ.class);
					// The new list takes the place of listItems on the main thread, which the
					// shown rows and onItemClick read.
					Message msg = new Message();
					msg.what = WHAT_DID_REFRESH;
					msg.obj = rows;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = WHAT_DID_REFRESH;
					msg.obj = new ArrayList<GZRZ>();
					handler.sendMessage(msg);
				}
			};
		}).start();

	}

	@Override
	public void onMore() {
		// PageNo moves on before the request, so the first onMore asks for page 2. The
		// no-network branch moves it back.
		PageNo++;
		boolean havenet = NetHelper.IsHaveInternet(this);
		if (havenet) {
			new Thread() {// 获取数据
				@Override
				public void run() {
					json = WebServiceUtil.everycanforStr2("userid", "snr",
							"", "", "", "iPageNo", spname, "", "", "", "", PageNo, "GZRZList");
					// "0" and {"dzgg":]} both mean no more rows. WHAT_DID_MORE is still sent, so
					// the pull-down view leaves its loading state.
					if (json != null && !json.equals("0")
							&& !json.equals("{\"dzgg\":]}")) {
						List<GZRZ> rows = JSONObject.parseArray(json,
								GZRZ.class);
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
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setMessage("请检查网络连接设置！").setTitle("无网络连接")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {

								}
							});
			builder.show();
		}
	}

	/**
	 * Runs on the main thread. Worker threads only post messages; the view and adapter are changed
	 * here.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				setData();
				mPullDownView.notifyDidLoad();
				break;
			case WHAT_DID_REFRESH:
				// Refresh passes its list in msg.obj, which becomes listItems here, while more
				// reads the listItems field directly.
				listItems = (List<GZRZ>) msg.obj;
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidRefresh();
				break;
			case WHAT_DID_MORE:
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
				break;
			}
		};
	};

	private void setData() {
		listViewAdapter = new GZRZAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	private void getListItems() {
		boolean havenet = NetHelper.IsHaveInternet(this);
		if (havenet) {
			new Thread() {// 获取数据
				@Override
				public void run() {
					json = WebServiceUtil.everycanforStr2("userid", "snr", "",
							"", "", "iPageNo", spname, "", "", "", "", PageNo, "GZRZList");
					if (json != null && !json.equals("0")) {
						List<GZRZ> rows = JSONObject.parseArray(json,
								GZRZ.class);
						listItems.addAll(rows);
						Message msg = new Message();
						msg.what = WHAT_DID_LOAD_DATA;
						handler.sendMessage(msg);
					} else {
						listItems = new ArrayList<GZRZ>();
						Message msg = new Message();
						msg.what = WHAT_DID_LOAD_DATA;
						handler.sendMessage(msg);
					}
				}
			}.start();
		} else {
			// The empty list gets its adapter, so a later refresh can show what it fetches.
			setData();
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setMessage("请检查网络连接设置！").setTitle("无网络连接")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {

								}
							});
			builder.show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the clicked position and indexes listItems. The entry goes to DZGGInfo4 as a
		// Serializable under "info".
		GZRZ gzrz = listItems.get(arg2);

		Intent intent = new Intent();
		intent.setClass(NoticeActivity4.this,
				DZGGInfo4.class);

		Bundle bundle = new Bundle();
		bundle.putSerializable("info", gzrz);
		intent.putExtras(bundle);
		startActivity(intent);

	}

}
