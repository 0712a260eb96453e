/*
 * Loads the staff list on a background thread and shows each person's "xm" as a multiple-choice
 * row. On confirm it joins the "name" values of the checked rows with commas and passes them to
 * RCAP_Info_Add's static listact before closing. The handler swaps in the fetched array, so list
 * positions and staff indexes stay aligned.
 */
package com.landetro.XSJTNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.zenvaro.util.WebServiceUtil;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks participants from the staff list; confirming hands their user names, comma separated, to
 * RCAP_Info_Add.setRY and closes.
 */
public class Choose_TXLActivity extends Activity {
	private ListView userslistview;
	/**
	 * Starts empty, so a confirm tap before the load finishes gives an empty selection instead of
	 * failing.
	 */
	private JSONArray staff = new JSONArray();

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			staff = (JSONArray) msg.obj;
			List<String> names = new ArrayList<String>();
			for (int i = 0; i < staff.size(); i++) {
				names.add(staff.getJSONObject(i).getString("xm"));
			}
			userslistview.setAdapter(new ArrayAdapter<String>(Choose_TXLActivity.this,
					android.R.layout.simple_list_item_multiple_choice, names));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choosetxlactivity);
		userslistview = (ListView) findViewById(R.id.userslistview);
		userslistview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String ry = "";
				SparseBooleanArray checked = userslistview.getCheckedItemPositions();
				for (int i = 0; i < staff.size(); i++) {
					if (checked.get(i)) {
						// Example: rows 0 and 2 checked, with names a and c, give "a,c"; the
						// separator is only added after the first name.
						ry += (ry.length() == 0 ? "" : ",") + staff.getJSONObject(i).getString("name");
					}
				}
				// If the add screen is gone, the selection is dropped and the screen still closes.
				if (RCAP_Info_Add.listact != null) {
					RCAP_Info_Add.listact.setRY(ry);
				}
				finish();
			}
		});
		new Thread(new Runnable() {
			public void run() {
				String json = WebServiceUtil.everycanforStr("", "", "", "", "", "", "", 0, "GetTXL");
				// A null reply, or one not starting with "[", becomes an empty array, so the list
				// shows no rows rather than failing to parse.
				handler.sendMessage(handler.obtainMessage(1,
						json != null && json.startsWith("[") ? JSONArray.parseArray(json) : new JSONArray()));
			}
		}).start();
	}

	public void btn_back(View v) {
		finish();
	}
}
