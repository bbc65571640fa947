/*
 * One answered question in a quiz result: IDs, content, note, correct and submitted answers, an
 * integer result and its item list.
 */
package com.velrono.football.qrscan.entity;

import java.util.List;

/**
 * 结果
 */

public class QuizResultInfo {
	//"question_my_answer": [
	public String question_id;
	public String quiz_id;
	public String user_id;
	public String question_type;
	public String question_content;
	public String question_note;
	public String question_answer;
	public String question_my_answer;
	public int question_result;
	// items": [
	public List<ItemContent> items;
	
}
