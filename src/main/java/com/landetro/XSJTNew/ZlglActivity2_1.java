/*
 * Shows one user's paged workflow records from a web service, in one of three modes picked by the
 * "method" intent extra, which also names the remote method every fetch calls. Each fetch runs on
 * its own thread, parses the "gczl" array of the JSON reply into MyBean rows, and posts them to
 * the handler, which alone changes listItems and the adapter after onCreate. EmailPageNo, the
 * search fields and the shared json string are read by those threads when they run. The first
 * load, refreshes and page appends are kept apart by the refreshes counter and the refreshing
 * flag, and a delete request ends in a refresh.
 */
package com.landetro.XSJTNew;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenvaro.model.MyBean;
import cn.zenvaro.util.NetHelper;
import cn.zenvaro.util.WebServiceUtil;

import com.landetro.XSJTNew.New.MainActivity_ZCYH;
import com.landetro.XSJTNew.New.searchwin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 资料管理  查看资料
 */

@SuppressLint("HandlerLeak")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ZlglActivity2_1 extends Activity implements PullDownView.OnPullDownListener,
		AdapterView.OnItemClickListener {
	/**
	 * Rows shown by the list; the refresh branch points this field at the reply's own list object
	 * and hands that same object to the adapter, so after a refresh both refer to one list.
	 */
	private List<MyBean> listItems = new ArrayList<MyBean>();
	private ListView listview; // pulldownview内包含的listview
	private PullDownView mPullDownView;
	private ZLListViewAdapter listViewAdapter;
	protected static final int ADD_ADPATER = 1;
	protected static final int ADD_DZGG = 1;
	public static final String TAG = "MainActivity";
	/**
	 * Page number sent as pageNo; reset to 1 by onRefresh, raised by onMore and lowered again when
	 * a page comes back empty.
	 */
	private int EmailPageNo = 1;
	private String json;
	/**
	 * Set in onCreate to the newest instance; it is the only static route to this activity's
	 * public methods such as GCZLDel and the search setters.
	 */
	public static ZlglActivity2_1 listact;
	/**
	 * Overwritten in onCreate by the intent extra, so this starting value is not what requests
	 * use.
	 */
	private String methodString="GetZLListDCL1";
	private boolean iswebbing=false;
	private TextView title;
	private Button serch;
	private String spname;
	private String searchname="";
	private String searchstr="";  //工程名称
	private String sqr=""; 		//申请人
	private String dRQS="";		//开始时间
	private String dRQE="";		//结束时间
	private String json2;
	private int refreshes = 0; // refreshes asked for; a first load asked before one of them adds no rows
	private boolean refreshing = false; // a refresh is out: it starts again from page 1
	/**
	 * getListItems starts its thread before the adapter exists; this order works because its rows
	 * reach the list only through the handler, which runs on this thread after onCreate returns.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zlgl2_1);
		listact=this;
		mPullDownView = (PullDownView) findViewById(R.id.list);
		serch=(Button)findViewById(R.id.serch);
		// The saved "spname" preference, or "" when absent, is sent as userid on every fetch.
		spname=getSharedPreferences("ydjtLogin",Context.MODE_PRIVATE).getString("spname", "");
		methodString=getIntent().getStringExtra("method");
		title=(TextView)findViewById(R.id.title);
		// The mode picks the title, and only the all-records mode "GetZLList1" shows the search
		// button; any other method name keeps the layout's own title and button visibility.
		if(methodString.equals("GetZLListDCL1")){
			title.setText("待办流程");
			serch.setVisibility(View.GONE);
			
			
		}else if(methodString.equals("GetZLListYCL1")){
			title.setText("已办流程");
			serch.setVisibility(View.GONE);
			
		}else if(methodString.equals("GetZLList1")){
			title.setText("全部流程");
			serch.setVisibility(View.VISIBLE);
			searchname="search";
		}
		
		mPullDownView.setOnPullDownListener(this);
		listview = mPullDownView.getListView();
		getListItems();
		listViewAdapter = new ZLListViewAdapter(this, listItems);
		listview.setAdapter(listViewAdapter);
		listview.setOnItemClickListener(this);
		mPullDownView.enableAutoFetchMore(true, 0);
		serch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(ZlglActivity2_1.this,searchwin.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Bumping refreshes makes any first load still in flight drop its rows when it lands, and
	 * refreshing makes onMore stand aside, so the page-1 reply replaces the list whole.
	 */
	@Override
	public void onRefresh() {
		EmailPageNo = 1;
		refreshes++;
		refreshing = true;

		new Thread() {
			public void run() {
				List<MyBean> list = new ArrayList<MyBean>();
				// The six key names are followed by six values in the same order, then the remote
				// method name; EmailPageNo is read here on the worker thread and is still 1
				// because onMore does nothing while refreshing.
				json = WebServiceUtil.everycanforStr2("userid","search","sqr","dRQS","dRQE","pageNo",spname,searchstr,sqr,dRQS,dRQE,EmailPageNo, methodString);
				Log.d("yin", methodString+":"+json);
				// A null reply or the literal "0" counts as no data: the refresh ends on an empty
				// list.
				if (json != null&&!json.equals("0")) {
					JSONTokener tokener = new JSONTokener(json);
					JSONObject person;
					// Any missing key or wrong type throws, and the catch drops the whole page,
					// not just the bad row: the refresh ends on an empty list.
					try {
						// The reply must be a JSON object whose gczl array holds one object per
						// row.
						person = (JSONObject) tokener.nextValue();
						JSONArray jsonObjs = person.getJSONArray("gczl");

						for (int i = 0; i < jsonObjs.length(); i++) {
							JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);
							MyBean email = new MyBean();
							email.iZLID=jsonObj.getInt("iZLID");
							email.id=jsonObj.getInt("iZLID");
							email.sGCMC=jsonObj.getString("sGCMC");
							email.iMBID=jsonObj.getString("iMBID");
							email.sZLBH=jsonObj.getString("sZLBH");
							email.sZLMC=jsonObj.getString("sZLMC");
							email.sZLZT=jsonObj.getString("sZLZT");
							email.sDCLR=jsonObj.getString("sDCLR");
							email.dMaxSJ=jsonObj.getString("dMaxSJ");
				            email.dMinSJ=jsonObj.getString("dMinSJ");
				            email.sJSDW=jsonObj.getString("sJSDW");
				            email.sXMJL=jsonObj.getString("sXMJL");
				            email.sSGDW=jsonObj.getString("sSGDW");
				            email.sZJLGCS=jsonObj.getString("sZJLGCS");
				            email.sJLDW=jsonObj.getString("sJLDW");
				            email.sJDY=jsonObj.getString("sJDY");
				            email.sWPID=jsonObj.getString("sWPID");
				            email.sFJS=jsonObj.getInt("sFJS");
				            email.sWFInst=jsonObj.getString("sWFInst");
				            email.sWFID=jsonObj.getString("sWFID");
				            email.sWHR=jsonObj.getString("sWHR");
				            email.sWHRTX=jsonObj.getString("sWHRTX");
				            // Avatar address is the http_url string resource plus a fixed path and
				            // the sJDY value, e.g. a sJDY of "u1" ends in
				            // /uploadfile/UserHeadImage/u1.jpg.
				            email.avator=getResources().getString(R.string.http_url)+"/uploadfile/UserHeadImage/"+jsonObj.getString("sJDY")+".jpg";
				            email.step=jsonObj.getString("step");
				            email.m_GetLog=jsonObj.getString("GetLog");
				            email.name=jsonObj.getString("sWHR");
				            // Row text joins number and name with a dash: sZLBH "001" and sZLMC
				            // "X" give "001-X".
				            email.content=jsonObj.getString("sZLBH")+"-"+jsonObj.getString("sZLMC");
				            String WJM =jsonObj.getString("WJM");
				            email.WorkFlowInfoList=jsonObj.getString("WorkFlowInfoList");
				            // Any WJM other than "nofilename" is split on commas, so "a.doc,b.jpg"
				            // gives urls of two entries; "nofilename" leaves urls unset here.
				            if(!WJM.equals("nofilename")&&!WJM.equals("nofilename")){
				            	String[] split=WJM.split(",");
				            	 email.urls=split;
				            }
							list.add(email);
						}

						Message msg = new Message();
						msg.what = WHAT_DID_REFRESH;
						msg.obj = list;
						handler.sendMessage(msg);

					} catch (Exception e) {
						handler.sendMessage(handler.obtainMessage(WHAT_DID_REFRESH, new ArrayList<MyBean>()));
					}

				} else {
					handler.sendMessage(handler.obtainMessage(WHAT_DID_REFRESH, list));
				}
			}

		}.start();

	}

	/**
	 * Asks for the page after EmailPageNo; the increment happens before the thread starts, so the
	 * request reads the new number.
	 */
	@Override
	public void onMore() {
		// While a refresh is out, the end of the old list asks for nothing.
		if (refreshing) {
			mPullDownView.notifyDidMore();
			return;
		}
		EmailPageNo++;
		new Thread() {
			public void run() {
				List<MyBean> list = new ArrayList<MyBean>();
				json = WebServiceUtil.everycanforStr2("userid","search","sqr","dRQS","dRQE","pageNo",spname,searchstr,sqr,dRQS,dRQE,EmailPageNo, methodString);
				if (json != null&&!json.equals("0")) {

					JSONTokener tokener = new JSONTokener(json);
					JSONObject person;
					try {
						person = (JSONObject) tokener.nextValue();
						JSONArray jsonObjs = person.getJSONArray("gczl");

						for (int i = 0; i < jsonObjs.length(); i++) {
							JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);
							MyBean email = new MyBean();
							email.iZLID=jsonObj.getInt("iZLID");
							email.id=jsonObj.getInt("iZLID");
							email.sGCMC=jsonObj.getString("sGCMC");
							email.iMBID=jsonObj.getString("iMBID");
							email.sZLBH=jsonObj.getString("sZLBH");
							email.sZLMC=jsonObj.getString("sZLMC");
							email.sZLZT=jsonObj.getString("sZLZT");
							email.sDCLR=jsonObj.getString("sDCLR");
				            email.dMaxSJ=jsonObj.getString("dMaxSJ");
				            email.dMinSJ=jsonObj.getString("dMinSJ");
				            email.sJSDW=jsonObj.getString("sJSDW");
				            email.sXMJL=jsonObj.getString("sXMJL");
				            email.sSGDW=jsonObj.getString("sSGDW");
				            email.sZJLGCS=jsonObj.getString("sZJLGCS");
				            email.sJLDW=jsonObj.getString("sJLDW");
				            email.sJDY=jsonObj.getString("sJDY");
				            email.sWPID=jsonObj.getString("sWPID");
				            email.sFJS=jsonObj.getInt("sFJS");
				            email.sWFInst=jsonObj.getString("sWFInst");
				            email.sWFID=jsonObj.getString("sWFID");
				            email.sWHR=jsonObj.getString("sWHR");
				            email.sWHRTX=jsonObj.getString("sWHRTX");
				            email.avator=getResources().getString(R.string.http_url)+"/uploadfile/UserHeadImage/"+jsonObj.getString("sJDY")+".jpg";
				            email.step=jsonObj.getString("step");
				            email.m_GetLog=jsonObj.getString("GetLog");
				            email.name=jsonObj.getString("sWHR");
				            email.content=jsonObj.getString("sZLBH")+"-"+jsonObj.getString("sZLMC");
				            String WJM =jsonObj.getString("WJM");
				            email.WorkFlowInfoList=jsonObj.getString("WorkFlowInfoList");
				            if(!WJM.equals("nofilename")&&!WJM.equals("nofilename")){
				            	String[] split=WJM.split(",");
				            	email.urls=split;
				            }
							// The page travels in msg.obj; the handler appends it to listItems on
							// the UI thread.
							list.add(email);
							
						}
						Message msg = new Message();
						msg.what = WHAT_DID_MORE;
						msg.obj = list;
						handler.sendMessage(msg);

					} catch (Exception e) {
						handler.sendMessage(handler.obtainMessage(WHAT_DID_MORE, new ArrayList<MyBean>()));
					}

				} else {
					handler.sendMessage(handler.obtainMessage(WHAT_DID_MORE, list));
				}

			}

		}.start();
	}

	
	/**
	 * What codes for handler messages; case 4 is the delete reply, sent by GCZLDel.
	 */
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;

	/**
	 * Created during construction on the main thread, so the no-argument Handler takes that
	 * thread's looper and every branch runs on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:

				// arg1 holds the refreshes count when the load began; e.g. a load starts at 0, the
				// user refreshes (count 1) before it lands, so its rows are dropped and the
				// refresh list stands.
				if (msg.arg1 == refreshes) {
					listItems.addAll((List<MyBean>) msg.obj);
				}
				// A new adapter bound to listItems replaces the one made in onCreate, whether or
				// not rows were added.
				setData(listItems);
				mPullDownView.notifyDidLoad();
				mPullDownView.notifyDidMore();
				break;

			case WHAT_DID_REFRESH:
								
				// Cleared first so the next onMore fetches again, from page 2 since onRefresh left
				// EmailPageNo at 1.
				refreshing = false;
				// The old list is emptied before the field points at the reply's list; an empty
				// reply, e.g. "0", leaves the list blank.
				listItems.clear();
				listItems=(List<MyBean>) msg.obj;
				listViewAdapter.setmes((List<MyBean>) msg.obj);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidRefresh();
				break;

			case WHAT_DID_MORE:

				// A page with no rows ("0", a failed request, a reply that does not parse) is
				// asked for again by the next onMore.
				if (((List<MyBean>) msg.obj).isEmpty()) {
					// E.g. page 3 comes back empty: EmailPageNo drops to 2 and the next onMore
					// asks for 3 again, while addAll of the empty list changes nothing.
					EmailPageNo--;
				}
				listItems.addAll((List<MyBean>) msg.obj);
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidMore();
				break;
			case 4:
				// Only null is checked: any reply string shows the toast and starts onRefresh,
				// which reloads page 1.
				if(json2!=null){
					Toast.makeText(ZlglActivity2_1.this, "删除成功", Toast.LENGTH_SHORT).show();
					onRefresh();
				}
				
				break;
			}
		}

		

	};

	/**
	 * Makes a fresh adapter for the given list rather than updating the current one.
	 */
	private void setData(List<MyBean> listitem) {
		listViewAdapter = new ZLListViewAdapter(this, listitem);
		listview.setAdapter(listViewAdapter);
	}

	/**
	 * Runs before the adapter is created; WHAT_DID_LOAD_DATA later adds the rows to listItems,
	 * unless a refresh was asked for since, and binds them.
	 */
	public void getListItems() {
		// With no connection only a dialog shows and no fetch starts; its button just closes it.
		boolean havenet = NetHelper.IsHaveInternet(this);
		// Captured on the UI thread before the worker starts, so a refresh asked for later will
		// not match it.
		final int asked = refreshes;
		if (havenet) {

			new Thread() {

				public void run() {

					List<MyBean> list = new ArrayList<MyBean>();
					json = WebServiceUtil.everycanforStr2("userid","search","sqr","dRQS","dRQE","pageNo",spname,searchstr,sqr,dRQS,dRQE,EmailPageNo, methodString);
					// A null or "0" reply sends no message at all, so the handler's load branch
					// does not run.
					if (json != null&&!json.equals("0")) {

						JSONTokener tokener = new JSONTokener(json);
						JSONObject person;
						try {
							person = (JSONObject) tokener.nextValue();
							JSONArray jsonObjs = person.getJSONArray("gczl");

							for (int i = 0; i < jsonObjs.length(); i++) {
								JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);
								MyBean email = new MyBean();
								email.iZLID=jsonObj.getInt("iZLID");
								email.id=jsonObj.getInt("iZLID");
								email.sGCMC=jsonObj.getString("sGCMC");
								email.iMBID=jsonObj.getString("iMBID");
								email.sZLBH=jsonObj.getString("sZLBH");
								email.sZLMC=jsonObj.getString("sZLMC");
								email.sZLZT=jsonObj.getString("sZLZT");
								email.sDCLR=jsonObj.getString("sDCLR");
					            email.dMaxSJ=jsonObj.getString("dMaxSJ");
					            email.dMinSJ=jsonObj.getString("dMinSJ");
					            email.sJSDW=jsonObj.getString("sJSDW");
					            email.sXMJL=jsonObj.getString("sXMJL");
					            email.sSGDW=jsonObj.getString("sSGDW");
					            email.sZJLGCS=jsonObj.getString("sZJLGCS");
					            email.sJLDW=jsonObj.getString("sJLDW");
					            email.sJDY=jsonObj.getString("sJDY");
					            email.sWPID=jsonObj.getString("sWPID");
					            email.sFJS=jsonObj.getInt("sFJS");
					            email.sWFInst=jsonObj.getString("sWFInst");
					            email.sWFID=jsonObj.getString("sWFID");
					            email.sWHR=jsonObj.getString("sWHR");
					            email.sWHRTX=jsonObj.getString("sWHRTX");
					            email.avator=getResources().getString(R.string.http_url)+"/uploadfile/UserHeadImage/"+jsonObj.getString("sJDY")+".jpg";
					            email.step=jsonObj.getString("step");
					            email.m_GetLog=jsonObj.getString("GetLog");
					            email.name=jsonObj.getString("sWHR");
					            email.content=jsonObj.getString("sZLBH")+"-"+jsonObj.getString("sZLMC");
					            String WJM =jsonObj.getString("WJM");
					            email.WorkFlowInfoList=jsonObj.getString("WorkFlowInfoList");
					            if(!WJM.equals("nofilename")){
					            	
					            	String[] split=WJM.split(",");
					            	 email.urls=split;
					            }
								list.add(email);
							}
							Message msg = new Message();
							msg.what = WHAT_DID_LOAD_DATA;
							msg.arg1 = asked;
							msg.obj = list;
							handler.sendMessage(msg);

						} catch (Exception e) {
							// A page that does not parse ends the first load with no rows.
							handler.sendMessage(handler.obtainMessage(WHAT_DID_LOAD_DATA, asked, 0, new ArrayList<MyBean>()));
						}

					}

				}

			}.start();
		} else {

			AlertDialog.Builder build = new AlertDialog.Builder(this)
					.setMessage("请检查网络连接设置！").setTitle("无网络连接")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

						}
					});
			build.show();

		}

	}

	

	/**
	 * Opens InfoWorkFlow with the tapped row's MyBean under the key "MyBean"; getItemAtPosition
	 * reads through whichever adapter is set at that moment.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(ZlglActivity2_1.this, InfoWorkFlow.class);
		intent.putExtra("MyBean", (MyBean) parent.getItemAtPosition(position));
		startActivity(intent);
	}
	
	/**
	 * Takes a View so a layout onClick attribute can name it; closes without the getInfo2 call
	 * that bt_back makes.
	 */
	public void btn_back(View v) {
		finish();
    }
    
    /**
     * Same page-1 reload as a pull-down, for a button wired through the layout.
     */
    public void Refresh(View v){
		onRefresh();    	
	}
	
     //删除资料
    public void GCZLDel(final String id){
      	// Sends only the id under key "id", with the other slots empty and page 0, to remote
      	// method GCZLDel; the reply lands in json2 and case 4 of the handler decides what follows.
      	new Thread(new Runnable() {
			
			@Override
			public void run() {
				json2 = WebServiceUtil.everycanforStr2("id","","","","","",id,"","","","",0, "GCZLDel");
				Log.d("删除", String.valueOf(json2));
				
				
				Message msg = new Message();
				msg.what = 4;
				handler.sendMessage(msg);
			}
		}).start();
    }
    
    

	/**
	 * Search filters sent with every fetch; a value set here is used by the next request, e.g.
	 * setSqr then Refresh sends the new sqr on page 1.
	 */
	public String getSearchstr() {
		return searchstr;
	}

	public void setSearchstr(String searchstr) {
		this.searchstr = searchstr;
	}

	public String getSqr() {
		return sqr;
	}

	public void setSqr(String sqr) {
		this.sqr = sqr;
	}

	public String getdRQS() {
		return dRQS;
	}

	public void setdRQS(String dRQS) {
		this.dRQS = dRQS;
	}

	public String getdRQE() {
		return dRQE;
	}

	public void setdRQE(String dRQE) {
		this.dRQE = dRQE;
	}
    
	/**
	 * Before closing, asks the live MainActivity_ZCYH instance, if any, to run getInfo2; the back
	 * key below does the same.
	 */
	public void bt_back(View v){
        if (MainActivity_ZCYH.instance != null) {  
            MainActivity_ZCYH.instance.getInfo2();
        }
        finish();
   }
	
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	            
	     // Only the first press of a held back key acts, and returning false for every key reports
	     // the event as not handled.
	     if (keyCode == KeyEvent.KEYCODE_BACK   
	            && event.getRepeatCount() == 0) {  
	         if (MainActivity_ZCYH.instance != null) {  
	             MainActivity_ZCYH.instance.getInfo2();
	         }
	         finish();  
	     }                                         
	     return false;  
	 }
	
}
