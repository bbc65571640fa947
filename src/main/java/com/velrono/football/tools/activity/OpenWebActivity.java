package com.velrono.football.tools.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import velrono.com.config.URLCommonConfig;
import velrono.com.http.HttpConnection;
import velrono.com.interfaceimpl.BaseActivity;
import velrono.com.utils.JsonUtil;

import com.velrono.football.R;
import com.velrono.football.qrscan.config.DATAConfig;
import com.velrono.football.utils.JsonTools;

import java.util.HashMap;

/**
 * Shows a non-video resource ("SID" = resource id, "NAME"): its detail comes from
 * resource/getDetail.json and its file_cloud_url is opened in the WebView. When opened from a
 * scan ("scanFlag"), a logged-in user's scan history gets the resource (restype 2).
 */
public class OpenWebActivity extends BaseActivity {
	private Intent intent;
	private Button top_left;
	private TextView top_text;
	private WebView open_webview;
	private String SID;
	private String userId;
	private boolean scanFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_web);
		intent = getIntent();
		SID = intent.getStringExtra("SID");
		scanFlag = intent.getBooleanExtra("scanFlag", false);
		userId = new DATAConfig(this).getMemberName("userId");
		initView();
		GetFileDetail task = new GetFileDetail(this);
		task.execute(SID);
	}

	@Override
	public void initView() {
		super.initView();
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText(intent.getStringExtra("NAME"));
		top_left = (Button) findViewById(R.id.top_left);
		top_left.setBackgroundResource(R.drawable.all_top_lef);
		top_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		open_webview = (WebView) findViewById(R.id.open_webview);
		open_webview.getSettings().setJavaScriptEnabled(true);
		open_webview.getSettings().setBuiltInZoomControls(true);
		open_webview.getSettings().setUseWideViewPort(true);
		open_webview.getSettings().setLoadWithOverviewMode(true);
		open_webview.setWebViewClient(new WebViewClient());
	}

	class GetFileDetail extends AsyncTask<String, String, String> {
		Activity activity;

		public GetFileDetail(Activity owner) {
			activity = owner;
		}

		@Override
		protected String doInBackground(String... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("resource_id", params[0]);
			HttpConnection http = new HttpConnection();
			return http.taskPost(activity, URLCommonConfig.HOME_URL1, URLCommonConfig.COMM_GET_FILE_DETAILI, JsonUtil.toJson(map), userId);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result == null) {
				return;
			}
			int returnCode = JsonUtil.getReturnCode(result);
			if (returnCode == 0) {
				String info = JsonUtil.getReturnData(result, "resource_info");
				if (info != null && info.length() > 0 && !info.equals("null")) {
					String name = JsonUtil.getReturnData(info, "resource_name");
					if (name != null) {
						top_text.setText(name);
						if (scanFlag && userId != null) {
							JsonTools.addLog(activity, SID, name, 2);
						}
					}
					String url = JsonUtil.getReturnData(info, "file_cloud_url");
					if (url != null) {
						open_webview.loadUrl(url);
					}
				}
			} else if (returnCode == URLCommonConfig.HTTP_RETURNCODE) {
				Toast.makeText(activity, R.string.HTTP_CONNECTION, Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(activity, R.string.hint_GET_DATA_feated, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		open_webview.destroy();
		super.onDestroy();
	}
}
