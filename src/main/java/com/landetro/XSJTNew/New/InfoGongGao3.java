/*
 * Shows one attendance record passed in as the "GCXX" extra, a QJ_Bean. onCreate binds the views,
 * fills two text groups from the bean, lays out its attachments in a grid and chooses which groups
 * and buttons to show. Tapping an attachment goes through imageBrower, which opens an image pager
 * for pictures or a viewer for .mp4 files. qd_button forwards the same bean to QJ_LCGZ under the
 * same key, while tj opens ZLCL2 with only the record id. tj is visible only to a user named in
 * the awaiter text.
 */
package com.landetro.XSJTNew.New;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenvaro.model.QJ_Bean;
import cn.zenvaro.util.WebServiceUtil;

import com.landetro.XSJTNew.ImagePagerActivity;
import com.landetro.XSJTNew.NoScrollGridView;
import com.landetro.XSJTNew.R;

/**
 * 考勤
 * 
 */
@SuppressLint({ "HandlerLeak", "ShowToast" })
public class InfoGongGao3 extends Activity {
	private LinearLayout info_tab1;
	private LinearLayout info_tab2;
	private LinearLayout info_tab3;
	private LinearLayout info_tab4;
	private LinearLayout info_tab5;
	private Button qd_button;
	private Button tj;
	private TextView t2_1;
	private TextView t2_2;
	private TextView t2_3;
	private TextView t2_4;
	private TextView t2_5;
	private TextView emailStateString;
	private boolean iswebbing = false;
	private String Pic;
	private String spname;
	public static InfoGongGao3 listact;
	private String json;
	public NoScrollGridView gridView;
	private boolean hasup = false;
	private double geoLng;
	private double geoLat;
	private TextView tsqr;
	private QJ_Bean email;
	private TextView info_text01;
	private TextView info_text02;
	private TextView info_text03;
	private TextView info_text04;
	private TextView info_text05;
	private TextView info_text06;
	private TextView info_text07;
	private TextView info_text08;
	private TextView info_text09;
	private TextView info_text10;
	LinearLayout Li1;
	LinearLayout Li2;
	private TextView info_text11;
	private TextView info_text12;
	private String JD;
	private String WD;
	private String desc;
	private String wz;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_gonggao2);
		// Static reference to the newest instance, replaced on each onCreate.
		listact = this;
		SharedPreferences preferences = getSharedPreferences("ydjtLogin", MODE_PRIVATE);
		spname = preferences.getString("spname", "");
		// 获取传入的对象
		email = (QJ_Bean) getIntent().getSerializableExtra("GCXX");
		info_text01 = (TextView) findViewById(R.id.t1);
		info_text02 = (TextView) findViewById(R.id.t2);
		info_text03 = (TextView) findViewById(R.id.t3);
		info_text04 = (TextView) findViewById(R.id.t4);
		info_text05 = (TextView) findViewById(R.id.t5);
		info_text06 = (TextView) findViewById(R.id.t6);
		info_text07 = (TextView) findViewById(R.id.t7);
		info_text08 = (TextView) findViewById(R.id.t8);
		info_text09 = (TextView) findViewById(R.id.t9);
		info_text10 = (TextView) findViewById(R.id.t10);
		tsqr = (TextView) findViewById(R.id.tsqr);

		gridView = (NoScrollGridView) findViewById(R.id.gridView);

		qd_button = (Button) findViewById(R.id.qd_button);
		tj = (Button) findViewById(R.id.tj);
		t2_1 = (TextView) findViewById(R.id.t2_1);
		t2_2 = (TextView) findViewById(R.id.t2_2);
		t2_3 = (TextView) findViewById(R.id.t2_3);
		t2_4 = (TextView) findViewById(R.id.t2_4);
		t2_5 = (TextView) findViewById(R.id.t2_5);
		Li1 = (LinearLayout) findViewById(R.id.Li1);
		Li2 = (LinearLayout) findViewById(R.id.Li2);
		// 显示图片的配置
		Pic = email.getKQDJ_FJ();
		// The literal text "null" means no attachments: the whole grid block is skipped and the
		// grid keeps its layout visibility.
		if(!Pic.equals("null")){
		Pic = email.getKQDJ_FJ();
		// Attachments are '|'-separated; sz splits the same text on ',' instead and goes to the
		// adapter alongside the URLs.
		final String[] TP_urls = Pic.split("\\|");
		final String[] sz = Pic.split(",");
		// 给每个url加上前缀
		if (Pic.length() != 0) {
			for (int i = 0; i < TP_urls.length; i++) {
				TP_urls[i] = WebServiceUtil.SERVICE_URL2 + TP_urls[i];
			}
		}
		if (TP_urls.length > 0) {
			if (!TP_urls[0].equals("")) {
				gridView.setVisibility(View.VISIBLE);
				gridView.setAdapter(new MyGridAdapter3(TP_urls, sz, this));
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The position indexes TP_urls, the prefixed array, so imageBrower
						// compares full URLs.
						imageBrower(position, TP_urls);
					}
				});
			} else {
				gridView.setVisibility(View.GONE);
			}
		} else {
			gridView.setVisibility(View.GONE);
		}
		}
		// Type 出差 shows Li1 and hides Li2, and 请假 does the reverse; any other type leaves both as
		// the layout sets them.
		if (email.getKQDJ_LX().equals("出差")) {
			Li2.setVisibility(View.GONE);
			Li1.setVisibility(View.VISIBLE);
		}
		if (email.getKQDJ_LX().equals("请假")) {
			Li2.setVisibility(View.VISIBLE);
			Li1.setVisibility(View.GONE);

		}
		// Both text groups are filled whatever the type.
		info_text01.setText(email.getKQDJ_LX());
		info_text02.setText(email.getKQDJ_ZD1());
		info_text03.setText(email.getKQDJ_ZD2());
		info_text04.setText(email.getKQDJ_ZD3());
		info_text05.setText(email.getKQDJ_ZD4());
		info_text06.setText(email.getKQDJ_ZD7());
		info_text07.setText(email.getKQDJ_KSSJ());
		info_text08.setText(email.getKQDJ_JSSJ());
		info_text09.setText(email.getKQDJ_ZD5());
		info_text10.setText(email.getKQDJ_SY());

		t2_1.setText(email.getKQDJ_LX());
		t2_2.setText(email.getKQDJ_JHTS());
		t2_3.setText(email.getKQDJ_KSSJ());
		t2_4.setText(email.getKQDJ_JSSJ());
		t2_5.setText(email.getKQDJ_SY());

		tsqr.setText(email.getKQDJ_DJR());
		// This is a substring match on the awaiter text, not a match against separate names; a
		// missing login name matches none.
		if (!spname.equals("") && email.getKQDJ_Awaiter().contains(spname)) {
			tj.setVisibility(View.VISIBLE);
		} else {
			tj.setVisibility(View.GONE);
		}

		// 跳转到流程跟踪界面
		qd_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// QJ_LCGZ reads the bean back from the "GCXX" extra, so the key must match in both
				// activities.
				intent.setClass(InfoGongGao3.this, QJ_LCGZ.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("GCXX", email);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// 跳转到处理界面
		tj.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(InfoGongGao3.this, ZLCL2.class);
				// Only the record id travels, under "seq"; ZLCL2 gets no bean.
				intent.putExtra("seq", email.getKQDJ_ID());
				startActivity(intent);
			}
		});

	}

	/*
	 * 推出当前界面
	 */
	public void btn_back(View v) {
		// Both back handlers only finish the activity; they take a View so a layout's
		// android:onClick can call them.
		finish();
	}

	/*
	 * 推出当前界面
	 */
	public void btn_back_send(View v) {
		finish();
	}

	private void imageBrower(int position, String[] urls) {

		// Picks the viewer from the tapped URL. A URL containing ".mp4" opens an ACTION_VIEW
		// intent with a video type; any other opens ImagePagerActivity over the non-video URLs
		// only. The tapped index is remapped because videos are dropped: with urls [a.jpg, b.mp4,
		// c.jpg] and position 2, imageUrls becomes "a.jpg,c.jpg,", split drops the trailing empty
		// entry, and pos becomes 1.
		String imageUrls = "";
		if (!urls[position].contains(".mp4")) {
			for (int i = 0; i < urls.length; i++) {
				if (!urls[i].contains(".mp4")) {
					imageUrls = imageUrls + urls[i] + ",";
				}
			}
		}
		String[] TPURLS = imageUrls.split(",");
		int pos = 0;
		if (!urls[position].contains(".mp4")) {
			// If the same URL appears twice, the last match sets pos.
			for (int i = 0; i < TPURLS.length; i++) {
				if (TPURLS[i].equals(urls[position])) {
					pos = i;
				}
			}
		}
		if (!urls[position].contains(".mp4")) {
			Intent intent = new Intent(this, ImagePagerActivity.class);
			intent.putExtra("image_urls", TPURLS);
			intent.putExtra("image_index", pos);
			startActivity(intent);
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			String type = "video/* ";
			Uri uri = Uri.parse("" + urls[position]);
			intent.setDataAndType(uri, type);
			startActivity(intent);
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			}
		}
	};
}
