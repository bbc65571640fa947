package com.velrono.football.collect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrono.football.R;
import com.velrono.football.collect.base.Collect;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Rows of SwipeListView: the favourite's name and date, and a delete view of rightWidth past the
 * row's right edge. IS_OPEN (edit mode) shows a check box: a tap on the row then selects it
 * (Collect.isOpen) into getList().
 */
public class SwipeAdapter extends BaseAdapter {
	public boolean IS_OPEN = false;
	private Context context;
	private ArrayList<Collect> list;
	private ArrayList<Collect> selected = new ArrayList<Collect>();
	private int rightWidth;
	private onRightItemClickListener mListener;

	public SwipeAdapter(Context context, ArrayList<Collect> list, int rightWidth) {
		this.context = context;
		this.list = list;
		this.rightWidth = rightWidth;
	}

	/**
	 * 选中的收藏
	 */
	public ArrayList<Collect> getList() {
		return selected;
	}

	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		mListener = listener;
	}

	public interface onRightItemClickListener {
		void onRightItemClick(View v, int position);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		syncSelected();
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		syncSelected();
		super.notifyDataSetInvalidated();
	}

	/**
	 * Drops the rows no longer checked (the screen clears the flags when edit mode starts) or no
	 * longer listed (deleted).
	 */
	private void syncSelected() {
		Iterator<Collect> it = selected.iterator();
		while (it.hasNext()) {
			Collect c = it.next();
			if (!c.isOpen || !list.contains(c)) {
				it.remove();
			}
		}
	}

	class ViewHolder {
		LinearLayout item_left;
		CheckBox item_check;
		TextView item_name, item_date, item_right;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.swipe_item, parent, false);
			holder = new ViewHolder();
			holder.item_left = (LinearLayout) convertView.findViewById(R.id.item_left);
			holder.item_check = (CheckBox) convertView.findViewById(R.id.item_check);
			holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
			holder.item_date = (TextView) convertView.findViewById(R.id.item_date);
			holder.item_right = (TextView) convertView.findViewById(R.id.item_right);
			holder.item_right.getLayoutParams().width = rightWidth;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 复用的行先收起
		convertView.scrollTo(0, 0);
		final Collect c = list.get(position);
		holder.item_name.setText(c.resource_name);
		holder.item_date.setText(c.create_time);
		holder.item_check.setChecked(c.isOpen);
		holder.item_check.setVisibility(IS_OPEN ? View.VISIBLE : View.GONE);
		if (IS_OPEN) {
			final CheckBox check = holder.item_check;
			holder.item_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					c.isOpen = !c.isOpen;
					check.setChecked(c.isOpen);
					if (c.isOpen) {
						selected.add(c);
					} else {
						selected.remove(c);
					}
				}
			});
		} else {
			// 非编辑状态点击交给列表的 OnItemClickListener
			holder.item_left.setOnClickListener(null);
			holder.item_left.setClickable(false);
		}
		holder.item_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onRightItemClick(v, position);
				}
			}
		});
		return convertView;
	}
}
