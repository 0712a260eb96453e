/*
 * Captures a drawn signature from a SignaturePad: the sure button takes its bitmap, shrinks it to
 * a fixed 70 by 35, shows it in an image view and saves it as "a.jpg" through FileUtils, while
 * clear empties the pad. reduce is a separate helper that scales a bitmap toward a target size.
 */
package com.landetro.XSJTNew;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import cn.zenvaro.util.FileUtils;
import cn.takephoto.view.SignaturePad;

import java.math.BigDecimal;

public class SignActivity extends Activity implements OnClickListener {
    private SignaturePad view;
    private Button sure, clear;
    private Bitmap bitmap;
    private ImageView show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signaturelayout);
        initView();
    }

    void initView() {
        view = (SignaturePad) findViewById(R.id.signature_pad);
        sure = (Button) findViewById(R.id.sure);
        clear = (Button) findViewById(R.id.clear);
        show = (ImageView) findViewById(R.id.show);
        sure.setOnClickListener(this);
        clear.setOnClickListener(this);
    }

    /**
     * @param bitmap
     *            原图
     * @param x
     *            目标宽度
     * @param y
     *            目标高度
     * @return 新的bitmap
     */
    public Bitmap reduce(Bitmap bitmap, int x, int y, boolean isAdjust) {
        // Scaling happens when either side reaches its target, so a bitmap smaller on both sides
        // is returned unchanged. When only one side is too large, the other factor is above 1 and
        // stretches that side unless isAdjust is set. For example, 100×20 with targets 70×35 gives
        // sx 0.7 and sy 1.75.
        if (bitmap.getWidth() >= x || bitmap.getHeight() >= y) {
            BigDecimal bigX = new BigDecimal(x);
            BigDecimal width = new BigDecimal(bitmap.getWidth());

            // Factors are truncated to four decimals, so 70 over 300 becomes 0.2333.
            float sx = bigX.divide(width, 4, BigDecimal.ROUND_DOWN).floatValue();

            BigDecimal bigY = new BigDecimal(y);
            BigDecimal height = new BigDecimal(bitmap.getHeight());
            float sy = bigY.divide(height, 4, BigDecimal.ROUND_DOWN).floatValue();

            if (isAdjust) {
                // Uses the smaller factor for both axes to keep the aspect ratio. For example,
                // 300×100 with targets 70×35 gives 0.2333 and 0.35, and both become 0.2333.
                sy = sx < sy ? sx : sy;
                sx = sy;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(sx, sy);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure:
                bitmap = view.getSignatureBitmap();
                // Fixed 70 by 35 regardless of how the pad is shaped, so the drawn aspect ratio is
                // not kept.
                bitmap = Bitmap.createScaledBitmap(bitmap, 70, 35, true);

                // Moves the preview above its sibling views in drawing order so it is visible over
                // the pad.
                show.bringToFront();
                show.setImageBitmap(bitmap);
                FileUtils.saveBitmap(bitmap, "a.jpg");
                break;

            case R.id.clear:
                view.clear();
                break;
        }
    }
}
