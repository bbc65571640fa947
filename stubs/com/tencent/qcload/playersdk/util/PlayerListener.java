package com.tencent.qcload.playersdk.util;

/**
 * Stand-in for Tencent's player callback. States as in the SDK: 1 idle, 2 preparing,
 * 3 buffering, 4 ready, 5 ended.
 */
public interface PlayerListener {
	void onStateChanged(int state);

	void onError(Exception error);
}
