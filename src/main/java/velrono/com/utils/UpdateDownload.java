/*
 * Queues file downloads through Android's DownloadManager system service and hands back the id it
 * assigns. The two-argument overload is for an app update: it saves under the fixed public folder
 * URLCommonConfig.COMM_Download_Path and stores the id in the shared static
 * URLCommonConfig.downloadId. The four-argument overload takes the folder and file name from the
 * caller and returns the id.
 */
package velrono.com.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import velrono.com.config.URLCommonConfig;

@SuppressLint("NewApi")
public class UpdateDownload {

	

	
	/**
	 * 	app下载
	 */
	@SuppressLint("NewApi")
	public static void DownloadUdate(Activity acDownloadAppUdateActivty,String url){
		DownloadManager downloadManager = (DownloadManager) acDownloadAppUdateActivty.getSystemService(Context.DOWNLOAD_SERVICE);

		// 创建下载請求  
		DownloadManager.Request request = new DownloadManager.Request(  
		        Uri.parse(url));  
		// The file is named after the last path segment of the URL, so a URL ending in
		// "/files/app.apk" is saved as "app.apk".
		request.setDestinationInExternalPublicDir(URLCommonConfig.COMM_Download_Path,Uri.parse(url).getLastPathSegment());  
		request.setShowRunningNotification(true);
		/** 
         * 设置通知栏的标题 
         */ 

        request.setTitle("MeiLiShuo"); 
        /** 
         * 设置通知栏的message 
         */ 
        request.setDescription("MeiLiShuo desc"); 
        request.setShowRunningNotification(true); 
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); 
        // The download may use Wi-Fi only, so on mobile data the request stays queued until Wi-Fi
        // is available.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI); 
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN); 
        request.setMimeType("application/com.sample.download.file"); 
		long downloadId = downloadManager.enqueue(request); 
		// The id is kept in a shared static field so other code can find this download later by
		// its id.
		URLCommonConfig.downloadId =downloadId;
	}
	
	public static long DownloadUdate(Activity acDownloadAppUdateActivty,String url,String path,String name){
		DownloadManager downloadManager = (DownloadManager) acDownloadAppUdateActivty.getSystemService(Context.DOWNLOAD_SERVICE);

		// 创建下载請求  
		DownloadManager.Request request = new DownloadManager.Request(  
				Uri.parse(url));  
		request.setDestinationInExternalPublicDir(path,name);  
		request.setTitle("贝壳教师APP"); 
		 request.setShowRunningNotification(true);
		    request.setVisibleInDownloadsUi(true);

		
		// This id is returned to the caller rather than stored in URLCommonConfig.downloadId.
		long downloadId = downloadManager.enqueue(request); 
		return downloadId;
	}
}
