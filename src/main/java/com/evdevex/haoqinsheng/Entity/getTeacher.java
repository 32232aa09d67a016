/*
 * List row for a student or teacher: name, picture, cname, level, fans and isvip as strings with
 * getters and setters. It carries no id or uid, so a row cannot be traced back to its person from
 * this class alone.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 全部学生/老师列表项
 */
public class getTeacher {
	private String name;
	private String pic;
	private String cname;
	private String level;
	private String fans;
	private String isvip;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getFans() {
		return fans;
	}

	public void setFans(String fans) {
		this.fans = fans;
	}

	public String getIsvip() {
		return isvip;
	}

	public void setIsvip(String isvip) {
		this.isvip = isvip;
	}
}
