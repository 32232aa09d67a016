/*
 * Serializable bean for a course's full details: id, title, picture, price, mtkprice, hourNum,
 * address and content, all strings with getter and setter pairs. It repeats every field of
 * getRoomCourse and adds address and content.
 */
package com.evdevex.haoqinsheng.Entity;

import java.io.Serializable;

/**
 * 课程详情
 */
public class getCourseDetail implements Serializable {
	private String id;
	private String title;
	private String pic;
	private String price;
	/**
	 * Kept beside price as a second price string. Neither value is parsed or compared here, so any
	 * arithmetic or formatting on them is left to the caller.
	 */
	private String mtkprice;
	private String hourNum;
	private String address;
	private String content;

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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMtkprice() {
		return mtkprice;
	}

	public void setMtkprice(String mtkprice) {
		this.mtkprice = mtkprice;
	}

	public String getHourNum() {
		return hourNum;
	}

	public void setHourNum(String hourNum) {
		this.hourNum = hourNum;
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
}
