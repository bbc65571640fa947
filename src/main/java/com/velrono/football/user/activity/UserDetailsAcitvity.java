/*
 * Shows the signed-in user's profile and sends edits of it to the server. On create it wires the
 * views and, unless the "STATIC_USER" extra is 100000, runs DataTask, which fetches the profile,
 * fills the views and replaces uDetails. Edits come from the gender overlay, the save button or
 * picker screens started for a result; onActivityResult folds each result into uDetails and runs
 * UpdateTask, which posts the fields and, on success, runs DataTask again to redraw. New head
 * images are uploaded by HeadImageTask. Picker screens get the current profile as JSON stored
 * under "USER_DETAILS" in DATAConfig, and the school result reads it back.
 */
package com.velrono.football.user.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import velrono.com.base.Common;
import velrono.com.base.Qrscan;
import velrono.com.base.UserInfo;
import velrono.com.http.HttpConnection;
import velrono.com.interfaceimpl.BaseActivity;
import velrono.com.utils.ImageLoaderOptions;
import velrono.com.utils.JsonUtil;
import velrono.com.view.BufferDialog;

import com.velrono.football.R;
import com.velrono.football.qrscan.config.DATAConfig;
import com.velrono.football.qrscan.config.URLConfig;
import com.velrono.football.qrscan.view.HeadDialog;
import com.velrono.football.user.entity.Request;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.client.ClientProtocolException;

/**
 * The shared click listener does nothing while IN_OPEN is true, so while the gender overlay is
 * showing, its three buttons are the only actions.
 */
public class UserDetailsAcitvity extends BaseActivity {

	// 用户头像
	private ImageView user_head_image;
	// 姓名外层
	private RelativeLayout user_name_relative;
	// 性别外层
	private RelativeLayout user_sex_relative;
	// 性别view
	private RelativeLayout user_sex_layout;
	
