/*
 * Describes one video found on the device: numeric id, title, file path, album, MIME type, display
 * name and thumbnail path. The single constructor takes all seven values, so each instance starts
 * fully filled, and the setters then let any value be changed.
 */
package com.evdevex.haoqinsheng.Entity;

/**
 * 手机里的视频(媒体库中的一条)
 */
public class SystemVideo {
	/**
	 * Kept as an int, unlike the string ids used by the other entities in this package, so it
	 * needs no parsing before numeric comparison.
	 */
	private int id;
	private String title;
	private String path;
	private String album;
	private String mimeType;
	private String displayName;
	private String thumbPath;

	public SystemVideo(int id, String title, String path, String album,
			String mimeType, String displayName, String thumbPath) {
		this.id = id;
		this.title = title;
		this.path = path;
		this.album = album;
		this.mimeType = mimeType;
		this.displayName = displayName;
		this.thumbPath = thumbPath;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getThumbPath() {
		return thumbPath;
	}

	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}
}
