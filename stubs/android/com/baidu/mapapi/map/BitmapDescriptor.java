// Stand-in for the Baidu map SDK's BitmapDescriptor: the image of a marker (here the drawable's resource id).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	final int resId;

	BitmapDescriptor(int resId) {
		this.resId = resId;
	}
}
