/*
 * Lets the user pick a gender and hands it back to the calling activity. Tapping either row puts
 * the chosen text under the "SEX" extra, sets result code 10013 and finishes. The top-left button
 * also returns 10013, but with no extra.
 */
package com.velrono.football.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import velrono.com.interfaceimpl.BaseActivity;

import com.velrono.football.R;

/** 
 * 选择性别页
 */
public class UsersexActivity extends BaseActivity {
	private RelativeLayout relative_nan;
	private RelativeLayout relative_nv;
	private Button top_left;
	private TextView top_text;
	/**
	 * Set only just before it is put into the result intent.
	 */
	private String sex="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_sex_layout);
		initView();
	}
    
	
	/**初始化页面*/
	@Override
	public void initView(){
		super.initView();
		top_left=(Button)findViewById(R.id.top_left);
		top_left.setOnClickListener(click);
		relative_nan=(RelativeLayout)findViewById(R.id.relative_nan);
		relative_nan.setOnClickListener(click);
		relative_nv=(RelativeLayout)findViewById(R.id.relative_nv);
		relative_nv.setOnClickListener(click);
		top_text=(TextView) findViewById(R.id.top_text);
		top_text.setText("性别");
	}
	
	
	
	/**设置页面监听事件*/
	View.OnClickListener click=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.relative_nan://点击性别为男
				sex="男";
				Intent intent=new Intent();
				intent.putExtra("SEX",sex);
				// The same result code 10013 is used on all three paths, so the caller can tell a
				// choice from going back only by whether the SEX extra is present.
				setResult(10013, intent);
				finish();
				break;
			case R.id.relative_nv://点击性别为女
				sex="女";
				Intent intent2=new Intent();
				intent2.putExtra("SEX",sex);
				setResult(10013, intent2);
				finish();
				break;
			case R.id.top_left://点击左侧按钮
				Intent intent3=new Intent();
				setResult(10013, intent3);
				finish();
				break;
			}
		}
	};
	
	/**设置选中样式**/
	private void setSRC(ImageView x,ImageView y){
		// Argument order matters: the first image gets the unselected look and the second the
		// selected one.
		x.setBackgroundResource(R.drawable.no);// 不选中
		y.setBackgroundResource(R.drawable.yes);// 选中的图片
	}
}
