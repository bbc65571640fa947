package com.baidu.location;

import android.content.Context;

/**
 * Stand-in for Baidu's geofence client, which the app creates and never uses.
 */
public class GeofenceClient {
	public GeofenceClient(Context context) {
	}
}
