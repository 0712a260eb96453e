/*
 * Lists the units and people tied to one project, split into five categories chosen with tab
 * buttons. onCreate reads the project from the intent, binds views, loads the first category and
 * wires the buttons. getInfo records the chosen category in title, fetches it on a worker thread
 * and parses the JSON array into GCDW rows. The reply goes back through the handler, which builds
 * a new adapter only if its category still matches title.
 */
package com.landetro.XSJTNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;

import cn.zenvaro.adapter.GCDWAdapter;
import cn.zenvaro.model.GCDW;
import cn.zenvaro.model.GCXX;
import cn.zenvaro.util.WebServiceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressLint({ "WorldWriteableFiles", "WorldReadableFiles" })
public class GCXX_tab1 extends Activity {

	private Button login_reback_btn;

	private Button tab1_b1;

	private Button tab1_b2;

	private Button tab1_b3;

	private Button tab1_b4;

	private Button tab1_b5;

	private ListView tab1_list;

	// Project passed in under the intent key "GCXX"; its ID is sent with every request, so it must
	// be read before the first getInfo call.
	private GCXX gcxx;

	private GCDWAdapter listViewAdapter;

	private String json;

	// Category of the latest request. getInfo writes it on the UI thread and the handler reads it
	// there, so a slower reply for an older tab cannot replace the list.
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gcxx_tab1);
		// Views are bound before the listeners in setClick and the list in the handler use them.
		findView();
		gcxx = (GCXX) this.getIntent().getSerializableExtra("GCXX");

		// Starts on the same category that the first tab button requests, so tab1_b1 and the
		// initial list agree.
		getInfo("造价");
		setClick();
	}

	// Each tab sets its own selected background, resets the other four and requests its category;
	// a tap on the tab already shown fetches it again.
	private void setClick() {
		this.tab1_b1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tab1_b1.setBackgroundResource(R.drawable.v5_0_1_tabsbar_selected_bg);
				tab1_b2.setBackgroundResource(R.drawable.v5_0_1_tabsbar_bg);
				tab1_b3.setBackgroundResource(R.drawable.v5_0_1_tabsbar_bg);
				tab1_b4.setBackgroundResource(R.drawable.v5_0_1_tabsbar_bg);
				tab1_b5.setBackgroundResource(R.drawable.v5_0_1_tabsbar_bg);
				getInfo("造价");
			}
		});

		this.tab1_b2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tab1_b1.setBackgroundResource(R.drawable.v5_0_1_tabsbar_bg);
				tab1_b2.setBackgroundResource(R.drawable.v5_0_1_tabsbar_selected_bg);
				tab1_b3.setBackgroundResource(R.drawable.v5_0_1_tabsbar_bg);
				tab1_b4.setBackgroundResource(R.drawable.v5_0_1_tabsbar_bg);
				tab1_b5.setBackgroundResource(R.drawable.v5_0_1_tabsbar_bg);
				getInfo("建设");
			}
		});

		this.tab1_b3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tab1_b1.setBackgroundResource(R.drawable.v5_0_1_tabsbar_bg);
				tab1_b2.setBackgroundResource(R.drawable.v5_0_1_tabsbar_bg);
				tab1_b3.setBackgroundResource(R.drawable.v5_0_1_tabsbar_selected_bg);
				tab1_b4.setBackgroundResource(R.drawable.v5_0_1_tabsbar_bg);
				tab1_b5.setBackgroundResource(R.drawable.v5_0_1_tabsbar_bg);
				getInfo("施工");
			}
		});

		this.tab1_b4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tab1_b1.setBackgroundResource(R.drawable.v5_0_1_tabsbar_bg);
				tab1_b2.setBackgroundResource(R.drawable.v5_0_1_tabsbar_bg);
				tab1_b3.setBackgroundResource(R.drawable.v5_0_1_tabsbar_bg);
				tab1_b4.setBackgroundResource(R.drawable.v5_0_1_tabsbar_selected_bg);
				tab1_b5.setBackgroundResource(R.drawable.v5_0_1_tabsbar_bg);
				getInfo("监理");
			}
		});

		this.tab1_b5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tab1_b1.setBackgroundResource(R.drawable.v5_0_1_tabsbar_bg);
				tab1_b2.setBackgroundResource(R.drawable.v5_0_1_tabsbar_bg);
				tab1_b3.setBackgroundResource(R.drawable.v5_0_1_tabsbar_bg);
				tab1_b4.setBackgroundResource(R.drawable.v5_0_1_tabsbar_bg);
				tab1_b5.setBackgroundResource(R.drawable.v5_0_1_tabsbar_selected_bg);
				getInfo("招标");
			}
		});

		this.login_reback_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

	private void findView() {
		this.tab1_b1 = (Button) findViewById(R.id.tab1_b1);
		this.tab1_b2 = (Button) findViewById(R.id.tab1_b2);
		this.tab1_b3 = (Button) findViewById(R.id.tab1_b3);
		this.tab1_b4 = (Button) findViewById(R.id.tab1_b4);
		this.tab1_b5 = (Button) findViewById(R.id.tab1_b5);
		this.tab1_list = (ListView) findViewById(R.id.tab1_list);
		this.login_reback_btn = (Button) findViewById(R.id.login_reback_btn);
	}

	// This handler is created with the activity, so handleMessage runs on the UI thread. That is
	// why the adapter is set here and not in the worker. msg.what is not checked. A reply for a
	// category other than the one last chosen (title) is dropped.
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!title.equals(msg.getData().getString("DWLX")))
				return;
			// A fresh adapter is built for every accepted reply, so rows never mix between
			// categories.
			listViewAdapter = new GCDWAdapter(GCXX_tab1.this, (List) msg.obj);
			tab1_list.setAdapter(listViewAdapter);
		}
	};

	// Each call starts its own thread. If several requests are pending, the list shows the reply
	// for the category chosen last.
	private void getInfo(final String category) {

		title = category;
		new Thread(new Runnable() {
			public void run() {
				// A blocking web service call, which is why it runs on this worker thread and not
				// in the click handler.
				String json = WebServiceUtil.everycanforStr2("DWLX", "", "", "", "",
						"GCID", category, "", "", "", "", gcxx.getID(),
						"AGetXGDW");
				Log.d("yin", "相关单位" + json);
				JSONTokener jsonParser = new JSONTokener(json);
				try {
					// A reply that is not a JSON array makes this cast throw, and the catch then
					// posts a message carrying only the category.
					JSONArray jsonObjs = (JSONArray) jsonParser.nextValue();
					List<GCDW> list = new ArrayList<GCDW>();
					for (int i = 0; i < jsonObjs.length(); i++) {
						GCDW ap = new GCDW();
						JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);

						// getString throws when a key is absent, so one row missing any of these
						// five fields sends the whole reply to the catch.
						if (jsonObj.getString("DWMC") != null)
							ap.setDWMC(jsonObj.getString("DWMC"));
						else
							ap.setDWMC("");
						if (jsonObj.getString("RYMC") != null)
							ap.setRYMC(jsonObj.getString("RYMC"));
						else
							ap.setRYMC("");
						if (jsonObj.getString("XB") != null)
							ap.setXB(jsonObj.getString("XB"));
						else
							ap.setXB("");
						if (jsonObj.getString("ZW") != null)
							ap.setZW(jsonObj.getString("ZW"));
						else
							ap.setZW("");
						if (jsonObj.getString("LXFS") != null)
							ap.setLXFS(jsonObj.getString("LXFS"));
						else
							ap.setLXFS("");

						list.add(ap);
					}

					Message msg = new Message();
					msg.what = 1;
					msg.obj = list;
					// The category travels with the list; for example, tapping 建设 and then 施工
					// quickly leaves title at 施工, so the 建设 reply is dropped even if it arrives
					// last.
					msg.getData().putString("DWLX", category);
					handler.sendMessage(msg);

				} catch (Exception e) {
					// After a failed call or parse an empty list is posted, so no other
					// category's units stay under this one.
					e.printStackTrace();
					Message msg = new Message();
					msg.getData().putString("DWLX", category);
					handler.sendMessage(msg);
				}
			}
		}).start();

	}

}
