// Stand-in for the Baidu location SDK's LocationClient: no location device here; once started it reports one fixed location,
// read from the JVM system properties app.location.lat / app.location.lng / app.location.city (defaults: Shanghai), on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unregisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		double lat = Double.parseDouble(System.getProperty("app.location.lat", "31.2304"));
		double lng = Double.parseDouble(System.getProperty("app.location.lng", "121.4737"));
		String city = System.getProperty("app.location.city", "上海市");
		final BDLocation location = option.isNeedAddress
				? new BDLocation(lat, lng, city, city)
				: new BDLocation(lat, lng, null, null);
		final List<BDLocationListener> targets = new ArrayList<BDLocationListener>(listeners);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				for (BDLocationListener l : targets) {
					l.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
