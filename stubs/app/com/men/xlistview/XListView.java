// Stands in for the XListView pull-to-refresh list library (com.men.xlistview), which no registry serves.
package com.men.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setXListViewListener(IXListViewListener listener) {
	}

	public void setPullLoadEnable(boolean enable) {
	}

	public void setRefreshTime(String time) {
	}

	public void stopRefresh() {
	}

	public void stopLoadMore() {
	}
}
