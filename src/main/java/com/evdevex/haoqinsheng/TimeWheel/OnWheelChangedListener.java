/*
 * Callback contract for a wheel reporting that its value moved from oldValue to newValue.
 */
package com.evdevex.haoqinsheng.TimeWheel;

import com.evdevex.haoqinsheng.View.wheel.WheelView;

public interface OnWheelChangedListener {
	 void onChanged(WheelView wheel, int oldValue, int newValue);
}
