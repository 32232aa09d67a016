/*
 * Callback for a JSON object message together with an Acknowledge for replying.
 */
package com.evdevex.haoqinsheng.WebSocket.socketio;

import org.json.JSONObject;

public interface JSONCallback {
    public void onJSON(JSONObject json, Acknowledge acknowledge);
}
