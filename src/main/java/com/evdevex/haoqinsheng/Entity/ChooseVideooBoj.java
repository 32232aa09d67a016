/*
 * Holder for one video picked from the device, with a numeric id and duration as longs and a title
 * and size as strings.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 本地视频
 */
public class ChooseVideooBoj {
	/** 媒体库id */
	private long id;
	private String title;
	private String size;
	/**
	 * A primitive long, so it defaults to 0 rather than null when never set.
	 */
	private long duration;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}
}
