/*
 * Shows a list of QJ_Bean records. Each row has a title built from the submitter and type, start
 * and end times, a date, and a status label taken from the WPID field. A tap opens InfoGongGao3
 * with the whole bean as the Serializable extra "GCXX". A long press on a record whose WPID is
 * "0010" and whose submitter equals the stored spname asks for confirmation, then passes the
 * record's KQDJ_ID to QJ_List.listact.DeleteQD. The adapter never removes the row itself.
 */
package cn.zenvaro.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenvaro.model.QJ_Bean;

import com.landetro.XSJTNew.New.InfoGongGao3;
import com.landetro.XSJTNew.New.QJ_List;
import com.landetro.XSJTNew.R;

import java.util.List;

public class QJadapter extends BaseAdapter 
{ 
	private LayoutInflater listContainer;
	private List<QJ_Bean> listItems;
	private Context context;
	private String spname;
	private	String	uxm;
	@SuppressWarnings("static-access")
	public QJadapter(Context context, List<QJ_Bean> listItems) 
	{ 
		this.context=context;
		this.listContainer = LayoutInflater.from(context);   
		this.listItems = listItems;
	}

	public int getCount() 
	{ 
		// A null list counts as empty.
		return listItems == null ? 0 : listItems.size();
	} 
	
	public Object getItem(int arg0) { 
		return null; 
	}

	public void setmes(List<QJ_Bean> listItems)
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
			convertView = listContainer.inflate(R.layout.qjitem, null);
			listItemView.text01 = (TextView) convertView.findViewById(R.id.text1);
			listItemView.text02 = (TextView) convertView.findViewById(R.id.text2);
			listItemView.text03= (TextView) convertView.findViewById(R.id.text3);
			listItemView.tsj= (TextView) convertView.findViewById(R.id.tsj);
			listItemView.tsp= (TextView) convertView.findViewById(R.id.tsp);
			convertView.setTag(listItemView);
		}
		else 
		{
			listItemView = (ListItemView)convertView.getTag(); 
		}
		
		// spname is re-read on every bind, so the long-press check compares against the value that
		// was current when the row was last bound.
		SharedPreferences sp = context.getSharedPreferences("ydjtLogin", Context.MODE_PRIVATE);
		spname=sp.getString("spname", "");
		
			// Example: submitter "A" and type "B" give the title "A提交的B申请".
			listItemView.text01.setText(listItems.get(position).getKQDJ_DJR()+"提交的"+listItems.get(position).getKQDJ_LX()+"申请");
		
		listItemView.text02.setText("开始时间："+listItems.get(position).getKQDJ_KSSJ());
		listItemView.text03.setText("结束时间："+listItems.get(position).getKQDJ_JSSJ());
		listItemView.tsj.setText(listItems.get(position).getKQDJ_DJRQ());
		
		// Only the WPID values "0010" and "9999" set a status label. The comparison calls equals
		// on the field, so a null WPID throws here.
		if(listItems.get(position).getKQDJ_WPID().equals("0010")){
			listItemView.tsp.setText("审批中");
		}else  if(listItems.get(position).getKQDJ_WPID().equals("9999")){
			listItemView.tsp.setText("审批结束");
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
		
			public void onClick(View arg0) {
				// The bean is read at click time from the captured position.
				QJ_Bean email=listItems.get(position);
				
				Intent it=new Intent();
				it.setClass(context,InfoGongGao3.class);
				Bundle bundle=new Bundle();
				// putSerializable requires QJ_Bean to be Serializable.
				bundle.putSerializable("GCXX", email);
				
				it.putExtras(bundle);
				context.startActivity(it);
				
			}
		});
		
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			
			// The two-argument AlertDialog.Builder with a theme constant needs API level 11, and
			// these lint suppressions cover it.
			@SuppressLint({ "NewApi", "InlinedApi" })
			@Override
			public boolean onLongClick(View v) {
				// Deletion is offered only while WPID is "0010" and the submitter matches spname.
				// Any other record gets no dialog.
				if(listItems.get(position).getKQDJ_WPID().equals("0010")&&listItems.get(position).getKQDJ_DJR().equals(spname)){
							AlertDialog.Builder builder = new AlertDialog.Builder(context,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
							
							builder.setTitle("提示");
							builder.setMessage("是否确定删除这条记录?");

							// The cancel button does nothing beyond the dialog's own dismissal.
							builder.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog,
												int which) {
											
											
										}
									});

							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog,
												int which) {
											// The delete goes through the list screen's static
											// reference and is skipped while that reference is
											// null.
											if(QJ_List.listact!=null){
												QJ_List.listact.DeleteQD(listItems.get(position).getKQDJ_ID());
											}
											
										
										}
									});

							AlertDialog dialog = builder.create();
							dialog.show();
				}
					

				// Returning true consumes the long press, so the tap listener does not also fire,
				// even when no dialog was shown.
				return true;
			}
		});
		
		return convertView;
	} 

	public final class ListItemView{					//自定义控件集合  
     
        public TextView text01;
        public TextView text02;
        public TextView text03;
        public TextView tsj;
        public TextView tsp;
   
    }
}
