/*
 * Describes one recommended video as shown in a list: id, picture, title, uploader name, and the
 * hits and comment counts. Every field is a string with a matching getter and setter, so the
 * counts arrive and leave as text rather than numbers.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 推荐视频
 */
public class Recvideo {
	private String id;
	private String pic;
	private String title;
	private String uname;
	private String hits;
	private String comment;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getHits() {
		return hits;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
