/*
 * Registers a new account by phone number. The send-code button checks the phone format and
 * requests an SMS code; on return code 0 it unlocks submission and starts a countdown on that
 * button. Submit reads the form and checks it in a fixed order, posting a Message to the handler
 * on the first failure; the handler shows a toast and dismisses the wait dialog. A valid form runs
 * RegisterTask, which on code 0 stores the user in DATAConfig, runs BindingTask with the intent's
 * third-party details when isBanding is true, and opens the main screen. The focus listener
 * restyles the input fields so the focused one looks active.
 */
package com.velrono.football.user.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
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

import velrono.com.config.URLCommonConfig;
import velrono.com.http.HttpConnection;
import velrono.com.interfaceimpl.BaseActivity;
import velrono.com.utils.JsonUtil;
import velrono.com.view.BufferDialog;

import com.velrono.football.R;
import com.velrono.football.qrscan.config.DATAConfig;
import com.velrono.football.qrscan.main.frament.FootBallMainActivity;
import com.velrono.football.qrscan.utils.CountDownButtonHelper;
import com.velrono.football.utils.JsonTools;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The form values phone, password, name and smsCode are copied from the fields on the UI thread
 * before a task starts, and the tasks read these shared fields from their background threads.
 */
public class RegistActivity extends BaseActivity {

	HttpConnection httpConnection;
	BufferDialog dialog;
	String phone;
	String password;
	EditText login_username;// user_real_name
	ImageButton mswitch_button;
	EditText regist_userphone1;
	EditText regist_grade;
	EditText regist_school;
	EditText regist_usercode;
	EditText regist_password;
	/**
	 * True while the password field masks its text; each press of mswitch_button flips it after
	 * switching the transformation.
	 */
	private boolean isHidden = true;
	String password1;
	Intent intent;
	Button btn_regist_submit;
	Message msg;
	/**
	 * Codes carried in Message.arg1 to the handler; the literal 100 is used as well, for a submit
	 * made before an SMS code was requested.
	 */
	public final int RegistSUCCESS = 200;
	public final int RegistERRONET = 104;
	public final int RegistERROMessage = 103;
	public final int noSamePwdMessage = 105;
	public final int noPwdMessage = 106;
	public final int nofullMessage = 110;
	public final int noSMSMessage = 111;
	public final int noMessage = 112;
	public final int tooShortMessage = 113;
	Activity activity;
	Button btn_time;
	private DATAConfig config;
	/**
	 * Becomes true only when PostRegTask gets return code 0, and nothing sets it back; until then
	 * every submit is refused with message 100.
	 */
	private boolean isCanUse = false;

