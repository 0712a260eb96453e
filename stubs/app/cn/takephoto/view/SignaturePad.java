// Stands in for the SignaturePad drawing view library (cn.takephoto.view), which no registry serves.
package cn.takephoto.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

public class SignaturePad extends View {

	public SignaturePad(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Bitmap getSignatureBitmap() {
		return null;
	}

	public void clear() {
	}
}
