/*
 * Shows a notification file passed as a serializable extra. When its attachment count is positive,
 * it parses the dzggfj JSON into TZWJFJ entries and adds each one through DZGGInfo.addFile.
 */
package com.landetro.XSJTNew;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenvaro.model.TZWJ;
import cn.zenvaro.model.TZWJFJ;
import cn.zenvaro.model.TZWJFJ1;

import com.alibaba.fastjson.JSONObject;

/**
 * One notification file ("info" = TZWJ): its text and its fjs attachments, read from dzggfj.
 */
public class DZGGInfo3 extends Activity {

	private TZWJ email;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dzgginfo3);

		email = (TZWJ) getIntent().getSerializableExtra("info");
		((TextView) findViewById(R.id.title)).setText(email.getBt());
		((TextView) findViewById(R.id.fsr)).setText(email.getFbr());
		((TextView) findViewById(R.id.sj)).setText(email.getSj());
		((TextView) findViewById(R.id.nr)).setText(email.getNr());

		// With no attachments dzggfj is {"dzggfj":]}, which is not read.
		if (email.getFjs() > 0) {
			LinearLayout Lin_add = (LinearLayout) findViewById(R.id.Lin_add);
			// Each entry's name labels the row and its fname forms the download address.
			for (TZWJFJ fj : JSONObject.parseObject(email.getDzggfj(), TZWJFJ1.class)
					.getDzggfj()) {
				DZGGInfo.addFile(Lin_add, fj.getName(), fj.getFname());
			}
		}
	}

	// ——————点击返回
	public void btn_back(View v) {
		finish();
	}
}
