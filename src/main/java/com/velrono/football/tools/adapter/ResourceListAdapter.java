/*
 * Binds a list of Resoucelnfo entries to rows of the sinm_list_item_view layout, showing only each
 * entry's resource_name. The list passed to the constructor is kept by reference, so the caller
 * must call notifyDataSetChanged after changing it.
 */
package com.velrono.football.tools.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrono.football.R;
import com.velrono.football.tools.base.Resoucelnfo;

import java.util.ArrayList;

/**
 * 资源管理 文件列表显示Adapter
 */
public class ResourceListAdapter extends BaseAdapter {

	// 上下文
	private Context mContext = null;	
	private ArrayList<Resoucelnfo> data;
	/**
	 * 构造方法
	 * 
	 * @param ctx 父类Context
	 * @param data 资源列表
	 */
	public ResourceListAdapter(Context ctx, ArrayList<Resoucelnfo> data) {
		mContext = ctx;
		this.data = data;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);		
	}

	public long getItemId(int position) {
		// Ids are positions, so they shift when entries are inserted or removed.
		return position;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated only when the ListView has no recycled view; the ViewHolder stored as
		// its tag then saves the findViewById lookups on reuse.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.sinm_list_item_view,parent, false);
			holder = new ViewHolder();
			holder.self_txt = (TextView) convertView.findViewById(R.id.sinm_txt);
			holder.imageView1 =(ImageView)convertView.findViewById(R.id.sinm_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}		
		Resoucelnfo c = data.get( position );
		// INVISIBLE, not GONE, so the icon keeps its space and every row's text starts at the same
		// indent.
		holder.imageView1.setVisibility(View.INVISIBLE);
		holder.self_txt.setText(c.resource_name);
		return convertView;
	}


	
	// 通过view快速获取对象
	class ViewHolder {
		TextView self_txt;
		ImageView imageView1,self_bu;
		RelativeLayout self_list_item_relative;
	}
	/**
	 * Maps a file type code to an icon: for example 105002 gives picture_icon, 105000 and 105003
	 * both give film_icon, and any code without a case, such as 105005, gives file_icon.
	 */
	private Integer swImage(int sw) {		
		Integer imageID=0;
		switch (sw) {
			case 105000:
				imageID =R.drawable.film_icon;
				break;
			case 105001:
				imageID =R.drawable.music_icon;;
				break;
			case 105002:
				imageID =R.drawable.picture_icon;
				break;
			case 105003:
				imageID =R.drawable.film_icon;
				break;
			case 105004:
				imageID =R.drawable.file_icon;
				break;
			case 105006:
				imageID =R.drawable.zip_image;;
				break;
			default:
				imageID =R.drawable.file_icon;;
				break;
		}
		return imageID;
	}
}
