/*
 * Holds a student's uid, name, cname, level and photo as strings, each with a getter and setter
 * and no validation. The class does nothing beyond storing what it is given.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 学生
 */
public class StudentEntity {
	private String uid;
	private String name;
	private String cname;
	private String level;
	private String photo;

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

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
