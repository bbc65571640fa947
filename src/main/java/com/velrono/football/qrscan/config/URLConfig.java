/*
 * Extends URLCommonConfig with static request paths, user type IDs, message codes and question
 * type codes. The download fields are built by joining the inherited HOME_URL, COMM_Download_Path
 * and COMM_APP_Path when the class initializes. Later changes to those fields, or to
 * COMM_Download_NAME, do not rebuild the joined strings.
 */
package com.velrono.football.qrscan.config;

import velrono.com.config.URLCommonConfig;

/***
 * 动态化  URL APK 下载连接
 */
public final class URLConfig extends URLCommonConfig{
	/**
	 * Empty and not final; it stays empty until some code assigns it.
	 */
	public static String APP_UPDATE_URL = "";
	public static final String PARENT_TYPE_ID = "600005";
	public static final String TEACHER_TYPE_ID ="600004";
	public static final String STUDENT_TYPE_ID ="600003"; 
	public static final String SCAN_TYPE_ID ="600007"; 
	public static final String COLLECT_TYPE1_ID ="0";//收藏资源
	public static final String COLLECT_TYPE2_ID ="1";//我的整理

	//获取MD5值
	public final static String GET_MD5 = "resource/getResourceInfoMD5.json";
	//记登录天数
	public final static String SIGNED_IN  = "pay/signedIn.json";
	public final static String STUDENT_MESSAGE_CODE  = "130001";//完成作业上传
	public final static String STUDENT_REMESSAGE_CODE  = "130002";//重新上传任务
	
	
	
	
	
	public static  String COMM_Download_NAME  ="velronoScan.apk";
	public static  String UPDTA_APP_URL = HOME_URL + "common/get_file/";
	public static  String COMM_Download_App_PATH = COMM_Download_Path + "/scan/";
	/**
	 * Joined as COMM_APP_Path, then COMM_Download_Path, then "/scan/", then "velronoScan.apk".
	 */
	public static  String DOWNLOAD_APP_URL = COMM_APP_Path + COMM_Download_App_PATH + COMM_Download_NAME;// 下载APK链接
	
	//downloadID
	public static long downloadID ;
	
	

	/**单选*/
	public static final int  ANSWER_SINGLEIN_TYPE= 108000;   
	/**多选*/
	public static final int  ANSWER_MUCH_TYPE= 108001;
	
	/**
	 * The question type codes run 108000 to 108006 one after another, then jump to 108009 for
	 * SEVEN_PICK_FIVE_TYPE.
	 */
	public static final int  ANSWER_JUDEG_TYPE= 108002;   
	
	//3填空
	public static final int  ANSWER_FILLING_TYPE= 108003;
	
	//4简答
	public static final int  ANSWER_SHORT_TYPE= 108004;
	
	//5听力
	public static final int  LISTENING_TYPE= 108005;
	
	
	public static final int  ZONGHE_TYPE= 108006;
	
	
	//七选五
	public static final int  SEVEN_PICK_FIVE_TYPE= 108009;
	
	//完形填空
	public static final int  WANXING_TYPE= 108010;
	//语法填空
	public static final int  GRAMA_TYPE= 108011;
	
	
	//阅读理解
	public static final int  READ_ANALYSIS_TYPE= 108012;
	

}
