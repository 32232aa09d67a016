/*
 * Holder for one audition-vote video entry. Every field, including the counts, is a string with a
 * plain getter and setter.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 海选投票视频
 */
public class CompetitionVoteObj {
	private String id;
	private String pic;
	/** 曲目 */
	private String program;
	private String name;
	/** 播放数 */
	private String hits;
	/** 评论数 */
	private String comment;
	/** 票数 */
	private String votes;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getProgram() {
		return program;
	}

	public void setProgram(String program) {
		this.program = program;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHits() {
		return hits;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getVotes() {
		return votes;
	}

	public void setVotes(String votes) {
		this.votes = votes;
	}
}
