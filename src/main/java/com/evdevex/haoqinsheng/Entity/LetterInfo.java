/*
 * Holder for one private message with its type, time, content and picture.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 私信
 */
public class LetterInfo {
	/** 2：我发的 */
	private String type;
	private String time;
	private String content;
	private String pic;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
