/*
 * Wraps file operations rooted at the external storage directory, appending every path passed in
 * to that root plus a slash. The two writers each create the target directory, create the file
 * inside it, then copy bytes in 1024-byte chunks from either a given stream or an HTTP connection.
 * Either writer returns null if any step throws.
 */
package com.velrono.football.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class  FileTools{
	private String SDPATH;

	public String getSDPATH(){
		return SDPATH;
	}
	public FileTools() {
		SDPATH = Environment.getExternalStorageDirectory() + "/";
	}
	
	/**
	 * 在SD卡上创建文件
	 * @throws IOException
	 */
	public File creatSDFile(String fileName) throws IOException {
		// The boolean from createNewFile is ignored, so an existing file is returned as is, and
		// the writers then overwrite it through a new FileOutputStream.
		File file = new File(SDPATH + fileName);
		file.createNewFile();
		return file;
	}
	
	/**
	 * 在SD卡上创建目录
	 * @param dirName
	 */
	public File creatSDDir(String dirName) {
		File dir = new File(SDPATH + dirName);
		if(!dir.exists()){
			// mkdir creates only the last path element, so the parent of dirName must already
			// exist or no directory is made.
			dir.mkdir();
		}
		return dir;
	}
	
	/**
	 * 判断SD卡上的文件是否存在
	 */
	public boolean isFileExist(String fileName){
		File file = new File(SDPATH + fileName);
		return file.exists();
	}
	
	/**
	 * 将一个InputStream里面的数据写入到SD卡中
	 */
	public File write2SDFromInput(String path,String fileName,InputStream input){
		File file = null;
		OutputStream output = null;
		try{
			creatSDDir(path);
			// path is joined to fileName with no separator, so path should end with one: "music/"
			// plus "a.mp3" gives root + "music/a.mp3".
			file = creatSDFile(path + fileName);
			output = new FileOutputStream(file);
			byte buffer [] = new byte[1024];  
			int len = 0;
			while((len=input.read(buffer))!=-1){
				output.write(buffer, 0, len);
			}
			output.flush();  
		}catch(Exception e){
			e.printStackTrace();
			file = null;
		}finally{
			try{
				output.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * 从网络上下载文件；下载失败时返回 null
	 */
	public File writeFromHttp(String urlPath, String path,String fileName){
		File file = null;
		try {
			creatSDDir(path);
			file = creatSDFile(path + fileName);
			URL url = new URL(urlPath);
			URLConnection con = url.openConnection();
			int contentLength = con.getContentLength();
			System.out.println("长度 :" + contentLength);
			InputStream is = con.getInputStream();
			byte[] buffer = new byte[1024];
			int len;
			OutputStream os = new FileOutputStream(file);
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);

			}
			os.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
			file = null;
		}
		return file;
	}
}
