/*
 * Groups six independent ArrayList<IdAndName> fields, video, music, photo, log, score and discuss,
 * behind plain getters and setters. Each setter stores the caller's list reference as given, so
 * later changes to that list show through the getter. Fields stay null until set, and toString
 * prints each list with its own toString, or null. It implements Serializable but declares no
 * serialVersionUID, so Java computes one from the class shape.
 */
package com.evdevex.haoqinsheng.Entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
*全部
*/
public class AllCate implements Serializable {
	private ArrayList<IdAndName> video;
	private ArrayList<IdAndName> music;
	private ArrayList<IdAndName> photo;
	private ArrayList<IdAndName> log;
	private ArrayList<IdAndName> score;
	private ArrayList<IdAndName> discuss;
	
	public ArrayList<IdAndName> getVideo() {
		return video;
	}
	public void setVideo(ArrayList<IdAndName> video) {
		this.video = video;
	}
	public ArrayList<IdAndName> getMusic() {
		return music;
	}
	public void setMusic(ArrayList<IdAndName> music) {
		this.music = music;
	}
	public ArrayList<IdAndName> getPhoto() {
		return photo;
	}
	public void setPhoto(ArrayList<IdAndName> photo) {
		this.photo = photo;
	}
	public ArrayList<IdAndName> getLog() {
		return log;
	}
	public void setLog(ArrayList<IdAndName> log) {
		this.log = log;
	}
	public ArrayList<IdAndName> getScore() {
		return score;
	}
	public void setScore(ArrayList<IdAndName> score) {
		this.score = score;
	}
	public ArrayList<IdAndName> getDiscuss() {
		return discuss;
	}
	public void setDiscuss(ArrayList<IdAndName> discuss) {
		this.discuss = discuss;
	}
	@Override
	public String toString() {
		return "AllCate [video=" + video + ", music=" + music + ", photo="
				+ photo + ", log=" + log + ", score=" + score + ", discuss="
				+ discuss + "]";
	}
	
}
