/*
 * Browses a tree of items one level at a time. getInfo fetches the children of pid on a background
 * thread with "GetZLLB", parses the JSON array into ZLLBNew items and posts them to handler with
 * the caller's mode as msg.what: 1 first load, 2 append, 3 step down, 4 step up, and 0 for a reply
 * with nothing usable. The handler swaps the list shown by NoteBookAdapter and updates step
 * (depth, from 1), pid3 (the comma-separated parent ids from root "0") and list2 (the items on
 * screen). Item taps and back() read that state, and webbing keeps requests from overlapping.
 */
package com.landetro.XSJTNew;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenvaro.model.ZLLBNew;
import cn.zenvaro.util.WebServiceUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

@SuppressLint({ "HandlerLeak", "InflateParams" })
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ZlglActivity2_New extends Activity {
	private ListView tab2_list;
	private String json;
	// Static reference to the newest instance, set in onCreate.
	public static ZlglActivity2_New listact;
	private NoteBookAdapter adapter;
	private List<ZLLBNew> list;
	private List<ZLLBNew> list2;
	private ImageView login_reback_btn;
	private int pid = 0;
	// step equals the number of entries in pid3; depth 1 is the root, with pid3 "0".
	private int step = 1;
	private String pid3 = "0";
	private boolean webbing = false;
	
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Only the first Back key event goes to back(), and held-key repeats are dropped; the
		 // method returns false in every case.
		 if ((keyCode == KeyEvent.KEYCODE_BACK)
 				&& (event.getRepeatCount() == 0)) {
 			back();
 		}
		return false;
	 }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zlgl2_new);
		ZlglActivity2_New.listact = this;
		findView();
		getInfo(1);
		setClick();
	}

	private void back(){
		// At the root, Back closes the screen even while a request runs.
		if(step==1){
			finish();
		}else if(!webbing){
			// The parent id sits at index step-2. With pid3 "0,12,34" and step 3, this reloads
			// with pid 12. step and pid3 change only when the reply arrives, so a Back while a
			// request runs is ignored.
			String[] path=pid3.split(",");
			pid=Integer.parseInt(path[step-2]);
			getInfo(4);
		}
	}
	
	private void setClick() {
		login_reback_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				back();
			}
		});
		tab2_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if (!webbing) {
					// An FID of "0" marks an item with children: its ID becomes the new pid and
					// mode 3 descends. Other items open InfoWorkFlow_New with their ID as "MBID".
					// The ID must be numeric, or parseInt throws NumberFormatException.
					if(list2.get(position).getFID().equals("0")){
						pid=Integer.parseInt(list2.get(position).getID());
						getInfo(3);
					}else{
						Intent intent = new Intent(ZlglActivity2_New.this, InfoWorkFlow_New.class);
						intent.putExtra("MBID", list2.get(position).getID());
						startActivity(intent);
					}
				}
			}
		});
	}

	private void findView() {
		tab2_list = (ListView) findViewById(R.id.tab2_list);
		login_reback_btn = (ImageView) findViewById(R.id.login_reback_btn);
	}

	private void getInfo(final int what) {
		// Set before the request starts, so a second tap or Back cannot start another one;
		// the handler clears it, also for an empty reply or a failed request.
		webbing = true;
		Thread t = new Thread(new Runnable() {
			public void run() {
				json = WebServiceUtil.everycanforStr4("","", "", "", "", "pid", "","", "", 0, 0,pid,"GetZLLB");
				// Null, "", "null" and "anyType{}" all count as empty and send what 0, which only
				// clears webbing and leaves the current list on screen.
				if (json != null && !json.equals("") && !json.equals("null") && !json.equals("anyType{}")) {
					// list is written on the worker thread and read by the handler after the
					// message arrives; obj carries the same object.
					list = JSONObject.parseArray(ZlglActivity2_New.this.json,
							ZLLBNew.class);
					Message msg = new Message();
					msg.what = what;
					msg.obj = list;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(0);
				}
			}
		});
		t.start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				webbing=false;
			} else if (msg.what == 1) {
				adapter = new NoteBookAdapter(
						ZlglActivity2_New.this, (List<ZLLBNew>) msg.obj);
				tab2_list.setAdapter(adapter);
				webbing=false;
				list2 = (List<ZLLBNew>) msg.obj;
			} else if (msg.what == 2) {
				// Mode 2 appends the new items to the list on screen and reuses the adapter, which
				// must already exist from a mode 1 load.
				for (int i = 0; i < list.size(); i++) {
					list2.add(list.get(i));
				}
				adapter.sendlist(list2);
				adapter.notifyDataSetChanged();
				webbing=false;
			} else if (msg.what == 3) {
				adapter.sendlist(list);
				adapter.notifyDataSetChanged();
				webbing=false;
				// Descending records the opened item's id. From step 1 with pid3 "0", opening item
				// 12 gives "0,12" and step 2, so pid3 keeps one entry per level.
				pid3=pid3+","+pid;
				step=step+1;
				list2=list;
			} else  if (msg.what == 4) {
				adapter.sendlist(list);
				adapter.notifyDataSetChanged();
				webbing=false;
				step=step-1;
				// 只保留到当前层级为止的路径
				String[] path = pid3.split(",");
				StringBuilder kept = new StringBuilder(path[0]);
				// Keeps the first step entries: "0,12,34" with step now 2 becomes "0,12".
				for (int i = 1; i < step; i++) {
					kept.append(",").append(path[i]);
				}
				pid3 = kept.toString();
				list2=(List<ZLLBNew>) msg.obj;
			}

		}

	};

	public class NoteBookAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private List<ZLLBNew> list;
		private boolean mBusy = false;

		public NoteBookAdapter(Activity context, List<ZLLBNew> list) {
			this.context = context;
			this.list = list;
			this.inflater = LayoutInflater.from(context);
		}

		public void sendlist(List<ZLLBNew> list) {
			// Only swaps the reference; callers then call notifyDataSetChanged so the rows redraw.
			this.list = list;
		}

		public int getCount() {
			// A null list counts as empty.
			return list == null ? 0 : list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			public ImageView pic1;
			public TextView text01;
		}

		@SuppressLint("NewApi")
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.zl_new_item, null);
				holder = new ViewHolder();
				holder.text01 = (TextView) convertView.findViewById(R.id.text01);
				holder.pic1 = (ImageView) convertView.findViewById(R.id.imageItem);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A recycled row may still hold an earlier image, so the background and bitmap are
			// cleared before the new icon is set. setBackground needs API 16, matching the
			// JELLY_BEAN target.
			holder.pic1.setBackground(null);
			holder.pic1.setImageBitmap(null);
			// Rows with FID "0", the ones a tap descends into, get the xjgw icon and blue text;
			// other rows get gw and black.
			if(list.get(position).getFID().equals("0")){
				holder.pic1.setImageResource(R.drawable.xjgw);
				holder.text01.setTextColor(Color.BLUE);
			}else{
				holder.pic1.setImageResource(R.drawable.gw);
				holder.text01.setTextColor(Color.BLACK);
			}
			holder.text01.setText(list.get(position).getMC());
			return convertView;
		}
	}
	
}
