package com.velrono.football.user.entity;

import java.io.Serializable;

/**
 * 所属年级信息
 */
public class OrgInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;//序列化id
	//年级信息
	public String title;//名称
	
	/**
	 * Identifier of the organization group this grade entry belongs to.
	 */
	public String class_teacher_sub_id;//机构组织id
	
	
	public String class_id;//班级id
	
	public String school_id;//学校id
	
	public String grade_id;//年级id
	
	public String subject_name;//科目名称
	
	public String publication_id;//教材id
	
	public String section_id;//学段id
	
	public String school_value;//学校名称
	
	public String grade_value;//年级名称
	
	public String org_name;//组织名称
	
	public String class_name;//班级名称
	
	public String user_id;//用户id
	/**
	 * UI state for expand and collapse, not server data; defaults to collapsed.
	 */
	public boolean isOpen = false;
}
