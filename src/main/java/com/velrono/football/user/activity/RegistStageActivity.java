/*
 * Lets the user pick one of three stages shown as ViewPager pages and maps the chosen page to a
 * stage id and name. The "STATIC_USER" intent extra decides what happens next. With 100111, the
 * choice goes back to the caller under result code 10012, and backing out sends 10015. With any
 * other value, section_id is saved in DATAConfig and SchoolListActivity opens with the phone
 * number and id. The top-left button and the hardware back key share that split. Arrow buttons and
 * onPageSelected keep mCurrentViewID and the arrow backgrounds in step. A Handler keyed on
 * msg.arg1 dismisses the dialog, and RegistAdapter gives list rows the same selection behaviour
 * using entries from myConstantList.
 */
package com.velrono.football.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import velrono.com.config.URLCommonConfig;
import velrono.com.http.HttpConnection;
import velrono.com.interfaceimpl.BaseActivity;
import velrono.com.view.BufferDialog;

import com.velrono.football.R;
import com.velrono.football.qrscan.config.DATAConfig;
import com.velrono.football.qrscan.entity.ConstantList;
import com.velrono.football.qrscan.entity.Section;
import com.velrono.football.qrscan.main.frament.FootBallMainActivity;
import com.velrono.football.user.adapter.StageViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: RegistStageActivity
 * @Description: 选择学段
 */
