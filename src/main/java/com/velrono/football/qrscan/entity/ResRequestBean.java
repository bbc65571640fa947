/*
 * Serializable wrapper carrying the list of ResRequest search conditions.
 */
package com.velrono.football.qrscan.entity;

import java.io.Serializable;
import java.util.List;

public class ResRequestBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<ResRequest> searchConditionList;
	
}
