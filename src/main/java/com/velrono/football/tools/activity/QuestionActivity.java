/*
 * Shows one question resource. On creation it starts two background requests, both keyed by the id
 * from the launching intent. One fetches the resource's details: its title and whether the user
 * has already collected it. The other fetches its quiz questions, which are flattened and
 * annotated before they fill the list. The collect toggle and the feedback link both need a stored
 * user id. The toggle, the detail result and AddDataTask all share isadddel, which only ever holds
 * "0" or "2".
 */
package com.velrono.football.tools.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import velrono.com.base.Answer;
import velrono.com.base.ItemList;
import velrono.com.base.PartInfo;
import velrono.com.base.QuestionInfo;
import velrono.com.http.HttpConnection;
import velrono.com.interfaceimpl.BaseActivity;
import velrono.com.utils.JsonUtil;
import velrono.com.view.BufferDialog;

import com.velrono.football.R;
import com.velrono.football.collect.adapter.CollectQuestionAdapter;
import com.velrono.football.qrscan.config.DATAConfig;
import com.velrono.football.qrscan.config.URLConfig;
import com.velrono.football.tools.base.Resoucelnfo;
import com.velrono.football.utils.JsonTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionActivity extends BaseActivity{
	private ListView qListView;
	private CollectQuestionAdapter qAdapter;
	private Button mTop_bu;
	private TextView top_text;
	private Intent intent;
	private String resource_id;
	private ImageView collection_imgview;
	private LinearLayout collection_lin,feedback_lin;
	private String userId;
	private ArrayList<QuestionInfo> data;
	private String NAME;
	/**
	 * Read from the detail response; any value other than "0" marks the resource as already
	 * collected.
	 */
	String collectids;
	private Resoucelnfo resoucelnfo;
	/**
	 * Holds the action the next toggle sends: "0" while the resource is not collected (the click
	 * adds it), "2" while it is (the click removes it).
	 */
	private String isadddel="0";//0收藏2取消收藏
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_layout);
		intent = getIntent();
		// The same id is sent to the detail endpoint as resource_id and to the quiz endpoint as
		// quiz_id.
		resource_id=intent.getStringExtra("resource_id");
		NAME=intent.getStringExtra("NAME");
		initView();
		// The two tasks are started independently and neither reads the other's result; only the
		// detail task shows a loading dialog.
		QuestionActivity.DetailiTask task= new QuestionActivity.DetailiTask(QuestionActivity.this);
		task.execute(resource_id);

		QuestionActivity.QuizTask select = new QuestionActivity.QuizTask(QuestionActivity.this);
		select.execute(resource_id);
	}
	@SuppressWarnings("deprecation")
	public void initView() {
		super.initView();
		DATAConfig dataconf=new DATAConfig(QuestionActivity.this);
		// A null userId means no stored login, and then the collect and feedback clicks only show
		// a login toast.
		userId=dataconf.getMemberName("userId");
		collection_lin=(LinearLayout) findViewById(R.id.collection_lin);
		feedback_lin=(LinearLayout) findViewById(R.id.feedback_lin);
		collection_imgview=(ImageView) findViewById(R.id.collection_imgview);
		top_text = (TextView)findViewById(R.id.top_text);
		if(null!=NAME){
			top_text.setText(NAME);
		}
		mTop_bu = (Button)findViewById(R.id.top_left);
		mTop_bu.setBackgroundResource(R.drawable.all_top_lef);
		mTop_bu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		collection_lin.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View arg0) {
				if(userId!=null){
					AddDataTask addDataTask=new AddDataTask(QuestionActivity.this);
					// parames takes isadddel before it is flipped, so the request carries the
					// action this click asks for.
					if(isadddel.equals("0")){
						String parames[]={userId,resource_id,isadddel};//收藏
						// The icon changes before the server answers. AddDataTask turns the icon and
						// isadddel back when the result code is non-zero.
						collection_imgview.setBackground(getResources().getDrawable(R.drawable.collection_in_checked));
						addDataTask.execute(parames);
						isadddel="2";
					}else{
						String parames[]={userId,resource_id,isadddel};//取消收藏
						collection_imgview.setBackground(getResources().getDrawable(R.drawable.collection_in));
						addDataTask.execute(parames);
						isadddel="0";
					}

				}else{
					Toast.makeText(QuestionActivity.this, "请先登录!", Toast.LENGTH_LONG).show();
				}
			}
		});
		feedback_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(userId!=null){
					Intent intent=new Intent(QuestionActivity.this,VFeedBackActivity.class);
					intent.putExtra("resourcesId",resource_id);
					startActivity(intent);
				}else{
					Toast.makeText(QuestionActivity.this, "请先登录!", Toast.LENGTH_LONG).show();
				}
			}
		});
		qListView = (ListView)findViewById(R.id.qListView);
	}
	/**
	 * Posts {"resource_id": id} with userId to the file detail endpoint and hands the raw response
	 * text to onPostExecute.
	 */
	class DetailiTask  extends AsyncTask<String, String, String> {
        Activity activity;
        BufferDialog dialog;
		public DetailiTask(Activity owner) {
			activity = owner;
		}
		@Override
		protected String doInBackground(String... params) {
			String parMap="";
			HashMap<String, String> map=new HashMap<String, String>(); //参数;resource_id
			map.put("resource_id", params[0]);
			parMap= JsonUtil.toJson(map);
			//映射返回
			HttpConnection http = new HttpConnection();
			String json = http.taskPost(activity,URLConfig.HOME_URL1, URLConfig.COMM_GET_FILE_DETAILI, parMap,userId);
			return json;
		}
		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(String returns) {
			super.onPostExecute(returns);
			// The dialog was created in onPreExecute, which runs before this method, and it is
			// dismissed even when the response is null.
			dialog.dismiss();
			if (returns != null) {
				String reJson = null;
				int returncode=JsonUtil.getReturnCode(returns);
				if (returncode == 0) {// 获取数据成功
					reJson = JsonUtil.getReturnData(returns, "resource_info");
					if(reJson!=null&&reJson.length()>0){
						collectids=JsonUtil.getReturnData(reJson, "collectid");
						// Only switches the icon on; a "0" keeps the unchecked icon and isadddel
						// "0" set at start.
						if(!collectids.equals("0")){
							collection_imgview.setBackground(getResources().getDrawable(R.drawable.collection_in_checked));
							isadddel="2";
						}
						Gson gsons = new Gson();
						Resoucelnfo resoucelnfo =gsons.fromJson(reJson, Resoucelnfo.class);
						if(resoucelnfo!=null){
							// The resource name from the server replaces the NAME extra shown by
							// initView.
							top_text.setText(resoucelnfo.resource_name);
						}else{
							Toast.makeText(QuestionActivity.this,R.string.hint_GET_DATA_feated, Toast.LENGTH_LONG).show();
						}
					}
				} else if(returncode==URLConfig.HTTP_RETURNCODE){
					Toast.makeText(QuestionActivity.this,R.string.HTTP_CONNECTION, Toast.LENGTH_LONG).show();
				}else {
					Toast.makeText(QuestionActivity.this,R.string.hint_GET_DATA_feated, Toast.LENGTH_LONG).show();
				}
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
	/**
	 * Posts a collect change with params in the order userId, object id, isadddel; collect_type_id
	 * is always "0".
	 */
	class AddDataTask extends AsyncTask<String, String, String> {
		Activity activity;
		public AddDataTask(Activity owner) {
			activity = owner;
		}
		@Override
		protected String doInBackground(String... params) {
			HashMap<String, String> maps=new HashMap<String, String>(); //参数
			maps.put("userId", params[0]);
			maps.put("objectId", params[1]);
			maps.put("isadddel", params[2]);//isadddel:0 收藏 2 取消收藏
			maps.put("collect_type_id", "0");
			String parMap= JsonUtil.toJson(maps);
			//映射返回
			HttpConnection http = new HttpConnection();
			String json = http.taskPost(activity,URLConfig.HOME_URL1, URLConfig.ADDELCOLLECT, parMap,params[0]);
			return json;
		}
		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(result!=null){
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result);
					// Without a top-level resultcode (HttpConnection's own failure text) the code
					// of responseStatus counts.
					int resultcode=jsonObject.optInt("resultcode", JsonUtil.getReturnCode(result));
					if(resultcode!=0){
						Toast.makeText(QuestionActivity.this, R.string.addcoll_feated, Toast.LENGTH_LONG).show();
						// Flips isadddel back and redraws the icon from it. For example, a click
						// from "0" had already set "2" and the checked icon, so a failed result
						// restores "0" and the unchecked icon. A JSON parse error only prints the
						// stack trace and keeps the new state.
						isadddel=isadddel.equals("0")?"2":"0";
						collection_imgview.setBackground(getResources().getDrawable(isadddel.equals("2")?R.drawable.collection_in_checked:R.drawable.collection_in));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
	/**
	 * 试卷预览
	 */
	class QuizTask extends AsyncTask<String, String, String> {
        Activity activity;
		public QuizTask(Activity owner) {
			activity = owner;
		}
		@Override
		protected String doInBackground(String... params) {
			String parMap="";
			HashMap<String, String> tmap=new HashMap<String, String>(); //参数
			tmap.put("quiz_id", params[0]);//quiz_id
			parMap= JsonTools.toJson(tmap);
			//映射返回
			HttpConnection http = new HttpConnection();
			String json= http.taskPost(activity,URLConfig.HOME_URL2, URLConfig.COMM_GET_QUIZ_URL1, parMap,userId);
			return json;
		}
		@Override
		protected void onPostExecute(String returns) {
			super.onPostExecute(returns);
			// qListView is null once the screen is destroyed.
			if (returns != null && qListView != null) {
				String reJson = null;
				int returncode=JsonUtil.getReturnCode(returns);
				if (returncode == 0) {// 获取数据成功
					// question_list sits inside bak_quiz_info, while part_list is read from the
					// top level of the response.
					String bak_quiz_info =JsonUtil.getReturnData(returns, "bak_quiz_info");
					if(bak_quiz_info!=null&&!bak_quiz_info.equals("")){
						reJson = JsonUtil.getReturnData(bak_quiz_info, "question_list");
						String partJson=JsonUtil.getReturnData(returns, "part_list");
						if(reJson!=null&&!reJson.equals("")){
							if (data == null) {
								data=new ArrayList<QuestionInfo>();
							}
							// Clearing before addAll makes a repeated response replace the earlier
							// questions instead of appending to them.
							data.clear();
							ArrayList<QuestionInfo> customList = new Gson().fromJson(reJson,new TypeToken<ArrayList<QuestionInfo>>() {}.getType());
							ArrayList<PartInfo> partList = new Gson().fromJson(partJson,new TypeToken<ArrayList<PartInfo>>() {}.getType());
							if(customList!=null)	data.addAll(customList);

							ArrayList<QuestionInfo> childData=new ArrayList<QuestionInfo>();
							// dataFilter first flattens parents and children and attaches the
							// parts; CollectionsList then adds judge options and marks answered
							// items in that flat list.
							ArrayList<QuestionInfo> tempList = dataFilter(data, partList);
							childData.addAll(CollectionsList(tempList));
							if (null == qAdapter) {
								qAdapter = new CollectQuestionAdapter(activity, childData);
								qListView.setAdapter(qAdapter);
							} else {
								qAdapter.notifyDataSetInvalidated();
							}
						}
					}

				} else if(returncode==URLConfig.HTTP_RETURNCODE){
					Toast.makeText(QuestionActivity.this,R.string.HTTP_CONNECTION, Toast.LENGTH_LONG).show();
				}else {
					Toast.makeText(QuestionActivity.this,R.string.hint_GET_DATA_feated, Toast.LENGTH_LONG).show();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
	/**
	 * Changes the questions in place and returns the same list. Types outside the range
	 * ANSWER_SINGLEIN_TYPE to ANSWER_JUDEG_TYPE are skipped. A judge question gets a new item_list
	 * with two fixed items, sort_no 0 and 1. Then every item whose sort_no equals one of the
	 * student's answer sort_nos gets is_open set. For example, a judge question with one answer of
	 * sort_no 1 marks only the second item.
	 */
	private ArrayList<QuestionInfo> CollectionsList(ArrayList<QuestionInfo> list){
		int size = list.size();
		for(int i=0; size>i; i++){
			QuestionInfo each = list.get(i);
			if (each.question_type<URLConfig.ANSWER_SINGLEIN_TYPE||each.question_type>URLConfig.ANSWER_JUDEG_TYPE)
				continue;
			if(each.question_type ==URLConfig.ANSWER_JUDEG_TYPE){
				each.item_list =new ArrayList<ItemList>();
				ItemList itemList=new ItemList();
				itemList.question_item_content="对";
				itemList.sort_no=0;
				each.item_list.add(itemList);

				ItemList itemLists=new ItemList();
				itemLists.question_item_content="错";
				itemLists.sort_no=1;
				each.item_list.add(itemLists);
				//生成选项代码段结束
			}

			// Questions without items, without a student answer or without an answer list are left
			// unmarked.
			if(each.item_list == null||each.student_answer==null||each.student_answer.user_answer_list==null)
				continue;
			int uSize   = each.student_answer.user_answer_list.size();
			int lSize   = each.item_list.size();

			// Compares each answer with each item, so a multi-answer question can mark several
			// items; items that are null are skipped.
			for(int ui=0; uSize>ui; ui++){
				Answer answer = each.student_answer.user_answer_list.get(ui);
				for(int is=0; lSize>is; is++){
					ItemList item = each.item_list.get(is);
					if (item==null||answer.sort_no!=item.sort_no)
						continue;

					item.is_open=true;
				}
			}
		}
		return list;
	}
	//返回数据处理
	private ArrayList<QuestionInfo> dataFilter(ArrayList<QuestionInfo> dataSource, ArrayList<PartInfo> partSource){
		ArrayList<QuestionInfo> newDataSource = new ArrayList<QuestionInfo>();
		for(int i=0; i<dataSource.size(); i++) {
			QuestionInfo info =dataSource.get(i);
			info.parentPosition=i;
			info.question_part_list=partSource;
			newDataSource.add(info);
			// Children of grammar-type questions are not added to the flat list.
			if (info.question_type == URLConfig.GRAMA_TYPE) continue;
			ArrayList<QuestionInfo> childQuestions = info.child_question_list;
			int childQuestionsSize = childQuestions.size();
			for (int j = 0; j < childQuestionsSize; j++) {
				QuestionInfo childInfo = childQuestions.get(j);
				childInfo.question_chapter_list = info.question_chapter_list;
				childInfo.parentPosition=i;
				childInfo.childPosition=j;
				if (info.question_type == URLConfig.SEVEN_PICK_FIVE_TYPE || info.question_type == URLConfig.LISTENING_TYPE) {
					childInfo.parent_question_type = info.question_type;
				}
				if (info.question_type == URLConfig.SEVEN_PICK_FIVE_TYPE && j > 0) {
					CollectionsList(childQuestions);
				} else {
					newDataSource.add(childInfo);
				}
			}
		}
		return newDataSource;
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		qAdapter		= null;
		qListView		= null;
		// System.gc only asks the runtime for a collection; it does not force one.
		System.gc();

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				this.finish();
				break;
			default:
				break;
		}
		return false;
	}
}
