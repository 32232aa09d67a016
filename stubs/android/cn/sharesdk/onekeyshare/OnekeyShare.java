// Stand-in for ShareSDK's OnekeyShare (one-tap share panel): collects the share content; show() only logs it, no share service here.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

public class OnekeyShare {
	private String title;
	private String titleUrl;
	private String text;
	private String url;
	private String comment;
	private String site;
	private String siteUrl;
	private String imageUrl;

	/**
	 * This is empty in this stub; in ShareSDK it turns off SSO, so authorizing goes through a web
	 * page.
	 */
	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void show(Context context) {
		Log.i("OnekeyShare", "share: " + title + " (" + titleUrl + ") " + text + " " + url + " " + comment
				+ " " + site + " (" + siteUrl + ") " + imageUrl);
	}
}
