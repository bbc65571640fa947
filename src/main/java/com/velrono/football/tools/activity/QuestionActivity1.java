/*
 * Shows one resource's quiz. onCreate reads resource_id and NAME from the intent, builds the
 * views, then starts DetailiTask and QuizTask together on that id. DetailiTask fetches the
 * resource details under a loading dialog and sets the title and the collected state. QuizTask
 * fetches the question list into data and binds it to qListView through TaskPreviewLstAdapter. The
 * collect button flips isadddel and its icon at once and sends the old value through AddDataTask,
 * which flips both back when the server reports a failure.
 */
package com.velrono.football.tools.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import velrono.com.base.QuestionInfo;
import velrono.com.http.HttpConnection;
import velrono.com.interfaceimpl.BaseActivity;
import velrono.com.utils.JsonUtil;
import velrono.com.view.BufferDialog;

import com.velrono.football.R;
import com.velrono.football.qrscan.config.DATAConfig;
import com.velrono.football.qrscan.config.URLConfig;
import com.velrono.football.tools.adapter.TaskPreviewLstAdapter;
import com.velrono.football.tools.base.Resoucelnfo;
import com.velrono.football.utils.JsonTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionActivity1 extends BaseActivity {
    private Intent intent;
    private ListView qListView;
    /**
     * Question list shared with the adapter: QuizTask clears and refills this same list, so the
     * adapter built on it sees the new content.
     */
    private ArrayList<QuestionInfo> data;
    private TaskPreviewLstAdapter qAdapter;
    private LinearLayout collection_lin, feedback_lin;
    private Button mTop_bu;
    private TextView top_text;
    private ImageView collection_imgview;
   private Resoucelnfo resoucelnfo;
    /**
     * isadddel is "0" while the resource is shown as not collected and "2" while it is shown as
     * collected; it is the value sent with the next collect request. userId comes from DATAConfig
     * in initView, and a null value blocks collecting and feedback.
     */
    private String isadddel = "0", userId;
    private String NAME, resource_id;
    /**
     * collectid from the details reply; any value other than "0" marks the resource as already
     * collected.
     */
    String collectids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_layout);
        intent = this.getIntent();
        resource_id = intent.getStringExtra("resource_id");
        NAME = intent.getStringExtra("NAME");
        // initView runs after NAME is read so the title can show it until DetailiTask replaces it
        // with the server's resource name.
        initView();
        // Both tasks run at once on the same id, and either may finish first; DetailiTask only
        // touches the title, icon and isadddel, while QuizTask only touches data and the adapter.
        DetailiTask task = new DetailiTask(this);
        task.execute(resource_id);
        QuizTask quizTask = new QuizTask(this);
        quizTask.execute(resource_id);
    }

    @Override
    public void initView() {
        super.initView();
        // Read before the listeners are set, because the collect and feedback handlers test it for
        // null at click time and the tasks send it with each request.
        userId = new DATAConfig(this).getMemberName("userId");
        collection_lin = (LinearLayout) findViewById(R.id.collection_lin);
        feedback_lin = (LinearLayout) findViewById(R.id.feedback_lin);
        collection_imgview = (ImageView) findViewById(R.id.collection_imgview);
        top_text = (TextView) findViewById(R.id.top_text);
      if(NAME!=null){top_text.setText(NAME);}
        mTop_bu = (Button) findViewById(R.id.top_left);
        mTop_bu.setBackgroundResource(R.drawable.all_top_lef);
        mTop_bu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (qAdapter != null) {
                    // Releases the web content held by the adapter's rows; skipped when QuizTask
                    // has not built the adapter yet.
                    qAdapter.onDestroyWeb();
                }
                finish();
            }
        });
        collection_lin.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View arg0) {
                if (userId != null) {
                    AddDataTask addDataTask = new AddDataTask(QuestionActivity1.this);
                    // The icon and isadddel change before the server answers; AddDataTask turns
                    // both back on failure.
                    if (isadddel.equals("0")) {
                        // Example: with isadddel "0" the request carries "0", the icon turns
                        // checked and isadddel becomes "2"; a second click sends "2" and sets it
                        // back to "0".
                        String[] params = {userId, resource_id, isadddel};
                        collection_imgview.setBackground(getResources().getDrawable(R.drawable.collection_in_checked));
                        addDataTask.execute(params);
                        isadddel = "2";
                    } else {
                        String[] params = {userId, resource_id, isadddel};
                        collection_imgview.setBackground(getResources().getDrawable(R.drawable.collection_in));
                        addDataTask.execute(params);
                        isadddel = "0";
                    }
                } else {
                    Toast.makeText(QuestionActivity1.this, "请先登录!", Toast.LENGTH_LONG).show();
                }
            }
        });
        feedback_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (userId != null) {
                    // Passes resource_id as resourcesId so the feedback screen refers to this
                    // resource.
                    Intent intent = new Intent(QuestionActivity1.this, VFeedBackActivity.class);
                    intent.putExtra("resourcesId", resource_id);
                    startActivity(intent);
                } else {
                    Toast.makeText(QuestionActivity1.this, "请先登录!", Toast.LENGTH_LONG).show();
                }
            }
        });
        qListView = (ListView) findViewById(R.id.qListView);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the adapter and list lets callbacks from tasks still running skip adapter work,
        // since QuizTask tests qListView for null.
        qAdapter = null;
        qListView = null;
        System.gc();
    }

    // 设置回退
    // 覆盖Activity类的onKeyDown(int keyCode, KeyEvent event)方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same release as the top-left button, so both ways out of the screen stop the adapter's
        // web content.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (qAdapter != null) {
                qAdapter.onDestroyWeb();
            }
            finish();
        }
        return false;
    }

    class QuizTask extends AsyncTask<String, String, String> {
        Activity activity;

        public QuizTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Request body is a JSON object with the single key quiz_id holding the resource id,
            // posted to the HOME_URL2 host with the current userId.
            HashMap<String, String> map = new HashMap<String, String>();
            // 资源的ID
            map.put("quiz_id", params[0]);
            String parMap = JsonTools.toJson(map);
            HttpConnection http = new HttpConnection();
            String result = http.taskPost(activity, URLConfig.HOME_URL2, URLConfig.COMM_GET_QUIZ_URL1, parMap, userId);
            return result;
        }

        @Override
        protected void onPostExecute(String returns) {
            super.onPostExecute(returns);
            // The qListView check skips all work once onDestroy has cleared it; a null reply is
            // dropped without any message.
            if (returns != null && qListView != null) {
                int returnCode = JsonUtil.getReturnCode(returns);
                if (returnCode == 0) {
                    String bak_quiz_info = JsonUtil.getReturnData(returns, "bak_quiz_info");
                    if (bak_quiz_info != null && !bak_quiz_info.equals("")) {
                        // question_list is read from inside bak_quiz_info, so both levels must be
                        // present and non-empty, or the list keeps its old content.
                        String questionList = JsonUtil.getReturnData(bak_quiz_info, "question_list");
                        if (questionList != null && !questionList.equals("")) {
                            if (data == null)
                                data = new ArrayList<QuestionInfo>();
                            // Cleared before the refill so a repeated load replaces the questions
                            // rather than appending to them.
                            data.clear();
                            Gson gson = new Gson();
                            ArrayList<QuestionInfo> customList = gson.fromJson(questionList, new TypeToken<ArrayList<QuestionInfo>>() {
                            }.getType());
                            if (customList != null) {
                                data.addAll(customList);
                            }
                            // The adapter is built on the first load only; later loads reuse it,
                            // since it holds the same data list.
                            if (qAdapter == null) {
                                qAdapter = new TaskPreviewLstAdapter(activity, data);
                                qListView.setAdapter(qAdapter);
                            } else {
                                qAdapter.notifyDataSetInvalidated();
                            }
                        }
                    }
                } else if (returnCode == URLConfig.HTTP_RETURNCODE) {
                    Toast.makeText(QuestionActivity1.this, R.string.HTTP_CONNECTION, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(QuestionActivity1.this, R.string.hint_GET_DATA_feated, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    class DetailiTask extends AsyncTask<String, String, String> {
        Activity activity;
        BufferDialog dialog;

        public DetailiTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only this task shows a dialog; QuizTask loads without one.
            dialog = new BufferDialog(activity, "数据加载中......");
            dialog.show();
            dialog.setTitle(R.string.hint_dialog_request_Loading);
        }

        @Override
        protected String doInBackground(String... params) {
            HashMap<String, String> map = new HashMap<String, String>();
            // 资源的ID
            map.put("resource_id", params[0]);
            HttpConnection http = new HttpConnection();
            String result = http.taskPost(activity, URLConfig.HOME_URL1, URLConfig.COMM_GET_FILE_DETAILI, JsonUtil.toJson(map), userId);
            return result;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(String returns) {
            super.onPostExecute(returns);
            // Dismissed before any check so the dialog closes on a null reply too.
            dialog.dismiss();
            if (returns != null) {
                int returnCode = JsonUtil.getReturnCode(returns);
                if (returnCode == 0) {
                    String sJsonList = JsonUtil.getReturnData(returns, "resource_info");
                    if (sJsonList != null && sJsonList.length() > 0) {
                        collectids = JsonUtil.getReturnData(sJsonList, "collectid");
                        // Example: collectid "0" leaves the unchecked icon and isadddel "0"; any
                        // other value checks the icon and sets isadddel to "2", so the next click
                        // sends "2".
                        if (!collectids.equals("0")) {
                            collection_imgview.setBackground(getResources().getDrawable(R.drawable.collection_in_checked));
                            isadddel = "2";
                        }
                        Gson gson = new Gson();
                        // The resource name from the server replaces the NAME title set in
                        // initView.
                        Resoucelnfo resoucelnfo = gson.fromJson(sJsonList, Resoucelnfo.class);
                        if (resoucelnfo != null) {
                            top_text.setText(resoucelnfo.resource_name);
                        } else {
                            Toast.makeText(QuestionActivity1.this,
                                    R.string.hint_GET_DATA_feated, Toast.LENGTH_LONG).show();
                        }
                    }
                } else if (returnCode == URLConfig.HTTP_RETURNCODE) {
                    Toast.makeText(QuestionActivity1.this, R.string.HTTP_CONNECTION,
                            Toast.LENGTH_LONG).show();
                } else {
                   Toast.makeText(QuestionActivity1.this, R.string.hint_GET_DATA_feated,
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    class AddDataTask extends AsyncTask<String, String, String> {
        Activity activity;

        public AddDataTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HashMap<String, String> map = new HashMap<String, String>();
            // 用户ID
            map.put("userId", params[0]);
            // 资源的ID
            map.put("objectId", params[1]);
            // 添加和删除的判断
            map.put("isadddel", params[2]);
            // collect_type_id is always "0" here, and the user id goes both into the body and into
            // the request's user argument.
            map.put("collect_type_id", "0");
            HttpConnection http = new HttpConnection();
            String result = http.taskPost(activity, URLConfig.HOME_URL1, URLConfig.ADDELCOLLECT, JsonUtil.toJson(map), params[0]);
            return result;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(String returns) {
            super.onPostExecute(returns);
            if (returns != null) {
                JSONObject jsonobject;
                try {
                    jsonobject = new JSONObject(returns);
                    // This reply is read with resultcode directly; without it (HttpConnection's
                    // own failure text) the code of responseStatus counts.
                    int returnCode = jsonobject.optInt("resultcode", JsonUtil.getReturnCode(returns));
                    // A zero code keeps the state chosen at click time; a reply that is not JSON
                    // is only logged and also keeps it.
                    if (returnCode != 0) {
                        Toast.makeText(QuestionActivity1.this, R.string.addcoll_feated, Toast.LENGTH_LONG).show();
                        // On failure the icon and isadddel go back to the state before the click.
                        isadddel = isadddel.equals("0") ? "2" : "0";
                        collection_imgview.setBackground(getResources().getDrawable(isadddel.equals("2") ? R.drawable.collection_in_checked : R.drawable.collection_in));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
