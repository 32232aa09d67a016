/*
 * Displays a Baidu map that tracks the device's live location and also marks a point passed in
 * through the intent. onCreate reads the lat and lng extras, and initmap starts the LocationClient
 * and a reverse geocode for that point; each answer arrives through its own callback.
 * MyLocationListenner updates the location dot on every fix but recentres only on the first. The
 * geocode callback clears overlays, drops a marker and centres on the looked-up point, so
 * whichever answer arrives later decides the final view. onDestroy stops the client, the geocoder
 * and the map.
 */
package com.evdevex.haoqinsheng.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.R;

public class BaiduMapActivity extends BaseActivity implements
		OnGetGeoCoderResultListener {
	private MapView mapview;
	private BaiduMap mbaidumap;
	private LocationClient mLocClient;
	private float sudu;
	private MyLocationConfiguration.LocationMode mCurrentMode;
	/**
	 * Set to false on the first fix so only that fix moves the camera.
	 */
	boolean isFirstLoc = true;
	private String address;
	public MyLocationListenner myListener;
	BitmapDescriptor mCurrentMarker;
	private String lat;
	private String lng;
	GeoCoder mSearch = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialized before setContentView inflates the layout holding the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_map_location);
		lat = getIntent().getStringExtra("lat");
		lng = getIntent().getStringExtra("lng");
		// Missing extras fall back to "0", so the lookup targets latitude 0, longitude 0; a
		// non-numeric extra would make Double.valueOf throw in initmap.
		if (lat == null) {
			lat = "0";
		}
		if (lng == null) {
			lng = "0";
		}
		initTitleIcon("我的位置", 1, 0, 0);
		initmap();
	}

	private void initmap() {
		mapview = (MapView) findViewById(R.id.bmapView);

		mbaidumap = mapview.getMap();
		mbaidumap.setMyLocationEnabled(true);
		// Zoom is clamped between 3 and 19; the first argument is the maximum.
		mbaidumap.setMaxAndMinZoomLevel(19, 3);
		myListener = new MyLocationListenner();
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		mLocClient.start();

		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		LatLng ptCenter = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
		// Asynchronous; the answer comes back in onGetReverseGeoCodeResult.
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapview.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapview.onResume();
	}

	@Override
	protected void onDestroy() {
		// Unregisters the listener before stopping the client and nulls mapview afterwards, so any
		// fix delivered later hits the null check in onReceiveLocation and returns without
		// touching the destroyed map.
		mLocClient.unregisterLocationListener(myListener);
		mLocClient.stop();
		mSearch.destroy();
		mbaidumap.setMyLocationEnabled(false);
		mapview.onDestroy();
		mapview = null;
		super.onDestroy();
	}

	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null || mapview == null) {
				return;
			}
			address = location.getAddrStr();
			sudu = location.getSpeed();
			// Accuracy 20 and direction 100 are fixed; only latitude and longitude come from the
			// fix.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(20)
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mbaidumap.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mbaidumap.animateMapStatus(u);
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(self, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
		} else {
			mbaidumap.clear();
			mbaidumap
					.addOverlay(new MarkerOptions()
							.position(result.getLocation())
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.icon_marka)));
			mbaidumap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
					.getLocation()));
			// %f prints each coordinate with six decimal places.
			String strInfo = String.format("纬度：%f 经度：%f", result.getLocation()
					.latitude, result.getLocation().longitude);
			Toast.makeText(self, strInfo, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A null result or any error code shows a not-found toast and leaves the current overlays
		// in place.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(self, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
		} else {
			// clear removes every overlay, so one marker remains after each successful lookup.
			mbaidumap.clear();
			mbaidumap
					.addOverlay(new MarkerOptions()
							.position(result.getLocation())
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.icon_marka)));
			mbaidumap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
					.getLocation()));
		}
	}
}
