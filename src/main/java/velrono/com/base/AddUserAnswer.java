package velrono.com.base;

import java.util.ArrayList;

/**
 * 
* <p>Title: AddUserAnswer.java</p>
* <p>Description: 用户答案对象</p>
 */
public class AddUserAnswer {
	public String question_id;//题目id
	/**
	 * Uses the same numeric type codes as QuestionInfo.question_type.
	 */
	public int question_type;//题目类型
	public String parent_id;//大题id
	public ArrayList<Answer> user_answer_list;//用户答案
}
