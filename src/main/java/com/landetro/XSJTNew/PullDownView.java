/*
 * Watches each touch on its way to the list. A press at the list's top, or a drag that reaches the
 * top, shows the header, and its prompt changes once the pull passes 60dp. Releasing past that
 * distance enters the refreshing state and calls onRefresh, and the owner leaves that state with
 * notifyDidRefresh. The footer has its own loading state, started by fetchMore and ended with
 * notifyDidMore. Touches are always passed on, so the list keeps scrolling while a pull is
 * tracked.
 */
package com.landetro.XSJTNew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A ListView with a pull-down header above it and a "more" footer at its end. Pulling down while
 * the list is at its top calls onRefresh; tapping the footer (or, when enabled, scrolling to the
 * end) calls onMore. The header sits outside the ListView, so the list's positions are the data's.
 */
public class PullDownView extends LinearLayout implements AbsListView.OnScrollListener {

	/**
	 * Each callback must be answered with its notify method, or its state stays set and blocks the
	 * next pull or fetch.
	 */
	public interface OnPullDownListener {
		void onRefresh();

		void onMore();
	}

	private ListView mListView;
	private View mHeader;
	private TextView mHeaderText;
	private ProgressBar mHeaderLoading;
	private TextView mFooterText;
	private ProgressBar mFooterLoading;
	private OnPullDownListener mListener;

	/**
	 * True from release until notifyDidRefresh; while set, the header stays up and no new pull is
	 * shown.
	 */
	private boolean mRefreshing = false;
	/**
	 * True from fetchMore until notifyDidMore, so only one fetch runs at a time.
	 */
	private boolean mLoadingMore = false;
	/**
	 * fetchMore does nothing until notifyDidLoad, notifyDidRefresh or notifyDidMore sets this.
	 */
	private boolean mFooterShown = false;
	private boolean mAutoFetchMore = false;
	/**
	 * How many rows before the end an idle scroll must reach to start a fetch.
	 */
	private int mAutoFetchIndex = 0;

	/**
	 * Whether the current gesture counts as a pull, meaning it started at the list's top or
	 * reached it.
	 */
	private boolean mPulling = false;
	private float mDownY;
	/**
	 * 60dp in pixels, e.g. 120 px at density 2.0: the pull needed to refresh.
	 */
	private int mPullDistance;

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mPullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
		LayoutInflater inflater = LayoutInflater.from(context);

		// Inflated with this as parent only for its layout params, then added above the list and
		// hidden until a pull.
		mHeader = inflater.inflate(R.layout.pulldown_header, this, false);
		mHeaderText = (TextView) mHeader.findViewById(R.id.pulldown_header_text);
		mHeaderLoading = (ProgressBar) mHeader.findViewById(R.id.pulldown_header_loading);
		mHeader.setVisibility(View.GONE);
		addView(mHeader);

		mListView = new ListView(context);
		// Height 0 with weight 1 lets the list fill whatever space the header leaves.
		addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

