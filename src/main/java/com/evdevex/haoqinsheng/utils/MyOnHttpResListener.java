/*
 * Base class for request callbacks. Subclasses must implement doSuccess with the parsed reply and
 * may override doFailure, which by default only logs under the HttpSender tag. doSuccess(pull)
 * ends a pull-to-refresh view's header and footer states.
 */
package com.evdevex.haoqinsheng.utils;

import android.util.Log;

import com.ab.view.pullview.AbPullToRefreshView;

/**
 * HttpSender的回调，在主线程执行
 * data: 返回的data（JSON文本，字符串不带引号，null为""）
 * name: 请求的名称   info: 服务器的提示   status: 服务器的状态（1为成功，-1为网络或解析失败）
 */
public abstract class MyOnHttpResListener {

	public abstract void doSuccess(String data, String name, String info, int status);

	/** 结束下拉刷新和上拉加载（不是下拉或上拉发起的请求pull为null） */
	public void doSuccess(AbPullToRefreshView pull) {
		// Both finish calls run whichever gesture started the request, so one call ends either
		// state.
		if (pull != null) {
			pull.onHeaderRefreshFinish();
			pull.onFooterLoadFinish();
		}
	}

	public void doFailure(String data, String name, String info, int status) {
		Log.w("HttpSender", name + "失败：" + info + "（" + status + "）");
	}
}
