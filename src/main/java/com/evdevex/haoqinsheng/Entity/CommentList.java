/*
 * Holder for one comment with its author uname, icon, text and creation time, plus a nested list
 * of Recomment replies.
 */
package com.evdevex.haoqinsheng.Entity;

import java.util.List;

/**
 * 评论
 */
public class CommentList {
	private String id;
	private String uname;
	private String icon;
	private String content;
	private String createtime;
	/** 回复 */
	private List<Recomment> recomment;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public List<Recomment> getRecomment() {
		return recomment;
	}

	public void setRecomment(List<Recomment> recomment) {
		this.recomment = recomment;
	}
}
