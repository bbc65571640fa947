/*
 * Shows the signed-in user's collected resources as a swipeable list. The user can filter it by
 * type, sort it by name or date, search it by text, open an item in a matching viewer, and remove
 * collections one at a time or in bulk. Every load goes through DataTask, which posts an
 * HttpRequest built from userId and the current file_type_id, orderMethod or search text. DataTask
 * then refills the shared list in place, so the SwipeAdapter created on the first successful load
 * sees the new rows. Removals go through ExitColletTask, which on success drops the affected
 * Collect objects from that same list. The isOpen flags track which header panel is open and
 * whether edit mode is on, and exitAllView closes the other open panels before one is toggled.
 */
package com.velrono.football.collect.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import velrono.com.http.HttpConnection;
import velrono.com.interfaceimpl.BaseActivity;
import velrono.com.utils.JsonUtil;
import velrono.com.view.BufferDialog;

import com.velrono.football.R;
import com.velrono.football.collect.adapter.GridAdapter;
import com.velrono.football.collect.adapter.SwipeAdapter;
import com.velrono.football.collect.base.Collect;
import com.velrono.football.collect.base.ExitCollet;
import com.velrono.football.collect.base.GridBase;
import com.velrono.football.collect.base.HttpRequest;
import com.velrono.football.collect.view.SwipeListView;
import com.velrono.football.qrscan.config.DATAConfig;
import com.velrono.football.qrscan.config.URLConfig;
import com.velrono.football.qrscan.main.frament.ResourcePlaySDKActivity;
import com.velrono.football.tools.activity.OpenWebActivity;
import com.velrono.football.tools.activity.QuestionActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class CollectActivity extends BaseActivity {
	// 顶部布局
	private LinearLayout head_view, botton_collect_layout;
	private TextView top_text, all_collect_txt, exit_collect_txt;
	private Button top_left;
	private ImageView top_image;
	private View horizontal_view;
	// 顶部导航栏
	private LinearLayout panxu_layout, file_layout, seek_layout,
			image_layout;
	private ImageView panxu_image, sousuo_image, leixing_image;
	private TextView panxu_txt, sousuo_txt, leixing_txt, file_name, file_date;
	// 导航点击效果
	private RelativeLayout collect_leixing_layout, collect_sousuo_layout,
			collect_paixu_layout;
	/**
	 * Open state of the sort, type and search panels and of edit mode. The handlers change each
	 * flag together with its panel's visibility, and exitAllView decides what to close from these
	 * flags alone, so a flag and its panel must stay in step.
	 */
	private boolean isOpen_paixu = false,
			isOpen_leixing = false, isOpen_sousuo = false, isOpen_bianji = false;
	// 搜索布局
	private EditText seek_edit;
	private ImageView seek_bu;
	private TextView seek_exit_txt;
	// 表格
	private GridView class_grid;
	// 列表
	private SwipeListView listview;

	// 适配器
	private GridAdapter adapter;
	/**
	 * Stays null until the first successful DataTask creates it, and is reused after that. The
	 * edit button checks this null before allowing edit mode.
	 */
	private SwipeAdapter sAdapter;

	// 参数
	public String file_type_id = "";
	/**
	 * An empty file_type_id means no type filter. orderMethod is 1 for the date sort and 3 for the
	 * name sort, as set by the sort panel handlers.
	 */
	public int orderMethod = 1;
	// 全局判断
	private boolean IN_ALL = false;
	// 全局参数
	String userId;
	/**
	 * Null until the first successful load, then the one instance handed to SwipeAdapter. DataTask
	 * clears and refills it rather than replacing it, so the adapter and the click handlers index
	 * the same rows.
	 */
	private ArrayList<Collect> list;
	// 全局配置文件
	DATAConfig config;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect_layout);
		// initView must run first, because it reads userId and binds the views that the first
		// DataTask writes to.
		initView();
		initDataView();
	}

	/**
	 * 初始化资源文件
	 */
	public void initView() {
		super.initView();
		config = new DATAConfig(this);
		// Every request in this class is skipped while this is null, so no loading dialog appears
		// and the list stays empty.
		userId = config.getMemberName("userId");
		// 顶部布局
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("我的收藏");
		top_left = (Button) findViewById(R.id.top_left);
		top_left.setOnClickListener(click);
		top_image = (ImageView) findViewById(R.id.top_image);
		top_image.setBackgroundResource(R.drawable.bianji);
		top_image.setVisibility(View.VISIBLE);
		top_image.setOnClickListener(click);

		horizontal_view = findViewById(R.id.horizontal_view);
		botton_collect_layout = (LinearLayout) findViewById(R.id.botton_collect_layout);
		head_view = (LinearLayout) findViewById(R.id.head_view);

		// 顶部导航栏
		panxu_layout = (LinearLayout) findViewById(R.id.panxu_layout);
		panxu_layout.setOnClickListener(click);
		file_layout = (LinearLayout) findViewById(R.id.file_layout);
		file_layout.setOnClickListener(click);
		seek_layout = (LinearLayout) findViewById(R.id.seek_layout);
		seek_layout.setOnClickListener(click);

		panxu_image = (ImageView) findViewById(R.id.panxu_image);
		sousuo_image = (ImageView) findViewById(R.id.sousuo_image);
		leixing_image = (ImageView) findViewById(R.id.leixing_image);

		panxu_txt = (TextView) findViewById(R.id.panxu_txt);
		sousuo_txt = (TextView) findViewById(R.id.sousuo_txt);
		leixing_txt = (TextView) findViewById(R.id.leixing_txt);

		file_name = (TextView) findViewById(R.id.file_name);
		file_name.setOnClickListener(click);
		file_date = (TextView) findViewById(R.id.file_date);
		file_date.setOnClickListener(click);

		exit_collect_txt = (TextView) findViewById(R.id.exit_collect_txt);
		exit_collect_txt.setOnClickListener(click);
		all_collect_txt = (TextView) findViewById(R.id.all_collect_txt);
		all_collect_txt.setOnClickListener(click);

		// 点击效果
		collect_paixu_layout = (RelativeLayout) findViewById(R.id.collect_paixu_layout);
		collect_leixing_layout = (RelativeLayout) findViewById(R.id.collect_leixing_layout);
		collect_sousuo_layout = (RelativeLayout) findViewById(R.id.collect_sousuo_layout);
		image_layout = (LinearLayout) findViewById(R.id.image_layout);
		// 搜索布局
		seek_edit = (EditText) findViewById(R.id.seek_edit);
		// 添加监听器
		seek_edit.addTextChangedListener(watcher);
		seek_bu = (ImageView) findViewById(R.id.seek_bu);
		seek_bu.setOnClickListener(click);
		seek_exit_txt = (TextView) findViewById(R.id.seek_exit_txt);
		seek_exit_txt.setOnClickListener(click);
		// 表格
		class_grid = (GridView) findViewById(R.id.class_grid);
		// The cell order from getGridData must match the position switch in iTemClick.
		adapter = new GridAdapter(this, getGridData());
		class_grid.setAdapter(adapter);
		// 表格监听器
		class_grid.setOnItemClickListener(iTemClick);
		// 列表
		listview = (SwipeListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes list directly, which works because list is the same object the
				// adapter displays.
				Collect c = list.get(position);
				// 试卷
				if (c.resource_type_id.equals("104002")) {
					// resource_type_id is checked first, so an item with 104002 opens
					// QuestionActivity whatever its file_type_id is. Other items split on
					// file_type_id 105000, the same code the grid sends for video.
					Intent intent = new Intent(CollectActivity.this,
							QuestionActivity.class);
					intent.putExtra("resource_id", c.resource_id);
					intent.putExtra("NAME", c.resource_name);
					startActivity(intent);
				} else {
					// 非视频文件
					if (!c.file_type_id.equals("105000")) {
						// 图片显示、文档显示
						Intent intent = new Intent(CollectActivity.this,
								OpenWebActivity.class);
						// The resource id goes under SID, collectid goes as a string, and SWID is
						// the fixed value 10010.
						intent.putExtra("SID", c.resource_id);
						intent.putExtra("NAME", c.resource_name);
						intent.putExtra("collectid", String.valueOf(c.collectid));
						intent.putExtra("SWID", 10010);
						startActivity(intent);
					} else {
						// 视频播放
						Intent intent = new Intent(CollectActivity.this,
								ResourcePlaySDKActivity.class);
						// The player URL is a fixed host string followed by
						// URLConfig.WEB_OPEN_FILE and the resource id, with no separator added
						// here.
						intent.putExtra("URL", "http://www.coursehub.example"
								+ URLConfig.WEB_OPEN_FILE + c.resource_id);
						intent.putExtra("resource_id", c.resource_id);
						intent.putExtra("collectid", String.valueOf(c.collectid));
						intent.putExtra("NAME", c.resource_name);
						intent.putExtra("SID", c.resource_id);
						startActivity(intent);
					}
				}

			}
		});
	}

	/*
	 * 获取收藏列表数据
	 */
	private void initDataView() {
		// Asks for the unfiltered list (userId only), whatever file_type_id and orderMethod hold.
		if (userId != null) {
			HttpRequest httpRequest = new HttpRequest(userId);
			DataTask task = new DataTask(this);
			task.execute(httpRequest);
		}

	}

	/**
	 * 获取表格内容
	 */
	private ArrayList<GridBase> getGridData() {
		// Builds the seven filter cells. The add order below, not the variable names, sets each
		// cell's position.
		ArrayList<GridBase> list = new ArrayList<GridBase>();
		GridBase b = new GridBase();
		b.image = R.drawable.grid_list_all_selector;
		b.name = R.string.All;
		GridBase b2 = new GridBase();
		b2.image = R.drawable.grid_list_voice_selector;
		b2.name = R.string.voice;
		GridBase b3 = new GridBase();
		b3.image = R.drawable.grid_list_file_selector;
		b3.name = R.string.file;
		GridBase b4 = new GridBase();
		b4.image = R.drawable.grid_list_image_selector;
		b4.name = R.string.picture;
		GridBase b5 = new GridBase();
		b5.image = R.drawable.grid_list_video_selector;
		b5.name = R.string.video;
		GridBase b6 = new GridBase();
		b6.image = R.drawable.grid_list_paper_selector;
		b6.name = R.string.test_paper;
		GridBase b7 = new GridBase();
		b7.image = R.drawable.grid_list_zip_selector;
		b7.name = R.string.zip;
		// Positions run All, video, voice, picture, file, paper, zip, matching cases 0 to 6 in
		// iTemClick. For example, position 1 sends 105000 and position 5 sends -1.
		list.add(b);
		list.add(b5);
		list.add(b2);
		list.add(b4);
		list.add(b3);
		list.add(b6);
		list.add(b7);
		return list;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the unfiltered list each time the activity restarts. file_type_id and
		// orderMethod keep their old values for the next sort or filter tap.
		if (userId != null) {
			HttpRequest httpRequest = new HttpRequest(userId);
			DataTask task = new DataTask(this);
			task.execute(httpRequest);
		}
	}

	/**
	 * 监听器
	 */
	TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		// Each edit starts its own DataTask, so typing several characters starts several requests.
		// Each one clears and refills list when it finishes, so the last to finish decides what is
		// shown.
		@Override
		public void afterTextChanged(Editable s) {
			// 判断seek_edit是否为空，为空时请求全部数据，不为空时按内容搜索
			if (s.toString().length() > 0) {
				if (userId != null) {
					// 拿到内容
					String seek = seek_edit.getText().toString();
					if (!seek.equals("")) {
						// The type filter and sort are reset, so later sort or filter taps start
						// from the defaults rather than the earlier choice.
						file_type_id = "";
						// 默认添加时间排序
						orderMethod = 1;
						HttpRequest httpRequest = new HttpRequest(userId, seek);
						DataTask task = new DataTask(CollectActivity.this);
						task.execute(httpRequest);
					}
				}

			} else if (userId != null) {
				// 发送网络请求，拿到数据
				HttpRequest httpRequest = new HttpRequest(userId);
				// Clearing the box reloads the full list, the same request as initDataView.
				DataTask task = new DataTask(CollectActivity.this);
				task.execute(httpRequest);
			}

		}
	};

	// 表格点击监听事件
	AdapterView.OnItemClickListener iTemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// A position outside 0 to 6 leaves file_type_id unchanged and still reloads with it.
			switch (position) {
			case 0:
				// 全部
				file_type_id = "";
				break;
			case 1:
				// 视频
				file_type_id = "105000";
				break;
			case 2:
				// 音频
				file_type_id = "105001";
				break;
			case 3:
				// 图片
				file_type_id = "105002";
				break;
			case 4:
				// 文档
				file_type_id = "105004";
				break;
			case 5:
				// 试卷
				file_type_id = "-1";
				break;
			case 6:
				// 压缩包
				file_type_id = "105006";
				break;

			}
			if (userId != null) {
				// The request carries the current orderMethod, so an earlier name sort stays in
				// effect after switching type.
				HttpRequest httpRequest = new HttpRequest(userId, file_type_id,
						orderMethod);
				DataTask task = new DataTask(CollectActivity.this);
				task.execute(httpRequest);

				// 关闭布局
				setNavigationViewFalse(collect_leixing_layout, leixing_image,
						leixing_txt, R.drawable.leixing);
				// The type panel closes only when a request was sent; with no userId it stays
				// open.
				isOpen_leixing = false;
			}

		}
	};

	// 全局点击事件
	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.panxu_layout:
				// 全部退出
				exitAllView(isOpen_paixu);
				// exitAllView runs before the toggle so any other open panel closes first; this
				// panel's own flag is flipped afterwards.
				if (isOpen_paixu) {
					setNavigationViewFalse(collect_paixu_layout, panxu_image,
							panxu_txt, R.drawable.panxu);
					isOpen_paixu = false;
				} else {
					setNavigationViewTrue(collect_paixu_layout, panxu_image,
							panxu_txt, R.drawable.panxu2);
					isOpen_paixu = true;
				}
				break;
			case R.id.file_layout:
				// 全部退出
				exitAllView(isOpen_leixing);

				if (isOpen_leixing) {
					setNavigationViewFalse(collect_leixing_layout, leixing_image,
							leixing_txt, R.drawable.leixing);
					isOpen_leixing = false;
				} else {
					setNavigationViewTrue(collect_leixing_layout, leixing_image,
							leixing_txt, R.drawable.leixing2);
					isOpen_leixing = true;
				}
				break;
			case R.id.seek_layout:
				// 全部退出
				exitAllView(isOpen_sousuo);
				// Tapping the search tab only opens the panel. It closes through seek_exit_txt or
				// when exitAllView runs for another panel.
				collect_sousuo_layout.setVisibility(View.VISIBLE);
				isOpen_sousuo = true;
				break;
			// ********** 全局布局**********//
			case R.id.file_name:
				// 文件名称排序
				if (userId != null) {
					// The name sort keeps the current file_type_id, so it sorts within the active
					// type filter.
					orderMethod = 3;
					HttpRequest httpRequest = new HttpRequest(userId,
							file_type_id, orderMethod);
					DataTask task = new DataTask(CollectActivity.this);
					task.execute(httpRequest);
					// 关闭布局
					setNavigationViewFalse(collect_paixu_layout, panxu_image,
							panxu_txt, R.drawable.panxu);
					isOpen_paixu = false;
				}
				break;
			case R.id.file_date:
				// 按更新时间排序
				if (userId != null) {
					orderMethod = 1;
					HttpRequest httpRequest = new HttpRequest(userId,
							file_type_id, orderMethod);
					DataTask task = new DataTask(CollectActivity.this);
					task.execute(httpRequest);
					// 关闭布局
					setNavigationViewFalse(collect_paixu_layout, panxu_image,
							panxu_txt, R.drawable.panxu);
					isOpen_paixu = false;
				}
				break;
			// ********** 搜索布局**********//
			case R.id.seek_bu:
				// 搜索
				if (userId != null) {
					// 拿到内容
					String seek = seek_edit.getText().toString();
					if (!seek.equals("")) {
						file_type_id = "";
						// 默认添加时间排序
						orderMethod = 1;
						// The two-argument constructor takes no type or order, and this branch
						// sends only when the box is non-empty.
						HttpRequest httpRequest = new HttpRequest(userId, seek);
						DataTask task = new DataTask(CollectActivity.this);
						task.execute(httpRequest);
					}
				}
				break;
			case R.id.seek_exit_txt:
				// 退出
				collect_sousuo_layout.setVisibility(View.GONE);
				isOpen_sousuo = false;
				break;
			// ********** 顶部布局**********//
			case R.id.top_left:
				// 退出
				finish();
				break;
			case R.id.top_image:
				// 判断当前可操作状态Adapter不能为空
				if (sAdapter == null) {
					// Edit mode needs the adapter, which exists only after a successful load.
					Toast.makeText(CollectActivity.this, "暂无数据！", Toast.LENGTH_LONG)
							.show();
					return;
				}
				// 全部退出
				exitAllView(isOpen_bianji);

				// Leaving edit mode restores the header and hides the bottom bar; entering it does
				// the reverse and clears every item's isOpen. In both branches the two IS_OPEN
				// flags get opposite values.
				if (isOpen_bianji) {
					sAdapter.IS_OPEN = false;
					listview.IS_OPEN = true;
					isOpen_bianji = false;
					botton_collect_layout.setVisibility(View.GONE);
					head_view.setVisibility(View.VISIBLE);
				} else {
					sAdapter.IS_OPEN = true;
					listview.IS_OPEN = false;
					isOpen_bianji = true;
					botton_collect_layout.setVisibility(View.VISIBLE);
					head_view.setVisibility(View.GONE);
					// 初始化数据
					setAllClick(false);
				}
				// Redraws every row so it reflects the changed flags.
				sAdapter.notifyDataSetInvalidated();
				break;
			// ********** 底部布局**********//
			case R.id.exit_collect_txt:
				// 退出收藏
				int size = sAdapter.getList().size();
				// The adapter's getList() serves as the selection here, and the select-all branch
				// fills it with every item of list. Its size decides whether a removal request is
				// sent.
				if (size>0) {
					if (list != null) {
						//删除选中收藏
						ExitCollet ec = new ExitCollet();
						ec.userId = userId;
						//拼接Id
						StringBuffer bu = new StringBuffer();
						// Puts commas only between ids. For example, selected collectids 7, 12 and
						// 30 give objectId "7,12,30", and a single selection gives just "7".
						for (int i = 0; i < size; i++) {
							Collect c = sAdapter.getList().get(i);
							bu.append(c.collectid);
							if(i!= size-1){
								bu.append(",");
							}
						}
						ec.objectId =bu.toString();
						// Passing null as the Collect makes ExitColletTask remove every selected
						// item rather than one.
						ExitColletTask task = new ExitColletTask(CollectActivity.this, null);
						task.execute(ec);
					}	
					// This redraw happens before the request finishes; the rows leave list only
					// when ExitColletTask succeeds.
					sAdapter.notifyDataSetInvalidated();
				}else {
					Toast.makeText(CollectActivity.this, "请选择资源", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.all_collect_txt:
					// 全部选中
					setAllClick(true);
					// Marks every item selected, then refills the selection list with all items of
					// list in the same order.
					sAdapter.getList().clear();
					sAdapter.getList().addAll(list);
					sAdapter.notifyDataSetInvalidated();
				break;
			}
		}
	};

	/**
	 * 设置全部选中状态
	 * 
	 * @param is_open
	 */
	private void setAllClick(boolean is_open) {
		// Changes the Collect objects in place; the adapter shows these same objects, so the next
		// redraw reflects the change.
		int size = list.size();
		for (int i = 0; i < size; i++) {
			Collect c = list.get(i);
			c.isOpen = is_open;
		}
	}

	/**
	 * 切换导航栏
	 */

	private void setNavigationViewFalse(RelativeLayout rLayout,
			ImageView iImage, TextView tText, Integer bBackground) {
		// Closed style: panel gone, idle icon, text colour #505050. setNavigationViewTrue below is
		// the open style, with #ffaa00.
		rLayout.setVisibility(View.GONE);
		iImage.setImageResource(bBackground);
		tText.setTextColor(Color.parseColor("#505050"));
	}

	/**
	 * 切换导航栏
	 */

	private void setNavigationViewTrue(RelativeLayout rLayout,
			ImageView iImage, TextView tText, Integer bBackground) {
		rLayout.setVisibility(View.VISIBLE);
		iImage.setImageResource(bBackground);
		tText.setTextColor(Color.parseColor("#ffaa00"));
	}

	/**
	 * 全部对象退出
	 * 
	 * @param isOper
	 */
	private void exitAllView(boolean isOper) {
		// A panel closes only when it is open and isOper is false, so other panels close only when
		// the caller's own panel is currently closed. Example: the sort panel is open and the user
		// taps the type tab. isOper is false, so the sort panel closes and the caller then opens
		// the type panel. Tapping the open sort tab passes true, so nothing closes here and the
		// caller closes it.
		if (isOpen_paixu && isOper != isOpen_paixu) {
			setNavigationViewFalse(collect_paixu_layout, panxu_image, panxu_txt,
					R.drawable.panxu);
			isOpen_paixu = false;
		}
		if (isOpen_leixing && isOper != isOpen_leixing) {
			setNavigationViewFalse(collect_leixing_layout, leixing_image,
					leixing_txt, R.drawable.leixing);
			isOpen_leixing = false;
		}
		if (isOpen_sousuo && isOper != isOpen_sousuo) {
			collect_sousuo_layout.setVisibility(View.GONE);
			isOpen_sousuo = false;
		}
	}

	/**
	 * 异步任务
	 * 
	 * @param 参数类型
	 * @param 程序执行时在后台进行时的进度
	 * @param 执行任务后返回的结果类型
	 * 
	 */
	class DataTask extends AsyncTask<HttpRequest, String, String> {
		/**
		 * Shown in onPreExecute and dismissed in onPostExecute for every result, including null.
		 */
		BufferDialog dialog;
		Activity activity;

		public DataTask(Activity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new BufferDialog(activity, "数据加载中......");
			dialog.show();
			dialog.setTitle(R.string.hint_dialog_request_Loading);

		}

		/**
		 * 执行任务，重写此方法
		 */
		@Override
		protected String doInBackground(HttpRequest... params) {
			// 联网
			HttpConnection http = new HttpConnection();
			// The user id passed to taskPost comes from config.getUserId(), separately from the
			// userId field that built the request.
			DATAConfig config = new DATAConfig(activity);
			Gson gson = new Gson();
			// Serialises only the first HttpRequest given to execute.
			String returns = http.taskPost(activity, URLConfig.HOME_URL1,
					URLConfig.GET_COLLECT_LIST_URL, gson.toJson(params[0]),
					config.getUserId());
			return returns;
		}

		/**
		 * 执行结束任务后，所调用的方法
		 */
		@Override
		protected void onPostExecute(String returns) {
			super.onPostExecute(returns);
			dialog.dismiss();
			// A null reply only dismisses the dialog and leaves the list and the placeholder as
			// they were.
			if (returns != null) {
				int returnCode = JsonUtil.getReturnCode(returns);
				// 判断返回状态
				if (returnCode == 0) {
					// 清除提示布局
					image_layout.setVisibility(View.GONE);
					// The rows sit two levels deep: collectList inside responseReturn.
					String collectList = "";
					String responseReturn = JsonUtil.getReturnData(returns,
							"responseReturn");
					collectList = JsonUtil.getReturnData(responseReturn,
							"collectList");
					if (list == null) {
						list = new ArrayList<Collect>();
					}
					// Cleared and refilled in place rather than replaced, so the adapter keeps
					// pointing at the current data.
					list.clear();
					// 创建Gson实例
					Gson gson = new Gson();
					ArrayList<Collect> retList = gson.fromJson(collectList,
							new TypeToken<ArrayList<Collect>>() {
							}.getType());
					list.addAll(retList);
					// The adapter and its right-button listener are set up once; later loads only
					// redraw.
					if (sAdapter == null) {
						sAdapter = new SwipeAdapter(CollectActivity.this, list,listview.getRightViewWidth());
						listview.setAdapter(sAdapter);
						// 添加rigth点击事件
						sAdapter.setOnRightItemClickListener(new SwipeAdapter.onRightItemClickListener() {

							@Override
							public void onRightItemClick(View v, int position) {
								Collect collect = list.get(position);
								ExitCollet e = new ExitCollet();
								// A single removal sets isadddel to 1 and passes the Collect, so
								// the task drops just that item on success.
								e.isadddel =1;
								e.objectId =collect.collectid+"";
								e.userId = userId;
								ExitColletTask task = new ExitColletTask(CollectActivity.this, collect);
								task.execute(e);
							}
						});
					} else {
						sAdapter.notifyDataSetInvalidated();
					}
					// An empty result shows image_layout again after it was hidden above.
					if (list.size() == 0) {
						image_layout.setVisibility(View.VISIBLE);
					}

				} else if (returnCode == URLConfig.HTTP_RETURNCODE) {
					// Error codes show the placeholder but do not clear list, so the previous rows
					// remain in the adapter.
					image_layout.setVisibility(View.VISIBLE);
					Toast.makeText(CollectActivity.this,
							R.string.HTTP_CONNECTION, Toast.LENGTH_LONG).show();
				} else {
					image_layout.setVisibility(View.VISIBLE);
					Toast.makeText(CollectActivity.this,
							R.string.hint_GET_DATA_feated, Toast.LENGTH_LONG)
							.show();
				}
			}
		}
	}

	class ExitColletTask extends AsyncTask<ExitCollet, String, String> {
		BufferDialog dialog;
		Activity activity;
		/**
		 * The Collect to drop on success, or null to drop every item in the adapter's selection
		 * list.
		 */
		Collect e;
		public ExitColletTask(Activity activity,Collect e) {
			this.activity = activity;
			this.e =e;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new BufferDialog(activity, "数据加载中......");
			dialog.show();
			dialog.setTitle(R.string.hint_dialog_request_Loading);

		}

		/**
		 * 执行任务，重写此方法
		 */
		@Override
		protected String doInBackground(ExitCollet... params) {
			// 联网
			HttpConnection http = new HttpConnection();
			DATAConfig config = new DATAConfig(activity);
			Gson gson = new Gson();
			String returns = http.taskPost(activity, URLConfig.HOME_URL1,URLConfig.ADDELCOLLECT, gson.toJson(params[0]),config.getUserId());
			return returns;
		}

		/**
		 * 执行结束任务后，所调用的方法
		 */
		@Override
		protected void onPostExecute(String returns) {
			super.onPostExecute(returns);
			dialog.dismiss();
			if (returns != null) {
				int returnCode = JsonUtil.getReturnCode(returns);
				// 判断返回状态
				if (returnCode == 0) {
					// Removal uses List.remove(Object), so it matches by Collect.equals; the
					// contains check skips a row that is already gone.
					if(e!= null){
						if(list.contains(e)){
							list.remove(e);
						}
					}else {
					//删除多个内容
					int size = sAdapter.getList().size();
						// The size is read once before the loop, and each selected item is removed
						// from list by equals.
						for (int i = 0; i < size; i++) {
							list.remove(sAdapter.getList().get(i));
						}
					}
					//通知sAdapter删除成功
					sAdapter.notifyDataSetChanged();

				}else if (returnCode == URLConfig.HTTP_RETURNCODE) {
					// On any non-zero code list is left untouched, so the rows stay as shown.
					Toast.makeText(CollectActivity.this,
							R.string.HTTP_CONNECTION, Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(CollectActivity.this,
							R.string.hint_return_DATA_feated, Toast.LENGTH_LONG)
							.show();
				}
			}
		}
	}

}
