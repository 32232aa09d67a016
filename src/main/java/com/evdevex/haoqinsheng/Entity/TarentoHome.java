/*
 * Combines a list of Blogd, a single TarentoUser, and two IdAndName lists named cate and type.
 * Each accessor pair stores and returns the same object, and any part not set stays null.
 */
package com.evdevex.haoqinsheng.Entity;

import java.util.List;

public class TarentoHome {
	private List<Blogd> list;
	private TarentoUser user;
	private List<IdAndName> cate;
	private List<IdAndName> type;

	public List<IdAndName> getType() {
		return type;
	}

	public void setType(List<IdAndName> type) {
		this.type = type;
	}

	public TarentoUser getUser() {
		return user;
	}

	public void setUser(TarentoUser user) {
		this.user = user;
	}

	public List<Blogd> getList() {
		return list;
	}

	public void setList(List<Blogd> list) {
		this.list = list;
	}

	public List<IdAndName> getCate() {
		return cate;
	}

	public void setCate(List<IdAndName> cate) {
		this.cate = cate;
	}
}
