/*
 * Lets the user pick a school, listing schools for a place found either by Baidu location or by
 * ids passed in or chosen on a city screen. Init starts a one-shot location fix when no area id
 * arrives; the fix's province, city and district names are mapped to ids and queried through
 * PostRegTask, while known ids go straight to PicSchoolTask. Both tasks post a paged JSON search,
 * fill jsonSchool and areaList, and bind an AreaAdapter to the list. A tapped row either goes back
 * to the caller with result 10015 or is saved as the user's school by modifyTask. All tasks share
 * the one BufferDialog, which each of their onPostExecute methods dismisses.
 */
package com.velrono.football.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import velrono.com.base.Common;
import velrono.com.http.HttpConnection;
import velrono.com.interfaceimpl.BaseActivity;
import velrono.com.utils.CommonUtil;
import velrono.com.utils.JsonUtil;
import velrono.com.view.BufferDialog;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.velrono.football.R;
import com.velrono.football.qrscan.config.DATAConfig;
import com.velrono.football.qrscan.config.URLConfig;
import com.velrono.football.qrscan.main.frament.MainFragentActivity;
import com.velrono.football.user.entity.JsonSchool;
import com.velrono.football.user.entity.OrderMethodList;
import com.velrono.football.user.entity.Page;
import com.velrono.football.user.entity.School;
import com.velrono.football.user.entity.SchoolReqBean;
import com.velrono.football.user.entity.SearchCondition;
import com.velrono.football.user.entity.StudentsBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

public class SchoolListActivity extends BaseActivity {
	public final int SUCCESS=200;
	BufferDialog dialog;
	private Message msg;
	Intent intent;
	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
	private String tempcoor = "gcj02";
	private LocationClient mLocationClient;
	public MyLocationListener mMyLocationListener;
	private TextView topText;
	private TextView LocationResult;
	private TextView switch_address;

