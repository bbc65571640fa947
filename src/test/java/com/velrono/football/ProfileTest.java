/*
 * Robolectric tests of the profile screen UserDetailsAcitvity and the screens it opens for name,
 * sex, level, school and head image. Each test registers its own phone number and drives the
 * sub-screens, closing each one through AccountTest.answer against the screen that opened it.
 * LocationClient.setPlace gives a fixed located district for the school list, and forgetPlace
 * clears it after every test. Gallery stands in for the phone's media provider so that a gallery
 * pick resolves to a PNG file. Freshly started profile screens are used to check that the changes
 * were saved.
 */
package com.velrono.football;

import static com.velrono.football.AccountTest.answer;
import static com.velrono.football.AccountTest.fromMain;
import static com.velrono.football.AccountTest.pick;
import static com.velrono.football.AccountTest.rows;
import static com.velrono.football.AccountTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.velrono.football.qrscan.main.frament.FootBallMainActivity;
import com.velrono.football.qrscan.main.frament.MainFragentActivity;
import com.velrono.football.user.activity.AreaListActivity;
import com.velrono.football.user.activity.CityListActivity;
import com.velrono.football.user.activity.LoginActivity;
import com.velrono.football.user.activity.PicTypeActivity;
import com.velrono.football.user.activity.RegistActivity;
import com.velrono.football.user.activity.RegistStageActivity;
import com.velrono.football.user.activity.SchoolListActivity;
import com.velrono.football.user.activity.UserDetailsAcitvity;
import com.velrono.football.user.activity.UserNameActivity;
import com.velrono.football.user.activity.UsersexActivity;