public class RegistStageActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    Button login_back,next_select_btn;
    private TextView topText;
    Intent intent;
    BufferDialog dialog;
    DATAConfig cacheConfig;
    HttpConnection myclient;
    List<Section> listSection;
    ListView stageListView;
    /**
     * Taken from the "phonenumber" extra and only passed on to SchoolListActivity.
     */
    String phonenumber; //注册的手机号码
    /**
     * Set together with constant_id when a stage is chosen and returned to the caller on the
     * 100111 path.
     */
    String constant_value;   //选择的学段
    private int constant_id;  //标识ID
    /**
     * The msg.arg1 value the handler treats as success.
     */
    public final int SUCCESS=200;
    int  STATIC_USER=0;    //调用来源标识，100111 时把选择结果返回给调用方
    ArrayList<String> listregist;
    ArrayList<String> listexplain;
    ArrayList<ConstantList> myConstantList;
    private ViewPager vp;
    private StageViewPagerAdapter vpAdapter;
    private List<View> views;
    private Button  last_stageimg,next_stageimg;
    /**
     * Index of the current page, from 0 to views.size() - 1, kept equal to the pager position by
     * the arrows and onPageSelected.
     */
    private int mCurrentViewID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectstage);
        init();
    }

    public void init(){
        intent=getIntent();
        phonenumber=intent.getStringExtra("phonenumber");
        STATIC_USER=intent.getIntExtra("STATIC_USER",0);
        cacheConfig=new DATAConfig(this);
        myclient=new HttpConnection();
        listSection=new ArrayList<Section>();
        // Created once here and shared: every handler branch dismisses this same dialog.
        dialog=new BufferDialog(this, this.getResources().getString(R.string.dialog_text));
        topText = (TextView) findViewById(R.id.top_text);
        topText.setText(this.getResources().getString(R.string.tit_pickstage));
        login_back=(Button)findViewById(R.id.top_left);
        login_back.setBackgroundResource(R.drawable.all_top_back);

        //实例化工具和控件
        last_stageimg = (Button) findViewById(R.id.last_stageimg);
        next_stageimg = (Button) findViewById(R.id.next_stageimg);

        // These listeners use vp and views, which are assigned further down in init. That works
        // because a click can only arrive after init has returned.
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
        next_stageimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound is 2 with three pages. Moving onto the last page switches the next
                // arrow to more_icon1.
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


        // 将要分页显示的View装入数组中
        LayoutInflater inflater = LayoutInflater.from(this);

        // The order of these pages fixes the stage mapping in next_select_btn: page 0 is 800000,
        // page 1 is 800001, page 2 is 800002.
        views = new ArrayList<View>();
        views.add(inflater.inflate(R.layout.stage_schoolpage1, null));
        views.add(inflater.inflate(R.layout.stage_schoolpage2, null));
        views.add(inflater.inflate(R.layout.stage_schoolpage3, null));

        vpAdapter = new StageViewPagerAdapter(views, this);
        vp = (ViewPager) findViewById(R.id.stage_viewpager);
        vp.setAdapter(vpAdapter);
        vp.setOnPageChangeListener(this);

        // The top-left button repeats the hardware back logic in onKeyDown so both exits give the
        // same result.
        login_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the screen was opened for a result, closing it answers with code 10015 and
                // an empty intent, with no stage chosen. Otherwise FootBallMainActivity opens.
                if (STATIC_USER==100111){
                    Intent mIntent = new Intent();
                    setResult(10015, mIntent);
                    finish();
                }
                else{
                    intent=new Intent();
                    intent.setClass(RegistStageActivity.this, FootBallMainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        //选择
        next_select_btn=(Button)findViewById(R.id.next_select_btn);
        next_select_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen stage is the pager's current page. Page 1, for example, gives
                // constant_id 800001 and constant_value "初中", and any index above 1 gives 800002.
                int select_ID=vp.getCurrentItem();

                if (select_ID==0){
                    constant_id=800000;
                    constant_value="小学";
                }
                else if (select_ID==1){
                    constant_id=800001;
                    constant_value="初中";
                }
                else {
                    constant_id=800002;
                    constant_value="高中";
                }
                // On the 100111 path, the id and name go back to the caller under code 10012 and
                // nothing is saved to DATAConfig.
                if (STATIC_USER==100111){
                    Intent mIntent = new Intent();
                    mIntent.putExtra("constant_id",constant_id);
                    mIntent.putExtra("constant_value",constant_value);
                    setResult(10012, mIntent);
                    finish();
                }
                else {
                    intent = new Intent(RegistStageActivity.this, SchoolListActivity.class);
                    intent.putExtra("STATIC_USER", STATIC_USER);
                    // The school picked there goes back to whoever asked this screen for a result.
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    intent.putExtra("phonenumber", phonenumber);
                    intent.putExtra("constant_id", constant_id);
                    // The id is saved as text, so page 1 stores "800001" under section_id before
                    // SchoolListActivity opens.
                    cacheConfig.setMemberName("section_id", String.valueOf(constant_id));
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (STATIC_USER==100111){
                Intent mIntent = new Intent();
                setResult(10015, mIntent);
                finish();
            }
            else{
                intent=new Intent();
                intent.setClass(RegistStageActivity.this, FootBallMainActivity.class);
                startActivity(intent);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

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


    /***********  handler处理消息返回   *************/
    private Message msg;
    /**
     * Dispatches on msg.arg1, not msg.what. Every branch dismisses the shared dialog, and only
     * URLCommonConfig.HTTP_RETURNCODE also shows the connection message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case SUCCESS:
                    dialog.dismiss();
                    break;

                case URLCommonConfig.HTTP_RETURNCODE: //无网络
                    dialog.dismiss();
                    Toast.makeText(RegistStageActivity.this,R.string.HTTP_CONNECTION, Toast.LENGTH_LONG).show();
                    break;

                default:
                    dialog.dismiss();
                    break;
            }
        }
    };

    //适配器
    class RegistAdapter extends BaseAdapter{
        Context context;
        public RegistAdapter(Context context){
            this.context=context;
        }
        @Override
        public int getCount() {
            return myConstantList.size();
        }

        @Override
        public Object getItem(int position) {
            return myConstantList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The view-holder pattern: a new row is inflated only when convertView is null, and a
            // recycled row reuses the TextViews stored in its tag.
            ViewHolder holder=null;
            if (convertView==null){
                convertView= LayoutInflater.from(context).inflate(R.layout.listview_stage,null);
                holder=new ViewHolder();
                holder.txt_stage=(TextView)convertView.findViewById(R.id.stage_name);
                holder.txt_explain=(TextView)convertView.findViewById(R.id.stage_explain);
                convertView.setTag(holder);
            }
            else{
                holder=(ViewHolder) convertView.getTag();
            }
            holder.txt_stage.setText(myConstantList.get(position).constant_value);
            String explain=myConstantList.get(position).constant_name;
            // The explanation is set only when it is non-null and non-empty.
            if (explain!=null&&!explain.equals("")){
                holder.txt_explain.setText(explain);
            }
            //设置点击事件
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (STATIC_USER==100111){
                        Intent mIntent = new Intent();
                        mIntent.putExtra("constant_id",myConstantList.get(position).constant_id);
                        mIntent.putExtra("constant_value",myConstantList.get(position).constant_value);
                        setResult(10012, mIntent);
                        finish();
                    }
                    else {
                        intent = new Intent(context, SchoolListActivity.class);
                        intent.putExtra("STATIC_USER", STATIC_USER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        intent.putExtra("phonenumber", phonenumber);
                        intent.putExtra("constant_id", myConstantList.get(position).constant_id);
                        cacheConfig.setMemberName("section_id", myConstantList.get(position).constant_id);
                        startActivity(intent);
                        finish();
                    }
                }
            });
            return convertView;
        }
        class ViewHolder{
            TextView txt_stage,txt_explain;
        }
    }
}
