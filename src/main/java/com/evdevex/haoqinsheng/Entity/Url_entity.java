/*
 * Serializable pair of image addresses, the full url and the thumb, each a string with its own
 * getter and setter.
 */
package com.evdevex.haoqinsheng.Entity;

import java.io.Serializable;

/**
 * 图片地址(原图与缩略图)
 */
public class Url_entity implements Serializable {
	private String url;
	private String thumb;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
}
