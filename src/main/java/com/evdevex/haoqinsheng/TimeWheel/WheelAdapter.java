package com.evdevex.haoqinsheng.TimeWheel;

/**
 * Supplies a wheel's items as strings by index, plus the longest item length.
 */
public interface WheelAdapter {
	/**
	 * 获取Tiem 的条数
	 * 
	 * @return item 的条数
	 */
	public int getItemsCount();

	/**
	 * 获取itme
	 * 
	 * @param index
	 * @return item 的内容
	 */
	public String getItem(int index);

	/**
	 * 获取item最长的长度
	 * 
	 * @return 最长的的长度
	 */
	public int getMaximumLength();
}
