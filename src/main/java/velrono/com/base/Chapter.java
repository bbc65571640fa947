/*
 * Holds one chapter record: its id, parent id and name.
 */
package velrono.com.base;

import java.io.Serializable;

public class Chapter implements Serializable{
	public String question_chapter_id;
	public String parent_id;
	public String question_chapter_name;

}
