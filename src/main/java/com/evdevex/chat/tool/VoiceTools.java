/*
 * Records voice clips to AMR files and plays voice URLs, keeping one recorder, one player and the
 * current listener in static fields shared by all callers. startRecord always stops any running
 * recording first. listenVoice acts as a toggle: while something plays, a call stops it and
 * reports cancle instead of starting the new clip.
 */
package com.evdevex.chat.tool;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.IOException;

/**
 * 录音与播放语音
 */
public class VoiceTools {
	private static MediaRecorder recorder;
	private static MediaPlayer player;
	private static ListenOverBack listenBack;
	/** 当前录音文件的路径 */
	private static String voiceName;

	/**
	 * 播放结束的回调
	 */
	public interface ListenOverBack {
		/** 播放完了 */
		void back();

		/** 播放被停止或失败 */
		void cancle();
	}

	/**
	 * 开始录音
	 * @param isNew 为true时录到一个新文件,否则覆盖上一次的文件
	 */
	public static void startRecord(boolean isNew) {
		stopRecord();
		// voiceName is also null before the first recording, so the first call always gets a fresh
		// file named by the current milliseconds in VOICEPATH.
		if (isNew || voiceName == null) {
			voiceName = StaticString.VOICEPATH + System.currentTimeMillis() + ".amr";
		}
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(voiceName);
		// If prepare or start throws IOException, the recorder is released and cleared, so a later
		// stopRecord does nothing.
		try {
			recorder.prepare();
			recorder.start();
		} catch (IOException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * 停止录音(超时和松手都会调用, 第二次调用时已无录音)
	 */
	public static void stopRecord() {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				// 录音太短时还没有数据, stop会失败
				e.printStackTrace();
			}
			// release runs even when stop failed, and the field is cleared so a second call does
			// nothing.
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * @return 最近一次录音的文件路径
	 */
	public static String getVoiceName() {
		return voiceName;
	}

	/**
	 * @return 当前没有语音在播放
	 */
	public static boolean isOverPlay() {
		return player == null;
	}

	/**
	 * 播放语音; 正在播放时则停止正在播放的语音
	 */
	public static void listenVoice(String url, final ListenOverBack back) {
		if (player != null) {
			// listenBack is read before releasePlayer, because releasePlayer clears it.
			ListenOverBack last = listenBack;
			releasePlayer();
			last.cancle();
			return;
		}
		listenBack = back;
		player = new MediaPlayer();
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// prepareAsync returns at once; playback starts here once the source is ready.
				mp.start();
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				releasePlayer();
				back.back();
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				releasePlayer();
				back.cancle();
				// Returning true marks the error as handled, so MediaPlayer does not also call the
				// completion listener.
				return true;
			}
		});
		try {
			player.setDataSource(url);
			player.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
			releasePlayer();
			back.cancle();
		}
	}

	/**
	 * Callers reach this only with a non-null player. Clearing listenBack as well lets the next
	 * listenVoice start with no listener left over.
	 */
	private static void releasePlayer() {
		player.release();
		player = null;
		listenBack = null;
	}
}
