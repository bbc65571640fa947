package com.velrono.football.qrscan.entity;

/**
 * 文件信息实体类
 */

public class FileInfo {

	// "creator_id": "95577",
	public String creator_id;
	// "file_id": "57b46633dc00003bafe8f8c1",
	public String file_id;
	// "file_type_id": "203",
	public String file_type_id;
	// "create_time": "2016-08-17 16:03:05",
	public String create_time;
	// "last_modify_by": "95577",
	public String last_modify_by;
	// "last_modify_time": "2016-08-17 16:03:20",
	public String last_modify_time;
	// "file_size": 11945,
	public int file_size;
	// "file_name": "97924.jpg",
	public String file_name;
	// "file_format": ".jpg",
	public String file_format;
	// "file_path": "bak/resource/anno/jpg/2016/08/17/57b46633dc00003bafe8f8c1.jpg"
	// "image_info": {
	// "picture_size_width": 220,
	// "picture_size_height": 115,
	// "dpi": 72
	// },
	public AudioInfo audio_info;
	/**
	 * Only the sub-object that matches the file type is expected to be present; the rest stay
	 * null.
	 */
	public ImageInfo image_info;
	public VideoInfo video_info;
	public TextInfo text_info;

		
	
}
