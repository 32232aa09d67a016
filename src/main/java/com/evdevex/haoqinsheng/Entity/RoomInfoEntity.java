/*
 * Describes one rentable practice room: title, picture, price, contact number, address, text
 * content, distance, and a list of times that cannot be booked. All fields are plain getter and
 * setter pairs with no checks.
 */
package com.evdevex.haoqinsheng.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * 琴房租赁详情
 */
public class RoomInfoEntity implements Serializable {
	private String title;
	private String pic;
	private String price;
	private String mobile;
	private String address;
	private String content;
	private String distance;
	/**
	 * Times that cannot be rented, null until set. Java serialization of this class works only
	 * while the list and its elements are serializable, which TimeEntity provides by implementing
	 * Serializable.
	 */
	private List<TimeEntity> notime;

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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public List<TimeEntity> getNotime() {
		return notime;
	}

	public void setNotime(List<TimeEntity> notime) {
		this.notime = notime;
	}
}
