/*
 * Holder for one course or rental order row, carrying both id and orderId, a name, two times, a
 * price and a status code.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 课程/租赁订单
 */
public class CourseOrder {
	private String id;
	private String orderId;
	private String name;
	/** 上课时间，租赁订单没有 */
	private String stime;
	/** 下单时间 */
	private String time;
	private String price;
	/** 0待支付 1已支付 2已完成 3已结算 */
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStime() {
		return stime;
	}

	public void setStime(String stime) {
		this.stime = stime;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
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
}
