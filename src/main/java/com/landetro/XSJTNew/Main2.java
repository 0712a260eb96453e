/*
 * Shows a department list fetched from the GetDepart web call and lets the user check in with
 * their current location. Background threads fetch and parse the reply, then post a Message to
 * handler, which runs on the main thread and updates the PullDownView list, its adapter and the
 * check-in dialogs. The nested JSON is flattened into one listItems list in which each department
 * is followed by its children and grandchildren. Tapping a row with a nonzero parent opens
 * QDJLListActivity for that row's ID. AMap location updates fill geoLat, geoLng and desc, and the
 * check-in button acts only once the first fix has set haveJWD.
 */
package com.landetro.XSJTNew;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import cn.zenvaro.adapter.Main2Adapter;
import cn.zenvaro.model.Main2Mol;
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

public class Main2 extends Activity implements PullDownView.OnPullDownListener,
		AdapterView.OnItemClickListener,AMapLocationListener {

	/**
	 * Latest raw GetDepart reply, written by whichever loader thread ran last.
	 */
	private String json;
	/**
	 * Flattened rows of all three levels; clicks index it by position, and a successful refresh
	 * swaps in a new list rather than editing this one.
	 */
	private List<Main2Mol> listItems = new ArrayList<Main2Mol>(); // 数据集合

	private Main2Adapter listViewAdapter; // 数据适配器
	private int EmailPageNo = 1;

	protected static final int ADD_ADPATER = 0x00001;
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	protected static final int ADD_DZGG = 0x00001;
	private String spname;
	private String ubmid;
	
	
	private ProgressDialog progressDialog;
	private ListView listview;
	/**
	 * Set to the most recently created instance in onCreate, so other code can reach refre and
	 * closehere through it.
	 */
	public static Main2 listact;
	private PullDownView mPullDownView;
	private Button qd_button;
	
	private LocationManagerProxy locationManager;// 定位对象
	public void closehere() {
		finish();
	}

	// 刷新列表
	public void refre() {
		// Redraws the adapter's current rows without fetching anything and tells the pull view the
		// refresh is over.
		listViewAdapter.notifyDataSetChanged();
		mPullDownView.notifyDidRefresh();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, back included, falls through to the default handling, which for back closes
		// the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			event.getRepeatCount();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listact = this;
		setContentView(R.layout.main2);

		SharedPreferences sharedPreferences = getSharedPreferences(
				"ydjtLogin", Activity.MODE_PRIVATE);
		// Login values stored under ydjtLogin; a missing key gives an empty string, which is still
		// sent with a check-in.
		spname = sharedPreferences.getString("spname", "");
		ubmid = sharedPreferences.getString("ubmid", "");
		mPullDownView = (PullDownView) findViewById(R.id.rwlistview);
		qd_button=(Button) findViewById(R.id.qd_button);
		mPullDownView.setOnPullDownListener(this);

		listview = mPullDownView.getListView();
		// Runs after mPullDownView and listview are set, because handling its result message uses
		// both.
		getListItems();
		listview.setOnItemClickListener(this);

		mPullDownView.enableAutoFetchMore(false, 1);
		setClick();
		// Location updates start last; until the first fix arrives, the check-in button does
		// nothing.
		getJWD();
	}

	
	// Stops the updates that getJWD asked for, so no fix reaches this screen after it is gone.
	@Override
	protected void onDestroy() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
		super.onDestroy();
	}

	private void getJWD(){
		// The null check keeps a second call from registering this listener twice; onDestroy
		// resets the field to null.
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			// 每5秒或移动10米请求一次网络定位
			locationManager.requestLocationUpdates(
					"lbs", 5000, 10, this);
		}
	}
	
	private Double geoLat;
	private Double geoLng;
	private String desc;
	private double accuracy;
	/**
	 * Set by the first AMap fix and never cleared, so each later check-in sends the most recent
	 * fix.
	 */
	private boolean haveJWD=false;
	private void setClick(){
		
		qd_button.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Without a fix the click is ignored silently, with no message to the user.
				if(haveJWD){
					
					AlertDialog dialog = new AlertDialog.Builder(Main2.this)
					.setMessage("是否签到").setTitle("注意")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									// 确定保存
								
									progressDialog = ProgressDialog
											.show(Main2.this,
													"正在上传数据中",
													"请稍等...");
									// The upload runs off the main thread; the progress dialog
									// stays up until case 3 of handler dismisses it.
									new Thread() {
										@Override
										public void run() {
											// Coordinates are sent as text through string
											// concatenation, e.g. 31.2 becomes "31.2"; spname
											// fills two argument positions, and desc is either
											// AMap's description, the fallback text or a geocoded
											// address.
											String json = WebServiceUtil
													.QDSave(""
																	+ geoLat,
															""
																	+ geoLng,
															desc,
															"",
															spname,
															"",
															spname,
															ubmid);
											
											Log.d("yin","UpdateGXJWD："
															+ json);

											Message message = new Message();
											// 3 is the case in handler that reads the check-in
											// reply.
											message.what = 3;
											// The reply goes in the message: the list loaders
											// share the json field.
											message.obj = json;
											handler.sendMessage(message);

										}
									}.start();

								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {

								}
							}).show();
				}

			}});
	}
	
	
	/**
	 * 显示最新 方法
	 */
	@Override
	public void onRefresh() {
		new Thread() {
			@Override
			public void run() {
				// Same request as the first load, but rows go into a new list carried by the
				// message, so the list on screen is untouched until the main thread swaps it in.
				json = WebServiceUtil.everycanforStr("", "", "", "id", "",
						"", "", 0, "GetDepart");
				Log.d("yin", "GetDept：" + json);
				// A null reply, the text "null", an empty reply or a parse error sends the message
				// without rows, so the pull ends and the list keeps its previous contents.
				Message msg = new Message();
				msg.what = WHAT_DID_REFRESH;
				if (json != null&&!json.equals("null")) {
					if (!json.equals("")) {
						try {
							List<Main2Mol> links = new ArrayList<Main2Mol>();
							JSONArray array = new JSONArray(json);
							
							// Rows are added depth first: if one department has children A (with
							// one grandchild) and B, links becomes department, A, A's grandchild,
							// B.
							for (int i = 0; i < array.length(); i++) {
								JSONObject singleBussiness = (JSONObject) array.opt(i);
								
								Main2Mol qx = new Main2Mol();
								qx.setID(singleBussiness.getInt("BMID"));
								qx.setShowtitle(singleBussiness.getString("BMMC"));
								qx.setCount(singleBussiness.getInt("SL"));
								// Top rows have level 0 and parent 0 and start clickable and
								// shown; parent 0 also keeps onItemClick from opening a record
								// list for them.
								qx.setLevel(0);
								qx.setHaveclick(true);
								qx.setParentID(0);
								qx.setShow(true);
								// childlist holds a JSON array encoded as a string, so it is
								// parsed a second time. A missing key or bad text throws
								// JSONException, and the whole response is dropped.
								JSONArray array1 = new JSONArray(singleBussiness.getString("childlist"));
								if(array1.length()!=0){
									qx.setHavenext(true);
								}else{
									qx.setHavenext(false);
								}
								
								links.add(qx);
								
								if(array1.length()!=0){
									for(int j=0;j<array1.length();j++){
										JSONObject singleBussiness1= (JSONObject) array1.opt(j);
										
										Main2Mol qx1 = new Main2Mol();
										qx1.setID(singleBussiness1.getInt("BMID"));
										qx1.setShowtitle(singleBussiness1.getString("BMMC"));
										qx1.setCount(singleBussiness1.getInt("SL"));
										// Second-level rows take their parent from BMFID and start
										// shown.
										qx1.setLevel(1);
										qx1.setHaveclick(false);
										qx1.setParentID(singleBussiness1.getInt("BMFID"));
										qx1.setShow(true);
										JSONArray array2 = new JSONArray(singleBussiness1.getString("childlist"));
										if(array2.length()!=0){
											qx1.setHavenext(true);
										}else{
											qx1.setHavenext(false);
										}
										
										links.add(qx1);
										
										if(array2.length()!=0){
											for(int k=0;k<array2.length();k++){
												JSONObject singleBussiness2= (JSONObject) array2.opt(k);
												
												Main2Mol qx2 = new Main2Mol();
												qx2.setID(singleBussiness2.getInt("BMID"));
												qx2.setShowtitle(singleBussiness2.getString("BMMC"));
												qx2.setCount(singleBussiness2.getInt("SL"));
												// Third-level rows start hidden and never report
												// further children, so deeper levels are not read.
												qx2.setLevel(2);
												qx2.setHaveclick(false);
												qx2.setParentID(singleBussiness2.getInt("BMFID"));
												qx2.setShow(false);
												qx2.setHavenext(false);
												
												links.add(qx2);
											}
										}
										
									}
								}
								
								
							}
							
							// Set only after the whole reply has parsed; a throw above leaves obj
							// null.
							msg.obj = links;
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				handler.sendMessage(msg);
			}

		}.start();

	}

	@Override
	public void onMore() {
	}

	private void setData() {
		// Builds a fresh adapter over the current listItems field on every call, replacing any
		// earlier adapter on the list view.
		listViewAdapter = new Main2Adapter(this, listItems);
		listview.setAdapter(listViewAdapter);
		listview.setDivider(getResources().getDrawable(
				R.color.divider_color));
		// A height of 0 means the divider drawable set above takes no space between rows.
		listview.setDividerHeight(0);
	}

	/**
	 * 首次访问获取内容
	 */
	private void getListItems() {
		new Thread() {

			@Override
			public void run() {
				// The list this load fills; a refresh that lands first replaces the field, not these rows.
				List<Main2Mol> listItems = Main2.this.listItems;

				json = WebServiceUtil.everycanforStr("", "", "", "id", "",
						"", "", 0, "GetDepart");
				Log.d("yin", "GetDept：" + json);
				if (json != null&&!json.equals("null")) {
					if (!json.equals("")) {
						try {
							JSONArray array = new JSONArray(json);
							
							for (int i = 0; i < array.length(); i++) {
								JSONObject singleBussiness = (JSONObject) array.opt(i);
								
								Main2Mol qx = new Main2Mol();
								qx.setID(singleBussiness.getInt("BMID"));
								qx.setShowtitle(singleBussiness.getString("BMMC"));
								qx.setCount(singleBussiness.getInt("SL"));
								qx.setLevel(0);
								qx.setHaveclick(true);
								qx.setParentID(0);
								qx.setShow(true);
								JSONArray array1 = new JSONArray(singleBussiness.getString("childlist"));
								if(array1.length()!=0){
									qx.setHavenext(true);
								}else{
									qx.setHavenext(false);
								}
								
								// Rows are appended straight into the list the screen will show,
								// in the same depth-first order as onRefresh.
								listItems.add(qx);
								
								if(array1.length()!=0){
									for(int j=0;j<array1.length();j++){
										JSONObject singleBussiness1= (JSONObject) array1.opt(j);
										
										Main2Mol qx1 = new Main2Mol();
										qx1.setID(singleBussiness1.getInt("BMID"));
										qx1.setShowtitle(singleBussiness1.getString("BMMC"));
										qx1.setCount(singleBussiness1.getInt("SL"));
										qx1.setLevel(1);
										qx1.setHaveclick(false);
										qx1.setParentID(singleBussiness1.getInt("BMFID"));
										qx1.setShow(true);
										JSONArray array2 = new JSONArray(singleBussiness1.getString("childlist"));
										if(array2.length()!=0){
											qx1.setHavenext(true);
										}else{
											qx1.setHavenext(false);
										}
										
										listItems.add(qx1);
										
										if(array2.length()!=0){
											for(int k=0;k<array2.length();k++){
												JSONObject singleBussiness2= (JSONObject) array2.opt(k);
												
												Main2Mol qx2 = new Main2Mol();
												qx2.setID(singleBussiness2.getInt("BMID"));
												qx2.setShowtitle(singleBussiness2.getString("BMMC"));
												qx2.setCount(singleBussiness2.getInt("SL"));
												qx2.setLevel(2);
												qx2.setHaveclick(false);
												qx2.setParentID(singleBussiness2.getInt("BMFID"));
												qx2.setShow(false);
												qx2.setHavenext(false);
												
												listItems.add(qx2);
											}
										}
										
									}
								}
								
								
							}

						} catch (JSONException e) {
							e.printStackTrace();
							// No half list: a bad reply loads as none.
							listItems.clear();
						}
					}
				}
				// Sent whatever the reply, so the load ends and a refresh can fill the list.
				Message msg = new Message();
				msg.what = WHAT_DID_LOAD_DATA;
				handler.sendMessage(msg);
			}

		}.start();
	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch
	 * views; the loader and upload threads only post to it.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				// listViewAdapter exists once this first-load message or a refresh has been
				// handled; refre dereferences it.
				setData();
				mPullDownView.notifyDidLoad();
				break;

			case WHAT_DID_REFRESH:
				// A failed refresh (no list) only ends the pull.
				if (msg.obj != null) {
					// Clicks index listItems, so it is the shown list.
					listItems = (List<Main2Mol>) msg.obj;
					if (listViewAdapter == null) {
						// The first load is still out; its message shows this list too.
						setData();
					}
					listViewAdapter.setmes((List) msg.obj);
					listViewAdapter.notifyDataSetChanged();
				}
				Log.d("yin", "刷新EmailPageNo：" + EmailPageNo);
				mPullDownView.notifyDidRefresh();
				break;

			case WHAT_DID_MORE:
				// Shows listItems again and ends a pull for more; this needs listViewAdapter to
				// exist already.
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
				break;
			case 3:
				// Dismisses the dialog opened when the check-in was confirmed; only the reply
				// string "ok" counts as success, and anything else, null included, shows failure.
				progressDialog.dismiss();
				if("ok".equals(msg.obj)){
					AlertDialog dialog = new AlertDialog.Builder(Main2.this)
					.setMessage("签到成功")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									// After a successful check-in the department list is fetched
									// again, so the screen shows the server's current data.
									onRefresh();
								}
							}).show();
				}else{
					AlertDialog dialog = new AlertDialog.Builder(Main2.this)
					.setMessage("签到失败")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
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

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 indexes listItems directly, so the rows the list shows and listItems must match in
		// number and order.
		Main2Mol lxrmol = listItems.get(arg2);
		// Only rows with a nonzero parent open the record list; top-level rows always have parent
		// 0, so tapping them does nothing.
		if(lxrmol.getParentID()!=0){
			//点击跳转
			Intent intent = new Intent(this, QDJLListActivity.class);
			Bundle bundle = new Bundle();
			// The row's BMID is passed to QDJLListActivity under the key ID.
			bundle.putInt("ID",lxrmol.getID());
			intent.putExtras(bundle);
			startActivity(intent);
			Log.d("yin", "点击"+lxrmol.getID());
		}
		
	}

	public void bt_back(View v) {
		finish();
	}

	/**
	 * The platform-listener callbacks below do nothing; fixes are stored only by the AMapLocation
	 * overload.
	 */
	@Override
	public void onLocationChanged(Location arg0) {
		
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
	public void onLocationChanged(AMapLocation aLocation) {
		
		geoLat = aLocation.getLatitude();// 获取纬度
		geoLng = aLocation.getLongitude();// 获取经度
	    // AMap's own address text is read from the desc extra when it is present.
	    desc = aLocation.getExtras().getString("desc");
		// 没有地址描述时用系统地理编码反查地址
		if (desc == null) {
			// This text stays as desc if the Geocoder lookup throws IOException or finds nothing.
			desc = "获取方式：GPS";
			Geocoder gc = new Geocoder(this);
			try {
				List<Address> lstAddress = gc
						.getFromLocation(aLocation
								.getLatitude(), aLocation
								.getLongitude(), 5);
				if (lstAddress != null && !lstAddress.isEmpty()) {
					desc = lstAddress.get(0)
							.getAddressLine(0)
							+ ", "
							+ System.getProperty("line.separator")
							+ lstAddress.get(0)
									.getAddressLine(1)
							+ ", "
							+ lstAddress.get(0)
									.getAddressLine(2);
					Toast.makeText(
							this,
							desc,
							6000).show();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		DecimalFormat df = new DecimalFormat("0.00");// 格式化
		// Set only after geoLat, geoLng and a non-null desc are in place, including any Geocoder
		// wait, so an enabled check-in has all three values to send.
		haveJWD=true;
	}

}
