/*
 * Shows a pull-to-refresh list of mail items, fetched page by page from the GetEmail web-service
 * call. Each kind of load (first load, pull-down refresh, load more) runs the call on a new thread
 * and parses the JSON array reply into LanEmail objects. It then posts the result to handler,
 * which swaps or extends listItems and updates the adapter and pull view on the UI thread.
 * EmailPageNo tracks the page reached: onMore raises it before fetching, a failed more-fetch
 * lowers it back, and a refresh resets it to 1. A tap opens the tapped mail in InfoEmail.
 */
package com.landetro.XSJTNew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zenvaro.model.LanEmail;
import cn.zenvaro.util.NetHelper;
import cn.zenvaro.util.WebServiceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Acts as its own pull listener (onRefresh, onMore) and item click listener, both registered in
 * onCreate.
 */
public class WorkActivity extends Activity implements PullDownView.OnPullDownListener,AdapterView.OnItemClickListener{
	 private ListView listview;
	 private PullDownView mPullDownView;
	 private ListViewAdapter listViewAdapter;
	 /**
	  * ADD_ADPATER has the same value as WHAT_DID_REFRESH, so a refresh reply sent with it is
	  * handled by the refresh case.
	  */
	 protected static final int ADD_ADPATER=1;
	 protected static final int ADD_DZGG=1;
	 private List<LanEmail> listItems = new ArrayList<LanEmail>();
	/**
	 * Page last requested; the first load asks for page 1.
	 */
	private int EmailPageNo=1;
	/**
	 * Raw reply text of the most recent web-service call, written by whichever loader thread ran
	 * last.
	 */
	private String json;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab_weixin);
		// 设置上拉下拉
		mPullDownView = (PullDownView) findViewById(R.id.listview);
		// The refresh and load-more gestures call back onRefresh and onMore on this activity.
		mPullDownView.setOnPullDownListener(this);
		listview=mPullDownView.getListView();
		// Starts an async load whose page the handler makes listItems. The adapter built next copies
		// the list, so it changes only when the handler hands the data over.
		getListItems();
		listViewAdapter=new ListViewAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);
		listview.setOnItemClickListener(this);
		Log.d("yin",":sss");
		// 设置自动下载跟多的的项目数
		mPullDownView.enableAutoFetchMore(true, 1);
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		// Page 1 is always requested here, whatever EmailPageNo holds; the reset of EmailPageNo to
		// 1 happens only in the handler once the reply is posted.
		new Thread(new Runnable() {
			public void run() {
				List<LanEmail> list=new ArrayList<LanEmail>();
				json=WebServiceUtil.everycanforStr2("iPageNo", "uname", "", "", "", "",
						"1", "admin",  "", "", "", 0, "GetEmail");
				Log.d("yin","EmailPageNo："+json);
				// A null or "0" reply posts the empty list, so the pull ends on no mail.
				if(json==null||json.equals("0")){
					handler.sendMessage(handler.obtainMessage(WHAT_DID_REFRESH, list));
					return;
				}
				JSONTokener tokener = new JSONTokener(json);
				try
				{
					// The reply must be a JSON array of objects; a different shape or a missing
					// key throws, is caught below, and then no message is posted.
					JSONArray jsonObjs = (JSONArray) tokener.nextValue();
					for (int i = 0; i < jsonObjs.length(); i++)
					{
						JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);
						LanEmail email=new LanEmail();

						// Each object needs all nine keys; ID is read as an int and the other
						// eight as strings.
						email.setID(jsonObj.getInt("ID"));
						email.setEmaileTitleString(jsonObj.getString("EmailTitle"));
						email.setEmailcontent(jsonObj.getString("EmailContent"));
						email.setTiemstr(jsonObj.getString("TimeStr"));
						email.setFujian(jsonObj.getString("FuJian"));
						email.setFromuser(jsonObj.getString("FromUser"));
						email.setTouser(jsonObj.getString("ToUser"));
						email.setEmailStateString(jsonObj.getString("EmailState"));
						email.setShouUserString(jsonObj.getString("ShouUser"));


						list.add(email);
					}
					Message msg=new Message();
					// The new list travels in msg.obj. The handler makes it listItems and the
					// adapter's data, and paging starts again from page 1.
					msg.what=ADD_ADPATER;
					msg.obj=list;
					handler.sendMessage(msg);

				}catch (Exception e)
				{

				}

			};
		}).start();
	}

	//更多要加载的
	@Override
	public void onMore() {
	    // Raised on the UI thread before the worker starts, so the request asks for the next page;
	    // e.g. after the first load (page 1) the first pull-up asks for page 2.
	    EmailPageNo++;
		Log.d("yin","EmailPageNo："+EmailPageNo);
		new Thread(new Runnable() {
			public void run() {
				List<LanEmail> list=new ArrayList<LanEmail>();
				json=WebServiceUtil.everycanforStr2("iPageNo", "uname", "", "", "", "",
						EmailPageNo+"", "admin",  "", "", "", 0, "GetEmail");
				// No page (a failed call or "0") posts no list, and the handler steps the page back.
				if(json==null||json.equals("0")){
					handler.sendEmptyMessage(WHAT_DID_MORE);
					return;
				}
				JSONTokener tokener = new JSONTokener(json);
				try
				{
					JSONArray jsonObjs = (JSONArray) tokener.nextValue();
					for (int i = 0; i < jsonObjs.length(); i++)
					{
						JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);
						LanEmail email=new LanEmail();

						email.setID(jsonObj.getInt("ID"));
						email.setEmaileTitleString(jsonObj.getString("EmailTitle"));
						email.setEmailcontent(jsonObj.getString("EmailContent"));
						email.setTiemstr(jsonObj.getString("TimeStr"));
						email.setFujian(jsonObj.getString("FuJian"));
						email.setFromuser(jsonObj.getString("FromUser"));
						email.setTouser(jsonObj.getString("ToUser"));
						email.setEmailStateString(jsonObj.getString("EmailState"));
						email.setShouUserString(jsonObj.getString("ShouUser"));

						// The page is collected here. The handler appends it to listItems on the UI
						// thread and hands that list over to the adapter.
						list.add(email);

					}
					Message msg=new Message();
					// This code tells the handler to append the page instead of replacing the
					// list.
					msg.what=WHAT_DID_MORE;
					msg.obj=list;
					handler.sendMessage(msg);
				}catch (Exception e)
				{

				}

			};
		}).start();
	}

	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	private Handler handler = new Handler(){
		public void handleMessage(Message msg){
			// Every case runs on the UI thread; after onCreate this is the only place listItems is
			// replaced or grown.
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				// First load: listItems is replaced and setData builds a new adapter around it,
				// rather than updating the one made in onCreate.
				listItems=(List<LanEmail>)msg.obj;
				setData();
				mPullDownView.notifyDidLoad();
				break;
			case WHAT_DID_REFRESH:

				// Refresh: the fetched page becomes the whole list, so paging restarts at 1 and
				// the next onMore asks for page 2.
				listItems=(List<LanEmail>)msg.obj;
				EmailPageNo=1;
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				Log.d("yin","刷新EmailPageNo："+EmailPageNo);
				mPullDownView.notifyDidRefresh();
				break;
			case WHAT_DID_MORE:
					// A null obj means no page came back, so the increment made in onMore is
					// undone; e.g. page 3 failing leaves EmailPageNo at 2, and the next pull-up
					// asks for page 3 again.
					if(msg.obj==null){
						EmailPageNo--;
					}else{
						listItems.addAll((List<LanEmail>)msg.obj);
					}
					// In both branches the adapter is given the current list and redrawn, then the
					// pull view is told that loading ended.
					listViewAdapter.setmes(listItems);
					listViewAdapter.notifyDataSetChanged();
					mPullDownView.notifyDidMore();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Replaces the list's adapter with a new one over the current listItems.
	 */
	private void setData() {

		listViewAdapter=new ListViewAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);
	}
	private void getListItems()
	{
		// Without a connection nothing is fetched and a dialog is shown instead.
		boolean havenet = NetHelper.IsHaveInternet(this);// 查看网络是否可用
		if (havenet)
		{
			new Thread()
			{
				public void run()
				{
					List<LanEmail> list=new ArrayList<LanEmail>();
					json=WebServiceUtil.everycanforStr2("iPageNo", "uname", "", "", "", "",
							EmailPageNo+"", "admin",  "", "", "", 0, "GetEmail");
					// A null or "0" reply posts nothing, so the handler's first-load case does not
					// run.
					if(json==null||json.equals("0")){
						return;
					}
					JSONTokener tokener = new JSONTokener(json);
					try
					{
						JSONArray jsonObjs = (JSONArray) tokener.nextValue();
						for (int i = 0; i < jsonObjs.length(); i++)
						{
							JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);
							LanEmail email=new LanEmail();

							email.setID(jsonObj.getInt("ID"));
							email.setEmaileTitleString(jsonObj.getString("EmailTitle"));
							email.setEmailcontent(jsonObj.getString("EmailContent"));
							email.setTiemstr(jsonObj.getString("TimeStr"));
							email.setFujian(jsonObj.getString("FuJian"));
							email.setFromuser(jsonObj.getString("FromUser"));
							email.setTouser(jsonObj.getString("ToUser"));
							email.setEmailStateString(jsonObj.getString("EmailState"));
							email.setShouUserString(jsonObj.getString("ShouUser"));

							list.add(email);

						}
						Message msg = new Message();
						// Handled by the first-load case, which replaces listItems and builds a
						// new adapter.
						msg.what = WHAT_DID_LOAD_DATA;
						msg.obj = list;
						handler.sendMessage(msg);

					}catch (Exception e)
					{

					}

				};
			}.start();

		} else
		{
			// The OK button's listener is empty; pressing it only closes the dialog.
			new AlertDialog.Builder(this)
					.setMessage("请检查网络连接设置！").setTitle("无网络连接")
					.setPositiveButton("确定", new DialogInterface.OnClickListener()
					{

						@Override
						public void onClick(DialogInterface arg0, int arg1)
						{

						}
					}).show();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ListView v=(ListView) parent;
		Log.d("yin",":"+parent);
		
			// The position indexes listItems, the list the adapter shows.
			LanEmail lanEmail=listItems.get(position);
		        
			// The tapped mail goes to InfoEmail as a Serializable extra under the key "LanEmail".
			Intent intent =new Intent();
			intent.setClass(this, InfoEmail.class);
			Bundle bundle=new Bundle();										
			bundle.putSerializable("LanEmail", lanEmail);										
			intent.putExtras(bundle);
			startActivity(intent);
		
		
	}
}
