/*
 * Holds one constant entry: category, id, display name, value and parent ids.
 */
package velrono.com.base;

import java.io.Serializable;

public class Common implements Serializable{
	public String category_id;
	public String constant_id;
	public String constant_name;
	public String constant_value;
	public String parent_ids;
}
