/*
 * Shows a twelve-value summary for the logged-in user. onCreate binds the t1–t12 views, reads
 * "spname" from the "ydjtLogin" preferences and calls getListItems. When a network is present, a
 * background thread fetches the "QDHZ" reply into json2 and posts WHAT_DID_LOAD_DATA to handler.
 * The handler runs on the main thread, parses json2 with fastjson into a QYZW_Infobean and writes
 * its values into the views. json2 carries the reply from the thread to the handler and is written
 * before the message is sent; without a network only a dialog appears.
 */
package com.landetro.XSJTNew.New;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import cn.zenvaro.model.QYZW_Infobean;
import cn.zenvaro.util.NetHelper;
import cn.zenvaro.util.WebServiceUtil;

import com.alibaba.fastjson.JSONObject;
import com.landetro.XSJTNew.R;

@SuppressLint({ "HandlerLeak", "WorldReadableFiles",
"WorldWriteableFiles" })
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class HZTJ extends Activity {
	private String json;
	private static final int WHAT_DID_LOAD_DATA = 0;
	private TableLayout title2;
	private String json2;
	private String spname;
	private TextView t1;
	private TextView t2;
	private TextView t3;
	private TextView t4;
	private TextView t5;
	private TextView t6;
	private TextView t7;
	private TextView t8;
	private TextView t9;
	private TextView t10;
	private TextView t11;
	private TextView t12;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hztj);
		findView();
		// A missing "spname" yields "", which is still passed to the request.
		spname = getSharedPreferences("ydjtLogin", MODE_PRIVATE).getString("spname", "");
		getListItems();
	}

	private void findView() {
		t1 = (TextView) findViewById(R.id.t1);
		t2 = (TextView) findViewById(R.id.t2);
		t3 = (TextView) findViewById(R.id.t3);
		t4 = (TextView) findViewById(R.id.t4);
		t5 = (TextView) findViewById(R.id.t5);
		t6 = (TextView) findViewById(R.id.t6);
		t7 = (TextView) findViewById(R.id.t7);
		t8 = (TextView) findViewById(R.id.t8);
		t9 = (TextView) findViewById(R.id.t9);
		t10 = (TextView) findViewById(R.id.t10);
		t11 = (TextView) findViewById(R.id.t11);
		t12 = (TextView) findViewById(R.id.t12);
		title2 = (TableLayout) findViewById(R.id.title2);
	}

	public void getListItems() {
		// Connectivity is checked first; without it no thread starts and the views keep their
		// layout text.
		boolean havenet = NetHelper.IsHaveInternet(this);
		if (havenet) {
			new Thread() {
				public void run() {
					json2 = WebServiceUtil.everycanforStr2("UserID","","","", "", "",spname, "", "","", "",0, "QDHZ");
					// A null reply or the literal "0" sends no message, so the screen stays
					// unfilled and no error is shown.
					if (json2 != null && !json2.equals("0")) {
						Message msg = new Message();
						msg.what = WHAT_DID_LOAD_DATA;
						handler.sendMessage(msg);
					}

				}

			}.start();
		} else {
			new AlertDialog.Builder(this).setMessage("请检查网络连接设置！").setTitle(
			"无网络连接").setPositiveButton("确定",
			new DialogInterface.OnClickListener() {
				// The listener is empty, so the positive button only dismisses the dialog.
				public void onClick(
						@SuppressWarnings("unused") DialogInterface dialog,
						@SuppressWarnings("unused") int which) {	
				}
			}).show();
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				json2.split(",");
				if(json2 != null && !json2.equals("") && !json2.equals("null")){
					QYZW_Infobean summary= JSONObject.parseObject(json2, QYZW_Infobean.class);
					// Each value becomes text through +"", so a null value shows as "null"; GWLZ
					// values go to t1–t4, DZGG to t5–t8 and QD to t9–t12, in yester, today, weak,
					// total order.
					t1.setText(summary.getYesterGWLZ()+"");
					t2.setText(summary.getTodayGWLZ()+"");
					t3.setText(summary.getWeakGWLZ()+"");
					t4.setText(summary.getTotalGWLZ()+"");
					t5.setText(summary.getYesterDZGG()+"");
					t6.setText(summary.getTodayDZGG()+"");
					t7.setText(summary.getWeakDZGG()+"");
					t8.setText(summary.getTotalDZGG()+"");
					t9.setText(summary.getYesterQD()+"");
					t10.setText(summary.getTodayQD()+"");
					t11.setText(summary.getWeakQD()+"");
					t12.setText(summary.getTotalQD()+"");
				}

			}
		}
	};

	// Public with a single View parameter, the form a layout's android:onClick attribute calls.
	public void bt_back(View v) {
		finish();
	}

}
