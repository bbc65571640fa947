package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng's analytics agent: the calls the app makes, each doing nothing.
 */
public class MobclickAgent {
	public static void onProfileSignIn(String userId) {
	}

	public static void onProfileSignOff() {
	}

	public static void onKillProcess(Context context) {
	}
}
