package velrono.com.base;

import java.io.Serializable;

public class Knowledge implements Serializable{
	/**
	 * Holds 1 or 10 as text per the note, so compare it as a String, not a number.
	 */
	public String map_type_id;//	类型 1.知识点 10.考点
	public String question_id;//题目id
	public String knowledge_id;//	id
	public String knowledge_name;//	名称

}
