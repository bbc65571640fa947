/*
 * Runs a password-reset screen: the user enters a phone number, asks for an SMS code, then submits
 * a new password with that code. Clicks on the send-code button run PostRegTask, which posts the
 * phone as JSON. A reply code of 0 starts a countdown on that button and sets isCanUse, which
 * unlocks submitting. Submit checks the inputs in a fixed order and reports the first failure by
 * sending a Message whose arg1 the handler turns into a toast; if all pass, it runs PostTask.
 * PostTask finishes with result 10010 on success, while the back button and back key finish with
 * 10015. The phone, password and smsCode fields are written on the UI thread by the click handler
 * and then read by the background tasks.
 */
package com.velrono.football.user.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import velrono.com.http.HttpConnection;
import velrono.com.interfaceimpl.BaseActivity;
import velrono.com.utils.JsonUtil;
import velrono.com.view.BufferDialog;

import com.velrono.football.R;
import com.velrono.football.qrscan.config.URLConfig;
import com.velrono.football.qrscan.entity.ResponseStatus;
import com.velrono.football.qrscan.utils.CountDownButtonHelper;
import com.velrono.football.utils.JsonTools;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.client.ClientProtocolException;

public class FindPasswdActivity extends BaseActivity {
    Button btn_findpwd_submit;
    public Button btn_time;
    /* 控件声明 **/

    EditText findpwd_userphone ,findpwd_password,findpwd_usercode;

    /**
     * Shown only just before PostTask starts; it is dismissed by every handler case and by
     * PostTask.onPostExecute, so it never outlives a request.
     */
    BufferDialog dialog;
    /**
     * Trimmed text of the phone field, refreshed on every send-code or submit click; both
     * background tasks read it, and a successful reset returns it to the caller.
     */
    String phone;
    Bundle savedInstanceState;
    /**
     * Each validation failure assigns a new Message here; only arg1 is set, and that is the value
     * the handler switches on.
     */
    private Message msg;

    ImageButton login_back,mswitch_button;
    private TextView topText;
    /**
     * These constants are the arg1 values matched by the handler's case labels, alongside the
     * literal 100 used when no SMS code has been requested; as final ints with constant
     * initialisers they are valid case labels.
     */
    public final int RegistSUCCESS = 200;
    public final int RegistERRONET = 104;
    public final int RegistERROMessage = 103;
    public final int noSamePwdMessage = 105;
    public final int noPwdMessage = 106;
    public final int nofullMessage = 110;
    public final int noSMSMessage = 111;
    HttpConnection myclient;
    Gson gson;
    private String smsCode;
    ResponseStatus response;
    private String password;
    /**
     * True while the password field masks its text; every click on mswitch_button flips it.
     */
    private boolean isHidden = true;
    public final int tooShortMessage = 113;

    /**
     * Icons for the phone and password fields; the focus listener swaps between the two variants
     * of each to mark the focused field.
     */
    private Drawable find_phone,find_phone1,findpwd,findpwd1;

