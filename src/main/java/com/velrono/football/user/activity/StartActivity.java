/*
 * Runs MainTheard and immediately forwards the "resources" extra it was started with to
 * FootBallMainActivity, then finishes. Its PostTask and click listener repeat the launch screen's
 * retry flow. They post to the common-list endpoint with an optional last_modify_time and cache a
 * successful response, stamping SaveCache and isOpenAPP. HTTP_RETURNCODE brings up a network
 * prompt, and any other result offers StartDialog to retry or continue.
 */
package com.velrono.football.user.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import velrono.com.config.URLCommonConfig;
import velrono.com.http.HttpConnection;
import velrono.com.interfaceimpl.BaseActivity;
import velrono.com.utils.CommonUtil;
import velrono.com.utils.JsonUtil;

import com.velrono.football.R;
import com.velrono.football.qrscan.config.DATAConfig;
import com.velrono.football.qrscan.main.frament.FootBallMainActivity;
import com.velrono.football.qrscan.main.frament.MainTheard;
import com.velrono.football.qrscan.view.StartDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class StartActivity extends BaseActivity {
	DATAConfig cacheConfig;
	private ProgressBar oahprogressbar;
	private TextView hile_bar;
	View view;
    private Handler mHandler = new Handler();
    private StartDialog dialog;
    Intent intent;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = View.inflate(this, R.layout.activity_start, null);
		setContentView(view);
		oahprogressbar=(ProgressBar)view.findViewById(R.id.oahprogressbar);
		hile_bar=(TextView)view.findViewById(R.id.hile_bar);
		init();
	}
	/**
	 * MainTheard is started and not awaited; toOtherActivity finishes this activity right after.
	 */
	public void init(){
		MainTheard theard =new MainTheard(this);
		theard.execute("");
		toOtherActivity();
	}
	
	 public void toOtherActivity() {
			// Read from the starting intent on each call, so a missing extra is passed on as null.
			String temp=getIntent().getStringExtra("resources");	
			intent = new Intent();
			intent.setClass(StartActivity.this, FootBallMainActivity.class);
			intent.putExtra("resources", temp);
			startActivity(intent);
			finish();
	}
	private String getDate(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		Date curDate =   new Date(System.currentTimeMillis());//获取当前时间  
		String time = sdf.format(curDate);
    	return time;
	}
	
	/**
	 * Returns true only for a non-null, non-empty string: null and "" give false, while " " gives
	 * true.
	 */
	public boolean checkisNull(String str){
		if (str==null||str.equals("")) {
			return false;
		}else {
			return true;
		}
	}
	
	//背景验证执行类
	class PostTask extends AsyncTask<String, String, String> {
		Activity activity;
		public PostTask(Activity activity) {
			this.activity = activity;
		}
		@Override
		protected String doInBackground(String... param) {
			String parMap = "{}";
			// An empty time sends "{}"; any other value is wrapped as last_modify_time.
			if (param[0].length() > 0) {
				HashMap<String, String> myMap = new HashMap<String, String>();
				myMap.put("last_modify_time", param[0]);
				parMap = JsonUtil.toJson(myMap);
			}
			HttpConnection httpConnection = new HttpConnection();
			String data = httpConnection.taskPost(activity,
					URLCommonConfig.GETCOMMONLIST_URL, parMap);
			if (data != null) {
				int Code = JsonUtil.getReturnCode(data);
				if (Code == 0) {
					// Saved on the worker thread before onPostExecute decides where to go.
					CommonUtil.SaveCache(data, cacheConfig.getSettings());
				}
			}
			return data;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				int Code = JsonUtil.getReturnCode(result);
				if (Code == URLCommonConfig.HTTP_RETURNCODE) {
					oahprogressbar.setVisibility(View.GONE);
					hile_bar.setVisibility(View.GONE);  					
					AlertDialog.Builder builer = new AlertDialog.Builder(activity);
					builer.setTitle(R.string.open_internet);
					builer.setMessage(R.string.HTTP_CONNECTION);
					builer.setPositiveButton(R.string.hint_system_determine,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							});
					builer.setNegativeButton(R.string.hint_system_cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							});
					AlertDialog dialog = builer.create();
					dialog.show();
				} else if (Code == 0) {
					// Both keys get the same time: SaveCache supplies the next request's
					// last_modify_time, and isOpenAPP marks that a load has succeeded.
					String time = getDate();
					DATAConfig CacheConfig = new DATAConfig(activity);
					CacheConfig.setMemberName("SaveCache",time);   //存数据最后更新时间
					CacheConfig.setMemberName("isOpenAPP",time);   //存无网络时，判断是否第一次打开APP
					toOtherActivity();
					oahprogressbar.setVisibility(View.GONE);
 					hile_bar.setVisibility(View.GONE);
				}else{
					// A code other than 0 and HTTP_RETURNCODE is handled like a null response
					// below, with a retry dialog.
					oahprogressbar.setVisibility(View.GONE);
					hile_bar.setVisibility(View.GONE);  		
					dialog = new StartDialog(StartActivity.this, click);
					dialog.show();
				}
			}else{
					oahprogressbar.setVisibility(View.GONE);
 					hile_bar.setVisibility(View.GONE);  		
					dialog = new StartDialog(StartActivity.this, click);
					dialog.show();
			}
		}
	}
	
	/**
	 * Both buttons dismiss the dialog and show the progress views before branching.
	 */
	View.OnClickListener click =new View.OnClickListener() {
		@Override
		public void onClick(View v) { 
			dialog.dismiss();
			
			oahprogressbar.setVisibility(View.VISIBLE);
			hile_bar.setVisibility(View.VISIBLE);  
			
			switch (v.getId()) {
			case R.id.bu_yes:
				String time = "";
				String isFirstIn = cacheConfig.getMemberName("isOpenAPP");
				// SaveCache is sent only after a past success; otherwise time stays "" and
				// PostTask sends "{}".
				if(isFirstIn != null){
					time=cacheConfig.getMemberName("SaveCache");
				}
				PostTask postTask = new PostTask(StartActivity.this);
				postTask.execute(time);
				break;
			case R.id.bu_no:
				dialog.dismiss();
				toOtherActivity();
				break;	
			}
		}
	};
}
