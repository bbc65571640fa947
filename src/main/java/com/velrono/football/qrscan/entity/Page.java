/*
 * Pagination block for requests such as SchoolReqBean: the page number and the number of items per
 * page.
 */
package com.velrono.football.qrscan.entity;

public class Page {
	/**
	 * pagination: {
	 * "pageNo": 1,
	 * "numPerPage": 30
	 * }
	 */
	public int pageNo;
	public int numPerPage;
}
