/*
 * Holder for one row of the private-message list, with uid, name, pic, time and descr as strings
 * behind plain accessors.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 私信列表
 */
public class LetterList {
	/**
	 * Kept as a string identifier; nothing here validates or converts it.
	 */
	private String uid;
	private String name;
	private String pic;
	private String time;
	private String descr;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}
}
