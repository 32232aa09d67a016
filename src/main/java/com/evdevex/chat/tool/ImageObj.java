/*
 * Holds the two addresses of one chat image as plain strings: the full-size path and the thumbnail
 * small_path.
 */
package com.evdevex.chat.tool;

/**
 * 聊天中的图片: 原图和缩略图地址
 */
public class ImageObj {
	private String path;
	private String small_path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getSmall_path() {
		return small_path;
	}

	public void setSmall_path(String small_path) {
		this.small_path = small_path;
	}
}
