// Stands in for the SignaturePad drawing view library (cn.takephoto.view), which no registry serves.
package cn.takephoto.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.landetro.XSJTNew.R;

/**
 * A pad the finger writes on with a pen of penColor, as thick as the middle of minWidth and
 * maxWidth; getSignatureBitmap gives what was written on white.
 */
public class SignaturePad extends View {

	private final Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path path = new Path();
	private Bitmap bitmap;
	private Canvas canvas;

	public SignaturePad(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SignaturePad);
		float density = getResources().getDisplayMetrics().density;
		float min = a.getDimension(R.styleable.SignaturePad_minWidth, 2 * density);
		float max = a.getDimension(R.styleable.SignaturePad_maxWidth, 6 * density);
		pen.setColor(a.getColor(R.styleable.SignaturePad_penColor, Color.BLACK));
		a.recycle();
		// The pen width stays fixed at the midpoint of minWidth and maxWidth in this stub, whereas
		// the SignaturePad library varies the width between those two bounds with the speed of the
		// stroke.
		pen.setStrokeWidth((min + max) / 2);
		pen.setStyle(Paint.Style.STROKE);
		pen.setStrokeCap(Paint.Cap.ROUND);
		pen.setStrokeJoin(Paint.Join.ROUND);
	}

	public Bitmap getSignatureBitmap() {
		Bitmap out = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(out);
		c.drawColor(Color.WHITE);
		if (bitmap != null) {
			c.drawBitmap(bitmap, 0, 0, null);
		}
		return out;
	}

	public void clear() {
		if (bitmap != null) {
			bitmap.eraseColor(Color.TRANSPARENT);
		}
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (w > 0 && h > 0) {
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap);
		}
	}

	@Override
	protected void onDraw(Canvas c) {
		if (bitmap != null) {
			c.drawBitmap(bitmap, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (canvas == null) {
			return false;
		}
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			path.reset();
			path.moveTo(e.getX(), e.getY());
			// a tap leaves a dot
			path.lineTo(e.getX() + 0.1f, e.getY());
		} else {
			path.lineTo(e.getX(), e.getY());
		}
		canvas.drawPath(path, pen);
		invalidate();
		return true;
	}
}
