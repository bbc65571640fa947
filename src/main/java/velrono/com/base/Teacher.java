package velrono.com.base;

import java.io.Serializable;

/**
 * Every field is a String and starts null, org and class_info_list included.
 */
public class Teacher implements Serializable{
	public String title;//老师姓名
	public String class_info_list;//是否有班级信息
	

	// 机构信息
	public String org;//校区对象
	public String teacher_no;//教师登录
	
	
	public String address;//地址
	public String section_id;//学段
}
