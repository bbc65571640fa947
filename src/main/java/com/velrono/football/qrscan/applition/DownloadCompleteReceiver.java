/*
 * Handles a download-complete broadcast by reading the download id from the intent, using -1 when
 * it is absent. Only when that id equals URLConfig.downloadID does it launch the package installer
 * on URLConfig.DOWNLOAD_APP_URL.
 */
package com.velrono.football.qrscan.applition;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.velrono.football.qrscan.config.URLConfig;

import java.io.File;

public class DownloadCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        long id=intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

        Log.d("广播下载ID", id+"");
        Log.d("安装地址",URLConfig.DOWNLOAD_APP_URL);
        if(id==URLConfig.downloadID){
            install(context, URLConfig.DOWNLOAD_APP_URL);
        }
    }
    public static boolean install(Context context, String filePath){
        Intent i = new Intent(Intent.ACTION_VIEW);
        new File(filePath);
        i.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK is needed because the context handed to a receiver is not an
        // Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        return true;
    }
}
