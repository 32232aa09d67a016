/*
 * Callback pair a WheelView calls when a scroll starts and when it finishes.
 */
package com.evdevex.haoqinsheng.View.wheel;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);
	
	void onScrollingFinished(WheelView wheel);
}
