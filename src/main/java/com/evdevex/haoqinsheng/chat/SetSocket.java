/*
 * Immutable pair of type and uid strings, set once in the constructor and exposed only through
 * getters.
 */
package com.evdevex.haoqinsheng.chat;

/**
 * 登录聊天socket时发送的消息 {"type":..,"uid":..}
 */
public class SetSocket {
	private String type;
	private String uid;

	public SetSocket(String type, String uid) {
		this.type = type;
		this.uid = uid;
	}

	public String getType() {
		return type;
	}

	public String getUid() {
		return uid;
	}
}
