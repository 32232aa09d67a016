/*
 * Holder for one notice with a title, two time fields, a url and content.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 公告/通知
 */
public class Notice {
	private String title;
	/**
	 * time and createtime are independent; neither setter fills the other, so a reader must check
	 * which one was populated.
	 */
	private String time;
	private String createtime;
	private String url;
	private String content;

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

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
