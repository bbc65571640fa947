/*
 * One section with info, ID, name and key; its children arrive under constantList or
 * constant_item_list.
 */
package com.velrono.football.qrscan.entity;

import java.util.List;

public class Section {

	public String section_info;
	public String constant_id;
	public String constant_name;
	public String key;
	// 子列表
	public List<ConstantList> constantList;
	
	public List<ConstantList> constant_item_list;
	
	

}
