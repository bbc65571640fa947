package com.velrono.football.user.entity;

/**
 * 响应信息
 */
public class ResponseStatus {
	/**
	 * Message text the server returns for display.
	 */
	public String msg;//返回信息
	public int resultcode;//返回码
}
