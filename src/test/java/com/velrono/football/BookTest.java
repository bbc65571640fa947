/*
 * Robolectric tests that open books, resource lists and single documents by scanning codes from
 * the main screen, then walk the lists: chapters expand into sections, leaf chapters into teaching
 * steps and their resources, and each resource opens a web, video or quiz screen. They reuse
 * ScanTest's openApp, scan, rows and tap, and check each opened screen's title and the file
 * address it shows.
 */
package com.velrono.football;

import static com.velrono.football.ScanTest.rows;
import static com.velrono.football.ScanTest.scan;
import static com.velrono.football.ScanTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.tencent.qcload.playersdk.ui.VideoRootFrame;
import com.velrono.football.qrscan.main.frament.FootBallMainActivity;
import com.velrono.football.qrscan.main.frament.ResourcePlaySDKActivity;
import com.velrono.football.qrscan.ui.qrcode.ScanRecordActivity;
import com.velrono.football.tools.activity.BookActivity;
import com.velrono.football.tools.activity.OpenWebActivity;
import com.velrono.football.tools.activity.QuestionActivity;
import com.velrono.football.tools.activity.ResourceActivity;

@RunWith(RobolectricTestRunner.class)
public class BookTest {
	static String title(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The address of the file that a resource screen shows or plays. */
	static String shown(Activity screen) {
		// A web screen is read through the address its WebView last loaded; any other screen is
		// taken to be the video player, and its first video's url is returned.
		if (screen instanceof OpenWebActivity)
			return shadowOf((WebView) screen.findViewById(R.id.open_webview)).getLastLoadedUrl();
		return ((VideoRootFrame) screen.findViewById(R.id.file_loadweb)).getVideos().get(0).url;
	}

	@Test
	public void bookOpensItsChaptersAndTheirResources() throws Exception {
		FootBallMainActivity main = ScanTest.openApp("13800000001");
		BookActivity book = Screens.next(scan(main, R.id.ll_sao_sao, "book:QB1001"), BookActivity.class);
		ListView list = (ListView) book.findViewById(R.id.sListView);
		assertEquals(Arrays.asList("第一章 球感练习", "第二章 运球", "第三章 单元测验"), rows(list));
		// Tapping the first chapter inserts its two sections under it; tapping it again removes
		// them, leaving three rows.
		tap(list, 0);
		assertEquals(Arrays.asList("第一章 球感练习", "第一节 脚内侧触球", "第二节 脚背颠球", "第二章 运球", "第三章 单元测验"), rows(list));
		tap(list, 0);
		assertEquals(3, list.getAdapter().getCount());

		// a leaf chapter: its resources under the teaching steps
		tap(list, 2);
		assertEquals(Arrays.asList("第一章 球感练习", "第二章 运球", "第三章 单元测验", "要点讲解", "练习总结"), rows(list));
		// Row 4 is the second step; opening it inserts its one resource at row 5, which opens as a
		// quiz.
		tap(list, 4);
		assertEquals(Arrays.asList("要点讲解", "练习总结", "第一单元测验"), rows(list).subList(3, 6));
		tap(list, 5);
		assertEquals("第一单元测验", title(Screens.next(book, QuestionActivity.class), R.id.top_text));
		// opening a step closes the other one
		tap(list, 3);
		assertEquals(Arrays.asList("要点讲解", "单元复习资料", "练习总结"), rows(list).subList(3, 6));
		tap(list, 4);
		OpenWebActivity file = Screens.next(book, OpenWebActivity.class);
		assertEquals("单元复习资料", title(file, R.id.top_text));
		// The file address is the backend's address followed by the common get_file path of the
		// resource.
		assertEquals(TestApplition.backend.address() + "/rc/v1/common/get_file/r51011", shown(file));

		// this book forbids the teaching steps: a plain list
		book = Screens.next(scan(main, R.id.ll_sao_sao, "book:QB1002"), BookActivity.class);
		list = (ListView) book.findViewById(R.id.sListView);
		// a section opens again after it was closed
		tap(list, 0);
		// Row 1 is chapter one's first section; the three taps on it open, close and open it
		// again, and its subsection comes back.
		tap(list, 1);
		tap(list, 1);
		tap(list, 1);
		assertEquals(Arrays.asList("第一章 阵型", "第一节 四四二阵型", "一、站位", "第二节 四三三阵型", "第二章 定位球"), rows(list));
		tap(list, 0);
		// Closing chapter one moves chapter two to row 1; opening it lists its two resources
		// directly, with no step rows.
		tap(list, 1);
		assertEquals(Arrays.asList("第一章 阵型", "第二章 定位球", "任意球技巧", "角球战术"), rows(list));
		// Row 3 is the second resource, a video, opened in the player.
		tap(list, 3);
		ResourcePlaySDKActivity video = Screens.next(book, ResourcePlaySDKActivity.class);
		assertEquals("角球战术", title(video, R.id.top_txt));
		assertEquals(TestApplition.backend.address() + "/rc/v1/common/get_file/r52005", shown(video));
	}

	@Test
	public void resourceListOpensEachResourceAndSaysWhenACodeIsUnknown() throws Exception {
		FootBallMainActivity main = ScanTest.openApp("13800000001");
		// This code is scanned from the top_rigth button and opens the resource list screen.
		ResourceActivity resources = Screens.next(scan(main, R.id.top_rigth, "list:QR2001"), ResourceActivity.class);
		ListView list = (ListView) resources.findViewById(R.id.sListView);
		assertEquals(Arrays.asList("射门动作分解", "射门技巧要点", "射门练习测验", "射门训练口令"), rows(list));
		tap(list, 0);
		ResourcePlaySDKActivity video = Screens.next(resources, ResourcePlaySDKActivity.class);
		assertEquals(TestApplition.backend.address() + "/rc/v1/common/get_file/r53001", shown(video));
		// a favourite is shown as such when the video is opened from the list again
		Screens.click(video, R.id.collection_lin);
		tap(list, 0);
		video = Screens.next(resources, ResourcePlaySDKActivity.class);
		assertEquals(R.drawable.collection_in_checked, QuizTest.favourite(video));
		tap(list, 1);
		assertEquals("射门技巧要点", title(Screens.next(resources, OpenWebActivity.class), R.id.top_text));
		tap(list, 2);
		assertEquals("射门练习测验", title(Screens.next(resources, QuestionActivity.class), R.id.top_text));

		// An unknown list code still opens the list screen, but with a toast and no adapter set.
		resources = Screens.next(scan(main, R.id.top_rigth, "list:QR2009"), ResourceActivity.class);
		assertEquals("此二维码不存在", ShadowToast.getTextOfLatestToast());
		assertNull(((ListView) resources.findViewById(R.id.sListView)).getAdapter());
	}

	@Test
	public void documentCodeShowsItsResource() throws Exception {
		FootBallMainActivity main = ScanTest.openApp("13800000001");
		// A bare number opens a single document straight in the web screen; the same number ends
		// the file address after r.
		OpenWebActivity file = Screens.next(scan(main, R.id.ll_sao_sao, "51002"), OpenWebActivity.class);
		assertEquals("脚内侧触球要领", title(file, R.id.top_text));
		assertEquals(TestApplition.backend.address() + "/rc/v1/common/get_file/r51002", shown(file));
		// The scan is kept in the history under the resource's title, and tapping it opens the
		// same document again.
		ScanRecordActivity history = ScanTest.history(main);
		assertEquals(Arrays.asList("脚内侧触球要领"), ScanTest.records(history));
		tap((ListView) history.findViewById(R.id.scanListView), 0);
		assertEquals("脚内侧触球要领", title(Screens.next(history, OpenWebActivity.class), R.id.top_text));
	}
}
