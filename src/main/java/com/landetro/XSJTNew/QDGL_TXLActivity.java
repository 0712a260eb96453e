/*
 * Loads the staff once with GetTXL on a worker thread, filling names with user names for taps and
 * titles with the shown text of xm and bmmc. The handler shows titles when parsing succeeded (what
 * 1) and a failure toast otherwise, and a tap at position i sends names[i] as "name".
 */
package com.landetro.XSJTNew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import cn.zenvaro.util.WebServiceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The staff list of sign-in management (GetTXL): a person opens QDJLListActivity2 with their user
 * name as "name".
 */
public class QDGL_TXLActivity extends Activity {

	private ListView listview;
	/**
	 * Both lists grow together, so index i in either matches list position i.
	 */
	private List<String> names = new ArrayList<String>();
	private List<String> titles = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qdgl_txlactivity);
		listview = (ListView) findViewById(R.id.userslistview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(QDGL_TXLActivity.this, QDJLListActivity2.class);
				intent.putExtra("name", names.get(position));
				startActivity(intent);
			}
		});
		new Thread() {
			public void run() {
				String json = WebServiceUtil.everycanforStr("", "", "", "", "", "", "", 0, "GetTXL");
				Message msg = new Message();
				try {
					// A null reply becomes an empty string, which JSONArray rejects, so it takes
					// the failure path.
					JSONArray array = new JSONArray(json == null ? "" : json);
					for (int i = 0; i < array.length(); i++) {
						// A missing field throws mid-loop; rows already added stay in the lists,
						// but what stays 0, so none are shown.
						JSONObject person = array.getJSONObject(i);
						names.add(person.getString("name"));
						titles.add(person.getString("xm") + "    " + person.getString("bmmc"));
					}
					msg.what = 1;
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// what is still 0 after any parse error, and the handler treats that as failure.
				handler.sendMessage(msg);
			}
		}.start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				listview.setAdapter(new ArrayAdapter<String>(QDGL_TXLActivity.this,
						android.R.layout.simple_list_item_1, titles));
			} else {
				Toast.makeText(QDGL_TXLActivity.this, "获取人员失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	public void btn_back(View v) {
		finish();
	}
}
