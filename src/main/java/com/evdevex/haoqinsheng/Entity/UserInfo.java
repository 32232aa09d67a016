/*
 * Bean for an expert's profile details. It has eleven string fields covering names, level, hobby,
 * contact data, location, age, birthday and a description, each with a plain getter and setter and
 * no checks.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 达人资料
 */
public class UserInfo {
	private String name;
	private String cname;
	private String level;
	private String hobby;
	private String mobile;
	private String email;
	private String city;
	private String address;
	/**
	 * age and birthday are separate strings and are not kept consistent here, so setting one does
	 * not update the other.
	 */
	private String age;
	private String birthday;
	/**
	 * Free-text description, stored exactly as given and null if never set.
	 */
	private String descr;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getHobby() {
		return hobby;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}
}
