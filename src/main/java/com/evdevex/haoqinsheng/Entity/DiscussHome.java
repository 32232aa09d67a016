/*
 * Holds a list of BbsCate and a list of HotList through accessors that store and return the same
 * references. It defines no toString.
 */
package com.evdevex.haoqinsheng.Entity;

import java.util.List;

public class DiscussHome {

	 private List<BbsCate> bbscate;
	 private List<HotList> hotlist;
	public List<HotList> getHotlist() {
		return hotlist;
	}

	public void setHotlist(List<HotList> hotlist) {
		this.hotlist = hotlist;
	}

	public List<BbsCate> getBbscate() {
		return bbscate;
	}

	public void setBbscate(List<BbsCate> bbscate) {
		this.bbscate = bbscate;
	}
}
