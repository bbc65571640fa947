/*
 * Launch screen that loads the cached resource JSON from external storage, then either sends a
 * first-time user to GuideActivity or starts MainTheard and opens FootBallMainActivity, passing
 * that JSON as the "resources" extra in both cases. Alongside this, GetMD5DataTask asks the server
 * for the current resource MD5 and download URL. When that MD5 differs from the one stored in
 * DATAConfig, it hands the MD5 to the handler, which downloads a fresh copy on a worker thread.
 * PostTask and the click listener form a retry loop: a failed fetch shows StartDialog, whose
 * buttons either post again or skip to the main screen.
 */
package com.velrono.football.user.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import velrono.com.config.URLCommonConfig;
import velrono.com.http.HttpConnection;
import velrono.com.interfaceimpl.BaseActivity;
import velrono.com.utils.CommonUtil;
import velrono.com.utils.JsonUtil;

import com.velrono.football.R;
import com.velrono.football.qrscan.config.DATAConfig;
import com.velrono.football.qrscan.main.frament.FootBallMainActivity;
import com.velrono.football.qrscan.main.frament.MainTheard;
import com.velrono.football.qrscan.view.StartDialog;
import com.velrono.football.utils.FileUtil;
import com.velrono.football.utils.HttpDownloader;
import com.velrono.football.utils.JsonTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class SplashActivity extends BaseActivity {
	private static final String TAG="SplashActivity";
    /**
     * Opened in init before GetMD5DataTask runs; the MD5 task, the download thread, PostTask and
     * the click listener all read or write the stored MD5, cache timestamps and settings through
     * it.
     */
    private DATAConfig cacheConfig ;
    Intent intent;
    /**
     * JSON text read from external storage in onCreate and forwarded unchanged to whichever screen
     * comes next.
     */
    private String resources;//资源文件
    private TextView hile_bar;
    private ProgressBar oahprogressbar;
    private StartDialog dialog;
    /**
     * Set in GetMD5DataTask.onPostExecute before message 0 is posted, so the download thread uses
     * the URL from the same response as the MD5 it will store.
     */
    private String json_url;
    HttpConnection httpConnection;
    String isFirstIn;

    /**
     * Created on the main thread, so messages sent from onPostExecute are handled here; only what
     * 0 is handled, and it carries the server MD5 in obj.
     */
    private Handler handler = new Handler(){
    	public void handleMessage(Message msg) {
    	    super.handleMessage(msg);
    	    if(msg.what==0){
    	    	final String httpmd5 = (String) msg.obj;
    	    	// The download does network and file work, so it runs on its own thread instead of
    	    	// inside the handler callback.
    	    	Thread th = new Thread(new Runnable() {
    				@Override
    				public void run() {
    					HttpDownloader downLoader=new HttpDownloader();
    					// Writes to the same velronoFootball/resource_json.txt path that onCreate
    					// reads, so a fresh download is only picked up on the next launch. The new
    					// MD5 is kept only once the download succeeded, so a failed one is retried.
    					if(downLoader.downfile(json_url,"velronoFootball/","resource_json.txt")==0)
    						cacheConfig.setMemberName("MD5",httpmd5);
    				}
    			});
    			th.start();
    	    }
        };
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        oahprogressbar=(ProgressBar)findViewById(R.id.oahprogressbar);
        hile_bar=(TextView)findViewById(R.id.hile_bar); 
        
      //***************拿到json**********//
	    File sdcardDir =Environment.getExternalStorageDirectory();
	    String path=sdcardDir.getPath()+"/velronoFootball/resource_json.txt";
	    // Read before init so the text is ready for the next screen's intent; a download started
	    // later in this run does not change this value.
	    resources= FileUtil.ReadTxtFile(path);
	    
        init();

    }
    /**
     * Reads an asset as text by appending its lines with the line breaks dropped, so the lines "a"
     * and "b" become "ab"; any failure is printed and yields "".
     */
    public  String getFromAssets(String fileName){ 
          try { 
              InputStreamReader inputReader = new InputStreamReader( getResources().getAssets().open(fileName) ); 
              BufferedReader bufReader = new BufferedReader(inputReader); 
              String line="";
              String Result="";
              while((line = bufReader.readLine()) != null)
              Result += line;
              bufReader.close();
              return Result;
          } catch (Exception e) {
              e.printStackTrace(); 
          }
	  	return "";
     }
    private void init() {
    	cacheConfig = new DATAConfig(this);//获取配置文件
		isFirstIn = cacheConfig.getMemberName("isFirstIn");
		// A missing isFirstIn marks a first run; the stored MD5 is seeded with a built-in value so
		// the comparison in GetMD5DataTask has something to check against.
		if( isFirstIn==null ) {//第一次使用APP
			cacheConfig.setMemberName("MD5", "D1D1412A052C4C3442FFCD38822BE987");
		}
		// Started before navigating, so the MD5 check goes on after goHome or goGuide calls
		// finish.
		GetMD5DataTask md5= new GetMD5DataTask();
		md5.execute("");
	    if(isFirstIn!=null){//不为空说明已经使用过这个APP
        	//跳转到主界面
           goHome();
        }else{//为空说明是第一次使用APP，跳转到引导页面
           goGuide();
        }
    }
    
    private void goHome() {
    	// The progress views are shown, but toOtherActivity below starts the main screen and
    	// finishes at once, without waiting for MainTheard.
    	oahprogressbar.setVisibility(View.VISIBLE);
    	hile_bar.setVisibility(View.VISIBLE);
        MainTheard theard =new MainTheard(this);
        theard.execute("");
        toOtherActivity();
    }
    
    private void goGuide() {
        Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
		intent.putExtra("resources", resources);
        startActivity(intent);
        finish();
    }
    /**
     * Current local time as "yyyy-MM-dd HH:mm:ss", stored by PostTask as the last update time.
     */
    private String getDate(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		Date curDate =   new Date(System.currentTimeMillis());//获取当前时间  
		String time = sdf.format(curDate);
    	return time;
    }
    /**
     * Forwards the cached JSON to FootBallMainActivity and finishes, so Back does not return to
     * this screen.
     */
    public void toOtherActivity() {
    	intent = new Intent();
		intent.setClass(SplashActivity.this, FootBallMainActivity.class);
		intent.putExtra("resources", resources);
		startActivity(intent);
		finish();
	}
    //--------获取md5--------
    class GetMD5DataTask extends AsyncTask<String, String, String> {
        /**
         * Posts an empty JSON object plus the stored user id to fetch the server's resource MD5
         * and json_url, then compares that MD5 with the copy kept in DATAConfig.
         */
        public GetMD5DataTask(){}
        @Override
        protected String doInBackground(String... param) {
        	HttpConnection http = new HttpConnection();
        	HashMap<String, String> myMap = new HashMap<String, String>();
            String parMap =JsonUtil.toJson(myMap);
            return http.taskPost(SplashActivity.this, URLCommonConfig.HOME_URL1, "resource/getResourceInfoMD5.json", parMap,cacheConfig.getUserId());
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
        	// Return code 0 means success; any other code shows the server's responseStatus msg as
        	// a toast.
        	int resultcode = JsonTools.getReturnCode(result);
            if(resultcode == 0){
				json_url=JsonTools.getReturnData(result, "json_url");
				String httpmd5=JsonTools.getReturnData(result, "md5");
				Log.e(TAG, "json_url--"+json_url);

				// Only a mismatch triggers a download; equal MD5s leave the local file as it is.
				// On a first run, the stored value is the one seeded in init.
				if(cacheConfig.getMemberName("MD5").equals(httpmd5)){
					Log.e(TAG, "===equal===");
				}else{
					Log.e(TAG, "===noequal===");
					handler.obtainMessage(0, httpmd5).sendToTarget();
				};
				
            }else{
            	String responseStatus = JsonTools.getReturnData(result, "responseStatus");
				String msg = JsonTools.getReturnData(responseStatus, "msg");
				Toast.makeText(SplashActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    //背景验证执行类
  	class PostTask extends AsyncTask<String, String, String> {
  		Activity activity;
  		/**
  		 * Posts to the common-list endpoint, saves the response into DATAConfig's settings when
  		 * the code is 0, and then picks the next step from the return code.
  		 */
  		public PostTask(Activity activity) {
  			this.activity = activity;
  		}
  		@Override
  		protected String doInBackground(String... param) {
  			String parMap = "{}";
  			// An empty time sends "{}"; any other value becomes {"last_modify_time": time}, using
  			// the SaveCache stamp chosen by the click listener.
  			if (param[0].length() > 0) {
  				HashMap<String, String> myMap = new HashMap<String, String>();
  				myMap.put("last_modify_time", param[0]);
  				parMap = JsonUtil.toJson(myMap);
  			}
			HttpConnection httpConnection = new HttpConnection();
  			String data = httpConnection.taskPost(activity,
  					URLCommonConfig.GETCOMMONLIST_URL, parMap);
			
  			if (data != null) {
  				int Code = JsonUtil.getReturnCode(data);
  				if (Code == 0) {
  					// Caching happens here on the worker thread, before onPostExecute runs, and
  					// only when the code is 0.
  					CommonUtil.SaveCache(data, cacheConfig.getSettings());
  				}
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
  			if (result != null) {
  				int Code = JsonUtil.getReturnCode(result);
  				// HTTP_RETURNCODE shows a network prompt whose two buttons both finish the
  				// activity.
  				if (Code == URLCommonConfig.HTTP_RETURNCODE) {
  					oahprogressbar.setVisibility(View.GONE);
  					hile_bar.setVisibility(View.GONE);  					
  					AlertDialog.Builder builer = new AlertDialog.Builder(activity);
  					builer.setTitle(R.string.open_internet);
  					builer.setMessage(R.string.HTTP_CONNECTION);
  					builer.setPositiveButton(R.string.hint_system_determine,
  							new DialogInterface.OnClickListener() {
  								@Override
  								public void onClick(DialogInterface dialog,
  										int which) {
  									finish();
  								}
  							});
  					builer.setNegativeButton(R.string.hint_system_cancel,
  							new DialogInterface.OnClickListener() {
  								@Override
  								public void onClick(DialogInterface dialog,
  										int which) {
  									finish();
  								}
  							});
  					AlertDialog dialog = builer.create();
  					dialog.show();
  				} else if (Code == 0) {
					// The same timestamp goes into SaveCache, used as last_modify_time on the next
					// post, and into isOpenAPP, which tells the click listener that a load has
					// succeeded before.
					String time = getDate();
					DATAConfig CacheConfig = new DATAConfig(activity);
					CacheConfig.setMemberName("SaveCache",time);   //存数据最后更新时间
					CacheConfig.setMemberName("isOpenAPP",time);   //存无网络时，判断是否第一次打开APP
					toOtherActivity();
					oahprogressbar.setVisibility(View.GONE);
  					hile_bar.setVisibility(View.GONE);
  					
  				}else{
  					// Any other code, like a null response below, hides the progress views and
  					// offers StartDialog so the user can retry or continue.
  					oahprogressbar.setVisibility(View.GONE);
 					hile_bar.setVisibility(View.GONE);  		
  					dialog = new StartDialog(SplashActivity.this, click);
  					dialog.show();
  				}
  			}else{
  					oahprogressbar.setVisibility(View.GONE);
 					hile_bar.setVisibility(View.GONE);  		
  					dialog = new StartDialog(SplashActivity.this, click);
  					dialog.show();
  			}
  		}
  	}
  	
  	
  	/**
  	 * Handles StartDialog's buttons: bu_yes posts PostTask again and bu_no opens the main screen;
  	 * both first dismiss the dialog and show the progress views.
  	 */
  	View.OnClickListener click =new View.OnClickListener() {
  		@Override
  		public void onClick(View v) {
  			dialog.dismiss();
  			oahprogressbar.setVisibility(View.VISIBLE);
  			hile_bar.setVisibility(View.VISIBLE);  
  			switch (v.getId()) {
  			case R.id.bu_yes:
  				String time = "";
  				String isFirstIn = cacheConfig.getMemberName("isOpenAPP");
  				// Without an earlier successful load, isOpenAPP is absent, so time stays "" and
  				// PostTask sends "{}".
  				if(isFirstIn != null){
  					time=cacheConfig.getMemberName("SaveCache");
  				}
  				PostTask postTask = new PostTask(SplashActivity.this);
  				postTask.execute(time);
  				break;
  			case R.id.bu_no:
  				dialog.dismiss();
  				toOtherActivity();
  				break;
  			}
  		}
  	};
  	
}
