package velrono.com.base;

import java.io.Serializable;

/**
 * 
* <p>Title: Answer.java</p>
* <p>Description:用户答案对象/正确答案对象 </p>
 */
public class Answer implements Serializable{
	/**
	 * Serializable because StudentAnswerBase keeps a list of these and is serialized with it.
	 */
	public int sort_no;//题目答案排序
	public String answer_content;//答案内容
	public int score;//得分
	public boolean is_right;//是否是正确答案
}
