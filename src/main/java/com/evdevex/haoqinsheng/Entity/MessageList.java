/*
 * Holder for one friend-message list row with fuid, funame, head, createtime, content and an
 * unread count.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 好友消息列表
 */
public class MessageList {
	private String fuid;
	private String funame;
	private String head;
	private String createtime;
	private String content;
	/** 未读条数 */
	private String news;

	public String getFuid() {
		return fuid;
	}

	public void setFuid(String fuid) {
		this.fuid = fuid;
	}

	public String getFuname() {
		return funame;
	}

	public void setFuname(String funame) {
		this.funame = funame;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getNews() {
		return news;
	}

	public void setNews(String news) {
		this.news = news;
	}
}
