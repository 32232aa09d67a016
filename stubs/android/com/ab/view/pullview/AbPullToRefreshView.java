// Stand-in for AndBase's AbPullToRefreshView (com.ab.view.pullview): a small working replacement, a vertical LinearLayout around a list
// that calls its header listener on a pull down at the list's top and its footer listener on a pull up at the list's bottom.
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AbPullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(AbPullToRefreshView view);
	}

	public interface OnFooterLoadListener {
		void onFooterLoad(AbPullToRefreshView view);
	}

	/** 下拉刷新时显示在列表上方 */
	private final TextView headerView;
	/** 上拉加载时显示在列表下方 */
	private final TextView footerView;
	private OnHeaderRefreshListener headerListener;
	private OnFooterLoadListener footerListener;
	private boolean pullRefreshEnable = true;
	private boolean loadMoreEnable = true;
	private boolean refreshing;
	private boolean loading;
	private final int touchSlop;
	/** 松手时至少拉过的距离 */
	private final int pullDistance;
	private float downY;
	/** 1 下拉, -1 上拉, 0 无 */
	private int dragging;

	public AbPullToRefreshView(Context context) {
		this(context, null);
	}

	public AbPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		pullDistance = (int) (40 * getResources().getDisplayMetrics().density);
		headerView = row(context, "正在刷新...");
		footerView = row(context, "正在加载...");
		addView(headerView, 0);
	}

	private static TextView row(Context context, String text) {
		TextView row = new TextView(context);
		row.setText(text);
		row.setTextSize(14);
		row.setTextColor(0xff666666);
		row.setGravity(Gravity.CENTER);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		row.setPadding(0, pad, 0, pad);
		row.setVisibility(GONE);
		row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return row;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// the list fills what the header and footer leave
		for (int i = 0; i < getChildCount(); i++) {
			LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
			if (lp.height == LayoutParams.MATCH_PARENT) {
				lp.height = 0;
				lp.weight = 1;
			}
		}
		addView(footerView);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterLoadListener(OnFooterLoadListener listener) {
		footerListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public boolean isEnablePullRefresh() {
		return pullRefreshEnable;
	}

	public void setLoadMoreEnable(boolean enable) {
		loadMoreEnable = enable;
	}

	public View getFooterView() {
		return footerView;
	}

	/** 刷新完成 */
	public void onHeaderRefreshFinish() {
		refreshing = false;
		headerView.setVisibility(GONE);
	}

	/** 加载完成 */
	public void onFooterLoadFinish() {
		loading = false;
		footerView.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			dragging = direction(ev.getY() - downY);
			return dragging != 0;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging == 0) dragging = direction(ev.getY() - downY);
			break;
		case MotionEvent.ACTION_UP:
			float dy = ev.getY() - downY;
			if (dragging == 1 && dy >= pullDistance) {
				refreshing = true;
				// In this stub the header is shown only once the finger lifts; AndBase's view
				// moves its header in with the finger while pulling.
				headerView.setVisibility(VISIBLE);
				headerListener.onHeaderRefresh(this);
			} else if (dragging == -1 && -dy >= pullDistance) {
				loading = true;
				footerView.setVisibility(VISIBLE);
				footerListener.onFooterLoad(this);
			}
			dragging = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			dragging = 0;
			break;
		}
		return true;
	}

	/** 1: a pull down with the list at its top; -1: a pull up with the list at its bottom; 0: neither (or busy, or off). */
	private int direction(float dy) {
		if (refreshing || loading) return 0;
		View list = list();
		if (dy > touchSlop && pullRefreshEnable && headerListener != null
				&& (list == null || !list.canScrollVertically(-1))) return 1;
		if (dy < -touchSlop && loadMoreEnable && footerListener != null
				&& (list == null || !list.canScrollVertically(1))) return -1;
		return 0;
	}

	private View list() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != headerView && child != footerView) return child;
		}
		return null;
	}
}
