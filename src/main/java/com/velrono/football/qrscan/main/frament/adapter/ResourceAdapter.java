package com.velrono.football.qrscan.main.frament.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import velrono.com.utils.ImageLoaderOptions;

import com.velrono.football.R;
import com.velrono.football.entity.Resource;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 资源表格：封面和名称
 */
public class ResourceAdapter extends BaseAdapter {
	private Activity activity;
	private List<Resource> array;

	public ResourceAdapter(Activity activity, List<Resource> array) {
		this.activity = activity;
		this.array = array;
	}

	@Override
	public int getCount() {
		return array.size();
	}

	@Override
	public Object getItem(int position) {
		return array.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class HandView {
		public ImageView resource_cover;
		public TextView resource_name;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HandView handView;
		if (convertView == null) {
			handView = new HandView();
			convertView = LayoutInflater.from(activity).inflate(R.layout.resource_grid_item, null);
			handView.resource_cover = (ImageView) convertView.findViewById(R.id.resource_cover);
			handView.resource_name = (TextView) convertView.findViewById(R.id.resource_name);
			convertView.setTag(handView);
		} else {
			handView = (HandView) convertView.getTag();
		}
		Resource resource = array.get(position);
		handView.resource_name.setText(resource.resource_name);
		ImageLoader.getInstance().displayImage(resource.cover_cloud_url, handView.resource_cover,
				ImageLoaderOptions.optionsNormal(R.drawable.default_chapter_bg));
		return convertView;
	}
}
