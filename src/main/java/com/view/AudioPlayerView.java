/*
 * Inflates a play button and status label around one MediaPlayer and drives it from taps. The
 * first tap sets the stored URL as the data source and prepares it asynchronously. onPrepared then
 * marks the view prepared, starts playback and reports the stored list position to the registered
 * listener. Later taps toggle pause and start on the same player, and stop releases it.
 */
package com.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrono.football.R;
import com.velrono.football.collect.adapter.MediaPositionInterfce;

import java.io.IOException;

public class AudioPlayerView extends RelativeLayout implements
		OnBufferingUpdateListener, OnCompletionListener, OnPreparedListener {

	private Button btn_play;
	private TextView tv_state;
	private MediaPlayer mediaPlayer;
	/**
	 * Stays -1 until setPosition is called, and is only passed on to the listener in onPrepared.
	 */
	private int playingPosition = -1;
	private String playUrl;
	private MediaPositionInterfce mpi;
	/**
	 * Set only in onPrepared and never cleared; it decides whether a tap prepares the source or
	 * toggles pause and play.
	 */
	private boolean prepared;

	public AudioPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public AudioPlayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public AudioPlayerView(Context context, String mUrl, MediaPlayer media) {
		super(context);
		initView(context);

	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	/**
	 * Must be set before the first tap, because onPrepared calls the listener without a null
	 * check.
	 */
	public void setMediaPositionInterfce(MediaPositionInterfce mpi) {
		this.mpi = mpi;
	}

	private void initView(Context context) {
		View.inflate(context, R.layout.audio_item_view, this);
		btn_play = (Button) findViewById(R.id.btn_play);
		tv_state = (TextView) findViewById(R.id.tv_state);
		// Each view creates and owns its own MediaPlayer here, and the three listeners are
		// registered so the callbacks come back to this view.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);

		btn_play.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first tap prepares the source, and onPrepared starts playback; later taps
				// pause and resume it.
				if (!prepared) {
					playUrl();
					btn_play.setText("暂停");
					tv_state.setText("正在播放");
				} else if (mediaPlayer.isPlaying()) {
					pause();
					btn_play.setText("播放");
					tv_state.setText("播放暂停");
				} else {
					play();
					btn_play.setText("暂停");
					tv_state.setText("正在播放");
				}
			}
		});
	}

	private void initView(Context context, MediaPlayer player) {
		View.inflate(context, R.layout.audio_item_view, this);
		btn_play = (Button) findViewById(R.id.btn_play);
		tv_state = (TextView) findViewById(R.id.tv_state);
		mediaPlayer = player;
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);

		btn_play.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!prepared) {
					playUrl();
					btn_play.setText("暂停");
					tv_state.setText("正在播放");
				} else if (mediaPlayer.isPlaying()) {
					pause();
					btn_play.setText("播放");
					tv_state.setText("播放暂停");
				} else {
					play();
					btn_play.setText("暂停");
					tv_state.setText("正在播放");
				}
			}
		});
	}

	/**
	 * Replaces the player without registering the buffering and completion listeners; playUrl
	 * still attaches the prepared listener before preparing.
	 */
	public void setPlayer(MediaPlayer media) {
		this.mediaPlayer = media;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		// 按照初始位置播放
		mp.start();
		// 通知当前播放的位置
		mpi.noticePlaying(playingPosition);
		Log.v("mediaPlayer", "onPrepared");
	}

	public void setPosition(int position) {
		this.playingPosition = position;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.v("mediaPlayer", "onCompletion");
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		Log.v("mediaPlayer", "buffer");
	}

	public void playUrl() {
		try {
			// setDataSource is valid only on an idle player, so this runs once per player; each of
			// the listed exceptions is logged and leaves the view unprepared.
			mediaPlayer.setDataSource(getPlayUrl());
			// prepareAsync returns at once; onPrepared starts playback when the source is ready.
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.prepareAsync();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void play() {
		mediaPlayer.start();
	}

	public void pause() {
		mediaPlayer.pause();
	}

	public void stop() {
		// Releases the player and clears the field, so play, pause and playUrl cannot be used
		// after stop; the null check lets stop be called more than once.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
