/*
 * Holds one constant entry listed under Section. parent_ids stays a raw string holding a JSON
 * array of pipe-joined ID pairs, which callers must parse.
 */
package com.velrono.football.qrscan.entity;

public class ConstantList {

//			"category_id": "500206", 
//			"constant_value": "1", 
//			"constant_key": "", 
//			"constant_name": "必修", 
//			"parent_ids": "[\"706|108\",\"707|109\",\"708|110\",\"709|111\",\"710|112\",\"711|113\",\"712|114\",\"713|115\"]", 
//			"constant_id": "114", 
		
	public String category_id;
	public String constant_value;
	public String constant_key;
	public String constant_name;
	public String parent_ids;
	public String constant_id;
	

}
