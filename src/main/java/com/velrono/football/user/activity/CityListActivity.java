package com.velrono.football.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import velrono.com.base.Common;
import velrono.com.interfaceimpl.BaseActivity;

import com.velrono.football.R;
import com.velrono.football.qrscan.config.DATAConfig;
import com.velrono.football.qrscan.utils.CommonTools;

import java.util.ArrayList;

/**
 * Lists the cached cities; a city opens AreaListActivity. Its district pick (result 2500) goes
 * back to SchoolListActivity as a result, or, when this screen was started without one, opens
 * SchoolListActivity with city_id, area_id and constant_id.
 */
public class CityListActivity extends BaseActivity {

	Intent intent;
	String constant_id;
	Button login_back;
	ArrayList<Common> myConstantList;
	ListView city_all;
	private TextView topText;
	int STATIC_USER = 0;
	/**
	 * SchoolListActivity asks for a result with STATIC_USER set and starts this screen without one
	 * (after a failed location) with constant_id only.
	 */
	private boolean forResult;
	private int switchCode = 2500;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		intent = getIntent();
		STATIC_USER = intent.getIntExtra("STATIC_USER", 0);
		constant_id = intent.getStringExtra("constant_id");
		forResult = getCallingActivity() != null || intent.hasExtra("STATIC_USER");
		init();
	}

	public void init() {
		topText = (TextView) findViewById(R.id.top_text);
		topText.setText("选择城市");
		login_back = (Button) findViewById(R.id.top_left);
		login_back.setBackgroundResource(R.drawable.all_top_back);
		login_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		city_all = (ListView) findViewById(R.id.city_all);
		myConstantList = CommonTools.getCommonListData(this, DATAConfig.FINAL_TASK_city);
		ArrayList<String> names = new ArrayList<String>();
		for (Common common : myConstantList)
			names.add(common.constant_value);
		city_all.setAdapter(new ArrayAdapter<String>(this, R.layout.city_item, R.id.city_id, names));
		city_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				intent = new Intent(CityListActivity.this, AreaListActivity.class);
				intent.putExtra("Common", myConstantList.get(position));
				intent.putExtra("STATIC_USER", STATIC_USER);
				intent.putExtra("constant_id", constant_id);
				startActivityForResult(intent, switchCode);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// AreaListActivity's back button answers 101: the user stays here to pick another city.
		if (requestCode != switchCode || resultCode != switchCode || data == null) {
			return;
		}
		if (forResult) {
			setResult(switchCode, data);
		} else {
			intent = new Intent(this, SchoolListActivity.class);
			intent.putExtra("STATIC_USER", data.getIntExtra("STATIC_USER", STATIC_USER));
			intent.putExtra("city_id", data.getStringExtra("city_id"));
			intent.putExtra("area_id", data.getStringExtra("area_id"));
			intent.putExtra("constant_id", data.getStringExtra("constant_id"));
			startActivity(intent);
		}
		finish();
	}

	/**
	 * SchoolListActivity reads the result's extras, so leaving without a pick still answers with an
	 * intent (no city_name), as AreaListActivity does.
	 */
	@Override
	public void onBackPressed() {
		if (forResult) {
			intent = new Intent();
			intent.putExtra("flags", 10000);
			setResult(101, intent);
		}
		finish();
	}
}
