/*
 * Browses a project's folder tree of documents one page at a time, with image entries opening a
 * full-screen pager. getInfo fetches page pageNo of folder pid on a worker thread and posts the
 * parsed rows with a code telling the handler how to apply them: show, append, enter a folder or
 * leave one. Navigation state is shared between them: pid3 holds the comma-separated path of
 * folder IDs from the root "0", step is its depth, list2 is what the list shows, and webbing
 * blocks new navigation while a request runs. The back key and the back button both go through
 * back().
 */
package com.landetro.XSJTNew;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenvaro.model.GCXX;
import cn.zenvaro.model.QQZL;
import cn.zenvaro.util.CommonUtil;
import cn.zenvaro.util.ImageLoader2;
import cn.zenvaro.util.WebServiceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * TargetApi covers setBackground in the adapter's getView, which needs API 16.
 */
@SuppressLint({ "WorldWriteableFiles", "WorldReadableFiles", "HandlerLeak" })
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class GCXX_tab2 extends Activity {

	private ListView tab2_list;

	private NoteBookAdapter adapter;

	private Button login_reback_btn;

	private GCXX gcxx;

	// Rows from the newest reply, written by the worker thread and read by the handler for codes
	// 2, 3 and 4.
	private List<QQZL> list;

	// Rows the list currently shows; item clicks index into it, and code 2 appends to it.
	private List<QQZL> list2;

	private int pageNo = 1;

	// ID of the folder the next request loads; 0 is the root, matching the first entry of pid3.
	private int pid = 0;

	private int step = 1;

	private String json;

	// For example "0,7,12" after entering folders 7 and 12, with step 3; entry step - 1 is the
	// folder shown.
	private String pid3 = "0";

	private String quid = "";

	// Set on the UI thread before each request starts and cleared by the handler, so taps, back
	// and scroll loads are ignored meanwhile.
	private boolean webbing = false;

	@Override
	// 捕捉返回事件按钮
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// 是否触发按键为back键
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {

			// super.onKeyDown is never called, so the default back handling that would finish the
			// activity does not run; back() decides instead.
			back();

			return false;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gcxx_tab2);
		findView();
		gcxx = (GCXX) this.getIntent().getSerializableExtra("GCXX");
		getInfo(1);
		setClick();

	}

	// At the top level this reopens InfoGongGao with the same project. Otherwise it loads page 1
	// of the parent folder, unless a request is still in flight.
	private void back() {
		if (step == 1) {
			Intent intent = new Intent(GCXX_tab2.this, InfoGongGao.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("GCXX", gcxx);
			intent.putExtras(bundle);
			finish();
			startActivity(intent);
		} else if (webbing == false) {
			// With pid3 "0,7,12" and step 3, path[1] is 7, the parent; the path itself shrinks
			// only when the code 4 reply arrives.
			String[] path = pid3.split(",");
			pid = Integer.parseInt(path[step - 2]);
			pageNo = 1;
			getInfo(4);
		}
	}

	private void setClick() {
		this.login_reback_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				back();
			}
		});

		this.tab2_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if (webbing == false) {
					// An entry counts as an image when its name contains one of these extensions;
					// anything else is treated as a folder to open.
					if (list2.get(position).getZLLB_MC().contains("JPG")
							|| list2.get(position).getZLLB_MC()
									.contains("jpg")
							|| list2.get(position).getZLLB_MC()
									.contains("png")
							|| list2.get(position).getZLLB_MC()
									.contains("bmp")
							|| list2.get(position).getZLLB_MC()
									.contains("jpeg")) {

						String[] arrayUrls = new String[list2.size()];
						for (int i = 0; i < list2.size(); i++) {
							// Each name is the hashCode of the same URL string getView hands to
							// ImageLoader2, and the array keeps one entry per row so image_index
							// lines up with position.
							String path = "file://" + CommonUtil.getRootFilePath()
									+ "com.geniuseoe2012/files/" + "" + String.valueOf((WebServiceUtil.getURL2() + "FJUploadFiles/" + list2.get(i).getZLLB_WHRID()).hashCode());
							arrayUrls[i] = path;
						}
						Intent intent = new Intent(GCXX_tab2.this,
								ImagePagerActivity.class);
						intent.putExtra("image_urls", arrayUrls);
						intent.putExtra("image_index", position);
						GCXX_tab2.this.startActivity(intent);

					} else {
						// pid changes now, but pid3 and step change only once code 3 arrives; a
						// failure restores pid from pid3.
						pid = list2.get(position).getZLLB_ID();

						pageNo = 1;
						getInfo(3);
					}
				}
			}
		});

		this.tab2_list.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		this.tab2_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			// 下面这个方法是在状态改变的时候调用，其中scrollState这个参数就是表示状态的变量。  
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// 当不滚动时  
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// 判断滚动到底部  
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
						Log.d("yin", "到底部的事件");
						if (webbing == false) {
							// The page number advances before the request. The handler steps it
							// back if the request fails.
							pageNo = pageNo + 1;
							getInfo(2);
						}
					}
					// 判断滚动到顶部  
					else if (view.getFirstVisiblePosition() == 0) {
						Log.d("yin", "到顶部的事件");
						if (webbing == false) {
							// Pulling back to the top reloads page 1 of the current folder with
							// code 1, which rebuilds the adapter.
							pageNo = 1;
							getInfo(1);
						}
					}
					break;
				}
			}

			// 下面这个方法是在滚动的时候调用，其中firstVisibleItem是当前能看见的第一个列表项ID（从0开始），visibleItemCount是当前能看见的列表项个（小半个也算），totalItemCount是列表项的总数  
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

	}

	private void findView() {
		this.tab2_list = (ListView) findViewById(R.id.tab2_list);
		this.login_reback_btn = (Button) findViewById(R.id.login_reback_btn);
	}

	// Message codes: 1 shows the first load, 2 appends the next page, 3 replaces the list and
	// pushes pid onto the path, and 4 replaces the list and pops the path. 0 reports a failed
	// request of the code in arg1.
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// list2 becomes the same object the new adapter holds, so later appends to list2
				// reach the adapter too.
				adapter = new NoteBookAdapter(GCXX_tab2.this, (List) msg.obj);
				tab2_list.setAdapter(adapter);
				webbing = false;
				list2 = (List) msg.obj;
			} else if (msg.what == 2) {
				for (int i = 0; i < list.size(); i++) {
					list2.add(list.get(i));
				}
				adapter.sendlist(list2);
				adapter.notifyDataSetChanged();
				webbing = false;
			} else if (msg.what == 3) {
				// Entering a folder keeps the adapter and swaps in the new rows, then records the
				// folder on the path: "0" with pid 7 becomes "0,7" and step 2.
				adapter.sendlist(list);
				adapter.notifyDataSetChanged();
				webbing = false;
				pid3 = pid3 + "," + pid;
				step = step + 1;
				list2 = list;
			} else if (msg.what == 4) {
				if (adapter != null) {
					adapter.sendlist(list);
					adapter.notifyDataSetChanged();
					webbing = false;
					// Drops the last path entry: "0,7,12" splits into three parts, the loop keeps
					// two, and the trailing comma is cut to leave "0,7".
					String nstr = "";
					String[] path = pid3.split(",");
					for (int i = 0; i < path.length - 1; i++) {
						nstr = nstr + path[i] + ",";
					}
					pid3 = nstr.substring(0, nstr.length() - 1);
					step = step - 1;
					list2 = (List) msg.obj;
				}
			} else if (msg.what == 0) {
				// The folder shown stays, so pid and pageNo go back to it.
				webbing = false;
				// With pid3 "0,7" and step 2 this gives 7, the folder still on screen.
				pid = Integer.parseInt(pid3.split(",")[step - 1]);
				if (msg.arg1 == 2)
					pageNo = pageNo - 1;
			}
		}
	};

	private void getInfo(final int messageWhat) {

		webbing = true;
		new Thread(new Runnable() {
			public void run() {
				// pageNo, pid and gcxx are read on this thread after being set on the UI thread
				// before start().
				json = WebServiceUtil.everycanforStr4("", "", "", "pageNo",
						"gcid", "pid", "", "", "", pageNo, gcxx.getID(), pid,
						"AGetQQZLML");
				Log.d("yin", "相关单位" + json);

				// If the reply is null or fails to parse, 0 is posted instead.
				if (json != null) {
					JSONTokener jsonParser = new JSONTokener(json);
					try {
						JSONArray jsonObjs = (JSONArray) jsonParser
								.nextValue();
						list = new ArrayList<QQZL>();

						for (int i = 0; i < jsonObjs.length(); i++) {
							QQZL ap = new QQZL();
							JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);

							ap.setZLLB_ID(jsonObj.getInt("ZLLB_ID"));
							// getString and getInt throw when a key is absent, so a row missing
							// any field sends the whole reply to failure code 0.
							if (jsonObj.getString("ZLLB_MC") != null)
								ap.setZLLB_MC(jsonObj.getString("ZLLB_MC"));
							else
								ap.setZLLB_MC("");
							ap.setZLLB_FID(jsonObj.getInt("ZLLB_FID"));
							ap.setZLLB_PXH(jsonObj.getInt("ZLLB_PXH"));
							ap.setZLLB_XXM(jsonObj.getInt("ZLLB_XXM"));

							if (jsonObj.getString("ZLLB_WHRID") != null)
								ap.setZLLB_WHRID(jsonObj
										.getString("ZLLB_WHRID"));
							else
								ap.setZLLB_WHRID("");

							if (jsonObj.getString("ZLLB_WHR") != null)
								ap.setZLLB_WHR(jsonObj.getString("ZLLB_WHR"));
							else
								ap.setZLLB_WHR("");

							if (jsonObj.getString("ZLLB_WHSJ") != null)
								ap.setZLLB_WHSJ(jsonObj.getString("ZLLB_WHSJ"));
							else
								ap.setZLLB_WHSJ("");

							ap.setZLLB_FJ(jsonObj.getInt("ZLLB_FJ"));

							list.add(ap);
						}

						Message msg = new Message();
						msg.what = messageWhat;
						msg.obj = list;
						handler.sendMessage(msg);
						// Returning skips the failure message below; that message is reached only
						// for a null reply or an exception.
						return;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The failed request's code rides in arg1 so the handler can undo a page advance
				// for code 2.
				handler.obtainMessage(0, messageWhat, 0).sendToTarget();
			}
		}).start();

	}

	// Adapter whose list is swapped by sendlist; callers must call notifyDataSetChanged
	// afterwards, as the handler does.
	public class NoteBookAdapter extends BaseAdapter {

		private List<QQZL> list;

		private Context context;

		private boolean mBusy = false;

		private ImageLoader2 mImageLoader;

		private LayoutInflater inflater;

		public NoteBookAdapter(Activity context, List<QQZL> list) {
			this.context = context;
			this.list = list;
			this.inflater = LayoutInflater.from(this.context);
			mImageLoader = new ImageLoader2(this.context);
		}

		public void sendlist(List<QQZL> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list counts as empty rather than throwing.
			return (list == null) ? 0 : list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.dzgg_list2, null);
				holder = new ViewHolder();
				holder.text01 = (TextView) convertView.findViewById(R.id.text01);
				holder.text03 = (TextView) convertView.findViewById(R.id.text03);
				holder.pic1 = (ImageView) convertView
						.findViewById(R.id.imageItem);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Rows are recycled, so the previous row's picture is cleared before this one is
			// filled.
			holder.pic1.setBackground(null);
			holder.pic1.setImageBitmap(null);
			if (list.get(position).getZLLB_MC().contains("JPG")
					|| list.get(position).getZLLB_MC().contains("jpg")
					|| list.get(position).getZLLB_MC().contains("png")
					|| list.get(position).getZLLB_MC().contains("bmp")
					|| list.get(position).getZLLB_MC().contains("jpeg")) {
					String FJ_FILENAME = WebServiceUtil.getURL2() + "FJUploadFiles/" + list.get(position).getZLLB_WHRID();
					// The view's tag holds the URL it was last asked to show.
					holder.pic1.setTag(FJ_FILENAME);
					mImageLoader.DisplayImage(FJ_FILENAME, holder.pic1, false, 0);
				} else {
					holder.pic1.setImageResource(R.drawable.wjj);
				}
			

			holder.text01.setText(list.get(position).getZLLB_MC());
			String s = "";

			// Folders only: ZLLB_XXM 0 shows 空文件夹, a folder with ZLLB_XXM 3 shows 文件数：3, and image
			// rows leave text03 empty.
			if (list.get(position).getZLLB_XXM() == 0
					&& !(list.get(position).getZLLB_MC().contains("JPG")
							|| list.get(position).getZLLB_MC()
									.contains("jpg")
							|| list.get(position).getZLLB_MC()
									.contains("png")
							|| list.get(position).getZLLB_MC()
									.contains("bmp") || list.get(position)
									.getZLLB_MC().contains("jpeg"))) {
				s = "空文件夹";
			} else if (!(list.get(position).getZLLB_MC().contains("JPG")
					|| list.get(position).getZLLB_MC().contains("jpg")
					|| list.get(position).getZLLB_MC().contains("png")
					|| list.get(position).getZLLB_MC().contains("bmp") || list
					.get(position).getZLLB_MC().contains("jpeg"))) {
				s = "文件数：" + list.get(position).getZLLB_XXM();
			}

			holder.text03.setText(s);
			return convertView;

		}

		class ViewHolder {
			public TextView text01;
			public TextView text03;
			public ImageView pic1;
		}
	}
}
