/*
 * Serializable holder for one recommended video in the personal centre, so an instance can go
 * wherever Java serialization is used. Nine string fields have plain accessors, and toString
 * prints them all.
 */
package com.evdevex.haoqinsheng.Entity;

import java.io.Serializable;

/**
 * 个人中心-推荐视频
 */
public class CenterVideo implements Serializable {
	/**
	 * No serialVersionUID is declared, so the serialized form depends on the default id the JVM
	 * computes from the class shape, which changes when fields are added or removed.
	 */
	private String id;
	private String videoid;
	private String title;
	private String icon;
	private String name;
	private String cname;
	private String desc;
	/** 视频地址 */
	private String video;
	/**
	 * Stored as a string flag; this class does not interpret it.
	 */
	private String isnet;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVideoid() {
		return videoid;
	}

	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getIsnet() {
		return isnet;
	}

	public void setIsnet(String isnet) {
		this.isnet = isnet;
	}

	@Override
	public String toString() {
		// Concatenates every field in order, so an unset field prints as the text null; for
		// example, a video with only id "5" set gives CenterVideo [id=5, videoid=null, ...].
		return "CenterVideo [id=" + id + ", videoid=" + videoid + ", title=" + title + ", icon=" + icon
				+ ", name=" + name + ", cname=" + cname + ", desc=" + desc + ", video=" + video
				+ ", isnet=" + isnet + "]";
	}
}
