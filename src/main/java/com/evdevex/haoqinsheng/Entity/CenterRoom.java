/*
 * A plain holder for one room-rental entry in the personal centre, with an id, name, picture,
 * price and sales count, all kept as strings and reached through matching getters and setters.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 个人中心-我的琴房租赁
 */
public class CenterRoom {
	private String id;
	private String name;
	private String pic;
	/** 每小时价格 */
	private String price;
	/** 购买人数 */
	private String sales;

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

	public String getSales() {
		return sales;
	}

	public void setSales(String sales) {
		this.sales = sales;
	}
}
