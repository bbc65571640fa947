/*
 * Request body for a school or user search. It combines a Page, a sort order, time filters, a
 * name, region IDs and values, department, address and section. per_page_count and start are
 * separate string paging fields. user_id and user_type_id are lists, so one request can name
 * several of each.
 */
package com.velrono.football.qrscan.entity;

import java.util.List;

public class SchoolReqBean {
	/**
	 * if department_id <> '' 
user_type_id = ‘600004
real_name
department_id
address
else #department_id = '' 
user_type_id = ‘600003'
real_name
section_id
create_time
last_modify_time
	 */
   public Page pagination; 
   public String orderMethodList;
   public String create_time;
   public String last_modify_time;
   public String real_name;
   public String city_id;
   public String province_id;
   public String district_id;
   public String department_id;
   public String address;
   public String section_id;
   public String  city_value;
   public String  province_value;
   public String  district_value;
   public String per_page_count;
   public String start;
   
   
   public List<String> user_id;
   public List<String> user_type_id;

}
