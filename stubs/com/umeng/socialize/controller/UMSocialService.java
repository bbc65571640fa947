package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

/**
 * Stand-in for Umeng's social service: signs in with the account set through
 * UMServiceFactory.setAccount and calls the listener at once. With no account the
 * authorisation fails (onError) and the user info is null.
 */
public class UMSocialService {
	/** Lifetime of the token that doOauthVerify hands out. */
	private static final long TOKEN_LIFE = 30L * 24 * 3600 * 1000;

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	/** Answers with "uid", "access_token" and "expires_in" (ms since the epoch). */
	public void doOauthVerify(Context context, SHARE_MEDIA platform,
			SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		String uid = UMServiceFactory.uids.get(platform);
		// Nothing here ever calls onCancel; Umeng's service calls it when the user backs out.
		if (uid == null) {
			listener.onError(new SocializeException("未授权"), platform);
			return;
		}
		Bundle value = new Bundle();
		value.putString("uid", uid);
		value.putString("access_token", "token_" + uid);
		value.putLong("expires_in", System.currentTimeMillis() + TOKEN_LIFE);
		listener.onComplete(value, platform);
	}

	/** Answers with status 200 and the account's info, or -1 and null. */
	public void getPlatformInfo(Context context, SHARE_MEDIA platform,
			SocializeListeners.UMDataListener listener) {
		listener.onStart();
		if (UMServiceFactory.uids.get(platform) == null) {
			listener.onComplete(-1, null);
		} else {
			listener.onComplete(200, UMServiceFactory.infos.get(platform));
		}
	}
}
