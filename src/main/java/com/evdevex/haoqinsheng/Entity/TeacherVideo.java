/*
 * Carries one video entry with title, name, picture, url, and the hits and comment counts, all
 * strings with getter and setter pairs. Unlike Recvideo it has no id field, so an instance cannot
 * be matched back to a record by id from this class alone.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 老师/教室的视频
 */
public class TeacherVideo {
	private String title;
	private String name;
	private String pic;
	private String url;
	private String hits;
	private String comment;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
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
