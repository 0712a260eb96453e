package com.landetro.XSJTNew;

import android.app.Activity;

/**
 * Placeholder: compiles for its callers; the screen is not built yet.
 */
public class Rcap_Activity extends Activity {
	public static Rcap_Activity listact;

	public void getListItems() {
	}
}
