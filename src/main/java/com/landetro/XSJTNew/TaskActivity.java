/*
 * Shows GCXX records in a pull-down list, filters them by GCXX_GCMC from a search box, and opens
 * InfoGongGao for a tapped row. onCreate calls getListItems, which parses the login reply saved in
 * SharedPreferences on a worker thread; onRefresh asks the web service again with the credentials
 * that worker read. Both workers post their results to handler under the WHAT_ codes, and handler
 * updates the adapter and tells PullDownView that the load, refresh or "more" step has finished.
 * listItems holds the full set and list holds the current search matches. Scrolling slides the
 * title and search bar away, and they come back when the list stops.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.zenvaro.adapter.GCXXAdapter;
import cn.zenvaro.model.GCXX;
import cn.zenvaro.util.NetHelper;
import cn.zenvaro.util.WebServiceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The anonymous Handler below is an inner class that holds this activity, which is what this lint
 * suppression covers.
 */
@SuppressLint("HandlerLeak") 
public class TaskActivity extends Activity implements PullDownView.OnPullDownListener,
		AdapterView.OnItemClickListener {

	private PullDownView mPullDownView;
	private ListView listview;
	/**
	 * Full set of parsed records. WHAT_DID_LOAD_DATA and a successful refresh replace it whole
	 * rather than appending to it, and the search filter and onMore read from it.
	 */
	private List<GCXX> listItems = new ArrayList<GCXX>();
	/**
	 * Search result. The same list object is cleared and refilled on every edit, then posted to
	 * handler.
	 */
	private List<GCXX> list = new ArrayList<GCXX>();
	private GCXXAdapter listViewAdapter;
	protected static final int ADD_DZGG = 1;
	/**
	 * Has the same value as WHAT_DID_REFRESH, so handler routes search results through the refresh
	 * case.
	 */
	protected static final int ADD_ADPATER = 1;
	private EditText editText1;
	/**
	 * Codes that handler switches on. Each comes from one path: the stored-data load, onRefresh,
	 * and onMore.
	 */
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	/**
	 * json first holds the stored login reply, then each refresh reply. spname and spword are
	 * filled by the getListItems worker and sent by onRefresh, so a refresh before that worker
	 * runs, or after a start with no network where it never runs, sends null for both.
	 */
	private String json, spname, spword;
	/**
	 * Set on the first text edit.
	 */
	private boolean havesou = false;
	private RelativeLayout title;
	private LinearLayout main_tab2_L2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab_address);
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		editText1 = (EditText) findViewById(R.id.editText1);
		title = (RelativeLayout) findViewById(R.id.title);
		main_tab2_L2 = (LinearLayout) findViewById(R.id.main_tab2_L2);
		
		mPullDownView.setOnPullDownListener(TaskActivity.this);
		listview = mPullDownView.getListView();

		// The fetch runs on a worker thread, so the adapter below first copies listItems as it is
		// now, usually empty. WHAT_DID_LOAD_DATA later rebuilds the adapter over the filled list.
		getListItems(); // 追加数据
		listViewAdapter = new GCXXAdapter(TaskActivity.this, listItems);
		listview.setAdapter(listViewAdapter);
		listview.setOnItemClickListener(this);

		mPullDownView.enableAutoFetchMore(false, 1);

		// Hide the title and search bar while scrolling, show them again when idle
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScroll(AbsListView view, int first, int visCount,
					int totalCount) {

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fling and touch-scroll do the same thing: slide both bars up 100 pixels over one
				// second, then take them out of the layout with GONE.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
					Animation animation = new TranslateAnimation(0.1f, 0.1f, 0.1f, -100);
					animation.setDuration(1000);
					title.startAnimation(animation);
					main_tab2_L2.setAnimation(animation);
					title.setVisibility(View.GONE);
					main_tab2_L2.setVisibility(View.GONE);
					
				} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					Animation animation = new TranslateAnimation(0.1f, 0.1f, 0.1f, -100);
					animation.setDuration(1000);
					title.startAnimation(animation);
					main_tab2_L2.setAnimation(animation);
					title.setVisibility(View.GONE);
					main_tab2_L2.setVisibility(View.GONE);
					
				} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// Idle reverses it: the bars move from 100 pixels above back to their resting
					// place and become VISIBLE again. A new animation is built on every state
					// change, even when the bars are already in that state.
					Animation animation = new TranslateAnimation(0.1f, 0.1f, -100, 0.1f);
					animation.setDuration(1000);
					title.startAnimation(animation);
					main_tab2_L2.setAnimation(animation);
					title.setVisibility(View.VISIBLE);
					main_tab2_L2.setVisibility(View.VISIBLE);
					
				}
			}
		});
		
		TextWatcher watcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {	
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, deletions included. The match is a case-sensitive
				// substring test on GCXX_GCMC. With names "A楼" and "B楼", typing "A" keeps one row,
				// and clearing the box keeps both, since every string contains the empty string.
				havesou = true;
				Log.d("yin", "编辑"+editText1.getText().toString());
				String sou =editText1.getText().toString();
				list.clear();
				// When the full list is empty no message is sent, so the adapter keeps whatever it
				// was showing.
				if (listItems!=null&&listItems.size()>0) {
				for (int i = 0; i < listItems.size(); i++) {
					if (listItems.get(i).getGCXX_GCMC().contains(sou)) {
						list.add(listItems.get(i));
					}
				}
				// The matches go through handler rather than straight to the adapter. Under code 1
				// they get setmes, notifyDataSetChanged and notifyDidRefresh, just as a refresh
				// does.
				Message msg = new Message();
				msg.what = ADD_ADPATER;
				msg.obj = list;
				handler.sendMessage(msg);
				
			}
			}
		};
		editText1.addTextChangedListener(watcher);
}

	@Override
	public void onRefresh() {
		// The service call and parsing run off the UI thread. Only handler touches the views.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Calls operation "IsUser" with the spname and spword read by getListItems. The
				// reply is parsed as an object whose "ugc" array holds one object per record.
				json = WebServiceUtil.everycanforStr2("username", "password",
						"", "", "", "", spname, spword, "", "", "", 0,
						"IsUser");
				// A failed call or "0" ends the pull on the projects already loaded.
				if (json == null || json.equals("0")) {
					handler.sendMessage(handler.obtainMessage(WHAT_DID_REFRESH, listItems));
					return;
				}
				JSONTokener jsonTokener = new JSONTokener(json);

				// Any JSONException is only printed: a malformed reply, a missing "ugc", or any
				// record lacking a key, since getString throws for absent keys. No message is sent
				// on that path, so notifyDidRefresh is not called for this pull.
				try {
					JSONObject jsonObject = (JSONObject) jsonTokener
							.nextValue();
					JSONArray jsonObjs = jsonObject.getJSONArray("ugc");
					// This local list shadows the field. Once complete it becomes listItems, so the
					// search box filters the refreshed projects.
					List<GCXX> list = new ArrayList<GCXX>();
					for (int i = 0; i < jsonObjs.length(); i++) {
						GCXX gcxx = new GCXX();
						JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);

						if (jsonObj.getString("GCXX_ID") != null) {
							// GCXX_ID is stored twice, as text and parsed to an int for setID, so
							// it must be a decimal integer string.
							gcxx.setGCXX_ID(jsonObj.getString("GCXX_ID"));  gcxx.setID(Integer.parseInt(jsonObj.getString("GCXX_ID")));
						} else {
							gcxx.setGCXX_ID("");
						}
						if (jsonObj.getString("GCXX_JDZCH") != null) {
							gcxx.setGCXX_JDZCH(jsonObj
									.getString("GCXX_JDZCH"));
						} else {
							gcxx.setGCXX_JDZCH("");
						}
						if (jsonObj.getString("GCXX_GCMC") != null) {
							gcxx.setGCXX_GCMC(jsonObj.getString("GCXX_GCMC"));
						} else {
							gcxx.setGCXX_GCMC("");
						}
						if (jsonObj.getString("GCXX_GCDD") != null) {
							gcxx.setGCXX_GCDD(jsonObj.getString("GCXX_GCDD"));
						} else {
							gcxx.setGCXX_GCDD("");
						}
						if (jsonObj.getString("GCXX_JCLX") != null) {
							gcxx.setGCXX_JCLX(jsonObj.getString("GCXX_JCLX"));
						} else {
							gcxx.setGCXX_JCLX("");
						}
						// From here each key is copied as it is with no default, so every record
						// must carry all of these keys.
						gcxx.setGCXX_CS(jsonObj.getString("GCXX_CS"));
						gcxx.setGCXX_GCLX(jsonObj.getString("GCXX_GCLX"));
						gcxx.setGCXX_JSXZ(jsonObj.getString("GCXX_JSXZ"));
						gcxx.setGCXX_TZLX(jsonObj.getString("GCXX_TZLX"));
						gcxx.setGCXX_JGLX(jsonObj.getString("GCXX_JGLX"));
						gcxx.setGCXX_CZGC(jsonObj.getString("GCXX_CZGC"));
						gcxx.setGCXX_DSMJ(jsonObj.getString("GCXX_DSMJ"));
						gcxx.setGCXX_DXMJ(jsonObj.getString("GCXX_DXMJ"));
						gcxx.setGCXX_RFMJ(jsonObj.getString("GCXX_RFMJ"));
						gcxx.setGCXX_ZMJ(jsonObj.getString("GCXX_ZMJ"));
						gcxx.setGCXX_JZWLX1(jsonObj.getString("GCXX_JZWLX1"));
						gcxx.setGCXX_JZWLX2(jsonObj.getString("GCXX_JZWLX2"));
						gcxx.setGCXX_DJLX(jsonObj.getString("GCXX_DJLX"));
						gcxx.setGCXX_XXJD(jsonObj.getString("GCXX_XXJD"));
						gcxx.setGCXX_LSDQ(jsonObj.getString("GCXX_LSDQ"));
						gcxx.setGCXX_ZJZJ(jsonObj.getString("GCXX_ZJZJ"));
						gcxx.setGCXX_TJZJ(jsonObj.getString("GCXX_TJZJ"));
						gcxx.setGCXX_ZXZJ(jsonObj.getString("GCXX_ZXZJ"));
						gcxx.setGCXX_AZZJ(jsonObj.getString("GCXX_AZZJ"));
						gcxx.setGCXX_JNZJ(jsonObj.getString("GCXX_JNZJ"));
						gcxx.setGCXX_BYZJXM(jsonObj.getString("GCXX_BYZJXM"));
						gcxx.setGCXX_BYZJJE(jsonObj.getString("GCXX_BYZJJE"));
						gcxx.setGCXX_GCZJ(jsonObj.getString("GCXX_GCZJ"));
						gcxx.setGCXX_YJZJF(jsonObj.getString("GCXX_YJZJF"));
						gcxx.setGCXX_SBZLMC1(jsonObj.getString("GCXX_SBZLMC1"));
						gcxx.setGCXX_SBZLMC2(jsonObj.getString("GCXX_SBZLMC2"));
						gcxx.setGCXX_SBZLMC3(jsonObj.getString("GCXX_SBZLMC3"));
						gcxx.setGCXX_SBZLMC4(jsonObj.getString("GCXX_SBZLMC4"));
						gcxx.setGCXX_SBZLMC5(jsonObj.getString("GCXX_SBZLMC5"));
						gcxx.setGCXX_WJZSH1(jsonObj.getString("GCXX_WJZSH1"));
						gcxx.setGCXX_WJZSH2(jsonObj.getString("GCXX_WJZSH2"));
						gcxx.setGCXX_WJZSH3(jsonObj.getString("GCXX_WJZSH3"));
						gcxx.setGCXX_WJZSH4(jsonObj.getString("GCXX_WJZSH4"));
						gcxx.setGCXX_WJZSH5(jsonObj.getString("GCXX_WJZSH5"));
						gcxx.setGCXX_WJHTH1(jsonObj.getString("GCXX_WJHTH1"));
						gcxx.setGCXX_WJHTH2(jsonObj.getString("GCXX_WJHTH2"));
						gcxx.setGCXX_WJHTH3(jsonObj.getString("GCXX_WJHTH3"));
						gcxx.setGCXX_WJHTH4(jsonObj.getString("GCXX_WJHTH4"));
						gcxx.setGCXX_WJHTH5(jsonObj.getString("GCXX_WJHTH5"));
						gcxx.setGCXX_BLRQ1(jsonObj.getString("GCXX_BLRQ1"));
						gcxx.setGCXX_BLRQ2(jsonObj.getString("GCXX_BLRQ2"));
						gcxx.setGCXX_BLRQ3(jsonObj.getString("GCXX_BLRQ3"));
						gcxx.setGCXX_BLRQ4(jsonObj.getString("GCXX_BLRQ4"));
						gcxx.setGCXX_BLRQ5(jsonObj.getString("GCXX_BLRQ5"));
						gcxx.setGCXX_SBSM(jsonObj.getString("GCXX_SBSM"));
						gcxx.setGCXX_SHBZ(jsonObj.getString("GCXX_SHBZ"));
						gcxx.setGCXX_WHRID(jsonObj.getString("GCXX_WHRID"));
						gcxx.setGCXX_WHR(jsonObj.getString("GCXX_WHR"));
						gcxx.setGCXX_WHSJ(jsonObj.getString("GCXX_WHSJ"));
						gcxx.setGCXX_SJLX(jsonObj.getString("GCXX_SJLX"));
						gcxx.setGCXX_SSFS(jsonObj.getString("GCXX_SSFS"));
						gcxx.setGCXX_ZLS(jsonObj.getString("GCXX_ZLS"));
						gcxx.setGCXX_DQMC(jsonObj.getString("GCXX_DQMC"));
						gcxx.setGCXX_DQID(jsonObj.getString("GCXX_DQID"));

						list.add(gcxx);

					}
					// listItems is reassigned here on the worker thread, before the message is
					// posted, rather than in handler.
					listItems = list;

					Message msg = new Message();
					msg.what = WHAT_DID_REFRESH;
					msg.obj = list;
					handler.sendMessage(msg);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}).start();
	}

	@Override
	public void onMore() {
		// Loads nothing new. handler just points the adapter back at the full listItems and ends
		// the "more" state, which also drops any search filter from the view.
		Message msg = new Message();
		msg.what = WHAT_DID_MORE;
		handler.sendMessage(msg);

	}

	/**
	 * Created on the UI thread while the activity is constructed, so every message is handled
	 * there. This is the only place that changes the adapter or calls the PullDownView notify
	 * methods.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				// Replaces the full list and builds a fresh adapter through setData instead of
				// calling setmes.
				listItems = (List<GCXX>) msg.obj;
				setData();
				mPullDownView.notifyDidLoad();
				break;
			case WHAT_DID_REFRESH:
				// msg.obj is the full list after a refresh, successful or not, and the filtered
				// list when a search result arrives under code 1.
				listViewAdapter.setmes((List<GCXX>) msg.obj);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidRefresh();
				break;
			case WHAT_DID_MORE:
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Attaches a new adapter over the current listItems in place of the old one. The field must be
	 * reassigned because the other handler cases call setmes on it.
	 */
	private void setData() {
		listViewAdapter = new GCXXAdapter(TaskActivity.this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	private void getListItems() {
		// With no network no thread starts and only a dialog appears, so the list stays empty and
		// spname and spword stay null.
		boolean havenet = NetHelper.IsHaveInternet(TaskActivity.this);
		if (havenet) {

			Thread t = new Thread() {

				@Override
				public void run() {
					// Reads the login reply saved under "ydjtLogin". When nothing is saved, the
					// default empty string has no JSON value, so nextValue throws, the exception
					// is printed and nothing is posted.
					json = getSharedPreferences("ydjtLogin", MODE_PRIVATE).getString("json", "");
					spname = getSharedPreferences("ydjtLogin", MODE_PRIVATE).getString("spname", "");
					spword = getSharedPreferences("ydjtLogin", MODE_PRIVATE).getString("spword", "");
					Log.d("yin", "json:" + json);
					Log.d("yin", "spname:" + spname);
					Log.d("yin", "spword set:" + (spword != null && spword.length() > 0));
					JSONTokener jsonTokener = new JSONTokener(json);

					try {
						JSONObject jsonObject = (JSONObject) jsonTokener
								.nextValue();
						// Same "ugc" layout and per-key handling as the parser in onRefresh, so
						// the two loops must be changed together.
						JSONArray jsonObjs = jsonObject.getJSONArray("ugc");
						List<GCXX> list = new ArrayList<GCXX>();
						for (int i = 0; i < jsonObjs.length(); i++) {
							GCXX gcxx = new GCXX();
							JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);

							if (jsonObj.getString("GCXX_ID") != null) {
								gcxx.setGCXX_ID(jsonObj.getString("GCXX_ID"));
								gcxx.setID(Integer.parseInt(jsonObj.getString("GCXX_ID")));
							} else {
								gcxx.setGCXX_ID("");
							}
							if (jsonObj.getString("GCXX_JDZCH") != null) {
								gcxx.setGCXX_JDZCH(jsonObj
										.getString("GCXX_JDZCH"));
							} else {
								gcxx.setGCXX_JDZCH("");
							}
							if (jsonObj.getString("GCXX_GCMC") != null) {
								gcxx.setGCXX_GCMC(jsonObj
										.getString("GCXX_GCMC"));
							} else {
								gcxx.setGCXX_GCMC("");
							}
							if (jsonObj.getString("GCXX_GCDD") != null) {
								gcxx.setGCXX_GCDD(jsonObj
										.getString("GCXX_GCDD"));
							} else {
								gcxx.setGCXX_GCDD("");
							}
							if (jsonObj.getString("GCXX_JCLX") != null) {
								gcxx.setGCXX_JCLX(jsonObj
										.getString("GCXX_JCLX"));
							} else {
								gcxx.setGCXX_JCLX("");
							}
							gcxx.setGCXX_CS(jsonObj.getString("GCXX_CS"));
							gcxx.setGCXX_GCLX(jsonObj.getString("GCXX_GCLX"));
							gcxx.setGCXX_JSXZ(jsonObj.getString("GCXX_JSXZ"));
							gcxx.setGCXX_TZLX(jsonObj.getString("GCXX_TZLX"));
							gcxx.setGCXX_JGLX(jsonObj.getString("GCXX_JGLX"));
							gcxx.setGCXX_CZGC(jsonObj.getString("GCXX_CZGC"));
							gcxx.setGCXX_DSMJ(jsonObj.getString("GCXX_DSMJ"));
							gcxx.setGCXX_DXMJ(jsonObj.getString("GCXX_DXMJ"));
							gcxx.setGCXX_RFMJ(jsonObj.getString("GCXX_RFMJ"));
							gcxx.setGCXX_ZMJ(jsonObj.getString("GCXX_ZMJ"));
							gcxx.setGCXX_JZWLX1(jsonObj
									.getString("GCXX_JZWLX1"));
							gcxx.setGCXX_JZWLX2(jsonObj
									.getString("GCXX_JZWLX2"));
							gcxx.setGCXX_DJLX(jsonObj.getString("GCXX_DJLX"));
							gcxx.setGCXX_XXJD(jsonObj.getString("GCXX_XXJD"));
							gcxx.setGCXX_LSDQ(jsonObj.getString("GCXX_LSDQ"));
							gcxx.setGCXX_ZJZJ(jsonObj.getString("GCXX_ZJZJ"));
							gcxx.setGCXX_TJZJ(jsonObj.getString("GCXX_TJZJ"));
							gcxx.setGCXX_ZXZJ(jsonObj.getString("GCXX_ZXZJ"));
							gcxx.setGCXX_AZZJ(jsonObj.getString("GCXX_AZZJ"));
							gcxx.setGCXX_JNZJ(jsonObj.getString("GCXX_JNZJ"));
							gcxx.setGCXX_BYZJXM(jsonObj
									.getString("GCXX_BYZJXM"));
							gcxx.setGCXX_BYZJJE(jsonObj
									.getString("GCXX_BYZJJE"));
							gcxx.setGCXX_GCZJ(jsonObj.getString("GCXX_GCZJ"));
							gcxx.setGCXX_YJZJF(jsonObj.getString("GCXX_YJZJF"));
							gcxx.setGCXX_SBZLMC1(jsonObj
									.getString("GCXX_SBZLMC1"));
							gcxx.setGCXX_SBZLMC2(jsonObj
									.getString("GCXX_SBZLMC2"));
							gcxx.setGCXX_SBZLMC3(jsonObj
									.getString("GCXX_SBZLMC3"));
							gcxx.setGCXX_SBZLMC4(jsonObj
									.getString("GCXX_SBZLMC4"));
							gcxx.setGCXX_SBZLMC5(jsonObj
									.getString("GCXX_SBZLMC5"));
							gcxx.setGCXX_WJZSH1(jsonObj
									.getString("GCXX_WJZSH1"));
							gcxx.setGCXX_WJZSH2(jsonObj
									.getString("GCXX_WJZSH2"));
							gcxx.setGCXX_WJZSH3(jsonObj
									.getString("GCXX_WJZSH3"));
							gcxx.setGCXX_WJZSH4(jsonObj
									.getString("GCXX_WJZSH4"));
							gcxx.setGCXX_WJZSH5(jsonObj
									.getString("GCXX_WJZSH5"));
							gcxx.setGCXX_WJHTH1(jsonObj
									.getString("GCXX_WJHTH1"));
							gcxx.setGCXX_WJHTH2(jsonObj
									.getString("GCXX_WJHTH2"));
							gcxx.setGCXX_WJHTH3(jsonObj
									.getString("GCXX_WJHTH3"));
							gcxx.setGCXX_WJHTH4(jsonObj
									.getString("GCXX_WJHTH4"));
							gcxx.setGCXX_WJHTH5(jsonObj
									.getString("GCXX_WJHTH5"));
							gcxx.setGCXX_BLRQ1(jsonObj.getString("GCXX_BLRQ1"));
							gcxx.setGCXX_BLRQ2(jsonObj.getString("GCXX_BLRQ2"));
							gcxx.setGCXX_BLRQ3(jsonObj.getString("GCXX_BLRQ3"));
							gcxx.setGCXX_BLRQ4(jsonObj.getString("GCXX_BLRQ4"));
							gcxx.setGCXX_BLRQ5(jsonObj.getString("GCXX_BLRQ5"));
							gcxx.setGCXX_SBSM(jsonObj.getString("GCXX_SBSM"));
							gcxx.setGCXX_SHBZ(jsonObj.getString("GCXX_SHBZ"));
							gcxx.setGCXX_WHRID(jsonObj.getString("GCXX_WHRID"));
							gcxx.setGCXX_WHR(jsonObj.getString("GCXX_WHR"));
							gcxx.setGCXX_WHSJ(jsonObj.getString("GCXX_WHSJ"));
							gcxx.setGCXX_SJLX(jsonObj.getString("GCXX_SJLX"));
							gcxx.setGCXX_SSFS(jsonObj.getString("GCXX_SSFS"));
							gcxx.setGCXX_ZLS(jsonObj.getString("GCXX_ZLS"));
							gcxx.setGCXX_DQMC(jsonObj.getString("GCXX_DQMC"));
							gcxx.setGCXX_DQID(jsonObj.getString("GCXX_DQID"));

							// The projects are collected on this worker thread. WHAT_DID_LOAD_DATA
							// makes them listItems on the UI thread.
							list.add(gcxx);
							Log.d("yin2", "首次设置数据"+gcxx.getGCXX_GCMC());
						}
						// Posted only after every record has parsed, so one bad record loses the
						// whole batch.
						Message msg = new Message();
						msg.what = WHAT_DID_LOAD_DATA;
						msg.obj = list;
						handler.sendMessage(msg);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				};
			};
			t.start();
		} else {
			// The button only closes the dialog. Nothing retries, so a pull-down refresh is the
			// next chance to load.
			new AlertDialog.Builder(TaskActivity.this)
					.setMessage("请检查网络连接设置！")
					.setTitle("无网络连接")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();

		}
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		ListView listView = (ListView) arg0;

		// The tapped position indexes the rows shown, whether a filter, a refresh or "more" put
		// them there.
		GCXX email = (GCXX) arg0.getItemAtPosition(arg2);
		Intent intent = new Intent();
		intent.setClass(TaskActivity.this, InfoGongGao.class);
		Bundle bundle = new Bundle();
		// The row's whole GCXX goes in as a Serializable extra under the key "GCXX", which
		// InfoGongGao reads.
		bundle.putSerializable("GCXX", email);
		intent.putExtras(bundle);
		startActivity(intent);
	}

}
