// Stand-in for the Alipay payment helper (com.alipay.sdk.pay.AlipayUtil): no payment service here, so every payment answers unpaid (failure()); only a test may set it to paid.
package com.alipay.sdk.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AlipayUtil {
	/** Set only by a test's own call (setPaidForTest); nothing in the app can reach it. */
	private static boolean paidForTest;

	private final Activity activity;
	private final PayCallBack callBack;

	public interface PayCallBack {
		/** 支付成功 */
		void succee();

		/** 支付结果确认中 */
		void paying();

		/** 支付失败 */
		void failure();
	}

	public AlipayUtil(Activity activity, PayCallBack callBack) {
		this.activity = activity;
		this.callBack = callBack;
	}

	/** For tests only: makes the following payments answer paid (true) or unpaid (false). */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	/**
	 * Pays the order orderId (price in yuan, notifyUrl the backend's payment notice address);
	 * the result comes back on the main thread through the PayCallBack.
	 */
	public void pay(String subject, String body, String price, String orderId, String notifyUrl) {
		Log.i("AlipayUtil", activity.getClass().getSimpleName() + " pay " + subject + " / " + body + " ￥" + price
				+ " order " + orderId + " notify " + notifyUrl);
		final boolean paid = paidForTest;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (paid) {
					callBack.succee();
				} else {
					callBack.failure();
				}
			}
		});
	}
}
