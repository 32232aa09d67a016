/*
 * Carries one reply under a comment: the replier's uid and uname, the runame field and the reply
 * text, all strings with plain getters and setters.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 评论下的回复
 */
public class Recomment {
	private String uid;
	private String uname;
	private String runame;
	private String content;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getRuname() {
		return runame;
	}

	public void setRuname(String runame) {
		this.runame = runame;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
