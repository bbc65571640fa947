/*
 * Serializable login response holding a result code and the returned UserInfo, reached through
 * plain getters and setters. Here resultCode is a String, unlike the int resultCode in JsonBase.
 */
package com.velrono.football.qrscan.entity;

import java.io.Serializable;

public class LoginReturn implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 返回状态
	 */
	private String resultCode;

	/**
	 * 用户信息
	 */
	private UserInfo userInfo;

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	
}
