/*
 * Holder for one person shown in an expert profile's following, fans or similar-people list, with
 * name, cname and picture as plain strings.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 达人资料里的关注/粉丝/相似的人
 */
public class Focus {
	private String name;
	private String cname;
	private String pic;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
