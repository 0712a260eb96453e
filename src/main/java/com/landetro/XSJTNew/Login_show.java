/*
 * Shows the logged-in user's check-in standing for today: their rank and time, a top-ten list, and
 * an early-riser count. getInfo starts three threads that call the same web-service helper. Each
 * thread stores its reply text in json, json2 or json3, then sends message 1, 2 or 3 to handler.
 * Replies can arrive in any order, and each message updates only its own views on the UI thread.
 * Replies 1 and 2 are parsed with fastjson into Login_showbeans; reply 3 is shown as text. The
 * back key returns to Login.
 */
package com.landetro.XSJTNew;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenvaro.adapter.LoginShowAdapter;
import cn.zenvaro.model.Login_showbean;
import cn.zenvaro.model.Login_showbeans;
import cn.zenvaro.util.WebServiceUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"SimpleDateFormat","ShowToast","HandlerLeak","WorldReadableFiles","WorldWriteableFiles"})
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class Login_show extends Activity {

	private TextView text1;
	private TextView text2;
	private String json;
	private String json2;
	private String json3;
	private ListView listview;
	// Starts empty; message 2 replaces it with the parsed top-ten list and only then is the
	// adapter created.
	private List<Login_showbean> listItems=new ArrayList<Login_showbean>();
	private LoginShowAdapter mAdapter;
	private String spname;
	private TextView text3;
	
	public static Login_show listact;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press, with repeat count 0, goes to Login; auto-repeats from a held
		// key are ignored.
		if(keyCode!= KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0)
	     {
	    	 
	     }else{
	     Intent i = new Intent();
	     i.setClass(Login_show.this, Login.class);
	     finish();
	     startActivity(i);
	     }
		return super.onKeyDown(keyCode, event);
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_show);
		listact=this;
		// findView must run before getInfo because it loads spname, which the first and third
		// requests send.
		findView();
		getInfo();
		setClick();
	}
	
	private void setClick()
	{
	}
	
	private void setInfo()
	{
		mAdapter = new LoginShowAdapter(this, listItems);
		listview.setAdapter(mAdapter);
	}

	private void getInfo()
	{
			new Thread() {
				
				@Override
				public void run() {
					//获取当前用户今日签到排名
				json=	WebServiceUtil.everycanforStr2("name", "PX", "", "", "", "", spname, "up","","","", 0, "GetTodayTop10QD");
			 		// The field is written before the message is sent, so the handler sees this
			 		// request's reply.
			 		Message message=new Message();
					message.what=1;
					handler.sendMessage(message);
					}
			}.start();

			new Thread() {
				
				@Override
				public void run() {
					//获取今日签到TOP10
				json2=	WebServiceUtil.everycanforStr2("name", "PX", "", "", "", "","","up","","","", 0, "GetTodayTop10QD");	
			 		Message message=new Message();
					message.what=2;
					handler.sendMessage(message);
					}
			}.start();
			
			new Thread() {
				
				@Override
				public void run() {
					//获取早起之星次数
				json3=	WebServiceUtil.everycanforStr2("name", "", "", "", "", "", spname, "","","","", 0, "DJCQS");	
			 		Message message=new Message();
					message.what=3;
					handler.sendMessage(message);
					}
			}.start();

	}

	private void findView()
	{
		text1=(TextView) findViewById(R.id.text1);
		text2=(TextView) findViewById(R.id.text2);
		text3=(TextView) findViewById(R.id.text3);
		listview=(ListView) findViewById(R.id.listview);
		spname=getSharedPreferences("ydjtLogin", MODE_PRIVATE).getString("spname", "");
	}


	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// A reply that is null, empty or the literal text "null" is ignored, and the text
				// views keep their layout values.
				if (json != null&&!json.equals("")&&!json.equals("null")) {	
					Login_showbeans reply=com.alibaba.fastjson.JSONObject.parseObject(json,Login_showbeans.class);					
					List<Login_showbean> listItems1=reply.getCol();
					// A missing or empty col list means no check-in today, so the rank reads 0 and
					// the not-checked-in text is shown.
					if (listItems1!=null&&listItems1.size()!=0)
					{
					// The first row supplies the rank (rownumber) and the SJ value.
					text1.setText(String.valueOf(listItems1.get(0).getRownumber()));
					text2.setText(String.valueOf(listItems1.get(0).getSJ()));
					}
					else
					{
						text1.setText("0");
						text2.setText("您暂未签到");
					}
				} 
			}
			else 
				if(msg.what==2) 
				{
						if(json2 != null&&!json2.equals("")&&!json2.equals("null"))
						{
							Login_showbeans reply=com.alibaba.fastjson.JSONObject.parseObject(json2,Login_showbeans.class);
							// Replaces listItems and builds a new adapter every time this message
							// arrives.
							listItems=reply.getCol();
							setInfo();
						}
				}
			else 
				if(msg.what==3) 
				{
						if(json3 != null&&!json3.equals("")&&!json3.equals("null"))
						{
							// The reply is shown raw inside the sentence, so a reply of 5 reads
							// 您已做了5次早起之星.
							text3.setText("您已做了"+json3+"次早起之星");						
						}
				}
		}
	};

	
}
