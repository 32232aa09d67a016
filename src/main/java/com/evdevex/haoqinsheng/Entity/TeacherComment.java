/*
 * Holds four score values, score, qScore, eScore and sScore, plus a list of CommentScore. The
 * scores are Strings, so any arithmetic on them needs parsing first. The accessor names keep each
 * field's lowercase first letter, as in getqScore and seteScore.
 */
package com.evdevex.haoqinsheng.Entity;

import java.util.List;

public class TeacherComment {
	private String score;
	private String qScore;
	private String eScore;
	private String sScore;
	private List<CommentScore> list;

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getqScore() {
		return qScore;
	}

	public void setqScore(String qScore) {
		this.qScore = qScore;
	}

	public String geteScore() {
		return eScore;
	}

	public void seteScore(String eScore) {
		this.eScore = eScore;
	}

	public String getsScore() {
		return sScore;
	}

	public void setsScore(String sScore) {
		this.sScore = sScore;
	}

	public List<CommentScore> getList() {
		return list;
	}

	public void setList(List<CommentScore> list) {
		this.list = list;
	}
}
