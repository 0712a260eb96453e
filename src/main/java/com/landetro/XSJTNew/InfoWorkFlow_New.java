/*
 * Shows a bundled HTML form in a WebView and links it to native code in both directions. onCreate
 * first finds the views. It then reads the login name and the uxm field from the ydjtLogin
 * preferences, plus the MBID intent extra, and loads the page. When loading finishes, the
 * WebViewClient calls back into showSource, which passes the MBID, login name, step and current
 * time to the page's myFunction. The two buttons ask the page to return its ZLNR element through
 * showNR or showNR2; each stores that HTML and opens ZLCL_new with operate S or R. The handler
 * field reacts to message codes 1 and 2 using json, json2 and xianshi.
 */
package com.landetro.XSJTNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressLint({"SetJavaScriptEnabled", "HandlerLeak","WorldReadableFiles","WorldWriteableFiles","SimpleDateFormat"})
public class InfoWorkFlow_New extends Activity {

	private TextView ziliao02_sZLZT;
	private Button ziliao02_up;
	private Button ziliao02_down;
	private Gallery ziliao02_gallery1;
	private List<String> listcc;
	private WebView ziliaoWebView01;
	private String sNR;
	private String json;
	private String json2;
	private String json3;
	private String name;
	private String xm;
	private Bundle bundle;
	private String mbid;
	private String spname;
	private Message message;
	// Spliced into the myFunction call without quotes, so it must stay a valid JavaScript literal
	// such as a number.
	private String step="1";
	private String tempText;
	private String spareText;
	private ProgressDialog progressDialog;
	
	private ImageView imageView;
	private String sdcardDir = Environment.getExternalStorageDirectory().toString();  //获取sd卡存储路径
	
	private LocationManager locationManager;  
	private LocationListener locationListener;  
	private String jwd; 
	
	public static InfoWorkFlow_New instance=null;
	
	private boolean xianshi=false;
	
