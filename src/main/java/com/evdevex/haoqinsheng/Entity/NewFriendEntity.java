/*
 * Holds one user record as eight String fields: uid, icon, uname, cname and the is-prefixed
 * isIdent, isfans, isatte and isfriend. The is-prefixed values are Strings rather than booleans,
 * so any check on them compares text. A field that is never set reads null. Field declarations are
 * scattered among the accessors, but each field has exactly one getter and one setter, and both
 * use the field directly.
 */
package com.evdevex.haoqinsheng.Entity;

public class NewFriendEntity {
	
	
	private String uid;
	private String icon;
	private String uname;
	private String cname;

	public String getIsIdent() {
		return isIdent;
	}

	public void setIsIdent(String isIdent) {
		this.isIdent = isIdent;
	}

	/**
	 * 是否认证
	 */
	private String isIdent;

	private String isfans;
	private String isatte;

	public String getIsatte() {
		return isatte;
	}

	public void setIsatte(String isatte) {
		this.isatte = isatte;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getIsfans() {
		return isfans;
	}

	public void setIsfans(String isfans) {
		this.isfans = isfans;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	/**
	 * 是否好友
	 */
	private String isfriend;

	public String getIsfriend() {
		return isfriend;
	}

	public void setIsfriend(String isfriend) {
		this.isfriend = isfriend;
	}
}
