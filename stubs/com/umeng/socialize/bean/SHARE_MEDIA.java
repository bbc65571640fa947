package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng's platform names: the three sign-in platforms the app offers.
 */
public enum SHARE_MEDIA {
	QQ, WEIXIN, SINA
}
