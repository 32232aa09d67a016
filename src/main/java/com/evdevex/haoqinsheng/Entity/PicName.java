/*
 * Wraps a single picture-address string in its own object.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 图片地址
 */
public class PicName {
	private String picName;

	public String getPicName() {
		return picName;
	}

	public void setPicName(String picName) {
		this.picName = picName;
	}
}
