/*
 * Robolectric tests that drive the account screens as a user would: sign-in with phone and
 * password, registration with an SMS code, finding and changing the password, binding QQ, Sina and
 * WeChat ids, and the first choice of level and school. Each test starts the main screen through
 * the splash with main(), opens screens from it with fromMain or settings, and comes back with
 * backToMain, which hands the intent the last screen started to the same main activity. Accounts
 * are made with Screens.register, SMS codes are read from TestApplition.backend, and the @After
 * method clears the platform accounts and location a test may set.
 */
package com.velrono.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import velrono.com.config.URLCommonConfig;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.velrono.football.qrscan.config.DATAConfig;
import com.velrono.football.qrscan.main.frament.FootBallMainActivity;
import com.velrono.football.qrscan.main.frament.MainFragentActivity;
import com.velrono.football.qrscan.ui.Settings.SettingsActivity;
import com.velrono.football.user.activity.BandingActivity;
import com.velrono.football.user.activity.FindPasswdActivity;
import com.velrono.football.user.activity.LoginActivity;
import com.velrono.football.user.activity.PicTypeActivity;
import com.velrono.football.user.activity.RegistActivity;
import com.velrono.football.user.activity.RegistStageActivity;
import com.velrono.football.user.activity.SchoolListActivity;
import com.velrono.football.user.activity.SplashActivity;
import com.velrono.football.user.activity.UserDetailsAcitvity;
import com.velrono.football.user.activity.UserUpActivity;

