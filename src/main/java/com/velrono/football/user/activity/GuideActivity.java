package com.velrono.football.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import velrono.com.interfaceimpl.BaseActivity;

import com.velrono.football.R;
import com.velrono.football.qrscan.config.DATAConfig;

/**
 * 首次使用的引导页：点击开始后记下已使用过（"isFirstIn" 不再为空），带着 "resources" 进入 StartActivity。
 */
public class GuideActivity extends BaseActivity {
	private Button guide_start;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		initView();
	}

	@Override
	public void initView() {
		super.initView();
		guide_start = (Button) findViewById(R.id.guide_start);
		guide_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// SplashActivity 只看是否为空：非空即已使用过
				new DATAConfig(GuideActivity.this).setMemberName("isFirstIn", "1");
				Intent intent = new Intent(GuideActivity.this, StartActivity.class);
				intent.putExtra("resources", getIntent().getStringExtra("resources"));
				startActivity(intent);
				finish();
			}
		});
	}
}
