/*
 * Callback run on disconnect, receiving an Exception argument.
 */
package com.evdevex.haoqinsheng.WebSocket.socketio;

public interface DisconnectCallback {
    public void onDisconnect(Exception e);
}
