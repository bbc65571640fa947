/*
 * Resource entry that merges fields from several response shapes. Snake_case fields like
 * resource_id and file_list sit beside camelCase ones like resourceID and fileID, along with
 * nested FileInfo and EduAttrInfo lists. clone is made public and calls Object.clone, so each copy
 * is shallow: it shares file_list, edu_attr_list and every string with the original.
 */
package com.velrono.football.qrscan.entity;

import java.util.List;

/**
 * 资源列表实体类
 * 
 */

public class ResourceList implements Cloneable {
	// "resource_id": "57b46744dc00000461cc848e",
	public String resource_id;
	// "resource_name": "15.png",
	public String resource_name;
	// "resource_type_id": 1,
	public String resource_type_id;
	// "resource_type_value": "图片",
	public String resource_type_value;
	// "file_list": [{
	public List<FileInfo> file_list;

	/**
	 * resourceID is an int here, while resource_id is a string.
	 */
	public int resourceID;
	public String resourceName;
	public int resourceType;
	// "chapter_id": "15719",
	public String chapter_id;
	// "fileType": 1,
	public String fileType;
	// "knowledge_id": "78392",
	public String knowledge_id;
	// "fileID": "57b46744dc00000461cc848e",
	public String fileID;
	// "quizId": "",
	public String quizId;
	// "copyright": "",
	public String copyright;
	// "edu_attr_list": [{
	public List<EduAttrInfo> edu_attr_list;
	// "step_id": "302"
	public String step_id;
	// "stepId": "302",
	public String stepId;
	// "stepName": "中职",
	public String stepName;
	// "resource_comment": "",
	public String resource_comment;
	// "resource_status": 2
	public String resource_status;

	public String rscItemId;
	public String rscItemName;
	public String rscItemComment;
	public String rscItemType;
	public String userange;
	public String fileId;

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	

}
