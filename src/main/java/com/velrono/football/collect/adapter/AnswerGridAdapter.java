package com.velrono.football.collect.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import velrono.com.base.Answer;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The image answers of a question (answer_content = the image's address), one image per cell.
 */
public class AnswerGridAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<Answer> data;

	public AnswerGridAdapter(Activity activity, ArrayList<Answer> data) {
		this.activity = activity;
		this.data = data;
	}

	public ArrayList<Answer> getData() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(activity);
			int size = (int) (80 * activity.getResources().getDisplayMetrics().density);
			image.setLayoutParams(new AbsListView.LayoutParams(size, size));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		ImageLoader.getInstance().displayImage(data.get(position).answer_content, image);
		return image;
	}
}
