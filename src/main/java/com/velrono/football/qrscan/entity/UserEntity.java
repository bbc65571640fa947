/*
 * Serializable user summary: phone, school ID, grade ID, user name and type, all as strings.
 */
package com.velrono.football.qrscan.entity;

import java.io.Serializable;

public class UserEntity implements Serializable {
	public String phone;
	public String schoolID;
	public String gradeID;
	public String UserName;
	public String UserType;
}
