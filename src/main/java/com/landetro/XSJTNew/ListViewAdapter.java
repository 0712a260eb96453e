/*
 * Binds a list of LanEmail records to rows of the listitem layout, showing a read-state icon, a
 * shortened title, the time and the sender. The constructor and setmes each take a copy of the
 * given list, so the caller's later edits never show. setmes does not notify the list view, so the
 * owner must trigger a redraw itself. getView reuses recycled rows through a ListItemView holder
 * stored as the view tag.
 */
package com.landetro.XSJTNew;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenvaro.model.LanEmail;

import java.util.ArrayList;
import java.util.List;

public class ListViewAdapter extends BaseAdapter {
	private Context context;					// 运行上下文
	private List<LanEmail> listItems;
	
	private LayoutInflater listContainer;		// 视图容器
	private boolean[] hasChecked;      // 记录复选框是否被选中
	
	
	public final class ListItemView{				//自定义控件集合
		public TextView title;
		public ImageView image;
		public TextView info;
		public TextView detail;

 }
	
	public ListViewAdapter(Context context, List<LanEmail> listItems) {
		this.context = context;			
		listContainer = LayoutInflater.from(context);	// 创建视图容器并设置上下文
		// Copies the list; a null list would throw here.
		this.listItems = new ArrayList<LanEmail>(listItems);
	}
	
	
	public void setmes(List<LanEmail> list)
	{
		this.listItems=new ArrayList<LanEmail>(list);
	}
	
	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 自定义视图
		ListItemView  listItemView = null;
		Log.d("yin", "啊，你点中我了1");
		// A row is inflated only when no recycled view is offered; the holder caches the four
		// lookups so recycled rows skip findViewById.
		if (convertView == null) {
			listItemView = new ListItemView();
			//获取list_item布局文件的视图
			convertView = listContainer.inflate(R.layout.listitem, null );
			//获取控件对象
			listItemView.image=(ImageView)convertView.findViewById(R.id.imageItem);
			listItemView.title=(TextView)convertView.findViewById(R.id.text01);
			listItemView.info=(TextView)convertView.findViewById(R.id.text02);
			listItemView.detail=(TextView)convertView.findViewById(R.id.text03);

			//设置控件集到convertView
			convertView.setTag(listItemView);
		}else {
			listItemView = (ListItemView)convertView.getTag();
		}
		
		
		//状态为已读时
		if(listItems.get(position).getEmailStateString().equals("已读"))
		{listItemView.image.setBackgroundResource(R.drawable.rmail);}
		else
		{listItemView.image.setBackgroundResource(R.drawable.mail);}
		
		//设置标题
        if(listItems.get(position).getEmaileTitleString().length()>13)
		{listItemView.title.setText(listItems.get(position).getEmaileTitleString().substring(0, 12)+"...");}
		else
		{listItemView.title.setText(listItems.get(position).getEmaileTitleString());}
		//设置邮件时间
		listItemView.info.setText(listItems.get(position).getTiemstr());
		//设置发件人
		listItemView.detail.setText(listItems.get(position).getFromuser());
		return convertView;
	}
}
