package velrono.com.base;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
* <p>Title: StudentAnswerBase.java</p>
 */
public class StudentAnswerBase implements Serializable{
	
	public ArrayList<Answer> user_answer_list;/*答案*/
	public String score;//培训 得分
	/**
	 * An int code 1 to 5 per the note, while score is kept as a String.
	 */
	public int is_right;//(1错2对3半对4全对5部分对)

}
