/*
 * The only constructor takes both the label and the BaseFragment instance, so every item starts
 * with both set. Either can be replaced later through its setter, and nothing here checks for
 * null.
 */
package com.evdevex.haoqinsheng.Entity;

import com.evdevex.haoqinsheng.App.BaseFragment;

/**
 * 横向选项卡的一项：显示的名称与选中时显示的界面
 */
public class SelectotItem {
	private String name;
	private BaseFragment selector;

	public SelectotItem(String name, BaseFragment selector) {
		this.name = name;
		this.selector = selector;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public BaseFragment getSelector() {
		return selector;
	}

	public void setSelector(BaseFragment selector) {
		this.selector = selector;
	}
}
