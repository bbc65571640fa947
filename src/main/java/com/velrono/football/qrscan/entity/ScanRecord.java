/*
 * One scan history row with string IDs, name and date, an integer restype, and isShow starting
 * false.
 */
package com.velrono.football.qrscan.entity;

public class ScanRecord {
	/**
	 * sId:12,
userId:11,
name:'...',
date:'2016-7-20 11:12:12',
restype:1
	 */
	public String sId;
	public String userId;
	public String name;
	public String date;
	public int restype;
	public boolean  isShow =false;
}
