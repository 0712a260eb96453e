package com.landetro.XSJTNew;

import android.app.Activity;

/**
 * Placeholder: compiles for its callers; the screen is not built yet.
 */
public class QDGL_TXLActivity extends Activity {
}
