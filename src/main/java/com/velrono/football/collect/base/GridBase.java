/*
 * Two Integer fields, name and image, both null until assigned.
 */
package com.velrono.football.collect.base;

public class GridBase {
	public Integer name;
	public Integer image;
}
