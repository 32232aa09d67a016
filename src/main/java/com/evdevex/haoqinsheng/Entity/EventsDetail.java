/*
 * Holder for one event or competition detail page, with start time, venue, price, comment count,
 * an apply flag, lat and lng, and links to the introduction and summary pages.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 活动/赛事详情
 */
public class EventsDetail {
	private String title;
	private String pic;
	private String btime;
	private String venue;
	private String price;
	/** 评论数 */
	private String comment;
	/** 1：已报名 */
	private String isapply;
	/**
	 * lat and lng stay as strings. They must be parsed, for example with Double.parseDouble,
	 * before use as numbers, and that call throws on null or malformed text.
	 */
	private String lat;
	private String lng;
	/** 活动介绍 */
	private String contenturl;
	/** 活动总结 */
	private String summarizeurl;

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

	public String getBtime() {
		return btime;
	}

	public void setBtime(String btime) {
		this.btime = btime;
	}

	public String getVenue() {
		return venue;
	}

	public void setVenue(String venue) {
		this.venue = venue;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getIsapply() {
		return isapply;
	}

	public void setIsapply(String isapply) {
		this.isapply = isapply;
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

	public String getContenturl() {
		return contenturl;
	}

	public void setContenturl(String contenturl) {
		this.contenturl = contenturl;
	}

	public String getSummarizeurl() {
		return summarizeurl;
	}

	public void setSummarizeurl(String summarizeurl) {
		this.summarizeurl = summarizeurl;
	}
}