/** The profile jobs, and the two screens that nothing in the app starts. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	@After
	public void forgetPlace() {
		// The place is static and shared between tests, so it is cleared here to keep one test's
		// location from reaching the next.
		LocationClient.setPlace(null);
	}

	@Test
	public void profileChangesShowOnAFreshLoad() {
		Screens.register("13900000001", "吴一", "secret1");
		// Set before the profile opens, so the school list below starts with 南山区's schools.
		LocationClient.setPlace(new BDLocation("广东省", "深圳市", "南山区"));
		UserDetailsAcitvity profile = fromMain(AccountTest.main(), R.id.sys_user_image, UserDetailsAcitvity.class);
		assertEquals("吴一", text(profile, R.id.user_name));
		// The phone number is shown with its middle four digits masked: 13900000001 becomes
		// 139****0001.
		assertEquals("139****0001", text(profile, R.id.user_phono));

		Screens.click(profile, R.id.user_name_relative);
		UserNameActivity name = Screens.next(profile, UserNameActivity.class);
		Screens.type(name, R.id.user_name_edit, "吴小一");
		Screens.click(name, R.id.top_rigth);
		answer(profile, name);
		assertEquals("吴小一", text(profile, R.id.user_name));

		Screens.click(profile, R.id.user_sex_relative);
		// Sex is chosen inside the profile (sex_nv) rather than on a separate screen.
		Screens.click(profile, R.id.sex_nv);
		assertEquals("女", text(profile, R.id.user_sex));

		Screens.click(profile, R.id.user_section_relative);
		RegistStageActivity stage = Screens.next(profile, RegistStageActivity.class);
		// One next_stageimg click moves the choice from 小学 to 初中; compare
		// schoolChosenAfterTheLevelReachesTheProfile, where no click gives 小学.
		Screens.click(stage, R.id.next_stageimg);
		Screens.click(stage, R.id.next_select_btn);
		answer(profile, stage);
		assertEquals("初中", text(profile, R.id.user_sectionInfoList));

		// the located district's schools of that level, then another district
		Screens.click(profile, R.id.user_school_relative);
		SchoolListActivity school = Screens.next(profile, SchoolListActivity.class);
		// Only the 初中 schools of the located district show, so 南山区 gives one row.
		assertEquals(List.of("南山区实验中学"), rows(school, R.id.school_all));
		Screens.click(school, R.id.switch_address);
		CityListActivity city = Screens.next(school, CityListActivity.class);
		pick(city, R.id.city_all, "深圳市");
		AreaListActivity area = Screens.next(city, AreaListActivity.class);
		assertEquals(List.of("南山区", "福田区"), rows(area, R.id.city_all));
		pick(area, R.id.city_all, "福田区");
		// The area answers the city, and the city answers the school list, which then shows 福田区's
		// 初中 school.
		answer(city, area);
		answer(school, city);
		assertEquals(List.of("福田区第二中学"), rows(school, R.id.school_all));
		pick(school, R.id.school_all, "福田区第二中学");
		answer(profile, school);
		assertEquals("福田区第二中学", text(profile, R.id.user_school));
		// top_rigth saves all the changes at once, and the toast confirms it.
		Screens.click(profile, R.id.top_rigth);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		// A new screen loads the account afresh, so these checks read the saved values, not the
		// fields edited above.
		UserDetailsAcitvity fresh = Screens.start(UserDetailsAcitvity.class, new Intent());
		assertEquals("吴小一", text(fresh, R.id.user_name));
		assertEquals("女", text(fresh, R.id.user_sex));
		assertEquals("初中", text(fresh, R.id.user_sectionInfoList));
		assertEquals("福田区第二中学", text(fresh, R.id.user_school));
	}

	@Test
	public void headImageFromCameraAndGalleryReachesTheMainScreen() throws IOException {
		Screens.register("13900000002", "郑二", "secret2");
		ActivityController<FootBallMainActivity> main = AccountTest.main();
		UserDetailsAcitvity profile = fromMain(main, R.id.sys_user_image, UserDetailsAcitvity.class);

		Intent camera = chooseHead(profile, R.id.head_camera);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera result carries a 6x4 Bitmap in "data", while the gallery file below is 7x5,
		// so a width of 7 identifies the gallery picture.
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888));
		shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, photo);
		Screens.settle();
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		String cameraHead = AccountTest.config().getMemberName("HEAD_IMAGE");

		Gallery.path = png(7, 5);
		// Registered under the authority "media", the MediaStore authority, so that the picked
		// EXTERNAL_CONTENT_URI is answered by Gallery.
		Robolectric.buildContentProvider(Gallery.class).create("media");
		Intent gallery = chooseHead(profile, R.id.head_album);
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
		shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
		Screens.settle();
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// HEAD_IMAGE must change between the two uploads, so the second one was stored and not
		// ignored.
		assertNotEquals(cameraHead, AccountTest.config().getMemberName("HEAD_IMAGE"));

		// The main screen is restarted so that it loads the head again. Settling repeats until the
		// drawable is 7 px wide or 10 seconds of wall time pass, since the picture may arrive
		// later.
		main.restart().resume();
		ImageView head = (ImageView) main.get().findViewById(R.id.sys_user_image);
		long end = System.currentTimeMillis() + 10000;
		while (width(head.getDrawable()) != 7 && System.currentTimeMillis() < end)
			Screens.settle();
		assertEquals("the gallery picture, as the server keeps it", 7, width(head.getDrawable()));
	}

	@Test
	public void picTypeAndUsersexRunFromAnExplicitIntent() {
		Screens.register("13900000003", "王三", "secret3");
		// chooseUserType(1) stores the type. Signing out and back in then lands on
		// RegistStageActivity, because the account has no level yet.
		Screens.next(AccountTest.chooseUserType(1), MainFragentActivity.class);
		// the server keeps the type: having no level, the account is asked for one at its next login
		AccountTest.signOutHere();
		LoginActivity login = Screens.start(LoginActivity.class, new Intent());
		AccountTest.logIn(login, "13900000003", "secret3");
		Screens.next(login, RegistStageActivity.class);

		PicTypeActivity registering = Screens.start(PicTypeActivity.class, new Intent());
		// Two next_stageimg clicks before submitting pass userType 600005 on to RegistActivity.
		Screens.click(registering, R.id.next_stageimg);
		Screens.click(registering, R.id.next_stageimg);
		Screens.click(registering, R.id.nextpic_submitbtn);
		assertEquals("600005", Screens.next(registering, RegistActivity.class).getIntent().getStringExtra("userType"));

		UsersexActivity sex = Screens.start(UsersexActivity.class, new Intent());
		Screens.click(sex, R.id.relative_nv);
		// Choosing relative_nv sets result code 10013 with SEX 女 in the result Intent.
		assertEquals(10013, shadowOf(sex).getResultCode());
		assertEquals("女", shadowOf(sex).getResultIntent().getStringExtra("SEX"));
	}

	/** Back in UserNameActivity or RegistStageActivity gives no Intent; the profile keeps its values. */
	@Test
	public void backFromTheNameAndLevelScreensKeepsTheProfile() {
		Screens.register("13900000004", "冯四", "secret4");
		UserDetailsAcitvity profile = Screens.start(UserDetailsAcitvity.class, new Intent());
		Screens.click(profile, R.id.user_name_relative);
		UserNameActivity name = Screens.next(profile, UserNameActivity.class);
		// onBackPressed finishes with no Intent, and answer passes that back; the name stays 冯四
		// and the level stays empty.
		name.onBackPressed();
		answer(profile, name);
		assertEquals("冯四", text(profile, R.id.user_name));
		Screens.click(profile, R.id.user_section_relative);
		RegistStageActivity stage = Screens.next(profile, RegistStageActivity.class);
		stage.onBackPressed();
		answer(profile, stage);
		assertEquals("", text(profile, R.id.user_sectionInfoList));
	}

	/** With the level unknown, the school goes through RegistStageActivity and reaches the profile. */
	@Test
	public void schoolChosenAfterTheLevelReachesTheProfile() {
		Screens.register("13900000005", "陈五", "secret5");
		LocationClient.setPlace(new BDLocation("广东省", "深圳市", "南山区"));
		UserDetailsAcitvity profile = fromMain(AccountTest.main(), R.id.sys_user_image, UserDetailsAcitvity.class);
		Screens.click(profile, R.id.user_school_relative);
		RegistStageActivity stage = Screens.next(profile, RegistStageActivity.class);
		Screens.click(stage, R.id.next_select_btn); // 小学
		SchoolListActivity school = Screens.next(stage, SchoolListActivity.class);
		// FORWARD_RESULT means the school list's result skips RegistStageActivity and goes to the
		// profile's request. The test delivers it by hand under stage's Intent.
		assertTrue((school.getIntent().getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
		pick(school, R.id.school_all, "南山区第一小学");
		// forwarded: the answer goes to the request that the profile made of RegistStageActivity
		shadowOf(profile).receiveResult(stage.getIntent(), shadowOf(school).getResultCode(),
				shadowOf(school).getResultIntent());
		Screens.settle();
		assertEquals("南山区第一小学", text(profile, R.id.user_school));
		// A fresh profile also shows the school, so it was saved and not only shown.
		assertEquals("南山区第一小学", text(Screens.start(UserDetailsAcitvity.class, new Intent()), R.id.user_school));
	}

	// ---------------------------------------------------------------- helpers

	/** Opens HeadDialog from the profile's head image and chooses; the request it makes. */
	private static Intent chooseHead(UserDetailsAcitvity profile, int choice) {
		Screens.click(profile, R.id.user_head_image);
		ShadowDialog.getLatestDialog().findViewById(choice).performClick();
		ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
		// The head dialog asks for request code 10011 for the camera and 10010 for the album.
		assertEquals(choice == R.id.head_camera ? 10011 : 10010, request.requestCode);
		return request.intent;
	}

	private static int width(Drawable drawable) {
		// Gives -1 for a missing or non-bitmap drawable, so the wait loop keeps polling until the
		// real picture is in place.
		return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : -1;
	}

	private static String png(int width, int height) throws IOException {
		// Every call writes to the same picked.png in the app's cache dir, with a real PNG of the
		// given size written by ImageIO.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
		return file.getPath();
	}

	/** The phone's gallery: every picture it is asked for is the file at path. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static so that the test can set it before Robolectric builds the provider, and query
		 * reads it from there.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Whatever uri or projection is asked for, the answer is a single row with only the
			// DATA column, holding path.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// No writes are kept: insert gives null, and delete and update report 0 rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
