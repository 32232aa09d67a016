/*
 * Gson target for a paged response, holding the items found under its "list" key.
 */
package com.evdevex.haoqinsheng.utils;

import java.util.List;

/**
 * @category 接口返回的分页列表 {"list":[...]}
 */
public class HttpBaseList<T> {
	private List<T> list;

	public List<T> getList() {
		return list;
	}
}
