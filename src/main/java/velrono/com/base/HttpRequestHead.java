/*
 * Describes the client that sends a request: user, device, network type and app version.
 * deviceType starts at 2, the Android code in its own comment.
 */
package velrono.com.base;

import java.io.Serializable;

public class HttpRequestHead implements Serializable{
	/**
	 * 用户id
	 */
	public String userId;
	
	/**
	 * 设备id
	 */
	public String deviceIdentify;
	
	/**
	 * 终端类型（1:未知,2:Android,3:IOS）
	 */
	public int deviceType=2;
	
	/**
	 * 网络类型（1:WIFI ,0:Cell）
	 */
	public int networkType;
	
	/**
	 * 应用版本号  
	 */
	public int versionCode;
	
	/**
	 * 应用版本名称
	 */
	public String versionName;
	
	
}
