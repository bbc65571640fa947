/*
 * Binds ListData entries to rows of the home side menu. Each row shows a string resource as its
 * title and a drawable resource as its background. Inflated rows are reused through a HandView
 * holder stored in the view tag.
 */
package com.velrono.football.qrscan.main.frament.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrono.football.R;
import com.velrono.football.qrscan.main.frament.base.ListData;

import java.util.ArrayList;

public class HomeLeftAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<ListData> array;

	public HomeLeftAdapter(Activity activity, ArrayList<ListData> array) {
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
		// The position serves as the id.
		return position;
	}

	class HandView {
		public TextView title;
		public ImageView image;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HandView handView;
		if (convertView == null) {
			handView = new HandView();
			convertView = LayoutInflater.from(activity).inflate(R.layout.home_left_list_item, null);
			handView.image = (ImageView) convertView.findViewById(R.id.h_imageView);
			handView.title = (TextView) convertView.findViewById(R.id.h_item);

			convertView.setTag(handView);
		} else {
			handView = (HandView) convertView.getTag();
		}
		ListData lData = array.get(position);

		// name holds a string resource id, so setText(int) looks the text up from resources. A
		// null name or image throws NullPointerException when it is unboxed.
		handView.title.setText(lData.name.intValue());
		handView.image.setBackgroundResource(lData.image);

		return convertView;
	}
}
