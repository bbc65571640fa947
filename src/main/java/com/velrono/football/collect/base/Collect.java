/*
 * Plain serializable record of one collected resource, plus an isOpen flag that starts false.
 */
package com.velrono.football.collect.base;

import java.io.Serializable;

public class Collect implements Serializable {

	public String resource_id;
	public String resource_type_id;
	public String resource_name;
	public String file_type_id;
	public String create_time;
	public int collectid;


	public boolean isOpen=false;


}
