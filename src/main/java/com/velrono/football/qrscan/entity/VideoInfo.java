package com.velrono.football.qrscan.entity;

/**
 * 视频信息实体类
 */

public class VideoInfo {
	// video_duration": 900000,
	public int video_duration;
	// video_frame_rate": 25,
	public int video_frame_rate;
	// video_frame_width": 1080,
	public int video_frame_width;
	// "video_frame_height": 720,
	public int video_frame_height;
	// video_encoding": "h264"
	public String video_encoding;
}
