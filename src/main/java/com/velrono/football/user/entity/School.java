package com.velrono.football.user.entity;

/** 
 * 学校信息
 */
public class School {
	public String school_value;   //学校名字
	/**
	 * Despite the name, this field holds the school id.
	 */
	public String user_id; //学校id
	public String org_name; //组织名字
	
}
