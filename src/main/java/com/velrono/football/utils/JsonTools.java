/*
 * Gson-based helpers: one parses a JSON array into a caller-supplied list of resources, and the
 * others keep a per-user history of scan records. addLog stamps a new record with the current time
 * to the minute and hands it to AddCameraJson. AddCameraJson reads the whole stored list from
 * settings, appends to or rotates this user's entries, and writes the list back.
 */
package com.velrono.football.utils;

import android.app.Activity;

import velrono.com.utils.JsonUtil;

import com.velrono.football.qrscan.config.DATAConfig;
import com.velrono.football.qrscan.entity.ScanRecord;
import com.velrono.football.tools.base.Resoucelnfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class JsonTools extends JsonUtil{
	/**
	 * json转换list
	 */
	public static ArrayList<Resoucelnfo> getResoucelnfoList(String str,ArrayList<Resoucelnfo> list){
		if (list == null)
			list = new ArrayList<Resoucelnfo>();
		// The caller's list is emptied and refilled in place, so other references to it see the
		// new contents; a null list is replaced by a new one.
		list.clear();
		Gson gson = new Gson();
		ArrayList<Resoucelnfo> retList = gson.fromJson(str, new TypeToken<ArrayList<Resoucelnfo>>(){}.getType());
		list.addAll(retList);
		return list;
	}

	public static String AddCameraJson(Activity activity,ScanRecord record){
		ArrayList<ScanRecord> list = new ArrayList<ScanRecord>();
		Gson gson = new Gson();
		DATAConfig data = new DATAConfig(activity);
		String CAMERA_SCAN_LIST_JSON = data.getMemberName("CAMERA_SCAN_LIST_JSON");
		String userId = data.getMemberName("userId");
		if (CAMERA_SCAN_LIST_JSON != null) {
			list = gson.fromJson(CAMERA_SCAN_LIST_JSON, new TypeToken<ArrayList<ScanRecord>>(){}.getType());
		}
		int cuserSize = 0;
		int size = list.size();
		for (int i = 0; i < size; i++) {
			String temp = list.get(i).userId;
			if (temp != null) {
				if (temp.equals(userId)) {
					cuserSize++;
				}
			}
		}

		record.userId = userId;
		// A user may hold up to 21 records. With 20 the record is simply added, giving 21; with 21
		// their first entry is removed before adding, so the count stays 21. Other users' records
		// are left untouched.
		if (cuserSize < 21) {
			list.add(record);
		} else {
			// When the limit is reached, this user's oldest record is replaced.
			for (int i = 0; i < size; i++) {
				if (userId.equals(list.get(i).userId)) {
					list.remove(i);
					break;
				}
			}
			list.add(record);
		}
		String json = gson.toJson(list);
		data.setMemberName("CAMERA_SCAN_LIST_JSON", json);
		return json;
	}


	public static void addLog(Activity activity, String sid, String name,int type){
		ScanRecord scan = new ScanRecord();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date d1= new Date();
		String t1 = df.format(d1);

		scan.sId = sid;
		scan.date = t1;
		scan.name = name;
		scan.restype = type;

		AddCameraJson(activity,scan);
	}
}
