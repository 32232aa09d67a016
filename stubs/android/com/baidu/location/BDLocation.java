// Stand-in for the Baidu location SDK's BDLocation: one located position (coordinates, city, address, speed).
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final String city;
	private final String addrStr;

	BDLocation(double latitude, double longitude, String city, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.addrStr = addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** null unless the option asked for the address */
	public String getCity() {
		return city;
	}

	/** null unless the option asked for the address */
	public String getAddrStr() {
		return addrStr;
	}

	/** km/h; the stand-in's device stands still */
	public float getSpeed() {
		return 0f;
	}
}
