/*
 * Checks that ImagePagerActivity shows the images passed in its Intent one at a time, starting at
 * image_index, with a one-based position indicator over the total.
 */
package com.landetro.XSJTNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest {

	@Test
	public void showsOneImageAtATimeFromTheGivenIndexWithItsPlace() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class)
				.putExtra("image_urls", new String[] { "http://127.0.0.1:1/a.jpg", "/sdcard/b", "file:///sdcard/c" })
				.putExtra("image_index", 1);
		ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
		Gallery gallery = (Gallery) pager.findViewById(R.id.pager);
		TextView indicator = (TextView) pager.findViewById(R.id.indicator);
		// Idling lets the gallery's selection callback run and write the indicator: index 1 of 3
		// items reads "2/3".
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2/3", indicator.getText().toString());
		ImageView shown = (ImageView) gallery.getSelectedView();
		assertEquals(gallery.getWidth() + "x" + gallery.getHeight(), shown.getWidth() + "x" + shown.getHeight());
		assertTrue(ImageLoader.getInstance().getLoadingUriForView(shown).startsWith("file:///sdcard/b"));

		// Selecting index 2 moves the indicator to "3/3".
		gallery.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3/3", indicator.getText().toString());
	}
}
