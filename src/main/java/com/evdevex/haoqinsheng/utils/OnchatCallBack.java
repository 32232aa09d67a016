/*
 * Single-method callback that receives each incoming chat message object.
 */
package com.evdevex.haoqinsheng.utils;

import com.evdevex.haoqinsheng.Entity.MessageSocketObj;

/**
 * @category 收到聊天消息（socket的skiper_say）的回调
 */
public interface OnchatCallBack {
	void onReply(MessageSocketObj obj);
}
