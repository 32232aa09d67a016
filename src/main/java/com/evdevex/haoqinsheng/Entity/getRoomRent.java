/*
 * List row for a rentable room: id, title, picture, address, mobile and distance, each a string
 * with a getter and setter. Distance is text, so ordering rows by it needs parsing first, and a
 * null or non-numeric value would fail at that point.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 琴房租赁列表项
 */
public class getRoomRent {
	private String id;
	private String title;
	private String pic;
	private String address;
	private String mobile;
	private String distance;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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
}
