/*
 * Bundles a list of TeacherEntity with a list of IdAndName, held by reference through plain
 * accessors. toString prints both, showing null for any list never set.
 */
package com.evdevex.haoqinsheng.Entity;

import java.util.List;

public class CenterTeacher {
	private List<TeacherEntity> list;
	private List<IdAndName> cate;
	
	
	
	@Override
	public String toString() {
		return "CenterTeacher [list=" + list + ", cate=" + cate + "]";
	}

	public List<TeacherEntity> getList() {
		return list;
	}

	public void setList(List<TeacherEntity> list) {
		this.list = list;
	}

	public List<IdAndName> getCate() {
		return cate;
	}

	public void setCate(List<IdAndName> cate) {
		this.cate = cate;
	}
}
