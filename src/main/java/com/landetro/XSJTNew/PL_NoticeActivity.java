/*
 * Shows the comments for one item, whose ID comes from the launching intent, and lets the user
 * post a new comment. Worker threads call the GetDZGGPL web service, parse the JSON reply into
 * DZGG_PL rows with fastjson, and post a message to handler. The handler runs on the main thread
 * and updates the adapter and the pull-down view. The first load has to finish before any refresh
 * or more, because only that load (or the offline branch) builds the adapter that those handler
 * cases use.
 */
package com.landetro.XSJTNew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenvaro.adapter.DZGG_PL_Adapter;
import cn.zenvaro.model.DZGG_PL;
import cn.zenvaro.util.NetHelper;
import cn.zenvaro.util.WebServiceUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PL_NoticeActivity extends Activity implements PullDownView.OnPullDownListener,
		AdapterView.OnItemClickListener {

	/**
	 * Set to this instance in each onCreate; a later onCreate replaces it.
	 */
	public static PL_NoticeActivity listact;

	/**
	 * Worker threads write this list and the handler reads it on the main thread; setData hands it
	 * to the adapter.
	 */
	private List<DZGG_PL> listItems = new ArrayList<DZGG_PL>();
	private PullDownView mPullDownView;
	private DZGG_PL_Adapter listViewAdapter;
	private ListView listview;
	private TextView TJ;
	private EditText Et1;
	private String json, json2, uxm, spname;
	/**
	 * PageNo goes up in onMore and resets in onRefresh, but no GetDZGGPL call passes it. ID is
	 * sent as DZGGID and is 0 when the intent has no extra.
	 */
	private int PageNo = 1, ID = 0;

	protected static final int ADD_ADPATER = 1;
	protected static final int ADD_DZGG = 1;
	/**
	 * Codes for handler; the delete and post cases use the literals 3 and 4 instead.
	 */
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pl_noticeactivity);

		listact = this;

		SharedPreferences settings = getSharedPreferences("ydjtLogin", MODE_PRIVATE);
		spname = settings.getString("spname", "");
		// uxm and spname go with every posted comment; each is an empty string when nothing was
		// stored.
		uxm = settings.getString("uxm", "");

		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		TJ = (TextView) findViewById(R.id.TJ);
		Et1 = (EditText) findViewById(R.id.Et1);

		mPullDownView.setOnPullDownListener(this);

		listview = mPullDownView.getListView();

		ID = getIntent().getIntExtra("ID", 0);

		// The adapter is created here, inside the first load, so the refresh and more cases of
		// handler depend on this call.
		getListItems();
		listview.setOnItemClickListener(this);
		mPullDownView.enableAutoFetchMore(false, 1);

		TJ.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				final String etext = Et1.getText().toString();
				// Only the exact empty string is refused, so a box holding just spaces is still
				// posted.
				if (etext.equals("")) {
					Toast.makeText(PL_NoticeActivity.this, "评论内容不能为空！",
							3000).show();
				} else {
					// The post runs off the main thread. Message 4 is sent whatever the reply,
					// which clears the box, unless the call failed, and reloads.
					new Thread(new Runnable() {
						public void run() {
							// The reply goes into the shared json field, which case 4 of handler
							// checks for null.
							json = WebServiceUtil.SaveDZGGPL(ID, 0, 0, etext,
									uxm, spname);

							Message msg = new Message();
							msg.what = 4;
							handler.sendMessage(msg);
						};
					}).start();
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		PageNo = 1;
		new Thread(new Runnable() {
			public void run() {
				json = WebServiceUtil.everycanforStr2("", "", "", "", "",
						"DZGGID", "", "", "", "", "", ID, "GetDZGGPL");
				if (json != null && !json.equals("0")) {
					List<DZGG_PL> rows = JSONObject.parseArray(json,
							DZGG_PL.class);
					// The list is cleared and refilled in place, and the same object is sent in
					// msg.obj.
					listItems.clear();
					listItems.addAll(rows);
					Message msg = new Message();
					msg.what = WHAT_DID_REFRESH;
					msg.obj = listItems;
					handler.sendMessage(msg);
				} else {
					// A null reply or "0" swaps in a new empty listItems, and this message carries
					// no obj.
					listItems = new ArrayList<DZGG_PL>();
					Message msg = new Message();
					msg.what = WHAT_DID_REFRESH;
					handler.sendMessage(msg);
				}
			};
		}).start();

	}

	@Override
	public void onMore() {
		PageNo++;
		boolean havenet = NetHelper.IsHaveInternet(this);
		if (havenet) {
			new Thread() {// 获取数据
				@Override
				public void run() {
					json = WebServiceUtil.everycanforStr2("", "", "", "", "",
							"DZGGID", "", "", "", "", "", ID, "GetDZGGPL");
					// A null reply, "0", or that exact literal all count as no data. WHAT_DID_MORE
					// is sent either way so the footer can end.
					if (json != null && !json.equals("0")
							&& !json.equals("{\"dzgg\":]}")) {
						List<DZGG_PL> rows = JSONObject.parseArray(json,
								DZGG_PL.class);
						// GetDZGGPL takes no page: the reply holds every comment and replaces
						// the shown ones.
						listItems.clear();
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
			// Nothing was fetched, and the footer ends.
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

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Only getListItems sends this code, once per onCreate.
			case WHAT_DID_LOAD_DATA:
				setData();
				mPullDownView.notifyDidLoad();
				break;
			case WHAT_DID_REFRESH:
				// Refresh shows the list passed in msg.obj, while more shows the listItems field.
				listViewAdapter.setmes((List<DZGG_PL>) msg.obj);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidRefresh();
				break;
			case WHAT_DID_MORE:
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
				break;
			case 3:// 删除信息
				// A reply containing "anyType{}" counts as a successful delete, which shows a
				// toast and reloads.
				if (json2.contains("anyType{}")) {
					Toast.makeText(PL_NoticeActivity.this, "删除成功！", 3000)
							.show();
					onRefresh();
				}

				break;
			// After a post, the input is cleared (kept when the call failed) before the list
			// reloads from the first page.
			case 4:
				if (json != null) {
					Et1.setText("");
				}
				onRefresh();
				break;
			}
		};
	};

	/**
	 * Takes a View so the layout can bind it as a click handler.
	 */
	public void bt_back(View v) {
		finish();
	}

	/**
	 * Builds the adapter over the current listItems; this runs once, after the first load or at
	 * once without network.
	 */
	private void setData() {
		listViewAdapter = new DZGG_PL_Adapter(this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	private void getListItems() {
		boolean havenet = NetHelper.IsHaveInternet(this);
		if (havenet) {
			new Thread() {// 获取数据
				@Override
				public void run() {
					json = WebServiceUtil.everycanforStr2("", "", "", "", "",
							"DZGGID", "", "", "", "", "", ID, "GetDZGGPL");
					// The first load appends to the initial empty list rather than replacing it.
					if (json != null && !json.equals("0")) {
						List<DZGG_PL> rows = JSONObject.parseArray(json,
								DZGG_PL.class);
						listItems.addAll(rows);
						Message msg = new Message();
						msg.what = WHAT_DID_LOAD_DATA;
						handler.sendMessage(msg);
					} else {
						listItems = new ArrayList<DZGG_PL>();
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

	/**
	 * Tapping a comment does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

}
