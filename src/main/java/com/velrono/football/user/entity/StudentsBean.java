/*
 * Serializable user record with profile, login and school fields. teacher nests a StudentsInfo
 * with its OrgInfo, qrscan nests the school location, and responseStatus carries the server's msg
 * and code.
 */
package com.velrono.football.user.entity;

import java.io.Serializable;

public class StudentsBean implements Serializable{
	public String address;
	public String img_head_url;
	public String real_name;
	public String school_id;
	public StudentsInfo teacher;
	public String teacher_no;
	public String title;
	public String user_id;
	public String user_type_id;
	public String section_id;
	public String user_type_value;
	public QrscanInfo qrscan;
	public String gender;
	public ResponseStatus responseStatus;
	public String parent;
	public String create_time;
	public String org;
	public String login_email;
	public String login_phone;
	public String editor;
	
}
