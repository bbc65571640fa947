/*
 * Lists the resources bound to a scanned QR code and opens the chosen one. onCreate reads SID,
 * Statics and scanFlag from the intent, wires the back button and the list, then runs
 * KnowledgeTask, which queries resources by qrcode_id under a loading dialog. On success the task
 * may show the first-scan reward message and log the scan, then fills sList and binds it through
 * ResourceListAdapter. A tap on a row picks the next screen from that row's resource and file type
 * ids.
 */
package com.velrono.football.tools.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import velrono.com.http.HttpConnection;
import velrono.com.interfaceimpl.BaseActivity;
import velrono.com.utils.JsonUtil;
import velrono.com.view.BufferDialog;

import com.velrono.football.R;
import com.velrono.football.qrscan.config.DATAConfig;
import com.velrono.football.qrscan.config.URLConfig;
import com.velrono.football.qrscan.main.frament.ResourcePlaySDKActivity;
import com.velrono.football.tools.adapter.ResourceListAdapter;
import com.velrono.football.tools.base.Resoucelnfo;
import com.velrono.football.utils.JsonTools;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 扫描资源连接网络获得的资源列表接口
 *
 */
public class ResourceActivity extends BaseActivity {
    private Intent intent;
    private boolean scanFlag;
    private ResourceListAdapter sAdapter;
    // 接收返回的数据
    private ListView sListView;
    private Button top_rigth, next_bu, mTop_bu;
    private TextView top_text;
    // 接收扫描的信息
    private ArrayList<Resoucelnfo> sList;
    private RelativeLayout relative_layout;
    private String SID;
    private boolean isInit = false, isOpen = false;
    /**
     * Statics equal to 1 skips the reward message and scan logging after a successful query; it
     * defaults to 0.
     */
    private int Statics = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_layout);
        intent = this.getIntent();
        SID = intent.getStringExtra("SID");
        Statics = intent.getIntExtra("Statics", 0);
        // scanFlag decides whether a successful query is logged with JsonTools.addLog; it defaults
        // to false.
        scanFlag = intent.getBooleanExtra("scanFlag", false);
        top_text = (TextView) findViewById(R.id.top_text);
        top_text.setText("资源列表");
        // The title shares OnClick, but only top_left has a case there, so taps on the title do
        // nothing.
        top_text.setOnClickListener(OnClick);
        mTop_bu = (Button) findViewById(R.id.top_left);
        mTop_bu.setBackgroundResource(R.drawable.all_top_lef);
        mTop_bu.setOnClickListener(OnClick);
        sListView = (ListView) findViewById(R.id.sListView);
        sListView.setOnItemClickListener(clickListener2);
        KnowledgeTask kTask = new KnowledgeTask(this);
        kTask.execute(SID);
    }


    /**
     * 所有点击事件
     */
    View.OnClickListener OnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.top_left:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };


    // 资源列表条目的点击事件 
    AdapterView.OnItemClickListener clickListener2 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            // sList is the list bound to the adapter, so the position indexes the tapped resource
            // directly.
            Resoucelnfo r = sList.get(position);
            // Question resources go to the quiz screen with only their id; other rows are routed
            // by file_type_id, parsed as an integer.
            if (r.resource_type_id == 104002) {
                intent = new Intent(ResourceActivity.this, QuestionActivity.class);
                intent.putExtra("resource_id", r.resource_id);
                startActivity(intent);
            } else if (Integer.parseInt(r.file_type_id) == 105000) {
                Intent intent = new Intent(ResourceActivity.this, ResourcePlaySDKActivity.class);
                intent.putExtra("NAME", sList.get(position).resource_name);
                // The play URL joins a fixed host, URLConfig.WEB_OPEN_FILE and the resource id.
                intent.putExtra("URL", "http://www.site.example" + URLConfig.WEB_OPEN_FILE + r.resource_id);
                intent.putExtra("resource_id", r.resource_id);
                intent.putExtra("collectid", r.collectid);
                startActivity(intent);
            } else {
                // Every other file type opens in OpenWebActivity with the id under SID, the parsed
                // file type and the tapped position.
                Intent intent = new Intent(ResourceActivity.this, OpenWebActivity.class);
                intent.putExtra("SID", r.resource_id);
                intent.putExtra("collectid", r.collectid);
                intent.putExtra("SWID", 10010);
                intent.putExtra("file_type_id", Integer.parseInt(r.file_type_id));
                intent.putExtra("clipostion", position);
                startActivity(intent);
            }
        }
    };

    /**
     * 查询条件所需要用的json
     */
    class JSON {
        /**
         * Gson serialises these classes into the query body; pagination is never set in
         * KnowledgeTask, so under Gson's default handling of nulls the field is left out.
         */
        public Pagination pagination;
        public ArrayList<DataBate> searchConditionList;
    }

    class Pagination {
        public int numPerPage;
        public int pageNo;
    }

    class DataBate {
        public String key;
        public String value;
        public String operator;
    }

    // 根据扫描的ID获取资源ID
    class KnowledgeTask extends AsyncTask<String, String, String> {
        Activity activity;
        BufferDialog dialog;

        public KnowledgeTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new BufferDialog(activity, "数据加载中......");
            dialog.show();
            dialog.setTitle(R.string.hint_dialog_request_Loading);
        }

        @Override
        protected String doInBackground(String... params) {
            // Example: SID "42" gives the body
            // {"searchConditionList":[{"key":"qrcode_id","value":"42","operator":"EQUAL"}]}.
            DataBate dataBate = new DataBate();
            // 二维码的ID
            dataBate.key = "qrcode_id";
            dataBate.value = params[0];
            dataBate.operator = "EQUAL";
            ArrayList<DataBate> conditionList = new ArrayList<DataBate>();
            conditionList.add(dataBate);
            JSON json = new JSON();
            json.searchConditionList = conditionList;
            Gson gson = new Gson();
            String dJson = gson.toJson(json);
            HttpConnection http = new HttpConnection();
            // Sent with an empty user argument, unlike the tasks in QuestionActivity1, which pass
            // the user id.
            String result = http.taskPost(activity, URLConfig.HOME_URL1, URLConfig.GET_PAGE_URL, dJson, "");
            return result;
        }

        @Override
        protected void onPostExecute(String returns) {
            super.onPostExecute(returns);
            // Closed first so the dialog goes away whatever the reply.
            dialog.dismiss();
            try {
                if (returns != null) {
                    int returnCode = JsonUtil.getReturnCode(returns);
                    if (returnCode == 0) {
                        if (Statics != 1) {
                            // The reward toast and the scan log both need a stored user; without
                            // one, only the list is shown.
                            String userId = new DATAConfig(activity).getMemberName("userId");
                            if (userId != null) {
                                boolean is_first = JsonUtil.getReturnBooleanData(returns, "is_first");
                                if(is_first){
                                    Toast.makeText(ResourceActivity.this, "今天第一次扫码，获得2贝壳奖励！", Toast.LENGTH_LONG).show();
                                }
                                String publication_name = JsonUtil.getReturnData(returns, "qrcode_name");
                                // Logging needs both a qrcode_name in the reply and a true
                                // scanFlag from the intent.
                                if (publication_name != null && scanFlag) {
                                    JsonTools.addLog(activity, SID, publication_name, 1);
                                }
                            }
                        }
                        String sJsonList = JsonUtil.getReturnData(returns, "resource_list");
                        if (sJsonList != null && sJsonList.length() > 0) {
                            Gson gson = new Gson();
                            // JsonTools.getResoucelnfoList receives the current sList and its
                            // result becomes the new sList; the adapter is created on the first
                            // load, and later loads only invalidate it.
                            sList = JsonTools.getResoucelnfoList(sJsonList, sList);
                            if (sAdapter == null) {
                                sAdapter = new ResourceListAdapter(activity, sList);
                                sListView.setAdapter(sAdapter);
                            } else {
                                sAdapter.notifyDataSetInvalidated();
                            }
                        }
                    } else if (returnCode == URLConfig.HTTP_RETURNCODE) {
                        Toast.makeText(ResourceActivity.this, R.string.HTTP_CONNECTION,
                                Toast.LENGTH_LONG).show();
                    } else if (returnCode == 11002) {
                        Toast.makeText(ResourceActivity.this, "此二维码不存在", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (NullPointerException e) {
                Toast.makeText(ResourceActivity.this, R.string.hint_GET_DATA_feated, Toast.LENGTH_LONG).show();
            }
        }
    }

}
