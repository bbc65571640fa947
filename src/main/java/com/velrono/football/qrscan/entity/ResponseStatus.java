package com.velrono.football.qrscan.entity;

/**
 * 返回状态实体类
 * 
 */

public class ResponseStatus {


	// resultcode: 1000, // 0不成功， 1成功
	public int resultcode;
	// “msg:“”
	public String msg;
		
}
