/*
 * Shows three swipeable pages in a ViewPager and turns the page showing when the user submits into
 * a user-type code string. The arrow buttons and onPageSelected both keep mCurrentViewID in step
 * with the pager and swap the arrow backgrounds at the first and last page. On submit, a non-null
 * "Logintag" extra sends the code to the server through UpdateTask, and a server return code of 0
 * opens MainFragentActivity. Without that extra, the code goes as the "userType" extra to
 * RegistActivity. The top-left button follows the same split: it opens MainFragentActivity when
 * the tag is present and otherwise just closes this screen.
 */
package com.velrono.football.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import velrono.com.config.URLCommonConfig;
import velrono.com.http.HttpConnection;
import velrono.com.interfaceimpl.BaseActivity;
import velrono.com.utils.JsonUtil;
import velrono.com.view.BufferDialog;

import com.velrono.football.R;
import com.velrono.football.qrscan.config.DATAConfig;
import com.velrono.football.qrscan.config.URLConfig;
import com.velrono.football.qrscan.main.frament.MainFragentActivity;
import com.velrono.football.user.adapter.StageViewPagerAdapter;
import com.velrono.football.user.view.HorizontalListViewAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.client.ClientProtocolException;

/**
 * @ClassName: PicTypeActivity
 * @Description: 显示用户类型，老师、学生、家长类型
 */
