/*
 * Opens a screen titled 讨论详情 through the inherited title setup, with no layout or data of its own.
 */
package com.evdevex.haoqinsheng.activity.musichipster;

import android.os.Bundle;

import com.evdevex.haoqinsheng.App.BaseActivity;

public class MyDiscussDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleIcon("讨论详情", 1, 0, 0);
	}

}
