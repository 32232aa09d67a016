/*
 * List row for a music classroom with three identifiers (id, uid, roomid) plus name, title,
 * picture, address, mobile, distance, check and isvip. All are strings with getter and setter
 * pairs.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 音乐教室列表项
 */
public class getclassroom {
	/**
	 * id, uid and roomid are kept as distinct fields, and none is copied from another here, so
	 * each one that later lookups need must be set.
	 */
	private String id;
	private String uid;
	private String roomid;
	private String name;
	private String title;
	private String pic;
	private String address;
	private String mobile;
	private String distance;
	/**
	 * check and isvip are stored as raw text. Any test on them is a string comparison, and null
	 * means the value was never set.
	 */
	private String check;
	private String isvip;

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

	public String getRoomid() {
		return roomid;
	}

	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getCheck() {
		return check;
	}

	public void setCheck(String check) {
		this.check = check;
	}

	public String getIsvip() {
		return isvip;
	}

	public void setIsvip(String isvip) {
		this.isvip = isvip;
	}
}
