/*
 * Holds a voice message's address and its length in seconds, both as strings, so callers parse the
 * length before using it as a number.
 */
package com.evdevex.chat.tool;

/**
 * 聊天中的语音: 地址和时长(秒)
 */
public class VoiceObj {
	private String voiceUrl;
	private String voiceLength;

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}

	public String getVoiceLength() {
		return voiceLength;
	}

	public void setVoiceLength(String voiceLength) {
		this.voiceLength = voiceLength;
	}
}
