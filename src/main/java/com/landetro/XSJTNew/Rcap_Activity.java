/*
 * Fetches the user's calendar with AGetCalendar on a worker thread, parses an array reply into
 * RCAP_bean objects with fastjson and sends the list to the handler in the message. The handler
 * replaces the list field and sets a new two-line adapter, and clicks read the same field, so a
 * tapped position always matches the rows on screen.
 */
package com.landetro.XSJTNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenvaro.model.RCAP_bean;
import cn.zenvaro.util.WebServiceUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's calendar entries (made or taken part in); an entry opens RCAP_Info, the add button
 * RCAP_Info_Add, and both call getListItems after a save.
 */
public class Rcap_Activity extends Activity {
	/**
	 * Set in onCreate and not cleared in this class; getListItems can be called through it.
	 */
	public static Rcap_Activity listact;
	private ListView listview;
	private String spname;
	/**
	 * Replaced on each load, never changed in place, and read by the item click.
	 */
	private List<RCAP_bean> list = new ArrayList<RCAP_bean>();

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// The worker always sends a list, empty when the reply is unusable, so the adapter
			// never gets null.
			list = (List<RCAP_bean>) msg.obj;
			// text1 is the ArrayAdapter's text field, and getView below overwrites both lines.
			listview.setAdapter(new ArrayAdapter<RCAP_bean>(Rcap_Activity.this,
					android.R.layout.simple_list_item_2, android.R.id.text1, list) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					// super.getView inflates or reuses the row and puts toString into text1, which
					// the next lines replace.
					View row = super.getView(position, convertView, parent);
					((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getSubject());
					((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position)
							.getStartTime() + " 至 " + getItem(position).getEndTime());
					return row;
				}
			});
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rcap_activity);
		listact = this;
		SharedPreferences sp = getSharedPreferences("ydjtLogin", MODE_PRIVATE);
		spname = sp.getString("spname", "");
		listview = (ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(Rcap_Activity.this, RCAP_Info.class);
				// putExtra accepts the bean only because RCAP_bean is Serializable or Parcelable.
				intent.putExtra("bean", list.get(position));
				startActivity(intent);
			}
		});
		findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Rcap_Activity.this, RCAP_Info_Add.class));
			}
		});
		getListItems();
	}

	public void getListItems() {
		new Thread(new Runnable() {
			public void run() {
				String json = WebServiceUtil.everycanforStr("userid", "", "", "", spname, "", "", 0,
						"AGetCalendar");
				List<RCAP_bean> rows = new ArrayList<RCAP_bean>();
				// Only a reply starting with "[" is parsed; any other reply shows an empty list.
				if (json != null && json.startsWith("[")) {
					rows = JSONObject.parseArray(json, RCAP_bean.class);
				}
				handler.sendMessage(handler.obtainMessage(1, rows));
			}
		}).start();
	}

	public void btn_back(View v) {
		finish();
	}
}
