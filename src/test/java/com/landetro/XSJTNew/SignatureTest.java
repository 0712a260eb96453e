/*
 * Checks the signature screen end to end: a stroke drawn on SignaturePad makes its bitmap
 * non-blank, "sure" shows a 70×35 copy and writes a.jpg, and "clear" empties the pad. It also
 * checks the order, titles and icons of the picture-effects menu from MenuUtils. Whether a bitmap
 * is blank is judged pixel by pixel, which needs real rendering.
 */
package com.landetro.XSJTNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.ImageView;

import cn.takephoto.view.SignaturePad;
import cn.zenvaro.menu.MenuInfo;
import cn.zenvaro.menu.MenuUtils;
import cn.zenvaro.util.CommonUtil;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/** The signature pad screen, and the picture menu. */
@RunWith(RobolectricTestRunner.class)
public class SignatureTest {

	/**
	 * True only when every pixel is opaque white; a single drawn pixel of any other colour makes
	 * it false.
	 */
	private static boolean blank(Bitmap b) {
		int[] pixels = new int[b.getWidth() * b.getHeight()];
		b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		for (int p : pixels) {
			if (p != Color.WHITE) {
				return false;
			}
		}
		return true;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aDrawnSignatureIsShownAndSavedAs70x35AndClearEmptiesThePad() {
		// Mounted external storage lets the save under the root file path go ahead.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
		SignaturePad pad = (SignaturePad) sign.findViewById(R.id.signature_pad);
		assertTrue(blank(pad.getSignatureBitmap()));
		// A press at (20,20), a move to (200,120) and a release make one stroke.
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 120, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200, 120, 0));
		assertFalse(blank(pad.getSignatureBitmap()));

		sign.findViewById(R.id.sure).performClick();
		Bitmap shown = ((BitmapDrawable) ((ImageView) sign.findViewById(R.id.show)).getDrawable()).getBitmap();
		assertEquals(70, shown.getWidth());
		assertEquals(35, shown.getHeight());
		assertFalse(blank(shown));
		// The saved file must exist and must not be empty.
		assertTrue(new File(CommonUtil.getRootFilePath() + "woyeapp/Pic/a.jpg").length() > 0);

		sign.findViewById(R.id.clear).performClick();
		assertTrue(blank(pad.getSignatureBitmap()));
	}

	@Test
	public void theMenuListsItsEightEntriesInItsCommentsOrder() {
		List<MenuInfo> menu = MenuUtils.getMenuList();
		// Expected IDs in list order, which is not sorted order.
		int[] ids = { 1, 7, 8, 6, 5, 2, 3, 4 };
		String[] titles = { "图片处理", "怀旧效果", "浮雕效果", "底片效果", "模糊效果", "水印效果", "光晕效果", "锐化效果" };
		assertEquals(8, menu.size());
		Application app = RuntimeEnvironment.getApplication();
		for (int i = 0; i < 8; i++) {
			assertEquals(ids[i], menu.get(i).getId());
			assertEquals(titles[i], menu.get(i).getTitle());
			// Each icon must resolve to a drawable resource.
			assertTrue(app.getDrawable(menu.get(i).getIcon()) != null);
		}
	}
}
