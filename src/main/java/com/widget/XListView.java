/*
 * ListView with a pull-down header that triggers refresh and a pull-up footer that triggers load
 * more. onTouchEvent turns vertical drags, scaled down by OFFSET_RATIO, into the header's visible
 * height or the footer's bottom margin. On release it starts a refresh or a load when pulled past
 * a threshold, then hands the spring-back to a Scroller, which computeScroll applies frame by
 * frame. The refreshing and loading flags keep each request from starting twice until stopRefresh
 * or stopLoadMore clears them. The view is its own scroll listener and forwards scroll events to
 * the listener callers set.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.obretra.android.R;

public class XListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * An 18-pixel finger drag changes the header height or the footer margin by 10 pixels.
	 */
	private static final float OFFSET_RATIO = 1.8f;

	/**
	 * Footer bottom margin, in pixels, that must be exceeded for a release to start loading.
	 */
	private static final int PULL_LOAD_THRESHOLD = 50;

	private static final int SCROLL_DURATION = 400;

	private static final int STATE_READY = 1;
	private static final int STATE_NORMAL = 0;

	private boolean autoLoadEnabled;
	private boolean footerAdded;
	private XFooterView footerView;
	private LinearLayout footerContainer;

	private boolean loading;
	private LoadListener xListViewListener;
	/**
	 * Item count last reported by onScroll, with headers and footer included. It is compared with
	 * the last visible position to detect the end of the list.
	 */
	private int totalItemCount;
	/** 外部设置的滚动监听; 若为ScrollCallback则额外通知滚动变化 **/
	private OnScrollListener scrollListener;

	/**
	 * Y of the previous touch event; set to -1 once a gesture ends.
	 */
	private float lastY;

	/**
	 * 0  : 单指触摸, 跟踪拖动
	 * -1 : 多指触摸, 忽略下一次移动
	 **/
	private int pointerState;

	private boolean pullLoadEnabled;
	private boolean pullRefreshEnabled;
	private boolean refreshing;
	private Scroller scroller;
	/**
	 * 0 sends the running Scroller animation to the header's visible height, and 1 sends it to the
	 * footer's bottom margin.
	 */
	private int scrollFromFooter;

	private XHeaderView headerView;
	RelativeLayout headerContent;

	private TextView headerTimeText;
	/**
	 * Visible header height beyond which a pull becomes ready to refresh, and at which the header
	 * rests while refreshing.
	 */
	int headerHeight;

	public XListView(Context context) {
		super(context);
		lastY = -1;
		footerAdded = false;
		pullRefreshEnabled = true;
		refreshing = false;
		pullLoadEnabled = true;
		autoLoadEnabled = false;
		loading = false;
		init(context);
	}

	public XListView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		lastY = -1;
		footerAdded = false;
		pullRefreshEnabled = true;
		refreshing = false;
		pullLoadEnabled = true;
		autoLoadEnabled = false;
		loading = false;
		init(context);
	}

	public XListView(Context context, AttributeSet attributeset, int i) {
		super(context, attributeset, i);
		lastY = -1;
		footerAdded = false;
		pullRefreshEnabled = true;
		refreshing = false;
		pullLoadEnabled = true;
		autoLoadEnabled = false;
		loading = false;
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Registers this view with the base class, because the setOnScrollListener override below
		// only stores the caller's listener for forwarding.
		super.setOnScrollListener(this);
		headerView = new XHeaderView(context);
		headerContent = (RelativeLayout) headerView.findViewById(R.id.header_content);
		headerTimeText = (TextView) headerView.findViewById(R.id.header_hint_time);
		addHeaderView(headerView);
		footerView = new XFooterView(context);
		footerContainer = new LinearLayout(context);
		android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(
				-1, -1);
		layoutparams.gravity = Gravity.CENTER;
		footerContainer.addView(footerView, layoutparams);
		ViewTreeObserver viewtreeobserver = headerView.getViewTreeObserver();
		if (viewtreeobserver != null)
			viewtreeobserver
					.addOnGlobalLayoutListener(new HeaderLayoutListener(this));
	}

	@Override
	public void setAdapter(ListAdapter listadapter) {
		// The flag keeps repeated setAdapter calls from adding the footer container again.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerContainer);
		}
		super.setAdapter(listadapter);
	}

	public void setPullRefreshEnable(boolean flag) {
		pullRefreshEnabled = flag;
		headerContent.setVisibility(flag ? android.view.View.VISIBLE
				: android.view.View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean flag) {
		pullLoadEnabled = flag;
		if (!pullLoadEnabled) {
			footerView.setBottomMargin(0);
			footerView.hideContent();
			// A negative bottom padding equal to the footer's height collapses the footer out of
			// view.
			footerView.setPadding(0, 0, 0, -1 * footerView.getHeight());
			footerView.setOnClickListener(null);
		} else {
			loading = false;
			footerView.setPadding(0, 0, 0, 0);
			footerView.showContent();
			footerView.setState(STATE_NORMAL);
			footerView.setOnClickListener(new HeaderClickListener(this));
		}
	}

	public void setAutoLoadEnable(boolean flag) {
		autoLoadEnabled = flag;
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			resetHeader();
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			footerView.setState(STATE_NORMAL);
		}
	}

	public void setRefreshTime(String s) {
		headerTimeText.setText(s);
	}

	public void setXListViewListener(LoadListener loadlistener) {
		xListViewListener = loadlistener;
	}

	/**
	 * Shows the header at its resting height and starts a refresh, as if a pull had been released.
	 * startRefresh ignores the call while a refresh is running.
	 */
	public void resetHeaderHeight() {
		headerView.setVisibleHeight(headerHeight);
		if (pullRefreshEnabled && !refreshing) {
			if (headerView.getVisibleHeight() > headerHeight)
				headerView.setState(STATE_READY);
			else
				headerView.setState(STATE_NORMAL);
		}
		startRefresh();
	}

	private void notifyScrollCallback() {
		if (scrollListener instanceof ScrollCallback)
			((ScrollCallback) scrollListener).onScrollChanged(this);
	}

	private void updateHeader(float f) {
		// f is already divided by OFFSET_RATIO. setSelection(0) keeps the list pinned at the top
		// while the header grows.
		headerView.setVisibleHeight((int) f + headerView.getVisibleHeight());
		if (pullRefreshEnabled && !refreshing) {
			if (headerView.getVisibleHeight() > headerHeight)
				headerView.setState(STATE_READY);
			else
				headerView.setState(STATE_NORMAL);
		}
		setSelection(0);
	}

	private void resetHeader() {
		int i = headerView.getVisibleHeight();
		if (i != 0) {
			// While refreshing, a header at or under its resting height stays put. Otherwise it
			// animates back to headerHeight when refreshing, or to 0 when not. For example, a
			// visible height of 300 with headerHeight 200 while refreshing scrolls by -100 over
			// 400 ms.
			if (refreshing && i <= headerHeight)
				return;
			int j = 0;
			if (refreshing && i > headerHeight)
				j = headerHeight;
			scrollFromFooter = 0;
			scroller.startScroll(0, i, 0, j - i, SCROLL_DURATION);
			invalidate();
		}
	}

	private void updateFooter(float f) {
		// Positive f means dragging up. A margin past PULL_LOAD_THRESHOLD switches the footer to
		// the ready state.
		int i = (int) f + footerView.getBottomMargin();
		if (pullLoadEnabled && !loading) {
			if (i > PULL_LOAD_THRESHOLD)
				footerView.setState(STATE_READY);
			else
				footerView.setState(STATE_NORMAL);
		}
		footerView.setBottomMargin(i);
	}

	private void resetFooter() {
		int i = footerView.getBottomMargin();
		if (i > 0) {
			scrollFromFooter = 1;
			scroller.startScroll(0, i, 0, -i, SCROLL_DURATION);
			invalidate();
		}
	}

	final void startLoadMore() {
		if (!loading) {
			loading = true;
			footerView.setState(XFooterView.STATE_LOADING);
			onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionevent) {
		if( motionevent.getActionMasked() == MotionEvent.ACTION_DOWN ){
			lastY = motionevent.getY();
			pointerState = STATE_NORMAL;
		}
		else if( motionevent.getActionMasked() == MotionEvent.ACTION_UP ) {
			lastY = -1f;
			// A release at the top starts a refresh only when the header is pulled past
			// headerHeight, then springs the header back. At the end of the list the same happens
			// for the footer, measured against the threshold.
			if (getFirstVisiblePosition() == 0) {
				if (pullRefreshEnabled) {
					if (headerView.getVisibleHeight() > headerHeight)
						startRefresh();
				}
				resetHeader();
			}
			if (getLastVisiblePosition() == totalItemCount - 1) {
				if (pullLoadEnabled
						&& footerView.getBottomMargin() > PULL_LOAD_THRESHOLD)
					startLoadMore();
				resetFooter();
			}
		}
		else if( motionevent.getActionMasked() == MotionEvent.ACTION_MOVE ) {
			// The first move after a second finger goes down or up is skipped and only updates
			// lastY, so the jump between fingers is not applied.
			if( pointerState == STATE_NORMAL ){
				float f = motionevent.getY() - lastY;
				lastY = motionevent.getY();
				// Header drags take priority over footer drags. The header keeps following the
				// finger while any part of it is visible, even when the finger moves back up.
				if (getFirstVisiblePosition() == 0
						&& (headerView.getVisibleHeight() > 0 || f > 0.0F)) {
					updateHeader(f / OFFSET_RATIO);
					notifyScrollCallback();
				} else if (getLastVisiblePosition() == totalItemCount - 1
						&& (footerView.getBottomMargin() > 0 || f < 0.0F))
					updateFooter(-f / OFFSET_RATIO);
			}
			else {
				pointerState = STATE_NORMAL;
			}
			lastY = motionevent.getY();
		}
		else if( motionevent.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN || motionevent.getActionMasked() == MotionEvent.ACTION_POINTER_UP){
			/** one finger record enable, two finger disable **/
			pointerState = -1;
		}

		return super.onTouchEvent(motionevent);
	}

	protected void startRefresh() {
		if (!refreshing) {
			refreshing = true;
			headerView.setState(XHeaderView.STATE_LOADING);
			onRefresh();
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// Applies the scroller's current value to whichever view scrollFromFooter names, and
			// keeps invalidating until the animation finishes.
			if (scrollFromFooter == 0)
				headerView.setVisibleHeight(scroller.getCurrY());
			else
				footerView.setBottomMargin(scroller.getCurrY());
			postInvalidate();
			notifyScrollCallback();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener onscrolllistener) {
		// Stored for forwarding, so this view stays registered as the real scroll listener.
		scrollListener = onscrolllistener;
	}

	@Override
	public void onScrollStateChanged(AbsListView abslistview, int i) {
		if (scrollListener != null)
			scrollListener.onScrollStateChanged(abslistview, i);
		// Auto-load fires when scrolling stops with the last row, counted with header and footer,
		// in view.
		if (i == OnScrollListener.SCROLL_STATE_IDLE && autoLoadEnabled
				&& getLastVisiblePosition() == getCount() - 1)
			startLoadMore();
	}

	@Override
	public void onScroll(AbsListView abslistview, int i, int j, int k) {
		totalItemCount = k;
		if (scrollListener != null)
			scrollListener.onScroll(abslistview, i, j, k);
	}

	private void onRefresh() {
		// refreshing is already set by this point. With refresh disabled or no listener, the flag
		// stays true until stopRefresh is called.
		if (pullRefreshEnabled && xListViewListener != null)
			xListViewListener.onRefresh();
	}

	private void onLoadMore() {
		if (pullLoadEnabled && xListViewListener != null)
			xListViewListener.onLoadMore();
	}

	public static interface LoadListener {

		public abstract void onLoadMore();

		public abstract void onRefresh();
	}



	public static interface ScrollCallback extends OnScrollListener {

		public abstract void onScrollChanged(View view);

	}
}
