/*
 * Discussion list entry holding id, cid, title and url as strings. id and cid are separate values,
 * and nothing here relates them.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 讨论列表项
 */
public class getaDiscuss {
	private String id;
	private String cid;
	private String title;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
