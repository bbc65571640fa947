package com.velrono.football.qrscan.entity;

/**
 * 资源信息实体类
 */

public class ResourceInfo {
	//"rscItemId": 12,
	public int rscItemId;
	//"rscItemName": "图片",
	public String rscItemName;
	//"rscItemComment": "",
	public String rscItemComment;
	//"userange": "431016"
	public String userange;
	//"fileId": "57b47a39dc0002059cfe8589"
	public String fileId;
	//"copyright"
	public String copyright;
	//"rscItemType": 1
	public int rscItemType;
	

}
