/*
 * Displays a notice passed as a serializable extra and adds one clickable row per attachment
 * parsed from its fj string. The right button opens the comments screen with only the notice id.
 * addFile is static so DZGGInfo3 can reuse it for its own attachments.
 */
package com.landetro.XSJTNew;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenvaro.model.DZGG;
import cn.zenvaro.util.WebServiceUtil;

/**
 * One notice ("info" = DZGG): its text, its attachments (fj, "name|fname," pairs) and a way to its
 * comments.
 */
public class DZGGInfo extends Activity {

	private DZGG email;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dzgginfo);

		email = (DZGG) getIntent().getSerializableExtra("info");
		((TextView) findViewById(R.id.title)).setText(email.getBt());
		((TextView) findViewById(R.id.fsr)).setText(email.getFbr());
		((TextView) findViewById(R.id.sj)).setText(email.getSj());
		((TextView) findViewById(R.id.nr)).setText(email.getNr());

		LinearLayout Lin_add = (LinearLayout) findViewById(R.id.Lin_add);
		// fj is split on commas, then each piece on "|". For example, "a.doc|x1.doc,b.pdf|x2.pdf"
		// yields two rows. An empty string, or a piece without exactly one bar, is skipped.
		for (String fj : email.getFj().split(",")) {
			String[] a = fj.split("\\|");
			if (a.length == 2) {
				addFile(Lin_add, a[0], a[1]);
			}
		}

		findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(DZGGInfo.this, PL_NoticeActivity.class);
				intent.putExtra("ID", email.getId());
				startActivity(intent);
			}
		});
	}

	/**
	 * One attachment: its name, which opens the stored file (FJUploadFiles/fname).
	 */
	static void addFile(LinearLayout Lin_add, String name, final String fname) {
		TextView textView = new TextView(Lin_add.getContext());
		textView.setText("附件：" + name);
		// Opaque blue text marks the row as a link.
		textView.setTextColor(0xFF3366CC);
		textView.setPadding(0, 8, 0, 8);
		textView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only the stored file name goes into the address, URL-encoded so spaces or
				// reserved characters don't break it; the display name is used only for the label.
				v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(WebServiceUtil
						.getURL2() + "FJUploadFiles/" + Uri.encode(fname))));
			}
		});
		Lin_add.addView(textView);
	}

	// ——————点击返回
	public void btn_back(View v) {
		finish();
	}
}
