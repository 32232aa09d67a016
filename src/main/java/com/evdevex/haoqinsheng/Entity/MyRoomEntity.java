/*
 * Holder for one student or teacher in the user's classroom list, with both an id and a uid, a
 * name, a photo and a follow flag.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 我的课堂的学生/老师
 */
public class MyRoomEntity {
	private String id;
	private String uid;
	private String name;
	private String photo;
	/** 1：已关注 */
	private String isfriend;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getIsfriend() {
		return isfriend;
	}

	public void setIsfriend(String isfriend) {
		this.isfriend = isfriend;
	}
}
