/*
 * Carries a recommendation: the recommending user's id and name, plus lists of resource ids and
 * class ids.
 */
package velrono.com.base;

import java.util.ArrayList;

public class PuhsBase {
	/** 用户ID */
	public String recommand_user_id;
	/** 用户名 */
	public String recommand_user_name;
	/** 资源ID */
	public ArrayList<String> resource_id;
	/** 班级ID */
	public ArrayList<String> class_id;
}
