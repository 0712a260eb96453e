/*
 * Shows the paged list of GCZL records that belong to the GCXX passed in the launching Intent, and
 * opens a detail screen for a tapped record. Three paths fetch a page on a background thread: the
 * first load from onCreate, pull-to-refresh and load-more. Each calls WebServiceUtil with the
 * shared pageNo, parses the "gczl" array into GCZL objects and posts the list to handler. The
 * handler runs on the main thread and is the only place that replaces or grows listItems, feeds it
 * to the adapter and tells the PullDownView the step is done. pageNo, json and listItems are
 * shared between the worker threads and the main thread.
 */
package com.landetro.XSJTNew;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import cn.zenvaro.adapter.GCZLAdapter;
import cn.zenvaro.model.GCXX;
import cn.zenvaro.model.GCZL;
import cn.zenvaro.util.NetHelper;
import cn.zenvaro.util.WebServiceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 资料列表
 * 
 */
@SuppressLint("HandlerLeak")
public class GCXX_tab4 extends Activity implements PullDownView.OnPullDownListener,
		AdapterView.OnItemClickListener {

	/**
	 * Heading text view; onCreate fills it with the count taken from the GCXX object, not with the
	 * number of rows loaded.
	 */
	private TextView gcxx_tab4_T;

	/**
	 * Starts empty so that the adapter built in onCreate has a list before the first page arrives;
	 * the handler later swaps or extends it, and onItemClick indexes it by position.
	 */
	private List<GCZL> listItems = new ArrayList<GCZL>();

	// 定义PullDownView对象
	private PullDownView mPullDownView;
	// 定义ListView对象
	private ListView listview;
	// 定义自己写的ListViewAdapter
	private GCZLAdapter listViewAdapter;

	// 定义一个Handler对象用于展示网络数据
	private Handler handler = new Handler() {
		// A Handler made without a Looper binds to the thread that creates it, and this field is
		// set while the Activity is built on the main thread, so every case below runs there and
		// may touch views. Messages are only handled after onCreate returns, so listview and
		// listViewAdapter are already set when a case uses them.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The first load delivers page 1 in msg.obj. It becomes listItems, and a new adapter is
			// built over it before the PullDownView is told loading is done.
			case WHAT_DID_LOAD_DATA:
				listItems = (List<GCZL>) msg.obj;
				// Swaps in a fresh adapter built over the new list object, rather than going
				// through setmes as the other two cases do.
				setData();
				// 通知PullDownView 数据加载完毕
				mPullDownView.notifyDidLoad();
				break;
			case WHAT_DID_REFRESH:
				// A refresh delivers a new list in msg.obj holding only page 1. It becomes
				// listItems, so taps index what is shown and onMore appends page 2 after it. A
				// failed refresh delivers null and leaves the list as it was.
				if (msg.obj != null) {
					listItems = (List<GCZL>) msg.obj;
					listViewAdapter.setmes(listItems);
					listViewAdapter.notifyDataSetChanged();
				}
				mPullDownView.notifyDidRefresh();// 刷新
				break;
			case WHAT_DID_MORE:
				// onMore delivers its page in msg.obj, appended here on the main thread. A failed
				// onMore delivers null, and pageNo steps back so that the next one asks again.
				if (msg.obj != null)
					listItems.addAll((List<GCZL>) msg.obj);
				else
					pageNo--;
				// Reached on success and failure alike, so notifyDidMore is called after every
				// onMore.
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();// 加载更多
				break;
			}
		}
	};

	// 定义变量
	private static final int WHAT_DID_LOAD_DATA = 0;
	/**
	 * Message codes posted by the worker threads (0, 1, 2); they must stay distinct because
	 * handleMessage dispatches on them.
	 */
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	protected static final int ADD_ADPATER = 1;
	protected static final int ADD_DZGG = 1;
	/**
	 * Raw response text; each worker thread overwrites it just before parsing it, and all three
	 * workers write the same field.
	 */
	private String json;
	/**
	 * The parent record from the Intent extra "GCXX"; its ID selects which records every request
	 * asks for.
	 */
	private GCXX gcxx;
	/**
	 * This is the page requested next. It starts at 1, onRefresh resets it to 1 and onMore raises
	 * it by one (a failed onMore takes that back). The worker threads read the field when they
	 * run, not when they are started.
	 */
	private int pageNo = 1;

	/**
	 * The views and listener are wired, the first fetch is started, and only then is the adapter
	 * attached over the still-empty listItems. The fetched page cannot be handled before this
	 * method ends, because the handler runs on this same main thread.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gcxx_tab4);
		// The launching Intent must carry a serializable GCXX under "GCXX"; without it gcxx is
		// null and its use three lines below throws.
		gcxx = (GCXX) this.getIntent().getSerializableExtra("GCXX");
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		gcxx_tab4_T = (TextView) findViewById(R.id.gcxx_tab4_T);
		gcxx_tab4_T.setText("资料列表(" + gcxx.getGCXX_ZLS() + ")");
		// The Activity itself is the listener, so PullDownView calls onRefresh and onMore on it.
		mPullDownView.setOnPullDownListener(this);

		// The list view is taken from inside the PullDownView rather than from the layout, so this
		// must come after mPullDownView is found.
		listview = mPullDownView.getListView();
		// Starts the first page fetch, or shows a dialog when there is no network; either way it
		// returns at once, before any data is in.
		getListItems();

		// 往ListView里加载数据
		listViewAdapter = new GCZLAdapter(GCXX_tab4.this, listItems);
		listview.setAdapter(listViewAdapter);
		listview.setOnItemClickListener(this);
		mPullDownView.enableAutoFetchMore(false, 1);
	}

	/**
	 * Fetches page 1 again and replaces the whole list with it. pageNo is reset here on the
	 * calling thread before the worker starts, so the worker reads 1.
	 */
	@Override
	public void onRefresh() {
		pageNo = 1;
		new Thread(new Runnable() {
			public void run() {
				 // Passes the name GetZLListAllByGC, pageNo as read at this moment and the GCXX
				 // id; the same call appears in onMore and getListItems, differing only in the
				 // pageNo each one sees.
				 json = WebServiceUtil.everycanforStr4("", "", "", "pageNo", "gcid", "" , "","" , "", pageNo, gcxx.getID(),0,"GetZLListAllByGC");
				Log.d("yin", "onRefresh" + json);
				JSONTokener tokener = new JSONTokener(json);
				try {
					// The response must be a JSON object holding a "gczl" array; any other shape
					// throws here or on the next line and lands in the catch.
					JSONObject person = (JSONObject) tokener.nextValue();
					JSONArray jsonObjs = person.getJSONArray("gczl");
					List<GCZL> list = new ArrayList<GCZL>();
					// One GCZL per array element; an empty array yields an empty list, which still
					// replaces listItems and so empties the screen.
					for (int i = 0; i < jsonObjs.length(); i++) {
						GCZL gczl = new GCZL();
						JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);
						// getInt, getString and getDouble throw JSONException when a key is
						// absent, so a single row lacking any of these fields fails the whole page
						// rather than being skipped.
						gczl.setiZLID(jsonObj.getInt("iZLID"));
						if (jsonObj.getString("sGCMC") != null) {
							gczl.setsGCMC(jsonObj.getString("sGCMC"));
						}else{gczl.setsGCMC("");}
						if (jsonObj.getString("sZLBH") != null) {
							gczl.setsZLBH(jsonObj.getString("sZLBH"));
						}else{gczl.setsZLBH("");}
						if (jsonObj.getString("sZLMC") != null) {
							gczl.setsZLMC(jsonObj.getString("sZLMC"));
						}else{gczl.setsZLMC("");}
						if (jsonObj.getString("sZLZT") != null) {
							gczl.setsZLZT(jsonObj.getString("sZLZT"));
						}else{gczl.setsZLZT("");}
						if (jsonObj.getString("sDCLR") != null) {
							gczl.setsDCLR(jsonObj.getString("sDCLR"));
						}else{gczl.setsDCLR("");}
						if (jsonObj.getString("dMaxSJ") != null) {
							gczl.setdMaxSJ(jsonObj.getString("dMaxSJ"));
						}else{gczl.setdMaxSJ("");}
						if (jsonObj.getString("dMinSJ") != null) {
							gczl.setdMinSJ(jsonObj.getString("dMinSJ"));
						}else{gczl.setdMinSJ("");}
						if (jsonObj.getString("sJSDW") != null) {
							gczl.setsJSDW(jsonObj.getString("sJSDW"));
						}else{gczl.setsJSDW("");}
						if (jsonObj.getString("sXMJL") != null) {
							gczl.setsXMJL(jsonObj.getString("sXMJL"));
						}else{gczl.setsXMJL("");}
						if (jsonObj.getString("sSGDW") != null) {
							gczl.setsSGDW(jsonObj.getString("sSGDW"));
						}else{gczl.setsSGDW("");}
						if (jsonObj.getString("sZJLGCS") != null) {
							gczl.setsZJLGCS(jsonObj.getString("sZJLGCS"));
						}else{gczl.setsZJLGCS("");}
						if (jsonObj.getString("sJLDW") != null) {
							gczl.setsJLDW(jsonObj.getString("sJLDW"));
						}else{gczl.setsJLDW("");}
						if (jsonObj.getString("sJDY") != null) {
							gczl.setsJDY(jsonObj.getString("sJDY"));
						}else{gczl.setsJDY("");}
						if (jsonObj.getString("sWPID") != null) {
							gczl.setsWPID(jsonObj.getString("sWPID"));
						}else{gczl.setsWPID("");}
						// Read as an int, so a value that is neither a number nor a numeric string
						// throws like a missing key.
						gczl.setsFJS(jsonObj.getInt("sFJS"));
						if (jsonObj.getString("sWFInst") != null) {
							gczl.setsWFInst(jsonObj.getString("sWFInst"));
						}else{gczl.setsWFInst("");}
						if (jsonObj.getString("sWFID") != null) {
							gczl.setsWFID(jsonObj.getString("sWFID"));
						}else{gczl.setsWFID("");}
						if (jsonObj.getString("WJM") != null) {
							gczl.setWJM(jsonObj.getString("WJM"));
						}else{gczl.setWJM("");}
						if (jsonObj.getString("sWHR") != null) {
							gczl.setsWHR(jsonObj.getString("sWHR"));
						}else{gczl.setsWHR("");}
						if (jsonObj.getString("sWHRTX") != null) {
							gczl.setsWHRTX(jsonObj.getString("sWHRTX"));
						}else{gczl.setsWHRTX("");}
						if (jsonObj.getString("step") != null) {
							gczl.setStep(jsonObj.getString("step"));
						}else{gczl.setStep("");}
						if (jsonObj.getString("GetLog") != null) {
							gczl.setGetLog(jsonObj.getString("GetLog"));
						}else{gczl.setGetLog("");}
						if (jsonObj.getString("WFID") != null) {
							gczl.setWFID(jsonObj.getString("WFID"));
						}else{gczl.setWFID("");}
						gczl.setWFInst(jsonObj.getDouble("WFInst"));
						 
						list.add(gczl);
					}

					// The list crosses to the main thread in msg.obj; listItems itself is never
					// touched from this thread.
					Message msg = new Message();
					msg.what = WHAT_DID_REFRESH;
					msg.obj = list;
					handler.sendMessage(msg);

				} catch (Exception e) {
					// On a failed call or parse the list stays as it was, and the refresh ends.
					e.printStackTrace();
					handler.sendEmptyMessage(WHAT_DID_REFRESH);
				}
			}
		}).start();

	}

	/**
	 * Asks for the page after the last one requested and appends it. Example: after the first load
	 * pageNo is 1; onMore makes it 2 and requests page 2; if that fails the handler sets it back
	 * to 1, so the next onMore asks for 2 again.
	 */
	@Override
	public void onMore() {
		// Raised before the thread starts so the worker sees the new page number; the handler
		// undoes it on failure.
		pageNo++;
		Log.d("yin", "PageNo：" + pageNo);
		new Thread(new Runnable() {
			@Override
			public void run() {
				 // Same request as in onRefresh, now with the raised pageNo.
				 json = WebServiceUtil.everycanforStr4("", "", "", "pageNo", "gcid", "" , "","" , "", pageNo, gcxx.getID(),0,"GetZLListAllByGC");
				Log.d("yin", "onMore：" + json);
				JSONTokener tokener = new JSONTokener(json);
				JSONObject person;
				try {
					person = (JSONObject) tokener.nextValue();
					JSONArray jsonObjs = person.getJSONArray("gczl");
					List<GCZL> list = new ArrayList<GCZL>();
					for (int i = 0; i < jsonObjs.length(); i++) {
						GCZL gczl = new GCZL();
						JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);
						gczl.setiZLID(jsonObj.getInt("iZLID"));
						if (jsonObj.getString("sGCMC") != null) {
							gczl.setsGCMC(jsonObj.getString("sGCMC"));
						}else{gczl.setsGCMC("");}
						if (jsonObj.getString("sZLBH") != null) {
							gczl.setsZLBH(jsonObj.getString("sZLBH"));
						}else{gczl.setsZLBH("");}
						if (jsonObj.getString("sZLMC") != null) {
							gczl.setsZLMC(jsonObj.getString("sZLMC"));
						}else{gczl.setsZLMC("");}
						if (jsonObj.getString("sZLZT") != null) {
							gczl.setsZLZT(jsonObj.getString("sZLZT"));
						}else{gczl.setsZLZT("");}
						if (jsonObj.getString("sDCLR") != null) {
							gczl.setsDCLR(jsonObj.getString("sDCLR"));
						}else{gczl.setsDCLR("");}
						if (jsonObj.getString("dMaxSJ") != null) {
							gczl.setdMaxSJ(jsonObj.getString("dMaxSJ"));
						}else{gczl.setdMaxSJ("");}
						if (jsonObj.getString("dMinSJ") != null) {
							gczl.setdMinSJ(jsonObj.getString("dMinSJ"));
						}else{gczl.setdMinSJ("");}
						if (jsonObj.getString("sJSDW") != null) {
							gczl.setsJSDW(jsonObj.getString("sJSDW"));
						}else{gczl.setsJSDW("");}
						if (jsonObj.getString("sXMJL") != null) {
							gczl.setsXMJL(jsonObj.getString("sXMJL"));
						}else{gczl.setsXMJL("");}
						if (jsonObj.getString("sSGDW") != null) {
							gczl.setsSGDW(jsonObj.getString("sSGDW"));
						}else{gczl.setsSGDW("");}
						if (jsonObj.getString("sZJLGCS") != null) {
							gczl.setsZJLGCS(jsonObj.getString("sZJLGCS"));
						}else{gczl.setsZJLGCS("");}
						if (jsonObj.getString("sJLDW") != null) {
							gczl.setsJLDW(jsonObj.getString("sJLDW"));
						}else{gczl.setsJLDW("");}
						if (jsonObj.getString("sJDY") != null) {
							gczl.setsJDY(jsonObj.getString("sJDY"));
						}else{gczl.setsJDY("");}
						if (jsonObj.getString("sWPID") != null) {
							gczl.setsWPID(jsonObj.getString("sWPID"));
						}else{gczl.setsWPID("");}
						gczl.setsFJS(jsonObj.getInt("sFJS"));
						if (jsonObj.getString("sWFInst") != null) {
							gczl.setsWFInst(jsonObj.getString("sWFInst"));
						}else{gczl.setsWFInst("");}
						if (jsonObj.getString("sWFID") != null) {
							gczl.setsWFID(jsonObj.getString("sWFID"));
						}else{gczl.setsWFID("");}
						if (jsonObj.getString("WJM") != null) {
							gczl.setWJM(jsonObj.getString("WJM"));
						}else{gczl.setWJM("");}
						if (jsonObj.getString("sWHR") != null) {
							gczl.setsWHR(jsonObj.getString("sWHR"));
						}else{gczl.setsWHR("");}
						if (jsonObj.getString("sWHRTX") != null) {
							gczl.setsWHRTX(jsonObj.getString("sWHRTX"));
						}else{gczl.setsWHRTX("");}
						if (jsonObj.getString("step") != null) {
							gczl.setStep(jsonObj.getString("step"));
						}else{gczl.setStep("");}
						if (jsonObj.getString("GetLog") != null) {
							gczl.setGetLog(jsonObj.getString("GetLog"));
						}else{gczl.setGetLog("");}
						if (jsonObj.getString("WFID") != null) {
							gczl.setWFID(jsonObj.getString("WFID"));
						}else{gczl.setWFID("");}
						gczl.setWFInst(jsonObj.getDouble("WFInst"));
						 
						// The page is handed to the handler whole, which appends it to listItems.
						list.add(gczl);
					}
					// WHAT_DID_MORE makes the handler append this page; an empty page appends
					// nothing but still ends the loading.
					Message msg = new Message();
					msg.what = WHAT_DID_MORE;
					msg.obj = list;
					handler.sendMessage(msg);
				} catch (Exception e) {
					// No row of a failed page is shown, and loading ends.
					handler.sendEmptyMessage(WHAT_DID_MORE);
				}
			}
		}).start();
	}

	// 专门用来设置listView数据的方法
	private void setData() {
		// Called only from the WHAT_DID_LOAD_DATA case; the list view then shows the list object
		// the handler has just assigned.
		listViewAdapter = new GCZLAdapter(GCXX_tab4.this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	/**
	 * 初次获取数据的线程
	 */

	private void getListItems() {

		// Checked on the main thread before any thread starts; without a connection no request is
		// made and listItems stays empty.
		boolean havenet = NetHelper.IsHaveInternet(this); 
		if (havenet) {
			// First-page load; like the other two workers it reads pageNo when it runs.
			new Thread() {
				@Override
				public void run() {
					 json = WebServiceUtil.everycanforStr4("", "", "", "pageNo", "gcid", "" , "","" , "", pageNo, gcxx.getID(),0,"GetZLListAllByGC");
					Log.d("yin", "getListItems:" + json);
					JSONTokener tokener = new JSONTokener(json);
					JSONObject person;
					try {
						person = (JSONObject) tokener.nextValue();
						JSONArray jsonObjs = person.getJSONArray("gczl");
						List<GCZL> list = new ArrayList<GCZL>();
						for (int i = 0; i < jsonObjs.length(); i++) {
							GCZL gczl = new GCZL();
							JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);
							gczl.setiZLID(jsonObj.getInt("iZLID"));
							if (jsonObj.getString("sGCMC") != null) {
								gczl.setsGCMC(jsonObj.getString("sGCMC"));
							}else{gczl.setsGCMC("");}
							if (jsonObj.getString("sZLBH") != null) {
								gczl.setsZLBH(jsonObj.getString("sZLBH"));
							}else{gczl.setsZLBH("");}
							if (jsonObj.getString("sZLMC") != null) {
								gczl.setsZLMC(jsonObj.getString("sZLMC"));
							}else{gczl.setsZLMC("");}
							if (jsonObj.getString("sZLZT") != null) {
								gczl.setsZLZT(jsonObj.getString("sZLZT"));
							}else{gczl.setsZLZT("");}
							if (jsonObj.getString("sDCLR") != null) {
								gczl.setsDCLR(jsonObj.getString("sDCLR"));
							}else{gczl.setsDCLR("");}
							if (jsonObj.getString("dMaxSJ") != null) {
								gczl.setdMaxSJ(jsonObj.getString("dMaxSJ"));
							}else{gczl.setdMaxSJ("");}
							if (jsonObj.getString("dMinSJ") != null) {
								gczl.setdMinSJ(jsonObj.getString("dMinSJ"));
							}else{gczl.setdMinSJ("");}
							if (jsonObj.getString("sJSDW") != null) {
								gczl.setsJSDW(jsonObj.getString("sJSDW"));
							}else{gczl.setsJSDW("");}
							if (jsonObj.getString("sXMJL") != null) {
								gczl.setsXMJL(jsonObj.getString("sXMJL"));
							}else{gczl.setsXMJL("");}
							if (jsonObj.getString("sSGDW") != null) {
								gczl.setsSGDW(jsonObj.getString("sSGDW"));
							}else{gczl.setsSGDW("");}
							if (jsonObj.getString("sZJLGCS") != null) {
								gczl.setsZJLGCS(jsonObj.getString("sZJLGCS"));
							}else{gczl.setsZJLGCS("");}
							if (jsonObj.getString("sJLDW") != null) {
								gczl.setsJLDW(jsonObj.getString("sJLDW"));
							}else{gczl.setsJLDW("");}
							if (jsonObj.getString("sJDY") != null) {
								gczl.setsJDY(jsonObj.getString("sJDY"));
							}else{gczl.setsJDY("");}
							if (jsonObj.getString("sWPID") != null) {
								gczl.setsWPID(jsonObj.getString("sWPID"));
							}else{gczl.setsWPID("");}
							gczl.setsFJS(jsonObj.getInt("sFJS"));
							if (jsonObj.getString("sWFInst") != null) {
								gczl.setsWFInst(jsonObj.getString("sWFInst"));
							}else{gczl.setsWFInst("");}
							if (jsonObj.getString("sWFID") != null) {
								gczl.setsWFID(jsonObj.getString("sWFID"));
							}else{gczl.setsWFID("");}
							if (jsonObj.getString("WJM") != null) {
								gczl.setWJM(jsonObj.getString("WJM"));
							}else{gczl.setWJM("");}
							if (jsonObj.getString("sWHR") != null) {
								gczl.setsWHR(jsonObj.getString("sWHR"));
							}else{gczl.setsWHR("");}
							if (jsonObj.getString("sWHRTX") != null) {
								gczl.setsWHRTX(jsonObj.getString("sWHRTX"));
							}else{gczl.setsWHRTX("");}
							if (jsonObj.getString("step") != null) {
								gczl.setStep(jsonObj.getString("step"));
							}else{gczl.setStep("");}
							if (jsonObj.getString("GetLog") != null) {
								gczl.setGetLog(jsonObj.getString("GetLog"));
							}else{gczl.setGetLog("");}
							if (jsonObj.getString("WFID") != null) {
								gczl.setWFID(jsonObj.getString("WFID"));
							}else{gczl.setWFID("");}
							gczl.setWFInst(jsonObj.getDouble("WFInst"));
							 
							// The first page goes to the handler, which makes it listItems.
							list.add(gczl);
						}
						Message msg = new Message();
						msg.what = WHAT_DID_LOAD_DATA;
						msg.obj = list;
						handler.sendMessage(msg);
					} catch (Exception e) {
						// Only the stack trace is printed here: no message is posted, so the
						// handler never runs setData and listItems stays the empty list attached
						// in onCreate.
						e.printStackTrace();
					}

				}
			}.start();
		}

		else {
			// Shown instead of fetching; this path starts no request.
			new AlertDialog.Builder(GCXX_tab4.this)
					.setMessage("请检查网络连接设置！").setTitle("无网络连接")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						// Empty on purpose; pressing the button only dismisses the dialog.
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
						}
					}).show();
		}
	}

	// 实现ListView的点击事件，跳转到资料详情
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the tapped position, used directly as an index into listItems; this is why the
		// handler keeps listItems equal to the list the adapter was given.
		GCZL gczl = listItems.get(arg2);

		Intent intent = new Intent();
		intent.setClass(GCXX_tab4.this, GCZLInfo.class);
		Bundle bundle = new Bundle();
		// putSerializable needs GCZL to be Serializable; the detail screen receives the whole
		// record under the key "GCZL".
		bundle.putSerializable("GCZL", gczl);// 将资料对象传递给GCZLInfo
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
