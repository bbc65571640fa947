/*
 * Static introduction page. It loads activity_introduction, sets the top bar title from
 * introduction_tit and turns the top-left button into a back button that finishes the activity.
 */
package com.velrono.football.qrscan.ui.Settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import velrono.com.interfaceimpl.BaseActivity;

import com.velrono.football.R;

public class IntroductionActivity extends BaseActivity {
	private Button login_back;
	private TextView topText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_introduction);
		// initView must follow setContentView, since its findViewById calls need the inflated
		// layout.
		initView();
	}

	@Override
	public void initView() {
		super.initView();
		topText = (TextView) findViewById(R.id.top_text);
		topText.setText(getResources().getText(R.string.introduction_tit));
		login_back = (Button) findViewById(R.id.top_left);
		login_back.setBackgroundResource(R.drawable.all_top_back);
		login_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
}
