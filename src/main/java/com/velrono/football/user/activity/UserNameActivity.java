/*
 * Edits a user name passed in as USER_NAME and returns it to the caller under the NAME extra with
 * result code 10014. Back returns the original name, save returns the edited one, and the clear
 * icon empties the field.
 */
package com.velrono.football.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import velrono.com.interfaceimpl.BaseActivity;

import com.velrono.football.R;

public class UserNameActivity extends BaseActivity {
	private Intent intent;
	private String name="";
	private Button top_left;
	private Button top_rigth;
	private EditText user_name_edit;
	private ImageView exit_txt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_name_layout);
		intent=getIntent();
		name=intent.getStringExtra("USER_NAME");
		initView();
	}

	@Override
	public void initView(){
		super.initView();

		top_left=(Button)findViewById(R.id.top_left);
		top_left.setOnClickListener(click);
		
		top_rigth=(Button)findViewById(R.id.top_rigth);
		top_rigth.setText("保存");
		top_rigth.setVisibility(View.VISIBLE);
		top_rigth.setOnClickListener(click);
		
		user_name_edit=(EditText)findViewById(R.id.user_name_edit);
		user_name_edit.setText(name);
		
		exit_txt=(ImageView)findViewById(R.id.exit_txt);
		exit_txt.setOnClickListener(click);
	}
	
	View.OnClickListener click =new View.OnClickListener() {
		@Override
		public void onClick(View v) { 
			switch (v.getId()) {
			// Back ignores any edits and returns the name this screen was opened with.
			case R.id.top_left:  //返回
				Intent mIntent=new Intent();
				mIntent.putExtra("NAME",name);
				setResult(10014, mIntent);
				finish(); //关闭
				break;
			case R.id.top_rigth:
				String NAME=user_name_edit.getText().toString();
				// Up to six characters are accepted; for example, "abcdefg" (7 characters) shows
				// the toast and keeps the screen open.
				if (NAME.length()<7) {
					Intent mIntent2=new Intent();
					// An empty field falls back to the original name instead of returning "".
					if(NAME.length()>0){
						mIntent2.putExtra("NAME",user_name_edit.getText().toString());
					}else {
						mIntent2.putExtra("NAME",name);
					}
					setResult(10014, mIntent2);
					finish(); //关闭
				}else {
					Toast.makeText(UserNameActivity.this, "姓名不能大于6个字", Toast.LENGTH_SHORT).show();
				}
				
				break;
			case R.id.exit_txt:
                user_name_edit.setText("");
				break;
			}
		}
	};
}
