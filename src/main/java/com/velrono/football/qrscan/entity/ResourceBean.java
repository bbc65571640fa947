/*
 * One favorited or logged resource record: resource ID, name, file ID, type and quiz ID, plus
 * user, favorite date, log time, remark, and operation and object type fields. resourceType is the
 * only field that is not a string.
 */
package com.velrono.football.qrscan.entity;

public class ResourceBean {
	
	public String resourceID;
	public String resourceName;
	public String fileID;
	public int resourceType;
	public String quizID;
	
	//user_id
	public String user_id;
	// favDate
	public String favDate;
	public String log_time;
	public String remark;
	public String opt_type_id;
	public String object_id;
	public String object_type_id;
	/**
     *       "user_id": "35607",
          "remark": "",
          "favDate": "2016-07-14 18:06:45",
          "resourceID": "52724",
          "resourceName": "20951.jpg",
          "fileID": "57850aaai0001005cb1",
          "resourceType": 1
	 */
}
