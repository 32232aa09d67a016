/*
 * Holder for an order's orderid, price and url, all strings with plain accessors and no checks.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 租赁下单后返回的订单
 */
public class OrderEntity {
	private String orderid;
	private String price;
	private String url;

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
