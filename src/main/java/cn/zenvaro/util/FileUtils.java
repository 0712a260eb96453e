/*
 * Joins names to the storage root and works there: creatSDDir makes folders, write2SDFromInput2
 * writes text and saveBitmap writes a JPEG. Names are concatenated with no separator added, so a
 * directory argument must end in "/" when a file name follows it.
 */
package cn.zenvaro.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * File helpers; every path is relative to CommonUtil.getRootFilePath().
 */
public class FileUtils {

	public static boolean isFileExist(String fileName) {
		return new File(CommonUtil.getRootFilePath() + fileName).exists();
	}

	public static File creatSDDir(String dirName) {
		File dir = new File(CommonUtil.getRootFilePath() + dirName);
		// The mkdirs result is ignored: an existing folder is fine, and a folder that can't be
		// made shows up later as a failed write.
		dir.mkdirs();
		return dir;
	}

	/**
	 * Writes the text as UTF-8 to path + fileName, creating the folder. Returns the file, or null
	 * when it could not be written.
	 */
	public static File write2SDFromInput2(String path, String fileName, String content) {
		creatSDDir(path);
		File file = new File(CommonUtil.getRootFilePath() + path + fileName);
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(content.getBytes("UTF-8"));
			out.flush();
			return file;
		} catch (IOException e) {
			Log.e("FileUtils", "write " + file, e);
			// Returning null here, whether the folder is missing or the disk is full, lets the
			// caller tell a failure from a written file.
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Saves the bitmap as a JPEG named picName in the app's picture folder, woyeapp/Pic/.
	 */
	public static void saveBitmap(Bitmap bm, String picName) {
		File file = new File(creatSDDir("woyeapp/Pic"), picName);
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} catch (IOException e) {
			Log.e("FileUtils", "save " + file, e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