	private String phototime=null;
	private int picdel=1;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**  
	  * 复写onKeyDown();  
	  */  
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		// Back finishes the activity and still passes the key on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);  
	}
	
	/**
	 * 设置签名或者同意
	 * @param pendingMessage
	 * @param pendingName
	 */
  	public void showsign(String pendingMessage,String pendingName)
 	{	    
   		// JSONObject.quote escapes quotes, backslashes and line breaks, so each argument stays one
   		// JavaScript string literal; a name a"b is sent as "a\"b".
   		ziliaoWebView01.loadUrl("javascript:SetQM("+JSONObject.quote(pendingMessage)+","+JSONObject.quote(pendingName)+");");
 	}

  	// Turns a value into a JavaScript literal. Null becomes the bare word null. An optional minus
  	// sign with digits and an optional decimal part passes as a number, so "-12.5" stays -12.5.
  	// Anything else is JSON-quoted: "12." and "ab" both become quoted strings.
  	private static String jsNumberOrString(String value)
  	{
  		if (value == null) {
  			return "null";
  		}
  		if (value.matches("-?\\d+(\\.\\d+)?")) {
  			return value;
  		}
  		return JSONObject.quote(value);
  	}
  	
  	private void toshowhtml()
  	{
		ziliaoWebView01.getSettings().setDefaultTextEncodingName("utf-8");
		ziliaoWebView01.getSettings().setBuiltInZoomControls(true);
		ziliaoWebView01.getSettings().setUseWideViewPort(true);
		ziliaoWebView01.getSettings().setLoadWithOverviewMode(true);
		ziliaoWebView01.getSettings().setJavaScriptEnabled(true);
		
		ziliaoWebView01.loadUrl("file:///android_asset/ZLXX_new.htm");
		// The name local_obj must match the window.local_obj calls in the injected script strings
		// throughout this class.
		ziliaoWebView01.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
		ziliaoWebView01.setWebViewClient(new MyWebViewClient());
		ziliaoWebView01.setInitialScale(100);
		ziliaoWebView01.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		ziliaoWebView01.setWebChromeClient(new WebChromeClient());
  	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_workflow_new);
		instance=this;  
		// Read before getBundle, which copies it into name; findView must also run before
		// toshowhtml and setClick, since both use the views it assigns.
		spname=getSharedPreferences("ydjtLogin", MODE_PRIVATE).getString("spname", "");

		findView();
		getBundle();
		toshowhtml();
		setClick();

	}
	// Builds a fresh Bundle on every call, so an operate value set for one intent never carries
	// into the next.
	protected void putbundles() {
		bundle = new Bundle();
		bundle.putString("KEY_NAME", name);
		bundle.putString("KEY_XM", xm);
		bundle.putString("KEY_NR", sNR);
		bundle.putString("MBID", mbid);
	}
	
	private void setClick() {
		ziliao02_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The page functions d and removebackcolor are queued before ZLNR's innerHTML is
				// sent back to showNR; the down button skips d.
				ziliaoWebView01.loadUrl("javascript:d();");
				ziliaoWebView01.loadUrl("javascript:removebackcolor();");
				ziliaoWebView01.loadUrl("javascript:window.local_obj.showNR(document.getElementById('ZLNR').innerHTML);");
			}
		});
		ziliao02_down.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ziliaoWebView01.loadUrl("javascript:removebackcolor();");
				ziliaoWebView01.loadUrl("javascript:window.local_obj.showNR2(document.getElementById('ZLNR').innerHTML);");
			}
		});
	}
	
	private void getBundle() {
		// Null when the extra is absent; jsNumberOrString then passes the bare word null to
		// myFunction.
		mbid = getIntent().getStringExtra("MBID");
		name=spname;
		// A JSONException from parsing or from a missing uxm key is only printed, which leaves xm
		// null in the bundle.
		String jsons=getSharedPreferences("ydjtLogin", MODE_PRIVATE).getString("json", "");
		JSONTokener jsonTokener = new JSONTokener(jsons);				
		try {
			xm=((JSONObject) jsonTokener.nextValue()).getString("uxm");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void findView() {
		ziliaoWebView01 = (WebView) findViewById(R.id.ziliaowebView01);
		ziliao02_sZLZT = (TextView) findViewById(R.id.ziliao02_sZLZT);
		ziliao02_up = (Button) findViewById(R.id.ziliao02_up);
		ziliao02_down = (Button) findViewById(R.id.ziliao02_down);
		ziliao02_gallery1 = (Gallery) findViewById(R.id.ziliao02_gallery1);
	}
	
	public void btn_back(View v) {
		finish();
	}
	
	public void btn_back_send(View v) {
		finish();
	}

	// The page script calls these methods through window.local_obj. Only methods marked
	// @JavascriptInterface are exposed on API 17 and later. The calls arrive on a WebView
	// background thread, which is why showSource posts its work to myHandler.
	final class InJavaScriptLocalObj {
		@JavascriptInterface
		public void showSource(String html) {
			myHandler.post(new Runnable() { // 返回UI线程

						public void run() {
		// The time has minute precision and is wrapped in single quotes, so myFunction receives it
		// as a string.
		SimpleDateFormat  df=new SimpleDateFormat ("yyyy-MM-dd HH:mm");
						ziliaoWebView01.loadUrl("javascript:myFunction("
										+ jsNumberOrString(mbid) + ","+JSONObject.quote(spname)+"," + step + ",'" + df.format(new Date())
										+ "')");
					}

				});
		}
		@JavascriptInterface
		public void showNR(String html) {
				//找到table 肯定是到详细办理的工作流程界面
			 if(html.contains("<table"))
				{
				 // Stored before putbundles so that KEY_NR carries this HTML.
				 sNR=html;
				 Intent intent = new Intent(InfoWorkFlow_New.this,ZLCL_new.class);
					
					putbundles();
					// S marks the up button and R (in showNR2) the down button; otherwise both
					// paths send the same bundle.
					bundle.putString("operate", "S");
					intent.putExtras(bundle);
					startActivity(intent);
				} 
			else
				{
					Toast.makeText(InfoWorkFlow_New.this, "程序出现异常！", 3000).show();
				}
		}
		
		@JavascriptInterface
		public void showNR2(String html) {
				//找到table 肯定是到详细办理的工作流程界面
				 if(html.contains("<table"))
					{
					 sNR=html;
					 Intent intent3 = new Intent(InfoWorkFlow_New.this,ZLCL_new.class);
						putbundles();
						bundle.putString("operate", "R");
						intent3.putExtras(bundle);
						startActivity(intent3);
					} 
					else
					{
						Toast.makeText(InfoWorkFlow_New.this, "程序出现异常！",3000).show();
					}
		}
		
	}

	final class MyWebViewClient extends WebViewClient {
		/**
		 * Every navigation is loaded in this same WebView instead of being handed to another app.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.d("WebView", "onPageStarted");
			super.onPageStarted(view, url, favicon);
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			Log.d("WebView", "onPageFinished ");
			// Fires after every finished page load and triggers showSource. showSource ignores the
			// HTML it receives and only calls myFunction.
			view.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
			super.onPageFinished(view, url);
		}
	}
	
	// Created during activity construction on the main thread, so posted Runnables run on the UI
	// thread.
	final Handler myHandler = new Handler();
	/** * 使用Handler更新界面 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Code 1 closes the progress dialog and shows an alert when json is null or "0".
			if (msg.what == 1) {
				progressDialog.dismiss();
				if (json == null||json.equals("0")) {            
		            new AlertDialog.Builder(InfoWorkFlow_New.this).setMessage(
	            		"获取数据失败！").setPositiveButton("确定",new DialogInterface.OnClickListener() 
	                	{
	                    public void onClick(DialogInterface dialog, int which) 
	                    {
	                    	progressDialog.dismiss();
	                    }
	                	}).show();
				} 
			}
			else 
				if(msg.what==2) 
				{
					// Code 2 reveals both buttons and sets picdel to 2, but only when json2 is
					// exactly "success" and xianshi is true.
					if(json2!=null&&json2.equals("success"))
					{

						if(xianshi)
						{
							ziliao02_down.setVisibility(View.VISIBLE);
							ziliao02_up.setVisibility(View.VISIBLE);
							picdel=2;
						}
					}
				}
		}
	};
}
