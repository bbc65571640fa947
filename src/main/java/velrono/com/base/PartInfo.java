/*
 * Names one large section of a paper by its id and title.
 */
package velrono.com.base;

import java.io.Serializable;

/** 试卷(大题)的对象
 */
public class PartInfo implements Serializable{
	public String quiz_chapter_id;//大题ID
	public String quiz_chapter_name;//大题标题
}
