/*
 * Requests network location updates on creation. Each fix is stored in geoLat, geoLng and desc,
 * shown as text, and enables the sign-in button. Pressing the button disables it and calls QDSave
 * on a worker thread with those values plus the saved login name and department, then posts to the
 * handler. On the reply "ok" the handler refreshes any open sign-in lists and closes; otherwise it
 * re-enables the button for another try.
 */
package com.landetro.XSJTNew;

import android.app.Activity;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenvaro.util.WebServiceUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;

/**
 * Signing in where the user is: a fix from the location service is shown (as text, no map is
 * drawn), the sign-in button saves it with QDSave, and the sign-in lists reload.
 */
public class GetJWD_Map extends Activity implements AMapLocationListener {

	private LocationManagerProxy locationManager;
	private TextView gdmap;
	private Button qd_button;
	/**
	 * Null until the first fix; the button stays disabled until onLocationChanged fills these.
	 */
	private Double geoLat;
	private Double geoLng;
	private String desc;
	/**
	 * Written by the worker thread and read by the handler after its message arrives.
	 */
	private String json;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getjwd_map);
		gdmap = (TextView) findViewById(R.id.gdmap);
		qd_button = (Button) findViewById(R.id.qd_button);
		// Enabled by the first fix.
		qd_button.setEnabled(false);
		qd_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Disabled while the request runs, so a second tap can't send a duplicate sign-in.
				qd_button.setEnabled(false);
				SharedPreferences sp = getSharedPreferences("ydjtLogin", MODE_PRIVATE);
				final String spname = sp.getString("spname", "");
				final String ubmid = sp.getString("ubmid", "");
				new Thread() {
					public void run() {
						json = WebServiceUtil.QDSave("" + geoLat, "" + geoLng, desc, "", spname, "", spname, ubmid);
						handler.sendEmptyMessage(0);
					}
				}.start();
			}
		});
		locationManager = LocationManagerProxy.getInstance(this);
		// Network provider, with updates at most every 5000 ms and 10 m of movement.
		locationManager.requestLocationUpdates(LocationProviderProxy.AMapNetwork, 5000, 10, this);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (json != null && json.equals("ok")) {
				Toast.makeText(GetJWD_Map.this, "签到成功", Toast.LENGTH_SHORT).show();
				// Each list is refreshed through its static reference, and only while it is still
				// open.
				if (QDJLListActivity.listAct != null && !QDJLListActivity.listAct.isFinishing()) {
					QDJLListActivity.listAct.onRefresh();
				}
				if (QDJLListActivity2.listAct != null && !QDJLListActivity2.listAct.isFinishing()) {
					QDJLListActivity2.listAct.onRefresh();
				}
				finish();
			} else {
				Toast.makeText(GetJWD_Map.this, "签到失败", Toast.LENGTH_SHORT).show();
				qd_button.setEnabled(true);
			}
		}
	};

	@Override
	public void onLocationChanged(AMapLocation location) {
		geoLat = location.getLatitude();
		geoLng = location.getLongitude();
		// A fix without a "desc" extra is labelled as obtained by GPS.
		desc = location.getExtras().getString("desc");
		if (desc == null) {
			desc = "获取方式：GPS";
		}
		gdmap.setText("经度：" + geoLng + "\n纬度：" + geoLat + "\n位置：" + desc);
		qd_button.setEnabled(true);
	}

	@Override
	protected void onDestroy() {
		// Releases the location proxy so that updates stop with the screen.
		locationManager.destory();
		super.onDestroy();
	}

	public void btn_back(View v) {
		finish();
	}

	/**
	 * Required by the listener interface; only the AMapLocation overload does any work.
	 */
	public void onLocationChanged(Location location) {
	}

	public void onProviderDisabled(String provider) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
