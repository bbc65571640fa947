package com.velrono.football.qrscan.entity;

import java.util.List;

/**
 * The list holds Area entries although the sample key names a constant item list.
 */
public class SubjectBean {

	// "constant_item_list": [{
	public List<Area> constant_list;
	// resultcode":1000
	public ResponseStatus responseStatus;

}
