package com.velrono.football.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
	/**
	 * The whole text of a file, null when it can't be read.
	 */
	public static String ReadTxtFile(String path) {
		try {
			InputStream in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Copies the asset resource_json.txt to dest.
	 */
	public static void assetsDataToSD(String dest, Context context) {
		try {
			new File(dest).getParentFile().mkdirs();
			copy(context.getAssets().open("resource_json.txt"), new FileOutputStream(dest));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1)
			out.write(buffer, 0, len);
		in.close();
		out.close();
	}
}
