/*
 * Shows nine fixed feedback choices; tapping any of them loads that choice's text from string
 * resources into feedbackcontent, then opens a custom confirmation dialog. Confirming passes the
 * resource id received in the launching Intent and the chosen text to FeedBackTheard, calls
 * execute() on it, then closes the dialog and the screen. The top-left button only finishes the
 * activity. onCreate must read resourcesId before any choice can be confirmed, and initView must
 * run after setContentView because it looks up views in that layout.
 */
package com.velrono.football.tools.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import velrono.com.interfaceimpl.BaseActivity;

import com.velrono.football.R;
import com.velrono.football.utils.FeedBackTheard;

/**
 * 意见反馈
 */
public class VFeedBackActivity extends BaseActivity{
	
	TextView feed_toolong_id,feed_bad_id,feed_cannoopen_id,feed_resproblem_id;
	TextView feed_havehelp_id,feed_sameasteacher_id,feed_reviewhelp_id,feed_cannosee_id;
	TextView feed_detail_id;
	
	ImageButton  top_left;
	
	Intent intent;
	private int myflags=1000;
	private String resourcesId;
	/**
	 * Starts empty, but every one of the nine registered views has a case in click, so it is
	 * overwritten before the dialog opens.
	 */
	private String feedbackcontent="";
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vfeedback);
        intent =getIntent();
        intent.getIntExtra("flags", 0);
        // getStringExtra returns null when the caller sent no such extra, and that null is then
        // passed on unchanged to FeedBackTheard.
        resourcesId =intent.getStringExtra("resourcesId");
        initView();
	}

	@Override
	public void initView() {
		super.initView();
		
		top_left = (ImageButton)findViewById(R.id.top_left);
		top_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		feed_toolong_id =(TextView)findViewById(R.id.feed_toolong_id);
		feed_bad_id =(TextView)findViewById(R.id.feed_bad_id);
		feed_cannoopen_id =(TextView)findViewById(R.id.feed_cannoopen_id);
		feed_resproblem_id =(TextView)findViewById(R.id.feed_resproblem_id);
		feed_havehelp_id =(TextView)findViewById(R.id.feed_havehelp_id);
		feed_sameasteacher_id =(TextView)findViewById(R.id.feed_sameasteacher_id);
		feed_reviewhelp_id =(TextView)findViewById(R.id.feed_reviewhelp_id);
		feed_cannosee_id =(TextView)findViewById(R.id.feed_cannosee_id);
		feed_detail_id =(TextView)findViewById(R.id.feed_detail_id);
		
		feed_toolong_id.setOnClickListener(click);
		feed_bad_id.setOnClickListener(click);
		feed_cannoopen_id.setOnClickListener(click);
		feed_resproblem_id.setOnClickListener(click);
		feed_havehelp_id.setOnClickListener(click);
		feed_sameasteacher_id.setOnClickListener(click);
		feed_reviewhelp_id.setOnClickListener(click);
		feed_cannosee_id.setOnClickListener(click);
		feed_detail_id.setOnClickListener(click);
	}
	
	/**
	 * Shared by all nine choice views; the switch picks the text by the clicked view's id, so a
	 * view added later needs both a setOnClickListener call in initView and its own case here.
	 */
	OnClickListener click = new OnClickListener() {// 实现监听事件
		public void onClick(View v) {		
			switch (v.getId()) {	
				case R.id.feed_havehelp_id:
					feedbackcontent=getResources().getString(R.string.feed_havahelptxt);
					break;
				case R.id.feed_resproblem_id:
					feedbackcontent=getResources().getString(R.string.feed_rscproblementtxt);
					break;	
				
				case R.id.feed_cannoopen_id:
					feedbackcontent=getResources().getString(R.string.feed_connoopentxt);
					break;
						
				case R.id.feed_bad_id:	
					feedbackcontent=getResources().getString(R.string.feed_sobadtxt);
					break;
					
				case R.id.feed_reviewhelp_id:
					feedbackcontent=getResources().getString(R.string.feed_reviewhelptxt);
					break;
					
				case R.id.feed_cannosee_id:
					feedbackcontent=getResources().getString(R.string.feed_cannoseetxt);
					break;
					
				case R.id.feed_detail_id:
					feedbackcontent=getResources().getString(R.string.feed_detailtxt);
					break;
					
				case R.id.feed_sameasteacher_id:
					feedbackcontent=getResources().getString(R.string.feed_sameasteachertxt);
					break;
					
				case R.id.feed_toolong_id:
					feedbackcontent=getResources().getString(R.string.feed_toolongtxt);
					break;
				}
			
			LinearLayout dia =(LinearLayout)LayoutInflater.from(VFeedBackActivity.this).inflate(R.layout.show_dialog, null);
		    final Dialog	dialog =new AlertDialog.Builder(VFeedBackActivity.this).create();	
			// The custom layout is set on the window only after show(), since AlertDialog builds
			// its own content when first shown and would replace a view set earlier.
			dialog.show();
			dialog.getWindow().setContentView(dia);
			
			Button btnOK=(Button)dia.findViewById(R.id.buttonfeed_cofirm);
			btnOK.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// feedbackcontent is read here, at confirm time, so it holds the text of the
					// choice that opened this dialog.
					FeedBackTheard feedBackTheard =new FeedBackTheard(VFeedBackActivity.this, resourcesId, feedbackcontent);
					feedBackTheard.execute();
					dialog.dismiss();
					// Dismissing before finish() removes the dialog's window so it is not left
					// attached to a finishing activity.
					VFeedBackActivity.this.finish();
				}
			});
		}
	};
}
