package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for Umeng's service factory. No QQ, WeChat or Sina app is asked: a test or a try sets
 * the account each platform answers with through setAccount; a platform with none fails sign-in.
 */
public class UMServiceFactory {
	static final Map<SHARE_MEDIA, String> uids = new HashMap<SHARE_MEDIA, String>();
	static final Map<SHARE_MEDIA, Map<String, Object>> infos = new HashMap<SHARE_MEDIA, Map<String, Object>>();

	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService();
	}

	/**
	 * The account the platform signs in as: uid, and the user info map that getPlatformInfo
	 * hands back ("screen_name" or "nickname"; WeChat also "unionid"). A null uid removes it.
	 */
	public static void setAccount(SHARE_MEDIA platform, String uid, Map<String, Object> info) {
		if (uid == null) {
			uids.remove(platform);
			infos.remove(platform);
		} else {
			uids.put(platform, uid);
			infos.put(platform, info);
		}
	}
}
