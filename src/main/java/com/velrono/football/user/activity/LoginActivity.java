/*
 * Signs a user in with a phone number and password or through QQ, WeChat or Sina Weibo, then sends
 * the user to the main screen, a stage-registration screen or a binding screen. init wires the
 * buttons to one shared click listener. The password button starts PostLoginTask; each social
 * button records the platform, runs Umeng OAuth, fetches the profile and starts OtherLoginTask
 * with the platform id. Both tasks post JSON to LOGINUSER_URL off the main thread, branch on the
 * returned code in onPostExecute and store user data in DATAConfig on success. Callbacks and tasks
 * pass data through the activity's fields rather than parameters, so each field must be set before
 * the step that reads it.
 */
package com.velrono.football.user.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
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
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Fields below are shared by UI callbacks, Umeng listeners and the AsyncTask inner classes, which
 * read them when they run rather than receiving copies.
 */
public class LoginActivity extends BaseActivity {
	private BufferDialog dialog;
	RelativeLayout l_username,l_pwd;
	EditText login_username, login_password;
	Button login_submit_btn;
	TextView regist_btn, forgetpwd_txt;
	HttpConnection httpConnection;
	Intent intent;
	ImageView weixinlogin, xinlanglogin, qqlogin, clean_user_id;
	ImageButton mswitch_button,top_left;
	/**
	 * Captured on the submit click and read later by PostLoginTask, on its background thread and
	 * in onPostExecute, where usernameStr is saved as the login phone.
	 */
	private String usernameStr, passwordStr;
	private DATAConfig config;
	/**
	 * Both onPostExecute methods overwrite this before branching, so it holds the code of
	 * whichever task finished last.
	 */
	private int resultcode;
	/**
	 * Normal and alternate icons for the two input rows; init sets their bounds once because
	 * setCompoundDrawables draws using the drawable's bounds and shows nothing when they are
	 * empty.
	 */
	Drawable userpwd_icon,user_img_icon,user_img_icon1,userpwd_icon1;
	
