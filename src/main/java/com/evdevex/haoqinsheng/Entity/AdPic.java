/*
 * One banner picture: the image address that ADPagerAdapter shows, and the address to open when it
 * is tapped.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 广告图
 */
public class AdPic {
	/** 图片地址 */
	private String pic;
	/** 点击打开的地址 */
	private String url;

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
