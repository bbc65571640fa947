/*
 * Describes one resource: type, name, comment, collect state, quiz counts and its files.
 */
package velrono.com.base;

import java.io.Serializable;
import java.util.ArrayList;

public class Resoucelnfo implements Serializable{
	
	/**
	 * Starts at 0, which is outside the 1 to 4 codes listed.
	 */
	public int file_type_id=0;//文件类型 （1:pdf , 2:png , 3:mp4 , 4:txt）
	
	public String collectid;/*收藏状态，为空则表示没有收藏*/
	public String resource_id;
	public String resource_type_id;
	public String resource_type_value;
	public String resource_name;
	public String resource_comment;
	public ArrayList<String> quiz_list; // 题目数量list（第一个int是讲义对应的模拟题数量，第二个int是同步练习对应的题目数量）
	public ArrayList<FileInfo> file_list; // 文件信息list
	
	
	/**
	 * A non-static inner class, so each FileInfo instance needs an enclosing Resoucelnfo instance.
	 */
	public class FileInfo implements Serializable{
		public int file_type_id;
	}
	
	
	
}
