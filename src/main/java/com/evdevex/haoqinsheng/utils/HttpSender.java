/*
 * Sends one form or multipart request per instance on a background thread and turns the server's
 * JSON envelope into a callback on the main thread. Callers build it with a URL, a request name
 * and params, optionally add files and a Context, then call send. send snapshots the params and
 * starts a thread running request, which builds the body, reads the reply, extracts status, info
 * and data, and hands them to post. post reports success only when status is 1; network errors and
 * unparseable replies arrive as failures with status -1. ImageLoaderUtil also uses toServer to
 * redirect image hosts.
 */
package com.evdevex.haoqinsheng.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @category 网络请求：在子线程访问接口，结果回到主线程交给MyOnHttpResListener
 * 接口返回 {"status":1,"info":"提示","data":...}，status为1时成功
 */
public class HttpSender {
	public enum HttpMode {
		Get, Post
	}

	private static final String TAG = "HttpSender";
	private static final Pattern ORIGIN = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*");

	private final String url;
	private final String name;
	/**
	 * Not final because send replaces it with a copy before the request thread reads it.
	 */
	private Map<String, ?> params;
	private final MyOnHttpResListener listener;
	/**
	 * fileKeys and files are parallel lists: index i of one names the form field for index i of
	 * the other.
	 */
	private final List<String> fileKeys = new ArrayList<String>();
	private final List<File> files = new ArrayList<File>();
	/**
	 * Read only on the main thread inside post, to decide whether a failure message can be
	 * toasted.
	 */
	private Context context;

	public HttpSender(String url, String name, Map<String, ?> params, MyOnHttpResListener listener) {
		this.url = url;
		this.name = name;
		this.params = params;
		this.listener = listener;
	}

	public HttpSender(String url, String name, MyOnHttpResListener listener) {
		this(url, name, null, listener);
	}

	/** 设置后失败的提示用Toast显示 */
	public void setContext(Context context) {
		this.context = context;
	}

	/** 上传文件（有文件时以multipart/form-data提交） */
	public void addFile(String key, File file) {
		if (file == null) { // 没选的图片不上传
			return;
		}
		// Key and file are appended together to keep both lists aligned; a repeated key adds a
		// second part with the same field name.
		fileKeys.add(key);
		files.add(file);
	}

	/** 上传多个文件，表单名为 key[0]、key[1]... */
	public void addFiles(String key, List<File> list) {
		// Example: key "pic" with three files gives fields pic[0], pic[1] and pic[2]. A null entry
		// is skipped by addFile but still uses its index, so the numbering can have gaps.
		for (int i = 0; i < list.size(); i++) {
			addFile(key + "[" + i + "]", list.get(i));
		}
	}

	public void send() {
		send(HttpMode.Post);
	}

	public void send(final HttpMode mode) {
		// 参数在调用时取下：调用者之后清空、改写同一个map（如baseMap）不影响这次请求
		if (params != null) {
			params = new LinkedHashMap<String, Object>(params);
		}
		// Every call starts its own thread named TAG. AppTest.answersQueued finds threads by that
		// name to wait for requests in flight.
		new Thread(new Runnable() {
			@Override
			public void run() {
				request(mode);
			}
		}, TAG).start();
	}

	/**
	 * 系统属性app.server（如 http://127.0.0.1:8123）设置时，用它替换地址的协议、主机和端口，保留路径和参数；
	 * 未设置时原样返回
	 */
	public static String toServer(String address) {
		// Read on every call, so changing the property affects the next request without a restart.
		String server = System.getProperty("app.server");
		if (StringUtil.isBlank(server) || address == null) {
			return address;
		}
		Matcher m = ORIGIN.matcher(address);
		return m.find() ? server.replaceAll("/+$", "") + address.substring(m.end()) : address;
	}

