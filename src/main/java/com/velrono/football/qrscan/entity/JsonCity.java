/*
 * Same shape as JsonArea: a numeric resultCode plus Area entries under subjectList.
 */
package com.velrono.football.qrscan.entity;

import java.io.Serializable;
import java.util.List;

public class JsonCity implements Serializable {

	private static final long serialVersionUID = 1L;
	public int  resultCode;
	public List<Area> subjectList ; 
}
