// Stand-in for the Baidu map SDK's GeoCodeResult: a geocoding answer (address to point); the app never asks for one, it only implements the listener.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
	private LatLng location;

	public LatLng getLocation() {
		return location;
	}
}
