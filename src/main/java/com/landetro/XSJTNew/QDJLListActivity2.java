/*
 * Shows one person's sign-in records in a pull-down list, and saves a new sign-in from the
 * device's location. Each load, refresh or "more" request calls the NewGetRY web method on a
 * worker thread, parses the JSON array into QDXX objects and posts a message. The handler, on the
 * UI thread, then builds the adapter or swaps its list and tells the PullDownView that the step is
 * done. A location fix stores the coordinates and a place text, then sends message 3. Its thread
 * calls QDSave and posts message 4, which reports the result and, on success, refreshes. Worker
 * threads and the handler share the json, listItems and spname fields.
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

/**
 * Acts as the AMap location listener, for sign-in, and as the PullDownView listener, for refresh
 * and "more".
 */
@SuppressLint({ "HandlerLeak" })
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class QDJLListActivity2 extends Activity implements
		AMapLocationListener, PullDownView.OnPullDownListener {
	private Button qd_button, login_reback_btn;// 上方按钮
	private PullDownView mPullDownView;
	// Set to the newest instance in onCreate, so other classes can reach this screen through the
	// static field.
	public static QDJLListActivity2 listAct;
	private ProgressDialog progressDialog;
	private LocationManagerProxy locationManager = null;
	private Double geoLng; // 存储精度和纬度坐标，供传递、保存
	private Double geoLat;
	private boolean haveJWD = false;
	private String desc;// GPS所在地简介
	private NoteBookAdapter listViewAdapter;
	private String json;
	private ListView listview;
	// Filled on the getInfo worker thread and passed twice to QDSave when signing in.
	private String spname;
	private String ubmid;
	// Counted here only: onRefresh resets it to 1 and onMore adds one.
	private int PageNo = 1;
	private List<QDXX> listItems = new ArrayList<QDXX>();
	// The handler also uses the literal codes 3 (start saving a sign-in) and 4 (save finished).
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	private String name;

	@Override
	protected void onDestroy() {
		// Updates are removed before the proxy is destroyed, so no fix reaches a finished
		// activity.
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
		setContentView(R.layout.qdgl_list);
		listAct = this;
		// Holds "" when the login preferences have no ubmid.
		SharedPreferences pre0 = getSharedPreferences("ydjtLogin", MODE_PRIVATE);
		ubmid = pre0.getString("ubmid", "");

		Intent i = getIntent();
		name = i.getStringExtra("name");

		// setView must run first, because the handler's setData needs listview and mPullDownView,
		// and setClick needs the buttons.
		setView();
		getInfo();
		setClick();
	}

	private void setData() {

		// The adapter is given the listItems object itself, not a copy, which is why the refresh
		// branch's clear also empties the list the adapter shows.
		listViewAdapter = new NoteBookAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);

	}

	// Builds and starts the location proxy only when none exists; onLocationChanged tears it down
	// to null after one fix, so a later call starts afresh.
	private void getJWD() {
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			// Asks the "lbs" provider for fixes at most every 5000 ms and after at least 10 m of
			// movement.
			locationManager.requestLocationUpdates("lbs", 5000, 10, this);// 5秒更新一次
		}
	}

	// Great-circle (haversine) distance in kilometres, with both latitudes first and then both
	// longitudes, all in degrees. For example, (0, 0, 0, 1): dLon ≈ 0.017453 rad, a ≈ 7.615e-5, c
	// ≈ 0.017453, so the result is about 6371 × 0.017453 ≈ 111.19 km.
	public static double getDistatce(double lat1, double lat2, double lon1,
			double lon2) {
		double R = 6371;
		double distance = 0.0;
		double dLat = (lat2 - lat1) * Math.PI / 180;
		double dLon = (lon2 - lon1) * Math.PI / 180;
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1
				* Math.PI / 180)
				* Math.cos(lat2 * Math.PI / 180)
				* Math.sin(dLon / 2)
				* Math.sin(dLon / 2);
		// c is the central angle in radians; atan2 keeps it stable for points that are very close
		// together.
		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		distance = R * c;
		return distance;
	}

	private void setClick() {
		login_reback_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		qd_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// The sign-in button opens the GetJWD_Map screen.
				intent.setClass(QDJLListActivity2.this, GetJWD_Map.class);
				startActivity(intent);
			}
		});
	}

	private void back() {
		Intent intent = new Intent();
		intent.setClass(this, TaskActivity.class);
		// finish only marks the activity to close, so the startActivity call below still runs.
		finish();
		startActivity(intent);
	}

	// 获取页面控件，并设置监听器
	private void setView() {
		login_reback_btn = (Button) findViewById(R.id.login_reback_btn);
		qd_button = (Button) findViewById(R.id.qd_button);
		mPullDownView = (PullDownView) findViewById(R.id.Task_list);
		mPullDownView.setOnPullDownListener(this);
		listview = mPullDownView.getListView();
	}

	// Built while the activity is constructed on the UI thread, so every case runs there; the
	// worker threads only post messages to it.
	private Handler handler = new Handler() {
		// 接收消息
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				// The adapter is first created here, from the list that getInfo built, or by a
				// refresh when the first load brought nothing. The more branch uses this adapter.
				setData();
				mPullDownView.notifyDidLoad();
				break;
			case WHAT_DID_REFRESH:
				// From here on, listItems and the adapter hold the same new list object.
				listItems.clear();
				// msg.obj is the fresh list that onRefresh built on its worker thread.
				listItems = (List<QDXX>) msg.obj;
				if (listViewAdapter == null) {
					// The first load brought nothing.
					setData();
				}
				listViewAdapter.sendlist((List<QDXX>) msg.obj);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidRefresh();
				break;
			case WHAT_DID_MORE:
				// onMore's list, every sign-in again, replaces listItems.
				listItems = (List<QDXX>) msg.obj;
				listViewAdapter.sendlist(listItems);
				listViewAdapter.notifyDataSetChanged();

				mPullDownView.notifyDidMore();
				break;

			case 3:
				// 签到
				new Thread() {
					public void run() {

						json = WebServiceUtil.QDSave("" + geoLat, "" + geoLng,
								desc, "", spname, "", spname, ubmid);
						Log.d("yin", "UpdateGXJWD：" + json);
						Message message = new Message();
						// Message 4 brings the result back to the UI thread so the dialogs can be
						// shown.
						message.what = 4;
						handler.sendMessage(message);
					}
				}.start();

				break;

			case 4:
				// 签到返回
				progressDialog.dismiss();
				// Only the exact reply "ok" counts as success; a null reply or any other text
				// shows the failure dialog.
				if (json != null && json.equals("ok")) {
					new AlertDialog.Builder(QDJLListActivity2.this)
							.setMessage("签到成功")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Reloads the list so the new sign-in appears.
											onRefresh();

										}

									}).show();
				} else {
					new AlertDialog.Builder(QDJLListActivity2.this)
							.setMessage("签到失败")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {

										}

									}).show();
				}

				break;
			}
		}
	};

	private void getInfo() {

		// With no network, only a dialog appears: listItems stays empty and no adapter is built,
		// so the first refresh builds it.
		boolean havenet = NetHelper.IsHaveInternet(this);
		if (havenet) {

			new Thread() {
				public void run() {
					// Preferences are read on the worker thread, and spname is set before any
					// sign-in can use it.
					SharedPreferences pre = getSharedPreferences(
							"ydjtLogin", MODE_PRIVATE);
					spname = pre.getString("spname", "");

					json = WebServiceUtil.everycanforStr4("UserName", "", "",
							"", "", "", name, "", "", 0, 0, 0, "NewGetRY");
					// On a null or empty reply nothing is posted, so the PullDownView is never
					// told that this load finished.
					if (json != null && !json.equals("")) {
						Log.d("yin", "获取签到列表：" + json);
						JSONTokener jsonTokener = new JSONTokener(json);
						try {
							// The reply's top-level value must be a JSON array of record objects.
							JSONArray jsonObjs = (JSONArray) jsonTokener
									.nextValue();

							// A new list is assigned on the worker thread before
							// WHAT_DID_LOAD_DATA is sent, and setData reads it after the message
							// arrives.
							listItems = new ArrayList<QDXX>();
							for (int i = 0; i < jsonObjs.length(); i++) {

								QDXX gcxx = new QDXX();
								JSONObject jsonObj = (JSONObject) jsonObjs
										.opt(i);

								// getInt and getString throw JSONException when a key is missing;
								// the catch below then drops the whole reply and sends no message.
								// QDXX_JD uses optString, so a missing QDXX_JD becomes "" instead.
								gcxx.setQDXX_ID(jsonObj.getInt("QDXX_ID"));
								gcxx.setQDXX_RYID(
										jsonObj.getString("QDXX_RYID"));

								gcxx.setQDXX_JD(jsonObj.optString("QDXX_JD"));
								if (jsonObj.getString("QDXX_RYMC") != null) {
									gcxx.setQDXX_RYMC(
											jsonObj.getString("QDXX_RYMC"));
								} else {
									gcxx.setQDXX_RYMC("");
								}
								if (jsonObj.getString("QDXX_QDSJ") != null) {
									gcxx.setQDXX_QDSJ(
											jsonObj.getString("QDXX_QDSJ"));
								} else {
									gcxx.setQDXX_QDSJ("");
								}
								if (jsonObj.getString("QDXX_WD") != null) {
									gcxx.setQDXX_WD(
											jsonObj.getString("QDXX_WD"));
								} else {
									gcxx.setQDXX_WD("");
								}
								if (jsonObj.getString("QDXX_DZ") != null) {
									gcxx.setQDXX_DZ(
											jsonObj.getString("QDXX_DZ"));
								} else {
									gcxx.setQDXX_DZ("");
								}
								if (jsonObj.getString("QDXX_Image") != null) {
									gcxx.setQDXX_Image(
											jsonObj.getString("QDXX_Image"));
								} else {
									gcxx.setQDXX_Image("");
								}
								if (jsonObj.getString("QDXX_JL") != null) {
									gcxx.setQDXX_JL(
											jsonObj.getString("QDXX_JL"));
								} else {
									gcxx.setQDXX_JL("");
								}
								if (jsonObj.getString("QDXX_JG") != null) {
									gcxx.setQDXX_JG(
											jsonObj.getString("QDXX_JG"));
								} else {
									gcxx.setQDXX_JG("");
								}
								if (jsonObj.getString("QDXX_BZ") != null) {
									gcxx.setQDXX_BZ(
											jsonObj.getString("QDXX_BZ"));
								} else {
									gcxx.setQDXX_BZ("");
								}

								listItems.add(gcxx);
							}

							Message msg = new Message();
							msg.what = WHAT_DID_LOAD_DATA;
							handler.sendMessage(msg);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}
			}.start();

		} else {
			new AlertDialog.Builder(this).setMessage("请检查网络连接设置！")
					.setTitle("无网络连接")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}

					}).show();
		}
	}

	// These platform location callbacks are left empty; only the AMapLocation overload below acts
	// on a fix.
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String arg0) {

	}

	@Override
	public void onProviderEnabled(String arg0) {

	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

	}

	@Override
	public void onLocationChanged(AMapLocation location) {

		geoLat = location.getLatitude();
		geoLng = location.getLongitude();
		// Uses the description the fix carries; when there is none, it falls back to a reverse
		// geocode.
		desc = location.getExtras().getString("desc");
		if (desc == null) {
			desc = "获取方式：GPS";
			Geocoder gc = new Geocoder(this);
			try {
				// Asks for up to 5 addresses but uses only the first; on IOException, desc keeps
				// the "获取方式：GPS" text.
				List<Address> lstAddress = gc.getFromLocation(
						location.getLatitude(), location.getLongitude(), 5);
				if (lstAddress != null && !lstAddress.isEmpty()) {
					// Joins the first three address lines with ", ", with a line separator after
					// the first, which gives two text lines.
					desc = lstAddress.get(0).getAddressLine(0) + ", "
							+ System.getProperty("line.separator")
							+ lstAddress.get(0).getAddressLine(1) + ", "
							+ lstAddress.get(0).getAddressLine(2);
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		DecimalFormat df = new DecimalFormat("0.00");

		// One fix is enough: updates stop and the proxy is destroyed, so each location request
		// produces only one sign-in.
		haveJWD = true;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
		Message message = new Message();
		message.what = 3;
		// Message 3 starts the QDSave thread with the coordinates and desc stored above.
		handler.sendMessage(message);

	}

	@Override
	public void onRefresh() {

		// Refresh starts again from page 1, and the reply is built into a local list, so the shown
		// list only changes when the handler swaps it on the UI thread.
		PageNo = 1;
		new Thread() {

			public void run() {
				json = WebServiceUtil.everycanforStr4("UserName", "", "", "",
						"", "", name, "", "", 0, 0, 0, "NewGetRY");
				if (json != null && !json.equals("")) {
					Log.d("yin", "获取签到列表：" + json);
					JSONTokener jsonTokener = new JSONTokener(json);
					try {
						JSONArray jsonObjs = (JSONArray) jsonTokener
								.nextValue();

						// Each refresh builds a new list; the handler clears the old one and
						// replaces it with this one.
						List<QDXX> items = new ArrayList<QDXX>();
						for (int i = 0; i < jsonObjs.length(); i++) {

							QDXX gcxx = new QDXX();
							JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);

							gcxx.setQDXX_ID(jsonObj.getInt("QDXX_ID"));
							gcxx.setQDXX_RYID(jsonObj.getString("QDXX_RYID"));

							gcxx.setQDXX_JD(jsonObj.optString("QDXX_JD"));
							if (jsonObj.getString("QDXX_RYMC") != null) {
								gcxx.setQDXX_RYMC(
										jsonObj.getString("QDXX_RYMC"));
							} else {
								gcxx.setQDXX_RYMC("");
							}
							if (jsonObj.getString("QDXX_QDSJ") != null) {
								gcxx.setQDXX_QDSJ(
										jsonObj.getString("QDXX_QDSJ"));
							} else {
								gcxx.setQDXX_QDSJ("");
							}
							if (jsonObj.getString("QDXX_WD") != null) {
								gcxx.setQDXX_WD(jsonObj.getString("QDXX_WD"));
							} else {
								gcxx.setQDXX_WD("");
							}
							if (jsonObj.getString("QDXX_DZ") != null) {
								gcxx.setQDXX_DZ(jsonObj.getString("QDXX_DZ"));
							} else {
								gcxx.setQDXX_DZ("");
							}
							if (jsonObj.getString("QDXX_Image") != null) {
								gcxx.setQDXX_Image(
										jsonObj.getString("QDXX_Image"));
							} else {
								gcxx.setQDXX_Image("");
							}
							if (jsonObj.getString("QDXX_JL") != null) {
								gcxx.setQDXX_JL(jsonObj.getString("QDXX_JL"));
							} else {
								gcxx.setQDXX_JL("");
							}
							if (jsonObj.getString("QDXX_JG") != null) {
								gcxx.setQDXX_JG(jsonObj.getString("QDXX_JG"));
							} else {
								gcxx.setQDXX_JG("");
							}
							if (jsonObj.getString("QDXX_BZ") != null) {
								gcxx.setQDXX_BZ(jsonObj.getString("QDXX_BZ"));
							} else {
								gcxx.setQDXX_BZ("");
							}

							items.add(gcxx);
						}
						Message msg = new Message();
						msg.what = WHAT_DID_REFRESH;
						msg.obj = items;
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		}.start();

	}

	@Override
	public void onMore() {
		// Moves the local page counter before the reload.
		PageNo++;

		new Thread() {
			public void run() {

				json = WebServiceUtil.everycanforStr4("UserName", "", "", "",
						"", "", name, "", "", 0, 0, 0, "NewGetRY");
				if (json != null && !json.equals("")) {
					Log.d("yin", "获取签到列表：" + json);
					JSONTokener jsonTokener = new JSONTokener(json);
					try {
						JSONArray jsonObjs = (JSONArray) jsonTokener
								.nextValue();

						// NewGetRY takes no page: the reply holds every sign-in, so, as in
						// onRefresh, it goes in a fresh list that replaces the shown one.
						List<QDXX> items = new ArrayList<QDXX>();
						for (int i = 0; i < jsonObjs.length(); i++) {

							QDXX gcxx = new QDXX();
							JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);

							gcxx.setQDXX_ID(jsonObj.getInt("QDXX_ID"));
							gcxx.setQDXX_RYID(jsonObj.getString("QDXX_RYID"));

							gcxx.setQDXX_JD(jsonObj.optString("QDXX_JD"));
							if (jsonObj.getString("QDXX_RYMC") != null) {
								gcxx.setQDXX_RYMC(
										jsonObj.getString("QDXX_RYMC"));
							} else {
								gcxx.setQDXX_RYMC("");
							}
							if (jsonObj.getString("QDXX_QDSJ") != null) {
								gcxx.setQDXX_QDSJ(
										jsonObj.getString("QDXX_QDSJ"));
							} else {
								gcxx.setQDXX_QDSJ("");
							}
							if (jsonObj.getString("QDXX_WD") != null) {
								gcxx.setQDXX_WD(jsonObj.getString("QDXX_WD"));
							} else {
								gcxx.setQDXX_WD("");
							}
							if (jsonObj.getString("QDXX_DZ") != null) {
								gcxx.setQDXX_DZ(jsonObj.getString("QDXX_DZ"));
							} else {
								gcxx.setQDXX_DZ("");
							}
							if (jsonObj.getString("QDXX_Image") != null) {
								gcxx.setQDXX_Image(
										jsonObj.getString("QDXX_Image"));
							} else {
								gcxx.setQDXX_Image("");
							}
							if (jsonObj.getString("QDXX_JL") != null) {
								gcxx.setQDXX_JL(jsonObj.getString("QDXX_JL"));
							} else {
								gcxx.setQDXX_JL("");
							}
							if (jsonObj.getString("QDXX_JG") != null) {
								gcxx.setQDXX_JG(jsonObj.getString("QDXX_JG"));
							} else {
								gcxx.setQDXX_JG("");
							}
							if (jsonObj.getString("QDXX_BZ") != null) {
								gcxx.setQDXX_BZ(jsonObj.getString("QDXX_BZ"));
							} else {
								gcxx.setQDXX_BZ("");
							}
							items.add(gcxx);
						}
						Message msg = new Message();
						msg.what = WHAT_DID_MORE;
						msg.obj = items;
						handler.sendMessage(msg);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		}.start();
	}

	// Binds one QDXX per row, showing the name and time, the result, and the address; tapping a
	// row opens its location on a map.
	public class NoteBookAdapter extends BaseAdapter {

		private List<QDXX> list;
		private Context context;
		private LayoutInflater inflater = null;

		public NoteBookAdapter(Activity context, List<QDXX> list) {
			this.context = context;
			this.list = list;
			inflater = LayoutInflater.from(this.context);
		}

		/**
		 * Only swaps the reference; the caller must then call notifyDataSetChanged, as the handler
		 * does.
		 */
		public void sendlist(List<QDXX> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return null == list ? 0 : list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {

			// The position doubles as the row id.
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			if (convertView == null) {
				// Rows are inflated without a parent, and the holder caches the lookups so
				// recycled rows skip findViewById.
				convertView = inflater.inflate(R.layout.dzgg_list, null);

				holder = new ViewHolder();

				holder.text01 = (TextView) convertView.findViewById(R.id.text01);
				holder.text02 = (TextView) convertView.findViewById(R.id.text02);
				holder.text03 = (TextView) convertView.findViewById(R.id.text03);
				holder.text04 = (TextView) convertView.findViewById(R.id.text04);

				convertView.setTag(holder);

			} else {
				// A recycled row reuses the holder stored in its tag.
				holder = (ViewHolder) convertView.getTag();
			}

			// Name and sign-in time on one line with four spaces between, for example "name
			// time".
			holder.text01.setText(
					list.get(position).getQDXX_RYMC() + "    " + list.get(position).getQDXX_QDSJ());

			holder.text02.setText(list.get(position).getQDXX_JG());
			holder.text03.setText(list.get(position).getQDXX_DZ());

			// The listener is set again on every bind, so a recycled row opens the record now at
			// its position; the list is read when the row is tapped.
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(QDJLListActivity2.this, CheckJWD_Map.class);
					// Passes the record's JD, WD and DZ values as the JD, WD and WZ extras.
					intent.putExtra("JD", list.get(position).getQDXX_JD());
					intent.putExtra("WD", list.get(position).getQDXX_WD());
					intent.putExtra("WZ", list.get(position).getQDXX_DZ());
					startActivity(intent);

				}
			});

			return convertView;

		}

		class ViewHolder {
			public TextView text01;
			public TextView text02;
			public TextView text03;
			public TextView text04;

		}
	}

}
