/*
 * Loads a picture for an ImageView off the main thread. DisplayImage queues a job on a shared pool
 * of three threads, which finds or downloads the kept file, decodes it scaled down and posts the
 * bitmap back to the main thread. Files are named by url.hashCode(), so the same URL always maps
 * to the same file.
 */
package cn.zenvaro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows a picture from a URL. The download runs on a worker thread and is kept at
 * getRootFilePath() + "com.geniuseoe2012/files/" + url.hashCode(), where the screens look for it
 * again when they open the pager; a kept file is not downloaded twice.
 */
public class ImageLoader2 {

	/**
	 * Static, so all loaders share the three threads and at most three downloads or decodes run at
	 * once.
	 */
	private static final ExecutorService POOL = Executors.newFixedThreadPool(3);

	private Context context;
	private Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader2(Context context) {
		this.context = context;
	}

	/**
	 * @param onlyFromCache when true, only a file already kept is shown and nothing is downloaded
	 * @param loadingRes a drawable shown until the picture is ready, 0 for none
	 */
	public void DisplayImage(final String url, final ImageView imageView,
			final boolean onlyFromCache, int loadingRes) {
		if (url == null || imageView == null) {
			return;
		}
		if (loadingRes != 0) {
			imageView.setImageResource(loadingRes);
		}
		POOL.execute(new Runnable() {
			public void run() {
				File file = getFile(url);
				// When the file is absent, onlyFromCache ends the job at once; otherwise a failed
				// download ends it, and the loading drawable stays in place.
				if (!file.exists() && (onlyFromCache || !download(url, file))) {
					return;
				}
				final Bitmap bitmap = decode(file);
				if (bitmap == null) {
					return;
				}
				handler.post(new Runnable() {
					public void run() {
						// A recycled row may show another picture by now.
						Object tag = imageView.getTag();
						// A row that set the URL as its tag gets only its own picture; an untagged
						// view always takes it.
						if (tag == null || url.equals(tag)) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private static File getFile(String url) {
		File dir = new File(CommonUtil.getRootFilePath() + "com.geniuseoe2012/files/");
		dir.mkdirs();
		return new File(dir, String.valueOf(url.hashCode()));
	}

	/** Downloads into a temporary file first, so a broken download is never taken as kept. */
	private static boolean download(String url, File file) {
		HttpURLConnection conn = null;
		File tmp = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			// The temporary file lies in the same folder, so the rename stays on one file system.
			tmp = File.createTempFile("img", ".tmp", file.getParentFile());
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			// A failed rename still counts as success when the file exists, as when another job
			// stored the same URL first.
			return tmp.renameTo(file) || file.exists();
		} catch (IOException e) {
			Log.w("ImageLoader2", "download " + url + ": " + e);
			return false;
		} finally {
			// Runs on every exit; after a successful rename tmp no longer exists, so only
			// leftovers are deleted.
			if (tmp != null && tmp.exists()) {
				tmp.delete();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** Decodes the file, scaled down by powers of two to about the screen's width. */
	private Bitmap decode(File file) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
		int max = Math.max(context.getResources().getDisplayMetrics().widthPixels, 320);
		int sample = 1;
		// Halve while the next halving still leaves either side at least max. A 2000 by 1500 file
		// on a 720 wide screen gives 1000 >= 720, so sample becomes 2; then 500 and 375 stop the
		// loop, and the file decodes at 1000 by 750. A file that can't be read leaves outWidth at
		// -1 and sample at 1.
		while (opts.outWidth / (sample * 2) >= max || opts.outHeight / (sample * 2) >= max) {
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
	}
}
