/*
 * Picks the base folder that every relative path in FileUtils and ImageLoader2 is appended to.
 */
package cn.zenvaro.util;

import android.os.Environment;

public class CommonUtil {

	/**
	 * The storage root, ending in "/": the external storage when it is mounted, else the data
	 * directory.
	 */
	public static String getRootFilePath() {
		// Only the fully mounted state counts; a read-only or removed card falls back to the data
		// directory.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
		}
		return Environment.getDataDirectory().getAbsolutePath() + "/";
	}
}
