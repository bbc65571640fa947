package com.velrono.football;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import velrono.com.config.URLCommonConfig;

import com.velrono.football.qrscan.applition.VelroNoApplition;

import backend.BackendServer;

/**
 * The app as the tests and the launcher run it: external storage mounted, a fresh backend
 * replacement on a loopback port, and the app's server setting pointed at it. AsyncTasks run
 * their background part at once, their results on the next idle of the main looper.
 */
public class TestApplition extends VelroNoApplition {
	public static BackendServer backend;

	@Override
	public void onCreate() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Background work runs on the calling thread at once, so a task's work is done before the
		// code that started it goes on.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		try {
			// Robolectric builds a new application for each test, so the previous test's backend
			// is stopped and each test starts against a fresh one.
			if (backend != null)
				backend.stop();
			backend = BackendServer.start(0);
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
		// This is set before super.onCreate(), so the app's own startup already uses this backend.
		URLCommonConfig.COMMUN_HOME_IP = backend.address();
		super.onCreate();
	}
}
