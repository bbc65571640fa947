/*
 * Paging values: the page number and the count per page.
 */
package com.velrono.football.user.entity;

/** 
 * 页码
 */
public class Page {
	public int pageNo;
	public int numPerPage;
}
