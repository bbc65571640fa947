/*
 * Reuses the social library's WeChat callback activity unchanged, adding no behaviour.
 */
package com.velrono.football.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
