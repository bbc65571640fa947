/*
 * Feeds a ListView with Chapter rows. Each row shows the chapter name, a video count and a cover
 * image loaded through Universal Image Loader. When no user id is stored, rows past the fourth get
 * a lock overlay. getView reuses recycled rows through a HandView holder kept in the view tag, so
 * the findViewById lookups run only once per inflated row.
 */
package com.velrono.football.qrscan.main.frament.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import velrono.com.utils.ImageLoaderOptions;
import velrono.com.utils.StringUtil;

import com.velrono.football.R;
import com.velrono.football.entity.Chapter;
import com.velrono.football.qrscan.config.DATAConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ChapterAdapter extends BaseAdapter {
	private Activity activity;
	private List<Chapter> array;

	public ChapterAdapter(Activity activity, List<Chapter> array) {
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
		// The position doubles as the id, so an item's id changes if the list is reordered.
		return position;
	}

	class HandView {
		public TextView title;
		public ImageView chapter_bg;
		public TextView resource_num;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HandView handView;
		if (convertView == null) {
			handView = new HandView();
			convertView = LayoutInflater.from(activity).inflate(R.layout.chapter_list_item, null);
			handView.chapter_bg = (ImageView) convertView.findViewById(R.id.chapter_bg);
			handView.title = (TextView) convertView.findViewById(R.id.title);
			handView.resource_num = (TextView) convertView.findViewById(R.id.resource_num);

			convertView.setTag(handView);
		} else {
			handView = (HandView) convertView.getTag();
		}
		Chapter chapter = array.get(position);

		handView.title.setText(chapter.chapter_name);
		handView.resource_num.setText("共"+chapter.rsc_count+"个视频");
		
		ImageLoader.getInstance().displayImage(chapter.chapter_cover_cloud_url, handView.chapter_bg,
				ImageLoaderOptions.optionsNormal(R.drawable.default_chapter_bg));
		// The user id is read from storage on every bind, so logging in or out changes the lock
		// state the next time rows are drawn.
		DATAConfig config = new DATAConfig(activity);
		String userId=config.getUserId();
		// Without a logged-in user, only the first four chapters are unlocked
		if(StringUtil.isEmptyOrNull(userId) && position>3)
		{
			convertView.findViewById(R.id.cover_view).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.lock_lay).setVisibility(View.VISIBLE);
		}
		else
		{
			// Rows are recycled, so a row that was locked may come back for an unlocked position
			// and this branch must hide the overlay. For example, a row first bound at position 5
			// and reused for position 1 would otherwise stay covered. Position 3 is the last row
			// shown unlocked to a logged-out user.
			convertView.findViewById(R.id.cover_view).setVisibility(View.GONE);
			convertView.findViewById(R.id.lock_lay).setVisibility(View.GONE);
		}

		return convertView;
	}
}
