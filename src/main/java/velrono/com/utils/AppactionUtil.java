/*
 * Builds the request head that backend calls carry from what the system reports: the given user
 * id, the device's Android id, whether the active network is Wi-Fi, and the package's version code
 * and name.
 */
package velrono.com.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import velrono.com.base.HttpRequestHead;

public class AppactionUtil {
	/**
	 * The request head of every backend call: the user, this device and the app's version.
	 */
	public static HttpRequestHead geRequestHead(Context context, String userId) {
		HttpRequestHead head = new HttpRequestHead();
		head.userId = userId;
		head.deviceIdentify = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// A missing connectivity service or no active network leaves info null, which gives 0, as
		// does any type but Wi-Fi; only Wi-Fi gives 1.
		head.networkType = info != null && info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			head.versionCode = pi.versionCode;
			head.versionName = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return head;
	}
}