	private void request(HttpMode mode) {
		String body;
		try {
			// The query is built even for POST because the same text becomes the urlencoded body
			// below.
			String query = encode();
			String target = toServer(url);
			// With files the request is always a multipart POST, so params must not also go into
			// the URL. A GET with no params keeps the URL unchanged.
			if (mode == HttpMode.Get && files.isEmpty() && query.length() > 0) {
				// Uses & when the URL already carries a query, e.g. "/list?type=1" plus "page=2"
				// gives "/list?type=1&page=2".
				target += (target.contains("?") ? "&" : "?") + query;
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
			// Allows 15 seconds to connect and 30 seconds to read; exceeding either throws an
			// IOException, which is reported below as a network failure.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// Files take priority over mode, so send(Get) with files still posts multipart.
			if (!files.isEmpty()) {
				// The boundary is built from the current time and must be the same string that
				// multipart writes between parts.
				String boundary = "----HttpSender" + System.currentTimeMillis();
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				write(conn, multipart(boundary));
			} else if (mode == HttpMode.Post) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				write(conn, query.getBytes(StandardCharsets.UTF_8));
			}
			int code = conn.getResponseCode();
			// For codes 400 and up the body is on the error stream, which can be null. Reading it
			// there, instead of letting getInputStream throw, sends a server error page through
			// the JSON parse below.
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			body = in == null ? "" : read(in);
			conn.disconnect();
			Log.i(TAG, name + " " + target + " -> " + body);
		} catch (IOException e) {
			Log.w(TAG, name + " " + url + " : " + e);
			// A network error reports empty data, a fixed message and status -1; when a Context is
			// set, that message is also toasted.
			post(false, "", "网络连接失败", -1);
			return;
		}
		int status;
		String info, dataString;
		try {
			// A non-object body, a missing "status" or a non-numeric status throws a
			// RuntimeException from Gson or the null check. That case becomes a parse failure,
			// with the raw body passed as data.
			JsonObject json = JsonParser.parseString(body).getAsJsonObject();
			status = json.get("status").getAsInt();
			info = json.has("info") && !json.get("info").isJsonNull() ? json.get("info").getAsString() : "";
			JsonElement data = json.get("data");
			// String data is unwrapped without quotes, other primitives become their text, and
			// objects and arrays stay as JSON text. For example, "data":"abc" gives abc,
			// "data":{"a":1} gives {"a":1}, and absent or null gives "".
			dataString = data == null || data.isJsonNull() ? ""
					: data.isJsonPrimitive() ? data.getAsString() : data.toString();
		} catch (RuntimeException e) {
			post(false, body, "数据解析失败", -1);
			return;
		}
		// Any status other than 1, including 0, goes to doFailure together with the server's info.
		post(status == 1, dataString, info, status);
	}

	/** 回到主线程回调；失败时有context则Toast提示 */
	private void post(final boolean success, final String data, final String info, final int status) {
		// A new Handler on the main looper moves the callback off the request thread, so listeners
		// can touch views.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (success) {
					listener.doSuccess(data, name, info, status);
				} else {
					// The toast needs both a Context and non-blank info, so a failure without a
					// message is only passed to the listener.
					if (context != null && !StringUtil.isBlank(info)) {
						Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
					}
					listener.doFailure(data, name, info, status);
				}
			}
		});
	}

	/**
	 * Keys and values are URL-encoded as UTF-8 in the map's iteration order, which send keeps by
	 * copying into a LinkedHashMap. Null values become empty strings, e.g. {a=1, b=null} gives
	 * "a=1&b=".
	 */
	private String encode() throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, ?> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value(e.getValue()), "UTF-8"));
			}
		}
		return sb.toString();
	}

	/**
	 * Builds the whole multipart body in memory: params first, then files in the order they were
	 * added. Each part starts with "--boundary" and the body ends with "--boundary--", so every
	 * file is read fully into the array before sending.
	 */
	private byte[] multipart(String boundary) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (params != null) {
			for (Map.Entry<String, ?> e : params.entrySet()) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
						+ "\"\r\n\r\n" + value(e.getValue()) + "\r\n").getBytes(StandardCharsets.UTF_8));
			}
		}
		for (int i = 0; i < files.size(); i++) {
			File file = files.get(i);
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileKeys.get(i)
					+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
					.getBytes(StandardCharsets.UTF_8));
			// copy closes the file stream after reading. A missing file throws
			// FileNotFoundException, an IOException, so the request is reported as a network
			// failure.
			copy(new FileInputStream(file), out);
			out.write("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		return out.toByteArray();
	}

	private static String value(Object value) {
		// A null param is sent as an empty field rather than the text "null".
		return value == null ? "" : value.toString();
	}

	private static void write(HttpURLConnection conn, byte[] bytes) throws IOException {
		OutputStream out = conn.getOutputStream();
		out.write(bytes);
		// Closing the stream ends the request body; the response is read only after this.
		out.close();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		// The reply is decoded as UTF-8 whatever charset the server declares.
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		// Stops when read returns -1 at the end of the stream. A blocking stream does not return 0
		// for a non-empty buffer, so the > 0 test ends only at the end.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		// The input is closed here, so callers hand ownership of the stream to copy.
		in.close();
	}
}
