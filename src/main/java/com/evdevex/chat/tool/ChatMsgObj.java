/*
 * Carries one chat message for the socket: type, sender and receiver client ids, token, the
 * sender's name and icon, a receiver name, time and the ChatContent body. Only from_client_id,
 * uname, time and content have getters. The other fields are set and carried as they are, all as
 * plain strings except content.
 */
package com.evdevex.chat.tool;

import com.evdevex.haoqinsheng.chat.ChatContent;

/**
 * 通过socket发送的聊天消息
 */
public class ChatMsgObj {
	private String type;
	private String from_client_id;
	private String to_client_id;
	private String token;
	private String uname;
	private String uicon;
	private String rname;
	private String time;
	private ChatContent content;

	public void setType(String type) {
		this.type = type;
	}

	public String getFrom_client_id() {
		return from_client_id;
	}

	public void setFrom_client_id(String from_client_id) {
		this.from_client_id = from_client_id;
	}

	public void setTo_client_id(String to_client_id) {
		this.to_client_id = to_client_id;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public void setUicon(String uicon) {
		this.uicon = uicon;
	}

	public void setRname(String rname) {
		this.rname = rname;
	}

	public String getTime() {
		return time;
	}

	public ChatContent getContent() {
		return content;
	}

	public void setContent(ChatContent content) {
		this.content = content;
	}
}
