/*
 * Menu screen with two rows: R1 opens QDJLListActivity and R2 opens QDGL_TXLActivity, each on top
 * of this screen, and btn_back closes it.
 */
package com.landetro.XSJTNew.New;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.landetro.XSJTNew.QDGL_TXLActivity;
import com.landetro.XSJTNew.QDJLListActivity;
import com.landetro.XSJTNew.R;

public class QDGL extends Activity {
	RelativeLayout R1;
	RelativeLayout R2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zuixinx_new);
		findview();
	}

	private void findview() {
		// The listeners are attached right after lookup, so findview must run after
		// setContentView.
		R1=(RelativeLayout)findViewById(R.id.R1);
		R2=(RelativeLayout)findViewById(R.id.R2);
		R1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(QDGL.this, QDJLListActivity.class);
				QDGL.this.startActivity(intent);
			}
		});
		R2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(QDGL.this, QDGL_TXLActivity.class);
				QDGL.this.startActivity(intent);
			}
		});
	}

	public void btn_back(View v) {
		finish();
	}	
}
