/*
 * Identifies a paper by its id alone.
 */
package velrono.com.base;

import java.io.Serializable;

public class QuizInfo implements Serializable{
	public String quiz_id; // 试卷的ID

}
