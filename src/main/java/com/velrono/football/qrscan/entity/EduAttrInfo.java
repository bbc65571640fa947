package com.velrono.football.qrscan.entity;

/**
 * 教学属性实体类
 */

public class EduAttrInfo {
	// "user_range_id": "431016",
	public String user_range_id;
	// "step_id": "302",
	public String step_id;
	// "grade_id": "306",
	public String grade_id;
	// "edition_id": "705",
	public String edition_id;
	// "subject_id": "300",
	public String subject_id;
	// "term_id": "750",
	public String term_id;
	// "chapter_id": "8791",
	public String chapter_id;
	// "section_id": "19",
	public String section_id;
	// "knowledge_id": "78341"
	public String knowledge_id;
}
