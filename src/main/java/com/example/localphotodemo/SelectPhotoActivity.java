package com.example.localphotodemo;

import android.app.Activity;

/**
 * Placeholder: compiles for its callers; the screen is not built yet.
 */
public class SelectPhotoActivity extends Activity {
}
