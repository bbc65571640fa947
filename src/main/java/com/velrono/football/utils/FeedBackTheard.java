/*
 * Sends a feedback entry to the server in the background. The user id read from stored settings is
 * combined with the resource id and feedback text given to the constructor, serialized to JSON and
 * posted to the feedback URL. The server reply then reaches onPostExecute on the UI thread, which
 * parses it as JSON.
 */
package com.velrono.football.utils;

import android.app.Activity;
import android.os.AsyncTask;

import velrono.com.config.URLCommonConfig;
import velrono.com.http.HttpConnection;
import velrono.com.utils.JsonUtil;

import com.velrono.football.qrscan.config.DATAConfig;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackTheard extends AsyncTask<String, String, String> {
	
	Activity activity;
	String resourcesId;
	String feedbackcontent;

	
	public FeedBackTheard(Activity activity,String resourcesId,String feedbackcontent) {
		super();
		this.activity = activity;
		this.resourcesId = resourcesId;
		this.feedbackcontent = feedbackcontent;
	}

	/**
	 * 在Task执行之前，会被调用，一般用来做一些准备工作。
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
	}

	/**
	 * 执行耗时的异步操作。
	 */
	@Override
	protected String doInBackground(String... params) {
		// Runs off the UI thread, so the settings read and the blocking POST do not hold up the
		// screen; the reply string becomes the task result that onPostExecute receives.
		DATAConfig dataConfig = new DATAConfig(activity);
		String userId = dataConfig.getMemberName("userId");
		HashMap<String,String> myMap = new HashMap<String, String>();
		myMap.put("userId", userId);
		myMap.put("resourcesId", resourcesId);
		myMap.put("feedbackcontent", feedbackcontent);

		String parMap = JsonUtil.toJson(myMap);
		HttpConnection httpConnection = new HttpConnection();
		return httpConnection.taskPost(activity, URLCommonConfig.ADD_FEEDBACK_URL, parMap, userId);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result != null){
			try {
				JSONObject jsonobject = new JSONObject(result);
				int status = jsonobject.optInt("resultcode");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
}
