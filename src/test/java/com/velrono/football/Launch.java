/*
 * Walks the start-up chain from a launcher Intent and saves a picture of every screen. Each pass
 * settles the current screen, saves it as PNG number i, and then stops at FootBallMainActivity. On
 * GuideActivity it presses guide_start first. It then builds the activity named by the next
 * started Intent, or stops when nothing was started. NATIVE graphics mode makes drawing produce
 * real pixels in the bitmaps.
 */
package com.velrono.football;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.velrono.football.qrscan.main.frament.FootBallMainActivity;
import com.velrono.football.user.activity.GuideActivity;
import com.velrono.football.user.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the home screen would, under Robolectric and against the backend
 * replacement (see TestApplition), follows the screens it opens to the main screen and writes a
 * PNG of each under target/screens/. Run: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void launch() throws Exception {
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup() takes the activity through create, start and resume, as a real launch would.
		Activity screen = Robolectric.buildActivity(SplashActivity.class, home).setup().get();
		System.out.println("backend replacement at " + TestApplition.backend.address());
		for (int i = 1; ; i++) {
			Screens.settle();
			save(screen, i);
			if (screen instanceof FootBallMainActivity)
				break;
			if (screen instanceof GuideActivity)
				Screens.click(screen, R.id.guide_start);
			// getNextStartedActivity consumes the recorded Intent; null means this screen started
			// nothing, so the walk ends before the main screen.
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next == null)
				break;
			// The class is looked up by the name in the Intent's component, and the Intent itself
			// is passed along so that its extras reach the next screen.
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
		}
	}

	private static void save(Activity screen, int i) throws Exception {
		View view = screen.getWindow().getDecorView();
		// The size is fixed at 480x800 and measured EXACTLY, so every picture has the same size
		// whatever display Robolectric simulates.
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		view.draw(new Canvas(bitmap));
		// Files are named like 1-SplashActivity.png, so sorting them by name follows the launch
		// order.
		File file = new File("target/screens/" + i + "-" + screen.getClass().getSimpleName() + ".png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen " + file);
	}
}
