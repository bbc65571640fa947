package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * Stand-in for Umeng's QQ sign-in handler (request code 5658 as in the SDK).
 */
public class UMQQSsoHandler extends UMSsoHandler {
	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		super(5658);
	}

	public void setTargetUrl(String url) {
	}
}
