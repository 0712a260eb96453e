/*
 * Shows one GCZL document as an HTML page in a WebView, using a copy cached on external storage
 * when one exists and downloading it first when it does not. onCreate binds the views, then
 * getwebservice_html picks the path: a cache hit goes straight to toshowhtml, while a miss starts
 * a worker thread that leaves its result in the shared json field and signals handler on the main
 * thread. The handler rewrites image paths, writes the cache file and then calls toshowhtml, so
 * both paths end by reading the same file back from disk.
 */
package com.landetro.XSJTNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import cn.zenvaro.model.GCZL;
import cn.zenvaro.util.FileUtils;
import cn.zenvaro.util.NetHelper;
import cn.zenvaro.util.WebServiceUtil;

import java.io.FileInputStream;

import org.apache.http.util.EncodingUtils;

@SuppressLint("HandlerLeak")
public class GCZLInfo extends Activity {

	private Button login_reback_btn;
	private GCZL gczl;
	/**
	 * Root of external storage; every cached page is kept under woyeapp/fileforhtml inside it.
	 */
	private String sdcardDir = Environment.getExternalStorageDirectory()
			.toString();

	private WebView ziliaoWebView01;
	private ProgressDialog progressDialog;
	private Message message;
	private String json;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gczlinfo);
		// Needed before getwebservice_html, which names the cache file after this record's
		// getiZLID.
		gczl = (GCZL) getIntent().getSerializableExtra("GCZL");

		// Views are bound first because a cache hit makes getwebservice_html call toshowhtml,
		// which uses the WebView, at once.
		findView();
		getwebservice_html();

	}

	@SuppressWarnings("deprecation")
	private void toshowhtml() {
		ziliaoWebView01.getSettings().setDefaultTextEncodingName("utf-8");
		ziliaoWebView01.getSettings().setBuiltInZoomControls(true);
		ziliaoWebView01.getSettings().setUseWideViewPort(true);
		ziliaoWebView01.getSettings().setLoadWithOverviewMode(true);

		String html = "";
		try {
			// On any read failure the exception is only printed and html stays empty, so a blank
			// page is loaded rather than an error shown.
			FileInputStream fin = new FileInputStream(sdcardDir
					+ "/woyeapp/fileforhtml/" + gczl.getiZLID() + ".htm");
			int length = fin.available();

			byte[] buffer = new byte[length];
			fin.read(buffer);
			html = EncodingUtils.getString(buffer, "utf-8");
			fin.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The base URL points at the local Content/signs folder, so relative links in the page
		// resolve against files stored there.
		ziliaoWebView01.loadDataWithBaseURL("file:///" + sdcardDir
				+ "/woyeapp/fileforhtml/Content/signs/", html, "text/html",
				"utf-8", null);
		ziliaoWebView01.setInitialScale(45);
		ziliaoWebView01.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

	}

	private void getwebservice_html() {
		if (FileUtils.isFileExist("woyeapp/fileforhtml/" + gczl.getiZLID()
				+ ".htm")) {
			toshowhtml();
		} else {
			boolean havenet = NetHelper.IsHaveInternet(this);
			if (havenet) {
				progressDialog = ProgressDialog.show(this, "正在获取数据中",
						"请稍等...");
				new Thread() {
					@Override
					public void run() {
						// Runs off the main thread; the result is left in json and only read after
						// the message reaches handler, which runs on the thread that created it.
						json = WebServiceUtil.GetZLNR(gczl.getiZLID(),
								"GetZLNR");
						Log.d("yin", "GetZLNRjson:" + json);
						message = new Message();
						message.what = 1;
						handler.sendMessage(message);
					}

				}.start();

			} else {
				// Without a network the page cannot be fetched, so only an alert is shown and the
				// WebView stays empty; its OK button does nothing beyond closing it.
				new AlertDialog.Builder(this).setMessage("请检查网络连接设置！")
						.setTitle("无网络连接")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}

						}).show();
			}

		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				progressDialog.dismiss();
				// A null result or the literal "0" counts as failure; nothing is cached then, so
				// the next visit tries the download again.
				if (json != null && (!json.equals("0"))) {
					// Root-relative image paths would resolve against the local file base URL, so
					// they are made absolute: src="/Content/a.png" becomes src=" followed by the
					// getURL2 value and Content/a.png.
					json = json.replaceAll("src=\"/Content/",
							"src=\"" + WebServiceUtil.getURL2() + "Content/");

					// The cache is written before toshowhtml, which reads this file back rather
					// than using json directly.
					FileUtils.write2SDFromInput2("woyeapp/fileforhtml/",
							gczl.getiZLID() + ".htm", json);
					toshowhtml();

				} else {
					new AlertDialog.Builder(GCZLInfo.this)
							.setMessage("获取数据失败！")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

											progressDialog.dismiss();
										}

									}).show();
				}
			}
		}
	};

	private void findView() {

		ziliaoWebView01 = (WebView) findViewById(R.id.ziliaowebView01);
		login_reback_btn = (Button) findViewById(R.id.login_reback_btn);

		login_reback_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

}
