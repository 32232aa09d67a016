/*
 * Callback receiving an error described as a plain string.
 */
package com.evdevex.haoqinsheng.WebSocket.socketio;

public interface ErrorCallback {
    public void onError(String error);
}
