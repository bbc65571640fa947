/*
 * Runs the main screen: a chapter list parsed from a JSON text file on external storage, a sliding
 * side menu with a user header and four menu entries, and buttons that open the scanner. onCreate
 * binds the side menu first, then the main view, which starts an update-check task and loads the
 * chapter data. onResume starts a user-info request that fills in points and sign-in state, and a
 * successful sign-in request starts that same request again. Login state is judged throughout by
 * whether the stored "userId" member is non-null. The update check prompts at most once per
 * activity instance and can start a DownloadManager download.
 */
package com.velrono.football.qrscan.main.frament;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import velrono.com.http.HttpConnection;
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
import com.velrono.football.qrscan.view.SlidingMenu;
import com.velrono.football.user.activity.LoginActivity;
import com.velrono.football.user.activity.UserDetailsAcitvity;
import com.velrono.football.utils.FileUtil;
import com.velrono.football.utils.JsonTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class FootBallMainActivity extends Activity {
	// 侧滑控件
	private SlidingMenu sMenu;
	/**
	 * Side-menu list; it is bound in initleftView, which must run before onCreate sets its
	 * adapter.
	 */
	private ListView listView;

	/**
	 * Position of the last chapter tapped; it is also saved as the "selection" string in config.
	 */
	private int selection;
	ArrayList<ListData> list = new ArrayList<ListData>();
	private HomeLeftAdapter leftAdapter;
	private Intent intent;
	/**
	 * Parsed chapter data; its chapter_step_project_list backs chapterAdapter and supplies the
	 * extras for each chapter tap.
	 */
	private BaseData resources;
	private ChapterAdapter chapterAdapter;
	private ListView chapter_list;
	/**
	 * Created in initMainView and reused by chapter taps, onNewIntent and the update task's cache
	 * save, so those depend on initMainView having run.
	 */
	private DATAConfig config;
	/**
	 * Guards the update prompt so a single instance of this activity shows it at most once.
	 */
	private boolean isSame = false;
	private Button login_bu;
	private Button bt_sign_in;
	private LinearLayout ll_qiandao;
	private LinearLayout ll_user_point;
	private TextView sys_user_name;
	private TextView tv_main_point;
	private ImageView sys_user_image;
	private Button bt_qiehuan;
	/**
	 * Last is_sign value read from the user-info response.
	 */
	private boolean is_sign;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_football_main);
		sMenu = (SlidingMenu) findViewById(R.id.id_menu);
		// initleftView must run before listView is used below, and initMainView creates the shared
		// config field.
		initleftView();
		initMainView();
		// 侧滑数据
		leftAdapter = new HomeLeftAdapter(this, addLeftData());
		listView.setAdapter(leftAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				DATAConfig config = new DATAConfig(FootBallMainActivity.this);
				config.getMemberName("userId");
				// Positions follow the order that addLeftData builds: 0 scan log, 1 collect, 2
				// settings, 3 about.
				switch (position) {
				case 0:
					// 历史
					if (config.getMemberName("userId") != null) {
						Intent intent = new Intent(FootBallMainActivity.this,
								ScanRecordActivity.class);
						startActivity(intent);
					} else {
						showHistoryDialog();
					}
					break;
				case 1:
					// Collect also requires a stored userId; without one the collect login prompt
					// is shown.
					if (config.getMemberName("userId") != null) {
						Intent intent = new Intent(FootBallMainActivity.this,
								CollectActivity.class);
						startActivity(intent);
					} else {
						showCollctDialog();
					}
					break;
				case 2:
					// 设置
					Intent intent2 = new Intent(FootBallMainActivity.this,
							SettingsActivity.class);
					startActivity(intent2);
					break;
				case 3:
					// 关于
					Intent intent3 = new Intent(FootBallMainActivity.this,
							AboutActivity.class);
					startActivity(intent3);
					break;
				default:
					break;
				}
			}
		});
	}

	/** 历史记录未登录提示 */
	private void showHistoryDialog() {
		final Dialog dialogHistory = new Dialog(FootBallMainActivity.this,
				R.style.dialog);
		View view = LayoutInflater.from(FootBallMainActivity.this).inflate(
				R.layout.dialog_history, null);
		dialogHistory.setContentView(view);
		dialogHistory.setCancelable(false);
		dialogHistory.setCanceledOnTouchOutside(true);
		// The dialog is shown before its buttons are looked up; lookups use the inflated view, so
		// the order does not matter to them.
		dialogHistory.show();
		TextView loginH = (TextView) view.findViewById(R.id.tv_loginH);
		TextView cancleH = (TextView) view.findViewById(R.id.tv_cancleH);
		loginH.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts login and closes the prompt; it does not return to the record screen
				// afterwards.
				Intent hlogin = new Intent(FootBallMainActivity.this,
						LoginActivity.class);
				startActivity(hlogin);
				dialogHistory.dismiss();
			}
		});
		cancleH.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogHistory.dismiss();
			}
		});
	}

	/** 收藏未登录提示 */
	private void showCollctDialog() {
		final Dialog collectHistory = new Dialog(FootBallMainActivity.this,
				R.style.dialog);
		View view = LayoutInflater.from(FootBallMainActivity.this).inflate(
				R.layout.dialog_collect, null);
		collectHistory.setContentView(view);
		collectHistory.setCancelable(false);
		collectHistory.setCanceledOnTouchOutside(true);
		// Same layout pattern as the history prompt, with its own layout and view ids.
		collectHistory.show();
		TextView loginc = (TextView) view.findViewById(R.id.tv_loginc);
		TextView canclec = (TextView) view.findViewById(R.id.tv_canclec);
		loginc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent hlogin = new Intent(FootBallMainActivity.this,
						LoginActivity.class);
				startActivity(hlogin);
				collectHistory.dismiss();
			}
		});
		canclec.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				collectHistory.dismiss();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs every time the activity comes to the front, including right after onCreate, so
		// points and sign-in state refresh after returning from login or sign-in.
		UserInfoRequest user=new UserInfoRequest(this);
		user.execute("");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Refreshes chapter rows when the user comes back from another screen.
		if (chapterAdapter != null) {
			chapterAdapter.notifyDataSetChanged();
		}
		DATAConfig config = new DATAConfig(FootBallMainActivity.this);
		config.getMemberName("userId");
		// Only the logged-out branch changes visibility; the logged-in branch updates just the
		// image and the name.
		if (config.getMemberName("userId") != null) {
			ImageLoader.getInstance().displayImage(
					config.getMemberName("HEAD_IMAGE"),
					sys_user_image,
					ImageLoaderOptions.optionsNormal(R.drawable.head));
			sys_user_name.setText(config.getMemberName("UserName"));
		} else {
			// Loads an empty URI with the head placeholder options to clear the previous user's
			// picture.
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
	 * Binds the side-menu header and sends the image, login button and sign-in button to the
	 * shared onclick listener.
	 */
	private void initleftView() {
		listView = (ListView) findViewById(R.id.leftListView);
		sys_user_image = (ImageView) findViewById(R.id.sys_user_image);
		sys_user_name = (TextView) findViewById(R.id.sys_user_name);
		sys_user_image.setOnClickListener(onclick);
		ll_user_point = (LinearLayout) findViewById(R.id.ll_user_point);
		ll_qiandao = (LinearLayout) findViewById(R.id.ll_qiandao);
		bt_sign_in = (Button) findViewById(R.id.bt_sign_in);
		tv_main_point = (TextView) findViewById(R.id.tv_main_point);
		login_bu = (Button) findViewById(R.id.login_bu);
		login_bu.setOnClickListener(onclick);
		bt_sign_in.setOnClickListener(onclick);
		DATAConfig config = new DATAConfig(FootBallMainActivity.this);
		config.getMemberName("userId");
		// When logged in, the login button is hidden and the name, points and sign-in rows are
		// shown; when logged out, the points and sign-in rows keep their layout visibility.
		if (config.getMemberName("userId") != null) {
			login_bu.setVisibility(View.GONE);
			sys_user_name.setVisibility(View.VISIBLE);
			ll_user_point.setVisibility(View.VISIBLE);
			ll_qiandao.setVisibility(View.VISIBLE);
			sys_user_name.setText(config.getMemberName("UserName"));
			ImageLoader.getInstance().displayImage(
					config.getMemberName("HEAD_IMAGE"),
					sys_user_image,
					ImageLoaderOptions.optionsNormal(R.drawable.head));
		} else {
			sys_user_name.setVisibility(View.GONE);
			login_bu.setVisibility(View.VISIBLE);
			sys_user_image.setBackgroundResource(R.drawable.head);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The isRegist extra resets the sign-in button to its clickable red state and shows the
		// registration reward toast.
		if (intent.getBooleanExtra("isRegist", false)) {
			Button button = (Button) findViewById(R.id.bt_sign_in);
			button.setBackgroundResource(R.drawable.main_signin_shapered);
			button.setText("签到");
			button.setClickable(true);
			Toast.makeText(this, "注册获得5贝壳奖励！", Toast.LENGTH_LONG).show();
		}
		// Uses the config field from initMainView and repeats the header logic of initleftView for
		// the current login state.
		if (config.getMemberName("userId") != null) {
			login_bu.setVisibility(View.GONE);
			sys_user_name.setVisibility(View.VISIBLE);
			ll_user_point.setVisibility(View.VISIBLE);
			ll_qiandao.setVisibility(View.VISIBLE);
			sys_user_name.setText(config.getMemberName("UserName"));
			ImageLoader.getInstance().displayImage(
					config.getMemberName("HEAD_IMAGE"), sys_user_image,
					ImageLoaderOptions.optionsNormal(R.drawable.head));
		} else {
			sys_user_name.setVisibility(View.GONE);
			login_bu.setVisibility(View.VISIBLE);
			sys_user_image.setBackgroundResource(R.drawable.head);
		}
		// Rebuilds the chapter adapter from the data already loaded, then scrolls back to the
		// saved position.
		chapterAdapter = new ChapterAdapter(FootBallMainActivity.this,
				resources.chapter_step_project_list);
		chapter_list.setAdapter(chapterAdapter);
		String selection = config.getMemberName("selection");
		if (!StringUtil.isEmptyOrNull(selection)) {
			// The saved value is always written as position + "" on chapter tap, so it parses as a
			// non-negative int.
			chapter_list.setSelection(Integer.parseInt(selection));
		}
	}

	private void initMainView() {
		// Assigned first because the chapter click handler and the later steps read this field.
		config = new DATAConfig(FootBallMainActivity.this);
		bt_qiehuan = (Button) findViewById(R.id.top_left);
		bt_qiehuan.setBackgroundResource(R.drawable.menu_football);
		bt_qiehuan.setOnClickListener(onclick);
		LinearLayout ll_sao_sao = (LinearLayout) findViewById(R.id.ll_sao_sao);
		ll_sao_sao.setOnClickListener(onclick);
		Button scan = (Button) findViewById(R.id.top_rigth);
		scan.setOnClickListener(onclick);
		scan.setBackgroundResource(R.drawable.scan_football);
		scan.setVisibility(View.VISIBLE);
		chapter_list = (ListView) this.findViewById(R.id.chapter_list);
		// A tap while the side menu is closed only toggles it; navigation happens only on a tap
		// made while isOpening() is true.
		chapter_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (!sMenu.isOpening()) {// 判断侧滑是否已经打开，若已经打开则跳转，没有打开则打开
					sMenu.toggle();
				} else {
					// Saved before the login check, so the position is kept even when the tap
					// redirects to login.
					config.setMemberName("selection",
							position + "");
					selection = position;
					String userId = config.getUserId();
					if (StringUtil.isEmptyOrNull(userId)) {
						// Chapter indexes 0 to 3 open without login; a logged-out tap at position
						// 4 goes to LoginActivity and returns without opening the chapter.
						if (position > 3) {// 没登录，点第四个以后的
							Intent intent = new Intent();
							intent.setClass(FootBallMainActivity.this,
									LoginActivity.class);
							startActivity(intent);
							return;
						} else {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							// Sends the chapter's resource_list as a Serializable under
							// "resources" and its chapter_name as "title"; the cast needs the
							// list's runtime type to be Serializable.
							bundle.putSerializable(
									"resources",
									(Serializable) resources.chapter_step_project_list
											.get(position).resource_list);
							intent.putExtras(bundle);
							intent.putExtra(
									"title",
									resources.chapter_step_project_list
											.get(position).chapter_name);
							intent.setClass(FootBallMainActivity.this,
									ResourceListActivity.class);
							startActivity(intent);
						}
					} else {
						// Logged-in users reach every chapter with the same extras as the
						// logged-out branch.
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable(
								"resources",
								(Serializable) resources.chapter_step_project_list
										.get(position).resource_list);
						intent.putExtras(bundle);
						intent.putExtra(
								"title",
								resources.chapter_step_project_list.get(
										position).chapter_name);
						intent.setClass(FootBallMainActivity.this,
								ResourceListActivity.class);
						startActivity(intent);
					}
				}
			}
		});
		intent = getIntent();
		intent.getIntExtra("mainActivity", 0);
		// Runs asynchronously; its onPostExecute runs on the main thread after this method has
		// finished parsing the data.
		UpdateTask UpdateTask = new UpdateTask(FootBallMainActivity.this);
		UpdateTask.execute();

		// The chapter data lives at the external storage root under
		// velronoFootball/resource_json.txt.
		File sdcardDir = Environment.getExternalStorageDirectory();
		String path = sdcardDir.getPath()
				+ "/velronoFootball/resource_json.txt";
		Log.e("MianTAg", "==" + path);
		String tempResources = FileUtil.ReadTxtFile(path);
		if (StringUtil.isEmptyOrNull(tempResources)) {// 缓存没有或为空时用自带的资源数据
			// Copies the bundled asset data to that same path, then re-reads it, so later launches
			// read it from storage.
			FileUtil.assetsDataToSD(path, this);
			tempResources = FileUtil.ReadTxtFile(path);
		}
		Gson gson = new Gson();
		// The TypeToken names the non-generic BaseData, so this parses the same way as passing
		// BaseData.class.
		resources = gson.fromJson(tempResources,
				new TypeToken<BaseData>() {
				}.getType());
		chapterAdapter = new ChapterAdapter(FootBallMainActivity.this,
				resources.chapter_step_project_list);
		chapter_list.setAdapter(chapterAdapter);

		// Replaces the shared onclick set on this button earlier; that listener has no case for
		// this id, so the button toggles the side menu.
		bt_qiehuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sMenu.toggle();
			}
		});

		// 打开监听
		sMenu.setOnOpenListen(new SlidingMenu.OnOpened() {
			@Override
			public void open() {

			}
		});

		// 关闭监听
		sMenu.setOnClose(new SlidingMenu.OnCloseded() {
			@Override
			public void closed() {
			}
		});
	}

	/**
	 * One listener shared by the scan row, the top-right scan button, the header image, the login
	 * button and the sign-in button, routed by view id.
	 */
	View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The scan row and the top-right button both open MipcaActivityCapture.
			case R.id.ll_sao_sao:
				Intent intent = new Intent(FootBallMainActivity.this,
						MipcaActivityCapture.class);
				startActivity(intent);
				break;
			case R.id.top_rigth:
				Intent intentc = new Intent(FootBallMainActivity.this,
						MipcaActivityCapture.class);
				startActivity(intentc);
				break;
			case R.id.sys_user_image:
				DATAConfig config = new DATAConfig(FootBallMainActivity.this);
				config.getMemberName("userId");
				// The header image opens user details when logged in and login otherwise; either
				// way it toggles the side menu after starting the activity.
				if (config.getMemberName("userId") != null) {// 有用户id说明已经登录
					Intent intenta = new Intent(FootBallMainActivity.this,
							UserDetailsAcitvity.class);
					startActivity(intenta);
					sMenu.toggle();
				} else {
					Intent intentb = new Intent(FootBallMainActivity.this,
							LoginActivity.class);
					startActivity(intentb);
					sMenu.toggle();
				}
				break;
			case R.id.login_bu:
				Intent intentb = new Intent(FootBallMainActivity.this,
						LoginActivity.class);
				startActivity(intentb);
				sMenu.toggle();
				break;
			case R.id.bt_sign_in:
				// Each tap starts a new SingnRequest; the button becomes unclickable only after a
				// user-info response reports is_sign true.
				SingnRequest sign=new SingnRequest(FootBallMainActivity.this);
				sign.execute("");
				break;
			default:
				break;
			}
		}
	};

	/** 侧滑菜单数据 */
	private ArrayList<ListData> addLeftData() {
		// Builds four entries whose order must match the positions handled in onCreate's menu
		// switch.
		ArrayList<ListData> list = new ArrayList<ListData>();
		ListData listDat1 = new ListData();
		listDat1.name = R.string.home_title_Scan_log;
		listDat1.image = R.drawable.menu_list_qrcode_selector;

		ListData listDat2 = new ListData();
		listDat2.name = R.string.home_title_collect;
		listDat2.image = R.drawable.menu_list_collect_selector;

		ListData listDat4 = new ListData();
		listDat4.name = R.string.home_title_Settings;
		listDat4.image = R.drawable.menu_list_settions_selector;

		ListData listDat5 = new ListData();
		listDat5.name = R.string.home_title_about;
		listDat5.image = R.drawable.menu_list_about_selector;

		list.add(listDat1);
		list.add(listDat2);
		list.add(listDat4);
		list.add(listDat5);
		return list;
	}

	/**
	 * Returns the installed versionName, or "" if the lookup throws; the update check sends it as
	 * "version".
	 */
	public String getVersion() {
		String versionName = "";
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(getPackageName(), 0);
			versionName = pinfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Used for forced updates: the dialog cannot be cancelled and has only a confirm button, which
	 * starts the download.
	 */
	private void showCustomDia(String version) {
		AlertDialog.Builder mdia = new AlertDialog.Builder(
				FootBallMainActivity.this);
		LayoutInflater mInflater = LayoutInflater
				.from(FootBallMainActivity.this);
		mInflater.inflate(R.layout.custom_dialog, null);
		mdia.setTitle("版本更新");
		mdia.setMessage("目前有最新版本,是否更新！");
		mdia.setCancelable(false);
		mdia.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Stores the download id in a shared static field on URLConfig.
				URLConfig.downloadID = DownloadUdate(FootBallMainActivity.this,
						URLConfig.APP_UPDATE_URL, URLConfig.COMM_Download_App_PATH,
						URLConfig.COMM_Download_NAME);
			}
		});
		mdia.create().show();
	}

	/** 下载最新版本 */
	public static long DownloadUdate(Activity activity, String url, String downloadPath,
			String downloadName) {

		// Enqueues a download from url into the public external directory downloadPath under
		// downloadName, and returns the id that DownloadManager assigns.
		DownloadManager downloadManager = (DownloadManager) activity
				.getSystemService(Context.DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		// 设置下载路径和文件名
		request.setDestinationInExternalPublicDir(downloadPath, downloadName);
		request.setTitle("足球小将APP");
		request.setShowRunningNotification(true);
		// The download shows a notification while running and appears in the system downloads
		// list.
		request.setVisibleInDownloadsUi(true);

		return downloadManager.enqueue(request);
	}

	/**
	 * Optional update: the confirm button starts the same download, and the decline button only
	 * closes the dialog.
	 */
	private void update(String version) {
		AlertDialog.Builder builer = new AlertDialog.Builder(this);
		builer.setTitle("版本更新");
		builer.setMessage("目前有最新版本" + "," + "是否更新！");
		builer.setPositiveButton(" 是 ", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				URLConfig.downloadID = DownloadUdate(FootBallMainActivity.this,
						URLConfig.APP_UPDATE_URL, URLConfig.COMM_Download_App_PATH,
						URLConfig.COMM_Download_NAME);
			}
		});
		builer.setNegativeButton(" 否 ",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
		AlertDialog dialog = builer.create();
		dialog.show();
	}

	/**
	 * Posts an empty JSON map to pay/signedIn.json under HOME_URL1 with the user id, showing a
	 * progress dialog that onPreExecute creates and onPostExecute dismisses.
	 */
	class SingnRequest extends AsyncTask<String, String, String> {
		Activity activity;
		BufferDialog dialog;

		public SingnRequest(Activity activity) {
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params) {
			HttpConnection http = new HttpConnection();
			DATAConfig config = new DATAConfig(FootBallMainActivity.this);
			HashMap<String, String> map = new HashMap<String, String>();
			String jsonMap = JsonUtil.toJson(map);
			String json = http.taskPost(FootBallMainActivity.this,
					URLConfig.HOME_URL1, "pay/signedIn.json", jsonMap,
					config.getUserId());
			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// A null response shows the generic data-failure toast.
			if (result == null) {
				Toast.makeText(activity, R.string.hint_GET_DATA_feated, Toast.LENGTH_LONG).show();
			} else {
				try {
					int returnCode = JsonUtil.getReturnCode(result);
					// Return code 0 counts as success, and the user-info request then updates the
					// points and the sign-in button.
					if (returnCode == 0) {
						UserInfoRequest user=new UserInfoRequest(
								FootBallMainActivity.this);
						user.execute("");
					} else {
						// Any other return code shows the server's message.
						String msg = JsonUtil.getReturnMsg(result);// 获取错误信息
						Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
					Toast.makeText(activity, R.string.hint_GET_DATA_feated, Toast.LENGTH_LONG)
							.show();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Created here because onPostExecute dismisses it; it is shown before its title is
			// set.
			dialog = new BufferDialog(activity, "请求中...");
			dialog.show();
			dialog.setTitle(R.string.hint_dialog_request_Loading);
		}
	}
	
	/**
	 * Posts user_id and client_type "0" to USER_DETAILS_URL and updates the side-menu points and
	 * sign-in button from the reply, without showing a dialog.
	 */
	class UserInfoRequest extends AsyncTask<String, String, String> {
		BufferDialog dialog;
		Activity activity;

		public UserInfoRequest(Activity activity) {
			super();
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params) {
			final HttpConnection http = new HttpConnection();
			DATAConfig config=new DATAConfig(activity);
			HashMap<String, String> myMap = new HashMap<String, String>();
			myMap.put("user_id",config.getUserId());
			myMap.put("client_type", "0");
			String parMap = JsonUtil.toJson(myMap);
			String userJson = http.taskPost(activity,
					URLConfig.USER_DETAILS_URL, parMap, config.getUserId());
			return userJson;
		}

		@Override
		protected void onPostExecute(String userJson) {
			super.onPostExecute(userJson);
			// A null response is ignored, so the header keeps its previous values.
			if (userJson == null) {
			} else {
				try {
					int returnCode = JsonUtil.getReturnCode(userJson);
					if (returnCode == 0) {
						// current_points and sign_num are read with 0 passed as the default; for
						// example, 12 points shows as "12" followed by the bak string.
						int totalPoint = JsonUtil.getReturnData(userJson,
								"current_points", 0);
						int sign_num=JsonUtil.getReturnData(userJson,"sign_num", 0);
						tv_main_point.setText(String.valueOf(totalPoint)+getResources().getString(R.string.bak));
						try {
							// is_sign is read from a JSONObject parsed again from the same
							// response; a parse failure only prints a stack trace.
							JSONObject ob = new JSONObject(userJson);
							is_sign = JsonUtil.getBoolean(ob,
									"is_sign");
							// Only a true value changes the button; for example, sign_num 7 shows
							// "累积签到7天" and the button stops taking clicks. A false value leaves
							// the button as it was.
							if (is_sign) {
								bt_sign_in
								.setBackgroundResource(R.drawable.main_signin_shape);
								bt_sign_in.setText("累积签到"+sign_num+"天");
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

	/**
	 * Checks the server for a newer version, prompts the user once, and caches the raw response.
	 */
	class UpdateTask extends AsyncTask<String, String, String> {
		Activity activity;

		public UpdateTask(Activity activity) {
			super();
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			DATAConfig cacheConfig = new DATAConfig(activity);
			String isFirstIn = cacheConfig
					.getMemberName("isOpenAPP");
			String time = "";
			// last_modify_time is the saved "SaveCache" value only when an "isOpenAPP" member
			// exists, and "" otherwise.
			if (isFirstIn != null) {
				time = cacheConfig.getMemberName("SaveCache");
			}
			HttpConnection http = new HttpConnection();
			HashMap<String, String> map = new HashMap<String, String>();
			// Fixed app type and device ids are sent with the installed version.
			map.put("app_type_id", "141001");
			map.put("app_device_id", "142002");
			map.put("version", getVersion());
			map.put("last_modify_time", time);
			String userId = new DATAConfig(FootBallMainActivity.this)
					.getMemberName("userId");
			// A logged-out user sends "" as the user id instead of null.
			if (userId == null) {
				userId = "";
			}
			return http.taskPost(activity, URLConfig.Update_SOME_URL,
					JsonTools.toJson(map), userId);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result == null) {
			} else {
				int returnCode = JsonUtil.getReturnCode(result);
				// Return codes 0 and 1012 are both handled as valid replies carrying
				// app_version_info.
				if (returnCode == 0 || returnCode == 1012) {
					String vStr = JsonTools.getReturnData(result,
							"app_version_info");
					Gson gson = new Gson();

					Version v = gson.fromJson(vStr, Version.class);

					// 每次启动只提示一次更新
					if (!isSame) {
						isSame = true;
						if (!v.is_latest_version) {
							// Forced updates use the non-cancellable dialog and other updates use
							// the one with a decline button; both first store update_url in
							// URLConfig, which the download click reads.
							if (v.is_force_update) { // 强制更新
								URLConfig.APP_UPDATE_URL = v.update_url;
								if (URLConfig.APP_UPDATE_URL != null) {
									showCustomDia(v.version);
								}
							} else {
								URLConfig.APP_UPDATE_URL = v.update_url;
								if (URLConfig.APP_UPDATE_URL != null) {
									update(v.version);
								}
							}
						}
					}
					// The raw response is cached in config's settings whenever the code is 0 or
					// 1012, whether or not a prompt was shown.
					CommonUtil.SaveCache(result,
							config.getSettings());
				} else if (returnCode == URLConfig.HTTP_RETURNCODE) { // 网络异常
					Toast.makeText(FootBallMainActivity.this,
							R.string.HTTP_CONNECTION, Toast.LENGTH_LONG)
							.show();
				}
			}
		}
	}

}
