/*
 * Callback reporting a connection attempt's result as an Exception and the SocketIOClient.
 */
package com.evdevex.haoqinsheng.WebSocket.socketio;

public interface ConnectCallback {
    public void onConnectCompleted(Exception e, SocketIOClient client);
}
