/*
 * Pairs a subname string with a list of IdAndName entries. setSubcate stores its argument, named
 * bbscate, into the subcate field by reference, and toString prints both fields.
 */
package com.evdevex.haoqinsheng.Entity;

import java.io.Serializable;
import java.util.List;

public class BbsCate implements Serializable {
	
		private String subname;
		private List<IdAndName> subcate;

		public String getSubname() {
			return subname;
		}

		public void setSubname(String subname) {
			this.subname = subname;
		}

		public List<IdAndName> getSubcate() {
			return subcate;
		}

		public void setSubcate(List<IdAndName> bbscate) {
			this.subcate = bbscate;
		}

		@Override
		public String toString() {
			return "BbsCate [subname=" + subname + ", subcate=" + subcate + "]";
		}
		
		

}
