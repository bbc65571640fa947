/*
 * Shows an about screen with a title, a back button that closes it, and the app's version name
 * read from the package manager. onCreate sets the layout before calling initView, because
 * initView looks up its views in that layout.
 */
package com.velrono.football.qrscan.ui.about;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import velrono.com.interfaceimpl.BaseActivity;

import com.velrono.football.R;

/**
 * 关于页面
 */
public class AboutActivity extends BaseActivity {

    private Button toLeft_bu;
    private TextView topText;
    private TextView version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_layout);
        initView();
    }

    @Override
    public void initView() {
        super.initView();

        version = (TextView) findViewById(R.id.version);
        String versionName = getVersion();
        // The label is the about_version string followed directly by the version name, so a failed
        // lookup shows only the label text.
        version.setText(getResources().getString(R.string.about_version) + versionName);
        topText = (TextView) findViewById(R.id.top_text);
        topText.setText(R.string.home_title_about);
        toLeft_bu = (Button) findViewById(R.id.top_left);
        toLeft_bu.setBackgroundResource(R.drawable.all_top_lef);
        toLeft_bu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing the activity returns to whatever screen started it.
                finish();
            }
        });
    }

    /**
     * 获取软件版本号
     *
     * @return 版本名，获取失败时为空字符串
     */
    public String getVersion() {
        // The empty default is what is returned when the lookup below throws.
        String versionName = "";
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = getPackageManager();
            // 读取当前应用包的信息
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
            // A failed lookup, such as an unknown package name, is only logged and does not reach
            // the caller.
            e.printStackTrace();
        }
        return versionName;
    }
}
