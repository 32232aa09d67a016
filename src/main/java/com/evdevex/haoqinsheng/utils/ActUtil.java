/*
 * Lazily created singleton that keeps a list of activities. addActivity drops entries that are
 * already finishing before appending the new one. killAllActivity finishes each entry not yet
 * finishing and then empties the list; AppExit does only that.
 */
package com.evdevex.haoqinsheng.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 打开的Activity（BaseActivity创建时加入），用于一次关闭全部
 */
public class ActUtil {
	private static ActUtil instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static ActUtil getInstance() {
		if (instance == null) {
			instance = new ActUtil();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// Walks backward so removing index i does not shift entries that are still unchecked.
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).isFinishing()) {
				activities.remove(i);
			}
		}
		activities.add(activity);
	}

	/** 关闭所有Activity */
	public void killAllActivity() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}

	/** 退出应用 */
	public void AppExit(Context context) {
		killAllActivity();
	}
}
