package com.tencent.qcload.playersdk.ui;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qcload.playersdk.util.PlayerListener;
import com.tencent.qcload.playersdk.util.VideoInfo;

/**
 * Stand-in for Tencent's video player view: a plain, empty view that decodes nothing. play()
 * keeps a copy of the list it was given (getVideos, for tests) and reports preparing then ready;
 * release() drops the list and reports idle.
 */
public class VideoRootFrame extends FrameLayout {
	private PlayerListener listener;
	private List<VideoInfo> videos;

	public VideoRootFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(PlayerListener listener) {
		this.listener = listener;
	}

	public void play(List<VideoInfo> videos) {
		this.videos = new ArrayList<VideoInfo>(videos);
		// Both states arrive before play() returns; Tencent's player reports them later.
		state(2);
		state(4);
	}

	public void release() {
		videos = null;
		state(1);
	}

	/** The videos of the last play(), null before it and after release(). */
	public List<VideoInfo> getVideos() {
		return videos;
	}

	private void state(int state) {
		if (listener != null)
			listener.onStateChanged(state);
	}
}