		// Attached to the list so it scrolls into view after the last row.
		View footer = inflater.inflate(R.layout.pulldown_footer, mListView, false);
		mFooterText = (TextView) footer.findViewById(R.id.pulldown_footer_text);
		mFooterLoading = (ProgressBar) footer.findViewById(R.id.pulldown_footer_loading);
		footer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				fetchMore();
			}
		});
		// Not selectable, so tapping it never reaches the list's item click.
		mListView.addFooterView(footer, null, false);
		// Starts hidden, so fetchMore is ignored until the owner reports its first load.
		showFooter(false);
	}

	public void setOnPullDownListener(OnPullDownListener listener) {
		mListener = listener;
	}

	public ListView getListView() {
		return mListView;
	}

	/**
	 * When enabled, scrolling to within index rows of the list's end (the footer counts as the end)
	 * fetches more by itself.
	 */
	public void enableAutoFetchMore(boolean enable, int index) {
		mAutoFetchMore = enable;
		mAutoFetchIndex = index;
		if (enable) {
			// Disabling later keeps this listener, but onScrollStateChanged checks the flag, so no
			// fetch starts.
			mListView.setOnScrollListener(this);
		}
	}

	/** The first load is done: the footer is offered from now on. */
	public void notifyDidLoad() {
		hideHeader();
		showFooter(true);
	}

	/**
	 * Refreshing is cleared before hideHeader, because hideHeader leaves the header up while
	 * refreshing.
	 */
	public void notifyDidRefresh() {
		mRefreshing = false;
		hideHeader();
		showFooter(true);
	}

	/**
	 * The header is left alone, since loading more never shows it.
	 */
	public void notifyDidMore() {
		mLoadingMore = false;
		showFooter(true);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The mask drops the pointer index bits; secondary pointer events match none of these
		// cases.
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			// A gesture that starts below the top is not yet a pull.
			mPulling = isListAtTop();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mPulling && isListAtTop()) {
				// Reached the top while dragging: the pull starts here.
				mPulling = true;
				mDownY = ev.getY();
			}
			if (mPulling && !mRefreshing) {
				// Measured from where the pull began, which can be mid-drag when the list reached
				// the top during the gesture.
				float dy = ev.getY() - mDownY;
				if (dy > 0) {
					mHeader.setVisibility(View.VISIBLE);
					mHeaderLoading.setVisibility(View.GONE);
					// The prompt changes at exactly mPullDistance: at 120 px, a dy of 119 shows
					// the pull prompt and a dy of 120 the release prompt.
					mHeaderText.setText(dy >= mPullDistance ? "松开刷新" : "下拉刷新");
				} else {
					mHeader.setVisibility(View.GONE);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// The top is checked again, so a pull during which the list scrolled away does not
			// refresh.
			if (mPulling && !mRefreshing && ev.getY() - mDownY >= mPullDistance
					&& isListAtTop()) {
				refresh();
			} else if (!mRefreshing) {
				mHeader.setVisibility(View.GONE);
			}
			mPulling = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			if (!mRefreshing) {
				mHeader.setVisibility(View.GONE);
			}
			mPulling = false;
			break;
		}
		// The event always goes on to the list, so its scrolling and clicks work as usual.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only a scroll by the user fetches, so an empty page cannot start fetch after fetch.
		if (scrollState == SCROLL_STATE_IDLE && mAutoFetchMore && view.getCount() > 1
				&& view.getLastVisiblePosition() >= view.getCount() - 1 - mAutoFetchIndex) {
			fetchMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	private void refresh() {
		mRefreshing = true;
		mHeader.setVisibility(View.VISIBLE);
		mHeaderLoading.setVisibility(View.VISIBLE);
		mHeaderText.setText("正在刷新...");
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	private void fetchMore() {
		// Allows one fetch at a time, none before the footer is offered and none without a
		// listener.
		if (mLoadingMore || !mFooterShown || mListener == null) {
			return;
		}
		mLoadingMore = true;
		mFooterText.setText("加载中...");
		mFooterLoading.setVisibility(View.VISIBLE);
		mListener.onMore();
	}

	private void hideHeader() {
		if (!mRefreshing) {
			mHeader.setVisibility(View.GONE);
		}
	}

	private void showFooter(boolean show) {
		mFooterShown = show;
		// The text follows the loading state, so showFooter(true) after notifyDidMore restores the
		// idle label.
		mFooterText.setText(mLoadingMore ? "加载中..." : "更多");
		mFooterText.setVisibility(show ? View.VISIBLE : View.GONE);
		mFooterLoading.setVisibility(show && mLoadingMore ? View.VISIBLE : View.GONE);
	}

	/**
	 * A list with no rows counts as at its top, so pulling an empty list refreshes it.
	 */
	private boolean isListAtTop() {
		if (mListView.getChildCount() == 0) {
			return true;
		}
		// At the top means the first row is visible and not scrolled under the list's top padding.
		return mListView.getFirstVisiblePosition() == 0
				&& mListView.getChildAt(0).getTop() >= mListView.getPaddingTop();
	}
}
