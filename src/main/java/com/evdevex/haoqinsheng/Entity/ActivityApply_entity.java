/*
 * Carries the result of signing up for an activity or contest: the success flag, the fee, the
 * order id and the payment address, all as strings. istrue is compared as text, with "1" meaning
 * no payment is needed.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 活动/赛事报名结果
 */
public class ActivityApply_entity {
	/** 1：报名成功，无需支付 */
	private String istrue;
	/** 报名费 */
	private String price;
	/** 订单id */
	private String id;
	/** 支付地址 */
	private String url;

	public String getIstrue() {
		return istrue;
	}

	public void setIstrue(String istrue) {
		this.istrue = istrue;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
