/*
 * Robolectric tests of the favourites screen, each run against an account that added three
 * favourites from the quiz and video screens. addFavourites creates that account and its
 * favourites, and open reaches CollectActivity from the side menu. names reads the list's adapter
 * in order, while row and touch find an attached row and send raw touch events to it. The tests
 * check the list order, sorting, type filtering and search, deletion by swipe and in edit mode,
 * and which screen each kind of favourite opens. Each test registers under its own phone number,
 * so no test sees another test's favourites.
 */
package com.velrono.football;

import static com.velrono.football.MainScreenTest.clickItem;
import static com.velrono.football.MainScreenTest.list;
import static com.velrono.football.MainScreenTest.visibility;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import velrono.com.config.URLCommonConfig;
import velrono.com.http.HttpConnection;

import com.velrono.football.collect.activity.CollectActivity;
import com.velrono.football.collect.base.Collect;
import com.velrono.football.collect.view.SwipeListView;
import com.velrono.football.qrscan.config.DATAConfig;
import com.velrono.football.qrscan.main.frament.ResourcePlaySDKActivity;
import com.velrono.football.tools.activity.OpenWebActivity;
import com.velrono.football.tools.activity.QuestionActivity;

import java.util.ArrayList;
import java.util.List;

/** The favourites screen (CollectActivity) with what the other screens added to it. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {
	static List<String> names(CollectActivity collect) {
		// Reads the adapter rather than the attached child views, so rows scrolled off screen
		// still count; a missing adapter gives an empty list.
		Adapter rows = list(collect, R.id.listview);
		List<String> names = new ArrayList<String>();
		for (int i = 0; rows != null && i < rows.getCount(); i++)
			names.add(((Collect) rows.getItem(i)).resource_name);
		return names;
	}

	/**
	 * A user who added the quiz 变向运球练习 (QuestionActivity), then the videos 足球的起源 and
	 * 球场与装备 (the main screen's first chapter) to the favourites, on the main screen.
	 */
	static Activity addFavourites(String phone) {
		Activity main = MainScreenTest.loggedIn(phone, "小明");
		QuestionActivity quiz = Screens.start(QuestionActivity.class,
				new Intent().putExtra("resource_id", "51009").putExtra("NAME", "变向运球练习"));
		// The favourites are added in this order: quiz, then 足球的起源, then 球场与装备. The list shows
		// them newest first, so in reverse.
		Screens.click(quiz, R.id.collection_lin);
		// play(main, 0, 0) and play(main, 0, 1) open the first and second videos of the main
		// screen's first chapter, and each click adds the video that was opened.
		Screens.click(VideoTest.play(main, 0, 0), R.id.collection_lin);
		Screens.click(VideoTest.play(main, 0, 1), R.id.collection_lin);
		return main;
	}

	/** The favourites screen, opened from the main screen's menu. */
	static CollectActivity open(Activity main) {
		// Menu item 1 is 我的收藏, and Screens.next returns the CollectActivity that the click
		// started.
		clickItem(main, R.id.leftListView, 1);
		return Screens.next(main, CollectActivity.class);
	}

	static View row(CollectActivity collect, int position) {
		ListView rows = (ListView) collect.findViewById(R.id.listview);
		// getChildAt counts only attached rows, so the adapter position is shifted by the first
		// visible one; a row off screen gives null.
		return rows.getChildAt(position - rows.getFirstVisiblePosition());
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same and metaState is 0; the event is recycled after
		// dispatch because obtain takes it from a pool.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void favouritesAreListedSortedFilteredAndSearched() {
		CollectActivity collect = open(addFavourites("13800000021"));
		assertEquals(List.of("球场与装备", "足球的起源", "变向运球练习"), names(collect)); // newest first

		// panxu_layout opens the sort choices: file_name orders the rows by name, and file_date
		// brings back the newest-first order.
		Screens.click(collect, R.id.panxu_layout);
		Screens.click(collect, R.id.file_name);
		assertEquals(List.of("变向运球练习", "球场与装备", "足球的起源"), names(collect));
		Screens.click(collect, R.id.panxu_layout);
		Screens.click(collect, R.id.file_date);
		assertEquals(List.of("球场与装备", "足球的起源", "变向运球练习"), names(collect));

		// file_layout opens the type grid, whose positions 5, 1 and 2 are the types named inline.
		// image_layout is the empty-list hint: GONE while rows show, VISIBLE when none do.
		Screens.click(collect, R.id.file_layout);
		clickItem(collect, R.id.class_grid, 5); // 试卷
		assertEquals(List.of("变向运球练习"), names(collect));
		Screens.click(collect, R.id.file_layout);
		clickItem(collect, R.id.class_grid, 1); // 视频
		assertEquals(List.of("球场与装备", "足球的起源"), names(collect));
		assertEquals(View.GONE, visibility(collect, R.id.image_layout));
		Screens.click(collect, R.id.file_layout);
		clickItem(collect, R.id.class_grid, 2); // 音频: none, the hint shows
		assertEquals(List.of(), names(collect));
		assertEquals(View.VISIBLE, visibility(collect, R.id.image_layout));

		Screens.click(collect, R.id.seek_layout);
		// Typing filters with no button press: of the three names, only 足球的起源 contains 足球.
		Screens.type(collect, R.id.seek_edit, "足球");
		Screens.settle();
		assertEquals(List.of("足球的起源"), names(collect));
		// the search button searches for the typed text again
		Screens.click(collect, R.id.file_layout);
		clickItem(collect, R.id.class_grid, 2);
		assertEquals(List.of(), names(collect));
		// With the 音频 filter leaving nothing, seek_bu still finds 足球的起源, so the search runs over
		// every type, not within the filter.
		Screens.click(collect, R.id.seek_layout);
		Screens.click(collect, R.id.seek_bu);
		assertEquals(List.of("足球的起源"), names(collect));
	}

	@Test
	public void favouritesAreDeletedBySwipeAndInEditMode() {
		Activity main = addFavourites("13800000022");
		CollectActivity collect = open(main);
		// a row slid left shows its delete
		SwipeListView rows = (SwipeListView) collect.findViewById(R.id.listview);
		View first = row(collect, 0);
		// The drag starts 10 px inside the list's right edge, halfway down the first row, and
		// moves 300 px left in two steps. After ACTION_UP, the row must be scrolled by exactly
		// getRightViewWidth, which means fully open.
		float y = first.getTop() + first.getHeight() / 2f, x = rows.getWidth() - 10;
		touch(rows, MotionEvent.ACTION_DOWN, x, y);
		touch(rows, MotionEvent.ACTION_MOVE, x - 100, y);
		touch(rows, MotionEvent.ACTION_MOVE, x - 300, y);
		touch(rows, MotionEvent.ACTION_UP, x - 300, y);
		assertEquals(rows.getRightViewWidth(), first.getScrollX());
		// item_right is the delete area revealed by the swipe; pressing it removes the first row,
		// 球场与装备.
		first.findViewById(R.id.item_right).performClick();
		Screens.settle();
		assertEquals(List.of("足球的起源", "变向运球练习"), names(collect));

		// With nothing selected, exit_collect_txt only shows the toast. Selecting row 1 (变向运球练习)
		// and deleting leaves one row, and all_collect_txt then selects the rest.
		Screens.click(collect, R.id.top_image); // edit
		Screens.click(collect, R.id.exit_collect_txt);
		assertEquals("请选择资源", ShadowToast.getTextOfLatestToast());
		row(collect, 1).findViewById(R.id.item_left).performClick();
		Screens.click(collect, R.id.exit_collect_txt);
		assertEquals(List.of("足球的起源"), names(collect));
		Screens.click(collect, R.id.all_collect_txt);
		Screens.click(collect, R.id.exit_collect_txt);
		assertEquals(List.of(), names(collect));

		// the server holds none any more
		assertEquals(View.VISIBLE, visibility(open(main), R.id.image_layout));
	}

	@Test
	public void aFavouriteOpensItsScreen() {
		Activity main = addFavourites("13800000023");
		// a document added elsewhere (no screen of the app adds one)
		String userId = new DATAConfig(main).getUserId();
		// Posts ADDELCOLLECT for object 51002 under the stored user id with the same
		// HttpConnection the app uses. The reopened list then shows 脚内侧触球要领 first, as the newest.
		new HttpConnection().taskPost(main, URLCommonConfig.HOME_URL1, URLCommonConfig.ADDELCOLLECT,
				"{\"userId\":\"" + userId + "\",\"objectId\":\"51002\",\"isadddel\":\"0\",\"collect_type_id\":\"0\"}", userId);
		CollectActivity collect = open(main);
		assertEquals(List.of("脚内侧触球要领", "球场与装备", "足球的起源", "变向运球练习"), names(collect));

		// Rows 0, 2 and 3 are the document, the 足球的起源 video and the quiz; each click must start
		// its own screen with that favourite's id or file.
		clickItem(collect, R.id.listview, 0);
		OpenWebActivity document = Screens.next(collect, OpenWebActivity.class);
		assertEquals("51002", document.getIntent().getStringExtra("SID"));
		clickItem(collect, R.id.listview, 2);
		ResourcePlaySDKActivity video = Screens.next(collect, ResourcePlaySDKActivity.class);
		assertEquals(TestApplition.backend.address() + "/rc/v1/common/get_file/r4101", VideoTest.played(video));
		clickItem(collect, R.id.listview, 3);
		QuestionActivity quiz = Screens.next(collect, QuestionActivity.class);
		assertEquals("51009", quiz.getIntent().getStringExtra("resource_id"));
	}
}
