/*
 * Wraps a Java-WebSocket client behind a Listener, with connect, send, disconnect and isConnected.
 * The target URI goes through HttpSender.toServer, and its leading http is rewritten to ws, which
 * also turns https into wss. Each connect builds a new library client that forwards open, text,
 * binary, close and error events to the same listener. send and disconnect act on the latest
 * client.
 */
package com.evdevex.haoqinsheng.WebSocket.android_websockets;

import com.evdevex.haoqinsheng.utils.HttpSender;

import org.apache.http.message.BasicNameValuePair;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @category WebSocket客户端（基于Java-WebSocket），回调在socket的线程执行
 * 地址按app.server设置改写（http->ws，https->wss），见HttpSender.toServer
 */
public class WebSocketClient {
	public interface Listener {
		public void onConnect();

		public void onMessage(String message);

		public void onMessage(byte[] data);

		public void onDisconnect(int code, String reason);

		public void onError(Exception error);
	}

	private final URI uri;
	private final Listener listener;
	private final Map<String, String> headers = new HashMap<String, String>();
	private org.java_websocket.client.WebSocketClient client;

	public WebSocketClient(URI uri, Listener listener, List<BasicNameValuePair> extraHeaders) {
		this.uri = URI.create(HttpSender.toServer(uri.toString()).replaceFirst("^http", "ws"));
		this.listener = listener;
		if (extraHeaders != null) {
			for (BasicNameValuePair header : extraHeaders) {
				headers.put(header.getName(), header.getValue());
			}
		}
	}

	public void connect() {
		if (isConnected()) {
			return;
		}
		// The headers are sent with the handshake, and 15000 is the connect timeout in
		// milliseconds.
		client = new org.java_websocket.client.WebSocketClient(uri, new Draft_6455(), headers, 15000) {
			@Override
			public void onOpen(ServerHandshake handshake) {
				listener.onConnect();
			}

			@Override
			public void onMessage(String message) {
				listener.onMessage(message);
			}

			@Override
			public void onMessage(ByteBuffer bytes) {
				// Copies the buffer's remaining bytes into a new array for the listener.
				byte[] data = new byte[bytes.remaining()];
				bytes.get(data);
				listener.onMessage(data);
			}

			@Override
			public void onClose(int code, String reason, boolean remote) {
				listener.onDisconnect(code, reason);
			}

			@Override
			public void onError(Exception ex) {
				listener.onError(ex);
			}
		};
		// Returns at once while the handshake runs on the library's own thread. onOpen reports
		// success.
		client.connect();
	}

	public void send(String message) {
		try {
			client.send(message);
		} catch (WebsocketNotConnectedException e) {
			listener.onError(e);
		}
	}

	public void disconnect() {
		if (client != null) {
			client.close();
		}
	}

	public boolean isConnected() {
		return client != null && client.isOpen();
	}
}
