/*
 * Plays one resource's video and lets a logged-in user collect it or send feedback about it.
 * onCreate reads the intent extras and the stored userId, starts GetFileDetail to fetch the play
 * URL and collection state, and init wires the collect and feedback buttons, whose taps start
 * AddDataTask. The isadddel field is the shared state: "0" means not collected, "2" means
 * collected, and it decides both the icon and what the next tap sends. The player is released in
 * onStop and onDestroy, and onRestart plays the videos list again.
 */
package com.velrono.football.qrscan.main.frament;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import velrono.com.base.Resoucelnfo;
import velrono.com.config.URLCommonConfig;
import velrono.com.http.HttpConnection;
import velrono.com.utils.JsonUtil;

import com.velrono.football.R;
import com.velrono.football.qrscan.config.DATAConfig;
import com.velrono.football.tools.activity.VFeedBackActivity;
import com.velrono.football.user.activity.LoginActivity;
import com.google.gson.Gson;
import com.tencent.qcload.playersdk.ui.VideoRootFrame;
import com.tencent.qcload.playersdk.util.PlayerListener;
import com.tencent.qcload.playersdk.util.VideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourcePlaySDKActivity extends Activity {

	private VideoRootFrame videoRoot;

    private List<VideoInfo> videos;

    private RelativeLayout top_void;
    private TextView top_text;
    private ImageView top_left;
    private LinearLayout collection_lin;
    private LinearLayout feedback_lin;
    private Resoucelnfo resoucelnfo;
    public String playUrl;
    /**
     * Collection id from the intent; any non-null value other than "0" marks the resource as
     * already collected.
     */
    private String collectid;
    private boolean isOpen = false;
    private String collectids;
    private ImageView collection_imgview;
    /**
     * Sent as collect_type_id by every AddDataTask request.
     */
    private static final String COLLECT_TYPE1_ID = "0";
    private static final String COLLECT_TYPE2_ID = "1";
    private String resource_id;
    /**
     * Holds the "URL" extra from the list screen.
     */
    private String SID;
    /**
     * Null when not logged in; the collect and feedback taps then show the login prompt instead.
     * It is read again in onRestart.
     */
    private String userId;
    private Intent intent;
    private String isadddel = "0";
    /**
     * Once set, it stays true for the rest of this activity instance.
     */
    private boolean tapped = false;
    Button scanresult_back;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_playsdk_file);
        intent = getIntent();
        SID = intent.getStringExtra("URL");
        resource_id = intent.getStringExtra("resource_id");
        userId = new DATAConfig(this).getMemberName("userId");
        String NAME = intent.getStringExtra("NAME");
        videoRoot = (VideoRootFrame) findViewById(R.id.file_loadweb);
        top_void = (RelativeLayout) findViewById(R.id.header_layout);
        top_text = (TextView) findViewById(R.id.top_txt);
        collection_lin = (LinearLayout) findViewById(R.id.collection_lin);
        feedback_lin = (LinearLayout) findViewById(R.id.feedback_lin);
        top_text.setText(NAME);
        collection_imgview = (ImageView) findViewById(R.id.collection_imgview);
        collectid = intent.getStringExtra("collectid");
        // For example, collectid "17" shows the checked icon and sets isadddel to "2", so the
        // first tap removes the resource from the collection.
        if(collectid!=null&& !collectid.equals("0")){
            collection_imgview.setBackground(getResources().getDrawable(R.drawable.collection_in_checked));
            isadddel = "2";
        }
        top_left = (ImageView) findViewById(R.id.top_left);
        top_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The details request runs at the same time as init(). Once the user has tapped, its
        // result no longer changes isadddel.
        GetFileDetail GetFileDetail = new GetFileDetail(this);
        GetFileDetail.execute(resource_id);

        init();
        // videos can be created after GetFileDetail starts because the task's onPostExecute, which
        // adds to it, runs on the main thread only after onCreate returns.
        videos = new ArrayList<VideoInfo>();


        videoRoot.setListener(new PlayerListener() {

            @Override
            public void onStateChanged(int state) {
                // Logs each known player state under its name; any other value is ignored.
                switch (state) {
                    case 3:
                        Log.i("STATE_BUFFERING", "3");
                        break;
                    case 5:
                        Log.i("STATE_ENDED", "5");
                        break;
                    case 1:
                        Log.i("STATE_IDLE", "1");
                        break;
                    case 2:
                        Log.i("STATE_PREPARING", "2");
                        break;
                    case 4:
                        Log.i("STATE_READY", "4");
                        break;
                }
            }

            @Override
            public void onError(Exception error) {
            }
        });

    }

    /**
     * 收藏与反馈等点击事件
     */
    public void init() {
        collection_lin.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                if(userId!=null){
                    tapped = true;
                    AddDataTask addDataTask = new AddDataTask(ResourcePlaySDKActivity.this);
                    // The request carries the state from before the tap: "0" asks the server to
                    // add, "2" asks it to remove, and isadddel then flips to the other value.
                    if(isadddel.equals("0")) {
                        String []dataParams = {userId,SID,isadddel};
                        // The icon and isadddel change right away, before the server answers; a
                        // failed request shows a toast and undoes the change.
                        collection_imgview.setBackground(getResources().getDrawable(R.drawable.collection_in_checked));
                        addDataTask.execute(dataParams);
                        // dataParams was already built with the old value, so flipping isadddel
                        // after execute does not change what is sent.
                        isadddel = "2";
                    }else{
                        String []dataParams = {userId,SID,isadddel};
                        collection_imgview.setBackground(getResources().getDrawable(R.drawable.collection_in));
                        addDataTask.execute(dataParams);
                        isadddel = "0";
                    }
                }else{
                    showCollctDialog();
                }
            }
        });
        feedback_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userId!=null) {
                    Intent intent = new Intent(ResourcePlaySDKActivity.this, VFeedBackActivity.class);
                    intent.putExtra("resourcesId", resource_id);
                    startActivity(intent);
                }else{
                    showCollctDialog();
                }

            }
        });
    }


    class AddDataTask extends AsyncTask<String, String, String> {
        Activity activity;
        String sent;

        public AddDataTask(Activity owner) {
            activity = owner;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HashMap<String, String> map = new HashMap<String, String>();
            // objectId comes from the activity's resource_id field, and isadddel from params[2],
            // the state before the tap.
            map.put("userId",params[0]);
            map.put("objectId",resource_id);
            map.put("isadddel",params[2]);
            // Kept so that onPostExecute can restore the state from before the tap if the server
            // rejects the request.
            sent = params[2];
            map.put("collect_type_id", COLLECT_TYPE1_ID);
            HttpConnection http = new HttpConnection();
            return http.taskPost(activity, URLCommonConfig.HOME_URL1, URLCommonConfig.ADDELCOLLECT, JsonUtil.toJson(map), params[0]);
        }


        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null result leaves the icon and isadddel as the tap already set them.
            if (result != null) {
                try {
                    // A response that is not a JSON object throws here and is only logged, leaving
                    // the tapped state in place.
                    JSONObject jsonObject = new JSONObject(result);
                    int returnCode = JsonUtil.getReturnCode(result);
                    if(returnCode != 0){
                        // Restoring from sent: a failed add (sent "0") brings back the plain icon,
                        // and a failed removal (sent "2") brings back the checked one.
                        isadddel = sent;
                        collection_imgview.setBackground(getResources().getDrawable(isadddel.equals("0") ? R.drawable.collection_in : R.drawable.collection_in_checked));
                        Toast.makeText(ResourcePlaySDKActivity.this,R.string.addcoll_feated,Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }



    class GetFileDetail extends AsyncTask<String, String, String> {

        Activity activity;

        public GetFileDetail(Activity owner) {
            activity = owner;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            HashMap<String, String> map = new HashMap<String, String>();
            // params[0] is the resource_id passed to execute in onCreate.
            map.put("resource_id", params[0]);
            HttpConnection http = new HttpConnection();
            return http.taskPost(activity, URLCommonConfig.HOME_URL1, URLCommonConfig.COMM_GET_FILE_DETAILI, JsonUtil.toJson(map), userId);
        }


        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                int returnCode = JsonUtil.getReturnCode(result);
                if (returnCode == 0){
                    String sJsonList = JsonUtil.getReturnData(result, "resource_info");
                    // Playback is skipped when resource_info is empty or is the text "null".
                    if (sJsonList != null && sJsonList.length() > 0 && !sJsonList.equals("null")) {
                        playUrl = JsonUtil.getReturnData(sJsonList, "file_cloud_url");
                        Log.e("TAG","=="+playUrl);
                    	// A single MP4 entry is built from file_cloud_url and the whole list is
                    	// played; onRestart replays this same list.
                    	VideoInfo v1 = new VideoInfo();
                        v1.description = "标清";
                        v1.type = VideoInfo.VideoType.MP4; // 格式判断,也可以放置多个格式
                        v1.url = playUrl; // 为v1.type多对应的url地址
                        videos.add(v1); // 可以向videos列表中添加, 也可以一次性加载完毕

                        videoRoot.play(videos);

                        Gson gson = new Gson();
                        resoucelnfo = gson.fromJson(sJsonList, Resoucelnfo.class);
                        collectids = JsonUtil.getReturnData(sJsonList, "collectid");
                        // A collectid of "0" means not collected; any other value marks the
                        // resource as collected, unless the user has already tapped collect.
                        if(!collectids.equals("0") && !tapped){
                            collection_imgview.setBackground(getResources().getDrawable(R.drawable.collection_in_checked));
                            isadddel = "2";
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Read again so that a login done through the prompt applies to later collect and feedback
        // taps.
        userId = new DATAConfig(this).getMemberName("userId");
        // Replays only if GetFileDetail has already added a video; the list stays empty when the
        // detail request fails.
        if (!videos.isEmpty())
            videoRoot.play(videos);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoRoot != null)
            videoRoot.release();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Released in onStop; onRestart plays the videos again when the activity comes back.
        if (videoRoot != null)
            videoRoot.release();
    }

    /**
     * 未登录弹出框
     */
    private void showCollctDialog() {
        // Shown to a user who is not logged in when they tap collect or feedback; it offers login
        // or cancel.
        final Dialog collectHistory = new Dialog(ResourcePlaySDKActivity.this,R.style.dialog);
        View view = LayoutInflater.from(ResourcePlaySDKActivity.this).inflate(R.layout.dialog_collect, null);
        collectHistory.setContentView(view);
        collectHistory.setCancelable(false);
        collectHistory.setCanceledOnTouchOutside(true);
        collectHistory.show();
        TextView loginc = (TextView) view.findViewById(R.id.tv_loginc);
        TextView canclec = (TextView) view.findViewById(R.id.tv_canclec);
        loginc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent hlogin = new Intent(ResourcePlaySDKActivity.this, LoginActivity.class);
                // The prompt only opens the login screen; onRestart reads userId again.
                startActivity(hlogin);
                collectHistory.dismiss();
            }
        });
        canclec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectHistory.dismiss();
            }
        });
    }
}
