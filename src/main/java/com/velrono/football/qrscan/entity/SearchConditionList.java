/*
 * One search condition of key, value and operator, the same shape as ResRequest.
 */
package com.velrono.football.qrscan.entity;

public class SearchConditionList {
	/**
	 * "searchConditionList": [
           {"key":"real_name","value":"...","operator":"like"},
			{"key":"user_type_id","value":"600005","operator":"like"}]
	 */
   public String key;
   public String value;
   public String operator;
}
