/*
 * Plain data holder for one Q&A question or order. It has eight text fields, each read and written
 * through its own getter and setter, with no logic or validation in between.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * Q&A 问题/订单
 */
public class QAOrderEntity {
	private String id;
	private String orderid;
	private String name;
	private String title;
	private String type;
	/**
	 * Price, status and time are all kept as text, so any numeric or date handling is left to
	 * whoever reads them. A value that was never set stays null.
	 */
	private String price;
	private String status;
	private String time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
