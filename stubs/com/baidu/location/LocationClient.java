package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Baidu's location client. There is no positioning: it reports the place that a
 * test or a try sets with setPlace, or, with none set, a fix without province, city or district.
 * start() posts one report to the main thread; stop() before it runs cancels it.
 */
public class LocationClient {
	private static BDLocation place;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private BDLocationListener listener;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (listener != null)
				listener.onReceiveLocation(place != null ? place : new BDLocation());
		}
	};

	public LocationClient(Context context) {
	}

	/** The place every client reports from now on; null for no location. */
	public static void setPlace(BDLocation location) {
		place = location;
	}

	public void registerLocationListener(BDLocationListener listener) {
		this.listener = listener;
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		handler.post(report);
	}

	public void stop() {
		handler.removeCallbacks(report);
	}
}
