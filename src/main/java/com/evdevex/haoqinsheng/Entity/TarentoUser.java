/*
 * Holds the profile shown on an expert's home page: name, photo, cname, level, the focus and fans
 * counts, the isfocus, friend and isvip values, and suibian. It has ten string fields, each with a
 * getter and setter and no logic.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 达人主页的用户信息
 */
public class TarentoUser {
	private String name;
	private String photo;
	private String cname;
	private String level;
	private String focus;
	private String fans;
	/**
	 * Kept as text like every other field here. A check on it is a string comparison rather than a
	 * boolean test, and a null means the value was never set, so compare with the constant on the
	 * left to avoid a null dereference.
	 */
	private String isfocus;
	private String friend;
	private String isvip;
	private String suibian;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getFocus() {
		return focus;
	}

	public void setFocus(String focus) {
		this.focus = focus;
	}

	public String getFans() {
		return fans;
	}

	public void setFans(String fans) {
		this.fans = fans;
	}

	public String getIsfocus() {
		return isfocus;
	}

	public void setIsfocus(String isfocus) {
		this.isfocus = isfocus;
	}

	public String getFriend() {
		return friend;
	}

	public void setFriend(String friend) {
		this.friend = friend;
	}

	public String getIsvip() {
		return isvip;
	}

	public void setIsvip(String isvip) {
		this.isvip = isvip;
	}

	public String getSuibian() {
		return suibian;
	}

	public void setSuibian(String suibian) {
		this.suibian = suibian;
	}
}
