/*
 * Displays a work log passed as a serializable extra. The right button opens GZRZ_Add in edit mode
 * ("Operate" = "E") with the same log object. The static listact points at the latest instance, so
 * the editor can finish this screen after saving.
 */
package com.landetro.XSJTNew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.zenvaro.model.GZRZ;

/**
 * One work log ("info" = GZRZ); its edit action opens GZRZ_Add on it, which closes this screen
 * through listact once the log is saved.
 */
public class DZGGInfo4 extends Activity {

	public static DZGGInfo4 listact;

	private GZRZ email;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dzgginfo4);

		// Set before the edit button can be pressed; each new instance overwrites it, and it is
		// never cleared here.
		listact = this;
		email = (GZRZ) getIntent().getSerializableExtra("info");
		((TextView) findViewById(R.id.title)).setText(email.getGZRZ_ZT());
		((TextView) findViewById(R.id.fsr)).setText(email.getGZRZ_CreaterName());
		((TextView) findViewById(R.id.sj)).setText(email.getGZRZ_CreateTime());
		((TextView) findViewById(R.id.nr)).setText(email.getGZRZ_NR());

		findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(DZGGInfo4.this, GZRZ_Add.class);
				intent.putExtra("Operate", "E");
				intent.putExtra("info", email);
				startActivity(intent);
			}
		});
	}

	// ——————点击返回
	public void btn_back(View v) {
		finish();
	}
}
