// Stands in for the XListView pull-to-refresh list library (com.men.xlistview), which no registry serves.
package com.men.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.landetro.XSJTNew.R;

/**
 * A ListView with a header that a pull down at the top opens (released far enough, it refreshes)
 * and a footer that loads more when tapped or pulled up at the end.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	private View headerContent, headerProgress, footerContent, footerProgress;
	private TextView headerHint, headerTime, footerHint;
	private int refreshHeight, pulledUp;
	private boolean refreshing, loading;
	private float lastY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, null);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerProgress = header.findViewById(R.id.xlistview_header_progressbar);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
		setHeaderHeight(0);
		addHeaderView(header, null, false);
		View footer = inflater.inflate(R.layout.xlistview_footer, null);
		footerContent = footer.findViewById(R.id.xlistview_footer_content);
		footerProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		footerContent.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		setPullLoadEnable(false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		footerContent.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	public void stopRefresh() {
		refreshing = false;
		headerProgress.setVisibility(GONE);
		headerHint.setText("下拉刷新");
		// The header snaps shut at once in this stub, whereas the library's XListView scrolls it
		// back closed with an animation.
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footerProgress.setVisibility(GONE);
		footerHint.setText("查看更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int height = headerContent.getLayoutParams().height;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = ev.getRawY();
			pulledUp = 0;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float dy = lastY < 0 ? 0 : ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (!refreshing && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
				setHeaderHeight(Math.max(0, height + (int) (dy / 2)));
				headerHint.setText(height > refreshHeight ? "松开刷新数据" : "下拉刷新");
			} else if (getLastVisiblePosition() == getCount() - 1 && dy < 0) {
				pulledUp -= dy;
			}
		} else {
			lastY = -1;
			if (!refreshing && height > refreshHeight && listener != null) {
				refreshing = true;
				headerProgress.setVisibility(VISIBLE);
				headerHint.setText("正在加载...");
				setHeaderHeight(refreshHeight);
				listener.onRefresh();
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			if (pulledUp > refreshHeight) {
				startLoadMore();
			}
		}
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		if (loading || listener == null || footerContent.getVisibility() != VISIBLE) {
			return;
		}
		loading = true;
		footerProgress.setVisibility(VISIBLE);
		footerHint.setText("正在加载...");
		listener.onLoadMore();
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
		lp.height = height;
		headerContent.setLayoutParams(lp);
	}
}
