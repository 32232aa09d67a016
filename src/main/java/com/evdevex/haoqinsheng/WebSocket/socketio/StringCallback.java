/*
 * Callback for a plain string message together with an Acknowledge for replying.
 */
package com.evdevex.haoqinsheng.WebSocket.socketio;

public interface StringCallback {
    public void onString(String string, Acknowledge acknowledge);
}
