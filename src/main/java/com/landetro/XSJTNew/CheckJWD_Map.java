package com.landetro.XSJTNew;

import android.app.Activity;

/**
 * Placeholder: compiles for its callers; the screen is not built yet.
 */
public class CheckJWD_Map extends Activity {
}
