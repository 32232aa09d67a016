/*
 * Holder for one teacher review with reviewer name, picture, score, time and text.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 老师评价
 */
public class CommentScore {
	private String name;
	private String pic;
	/**
	 * The score is a string, so any numeric comparison or averaging needs parsing by the caller; a
	 * null or non-numeric value is stored unchanged.
	 */
	private String score;
	private String time;
	private String content;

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

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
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
}
