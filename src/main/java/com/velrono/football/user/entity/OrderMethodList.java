/*
 * One sort entry, a field plus a method, used in SchoolReqBean's orderMethodList.
 */
package com.velrono.football.user.entity;

public class OrderMethodList {
	public String field;
	public String method;
}
