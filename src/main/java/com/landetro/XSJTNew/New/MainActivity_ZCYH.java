package com.landetro.XSJTNew.New;

import android.app.Activity;

/**
 * Placeholder: compiles for its callers; the screen is not built yet.
 */
public class MainActivity_ZCYH extends Activity {
	public static MainActivity_ZCYH instance;

	public void getInfo2() {
	}
}
