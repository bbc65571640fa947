/*
 * Wraps one private SharedPreferences file, named by VelroNoApplition.COMM_SHARE_PREFERENCE_DATA,
 * and holds string constants used as preference keys, cache directory fragments and task codes.
 * The constructor opens the file and creates one editor that every later write reuses. Each setter
 * routes through setMemberName, which puts one string and commits it at once, and Remove commits a
 * deletion the same way. Reads go straight to the preferences: getUserId falls back to an empty
 * string, getMemberName to null.
 */
package com.velrono.football.qrscan.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrono.football.qrscan.applition.VelroNoApplition;

/***
 * 动态化  常量数据类
 */
public final class DATAConfig {
	  public static final String userId = "userId"; // 用户ID
	  public static final String SectionID = "sectionID"; // 用户题型类别
	  public static final String Location = "location"; // 用户地区
	  public static final String ROLE_LIST_JSON = "ROLE_LIST_JSON";
	  public static final String CAMERA_SCAN_LIST_JSON = "CAMERA_SCAN_LIST_JSON";
	  public static final String LEVE_LIST_JSON = "LEVE_LIST_JSON";
	  public static final String USER_DETAILS = "USER_DETAILS"; // 用户信息
	  public static final String userJson = "userJson"; //用户信息json
	  /**
	   * Not final, so any code can reassign it; its starting value is the same as
	   * URLConfig.SCAN_TYPE_ID.
	   */
	  public static String USER_TYPE_ID = "600007";
	  public static String USER_TYPE = "userType";
	  /**
	   * 资源缓存目录
	   */
	  public static final String DATA_PUD="/pub/";
	  public static final String DATA_RSC="/rsc/";
	  public static final String DATA_RSCLIST="/rsclist/"; 
	  public static final String DATA_CATALOG="/catalog/";
	  public static String FINAL_TASK_108 = "108"; 
	  public static String FINAL_TASK_105 = "105"; 
	  public static String FINAL_TASK_section = "section"; 
	  public static String FINAL_TASK_sectionInfo = "section,sectionInfo"; 
	  public static String FINAL_TASK_city = "city"; 
	  public static String FINAL_TASK_area = "area"; 
	  public static String ACCESS_TOKEN = "access_token"; 
	  public static String FINAL_CONFIG_TASK_105="FINAL_CONFIG_TASK_105";
	  public static String FINAL_CONFIG_TASK_SECTIONINFO="FINAL_CONFIG_TASK_sectionInfo";
	  public static String FINAL_CONFIG_TASK_108="FINAL_CONFIG_TASK_108";
	/**
	 * setSettings replaces this reference, but editor stays bound to the file opened in the
	 * constructor, so writes keep going there.
	 */
	private SharedPreferences settings; 
	
	 private SharedPreferences.Editor editor;
	 

	public DATAConfig(Context context) { 

		this.settings = context.getSharedPreferences(VelroNoApplition.COMM_SHARE_PREFERENCE_DATA,
				Context.MODE_PRIVATE);
		editor = this.settings.edit();
	}
	public void setUserJson(String userJson) {
		this.setMemberName("userJson", userJson);
	}
	 
	public String getUserId() {
		return this.settings.getString("userId", "");
	}

	public void setUserId(String userId) {
		this.setMemberName("userId", userId);
	}
	/**
	 * Stored under the literal key "SectionID", which differs in case from the value of the
	 * SectionID constant, so read it back with that literal.
	 */
	public void setUserSectionID(String SectionID) {
		this.setMemberName("SectionID", SectionID);
	}
	
	/**
	 * Stored under the literal key "Location", not the lower-case value of the Location constant.
	 */
	public void setUserLocation(String Location) {
		this.setMemberName("Location",Location );
	}
	 
	/**
	 * commit() writes synchronously on the calling thread, and its boolean result is ignored here.
	 */
	public void setMemberName(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	public String getMemberName(String name) {
		return settings.getString(name, null);
	}

	/**
	 *  清除
	 * @param name
	 */
	public void Remove(String name) {
		this.editor.remove(name);
		this.editor.commit();
	}
	/* getter setter */
	public SharedPreferences getSettings() {
		return settings;
	}

	public void setSettings(SharedPreferences settings) {
		this.settings = settings;
	}

	 
}
