/*
 * Binds a third-party sign-in to an existing account of this app. The launching intent supplies
 * the third-party token, expiry, type id, name, id and screen name. On submit, after input checks,
 * LoginTask posts the typed login name and password. When it succeeds, it keeps the user id, head
 * image URL, real name and class id and starts BindingTask, which posts the third-party data with
 * that user id. When BindingTask succeeds, the kept values are written to DATAConfig and
 * FootBallMainActivity is opened; any failure shows a toast. The forget-password text instead
 * opens RegistActivity with the third-party extras.
 */
package com.velrono.football.user.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class BandingActivity extends BaseActivity {
	HttpConnection httpConnection;
	private String thirdparty_token;
	/**
	 * Read by BindingTask as epoch milliseconds; it is 0 when the intent has no such extra.
	 */
	private Long thirdparty_expireddate;
	private int thirdparty_typeid;
	private String thirdparty_name;
	private String thirdparty_id;
	private String screen_name;
	private static final String TAG = "BandingActivity";
	EditText login_username;
	EditText login_password;
	/**
	 * Trimmed field texts, set on the UI thread by the submit click and then read by LoginTask on
	 * its background thread.
	 */
	private String usernameStr;
	private String passwordStr;

	DATAConfig cacheConfig;
	/**
	 * user_id, img_head_url, real_name and class_id are filled when LoginTask succeeds, but they
	 * are saved to DATAConfig only after BindingTask also succeeds.
	 */
	private String user_id;
	private String img_head_url;
	private String real_name;

	Button login_submit_btn;
	Button top_left;

	private TextView havenoaccount;

	private BufferDialog dialog;

	Intent intent;

	/**
	 * The plain icons mark the field that took focus and the icons ending in 1 mark the other
	 * field; both focus listeners swap the two pairs.
	 */
	Drawable user_img_icon; // 账号
	Drawable userpwd_icon;// 密码

	Drawable user_img_icon1; // 账号
	Drawable userpwd_icon1;// 密码
	ImageButton mswitch_button; // 显示密码

	/**
	 * True while the password is masked; each click on the switch button flips it.
	 */
	private boolean isHidden = true;

	private int resultcode;

	RelativeLayout l_username;
	RelativeLayout l_pwd;
	ImageView clean_user_id;

	/**
	 * Raw JSON strings from the login reply: student holds class_info, and class_info holds
	 * class_id.
	 */
	private String student;

	private String class_info;

	private String class_id;

	private String section_id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banding);
		init();
	}

	@SuppressWarnings("deprecation")
	public void init() {
		cacheConfig = new DATAConfig(this);
		TextView text = (TextView) findViewById(R.id.top_text);
		text.setText(getResources().getString(R.string.app_name));
		thirdparty_token = getIntent().getStringExtra("thirdparty_token");
		thirdparty_expireddate = getIntent().getLongExtra(
				"thirdparty_expireddate", 0);
		// A missing type id defaults to 3.
		thirdparty_typeid = getIntent().getIntExtra("thirdparty_typeid", 3);
		thirdparty_name = getIntent().getStringExtra("thirdparty_name");
		thirdparty_id = getIntent().getStringExtra("thirdparty_id");

		screen_name = this.getIntent().getStringExtra("screen_name");
		dialog = new BufferDialog(this, getResources().getString(
				R.string.dialog_text));

		httpConnection = new HttpConnection();
		login_username = (EditText) findViewById(R.id.login_username);
		login_password = (EditText) findViewById(R.id.login_password);
		login_submit_btn = (Button) findViewById(R.id.login_submit_btn);
		havenoaccount = (TextView) findViewById(R.id.forgetpwd_txt);
		top_left = (Button) findViewById(R.id.top_left);
		mswitch_button = (ImageButton) findViewById(R.id.mswitch_button);

		l_username = (RelativeLayout) findViewById(R.id.l_username);
		l_pwd = (RelativeLayout) findViewById(R.id.l_pwd);
		clean_user_id = (ImageView) findViewById(R.id.clean_user_id);

		clean_user_id.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				login_username.setText("");

			}
		});

		// setCompoundDrawables draws a drawable only within its bounds, so each icon is first
		// given bounds equal to its minimum width and height.
		user_img_icon = getResources().getDrawable(R.drawable.user_img_icon);
		user_img_icon.setBounds(0, 0, user_img_icon.getMinimumWidth(),
				user_img_icon.getMinimumHeight());

		userpwd_icon1 = getResources().getDrawable(R.drawable.userpwd_icon1);
		userpwd_icon1.setBounds(0, 0, userpwd_icon1.getMinimumWidth(),
				userpwd_icon1.getMinimumHeight());

		user_img_icon1 = getResources().getDrawable(R.drawable.user_img_icon1);
		user_img_icon1.setBounds(0, 0, user_img_icon1.getMinimumWidth(),
				user_img_icon1.getMinimumHeight());

		userpwd_icon = getResources().getDrawable(R.drawable.userpwd_icon);
		userpwd_icon.setBounds(0, 0, userpwd_icon.getMinimumWidth(),
				userpwd_icon.getMinimumHeight());

		login_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@SuppressLint("NewApi")
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				l_username
						.setBackground(getResources()
								.getDrawable(
										R.drawable.login_edit_layout_shape1));
				l_pwd.setBackground(getResources().getDrawable(
						R.drawable.login_edit_layout_shape));
				login_username.setCompoundDrawables(user_img_icon, null, null,
						null);
				login_password.setCompoundDrawables(userpwd_icon1, null, null,
						null);
			}
		});

		login_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@SuppressLint("NewApi")
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				l_pwd.setBackground(getResources().getDrawable(
						R.drawable.login_edit_layout_shape1));
				l_username.setBackground(getResources().getDrawable(
						R.drawable.login_edit_layout_shape));
				login_username.setCompoundDrawables(user_img_icon1, null, null,
						null);
				login_password.setCompoundDrawables(userpwd_icon, null, null,
						null);
			}
		});

		login_submit_btn.setOnClickListener(click);
		mswitch_button.setOnClickListener(click);
		top_left.setOnClickListener(click);
		havenoaccount.setOnClickListener(click);
	}

	/**
	 * One listener shared by the views registered at the end of init, dispatched by view id.
	 */
	View.OnClickListener click = new View.OnClickListener() {

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.top_left:
				onBackPressed();
				break;
			case R.id.login_submit_btn:
				// Both trimmed fields must be non-empty and the password must be at least six
				// characters long, so "abc12" (5 characters) gets a toast. Only valid input shows
				// the dialog and starts LoginTask, whose doInBackground never reads the
				// empty-string argument.
				usernameStr = login_username.getText().toString().trim();
				passwordStr = login_password.getText().toString().trim();
				// 检查输入的用户名和密码是否为空
				if (usernameStr == null || usernameStr.equals("")
						|| (passwordStr == null || passwordStr.equals(""))) {
					Toast.makeText(BandingActivity.this,
							R.string.donot_user_null, Toast.LENGTH_LONG).show();
				} else {
					if (passwordStr.length() < 6) {
						Toast.makeText(BandingActivity.this,
								R.string.pwdladgesix_txt, Toast.LENGTH_LONG)
								.show();
					} else {
						dialog.show();
						LoginTask loginTask = new LoginTask();
						loginTask.execute(new String[] { "" });
					}
				}
				break;
			case R.id.mswitch_button:
				// When the password is masked, shows plain text and the visible-eye image;
				// otherwise masks it again and shows the hidden-eye image.
				if (isHidden) {
					login_password
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					mswitch_button.setBackground(getResources().getDrawable(
							R.drawable.img_cansee));
				} else {
					login_password
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					mswitch_button.setBackground(getResources().getDrawable(
							R.drawable.img_notsee));
				}
				isHidden = !isHidden;
				login_password.postInvalidate();
				// Moves the cursor to the end of the password text after the switch.
				Editable etext = login_password.getText();
				if (etext instanceof Spannable) {
					Spannable spanText = etext;
					Selection.setSelection(spanText, etext.length());
				}
				break;
			case R.id.forgetpwd_txt:
				// Forwards every third-party extra with isBanding set to true and starts
				// RegistActivity without finishing this activity.
				intent = new Intent();
				intent.putExtra("screen_name", screen_name);
				intent.putExtra("thirdparty_token", thirdparty_token);
				intent.putExtra("thirdparty_name", thirdparty_name);
				intent.putExtra("thirdparty_typeid", thirdparty_typeid);
				intent.putExtra("thirdparty_expireddate",
						thirdparty_expireddate);
				intent.putExtra("thirdparty_id", thirdparty_id);
				intent.putExtra("isBanding", true);
				intent.setClass(BandingActivity.this, RegistActivity.class);
				startActivity(intent);
				break;
			case R.id.regist_btn:
				intent = new Intent();
				intent.setClass(BandingActivity.this, RegistActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	class LoginTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String strData = "";
			HashMap<String, String> myMap = new HashMap<String, String>();

			myMap.put("login_name", usernameStr);
			myMap.put("password", passwordStr);

			String parMap = JsonUtil.toJson(myMap);
			try {
				strData = httpConnection.HttpPost(BandingActivity.this,
						URLCommonConfig.LOGINUSER_URL, parMap, "");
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
			return strData;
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
			Gson gson = new Gson();
			int code = JsonUtil.getReturnCode(result);
			dialog.dismiss();
			if (code == 0) {
				user_id = JsonTools.getReturnData(result, "user_id"); // 用户id
				img_head_url = JsonTools.getReturnData(result, "img_head_url"); // 头像
				real_name = JsonTools.getReturnData(result, "real_name");

				// Each call takes one field out of the JSON string it is given, so class_id comes
				// from result, then student, then class_info.
				student = JsonUtil.getReturnData(result, "student");
				class_info = JsonUtil.getReturnData(student, "class_info");

				class_id = JsonUtil.getReturnData(class_info, "class_id");
				JsonTools.getReturnData(result, "qrscan");
				// 绑定本应用账号
				BindingTask bindingTask = new BindingTask();
				// The user id from the login reply becomes params[0], which BindingTask sends as
				// user_id.
				bindingTask.execute(new String[] { user_id });
			} else if (code == URLCommonConfig.HTTP_RETURNCODE) {
				Toast.makeText(BandingActivity.this, "请打开网络!", Toast.LENGTH_LONG)
						.show();
			} else {
				String responseStatus = JsonTools.getReturnData(result,
						"responseStatus");
				String msg = JsonTools.getReturnData(responseStatus, "msg");
				Toast.makeText(BandingActivity.this, "".equals(result) ? getString(R.string.internet_interrupt) : msg, Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	/**
	 * 绑定本地账号
	 */
	class BindingTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			String strData = "";
			HashMap<String, Object> myMap = new HashMap<String, Object>();
			myMap.put("thirdparty_name", thirdparty_name);
			myMap.put("thirdparty_typeid", thirdparty_typeid);
			myMap.put("thirdparty_token", BandingActivity.this.thirdparty_token);
			// Formatting the expiry milliseconds to whole seconds and parsing them back drops the
			// milliseconds, so 1500 ms becomes a Date at 1000 ms. If parsing throws, the expiry
			// key is left out of the body.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Long l_d = new Long(BandingActivity.this.thirdparty_expireddate);
			String dateString = sdf.format(l_d);
			Date parsedDate = null;
			try {
				parsedDate = sdf.parse(dateString);
				myMap.put("thirdparty_expireddate", parsedDate);
			} catch (Exception e) {
				e.printStackTrace();
			}
			myMap.put("thirdparty_id", thirdparty_id);
			myMap.put("user_id", params[0]);

			String parMap = JsonUtil.toJson(myMap);

			try {
				strData = httpConnection.HttpPost(BandingActivity.this,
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
			return strData;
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
			// When the code is 0, saves the head image, name, user id and class id through
			// DATAConfig, opens FootBallMainActivity and finishes this activity, so going back
			// does not return here. Any other code shows the same toast as a failed login.
			super.onPostExecute(result);
			Gson gson = new Gson();
			int code = JsonUtil.getReturnCode(result);
			dialog.dismiss();
			if (code == 0) {
				String qrscan = JsonUtil.getReturnData(result, "qrscan");

				cacheConfig.setMemberName("HEAD_IMAGE", img_head_url);
				cacheConfig.setMemberName("UserName", real_name);
				cacheConfig.setUserId(user_id);
				cacheConfig.setMemberName("class_id", class_id);
				// section_id comes from the qrscan object of the binding reply and is kept only in
				// this field.
				section_id = JsonUtil.getReturnData(qrscan, "section_id");
				Intent intent = new Intent();
				intent.setClass(BandingActivity.this, FootBallMainActivity.class);
				startActivity(intent);
				finish();
			} else {
				String responseStatus = JsonTools.getReturnData(result,
						"responseStatus");
				String msg = JsonTools.getReturnData(responseStatus, "msg");
				Toast.makeText(BandingActivity.this, "".equals(result) ? getString(R.string.internet_interrupt) : msg, Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	/**
	 * Returns true when cont is neither null nor empty: "a" gives true, while null and "" give
	 * false.
	 */
	public boolean checkisNull(String cont) {
		if (cont != null && !cont.equals("")) {
			return true;
		} else {
			return false;
		}
	}
}
