/*
 * Read-only view of one LanEmail passed in the "LanEmail" extra: onCreate binds the text views and
 * copies the message's title, sender, content, attachment, time and state into them once. The back
 * handlers only finish the activity.
 */
package com.landetro.XSJTNew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import cn.zenvaro.model.LanEmail;

public class InfoEmail extends Activity {

	private LanEmail email;
	private TextView fromuser,fssj,tiemstr, fujian,emailStateString,emailcontent,title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_email);
		title=(TextView) findViewById(R.id.bt);
		fromuser = (TextView) findViewById(R.id.fsr);
		emailcontent=(TextView) findViewById(R.id.nr);
		fujian=(TextView) findViewById(R.id.fj);
		fssj=(TextView) findViewById(R.id.fssj);
		emailStateString=(TextView) findViewById(R.id.zt);
		
		// The extra must be present; every field shown below is read from this object.
		email = (LanEmail) getIntent().getSerializableExtra("LanEmail");
		title.setText(email.getEmaileTitleString());
		fromuser.setText(email.getFromuser());
		emailcontent.setMovementMethod(ScrollingMovementMethod.getInstance());
		// Content is parsed as HTML so markup shows as styled text; the scrolling movement method
		// lets a long body scroll inside its own TextView.
		emailcontent.setText(Html.fromHtml(email.getEmailcontent()));
		fujian.setText(email.getFujian());
		fssj.setText(email.getTiemstr());
		emailStateString.setText(email.getEmailStateString());
		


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
		intent.setClass(InfoEmail.this, InfoXiaoheiHead.class);
		startActivity(intent);
	}

}
