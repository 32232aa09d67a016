/*
 * Callback used to send an acknowledgement back with a JSON array of arguments.
 */
package com.evdevex.haoqinsheng.WebSocket.socketio;

import org.json.JSONArray;

public interface Acknowledge {
    public void acknowledge(JSONArray arguments);
}
