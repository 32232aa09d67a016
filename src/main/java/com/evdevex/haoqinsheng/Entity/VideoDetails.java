/*
 * Describes one audition video being voted on: program, name, picture, video, the hits, comment
 * and votes counts as strings, and the comments under it. Each field has a getter and setter.
 */
package com.evdevex.haoqinsheng.Entity;

import java.util.List;

/**
 * 海选投票视频详情
 */
public class VideoDetails {
	private String program;
	private String name;
	private String pic;
	private String video;
	private String hits;
	private String comment;
	private String votes;
	/**
	 * Comment items for this video, of the same CommentList type that the activity comments screen
	 * pages through. Unlike several sibling entities, this class does not implement Serializable.
	 */
	private List<CommentList> commentlist;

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

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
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

	public List<CommentList> getCommentlist() {
		return commentlist;
	}

	public void setCommentlist(List<CommentList> commentlist) {
		this.commentlist = commentlist;
	}
}
