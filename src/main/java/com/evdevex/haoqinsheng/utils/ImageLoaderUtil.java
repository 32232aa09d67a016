/*
 * Wraps Universal Image Loader behind a lazily created singleton. initImageLoader must run with a
 * Context before any display or load call; it sets the disk cache directory and a downloader that
 * sends network image URLs through HttpSender.toServer. The display and load methods build options
 * on each call that always cache in memory and cache on disk only after setCacheOnDisk(true).
 * setImagebyurl adds placeholder images for loading, empty and failed states, while setImage and
 * getBitMap show none.
 */
package com.evdevex.haoqinsheng.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.evdevex.haoqinsheng.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * @category 图片加载（Universal Image Loader）
 * 支持 http(s)://、file://、drawable://资源ID 等地址；http(s)地址按app.server设置改写（见HttpSender.toServer）
 */
public class ImageLoaderUtil {
	private static ImageLoaderUtil instance;
	/**
	 * Resolved through StorageUtils.getOwnCacheDirectory and read only by initImageLoader, so
	 * changing it after initialization does not move the configured cache.
	 */
	private String cacheDirName = "/imageloader";
	/**
	 * Defaults to false, so images are cached only in memory until setCacheOnDisk(true) is called.
	 */
	private boolean cacheOnDisk;

	public static ImageLoaderUtil getInstance() {
		if (instance == null) {
			instance = new ImageLoaderUtil();
		}
		return instance;
	}

	/** 磁盘缓存目录名，在initImageLoader之前设置 */
	public void setCacheDirName(String name) {
		cacheDirName = name;
	}

	public void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.diskCache(new UnlimitedDiskCache(StorageUtils.getOwnCacheDirectory(context, cacheDirName)))
				.imageDownloader(new BaseImageDownloader(context) {
					@Override
					protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
						return super.getStreamFromNetwork(HttpSender.toServer(imageUri), extra);
					}
				}).build();
		ImageLoader.getInstance().init(config);
	}

	/** 显示时是否缓存到磁盘 */
	public void setCacheOnDisk(boolean cacheOnDisk) {
		// Read each time options are built, so it affects later display calls but not ones already
		// started.
		this.cacheOnDisk = cacheOnDisk;
	}

	/** 显示图片，加载中、空地址、失败时显示默认图 */
	public void setImagebyurl(String url, ImageView imageView) {
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(cacheOnDisk)
				.showImageOnLoading(R.drawable.image_loading).showImageForEmptyUri(R.drawable.image_empty)
				.showImageOnFail(R.drawable.image_error).build();
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}

	/** 显示图片（本地图片等，无默认图） */
	public void setImage(String path, ImageView imageView) {
		ImageLoader.getInstance().displayImage(path, imageView, options());
	}

	/** 同步加载图片，失败为null */
	public Bitmap getBitMap(String url) {
		// Runs the load on the calling thread and waits there for the decoded bitmap.
		return ImageLoader.getInstance().loadImageSync(url, options());
	}

	private DisplayImageOptions options() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(cacheOnDisk).build();
	}
}
