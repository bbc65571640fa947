/*
 * Settings screen that shows the installed version, opens IntroductionActivity and UserUpActivity,
 * logs out, and checks the server for a newer app. A tap on fu_layout2 starts an UpdateTask, which
 * posts the current version in the background. Back on the UI thread, the task either reports that
 * the app is current, or stores a download URL in URLConfig.APP_UPDATE_URL and calls update() to
 * offer the download. Touch events on the title toggle a hidden panel holding an address field.
 */
package com.velrono.football.qrscan.ui.Settings;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import velrono.com.config.URLCommonConfig;
import velrono.com.http.HttpConnection;
import velrono.com.interfaceimpl.BaseActivity;
import velrono.com.utils.JsonUtil;
import velrono.com.utils.UpdateDownload;
import velrono.com.view.BufferDialog;

import com.velrono.football.R;
import com.velrono.football.qrscan.config.DATAConfig;
import com.velrono.football.qrscan.config.URLConfig;
import com.velrono.football.qrscan.main.frament.FootBallMainActivity;
import com.velrono.football.qrscan.ui.Settings.base.Version;
import com.velrono.football.user.activity.UserUpActivity;
import com.velrono.football.utils.JsonTools;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

@SuppressLint("NewApi")
@TargetApi(9)
public class SettingsActivity extends BaseActivity {
	private RelativeLayout fu_layout, fu_layout2;
	private LinearLayout re_layout;
	private Button exit_login;
	private TextView version_app_now;
	Intent intent;
	private TextView sVersion;
	private EditText edit_ip;
	private Button button1;
	private LinearLayout linear_view;
	/**
	 * True while linear_view is shown; only the title's touch listener flips it.
	 */
	private boolean isOPEN = false;
	private Button toLeft_bu;
	private TextView topText;

	/**
	 * One listener serves re_layout, fu_layout, fu_layout2, exit_login and button1, and picks the
	 * action by view id. Any other id does nothing.
	 */
	View.OnClickListener OnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.re_layout:
				intent = new Intent();
				intent.setClass(SettingsActivity.this, UserUpActivity.class);
				startActivity(intent);
				break;
			case R.id.fu_layout:
				intent = new Intent();
				intent.setClass(SettingsActivity.this, IntroductionActivity.class);
				startActivity(intent);
				break;
			case R.id.fu_layout2:

				// A new task is built for each tap because an AsyncTask instance can be executed
				// only once. The empty-string argument is never read by doInBackground.
				UpdateTask uTask = new UpdateTask(SettingsActivity.this);
				uTask.execute("");

				break;
			case R.id.exit_login:
				exit();
				break;

