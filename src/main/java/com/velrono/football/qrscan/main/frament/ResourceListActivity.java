/*
 * Shows a grid of resources passed in through the intent and opens the player for the tapped one.
 * onCreate takes the serialized "resources" list and the "title" extra, binds the list to
 * ResourceAdapter, and routes the top-left view through onClick. Each tap builds the player's
 * intent by indexing that same list with the tapped position.
 */
package com.velrono.football.qrscan.main.frament;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.velrono.football.R;
import com.velrono.football.entity.Resource;
import com.velrono.football.qrscan.config.DATAConfig;
import com.velrono.football.qrscan.config.URLConfig;
import com.velrono.football.qrscan.main.frament.adapter.ResourceAdapter;

import java.util.List;

/**
 * 课程目录
 *
 */
@SuppressLint("NewApi")
public class ResourceListActivity extends Activity implements View.OnClickListener{
	private GridView resourceList;
	DATAConfig config;
	private List<Resource> list;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resource);
		// Kept in a field so that the position given to onItemClick indexes the same items the
		// adapter shows.
		list = (List<Resource>) getIntent().getSerializableExtra("resources");
		resourceList = (GridView) findViewById(R.id.resource_list);
		ResourceAdapter adapter = new ResourceAdapter(this, list);
		resourceList.setAdapter(adapter);
		findViewById(R.id.top_left).setOnClickListener(this);
		TextView toptext = (TextView) findViewById(R.id.top_text);
		toptext.setText(getIntent().getStringExtra("title"));
		//点击事件进入播放页面
		resourceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent();
				intent.setClass(ResourceListActivity.this, ResourcePlaySDKActivity.class);//进入播放页面,此处跳转至ResourcePlaySDKActivity播放
				// URL joins a fixed host, URLConfig.WEB_OPEN_FILE and the resource id; resource_id
				// is also sent on its own, and the player uses that for its detail and collect
				// requests.
				intent.putExtra("URL", "http://www.portal.example"+ URLConfig.WEB_OPEN_FILE+ list.get(position).resource_id);
				intent.putExtra("NAME", list.get(position).resource_name);
				intent.putExtra("resource_id", list.get(position).resource_id);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		// Only the top-left view is registered with this listener, and it acts as the back button.
		switch (v.getId()) {
			case R.id.top_left:
				onBackPressed();
				break;

			default:
				break;
		}
	}
}
