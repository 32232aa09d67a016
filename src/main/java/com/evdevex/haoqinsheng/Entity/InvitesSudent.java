/*
 * Holder for one invitable student or teacher with id, name and two separate picture fields, pic
 * and photo.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 可邀请的学生/老师
 */
public class InvitesSudent {
	private String id;
	private String name;
	/**
	 * pic and photo are independent; setting one leaves the other null.
	 */
	private String pic;
	private String photo;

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
}
