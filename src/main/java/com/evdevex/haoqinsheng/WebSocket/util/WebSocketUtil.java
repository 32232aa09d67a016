/*
 * Wraps a WebSocketClient for one endpoint and relays its callbacks to a WebSocketListener,
 * optionally showing a spinner dialog while connecting. The constructor builds the URI, registers
 * a connectivity receiver and creates the client; connect shows the dialog and opens the socket,
 * and onConnect, onDisconnect or onError dismiss it again. onError maps the failure message to an
 * alert text for the listener, while the receiver closes the socket when neither Wi-Fi nor mobile
 * data is connected and reopens it when either is. disconnect closes the socket and unregisters
 * the receiver, so afterwards network changes no longer trigger reconnects.
 */
package com.evdevex.haoqinsheng.WebSocket.util;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.Window;

import com.evdevex.haoqinsheng.WebSocket.android_websockets.WebSocketClient;
import com.evdevex.haoqinsheng.utils.gsonUtil;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class WebSocketUtil implements WebSocketClient.Listener {

    private final String TAG = "WebSocketUtil.test";
    private WebSocketClient webSocketClient;
    private URI uri;
    private WebSocketListener listener;
    private ProgressDialog pd;
    private boolean isShowProgressDialog;
    private Context context;
    private NetworkConnectChangedReceiver receiver;

    public WebSocketUtil(Context context, String strUri, WebSocketListener listener, Object localHeaders,
                         boolean isShowProgressDialog) {
        this.listener = listener;
        this.isShowProgressDialog = isShowProgressDialog;
        this.context = context;
        // Local headers are serialised to JSON, URL-encoded and appended straight onto strUri with
        // no separator, so strUri itself has to supply any "?" or "key=" prefix the server
        // expects.
        if (localHeaders != null) {
            StringBuilder sb = new StringBuilder();
            String localheaderStr = gsonUtil.getInstance().toJson(localHeaders);
            sb.append(Uri.encode(localheaderStr));
            uri = URI.create(strUri + sb.toString());
        } else {
            uri = URI.create(strUri);
        }
        // Registered on every construction; only disconnect or unregisterReciver removes it from
        // the context.
        registerReceiver();
        Log.v(TAG, uri.toString());
        // Fixed Cookie header list handed to WebSocketClient together with the URI.
        List<BasicNameValuePair> extraHeaders = Arrays.asList(
                new BasicNameValuePair("Cookie", "session = session内容")
        );

        webSocketClient = new WebSocketClient(uri, this, extraHeaders);
        // The dialog exists only when requested and a context is available; every later use checks
        // pd for null first.
        if (isShowProgressDialog && context != null) {
            pd = new ProgressDialog(this.context, ProgressDialog.THEME_HOLO_LIGHT);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pd.setMessage("正在连接服务器...");
        }
    }

    /**
     * Does nothing while no receiver has been created.
     */
    public void unregisterReciver() {
        if (receiver != null)
            context.unregisterReceiver(receiver);
    }

    public boolean isConnect() {
        if (webSocketClient == null)
            return false;
        return webSocketClient.isConnected();
    }

    private void registerReceiver() {
        // Reuses the existing receiver instance if one is already set.
        if (receiver == null)
            receiver = new NetworkConnectChangedReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
    }

    public void connect() {
        // Shows the dialog only when it exists and is not already visible; the matching dismiss
        // happens in onConnect, onDisconnect or onError.
        if (pd != null && isShowProgressDialog && !pd.isShowing())
            pd.show();
        webSocketClient.connect();
    }

    @Override
    public void onConnect() {
        Log.i(TAG, "onConnect");
        if (pd != null && isShowProgressDialog && pd.isShowing())
            pd.dismiss();
        if (listener != null)
            listener.onConnect();
    }

    /**
     * Text frames are logged and passed to the listener unchanged; binary frames below are
     * ignored.
     */
    @Override
    public void onMessage(String message) {
        Log.i(TAG, "message:" + message);
        listener.onMessage(message);
    }

    @Override
    public void onMessage(byte[] data) {

    }

    /**
     * Dismisses the spinner and logs the close code and reason but does not notify the listener;
     * only onError reports failures to it.
     */
    @Override
    public void onDisconnect(int code, String reason) {

        if (pd != null && isShowProgressDialog && pd.isShowing())
            pd.dismiss();
        Log.i(TAG, "disconnect reason:" + reason + "\ncode:" +
                code);
    }

    @Override
    public void onError(Exception error) {
        Log.i(TAG, "onError:" + error.getMessage());
        if (pd != null && isShowProgressDialog && pd.isShowing())
            pd.dismiss();
        if (listener != null) {

            // Picks the alert by message prefix: handshake accept mismatch, initial connect
            // failure, receive failure, or anything else, and each of these branches also
            // disconnects the client. A null error or message only reports a generic alert and
            // leaves the client as it is.
            if (error != null && error.getMessage() != null) {
                if (error.getMessage().startsWith("Invalid Sec-WebSocket-Accept")) {
                    listener.onDisconnect(error, "验证帐号错误");
                    webSocketClient.disconnect();


                } else if (error.getMessage().startsWith("failed to connect to")) {
                    listener.onDisconnect(error, "首次连接网络异常");
                    webSocketClient.disconnect();


                } else if (error.getMessage().startsWith("recvfrom failed")) {
                    Log.i(TAG, "Error disconnect");
                    listener.onDisconnect(error, "网络中断");
                    webSocketClient.disconnect();
                } else {
                    listener.onDisconnect(error, "网络解析异常");
                    webSocketClient.disconnect();
                }

            } else {
                listener.onDisconnect(error, "错误信息空");
            }
        }
    }

    /**
     * Passes the text straight to the client without checking isConnect first.
     */
    public void sendMsg(String msg) {
        webSocketClient.send(msg);
    }

    public void disconnect() {
        webSocketClient.disconnect();
        unregisterReciver();

    }

    /**
     * Contract the owner implements; allertMsg is the human-readable text chosen in onError.
     */
    public interface WebSocketListener {

        public void onConnect();

        public void onMessage(String message);

        public void onDisconnect(Exception error, String allertMsg);
    }

    public interface WebSocketHandlerMsg {
    }

    /**
     * Acts only on CONNECTIVITY_ACTION, although the filter also admits the two Wi-Fi actions.
     */
    private class NetworkConnectChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo gprs = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);


                // Offline means Wi-Fi is down and mobile is either absent (null) or down, and then
                // the socket is closed; otherwise it connects only if not already connected, so
                // Wi-Fi coming back after an outage reopens the socket.
                if (!wifi.isConnected() && (gprs == null || !gprs.isConnected())) {

                    Log.v(TAG, "websocket disconnected");
                    webSocketClient.disconnect();
                } else {
                    if (!webSocketClient.isConnected()) {
                        Log.v(TAG, "websocket connecting");
                        webSocketClient.connect();
                    }
                }
            }
        }
    }
}
