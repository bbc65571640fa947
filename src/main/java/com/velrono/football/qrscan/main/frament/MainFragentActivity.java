/*
 * Runs the app's home screen: a chapter list built from locally cached JSON, plus a side menu
 * whose header shows login state, points and a sign-in button. Login state comes from the
 * DATAConfig "userId" entry. Views are set up in onCreate and set again in onRestart, so the
 * header follows logins made in other screens. Three AsyncTasks do the network work: UpdateTask
 * checks the app version once at startup and can offer a DownloadManager download. UserInfoRequest
 * refreshes points and sign-in state on every resume, and SingnRequest posts a sign-in and then
 * runs UserInfoRequest to show the new totals.
 */
package com.velrono.football.qrscan.main.frament;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import velrono.com.http.HttpConnection;
import velrono.com.interfaceimpl.BaseSlidingFragmentActivity;
import com.velrono.football.qrscan.applition.VelroNoApplition;
import velrono.com.slidingmenu.SlidingMenu;
import velrono.com.utils.CommonUtil;
import velrono.com.utils.JsonUtil;
import velrono.com.utils.StringUtil;
import velrono.com.view.BufferDialog;

import com.velrono.football.R;
import com.velrono.football.collect.activity.CollectActivity;
import com.velrono.football.entity.BaseData;
import com.velrono.football.mipca.MipcaActivityCapture;
import com.velrono.football.qrscan.config.DATAConfig;
import com.velrono.football.qrscan.config.URLConfig;
import com.velrono.football.qrscan.main.frament.adapter.ChapterAdapter;
import com.velrono.football.qrscan.main.frament.adapter.HomeLeftAdapter;
import com.velrono.football.qrscan.main.frament.base.ListData;
import com.velrono.football.qrscan.ui.Settings.SettingsActivity;
import com.velrono.football.qrscan.ui.Settings.base.Version;
import com.velrono.football.qrscan.ui.about.AboutActivity;
import com.velrono.football.qrscan.ui.qrcode.ScanRecordActivity;
import velrono.com.utils.ImageLoaderOptions;
import com.velrono.football.user.activity.LoginActivity;
import com.velrono.football.user.activity.UserDetailsAcitvity;
import com.velrono.football.utils.FileUtil;
import com.velrono.football.utils.JsonTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home activity that also handles its own menu list clicks; chapter clicks use a separate
 * anonymous listener set in initView.
 */
