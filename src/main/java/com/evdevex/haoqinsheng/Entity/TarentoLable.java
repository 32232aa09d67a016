/*
 * Wraps one tag name. The no-argument constructor leaves it null while the other sets it, and the
 * class is serializable.
 */
package com.evdevex.haoqinsheng.Entity;

import java.io.Serializable;

/**
 * 达人标签
 */
public class TarentoLable implements Serializable {
	private String name;

	public TarentoLable() {
	}

	public TarentoLable(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
