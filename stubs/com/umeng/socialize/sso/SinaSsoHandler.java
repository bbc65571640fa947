package com.umeng.socialize.sso;

/**
 * Stand-in for Umeng's Sina Weibo sign-in handler (request code 5650 as in the SDK).
 */
public class SinaSsoHandler extends UMSsoHandler {
	public SinaSsoHandler() {
		super(5650);
	}
}
