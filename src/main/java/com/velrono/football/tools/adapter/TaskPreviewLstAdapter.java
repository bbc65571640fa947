/*
 * Shows a list of questions, each numbered from 1 and rendered as HTML in a WebView, and for
 * question types from ANSWER_SINGLEIN_TYPE up to but not including ANSWER_FILLING_TYPE adds one
 * lettered option row per ItemList below it. Every WebView handed out is remembered in wList so
 * that onDestroyWeb can destroy them all; the host should call it once the list is no longer
 * shown, and the adapter's rows must not be drawn afterwards.
 */
package com.velrono.football.tools.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import velrono.com.base.ItemList;
import velrono.com.base.QuestionInfo;
import velrono.com.view.RichText;

import com.velrono.football.R;
import com.velrono.football.qrscan.config.URLConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@SuppressLint("ResourceAsColor")
public class TaskPreviewLstAdapter extends BaseAdapter {
	public  boolean INIT =false;
	public  boolean IS_ONPEN =false; 
	// 上下文
	private Activity mContext = null;	
	private ArrayList<QuestionInfo> data;
	private ArrayList<WebView> wList;
	/**
	 * 构造方法
	 * 
	 * @param ctx 父类Context
	 * @param data 题目列表
	 */
	public TaskPreviewLstAdapter(Activity ctx, ArrayList<QuestionInfo> data) {
		mContext = ctx;
		this.data = data;
		wList =new ArrayList<WebView>();
		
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.task_preview_list_view,parent, false);
			holder = new ViewHolder();			
			holder.question_txt =(WebView)convertView.findViewById(R.id.question_txt);
			holder.All_layout =(LinearLayout)convertView.findViewById(R.id.All_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}	
		// Recycled rows still hold the previous question's option rows, so they are removed before
		// new ones are added.
		holder.All_layout.removeAllViews();
		QuestionInfo c = data.get( position );				
		holder.question_txt.setVisibility(View.VISIBLE);	
    	holder.question_txt.getSettings().setDefaultTextEncodingName("UTF-8");
    	// Blank markers become underscores; for example "2+#BLANK#=4" at position 0 loads as "1.
    	// 2+_=4".
    	String html =c.question_content.replaceAll("#BLANK#", "_");
    	holder.question_txt.loadData((position+1)+". "+html, "text/html; charset=UTF-8", null);//这种写法可以正确显示中文
    	// A recycled WebView is already in the list; onDestroyWeb walks the whole list.
    	if (!wList.contains(holder.question_txt))
    		wList.add(holder.question_txt);
		if(c.question_type<URLConfig.ANSWER_FILLING_TYPE && c.question_type >=URLConfig.ANSWER_SINGLEIN_TYPE){
			if(c.item_list !=null){
				// Sorts the question's own list in place by sort_no, so the model order changes
				// too; ties keep their order because Collections.sort is stable.
				Collections.sort(c.item_list,comp);
				int sze =c.item_list.size();
				for(int i=0;i<sze;i++ ){
					StringBuffer bu =new StringBuffer();
					ItemList item =c.item_list.get(i);
					bu.append("     ");
					bu.append(getSort(item.sort_no));
					bu.append(".");
					bu.append(item.question_item_content);
					// Builds for example "     B.text" for sort_no 1, then drops <p> and <br/>
					// tags before RichText renders it.
					String txt =bu.toString().replaceAll("<p>", "");
					txt =txt.replaceAll("<br/>", "");
					holder.All_layout.addView(getincludeView(txt, INIT, item));
				}
			}				
		}
		return convertView;
	}
	/**
	 * Ascending by sort_no; it is a raw Comparator, so it throws ClassCastException if a list
	 * holds anything other than ItemList.
	 */
	Comparator  comp =new Comparator(){  

		@Override
		public int compare(Object lhs, Object rhs) {
			int	i=0;
			ItemList	p1=(ItemList)lhs;
			ItemList	p2=(ItemList)rhs;  
	        if(p1.sort_no<p2.sort_no){  
	        	i= -1;  
	        }else if(p1.sort_no==p2.sort_no){  
	        	i= 0;  
	        }else if(p1.sort_no>p2.sort_no){  
	        	i= 1;  
	        }
			return i;
		}  

    };
    
	/**
	 * Wraps one option in a RelativeLayout with LinearLayout params, because the row is added to
	 * the LinearLayout All_layout; wrapper and text share the minimum height from
	 * quest_list_item_height so short options still get a full-height, vertically centered row.
	 */
	private  View getincludeView(String text ,boolean is,final ItemList open){
		final RelativeLayout linear =new RelativeLayout(mContext);
		LinearLayout.LayoutParams p =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		p.setMargins(10, 5, 10, 5);
		p.gravity=Gravity.CENTER_VERTICAL;
		linear.setMinimumHeight(mContext.getResources().getInteger(R.integer.quest_list_item_height));
		linear.setLayoutParams(p);
		
		RichText AddView =new RichText(mContext,null);
		RelativeLayout.LayoutParams tp =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		tp.setMargins(20, 5, 5, 5);
		tp.addRule(RelativeLayout.CENTER_VERTICAL);
		AddView.setLayoutParams(tp);
		AddView.setMinHeight(mContext.getResources().getInteger(R.integer.quest_list_item_height));
		AddView.setPadding(15, 5, 0, 5); //左上右下  
		AddView.setGravity(Gravity.CENTER_VERTICAL);
		AddView.setTextColor(Color.parseColor("#FF000000"));
		AddView.setTextSize(20);
		AddView.setRichText(text);
		linear.addView(AddView);		
		linear.setBackgroundResource(R.drawable.task_preview_layout_shape);
		return linear;
	}
	/**
	 * Turns sort_no into an option letter: 0 to 5 give A to F, and every other value, such as 6 or
	 * -1, gives G.
	 */
	private char getSort(int id){
		char s ='G';
		switch (id) {
			case 0:
				s ='A';
				break;
			case 1:
				s ='B';
				break;
			case 2:
				s ='C';
				break;
			case 3:
				s ='D';
				break;
			case 4:
				s ='E';
				break;
			case 5:
				s ='F';
				break;
		}
		return s;
	}
	
	class ViewHolder {
		
		WebView question_txt;
		LinearLayout  All_layout;

	}
	
	@SuppressLint("NewApi")
	public void onDestroyWeb() {
		if(wList !=null){
			int size =wList.size();
			if (size > 0) { 
				for(int i=0;i<size;i++){
					WebView w =wList.get(i);
					if(w !=null){
						w.destroy();
					}
				}
			}
		} 
   }
	
}
