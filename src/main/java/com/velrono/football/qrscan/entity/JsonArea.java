/*
 * Area list response: a numeric resultCode plus Area entries under subjectList.
 */
package com.velrono.football.qrscan.entity;

import java.io.Serializable;
import java.util.List;

public class JsonArea implements Serializable {
	public int  resultCode;
	public List<Area> subjectList ; 
}
