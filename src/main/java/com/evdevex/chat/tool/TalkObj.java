/*
 * One row of the chat list: message id, sender type, the sender's head image and name, creation
 * time, the ChatContent body, and whether the row shows its time. Each field has a plain getter
 * and setter. types is the string "0" for the other party and "1" for the user, compared as text.
 */
package com.evdevex.chat.tool;

import com.evdevex.haoqinsheng.chat.ChatContent;

/**
 * 聊天列表中的一条消息
 */
public class TalkObj {
	private String id;
	private String types;// 0:对方发的 1:自己发的
	private String head;
	private String name;
	private String createtime;
	private ChatContent content;
	private boolean showTime;// 是否显示时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTypes() {
		return types;
	}

	public void setTypes(String types) {
		this.types = types;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public ChatContent getContent() {
		return content;
	}

	public void setContent(ChatContent content) {
		this.content = content;
	}

	public boolean isShowTime() {
		return showTime;
	}

	public void setShowTime(boolean showTime) {
		this.showTime = showTime;
	}
}
