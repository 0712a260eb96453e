/*
 * Decodes a photo file into an ImageView and handles its gestures through a shared matrix and
 * scale. A scale detector zooms the picture, and a gesture detector pans it while zoomed. At
 * unzoomed size, a horizontal fling moves to the neighbouring photo, and show resets the zoom for
 * each new photo.
 */
package com.landetro.XSJTNew;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * One site photo: "list" holds the files of the photos, "position" the one shown ("id" alone when
 * there is no list). Two fingers zoom it, one finger moves it while zoomed, and a sideways swipe
 * at its own size shows the next or the previous photo.
 */
public class MultiTouch extends Activity {

	private ImageView imageView;
	private List<String> list;
	private int position;
	private Matrix matrix = new Matrix();
	/**
	 * Current zoom relative to the fitted picture, always kept between 1 and 4.
	 */
	private float scale = 1f;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multitouch);
		imageView = (ImageView) findViewById(R.id.multitouch_imageView);
		list = getIntent().getStringArrayListExtra("list");
		position = getIntent().getIntExtra("position", 0);
		if (list == null) {
			list = new ArrayList<String>();
			list.add(getIntent().getStringExtra("id"));
			// Without a list only the "id" file is shown, so flings have nowhere to go.
			position = 0;
		}
		final ScaleGestureDetector zoom = new ScaleGestureDetector(this,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
							// start from the fitted picture
							matrix.set(imageView.getImageMatrix());
							imageView.setScaleType(ImageView.ScaleType.MATRIX);
						}
						// f is the step that keeps scale within 1 to 4. For example, at scale 3.5
						// a factor of 1.5 would give 5.25, which is clamped to 4, so f = 4/3.5 ≈
						// 1.14 and scale becomes 4.
						float f = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor())) / scale;
						scale = scale * f;
						matrix.postScale(f, f, detector.getFocusX(), detector.getFocusY());
						imageView.setImageMatrix(matrix);
						return true;
					}
				});
		final GestureDetector swipe = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (scale > 1f) {
					// Scroll distances are the finger's movement reversed, so negating them moves
					// the picture with the finger.
					matrix.postTranslate(-dx, -dy);
					imageView.setImageMatrix(matrix);
				}
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				// Only at scale 1 and for a mostly horizontal fling; a leftward fling (negative
				// vx) shows the next photo.
				if (scale == 1f && Math.abs(vx) > Math.abs(vy)) {
					show(vx < 0 ? position + 1 : position - 1);
				}
				return true;
			}
		});
		imageView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				zoom.onTouchEvent(event);
				// While a pinch is in progress the gesture detector gets no events, so the pinch
				// isn't also read as a scroll or a fling.
				if (!zoom.isInProgress()) {
					swipe.onTouchEvent(event);
				}
				return true;
			}
		});
		show(position);
	}

	private void show(int p) {
		// Out-of-range positions are ignored, so flings past the first or last photo do nothing.
		if (p < 0 || p >= list.size()) {
			return;
		}
		position = p;
		scale = 1f;
		// Going back to FIT_CENTER drops the old matrix; the next pinch copies a fresh one from
		// the new picture.
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageBitmap(BitmapFactory.decodeFile(list.get(p)));
	}
}
