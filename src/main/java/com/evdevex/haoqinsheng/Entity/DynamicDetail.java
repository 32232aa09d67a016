/*
 * Holder for the detail page of one music-square post. It carries the author's icon and name,
 * creation time, city, title, description, a video with its cover image, and comment and reprint
 * counts. It also holds a list of pictures and a list of comments.
 */
package com.evdevex.haoqinsheng.Entity;

import java.util.List;

/**
 * 音乐广场详情
 */
public class DynamicDetail {
	private String icon;
	private String uname;
	private String createtime;
	private String city;
	private String title;
	private String descr;
	private String video;
	private String videoimg;
	/** 评论数 */
	private String comment;
	/** 转发数 */
	private String reprint;
	/**
	 * Each PicName wraps one picture address; the list is kept by reference and stays null until
	 * set.
	 */
	private List<PicName> pic;
	/**
	 * Holds full CommentList entries, each of which can carry its own list of replies, so this
	 * forms a two-level comment tree; it is null until set.
	 */
	private List<CommentList> commentlist;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getVideoimg() {
		return videoimg;
	}

	public void setVideoimg(String videoimg) {
		this.videoimg = videoimg;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getReprint() {
		return reprint;
	}

	public void setReprint(String reprint) {
		this.reprint = reprint;
	}

	public List<PicName> getPic() {
		return pic;
	}

	public void setPic(List<PicName> pic) {
		this.pic = pic;
	}

	public List<CommentList> getCommentlist() {
		return commentlist;
	}

	public void setCommentlist(List<CommentList> commentlist) {
		this.commentlist = commentlist;
	}
}
