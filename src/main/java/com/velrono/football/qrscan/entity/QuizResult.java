/*
 * Quiz result response: QuizResultInfo entries per question, the total question count, and a
 * numeric result code and message.
 */
package com.velrono.football.qrscan.entity;

import java.io.Serializable;
import java.util.List;

public class QuizResult implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public List<QuizResultInfo> quiz_result;
	public int  total; // 题的总数
	public int resultCode;
	public String   resultMsg;
	 
	 
}
