/*
 * Shows a paged list of records fetched from a web service, with a radio-group tab that chooses
 * which service method to call. onCreate reads the user name saved under "ydjtLogin", starts the
 * first load through getListItems and binds the adapter, while onRefresh and onMore fetch page 1
 * or the next page. Each fetch runs on its own thread, parses the JSON "gczl" array into MyBean
 * objects and posts the list to the handler, which updates listItems and the adapter on the main
 * thread. EmailPageNo, methodString and spname are shared by every fetch, and tapping a row opens
 * InfoWorkFlow with that row's bean.
 */
package com.landetro.XSJTNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.zenvaro.model.MyBean;
import cn.zenvaro.util.NetHelper;
import cn.zenvaro.util.WebServiceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Serves as both the pull-down listener (onRefresh, onMore) and the row click listener for its own
 * list.
 */
@SuppressLint("HandlerLeak")
public class ZlglActivity extends Activity implements PullDownView.OnPullDownListener,
		AdapterView.OnItemClickListener {

	/**
	 * Rows on screen: the first-load and more cases append to it, while the refresh case replaces
	 * the reference with the posted list.
	 */
	private List<MyBean> listItems = new ArrayList<MyBean>();

	private PullDownView mPullDownView;
	private ListView listview;

	/**
	 * Page number starting at 1. onRefresh resets it to 1, and onMore increments it before its
	 * request is sent; a page that brings no rows takes it back.
	 */
	private int EmailPageNo = 1;
	/**
	 * Service method used by every fetch; the tabs set it to "GetZLListDCL1", "GetZLListYCL1" or
	 * "GetZLList1" before refreshing, while the first load uses this initial value.
	 */
	private String methodString = "GetZLListDCL";

	private ZLListViewAdapter listViewAdapter;
	private RadioGroup mTab;
	private RadioButton mAllButton;
	private RadioButton mDoneButton;
	private RadioButton mToDoButton;

	/**
	 * Message kinds the handler tells apart: first load, refresh and next page.
	 */
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	/**
	 * Raw reply of the latest request; each fetch thread writes it and then parses it.
	 */
	private String json;

	/**
	 * Has the same value as WHAT_DID_REFRESH, so the messages onRefresh posts under this name
	 * reach the refresh case.
	 */
	protected static final int ADD_ADPATER = 1;

	protected static final int ADD_DZGG = 1;
	public static final String TAG = "MainActivity";
	/**
	 * Static reference to the most recently created instance, set in onCreate.
	 */
	public static ZlglActivity listact;
	/**
	 * User name from the login preferences, sent with every request; it is the empty string when
	 * nothing was saved.
	 */
	private String spname;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 如果按的是后退按钮
			if (event.getRepeatCount() == 0) {
				// 如果是第一次按后退按钮
			}
		}
		// Every key, back included, gets the default Activity handling; the checks above change
		// nothing.
		return super.onKeyDown(keyCode, event);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.zlgl);

		listact = this;
		mPullDownView = (PullDownView) findViewById(R.id.list);

		SharedPreferences settings = getSharedPreferences("ydjtLogin", MODE_PRIVATE);
		spname = settings.getString("spname", "");
		mTab = (RadioGroup) this.findViewById(R.id.message_radiogroup);

		mToDoButton = (RadioButton) this.findViewById(R.id.dwcl);
		mDoneButton = (RadioButton) this.findViewById(R.id.wycl);
		mAllButton = (RadioButton) this.findViewById(R.id.zlall);

		mPullDownView.setOnPullDownListener(this);
		listview = mPullDownView.getListView();

		// 若没有网络，则显示无网络界面
		getListItems();
		// The load thread is already running, but its result comes through the handler, which runs
		// on the main thread only after onCreate returns, so listViewAdapter is set by then.
		listViewAdapter = new ZLListViewAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);
		listview.setOnItemClickListener(this);

		mPullDownView.enableAutoFetchMore(true, 0);

		mTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each tab sets the service method and then refreshes from page 1, replacing the
				// current rows.
				switch (checkedId) {
				case R.id.dwcl:
					methodString = "GetZLListDCL1";
					onRefresh();
					break;
				case R.id.wycl:
					methodString = "GetZLListYCL1";
					onRefresh();
					break;
				case R.id.zlall:
					methodString = "GetZLList1";
					onRefresh();
					break;
				default:
					break;
				}
			}

		});
	}

	public void onRefresh() {
		// Reset on the calling thread so that a later onMore asks for page 2.
		EmailPageNo = 1;
		new Thread() {
			@Override
			public void run() {
				String[] s1;
				List<MyBean> list = new ArrayList<MyBean>();
				// The page number is sent as the literal "1" rather than read from EmailPageNo.
				json = WebServiceUtil.everycanforStr2("pageNo", "userid", "",
						"", "", "", "1", spname + "", "", "", "", 0,
						methodString);
				Log.d("yin", methodString + ":" + json);
				// A null result or "0" means no data: the refresh ends on an empty list.
				if (json != null && !json.equals("0")) {
					JSONTokener tokener = new JSONTokener(json);
					JSONObject person;
					// Any missing field or non-object response throws, which drops the whole page:
					// the refresh ends on an empty list.
					try {
						person = (JSONObject) tokener.nextValue();
						JSONArray jsonObjs = person.getJSONArray("gczl");

						for (int i = 0; i < jsonObjs.length(); i++) {
							JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);
							MyBean email = new MyBean();
							email.iZLID = jsonObj.getInt("iZLID");
							email.id = jsonObj.getInt("iZLID");
							email.sGCMC = jsonObj.getString("sGCMC");
							email.sZLBH = jsonObj.getString("sZLBH");
							email.sZLMC = jsonObj.getString("sZLMC");
							email.sZLZT = jsonObj.getString("sZLZT");
							email.sDCLR = jsonObj.getString("sDCLR");
							email.dMaxSJ = jsonObj.getString("dMaxSJ");
							email.dMinSJ = jsonObj.getString("dMinSJ");
							email.sJSDW = jsonObj.getString("sJSDW");
							email.sXMJL = jsonObj.getString("sXMJL");
							email.sSGDW = jsonObj.getString("sSGDW");
							email.sZJLGCS = jsonObj.getString("sZJLGCS");
							email.sJLDW = jsonObj.getString("sJLDW");
							email.sJDY = jsonObj.getString("sJDY");

							email.sWPID = jsonObj.getString("sWPID");
							email.sFJS = jsonObj.getInt("sFJS");
							email.sWFInst = jsonObj.getString("sWFInst");
							email.sWFID = jsonObj.getString("sWFID");
							email.sWHR = jsonObj.getString("sWHR");
							// This value is overwritten by the next statement, but the key must
							// still be present, or getString throws and the whole page is dropped.
							email.avator = jsonObj.getString("sWHRTX");
							// Example: an sJDY of "u01" gives the http_url string followed by
							// "/uploadfile/UserHeadImage/u01.jpg".
							email.avator = getResources().getString(
									R.string.http_url)
									+ "/uploadfile/UserHeadImage/"
									+ jsonObj.getString("sJDY") + ".jpg";
							email.step = jsonObj.getString("step");
							email.m_GetLog = jsonObj.getString("GetLog");
							email.name = jsonObj.getString("sWHR");
							// Example: sZLBH "A12" and sZLMC "Pipes" give "A12-Pipes".
							email.content = jsonObj.getString("sZLBH") + "-"
									+ jsonObj.getString("sZLMC");

							String WJM = jsonObj.getString("WJM");
							if (WJM.equals("nofilename")
									|| WJM.equals("nofilename")) {

							} else {
								// Example: "a.doc,b.jpg" gives urls {"a.doc", "b.jpg"}; with
								// "nofilename", urls keeps whatever MyBean starts with.
								s1 = WJM.split(",");
								email.urls = s1;
							}
							list.add(email);
						}
						// Posted under ADD_ADPATER, so the handler treats it as a refresh and
						// replaces listItems.
						Message msg = new Message();
						msg.what = ADD_ADPATER;
						msg.obj = list;
						handler.sendMessage(msg);
					} catch (Exception e) {
						handler.sendMessage(handler.obtainMessage(ADD_ADPATER, new ArrayList<MyBean>()));
					}
				} else {
					handler.sendMessage(handler.obtainMessage(ADD_ADPATER, list));
				}
			}
		}.start();
	}

	/**
	 * Fetches the next page into a list of its own. WHAT_DID_MORE carries it, and the handler
	 * appends it to listItems and rebinds the adapter.
	 */
	public void onMore() {
		// Incremented before the thread starts; the thread reads the field when it builds the
		// request, so the page right after a refresh is requested as "2".
		EmailPageNo++;
		new Thread() {
			@Override
			public void run() {

				String[] s1;
				List<MyBean> list = new ArrayList<MyBean>();
				json = WebServiceUtil.everycanforStr2("pageNo", "userid", "",
						"", "", "", EmailPageNo + "", spname + "", "", "", "",
						0, methodString);
				if (json != null && !json.equals("0")) {
					JSONTokener tokener = new JSONTokener(json);
					JSONObject person;
					try {
						person = (JSONObject) tokener.nextValue();
						JSONArray jsonObjs = person.getJSONArray("gczl");

						for (int i = 0; i < jsonObjs.length(); i++) {
							JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);
							MyBean email = new MyBean();
							email.iZLID = jsonObj.getInt("iZLID");
							email.id = jsonObj.getInt("iZLID");
							email.sGCMC = jsonObj.getString("sGCMC");
							email.sZLBH = jsonObj.getString("sZLBH");
							email.sZLMC = jsonObj.getString("sZLMC");
							email.sZLZT = jsonObj.getString("sZLZT");
							email.sDCLR = jsonObj.getString("sDCLR");
							email.dMaxSJ = jsonObj.getString("dMaxSJ");
							email.dMinSJ = jsonObj.getString("dMinSJ");
							email.sJSDW = jsonObj.getString("sJSDW");
							email.sXMJL = jsonObj.getString("sXMJL");
							email.sSGDW = jsonObj.getString("sSGDW");
							email.sZJLGCS = jsonObj.getString("sZJLGCS");
							email.sJLDW = jsonObj.getString("sJLDW");
							email.sJDY = jsonObj.getString("sJDY");

							email.sWPID = jsonObj.getString("sWPID");
							email.sFJS = jsonObj.getInt("sFJS");
							email.sWFInst = jsonObj.getString("sWFInst");
							email.sWFID = jsonObj.getString("sWFID");
							email.sWHR = jsonObj.getString("sWHR");
							email.avator = jsonObj.getString("sWHRTX");
							email.avator = getResources().getString(
									R.string.http_url)
									+ "/uploadfile/UserHeadImage/"
									+ jsonObj.getString("sJDY") + ".jpg";
							email.step = jsonObj.getString("step");
							email.m_GetLog = jsonObj.getString("GetLog");
							email.name = jsonObj.getString("sWHR");
							email.content = jsonObj.getString("sZLBH") + "-"
									+ jsonObj.getString("sZLMC");
							String WJM = jsonObj.getString("WJM");
							if (WJM.equals("nofilename")
									|| WJM.equals("nofilename")) {

							} else {
								s1 = WJM.split(",");
								email.urls = s1;
							}
							list.add(email);
						}
						Message msg = new Message();
						msg.what = WHAT_DID_MORE;
						msg.obj = list;
						handler.sendMessage(msg);
					} catch (Exception e) {
						handler.sendMessage(handler.obtainMessage(WHAT_DID_MORE, new ArrayList<MyBean>()));
					}
				} else {
					handler.sendMessage(handler.obtainMessage(WHAT_DID_MORE, list));
				}
			}
		}.start();
	}

	/**
	 * Created on the main thread along with the activity, so every case runs there and owns
	 * listItems and the adapter; workers pass their lists only through msg.obj.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				// The first page is appended to listItems, and then setData builds a new adapter
				// over that same list.
				listItems.addAll((List<MyBean>) msg.obj);
				setData(listItems);
				mPullDownView.notifyDidLoad();
				mPullDownView.notifyDidMore();
				break;
			case WHAT_DID_REFRESH:
				// Clearing empties the old list object, which the adapter still holds, before the
				// field and the adapter both move to the posted list.
				listItems.clear();
				listItems = (List<MyBean>) msg.obj;
				listViewAdapter.setmes((List<MyBean>) msg.obj);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidRefresh();
				break;
			case WHAT_DID_MORE:
				// A page with no rows ("0", a failed request, a reply that does not parse) is
				// asked for again by the next onMore.
				if (((List<MyBean>) msg.obj).isEmpty()) {
					EmailPageNo--;
				}
				// Rows are appended in page order, and the adapter is pointed at the grown list.
				listItems.addAll((List<MyBean>) msg.obj);
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
				break;
			}
		}
	};

	/**
	 * Replaces the adapter instead of notifying the existing one; later cases use the adapter made
	 * here because the field is reassigned.
	 */
	private void setData(List<MyBean> listitem) {
		listViewAdapter = new ZLListViewAdapter(this, listitem);
		listview.setAdapter(listViewAdapter);
	}

	/**
	 * Starts the first load only when NetHelper reports a connection; otherwise it shows a dialog
	 * whose OK button just closes it. A null or "0" reply posts nothing, so the list stays empty
	 * and the handler is never called.
	 */
	private void getListItems() {
		boolean havenet = NetHelper.IsHaveInternet(ZlglActivity.this);
		if (havenet) {
			new Thread() {
				@Override
				public void run() {
					String[] s1;
					List<MyBean> list = new ArrayList<MyBean>();
					// Sends the current EmailPageNo, which is 1 on the first call from onCreate.
					json = WebServiceUtil.everycanforStr2("pageNo", "userid",
							"", "", "", "", EmailPageNo + "", spname + "", "",
							"", "", 0, ZlglActivity.this.methodString);
					if (json != null && !json.equals("0")) {
						JSONTokener tokener = new JSONTokener(json);
						JSONObject person;
						try {
							person = (JSONObject) tokener.nextValue();
							JSONArray jsonObjs = person
									.getJSONArray("gczl");

							for (int i = 0; i < jsonObjs.length(); i++) {
								JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);
								MyBean email = new MyBean();
								email.iZLID = jsonObj.getInt("iZLID");
								email.id = jsonObj.getInt("iZLID");
								email.sGCMC = jsonObj.getString("sGCMC");
								email.sZLBH = jsonObj.getString("sZLBH");
								email.sZLMC = jsonObj.getString("sZLMC");
								email.sZLZT = jsonObj.getString("sZLZT");
								email.sDCLR = jsonObj.getString("sDCLR");
								email.dMaxSJ = jsonObj.getString("dMaxSJ");
								email.dMinSJ = jsonObj.getString("dMinSJ");
								email.sJSDW = jsonObj.getString("sJSDW");
								email.sXMJL = jsonObj.getString("sXMJL");
								email.sSGDW = jsonObj.getString("sSGDW");
								email.sZJLGCS = jsonObj.getString("sZJLGCS");
								email.sJLDW = jsonObj.getString("sJLDW");
								email.sJDY = jsonObj.getString("sJDY");
								email.sWPID = jsonObj.getString("sWPID");
								email.sFJS = jsonObj.getInt("sFJS");
								email.sWFInst = jsonObj.getString("sWFInst");
								email.sWFID = jsonObj.getString("sWFID");
								email.sWHR = jsonObj.getString("sWHR");
								email.avator = jsonObj.getString("sWHRTX");
								email.avator = getResources().getString(
										R.string.http_url)
										+ "/uploadfile/UserHeadImage/"
										+ jsonObj.getString("sJDY") + ".jpg";
								email.step = jsonObj.getString("step");
								email.m_GetLog = jsonObj.getString("GetLog");
								email.name = jsonObj.getString("sWHR");
								email.content = jsonObj.getString("sZLBH")
										+ "-" + jsonObj.getString("sZLMC");

								String WJM = jsonObj.getString("WJM");
								if (WJM.equals("nofilename")) {

								} else {
									s1 = WJM.split(",");
									email.urls = s1;
								}
								list.add(email);
							}
							Message msg = new Message();
							msg.what = WHAT_DID_LOAD_DATA;
							msg.obj = list;
							handler.sendMessage(msg);
						} catch (Exception e) {
							// A page that does not parse ends the first load with no rows.
							handler.sendMessage(handler.obtainMessage(WHAT_DID_LOAD_DATA, new ArrayList<MyBean>()));
						}
					}
				}
			}.start();
		} else {
			// The dialog is the only result when there is no network; no request is made.
			new AlertDialog.Builder(ZlglActivity.this).setMessage("请检查网络连接设置！")
					.setTitle("无网络连接")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					}).show();

		}
	}

	/**
	 * The tapped row's bean goes to InfoWorkFlow as a Serializable extra under the key "MyBean".
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ListView listView = (ListView) parent;
		MyBean email = (MyBean) listView.getItemAtPosition(position);
		Intent intent = new Intent();
		intent.setClass(ZlglActivity.this, InfoWorkFlow.class);

		Bundle bundle = new Bundle();
		bundle.putSerializable("MyBean", email);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Takes a View so it can serve as a click handler; the view itself is not used.
	 */
	public void startchat(View v) {
		Intent intent = new Intent(this, ChatActivity.class);
		startActivity(intent);
	}

	/**
	 * Click-handler form of onRefresh: reloads page 1 with the current service method.
	 */
	public void Refresh(View v) {
		onRefresh();
	}

}
