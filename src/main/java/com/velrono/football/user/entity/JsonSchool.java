/*
 * Holds a school list response: a result code, a response status and the organisations in
 * org_list.
 */
package com.velrono.football.user.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 学校信息
 */
public class JsonSchool implements Serializable{

	private static final long serialVersionUID = 1L;//序列化id
	public int resultCode;
	public com.velrono.football.qrscan.entity.ResponseStatus responseStatus;
	public List<School> org_list;
	
}
