/*
 * Describes a recommended video's detail view: title, uploader name, the hits and comment counts,
 * video address, picture, and a list of comments.
 */
package com.evdevex.haoqinsheng.Entity;

import java.util.List;

/**
 * 推荐视频详情
 */
public class VideoInfo {
	private String title;
	private String uname;
	private String hits;
	private String comment;
	/** 视频地址 */
	private String video;
	/**
	 * video and pic have getters but no setters, so outside code cannot assign them. They can be
	 * filled only through field access, such as reflection-based JSON mapping.
	 */
	private String pic;
	private List<CommentList> list;

	public String getVideo() {
		return video;
	}

	public String getPic() {
		return pic;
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

	public List<CommentList> getList() {
		return list;
	}

	public void setList(List<CommentList> list) {
		this.list = list;
	}
}
