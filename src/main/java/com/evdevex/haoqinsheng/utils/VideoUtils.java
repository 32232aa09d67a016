/*
 * Lets an activity record or pick a video, show its thumbnail in an ImageView that plays the video
 * when tapped, and upload it. getVideo starts one of two activities with request codes 200 and
 * 201. The host must pass its onActivityResult arguments to getLocalityVideo, which stores the
 * video path in the static filePath. getVideoId then asks the server for a video id and upload URL
 * and posts the file at filePath to that URL. The static fields are shared by every caller, so
 * only one video is held at a time.
 */
package com.evdevex.haoqinsheng.utils;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.evdevex.haoqinsheng.App.BaseActivity;
import com.evdevex.haoqinsheng.SelectVideoAct;
import com.evdevex.haoqinsheng.View.ActionSheetDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class VideoUtils {

	/**
	 * Path of the latest captured or picked video. getLocalityVideo writes it; the thumbnail's
	 * click handler and uploadVidoe read it.
	 */
	private static String filePath;
	/**
	 * Id taken from the getVideourl reply and later handed to the OnGetVideoId listener.
	 */
	private static String videoid;
	public static void getVideo(final BaseActivity self) {

		new ActionSheetDialog(self)
				.builder()
				.addSheetItem("去录像", ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									Intent intent = new Intent(
											MediaStore.ACTION_VIDEO_CAPTURE);
									self.startActivityForResult(intent, 200);
								}
							})
				.addSheetItem("选择手机中的视频", ActionSheetDialog.SheetItemColor.Blue,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										Intent intent = new Intent(
												self,
												SelectVideoAct.class);
										self.startActivityForResult(intent,
												201);
									}
								}).show();

	}

	public static String getLocalityVideo(final BaseActivity self,
			int requestCode, int resultCode, Intent data, final ImageView m_pic) {

		// A camera result carries a content URI. Its row gives the media id, used to fetch a micro
		// thumbnail, and the DATA column, used as the file path.
		if (resultCode == BaseActivity.RESULT_OK && requestCode == 200) {
			Uri uri = data.getData();
			Cursor cursor = self.getContentResolver().query(uri, null, null, null,
					null);
			// Only the first row is read. The cursor is closed below whether or not a row was
			// found.
			if (cursor != null && cursor.moveToNext()) {
				int id = cursor.getInt(cursor
						.getColumnIndex(MediaStore.Video.Media._ID));
				filePath = cursor
						.getString(cursor
								.getColumnIndex(MediaStore.Video.Media.DATA));
				Log.i("=====视频格式=======" + filePath, "");
				Bitmap bitmap = MediaStore.Video.Thumbnails
						.getThumbnail(self.getContentResolver(), id,
								MediaStore.Video.Thumbnails.MICRO_KIND,
								null);
				setImageview(self,bitmap, m_pic);
			}
			if (cursor != null) {
				cursor.close();
			}
		}else if(resultCode == 45 && requestCode == 201) {
			filePath = data.getStringExtra("path");
			String thumbpath = data.getStringExtra("thumbpath");
			Bitmap bitmap = ImageLoaderUtil.getInstance().getBitMap(
					"file://" + thumbpath);
			setImageview(self,bitmap, m_pic);

		}
		// If neither branch matches, the path kept from an earlier call is returned.
		return filePath;
	}

	private static void setImageview(final BaseActivity self,Bitmap bitmap, ImageView m_pic) {
		m_pic.setImageBitmap(bitmap);
		// The handler reads filePath when tapped, so it opens whatever path is stored at that
		// moment.
		m_pic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {
				Intent intent = new Intent("android.intent.action.VIEW");
				String strend = "";
				// For example, "Clip.MOV" lowercases to a ".mov" match and gives "video/mov". An
				// unlisted extension leaves the type as "video/".
				if (filePath.toLowerCase().endsWith(".mp4")) {
					strend = "mp4";
				} else if (filePath.toLowerCase().endsWith(".3gp")) {
					strend = "3gp";
				} else if (filePath.toLowerCase().endsWith(".mov")) {
					strend = "mov";
				} else if (filePath.toLowerCase().endsWith(".wmv")) {
					strend = "wmv";
				}

				intent.setDataAndType(Uri.fromFile(new File(filePath)),
						"video/" + strend);
				self.startActivity(intent);
			}
		});
	}

	public static void getVideoId(final BaseActivity activityt,final OnGetVideoId on) {
		Map<String, String> baseMap = new HashMap<String, String>();
		baseMap.put("uid", BaseActivity.user.getUid());
		baseMap.put("token", BaseActivity.user.getToken());

		// GET request sending uid and token. The reply's videoid and videoUrl fields feed
		// uploadVidoe.
		HttpSender sender = new HttpSender("http://app.example/app/competition/getVideourl", "上传视频1",
				baseMap, new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String name, String info,
						int status) {
						videoid = (String) gsonUtil.getInstance()
								.getValue(data, "videoid");
						String videoUrl = (String) gsonUtil.getInstance()
								.getValue(data, "videoUrl");
						uploadVidoe(activityt,videoid, videoUrl,on);	
					}

					@Override
					public void doFailure(String data, String name, String info,
						int status) {
						super.doFailure(data, name, info, status);
						activityt.toast(info);

					}
				});
		sender.send(HttpSender.HttpMode.Get);	}

	private static void uploadVidoe(final BaseActivity activityt,String id,String url,final OnGetVideoId on) {
		HttpSender sender = new HttpSender(url, "上传视频", new MyOnHttpResListener() {
			@Override
			public void doSuccess(String data, String name, String info, int status) {
				System.out.println("==========="+data);
				// The stored videoid field is passed on, on success and on failure alike.
				on.getId(videoid);
			}

			@Override
			public void doFailure(String data, String name, String info, int status) {
				super.doFailure(data, name, info, status);
				activityt.toast(info);
				on.getId(videoid);
			}
		});
		// If the path is blank or the file is missing, only a toast is shown and the listener is
		// never called.
		if(StringUtil.isBlank(filePath)){
			activityt.toast("视频不能为空");
		}else{
			File fiel = new File(filePath);
			if(fiel.exists()){
				sender.addFile("", fiel);
				sender.setContext(activityt);
				sender.send(HttpSender.HttpMode.Post);
			}else{
				activityt.toast("视频不能为空");
			}
		}

	}


	/**
	 * Receives the video id once the upload request finishes.
	 */
	public interface OnGetVideoId{
		void getId(String id);
	}
}
