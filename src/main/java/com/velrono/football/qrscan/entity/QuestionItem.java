package com.velrono.football.qrscan.entity;

import java.io.Serializable;

/**
 * 试题答案信息类
 */

public class QuestionItem implements Serializable {
	//"item_content": "B. 前一句话是使命。后一句是高能。
	public String ItemContent;
	// "item_squence": 1,
	public int itemSquence;
	 
}
