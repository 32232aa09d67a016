/*
 * Draws a vertical wheel of adapter items with the current item centred between two lines, and
 * moves it by drag, fling or tap. Items are rebuilt into a LinearLayout that is not attached to
 * the window on every measure and draw, so the adapter is asked for views each time. The scroll
 * state is scrollingOffset, the pixel shift from the current item. doScroll turns whole item
 * heights of that shift into a new currentItem and notifies listeners through changeCurrent.
 * Flings and the snap back to an item share one Scroller, which computeScroll advances. scrollMode
 * tells which phase is running, and justify snaps to the nearest item afterwards.
 */
package com.evdevex.haoqinsheng.View.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列适配器的各项，当前项居中；拖动/甩动或点击上下的项来改变当前项。
 */
public class WheelView extends View {
	private static final int DEFAULT_ITEM_HEIGHT = 40; // dp，适配器为空时用
	/**
	 * NONE means idle or a finger drag, FLING means the scroller is driven by a fling, and JUSTIFY
	 * means it is snapping back into alignment.
	 */
	private static final int SCROLL_NONE = 0, SCROLL_FLING = 1, SCROLL_JUSTIFY = 2;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	private boolean cyclic = false;
	private int itemHeight = 0;
	// 内容相对当前项的偏移（像素），向下为正
	private int scrollingOffset = 0;

