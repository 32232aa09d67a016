/*
 * Holds one course's details for the personal centre's edit screen: title, teacher, address,
 * price, people and hour counts, content, category, location, picture and class days. All of them
 * are plain strings with a getter and setter each.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 个人中心-课程详情（编辑课程）
 */
public class CenterCourseInfo {
	private String title;
	private String teacher;
	private String address;
	/**
	 * price, peopleNum and hourNum are numbers kept as text, so an empty or non-numeric value
	 * reaches the caller unchanged and must be checked before parsing.
	 */
	private String price;
	private String peopleNum;
	private String hourNum;
	private String content;
	private String cate;
	/**
	 * province, city and area are three separate location strings.
	 */
	private String province;
	private String city;
	private String area;
	private String pic;
	/** 上课时间，逗号分隔的星期 */
	private String schooltime;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTeacher() {
		return teacher;
	}

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPeopleNum() {
		return peopleNum;
	}

	public void setPeopleNum(String peopleNum) {
		this.peopleNum = peopleNum;
	}

	public String getHourNum() {
		return hourNum;
	}

	public void setHourNum(String hourNum) {
		this.hourNum = hourNum;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCate() {
		return cate;
	}

	public void setCate(String cate) {
		this.cate = cate;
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

	public String getSchooltime() {
		return schooltime;
	}

	/**
	 * Weekdays are joined by commas, so callers split on ',' to get each day.
	 */
	public void setSchooltime(String schooltime) {
		this.schooltime = schooltime;
	}
}
