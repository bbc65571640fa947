package com.velrono.football.user.entity;

/**
 * 所属学校信息
 */
public class QrscanInfo {
	/**
	 * School location, with region ids split into province, city and district.
	 */
	public String address;//详细地址
	public String city_id;//市id
	public String province_id;//省id
	public String district_id;//区县
	public String school_value;//学校名称
	public String section_id;//学段id
	public String school_id;//学校id
}
