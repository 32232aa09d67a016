/*
 * Holder for the personal-centre summary: name, pic, identity, level, three follow-related counts,
 * ramaining, roomid, sign, endtime and time. All are strings with plain getters and setters.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 个人中心信息
 */
public class Personalcentre {
	private String name;
	private String pic;
	private String identity;
	private String level;
	/**
	 * fans, focus and focusMeNum are counts held as text, so any arithmetic or comparison needs
	 * parsing first.
	 */
	private String fans;
	private String focus;
	private String focusMeNum;
	private String ramaining;
	/**
	 * A plain string id; nothing here ties it to any room object.
	 */
	private String roomid;
	private String sign;
	/**
	 * endtime and time are separate strings; no setter derives one from the other or checks their
	 * order.
	 */
	private String endtime;
	private String time;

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

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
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

	public String getFocus() {
		return focus;
	}

	public void setFocus(String focus) {
		this.focus = focus;
	}

	public String getFocusMeNum() {
		return focusMeNum;
	}

	public void setFocusMeNum(String focusMeNum) {
		this.focusMeNum = focusMeNum;
	}

	public String getRamaining() {
		return ramaining;
	}

	public void setRamaining(String ramaining) {
		this.ramaining = ramaining;
	}

	public String getRoomid() {
		return roomid;
	}

	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
