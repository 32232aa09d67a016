/*
 * Holder for one contact-book entry across followed users, confidants and followers. It carries
 * id, name, desc, photo, isvip, mobile and a sort key.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 通讯录（关注、知己、关注我的）
 */
public class FocusEntity {
	private String id;
	private String name;
	private String desc;
	private String photo;
	private String isvip;
	private String mobile;
	/** 拼音首字母 */
	private String sortLetters;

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

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getIsvip() {
		return isvip;
	}

	public void setIsvip(String isvip) {
		this.isvip = isvip;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
