/*
 * Shows every field of one GCXX project record, passed in the "GCXX" extra, as text rows built at
 * run time inside Lin_add. onCreate adds the rows in a fixed order, with addTitleText starting
 * each section and addText adding one labelled value per row, so the order of calls is the order
 * on screen. The four tab views each open a detail screen for the same record and close this one.
 */
package com.landetro.XSJTNew;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenvaro.model.GCXX;

public class InfoGongGao extends Activity {

	/**
	 * Holds the record read in onCreate; the tab listeners pass this same object on under the
	 * "GCXX" key.
	 */
	private GCXX email;
	private TextView  emailStateString;
	private LinearLayout info_tab1,info_tab2,info_tab3,info_tab4;
    private LinearLayout Lin_add;
   

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_gonggao);
		info_tab1=(LinearLayout) findViewById(R.id.info_tab1);
		info_tab2=(LinearLayout) findViewById(R.id.info_tab2);
		info_tab3=(LinearLayout) findViewById(R.id.info_tab3);
		info_tab4=(LinearLayout) findViewById(R.id.info_tab4);
		Lin_add=(LinearLayout) findViewById(R.id.Lin_add);
		
		email = (GCXX) getIntent().getSerializableExtra("GCXX");
		
        // Each row is a label joined to a getter value by string concatenation, so a null value
        // appears on screen as the text null.
        addText("项目名称："+email.getGCXX_GCMC());
        addText("项目代码："+email.getGCXX_JDZCH());
		addText("县（市、区）："+email.getGCXX_LSDQ());
		addText("乡镇："+email.getGCXX_XXJD());
		addText("年度："+email.getGCXX_JCLX());
		addText("建设地点（村）："+email.getGCXX_SSFS());
		addText("项目类别："+email.getGCXX_JZWLX1());
		addText("主导产业："+email.getGCXX_GCLX());
		// Two getters share this row, the second placed after a fixed label inside the same
		// string.
		addText("治理面积/建设规模："+email.getGCXX_GCDD()+"（万亩） 其中高标准农田"+email.getGCXX_BLRQ1());
		
		addTitleText("项目投资");
		addText("项目总投资："+email.getGCXX_GCZJ()+"（万元） 其中群众自筹"+email.getGCXX_WJHTH5());
		addText("财政投资小计："+email.getGCXX_SJLX()+"（万元）");
		addText("财政投资中央："+email.getGCXX_YJZJF()+"（万元）");
		addText("地方配套计："+email.getGCXX_TJZJ()+"（万元）");
		addText("地方配套省级："+email.getGCXX_ZXZJ()+"（万元）");
		addText("地方配套市级："+email.getGCXX_AZZJ()+"（万元）");
		addText("地方配套县级："+email.getGCXX_JNZJ()+"（万元）");
		
		addTitleText("项目要求");
		addText("建设内容："+email.getGCXX_SBSM());
		addText("工期要求："+email.getGCXX_CS());
		addText("质量要求："+email.getGCXX_BYZJXM());
		addText("扶持类别："+email.getGCXX_DJLX());
		
		addTitleText("预期效益");
		addText("新增灌溉面积："+email.getGCXX_DSMJ()+"（亩）");
		addText("新增节水灌溉面积："+email.getGCXX_DXMJ()+"（亩）");
		addText("新增排涝面积："+email.getGCXX_SBZLMC2()+"（亩）");
		addText("增加粮食综合生产能力："+email.getGCXX_BYZJJE()+"（吨）");
		addText("新增粮食："+email.getGCXX_RFMJ()+"（万公斤）");
		addText("新增总产值："+email.getGCXX_ZJZJ()+"（万元）");
		addText("带动农户数："+email.getGCXX_BLRQ2()+"（户）");
		addText("其中贫困户数："+email.getGCXX_BLRQ3()+"（户）");
		
		addTitleText("卫星定位");
		// Each coordinate row joins two getters with a semicolon, giving text such as x;y when
		// both are set.
		addText("经纬度1："+email.getGCXX_WJZSH1()+";"+email.getGCXX_WJHTH1());
		addText("经纬度2："+email.getGCXX_WJZSH2()+";"+email.getGCXX_WJHTH2());
		addText("经纬度3："+email.getGCXX_WJZSH3()+";"+email.getGCXX_WJHTH3());
		addText("经纬度4："+email.getGCXX_WJZSH4()+";"+email.getGCXX_WJHTH4());
		
		setClick();
		
	}

	/**
	 * Section heading: 20sp text, centered, with more vertical padding than a value row and
	 * spanning the full width of Lin_add.
	 */
	private void addTitleText(String text) {
		TextView textView = new TextView(this);
		textView.setBackgroundResource(R.drawable.preference_item);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(lp);
		
		textView.setText(text);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(20);
		textView.setPadding(8, 15, 8, 15);
		textView.setGravity(Gravity.CENTER);
		Lin_add.addView(textView);
	}
	/**
	 * Value row: 17sp text, left-aligned with a 45 pixel left indent so values sit visibly under
	 * their section heading.
	 */
	private void addText(String text) {
		TextView textView = new TextView(this);
		textView.setBackgroundResource(R.drawable.preference_item);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(lp);
		
		textView.setText(text);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(17);
		textView.setPadding(45, 8, 8, 8);
		textView.setClickable(true);
		textView.setGravity(Gravity.LEFT);
		Lin_add.addView(textView);
	}
	private void setClick(){
		info_tab1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(InfoGongGao.this, GCXX_tab1.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("GCXX", email);
				intent.putExtras(bundle);

				// finish only schedules this activity's teardown, so the tab screen still starts,
				// but Back from it will not return here.
				finish();
				startActivity(intent);
			}
		});
		
		info_tab2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(InfoGongGao.this, GCXX_tab2.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("GCXX", email);
				intent.putExtras(bundle);

				finish();
				startActivity(intent);
			
			}
		});
		info_tab3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The constructor form sets the target class just as setClass does in the other
				// three tabs.
				Intent intent = new Intent(InfoGongGao.this, GCXX_tab3.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("GCXX", email);
				intent.putExtras(bundle);

				finish();
				startActivity(intent);
			}
		});
		
		info_tab4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(InfoGongGao.this, GCXX_tab4.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("GCXX", email);
				intent.putExtras(bundle);

				finish();
				startActivity(intent);
			}
		});
	}

	// ——————点击返回
	public void btn_back(View v) {
		finish();
	}

	// ----------点击详细信息界面的返回
	public void btn_back_send(View v) {
		finish();
	}

	// ——————————点击头像
	public void head_xiaohei(View v) {
		Intent intent = new Intent();
		intent.setClass(InfoGongGao.this, InfoXiaoheiHead.class);
		startActivity(intent);
	}

}
