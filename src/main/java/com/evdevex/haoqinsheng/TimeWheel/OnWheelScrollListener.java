/*
 * Callback contract telling a listener when a wheel's scrolling starts and when it finishes, each
 * call passing the wheel itself.
 */
package com.evdevex.haoqinsheng.TimeWheel;

import com.evdevex.haoqinsheng.View.wheel.WheelView;

public interface OnWheelScrollListener {

    /**
     * 滚动开始
     *
     * @param wheel
     */
    public void onScrollingStarted(WheelView wheel);

    /**
     * 滚动结束
     *
     * @param wheel
     */
    public void onScrollingFinished(WheelView wheel);
}
