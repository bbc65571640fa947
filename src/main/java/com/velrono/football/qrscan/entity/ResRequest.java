/*
 * One search condition made of key, value and operator, with operators such as like or more.
 * ResRequestBean lists these in searchConditionList.
 */
package com.velrono.football.qrscan.entity;

public class ResRequest {
	//"search_condition_list": 
	public String key;
	public String value;
	public String operator;
	/**
	 * {"key":"real_name","value":"...","operator":"like"},
	 * {"key":"teacher_no","value":"...","operator":"like"},
	 * {"key":"org_name","value":"...","operator":"like"},
	 * {"key":"last_modify_time","value":"2016-08-01 00:00:00","operator":"more"},
	 * {"key":"operator","value":"like"}
	 */
	
}
