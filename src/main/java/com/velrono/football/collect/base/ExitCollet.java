/*
 * Pairs an objectId with a userId; isadddel starts at 1.
 */
package com.velrono.football.collect.base;

public class ExitCollet {
	public String objectId;
	public String userId;
	public int isadddel=1;

}
