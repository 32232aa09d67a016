/*
 * Holder for one latest-event list item with id, btime, pic, title and venue.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 最新活动列表项
 */
public class NewEventObj {
	private String id;
	/**
	 * A string, not a parsed date or number; no parsing happens here.
	 */
	private String btime;
	private String pic;
	private String title;
	private String venue;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBtime() {
		return btime;
	}

	public void setBtime(String btime) {
		this.btime = btime;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getVenue() {
		return venue;
	}

	public void setVenue(String venue) {
		this.venue = venue;
	}
}
