/*
 * Holds the choices for contest sign-up: divisions as plain strings and groups as Tranches
 * objects.
 */
package com.evdevex.haoqinsheng.Entity;

import java.util.List;

/**
 * 赛事报名的赛区和组别
 */
public class ApplyType_entity {
	/** 赛区 */
	private List<String> division;
	/** 组别 */
	private List<Tranches> tranches;

	public List<String> getDivision() {
		return division;
	}

	public void setDivision(List<String> division) {
		this.division = division;
	}

	public List<Tranches> getTranches() {
		return tranches;
	}

	public void setTranches(List<Tranches> tranches) {
		this.tranches = tranches;
	}
}