	// 各项View临时排在这里测量和绘制，不挂到窗口上
	private LinearLayout itemsLayout;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private Paint linePaint;
	private GestureDetector gestureDetector;
	private Scroller scroller;
	private int scrollMode = SCROLL_NONE;
	/**
	 * The scroller's previous Y value, so that computeScroll feeds doScroll only the change since
	 * the last frame. It is reset to 0 whenever the scroller restarts from 0.
	 */
	private int lastScrollY;
	private float downY, lastTouchY;
	private boolean moved;
	private int touchSlop;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(Color.parseColor("#F5A623"));
		linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				// Starts at 0 with a nearly unbounded range, so the scroller never stops by itself
				// at a list end. doScroll reports the ends, and computeScroll then stops the
				// fling.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
				scrollMode = SCROLL_FLING;
				invalidate();
				return true;
			}
		});
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		this.viewAdapter = adapter;
		// Stops any running scroll and clamps currentItem into the new range without notifying
		// listeners. An empty adapter leaves currentItem at 0.
		scroller.forceFinished(true);
		scrollMode = SCROLL_NONE;
		scrollingOffset = 0;
		int count = getItemsCount();
		if (currentItem >= count) {
			currentItem = count > 0 ? count - 1 : 0;
		}
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setCyclic(boolean isCyclic) {
		cyclic = isCyclic;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设置当前项；越界时循环的滚轮回绕，不循环的忽略
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// Floor modulo keeps negative values in range. With count 5, index -1 becomes ((-1 %
			// 5) + 5) % 5 = 4, and 7 becomes 2.
			index = ((index % count) + count) % count;
		}
		scroller.forceFinished(true);
		scrollMode = SCROLL_NONE;
		scrollingOffset = 0;
		changeCurrent(index);
		invalidate();
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private void changeCurrent(int index) {
		// Listeners fire only on a real change, with the old index and the new one.
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, index);
		}
	}

	// 把 [first, last] 的项放进 itemsLayout，越界且不循环的用空项
	private void buildItems(int first, int last) {
		itemsLayout.removeAllViews();
		int count = getItemsCount();
		for (int i = first; i <= last; i++) {
			View item;
			// A slot gets a real item when it is in range or the wheel is cyclic; cyclic slots
			// wrap with the same floor modulo. A null convertView means a new view is made each
			// time.
			if (count > 0 && (cyclic || (i >= 0 && i < count))) {
				item = viewAdapter.getItem(((i % count) + count) % count, null, itemsLayout);
			} else {
				item = viewAdapter.getEmptyItem(null, itemsLayout);
			}
			itemsLayout.addView(item, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		// The 40dp fallback is kept when the adapter is empty or its item measures 0 high.
		itemHeight = (int) (DEFAULT_ITEM_HEIGHT * getResources().getDisplayMetrics().density);
		if (getItemsCount() > 0) {
			// Only the current item is measured, so its height stands for every item and its width
			// sets the wheel's wanted width.
			buildItems(currentItem, currentItem);
			itemsLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			if (itemsLayout.getMeasuredHeight() > 0) {
				itemHeight = itemsLayout.getMeasuredHeight();
			}
			width = itemsLayout.getMeasuredWidth();
		}
		// The wanted height is one item height per visible item, so 5 items of 40px ask for 200px.
		// resolveSize lets the parent's spec limit this.
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(itemHeight * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		if (getItemsCount() > 0 && itemHeight > 0) {
			// Two extra items on each side beyond half the visible count fill the slots uncovered
			// while scrollingOffset moves. With visibleItems 5, half is 4 and nine items are
			// built.
			int half = visibleItems / 2 + 2;
			buildItems(currentItem - half, currentItem + half);
			itemsLayout.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
			// The current item sits half items down the layout. This puts it in the vertical
			// centre, shifted by scrollingOffset. With height 200, itemHeight 40 and half 4, top
			// is 100 - 20 - 160 + offset = -80 + offset.
			int top = height / 2 - itemHeight / 2 - half * itemHeight + scrollingOffset;
			canvas.save();
			canvas.translate(getPaddingLeft(), top);
			itemsLayout.draw(canvas);
			canvas.restore();
		}
		// 中间选中框的上下两条线
		int lineTop = height / 2 - itemHeight / 2;
		canvas.drawLine(0, lineTop, getWidth(), lineTop, linePaint);
		canvas.drawLine(0, lineTop + itemHeight, getWidth(), lineTop + itemHeight, linePaint);
	}

	/**
	 * 内容移动 delta 像素；每移过一项就换当前项。返回是否碰到了不循环滚轮的头尾
	 */
	private boolean doScroll(int delta) {
		int count = getItemsCount();
		if (count == 0 || itemHeight == 0) {
			return true;
		}
		scrollingOffset += delta;
		// Integer division truncates toward zero, so whole items are taken off in either direction
		// and the remainder stays in offset. With itemHeight 40 and offset 95, items is 2, pos is
		// currentItem - 2 and offset becomes 15.
		int items = scrollingOffset / itemHeight;
		int pos = currentItem - items;
		boolean edge = false;
		if (cyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			// Past the first item on a non-cyclic wheel, only currentItem items can be used up.
			// The rest stays in offset and the move is reported as an edge.
			items = currentItem;
			pos = 0;
			edge = true;
		} else if (pos >= count) {
			// Past the last item, items is the negative count that lands exactly on count - 1.
			items = currentItem - count + 1;
			pos = count - 1;
			edge = true;
		}
		int offset = scrollingOffset - items * itemHeight;
		changeCurrent(pos);
		// 头尾最多拉出一项的空白，松手后弹回
		if (!cyclic) {
			// Limits the pull past the first or last item to one item height. At item 0 with
			// offset 70 and itemHeight 40, offset becomes 40.
			if (pos == 0 && offset > itemHeight) {
				offset = itemHeight;
				edge = true;
			} else if (pos == count - 1 && offset < -itemHeight) {
				offset = -itemHeight;
				edge = true;
			}
		}
		scrollingOffset = offset;
		invalidate();
		return edge;
	}

	// 滚动停下后对齐到最近的一项
	private void justify() {
		int count = getItemsCount();
		int distance = -scrollingOffset;
		// At a non-cyclic end with the content pulled past it, distance stays -scrollingOffset, so
		// the wheel springs back. Otherwise it rounds to the nearest item. With itemHeight 40,
		// offset 25 gives distance 15, a full item, and offset 10 gives -10.
		if (!(!cyclic && ((currentItem == 0 && scrollingOffset > 0) || (currentItem == count - 1 && scrollingOffset < 0)))) {
			if (scrollingOffset > itemHeight / 2) {
				distance = itemHeight - scrollingOffset;
			} else if (scrollingOffset < -itemHeight / 2) {
				distance = -itemHeight - scrollingOffset;
			}
		}
		if (distance == 0) {
			scrollMode = SCROLL_NONE;
			return;
		}
		lastScrollY = 0;
		// Animates from 0 to distance over 300 ms, and computeScroll passes each step to doScroll.
		scroller.startScroll(0, 0, 0, distance, 300);
		scrollMode = SCROLL_JUSTIFY;
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scrollMode == SCROLL_NONE || !scroller.computeScrollOffset()) {
			return;
		}
		int y = scroller.getCurrY();
		int delta = y - lastScrollY;
		lastScrollY = y;
		// A zero delta skips doScroll and counts as no edge.
		boolean edge = delta != 0 && doScroll(delta);
		if (scrollMode == SCROLL_FLING && edge) {
			scroller.forceFinished(true);
		}
		if (scroller.isFinished()) {
			// A finished fling goes on to a justify, and a finished justify clears any leftover
			// offset.
			if (scrollMode == SCROLL_FLING) {
				justify();
			} else {
				scrollingOffset = 0;
				scrollMode = SCROLL_NONE;
				invalidate();
			}
		} else {
			// The view's next draw calls computeScroll again, which keeps the animation running.
			postInvalidateOnAnimation();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are taken but ignored when the view is disabled or the wheel is empty.
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		if (getParent() != null) {
			// Keeps parents from intercepting the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// A recognised fling ends handling here, so the UP branch and its justify are skipped. The
		// fling runs justify itself when it finishes.
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			scrollMode = SCROLL_NONE;
			downY = lastTouchY = y;
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Dragging starts only after the finger moves past the touch slop, so small jitters
			// still count as a tap.
			if (!moved && Math.abs(y - downY) > touchSlop) {
				moved = true;
			}
			if (moved) {
				// Each move scrolls by the finger's change since the previous move.
				doScroll((int) (y - lastTouchY));
				lastTouchY = y;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!moved) {
				// 点击：点到上面/下面第几项就换到那一项
				int distance = (int) y - getHeight() / 2;
				// Rounds the distance from the centre to the nearest whole item. With itemHeight
				// 40, a tap 70px below the centre gives (70 + 20) / 40 = 2 items down.
				int items = (distance + (distance > 0 ? itemHeight / 2 : -itemHeight / 2)) / itemHeight;
				if (items != 0) {
					// Goes through setCurrentItem, so a non-cyclic wheel ignores a tap past its
					// ends and a cyclic one wraps.
					setCurrentItem(currentItem + items);
				}
				performClick();
			} else {
				justify();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			justify();
			break;
		}
		return true;
	}
}
