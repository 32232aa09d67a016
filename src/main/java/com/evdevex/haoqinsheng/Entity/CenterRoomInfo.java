/*
 * Mutable holder for the details shown or edited for one room in the personal centre. Each of its
 * eleven fields is a string with a plain getter and setter, and nothing here checks or converts
 * the values.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 个人中心-琴房详情（编辑琴房）
 */
public class CenterRoomInfo {
	private String title;
	private String price;
	/** 联系人 */
	private String name;
	private String mobile;
	private String address;
	private String content;
	/**
	 * A count held as a string; it is never parsed here, so a non-numeric value is kept unchanged.
	 */
	private String peopleNum;
	/**
	 * province, city and area are separate fields, and nothing here keeps them consistent with one
	 * another or with address.
	 */
	private String province;
	private String city;
	private String area;
	private String pic;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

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

	public String getPeopleNum() {
		return peopleNum;
	}

	public void setPeopleNum(String peopleNum) {
		this.peopleNum = peopleNum;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
