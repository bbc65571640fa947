/*
 * Shows a list of GridBase entries as grid cells, each with a name label and an image applied as
 * the cell background from a resource id. Cells are recycled through a HandView holder kept in the
 * view's tag, so each inflated cell looks up its two children only once.
 */
package com.velrono.football.collect.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrono.football.R;
import com.velrono.football.collect.base.GridBase;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter {
	private Activity activity;

	private ArrayList<GridBase> array;

	public GridAdapter(Activity activity,ArrayList<GridBase> array) {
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
		public ImageView image;
		public TextView name;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HandView handView;
		if (convertView == null) {
			handView = new HandView();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.grod_list_item, null);
			handView.image = (ImageView) convertView.findViewById(R.id.grid_image);
			handView.name = (TextView) convertView.findViewById(R.id.grid_name);
			convertView.setTag(handView);
		} else {
			handView = (HandView) convertView.getTag();
		}
		GridBase base=array.get(position);
		handView.name.setText(base.name);
		// base.image is used as a drawable resource id, not as a bitmap or path.
		handView.image.setBackgroundResource(base.image);
		
		return convertView;
	}

}
