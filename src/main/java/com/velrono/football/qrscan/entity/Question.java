package com.velrono.football.qrscan.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 题目实体类
 * 
 */

public class Question implements Serializable {

	//"question_id": "100611592：//题ID
	public String questionId;
	//score": "",
	public String score;
	//"question_content": "
	public String questionContent;
	//"question_type": "100",//题类型
	public String questionType;
	// "item_list": [{
	public ArrayList<QuestionItem> itemList;
	//answer": "F;T;F;T;T;\n",
	public String Answer;
	//"note": "[{\"grammarTypeId\":1,\"itemsquence\":\"1\",\"text\":\"
	public String note;
}
