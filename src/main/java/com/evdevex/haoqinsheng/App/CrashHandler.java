/*
 * Installs itself as the process-wide default handler for uncaught exceptions. For each one it
 * logs the exception and writes the thread name and stack trace to a file in the app's files/crash
 * folder. It then passes the exception on to the handler that was installed before init.
 */
package com.evdevex.haoqinsheng.App;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @category 未捕获异常的处理：记录日志和文件（files/crash/），再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "CrashHandler";
	private static CrashHandler instance;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Skipping when already installed stops a second init from saving this handler as its own
		// predecessor, which would make it call itself.
		if (current != this) {
			defaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "未捕获的异常，线程：" + thread.getName(), ex);
		try {
			File dir = new File(context.getFilesDir(), "crash");
			dir.mkdirs();
			// Files are named crash-yyyyMMdd-HHmmss.log. Two crashes in the same second write to
			// the same name, and the later one replaces the earlier.
			String time = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
			PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")));
			out.println(time + " " + thread.getName());
			ex.printStackTrace(out);
			out.close();
		} catch (IOException e) {
			Log.e(TAG, "保存异常信息失败", e);
		}
		// The exception is handed on only when some handler existed before init; otherwise the
		// method just returns.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
