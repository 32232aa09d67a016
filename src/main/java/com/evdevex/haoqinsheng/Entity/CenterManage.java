/*
 * One course in the personal centre's course list: id, name, picture and price, all kept as the
 * strings received.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 个人中心-我的课程
 */
public class CenterManage {
	private String id;
	private String name;
	private String pic;
	private String price;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
