/*
 * Carries three IdAndName lists, dataline, orderby and type, each with a getter and setter that
 * pass the reference through. The type accessors appear above the field declarations, which Java
 * allows.
 */
package com.evdevex.haoqinsheng.Entity;

import java.util.List;

public class DiscussTypess_entity {

	public List<IdAndName> getType() {
		return type;
	}

	public void setType(List<IdAndName> type) {
		this.type = type;
	}

	private List<IdAndName> dataline;
	private List<IdAndName> orderby;
	private List<IdAndName> type;

	public List<IdAndName> getDataline() {
		return dataline;
	}

	public void setDataline(List<IdAndName> dataline) {
		this.dataline = dataline;
	}

	public List<IdAndName> getOrderby() {
		return orderby;
	}

	public void setOrderby(List<IdAndName> orderby) {
		this.orderby = orderby;
	}
}
