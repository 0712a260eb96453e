/*
 * Reads the height of the activity's default display in pixels once, when constructed.
 */
package com.landetro.time;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The size of the activity's screen.
 */
public class ScreenInfo {

	private int height;

	public ScreenInfo(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Taken once, so the value does not follow a later rotation.
		height = metrics.heightPixels;
	}

	public int getHeight() {
		return height;
	}
}
