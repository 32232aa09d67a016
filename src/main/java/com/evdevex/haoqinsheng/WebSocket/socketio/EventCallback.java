/*
 * Callback for a named event with its JSON array arguments and an Acknowledge to reply through.
 */
package com.evdevex.haoqinsheng.WebSocket.socketio;

import org.json.JSONArray;

public interface EventCallback {
    public void onEvent(String event, JSONArray argument, Acknowledge acknowledge);
}
