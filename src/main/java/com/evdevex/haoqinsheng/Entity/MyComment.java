/*
 * Holder for one comment in the user's sent or received list, with uname, name, content, reply and
 * time.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 我的评论（发出的/收到的）
 */
public class MyComment {
	private String uname;
	private String name;
	private String content;
	/**
	 * Separate from content, and it stays null until set.
	 */
	private String reply;
	private String time;

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
