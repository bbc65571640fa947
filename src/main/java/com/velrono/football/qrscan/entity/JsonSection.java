/*
 * Section list response. Sections can arrive under constant_list or under constantList, and each
 * field is filled on its own.
 */
package com.velrono.football.qrscan.entity;

import java.io.Serializable;
import java.util.List;

public class JsonSection implements Serializable {

	private static final long serialVersionUID = 1L;
	public ResponseStatus responseStatus;
	
	public List<Section> constant_list;
	public List<Section> constantList;
}
