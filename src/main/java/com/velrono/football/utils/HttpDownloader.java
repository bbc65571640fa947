package com.velrono.football.utils;

import java.io.File;

public class HttpDownloader {
	/**
	 * Downloads url to dir/name under external storage, replacing the file there once the server
	 * answers, so a failed download leaves the file that was there; -1 when the download fails or
	 * leaves the file empty.
	 */
	public int downfile(String url, String dir, String name) {
		FileTools tools = new FileTools();
		File file = tools.writeFromHttp(url, dir, name);
		// The null check comes first, so length() is only asked of a file that was actually
		// returned.
		return file != null && file.length() > 0 ? 0 : -1;
	}
}
