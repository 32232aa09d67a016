/*
 * Callback with no arguments, run when a reconnect happens.
 */
package com.evdevex.haoqinsheng.WebSocket.socketio;

public interface ReconnectCallback {
    void onReconnect();
}
