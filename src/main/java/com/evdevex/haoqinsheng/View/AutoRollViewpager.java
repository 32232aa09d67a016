/*
 * A ViewPager that keeps every touch for itself, reports a tap with no movement to a listener, and
 * can page on its own from a background thread. onTouchEvent records the down point, hands
 * vertical drags back to the parent, and sends anything other than a still tap to ViewPager's own
 * handling. start runs a thread that sleeps for speed ms and then posts a step of +1 or -1 to a
 * main-looper handler, which moves the page by that step. onpause and onresume toggle a flag the
 * loop checks, and stop ends the loop.
 */
package com.evdevex.haoqinsheng.View;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义的ViewPager 可以实现自动滚动的功能
 * 
 * 
 */

public class AutoRollViewpager extends ViewPager {
	/**
	 * 获取到按下时的位置 防止抬起判断click 事件的时候判断失误
	 */
	PointF downP = new PointF();
	/**
	 * 获得当前触摸getX 位置
	 */
	PointF curP = new PointF();
	private Thread thread;
	/**
	 * Loop condition; stop clears it and also interrupts the sleep, so the thread ends without
	 * waiting out the interval.
	 */
	private boolean isrun = false;
	/**
	 * volatile because it is written from the UI thread and read by the paging thread.
	 */
	private volatile boolean paused = false;
	/**
	 * 点击事件回调
	 */
	private ViewPagerItemListener itemListener;

	public interface ViewPagerItemListener {

		public void OnClick();

	}

	public void setItemListener(ViewPagerItemListener listener) {

		this.itemListener = listener;
	}

	public AutoRollViewpager(Context context) {
		super(context);

	}

	public AutoRollViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * 拦截所有触摸事件，由onTouchEvent 统一处理点击和滑动
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		return true;

	}

	/**
	 * 点击和滑动的响应
	 * 
	 */
	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		curP.x = arg0.getX();
		curP.y = arg0.getY();
		if (arg0.getAction() == MotionEvent.ACTION_DOWN) {

			// 当按下时获取到坐标
			downP.x = arg0.getX();
			downP.y = arg0.getY();
			// 此条表示子view 可以控制父view
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// 滑动时根据角度判断按下后的状态决定父view 是否能够获取到按钮的操作权限
		if (arg0.getAction() == MotionEvent.ACTION_MOVE) {
			float y = arg0.getY();
			float x = arg0.getX();
			// 滑动的角度
			if (Math.abs(x - downP.x) > Math.abs(y - downP.y)) {
				// 水平方向
				getParent().requestDisallowInterceptTouchEvent(true);
			} else {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
		}

		// Defaults to true, so a tap is reported as consumed.
		boolean flag = true;
		// 判断此时让viewpager 做点击的响应
		if (arg0.getAction() == MotionEvent.ACTION_UP
				&& (downP.x == curP.x && downP.y == curP.y)) {
			// 抬起时的的坐标与按下时的坐标值相同判断为Click事件
			if (itemListener != null) {
				itemListener.OnClick();
			}

		} else {
			// 有滑动时
			flag = super.onTouchEvent(arg0);
		}

		return flag;
	}

	private Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(android.os.Message msg) {
			// msg.what carries the step, so from page 2 a step of -1 shows page 1.
			int index = getCurrentItem();
			int rest = msg.what;
			setCurrentItem(index + rest);
		}

	};
	/**
	 * Step direction; starting at -1 means a start on page 0 flips it to +1 at once. With 3 pages
	 * the order is 0→1→2, then the flip at page 2 gives 2→1→0, and page 0 flips it forward again.
	 */
	private int i = -1;

	public void start(final int speed) {
		isrun = true;
		// A second start while a thread exists only sets isrun, and the running loop keeps its
		// original speed.
		if (thread == null) {
			thread = new Thread() {
				public void run() {
					while (isrun) {
						try {
							// Sleeping before each step means the first page change comes a full
							// interval after start.
							Thread.sleep(speed);
						} catch (InterruptedException e) {
							return;
						}
						if (paused) {
							// While paused the loop keeps sleeping but skips the step, so resuming
							// costs no new thread.
							continue;
						}
						if (getCurrentItem() == 0
								|| getCurrentItem() == getAdapter().getCount() - 1) {
							i = -i;
						}
						handler.sendEmptyMessage(i);
					}
				}
			};
			thread.start();
		}
	}

	/**
	 * The loop is interrupted and exits. Clearing thread lets a later start create a new one.
	 */
	public void stop() {
		isrun = false;
		if (thread != null) {
			thread.interrupt();
		}
		thread = null;
	}

	public void onpause() {
		if (thread != null) {

			// Only takes effect while a thread exists; before start or after stop the call does
			// nothing.
			paused = true;
		}
	}

	public void onresume() {
		if (thread != null) {

			paused = false;

		}
	}

}
