/*
 * Binds a list of Login_showbean records to rows that show a 1-based index, three text fields and
 * a like icon. Tapping the icon flips the record's zan flag and swaps the drawable. Only switching
 * a like off also starts a thread, which calls WebServiceUtil with the stored spname and "down",
 * stores the reply in json and posts message 1 to the handler. Tapping anywhere else in a row
 * opens MainWeixin and finishes Login_show.listact when that reference is set.
 */
package cn.zenvaro.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenvaro.model.Login_showbean;
import cn.zenvaro.util.WebServiceUtil;

import com.landetro.XSJTNew.Login_show;
import com.landetro.XSJTNew.MainWeixin;
import com.landetro.XSJTNew.R;

import java.util.List;

public class LoginShowAdapter extends BaseAdapter 
{ 
	private LayoutInflater listContainer;
	private List<Login_showbean> listItems;
	private Context context;
	private String spname;
	private	String	json;
	/**
	 * The handler is created during field initialisation with no Looper argument, so it handles
	 * messages on the thread that constructs the adapter. The worker thread writes json before it
	 * sends message 1.
	 */
	private Handler handler = new Handler(){
		 @Override
         public void handleMessage(Message msg) {
             super.handleMessage(msg);
             switch (msg.what) {
             case 1:
            	 if(json!=null&&!json.equals(""))
            	 {
                    
                	 if(!json.equals("null"))
                	 {
                		 
                	 }
                	 
            	 }
                 break;
                
             }
		 }
		 };
	public LoginShowAdapter(Context context, List<Login_showbean> listItems) 
	{ 
		this.context=context;
		this.listContainer = LayoutInflater.from(context);   
		this.listItems = listItems;
		// spname is read once per adapter from the "ydjtLogin" preferences and is an empty string
		// when the key is absent. It goes with every unlike request this adapter sends.
		SharedPreferences	sp=context.getSharedPreferences("ydjtLogin",Context.MODE_PRIVATE);
		spname=sp.getString("spname", "");
	}

	public int getCount() 
	{ 
		// A null list counts as empty, so the view shows no rows instead of throwing.
		return listItems == null ? 0 : listItems.size();
	} 
	
	public Object getItem(int arg0) { 
		return null; 
	}

	/**
	 * Only the list reference is swapped; nothing here calls notifyDataSetChanged.
	 */
	public void setmes(List<Login_showbean> listItems)
	{
		this.listItems = listItems;
	}


	public long getItemId(int arg0) 
	{
		return 0;
	} 

	public View getView(final int position, View convertView, ViewGroup parent) 
	{ 			
		ListItemView  listItemView = null;			
		if (convertView == null) 
		{
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.login_show_listitem, null);
			listItemView.text01 = (TextView) convertView.findViewById(R.id.text01);
			listItemView.text02 = (TextView) convertView.findViewById(R.id.text02);
			listItemView.text04= (TextView) convertView.findViewById(R.id.text04);
			listItemView.text03= (TextView) convertView.findViewById(R.id.text03);
			listItemView.Img1=(ImageView) convertView.findViewById(R.id.Img1);
			convertView.setTag(listItemView);
		}
		else 
		{
			listItemView = (ListItemView)convertView.getTag(); 
		}
		// The integer addition happens before the string conversion, so position 0 shows "1" and
		// position 4 shows "5".
		listItemView.text01.setText(position+1+"");
		listItemView.text02.setText(listItems.get(position).getRYMC());
		listItemView.text03.setText(listItems.get(position).getZLMC());
		listItemView.text04.setText(listItems.get(position).getSJ());
		// The icon shows this row's like, not that of the row a recycled view last showed.
		listItemView.Img1.setBackgroundResource(listItems.get(position).isZan() ? R.drawable.zan : R.drawable.weizan);
		listItemView.Img1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {// 按下赞后
				
				// position is captured as final at bind time, and each bind installs a new
				// listener, so a click acts on the record the row was last bound to.
				if(listItems.get(position).isZan())
				{
					arg0.setBackgroundResource(R.drawable.weizan);
					listItems.get(position).setZan(false);
					//取消点赞，向服务器端，减少1
					new Thread()
					{
						 public void run() 
				            {
								 // The call runs on its own thread so it does not block the UI
								 // thread. Each reply overwrites json, so after two quick unlikes
								 // only the later reply is kept.
								 json= WebServiceUtil.everycanforStr2("username", "touser","","","","",spname,"down","","","",0,"DZ");
								 Message message = new Message();
								 message.what = 1;
								 handler.sendMessage(message);
				            }
					}.start();
				}
				else
				{
					arg0.setBackgroundResource(R.drawable.zan);
					listItems.get(position).setZan(true);
				}

			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
		
			public void onClick(View arg0) {
				Intent it=new Intent();
				it.setClass(context,MainWeixin.class);
				context.startActivity(it);
				if(Login_show.listact!=null){
					Login_show.listact.finish();
				}
				
			}
		});
		return convertView;
	} 

	public final class ListItemView{				
		public TextView text01;
		public TextView text02;
		public TextView text04;
		public TextView text03;
		public ImageView Img1;
	}
}
