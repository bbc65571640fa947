/*
 * Holds an organisation name together with a user id and a section id.
 */
package velrono.com.base;

import java.io.Serializable;

public class School  implements Serializable{
	public String org_name;//机构名称
	// 用户id
	public String user_id;
	public String section_id; // 学段id
}
