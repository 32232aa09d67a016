/*
 * Callback contract a WheelView uses to report its value moving from one index to another.
 */
package com.evdevex.haoqinsheng.View.wheel;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
