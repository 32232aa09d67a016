/*
 * Holder for one phone contact's name and mobile, with a toString that prints both.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 手机通讯录联系人（上传用）
 */
public class Friends {
	private String name;
	private String mobile;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	@Override
	public String toString() {
		// An unset field prints as the text null, for example Friends [name=null, mobile=null] for
		// a fresh instance.
		return "Friends [name=" + name + ", mobile=" + mobile + "]";
	}
}
