/*
 * Serializable wrapper around one time string, used as the element type of RoomInfoEntity's notime
 * list.
 */
package com.evdevex.haoqinsheng.Entity;

import java.io.Serializable;

/**
 * 不可租的时间
 */
public class TimeEntity implements Serializable {
	private String time;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
