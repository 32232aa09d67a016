/*
 * Holds the logged-in user's uid, token, mobile, pwd, icon, groupid and isIdent as strings with
 * getters and setters. Implementing Serializable, with only String fields, lets the whole object
 * be written and read back with Java serialization.
 */
package com.evdevex.haoqinsheng.Entity;

import java.io.Serializable;

/**
 * 登录返回的用户
 */
public class User implements Serializable {
	private String uid;
	private String token;
	private String mobile;
	private String pwd;
	private String icon;
	/**
	 * 身份
	 */
	private String groupid;
	/**
	 * 是否认证
	 */
	private String isIdent;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getIsIdent() {
		return isIdent;
	}

	public void setIsIdent(String isIdent) {
		this.isIdent = isIdent;
	}
}
