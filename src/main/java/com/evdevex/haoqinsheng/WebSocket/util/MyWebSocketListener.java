/*
 * Base WebSocketListener whose three callbacks only print to standard output, so subclasses can
 * override just the events they need and call super to keep the printed line.
 */
package com.evdevex.haoqinsheng.WebSocket.util;

public abstract class MyWebSocketListener implements WebSocketUtil.WebSocketListener{

	@Override
    public void onConnect() {
        System.out.println("MyWebSocketListener===服务器链接成功");
    }

    @Override
    public void onMessage(String message) {
        System.out.println("MyWebSocketListener===服务器返回消息:"+ message.toString());
    }

    @Override
    public void onDisconnect(Exception error,String allertMsg) {
        System.out.println("MyWebSocketListener===服务器链接异常:"+ error+"\n 错误信息:"+allertMsg);
    }
}
