/*
 * Serializable pair of an id and a name. The no-argument constructor leaves both null, and the
 * two-argument one sets both at once.
 */
package com.evdevex.haoqinsheng.Entity;

import java.io.Serializable;

/**
 * id和名称（分类、类型等）
 */
public class IdAndName implements Serializable {
	private String id;
	private String name;

	public IdAndName() {
	}

	public IdAndName(String id, String name) {
		this.id = id;
		this.name = name;
	}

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
}
