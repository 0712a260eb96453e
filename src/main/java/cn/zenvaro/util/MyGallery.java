/*
 * Makes every fling act like one arrow key press, so the Gallery moves exactly one item instead of
 * scrolling by speed.
 */
package cn.zenvaro.util;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A Gallery that a swipe moves by one picture, whatever the swipe's speed.
 */
@SuppressWarnings("deprecation")
public class MyGallery extends Gallery {

	public MyGallery(Context context) {
		super(context);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A positive velocityX is a swipe to the right, which shows the item to the left; a zero
		// velocity goes right.
		int key = velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
		onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
		return true;
	}
}
