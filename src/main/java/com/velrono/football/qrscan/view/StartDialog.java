package com.velrono.football.qrscan.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.velrono.football.R;

/**
 * Asks whether to retry a failed data sync (layout start_dialog): bu_yes retries, bu_no goes on
 * without it. Both buttons call the caller's listener, which tells them apart by id. It cannot be
 * cancelled, so the caller always gets an answer.
 */
public class StartDialog extends Dialog {
	public StartDialog(Activity activity, View.OnClickListener click) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.start_dialog);
		setCancelable(false);
		findViewById(R.id.bu_yes).setOnClickListener(click);
		findViewById(R.id.bu_no).setOnClickListener(click);
	}
}
