/*
 * Robolectric tests of app start-up and of the catalogue refresh that the splash screen runs. A
 * first run goes through splash, guide and start to the main screen; with isFirstIn preset, splash
 * goes straight to main. The catalogue is downloaded when the stored MD5 differs from the
 * server's: a good download shows 8 chapters and replaces the stored MD5. When the server stops
 * first, the 5 chapters already there are kept and so is the old MD5.
 */
package com.velrono.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.velrono.football.entity.Chapter;
import com.velrono.football.qrscan.config.DATAConfig;
import com.velrono.football.qrscan.main.frament.FootBallMainActivity;
import com.velrono.football.user.activity.GuideActivity;
import com.velrono.football.user.activity.SplashActivity;
import com.velrono.football.user.activity.StartActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void firstRunGoesThroughTheGuideToTheCatalogue() {
		SplashActivity splash = Screens.start(SplashActivity.class, new Intent());
		GuideActivity guide = Screens.next(splash, GuideActivity.class);
		Screens.click(guide, R.id.guide_start);
		StartActivity start = Screens.next(guide, StartActivity.class);
		FootBallMainActivity main = Screens.next(start, FootBallMainActivity.class);

		ListView chapters = (ListView) main.findViewById(R.id.chapter_list);
		// the splash screen's check has meanwhile stored the server's newer catalogue
		assertEquals(8, chapters.getAdapter().getCount());
		assertEquals("认识足球", ((Chapter) chapters.getAdapter().getItem(0)).chapter_name);
		// Index 7 is the last of the 8 chapters, so the whole downloaded list is in the adapter.
		assertEquals("体能与热身", ((Chapter) chapters.getAdapter().getItem(7)).chapter_name);
	}

	@Test
	public void laterRunSkipsTheGuide() {
		DATAConfig config = new DATAConfig(RuntimeEnvironment.getApplication());
		// Presetting isFirstIn and a stored MD5 marks the app as run before, with a catalogue
		// whose MD5 differs from the server's.
		config.setMemberName("isFirstIn", "1");
		config.setMemberName("MD5", "D1D1412A052C4C3442FFCD38822BE987");
		SplashActivity splash = Screens.start(SplashActivity.class, new Intent());
		FootBallMainActivity main = Screens.next(splash, FootBallMainActivity.class);
		TextView login = (TextView) main.findViewById(R.id.login_bu);
		assertEquals(8, ((ListView) main.findViewById(R.id.chapter_list)).getAdapter().getCount());
		assertEquals(android.view.View.VISIBLE, login.getVisibility());
		// A changed MD5 shows the download succeeded and the server's value was stored.
		assertNotEquals("D1D1412A052C4C3442FFCD38822BE987", config.getMemberName("MD5"));
	}

	@Test
	public void aFailedCatalogueDownloadKeepsTheCatalogueThatWasThere() {
		DATAConfig config = new DATAConfig(RuntimeEnvironment.getApplication());
		config.setMemberName("isFirstIn", "1");
		config.setMemberName("MD5", "D1D1412A052C4C3442FFCD38822BE987");
		// create() without setup() starts the splash screen's request but does not yet run its
		// result on the main looper.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent()).create().get();
		// the server stops right after its MD5 answer, whose result waits on the main looper, before
		// the catalogue is downloaded
		TestApplition.backend.stop();
		Screens.settle();
		FootBallMainActivity main = Screens.next(splash, FootBallMainActivity.class);
		ListView chapters = (ListView) main.findViewById(R.id.chapter_list);
		// The count of 5, against 8 after a successful download, shows the catalogue already there
		// is still the one in use.
		assertEquals(5, chapters.getAdapter().getCount());
		assertEquals("认识足球", ((Chapter) chapters.getAdapter().getItem(0)).chapter_name);
		// the server's new MD5 is not kept, so the next start downloads again
		assertEquals("D1D1412A052C4C3442FFCD38822BE987", config.getMemberName("MD5"));
	}
}
