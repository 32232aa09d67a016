/*
 * Holder for one Q&A thread: the asker and question, the teacher's icon, price and answer, three
 * timestamps and a status code.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * Q&A 问题详情（提问、标价、回答）
 */
public class QAInfo {
	/** 提问者 */
	private String name;
	/** 提问者头像 */
	private String icon;
	/** 提问问题 */
	private String title;
	/** 提问时间（秒） */
	private String time;
	/** 老师头像 */
	private String ticon;
	/** 标价 */
	private String price;
	/** 标价时间（秒） */
	private String ptime;
	/** 回答 */
	private String reply;
	/** 回答时间（秒） */
	private String rtime;
	/** 0待标价 1待支付 2待回答 3已完成 4已拒绝 */
	private String status;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTicon() {
		return ticon;
	}

	public void setTicon(String ticon) {
		this.ticon = ticon;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPtime() {
		return ptime;
	}

	public void setPtime(String ptime) {
		this.ptime = ptime;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public String getRtime() {
		return rtime;
	}

	public void setRtime(String rtime) {
		this.rtime = rtime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
