/*
 * One filter term: a key, an operator and a value, used in SchoolReqBean.
 */
package com.velrono.football.user.entity;

public class SearchCondition {
	public String operator;
	public String key;
	public String value;
}
