package com.velrono.football.qrscan.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Counts a button down (the SMS code buttons): disabled and showing the seconds left, enabled
 * again at the end.
 */
public class CountDownButtonHelper {
	private Button button;
	private String defaultString;
	private CountDownTimer timer;
	private OnFinishListener listener;

	public CountDownButtonHelper(Button button, String defaultString, int max, int interval) {
		this.button = button;
		this.defaultString = defaultString;
		timer = new CountDownTimer(max * 1000L, interval * 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				CountDownButtonHelper.this.button.setText(CountDownButtonHelper.this.defaultString
						+ ((millisUntilFinished + 999) / 1000) + "秒");
			}

			@Override
			public void onFinish() {
				CountDownButtonHelper.this.button.setEnabled(true);
				CountDownButtonHelper.this.button.setText(CountDownButtonHelper.this.defaultString);
				if (listener != null)
					listener.finish();
			}
		};
	}

	public void setOnFinishListener(OnFinishListener listener) {
		this.listener = listener;
	}

	public void start() {
		button.setEnabled(false);
		timer.start();
	}

	public interface OnFinishListener {
		void finish();
	}
}
