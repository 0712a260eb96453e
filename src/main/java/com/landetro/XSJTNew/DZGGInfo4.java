package com.landetro.XSJTNew;

import android.app.Activity;

/**
 * Placeholder: compiles for its callers; the screen is not built yet.
 */
public class DZGGInfo4 extends Activity {
	public static DZGGInfo4 listact;
}
