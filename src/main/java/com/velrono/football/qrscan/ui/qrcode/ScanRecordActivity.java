/*
 * Shows the scan records stored for the user whose id is saved under userId, newest first, and
 * opens a tapped record in a screen chosen by its type. All users' records are kept as one JSON
 * array in DATAConfig under CAMERA_SCAN_LIST_JSON. getData parses that array and rebuilds the
 * userRecords field, which ScanRecordAdapter holds by reference. initView builds the views,
 * adapter and click handlers, and onResume rebuilds the adapter and item listener each time the
 * screen shows. Clearing history writes back only the other users' records and then refreshes the
 * list.
 */
package com.velrono.football.qrscan.ui.qrcode;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import velrono.com.interfaceimpl.BaseActivity;

import com.velrono.football.R;
import com.velrono.football.qrscan.config.DATAConfig;
import com.velrono.football.qrscan.entity.ScanRecord;
import com.velrono.football.qrscan.ui.qrcode.adapter.ScanRecordAdapter;
import com.velrono.football.tools.activity.BookActivity;
import com.velrono.football.tools.activity.OpenWebActivity;
import com.velrono.football.tools.activity.ResourceActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;

/***
 * 扫描记录页面
 */
public class ScanRecordActivity extends BaseActivity {

    /**
     * list holds every stored record parsed by the last getData call; userRecords holds the
     * current user's subset in display order; storedRecords and otherRecords are only used while
     * clearing history.
     */
    private ArrayList<ScanRecord> list, userRecords, storedRecords, otherRecords;
    private ScanRecordAdapter sAdapter;
    private ListView sListView;
    private Button toLeft_bu, topRight_bu;
    private TextView topText;
    DATAConfig config;
    AlertDialog dialogs;
    ImageView norecord_id;
    /**
     * Read once in initView and not re-read in onResume; both getData and the clear-history
     * handler filter by it.
     */
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_record_layout);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        topText = (TextView) findViewById(R.id.top_text);
        topText.setText("扫描历史");
        // config must be set before the first getData call, which reads the stored JSON through
        // it.
        config = new DATAConfig(this);
        userId = config.getMemberName("userId");
        toLeft_bu = (Button) findViewById(R.id.top_left);
        toLeft_bu.setBackgroundResource(R.drawable.all_top_lef);
        toLeft_bu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        norecord_id = (ImageView) findViewById(R.id.norecord_id);
        topRight_bu = (Button) findViewById(R.id.top_rigth);
        topRight_bu.setText("清除历史");
        topRight_bu.setVisibility(View.VISIBLE);
        topRight_bu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builer = new AlertDialog.Builder(ScanRecordActivity.this);
                builer.setTitle("清除历史");
                builer.setMessage("是否清除本地扫描历史!");
                builer.setPositiveButton(R.string.hint_system_determine, new DialogInterface
                        .OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        DATAConfig config = new DATAConfig(ScanRecordActivity.this);
                        // With no stored user id nothing is removed from storage, but the list
                        // below is still refreshed, and getData shows nothing for a null id.
                        if (userId != null) {
                            String memberJson = config.getMemberName("CAMERA_SCAN_LIST_JSON");
                            if (memberJson != null) {
                                Gson gson = new Gson();
                                // The whole shared array is parsed so that other users' records
                                // can be written back unchanged.
                                storedRecords = gson.fromJson(memberJson, new TypeToken<ArrayList<ScanRecord>>() {
                                }.getType());
                                if (otherRecords == null) {
                                    otherRecords = new ArrayList<ScanRecord>();
                                }
                                // The field survives between confirmations, so it is cleared here;
                                // otherwise records kept by an earlier clear would be written
                                // again.
                                otherRecords.clear();
                                int size = storedRecords.size();
                                // 只保留其他用户的记录
                                for (int i = 0; i < size; i++) {
                                    if (!storedRecords.get(i).userId.equals(userId)) {
                                        otherRecords.add(storedRecords.get(i));
                                    }
                                }
                                // Overwrites the shared array, e.g. stored records of users a, b,
                                // a with current user a leave only the b record.
                                String json = gson.toJson(otherRecords);
                                config.setMemberName("CAMERA_SCAN_LIST_JSON", json);
                            }
                        }
                        Log.d("缓存数据", "CAMERA_SCAN_LIST_JSON");
                        // getData clears and refills userRecords, which the adapter already holds,
                        // so the invalidate call below redraws from the new contents.
                        list = getData();
                        // 显示无记录图片
                        norecord_id.setVisibility(View.VISIBLE);
                        // initView assigns sAdapter before this button can be pressed, so in
                        // practice the else branch runs.
                        if (sAdapter == null) {
                            sAdapter = new ScanRecordAdapter(ScanRecordActivity.this, list);
                            sListView.setAdapter(sAdapter);
                        } else {
                            sAdapter.notifyDataSetInvalidated();
                        }
                    }
                });
                builer.setNegativeButton(R.string.hint_system_cancel, new DialogInterface
                        .OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dialogs = builer.create();
                dialogs.show();
            }
        });
        sListView = (ListView) findViewById(R.id.scanListView);
        // getData always returns the same userRecords object, so the adapter and later calls share
        // one list that each call rebuilds.
        sAdapter = new ScanRecordAdapter(this, getData());

        // A second getData call rebuilds userRecords again; the adapter sees the same refreshed
        // contents.
        if (getData().size() == 0) {
            // With no records the list view gets no adapter, and only the empty-state image shows.
            norecord_id.setVisibility(View.VISIBLE);

        } else {
            sListView.setAdapter(sAdapter);
        }

        sListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Refreshing here keeps position aligned with the rows the adapter drew, since
                // both read the same rebuilt list.
                userRecords = getData();

                int Scanstyle = userRecords.get(position).restype;
                Intent intent;
                // restype selects the target screen: 0 opens BookActivity, 1 opens
                // ResourceActivity, and any other value opens OpenWebActivity.
                if (Scanstyle == 0) {
                    intent = new Intent(ScanRecordActivity.this, BookActivity.class);
                } else if (Scanstyle == 1) {
                    intent = new Intent(ScanRecordActivity.this, ResourceActivity.class);
                } else {
                    intent = new Intent(ScanRecordActivity.this, OpenWebActivity.class);
                }
                // Each target receives the record's sId under SID and a fixed Statics value of 1.
                intent.putExtra("SID", userRecords.get(position).sId);
                intent.putExtra("Statics", 1);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the adapter and click listener set in
        // initView are replaced at once, and again on every return to this screen.
        sAdapter = new ScanRecordAdapter(this, getData());

        if (getData().size() == 0) {
            norecord_id.setVisibility(View.VISIBLE);

        } else {
            sListView.setAdapter(sAdapter);
        }

        sListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Uses userRecords as last rebuilt by getData above, so it matches the adapter's
                // rows.
                int Scanstyle = userRecords.get(position).restype;
                Intent intent;
                if (Scanstyle == 0) {
                    intent = new Intent(ScanRecordActivity.this, BookActivity.class);
                } else if (Scanstyle == 1) {
                    intent = new Intent(ScanRecordActivity.this, ResourceActivity.class);
                } else {
                    intent = new Intent(ScanRecordActivity.this, OpenWebActivity.class);
                }
                intent.putExtra("SID", userRecords.get(position).sId);
                intent.putExtra("Statics", 1);
                startActivity(intent);

            }
        });
    }

    /**
     * 当前用户的扫描记录，最新的在前
     */
    private ArrayList<ScanRecord> getData() {

        // The fields are reused rather than replaced, so the adapter that holds userRecords sees
        // each refresh.
        if (list == null) {
            list = new ArrayList<ScanRecord>();
        }

        if (userRecords == null) {
            userRecords = new ArrayList<ScanRecord>();
        }
        // This clears the old list object, which is then replaced by a newly parsed one when JSON
        // exists; when no JSON is stored, both lists stay empty and an empty list is returned.
        list.clear();
        userRecords.clear();
        String json = config.getMemberName("CAMERA_SCAN_LIST_JSON");

        if (json != null) {
            Gson gson = new Gson();
            list = gson.fromJson(json, new TypeToken<ArrayList<ScanRecord>>() {
            }.getType());
            int Lsize = list.size();

            for (int i = 0; i < Lsize; i++) {

                // Without a logged-in user no record is shown; records with a null userId are
                // skipped.
                if (userId != null && userId.equals(list.get(i).userId)) {
                    userRecords.add(list.get(i));
                }
            }
        }
        // Reversal puts the last stored record first, e.g. stored A(u1), B(u2), C(u1) for user u1
        // gives C, A.
        Collections.reverse(userRecords);
        return userRecords;
    }
}
