/*
 * Shows a paged list of notices from a web service and lets the user pull to refresh, load more,
 * view, add and delete them. onCreate calls getListItems, which reads the login preferences and
 * fetches page 1 on a background thread. onRefresh resets to page 1 and replaces the list, while
 * onMore moves to the next page and appends to it. Each worker thread parses the JSON reply into
 * DZGG objects and posts a code to handler, which updates the adapter and tells PullDownView the
 * load, refresh or more has finished. listItems, PageNo, json and json2 are shared between the
 * main thread and these workers.
 */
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import cn.zenvaro.adapter.DZGGAdapter;
import cn.zenvaro.model.DZGG;
import cn.zenvaro.util.NetHelper;
import cn.zenvaro.util.WebServiceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * PullDownView calls back into onRefresh and onMore, and the list view calls back into
 * onItemClick.
 */
public class NoticeActivity extends Activity implements PullDownView.OnPullDownListener,
		AdapterView.OnItemClickListener {

	// 初始化消息信息
	private List<DZGG> listItems = new ArrayList<DZGG>();
	private ListView listview;
	private PullDownView mPullDownView;
	private DZGGAdapter listViewAdapter;
	/**
	 * These are the message codes the worker threads post to handler. A delete result uses the
	 * bare code 3, which is separate from this set.
	 */
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	/**
	 * onCreate sets this to the activity instance it is creating.
	 */
	public static NoticeActivity listact = null;
	protected static final int ADD_DZGG = 1;
	/**
	 * This is the page number sent with each request, starting at 1. onRefresh resets it to 1,
	 * onMore increments it before fetching, and onMore undoes the increment when offline.
	 */
	private int PageNo = 1;
	protected static final int ADD_ADPATER = 1;
	private String spname;
	private String uxm;
	/**
	 * Whichever fetch thread ran last writes this reply, so load, refresh and more all overwrite
	 * the same field.
	 */
	private String json;
	/**
	 * The delete thread writes this reply before posting code 3, and handler reads it when
	 * handling that code.
	 */
	private String json2;
	private Button Add;

	/**
	 * The handler is created along with the activity on the main thread, so handleMessage runs
	 * there. All adapter and PullDownView calls are routed through it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// This is where the adapter is created for the first time. The refresh and more cases
			// call listViewAdapter directly, so they rely on setData having run first, either here
			// or on the offline path.
			case WHAT_DID_LOAD_DATA:
				// 初次加载数据
				setData();// 由线程来加载数据

				mPullDownView.notifyDidLoad();
				break;
			case WHAT_DID_REFRESH:
				// 刷新数据
				// 由线程来刷新数据
				listItems = (List<DZGG>) msg.obj;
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

			case 3:// 删除公告的返回结果

				// Success is only recognised by the "anyType{}" marker in the reply. Any other
				// reply, or a failed call (null), shows nothing and leaves the list as it is.
				if (json2 != null && json2.contains("anyType{}")) {
					Toast toast = Toast.makeText(NoticeActivity.this, "删除成功！",
							3000);
					toast.show();
					// Reloading page 1 removes the deleted notice from the list.
					onRefresh();
				}

				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab_friends);

		listact = this;
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		mPullDownView.setOnPullDownListener(this);
		listview = mPullDownView.getListView();
		Add = (Button) findViewById(R.id.Add);
		// This must run before any refresh or more, because it sets spname.
		getListItems();

		listview.setOnItemClickListener(this);
		mPullDownView.enableAutoFetchMore(false, 1);
		Add.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(NoticeActivity.this, NoticeActivity_Add.class);
				startActivity(intent);
			}
		});
	}

	// 返回功能
	public void btn_back(View v) {
		finish();
	}

	@Override
	public void onRefresh() {
		// The page number is reset before the thread starts, so the request always asks for page
		// 1.
		PageNo = 1;
		// 下拉刷新数据，添加新数据并清除已有数据
		new Thread(new Runnable() {
			public void run() {

				List<DZGG> temp = new ArrayList<DZGG>();
				// Besides the page number and spname, the call names the service method "NDZGG". A
				// null or "0" reply is treated as no data.
				json = WebServiceUtil.everycanforStr2("userid", "", "", "", "",
						"pageno", spname, "", "", "", "", PageNo, "NDZGG");
				if (json != null && !json.equals("0")) {
					JSONTokener jsonParser = new JSONTokener(json);
					try {
						JSONObject person = (JSONObject) jsonParser
								.nextValue();
						// The reply must be an object holding a "dzgg" array, or a JSONException
						// ends the parse.
						JSONArray jsonObjs = person.getJSONArray("dzgg");
						for (int i = 0; i < jsonObjs.length(); i++) {
							DZGG ap = new DZGG();
							// Load model values
							JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);
							String fjString = "";
							// The dzggfj field carries attachments as a nested JSON string. This
							// literal is not valid JSON, so it is matched as text and not parsed,
							// which leaves fjString empty.
							if (!jsonObj.getString("dzggfj").equals(
									"{\"dzggfj\":]}")) {
								JSONObject person2 = (JSONObject) new JSONTokener(
										jsonObj.getString("dzggfj"))
										.nextValue();
								JSONArray jsonObjs2 = person2
										.getJSONArray("dzggfj");
								for (int j = 0; j < jsonObjs2.length(); j++) {
									JSONObject jsonObj2 = (JSONObject) jsonObjs2
											.opt(j);
									// For example, attachments
									// [{name:"a.doc",fname:"x1"},{name:"b.pdf",fname:"x2"}]
									// produce "a.doc|x1,b.pdf|x2,", including a trailing comma.
									fjString = fjString
											+ jsonObj2.getString("name") + "|"
											+ jsonObj2.getString("fname") + ",";

								}
							}
							ap.setFj(fjString);
							// This id is the key that the delete request later sends.
							ap.setId(jsonObj.getInt("id"));
							// A missing key makes getString throw JSONException, which drops the
							// whole page in the catch below; the pull still ends there.
							if (jsonObj.getString("syr") != null) {
								ap.setSyr(jsonObj.getString("syr"));
							} else {
								ap.setSyr("");
							}
							if (jsonObj.getString("bt") != null) {
								ap.setBt(jsonObj.getString("bt"));
							} else {
								ap.setBt("");
							}
							if (jsonObj.getString("nr") != null) {
								ap.setNr(jsonObj.getString("nr"));
							} else {
								ap.setNr("");
							}

							if (jsonObj.getString("sj") != null) {
								ap.setSj(jsonObj.getString("sj"));
							} else {
								ap.setSj("");
							}
							if (jsonObj.getString("fbr") != null) {
								ap.setFbr(jsonObj.getString("fbr"));
							} else {
								ap.setFbr("");
							}
							if (jsonObj.getString("sfyy") != null) {
								ap.setSfyy(jsonObj.getString("sfyy"));
							} else {
								ap.setSfyy("");
							}

							// Rows go into a local list, so a parse error discards the whole page
							// instead of leaving part of it.
							temp.add(ap);

						}
						// The new list takes the place of listItems on the main thread, which
						// the shown rows and onItemClick read.
						Message msg = new Message();
						msg.what = WHAT_DID_REFRESH;
						msg.obj = temp;
						handler.sendMessage(msg);

					} catch (JSONException e) {
						// On a parse error the shown list stays, and the pull ends.
						e.printStackTrace();
						handler.sendMessage(handler.obtainMessage(WHAT_DID_REFRESH, listItems));

					}
				} else {

					// A null or "0" reply empties the model: the refresh message carries the
					// empty list.
					Message msg = new Message();
					msg.what = WHAT_DID_REFRESH;
					msg.obj = temp;
					handler.sendMessage(msg);
				}

			}
		}).start();

	}

	@Override
	public void onMore() {
		// The increment happens on the main thread before the worker reads PageNo.
		PageNo++;

		// Unlike onRefresh, this fetch only starts after a connectivity check.
		boolean havenet = NetHelper.IsHaveInternet(this);
		if (havenet) {
			new Thread() {

				public void run() {

					json = WebServiceUtil.everycanforStr2("userid", "", "", "",
							"", "pageno", spname, "", "", "", "", PageNo,
							"NDZGG");
					Log.d("notice", "电子公告：" + json);
					// A null or "0" page appends nothing and leaves PageNo advanced, so the next
					// tap asks for the page after it.
					if (json != null && !json.equals("0")) {
						JSONTokener jsonParser = new JSONTokener(json);
						try {
							JSONObject person = (JSONObject) jsonParser
									.nextValue();
							JSONArray jsonObjs = person.getJSONArray("dzgg");
							for (int i = 0; i < jsonObjs.length(); i++) {
								DZGG ap = new DZGG();
								// Load model values
								JSONObject jsonObj = (JSONObject) jsonObjs
										.opt(i);
								String fjString = "";
								if (!jsonObj.getString("dzggfj").equals(
										"{\"dzggfj\":]}")) {
									JSONObject person2 = (JSONObject) new JSONTokener(
											jsonObj.getString("dzggfj"))
											.nextValue();
									JSONArray jsonObjs2 = person2
											.getJSONArray("dzggfj");
									for (int j = 0; j < jsonObjs2.length(); j++) {
										JSONObject jsonObj2 = (JSONObject) jsonObjs2
												.opt(j);
										fjString = fjString
												+ jsonObj2.getString("name")
												+ "|"
												+ jsonObj2.getString("fname")
												+ ",";

									}
								}
								ap.setFj(fjString);
								ap.setId(jsonObj.getInt("id"));
								if (jsonObj.getString("syr") != null) {
									ap.setSyr(jsonObj.getString("syr"));
								} else {
									ap.setSyr("");
								}
								if (jsonObj.getString("bt") != null) {
									ap.setBt(jsonObj.getString("bt"));
								} else {
									ap.setBt("");
								}
								if (jsonObj.getString("nr") != null) {
									ap.setNr(jsonObj.getString("nr"));
								} else {
									ap.setNr("");
								}

								if (jsonObj.getString("sj") != null) {
									ap.setSj(jsonObj.getString("sj"));
								} else {
									ap.setSj("");
								}
								if (jsonObj.getString("fbr") != null) {
									ap.setFbr(jsonObj.getString("fbr"));
								} else {
									ap.setFbr("");
								}
								if (jsonObj.getString("sfyy") != null) {
									ap.setSfyy(jsonObj.getString("sfyy"));
								} else {
									ap.setSfyy("");
								}

								// Each row is appended as soon as it is parsed, so if a later row
								// fails, the rows already parsed stay in the list.
								listItems.add(ap);

							}

							Message msg = new Message();
							msg.what = WHAT_DID_MORE;
							handler.sendMessage(msg);

						} catch (JSONException e) {
							e.printStackTrace();
							// Even on a parse error, the more message is still sent so the footer
							// stops loading.
							handler.sendEmptyMessage(WHAT_DID_MORE);

						}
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

	/**
	 * setData builds a new adapter over whatever listItems holds at that moment. Refresh and more
	 * later reuse this adapter through setmes.
	 */
	private void setData() {
		listViewAdapter = new DZGGAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	// ---------------------------------初始化数据---------------------
	private void getListItems() {
		// spname is first read here, with or without network. onRefresh and onMore send it too,
		// so they depend on this having run. uxm is kept for the owner check in onItemClick.
		spname = getSharedPreferences("ydjtLogin", MODE_PRIVATE)
				.getString("spname", "");
		uxm = getSharedPreferences("ydjtLogin", MODE_PRIVATE).getString(
				"uxm", "");
		// Both preference values above are read before this check, so they are set even when there
		// is no network.
		boolean havenet = NetHelper.IsHaveInternet(this);
		if (havenet) {
			new Thread() {

				public void run() {
					json = WebServiceUtil.everycanforStr2("userid", "", "", "",
							"", "pageno", spname, "", "", "", "", PageNo,
							"NDZGG");
					Log.d("notice", "电子公告：" + json);
					if (json != null && !json.equals("0")) {
						JSONTokener jsonParser = new JSONTokener(json);
						try {
							JSONObject person = (JSONObject) jsonParser
									.nextValue();
							JSONArray jsonObjs = person.getJSONArray("dzgg");
							for (int i = 0; i < jsonObjs.length(); i++) {
								DZGG ap = new DZGG();
								// Load model values
								JSONObject jsonObj = (JSONObject) jsonObjs
										.opt(i);
								String fjString = "";
								if (!jsonObj.getString("dzggfj").equals(
										"{\"dzggfj\":]}")) {
									JSONObject person2 = (JSONObject) new JSONTokener(
											jsonObj.getString("dzggfj"))
											.nextValue();
									JSONArray jsonObjs2 = person2
											.getJSONArray("dzggfj");
									for (int j = 0; j < jsonObjs2.length(); j++) {
										JSONObject jsonObj2 = (JSONObject) jsonObjs2
												.opt(j);
										fjString = fjString
												+ jsonObj2.getString("name")
												+ "|"
												+ jsonObj2.getString("fname")
												+ ",";

									}
								}
								ap.setFj(fjString);
								ap.setId(jsonObj.getInt("id"));
								if (jsonObj.getString("syr") != null) {
									ap.setSyr(jsonObj.getString("syr"));
								} else {
									ap.setSyr("");
								}
								if (jsonObj.getString("bt") != null) {
									ap.setBt(jsonObj.getString("bt"));
								} else {
									ap.setBt("");
								}
								if (jsonObj.getString("nr") != null) {
									ap.setNr(jsonObj.getString("nr"));
								} else {
									ap.setNr("");
								}

								if (jsonObj.getString("sj") != null) {
									ap.setSj(jsonObj.getString("sj"));
								} else {
									ap.setSj("");
								}
								if (jsonObj.getString("fbr") != null) {
									ap.setFbr(jsonObj.getString("fbr"));
								} else {
									ap.setFbr("");
								}
								if (jsonObj.getString("sfyy") != null) {
									ap.setSfyy(jsonObj.getString("sfyy"));
								} else {
									ap.setSfyy("");
								}

								// Here too rows are appended one by one, so rows parsed before a
								// JSONException stay in the list that setData shows.
								listItems.add(ap);

							}

							Message msg = new Message();
							msg.what = WHAT_DID_LOAD_DATA;
							handler.sendMessage(msg);

						} catch (JSONException e) {
							e.printStackTrace();
							// The load message is still sent on a parse error, so the adapter gets
							// built and the pull-down finishes loading.
							handler.sendEmptyMessage(WHAT_DID_LOAD_DATA);

						}
					} else {

						// With no data, setData hands the new adapter an empty list.
						listItems = new ArrayList<DZGG>();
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

		// The row position is used directly as an index into listItems, the list last handed to
		// the adapter.
		final DZGG email = listItems.get(arg2);
		// 自己发布的公告可删除或查看，否则直接查看
		if (email.getFbr().equals(uxm)) {
			new AlertDialog.Builder(this)
					.setMessage("请选择")
					.setNegativeButton("删除", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface arg0, int arg1) {
							new Thread() {

								public void run() {

									// The delete runs on a worker thread with the notice's id. Its
									// reply lands in json2, and code 3 carries the outcome back to
									// handler.
									json2 = WebServiceUtil.everycanforStr("", "",
											"", "id", "", "", "",email.getId(),"GGFBDel");
									Message message=new Message();
									message.what=3;
									handler.sendMessage(message);
								}
							}.start();

						}
					}).setPositiveButton("查看", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent();
							intent.setClass(NoticeActivity.this, DZGGInfo.class);

							Bundle bundle = new Bundle();
							// The whole DZGG is passed to the detail screen as a Serializable
							// extra under the key "info".
							bundle.putSerializable("info", email);

							intent.putExtras(bundle);

							startActivity(intent);
						}
					}).show();
		} else {
			// Notices published by other users open the detail screen directly, with no dialog.
			Intent intent = new Intent();
			intent.setClass(NoticeActivity.this, DZGGInfo.class);

			Bundle bundle = new Bundle();
			bundle.putSerializable("info", email);

			intent.putExtras(bundle);

			startActivity(intent);
		}

	}

}
