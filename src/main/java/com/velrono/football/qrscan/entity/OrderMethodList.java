package com.velrono.football.qrscan.entity;

/**
 * One sort instruction: field names the column, and method is "desc" or "asc".
 */
public class OrderMethodList {
	/**
	 *order_method_list: [
	 *{"field": "last_modify_time","method": "desc"}
	 *]
	 */
	public String field;
	public String method;
}