    /**
     * Becomes true only when a send-code request returns code 0, and nothing here sets it back, so
     * after one successful request submit stays unlocked for the life of the screen.
     */
    private boolean isCanUse = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpwd);
        init();
    }
    /**
     * Binds the views, creates the HTTP client, Gson and the wait dialog, prepares the icons and
     * attaches the click and focus listeners; it must run after setContentView, or every
     * findViewById returns null.
     */
    public void init(){
        mswitch_button = (ImageButton) findViewById(R.id.mswitch_button);
        mswitch_button.setOnClickListener(click);
        myclient=new HttpConnection();
        gson=new Gson();
        dialog=new BufferDialog(this, getResources().getString(R.string.dialog_text));
        topText = (TextView) findViewById(R.id.top_text);
        topText.setText(getResources().getString(R.string.tit_findpwd));

        login_back = (ImageButton) findViewById(R.id.top_left);
        login_back.setBackgroundResource(R.drawable.all_top_back);

        find_phone = getResources().getDrawable(R.drawable.phone_icon);
        // setCompoundDrawables draws a drawable using the bounds it already has, so each icon gets
        // bounds here; without them it would not show.
        find_phone.setBounds(0, 0, find_phone.getMinimumWidth(), find_phone.getMinimumHeight());

        find_phone1 = getResources().getDrawable(R.drawable.phone_icon1);
        // All three later icons take find_phone's minimum size, so swapping icons on focus never
        // changes the field's layout.
        find_phone1.setBounds(0, 0, find_phone.getMinimumWidth(), find_phone.getMinimumHeight());

        findpwd = getResources().getDrawable(R.drawable.userpwd_icon1);
        findpwd.setBounds(0, 0, find_phone.getMinimumWidth(), find_phone.getMinimumHeight());

        findpwd1 = getResources().getDrawable(R.drawable.userpwd_icon);
        findpwd1.setBounds(0, 0, find_phone.getMinimumWidth(), find_phone.getMinimumHeight());

        login_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                // 10015 is the result for leaving without a reset; onKeyDown sets the same value
                // for the hardware back key.
                setResult(10015, mIntent);
                finish();
            }
        });
        findpwd_userphone = (EditText) findViewById(R.id.findpwd_userphone);
        findpwd_password = (EditText) findViewById(R.id.findpwd_password);
        findpwd_usercode = (EditText) findViewById(R.id.findpwd_usercode);

        btn_time = (Button) findViewById(R.id.btn_time);
        btn_time.setOnClickListener(click);
        btn_findpwd_submit = (Button) findViewById(R.id.btn_findpwd_submit);
        btn_findpwd_submit.setOnClickListener(click);

        findpwd_userphone.setOnFocusChangeListener(onFocusChangeListener);
        findpwd_password.setOnFocusChangeListener(onFocusChangeListener);
        findpwd_usercode.setOnFocusChangeListener(onFocusChangeListener);
    }
    /**
     * The field an event belongs to gets the shape1 background and the other two get shape2;
     * hasFocus is not checked, so the styling follows whichever field the event is for.
     */
    View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch(v.getId()){
                case R.id.findpwd_userphone:
                    findpwd_userphone.setBackground(getResources().getDrawable(R.drawable.login_edit_layout_shape1));
                    findpwd_password.setBackground(getResources().getDrawable(R.drawable.login_edit_layout_shape2));
                    findpwd_usercode.setBackground(getResources().getDrawable(R.drawable.login_edit_layout_shape2));


                    // With the phone field focused, the phone icon switches to its highlighted
                    // variant and the password icon goes back to its plain one; the code field's
                    // icon is never touched.
                    findpwd_userphone.setCompoundDrawables(find_phone1,null,null,null);
                    findpwd_password.setCompoundDrawables(findpwd,null,null,null);
                    break;
                case R.id.findpwd_password:
                    findpwd_password.setBackground(getResources().getDrawable(R.drawable.login_edit_layout_shape1));
                    findpwd_userphone.setBackground(getResources().getDrawable(R.drawable.login_edit_layout_shape2));
                    findpwd_usercode.setBackground(getResources().getDrawable(R.drawable.login_edit_layout_shape2));


                    findpwd_userphone.setCompoundDrawables(find_phone,null,null,null);
                    findpwd_password.setCompoundDrawables(findpwd1,null,null,null);
                    break;
                case R.id.findpwd_usercode:
                    findpwd_usercode.setBackground(getResources().getDrawable(R.drawable.login_edit_layout_shape1));
                    findpwd_password.setBackground(getResources().getDrawable(R.drawable.login_edit_layout_shape2));
                    findpwd_userphone.setBackground(getResources().getDrawable(R.drawable.login_edit_layout_shape2));


                    // With the code field focused, both the phone and password fields show their
                    // plain icons.
                    findpwd_userphone.setCompoundDrawables(find_phone,null,null,null);
                    findpwd_password.setCompoundDrawables(findpwd,null,null,null);
                    break;
                default:
                    break;
            }
        }
    };
    @SuppressLint("NewApi")
    View.OnClickListener click = new View.OnClickListener() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_time:
                    // Saved to the field before validation, because PostRegTask builds its request
                    // from this field rather than from the execute argument.
                    phone = findpwd_userphone.getText().toString().trim();
                    if (isMobileNO(phone)) {
                        PostRegTask postRegTask = new PostRegTask();
                        // The "" argument is ignored; doInBackground reads the phone field
                        // instead.
                        postRegTask.execute("");
                    } else {
                        Toast.makeText(FindPasswdActivity.this, R.string.input_phone, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.btn_findpwd_submit:
                    phone = findpwd_userphone.getText().toString().trim();
                    password = findpwd_password.getText().toString().trim();
                    smsCode = findpwd_usercode.getText().toString().trim();
                    // Checks run in this order and the first failure returns at once; for example,
                    // with no code requested and an empty password, only message 100 is shown.
                    if(!isCanUse){
                        msg = new Message();
                        msg.arg1 = 100;
                        handler.sendMessage(msg);
                        return;
                    }
                    if (!checkisNull(password)) {
                        msg = new Message();
                        msg.arg1 = noPwdMessage;
                        handler.sendMessage(msg);
                        return;
                    }
                    // Length is counted after trimming, so "  abc12 " becomes "abc12", which has 5
                    // characters and triggers the too-short message.
                    if (password.length() < 6) {
                        msg = new Message();
                        msg.arg1 = tooShortMessage;
                        handler.sendMessage(msg);
                        return;
                    }
                    if (!checkisNull(phone)) {
                        msg = new Message();
                        msg.arg1 = nofullMessage;
                        handler.sendMessage(msg);
                        return;
                    }
                    if (!checkisNull(smsCode)) {
                        msg = new Message();
                        msg.arg1 = noSMSMessage;
                        handler.sendMessage(msg);
                        return;
                    }
                    // The dialog is shown only on this path, so the handler's dismiss calls for
                    // the earlier failures do nothing visible.
                    dialog.show();
                    PostTask PostTask = new PostTask();
                    PostTask.execute("");
                    break;
                case R.id.mswitch_button :
                    // When the field is masked, the plain-text transformation is applied and the
                    // open-eye image is shown; otherwise it is masked again.
                    if(isHidden) {
                        findpwd_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        mswitch_button.setBackground(getResources().getDrawable(R.drawable.img_canseese));
                    } else {
                        findpwd_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        mswitch_button.setBackground(getResources().getDrawable(R.drawable.img_notsee));
                    }

                    // The flag is flipped only after the branch above has used its old value.
                    isHidden = isHidden ? false:true;
                    findpwd_password.postInvalidate();

                    // keep the cursor at the end of the text
                    Spannable spanText = findpwd_password.getText();
                    if (spanText instanceof Spannable) {
                        Selection.setSelection(spanText, spanText.length());
                    }
                    break;
            }
        }
    };

    /**
     * Matches exactly 11 digits, the first being 1 and the second being 3, 5 or 8; "13812345678"
     * passes, but "17012345678" fails on its second digit, and "1381234567" fails because it is
     * one digit short.
     */
    public boolean isMobileNO(String mobiles) {
        Pattern p = Pattern.compile("[1][358]\\d{9}");
        Matcher m = p.matcher(mobiles);
        return (mobiles != null) && !(mobiles.equals("")) && m.matches();
    }

    /**
     * Returns true when the string has content, so callers negate it to detect a missing value;
     * null and "" both give false.
     */
    public boolean checkisNull(String str) {
        if (str != null && !(str.equals(""))) {
            return true;
        }
        return false;
    }

    /**
     * 确认两次密码是否一致
     *
     * @param password1 密码框1的值
     * @param password2 密码框2的值
     * @return 值
     */
    public boolean checkPwd(String password1, String password2) {
        // An exact, case-sensitive comparison; a null first argument would throw.
        boolean isSuccess = password1.equals(password2);
        return isSuccess;
    }
    /**
     * Created during field initialisation on the main thread with no Looper argument, so messages
     * sent from onClick are handled on the UI thread after the click returns. Every case,
     * including default, dismisses the dialog; 103 and 104 show no toast.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case tooShortMessage :
                    dialog.dismiss();
                    Toast.makeText(FindPasswdActivity.this, R.string.pwd_length_tooshort, Toast.LENGTH_LONG).show();
                    break;
                case nofullMessage :
                    dialog.dismiss();
                    Toast.makeText(FindPasswdActivity.this, R.string.nophone_pwd, Toast.LENGTH_LONG).show();
                    break;
                case RegistERRONET:
                    dialog.dismiss();
                    break;
                case RegistERROMessage:
                    dialog.dismiss();
                    break;
                case noPwdMessage:
                    dialog.dismiss();
                    Toast.makeText(FindPasswdActivity.this, R.string.getpwd_hint, Toast.LENGTH_LONG).show();
                    break;
                case noSMSMessage:
                    dialog.dismiss();
                    Toast.makeText(FindPasswdActivity.this, R.string.nocheck_pwd, Toast.LENGTH_LONG).show();
                    break;
                case 100:
                    dialog.dismiss();
                    Toast.makeText(FindPasswdActivity.this, R.string.plecheck_pd, Toast.LENGTH_LONG).show();
                    break;
                default:
                    dialog.dismiss();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //获取验证码
    class PostRegTask extends AsyncTask<String, String , String >{
        @Override
        protected String doInBackground(String... arg0) {
            String data="";
            HashMap<String, String> myMap=new HashMap<String, String>();
            myMap.put("message_identify_type", "130002");
            myMap.put("login_phone", phone);
            String parMap= JsonUtil.toJson(myMap);
            try {
                data = myclient.HttpPost(FindPasswdActivity.this, URLConfig.USER_GETSMSCODE_URL,parMap, "");

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return data;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The toast text comes from responseStatus.msg, while success is decided separately by
            // the return code read from the whole body.
            String data = JsonTools.getReturnData(result, "responseStatus");
            String msg= JsonTools.getReturnData(data, "msg");
            // Code 0 means the SMS was sent; any other code, including one from an empty body,
            // takes the else branch.
            int resultcode= JsonUtil.getReturnCode(result);
            if(resultcode==0){
                // The countdown runs on btn_time itself; its finish listener replaces the text
                // with the resend label.
                CountDownButtonHelper helper=new CountDownButtonHelper(btn_time,"",60,1);
                helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                    @Override
                    public void finish() {
                        btn_time.setText("重新发送");
                    }
                });
                helper.start();
                // This is the only line that sets isCanUse, unlocking the submit checks.
                isCanUse = true;
                Toast.makeText(FindPasswdActivity.this, msg, Toast.LENGTH_LONG).show();
            }else{
                // An empty result means doInBackground caught an exception or got no body, so a
                // connection message replaces the server's msg.
                Toast.makeText(FindPasswdActivity.this, "".equals(result) ? getString(R.string.internet_interrupt) : msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    class PostTask extends AsyncTask<String, String , String >{
        @Override
        protected String doInBackground(String... arg0) {
            // Sends the SMS code, the new password and the phone read from the fields set by the
            // submit click; on an exception it returns "" just like PostRegTask.
            String data="";
            HashMap<String, String> myMap=new HashMap<String, String>();
            myMap.put("sms_code", smsCode);
            myMap.put("passwd", password);
            myMap.put("login_phone", phone);
            String parMap= JsonUtil.toJson(myMap);
            try {
                data=myclient.HttpPost(FindPasswdActivity.this, URLConfig.USER_GETPWDLIST_URL,parMap, "");
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return data;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed first, so the wait dialog closes on every outcome below.
            dialog.dismiss();
            // A null or empty body is reported as a lost connection rather than parsed.
            if(result!=null&&!result.equals("")){
                // A body that can't be read, or has no responseStatus, gives a non-zero code.
                int resultCode = JsonUtil.getReturnCode(result);
                if(resultCode==0){
                    Toast.makeText(FindPasswdActivity.this, R.string.findpwdsuccess, Toast.LENGTH_LONG).show();
                    Intent mIntent = new Intent();
                    mIntent.putExtra("phonenumber", phone);
                    // 10010 marks a successful reset, and the phone is returned to the caller
                    // under the phonenumber extra.
                    setResult(10010, mIntent);
                    finish();
                }else{
                    // The server's own message is shown, and the screen stays open so the user can
                    // correct the input and submit again.
                    Toast.makeText(FindPasswdActivity.this, JsonUtil.getReturnMsg(result), Toast.LENGTH_LONG).show();
                }

            }else{
                Toast.makeText(FindPasswdActivity.this, R.string.internet_interrupt, Toast.LENGTH_LONG).show();

            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets result 10015 and finishes, then still passes the key to the superclass so the
        // default back handling runs.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            Intent mIntent = new Intent();
            setResult(10015, mIntent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
