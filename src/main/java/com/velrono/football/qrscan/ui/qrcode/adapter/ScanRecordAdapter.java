/*
 * Binds scan records to list rows that show each record's name plus month, day and time cut from
 * its date string. The list is held by reference, so refills made by the caller show after a
 * data-set notification. getView hides a row's date strip when its day digits match those of the
 * row above.
 */
package com.velrono.football.qrscan.ui.qrcode.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrono.football.R;
import com.velrono.football.qrscan.entity.ScanRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ScanRecordAdapter extends BaseAdapter {
    private ArrayList<ScanRecord> array;
    private Activity activity;

    /**
     * Keeps the caller's list by reference; the activity rebuilds that same list in place and then
     * notifies this adapter.
     */
    public ScanRecordAdapter(Activity activity, ArrayList<ScanRecord> array) {
        this.activity = activity;
        this.array = array;
    }

    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public Object getItem(int position) {
        return array.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order rather than the records
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HandView handView;
        // Rows are inflated once and their views cached in a HandView tag, so recycled rows skip
        // the findViewById lookups.
        if (convertView == null) {
            handView = new HandView();
            convertView = LayoutInflater.from(activity).inflate(R.layout.scan_record_list_item, null);
            handView.sMounth = (TextView) convertView.findViewById(R.id.sMounth);
            handView.date = (TextView) convertView.findViewById(R.id.sDates);
            handView.title = (TextView) convertView.findViewById(R.id.sTitles);
            handView.scane_time_tid = (TextView) convertView.findViewById(R.id.scane_time_tid);
            handView.record_scan_time = (LinearLayout) convertView.findViewById(R.id.record_scan_time);
            convertView.setTag(handView);

        } else {
            handView = (HandView) convertView.getTag();
        }
        // 与上一条同一天时隐藏日期栏
        handView.record_scan_time.setVisibility(View.VISIBLE);
        // The strip is reset to VISIBLE first because a recycled row may have been hidden; only
        // the day-of-month digits are compared, and INVISIBLE keeps the strip's space.
        if (position != 0) {
            String day = getDay(array.get(position).date);
            String lastday = getDay(array.get(position - 1).date);
            if (day.equals(lastday)) {
                handView.record_scan_time.setVisibility(View.INVISIBLE);
            }
        }
        ScanRecord base = array.get(position);
        handView.title.setText(base.name);
        handView.sMounth.setText(getMonth(base.date) + "月");
        handView.date.setText(getDay(base.date) + "日");
        handView.scane_time_tid.setText(getTime(base.date));
        return convertView;
    }

    public String getDay(String dates) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Takes the characters at index 8 and 9, the dd part of a yyyy-MM-dd HH:mm string; a
        // string shorter than 10 characters makes substring throw.
        String date = dates.substring(8, 10);
        return date;
    }

    public String getMonth(String dates) {
        // Takes characters 5 and 6, the MM part, so a month keeps its leading zero, such as 03.
        String month = dates.substring(5, 7);
        return month;
    }

    public String getTime(String dates) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String time = "";
        try {
            Date date = sdf.parse(dates);
            // Hours and minutes are joined without zero padding, so 09:05 shows as 9:5; an
            // unparseable string leaves the time empty.
            time = date.getHours() + ":" + date.getMinutes();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Cached in each row's tag so that recycled rows reuse their looked-up views.
     */
    class HandView {
        /**
         * 扫描的月份+扫描的日
         */
        public TextView date, sMounth;
        /**
         * 记录标题和扫描时间
         */
        public TextView title, scane_time_tid;
        /**
         * 扫描的横条布局
         */
        public LinearLayout record_scan_time;
    }
}
