/*
 * One qrscan_list entry of JsonSchool: user ID, school value and org_name.
 */
package com.velrono.football.qrscan.entity;

public class School {

	// user_id": "95270"
	
	public String user_id;

	public String school_value;
	
	public String org_name;
	

}
