/*
 * Shows a landscape screen of nine preset feedback choices for the resource named by the
 * "resourcesId" extra. A tap on any choice stores that choice's string resource in feedbackcontent
 * and opens a confirm dialog built from a custom layout. Confirming starts FeedBackTheard with the
 * resource id and the chosen text, then closes both the dialog and the activity.
 */
package com.velrono.football.tools.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrono.football.R;
import com.velrono.football.utils.FeedBackTheard;

public class HFeedBackActivity extends Activity {

	TextView  feed_toolong_id;
	TextView  feed_bad_id;
	TextView  feed_cannoopen_id;
	TextView  feed_resproblem_id;
	TextView  feed_havehelp_id;
	TextView  feed_sameasteacher_id;
	TextView  feed_reviewhelp_id;
	TextView  feed_cannosee_id;
	TextView  feed_detail_id;
	ImageButton top_left;
	
	Intent intent;

	private String resourcesId;
	
	private int myflags = 1000;

	/**
	 * Starts empty and holds the text of the last tapped choice; the confirm button reads it only
	 * when it is clicked.
	 */
	private String feedbackcontent = "" ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_hfeedback);
		// Any other requested orientation is forced to landscape.
		if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		initView();

	}

	/**
	 * Must run after setContentView, because every view is looked up through findViewById.
	 */
	public void initView() {
		intent = getIntent();
		resourcesId = intent.getStringExtra("resourcesId");
		top_left = (ImageButton) findViewById(R.id.top_left);
		top_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		// All nine choices share the same listener, which tells them apart by view id.
		feed_toolong_id = (TextView) findViewById(R.id.feed_toolong_id);
		feed_bad_id = (TextView) findViewById(R.id.feed_bad_id);
		feed_cannoopen_id = (TextView) findViewById(R.id.feed_cannoopen_id);
		feed_resproblem_id = (TextView) findViewById(R.id.feed_resproblem_id);
		feed_havehelp_id = (TextView) findViewById(R.id.feed_havehelp_id);
		feed_sameasteacher_id = (TextView) findViewById(R.id.feed_sameasteacher_id);
		feed_reviewhelp_id = (TextView) findViewById(R.id.feed_reviewhelp_id);
		feed_cannosee_id = (TextView) findViewById(R.id.feed_cannosee_id);
		feed_detail_id = (TextView) findViewById(R.id.feed_detail_id);
		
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
	
	//点击事件
	View.OnClickListener  click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The default case keeps the earlier text; each of the nine registered views has its
			// own case.
			switch (v.getId()) {
			case R.id.feed_havehelp_id:
				feedbackcontent = getResources().getString(R.string.feed_havahelptxt);
				break;
			case R.id.feed_resproblem_id:
				feedbackcontent = getResources().getString(R.string.feed_rscproblementtxt);
				break;
			case R.id.feed_cannoopen_id:
				feedbackcontent = getResources().getString(R.string.feed_connoopentxt);
				break;
			case R.id.feed_bad_id:
				feedbackcontent = getResources().getString(R.string.feed_sobadtxt);
				break;
			case R.id.feed_reviewhelp_id:
				feedbackcontent = getResources().getString(R.string.feed_reviewhelptxt);
				break;
			case R.id.feed_cannosee_id:
				feedbackcontent = getResources().getString(R.string.feed_cannoseetxt);
				break;
			case R.id.feed_detail_id:
				feedbackcontent = getResources().getString(R.string.feed_detailtxt);
				break;
			case R.id.feed_sameasteacher_id:
				feedbackcontent = getResources().getString(R.string.feed_sameasteachertxt);
				break;
			case R.id.feed_toolong_id:
				feedbackcontent = getResources().getString(R.string.feed_toolongtxt);
				break;
			default:
				break;
			}
			LayoutInflater inflater = LayoutInflater.from(HFeedBackActivity.this);
	        // The layout is inflated without a parent and installed as the dialog window's content
	        // after show(), once the window exists.
	        final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.show_dialog, null);
	        final Dialog dialog = new AlertDialog.Builder(HFeedBackActivity.this).create();
	        dialog.show();
	        dialog.getWindow().setContentView(layout);
	            
	        // Only the confirm button is wired here; the feedback task is started and the activity
	        // finishes at once, without waiting for its result.
	        Button btnOK = (Button)layout.findViewById(R.id.buttonfeed_cofirm);
	        btnOK.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					FeedBackTheard feedBackTheard = new FeedBackTheard(HFeedBackActivity.this,resourcesId,feedbackcontent);
					feedBackTheard.execute();
					dialog.dismiss();
					HFeedBackActivity.this.finish();
				}
			});
			        
		}
	};
}
