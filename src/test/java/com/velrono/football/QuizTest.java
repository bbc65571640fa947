/*
 * Robolectric tests that reach the quiz screens the way a user does (start the app, register, scan
 * a book code, tap down the book's list) and then read back what the quiz rows show. questions
 * turns each row into one string, favourite reads which drawable the favourite icon was built
 * from, and confirmFeedback picks a feedback option and confirms its dialog. All tests share
 * TestApplition.backend, whose recorded feedback is checked and which some tests stop to see how
 * the screens behave without a server.
 */
package com.velrono.football;

import static com.velrono.football.ScanTest.scan;
import static com.velrono.football.ScanTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.velrono.football.qrscan.main.frament.FootBallMainActivity;
import com.velrono.football.tools.activity.BookActivity;
import com.velrono.football.tools.activity.HFeedBackActivity;
import com.velrono.football.tools.activity.QuestionActivity;
import com.velrono.football.tools.activity.QuestionActivity1;
import com.velrono.football.tools.activity.VFeedBackActivity;
import com.view.AudioPlayerView;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
	/** Each question as the quiz shows it: its text, then its options, a marked one in brackets. */
	static List<String> questions(Activity quiz) {
		ListView list = (ListView) quiz.findViewById(R.id.qListView);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Passing null as the recycled view makes the adapter build a fresh row for each
			// position, so the result does not depend on which rows the ListView has on screen.
			View row = list.getAdapter().getView(i, null, list);
			StringBuilder text = new StringBuilder(((TextView) row.findViewById(R.id.question_txt)).getText());
			ViewGroup options = (ViewGroup) row.findViewById(R.id.All_layout);
			for (int j = 0; j < options.getChildCount(); j++) {
				TextView sort = (TextView) options.getChildAt(j).findViewById(R.id.optionSort);
				// The only sign of the student's chosen option is its letter being drawn in the
				// white colour resource. For example, if only B's letter is white, question 1
				// renders as "... A一名 [B两名] C三名".
				boolean marked = sort.getCurrentTextColor() == quiz.getResources().getColor(R.color.white);
				// The option letter is joined to its trimmed text with no space between them, so
				// "B" and "两名" become "B两名".
				text.append(marked ? " [" : " ").append(sort.getText())
						.append(((TextView) options.getChildAt(j).findViewById(R.id.optionContext)).getText().toString().trim())
						.append(marked ? "]" : "");
			}
			shown.add(text.toString());
		}
		return shown;
	}

	static int favourite(Activity quiz) {
		// getCreatedFromResId gives the resource id the background was loaded from, so callers
		// compare it with R.drawable ids instead of drawable objects.
		return shadowOf(((ImageView) quiz.findViewById(R.id.collection_imgview)).getBackground()).getCreatedFromResId();
	}

	/**
	 * choice is the id of a view on the feedback screen; the confirm button sits in the dialog
	 * that this click opens, and settle lets the request's result arrive before the caller checks
	 * the backend.
	 */
	static void confirmFeedback(Activity feedback, int choice) {
		Screens.click(feedback, choice);
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonfeed_cofirm).performClick();
		Screens.settle();
	}

	@Test
	public void quizShowsTheStudentsAnswersAndTakesFavouriteAndFeedback() throws Exception {
		// The phone is registered, so the user is logged in, which the favourite and feedback
		// requests below use.
		FootBallMainActivity main = ScanTest.openApp("13800000001");
		BookActivity book = Screens.next(scan(main, R.id.ll_sao_sao, "book:QB1002"), BookActivity.class);
		ListView list = (ListView) book.findViewById(R.id.sListView);
		// tap settles after each click, so each later position refers to the list as it stands
		// after the previous tap.
		tap(list, 0); // 第一章 阵型
		tap(list, 2); // 第二节 四三三阵型
		tap(list, 3); // 阵型知识测验
		QuestionActivity quiz = Screens.next(book, QuestionActivity.class);
		assertEquals("阵型知识测验", BookTest.title(quiz, R.id.top_text));
		assertEquals(Arrays.asList("1. (5分)四四二阵型中有几名前锋？ A一名 [B两名] C三名",
				"2. (5分)四三三阵型中有几名中场？ A两名 B三名 [C四名]"), questions(quiz));
		// the link in the first question's own text is not shown as a link
		ListView rows = (ListView) quiz.findViewById(R.id.qListView);
		TextView first = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.question_txt);
		// Casting to Spanned assumes the row's text carries spans; zero ClickableSpan objects
		// means no part of the question text can be tapped.
		assertEquals(0, ((Spanned) first.getText()).getSpans(0, first.length(), ClickableSpan.class).length);

		// the favourite button adds it, then removes it: as seen when the quiz is opened again
		assertEquals(R.drawable.collection_in, favourite(quiz));
		Screens.click(quiz, R.id.collection_lin);
		// Reopening the quiz from the book creates a new QuestionActivity, so the icon shows the
		// state that screen loads when it starts, not just the one left behind by the click.
		tap(list, 3);
		quiz = Screens.next(book, QuestionActivity.class);
		assertEquals(R.drawable.collection_in_checked, favourite(quiz));
		Screens.click(quiz, R.id.collection_lin);
		tap(list, 3);
		quiz = Screens.next(book, QuestionActivity.class);
		assertEquals(R.drawable.collection_in, favourite(quiz));

		Screens.click(quiz, R.id.feedback_lin);
		// resourcesId 52004 in the recorded body is the id of the quiz opened above, so the
		// feedback screen got it from the quiz.
		confirmFeedback(Screens.next(quiz, VFeedBackActivity.class), R.id.feed_toolong_id);
		assertTrue(TestApplition.backend.feedback().contains("\"resourcesId\":\"52004\",\"feedbackcontent\":\"时间太长\""));
		// without the server the favourite is not added
		TestApplition.backend.stop();
		Screens.click(quiz, R.id.collection_lin);
		// With the backend stopped, the click leaves the icon at its unfavourited resource.
		assertEquals(R.drawable.collection_in, favourite(quiz));
	}

	@Test
	public void questionActivity1ShowsTheQuizAndHFeedBackSendsFeedback() throws Exception {
		ScanTest.openApp("13800000001");
		// nothing starts these two: each from an explicit intent
		QuestionActivity1 quiz = Screens.start(QuestionActivity1.class, new Intent().putExtra("resource_id", "52004"));
		assertEquals("阵型知识测验", BookTest.title(quiz, R.id.top_text));
		ListView list = (ListView) quiz.findViewById(R.id.qListView);
		// QuestionActivity1 shows question text in a WebView, so the check reads the HTML last
		// handed to loadData, numbered prefix included.
		WebView second = (WebView) list.getAdapter().getView(1, null, list).findViewById(R.id.question_txt);
		assertEquals("2. <p>四三三阵型中有几名中场？</p>", shadowOf(second).getLastLoadData().data);

		// HFeedBackActivity reads the id under the key "resourcesId", not "resource_id".
		confirmFeedback(Screens.start(HFeedBackActivity.class, new Intent().putExtra("resourcesId", "52004")),
				R.id.feed_havehelp_id);
		assertTrue(TestApplition.backend.feedback().contains("\"resourcesId\":\"52004\",\"feedbackcontent\":\"对学习有帮助\""));
	}

	@Test
	public void listeningAndShortAnswerQuestionsAreShown() {
		ListView list = (ListView) Screens.start(QuestionActivity.class, new Intent().putExtra("resource_id", "53007"))
				.findViewById(R.id.qListView);
		// a listening question without an audio file has nothing to play
		assertEquals("", ((AudioPlayerView) list.getAdapter().getView(0, null, list).findViewById(R.id.play_view)).getPlayUrl());
		// a short answer that the student left empty
		View answer = list.getAdapter().getView(2, null, list);
		assertEquals("2. (5分)简述脚内侧传球的要领。", ((TextView) answer.findViewById(R.id.question_txt)).getText().toString());
	}

	@Test
	public void aQuizThatArrivesAfterTheScreenClosedIsDropped() {
		for (Class<? extends Activity> screen : List.of(QuestionActivity.class, QuestionActivity1.class)) {
			List<Runnable> requests = new ArrayList<Runnable>();
			// Queued AsyncTask work goes into requests instead of running, so the quiz request is
			// held until the screen is gone.
			ShadowPausedAsyncTask.overrideExecutor(requests::add);
			// The full lifecycle down to destroy runs before any request has run.
			Robolectric.buildActivity(screen, new Intent().putExtra("resource_id", "52004")).setup().pause().stop().destroy();
			assertFalse("the quiz request had not waited", requests.isEmpty());
			// The held requests run only now and settle delivers their results to the destroyed
			// screen; the test passes as long as none of this throws.
			requests.forEach(Runnable::run);
			Screens.settle();
		}
	}
}
