package com.velrono.football.qrscan.entity;

/**
 * 图片信息实体类
 */

public class ImageInfo {

	// "picture_size_width": 220,
	public int picture_size_width;
	// "picture_size_height": 115,
	public int picture_size_height;
	// "dpi": 72
	public int dpi;
}
