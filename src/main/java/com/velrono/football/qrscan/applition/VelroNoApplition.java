/*
 * Sets up process-wide services when the app starts, and tracks open activities so they can all be
 * closed together. onCreate stores the instance in the static applition field, runs
 * URLConfig.GetSysDirPath, builds DATAConfig, creates the velronoFootball folder on external
 * storage, configures the global ImageLoader, and creates the Baidu location and geofence clients.
 * Location results flow from the LocationClient into MyLocationListener, then through logMsg to
 * mLocationResult once a TextView has been assigned. Activities register through addActivity and
 * removeActivity, and exit finishes each recorded one before ending the process.
 */
package com.velrono.football.qrscan.applition;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Log;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.velrono.football.qrscan.config.DATAConfig;
import com.velrono.football.qrscan.config.URLConfig;
import com.velrono.football.utils.FileUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class VelroNoApplition extends Application {
	private static final String TAG = "VelroNoApplition";
	/** 自定义 SharedPreferences */
	public static String COMM_SHARE_PREFERENCE_DATA = "HNCBS_COMM_SHARE_PREFERENCE_DATA";
	/**
	 * Set in onCreate, so it stays null until the Application object has been created.
	 */
	public static VelroNoApplition applition = null;
	DATAConfig config;

	/**
	 * Activities are kept in the order they were added; removeActivity drops the first entry equal
	 * to the one given.
	 */
	private List<Activity> mList = new LinkedList<Activity>();//所有activity记录
	public TextView mLocationResult;
	public Vibrator mVibrator;
	public MyLocationListener mMyLocationListener;
	public LocationClient mLocationClient;
	public GeofenceClient mGeofenceClient;
	public static Map<String, Long> map;


	@Override
	public void onCreate() {
		super.onCreate();
		applition = VelroNoApplition.this;
		URLConfig.GetSysDirPath();
		config = new DATAConfig(this);
		// A failure to create the folder is only logged, and startup continues.
		try {
			// 创建存放文件的文件夹
			createSDCardDir();
		} catch (IOException e) {
			e.printStackTrace();
		}
		initImageLoader(getApplicationContext());
		// -----------location config ------------
		mLocationClient = new LocationClient(getApplicationContext());
		mMyLocationListener = new MyLocationListener();
		// Once the listener is registered here, location results the client delivers reach
		// MyLocationListener.
		mLocationClient.registerLocationListener(mMyLocationListener);
		mGeofenceClient = new GeofenceClient(getApplicationContext());
		mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
	}

	/**
	 * 显示定位结果
	 * 
	 * @param str
	 */
	public void logMsg(String str) {
		try {
			// mLocationResult is optional, and results are dropped until some code assigns a
			// TextView to it.
			if (mLocationResult != null)
				mLocationResult.setText(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @throws IOException
	 */
	private void createSDCardDir() throws IOException {
		// 判断sd 卡是否存在
		String SDCardState = Environment.getExternalStorageState();
		// Nothing is created when external storage is not mounted.
		if (SDCardState.equals(Environment.MEDIA_MOUNTED)) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			String path = sdcardDir.getPath() + "/velronoFootball";
			String fileDir = sdcardDir.getPath() + "/velronoFootball/resource_json.txt";
			File path1 = new File(path);
			// Data is copied only when the folder is first created; an existing folder is left as
			// it is, even if resource_json.txt is absent.
			if (!path1.exists()) {
				// 创建文件夹并复制资源数据
				path1.mkdirs();
				FileUtil.assetsDataToSD(fileDir, this);
			}
			
		}
	}

	// 添加Activity到容器中
	public void addActivity(Activity activity) {
		mList.add(activity);
	}

	public void removeActivity(Activity activity) {
		mList.remove(activity);
	}

	public void exit() {
		try {
			for (Activity activity : mList) {
				Log.d("activity close", "" + activity.getClass());
				if (activity != null)
					activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// This runs in finally, so the process ends even if finishing an activity throws.
			System.exit(0);
		}
	}

	public static void initImageLoader(Context context) {

		File cacheDir = StorageUtils.getOwnCacheDirectory(context, URLConfig.COMM_ImagesDirPath);
		// For example, the memory cache holds at most 2 * 1024 * 1024 = 2,097,152 bytes, and LIFO
		// order loads the most recently requested image first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // 2 Mb
				.memoryCacheSize(2 * 1024 * 1024)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).diskCache(new UnlimitedDiscCache(cacheDir))// 自定义缓存路径
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)) // connectTimeout
																						// (5
																						// s),
																						// readTimeout
																						// (30
																						// s)超时时间
				.writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);

	}

	public class MyLocationListener implements BDLocationListener {

		// 接收异步返回的定位结，参数是BDLocation类型参数。
		@Override
		public void onReceiveLocation(BDLocation location) {
			StringBuffer sb = new StringBuffer(256);
			// Only the address string is shown; a null address is appended by StringBuffer as the
			// text null.
			sb.append(location.getAddrStr());

			logMsg(sb.toString());
			Log.i("BaiduLocationApiDem", sb.toString());
		}
	}
}
