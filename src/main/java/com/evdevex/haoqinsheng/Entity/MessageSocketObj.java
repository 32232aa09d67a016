/*
 * Read-only view of one chat-socket message whose payload is a ChatContent. It has getters but no
 * setters or constructor that fills the fields, so they stay null unless private fields are
 * written directly, for example by reflection-based parsing.
 */
package com.evdevex.haoqinsheng.Entity;

import com.evdevex.haoqinsheng.chat.ChatContent;

/**
 * 聊天socket收到的消息
 * type: ping / say / skiper_say / friendsnotice ...
 */
public class MessageSocketObj {
	private String type;
	private String msg;
	private String status;
	private String from_client_id;
	private String time;
	private ChatContent content;

	public String getType() {
		return type;
	}

	public String getMsg() {
		return msg;
	}

	public String getStatus() {
		return status;
	}

	public String getFrom_client_id() {
		return from_client_id;
	}

	public String getTime() {
		return time;
	}

	public ChatContent getContent() {
		return content;
	}
}
