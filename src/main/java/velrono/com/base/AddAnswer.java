package velrono.com.base;

import java.util.ArrayList;

/**
 * 
* <p>Title: AddAnswer.java</p>
* <p>Description: 用户答案提交对象</p>
 */
public class AddAnswer{
	public String user_id;//用户id
	public String activity_id;
	public String quiz_id;
	/**
	 * Starts false, so an answer list sent without setting it is not marked as handed in.
	 */
	public boolean hand_in=false;//是否交卷
	public ArrayList<AddUserAnswer> question_list;//用户答案list
}
