// Stand-in for the Baidu location SDK's LocationClientOption: how the LocationClient locates (only the address switch changes what the stand-in reports).
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	LocationMode locationMode;
	String coorType;
	int scanSpan;
	boolean isNeedAddress;
	boolean needDeviceDirect;
	boolean openGps;
	String addrType;

	public void setLocationMode(LocationMode mode) {
		locationMode = mode;
	}

	/** coordinate system, e.g. "bd09ll" */
	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** ms between two locations */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
		this.needDeviceDirect = needDeviceDirect;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/** "all" asks for the full address */
	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}
}
