/*
 * Robolectric tests of the two main screens, FootBallMainActivity and MainFragentActivity, plus
 * static helpers that other test classes import. home seeds DATAConfig and goes from the splash
 * screen to the main screen, and loggedIn builds on it by registering an account. clickItem,
 * clickInDialog and assertStarted drive the screens and check which activity was started.
 * updateAndInstall follows an update from the dialog through the DownloadManager request and the
 * completion broadcast to the installer Intent. @Config installs LegacyStorageRequest for every
 * test, so download destinations behave as on SDK 22.
 */
package com.velrono.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import velrono.com.base.Common;

import com.velrono.football.entity.Chapter;
import com.velrono.football.mipca.MipcaActivityCapture;
import com.velrono.football.qrscan.config.DATAConfig;
import com.velrono.football.qrscan.config.URLConfig;
import com.velrono.football.qrscan.main.frament.FootBallMainActivity;
import com.velrono.football.qrscan.main.frament.MainFragentActivity;
import com.velrono.football.qrscan.main.frament.ResourceListActivity;
import com.velrono.football.qrscan.ui.Settings.SettingsActivity;
import com.velrono.football.qrscan.ui.about.AboutActivity;
import com.velrono.football.user.activity.AreaListActivity;
import com.velrono.football.user.activity.CityListActivity;
import com.velrono.football.user.activity.LoginActivity;
import com.velrono.football.user.activity.PicTypeActivity;
import com.velrono.football.user.activity.SplashActivity;

import java.io.File;

