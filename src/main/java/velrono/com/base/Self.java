package velrono.com.base;

import java.io.Serializable;
import java.util.ArrayList;

public class Self  implements Serializable{
	public String chapter_id;
	public String chapter_name;
	public String parent_id;
	public int node;//1:点 2:树
	public int size=1;//图标
	
	public int chapter_count;//共用字段（1 只计算一级菜单，0计算所有）
	
	public int question_count; // 题目数量
	public int knowledge_count; // 学会数量
	public int file_type_id;//文件类型 （1:pdf , 2:png , 3:mp4 , 4:txt）
	
	public boolean isOpen=false;//判断是否打开（树形）
	
	public boolean isSelect=false;//判断是否选中
	
	/**
	 * Children are Self too, so the type forms a tree of any depth; null means no list was set.
	 */
	public ArrayList<Self> child_chapters;
	
	/**
	 * Starts at 0, which is also a valid index, so unset and first look the same.
	 */
	public int position=0;//父类下标
	
	public boolean isStatic=false;//判断是否预留，判断预留则true
	
	public String dir;
	/*-------------------------------------收藏使用*/
	public String resource_id;//详细id（使用）
	public String quiz_id_list;
	public int resource_type_id;//文件格式
	public int has_child;//是否可展开
	/*-------------------------------------资源在一级使用*/
	public String step_id;// 步骤id（1 动画 2 讲解 3 总结）
	public String sChapter_id;//前三步id
	public int first_page_num;//首张图片页码
	/*-------------------------------------学习记录页面使用*/
	public ArrayList<Step> step;
	/*-------------------------------------收藏使用*/
	public long collectid;
}
