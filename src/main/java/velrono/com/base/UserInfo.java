package velrono.com.base;

import java.io.Serializable;

public class UserInfo implements Serializable{
	public String real_name;//	真实姓名
	public String school_id;//	学校
	public String image_head_url;//	用户头像
	public String birthday;//	用户生日
	public String gender;//	用户性别
	public String remark;// 介绍
	// 用户id
	public String user_id;
	public String section_id; // 学段id
	
	public String  user_type_id;//等级类别
	public String section_value; // 等级

	public String school_value;//学校
	

	/**
	 * Points arrive as Strings, so they must be parsed before any arithmetic or comparison.
	 */
	public String current_points;//	用户当前可用积分
	public String total_points;//	用户总积分
	
	public String login_phone;//手机号
	public String login_email;//邮箱
	
}
