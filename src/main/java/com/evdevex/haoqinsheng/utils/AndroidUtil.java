/*
 * Stateless static helpers, each acting only on the Context, Activity, View or WebView passed in.
 * Size helpers share one convention: type 1 asks for the width and any other value the height.
 */
package com.evdevex.haoqinsheng.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * @category Android常用工具
 */
public class AndroidUtil {

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 rounds to nearest before truncation, e.g. 3dp at density 1.5 gives 4.5 + 0.5
		// = 5 rather than 4.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 屏幕尺寸（资源的DisplayMetrics） type 1:宽 2:高 */
	public static int getScreenSize(Context context, int type) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return type == 1 ? dm.widthPixels : dm.heightPixels;
	}

	/** 屏幕尺寸（窗口的Display） type 1:宽 2:高 */
	public static int getDisplay(Context context, int type) {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		return type == 1 ? dm.widthPixels : dm.heightPixels;
	}

	/** 测量View的尺寸 type 1:宽 2:高 */
	public static int getViewSize(View view, int type) {
		// UNSPECIFIED lets the view report its natural size; the size 0 is ignored in that mode.
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		return type == 1 ? view.getMeasuredWidth() : view.getMeasuredHeight();
	}

	/** 隐藏软键盘 */
	public static void hideMethod(Activity activity) {
		View view = activity.getCurrentFocus();
		// With no focused view there is no window token to pass, so nothing is done.
		if (view != null) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** 打电话（拨号界面） */
	public static void sendPhone(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		// NEW_TASK lets a non-Activity context start the dialer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** ListView在ScrollView中时按所有item设置高度 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// Specs of 0 mean UNSPECIFIED with size 0, so each row reports its natural height.
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, e.g. 4 rows of 100 px with 2 px dividers give 400 + 2 *
		// 3 = 406; an empty adapter gives 0.
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/** 设置WebView：支持JS，链接在本WebView内打开 */
	public static WebView setWebView(WebView web) {
		WebSettings settings = web.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the url in this same view and returning true keeps navigation inside the
				// WebView instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		return web;
	}
}
