package com.velrono.football.utils;

import java.io.File;

public class HttpDownloader {
	/**
	 * Downloads url to dir/name under external storage, replacing the file there; -1 on failure.
	 */
	public int downfile(String url, String dir, String name) {
		FileTools tools = new FileTools();
		new File(tools.getSDPATH() + dir + name).delete();
		File file = tools.writeFromHttp(url, dir, name);
		return file != null && file.length() > 0 ? 0 : -1;
	}
}
