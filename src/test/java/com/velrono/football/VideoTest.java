/*
 * Drives the video screens through Robolectric, as a user would: pick a chapter on the main
 * screen, pick a video in its grid, then use the player's buttons. Screens are reached with the
 * helpers of MainScreenTest and Screens, each call getting the screen that should have started the
 * next one. Every check on what was played, favourited or sent is made against
 * TestApplition.backend, the server the app talks to in these tests. The favourites list is read
 * by reopening it from the main screen after each change.
 */
package com.velrono.football;

import static com.velrono.football.MainScreenTest.assertStarted;
import static com.velrono.football.MainScreenTest.clickInDialog;
import static com.velrono.football.MainScreenTest.clickItem;
import static com.velrono.football.MainScreenTest.list;
import static com.velrono.football.MainScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Adapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.qcload.playersdk.ui.VideoRootFrame;
import com.tencent.qcload.playersdk.util.VideoInfo;
import com.velrono.football.collect.activity.CollectActivity;
import com.velrono.football.entity.Resource;
import com.velrono.football.qrscan.main.frament.ResourceListActivity;
import com.velrono.football.qrscan.main.frament.ResourcePlaySDKActivity;
import com.velrono.football.tools.activity.VFeedBackActivity;
import com.velrono.football.user.activity.LoginActivity;

import java.util.List;

/** A chapter's videos: the grid, the player, its favourite and feedback buttons. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	/** Opens a chapter of the main screen and one of its videos. */
	static ResourcePlaySDKActivity play(Activity main, int chapter, int video) {
		clickItem(main, R.id.chapter_list, chapter);
		ResourceListActivity grid = Screens.next(main, ResourceListActivity.class);
		clickItem(grid, R.id.resource_list, video);
		return Screens.next(grid, ResourcePlaySDKActivity.class);
	}

	/**
	 * Requires exactly one queued video on the VideoRootFrame, so a player that queued none or
	 * several fails here rather than at the address compare.
	 */
	static String played(ResourcePlaySDKActivity player) {
		List<VideoInfo> videos = ((VideoRootFrame) player.findViewById(R.id.file_loadweb)).getVideos();
		assertEquals(1, videos.size());
		return videos.get(0).url;
	}

	/** The names that the favourites screen, opened from the main screen's menu, lists. */
	static List<String> favourites(Activity main) {
		// The names come from the CollectActivity that this click starts, so two calls see the
		// favourites as they stood at each click.
		clickItem(main, R.id.leftListView, 1);
		CollectActivity collect = Screens.next(main, CollectActivity.class);
		return CollectTest.names(collect);
	}

	@Test
	public void chapterVideoPlaysAndGoesIntoTheFavouritesAndOut() {
		Activity main = MainScreenTest.loggedIn("13800000011", "小明");
		clickItem(main, R.id.chapter_list, 0);
		ResourceListActivity grid = Screens.next(main, ResourceListActivity.class);
		assertEquals("认识足球", text(grid, R.id.top_text));
		Adapter videos = list(grid, R.id.resource_list);
		// The chapter 0 grid lists three videos; item 1, the second, is the one opened below.
		assertEquals(3, videos.getCount());
		assertEquals("球场与装备", ((Resource) videos.getItem(1)).resource_name);
		clickItem(grid, R.id.resource_list, 1);
		ResourcePlaySDKActivity player = Screens.next(grid, ResourcePlaySDKActivity.class);
		assertEquals("球场与装备", text(player, R.id.top_txt));
		// The play address is the backend's file path plus "r" and the resource id, so resource
		// 4102 plays from .../get_file/r4102.
		assertEquals(TestApplition.backend.address() + "/rc/v1/common/get_file/r4102", played(player));

		// One button toggles: the first click adds the video, the second removes it, and the
		// reopened list follows each time.
		Screens.click(player, R.id.collection_lin);
		assertEquals(List.of("球场与装备"), favourites(main));
		Screens.click(player, R.id.collection_lin);
		assertEquals(List.of(), favourites(main));
	}

	@Test
	public void loggedOutPlayerAsksToLogIn() {
		ResourcePlaySDKActivity player = play(MainScreenTest.home(), 2, 0);
		assertEquals(TestApplition.backend.address() + "/rc/v1/common/get_file/r4301", played(player));
		// Without a login, both the favourite and the feedback button put up a dialog whose
		// tv_loginc button must start LoginActivity.
		Screens.click(player, R.id.collection_lin);
		clickInDialog(R.id.tv_loginc);
		assertStarted(player, LoginActivity.class);
		Screens.click(player, R.id.feedback_lin);
		clickInDialog(R.id.tv_loginc);
		assertStarted(player, LoginActivity.class);
	}

	/**
	 * The player, released when it stopped, plays again when it comes back, and sees a login made
	 * from its prompt.
	 */
	@Test
	public void playerComesBackPlayingAndSeesALoginFromItsPrompt() {
		Activity main = MainScreenTest.home();
		clickItem(main, R.id.chapter_list, 2);
		ResourceListActivity grid = Screens.next(main, ResourceListActivity.class);
		clickItem(grid, R.id.resource_list, 0);
		// Built from the grid's started intent instead of Screens.next, so the test keeps the
		// controller and can drive the lifecycle itself.
		ActivityController<ResourcePlaySDKActivity> controller = Robolectric.buildActivity(ResourcePlaySDKActivity.class,
				shadowOf(grid).getNextStartedActivity()).setup();
		Screens.settle();
		ResourcePlaySDKActivity player = controller.get();
		Screens.click(player, R.id.collection_lin);
		clickInDialog(R.id.tv_loginc);
		// The player is stopped while the user registers, and the stop is where it releases its
		// video.
		controller.pause().stop();
		Screens.register("13800000013", "小刚", "secret1");
		// Coming back must queue the video again and see the new login: one video plays r4301, and
		// the favourite click adds instead of prompting.
		controller.restart().start().resume();
		Screens.settle();
		assertEquals(TestApplition.backend.address() + "/rc/v1/common/get_file/r4301", played(player));
		Screens.click(player, R.id.collection_lin);
		// The player's own title is the expected name, since this test does not fix the name of
		// chapter 2's first video.
		assertEquals(List.of(text(player, R.id.top_txt)), favourites(main));
	}

	/** The player gives the feedback screen the video's resource id, not its play address. */
	@Test
	public void feedbackIsStoredForTheVideo() {
		// Chapter 1, video 1 is resource 4202.
		ResourcePlaySDKActivity player = play(MainScreenTest.loggedIn("13800000012", "小红"), 1, 1);
		Screens.click(player, R.id.feedback_lin);
		VFeedBackActivity feedback = Screens.next(player, VFeedBackActivity.class);
		// feed_toolong_id picks a fixed reason, and confirming the dialog sends it with the text
		// 时间太长.
		Screens.click(feedback, R.id.feed_toolong_id);
		clickInDialog(R.id.buttonfeed_cofirm);

		// feedback() gives every stored entry as one JSON array, so a size of 1 means the confirm
		// sent exactly one request.
		JsonArray stored = JsonParser.parseString(TestApplition.backend.feedback()).getAsJsonArray();
		assertEquals(1, stored.size());
		JsonObject entry = stored.get(0).getAsJsonObject();
		// The bare id 4202 is expected, not the r4202 file id or the play address.
		assertEquals("4202", entry.get("resourcesId").getAsString());
		assertEquals("时间太长", entry.get("feedbackcontent").getAsString());
		// After the send succeeds, the feedback screen finishes itself.
		assertTrue(feedback.isFinishing());
	}
}
