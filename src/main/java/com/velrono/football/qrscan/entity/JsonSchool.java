/*
 * School list response: a ResponseStatus, a numeric resultCode and School entries under
 * qrscan_list.
 */
package com.velrono.football.qrscan.entity;

import java.io.Serializable;
import java.util.List;

public class JsonSchool implements Serializable {

	private static final long serialVersionUID = 1L;
	public ResponseStatus responseStatus;
	
	//"resultcode": 1000,
	public int 					 resultCode;
	public List<School> qrscan_list ; 
}
