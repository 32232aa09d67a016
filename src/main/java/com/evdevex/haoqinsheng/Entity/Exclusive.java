/*
 * Holder for one interview article with title, picture, time and contentUrl, all strings with
 * plain accessors.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 专访
 */
public class Exclusive {
	private String title;
	private String pic;
	private String time;
	/**
	 * Stored as given; nothing here checks that it is a well-formed address.
	 */
	private String contentUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}
}
