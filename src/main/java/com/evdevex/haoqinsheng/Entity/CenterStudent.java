/*
 * Bundles a list of StudentEntity with a list of IdAndName. The setters keep the given references,
 * the getters return them unchanged, and both stay null until set.
 */
package com.evdevex.haoqinsheng.Entity;

import java.util.List;

public class CenterStudent{
	private List<StudentEntity> list;
	private List<IdAndName> cate;
	
	public List<StudentEntity> getList() {
		return list;
	}
	public void setList(List<StudentEntity> list) {
		this.list = list;
	}
	public List<IdAndName> getCate() {
		return cate;
	}
	public void setCate(List<IdAndName> cate) {
		this.cate = cate;
	}
	@Override
	public String toString() {
		return "CenterStudent [list=" + list + ", cate=" + cate + "]";
	}
	
}
