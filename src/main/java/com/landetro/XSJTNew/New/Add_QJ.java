package com.landetro.XSJTNew.New;

import android.app.Activity;

/**
 * Placeholder: compiles for its callers; the screen is not built yet.
 */
public class Add_QJ extends Activity {
}
