package com.velrono.football.qrscan.entity;

/**
 * 文本信息实体类
 */

public class TextInfo {
	// text_format": ".txt",
	public String text_format;
	// text_character": "GB2312"
	public String text_character;
}
