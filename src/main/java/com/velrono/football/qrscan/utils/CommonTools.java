package com.velrono.football.qrscan.utils;

import android.content.Context;

import velrono.com.base.Common;
import velrono.com.utils.CommonUtil;

import com.velrono.football.qrscan.config.DATAConfig;

import java.util.ArrayList;

public class CommonTools {
	/**
	 * The cached constant list of one category, empty when none was kept.
	 */
	public static ArrayList<Common> getCommonListData(Context context, String category) {
		return CommonUtil.getCommonList(new DATAConfig(context).getMemberName(category), null);
	}
}
