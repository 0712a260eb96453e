/*
 * Turns a list of encoded pictures into ready ImageViews for a Gallery. createReflectedImages must
 * run before the Gallery asks for rows, because until then every view is null. The view array is
 * sized when the adapter is built, so the list must not grow afterwards, and getView always
 * returns the same prebuilt view and ignores convertView.
 */
package cn.zenvaro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

/**
 * The pictures of a gallery (encoded image bytes), each shown above its mirror image fading out.
 * createReflectedImages builds them; a picture that is missing or can't be decoded shows as a grey
 * square.
 */
@SuppressWarnings("deprecation")
public class ImageAdapter extends BaseAdapter {

	private Context context;
	private List<byte[]> images;
	private ImageView[] views;

	public ImageAdapter(Context context, List<byte[]> images) {
		this.context = context;
		this.images = images;
		this.views = new ImageView[images.size()];
	}

	public void createReflectedImages() {
		for (int i = 0; i < images.size(); i++) {
			byte[] bytes = images.get(i);
			Bitmap original = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			if (original == null) {
				original = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
				original.eraseColor(Color.GRAY);
			}
			int width = original.getWidth();
			int height = original.getHeight();
			int gap = 4;
			Matrix flip = new Matrix();
			flip.preScale(1, -1);
			// The lower half of the picture, flipped upside down; for the 160 by 160 grey square
			// this is a 160 by 80 bitmap.
			Bitmap reflection = Bitmap.createBitmap(original, 0, height / 2, width, height / 2, flip, false);
			// The picture, a 4 pixel gap, then the reflection: 160 + 4 + 80 = 244 pixels tall for
			// the grey square.
			Bitmap both = Bitmap.createBitmap(width, height + gap + height / 2, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(both);
			canvas.drawBitmap(original, 0, 0, null);
			canvas.drawBitmap(reflection, 0, height + gap, null);
			Paint fade = new Paint();
			fade.setShader(new LinearGradient(0, height + gap, 0, both.getHeight(), 0x70FFFFFF, 0x00FFFFFF,
					Shader.TileMode.CLAMP));
			// DST_IN keeps the drawn reflection but scales its alpha by the gradient's, from 0x70
			// at its top to 0 at the bottom, so it fades out; the gap stays transparent.
			fade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			canvas.drawRect(0, height + gap, width, both.getHeight(), fade);

			ImageView view = new ImageView(context);
			view.setImageBitmap(both);
			view.setLayoutParams(new Gallery.LayoutParams(width, both.getHeight()));
			views[i] = view;
		}
	}

	public int getCount() {
		return images.size();
	}

	public Object getItem(int position) {
		return views[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return views[position];
	}
}
