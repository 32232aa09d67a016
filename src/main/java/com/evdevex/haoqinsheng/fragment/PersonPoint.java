/*
 * Lets a host refresh when a centre fragment's contact list returns.
 */
package com.evdevex.haoqinsheng.fragment;

public interface PersonPoint{
	public void updatePoint();
}
