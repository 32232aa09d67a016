// Stand-in for the JPush push SDK's JPushInterface: no push server here; setAlias answers success (0) on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class JPushInterface {
	private static final String TAG = "JPush";
	private static boolean debug;

	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}

	public static void init(Context context) {
		if (debug) Log.d(TAG, "init " + context.getPackageName());
	}

	/** Binds this device to the alias ("" unbinds); the callback gets the answer later, as from the push server. */
	public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
		if (debug) Log.d(TAG, "setAlias \"" + alias + "\"");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.gotResult(0, alias, null);
			}
		});
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
