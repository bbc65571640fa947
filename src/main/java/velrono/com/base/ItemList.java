/*
 * Holds one answer option of a question: option text, answer text, order, correctness and an
 * expand flag that starts false.
 */
package velrono.com.base;

import java.io.Serializable;

/**
 * 
* <p>Title: ItemList.java</p>
* <p>Description: 选项对象</p>
 */
public class ItemList implements Serializable{
	public String question_item_content;
	public String question_answer_content;
	public int sort_no;
	public boolean is_right;
	
	public boolean is_open=false;//是否展开
}
