package com.landetro.XSJTNew.New;

import android.app.Activity;

/**
 * Placeholder: compiles for its callers; the screen is not built yet.
 */
public class ZLCL2 extends Activity {
}