	// 从第三方登陆过来
	private boolean isBanding = false;
	/**
	 * Third-party account details taken from the launching intent, sent by BindingTask only when
	 * isBanding is true.
	 */
	private String thirdparty_token;
	private String thirdparty_name;
	private int thirdparty_typeid;
	private Long thirdparty_expireddate;
	private String thirdparty_id;
	String smsCode;
	String schoolID;
	String school_id;
	String school_name;
	String gradeID;
	// 头部标题
	private TextView topText;
	// 返回键和输入框图标
	ImageButton login_back;
	Drawable user_img_icon;
	Drawable user_img_icon1;
	Drawable userpwd_icon1;
	Drawable userpwd_icon;
	Drawable phone_icon;
	Drawable phone_icon1;
	private String user_type_id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		init();
	}

	public void init() {
		intent = getIntent();
		// Missing extras fall back to false for isBanding and -1 for the type id and expiry;
		// string extras come back null.
		isBanding = intent.getBooleanExtra("isBanding", false);
		thirdparty_token = intent.getStringExtra("thirdparty_token");
		thirdparty_name = intent.getStringExtra("thirdparty_name");
		thirdparty_typeid = intent.getIntExtra("thirdparty_typeid", -1);
		thirdparty_expireddate = intent.getLongExtra("thirdparty_expireddate",
				-1);
		thirdparty_id = intent.getStringExtra("thirdparty_id");
		user_type_id = intent.getStringExtra("userType");
		login_username = (EditText) findViewById(R.id.login_username);
		// The screen_name extra prefills the real-name field only when it is present and
		// non-empty.
		if (getIntent().getStringExtra("screen_name") != null
				&& !getIntent().getStringExtra("screen_name").equals("")) {
			login_username.setText(getIntent().getStringExtra("screen_name"));
		}
		config = new DATAConfig(this);
		mswitch_button = (ImageButton) findViewById(R.id.mswitch_button);

		mswitch_button.setOnClickListener(clickListener);
		activity = this;
		topText = (TextView) findViewById(R.id.top_text);

		topText.setText(getResources().getText(R.string.regist_title));
		login_back = (ImageButton) findViewById(R.id.top_left);
		login_back.setBackgroundResource(R.drawable.all_top_back);
		// Each icon gets bounds from its minimum size because setCompoundDrawables, unlike
		// setCompoundDrawablesWithIntrinsicBounds, draws a drawable only with the bounds already
		// set on it.
		user_img_icon = getResources().getDrawable(R.drawable.user_img_icon1);
		// 调用setBounds方法
		user_img_icon.setBounds(0, 0, user_img_icon.getMinimumWidth(),
				user_img_icon.getMinimumHeight());
		user_img_icon1 = getResources().getDrawable(R.drawable.user_img_icon);
		// 调用setBounds方法
		user_img_icon1.setBounds(0, 0, user_img_icon1.getMinimumWidth(),
				user_img_icon1.getMinimumHeight());

		userpwd_icon1 = getResources().getDrawable(R.drawable.userpwd_icon);
		// 调用setBounds方法
		userpwd_icon1.setBounds(0, 0, userpwd_icon1.getMinimumWidth(),
				userpwd_icon1.getMinimumHeight());

		userpwd_icon = getResources().getDrawable(R.drawable.userpwd_icon1);
		userpwd_icon.setBounds(0, 0, userpwd_icon.getMinimumWidth(),
				userpwd_icon.getMinimumHeight());
		phone_icon = getResources().getDrawable(R.drawable.phone_icon);
		// Both phone icons take their bounds from userpwd_icon, so they draw at the password
		// icon's size.
		phone_icon.setBounds(0, 0, userpwd_icon.getMinimumWidth(),
				userpwd_icon.getMinimumHeight());
		phone_icon1 = getResources().getDrawable(R.drawable.phone_icon1);
		phone_icon1.setBounds(0, 0, userpwd_icon.getMinimumWidth(),
				userpwd_icon.getMinimumHeight());

		login_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The top back button returns result code 10015 with an empty intent, the same as
				// the hardware back key in onKeyDown.
				Intent mIntent = new Intent();
				setResult(10015, mIntent);
				finish();
			}
		});
		regist_usercode = (EditText) findViewById(R.id.regist_usercode);
		btn_time = (Button) findViewById(R.id.btn_time);

		btn_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// regist_userphone1 is assigned further down in init; this works because a click
				// can only arrive after init has returned.
				phone = regist_userphone1.getText().toString().trim();
				if (isMobileNO(phone)) {
					PostRegTask postRegTask = new PostRegTask();
					postRegTask.execute("");
				} else {
					Toast.makeText(RegistActivity.this, R.string.input_phone,
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		httpConnection = new HttpConnection();
		regist_userphone1 = (EditText) findViewById(R.id.regist_userphone1);
		regist_password = (EditText) findViewById(R.id.regist_passwordcan);
		btn_regist_submit = (Button) findViewById(R.id.btn_regist_submit);
		btn_regist_submit.setOnClickListener(clickListener);
		dialog = new BufferDialog(this, getResources().getString(
				R.string.dialog_text));

		regist_userphone1.setOnFocusChangeListener(onFocusChangeListener);
		regist_password.setOnFocusChangeListener(onFocusChangeListener);
		login_username.setOnFocusChangeListener(onFocusChangeListener);
		regist_usercode.setOnFocusChangeListener(onFocusChangeListener);
	}

	/**
	 * Requires exactly 11 digits: a 1, then 3, 5 or 8, then nine more digits. matches() needs the
	 * whole string to fit, so 13812345678 passes while 12812345678 and any 12-digit number fail.
	 */
	public boolean isMobileNO(String mobiles) {
		// 验证手机号的正则表达式
		Pattern p = Pattern
				.compile("[1][358]\\d{9}");
		Matcher m = p.matcher(mobiles);
		m.matches();
		if (mobiles == null || mobiles.equals("") || !m.matches()) {
			return false;
		}
		return true;
	}

	/**
	 * Returns true only when str is non-null and non-empty; callers use !checkisNull(x) to detect
	 * a missing value.
	 */
	public boolean checkisNull(String str) {
		boolean truth = false;
		if (str == null || str.equals("")) {
			truth = false;
		} else {
			truth = true;
		}

		return truth;
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.mswitch_button:

				regist_password.getText().toString();

				// When the text is masked, show it plainly and swap to the visible icon; the else
				// branch masks it again and restores the hidden icon.
				if (isHidden) {
					regist_password
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());

					mswitch_button.setBackground(getResources().getDrawable(
							R.drawable.img_canseese));
				} else {
					regist_password
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					mswitch_button.setBackground(getResources().getDrawable(
							R.drawable.img_notsee));
				}
				isHidden = !isHidden;
				regist_password.postInvalidate();
				// 切换后将EditText光标置于末尾
				CharSequence charSequence = regist_password.getText();
				Spannable spanText;
				// The instanceof check guards the cast; the cursor is moved to the end only when
				// the text is Spannable.
				if (charSequence instanceof Spannable) {
					spanText = (Spannable) charSequence;
					Selection.setSelection(spanText, charSequence.length());
				}

				break;
			case R.id.btn_regist_submit:
				// All four values are read before any check, so RegisterTask sends exactly what
				// was on screen at this click.
				phone = regist_userphone1.getText().toString().trim();
				password = regist_password.getText().toString().trim();
				name = login_username.getText().toString().trim();
				smsCode = regist_usercode.getText().toString().trim();
				// Checks run in this order and stop at the first failure: SMS code requested, name
				// present, password long enough, code typed. Example: an empty name with a
				// 4-character password reports only nofullMessage.
				if (!isCanUse) {
					msg = new Message();
					msg.arg1 = 100;
					handler.sendMessage(msg);
					return;
				}

				if (!checkisNull(name)) {
					msg = new Message();
					msg.arg1 = nofullMessage;
					handler.sendMessage(msg);
					return;
				}

				// The password is trimmed first, so "  abc12 " counts as 5 characters and is
				// rejected.
				if (password.length() < 6) {
					msg = new Message();
					msg.arg1 = tooShortMessage;
					handler.sendMessage(msg);
					return;
				}
				if (!checkisNull(smsCode)) {
					msg = new Message();
					msg.arg1 = noSMSMessage;
					handler.sendMessage(msg);
					return;
				}
				dialog.show();
				RegisterTask registerTask = new RegisterTask();
				registerTask.execute("");
				break;
			default:
				break;
			}
		}
	};

	View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Shape1 marks the field named by the case and shape2 the other three. The username
			// and phone fields get their alternate icons (user_img_icon1, phone_icon1) only while
			// they themselves are focused. The password icon stays userpwd_icon in every case, and
			// the code field gets no icon.
			switch (v.getId()) {

			case R.id.login_username:
				login_username.setBackground(getResources().getDrawable(
						R.drawable.login_edit_layout_shape1));
				regist_userphone1.setBackground(getResources().getDrawable(
						R.drawable.login_edit_layout_shape2));
				regist_password.setBackground(getResources().getDrawable(
						R.drawable.login_edit_layout_shape2));
				regist_usercode.setBackground(getResources().getDrawable(
						R.drawable.login_edit_layout_shape2));
				regist_userphone1.setCompoundDrawables(phone_icon, null,
						null, null);
				login_username.setCompoundDrawables(user_img_icon1, null,
						null, null);
				regist_password.setCompoundDrawables(userpwd_icon, null,
						null, null);
				break;
			case R.id.regist_userphone1:
				regist_userphone1.setBackground(getResources().getDrawable(
						R.drawable.login_edit_layout_shape1));
				regist_password.setBackground(getResources().getDrawable(
						R.drawable.login_edit_layout_shape2));
				login_username.setBackground(getResources().getDrawable(
						R.drawable.login_edit_layout_shape2));
				regist_usercode.setBackground(getResources().getDrawable(
						R.drawable.login_edit_layout_shape2));
				regist_userphone1.setCompoundDrawables(phone_icon1, null,
						null, null);
				login_username.setCompoundDrawables(user_img_icon, null,
						null, null);
				regist_password.setCompoundDrawables(userpwd_icon, null,
						null, null);

				break;
			case R.id.regist_usercode:
				regist_usercode.setBackground(getResources().getDrawable(
						R.drawable.login_edit_layout_shape1));
				regist_userphone1.setBackground(getResources().getDrawable(
						R.drawable.login_edit_layout_shape2));
				regist_password.setBackground(getResources().getDrawable(
						R.drawable.login_edit_layout_shape2));
				login_username.setBackground(getResources().getDrawable(
						R.drawable.login_edit_layout_shape2));
				regist_userphone1.setCompoundDrawables(phone_icon, null,
						null, null);
				login_username.setCompoundDrawables(user_img_icon, null,
						null, null);
				regist_password.setCompoundDrawables(userpwd_icon, null,
						null, null);

				break;
			case R.id.regist_passwordcan:
				regist_password.setBackground(getResources().getDrawable(
						R.drawable.login_edit_layout_shape1));
				regist_userphone1.setBackground(getResources().getDrawable(
						R.drawable.login_edit_layout_shape2));
				login_username.setBackground(getResources().getDrawable(
						R.drawable.login_edit_layout_shape2));
				regist_usercode.setBackground(getResources().getDrawable(
						R.drawable.login_edit_layout_shape2));
				regist_userphone1.setCompoundDrawables(phone_icon, null,
						null, null);
				login_username.setCompoundDrawables(user_img_icon, null,
						null, null);
				regist_password.setCompoundDrawables(userpwd_icon, null,
						null, null);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Handles both the validation messages from the click listener and the result codes; every
	 * path dismisses the wait dialog, so validation messages can be posted whether or not it is
	 * showing.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.arg1) {
			case RegistSUCCESS:
				dialog.dismiss();
				break;

			case RegistERROMessage:
				dialog.dismiss();
				Toast.makeText(RegistActivity.this, R.string.canshu_error,
						Toast.LENGTH_LONG).show();
				break;
			case RegistERRONET:
				dialog.dismiss();
				Toast.makeText(RegistActivity.this, R.string.internet_interrupt,
						Toast.LENGTH_LONG).show();
				break;
			case noPwdMessage:
				dialog.dismiss();
				Toast.makeText(RegistActivity.this, R.string.getpwd_hint,
						Toast.LENGTH_LONG).show();
				break;
			case nofullMessage:
				dialog.dismiss();
				Toast.makeText(RegistActivity.this, R.string.nofull_msg,
						Toast.LENGTH_LONG).show();
				break;
			case noSMSMessage:
				dialog.dismiss();
				Toast.makeText(RegistActivity.this, R.string.nocheck_pwd,
						Toast.LENGTH_LONG).show();
				break;
			case tooShortMessage:
				dialog.dismiss();
				Toast.makeText(RegistActivity.this,
						R.string.pwd_length_tooshort, Toast.LENGTH_LONG)
						.show();
				break;
			case 100:
				dialog.dismiss();
				Toast.makeText(RegistActivity.this, R.string.plecheck_pd,
						Toast.LENGTH_LONG).show();
				break;
			// Needs msg.obj set to the text to show.
			case noMessage:
				dialog.dismiss();
				Toast.makeText(RegistActivity.this, msg.obj.toString(),
						Toast.LENGTH_LONG).show();
			default:
				dialog.dismiss();

			}

		}
	};
	/**
	 * Real name read from login_username at submit; sent as real_name and stored under UserName on
	 * success.
	 */
	String name;
	private int resultcode;

	/**
	 * Requests an SMS code for the current phone. Each network exception is caught and printed,
	 * leaving data as "", which onPostExecute reports with the network message.
	 */
	class PostRegTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String data = "";

			HashMap<String, String> myMap = new HashMap<String, String>();
			// Fixed request-type value sent together with the phone number.
			myMap.put("message_identify_type", "130001");
			myMap.put("login_phone", phone);

			String parMap = JsonUtil.toJson(myMap);
			try {
				data = httpConnection.HttpPost(activity,
						URLCommonConfig.USER_GETSMSCODE_URL, parMap, "");
			} catch (ConnectException e) {
				e.printStackTrace();
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (SocketException e) {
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
		protected void onProgressUpdate(String... value) {
			super.onProgressUpdate(value);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The message is read from the nested responseStatus object, the same place
			// getReturnMsg looks.
			String responseStatus = JsonTools.getReturnData(result,
					"responseStatus");
			String msg = JsonTools.getReturnData(responseStatus, "msg");

			// Return code 0 means the code was sent. Any other code shows the server's
			// responseStatus msg, or the network message when the request failed.
			resultcode = JsonUtil.getReturnCode(result);
			if (resultcode == 0) {
				// Stays true for the rest of this screen's life, even if a later code request
				// fails.
				isCanUse = true;
				// The helper is built on btn_time with 60 and 1; its finish listener replaces the
				// button text once the countdown ends.
				CountDownButtonHelper helper = new CountDownButtonHelper(
						btn_time, "", 60, 1);
				helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
					@Override
					public void finish() {
						btn_time.setText("\u91cd\u65b0\u53d1\u9001");
					}
				});
				helper.start();
			} else {
				Toast.makeText(RegistActivity.this, "".equals(result) ? getString(R.string.internet_interrupt) : msg, Toast.LENGTH_LONG)
						.show();

			}

		}
	}

	/**
	 * Submits the registration. It runs only after every check in the click listener has passed,
	 * and it reads the shared form fields in the background.
	 */
	class RegisterTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			// Stays "" when any network exception is caught, which onPostExecute turns into the
			// network-interrupt toast.
			String data = "";
			HashMap<String, String> myMap = new HashMap<String, String>();
			myMap.put("smscode", smsCode);
			myMap.put("real_name", name);
			myMap.put("password", password);
			myMap.put("login_phone", phone);
			// The user type sent is a fixed value, independent of the intent extras.
			myMap.put("user_type_id", "600007");
			String parMap = JsonUtil.toJson(myMap);
			try {
				data = httpConnection.HttpPost(activity,
						URLCommonConfig.REGISTUSER_URL, parMap, "");
			} catch (ConnectException e) {
				e.printStackTrace();
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (SocketException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return data;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is dismissed first thing in onPostExecute, whatever the result.
			dialog.show();
		}

		@Override
		protected void onProgressUpdate(String... value) {
			super.onProgressUpdate(value);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			int Code = JsonUtil.getReturnCode(result);
			// On code 0 the new user id, name and phone are stored in DATAConfig and the main
			// screen opens with "isRegist" set. Every other code, 1004 included, just shows the
			// server's msg (the network message when the request failed) and keeps this screen open.
			if (Code == 0) {
				String user_id = JsonUtil.getReturnData(result, "user_id");
				// When the screen was opened for a third-party account, BindingTask links it to
				// the new user_id, passed as params[0]. It is started before finish() and reports
				// only failures.
				if (isBanding) {
					BindingTask bindingTask = new BindingTask();
					bindingTask.execute(user_id);
				}
				// Stored before starting the main screen, so the next screen can read the new user
				// from DATAConfig.
				config.setUserId(user_id);
				config.setMemberName("UserName", name);
				config.setMemberName("login_phone", phone);
				intent = new Intent();
				intent.putExtra("phonenumber", phone);
				intent.putExtra("isRegist", true);
				intent.setClass(RegistActivity.this, FootBallMainActivity.class);
				startActivity(intent);
				finish();
			} else if (Code == 1004) {
				// getReturnMsg returns "" when the body has no msg, so an empty result falls back
				// to the network message.
				String msg = getReturnMsg(result);

				Toast.makeText(RegistActivity.this, "".equals(result) ? getString(R.string.internet_interrupt) : msg, Toast.LENGTH_LONG)
						.show();
			}

			else {
				String msg = getReturnMsg(result);

				Toast.makeText(RegistActivity.this, "".equals(result) ? getString(R.string.internet_interrupt) : msg, Toast.LENGTH_LONG)
						.show();
			}

		}
	}

	/**
	 * Links a third-party account to a newly created user. It is started only from RegisterTask on
	 * code 0, with that user's id.
	 */
	class BindingTask extends AsyncTask<String, String, String> {

		public BindingTask() {
		}

		@Override
		protected String doInBackground(String... params) {
			String data = "";
			HashMap<String, Object> myMap = new HashMap<String, Object>();
			myMap.put("thirdparty_name", thirdparty_name);
			myMap.put("thirdparty_typeid", thirdparty_typeid);
			myMap.put("thirdparty_token", thirdparty_token);
			// The expiry millis are formatted and parsed back at second precision in the default
			// time zone, so 1500 ms becomes a Date of 1000 ms, and the -1 default becomes -1000.
			// If parsing throws, the expiry key is left out of the request.
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Long time = new Long(thirdparty_expireddate);
			String d = dateFormat.format(time);
			Date date;
			try {
				date = dateFormat.parse(d);
				myMap.put("thirdparty_expireddate", date);
			} catch (Exception e) {
				e.printStackTrace();
			}
			myMap.put("thirdparty_id", thirdparty_id);
			// params[0] is the user_id from the registration response, so the task must be
			// executed with exactly one argument.
			myMap.put("user_id", params[0]);
			String parMap = JsonUtil.toJson(myMap);
			try {
				data = httpConnection.HttpPost(RegistActivity.this,
						URLCommonConfig.COMM_ACCOUNTBINDBAK_URL, parMap, "");
			} catch (ConnectException e) {
				e.printStackTrace();
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (SocketException e) {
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
		protected void onProgressUpdate(String... value) {
			super.onProgressUpdate(value);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Gson gson = new Gson();
			int returnCode = JsonUtil.getReturnCode(result);
			// The dialog is dismissed here as well, whichever result the binding returns.
			dialog.dismiss();

			// Success needs no further action. A failure only shows the server's msg, or the
			// network message when the request failed.
			if (returnCode == 0) {
			} else {
				String response = JsonTools.getReturnData(result,
						"responseStatus");
				String msg = JsonTools.getReturnData(response, "msg");
				Toast.makeText(RegistActivity.this, "".equals(result) ? getString(R.string.internet_interrupt) : msg, Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	/**
	 * Reads responseStatus.msg from a response body. It returns "" for null or empty input, for
	 * text that is not JSON, and when msg is absent, because optString defaults to "".
	 */
	public String getReturnMsg(String responseJson) {

		String msg = "";
		if (null != responseJson && responseJson.length() > 0) {
			JSONObject viewJson;
			try {
				viewJson = new JSONObject(responseJson);
				JSONObject responseStatus = viewJson
						.optJSONObject("responseStatus");
				msg = responseStatus.optString("msg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return msg;

	}

	/**
	 * Back sets result 10015 and finishes, then still passes the key on to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent mIntent = new Intent();
			setResult(10015, mIntent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
