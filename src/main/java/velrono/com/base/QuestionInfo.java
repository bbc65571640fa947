/*
 * Represents one question with its content, type, score, number, options and answers. Composite
 * types 7 and 10 nest their sub-questions in child_question_list, using this same class. It also
 * carries chapter, knowledge and part lists, plus the student's answer.
 */
package velrono.com.base;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionInfo implements Serializable{
	public String question_id; // 题目ID
	public String question_content; // String 题目内容
	public int question_type; // int 题目类型(1单选2多选3判断4填空5选词填空6简答)
	/**
	 * The score and question number are Strings, while both type fields are ints.
	 */
	public String question_score; // 题目分数
	public String question_number; // String 总题号
	public String question_note; // String 问题注记
	public String question_chapter_id; // 题目的对应章ID
	public int parent_question_type; // int 父题目的题目类型
	                              // 包括(7阅读理解10完形填空)

	// 单题(1单选2多选3判断4填空5选词填空6简答)
	public ArrayList<ItemList> answer_list;
	public ArrayList<ItemList> item_list;

	// (7阅读理解10完形填空)
	public ArrayList<QuestionInfo> child_question_list;

	/**
	 * parentPosition, childPosition and parent_id all start at -1, and INIT starts false, until a
	 * position is set.
	 */
	public int parentPosition = -1;
	public int childPosition = -1;
	public boolean INIT = false;
	public int parent_id = -1;//根据父题目号区别大题
	
	public ArrayList<Chapter> question_chapter_list;
	
	public ArrayList<Knowledge> knowledge_list;
	
	public String quiz_chapter_id;/*大题id[对应模拟答案Json]*/
	
	public StudentAnswerBase student_answer;
	
	public ArrayList<PartInfo> question_part_list;//试卷(大题)对象
}
