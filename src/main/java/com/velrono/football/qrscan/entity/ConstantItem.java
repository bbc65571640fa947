/*
 * Holds one constant entry's value, category, key, name, ID and parent_ids, all as strings.
 */
package com.velrono.football.qrscan.entity;

public class ConstantItem {

	// "constant_value": "人教版", 
//	"category_id": "500100", 
//	"constant_key": "500107", 
//	"constant_name": "版本", 
//	"constant_id": "706", 
	
	public String constant_value ;
	public String category_id ;
	public String constant_key ;
	public String constant_name ;
	public String constant_id ;
	public String parent_ids ;
	
}
