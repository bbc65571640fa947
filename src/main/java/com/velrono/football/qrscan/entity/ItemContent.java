package com.velrono.football.qrscan.entity;

/**
 * 试题答案信息类
 */

public class ItemContent {
	// "item_content": "基础知识与本讲要点"
	public String item_content;
}