/** Sign-in, registration and password jobs. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * Runs after every test, so the platform accounts and the location set by one test are not
	 * seen by the next; every SHARE_MEDIA value is cleared, not only the ones a test used.
	 */
	@After
	public void forgetStandIns() {
		for (SHARE_MEDIA platform : SHARE_MEDIA.values())
			UMServiceFactory.setAccount(platform, null, null);
		LocationClient.setPlace(null);
	}

	@Test
	public void logsInWithPhoneAndPassword() {
		// account registers and then signs out, so the main screen starts signed out with its
		// login button shown.
		account("13800000001", "张三", "secret1");
		ActivityController<FootBallMainActivity> main = main();
		LoginActivity login = fromMain(main, R.id.login_bu, LoginActivity.class);
		// The five-character password fails the length check, the six-character wrong one gets the
		// wrong-password toast, and only the third attempt signs in.
		logIn(login, "13800000001", "12345");
		assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
		logIn(login, "13800000001", "secret2");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		logIn(login, "13800000001", "secret1");

		// The login screen started the main screen; backToMain delivers that intent, after which
		// the header shows the account's name, the login button is gone and the points show the
		// same text the registration test checks after its reward.
		FootBallMainActivity home = backToMain(main, login);
		assertEquals("张三", text(home, R.id.sys_user_name));
		assertEquals(View.GONE, home.findViewById(R.id.login_bu).getVisibility());
		assertEquals("5贝壳", text(home, R.id.tv_main_point));
	}

	@Test
	public void registersWithSmsCodeAndSeesTheReward() {
		ActivityController<FootBallMainActivity> main = main();
		LoginActivity login = fromMain(main, R.id.login_bu, LoginActivity.class);
		Screens.click(login, R.id.regist_btn);
		RegistActivity regist = Screens.next(login, RegistActivity.class);
		Screens.type(regist, R.id.regist_userphone1, "13800000002");
		// Asking for a code disables the button and starts its countdown; idling the main looper
		// for 60 seconds runs it out and enables the button again with the resend text.
		Screens.click(regist, R.id.btn_time);
		Button time = (Button) regist.findViewById(R.id.btn_time);
		assertFalse(time.isEnabled());
		assertEquals("60秒", time.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertTrue(time.isEnabled());
		assertEquals("重新发送", time.getText().toString());

		Screens.type(regist, R.id.login_username, "李四");
		Screens.type(regist, R.id.regist_passwordcan, "secret2");
		// The code is read from the test application's backend for this phone, so the registration
		// passes its SMS check.
		Screens.type(regist, R.id.regist_usercode, TestApplition.backend.smsCode("13800000002"));
		Screens.click(regist, R.id.btn_regist_submit);
		FootBallMainActivity home = backToMain(main, regist);
		assertEquals("注册获得5贝壳奖励！", ShadowToast.getTextOfLatestToast());
		assertEquals("李四", text(home, R.id.sys_user_name));
		assertEquals("5贝壳", text(home, R.id.tv_main_point));
	}

	@Test
	public void findsThePasswordAndLogsInWithTheNewOne() {
		account("13800000003", "王五", "oldpass");
		ActivityController<FootBallMainActivity> main = main();
		LoginActivity login = fromMain(main, R.id.login_bu, LoginActivity.class);
		Screens.click(login, R.id.forgetpwd_txt);
		FindPasswdActivity find = Screens.next(login, FindPasswdActivity.class);
		Screens.type(find, R.id.findpwd_userphone, "13800000003");
		Screens.click(find, R.id.btn_time);
		Screens.type(find, R.id.findpwd_password, "newpass");
		Screens.type(find, R.id.findpwd_usercode, TestApplition.backend.smsCode("13800000003"));
		// The reset succeeds and the find screen finishes; answer then hands its result to the
		// login screen, whose username field then holds the phone.
		Screens.click(find, R.id.btn_findpwd_submit);
		assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
		answer(login, find);
		assertEquals("13800000003", text(login, R.id.login_username));

		Screens.type(login, R.id.login_password, "newpass");
		Screens.click(login, R.id.login_submit_btn);
		assertEquals("王五", text(backToMain(main, login), R.id.sys_user_name));
	}

	@Test
	public void qqAndSinaIdsAreBoundToAnAccountThenLogInStraight() {
		account("13800000004", "赵六", "secret4");
		ActivityController<FootBallMainActivity> main = main();
		// The same two passes run for QQ and then Sina: the first sign-in with an unknown platform
		// id goes to the binding screen, where logging in with phone and password binds the id;
		// after signing out, a second sign-in with that id goes straight back to the main screen.
		for (SHARE_MEDIA platform : new SHARE_MEDIA[] { SHARE_MEDIA.QQ, SHARE_MEDIA.SINA }) {
			// Each platform gets its own uid and a screen_name in its user info.
			UMServiceFactory.setAccount(platform, "uid-" + platform, info("screen_name", "小六"));
			LoginActivity login = signIn(main, platform);
			BandingActivity banding = Screens.next(login, BandingActivity.class);
			logIn(banding, "13800000004", "secret4");
			assertEquals("赵六", text(backToMain(main, banding), R.id.sys_user_name));
			// Signing out through settings puts the login button back, so the next signIn can
			// start from it.
			signOut(main);

			login = signIn(main, platform);
			assertEquals("赵六", text(backToMain(main, login), R.id.sys_user_name));
			signOut(main);
		}
	}

	@Test
	public void weChatIdWithoutAccountRegistersOneThenLogsInStraight() {
		UMServiceFactory.setAccount(SHARE_MEDIA.WEIXIN, "wx-open-1", info("nickname", "小七", "unionid", "wx-union-1"));
		ActivityController<FootBallMainActivity> main = main();
		LoginActivity login = signIn(main, SHARE_MEDIA.WEIXIN);
		BandingActivity banding = Screens.next(login, BandingActivity.class);
		// On the binding screen this id opens registration, with isBanding set and the name field
		// filled from the platform's nickname.
		Screens.click(banding, R.id.forgetpwd_txt);
		RegistActivity regist = Screens.next(banding, RegistActivity.class);
		assertTrue(regist.getIntent().getBooleanExtra("isBanding", false));
		assertEquals("小七", text(regist, R.id.login_username));
		Screens.type(regist, R.id.regist_userphone1, "13800000005");
		Screens.click(regist, R.id.btn_time);
		Screens.type(regist, R.id.regist_passwordcan, "secret5");
		Screens.type(regist, R.id.regist_usercode, TestApplition.backend.smsCode("13800000005"));
		Screens.click(regist, R.id.btn_regist_submit);
		assertEquals("小七", text(backToMain(main, regist), R.id.sys_user_name));
		signOut(main);

		// The WeChat id was bound by the registration, so this sign-in skips the binding screen.
		login = signIn(main, SHARE_MEDIA.WEIXIN);
		assertEquals("小七", text(backToMain(main, login), R.id.sys_user_name));
	}

	@Test
	public void changedPasswordLogsInAndTheOldOneNoLonger() {
		// Unlike account, no sign-out follows, so the settings screen works on this signed-in
		// account.
		Screens.register("13800000006", "孙八", "oldpass");
		ActivityController<FootBallMainActivity> main = main();
		SettingsActivity settings = settings(main);
		Screens.click(settings, R.id.re_layout);
		UserUpActivity up = Screens.next(settings, UserUpActivity.class);
		Screens.type(up, R.id.old_pasword_edit, "oldpass");
		Screens.type(up, R.id.new_pasword_edit, "newpass");
		// top_rigth submits the change; success shows the toast and finishes the screen.
		Screens.click(up, R.id.top_rigth);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(up.isFinishing());
		// Signs out through settings and its confirm dialog, so the login button is back on the
		// main screen.
		exit(main, settings);

		LoginActivity login = fromMain(main, R.id.login_bu, LoginActivity.class);
		logIn(login, "13800000006", "oldpass");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		logIn(login, "13800000006", "newpass");
		assertEquals("孙八", text(backToMain(main, login), R.id.sys_user_name));
	}

	@Test
	public void firstLoginWithoutLevelChoosesLevelAndSchool() {
		Screens.register("13800000007", "周九", "secret7");
		chooseUserType(1); // 我是学生: no longer a plain account, and no level yet
		signOutHere();
		// Set before the main screen starts; the school list built later holds the schools of this
		// district.
		LocationClient.setPlace(new BDLocation("广东省", "深圳市", "南山区"));
		ActivityController<FootBallMainActivity> main = main();
		LoginActivity login = fromMain(main, R.id.login_bu, LoginActivity.class);
		logIn(login, "13800000007", "secret7");
		RegistStageActivity stage = Screens.next(login, RegistStageActivity.class);
		Screens.click(stage, R.id.next_select_btn); // 小学
		SchoolListActivity school = Screens.next(stage, SchoolListActivity.class);
		assertEquals(List.of("南山区第一小学", "南山区科技小学"), rows(school, R.id.school_all));
		// The server address is a static field that the pick's request reads; pointing it at port
		// 1 of localhost makes that call fail to connect, and the saved value is put back so the
		// second pick reaches the backend.
		String server = URLCommonConfig.COMMUN_HOME_IP;
		URLCommonConfig.COMMUN_HOME_IP = "http://127.0.0.1:1"; // the network fails, then works again
		pick(school, R.id.school_all, "南山区科技小学");
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
		URLCommonConfig.COMMUN_HOME_IP = server;
		pick(school, R.id.school_all, "南山区科技小学");
		assertEquals("选择学校成功", ShadowToast.getTextOfLatestToast());
		// A successful pick starts the main fragment screen.
		Screens.next(school, MainFragentActivity.class);

		// The profile screen, opened on its own, shows the level chosen on the stage screen and
		// the school picked.
		UserDetailsAcitvity profile = Screens.start(UserDetailsAcitvity.class, new Intent());
		assertEquals("小学", text(profile, R.id.user_sectionInfoList));
		assertEquals("南山区科技小学", text(profile, R.id.user_school));
	}

	/** Back in FindPasswdActivity leaves the phone that the user typed. */
	@Test
	public void leavingFindPasswordKeepsTheTypedPhone() {
		ActivityController<FootBallMainActivity> main = main();
		LoginActivity login = fromMain(main, R.id.login_bu, LoginActivity.class);
		Screens.type(login, R.id.login_username, "13800000008");
		Screens.click(login, R.id.forgetpwd_txt);
		FindPasswdActivity find = Screens.next(login, FindPasswdActivity.class);
		// top_left leaves the screen without a reset, and answer passes back whatever result it
		// set.
		Screens.click(find, R.id.top_left);
		answer(login, find);
		assertEquals("13800000008", text(login, R.id.login_username));
	}

	@Test
	public void bandingLoginWithoutNetworkAsksForIt() {
		UMServiceFactory.setAccount(SHARE_MEDIA.QQ, "uid-qq-9", info("screen_name", "小九"));
		ActivityController<FootBallMainActivity> main = main();
		BandingActivity banding = Screens.next(signIn(main, SHARE_MEDIA.QQ), BandingActivity.class);
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With all networks cleared and no active network info, the app finds no connection, so
		// the binding login asks for one.
		shadowOf(connectivity).clearAllNetworks();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		logIn(banding, "13800000009", "secret9");
		assertEquals("请打开网络!", ShadowToast.getTextOfLatestToast());
	}

	// ---------------------------------------------------------------- moving through the app

	static DATAConfig config() {
		return new DATAConfig(RuntimeEnvironment.getApplication());
	}

	/** An account made through registration; then nobody is signed in. */
	static void account(String phone, String name, String password) {
		Screens.register(phone, name, password);
		signOutHere();
	}

	/** Signs out as the settings screen does, without a screen open. */
	static void signOutHere() {
		// Only these three keys are removed; other stored values, such as the splash values set in
		// main(), stay.
		config().Remove("userId");
		config().Remove("HEAD_IMAGE");
		config().Remove("UserName");
	}

	/** The signed-in user picks a user type on PicTypeActivity (page 0 教师, 1 学生, 2 家长). */
	static PicTypeActivity chooseUserType(int page) {
		PicTypeActivity type = Screens.start(PicTypeActivity.class, new Intent().putExtra("Logintag", "Logintag"));
		// Each click on next_stageimg moves one page on, so page 1 needs one click from the first
		// page and page 0 none.
		for (int i = 0; i < page; i++)
			Screens.click(type, R.id.next_stageimg);
		Screens.click(type, R.id.nextpic_submitbtn);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		return type;
	}

	/** The main screen of a later run, through the splash screen. */
	static ActivityController<FootBallMainActivity> main() {
		// Both values are stored before the splash starts, so it takes the path of a later run;
		// the value for MD5 is used as given.
		config().setMemberName("isFirstIn", "1");
		config().setMemberName("MD5", "D1D1412A052C4C3442FFCD38822BE987");
		SplashActivity splash = Screens.start(SplashActivity.class, new Intent());
		// The intent the splash started becomes the main screen's intent; setup() then runs
		// create, start, postCreate, resume and visible on it.
		Intent intent = shadowOf(splash).getNextStartedActivity();
		ActivityController<FootBallMainActivity> main = Robolectric.buildActivity(FootBallMainActivity.class, intent).setup();
		Screens.settle();
		return main;
	}

	/** Clicks id on the main screen and opens the screen it starts, the main one going behind. */
	static <T extends Activity> T fromMain(ActivityController<FootBallMainActivity> main, int id, Class<T> screen) {
		Screens.click(main.get(), id);
		// Stopping the main screen mirrors it going behind the new one, and leaves it in the state
		// that the restart and resume in backToMain follow.
		main.pause().stop();
		return Screens.next(main.get(), screen);
	}

	/** The side menu's settings entry. */
	static SettingsActivity settings(ActivityController<FootBallMainActivity> main) {
		// Position 2 of the side menu's list is the settings entry; the view passed is null and
		// the id equals the position.
		ListView menu = (ListView) main.get().findViewById(R.id.leftListView);
		menu.performItemClick(null, 2, 2);
		main.pause().stop();
		return Screens.next(main.get(), SettingsActivity.class);
	}

	/** The main screen (singleTask) comes back with the intent that from started. */
	static FootBallMainActivity backToMain(ActivityController<FootBallMainActivity> main, Activity from) {
		// The last started intent must exist and target FootBallMainActivity; otherwise the test
		// fails with these assertions.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		assertEquals(FootBallMainActivity.class.getName(), intent.getComponent().getClassName());
		// newIntent hands the intent to the same instance, as singleTask does, then restart and
		// resume bring it back to the front after fromMain stopped it.
		main.newIntent(intent).restart().resume();
		Screens.settle();
		return main.get();
	}

	/** Settings' exit, confirmed. */
	static void exit(ActivityController<FootBallMainActivity> main, SettingsActivity settings) {
		Screens.click(settings, R.id.exit_login);
		// Clicking the dialog's positive button confirms the exit; settings then starts the main
		// screen, which backToMain takes.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.settle();
		backToMain(main, settings);
	}

	static void signOut(ActivityController<FootBallMainActivity> main) {
		// Opens settings from the side menu and exits, leaving the main screen signed out and
		// resumed.
		exit(main, settings(main));
	}

	/** The login screen, opened from the main one, with platform's button pressed. */
	static LoginActivity signIn(ActivityController<FootBallMainActivity> main, SHARE_MEDIA platform) {
		LoginActivity login = fromMain(main, R.id.login_bu, LoginActivity.class);
		// QQ and WeChat have their own buttons; any other platform, here Sina, uses xinlanglogin.
		Screens.click(login, platform == SHARE_MEDIA.QQ ? R.id.qqlogin
				: platform == SHARE_MEDIA.WEIXIN ? R.id.weixinlogin : R.id.xinlanglogin);
		return login;
	}

	/** Fills the phone and password fields (login and binding screens alike) and submits. */
	static void logIn(Activity screen, String phone, String password) {
		// The login and binding screens use the same three ids, so one helper serves both.
		Screens.type(screen, R.id.login_username, phone);
		Screens.type(screen, R.id.login_password, password);
		Screens.click(screen, R.id.login_submit_btn);
	}

	/** Hands the result of the finished screen, which from started for one, back to from. */
	static void answer(Activity from, Activity screen) {
		// The result is passed back only once the screen is finishing; its own intent is given as
		// the request it answers, with its result code and data.
		assertTrue(screen.isFinishing());
		shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
				shadowOf(screen).getResultIntent());
		Screens.settle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The texts of a list's rows (the city, area and school lists). */
	static List<String> rows(Activity activity, int id) {
		ListView list = (ListView) activity.findViewById(id);
		List<String> rows = new ArrayList<String>();
		// The adapter is checked on each pass, so a list with no adapter gives an empty list; each
		// row is built fresh with getView and read through its city_id text, the row layout of the
		// city, area and school lists.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.city_id)).getText().toString());
		return rows;
	}

	static void pick(Activity activity, int id, String row) {
		ListView list = (ListView) activity.findViewById(id);
		// indexOf gives -1 for a missing row, which fails the assertion with the rows that are
		// there.
		int i = rows(activity, id).indexOf(row);
		assertTrue(row + " not in " + rows(activity, id), i >= 0);
		// The click passes a fresh row view, with position and id both set to the row's index.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		Screens.settle();
	}

	static Map<String, Object> info(String... pairs) {
		Map<String, Object> info = new HashMap<String, Object>();
		// Arguments alternate key and value, so info("a", "b", "c", "d") gives {a=b, c=d}; an odd
		// count throws ArrayIndexOutOfBoundsException when the last key's value is read.
		for (int i = 0; i < pairs.length; i += 2)
			info.put(pairs[i], pairs[i + 1]);
		return info;
	}
}
