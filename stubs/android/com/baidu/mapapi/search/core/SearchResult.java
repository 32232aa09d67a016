// Stand-in for the Baidu map SDK's SearchResult: what every search answer carries, its error code.
package com.baidu.mapapi.search.core;

public class SearchResult {
	public enum ERRORNO {
		NO_ERROR
	}

	public ERRORNO error;
}
