/*
 * Fetches the common list in the background, caches it, and records when that fetch succeeded so
 * the next run can ask only for changes. doInBackground reads the stored "isOpenAPP" and
 * "SaveCache" values through DATAConfig, posts them to the common-list URL, and saves a
 * return-code-0 response with CommonUtil.SaveCache. onPostExecute then writes the current time
 * into both keys on the main thread, so a run before any success sends an empty JSON object.
 */
package com.velrono.football.qrscan.main.frament;

import android.app.Activity;
import android.os.AsyncTask;

import velrono.com.config.URLCommonConfig;
import velrono.com.http.HttpConnection;
import velrono.com.utils.CommonUtil;
import velrono.com.utils.JsonUtil;

import com.velrono.football.qrscan.config.DATAConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 程序运行在后台
 */
public class MainTheard extends AsyncTask<String, String, String> {
    Activity activity;

    public MainTheard(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {

        DATAConfig dataConfig = new DATAConfig(activity);
        String time = "";
        String First = dataConfig.getMemberName("isOpenAPP");
        // isOpenAPP stays null until a fetch has succeeded once, and only then is the saved time
        // used.
        if (First != null) {
            time = dataConfig.getMemberName("SaveCache");
        }
        String parMap = "{}";
        HashMap<String, String> myMap = new HashMap<>();
        // With an empty time the body stays "{}"; otherwise it becomes a one-field object carrying
        // last_modify_time.
        if (time.length() > 0) {
            myMap.put("last_modify_time",time);
            parMap = JsonUtil.toJson(myMap);
        }
        HttpConnection httpConnection = new HttpConnection();
            String data = httpConnection.taskPost(activity, URLCommonConfig.GETCOMMONLIST_URL, parMap);
        if (data != null) {
            int Code = JsonUtil.getReturnCode(data);
            if (Code == 0) {
                /**保存数据到本地*/
                CommonUtil.SaveCache(data, dataConfig.getSettings());
            }
        }
        return data;
    }

    /**
     * 获取当前系统的时间
     */
    private String getDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String time = sdf.format(curDate);
        return time;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result != null) {
            int Code = JsonUtil.getReturnCode(result);
            if (Code != URLCommonConfig.HTTP_RETURNCODE) {
                // 成功
                if (Code == 0) {
                    String time = getDate();
                    DATAConfig dataConfig = new DATAConfig(activity);
                    // Both keys get the same time: SaveCache becomes last_modify_time on the next
                    // run, and a non-null isOpenAPP is what makes that run read it.
                    dataConfig.setMemberName("SaveCache", time);
                    dataConfig.setMemberName("isOpenAPP", time);

                }
            }
        }
    }
}
