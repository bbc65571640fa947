/*
 * AsyncTask that posts a user ID and a file ID to URLConfig.GET_ADD_DOWNLOAD_URL and reports the
 * result on the Activity passed in. onPreExecute shows a BufferDialog on the UI thread, and
 * doInBackground makes the blocking HTTP call off it. onPostExecute then reads the JSON return
 * code and dismisses the dialog. execute needs at least two strings: params[0] is the user ID and
 * params[1] the file ID.
 */
package com.velrono.football.qrscan.download;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import velrono.com.http.HttpConnection;

import com.velrono.football.qrscan.config.URLConfig;
import velrono.com.utils.JsonUtil;
import velrono.com.view.BufferDialog;
import com.velrono.football.qrscan.view.CustomDialog;
import com.velrono.football.user.activity.LoginActivity;

import java.util.HashMap;

/**
 * 提交下载记录
 */     
public class DownloadUtil extends AsyncTask<String, String, String> {
	
	Activity activity;
	BufferDialog dialog;
	protected void onPreExecute() {
		super.onPreExecute();
		dialog=new BufferDialog(activity, "正在提交数据.....");
		dialog.show();
	}
	public DownloadUtil(Activity activity) {
		super();
		this.activity = activity;
	}
	@Override
	protected String doInBackground(String... params) {
		HttpConnection http=new HttpConnection();
		// userId  fileId
		HashMap<String, String> parameters=new HashMap<String, String>();
		// With fewer than two parameters this throws ArrayIndexOutOfBoundsException on the
		// background thread.
		parameters.put("userId", params[0]);
		parameters.put("fileId", params[1]);
		
		String jsonResult = http.taskPost(activity,
				URLConfig.GET_ADD_DOWNLOAD_URL, JsonUtil.toJson(parameters));
		return jsonResult;
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		// A null result means the request got no reply. Code 0 shows CustomDialog, LOGIN_TIMEOU
		// opens LoginActivity with request code NEW_LOGIN, and any other code shows a failure
		// toast.
		if (result!=null) {
			int resultCode=JsonUtil.getReturnCode(result);
			if (resultCode == 0) {
				CustomDialog ds = new CustomDialog(activity);
				ds.show();
			}else if (resultCode==URLConfig.LOGIN_TIMEOU) {
				Intent i=new Intent(activity,LoginActivity.class);
				activity.startActivityForResult(i, URLConfig.NEW_LOGIN);
			}else {
				Toast.makeText(activity,"下载失败！", 5).show();
			}
		}else {
			Toast.makeText(activity,"请打开网络！", 5).show();
		}
		// Runs after every branch, so the dialog shown in onPreExecute always closes.
		dialog.dismiss();
	}
	
	
}
