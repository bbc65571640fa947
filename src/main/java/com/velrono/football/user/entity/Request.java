/*
 * Extends UserInfo with a Qrscan object carried in the qrscan field.
 */
package com.velrono.football.user.entity;

import velrono.com.base.Qrscan;
import velrono.com.base.UserInfo;

/**
 * 请求实体类
 */
public class Request extends UserInfo{
	public Qrscan qrscan;//个人信息
}
