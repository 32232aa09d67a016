/*
 * Describes one classroom in detail: id, name, the serve, quality and setting values, star,
 * contact data, coordinates, the friend, isfriend and isfans values, and a list of AdPic items.
 * All fields have plain getters and setters.
 */
package com.evdevex.haoqinsheng.Entity;

import java.util.List;

/**
 * 教室详情
 */
public class getclassroomdetail {
	private String id;
	private String name;
	private String serve;
	/**
	 * serve, quality, setting and star are strings, so showing them as numbers or ratings means
	 * parsing them first.
	 */
	private String quality;
	private String setting;
	private String mobile;
	private String address;
	/**
	 * Latitude and longitude are separate strings. Both must be parsed to numbers before any map
	 * or distance use, and a null in either leaves the location unknown.
	 */
	private String lat;
	private String lng;
	private String star;
	private String friend;
	private String isfriend;
	private String isfans;
	/**
	 * AdPic items for this classroom. The list is null until set, so readers should check before
	 * iterating.
	 */
	private List<AdPic> list;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getServe() {
		return serve;
	}

	public void setServe(String serve) {
		this.serve = serve;
	}

	public String getQuality() {
		return quality;
	}

	public void setQuality(String quality) {
		this.quality = quality;
	}

	public String getSetting() {
		return setting;
	}

	public void setSetting(String setting) {
		this.setting = setting;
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

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getFriend() {
		return friend;
	}

	public void setFriend(String friend) {
		this.friend = friend;
	}

	public String getIsfriend() {
		return isfriend;
	}

	public void setIsfriend(String isfriend) {
		this.isfriend = isfriend;
	}

	public String getIsfans() {
		return isfans;
	}

	public void setIsfans(String isfans) {
		this.isfans = isfans;
	}

	public List<AdPic> getList() {
		return list;
	}

	public void setList(List<AdPic> list) {
		this.list = list;
	}
}
