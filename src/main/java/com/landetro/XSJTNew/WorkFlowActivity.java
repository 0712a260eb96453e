/*
 * Fills a work dashboard screen with the user's name and unit, summary counts, up to three recent
 * pictures from the AGetGZT call, a weather line and the user's avatar. Tapping the avatar shows
 * it full screen, and a long press opens the camera or album screens. onCreate binds the views
 * first, then reads the name from the stored login JSON before starting the counts thread, which
 * sends that name. The counts and weather threads store their replies in fields and post what
 * codes 1 and 2 to handler, which updates the views on the UI thread. The first network location
 * fix is saved in the same preferences as "lng,lat" under JWD, and then location updates are
 * stopped.
 */
package com.landetro.XSJTNew;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenvaro.util.CommonUtil;
import cn.zenvaro.util.FileUtils;
import cn.zenvaro.util.ImageLoader2;
import cn.zenvaro.util.WebServiceUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.example.localphotodemo.SelectPhotoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

//工作流
@SuppressLint({ "HandlerLeak", "WorldReadableFiles", "WorldWriteableFiles",
		 "ShowToast" })
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class WorkFlowActivity extends Activity implements AMapLocationListener {
   private String json;
   private TextView weather;
   private TextView text1;
   private TextView text2;
   private TextView text3;
   private TextView text4;
   private TextView text5;
   private TextView text6;
   private ImageView touxiang;
   private String xm="";
   private String udw;
   private String phototime;
   private TextView title;
   private AlertDialog dialog;
   // Holds the most recently created instance until it is destroyed.
   public static WorkFlowActivity workFlowActivity=null;
   private String Pic;
	private ImageView mian_imagepic1;
	private ImageView mian_imagepic2;
	private ImageView mian_imagepic3;
	// Weather text from getweather, written by the weather thread and shown by the what == 2 case.
	private String Weather_Result;
	private LocationManagerProxy locationManager;
	// Latitude and longitude of the last fix, filled only in onLocationChanged(AMapLocation).
	private Double geoLat;
	private Double geoLng;
	private SharedPreferences sharedPreferences;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab_workflow2);
		// Set first so the static field points at this instance for its whole life; onDestroy
		// clears it only if it still does.
		workFlowActivity=this;
		setView();
		// Must run before getcollect, whose thread sends xm as the user name.
		getXM();
		getcollect();//获取数量
		getwether();//获取天气
		getJWD();//获取经纬度
	}
    
    // ImagePagerActivity gets the URL array and the index to open at, under the extras image_urls
    // and image_index.
    private void imageBrower(int position, String[] urls) {
		Intent intent = new Intent(WorkFlowActivity.this,
				ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}
    
    public void onRefresh(){
 	   // Both caches are cleared first so displayImage fetches the avatar again even when the
 	   // stored uszp path, and so the URL, has not changed.
 	   ImageLoader.getInstance().clearDiscCache();
  	   ImageLoader.getInstance().clearMemoryCache();
  	   ImageLoader.getInstance().displayImage(getResources().getString(R.string.http_url)+ getSharedPreferences("ydjtLogin", MODE_PRIVATE).getString("uszp", ""), touxiang);
    }

   
    /**
     * 销毁定位
     */
    @Override
    protected void onDestroy(){
    	// Null when a fix has already arrived, because onLocationChanged stops and releases the
    	// manager itself.
    	if(locationManager != null){
    		locationManager.removeUpdates(this);
    		locationManager.destory();
    	}
    	locationManager = null;
    	// Cleared only if no newer instance has taken the field.
    	if (workFlowActivity == this) {
    		workFlowActivity = null;
    	}
    	super.onDestroy();
    }
   
	private void getJWD() {
		// The null guard keeps a repeated call from registering a second request.
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			// 网络定位，最短5000毫秒、间隔10米更新一次
			locationManager.requestLocationUpdates(LocationProviderProxy.AMapNetwork,
					5000, 10, WorkFlowActivity.this);
		}
	}
	//从SharedPreferences中获取姓名和单位
	private void getXM() {
		SharedPreferences sharedPreferences = getSharedPreferences("ydjtLogin",
				MODE_PRIVATE);
		String jsons = sharedPreferences.getString("json", "");
		JSONTokener jsonTokener = new JSONTokener(jsons);
		// A JSONException is only logged; if uxm is absent, xm keeps "" and udw stays null, and if
		// only udw is absent, udw stays null.
		try {
			JSONObject person = (JSONObject) jsonTokener.nextValue();
			xm = person.getString("uxm");
			udw= person.getString("udw");
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}

   private void setView() {
    	weather = (TextView) findViewById(R.id.text06);
 		mian_imagepic1 = (ImageView) findViewById(R.id.mian_imagepic1);
 		mian_imagepic2 = (ImageView) findViewById(R.id.mian_imagepic2);
 		mian_imagepic3 = (ImageView) findViewById(R.id.mian_imagepic3);
    	title= (TextView) findViewById(R.id.titles);
    	text1 = (TextView) findViewById(R.id.text1);
     	text2 = (TextView) findViewById(R.id.text2);
     	text3 = (TextView) findViewById(R.id.text3);
        text4 = (TextView) findViewById(R.id.text4);
        text5= (TextView) findViewById(R.id.text5);
        text6= (TextView) findViewById(R.id.text6);
        touxiang=(ImageView) findViewById(R.id.touxiang);
        // A tap shows the avatar full screen, using a one-element URL array opened at index 0, the
        // same extras imageBrower builds.
        touxiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				   String[] urls = new String[1];
				   urls[0]=getResources().getString(R.string.http_url)+ getSharedPreferences("ydjtLogin", MODE_PRIVATE).getString("uszp", "");
				   Intent intent = new Intent(WorkFlowActivity.this,
							ImagePagerActivity.class);
				   intent.putExtra("image_urls", urls);
				   intent.putExtra("image_index", 0);
				   startActivity(intent);
			}
        });
        touxiang.setOnLongClickListener(new View.OnLongClickListener() {
    		@Override
    		public boolean onLongClick(View v) {
    				// The dialog is built on the first long press and reused after that; the
    				// isShowing check stops a second show while it is open.
    				if (dialog == null) {
 				   dialog= new AlertDialog.Builder(WorkFlowActivity.this).setItems(
 							new String[] { "相机","相册" }, new DialogInterface.OnClickListener() {
 								@Override
 								public void onClick(DialogInterface dialog, int which) {
 									if(which==0){
 										// Camera: the photo path is under woyeapp/Pic on external
 										// storage, named by the current time to the second, and
 										// both the full path and the file name are passed to
 										// CameraActivity2.
 										FileUtils.creatSDDir("woyeapp/Pic");
 										Date now = new Date();
 								        SimpleDateFormat d1 = new SimpleDateFormat("yyyyMMddHHmmss");//可以方便地修改日期格式
 										
 										phototime = d1.format(now);
 										String path = android.os.Environment.getExternalStorageDirectory()
 					                             .toString() + "/woyeapp/Pic/" + phototime + ".jpg";
 										Intent it_cameraActivity = new Intent(WorkFlowActivity.this,
 												CameraActivity2.class);
 										it_cameraActivity.putExtra("path", path);
 										it_cameraActivity.putExtra("filename",phototime+".jpg");
 										WorkFlowActivity.this.startActivity(it_cameraActivity);
 									}else if(which == 1){
 										// Album: SelectPhotoActivity is started with no extras.
 										Intent intent = new Intent(WorkFlowActivity.this,
 												SelectPhotoActivity.class);
 										
 										WorkFlowActivity.this.startActivity(intent);
 									}
 								}
 							}).create();
 		}
 		if (!dialog.isShowing()) {
 			dialog.show();
 		}			
				// Returning true consumes the press, so the release does not also open the avatar viewer.
				return true;
    		}
        });
        // The avatar URL is the http_url resource followed by the uszp value saved at login.
        ImageLoader.getInstance().displayImage(getResources().getString(R.string.http_url)+
				 getSharedPreferences("ydjtLogin", MODE_PRIVATE).getString("uszp", ""), touxiang);
    }
    
	private void getcollect() {
		new Thread() {
			public void run() {
				// The reply is kept in json and message 1 is posted even when the call failed; the
				// handler checks for null or "0".
				json = WebServiceUtil.everycanforStr4("uname", "","","","","", xm, "", "", 0,
						0, 0, "AGetGZT");
				Log.d("yin","汇总数据："+json);
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			};
		}.start();
	}
	
	private void getwether() {
		new Thread() {
			public void run() {
				// The city is fixed.
				String cityName="盐城";
				// The reply is stored in Weather_Result and shown by message 2.
				Weather_Result = WebServiceUtil.getweather(cityName);
				Message message = new Message();
				message.what = 2;
				handler.sendMessage(message);
			};
		}.start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Message 1: the summary reply is one JSON object; a missing key throws JSONException,
			// which is logged, and the views stop being filled at that point.
			if (msg.what == 1) {
				if (json == null || json.equals("0")) {return;}
				JSONTokener jsonTokener = new JSONTokener(json);
				JSONObject person;
				try {
					person = (JSONObject) jsonTokener.nextValue();
					// JRXMS, XMS, DCLZLS, ZLS, JRTPS and FJS go to text1 through text6 in that
					// order.
					String XMS = person.getString("XMS");
					String ZLS=person.getString("ZLS");
					String FJS=person.getString("FJS");
					Pic=person.getString("ZXTP");
					String DCLZLS=person.getString("DCLZLS");
					String JRXMS=person.getString("JRXMS");
					String JRTPS=person.getString("JRTPS");
					text1.setText(JRXMS);
					text2.setText(XMS);
					text3.setText(DCLZLS);
					text4.setText(ZLS);
					text5.setText(JRTPS);
					text6.setText(FJS);
					String talk=xm+",您好！\n总项目数："+XMS+"\n资料数："+ZLS+"\n附件数："+FJS;
					// The title shows the name and unit from getXM on two lines.
					title.setText(xm+"\n"+udw);
					
					// split always yields at least one element, so pics[0] exists. For an empty ZXTP
					// it is "".
					String[] pics= Pic.split(",");
					
					// Each picture URL is getURL2 plus FJUploadFiles/ plus the name; e.g. ZXTP
					// "a.jpg,b.jpg" gives two URLs, shows pictures 1 and 2, and hides picture 3.
					String FJ_FILENAME=WebServiceUtil.getURL2()+"FJUploadFiles/"+pics[0];
					// setBackground exists from API 16, the level named in the class's TargetApi
					// annotation.
					mian_imagepic1.setBackground(null);
					mian_imagepic1.setTag(FJ_FILENAME);
					// One loader is shared by all three pictures.
					final ImageLoader2 mImageLoader=new ImageLoader2(WorkFlowActivity.this);
					mImageLoader.DisplayImage(FJ_FILENAME,mian_imagepic1,false,0);

					// 本地缓存文件名为图片地址的hashCode
					ArrayList<String> lists = new ArrayList<String>();
					// The viewer gets local file paths, not URLs: each file is named by the
					// hashCode of the same URL given to DisplayImage, so urls[i] lines up with
					// picture i+1.
					lists.add(CommonUtil.getRootFilePath()
		       			 + "com.geniuseoe2012/files/"
		       			 + (WebServiceUtil.getURL2()+"FJUploadFiles/"+pics[0]).hashCode());

					if(pics.length>1){
					String FJ_FILENAME1=WebServiceUtil.getURL2()+"FJUploadFiles/"+pics[1];
					mian_imagepic2.setBackground(null);
					mian_imagepic2.setTag(FJ_FILENAME1);
					mImageLoader.DisplayImage(FJ_FILENAME1,mian_imagepic2,false,0);
					lists.add(CommonUtil.getRootFilePath()
		       			 + "com.geniuseoe2012/files/"
		       			 + (WebServiceUtil.getURL2()+"FJUploadFiles/"+pics[1]).hashCode());
					}else{
						// With a single name, pictures 2 and 3 are both hidden and urls holds one
						// entry.
						mian_imagepic2.setVisibility(View.GONE);
					}
					
					if(pics.length>2){
					String FJ_FILENAME2=WebServiceUtil.getURL2()+"FJUploadFiles/"+pics[2];
					mian_imagepic3.setBackground(null);
					mian_imagepic3.setTag(FJ_FILENAME2);
					mImageLoader.DisplayImage(FJ_FILENAME2,mian_imagepic3,false,0);
					lists.add(CommonUtil.getRootFilePath()
		       			 + "com.geniuseoe2012/files/"
		       			 + (WebServiceUtil.getURL2()+"FJUploadFiles/"+pics[2]).hashCode());
					}else{
						mian_imagepic3.setVisibility(View.GONE);
					}
					
					final String[] urls = new String[lists.size()];
					 for (int i = 0; i < lists.size(); i++) {
			             urls[i] = "file://" + lists.get(i);
			          }
					   mian_imagepic1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								imageBrower(0, urls);
							}
				         });
					   
					   // Pic 2 stays visible only when pics.length > 1, so index 1 exists in urls
					   // whenever this can be clicked.
					   mian_imagepic2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								imageBrower(1, urls);
							}
				         });
					   
					   // Pic 3 stays visible only when pics.length > 2, so index 2 exists in urls
					   // whenever this can be clicked.
					   mian_imagepic3.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								imageBrower(2, urls);
							}
				         });
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if(msg.what==2){
				// Message 2 shows the weather reply as it came back.
				Log.d("yin","天气："+Weather_Result);
				weather.setText(Weather_Result);
				
			}
		};
	};

	// The android.location callbacks are left empty; fixes arrive through the AMapLocation
	// overload below.
	@Override
	public void onLocationChanged(Location arg0) {
		
	}

	@Override
	public void onProviderDisabled(String arg0) {
		
	}

	@Override
	public void onProviderEnabled(String arg0) {
		
	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
		
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// The first fix is saved, then updates are stopped and the manager is released, so one fix
		// is stored for each time getJWD creates a manager.
		geoLat =location.getLatitude();
		geoLng = location.getLongitude();
		String str = ("定位成功:(" + geoLng + "," + geoLat + ")");
		saveSharedPreferences();
			
		if(locationManager != null){
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
		
	}
	
	protected void saveSharedPreferences() {
		sharedPreferences = getSharedPreferences("ydjtLogin", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Longitude comes first: e.g. lng 120.1 and lat 33.4 are stored as "120.1,33.4"; commit
		// writes synchronously.
		editor.putString("JWD", geoLng + "," + geoLat);
		editor.commit();
	}

}
