/*
 * Shows a paged list of check-in records for the signed-in user and submits a new check-in from a
 * location fix. getInfo, onRefresh and onMore each fetch one page on a worker thread, parse the
 * JSON array into QDXX objects and post a message to the main-thread handler, which binds or
 * updates the NoteBookAdapter and tells PullDownView the load finished. A location callback stores
 * the coordinates and description, stops further updates and posts message 3, which sends the save
 * on a worker thread and then posts message 4 to show the result. The fields json, listItems,
 * PageNo and spname are written by worker threads and read by the handler or later requests.
 */
package com.landetro.XSJTNew;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenvaro.model.QDXX;
import cn.zenvaro.util.NetHelper;
import cn.zenvaro.util.WebServiceUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressLint({ "WorldReadableFiles", "WorldWriteableFiles", "HandlerLeak" })
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class QDJLListActivity extends Activity implements
		AMapLocationListener, PullDownView.OnPullDownListener {
	// Static reference to the most recently created instance, set in onCreate.
	public static QDJLListActivity listAct;
	private TextView back;
	private ListView listview;
	private Button qd_button;
	private ProgressDialog progressDialog;

	private PullDownView mPullDownView;

	// Rows currently shown, replaced or extended only through handler messages on the main thread.
	private List<QDXX> listItems;
	private NoteBookAdapter listViewAdapter;
	// Created in getJWD and released after the first fix or in onDestroy, so at most one update
	// registration is live at a time.
	private LocationManagerProxy locationManager;
	private boolean haveJWD = false;

	// Message codes the handler switches on; codes 3 and 4 for the save flow are written as
	// literals.
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	private String ubmid;
	// One-based page index sent to the service; onRefresh resets it to 1 and onMore increments it
	// before its thread starts.
	private int PageNo = 1;
	private String spname;
	// Last web-service response, shared by the fetch threads and by handler case 4, which compares
	// it with "ok".
	private String json;
	// geoLat, geoLng and desc are filled by the AMap location callback and read by the save thread
	// started in handler case 3.
	private Double geoLat;
	private Double geoLng;
	private String desc;

	@Override
	protected void onDestroy() {
		// Removing updates before destroying the proxy stops callbacks to this finished activity;
		// nulling it lets getJWD register again.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qdjl_list);
		listItems = new ArrayList<QDXX>();
		// getSharedPreferences is read in private mode; ubmid defaults to an empty string when no
		// login value was stored.
		listAct = this;
		SharedPreferences preferences = getSharedPreferences("ydjtLogin",
				Context.MODE_PRIVATE);
		ubmid = preferences.getString("ubmid", "");
		// setView must run before setClick, which attaches listeners to the views it finds, and
		// before any handler message uses mPullDownView.
		setView();
		getInfo();
		setClick();
	}

	public void btn_back(View v) {
		finish();
	}

	private void setData() {
		// The adapter holds the listItems reference at this moment; later pages reach it through
		// sendlist.
		listViewAdapter = new NoteBookAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);
	}

	@SuppressWarnings("deprecation")
	private void getJWD() {
		// The null guard keeps repeated calls from registering a second listener while one request
		// is pending.
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			// Asks the "lbs" provider for updates at most every 5000 ms or 10 metres of movement.
			locationManager.requestLocationUpdates(
					"lbs", 5 * 1000, 10, this);
		}
	}

	// Great-circle distance in kilometres by the haversine formula on a 6371 km sphere; note the
	// argument order is lat1, lat2, lon1, lon2. Example: (0,0) to (0,1) gives dLon 0.017453 rad, a
	// ≈ 7.615e-5, c ≈ 0.017453, so about 111.19 km.
	public static double getDistatce(double lat1, double lat2, double lon1,
			double lon2) {
		double R = 6371; // km
		double dLat = (lat2 - lat1) * Math.PI / 180;
		double dLon = (lon2 - lon1) * Math.PI / 180;
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1
				* Math.PI / 180)
				* Math.cos(lat2 * Math.PI / 180)
				* Math.sin(dLon / 2)
				* Math.sin(dLon / 2);
		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

		return (c * R);
	}

	private void setClick() {

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				back();
			}
		});
		qd_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(QDJLListActivity.this, GetJWD_Map.class);
				startActivity(intent);
			}
		});
	}

	private void back() {
		Intent intent = new Intent();
		intent.setClass(this, TaskActivity.class);
		// The activity finishes first and then launches TaskActivity, so back navigation does not
		// return here.
		finish();
		startActivity(intent);
	}

	private void setView() {
		back = (TextView) findViewById(R.id.back);
		qd_button = (Button) findViewById(R.id.qd_button);
		mPullDownView = (PullDownView) findViewById(R.id.Task_list);
		mPullDownView.setOnPullDownListener(this);
		listview = mPullDownView.getListView();
	}

	private void getInfo() {

		// Without a connection no thread starts and only a dialog is shown, so PullDownView is
		// never notified of a load.
		boolean havenet = NetHelper.IsHaveInternet(this);
		if (havenet == true) {
			new Thread() {
				public void run() {
					// spname is read here on the worker thread and reused by onRefresh, onMore and
					// the save thread.
					spname = getSharedPreferences("ydjtLogin",
							Context.MODE_PRIVATE).getString("spname", "");
					json = WebServiceUtil.everycanforStr4("name", "", "",
							"pageno", "", "", spname, "", "", PageNo, 0, 0,
							"NewMyQDJLGR");
					// 请求并获取数据
					if (json != null && !json.equals("")) {
						Log.d("yin", "获取签到列表：" + json);
						JSONTokener tokener = new JSONTokener(json);
						JSONArray jsonObjs;
						try {
							jsonObjs = (JSONArray) tokener.nextValue();

							// listItems is replaced with a fresh list on the worker thread; the
							// adapter is built from it only once WHAT_DID_LOAD_DATA reaches the
							// main thread.
							listItems = new ArrayList<QDXX>();
							QDXX gcxx;
							JSONObject jsonObj;
							for (int i = 0; i < jsonObjs.length(); i++) {
								gcxx = new QDXX();
								jsonObj = (JSONObject) jsonObjs.opt(i);
								// getInt and getString throw JSONException for a missing key,
								// which abandons the whole page and posts nothing; QDXX_JD uses
								// optString, so a missing key yields an empty string instead.
								gcxx.setQDXX_ID(jsonObj.getInt("QDXX_ID"));
								gcxx.setQDXX_RYID(jsonObj.getString("QDXX_RYID"));
								gcxx.setQDXX_JD(jsonObj.optString("QDXX_JD"));
								if (jsonObj.getString("QDXX_RYMC") != null)
									gcxx.setQDXX_RYMC(jsonObj
											.getString("QDXX_RYMC"));
								else
									gcxx.setQDXX_RYMC("");
								if (jsonObj.getString("QDXX_QDSJ") != null)
									gcxx.setQDXX_QDSJ(jsonObj
											.getString("QDXX_QDSJ"));
								else
									gcxx.setQDXX_QDSJ("");
								if (jsonObj.getString("QDXX_WD") != null)
									gcxx.setQDXX_WD(jsonObj
											.getString("QDXX_WD"));
								else
									gcxx.setQDXX_WD("");
								if (jsonObj.getString("QDXX_DZ") != null)
									gcxx.setQDXX_DZ(jsonObj
											.getString("QDXX_DZ"));
								else
									gcxx.setQDXX_DZ("");
								if (jsonObj.getString("QDXX_Image") != null)
									gcxx.setQDXX_Image(jsonObj
											.getString("QDXX_Image"));
								else
									gcxx.setQDXX_Image("");
								if (jsonObj.getString("QDXX_JL") != null)
									gcxx.setQDXX_JL(jsonObj
											.getString("QDXX_JL"));
								else
									gcxx.setQDXX_JL("");
								if (jsonObj.getString("QDXX_JG") != null)
									gcxx.setQDXX_JG(jsonObj
											.getString("QDXX_JG"));
								else
									gcxx.setQDXX_JG("");
								if (jsonObj.getString("QDXX_BZ") != null)
									gcxx.setQDXX_BZ(jsonObj
											.getString("QDXX_BZ"));
								else
									gcxx.setQDXX_BZ("");
								listItems.add(gcxx);
							}
							Message message = new Message();
							message.what = WHAT_DID_LOAD_DATA;
							handler.sendMessage(message);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				}
			}.start();
		} else {
			new AlertDialog.Builder(QDJLListActivity.this)
					.setMessage("请检查网络连接设置！")
					.setTitle("无网络连接")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
								}
							}).show();
		}
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		geoLat = location.getLatitude();
		geoLng = location.getLongitude();
		desc = location.getExtras().getString("desc");
		// Reverse geocoding runs only when the location carries no "desc". It uses the first of up
		// to 5 results and joins three address lines. On IOException or no result, desc keeps the
		// "获取方式：GPS" text.
		if (desc == null) {
			desc = "获取方式：GPS";
			Geocoder geocoder = new Geocoder(QDJLListActivity.this);
			try {
				List<Address> places = geocoder.getFromLocation(
						location.getLatitude(), location.getLongitude(), 5);
				if (places != null && !places.isEmpty()) {
					// Example: lines "A", "B", "C" give "A, " then a line break, then "B, C".
					desc = places.get(0).getAddressLine(0) + ", "
							+ System.getProperty("line.separator")
							+ places.get(0).getAddressLine(1) + ", "
							+ places.get(0).getAddressLine(2);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		DecimalFormat df = new DecimalFormat("0.00");
		haveJWD = true;
		// Updates are removed after the first fix, so each registration produces a single check-in
		// attempt.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
		Message message = new Message();
		message.what = 3;
		handler.sendMessage(message);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:// 加载数据结束后-显示数据
				setData();
				mPullDownView.notifyDidLoad();
				break;
			case WHAT_DID_REFRESH:// 刷新数据结束后-显示数据
				// Clearing the old list first empties what the adapter currently shows until
				// sendlist points it at the new page.
				listItems.clear();
				listItems = (List<QDXX>) msg.obj;
				if (listViewAdapter == null) {
					// The first load brought nothing.
					setData();
				}
				listViewAdapter.sendlist((List<QDXX>) msg.obj);
				listViewAdapter.notifyDataSetChanged();// 更新UI
				mPullDownView.notifyDidRefresh();// 更新头部或尾部UI
				break;
			case WHAT_DID_MORE:
				// onMore's page is appended here, on the main thread.
				listItems.addAll((List<QDXX>) msg.obj);
				if (listViewAdapter == null) {
					setData();
				}
				listViewAdapter.sendlist(listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
				break;
			case 3:
				// The save is a network call, so it runs off the main thread; Android rejects
				// network access on the main thread.
				new Thread() {
					public void run() {
						// Latitude and longitude are turned into strings by concatenation with an
						// empty string before sending.
						json = WebServiceUtil.QDSave(geoLat
								+ "", geoLng + "", desc, "", spname,"", spname, ubmid);
						Log.d("yin", "UpdateGXJWD：" + json);
						Message message = new Message();
						message.what = 4;
						handler.sendMessage(message);
					}
				}.start();
				break;
			case 4:
				progressDialog.dismiss();
				// Only the exact reply "ok" counts as success; null or any other text shows the
				// failure dialog.
				if (json == null || !json.equals("ok")) {
					new AlertDialog.Builder(QDJLListActivity.this)
							.setMessage("签到失败")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).show();
				} else {
					new AlertDialog.Builder(QDJLListActivity.this)
							.setMessage("签到成功")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Confirming success reloads page 1 so the new
											// check-in appears in the list.
											onRefresh();
										}
									}).show();
				}
				break;
			}

		};
	};

	@Override
	public void onRefresh() {
		// Set before the thread starts, so the request reads page 1.
		PageNo = 1;
		new Thread() {
			public void run() {
				json = WebServiceUtil.everycanforStr4("name", "", "", "pageno",
						"", "", spname, "", "", PageNo, 0, 0, "NewMyQDJLGR");
				// 请求并获取数据
				if (json != null && !json.equals("")) {
					Log.d("yin", "获取签到列表：" + json);
					JSONTokener tokener = new JSONTokener(json);
					JSONArray jsonObjs;
					try {
						jsonObjs = (JSONArray) tokener.nextValue();

						List<QDXX> list = new ArrayList<QDXX>();
						QDXX gcxx;
						JSONObject jsonObj;
						for (int i = 0; i < jsonObjs.length(); i++) {
							gcxx = new QDXX();
							jsonObj = (JSONObject) jsonObjs.opt(i);
							gcxx.setQDXX_ID(jsonObj.getInt("QDXX_ID"));
							gcxx.setQDXX_RYID(jsonObj.getString("QDXX_RYID"));
							gcxx.setQDXX_JD(jsonObj.optString("QDXX_JD"));
							if (jsonObj.getString("QDXX_RYMC") != null)
								gcxx.setQDXX_RYMC(jsonObj
										.getString("QDXX_RYMC"));
							else
								gcxx.setQDXX_RYMC("");
							if (jsonObj.getString("QDXX_QDSJ") != null)
								gcxx.setQDXX_QDSJ(jsonObj
										.getString("QDXX_QDSJ"));
							else
								gcxx.setQDXX_QDSJ("");
							if (jsonObj.getString("QDXX_WD") != null)
								gcxx.setQDXX_WD(jsonObj.getString("QDXX_WD"));
							else
								gcxx.setQDXX_WD("");
							if (jsonObj.getString("QDXX_DZ") != null)
								gcxx.setQDXX_DZ(jsonObj.getString("QDXX_DZ"));
							else
								gcxx.setQDXX_DZ("");
							if (jsonObj.getString("QDXX_Image") != null)
								gcxx.setQDXX_Image(jsonObj
										.getString("QDXX_Image"));
							else
								gcxx.setQDXX_Image("");
							if (jsonObj.getString("QDXX_JL") != null)
								gcxx.setQDXX_JL(jsonObj.getString("QDXX_JL"));
							else
								gcxx.setQDXX_JL("");
							if (jsonObj.getString("QDXX_JG") != null)
								gcxx.setQDXX_JG(jsonObj.getString("QDXX_JG"));
							else
								gcxx.setQDXX_JG("");
							if (jsonObj.getString("QDXX_BZ") != null)
								gcxx.setQDXX_BZ(jsonObj.getString("QDXX_BZ"));
							else
								gcxx.setQDXX_BZ("");
							list.add(gcxx);
						}
						Message message = new Message();
						message.what = WHAT_DID_REFRESH;
						// The fresh page travels in msg.obj; the handler swaps it in as listItems
						// on the main thread.
						message.obj = list;
						handler.sendMessage(message);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			}
		}.start();
	}

	@Override
	public void onMore() {
		// Incremented on the main thread before the request, so the worker reads the next page
		// number.
		PageNo++;
		new Thread() {
			public void run() {
				json = WebServiceUtil.everycanforStr4("name", "", "", "pageno",
						"", "", spname, "", "", PageNo, 0, 0, "NewMyQDJLGR");
				// 请求并获取数据
				if (json != null && !json.equals("")) {
					Log.d("yin", "获取签到列表：" + json);
					JSONTokener tokener = new JSONTokener(json);
					JSONArray jsonObjs;
					try {
						jsonObjs = (JSONArray) tokener.nextValue();
						List<QDXX> list = new ArrayList<QDXX>();
						QDXX gcxx;
						JSONObject jsonObj;
						for (int i = 0; i < jsonObjs.length(); i++) {
							gcxx = new QDXX();
							jsonObj = (JSONObject) jsonObjs.opt(i);
							gcxx.setQDXX_ID(jsonObj.getInt("QDXX_ID"));
							gcxx.setQDXX_RYID(jsonObj.getString("QDXX_RYID"));
							gcxx.setQDXX_JD(jsonObj.optString("QDXX_JD"));
							if (jsonObj.getString("QDXX_RYMC") != null)
								gcxx.setQDXX_RYMC(jsonObj
										.getString("QDXX_RYMC"));
							else
								gcxx.setQDXX_RYMC("");
							if (jsonObj.getString("QDXX_QDSJ") != null)
								gcxx.setQDXX_QDSJ(jsonObj
										.getString("QDXX_QDSJ"));
							else
								gcxx.setQDXX_QDSJ("");
							if (jsonObj.getString("QDXX_WD") != null)
								gcxx.setQDXX_WD(jsonObj.getString("QDXX_WD"));
							else
								gcxx.setQDXX_WD("");
							if (jsonObj.getString("QDXX_DZ") != null)
								gcxx.setQDXX_DZ(jsonObj.getString("QDXX_DZ"));
							else
								gcxx.setQDXX_DZ("");
							if (jsonObj.getString("QDXX_Image") != null)
								gcxx.setQDXX_Image(jsonObj
										.getString("QDXX_Image"));
							else
								gcxx.setQDXX_Image("");
							if (jsonObj.getString("QDXX_JL") != null)
								gcxx.setQDXX_JL(jsonObj.getString("QDXX_JL"));
							else
								gcxx.setQDXX_JL("");
							if (jsonObj.getString("QDXX_JG") != null)
								gcxx.setQDXX_JG(jsonObj.getString("QDXX_JG"));
							else
								gcxx.setQDXX_JG("");
							if (jsonObj.getString("QDXX_BZ") != null)
								gcxx.setQDXX_BZ(jsonObj.getString("QDXX_BZ"));
							else
								gcxx.setQDXX_BZ("");
							// The page goes to WHAT_DID_MORE, which appends it to listItems, the
							// list the adapter is pointed at, so rows grow without replacing
							// earlier pages.
							list.add(gcxx);
						}
						Message message = new Message();
						message.what = WHAT_DID_MORE;
						message.obj = list;
						handler.sendMessage(message);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			}
		}.start();
	}

	// Binds QDXX records to rows of the dzgg_list layout; it holds a list reference that the
	// handler swaps through sendlist.
	public class NoteBookAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<QDXX> list;
		private Context context;

		public NoteBookAdapter(Activity context, List<QDXX> list) {
			this.context = context;
			this.list = list;
			inflater = LayoutInflater.from(context);
		}

		/**
		 * Only swaps the reference; the caller must call notifyDataSetChanged for the ListView to
		 * redraw.
		 */
		public void sendlist(List<QDXX> listdata) {
			list = listdata;
		}

		@Override
		public int getCount() {
			// A null list reports zero rows instead of failing.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no stable id, so the position serves as the id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			// Recycled rows keep their ViewHolder in the tag, so findViewById runs once per
			// inflated view.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.dzgg_list, null);
				holder = new ViewHolder();
				holder.text01 = (TextView) convertView.findViewById(R.id.text01);
				holder.text02 = (TextView) convertView.findViewById(R.id.text02);
				holder.text03 = (TextView) convertView.findViewById(R.id.text03);
				holder.text04 = (TextView) convertView.findViewById(R.id.text04);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The first line joins the name and the check-in time with four spaces.
			holder.text01
					.setText(list.get(position).getQDXX_RYMC() + "    "
							+ list.get(position).getQDXX_QDSJ());
			holder.text02.setText(list.get(position).getQDXX_JG());
			holder.text03.setText(list.get(position).getQDXX_DZ());
			// The listener is set on every bind because a recycled row would otherwise keep the
			// click target of its earlier position.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(QDJLListActivity.this,
							CheckJWD_Map.class);
					// CheckJWD_Map receives the longitude, latitude and address under the keys JD,
					// WD and WZ.
					intent.putExtra("JD", list.get(position).getQDXX_JD());
					intent.putExtra("WD", list.get(position).getQDXX_WD());
					intent.putExtra("WZ", list.get(position).getQDXX_DZ());
					startActivity(intent);
				}
			});
			return convertView;
		}

		/**
		 * Caches the row's four text views so rebinding a recycled row skips the lookups.
		 */
		class ViewHolder {
			public TextView text01;
			public TextView text02;
			public TextView text03;
			public TextView text04;
		}

	}
}
