/*
 * Plays the video at the url intent extra in a VideoView with a MediaController, starting playback
 * once the player is prepared. An empty url shows a failure toast and closes the screen. The
 * playback position is saved in milliseconds under "time" and sought back to when state is
 * restored.
 */
package com.evdevex.haoqinsheng;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

public class VideoPlayAc extends Activity implements MediaPlayer.OnPreparedListener{

	private VideoView view ;
	private View title;
	private MediaController mMediaController;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_play);
		String url = getIntent().getStringExtra("url");
		System.out.println("播放地址为："+url);
		view = (VideoView) findViewById(R.id.videp_videoview);
		if (url.equals("")) {
			Toast.makeText(VideoPlayAc.this, "视频加载失败！", Toast.LENGTH_SHORT).show();
			finish();
		}else {
			view.setVideoURI(Uri.parse(url));
			view.setOnPreparedListener(this);
			mMediaController = new MediaController(this);
			view.setMediaController(mMediaController);
			view.setFocusableInTouchMode(false);
			view.setFocusable(false);
			view.setEnabled(false);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle outState) {
		// getCurrentPosition returns an int, so narrowing the stored long back to int for seekTo
		// loses nothing.
		long position = outState.getLong("time");
		view.seekTo((int) position);
		super.onRestoreInstanceState(outState);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		long position = view.getCurrentPosition();
		outState.putLong("time", position);
		
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Playback starts only here, after preparation, because setVideoURI alone does not begin
		// playing.
		view.start();
	}
	
	/**
	 * Android calls this only when the manifest declares that the activity handles these changes
	 * itself; otherwise the activity is recreated and the saved position is restored instead.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		System.out.println("======onConfigurationChanged2222=====");
		switch (newConfig.orientation) {
		case Configuration.ORIENTATION_LANDSCAPE://检测屏幕的方向：纵向或横向
			break;

		case Configuration.ORIENTATION_PORTRAIT:
			break;
		default:
			break;
		}
	}
}
