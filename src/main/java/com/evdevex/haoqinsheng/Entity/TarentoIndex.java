/*
 * Groups an IdAndName list cate, a TarentoLable list lable and a TarentoList list list. Each sits
 * behind a getter and setter that pass the reference through unchanged.
 */
package com.evdevex.haoqinsheng.Entity;

import java.util.List;

public class TarentoIndex {
	private List<IdAndName> cate;
	private List<TarentoLable> lable;
	private List<TarentoList> list;

	public List<TarentoList> getList() {
		return list;
	}

	public void setList(List<TarentoList> list) {
		this.list = list;
	}

	public List<IdAndName> getCate() {
		return cate;
	}

	public void setCate(List<IdAndName> cate) {
		this.cate = cate;
	}

	public List<TarentoLable> getLable() {
		return lable;
	}

	public void setLable(List<TarentoLable> lable) {
		this.lable = lable;
	}
	
	
}
