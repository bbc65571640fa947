/*
 * Base response shape that carries a numeric result code and message, a nested ResponseStatus, and
 * a flat copy of user profile fields. User details can also arrive nested, under user_info or
 * under userInfo. These are two separate fields, so callers must check whichever one the response
 * fills.
 */
package com.velrono.football.qrscan.entity;

import java.io.Serializable;

public class JsonBase implements Serializable {

	public int resultCode;
	public String resultMsg;
	public ResponseStatus responseStatus;
	
	public String user_id;
 	public String user_type_id;
 	// 学号
 	public String student_no;
 	// 真实姓名
 	public String real_name;
 	// 城市
 	public String city_id;
 	public String province_id;
 	public String district_id;
 	
 	public String address;
 	public boolean is_locked;
 	public boolean is_forbidden;
 	public boolean is_deleted;
 	
 	public String title;
 	public String  teacher_no;
 	// 班级ID
 	public String class_id;
 	public UserInfo user_info;
 	public String login_phone;
 	public String  profession;
 	public String  school_id;
	public String org_name;
	
	public UserInfo userInfo;
	
	
//	 ’resultMsg’ = “login success”;
//     “resultCode” = 1000; //ok
 
}
