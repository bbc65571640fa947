/*
 * Lets the signed-in user change their password with two password fields, each with a show/hide
 * toggle, and a save button in the top bar. Save reads both fields into a two-element array, old
 * password first, and checks it with ValidationEdit. If the check passes, the same array goes to a
 * DataTask, which posts it with the stored user id in the background. The task then reports the
 * server's answer in a toast and closes the screen on success; the left top button just finishes
 * the activity.
 */
package com.velrono.football.user.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import velrono.com.config.URLCommonConfig;
import velrono.com.http.HttpConnection;
import velrono.com.interfaceimpl.BaseActivity;
import velrono.com.utils.JsonUtil;
import velrono.com.view.BufferDialog;

import com.velrono.football.R;
import com.velrono.football.qrscan.config.DATAConfig;
import com.velrono.football.utils.JsonTools;

import java.io.IOException;
import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;

/**
 * 修改密码
 */
public class UserUpActivity extends BaseActivity {
	private TextView topText;// 顶部显示的文字
	private Button topLeft_bu;// 顶部左侧按钮
	private Button topRight_bu;// 顶部右侧按钮
	private EditText old_pasword_edit ;// 老密码
	private EditText new_pasword_edit ;// 新密码
	private ImageButton mswitch_button ;// 老密码显示
	private ImageButton mswitch_button2 ;// 新密码隐藏
	/**
	 * Flipped on each click of mswitch_button; when true the next click shows the old password as
	 * plain text, and when false it masks it.
	 */
	private boolean isHidden=false;//老密码是否显示
	private boolean isHidden2=false;//新密码是否显示
	
	
	/**
	 * 创建页面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_up_layout);
		// 初始化页面
		initView();

	}


	/**
	 * 初始化页面
	 */
	@Override
	public void initView(){
		topText=(TextView)findViewById(R.id.top_text);
		topText.setText("密码修改");
		topLeft_bu=(Button)findViewById(R.id.top_left);
		topLeft_bu.setBackgroundResource(R.drawable.all_top_lef);
		// Both top buttons and both toggles share the one click listener, which tells them apart
		// by view id.
		topLeft_bu.setOnClickListener(click);
		topRight_bu=(Button)findViewById(R.id.top_rigth);
		topRight_bu.setVisibility(View.VISIBLE);
		topRight_bu.setText(getResources().getString(R.string.user_update_save));
		topRight_bu.setOnClickListener(click);
		
		old_pasword_edit=(EditText)findViewById(R.id.old_pasword_edit);
		new_pasword_edit=(EditText)findViewById(R.id.new_pasword_edit);
		mswitch_button = (ImageButton) findViewById(R.id.mswitch_button);
		mswitch_button.setOnClickListener(click);  //老密码显示隐藏按钮
		
	    mswitch_button2 = (ImageButton) findViewById(R.id.mswitch_button2);
	    mswitch_button2.setOnClickListener(click); //新密码显示隐藏按钮
	}
	
	
	/**页面按钮监听事件*/
	@SuppressLint("NewApi")
	View.OnClickListener click=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.top_left://点击左侧按钮事件
				finish();
				break;
				
			case R.id.top_rigth://点击右侧按钮事件,按钮显示为保存
				String old_password = old_pasword_edit.getText().toString(); // 老密码
				String new_pasword = new_pasword_edit.getText().toString();// 新密码
				// Index 0 is the old password and index 1 the new one; ValidationEdit and
				// DataTask.doInBackground both read them in that order.
				String[] passwords={old_password,new_pasword};
				if (ValidationEdit(passwords)) {//验证是否合法
					DataTask task = new DataTask(UserUpActivity.this);
					// A new task is made on every click because an AsyncTask instance can be
					// executed only once.
					task.execute(passwords);
				}
				break;
				
			case R.id.mswitch_button: //老密码显示隐藏按钮
				// Starting from false, the first click masks the text and sets isHidden to true,
				// and the second click shows plain text and sets it back to false.
				if(isHidden){
					old_pasword_edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//设置明文显示密码
					mswitch_button.setImageDrawable(getResources().getDrawable(R.drawable.img_cansee));
				}else{
					old_pasword_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置密文隐藏密码
					mswitch_button.setImageDrawable(getResources().getDrawable(R.drawable.img_notsee));
				}
				isHidden=!isHidden; //设置是否显示
				old_pasword_edit.postInvalidate();//刷新EditText显示效果
				// The selection is set to the end after the display mode changes, so the caret
				// stays after the last character.
				CharSequence text = old_pasword_edit.getText();//获取EditText文字信息
				if (text instanceof Spannable) {//判断是否为一可编辑对象
					Spannable spanText = (Spannable) text;
					Selection.setSelection(spanText, text.length()); //将光标移到文字末尾
				}
				break;
				
