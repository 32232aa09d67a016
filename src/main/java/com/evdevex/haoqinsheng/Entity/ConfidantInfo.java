/*
 * Holder for a confidant's detail view with name, cname, level and hobby, each a string with a
 * plain getter and setter and no validation.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 知己详情
 */
public class ConfidantInfo {
	private String name;
	private String cname;
	private String level;
	private String hobby;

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

	public String getHobby() {
		return hobby;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}
}
