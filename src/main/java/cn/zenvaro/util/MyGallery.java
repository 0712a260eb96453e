package cn.zenvaro.util;

import android.content.Context;
import android.widget.Gallery;

/**
 * Placeholder: compiles for its callers; behaves as a plain Gallery for now.
 */
public class MyGallery extends Gallery {

	public MyGallery(Context context) {
		super(context);
	}
}