             case R.id.mswitch_button2: //新密码显示隐藏按钮
            	 // Same toggle as above, driven by isHidden2 for the new password field.
            	 if(isHidden2){
            		 new_pasword_edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//设置明文显示密码
     					mswitch_button2.setImageDrawable(getResources().getDrawable(R.drawable.img_cansee));
     				}else{
     					new_pasword_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置密文隐藏密码
     					mswitch_button2.setImageDrawable(getResources().getDrawable(R.drawable.img_notsee));
     				}
     				isHidden2=!isHidden2;
     				new_pasword_edit.postInvalidate();//刷新密码显示效果
     				CharSequence text2 = new_pasword_edit.getText();//获取EditText文字信息
     				if (text2 instanceof Spannable) {//判断是否为一可编辑对象
     					Spannable spanText = (Spannable) text2;
     					Selection.setSelection(spanText, text2.length()); //将光标移到文字末尾
     				}
				
				break;
				
			default:
				break;
			}
		}
	};
	
	
	/**
	 * 验证密码是否合法
	 * @param passwords 老密码与新密码
	 * @return boolean
	 */
	private boolean ValidationEdit(String[] passwords) {
		// Checks run in order and stop at the first failure, so only one toast appears: old
		// password length, then new password length, then that the two differ.
		boolean flag = true;
		// Lengths are counted after trimming, so "  abc12 " counts as 5 and is rejected; any
		// trimmed length under 6, empty included, fails.
		if (passwords[0].trim().length() <= 0||passwords[0].trim().length() <6) {
			Toast.makeText(this,R.string.hint_Please_enter_old_password,Toast.LENGTH_SHORT).show();
			flag = false;
		}else if (passwords[1].trim().length() <= 0||passwords[1].trim().length() <6){
			Toast.makeText(this,R.string.hint_Please_enter_new_password,Toast.LENGTH_SHORT).show();
			flag = false;
		}else if(passwords[0].equals(passwords[1])){
			Toast.makeText(this,R.string.hint_Please_enter_password_Don_agree,Toast.LENGTH_SHORT).show();
			flag = false;
		}
		return flag;
	}
	
	
	
	
	/**
	 * 传老密码，新密码并接收是否修改成功的异步任务
	 */
	class DataTask extends AsyncTask<String, String, String>{
		/**
		 * Created in onPreExecute on the UI thread, so it already exists when onPostExecute
		 * dismisses it.
		 */
		BufferDialog dialog;
		 Activity activity;

		 public DataTask(Activity activity){
				this.activity=activity;
			}
		@Override
		protected String doInBackground(String... params) {
			DATAConfig dataconfig = new DATAConfig(activity);
			HttpConnection httpConnection = new HttpConnection();
			HashMap<String,String> conditMap = new HashMap<String,String>();
			// The same stored user id goes into the JSON body and is also passed as the last
			// argument of HttpPost.
			conditMap.put("user_id", dataconfig.getMemberName("userId"));
			conditMap.put("old_password", params[0]);
			conditMap.put("new_password", params[1]);
			// Returned as an empty string when either exception is caught; those errors are only
			// logged.
			String userJson = "";
			try {
				userJson =httpConnection.HttpPost(UserUpActivity.this, URLCommonConfig.USER_UPDATE_PASSWORD, JsonUtil.toJson(conditMap),dataconfig.getMemberName("userId"));
			} catch (ClientProtocolException e) {
				Log.d("异常", "ClientProtocolException");
				e.printStackTrace();
			} catch (IOException e) {
				Log.d("异常", "IOException");
				e.printStackTrace();
			}

			return userJson;
		}

		@Override
		protected void onPostExecute(String userJson) {
			super.onPostExecute(userJson);
			if (userJson != null ) {
				// The code decides the outcome: 0 toasts success and closes the screen,
				// URLCommonConfig.HTTP_RETURNCODE shows a fixed connection message, and any other
				// code shows the msg field read from the nested responseStatus.
				int returnCode = JsonUtil.getReturnCode(userJson);
				Log.d("返回状态",returnCode+"");
				if (returnCode == 0) {
					Toast.makeText(activity, R.string.user_hint_update_succeed, Toast.LENGTH_LONG).show();
					finish();
				} else if (returnCode == URLCommonConfig.HTTP_RETURNCODE) {
					Toast.makeText(UserUpActivity.this, R.string.HTTP_CONNECTION, Toast.LENGTH_LONG).show();
				} else {
					String responseStatus = JsonTools.getReturnData(userJson,"responseStatus");
					String msgs = JsonTools.getReturnData(responseStatus, "msg");
					Toast.makeText(activity, msgs, Toast.LENGTH_LONG).show();
				}
				dialog.dismiss();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown on the UI thread before doInBackground starts.
			dialog = new BufferDialog(activity, "数据加载中......");
			dialog.show();
			dialog.setTitle(R.string.hint_dialog_request_Loading);
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
