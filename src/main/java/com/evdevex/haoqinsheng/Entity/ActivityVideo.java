/*
 * Pairs an activity video's address with its cover picture, both as strings.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 活动视频
 */
public class ActivityVideo {
	/** 视频封面 */
	private String pic;
	/** 视频地址 */
	private String video;

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}
}
