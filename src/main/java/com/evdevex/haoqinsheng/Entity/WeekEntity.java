/*
 * Holds a day name and a selection flag. The constructor sets only the name, so select starts
 * false until setSelect is called.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 上课时间的一天(周一...周日)及是否勾选
 */
public class WeekEntity {
	private String name;
	private boolean select;

	public WeekEntity(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
