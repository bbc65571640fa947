/*
 * Profile of one user parsed from JSON: IDs, contact details, gender, birthday, region IDs,
 * address, avatar URL, signature, points, school, names, organization, teacher or student numbers,
 * class, and status flags. JsonBase and LoginReturn embed it. current_points and total_points are
 * held as strings even though the sample shows numbers. The sample user_type_id 600007 matches
 * URLConfig.SCAN_TYPE_ID.
 */
package com.velrono.football.qrscan.entity;

public class UserInfo {
	
	
	// "user_id": "95577",
	public String user_id;
	// "user_type_id": "600007",
	public String user_type_id;
	// "login_phone"
	public String login_phone;
   
	// "login_email":
	public String login_email;
	// "gender": "",
	public String gender;
	// "birthday": "",
	public String birthday;
	// "province_id": "",
	public String province_id;
	// "city_id": "",
	public String city_id;
	// "district_id": "",
	public String district_id;
	// "address": "",
	public String address;
	// "image_head_url": "",
	public String image_head_url;
	// "signature": "",
	public String signature;

	// "current_points": 0, 
	public String current_points; 
	// "total_points": 0,
	public String total_points;
	
	//school_id": "300",
	public String school_id;
	public String UserName;
	//"real_name"
	public String real_name;
	//部门名称"org_name": "中职教育"
	public String org_name;
	
	public String editor_title_id;
	public String remark;
	public String department_id;
	public String profession;
	public String title;
	public String student_no;
	public String teacher_no;
	
	public boolean is_locked;
	public boolean is_forbidden;
	public boolean is_deleted;
	public String class_id;
	public String school_value;
	public String Passwd;


}
