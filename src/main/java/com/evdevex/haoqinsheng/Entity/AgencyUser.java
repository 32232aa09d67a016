/*
 * Holds an institution's profile as plain string fields plus a list of PicName pictures. Each
 * field has a getter and setter that store and return the value unchanged; nothing is checked or
 * converted.
 */
package com.evdevex.haoqinsheng.Entity;

import java.util.List;

/**
 * 机构资料
 */
public class AgencyUser {
	/** 机构名称 */
	private String name;
	/** 负责人 */
	private String manage;
	/**
	 * Kept apart from phone, which holds the landline.
	 */
	private String mobile;
	/** 身份id */
	private String cid;
	private String email;
	/** 座机 */
	private String phone;
	/** 琴房面积 */
	private String roomArea;
	/** 身份 */
	private String cname;
	/**
	 * province, city and area form the location as three separate strings.
	 */
	private String province;
	private String city;
	private String area;
	/** 简介 */
	private String descr;
	private String address;
	/** 机构图片 */
	private List<PicName> agencyPic;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getManage() {
		return manage;
	}

	public void setManage(String manage) {
		this.manage = manage;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * cid is the identity id and cname the identity's name. They are set separately, and nothing
	 * here keeps the two in step.
	 */
	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getRoomArea() {
		return roomArea;
	}

	public void setRoomArea(String roomArea) {
		this.roomArea = roomArea;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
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

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public List<PicName> getAgencyPic() {
		return agencyPic;
	}

	/**
	 * Stores the list reference itself, so later changes to that list show through getAgencyPic.
	 */
	public void setAgencyPic(List<PicName> agencyPic) {
		this.agencyPic = agencyPic;
	}
}