	/**
	 * Row that opens the section picker; its label is filled by swSection.
	 */
	private RelativeLayout user_section_relative;
	// 学校
	private RelativeLayout user_school_relative;
	// 顶本
	private TextView topText;
	/**
	 * Gender overlay button that picks "男"; its sibling below picks "女".
	 */
	private TextView sex_nan;
	private TextView sex_nv;
	/**
	 * Gender overlay button that hides the overlay without changing anything.
	 */
	private TextView sex_exit;
	private Button toLeft_bu;
	private Button toRight_bu;
	// 姓名
	private TextView user_name;
	// 性别Text
	private TextView user_sex;
	/**
	 * Label showing the section name that swSection derives from uDetails.section_id.
	 */
	private TextView user_sectionInfoList;
	// 手机号码
	private TextView user_phono;
	// 邮箱
	private TextView user_mail;
	// 修改密码
	private RelativeLayout user_updat_password_relative;
	// 学校
	private TextView user_school;
	// 用户信息对象
	private UserInfo  uDetails;
	/**
	 * Same value as the request code handled by the gallery branch of onActivityResult.
	 */
	private int REQUEST_CODE_PICK_IMAGE = 10010;
	/**
	 * Reused by the click listener for every picker launch, so it holds the last launched Intent
	 * rather than the one that started this screen.
	 */
	private Intent intent;
	private DATAConfig config;
	/**
	 * Read from the launching Intent; the value 100000 skips the first profile load in onCreate.
	 */
	int STATIC_USER =0;
	/**
	 * Builds the views before reading the extra, because DataTask writes into them when it
	 * finishes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_layout);
		uDetails = new UserInfo();
		config = new DATAConfig(this);
		intent = getIntent();
		
		initView();
		STATIC_USER =intent.getIntExtra("STATIC_USER", 0);
		if(STATIC_USER !=100000){
			
			DataTask task = new DataTask(this);
			task.execute("");
		}

	}
	/**
	 * True while the gender overlay is visible; set by the gender row and cleared by each overlay
	 * button.
	 */
	boolean IN_OPEN =false ;
	/**
	 * Looks up the views and attaches listeners; the gender buttons and the save button get their
	 * own listeners, the other rows share click.
	 */
	@Override
	public void initView() {
		super.initView();
		
		user_phono = (TextView) findViewById(R.id.user_phono);
		user_mail = (TextView) findViewById(R.id.user_mail);
		
		user_sex_layout = (RelativeLayout) findViewById(R.id.user_sex_layout);
		sex_nan = (TextView) findViewById(R.id.sex_nan);
		sex_nan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IN_OPEN =false ;
				user_sex_layout.setVisibility(View.GONE);
				// Sends an update only when the gender actually changes, so tapping the current
				// value costs no request; the name is taken from the screen so a displayed edit
				// goes along.
				if (!user_sex.getText().toString().equals("男")) {
					uDetails.real_name = user_name.getText().toString().trim();
					uDetails.gender = "男";
					UpdateTask upTask1 = new UpdateTask(UserDetailsAcitvity.this);
					upTask1.execute(uDetails);
				}

			}
		});
		sex_nv = (TextView) findViewById(R.id.sex_nv);
		sex_nv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				user_sex_layout.setVisibility(View.GONE);
				IN_OPEN =false ;
				String name = user_name.getText().toString().trim();
				if (!user_sex.getText().toString().equals("女")) {
					uDetails.real_name = name;
					uDetails.gender = "女";
					UpdateTask upTask = new UpdateTask(UserDetailsAcitvity.this);
					upTask.execute(uDetails);
				}

			}
		});
		sex_exit = (TextView) findViewById(R.id.sex_exit);
		sex_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IN_OPEN =false ;
				user_sex_layout.setVisibility(View.GONE);
			}
		});
		
		user_name_relative = (RelativeLayout) findViewById(R.id.user_name_relative);
		user_name_relative.setOnClickListener(click);
		
		user_sex_relative = (RelativeLayout) findViewById(R.id.user_sex_relative);
		user_sex_relative.setOnClickListener(click);
		
		user_section_relative = (RelativeLayout) findViewById(R.id.user_section_relative);
		user_section_relative.setOnClickListener(click);
		
		user_school_relative = (RelativeLayout) findViewById(R.id.user_school_relative);
		user_school_relative.setOnClickListener(click);
		
		user_head_image = (ImageView) findViewById(R.id.user_head_image);
		user_head_image.setOnClickListener(click);
		
		user_name = (TextView) findViewById(R.id.user_name);
		user_sex = (TextView) findViewById(R.id.user_sex);
		user_sectionInfoList = (TextView) findViewById(R.id.user_sectionInfoList);
		user_school = (TextView) findViewById(R.id.user_school);
		
		topText = (TextView) findViewById(R.id.top_text);
		topText.setText(getResources().getString(R.string.user_personal_data));
		toLeft_bu = (Button) findViewById(R.id.top_left);
		toLeft_bu.setOnClickListener(click);
		
		toRight_bu = (Button) findViewById(R.id.top_rigth);
		toRight_bu.setText(R.string.user_update_save);
		// Saving needs a non-blank name; the school fields are stored first with null turned into
		// "" by isNull, then the whole uDetails is posted.
		toRight_bu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				String name =user_name.getText().toString().trim();
				if (name.trim().length() > 0) {
					uDetails.real_name=name;
					DATAConfig data = new DATAConfig(UserDetailsAcitvity.this);
					data.setMemberName("school_value", isNull(uDetails.school_value));
					data.setMemberName("school_id", isNull(uDetails.school_id));
					UpdateTask upTask = new UpdateTask(UserDetailsAcitvity.this);
					upTask.execute(uDetails);
					
				} else {
					Toast.makeText(UserDetailsAcitvity.this, R.string.user_Please_user_name, Toast.LENGTH_LONG).show();
				}
			}
		});
		
	}
	
	/**
	 * Routes taps on the rows, head image and back button; picker results come back in
	 * onActivityResult under the request code used here.
	 */
	View.OnClickListener click =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (!IN_OPEN) {
				switch (v.getId()) {
				case R.id.top_left:
					finish();
					break;
				case R.id.user_head_image:
					HeadDialog	hDialog = new HeadDialog(UserDetailsAcitvity.this);
					hDialog.show();
					break;
				case R.id.user_name_relative:
					intent = new Intent(UserDetailsAcitvity.this, UserNameActivity.class);
					intent.putExtra("USER_NAME", user_name.getText().toString());
					startActivityForResult(intent, 10014);
					break;
				case R.id.user_sex_relative:
					user_sex_layout.setVisibility(View.VISIBLE);
					IN_OPEN =true ;
					break;
				// The profile is snapshotted as JSON under "USER_DETAILS" before the picker
				// starts; the 100111 extra marks this launch apart from the school flow.
				case R.id.user_section_relative:
					intent = new Intent(UserDetailsAcitvity.this, RegistStageActivity.class);
					intent.putExtra("STATIC_USER", 100111);
					uDetails.real_name = user_name.getText().toString();
					Gson gson = new Gson();
					String userData =gson.toJson(uDetails);
					config.setMemberName("USER_DETAILS", userData);
					startActivityForResult(intent, 10012);
					break;
				case R.id.user_school_relative:
					
					// With a known section the school list opens directly, and the section id is
					// stored for it; without one the section picker opens first. Both launches use
					// 100000 and return under 10015.
					if(uDetails.section_id !=null){
						intent = new Intent(UserDetailsAcitvity.this, SchoolListActivity.class);
						intent.putExtra("STATIC_USER", 100000);
						config.setMemberName("section_id", uDetails.section_id);
					}else{
						intent = new Intent(UserDetailsAcitvity.this, RegistStageActivity.class);
						intent.putExtra("STATIC_USER", 100000);
					}
					uDetails.real_name = user_name.getText().toString();
					Gson gsons = new Gson();
					String userData2 =gsons.toJson(uDetails);
					config.setMemberName("USER_DETAILS", userData2);
					startActivityForResult(intent, 10015);
					break;
				default:
					break;
				}
			}
		}
	};
	
	/**
	 * Maps a section id to its label. Unknown ids, and null for a user without a level, give "".
	 */
	String swSection(String id){
		// For example, "800001" matches the second branch and returns its label, and null fails
		// every equals and returns "".
		String str ="";
		if("800000".equals(id)){
			str ="小学";
		} else if("800001".equals(id)){
			str ="初中";
		} else if("800002".equals(id)){
			str ="高中";
		}
		return str;
	}
	
	/**
	 * Keeps the first three and everything from index 7 on, replacing indexes 3 to 6 with four
	 * stars; "13812345678" becomes "138" + "****" + "5678". Null or empty gives "".
	 */
	private String setPhone(String txt) {
		String maskNumber = "";
		if (txt != null && txt.length() > 0) {
			maskNumber = new StringBuilder(txt.substring(0, 3)).append("****").append(txt.substring(7, txt.length()))
					.toString();
		}
		return maskNumber;
	}

	/**
	 * Moves the first entry whose constant_id equals name to index 0 by swapping it with the old
	 * first entry; for [a, b, c] with c matching, the result is [c, b, a]. With no match the list
	 * is returned unchanged, and it is changed in place.
	 */
	private ArrayList<Common> swListGrade(String name, ArrayList<Common> list) {

		int size = list.size();
		if (list != null && size > 0) {
			for (int l = 0; l < size; l++) {
				Common common = list.get(l);
				if (common.constant_id.equals(name)) {
					Common sp = list.get(0);
					list.set(0, common);
					list.set(l, sp);
					break;
				}
			}
		}
		return list;
	}
	
	/**
	 * @return 返回一个类型
	 */
	public int swRole(String id){
		// Maps a role label to 1, 2 or 3 in branch order, so "教师" gives 2; any other value,
		// including null, gives 0.
		int role =0;
		if ("学生".equals(id)) {
			role = 1;
		} else if ("教师".equals(id)) {
			role = 2;
		} else if ("家长".equals(id)) {
			role = 3;
		}
		return role;
	}
	
	/**
	 * Handles each picker or image result by request code; resultCode is never checked, so a
	 * cancelled screen is handled the same way as one that returns nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String img_path = "";
		switch (requestCode) {
		case 110:
			DataTask task = new DataTask(this);
			task.execute("");
			break;
		// Resolves the returned content URI to a file path through the MediaStore DATA column and
		// uploads that path.
		case 10010:
			String[] proj = { MediaStore.Images.Media.DATA };
			if (data != null && data.getData() != null) {
				Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
				if (cursor.moveToFirst()) {
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					img_path = cursor.getString(column_index);
				}
				cursor.close();
				HeadImageTask task1 = new HeadImageTask(this);
				task1.execute(img_path);
			}
			break;
		// Writes the Bitmap found under the "data" extra as a JPEG at quality 100 into the app
		// image folder, creating the folder if needed, then uploads the written file. The name
		// comes from the current time to the second, so two images in the same second share a file
		// name.
		case 10011:
			if (data != null) {

				Bundle bundle = data.getExtras();
				if (bundle != null) {
					@SuppressWarnings("deprecation")
					DateFormat df = new DateFormat();
					String imageName = df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
					Bitmap bitmap = (Bitmap) bundle.get("data");

					FileOutputStream out = null;
					File dir = new File(URLConfig.COMM_APP_Path + URLConfig.COMM_ImagesDirPath);
					dir.mkdirs();
					String fileName = URLConfig.COMM_APP_Path + URLConfig.COMM_ImagesDirPath + "/" + imageName;
					try {
						out = new FileOutputStream(fileName);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
						out.flush();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						try {
							if (out != null) {
								out.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					HeadImageTask tasks = new HeadImageTask(this);
					tasks.execute(fileName);
				}
			}
			break;
		case 10012:
			// Leaving a picker without a choice may give a null Intent, which reads as no choice.
			int constant_id = data == null ? 0 : data.getIntExtra("constant_id", 0);
		
			// Skips work when the picked id already equals the stored section. For example,
			// picking 800002 while the section is "800000" stores "800002", clears school_id
			// because the old school belongs to the old section, and posts the update.
			if (!String.valueOf(constant_id).equals(uDetails.section_id)) {
				if (constant_id != 0) {
					uDetails.section_id = constant_id + "";
					uDetails.school_id = "";
					uDetails.login_phone =config.getMemberName("login_phone");
					UpdateTask upTask = new UpdateTask(UserDetailsAcitvity.this);
					upTask.execute(uDetails);
				}
			}

			break;
		case 10013:
			// A missing or empty "SEX" extra restores the label from uDetails; otherwise the label
			// and uDetails take the new value, without a server update.
			String SEX = data == null ? null : data.getStringExtra("SEX");
			if (SEX != null&&!SEX.equals("")) {
				user_sex.setText(SEX);
				uDetails.gender= SEX;
			}else{
				user_sex.setText(uDetails.gender);
			}
			break;
		case 10014:
			String NAME = data == null ? null : data.getStringExtra("NAME");
			if (NAME != null&&!NAME.equals("")) {
				
				// Only a changed name is posted, with the gender read from its label; the label
				// itself is refreshed by the DataTask that follows a successful update.
				if (!NAME.equals(user_name.getText().toString())) {
					uDetails.real_name = NAME;
					uDetails.gender =user_sex.getText().toString();
					UpdateTask upTask = new UpdateTask(UserDetailsAcitvity.this);
					upTask.execute(uDetails);
				}
			}else{
				user_name.setText(uDetails.real_name);
			}
			
			break;
		case 10015:
			String school = data == null ? null : data.getStringExtra("school_name");
			if (school!= null&&!school.equals("")) {
				
				// Replaces uDetails with the snapshot stored before the picker opened, then
				// applies the picked school id and name, redraws the labels and posts the update.
				// Nothing happens if the school name is missing or empty or no snapshot is stored.
				String json = config.getMemberName("USER_DETAILS");
				if(json !=null){
					Gson gson = new Gson();
					uDetails = gson.fromJson(json, UserInfo.class);
					user_name.setText(uDetails.real_name);
					uDetails.school_id =data.getStringExtra("school_id");
					uDetails.school_value =school;
					user_sex.setText(uDetails.gender);
					user_sectionInfoList.setText(swSection(uDetails.section_id));
					user_school.setText(uDetails.school_value);
					
					UpdateTask upTask = new UpdateTask(UserDetailsAcitvity.this);
					upTask.execute(uDetails);
				}
				
			}
		
			
			break;
		default:
			break;
		}
	}
	
	// 取服务数据
	class DataTask extends AsyncTask<String, String, String> {
		
		/**
		 * Created in onPreExecute and dismissed in onPostExecute, which run in that order on the
		 * UI thread.
		 */
		BufferDialog dialog;
		Activity activity;

		public DataTask(Activity activity) {
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params) {
			HttpConnection http = new HttpConnection();
			DATAConfig config = new DATAConfig(activity);
			HashMap<String, String> myMap = new HashMap<String, String>();
			myMap.put("user_id", config.getUserId());
			myMap.put("client_type", "1");
			String parMap = JsonUtil.toJson(myMap);
			String userJson = http.taskPost(activity, URLConfig.USER_DETAILS_URL, parMap, config.getUserId());

			return userJson;
		}

		@Override
		protected void onPostExecute(String userJson) {
			super.onPostExecute(userJson);

			// Return code 0 fills every view and replaces uDetails; URLConfig.HTTP_RETURNCODE and
			// any other code each show their own toast. A null body changes nothing.
			dialog.dismiss();
			try {
				if (userJson != null) {
					int returnCode = JsonUtil.getReturnCode(userJson);
					if (returnCode == 0) {
						Gson gson = new Gson();
						Request user = gson.fromJson(userJson, Request.class);
						// A response without a qrscan part uses an empty Qrscan, so section and
						// school come out as its defaults instead of throwing.
						Qrscan q =user.qrscan == null ? new Qrscan() : user.qrscan;
						String section_id = q.section_id;
						String school_name = q.school_value;
						String school_id =q.school_id;

						ImageLoader.getInstance().displayImage(user.image_head_url, user_head_image,
								ImageLoaderOptions.optionsRounded(R.drawable.head));

						DATAConfig data = new DATAConfig(activity);
						data.setMemberName("UserName", isNull(user.real_name));
						user_name.setText(user.real_name);
						// 性别
						user_sex.setText(user.gender);

						// 号码
						user_phono.setText(setPhone(user.login_phone));
						// 邮箱
						if (user.login_email != null && !user.login_email.equals("")&& !user.login_email.equals("null")) {
							user_mail.setText(user.login_email);
						} else {
							user_mail.setText("暂未绑定");
						}
						// 学校
						user_school.setText(school_name);
				
						// 学段
						user_sectionInfoList.setText(swSection(section_id));
						
						// The section and school live inside qrscan in the response, so they are
						// copied to the top level where UpdateTask and the pickers read them.
						// Request is assignable to UserInfo, so it becomes the new uDetails.
						user.school_id =school_id;
						user.school_value=school_name;
						user.section_id =section_id;
						uDetails =user;
						
					} else if (returnCode == URLConfig.HTTP_RETURNCODE) {
						Toast.makeText(UserDetailsAcitvity.this, R.string.HTTP_CONNECTION, Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(UserDetailsAcitvity.this, R.string.hint_GET_DATA_feated, Toast.LENGTH_LONG).show();
					}
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new BufferDialog(activity, "数据加载中......");
			dialog.show();
			dialog.setTitle(R.string.hint_dialog_request_Loading);
		}
	}

	// 上传头像
	@SuppressLint("NewApi")
	class HeadImageTask extends AsyncTask<String, String, String> {
		// 上传进度Dialog对象
		BufferDialog dialog;
		Activity activity;

		public HeadImageTask(Activity activity) {
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params) {
			String data ="";
			try {
				DATAConfig config = new DATAConfig(activity);
				HttpConnection http = new HttpConnection();
				data = http.HttpPostFile(activity, URLConfig.USER_UPDATE_HEADIMAGE_URL, params[0],
						config.getUserId());
			} catch (ClientProtocolException e) {
				
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return data;
		}

		@Override
		protected void onPostExecute(String userJson) {
			super.onPostExecute(userJson);
			dialog.dismiss();
			if (userJson != null) {
				int returnCode = JsonUtil.getReturnCode(userJson);
				if (returnCode == 0) {
					Toast.makeText(activity, R.string.user_hint_update_succeed, Toast.LENGTH_LONG).show();
					// On success the new image URL from the response is shown rounded, with the
					// default head drawable as placeholder, and stored under "HEAD_IMAGE".
					String img_head_url = JsonUtil.getReturnData(userJson, "image_head_url");
					
					ImageLoader.getInstance().displayImage(img_head_url, user_head_image,
							ImageLoaderOptions.optionsRounded(R.drawable.head));
					DATAConfig config = new DATAConfig(activity);
					config.setMemberName("HEAD_IMAGE", img_head_url);
				} else if (returnCode == URLConfig.HTTP_RETURNCODE) {
					Toast.makeText(UserDetailsAcitvity.this, R.string.HTTP_CONNECTION, Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(activity, R.string.user_hint_update_failed, 5).show();
				}
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new BufferDialog(activity, "上传图片中......");
			dialog.show();
			dialog.setTitle(R.string.hint_dialog_request_Loading);
		}

		/*
		 * base64编码文件
		 */
		private String encodeBase64File(String path) throws IOException {
			File file = new File(path);
			FileInputStream inputFile = new FileInputStream(file);
			byte[] buffer = new byte[(int) file.length()];
			inputFile.read(buffer);
			inputFile.close();
			return Base64.encodeToString(buffer, Base64.DEFAULT);
		}

	}
	
	// 更新用户资料
	class UpdateTask extends AsyncTask<UserInfo, String, String> {

		// 更新进度Dialog对象
		BufferDialog dialog;
		Activity activity;
		public UpdateTask(Activity activity) {
			this.activity = activity;
		}

		@Override
		protected String doInBackground(UserInfo... params) {
			String data="";
			DATAConfig config = new DATAConfig(activity);
			String userId = config.getMemberName("userId");
			UserInfo info = params[0];
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("section_id", info.section_id);
			map.put("real_name", info.real_name);
			map.put("gender", info.gender);
			map.put("school_id", info.school_id);
			map.put("user_id", userId);
			map.put("user_type_id", info.user_type_id);
			map.put("login_phone", info.login_phone);
			
			HttpConnection http = new HttpConnection();
			try {
				data = http.HttpPost(activity, URLConfig.USER_UPDATE_DETAILS_URL, JsonUtil.toJson(map), userId);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return data;
		}

		/**
		 * A successful update starts a new DataTask, so the screen shows what the server stored,
		 * not the local edits; the dialog is dismissed after the result is handled.
		 */
		@Override
		protected void onPostExecute(String userJson) {
			super.onPostExecute(userJson);
			if (userJson != null) {
				int returnCode = JsonUtil.getReturnCode(userJson);
				if (returnCode == 0) {
					Toast.makeText(activity, R.string.user_hint_update_succeed, Toast.LENGTH_LONG).show();
					DataTask task = new DataTask(UserDetailsAcitvity.this);
					task.execute("");
				} else if (returnCode == URLConfig.HTTP_RETURNCODE) {
					Toast.makeText(UserDetailsAcitvity.this, R.string.HTTP_CONNECTION, Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(activity, R.string.user_hint_update_failed, Toast.LENGTH_LONG).show();
				}
			}
			dialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new BufferDialog(activity, "数据加载中......");
			dialog.show();
			dialog.setTitle(R.string.hint_dialog_request_Loading);
		}
	}
	
	/**
	 * Turns null into "" so values stored in DATAConfig and the stored user name are never null.
	 */
	private String isNull(String data) {
		return data == null ? "" : data;
	}
}
