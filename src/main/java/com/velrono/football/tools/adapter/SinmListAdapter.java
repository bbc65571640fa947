/*
 * Renders a tree of Self chapter entries as a flat list, indenting each row by its size field and
 * choosing text color and a leading icon from its level, child count, selection and type. getView
 * rewrites the icon's layout params, visibility and image and the text color on every call,
 * because rows are recycled and would otherwise keep the previous entry's state. The extra String
 * list is only stored and returned through getList and setList.
 */
package com.velrono.football.tools.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import velrono.com.base.Self;

import com.velrono.football.R;

import java.util.ArrayList;

/**
 * 子目录列表Adapter
 * 
 */
public class SinmListAdapter extends BaseAdapter {

	// 上下文
	private Context mContext = null;	
	private ArrayList<Self> data;
	private ArrayList<String> list;
	/**
	 * 构造方法
	 * 
	 * @param ctx 父类Context
	 * @param data 目录列表
	 */
	public SinmListAdapter(Context ctx, ArrayList<Self> data) {
		mContext = ctx;
		this.data = data;
		list =new ArrayList<String>();
		
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);		
	}

	public long getItemId(int position) {
		return position;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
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
		
		Self c = data.get( position );
		holder.self_txt.setText(c.chapter_name);
		// Indent is 50 pixels per level, since setMargins takes pixels: size 3 gives a 150 px left
		// margin.
		int size=c.size*50;
		RelativeLayout.LayoutParams lp =new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.WRAP_CONTENT,
    			RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(size,0, 0, 0 );//左，上，右，下
		holder.imageView1.setLayoutParams(lp);
		// Top-level rows (size 1) carry no icon; the gray text marks one with no children, for
		// example has_child 0.
		if(c.size==1){
			holder.imageView1.setVisibility(View.GONE);
			if(c.has_child>0){
				holder.self_txt.setTextColor(Color.parseColor("#222222"));
			}else{
				holder.self_txt.setTextColor(mContext.getResources().getColor(R.color.app_gray_txt_color));
			}
			
		}else{
			holder.self_txt.setTextColor(Color.parseColor("#222222"));
			holder.imageView1.setVisibility(View.VISIBLE);
			// Static entries show a type icon from swImage rather than an open or packed marker.
			if(c.isStatic){
				holder.imageView1.setImageResource(swImage(c.file_type_id));
			}else{
				if(c.has_child>0){	
					if(c.isSelect){
						holder.imageView1.setImageResource(R.drawable.self_open);
					}else{
						holder.imageView1.setImageResource(R.drawable.self_pack);
					}
					
				}else if(c.has_child<=0){				
					if(c.step !=null){
						
						if(c.step.size()>0){
							if(c.isSelect){
								holder.imageView1.setImageResource(R.drawable.self_open);
							}else{
								holder.imageView1.setImageResource(R.drawable.self_pack);
							}
						}else{
							holder.imageView1.setImageResource(R.drawable.self_open);
						}
						 
					}else{
						holder.imageView1.setImageResource(R.drawable.self_open);
					}
				}
			}
			
		}	

		return convertView;
	}

	// 通过view快速获取对象
	class ViewHolder {
		TextView self_txt;
		ImageView imageView1,self_bu;
		RelativeLayout self_list_item_relative;
	}
	
	/**
	 * Same mapping as in ResourceListAdapter: 105001 gives music_icon, 105006 gives zip_image, and
	 * unmatched codes give file_icon.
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
				imageID =R.drawable.picture_icon;;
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

	public ArrayList<String> getList() {
		return list;
	}

	public void setList(ArrayList<String> list) {
		this.list = list;
	}

}
