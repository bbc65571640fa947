package com.velrono.football;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.robolectric.Robolectric;

import com.velrono.football.user.activity.RegistActivity;

/**
 * Moves through the app as a user does: runs what the screens posted, and opens the screen that
 * one of them started.
 */
public class Screens {
	/**
	 * Runs everything posted to the main thread, including results of finished tasks, and waits
	 * for the plain threads that the app started (such as the catalogue download).
	 */
	public static void settle() {
		long end = System.currentTimeMillis() + 10000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		} while (appThreadRunning() && System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean appThreadRunning() {
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.isAlive() && thread.getName().matches("Thread-\\d+"))
				return true;
		return false;
	}

	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	/** The screen that from started last, opened with its intent. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
		return start(expected, intent);
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull("no view " + id, view);
		view.performClick();
		settle();
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Registers an account through RegistActivity (SMS code from the backend's gateway), which
	 * logs it in; returns the screen, whose next started screen is the main one.
	 */
	public static RegistActivity register(String phone, String name, String password) {
		RegistActivity regist = start(RegistActivity.class, new Intent());
		type(regist, R.id.regist_userphone1, phone);
		click(regist, R.id.btn_time);
		type(regist, R.id.login_username, name);
		type(regist, R.id.regist_passwordcan, password);
		type(regist, R.id.regist_usercode, TestApplition.backend.smsCode(phone));
		click(regist, R.id.btn_regist_submit);
		return regist;
	}
}
