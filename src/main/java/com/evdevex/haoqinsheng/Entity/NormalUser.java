/*
 * Holder for the profile of an ordinary (expert) user or a teacher. It carries names, gender,
 * contact data, birthday, a province-city-area address, a description, a list of getLabel tags,
 * idCard, school and two picture fields. Every field is independent and set through its own
 * setter, with no validation or conversion.
 */
package com.evdevex.haoqinsheng.Entity;

import java.util.List;

/**
 * 普通(达人)用户与老师的资料
 */
public class NormalUser {
	private String cid;
	private String realname;
	private String nickname;
	private String gender;
	private String mobile;
	private String email;
	private String cname;
	/**
	 * Kept as plain text; no date parsing or format check happens here.
	 */
	private String birthday;
	/**
	 * province, city, area and address are separate strings, and nothing here keeps them
	 * consistent.
	 */
	private String province;
	private String city;
	private String area;
	private String address;
	private String descr;
	/**
	 * A list of getLabel objects, assigned and returned by reference, so edits made through
	 * getLoveLabel() change this object's list; it is null until set.
	 */
	private List<getLabel> loveLabel;
	/**
	 * Stored as given with no validation. toString is not overridden, so printing the object shows
	 * the default Object form rather than these values.
	 */
	private String idCard;
	private String school;
	/**
	 * idPic and personPic are separate picture fields, each set independently.
	 */
	private String idPic;
	private String personPic;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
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

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public List<getLabel> getLoveLabel() {
		return loveLabel;
	}

	public void setLoveLabel(List<getLabel> loveLabel) {
		this.loveLabel = loveLabel;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getIdPic() {
		return idPic;
	}

	public void setIdPic(String idPic) {
		this.idPic = idPic;
	}

	public String getPersonPic() {
		return personPic;
	}

	public void setPersonPic(String personPic) {
		this.personPic = personPic;
	}
}
