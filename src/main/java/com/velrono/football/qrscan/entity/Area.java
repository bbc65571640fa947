/*
 * Holds one area's constant_id code and constant_name, as listed by JsonArea and JsonCity.
 */
package com.velrono.football.qrscan.entity;

public class Area {
	//: "310114", 
	public String  constant_id;
	//: "嘉定区" 
	public String  constant_name;
	
}
