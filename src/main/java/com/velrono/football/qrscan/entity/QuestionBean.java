/*
 * Serializable quiz payload with the quiz ID and name, total time and score, subject, grade, term
 * and section labels, and questionList of Question items. It also keeps private per-question
 * state, reached only through getters and setters: a name, a text, an integer ID, the answer text
 * and an answer count.
 */
package com.velrono.football.qrscan.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 接口返回实体类-题目
 */

public class QuestionBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String quizId;
	public String quizName;
	
	public int totalTime;
	/**
	 * totalScore is a double, while totalNum is kept as a string.
	 */
	public double totalScore;
	public String totalNum;
	public String subjectName;
	public String subjectId;
	public String gradeId;
	public String gradeName;
	public String studySection;
	public String termId;
	public String termName;
	
	public ArrayList<Question> questionList;
	private String quename;
	private String quetext;
	private int id;
	private String answer;// 答案，编程题的话存放户写的编程代码
	private int answerCount;

	public String getQuename() {
		return quename;
	}

	public void setQuename(String quename) {
		this.quename = quename;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	};

	public String getQuetext() {
		return quetext;
	}

	public void setQuetext(String quetext) {
		this.quetext = quetext;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public int getAnswerCount() {
		return answerCount;
	}

	public void setAnswerCount(int answerCount) {
		this.answerCount = answerCount;
	}

}