public class PicTypeActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
     ViewPager huser_piclist;
     ImageButton top_left;
     Button nextpic_submitbtn;
     RelativeLayout Layout_pic1,Layout_pic2,Layout_pic3;
     Intent intent;
     HorizontalListViewAdapter hListViewAdapter;
     /**
      * Copied from the "Logintag" intent extra; non-null means an existing user changing type
      * (server update), null means a new registration.
      */
     String tag;
    private ViewPager vp;
    private StageViewPagerAdapter vpAdapter;
    private List<View> views;

    private Button last_stageimg, next_stageimg;

    final int[] ids = new int[]{
            R.drawable.teacher_type_icono,
            R.drawable.student_type_icono,
            R.drawable.parent_type_icono

    };
    final int [] myids = new int[] { R.drawable.teacher_type_icon,
            R.drawable.student_type_icon,
            R.drawable.parent_type_icon};

    String[] titles = {
            "我是教师",
            "我是学生",
            "我是家长"
    };

    /**
     * Index of the page shown, from 0 to views.size() - 1; both arrow listeners and onPageSelected
     * write it so taps and swipes agree.
     */
    private int mCurrentViewID = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pictype);
        initView();
    }
    @Override
    public void initView() {
        super.initView();
        // Runs from onCreate after setContentView, which has to come first because every
        // findViewById below needs that layout in place.
        intent = getIntent();
        tag=intent.getStringExtra("Logintag");
        top_left=(ImageButton)findViewById(R.id.top_left);
        nextpic_submitbtn=(Button)findViewById(R.id.nextpic_submitbtn);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The order the three pages are added sets which index maps to which code in the click
        // listener: index 0 gets "600004", index 1 gets "600003", the rest "600005".
        views = new ArrayList<View>();
        views.add(inflater.inflate(R.layout.pictype_page1, null));
        views.add(inflater.inflate(R.layout.pictype_page2, null));
        views.add(inflater.inflate(R.layout.pictype_page3, null));
        vpAdapter = new StageViewPagerAdapter(views, this);
        vp = (ViewPager) findViewById(R.id.huser_piclist);
        vp.setAdapter(vpAdapter);
        // Registering this activity as the listener is what lets a finger swipe, not only the
        // arrow buttons, update mCurrentViewID and the arrow backgrounds.
        vp.setOnPageChangeListener(this);

        huser_piclist = (ViewPager) findViewById(R.id.huser_piclist);
        vp.setAdapter(vpAdapter);
        vp.setOnPageChangeListener(this);

        top_left.setOnClickListener(click);
        nextpic_submitbtn.setOnClickListener(click);

        last_stageimg = (Button) findViewById(R.id.last_stageimg);
        next_stageimg = (Button) findViewById(R.id.next_stageimg);

        // The back arrow does nothing on page 0; otherwise it steps one page left. For example,
        // from page 1 it moves to 0 and sets top_lef and more_icon, the first-page look.
        last_stageimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentViewID>0) {
                    mCurrentViewID--;
                    vp.setCurrentItem(mCurrentViewID, true);
                    if (mCurrentViewID==0){
                        last_stageimg.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_lef));
                        next_stageimg.setBackgroundDrawable(getResources().getDrawable(R.drawable.more_icon));
                    }
                    else {
                        last_stageimg.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_lef1));
                        next_stageimg.setBackgroundDrawable(getResources().getDrawable(R.drawable.more_icon));
                    }
                }
            }
        });
        // The forward arrow stops at views.size() - 1, which is 2 with three pages. Reaching that
        // last page switches the next arrow to more_icon1; any middle page keeps more_icon.
        next_stageimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentViewID<views.size() - 1) {
                    mCurrentViewID++;
                    vp.setCurrentItem(mCurrentViewID, true);
                    if (mCurrentViewID == views.size() - 1) {
                        last_stageimg.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_lef1));
                        next_stageimg.setBackgroundDrawable(getResources().getDrawable(R.drawable.more_icon1));
                    }
                    else {
                        last_stageimg.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_lef1));
                        next_stageimg.setBackgroundDrawable(getResources().getDrawable(R.drawable.more_icon));
                    }
                }
            }
        });
    }
    /**
     * A single listener serves both the submit button and the top-left button, picking the action
     * by view id.
     */
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.nextpic_submitbtn:
                    // The index comes from the pager itself rather than mCurrentViewID, so it
                    // matches whatever page is on screen.
                    int postion = vp.getCurrentItem();
                    if (tag!=null){
                        // A fresh task is built on each tap because an AsyncTask instance can be
                        // executed only once.
                        UpdateTask userUpdateTask = new UpdateTask(PicTypeActivity.this);
                        if (postion == 0){
                            userUpdateTask.execute("600004");
                        }
                        else if (postion == 1){
                            userUpdateTask.execute("600003");
                        }
                        else{   //家长状态
                            userUpdateTask.execute("600005");
                        }
                    }
                    else {
                        // Registration path: the same index-to-code mapping, carried as the
                        // "userType" extra. Any index other than 0 or 1 falls to "600005".
                        intent = new Intent();
                        intent.setClass(PicTypeActivity.this, RegistActivity.class);
                        if (postion == 0){
                            intent.putExtra("userType","600004");
                        }
                        else if (postion == 1){
                            intent.putExtra("userType","600003");
                        }
                        else{   //家长状态
                            intent.putExtra("userType","600005");
                        }
                        startActivityForResult(intent, 10011);
                        // Calling finish right after the start closes this screen, so it is not
                        // left under RegistActivity.
                        finish();
                    }
                    break;
                case R.id.top_left:
                    if (tag!=null) {
                        intent = new Intent();
                        intent.setClass(PicTypeActivity.this, MainFragentActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    else {
                        finish();
                    }
                    break;
            }
        }
    };
    @Override
    public void onPageSelected(int position) {
        mCurrentViewID = position;
        if (mCurrentViewID==views.size() - 1) { //当前页是 view列表中的最后一个的页面
            last_stageimg.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_lef1));
            next_stageimg.setBackgroundDrawable(getResources().getDrawable(R.drawable.more_icon1));
        }
        else {
            if(mCurrentViewID==0){
                last_stageimg.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_lef));
                next_stageimg.setBackgroundDrawable(getResources().getDrawable(R.drawable.more_icon));
            }
            else{
                last_stageimg.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_lef1));
                next_stageimg.setBackgroundDrawable(getResources().getDrawable(R.drawable.more_icon));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }
    /****************异步加载任务  start   **************/
    class UpdateTask extends AsyncTask<String, String, String> {

        Activity activity;
        BufferDialog dialog;

        public UpdateTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected String doInBackground(String... params) {
            // The user id comes from the "userId" key in DATAConfig. It is sent both in the JSON
            // body and as the last HttpPost argument.
            DATAConfig cacheConfig = new DATAConfig(activity);
            String userId = cacheConfig.getMemberName("userId");
            String userType=params[0];
            HashMap<String, String> userMap = new HashMap<String, String>();
            userMap.put("user_id", userId);
            userMap.put("user_type_id", userType);

            HttpConnection client = new HttpConnection();
            // Starts as an empty string, so when a ClientProtocolException or IOException is
            // caught the task returns "" rather than null.
            String userJson = "";
            try {
                String JsonString = JsonUtil.toJson(userMap);
                userJson = client.HttpPost(activity, URLConfig.USER_UPDATE_DETAILS_URL,
                        JsonString, userId);

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return userJson;
        }

        @Override
        protected void onPostExecute(String userJson) {
            super.onPostExecute(userJson);
            if (null != userJson) {
                int returnCode = JsonUtil.getReturnCode(userJson);
                // A return code of 0 counts as success: a toast is shown, MainFragentActivity
                // opens and this screen closes. URLCommonConfig.HTTP_RETURNCODE shows the
                // connection message, and any other code shows the update-failed message.
                if (returnCode == 0) {
                    Toast.makeText(activity, R.string.user_hint_update_succeed, Toast.LENGTH_LONG).show();
                    intent = new Intent();
                    intent.setClass(PicTypeActivity.this, MainFragentActivity.class);
                    startActivity(intent);
                    finish();
                } else if (returnCode == URLCommonConfig.HTTP_RETURNCODE) {
                    Toast.makeText(PicTypeActivity.this, R.string.HTTP_CONNECTION, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, R.string.user_hint_update_failed, Toast.LENGTH_LONG).show();
                }
            }
            // This sits outside the null check, so the dialog opened in onPreExecute is dismissed
            // whatever the reply was.
            dialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is kept in a field so that onPostExecute, a separate callback, can
            // dismiss it.
            dialog = new BufferDialog(activity, "数据加载中......");
            dialog.show();
            dialog.setTitle(R.string.hint_dialog_request_Loading);
        }
    }
    /**************异步加载任务  end***************/
}
