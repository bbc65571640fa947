/*
 * Shows a book's chapter tree as one flat, expandable ListView. onCreate reads the SID, Statics
 * and scanFlag extras, then starts DataTask, which posts SID as qrcode_id, stores project_id and
 * fills sList from chapter_list. A tap on a static row opens a question, web or video screen; a
 * tap on a folder row inserts its child_chapters right after it or removes them again, and
 * reomeDate clears deeper open levels. Folders whose children are not loaded yet run
 * KnowledgeTask, which relies on the project_id that DataTask set earlier. The field self
 * remembers the last opened node, so an open node of the same size is closed when another one
 * opens.
 */
package com.velrono.football.tools.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import velrono.com.base.Common;
import velrono.com.base.Self;
import velrono.com.base.Step;
import velrono.com.http.HttpConnection;
import velrono.com.interfaceimpl.BaseActivity;
import velrono.com.utils.JsonUtil;
import velrono.com.view.BufferDialog;

import com.velrono.football.R;
import com.velrono.football.qrscan.config.DATAConfig;
import com.velrono.football.qrscan.config.URLConfig;
import com.velrono.football.qrscan.main.frament.ResourcePlaySDKActivity;
import com.velrono.football.qrscan.utils.CommonTools;
import com.velrono.football.tools.adapter.SinmListAdapter;
import com.velrono.football.utils.JsonTools;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class BookActivity extends BaseActivity {
	
	/**
	 * Overwritten by each DataTask response; while it is false, KnowledgeTask groups fetched
	 * resources through setTeaching.
	 */
	private boolean             is_fobidden_classhour = true;
	
	private ListView            sListView;
	private ArrayList<Self>     sList;
	private Button              mTop_bu;
	
	/**
	 * Most recently expanded node; compared by size with a newly opened node to decide whether it
	 * must be collapsed.
	 */
	private Self                self          = null;
	private SinmListAdapter     sAdapter;
	private Intent              intent;
	private TextView            top_text;
	/**
	 * Set from the DataTask response and sent by KnowledgeTask as a search condition, so it stays
	 * empty until the first load succeeds.
	 */
	private String              project_id    = "";
	private String              SID;
	private String              userId        = "";
	/**
	 * When this is 1, DataTask skips the scan log entry.
	 */
	private int 				Statics	= 0;
	private boolean 			scanFlag;
	
	
	View.OnClickListener     OnClick          = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.top_left:
				finish();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_layout);
		
		intent = getIntent();
		// SID is the qrcode_id that DataTask posts.
		SID    = intent.getStringExtra("SID");
		Statics= intent.getIntExtra("Statics", 0);
		scanFlag = intent.getBooleanExtra("scanFlag", false);
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("书本目录");
		top_text.setOnClickListener(OnClick);
		
		mTop_bu         = (Button) findViewById(R.id.top_left);
		mTop_bu.setBackgroundResource(R.drawable.all_top_lef);
		mTop_bu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BookActivity.this.finish();
			}
		});
		// Sent as the user argument of every KnowledgeTask request.
		userId = new DATAConfig(BookActivity.this).getMemberName("userId");
		sListView = (ListView) this.findViewById(R.id.sListView);
		sListView.setOnItemClickListener(clickListener2);
		DataTask task = new DataTask(BookActivity.this);
		task.execute(SID);
	}

	@Override
	public void initView() {
		super.initView();
	}

	AdapterView.OnItemClickListener  clickListener2     = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int position,
				long arg3) {
			// sList holds expanded children inline, so a row's position shifts as nodes above it
			// open or close.
			Self s = sList.get(position);
			// A row with has_child 0 and a non-null but empty step list matches none of these
			// tests, so tapping it does nothing.
			if (s.has_child > 0 || s.step == null || s.step.size() > 0) {
				ImageView i = (ImageView) v.findViewById(R.id.sinm_image);
				if (s.isStatic) {// 点击的是文档或视频或答题
					if(s.resource_type_id == 104002){
						intent = new Intent(BookActivity.this, QuestionActivity.class);
						intent.putExtra("resource_id", s.chapter_id);
						startActivity(intent);						
					}else{
						// A file_type_id of 105000 goes to the SDK player with a URL built as host
						// + WEB_OPEN_FILE + chapter_id; any other file type opens OpenWebActivity.
						if(s.file_type_id != 105000){
							Intent intent = new Intent(BookActivity.this, OpenWebActivity.class);
							intent.putExtra("SID", s.chapter_id);
							intent.putExtra("NAME", s.chapter_name);
							Log.v("SID---", s.chapter_id +"");
							intent.putExtra("SWID"     , 10010);
							intent.putExtra("collectid", s.collectid+"");
							intent.putExtra("file_type_id", s.file_type_id);
							intent.putExtra("clipostion", position);
							startActivity(intent);
						}else{
							Intent intent = new Intent(BookActivity.this, ResourcePlaySDKActivity.class);
							intent.putExtra("Video", true);
							intent.putExtra("NAME", s.chapter_name);
							intent.putExtra("SWID", 10010);
							intent.putExtra("collectid", s.collectid+"");
							intent.putExtra("resource_id", s.chapter_id);
							intent.putExtra("SID", s.chapter_id);
							intent.putExtra("file_type_id", s.file_type_id);
							intent.putExtra("clipostion", position);
							intent.putExtra("URL", "http://www.coursesite.example"
									+ URLConfig.WEB_OPEN_FILE + s.chapter_id);
							startActivity(intent);
						}
					}
				} else {// 点击的是目录
					if(s.has_child>0){//说明是知识点目录
						// Collapse: reomeDate first removes rows of open descendants, then the
						// direct children are removed.
						if (s.isSelect) {
							s.isSelect = false;
							i.setImageResource(R.drawable.self_pack);
							reomeDate(s);
							sList.removeAll(s.child_chapters);
						}else{
							i.setImageResource(R.drawable.self_open);
							// setNodeMargin shifts each child of size 1 by the parent's size
							// before the children are inserted right after the tapped row.
							sList.addAll(position + 1, setNodeMargin(s.child_chapters, s.size));
							// For a node of size 1, reomeLlist collapses the first row already
							// marked selected; s is not marked until further down, so it is never
							// the one found.
							if (s.size == 1)
								reomeLlist();
							else if (s != self && s.size == self.size) {
								self.isSelect = false;
								reomeDate(self);
								sList.removeAll(self.child_chapters);
							}
							s.isSelect = true;
							if(s != self){
								self = s;
							}
						}
						sAdapter.notifyDataSetInvalidated();
					}else{
						if (s.isSelect) {
							s.isSelect = false;
							i.setImageResource(R.drawable.self_pack);
							reomeDate(s);
							sList.removeAll(s.child_chapters);
							sAdapter.notifyDataSetInvalidated();
						} else { //读取知识点详情的信息
							i.setImageResource(R.drawable.self_open);
							// Children cached from an earlier fetch are reused; only an empty or
							// null list causes a network request.
							if (s.child_chapters != null&&s.child_chapters.size()>0) {
								sList.addAll(position + 1, setNodeMargin(s.child_chapters, s.size));
								if(self != null){
									if(s != self){
										if(s.size == self.size){
											self.isSelect = false;
											reomeDate(self);
											sList.removeAll(self.child_chapters);
											sAdapter.notifyDataSetInvalidated();
										}
										self = s;
									}
								} else
									self = s;
								s.isSelect = true;
							}else{//请求接口取数据
								// The node and its row are passed along so the results can be
								// inserted directly below it.
								KnowledgeTask task = new KnowledgeTask(BookActivity.this, s,
										position);
								task.execute(s.chapter_id);
							}
						}
						sAdapter.notifyDataSetInvalidated();
					}
				}
			}
		}
	};

	private void reomeLlist() {
		// Stops at the first selected row, so the list shrinking inside the loop never moves the
		// index past its end.
		int j = sList.size();
		for (int i = 0; i < j; i++) {
			Self s = sList.get(i);
			if (s.isSelect) {
				s.isSelect = false;
				reomeDate(s);
				if(s.child_chapters != null&&s.child_chapters.size()>0){
					sList.removeAll(s.child_chapters);
				}
				return;
			}
		}
	}

	/**
	 * Depth-first, it clears isSelect on each open descendant and removes that descendant's
	 * children from sList; the caller removes self2's own direct children. Static nodes are left
	 * as they are.
	 */
	private boolean reomeDate(Self self2) {
		if (!self2.isStatic) {
			int s = self2.child_chapters.size();
			for (int i = 0; i < s; i++) {
				Self ss = self2.child_chapters.get(i);
				if (ss.isSelect) {
					ss.isSelect = false;
					sList.removeAll(ss.child_chapters);
					reomeDate(ss);
				} 
			}
		}
	return false;
	}

	class DataTask extends AsyncTask<String, String, String> {// 基础异步加载类
		Activity     activity;
		BufferDialog dialog;

		public DataTask(Activity activity) {
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params) {
			// The request asks for nodes 0 to 1000 of the scanned code, together with the stored
			// user id.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("start_node", "0");
			map.put("end_node", "1000");
			map.put("qrcode_id", params[0]);
			HttpConnection http = new HttpConnection();
			DATAConfig config = new DATAConfig(activity);
			return http.taskPost(activity, URLConfig.HOME_URL1,
					URLConfig.CONTENTLIST_URL, JsonUtil.toJson(map),
					config.getUserId());
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new BufferDialog(activity, "数据加载中......");
			dialog.show();
			dialog.setTitle(R.string.hint_dialog_request_Loading);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is closed before parsing, so it also closes on error statuses and on null
			// results.
			dialog.dismiss();
			try {
			if (result != null) {
				// Status 0 loads the list; HTTP_RETURNCODE and 11002 each show a toast; any other
				// status shows nothing.
				int status = JsonUtil.getReturnCode(result);
				if (status == 0) {
					boolean is_first = JsonUtil.getReturnBooleanData(result, "is_first");
					
					if (is_first) {
						Toast.makeText(BookActivity.this, "今天第一次扫码，获得2贝壳奖励！", Toast.LENGTH_LONG).show();
					}
					is_fobidden_classhour = JsonUtil.getReturnBooleanData(result,"is_fobidden_classhour");//是否需要关闭课时信息
					// The scan is logged only when Statics is not 1, a userId is stored,
					// publication_name is present and scanFlag is true.
					if(Statics != 1){
						String  iserId   = new DATAConfig(activity).getMemberName("userId");
						if(iserId !=null){
							String name = JsonUtil.getReturnData(result, "publication_name");
							if(name !=null && scanFlag){
								JsonTools.addLog(activity, SID, name, 0);
							}
						}
					}
					project_id = JsonUtil.getReturnData(result, "project_id");
					String sJsonList = JsonUtil.getReturnData(result,
							"chapter_list");
					// The first load creates the adapter; later loads only invalidate the existing
					// adapter.
					if (sJsonList.length() > 0) {
						sList = JsonUtil.getJsonList(sJsonList, sList);
						if (sAdapter == null) {
							sAdapter = new SinmListAdapter(activity, sList);
							sListView.setAdapter(sAdapter);
						} else {
							sAdapter.notifyDataSetInvalidated();
						}
					}
				} else if (status == URLConfig.HTTP_RETURNCODE) {
					Toast.makeText(BookActivity.this,
							R.string.HTTP_CONNECTION, Toast.LENGTH_LONG).show();
				}else if(status == 11002){
					Toast.makeText(BookActivity.this, "此二维码不存在", Toast.LENGTH_SHORT).show();
				}
			}
			}catch(NullPointerException e){
				
			}
		}
	}

	class KnowledgeTask extends AsyncTask<String, String, String> {// 基础异步加载类
		Self         s;
		Activity     activity;
		int          position;
		BufferDialog dialog;

		public KnowledgeTask(Activity activity, Self s, int position) {
			this.s = s;
			this.position = position;
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params) {
			// The Gson body has two EQUAL conditions, on project_id and on chapter_id, orders by
			// resource_name DESC and asks for page 0 with 10000 rows.
			DataBate p = new DataBate();
			p.key      = "project_id";
			p.value    = project_id;
			p.operator = "EQUAL";
			DataBate p2 = new DataBate();
			p2.key = "chapter_id";
			p2.value = params[0];
			p2.operator = "EQUAL";
			ArrayList<DataBate> a = new ArrayList<DataBate>();
			a.add(p);
			a.add(p2);
			ArrayList<DerMethod> orderMethodList = new ArrayList<DerMethod>();
			DerMethod d = new DerMethod();
			d.field = "resource_name";
			d.method = "DESC";
			orderMethodList.add(d);
			Pagination page = new Pagination();
			page.pageNo = 0;
			page.numPerPage = 10000;
			JSON json = new JSON();
			json.pagination = page;
			json.searchConditionList = a;
			json.orderMethodList = orderMethodList;
			Gson g = new Gson();
			String     dJson = g.toJson(json);
			HttpConnection http = new HttpConnection();
			return http.taskPost(activity, URLConfig.HOME_URL1,
					URLConfig.GET_PAGE_URL, dJson, userId);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new BufferDialog(activity, "数据加载中......");
			dialog.show();
			dialog.setTitle(R.string.hint_dialog_request_Loading);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			if (result != null) {
				int status = JsonUtil.getReturnCode(result);
				if (status == 0) {
					String sJsonList = JsonUtil.getReturnData(result, "resource_list");
					if (sJsonList != null && sJsonList.length() > 0) {
						ArrayList<Self> list = JsonTools.getPageList(sJsonList);
						// Clearing before filling keeps a repeated fetch from duplicating
						// children.
						if (s.child_chapters == null)
							s.child_chapters = new ArrayList<Self>();
						s.child_chapters.clear();
						if(!is_fobidden_classhour){
							s.child_chapters.addAll(setTeaching(activity,list));
						}else
							s.child_chapters.addAll(list);
						// The children are inserted after the tapped row, then the same
						// close-the-same-size-node step as in the click handler follows.
						sList.addAll(position + 1,setNodeMargin(s.child_chapters, s.size));
						if (self != null) {
							if (s != self) {
								if (s.size == self.size) {
									self.isSelect = false;
									reomeDate(self);
									sList.removeAll(self.child_chapters);
								}
								self = s;
							}
						} else
							self = s;
						s.isSelect = true;
					}
					// The list is invalidated even when nothing was added, so the icon changed on
					// click is redrawn.
					sAdapter.notifyDataSetInvalidated();
				} else if (status == URLConfig.HTTP_RETURNCODE) {
					Toast.makeText(BookActivity.this,
							R.string.HTTP_CONNECTION, Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(BookActivity.this,
							R.string.hint_GET_DATA_feated, Toast.LENGTH_LONG)
							.show();
				}
			}
		}
	}
	/**
	 * Mutates and returns the same list. A parent of size 2 turns a child of size 1 into size 3; a
	 * child whose size is already above 1 is left unchanged, so reopening a node does not add the
	 * offset twice.
	 */
	private ArrayList<Self> setNodeMargin(ArrayList<Self> list, int size2) {
		for (Self s : list) {
			if (s.size == 1) {
				s.size += size2;//为了计算s的size 大小边距的问题
			}
		}
		return list;
	}
	/**
	 * Builds one group node per "teaching" constant and fills it with the resources whose step_id
	 * contains that constant_id, so one resource may appear in several groups. Groups with no
	 * match are dropped. A group gets a single Step and filled child_chapters, so tapping it
	 * passes the click filter and expands without a fetch.
	 */
	private ArrayList<Self> setTeaching(Activity activity,ArrayList<Self> list) {
		ArrayList<Common> cList = CommonTools.getCommonListData(activity,"teaching");
		ArrayList<Self>   sList = new ArrayList<Self>();
		if (cList != null) {
			int s = cList.size();
			for (int i = 0; i < s; i++) {
				Common common = cList.get(i);
				Self   self  = new Self();
				self.chapter_id = common.constant_id;
				self.chapter_name = common.constant_value;
				self.has_child = 0;
				self.step = new ArrayList<Step>();
				self.step.add(new Step());
				self.isStatic = false;
				self.isSelect = false;
				self.child_chapters = new ArrayList<Self>();
				for (Self s1 : list) {
					if (s1.step_id.indexOf(common.constant_id) > -1) {
						self.child_chapters.add(s1);
					}
				}
				if (self.child_chapters.size() > 0) {
					sList.add(self);
				}
			}
			// With three constants of which only one matches any resource, sList holds one group,
			// and the ungrouped list is returned instead.
			if (sList.size() > 1)
				list = sList;
		}
		return list;
	}
	private boolean isCommonStep(ArrayList<Self> sList) {
		return false;
	}
	public Self getSelf() {
		return self;
	}
	public void setSelf(Self self) {
		this.self = self;
	}

	/**
	 * This class and the three below are serialized by Gson, so their field names become the keys
	 * of the request JSON.
	 */
	class Pagination {
		public int pageNo;
		public int numPerPage;
	}

	class DataBate {
		public String key;
		public String value;
		public String operator;
	}

	class DerMethod {
		public String field;
		public String method;
	}

	class JSON {
		public Pagination      pagination;
		public ArrayList<DataBate> searchConditionList;
		public ArrayList<DerMethod> orderMethodList;
	}
}
