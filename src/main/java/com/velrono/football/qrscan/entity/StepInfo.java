package com.velrono.football.qrscan.entity;

import java.util.List;

/**
 * 学段信息实体类
 * 
 */

public class StepInfo {

	// constant_item_list":
	public List<ConstantItem> constant_item_list;
	// category_key": "500100",
	public String category_key;
	
}
