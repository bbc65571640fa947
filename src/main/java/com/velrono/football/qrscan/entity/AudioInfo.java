package com.velrono.football.qrscan.entity;

/**
 * 音频信息实体类
 */

public class AudioInfo {

	// "audio_resolution": 128,
	public int audio_resolution;
	// "audio_duration": 4500,
	public int audio_duration;
	// "audio_format": "mp3"
	public String audio_format;
}
