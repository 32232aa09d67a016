/*
 * Holder for one hot post in the discussion area with id, cid, title, content and url, each a
 * string with a plain getter and setter.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 讨论区热帖
 */
public class HotList {
	private String id;
	private String cid;
	private String title;
	private String content;
	/**
	 * Kept as given alongside content; neither value is derived from the other.
	 */
	private String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