	/**
	 * Third-party state is filled in stages: openQQ, openWx or openSina set the type id and name,
	 * the OAuth callback sets id, token and expiry, and getUserInfo sets screen_name. All of them
	 * are forwarded to BandingActivity when the server answers 1032.
	 */
	private String thirdparty_id;
	private String thirdparty_token;
	private long thirdparty_expireddate;
	private int thirdparty_typeid;
	private String thirdparty_name;
	private String screen_name;
	private String wxuionId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// init must run after setContentView, since each findViewById in it looks up views in this
		// layout.
		init();
	}
   
	/**
	 * Starts true, matching the masked password field; each tap on mswitch_button flips it.
	 */
	private boolean isHidden=true;
	/**
	 * One social service instance, obtained with this descriptor, holds the SSO handlers
	 * registered in init and is reused by login, getUserInfo and onActivityResult.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void init() {

		// Handlers are registered in init so they exist before any login button can be tapped.
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// 添加微信平台
		addWXPlatform();
		// 添加QQ、QZone平台
		UMQQSsoHandler qqHandler=(UMQQSsoHandler) mController.getConfig().getSsoHandler(5658);
		// The QQ handler is looked up under key 5658, and QQ and QZone are added only when none is
		// registered yet, so a second init does not register another one.
		if(qqHandler==null){
			addQQQZonePlatform();
		}
		
		// The BufferDialog is shared by both tasks: it is shown before the request and dismissed
		// first thing in onPostExecute.
		config = new DATAConfig(this);
		dialog = new BufferDialog(this, getResources().getString(
				R.string.dialog_text));
		httpConnection = new HttpConnection();
		
		l_username=(RelativeLayout) findViewById(R.id.l_username);
		l_pwd=(RelativeLayout) findViewById(R.id.l_pwd);
		
		regist_btn = (TextView) findViewById(R.id.regist_btn);
		login_username = (EditText) findViewById(R.id.login_username);
		login_password = (EditText) findViewById(R.id.login_password);
		login_submit_btn = (Button) findViewById(R.id.login_submit_btn);
		forgetpwd_txt = (TextView) findViewById(R.id.forgetpwd_txt);
		mswitch_button = (ImageButton) findViewById(R.id.mswitch_button);
		top_left=(ImageButton) findViewById(R.id.top_left);
		clean_user_id=(ImageView) findViewById(R.id.clean_user_id);
		
		user_img_icon=this.getResources().getDrawable(
				R.drawable.user_img_icon);
		user_img_icon.setBounds(0, 0, user_img_icon.getMinimumWidth(),
				user_img_icon.getMinimumHeight());
		userpwd_icon1=this.getResources().getDrawable(
				R.drawable.userpwd_icon1);
		userpwd_icon1.setBounds(0, 0, userpwd_icon1.getMinimumWidth(),
				userpwd_icon1.getMinimumHeight());
		user_img_icon1=this.getResources().getDrawable(
				R.drawable.user_img_icon1);
		user_img_icon1.setBounds(0, 0, user_img_icon1.getMinimumWidth(),
				user_img_icon1.getMinimumHeight());
		userpwd_icon=this.getResources().getDrawable(
				R.drawable.userpwd_icon);
		userpwd_icon.setBounds(0, 0, userpwd_icon.getMinimumWidth(),
				userpwd_icon.getMinimumHeight());
	
		
		// 微博登录
		xinlanglogin = (ImageView) findViewById(R.id.xinlanglogin);
		xinlanglogin.setOnClickListener(click);
		// QQ登录
		qqlogin = (ImageView) findViewById(R.id.qqlogin);
		qqlogin.setOnClickListener(click);
		// 微信登录
		weixinlogin = (ImageView) findViewById(R.id.weixinlogin);
		weixinlogin.setOnClickListener(click);
		//清空手机号码
		clean_user_id.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				login_username.setText("");
			}
		});
		top_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				LoginActivity.this.finish();
			}
		});
		
		// Both focus listeners run whenever focus moves between the two fields, because hasFocus
		// is not read, and each one sets the backgrounds and icons of both rows.
		login_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			@SuppressLint("NewApi")
			public void onFocusChange(View v, boolean hasFocus) {

				// The username row gets the shape1 background and the password row the plain
				// shape; the icons become user_img_icon and userpwd_icon1.
				l_username.setBackground(getResources().getDrawable(R.drawable.login_edit_layout_shape1));
				l_pwd.setBackground(getResources().getDrawable(R.drawable.login_edit_layout_shape));
				login_username.setCompoundDrawables(user_img_icon,null,null,null);
				login_password.setCompoundDrawables(userpwd_icon1,null,null, null);
			}
		});
		
		// Mirrors the username listener: the password row gets the shape1 background and the icon
		// pair becomes user_img_icon1 and userpwd_icon.
		login_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				l_pwd.setBackground(getResources().getDrawable(R.drawable.login_edit_layout_shape1));
				l_username.setBackground(getResources().getDrawable(R.drawable.login_edit_layout_shape));
				login_username.setCompoundDrawables(user_img_icon1,null,null,null);
				login_password.setCompoundDrawables(userpwd_icon,null,null, null);
			}
		});
		regist_btn.setOnClickListener(click);
		login_submit_btn.setOnClickListener(click);
		forgetpwd_txt.setOnClickListener(click);
		mswitch_button.setOnClickListener(click);

	}

	/**---------------------------------------------微信登录------------------------------------------------**/
	private void addWXPlatform() {
		String appId = "YOUR_WX_APP_ID"; 
		String appSecret = "YOUR_WX_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(this,appId,appSecret);
		 // Turns off refresh-token support on the WeChat handler before addToSocialSDK registers
		 // it.
		 wxHandler.setRefreshTokenAvailable(false);
		wxHandler.addToSocialSDK();
	}

	/**---------------------------------------------QQ登录------------------------------------------------**/
	private void addQQQZonePlatform() {
		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";
		// 添加QQ支持, 并且设置QQ分享内容的target url
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId,appKey);
		qqSsoHandler.setTargetUrl("http://www.umeng.com");
		qqSsoHandler.addToSocialSDK();
	}

	/**
	 * Each open method records the platform's type id (1 QQ, 2 WeChat, 3 Sina) and name before
	 * calling login, because OtherLoginTask forwards those fields to BandingActivity on code 1032.
	 */
	private void openQQ() {
		thirdparty_typeid=1;
		thirdparty_name="qq";
		login(SHARE_MEDIA.QQ);
	}

	private void openWx() {
		thirdparty_typeid=2;
		thirdparty_name="weixin";
		login(SHARE_MEDIA.WEIXIN);
	}

	/**---------------------------------------------新浪微博登录------------------------------------------------**/
	private void openSina() {
		thirdparty_typeid=3;
		thirdparty_name="sina";
		login(SHARE_MEDIA.SINA);
	}

	/**
	 * Starts OAuth through Umeng. On success the uid, access token and expiry are stored in fields
	 * and getUserInfo continues the chain; an error or cancel ends it with a toast.
	 */
	private void login(SHARE_MEDIA platform) {
		mController.doOauthVerify(this, platform,
				new SocializeListeners.UMAuthListener() {
					@Override
					public void onStart(SHARE_MEDIA platform) {

					}

					@Override
					public void onError(SocializeException e,
							SHARE_MEDIA platform) {
						Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onComplete(Bundle value,SHARE_MEDIA platform) {
						// An empty or missing uid stops the flow with a toast instead of fetching
						// the profile.
						thirdparty_id = value.getString("uid");
						thirdparty_token = value
								.getString("access_token");
						thirdparty_expireddate = value
								.getLong("expires_in");
						if (!TextUtils.isEmpty(thirdparty_id)) {
							getUserInfo(platform);
						} else {
							Toast.makeText(LoginActivity.this, "授权失败...", Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
						Toast.makeText(LoginActivity.this, "授权取消",	Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Fetches the platform profile, picks a display name, then starts OtherLoginTask with the id
	 * to send.
	 */
	private void getUserInfo(final SHARE_MEDIA platform) {
		mController.getPlatformInfo(this, platform,
				new SocializeListeners.UMDataListener() {
					@Override
					public void onStart() {

					}
					@Override
					public void onComplete(int status,Map<String, Object> info) {
						// When info is null, no task starts and no message is shown.
						if (info != null) {
							
							// nickname is checked after screen_name, so when both keys exist the
							// nickname wins; for example, screen_name "A" and nickname "B" leave
							// screen_name set to "B".
							if (info.get("screen_name") != null) {
								screen_name = info.get("screen_name")
										.toString();
							}
							if (info.get("nickname") != null) {
								screen_name = info.get("nickname")
										.toString();
							}
							// For WeChat the unionid replaces the OAuth uid in thirdparty_id, so
							// that value is both sent to the server and later passed to
							// BandingActivity; other platforms keep the uid stored in onComplete.
							if (platform.equals(SHARE_MEDIA.WEIXIN)) {
								String wxuionId = (String) info.get("unionid");
								LoginActivity.this.thirdparty_id=wxuionId;
								OtherLoginTask olt = new OtherLoginTask();
								// executeOnExecutor runs the task on a new cached thread pool
								// instead of AsyncTask's default executor.
								olt.executeOnExecutor(
										Executors.newCachedThreadPool(),
										wxuionId);
							}else {
								OtherLoginTask olt = new OtherLoginTask();
								olt.executeOnExecutor(
										Executors.newCachedThreadPool(),
										thirdparty_id);
							}
						} 

					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to the Umeng handler registered for this request code, so an OAuth
		// started by doOauthVerify can finish after the external app returns.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		// 10010 is the request code used when opening FindPasswdActivity; a matching result code
		// with data fills the username field with the returned phone number.
		if(requestCode == 10010 && resultCode == 10010 && data != null) {
			String phonenumber = data.getStringExtra("phonenumber");// 传回的手机号
			login_username.setText(phonenumber);
		}
	}

	/**
	 * One listener serves the register, submit, forgot-password, visibility-toggle and three
	 * social buttons, choosing the action by view id.
	 */
	View.OnClickListener click = new View.OnClickListener() {

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 注册
			case R.id.regist_btn:
				intent = new Intent();
				intent.setClass(LoginActivity.this, RegistActivity.class);
				startActivity(intent);
				break;
			case R.id.login_submit_btn:
				// Both values are trimmed before the checks, so "  abc123 " becomes "abc123"
				// (length 6) and passes, while whitespace-only input counts as empty.
				usernameStr = login_username.getText().toString().trim();
				passwordStr = login_password.getText().toString().trim();
				if (usernameStr == null || usernameStr.equals("")
						|| passwordStr == null || passwordStr.equals("")) {
					Toast.makeText(LoginActivity.this,
							R.string.donot_user_null, Toast.LENGTH_LONG).show();
				} else {
					// A password under six characters stops here; for example, "abc12" (5) shows
					// pwdladgesix_txt and sends nothing.
					if (passwordStr.length() < 6) {
						Toast.makeText(LoginActivity.this,
								R.string.pwdladgesix_txt, Toast.LENGTH_LONG)
								.show();

					} else {
						// The dialog is shown here rather than in onPreExecute, and onPostExecute
						// dismisses it. doInBackground does not read the "" argument.
						dialog.show();
						// 进行登陆操作
						PostLoginTask postLoginTask = new PostLoginTask();
						// 执行异步任务
						postLoginTask.execute("");
					}
				}

				break;
			case R.id.forgetpwd_txt:

				intent = new Intent();
				intent.setClass(LoginActivity.this, FindPasswdActivity.class);
				// Started for a result with request code 10010 so onActivityResult can pick up the
				// phone number.
				startActivityForResult(intent, 10010);
				break;
			case R.id.mswitch_button:
				// When the password is hidden, HideReturnsTransformationMethod shows plain text;
				// otherwise PasswordTransformationMethod masks it again. The eye icon is switched
				// to match.
				if (isHidden) {
				
					login_password.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
					mswitch_button.setBackground(getResources()
							.getDrawable(R.drawable.img_canseese));
				} else {				
					login_password
								.setTransformationMethod(PasswordTransformationMethod
										.getInstance());
					mswitch_button.setBackground(getResources()
								.getDrawable(R.drawable.img_notsee));
				
				}
				isHidden = !isHidden;
				login_password.postInvalidate();
				// After the transformation is swapped, the selection is set to the text length,
				// which puts the cursor after the last character; for "secret" that is position 6.
				CharSequence charSequence = login_password.getText();
				if (charSequence instanceof Spannable) {
					Spannable spanText = (Spannable) charSequence;
					Selection.setSelection(spanText, charSequence.length());
				}
				break;
				/**---------------------------------------------qq登录------------------------------------------------**/
			case R.id.qqlogin:
				openQQ();
				break;
				/**---------------------------------------------微信登录------------------------------------------------**/
			case R.id.weixinlogin:
				openWx();
				
				break;
				/**---------------------------------------------微博登录------------------------------------------------**/
			case R.id.xinlanglogin:
				openSina();
				
				break;

			default:
				break;
			}
		}
	};

	// 登陆请求异步任务内部类
	class PostLoginTask extends AsyncTask<String, String, String> {
		public PostLoginTask() {
		}

		@Override
		protected String doInBackground(String... param) {
			String data = "";
			// 将发送的值封装到键值对集合中
			HashMap<String, String> myMap = new HashMap<String, String>();
			myMap.put("login_name", usernameStr);
			myMap.put("password", passwordStr);
			String parMap = JsonUtil.toJson(myMap);
			try {
				data = httpConnection.HttpPost(LoginActivity.this,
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
			dialog.dismiss();
			resultcode = JsonTools.getReturnCode(result);
			if (resultcode == 0) {
				String user_id = JsonTools.getReturnData(result, "user_id");
				String img_head_url = JsonTools.getReturnData(result,
						"img_head_url");
				String real_name = JsonTools.getReturnData(result, "real_name");
				// Profile data is saved to DATAConfig before navigation so later screens can read
				// it; only this password path also stores the login phone.
				config.setMemberName("HEAD_IMAGE", img_head_url);
				config.setMemberName("UserName", real_name);
				config.setMemberName("login_phone", usernameStr);
				String user_type_id = JsonTools.getReturnData(result,
						"user_type_id");
				config.setUserId(user_id);
				String qrscan = JsonTools.getReturnData(result, "qrscan");
				// user_type_id "600007" goes to FootBallMainActivity. Otherwise a qrscan object
				// with section_id, or no qrscan at all, also goes there, and only qrscan without
				// section_id opens RegistStageActivity. MobclickAgent.onProfileSignIn is called
				// only on the paths to the main screen.
				if (user_type_id.equals("600007")) {
						MobclickAgent.onProfileSignIn(user_id);	
						intent = new Intent();
						intent.setClass(LoginActivity.this,FootBallMainActivity.class);//首页
						startActivity(intent);
						finish();
				} else {
					if (qrscan != null) {
						String section_id = JsonTools.getReturnData(qrscan,	"section_id");
						if (section_id != null) {// 有班级信息时,跳转到主页面
								MobclickAgent.onProfileSignIn(user_id);	
								intent = new Intent();
								intent.setClass(LoginActivity.this,FootBallMainActivity.class);//首页
								startActivity(intent);
								finish();
	
						} else {// 没有班级信息
								// This branch does not call finish, so LoginActivity stays on the
								// back stack beneath RegistStageActivity.
								intent = new Intent();
								intent.setClass(LoginActivity.this,RegistStageActivity.class);
								startActivity(intent);
						}
					} else {
							MobclickAgent.onProfileSignIn(user_id);	
							intent = new Intent();
							intent.setClass(LoginActivity.this,FootBallMainActivity.class);//首页
							startActivity(intent);
							finish();
					}
				}

			} else if (resultcode == URLCommonConfig.HTTP_RETURNCODE) {
				Toast.makeText(LoginActivity.this, "请打开网络!", Toast.LENGTH_LONG)
						.show();
				// The toast always shows, but the settings dialog is offered only when isConn
				// reports no usable active network.
				if (!isConn(getApplicationContext())) {
					setNetworkMethod(LoginActivity.this);
				}
			} else {
				// responseStatus is taken out as JSON text and msg is read from it; an empty
				// result shows internet_interrupt instead of msg.
				String returndata = JsonTools.getReturnData(result,
						"responseStatus");
				String msg = JsonTools.getReturnData(returndata, "msg");
				Toast.makeText(LoginActivity.this, "".equals(result) ? getString(R.string.internet_interrupt) : msg, Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	// 第三方登陆异步任务类
	class OtherLoginTask extends AsyncTask<String, String, String> {

		public OtherLoginTask() {
		}
		@Override
		protected String doInBackground(String... param) {
			String data = "";
			// 将发送的值封装到键值对集合中
			HashMap<String, String> myMap = new HashMap<String, String>();
			myMap.put("thirdparty_id", param[0]);
			// The platform's access token proves that the id is this user's.
			myMap.put("thirdparty_token", thirdparty_token);
			String parMap = JsonUtil.toJson(myMap);
			try {
				data = httpConnection.HttpPost(LoginActivity.this,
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
			return data;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			resultcode = JsonTools.getReturnCode(result);
			if (resultcode == 0) {
				String user_id = JsonTools.getReturnData(result, "user_id");
				String img_head_url = JsonTools.getReturnData(result,
						"img_head_url");
				String real_name = JsonTools.getReturnData(result, "real_name");
				config.setMemberName("HEAD_IMAGE", img_head_url);
				config.setMemberName("UserName", real_name);
				String user_type_id = JsonTools.getReturnData(result,
						"user_type_id");
				config.setUserId(user_id);
				String qrscan = JsonTools.getReturnData(result, "qrscan");
				// Routing matches PostLoginTask, except that the 600007 path adds the Logintag
				// extra and login_phone is not stored.
				if (user_type_id.equals("600007")) {
						MobclickAgent.onProfileSignIn(user_id);	
						intent = new Intent();
						intent.setClass(LoginActivity.this,FootBallMainActivity.class);//首页
						intent.putExtra("Logintag", "Logintag");
						startActivity(intent);
						finish();
				} else {
					if (qrscan != null) {
						String section_id = JsonTools.getReturnData(qrscan,
								"section_id");
						if (section_id != null) {// 有班级信息时,跳转到主页面
								
								MobclickAgent.onProfileSignIn(user_id);	
								intent = new Intent();
								intent.setClass(LoginActivity.this,FootBallMainActivity.class);//首页
								startActivity(intent);
								finish();

						} else {// 没有班级信息
								intent = new Intent();
								intent.setClass(LoginActivity.this,RegistStageActivity.class);
								startActivity(intent);
						}
					} else {
					
							MobclickAgent.onProfileSignIn(user_id);	
							intent = new Intent();
							intent.setClass(LoginActivity.this,FootBallMainActivity.class);//首页
							startActivity(intent);
							finish();
					}
				}

			} else if (resultcode == URLCommonConfig.HTTP_RETURNCODE) {
				Toast.makeText(LoginActivity.this, "请打开网络!", Toast.LENGTH_LONG)
						.show();
				if (!isConn(getApplicationContext())) {
					setNetworkMethod(LoginActivity.this);
				}
			} else if(resultcode==1032){
				Intent intent=new Intent();
				intent.setClass(LoginActivity.this, BandingActivity.class);
				intent.putExtra("thirdparty_token", thirdparty_token);
				intent.putExtra("thirdparty_expireddate", thirdparty_expireddate);
				intent.putExtra("thirdparty_typeid", thirdparty_typeid);
				intent.putExtra("thirdparty_name", thirdparty_name);
				intent.putExtra("thirdparty_id", thirdparty_id);
				intent.putExtra("screen_name", screen_name);
				startActivity(intent);
				finish();
			}else {
				String returndata = JsonTools.getReturnData(result,
						"responseStatus");
				String msg = JsonTools.getReturnData(returndata, "msg");
				Toast.makeText(LoginActivity.this, "".equals(result) ? getString(R.string.internet_interrupt) : msg, Toast.LENGTH_LONG)
						.show();
			}
		}
	}


	/**
	 * 判断是否有网络连接
	 */
	public static boolean isConn(Context context) {
		// Returns false when there is no active network; otherwise it returns that network's
		// isAvailable result.
		boolean bisConnFlag = false;
		ConnectivityManager conManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = conManager.getActiveNetworkInfo();
		if (network != null) {
			bisConnFlag = conManager.getActiveNetworkInfo().isAvailable();
		}
		return bisConnFlag;

	}

	// 设置网络方法
	public static void setNetworkMethod(final Context context) {
		// 提示对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Builds a two-button dialog: "设置" opens the wireless settings and "取消" only dismisses it.
		builder.setTitle("网络设置提示").setMessage("网络连接不可用,是否进行设置?")
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = null;
						// Above API 10 (GINGERBREAD_MR1) the public ACTION_WIRELESS_SETTINGS
						// action is used; on older releases the settings screen is addressed by
						// package and class name.
						if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
							intent = new Intent(
									android.provider.Settings.ACTION_WIRELESS_SETTINGS);
						} else {
							intent = new Intent();
							ComponentName component = new ComponentName(
									"com.android.settings",
									"com.android.settings.WirelessSettings");
							intent.setComponent(component);
							intent.setAction("android.intent.action.VIEW");
						}
						// The context must be able to start activities; the caller in this class
						// passes the activity itself.
						context.startActivity(intent);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();

	}

    /**
     * 非空验证
     */
    public boolean checkisNull(String str) {
		// Returns true only for a non-null, non-empty string: null and "" give false, and " "
		// gives true because nothing is trimmed.
		return str != null && !(str.equals(""));
    }

}