/** The main screens: start-up sync, side menu, sign-in, update, MainFragentActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainScreenTest.LegacyStorageRequest.class)
public class MainScreenTest {
	/**
	 * DownloadManager.Request as on the devices the app targets (SDK 22, storage not yet scoped):
	 * a download may go to any directory of the external storage. Robolectric's own ShadowRequest
	 * takes only the standard directories, as scoped storage does.
	 */
	@Implements(DownloadManager.Request.class)
	public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
		/**
		 * The Request being shadowed, returned so that calls can still be chained as with the real
		 * method.
		 */
		@RealObject
		DownloadManager.Request request;

		@Implementation
		protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
			// dirType is used as a plain subdirectory of the storage root and created if missing.
			// The destination is therefore root/dirType/subPath, with no check against the
			// standard directory names.
			File dir = new File(Environment.getExternalStorageDirectory(), dirType);
			dir.mkdirs();
			setDestinationFromBase(dir, subPath);
			return request;
		}
	}

	/** A later start (the guide seen, the old catalogue's MD5 kept): splash, then the main screen. */
	static FootBallMainActivity home() {
		DATAConfig config = new DATAConfig(RuntimeEnvironment.getApplication());
		config.setMemberName("isFirstIn", "1");
		config.setMemberName("MD5", "D1D1412A052C4C3442FFCD38822BE987");
		SplashActivity splash = Screens.start(SplashActivity.class, new Intent());
		return Screens.next(splash, FootBallMainActivity.class);
	}

	/** A user registered from the main screen, on the main screen that registration opened. */
	static FootBallMainActivity loggedIn(String phone, String name) {
		// home() runs first so that the start-up sync has stored its data. Its screen is not used,
		// because registration ends on a new FootBallMainActivity.
		home();
		return Screens.next(Screens.register(phone, name, "secret1"), FootBallMainActivity.class);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static int visibility(Activity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	static Adapter list(Activity activity, int id) {
		return ((AdapterView<?>) activity.findViewById(id)).getAdapter();
	}

	static void clickItem(Activity activity, int listId, int position) {
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
		// The child index is the position minus the first visible position, as in CollectTest.row;
		// position is also passed as the item id.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		Screens.settle();
	}

	/** Clicks a view of the dialog shown last. */
	static void clickInDialog(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Checks that the dialog is showing before clicking, so a dialog already closed fails here
		// instead of being clicked anyway.
		assertTrue(dialog.isShowing());
		dialog.findViewById(id).performClick();
		Screens.settle();
	}

	static void assertStarted(Activity from, Class<? extends Activity> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Compares class names, with null when nothing was started. The Intent is consumed, so
		// calls made one after another check successive starts.
		assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
	}

	/** How many chapter rows on the screen show the lock. */
	static int lockedRows(Activity screen) {
		ListView chapters = (ListView) screen.findViewById(R.id.chapter_list);
		int locked = 0;
		// Counts only attached rows; the tests that use it set h1600dp, which lays out more rows
		// at once.
		for (int i = 0; i < chapters.getChildCount(); i++)
			if (chapters.getChildAt(i).findViewById(R.id.lock_lay).getVisibility() == View.VISIBLE)
				locked++;
		return locked;
	}

	/**
	 * Presses yes in the update dialog, then tells DownloadCompleteReceiver that the download is
	 * complete: the installer must open the file that DownloadManager was asked to save.
	 */
	static void updateAndInstall(Activity screen) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Checking the title ensures the button pressed belongs to the update dialog and not some
		// other AlertDialog.
		assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.settle();
		DownloadManager manager = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
		// URLConfig.downloadID is the id under which the app's request was queued; its shadow
		// gives the URI and destination checked here and below.
		ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(URLConfig.downloadID));
		assertEquals(TestApplition.backend.address() + "/rc/v1/common/get_file/8001", request.getUri().toString());

		// Sends the broadcast that DownloadManager would send when finished, carrying the same id,
		// so the receiver finds this download.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, URLConfig.downloadID));
		Screens.settle();
		Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The installer must be an ACTION_VIEW Intent of the APK MIME type whose data path ends
		// with the destination requested above.
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// URLConfig keeps the storage root of the JVM's first test, and each test has its own
		// root: compare below the root.
		String saved = request.getDestination().getPath()
				.substring(Environment.getExternalStorageDirectory().getPath().length());
		assertTrue(installer.getData() + " is not " + saved, installer.getData().getPath().endsWith(saved));
	}

	@Test
	public void startUpSyncStoresTheNewCatalogueAndTheConstantLists() {
		// before: the card holds the app's own catalogue, five chapters
		assertEquals(5, list(Screens.start(FootBallMainActivity.class, new Intent()), R.id.chapter_list).getCount());

		FootBallMainActivity main = home();
		Adapter chapters = list(main, R.id.chapter_list);
		// After the sync the catalogue has eight chapters, and index 5 is 守门员.
		assertEquals(8, chapters.getCount());
		assertEquals("守门员", ((Chapter) chapters.getItem(5)).chapter_name);
		// the constant lists: 深圳市's districts
		CityListActivity cities = Screens.start(CityListActivity.class, new Intent());
		// The city list starts with 深圳市; choosing it opens AreaListActivity with exactly two
		// Common rows, in the order 南山区, 福田区.
		assertEquals("深圳市", list(cities, R.id.city_all).getItem(0));
		clickItem(cities, R.id.city_all, 0);
		AreaListActivity areas = Screens.next(cities, AreaListActivity.class);
		Adapter districts = list(areas, R.id.city_all);
		assertEquals(2, districts.getCount());
		assertEquals("南山区", ((Common) districts.getItem(0)).constant_value);
		assertEquals("福田区", ((Common) districts.getItem(1)).constant_value);
	}

	@Test
	@Config(qualifiers = "h1600dp")
	public void loggedOutMainScreenAsksToLogIn() {
		FootBallMainActivity main = home();
		com.velrono.football.qrscan.view.SlidingMenu menu = main.findViewById(R.id.id_menu);
		// A positive scrollX means the menu is closed; top_left opens it (scrollX 0), and a second
		// top_left closes it again.
		assertTrue(menu.getScrollX() > 0);
		Screens.click(main, R.id.top_left);
		assertEquals(0, menu.getScrollX());
		assertEquals(View.VISIBLE, visibility(main, R.id.login_bu));
		assertEquals(View.GONE, visibility(main, R.id.sys_user_name));

		// Logged out, items 0 and 1 first show a dialog whose button leads to LoginActivity, while
		// items 2 and 3 open their screens directly.
		clickItem(main, R.id.leftListView, 0); // 扫描记录
		clickInDialog(R.id.tv_loginH);
		assertStarted(main, LoginActivity.class);
		clickItem(main, R.id.leftListView, 1); // 我的收藏
		clickInDialog(R.id.tv_loginc);
		assertStarted(main, LoginActivity.class);
		clickItem(main, R.id.leftListView, 2);
		assertStarted(main, SettingsActivity.class);
		clickItem(main, R.id.leftListView, 3);
		assertStarted(main, AboutActivity.class);
		Screens.click(main, R.id.top_left);
		assertTrue(menu.getScrollX() > 0);

		// the four first chapters are open, the others locked
		assertEquals(4, lockedRows(main));
		// Chapter 4 is the first locked one and sends the user to log in; chapter 3 is open and
		// lists its resources.
		clickItem(main, R.id.chapter_list, 4);
		assertStarted(main, LoginActivity.class);
		clickItem(main, R.id.chapter_list, 3);
		assertStarted(main, ResourceListActivity.class);
	}

	@Test
	@Config(qualifiers = "h1600dp")
	public void loggedInMainScreenShowsTheAccount() {
		FootBallMainActivity main = loggedIn("13800000001", "小明");
		assertEquals(View.GONE, visibility(main, R.id.login_bu));
		assertEquals("小明", text(main, R.id.sys_user_name));
		assertEquals(R.drawable.head, shadowOf(((android.widget.ImageView) main.findViewById(R.id.sys_user_image))
				.getDrawable()).getCreatedFromResId());
		assertEquals("5贝壳", text(main, R.id.tv_main_point)); // the registration's reward
		// A logged-in account has no locked rows, so even the last chapter, index 7, opens its
		// list.
		assertEquals(0, lockedRows(main));
		clickItem(main, R.id.chapter_list, 7);
		ResourceListActivity list = Screens.next(main, ResourceListActivity.class);
		assertEquals("体能与热身", text(list, R.id.top_text));
	}

	@Test
	public void signInCountsOncePerDay() {
		FootBallMainActivity main = loggedIn("13800000002", "小红");
		// The first sign-in raises 5 to 6 贝壳, shows a count of one day and makes the button not
		// clickable.
		Screens.click(main, R.id.bt_sign_in);
		assertEquals("6贝壳", text(main, R.id.tv_main_point));
		assertEquals("累积签到1天", text(main, R.id.bt_sign_in));
		assertFalse(main.findViewById(R.id.bt_sign_in).isClickable());

		// The second click still reaches the handler, which answers with the toast and leaves the
		// points at 6.
		Screens.click(main, R.id.bt_sign_in);
		assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
		assertEquals("6贝壳", text(main, R.id.tv_main_point));
	}

	@Test
	public void updateFromTheMainScreenInstallsTheDownloadedFile() {
		updateAndInstall(home());
	}

	@Test
	public void mainFragentActivityAfterChoosingAType() {
		FootBallMainActivity main = loggedIn("13800000003", "小刚");
		// Logintag is set as for a login, and submitting goes on to MainFragentActivity.
		PicTypeActivity type = Screens.start(PicTypeActivity.class, new Intent().putExtra("Logintag", "Logintag"));
		Screens.click(type, R.id.nextpic_submitbtn);
		MainFragentActivity screen = Screens.next(type, MainFragentActivity.class);

		// Here the menu is hidden until top_left is pressed, and choosing an item (About) hides it
		// again.
		assertFalse(screen.findViewById(R.id.leftListView).isShown());
		Screens.click(screen, R.id.top_left);
		assertTrue(screen.findViewById(R.id.leftListView).isShown());
		assertEquals("小刚", text(screen, R.id.sys_user_name));
		assertEquals(View.GONE, visibility(screen, R.id.login_bu));
		Screens.click(screen, R.id.bt_sign_in);
		assertEquals("6贝壳", text(screen, R.id.tv_main_point));
		assertEquals("累积签到1天", text(screen, R.id.bt_sign_in));
		clickItem(screen, R.id.leftListView, 3);
		assertStarted(screen, AboutActivity.class);
		assertFalse(screen.findViewById(R.id.leftListView).isShown());

		clickItem(screen, R.id.chapter_list, 6);
		assertEquals("战术配合", text(Screens.next(screen, ResourceListActivity.class), R.id.top_text));
		Screens.click(screen, R.id.ll_sao_sao);
		assertStarted(screen, MipcaActivityCapture.class);

		// Back does not finish the screen; it asks for confirmation in an AlertDialog first.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		assertEquals("确定要退出吗？", shadowOf(exit).getMessage().toString());
		assertFalse(screen.isFinishing());
	}

	/** MainFragentActivity saves the update where DownloadCompleteReceiver looks for it. */
	@Test
	public void updateFromMainFragentActivityInstallsTheDownloadedFile() {
		home();
		updateAndInstall(Screens.start(MainFragentActivity.class, new Intent()));
	}

	/**
	 * After a login ChapterAdapter unlocks the recycled rows again, and the menu hides the login button
	 * and shows the name and points.
	 */
	@Test
	@Config(qualifiers = "h1600dp")
	public void chaptersUnlockWhenTheScreenComesBackAfterALogin() {
		home();
		// The controller is kept so that the same instance can be stopped before registration and
		// restarted after it. The checks then show what the restart refreshes.
		ActivityController<MainFragentActivity> controller = Robolectric.buildActivity(MainFragentActivity.class).setup();
		Screens.settle();
		MainFragentActivity screen = controller.get();
		assertEquals(4, lockedRows(screen));

		controller.pause().stop();
		Screens.register("13800000004", "小军", "secret1");
		controller.restart().start().resume();
		Screens.settle();
		// The four rows locked before registration are all unlocked after restart, and the menu
		// swaps the login button for the name and points row.
		assertEquals(0, lockedRows(screen));
		assertEquals(View.GONE, visibility(screen, R.id.login_bu));
		assertEquals(View.VISIBLE, visibility(screen, R.id.sys_user_name));
		assertEquals(View.VISIBLE, visibility(screen, R.id.ll_user_point));
	}

	/** Without the stored catalogue (not there yet, or empty) both main screens show the app's own. */
	@Test
	public void mainScreensShowTheAppsOwnCatalogueWithoutAStoredOne() throws Exception {
		File stored = new File(Environment.getExternalStorageDirectory(), "velronoFootball/resource_json.txt");
		// The assert requires the file left by the start-up sync to exist; FootBallMainActivity is
		// then checked without it.
		assertTrue(stored.delete());
		assertEquals(5, list(Screens.start(FootBallMainActivity.class, new Intent()), R.id.chapter_list).getCount());
		// An empty file in the same place, checked on MainFragentActivity, must also fall back to
		// the five chapters.
		new java.io.FileOutputStream(stored).close();
		assertEquals(5, list(Screens.start(MainFragentActivity.class, new Intent()), R.id.chapter_list).getCount());
	}

	/** MainFragentActivity's scan button top_rigth opens the scanner. */
	@Test
	public void mainFragentActivityScanButtonOpensTheScanner() {
		home();
		MainFragentActivity screen = Screens.start(MainFragentActivity.class, new Intent());
		// Unlike FootBallMainActivity, which uses ll_sao_sao, this screen's scan button is
		// top_rigth.
		Screens.click(screen, R.id.top_rigth);
		assertStarted(screen, MipcaActivityCapture.class);
	}
}
