/*
 * Renders a flat list of Main2Mol records as an expandable tree. Each record has an ID, a parentID
 * that links it to its parent, a level of 0 to 2 that sets the arrow's indent, a show flag that
 * hides the row, an expanded flag (haveclick) and a count drawn in a badge. Tapping the arrow only
 * rewrites show and haveclick flags across the list, then asks Main2.listact to refresh, which
 * redraws every row from those flags.
 */
package cn.zenvaro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenvaro.model.Main2Mol;

import com.readystatesoftware.viewbadger.BadgeView;
import com.landetro.XSJTNew.Main2;
import com.landetro.XSJTNew.R;

import java.util.List;

public class Main2Adapter extends BaseAdapter { 
	private LayoutInflater listContainer;
	private List<Main2Mol> listItems;
	private Context context;
	/**
	 * The list must not be null, because getCount reads its size directly.
	 */
	public Main2Adapter(Context context, List<Main2Mol> listItems) 
	{ 
		this.context=context;
		this.listContainer = LayoutInflater.from(context);   
		this.listItems = listItems;
		Log.d("yin", "listItems:"+listItems);
		
	}

	public int getCount() 
	{ 
		return listItems.size();
	} 
	
	public Object getItem(int arg0) { 
		return null; 
	}

	public void setmes(List<Main2Mol> listItems)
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
			convertView = listContainer.inflate(R.layout.listitem2, null);
			listItemView.image = (ImageView) convertView.findViewById(R.id.Image1);
			listItemView. title= (TextView) convertView.findViewById(R.id.text1);
			listItemView.R1=(RelativeLayout) convertView.findViewById(R.id.R1);
			
			// One badge is built per inflated view and attached to R1, so a recycled row reuses it
			// instead of stacking new badges.
			listItemView.badge = new BadgeView(context, listItemView.R1);
			convertView.setTag(listItemView);
		}
		else 
		{
			listItemView = (ListItemView)convertView.getTag(); 
		} 
		listItemView.badge.setText(listItems.get(position).getCount()+"");
		
		 // The styling ends with toggle, which flips the badge's visibility on every call, so the
		 // explicit hide or VISIBLE below is what sets the final state.
		 setbadgeView(listItemView.badge);
		
		// A record whose show flag is false collapses the whole R1 block with GONE, so the row
		// takes no space.
		if(!listItems.get(position).isShow())
		{
			listItemView.R1.setVisibility(View.GONE);
			listItemView.badge.hide();
		}
		else{
			listItemView.R1.setVisibility(View.VISIBLE);
			listItemView.badge.setVisibility(View.VISIBLE);
		}
		
		// Each level adds 15 to the left margin: level 0 gives 7, level 1 gives 22 and level 2
		// gives 37, each with a vertically centred 105 by 105 image. Only these three levels are
		// set.
		if(listItems.get(position).getLevel()==0){
			RelativeLayout.LayoutParams  lp = new RelativeLayout.LayoutParams(105,105);
			lp.setMargins(7, 7, 7, 7);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			listItemView.image.setLayoutParams(lp);
		}else if(listItems.get(position).getLevel()==1){
			RelativeLayout.LayoutParams  lp = new RelativeLayout.LayoutParams(105,105);
			lp.setMargins(22, 7, 7, 7);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			listItemView.image.setLayoutParams(lp);
		}else if(listItems.get(position).getLevel()==2){
			RelativeLayout.LayoutParams  lp = new RelativeLayout.LayoutParams(105,105);
			lp.setMargins(37, 7, 7, 7);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			listItemView.image.setLayoutParams(lp);
		}
		
		// rightjt2 marks an expanded record and rightjt a collapsed one.
		if(listItems.get(position).isHaveclick()){
			listItemView.image.setBackgroundResource(R.drawable.rightjt2);
		}else{
			listItemView.image.setBackgroundResource(R.drawable.rightjt);
		}
		listItemView.title.setText(listItems.get(position).getShowtitle());
		// Collapsing a deeper item hides only its direct children, whose own expanded flags stay
		// set. Collapsing a level-0 item hides and collapses every item with a nonzero parentID,
		// and marks the other level-0 items collapsed too, as their children are hidden.
		// Expanding shows only direct children.
		listItemView.image.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
					//如果被戳下去了
				if(listItems.get(position).isHaveclick())
				{
					listItems.get(position).setHaveclick(false);
					//要收起子item就需要把全部子项状态变为false
					if(listItems.get(position).isHavenext())//如果有下拉项(去看有没有子项)
					{
						// Example: collapsing a level-1 record with ID 5 sets show to false on
						// each record whose parentID is 5. A record without havenext only loses
						// its own expanded flag.
						int	p=listItems.get(position).getID();//点击项的ID								
						if(listItems.get(position).getLevel()!=0){
							for(int i=0;i<listItems.size();i++){
								if(listItems.get(i).getParentID()==p)//点击项的ID是否等于子项的parentID
								{
									listItems.get(i).setShow(false);
								}
							}//全部子项show值变为false后，需要更改UI
						}else{//点击顶层项时收起所有子项
							// Records with parentID 0 count as top level and stay visible, while
							// every other record is hidden.
							for(int i=0;i<listItems.size();i++){
								if(listItems.get(i).getParentID()!=0){
									listItems.get(i).setShow(false);
									listItems.get(i).setHaveclick(false);
								}else{
									listItems.get(i).setHaveclick(false);
								}
							}
						}
					}
				}
				else
				{
					// The record is marked expanded even when it has no children, which only
					// changes its arrow.
					listItems.get(position).setHaveclick(true);//点击位置归为true
					if(listItems.get(position).isHavenext())//问点击项有没有子项
					{
						// Example: expanding ID 5 sets show to true on every record with parentID
						// 5, while records nested below them keep their current show flags.
						int	p=listItems.get(position).getID();//点击项的ID
						
						for( int	i=0;i<listItems.size();i++)//循环匹配、
						{
							 if(listItems.get(i).getParentID()==p)//点击项的ID是否等于子项的parentID
							 {
								 listItems.get(i).setShow(true);
								 
							 }
						}//全部子项show值变为true后，需要更改UI
					}
				}
				// The clicks change only flags. The list is redrawn only through Main2.listact, and
				// not at all while it is null.
				if(Main2.listact != null){
					
					Main2.listact.refre();
					
				}
				
			}
		});
		return convertView;
	} 
	
	public final class ListItemView{					//自定义控件集合  
		public BadgeView badge; 
        public ImageView image;
        public TextView title;
        public RelativeLayout R1;
   }
	/**
	 * This runs on every bind, so recycled badges get the same size, corner, margins and colour
	 * again.
	 */
	private	void	setbadgeView(BadgeView  badge){
		badge.setTextSize(12);
		badge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);//位置  右上角
		badge.setBadgeMargin(30, 10);
		badge.setBadgeBackgroundColor(Color.parseColor("#A4C639"));
		badge.toggle(null, null);
	}
}
