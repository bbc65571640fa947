package com.velrono.football.qrscan.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.velrono.football.R;

/**
 * Notice shown once a download has been recorded (layout custom_dialog). A touch outside it
 * closes it.
 */
public class CustomDialog extends Dialog {
	public CustomDialog(Activity activity) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog);
		setCanceledOnTouchOutside(true);
	}
}
