/*
 * Tag with an id, a title and a checked flag. ischeck defaults to false, so a new label starts
 * unchecked until setIscheck(true) is called.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 乐器标签
 */
public class getLabel {
	private String id;
	private String title;
	private boolean ischeck;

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

	public boolean isIscheck() {
		return ischeck;
	}

	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}
}
