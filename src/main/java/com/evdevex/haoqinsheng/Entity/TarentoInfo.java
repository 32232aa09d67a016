/*
 * Carries one Activity_entity, three List<Focus> fields and two Strings, desc and isvip. The
 * accessors store and return references unchanged, and unset fields read null. isvip is text, not
 * a boolean.
 */
package com.evdevex.haoqinsheng.Entity;

import java.util.List;

public class TarentoInfo {
	private Activity_entity activity;
	/**
	 * focus, fans and simi share the element type Focus but are separate fields, so setting one
	 * never changes the others.
	 */
	private List<Focus> focus;
	private List<Focus> fans;
	private List<Focus> simi;

	private String desc;

	public String getIsvip() {
		return isvip;
	}

	public void setIsvip(String isvip) {
		this.isvip = isvip;
	}

	private String isvip;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}


	public List<Focus> getSimi() {
		return simi;
	}

	public void setSimi(List<Focus> simi) {
		this.simi = simi;
	}

	public List<Focus> getFans() {
		return fans;
	}

	public void setFans(List<Focus> fans) {
		this.fans = fans;
	}

	public List<Focus> getFocus() {
		return focus;
	}

	public void setFocus(List<Focus> focus) {
		this.focus = focus;
	}
	
	

	public Activity_entity getActivity() {
		return activity;
	}

	public void setActivity(Activity_entity activity) {
		this.activity = activity;
	}
	
}
