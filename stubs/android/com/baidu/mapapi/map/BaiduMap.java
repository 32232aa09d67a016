// Stand-in for the Baidu map SDK's BaiduMap (the map controller): takes the calls, draws nothing.
package com.baidu.mapapi.map;

public class BaiduMap {
	BaiduMap() {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMaxAndMinZoomLevel(float max, float min) {
	}

	public void setMyLocationData(MyLocationData data) {
	}

	public void animateMapStatus(MapStatusUpdate update) {
	}

	public void setMapStatus(MapStatusUpdate update) {
	}

	public void addOverlay(MarkerOptions options) {
	}

	public void clear() {
	}
}
