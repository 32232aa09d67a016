/*
 * Holder for one competition or event list entry with id, title, picture, start time and venue.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 赛事/活动
 */
public class Competition {
	private String id;
	private String title;
	private String pic;
	/** 开始时间 */
	private String btime;
	/** 开始时间（另一接口） */
	private String begin_time;
	/** 地点 */
	private String venue;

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

	public String getBtime() {
		return btime;
	}

	public void setBtime(String btime) {
		this.btime = btime;
	}

	public String getBegin_time() {
		return begin_time;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public String getVenue() {
		return venue;
	}

	public void setVenue(String venue) {
		this.venue = venue;
	}
}
