/*
 * Runs one capture-and-upload round and then closes. onCreate launches request(), onActivityResult
 * reads the bytes through picture(data), a worker thread posts them Base64-encoded as SaveTX, and
 * the handler reports the reply. Subclasses change only the two hooks.
 */
package com.landetro.XSJTNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Toast;

import cn.zenvaro.util.FileUtils;
import cn.zenvaro.util.WebServiceUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Takes a photo with the device's camera app, keeps it at "path" and sends it as the user's
 * avatar, then has the workbench show it again. SelectPhotoActivity picks it from the album instead.
 */
@SuppressLint("HandlerLeak")
public class CameraActivity2 extends Activity {

	/**
	 * Written on the worker thread and read by the handler; it stays null when reading the picture
	 * fails, so the non-"ok" toast shows.
	 */
	private String json;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Request code 1; onActivityResult does not check it.
		startActivityForResult(request(), 1);
	}

	protected Intent request() {
		return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	}

	/** The camera app's picture, kept as "filename" in the picture folder, which is "path". */
	protected InputStream picture(Intent data) throws IOException {
		// data carries the camera app's small bitmap under "data"; the saved file name and the
		// path read back both come from the intent that started this screen.
		FileUtils.saveBitmap((Bitmap) data.getExtras().get("data"), getIntent().getStringExtra("filename"));
		return new FileInputStream(getIntent().getStringExtra("path"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			finish();
			return;
		}
		final ByteArrayOutputStream photo = new ByteArrayOutputStream();
		try {
			InputStream in = picture(data);
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				photo.write(buf, 0, n);
			}
			in.close();
		} catch (IOException e) {
			handler.sendEmptyMessage(1);
			return;
		}
		// The stored login name, or an empty string when none was saved, goes out as userid.
		final String spname = getSharedPreferences("ydjtLogin", MODE_PRIVATE).getString("spname", "");
		new Thread() {
			public void run() {
				// Only userid and sImage are sent, because WebServiceUtil skips the two empty
				// names.
				json = WebServiceUtil.everycanforStr("userid", "sImage", "", "", spname,
						Base64.encodeToString(photo.toByteArray(), Base64.DEFAULT), "", 0, "SaveTX");
				handler.sendEmptyMessage(1);
			}
		}.start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if ("ok".equals(json)) {
				Toast.makeText(CameraActivity2.this, "头像已更新", Toast.LENGTH_SHORT).show();
				// The workbench is refreshed only when its static instance exists; the screen then
				// closes on either reply.
				if (WorkFlowActivity.workFlowActivity != null) {
					WorkFlowActivity.workFlowActivity.onRefresh();
				}
			} else {
				Toast.makeText(CameraActivity2.this, "头像上传失败", Toast.LENGTH_SHORT).show();
			}
			finish();
		}
	};
}
