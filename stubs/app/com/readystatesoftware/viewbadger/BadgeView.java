// Stands in for the android-viewbadger library (com.readystatesoftware.viewbadger), which no registry serves.
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

public class BadgeView extends TextView {
	public static final int POSITION_TOP_RIGHT = 2;

	public BadgeView(Context context, View target) {
		super(context);
	}

	public void setBadgePosition(int position) {
	}

	public void setBadgeMargin(int horizontal, int vertical) {
	}

	public void setBadgeBackgroundColor(int color) {
	}

	public void toggle(Animation animIn, Animation animOut) {
	}

	public void hide() {
	}
}
