/*
 * Describes a teacher attached to a classroom: id, uid, name, photo, cname, level, time and score,
 * all strings behind getters and setters.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 教室的老师
 */
public class TeacherEntity {
	/**
	 * id and uid are kept as separate values, and neither is derived from the other here, so
	 * copying one record to another must carry both.
	 */
	private String id;
	private String uid;
	private String name;
	private String photo;
	private String cname;
	private String level;
	private String time;
	/**
	 * Score is text, so sorting or averaging teachers by it needs parsing first.
	 */
	private String score;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
