/*
 * Holds one circle video record with id, title, description, picture, url and time, each a string
 * behind a getter and setter. Implementing Serializable lets a whole instance be written and read
 * with Java serialization, which works because every field is a String.
 */
package com.evdevex.haoqinsheng.Entity;

import java.io.Serializable;

/**
 * 圈子视频
 */
public class RingVideoEntity implements Serializable {
	private String id;
	private String title;
	private String descr;
	private String pic;
	private String url;
	private String time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
