package com.velrono.football;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velrono.football.mipca.MipcaActivityCapture;
import com.velrono.football.qrscan.main.frament.FootBallMainActivity;
import com.velrono.football.qrscan.ui.qrcode.ScanRecordActivity;
import com.velrono.football.tools.activity.BookActivity;
import com.velrono.football.tools.activity.ResourceActivity;
import com.velrono.football.user.activity.GuideActivity;
import com.velrono.football.user.activity.LoginActivity;
import com.velrono.football.user.activity.SplashActivity;
import com.velrono.football.user.activity.StartActivity;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
	/** The main screen of the app started for the first time; with a phone, of a user registered (so logged in) then. */
	static FootBallMainActivity openApp(String phone) {
		GuideActivity guide = Screens.next(Screens.start(SplashActivity.class, new Intent()), GuideActivity.class);
		Screens.click(guide, R.id.guide_start);
		FootBallMainActivity main = Screens.next(Screens.next(guide, StartActivity.class), FootBallMainActivity.class);
		if (phone == null)
			return main;
		return Screens.next(Screens.register(phone, "小明", "abc123"), FootBallMainActivity.class);
	}

	/** Opens the scanner with main's button and shows its camera a QR code of text; returns the scanner. */
	static MipcaActivityCapture scan(Activity main, int button, String text) throws Exception {
		Screens.click(main, button);
		MipcaActivityCapture capture = Screens.next(main, MipcaActivityCapture.class);
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(nv21, (byte) 128);
		for (int y = 0; y < size.height; y++)
			for (int x = 0; x < size.width; x++)
				nv21[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
		shadowOf(camera).invokePreviewCallback(nv21);
		Screens.settle();
		return capture;
	}

	/** The texts of one view of each row of a list. */
	static List<String> texts(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
		return texts;
	}

	/** What the rows of a book or a resource list show. */
	static List<String> rows(ListView list) {
		return texts(list, R.id.sinm_txt);
	}

	static void tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Screens.settle();
	}

	/** The scan history, opened from the menu's first item. */
	static ScanRecordActivity history(FootBallMainActivity main) {
		((ListView) main.findViewById(R.id.leftListView)).performItemClick(null, 0, 0);
		return Screens.next(main, ScanRecordActivity.class);
	}

	/** The titles the history shows. */
	static List<String> records(ScanRecordActivity history) {
		return texts((ListView) history.findViewById(R.id.scanListView), R.id.sTitles);
	}

	/** Logs in with phone and the password abc123; the screen's next started screen is the main one. */
	static LoginActivity login(String phone) {
		LoginActivity login = Screens.start(LoginActivity.class, new Intent());
		Screens.type(login, R.id.login_username, phone);
		Screens.type(login, R.id.login_password, "abc123");
		Screens.click(login, R.id.login_submit_btn);
		return login;
	}

	static void clear(ScanRecordActivity history) {
		Screens.click(history, R.id.top_rigth);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.settle();
	}

	/** What the book that the scanner opened shows. */
	static List<String> book(MipcaActivityCapture capture) {
		return rows((ListView) Screens.next(capture, BookActivity.class).findViewById(R.id.sListView));
	}

	@Test
	public void scanOpensABookOrAListAndKeepsALoggedInUsersScans() throws Exception {
		// a visitor's scan opens the book but is not kept; the history asks the visitor to log in first
		FootBallMainActivity main = openApp(null);
		assertEquals(Arrays.asList("第一章 球感练习", "第二章 运球", "第三章 单元测验"),
				book(scan(main, R.id.ll_sao_sao, "book:QB1001")));
		((ListView) main.findViewById(R.id.leftListView)).performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_loginH).performClick();
		Screens.next(main, LoginActivity.class);

		main = Screens.next(Screens.register("13800000001", "小明", "abc123"), FootBallMainActivity.class);
		assertEquals(3, book(scan(main, R.id.ll_sao_sao, "book:QB1001")).size());
		ResourceActivity list = Screens.next(scan(main, R.id.top_rigth, "list:QR2001"), ResourceActivity.class);
		assertEquals(4, rows((ListView) list.findViewById(R.id.sListView)).size());
		assertEquals(Arrays.asList("射门训练资源包", "足球小将·基础训练"), records(history(main)));
	}

	@Test
	public void historyReopensRecordsAndClearsOnlyThisUsersOnes() throws Exception {
		FootBallMainActivity main = openApp("13800000001");
		book(scan(main, R.id.ll_sao_sao, "book:QB1001"));
		main = Screens.next(Screens.register("13800000002", "小红", "abc123"), FootBallMainActivity.class);
		book(scan(main, R.id.ll_sao_sao, "book:QB1002"));
		Screens.next(scan(main, R.id.ll_sao_sao, "list:QR2002"), ResourceActivity.class);

		ScanRecordActivity history = history(main);
		assertEquals(Arrays.asList("守门员训练资源", "足球小将·战术入门"), records(history));
		// a record opens its book or list again, and is not logged again
		ListView records = (ListView) history.findViewById(R.id.scanListView);
		tap(records, 1);
		BookActivity book = Screens.next(history, BookActivity.class);
		assertEquals(Arrays.asList("第一章 阵型", "第二章 定位球"), rows((ListView) book.findViewById(R.id.sListView)));
		tap(records, 0);
		ResourceActivity list = Screens.next(history, ResourceActivity.class);
		assertEquals(Arrays.asList("守门员站位", "扑救示意图", "颠球示范"), rows((ListView) list.findViewById(R.id.sListView)));
		history = history(main);
		assertEquals(2, records(history).size());

		clear(history);
		assertEquals(0, records(history).size());
		assertEquals(View.VISIBLE, history.findViewById(R.id.norecord_id).getVisibility());
		// the other user's record stays
		assertEquals(Arrays.asList("足球小将·基础训练"), records(history(Screens.next(login("13800000001"), FootBallMainActivity.class))));
	}

	/** With records stored and nobody logged in, the history opens and shows none. */
	@Test
	public void historyAfterLoggingOutShowsNoRecords() throws Exception {
		FootBallMainActivity main = openApp("13800000001");
		book(scan(main, R.id.ll_sao_sao, "book:QB1001"));
		Screens.click(SettingsTest.settings(main), R.id.exit_login);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.settle();
		ScanRecordActivity history = Screens.start(ScanRecordActivity.class, new Intent());
		assertEquals(0, records(history).size());
		assertEquals(View.VISIBLE, history.findViewById(R.id.norecord_id).getVisibility());
	}

	@Test
	public void aScanPastTwentyOneRecordsReplacesThisUsersOldestOne() throws Exception {
		// JsonTools.AddCameraJson stores each record with its userId, so the history shows it and "clear"
		// removes it; at the limit the user's own oldest record goes, not the last one of the list
		FootBallMainActivity main = openApp("13800000001");
		book(scan(main, R.id.ll_sao_sao, "book:QB1002"));
		for (int i = 0; i < 20; i++)
			book(scan(main, R.id.ll_sao_sao, "book:QB1001"));
		main = Screens.next(Screens.register("13800000002", "小红", "abc123"), FootBallMainActivity.class);
		Screens.next(scan(main, R.id.ll_sao_sao, "list:QR2002"), ResourceActivity.class);
		main = Screens.next(login("13800000001"), FootBallMainActivity.class);
		book(scan(main, R.id.ll_sao_sao, "book:QB1002"));
		ScanRecordActivity history = history(main);
		List<String> titles = records(history);
		assertEquals(21, titles.size());
		assertEquals("足球小将·战术入门", titles.get(0));
		assertEquals("足球小将·基础训练", titles.get(20));
		clear(history);
		assertEquals(0, records(history).size());
		main = Screens.next(login("13800000002"), FootBallMainActivity.class);
		assertEquals(Arrays.asList("守门员训练资源"), records(history(main)));
	}
}
