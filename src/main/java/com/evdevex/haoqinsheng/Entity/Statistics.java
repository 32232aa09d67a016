/*
 * Bean for one balance record with seven string fields (orderid, code, status, type, money, desc,
 * time), each exposed by a getter and setter.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 账户收支/提现记录
 */
public class Statistics {
	private String orderid;
	private String code;
	private String status;
	private String type;
	/**
	 * The amount is text, not a number, so adding or comparing amounts means parsing it first. A
	 * null or non-numeric value fails at that point, not here.
	 */
	private String money;
	private String desc;
	private String time;

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
