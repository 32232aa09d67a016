/*
 * List row for a course: id, title, picture, price, mtkprice and hourNum, all strings with getters
 * and setters. It holds the same six fields as getCourseDetail minus address and content, and
 * unlike that class it is not Serializable.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 课程列表项
 */
public class getRoomCourse {
	private String id;
	private String title;
	private String pic;
	private String price;
	private String mtkprice;
	private String hourNum;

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
}