			case R.id.button1:
				String ip = edit_ip.getText().toString().trim();
				if (ip.length() > 0) {
					URLCommonConfig mConfig = new URLCommonConfig();
					mConfig.COMMUN_HOME_IP = edit_ip.getText().toString().trim();
					Log.d("修改后的接口路径", mConfig.COMMUN_HOME_IP);
				}
				break;
			default:
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settions_layout);
		initView();
	}

	@Override
	public void initView() {
		super.initView();
		topText = (TextView) findViewById(R.id.top_text);
		topText.setText(getResources().getString(R.string.home_title_Settings));
		// Every fifth touch on the title toggles the hidden server address panel
		topText.setOnTouchListener(new View.OnTouchListener() {
			// touch_flag lives in the listener and counts every touch event delivered to the
			// title, not whole taps. When it reaches 5 the panel visibility flips and the count
			// restarts at 0.
			int touch_flag = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				touch_flag++;
				if (touch_flag == 5) {
					if (isOPEN) {
						linear_view.setVisibility(View.GONE);
						isOPEN = false;
						touch_flag = 0;
					} else {
						linear_view.setVisibility(View.VISIBLE);
						isOPEN = true;
						touch_flag = 0;
					}

				}
				return false;
			}
		});
		toLeft_bu = (Button) findViewById(R.id.top_left);
		toLeft_bu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		sVersion = (TextView) findViewById(R.id.sVersion);
		version_app_now = (TextView) findViewById(R.id.version_app_now);
		// getVersion gives an empty string if the package lookup fails, leaving only the prefix.
		version_app_now.setText("版本 " + getVersion());
		fu_layout = (RelativeLayout) findViewById(R.id.fu_layout);
		fu_layout.setOnClickListener(OnClick);
		fu_layout2 = (RelativeLayout) findViewById(R.id.fu_layout2);
		fu_layout2.setOnClickListener(OnClick);
		exit_login = (Button) findViewById(R.id.exit_login);
		exit_login.setOnClickListener(OnClick);
		re_layout = (LinearLayout) findViewById(R.id.re_layout);
		re_layout.setOnClickListener(OnClick);
		DATAConfig config = new DATAConfig(SettingsActivity.this);
		config.getMemberName("userId");
		// With no stored userId, the logout button and re_layout are hidden; otherwise they stay
		// visible.
		if (config.getMemberName("userId") == null) {

			exit_login.setVisibility(View.GONE);
			re_layout.setVisibility(View.GONE);

		}

		edit_ip = (EditText) findViewById(R.id.edit_ip);
		button1 = (Button) findViewById(R.id.button1);
		button1.setOnClickListener(OnClick);
		linear_view = (LinearLayout) findViewById(R.id.linear_view);
	}

	/**
	 * Shows the update prompt for version v. With force true, the dialog cannot be dismissed with
	 * back and has no negative button, so starting the download is the only choice.
	 */
	private void update(String v, boolean force) {
		AlertDialog.Builder builer = new AlertDialog.Builder(this);
		builer.setCancelable(!force);
		builer.setTitle("版本更新");
		builer.setMessage("目前有最新版本：" + v + "\n 是否更新！");
		builer.setPositiveButton(" 是 ", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Downloads from URLConfig.APP_UPDATE_URL, which onPostExecute sets just before
				// calling update. The id returned by UpdateDownload is kept in
				// URLConfig.downloadID.
				URLConfig.downloadID = UpdateDownload.DownloadUdate(SettingsActivity.this, URLConfig.APP_UPDATE_URL,
						URLConfig.COMM_Download_App_PATH, URLConfig.COMM_Download_NAME);
			}
		});
		if (!force) // 强制更新不能选否
			builer.setNegativeButton(" 否 ", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});

		AlertDialog dialog = builer.create();
		dialog.show();
	}

	/**
	 * Asks for confirmation before logging out; cancelling only closes the dialog.
	 */
	private void exit() {
		AlertDialog.Builder builer = new AlertDialog.Builder(SettingsActivity.this);
		builer.setTitle(R.string.hint_system_prompt);
		builer.setMessage(R.string.hint_system_exit2);
		builer.setPositiveButton(R.string.hint_system_determine, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// On confirm, ends the analytics profile session and removes the cached userId,
				// head image and user name, so later screens treat the user as logged out.
				MobclickAgent.onProfileSignOff();
				DATAConfig cacheConfig = new DATAConfig(SettingsActivity.this);
				cacheConfig.Remove("userId");
				cacheConfig.Remove("HEAD_IMAGE");
				cacheConfig.Remove("UserName");
				Intent intent = new Intent();
				intent.setClass(SettingsActivity.this, FootBallMainActivity.class);
				startActivity(intent);
				// Finishing after starting the main activity takes the settings page off the back
				// stack.
				SettingsActivity.this.finish();

			}
		});
		builer.setNegativeButton(R.string.hint_system_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		AlertDialog dialog = builer.create();
		dialog.show();
	}

	/**
	 * Reads this package's versionName. Any exception is printed and becomes an empty string,
	 * which is also what the update check then sends.
	 */
	public String getVersion() {
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			String version = info.versionName;
			return version;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

	}

	public String getIMIE() {
		TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String szImei = TelephonyMgr.getDeviceId();
		return szImei;
	}

	/**
	 * Runs the version check. onPreExecute shows a progress dialog, doInBackground posts off the
	 * UI thread, and onPostExecute handles the reply on the UI thread, where it may update this
	 * activity's views.
	 */
	class UpdateTask extends AsyncTask<String, String, String> {
		Activity activity;

		public UpdateTask(Activity activity) {
			this.activity = activity;
		}

		BufferDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new BufferDialog(activity, "数据加载中......");
			dialog.show();
			dialog.setTitle(R.string.hint_dialog_request_Loading);
		}

		@Override
		protected String doInBackground(String... params) {
			new DATAConfig(activity);
			HttpConnection http = new HttpConnection();

			HashMap<String, String> map = new HashMap<String, String>();
			// The request body is the JSON of these three fields: two fixed ids and the current
			// versionName.
			map.put("app_type_id", "141001");
			map.put("app_device_id", "142002");
			map.put("version", getVersion());
			String result = http.taskPost(activity, URLConfig.Update_APP_URL, JsonTools.toJson(map));
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (activity.isFinishing()) // 已离开本页，不再操作对话框
				return;
			dialog.dismiss();
			if (result != null) {
				// Return code 0 means the body holds app_version_info.
				// URLCommonConfig.HTTP_RETURNCODE shows a connection error toast. 10001 is treated
				// as already up to date, and any other code shows a generic failure toast.
				int returnCode = JsonUtil.getReturnCode(result);
				if (returnCode == 0) {
					String vStr = JsonTools.getReturnData(result, "app_version_info");
					Gson gson = new Gson();
					Version v = gson.fromJson(vStr, Version.class);
					if (!v.is_latest_version) {
						if (v.is_force_update) {
							// The download URL is GetUrl(), then UPDTA_APP_URL, then file_id,
							// joined into one string; both branches build it the same way and
							// differ only in the force flag.
							URLConfig.APP_UPDATE_URL = URLConfig.GetUrl() + URLConfig.UPDTA_APP_URL + v.file_id;
							update(v.version, true);
						}
						else {
							URLConfig.APP_UPDATE_URL = URLConfig.GetUrl() + URLConfig.UPDTA_APP_URL + v.file_id;
							update(v.version, false);
						}
					} else {
						sVersion.setText("当前已经是最新版本");
					}

				} else if (returnCode == URLCommonConfig.HTTP_RETURNCODE) {
					Toast.makeText(SettingsActivity.this, R.string.HTTP_CONNECTION, Toast.LENGTH_LONG).show();
				} else if (returnCode == 10001) {
					sVersion.setText("当前已经是最新版本");
				} else {
					Toast.makeText(SettingsActivity.this, R.string.hint_GET_DATA_feated, Toast.LENGTH_LONG).show();

				}

			}
		}
	}

}
