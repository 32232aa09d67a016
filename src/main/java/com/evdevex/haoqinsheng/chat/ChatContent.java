/*
 * Mutable bean of ten fields, each with a plain getter and setter and no other logic, so any field
 * stays null until it is set. The types field sits beside payload fields for text, an ImageObj, a
 * VoiceObj, share, address, shake, coordinates and video, and callers fill only those they need.
 */
package com.evdevex.haoqinsheng.chat;

import com.evdevex.chat.tool.ImageObj;
import com.evdevex.chat.tool.VoiceObj;

/**
 * 聊天消息的内容(文字、图片、语音等)
 */
public class ChatContent {
	private String types;
	private String content;
	private ImageObj image;
	private VoiceObj voice;
	private String share;
	private String address;
	private String shake;
	/**
	 * Latitude and longitude are kept as strings rather than numbers, so callers parse them
	 * themselves.
	 */
	private String lat;
	private String lng;
	private String video;

	public String getTypes() {
		return types;
	}

	public void setTypes(String types) {
		this.types = types;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ImageObj getImage() {
		return image;
	}

	public void setImage(ImageObj image) {
		this.image = image;
	}

	public VoiceObj getVoice() {
		return voice;
	}

	public void setVoice(VoiceObj voice) {
		this.voice = voice;
	}

	public String getShare() {
		return share;
	}

	public void setShare(String share) {
		this.share = share;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getShake() {
		return shake;
	}

	public void setShake(String shake) {
		this.shake = shake;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}
}
