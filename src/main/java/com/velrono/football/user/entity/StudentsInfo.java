/*
 * Nested in StudentsBean.teacher: title, number, school id, address and org data.
 */
package com.velrono.football.user.entity;

public class StudentsInfo {
	public String title;
	public String teacher_no;
		
	public String school_id;
	
	public String address;
	
	public OrgInfo org;// 年级相关信息
	
}
