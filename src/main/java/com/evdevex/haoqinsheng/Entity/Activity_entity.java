/*
 * Holds one recent activity from an expert's profile: title, time and picture, each a string with
 * its own getter and setter.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 达人参加的活动（达人资料里的最近活动）
 */
public class Activity_entity {
	private String title;
	private String time;
	private String pic;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
