/*
 * Holder for one order detail that serves the three order kinds. The same fields are reused across
 * kinds, so their meaning depends on which kind was loaded.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 订单详情（Q&A订单、课程订单、租赁订单）
 */
public class OrderInfo {
	/** 订单编号 */
	private String orderid;
	/** 头像/图片 */
	private String icon;
	/** 问题/课程名称/租赁标题 */
	private String title;
	/** 姓名 */
	private String name;
	private String mobile;
	private String price;
	/** 备注 */
	private String remarks;
	/** 下单时间（秒） */
	private String time;
	/** Q&A：0待标价 1待支付 2待回答 3已完成 4已拒绝；课程/租赁：0待支付 1已支付 2已完成 3已结算 */
	private String status;

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
