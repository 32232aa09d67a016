/*
 * Bean for one entry in a list of experts or teachers, covering identity, display names, images,
 * level, counters and flags. All thirteen fields are strings with getter and setter pairs. Nothing
 * is parsed, so counts such as fans and focus and fields such as isvip stay exactly as the text
 * that was set.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 达人/老师
 */
public class TarentoList {
	private String id;
	private String name;
	private String pic;
	private String photo;
	private String cname;
	private String identity;
	private String level;
	/**
	 * fans and focus are text, so parse them before any arithmetic, and expect null when they were
	 * never set.
	 */
	private String fans;
	private String focus;
	private String city;
	/**
	 * isvip, friend and attention are stored as raw strings. Any test on them is a text
	 * comparison, so callers must match the exact values the data uses.
	 */
	private String isvip;
	private String friend;
	private String attention;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getFans() {
		return fans;
	}

	public void setFans(String fans) {
		this.fans = fans;
	}

	public String getFocus() {
		return focus;
	}

	public void setFocus(String focus) {
		this.focus = focus;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getIsvip() {
		return isvip;
	}

	public void setIsvip(String isvip) {
		this.isvip = isvip;
	}

	public String getFriend() {
		return friend;
	}

	public void setFriend(String friend) {
		this.friend = friend;
	}

	public String getAttention() {
		return attention;
	}

	public void setAttention(String attention) {
		this.attention = attention;
	}
}