@SuppressLint("NewApi")
public class MainFragentActivity extends BaseSlidingFragmentActivity implements
		AdapterView.OnItemClickListener {
	private Button exit_bu;

	private ListView leftListView;
	private HomeLeftAdapter homeleftAdapter;
	private ImageView sys_user_image;
	private TextView sys_user_name;
	private Button login_bu;
	private ListView chapter_list;

	private LinearLayout ll_qiandao, ll_user_point;
	private Button bt_sign_in;
	/**
	 * Filled from the is_sign flag in the user-details response; while true the sign-in button is
	 * restyled and made unclickable.
	 */
	private boolean is_sign;
	private RelativeLayout headLayout;
	private TextView tv_main_point;
	/**
	 * Holds the launching intent, read in initView.
	 */
	Intent intent;
	/**
	 * Set in initView before UpdateTask starts, so UpdateTask.onPostExecute can use it to save the
	 * response cache.
	 */
	DATAConfig config;

	boolean is = true;
	private RelativeLayout home_top_view;
	private ImageView View_GONE, View_GONE2, home_botton_view_bg;

	/**
	 * Order matters: the menu layout and the content layout are both set before initView and
	 * LeftViewfInit look up their views, and initSlidingMenu runs before LeftViewfInit calls sm.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSlidingMenu(R.layout.menu_left_view);
		// Registers with the application's activity list; onDestroy removes it, and the exit
		// dialog calls exit() on the same list.
		VelroNoApplition.applition.addActivity(this);
		setContentView(R.layout.main_fragem_layout);

		initView();
		LeftViewfInit();

	}

	/**
	 * Binds the menu header and menu list, then shows the logged-in or logged-out header depending
	 * on whether a userId is stored.
	 */
	private void LeftViewfInit() {
		sys_user_image = ((ImageView) findViewById(R.id.sys_user_image));
		sys_user_name = (TextView) findViewById(R.id.sys_user_name);
		headLayout = (RelativeLayout) findViewById(R.id.headLayout);
		headLayout.setOnClickListener(click);

		ll_user_point = (LinearLayout) findViewById(R.id.ll_user_point);
		ll_qiandao = (LinearLayout) findViewById(R.id.ll_qiandao);
		bt_sign_in = (Button) findViewById(R.id.bt_sign_in);
		tv_main_point = (TextView) findViewById(R.id.tv_main_point);
		login_bu = (Button) findViewById(R.id.login_bu);
		login_bu.setOnClickListener(click);
		bt_sign_in.setOnClickListener(click);

		DATAConfig config = new DATAConfig(this);
		config.getMemberName("userId");
		// Here any non-null stored userId counts as logged in, while the chapter click checks
		// config.getUserId() with StringUtil.isEmptyOrNull, so the two checks can differ for an
		// empty id.
		if (config.getMemberName("userId") != null) {
			login_bu.setVisibility(View.GONE);
			sys_user_name.setVisibility(View.VISIBLE);
			ll_user_point.setVisibility(View.VISIBLE);
			ll_qiandao.setVisibility(View.VISIBLE);
			sys_user_name.setText(config.getMemberName("UserName"));
			// Loads the saved HEAD_IMAGE address into the avatar, with image options built around
			// R.drawable.head.
			ImageLoader.getInstance().displayImage(
					config.getMemberName("HEAD_IMAGE"), sys_user_image,
					ImageLoaderOptions.optionsNormal(R.drawable.head));

		} else {
			sys_user_name.setVisibility(View.GONE);
			login_bu.setVisibility(View.VISIBLE);
			// The logged-out branch leaves ll_user_point and ll_qiandao at their layout
			// visibility; onRestart hides them explicitly.
			sys_user_image.setBackgroundResource(R.drawable.head);

		}
		leftListView = (ListView) findViewById(R.id.leftListView);
		chapter_list = (ListView) findViewById(R.id.chapter_list);
		// The menu shows the four entries from getListViewData, and their order fixes the
		// positions handled in onItemClick.
		homeleftAdapter = new HomeLeftAdapter(this, getListViewData());
		leftListView.setAdapter(homeleftAdapter);
		leftListView.setOnItemClickListener(this);

		sm.setOnOpenListener(new SlidingMenu.OnOpenListener() {
			@Override
			public void onOpen() {

			}
		});
		sm.setOnCloseListener(new SlidingMenu.OnCloseListener() {
			@Override
			public void onClose() {

			}
		});
	}

	/**
	 * Sets up the top bar, chapter clicks and the chapter list data, and starts the version check.
	 */
	public void initView() {
		super.initView();
		config = new DATAConfig(this);
		Button menu = (Button) findViewById(R.id.top_left);
		menu.setBackgroundResource(R.drawable.menu_football);
		menu.setOnClickListener(click);

		LinearLayout ll_sao_sao = (LinearLayout) findViewById(R.id.ll_sao_sao);
		ll_sao_sao.setOnClickListener(click);

		Button scan = (Button) findViewById(R.id.top_rigth);
		scan.setBackgroundResource(R.drawable.scan_football);
		scan.setOnClickListener(click);
		scan.setVisibility(View.VISIBLE);
		chapter_list = (ListView) findViewById(R.id.chapter_list);
		chapter_list
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(
							android.widget.AdapterView<?> parent, View view,
							int position, long id) {

						String userId = config.getUserId();
						// A logged-out user may open only chapter rows 0 to 2. For example,
						// tapping position 3 with no userId opens LoginActivity instead of the
						// resource list.
						if (StringUtil.isEmptyOrNull(userId) && position > 2) {
							Intent intent = new Intent();
							intent.setClass(MainFragentActivity.this,
									LoginActivity.class);
							startActivity(intent);
						} else {

							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							// position indexes chapter_step_project_list directly, which is the
							// same list given to ChapterAdapter, so rows and entries line up.
							bundle.putSerializable(
									"resources",
									(Serializable) resources.chapter_step_project_list
											.get(position).resource_list);
							intent.putExtras(bundle);
							intent.putExtra(
									"title",
									resources.chapter_step_project_list
											.get(position).chapter_name);
							intent.setClass(MainFragentActivity.this,
									ResourceListActivity.class);
							startActivity(intent);
						}
					}
				});
		intent = getIntent();
		intent.getIntExtra("mainActivity", 0);
		// Starts the version check in the background; its result is handled on the main thread in
		// onPostExecute.
		UpdateTask updateTask = new UpdateTask(this);
		updateTask.execute();
		File sdcardDir = Environment.getExternalStorageDirectory();
		String path = sdcardDir.getPath() + "/velronoFootball/"
				+ "resource_json.txt";
		Log.e("MianTAg", "==" + path);
		String resourcesStr = FileUtil.ReadTxtFile(path);
		// A non-empty cached file on external storage takes precedence; only when it is missing or
		// empty is the bundled asset copied there and read back.
		if (StringUtil.isEmptyOrNull(resourcesStr)) {// 缓存没有或为空时用自带的资源数据
			FileUtil.assetsDataToSD(path, this);
			resourcesStr = FileUtil.ReadTxtFile(path);
		}
		Gson gson = new Gson();
		// Parses the whole JSON text into BaseData; the chapter list is taken from its
		// chapter_step_project_list.
		resources = gson.fromJson(resourcesStr,
				new TypeToken<BaseData>() {
				}.getType());
		chapterAdapter = new ChapterAdapter(this,
				resources.chapter_step_project_list);
		chapter_list.setAdapter(chapterAdapter);

	}

	/**
	 * Parsed resource tree, read by position in the chapter click handler.
	 */
	private BaseData resources;

	protected void onResume() {
		super.onResume();
		// Runs on every resume, even when no user is logged in, so the points and sign-in button
		// follow changes made in other screens.
		UserInfoRequest user = new UserInfoRequest(this);
		user.execute("");
	}

	protected void onRestart() {
		super.onRestart();
		// Redraws the chapter rows, then sets the header again, because the login state may have
		// changed while other activities were in front.
		if (chapterAdapter != null) {
			chapterAdapter.notifyDataSetChanged();
		}
		DATAConfig config = new DATAConfig(this);
		config.getMemberName("userId");
		if (config.getMemberName("userId") != null) {
			ImageLoader.getInstance().displayImage(
					config.getMemberName("HEAD_IMAGE"), sys_user_image,
					ImageLoaderOptions.optionsNormal(R.drawable.head));
			sys_user_name.setText(config.getMemberName("UserName"));
			login_bu.setVisibility(View.GONE);
			sys_user_name.setVisibility(View.VISIBLE);
			ll_qiandao.setVisibility(View.VISIBLE);
			ll_user_point.setVisibility(View.VISIBLE);

		} else {
			// Logged-out state clears the avatar with an empty source, empties the name and hides
			// the points and sign-in rows.
			ImageLoader.getInstance().displayImage("", sys_user_image,
					ImageLoaderOptions.optionsNormal(R.drawable.head));
			sys_user_name.setText("");
			sys_user_name.setVisibility(View.GONE);
			login_bu.setVisibility(View.VISIBLE);
			ll_qiandao.setVisibility(View.GONE);
			ll_user_point.setVisibility(View.GONE);

		}
	}

	/**
	 * 侧滑菜单栏
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions follow getListViewData: 0 and 1 need a stored userId and otherwise show a
		// toast, while 2 and 3 open for everyone.
		DATAConfig config = new DATAConfig(this);
		config.getMemberName("userId");

		switch (position) {

		case 0:
			if (config.getMemberName("userId") != null) {
				Intent intent = new Intent(this, ScanRecordActivity.class);
				startActivity(intent);
			} else {
				Toast.makeText(this, R.string.nologin_toast_show,
						Toast.LENGTH_LONG).show();
			}
			break;
		case 1:
			if (config.getMemberName("userId") != null) {
				Intent intent = new Intent(this, CollectActivity.class);
				startActivity(intent);
			} else {
				Toast.makeText(this, R.string.nologin_toast_show,
						Toast.LENGTH_LONG).show();
			}
			break;
		case 2:
			Intent intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
			break;

		case 3:
			Intent intent2 = new Intent(this, AboutActivity.class);
			startActivity(intent2);

			break;
		}
		// sm.toggle() is called after every menu position, including the toast cases.
		sm.toggle();
	}

	private ChapterAdapter chapterAdapter;

	protected void onPause() {
		super.onPause();

	}

	protected void onDestroy() {
		super.onDestroy();
		// Balances the addActivity call in onCreate.
		VelroNoApplition.applition.removeActivity(this);
	}

	/**
	 * 拦截返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens a confirmation dialog. Confirming reports the process end to MobclickAgent,
		// closes the registered activities through the application and ends the process, while
		// cancel only closes the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builer = new AlertDialog.Builder(this);
			builer.setTitle(R.string.hint_system_prompt);
			builer.setMessage(R.string.hint_system_exit2);
			builer.setPositiveButton(R.string.hint_system_determine,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							MobclickAgent.onKillProcess(MainFragentActivity.this);
							VelroNoApplition.applition.exit();
							System.exit(0);
							android.os.Process
									.killProcess(android.os.Process.myPid());
						}
					});
			builer.setNegativeButton(R.string.hint_system_cancel,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			final AlertDialog dialog = builer.create();
			dialog.show();
		}
		// Returns false for every key without calling super.onKeyDown.
		return false;
	}

	private ArrayList<ListData> getListViewData() {
		// Each entry pairs a string resource with a selector drawable, and list order is the
		// position order used by onItemClick.
		ArrayList<ListData> list = new ArrayList<ListData>();
		ListData data1 = new ListData();
		data1.name = R.string.home_title_Scan_log;
		data1.image = R.drawable.menu_list_qrcode_selector;
		ListData data2 = new ListData();
		data2.name = R.string.home_title_collect;
		data2.image = R.drawable.menu_list_collect_selector;
		ListData data3 = new ListData();
		data3.name = R.string.home_title_Settings;
		data3.image = R.drawable.menu_list_settions_selector;
		ListData data4 = new ListData();
		data4.name = R.string.home_title_about;
		data4.image = R.drawable.menu_list_about_selector;
		list.add(data1);
		list.add(data2);
		list.add(data3);
		list.add(data4);

		return list;
	}

	public void slideview(float x, float y, View view) {
		// The arguments (0, 0, x, y) move only vertically, from offset x to offset y. For example,
		// slideview(0, 200, v) waits 500 ms, slides v down 200 px over 500 ms with overshoot, and
		// then Animations hides it.
		TranslateAnimation animation_1 = new TranslateAnimation(0, 0, x, y);
		animation_1.setInterpolator(new OvershootInterpolator());
		animation_1.setDuration(500);
		animation_1.setStartOffset(500);
		animation_1.setAnimationListener(new Animations(view));
		view.startAnimation(animation_1);
	}

	/**
	 * Listener that acts only at the end of the animation, setting the held view to GONE.
	 */
	class Animations implements Animation.AnimationListener {
		View view;

		Animations(View view) {
			this.view = view;
		}

		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			view.setVisibility(View.GONE);
		}

	}

	/**
	 * 获取当前版本
	 * 
	 * @return
	 */
	public String getVersion() {
		// Returns this package's versionName, or an empty string if the package lookup throws;
		// UpdateTask sends it as "version".
		String version = "";
		try {
			PackageManager manager = getPackageManager();
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 弹出自定义Dialog提示
	 */
	private void showCustomDia(String version) {
		// Non-cancelable variant used for forced updates: it has only the confirm button, which
		// starts the download and stores its id in URLConfig.downloadID.
		AlertDialog.Builder customDia = new AlertDialog.Builder(this);
		LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
		customDia.setTitle("版本更新");
		customDia.setMessage("目前有最新版本,是否更新！");
		customDia.setCancelable(false);
		customDia.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						URLConfig.downloadID = DownloadUdate(
								MainFragentActivity.this,
								URLConfig.APP_UPDATE_URL,
								URLConfig.COMM_Download_App_PATH,
								URLConfig.COMM_Download_NAME);
					}
				});

		customDia.create().show();
	}

	/**
	 * 弹出提示Dialog
	 */
	private void update(String version) {

		// Optional-update variant: "yes" starts the same download as showCustomDia, and "no" just
		// closes the dialog.
		AlertDialog.Builder builer = new AlertDialog.Builder(this);
		builer.setTitle("版本更新");
		builer.setMessage("目前有最新版本,是否更新！");
		builer.setPositiveButton(" 是 ", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				URLConfig.downloadID = DownloadUdate(MainFragentActivity.this,
						URLConfig.APP_UPDATE_URL, URLConfig.COMM_Download_App_PATH,
						URLConfig.COMM_Download_NAME);
			}
		});
		builer.setNegativeButton(" 否 ", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		final AlertDialog dialog = builer.create();
		dialog.show();
	}

	/**
	 * 下载更新
	 * 
	 * @param activity
	 * @param url
	 * @param downloadPath
	 * @param downloadName
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static long DownloadUdate(Activity activity,
			String url, String downloadPath,
			String downloadName) {
		// Static, so it needs the caller's Activity for the system service. The returned id comes
		// straight from enqueue and identifies this request to DownloadManager.
		DownloadManager downloadManager = (DownloadManager) activity
				.getSystemService(Activity.DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		// 设置下载路径
		request.setDestinationInExternalPublicDir(downloadPath,
				downloadName);
		request.setTitle("足球小将APP");
		// 设置一些基本显示信息
		request.setShowRunningNotification(true);
		request.setVisibleInDownloadsUi(true);
		// 把当前下载请求添加到下载队列中,返回值是一个下载ID,用于唯一标识一个下载请求
		long downloadId = downloadManager.enqueue(request);
		return downloadId;
	}

	/**
	 * 获取最新配置
	 */
	class UpdateTask extends AsyncTask<String, String, String> {
		/**
		 * Activity used for the config lookup and the HTTP call.
		 */
		Activity activity;

		public UpdateTask(Activity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * last_modify_time is the stored SaveCache value only once "isOpenAPP" has been saved. On
		 * a first launch, isOpenAPP is null and an empty time is sent.
		 */
		@Override
		protected String doInBackground(String... params) {
			DATAConfig cacheConfig = new DATAConfig(activity);
			String isFirstIn = cacheConfig.getMemberName("isOpenAPP");
			String time = "";
			if (isFirstIn != null) {
				time = cacheConfig.getMemberName("SaveCache");
			}
			HttpConnection http = new HttpConnection();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("app_type_id", "141001");// 应用ID
			map.put("app_device_id", "142002");// 设备类型
			map.put("version", getVersion());
			map.put("last_modify_time", time);
			DATAConfig config2 = new DATAConfig(MainFragentActivity.this);
			String userId = config2.getMemberName("userId");
			// A missing userId is sent as an empty string rather than null.
			userId = userId == null ? "" : userId;
			String result = http.taskPost(activity, URLConfig.Update_SOME_URL,
					JsonTools.toJson(map), userId);
			return result;
		}

		/**
		 * A null result is ignored. Codes 0 and 1012 are both handled as success,
		 * URLConfig.HTTP_RETURNCODE gives a connection toast, and any other code does nothing.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				int resultCode = JsonUtil.getReturnCode(result);
				if (resultCode == 0
						|| resultCode == 1012) {
					String vStr = JsonTools.getReturnData(result,
							"app_version_info");
					Gson gson = new Gson();
					Version appVersion = gson
							.fromJson(vStr, Version.class);
					// isSame is set before the version checks, so later results in this activity
					// instance cannot show the update dialogs again.
					if (!isSame) {
						isSame = true;
						// Only an outdated version leads to a dialog. A forced update gets the
						// non-cancelable dialog and an optional one gets the yes/no dialog, and
						// either appears only when update_url is non-null.
						if (!appVersion.is_latest_version) {// 是否是最新的//是否是强制更新
							if (appVersion.is_force_update) {
								// The URL goes into the static URLConfig.APP_UPDATE_URL because
								// the dialog buttons read it from there when clicked.
								URLConfig.APP_UPDATE_URL = appVersion.update_url;
								if (URLConfig.APP_UPDATE_URL != null) {
									showCustomDia(appVersion.version);
								}
							} else {
								URLConfig.APP_UPDATE_URL = appVersion.update_url;
								if (URLConfig.APP_UPDATE_URL != null) {
									update(appVersion.version);
								}
							}
						}
					}
					// The full response is cached on every success code, whether or not a dialog
					// was shown.
					CommonUtil
							.SaveCache(result, config.getSettings());
				} else if (resultCode == URLConfig.HTTP_RETURNCODE) {
					Toast.makeText(MainFragentActivity.this,
							R.string.HTTP_CONNECTION, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Guards the update dialogs in UpdateTask.onPostExecute.
	 */
	private boolean isSame = false;

	/**
	 * 点击事件
	 */
	View.OnClickListener click = new View.OnClickListener() {
		// Routes clicks by view id. The scan button and ll_sao_sao share one case, and the header
		// opens user details or login depending on userId, then calls sm.toggle().
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.top_left:
				showSecondaryMenu();

				break;
			case R.id.top_rigth:
			case R.id.ll_sao_sao:
				 intent = new Intent(MainFragentActivity.this, MipcaActivityCapture.class);
				startActivity(intent);
				
				break;

			case R.id.bt_sign_in:
				SingnRequest sign = new SingnRequest(MainFragentActivity.this);
				sign.execute("");

				break;
			case R.id.headLayout:
				DATAConfig config = new DATAConfig(MainFragentActivity.this);
				config.getMemberName("userId");
				if (config.getMemberName("userId") != null) {
					intent = new Intent(MainFragentActivity.this,
							UserDetailsAcitvity.class);
					startActivity(intent);
					sm.toggle();
				} else {
					intent = new Intent(MainFragentActivity.this,
							LoginActivity.class);
					startActivity(intent);
					sm.toggle();
				}

				break;
			case R.id.login_bu:
				intent = new Intent(MainFragentActivity.this,
						LoginActivity.class);
				startActivity(intent);
			}
		}
	};

	/**
	 * Posts a sign-in with an empty JSON body to HOME_URL1 under "pay/signedIn.json", identified
	 * by config.getUserId().
	 */
	class SingnRequest extends AsyncTask<String, String, String> {
		Activity activity;
		/**
		 * Progress dialog created in onPreExecute, which runs before onPostExecute, so it exists
		 * when dismissed.
		 */
		BufferDialog dialog;

		public SingnRequest(Activity activity) {
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params) {
			HttpConnection http = new HttpConnection();
			DATAConfig config = new DATAConfig(MainFragentActivity.this);
			HashMap<String, String> map = new HashMap<String, String>();
			String mapStr = JsonUtil.toJson(map);
			String resultStr = http.taskPost(MainFragentActivity.this,
					URLConfig.HOME_URL1, "pay/signedIn.json", mapStr,
					config.getUserId());
			return resultStr;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismissed before any branch, so the dialog closes on every outcome.
			dialog.dismiss();
			if (result != null) {
				try {
					int resultCode = JsonUtil.getReturnCode(result);
					// On success the new totals are fetched with UserInfoRequest instead of being
					// read from this response. Otherwise the server message is shown.
					if (resultCode == 0) {

						UserInfoRequest user = new UserInfoRequest(
								MainFragentActivity.this);
						user.execute("");

					} else {
						String msg = JsonUtil.getReturnMsg(result);
						Toast.makeText(activity, msg, Toast.LENGTH_LONG)
								.show();
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
					Toast.makeText(activity, R.string.hint_GET_DATA_feated,
							Toast.LENGTH_LONG).show();

				}
			} else {
				Toast.makeText(activity, R.string.hint_GET_DATA_feated,
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new BufferDialog(activity, "请求中...");
			dialog.show();
			dialog.setTitle(R.string.hint_dialog_request_Loading);
		}
	}

	/**
	 * 获取用户信息Task
	 */
	class UserInfoRequest extends AsyncTask<String, String, String> {
		/**
		 * Activity used for the config lookup, the HTTP call and resources.
		 */
		Activity activity;
		BufferDialog dialog;

		public UserInfoRequest(Activity activity) {
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params) {
			HttpConnection http = new HttpConnection();
			DATAConfig config = new DATAConfig(activity);
			HashMap<String, String> myMap = new HashMap<String, String>();
			myMap.put("user_id", config.getUserId());
			myMap.put("client_type", "0");
			String parMap = JsonUtil.toJson(myMap);
			String resultStr = http.taskPost(activity,
					URLConfig.USER_DETAILS_URL, parMap, config.getUserId());
			return resultStr;
		}

		@Override
		protected void onPostExecute(String userJson) {
			super.onPostExecute(userJson);
			if (userJson != null) {
				try {
					int resultCode = JsonUtil.getReturnCode(userJson);
					// Only code 0 updates the UI. Missing current_points or sign_num default to 0,
					// and the points text is the number followed by R.string.bak, so
					// current_points 120 shows "120" plus that suffix.
					if (resultCode == 0) {
						int totalPoint = JsonUtil.getReturnData(userJson,
								"current_points", 0);

						int sign_num = JsonUtil.getReturnData(userJson,
								"sign_num", 0);

						tv_main_point.setText(String.valueOf(totalPoint)
								+ getResources().getString(R.string.bak));

						JSONObject ob;
						try {
							// The response is parsed again as a JSONObject so is_sign can be read
							// from its top level; a JSONException here is only logged.
							ob = new JSONObject(userJson);
							is_sign = JsonUtil.getBoolean(ob,
									"is_sign");

							// Only a true is_sign changes the button: it is restyled, shows the
							// sign-in day count and becomes unclickable. A later false leaves it
							// as it was.
							if (is_sign) {
								bt_sign_in
										.setBackgroundResource(R.drawable.main_signin_shape);
								bt_sign_in.setText("累积签到" + sign_num + "天");
								bt_sign_in.setClickable(false);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
}
