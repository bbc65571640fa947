/*
 * Serializable holder for one file's metadata. It keeps result code, message and dpi as strings,
 * and size, type and picture dimensions as ints.
 */
package com.velrono.football.qrscan.entity;

import java.io.Serializable;

public class FileInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String resultCode;
	public String resultMsg;
	public int fileSize;
	public int fileType;
	public String fileFormat;
	public String fileId;
	public String fileName;
	public String filePath;
	public int picWidth;
	public int picHeight;
	public String dpi;
	public String textFormat;
}
