/*
 * Callback contract reporting which item index of a WheelView was clicked.
 */
package com.evdevex.haoqinsheng.View.wheel;

public interface OnWheelClickedListener {
	void onItemClicked(WheelView wheel, int itemIndex);
}
