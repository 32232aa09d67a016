/*
 * Holder for one entry of the user's contact book with name, icon and mobile, each a string with a
 * plain getter and setter.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 我的通讯录
 */
public class MineContacts {
	private String name;
	private String icon;
	private String mobile;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
