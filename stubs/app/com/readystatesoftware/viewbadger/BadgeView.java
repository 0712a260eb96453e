// Stands in for the android-viewbadger library (com.readystatesoftware.viewbadger), which no registry serves.
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small text badge laid over a corner of its target: the target and the badge share a FrameLayout
 * that takes the target's place in its parent. The badge starts hidden.
 */
public class BadgeView extends TextView {
	public static final int POSITION_TOP_RIGHT = 2;

	public BadgeView(Context context, View target) {
		super(context);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setPadding(8, 2, 8, 2);
		setBadgeBackgroundColor(Color.RED);
		setVisibility(View.GONE);
		if (target != null && target.getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) target.getParent();
			int index = parent.indexOfChild(target);
			FrameLayout frame = new FrameLayout(context);
			parent.removeView(target);
			parent.addView(frame, index, target.getLayoutParams());
			frame.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT));
			frame.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT));
			setBadgePosition(POSITION_TOP_RIGHT);
		}
	}

	/**
	 * Any position other than POSITION_TOP_RIGHT lands at the top left in this stub, whereas
	 * android-viewbadger also places badges at the bottom corners and in the centre.
	 */
	public void setBadgePosition(int position) {
		if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
			((FrameLayout.LayoutParams) getLayoutParams()).gravity = Gravity.TOP
					| (position == POSITION_TOP_RIGHT ? Gravity.RIGHT : Gravity.LEFT);
			requestLayout();
		}
	}

	public void setBadgeMargin(int horizontal, int vertical) {
		if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
			((FrameLayout.LayoutParams) getLayoutParams()).setMargins(horizontal, vertical, horizontal, vertical);
			requestLayout();
		}
	}

	public void setBadgeBackgroundColor(int color) {
		GradientDrawable shape = new GradientDrawable();
		shape.setCornerRadius(16);
		shape.setColor(color);
		setBackgroundDrawable(shape);
	}

	/** Shows the badge when hidden, hides it when shown. */
	public void toggle(Animation animIn, Animation animOut) {
		Animation anim = getVisibility() == View.VISIBLE ? animOut : animIn;
		setVisibility(getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		if (anim != null) {
			startAnimation(anim);
		}
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
