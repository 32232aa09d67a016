/*
 * Starts process-wide services when the application is created. It loads stored data through
 * SaveData and starts periodic location updates. It also configures the image loader with a disk
 * cache named after the package, initializes the map and push SDKs (push in debug mode) and
 * installs the crash handler. Each location result is written into SaveData for other code to
 * read.
 */
package com.evdevex.haoqinsheng.App;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.evdevex.haoqinsheng.utils.ImageLoaderUtil;
import com.evdevex.haoqinsheng.utils.SaveData;

/**
 * @category 全局Applicaiton
 * 
 */
public class BaseApplication extends Application {

	public void onCreate() {
		super.onCreate();
		SaveData.getIntance(getApplicationContext());
		initLocation();
		ImageLoaderUtil.getInstance().setCacheDirName("/" + getPackageName());
		ImageLoaderUtil.getInstance().initImageLoader(this);
		ImageLoaderUtil.getInstance().setCacheOnDisk(true);
		SDKInitializer.initialize(this);
		JPushInterface.setDebugMode(true); 
    JPushInterface.init(this);
    CrashHandler catchExcep = CrashHandler.getInstance();  
    //注册crashHandler  
    catchExcep.init(this);
	}
	/**
	 * Milliseconds: 60*1000 = 60000, passed to setScanSpan for one fix per minute.
	 */
	private int loactionTime=60*1000;//一分钟定位一次
	private void initLocation() {
		LocationClient locationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setScanSpan(loactionTime);
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(false);
		option.setOpenGps(true);
		option.setAddrType("all");
		BDLocationListener myListener = new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Null results are ignored. Latitude and longitude are stored as strings by
				// concatenation with "", e.g. 31.2 becomes "31.2", along with the city name.
				if (location!=null) {
					double latitude = location.getLatitude();//获取纬度
					double longitude = location.getLongitude();//获取经度
					SaveData.Onther.saveCurenCity(location.getCity());
					SaveData.Login.saveUserLocationLat(latitude+"");
					SaveData.Login.saveUserLocationLon(longitude+"");
				}
			}
		};
		locationClient.registerLocationListener(myListener);
		locationClient.setLocOption(option);
		locationClient.start();
	}
}