	private String province,city,district,org_name;
	StringBuffer sb;
	/**
	 * Ids used as search conditions; uuid holds the tapped school's user_id between the row click
	 * and modifyTask, which sends it and caches it.
	 */
	String city_id,area,SectionID,uuid;
	Button login_back;
	List<School> areaList;
	DATAConfig cacheConfig;
	private EditText frequence;
	Gson gson;
	JsonSchool jsonSchool;
	HttpConnection myclient;
	AreaAdapter areaAdapter;
	ListView city_all;
	/**
	 * Read from the launching intent. 100000 makes this screen return the picked school to its
	 * caller instead of saving it, and makes the section come from the cache; 0 is the default
	 * when the extra is absent.
	 */
	int STATIC_USER=0; 
	/**
	 * Last located address text, passed to the city screen as LocationStr so it can show where the
	 * user is.
	 */
	String showLog;
	ImageView location_pic;
	String phonenumber;
	/**
	 * Request code for the city picker, matched again in onActivityResult to reload the list for
	 * the chosen city.
	 */
	private final int switchCode = 2500;
	public GeofenceClient mGeofenceClient; 
	public Vibrator mVibrator;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school);
		intent=getIntent();
		phonenumber=intent.getStringExtra("phonenumber");
		STATIC_USER=intent.getIntExtra("STATIC_USER", 0);
		init();
	}
	public void init(){
		cacheConfig=new DATAConfig(this); 
		gson=new Gson();
		myclient=new HttpConnection();
		location_pic=(ImageView)findViewById(R.id.location_pic);
		LocationResult=(TextView)findViewById(R.id.location_text);
		switch_address=(TextView)findViewById(R.id.switch_address);
		// Opens the city picker for a result, carrying the current mode, section and located
		// address, so the choice comes back through onActivityResult.
		switch_address.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				intent = new Intent(SchoolListActivity.this, CityListActivity.class);
				intent.putExtra("STATIC_USER", STATIC_USER);
				intent.putExtra("constant_id", SectionID);
				intent.putExtra("LocationStr", showLog);
				startActivityForResult(intent, switchCode);
			}
		});
		//获取传入的区域id
		area=getIntent().getStringExtra("area_id");
		city_id=getIntent().getStringExtra("city_id");
		 // Picker mode always takes the section from the cache; other modes use the constant_id
		 // extra and fall back to the cache only when that extra is missing.
		 if(STATIC_USER==100000){
			 SectionID=cacheConfig.getMemberName("section_id");
		 }else{
			 SectionID=getIntent().getStringExtra("constant_id");;
		 }
		 if(SectionID==null){
			 SectionID=cacheConfig.getMemberName("section_id");
		}
		dialog = new BufferDialog(this, getResources().getString(
				R.string.dialog_text));
		// Stays up until a task's onPostExecute or a failed location fix dismisses it.
		dialog.show();
		
		topText=(TextView)findViewById(R.id.top_text);
		topText.setText(getResources().getString(R.string.tit_pickschool));
		login_back=(Button)findViewById(R.id.top_left);
		login_back.setBackgroundResource(R.drawable.all_top_back);
		// Picker mode hands back result 10015 with no school, so the caller can tell the user left
		// without choosing; otherwise the main screen is opened fresh.
		login_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if(STATIC_USER==100000){
					Intent mIntent = new Intent();
	        		SchoolListActivity.this.setResult(10015, mIntent);
	        		finish();
				}else{
					intent=new Intent();
					intent.setClass(SchoolListActivity.this, MainFragentActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
		areaList=new ArrayList<School>();
		city_all=(ListView)findViewById(R.id.school_all);
		city_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long arg3) {
            	// The tapped entry is read from jsonSchool.org_list by row position, so that list
            	// must match the adapter rows position for position; a tap before any response
            	// arrives finds jsonSchool unset.
            	if(STATIC_USER==100000){
            		School org_info=jsonSchool.org_list.get(position);
                    intent = new Intent();
                    intent.putExtra("school_id", org_info.user_id);
                    intent.putExtra("school_name", org_info.org_name);
                    intent.putExtra("STATIC_USER", STATIC_USER);
                    setResult(10015, intent);
                    finish();
            	}else{
            		dialog.show();
                	// Kept in fields because modifyTask reads them later, both for the request and
                	// for the next screen's extras.
                	uuid=jsonSchool.org_list.get(position).user_id;
                	org_name=jsonSchool.org_list.get(position).org_name;
                    modifyTask modifyTask=new modifyTask();
                    modifyTask.execute("");
            	}
            }
        });
		// With no area id the place must come from a location fix; with one, the ids from the
		// intent are enough to search at once.
		if(area==null){
			 // 实例化LocationClient类        
			mLocationClient = new LocationClient(this);        
			// 注册监听函数        
			mMyLocationListener =new MyLocationListener();       
			mLocationClient.registerLocationListener(mMyLocationListener);	
			
			//地理围栏客户端
			mGeofenceClient = new GeofenceClient(getApplicationContext());
			
			mVibrator =(Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
			
			InitLocation();
			// The fix arrives later on MyLocationListener, which starts the school search.
			mLocationClient.start();
		}else{
			PicSchoolTask picSchoolTask=new PicSchoolTask();
        	picSchoolTask.execute("");
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 101 only hides the list. For the city picker, a returned city name means a
		// new place: the ids and section are reset as in init and the list is queried again; no
		// city name hides the list.
		switch(requestCode){     
        case 101:   
        	city_all.setVisibility(View.GONE);
        	break;
		case switchCode: {
			String city_name = data.getStringExtra("city_name");
			if (city_name != null) {
				logMsg(city_name);
				city_id = data.getStringExtra("city_id");
				area = data.getStringExtra("area_id");

				if (STATIC_USER == 100000) {
					SectionID = cacheConfig.getMemberName("section_id");
				} else {
					SectionID = getIntent().getStringExtra("constant_id");
				}

				if (SectionID == null) {
					SectionID = cacheConfig.getMemberName("section_id");
				}
				// A fresh list, so the old adapter's data is not touched before the new response
				// is bound.
				areaList = new ArrayList<School>();
				PicSchoolTask picSchoolTask = new PicSchoolTask();
				picSchoolTask.execute("");
			}else{
				city_all.setVisibility(View.GONE);
			}
			break;
		}
		}   
	}
	/**
	 * Parses the cached lookup string into Common entries and returns the constant_id of the first
	 * entry whose constant_value equals Pos, or an empty string if none does. For entries (value
	 * "B", id "12") and (value "C", id "13"), Pos "C" returns "13"; a null Pos matches nothing and
	 * yields "".
	 */
	public String getResStr(String str,String Pos) {
		String MyResStr = "";
		java.util.ArrayList<Common> resourceList = null;
		resourceList= CommonUtil.getCommonList(str, resourceList);
		int size = resourceList.size();
		for(int i =0 ;i<size; i++){
			Common report = resourceList.get(i);
			String constant_value = report.constant_value;
			if (constant_value.equals(Pos)) {
				MyResStr  = resourceList.get(i).constant_id;
				break;
			}
		}
		return MyResStr ;
	}
	/**
	 * Shows the place text under the location icon; used for both the located address and a city
	 * picked on the other screen.
	 */
	public void logMsg(String str) {
		try {
			if (LocationResult != null)
				LocationResult.setText(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A screen left before the first fix stops locating.
		if (mLocationClient != null)
			mLocationClient.stop();
	}
	
	public class MyLocationListener implements BDLocationListener {
		 @Override
		    public void onReceiveLocation(BDLocation location) {
			 // Concatenation turns a missing part into the text "null", so a fix with no province
			 // shows "null" at the start of the address.
			 sb = new StringBuffer(256);
			 sb.append(location.getProvince()+""+location.getCity()+""+
					 location.getDistrict());
			 province=location.getProvince();
			 city=location.getCity();
			 district=location.getDistrict();
			 showLog=sb.toString();
			 logMsg(showLog);
		    	// Stopped on the first callback because the 1000 ms scan span would otherwise keep
		    	// delivering fixes and start more searches.
		    	mLocationClient.stop();
		    	// Without a city name the ids cannot be looked up, so the user is sent to choose a
		    	// city by hand and this screen closes.
		    	if(city== null || city.equals("")){
		    		dialog.dismiss();
		    		intent = new Intent();
		    		intent.setClass(SchoolListActivity.this, CityListActivity.class);
		    		intent.putExtra("constant_id", SectionID);
		    		startActivity(intent);
		    		finish();
		    	} else {
		    		PostRegTask postRegTask=new PostRegTask();
		        	postRegTask.execute("");
		    	}
		    }
	}
	
	/**
	 * Asks for high-accuracy fixes in gcj02 coordinates with address fields, since the listener
	 * needs province, city and district names.
	 */
	private void InitLocation(){
        LocationClientOption option = new LocationClientOption();        
        //设置定位模式        
        option.setLocationMode(tempMode);                
        //坐标类型gcj02        
        tempcoor="gcj02";		
        option.setCoorType(tempcoor);                
        //定位请求间隔，默认1000ms        
        int span=1000;
        // When frequence is null or its text is not a number the exception is swallowed and the
        // span stays 1000.
        try {
            span = Integer.valueOf(frequence.getText().toString());
        } catch (Exception e) {
        }
        option.setScanSpan(span);        
        //设置是否需要地址信息，默认为无地址        
        option.setIsNeedAddress(true);                
        mLocationClient.setLocOption(option);
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets result 101 and finishes, then still passes the key to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			intent= new Intent();
        	setResult(101, intent);
        	finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 按定位的省市区获取学校列表
	 *
	 */
	class PostRegTask extends AsyncTask<String, String, String> {

        public PostRegTask() {

        }

        @Override
        protected String doInBackground(String... params) {
            String parMap = "";

            String data = "";
            
            Map<String, String> paramsmap = new HashMap<String, String>();
            SchoolReqBean schoolReqBean=new SchoolReqBean();
        	String str=cacheConfig.getMemberName("province");
			String myscity=cacheConfig.getMemberName("city");
			String myarea=cacheConfig.getMemberName("area");
			List<SearchCondition> searchConditionList = new ArrayList<SearchCondition>();
			SearchCondition searchCondition=new SearchCondition();
			searchCondition.key="province_id";
			searchCondition.value=getResStr(str, province);
			searchCondition.operator="EQUAL";
			searchConditionList.add(searchCondition);
			
			SearchCondition searchCondition1=new SearchCondition();
			searchCondition1.key="city_id";
			searchCondition1.value=getResStr(myscity, city);
			searchCondition1.operator="EQUAL";
			searchConditionList.add(searchCondition1);
			
			SearchCondition searchCondition2=new SearchCondition();
			searchCondition2.key="district_id";
			searchCondition2.value=getResStr(myarea, district);
			searchCondition2.operator="EQUAL";
			searchConditionList.add(searchCondition2);
			
			SearchCondition searchCondition3=new SearchCondition();
			searchCondition3.key="section_id";
			searchCondition3.value=SectionID;
			searchCondition3.operator="EQUAL";
			searchConditionList.add(searchCondition3);
			
			schoolReqBean.searchConditionList=searchConditionList;
			Page pagination=new Page();
			// Only the first page of 20 schools is requested, ordered by user_type_id ascending;
			// no later page is fetched.
			pagination.numPerPage=20;
			pagination.pageNo=1;
			schoolReqBean.pagination=pagination;
			
			List<OrderMethodList> orderMethodList = new ArrayList<OrderMethodList>();
			OrderMethodList odm=new OrderMethodList();
			odm.field="user_type_id";
			odm.method="ASC";
			orderMethodList.add(odm);
		
			schoolReqBean.orderMethodList=orderMethodList;
	    	 
      	   parMap=gson.toJson(schoolReqBean);
	      
           
            try {
                // A thrown exception leaves data empty, which onPostExecute treats as a network
                // failure.
                data = myclient.HttpPost(SchoolListActivity.this, URLConfig.GETSCHOOLLIST_URL, parMap,"");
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
        protected void onProgressUpdate(String... progresses) {
            super.onProgressUpdate(progresses);
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // An empty or null body posts message 101, so the handler shows the connection error.
            if (result!=null && !result.equals("")){
            	String org_list = JsonUtil.getReturnData(result,"org_list");
            	
            	jsonSchool = gson.fromJson(result, JsonSchool.class);
            	areaList.clear();
            	// Parsed separately from jsonSchool, using the org_list part extracted by
            	// JsonUtil, to get the rows the adapter shows.
            	areaList = gson.fromJson(org_list,new TypeToken<List<School>>() {}.getType()); 
            	// Only result code 0 binds the list; any other code leaves the current adapter and
            	// shows the server's message.
            	if(jsonSchool.responseStatus.resultcode == 0){
            		areaAdapter=new AreaAdapter(SchoolListActivity.this, areaList);
            		city_all.setAdapter(areaAdapter);
            	}else{
            		Toast.makeText(SchoolListActivity.this,  jsonSchool.responseStatus.msg, Toast.LENGTH_LONG).show();
            	}
            } else {
            	msg = new Message();  
            	msg.arg1 = 101;   //101表示网络异常
        		handler.sendMessage(msg); 
            }
            

        }
    }
	
	class PicSchoolTask extends AsyncTask<String, String, String> {

        public PicSchoolTask() {

        }

        @Override
        protected String doInBackground(String... params) {
            String parMap = "";

            String data = "";
            Map<String, String> paramsmap = new HashMap<String, String>();
            SchoolReqBean schoolReqBean=new SchoolReqBean();
        	
			List<SearchCondition> searchConditionList = new ArrayList<SearchCondition>();
			SearchCondition searchCondition=new SearchCondition();
			searchCondition.key="city_id";
			searchCondition.value=city_id;
			searchCondition.operator="EQUAL";
			searchConditionList.add(searchCondition);
			SearchCondition searchCondition2=new SearchCondition();
			searchCondition2.key="district_id";
			searchCondition2.value=area;
			searchCondition2.operator="EQUAL";
			searchConditionList.add(searchCondition2);
			SearchCondition searchCondition3=new SearchCondition();
			searchCondition3.key="section_id";
			searchCondition3.value=SectionID;
			searchCondition3.operator="EQUAL";
			searchConditionList.add(searchCondition3);
			
			schoolReqBean.searchConditionList=searchConditionList;
			Page pagination=new Page();
			// Up to 50 schools on the first page, ordered by user_type_id ascending.
			pagination.numPerPage=50;
			pagination.pageNo=1;
			schoolReqBean.pagination=pagination;
			
			List<OrderMethodList> orderMethodList = new ArrayList<OrderMethodList>();
			OrderMethodList odm=new OrderMethodList();
			odm.field="user_type_id";
			odm.method="ASC";
			orderMethodList.add(odm);
			schoolReqBean.orderMethodList=orderMethodList;
	    	 
      	   parMap=gson.toJson(schoolReqBean);
	      
           
            try {
                data = myclient.HttpPost(SchoolListActivity.this, URLConfig.GETSCHOOLLIST_URL, parMap,"");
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
        protected void onProgressUpdate(String... progresses) {
            super.onProgressUpdate(progresses);
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            if (result!=null && !result.equals("")){
            	String org_list = JsonUtil.getReturnData(result,"org_list");
            	jsonSchool = gson.fromJson(result, JsonSchool.class);
            	areaList.clear();
            	areaList = gson.fromJson(org_list,new TypeToken<List<School>>() {}.getType()); 
            	// On success the list is also made visible, since a failure or the city picker may
            	// have hidden it.
            	if(jsonSchool.responseStatus.resultcode == 0){
            		areaAdapter=new AreaAdapter(SchoolListActivity.this, areaList);
            		areaAdapter.notifyDataSetChanged();
            		city_all.setAdapter(areaAdapter);
            		city_all.setVisibility(View.VISIBLE);
            	} else if(jsonSchool.responseStatus.resultcode == 1012){
            		city_all.setVisibility(View.GONE);
            		Toast.makeText(SchoolListActivity.this,  jsonSchool.responseStatus.msg, Toast.LENGTH_LONG).show();
            	}else{
            		city_all.setVisibility(View.GONE);
            		Toast.makeText(SchoolListActivity.this,  jsonSchool.responseStatus.msg, Toast.LENGTH_LONG).show();
            	}
            } else {
            	msg = new Message();
            	msg.arg1 = 101;   //101表示网络异常
        		handler.sendMessage(msg); 
            }
            

        }
    }
	
	
	/**
	 * Shows each School's org_name in one text view of the city_item layout; row ids are simply
	 * the positions.
	 */
	class AreaAdapter extends BaseAdapter{
		Context context;
		List<School> schoolLists; 
		public AreaAdapter(Context context, List<School> schoolList) {
	          this.context = context;
	          schoolLists = schoolList;
	    }
		@Override
		public int getCount() {
			return schoolLists.size();
		}

		@Override
		public Object getItem(int position) {
			return schoolLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			 ViewHolder holder;
		        if (convertView == null) {
		            convertView =  LayoutInflater.from(context).inflate(R.layout.city_item, null);
		            holder = new ViewHolder();
		            holder.city_id = (TextView) convertView.findViewById(R.id.city_id);
		            convertView.setTag(holder);
		        } else {
		            holder = (ViewHolder) convertView.getTag();
		        }
		        holder.city_id.setText(schoolLists.get(position).org_name);
		        return convertView;
		}
		class ViewHolder {
			TextView city_id;
        } 
	}
	
	/**
	 * 更新用户所在学校
	 *
	 */
	class modifyTask extends AsyncTask<String, String, String> {

        public modifyTask() {
        }

        @Override
        protected String doInBackground(String... params) {
            String parMap = "";
        	StudentsBean teacherBean =new StudentsBean();
        	String user_id=cacheConfig.getUserId();
        	teacherBean.school_id=uuid;
        	teacherBean.user_id=user_id;
        	teacherBean.user_type_id="600007";
        	teacherBean.section_id=SectionID;
        	String data = "";
        	parMap=gson.toJson(teacherBean);
            try {
                // The user id is also passed as the last argument, unlike the school search, which
                // passes an empty string there.
                data = myclient.HttpPost(SchoolListActivity.this, URLConfig.USER_UPDATE_DETAILS_URL, parMap,user_id);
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
        protected void onProgressUpdate(String... progresses) {
            super.onProgressUpdate(progresses);
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
			// Code 0 counts as success; the same result is parsed as a bean only to read the
			// server's message on failure.
			int Code = JsonUtil.getReturnCode(result);
			StudentsBean teacherBean = gson.fromJson(result,StudentsBean.class);
    		if(Code==0){
    			Toast.makeText(SchoolListActivity.this,R.string.pic_school_success, Toast.LENGTH_LONG).show();
       		 	intent = new Intent();
       		 	
       		 	// Default mode returns to the main screen; any other mode goes on to the user
       		 	// details screen with the chosen school's id, name and the mode.
       		 	if(STATIC_USER==0){
       			 	intent.setClass(SchoolListActivity.this,MainFragentActivity.class);
       		 	}else{
       			 	intent = new Intent(SchoolListActivity.this, UserDetailsAcitvity.class);
       			 	intent.putExtra("school_id",uuid);
       		 		intent.putExtra("school_name", org_name);
                    intent.putExtra("STATIC_USER", STATIC_USER);
       		 	}
       		 	// Cached before leaving, so other screens can read the chosen school id.
       		 	cacheConfig.setMemberName("school_id",uuid);
    		 	startActivity(intent);
				finish();
			} else {
				// A failed request leaves result empty, which maps to no bean.
				Toast.makeText(SchoolListActivity.this, teacherBean == null ? getString(R.string.HTTP_CONNECTION) : teacherBean.responseStatus.msg, Toast.LENGTH_LONG).show();
			}
			
        }
    }

	/**
	 * Messages with arg1 101 (a failed request) and 110000 close the dialog and show the
	 * connection error text.
	 */
	Handler handler=new Handler(){
		public void handleMessage(Message msg){
			switch(msg.arg1){
			case 101:
			case URLConfig.HTTP_RETURNCODE:
				dialog.dismiss();
				Toast.makeText(SchoolListActivity.this,R.string.HTTP_CONNECTION, Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
}
