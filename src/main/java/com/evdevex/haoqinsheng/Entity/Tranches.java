/*
 * Pairs an instrument name with the list of group names under it. The list is stored as given and
 * is null until set.
 */
package com.evdevex.haoqinsheng.Entity;

import java.util.List;

/**
 * 报名组别：乐器及其组别
 */
public class Tranches {
	private String musical;
	private List<String> group;

	public String getMusical() {
		return musical;
	}

	public void setMusical(String musical) {
		this.musical = musical;
	}

	public List<String> getGroup() {
		return group;
	}

	public void setGroup(List<String> group) {
		this.group = group;
	}
}
