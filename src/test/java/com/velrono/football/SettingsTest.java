/*
 * Robolectric tests of the settings screen, opened from drawer item 2, and of About, opened from
 * item 3, using MainScreenTest's helpers and its LegacyStorageRequest shadow. They check the
 * version text, the update check (its dialog, installing through MainScreenTest.updateAndInstall,
 * then the answer once the installed version is raised), an update answer that arrives after the
 * screen is closed, a hidden panel that points the app at a second BackendServer, and log out. The
 * log-out test keeps its own controller for the main screen, so it can stop that screen and later
 * hand it the intent that brings it back.
 */
package com.velrono.football;

import static com.velrono.football.MainScreenTest.clickInDialog;
import static com.velrono.football.MainScreenTest.clickItem;
import static com.velrono.football.MainScreenTest.text;
import static com.velrono.football.MainScreenTest.visibility;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import com.velrono.football.qrscan.main.frament.FootBallMainActivity;
import com.velrono.football.qrscan.ui.Settings.IntroductionActivity;
import com.velrono.football.qrscan.ui.Settings.SettingsActivity;
import com.velrono.football.qrscan.ui.about.AboutActivity;
import com.velrono.football.user.activity.LoginActivity;

import backend.BackendServer;

/** Settings (version, introduction, update, server address, log out) and About. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainScreenTest.LegacyStorageRequest.class)
public class SettingsTest {
	static SettingsActivity settings(Activity main) {
		// Drawer position 2 must start SettingsActivity, or Screens.next fails.
		clickItem(main, R.id.leftListView, 2);
		return Screens.next(main, SettingsActivity.class);
	}

	@Test
	public void settingsAndAboutShowTheVersion() {
		FootBallMainActivity main = MainScreenTest.home();
		SettingsActivity settings = settings(main);
		assertEquals("版本 1.0", text(settings, R.id.version_app_now));
		assertEquals(View.GONE, visibility(settings, R.id.exit_login)); // nobody logged in
		Screens.click(settings, R.id.fu_layout);
		assertEquals("功能介绍", text(Screens.next(settings, IntroductionActivity.class), R.id.top_text));

		clickItem(main, R.id.leftListView, 3);
		assertEquals("版本号：1.0", text(Screens.next(main, AboutActivity.class), R.id.version));
	}

	@Test
	public void checkForUpdateDownloadsWhatTheReceiverInstalls() {
		SettingsActivity settings = settings(MainScreenTest.home());
		Screens.click(settings, R.id.fu_layout2);
		// This is the prompt shown when the server offers 2.0 while the installed app reports 1.0.
		assertEquals("目前有最新版本：2.0\n 是否更新！",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		MainScreenTest.updateAndInstall(settings);

		// the installed app is 2.0: the latest
		shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).versionName = "2.0";
		Screens.click(settings, R.id.fu_layout2);
		assertEquals("当前已经是最新版本", text(settings, R.id.sVersion));
	}

	/** An update answer that comes after the screen was left opens no dialog on the closed screen. */
	@Test
	public void updateAnswerAfterLeavingOpensNoDialog() {
		SettingsActivity settings = settings(MainScreenTest.home());
		// performClick without settle leaves the update answer pending, so the latest dialog is
		// still the loading one.
		settings.findViewById(R.id.fu_layout2).performClick();
		AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
		// Screens.click settles after leaving, which delivers the pending answer to a screen that
		// is finishing.
		Screens.click(settings, R.id.top_left);
		assertTrue(settings.isFinishing());
		// The same dialog object still being the latest shows that the late answer created no
		// dialog.
		assertSame(loading, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void hiddenPanelPointsTheAppAtAnotherServer() throws Exception {
		// A second backend server is started here; the finally block stops it even when an
		// assertion fails.
		BackendServer other = BackendServer.start(0);
		try {
			SettingsActivity settings = settings(MainScreenTest.home());
			assertEquals(View.GONE, visibility(settings, R.id.linear_view));
			View title = settings.findViewById(R.id.top_text);
			// Five quick ACTION_DOWN touches on the title, each stamped with the current uptime,
			// are what reveal linear_view.
			for (int i = 0; i < 5; i++) {
				long now = SystemClock.uptimeMillis();
				title.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
			}
			assertEquals(View.VISIBLE, visibility(settings, R.id.linear_view));
			// The second server's address typed into edit_ip and saved with button1 becomes where
			// later requests go.
			Screens.type(settings, R.id.edit_ip, other.address());
			Screens.click(settings, R.id.button1);

			TestApplition.backend.stop(); // only the other server answers now
			Screens.click(settings, R.id.fu_layout2);
			// A showing dialog with the 2.0 prompt proves the update answer came from the other
			// server, since the default one is stopped.
			assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
			assertEquals("目前有最新版本：2.0\n 是否更新！",
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		} finally {
			other.stop();
		}
	}

	@Test
	public void logOutShowsTheLoginButtonAgain() {
		MainScreenTest.home();
		// Taking the intent that registration started, rather than using Screens.next, keeps the
		// controller so the same main screen can be paused, stopped and restarted below.
		Intent registered = shadowOf(Screens.register("13800000031", "小明", "secret1")).getNextStartedActivity();
		ActivityController<FootBallMainActivity> controller = Robolectric.buildActivity(FootBallMainActivity.class,
				registered).setup();
		Screens.settle();
		FootBallMainActivity main = controller.get();
		assertEquals(View.GONE, visibility(main, R.id.login_bu));

		SettingsActivity settings = settings(main);
		// The main screen is paused and stopped, as happens when settings is shown on top of it.
		controller.pause().stop();
		Screens.click(settings, R.id.exit_login);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出吗？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.settle();
		assertTrue(settings.isFinishing());

		// the main screen (singleTask) comes back with the intent
		Intent back = shadowOf(settings).getNextStartedActivity();
		assertEquals(FootBallMainActivity.class.getName(), back.getComponent().getClassName());
		// restart, newIntent and resume reuse the existing main instance, so the checks below read
		// the same object that was logged in.
		controller.restart().newIntent(back).resume();
		Screens.settle();
		assertEquals(View.VISIBLE, visibility(main, R.id.login_bu));
		assertEquals(View.GONE, visibility(main, R.id.sys_user_name));
		assertEquals(View.GONE, visibility(main, R.id.ll_user_point));
		clickItem(main, R.id.leftListView, 1); // 我的收藏 asks to log in again
		// The dialog's login link must start LoginActivity from the main screen.
		clickInDialog(R.id.tv_loginc);
		MainScreenTest.assertStarted(main, LoginActivity.class);
	}
}
