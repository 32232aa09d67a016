/*
 * Serializable holder for an IdAndName list named genre and a list of BbsCate. Each is exposed by
 * a getter and a setter that keep the reference.
 */
package com.evdevex.haoqinsheng.Entity;

import java.io.Serializable;
import java.util.List;

public class ForuTypeEntity implements Serializable {
	private List<IdAndName> genre;
	private List<BbsCate> bbscate;

	public List<IdAndName> getGenre() {
		return genre;
	}

	public void setGenre(List<IdAndName> genre) {
		this.genre = genre;
	}


	public List<BbsCate> getBbscate() {
		return bbscate;
	}

	public void setBbscate(List<BbsCate> bbscate) {
		this.bbscate = bbscate;
	}
}
