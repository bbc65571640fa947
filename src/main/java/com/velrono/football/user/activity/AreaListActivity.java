/*
 * Lets the user pick an area inside a city that the launching intent supplies, and returns the
 * choice as an activity result. onCreate reads the city, STATIC_USER and constant_id extras and
 * then calls init. init loads the area list from CommonTools, keeps only the areas whose
 * parent_ids equal the city's constant_id, and binds them to the ListView through AreaAdapter.
 * Tapping a row finishes with result code 2500, the area and city ids and a combined name. The
 * back button finishes with result code 101 and flags 10000.
 */
package com.velrono.football.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import velrono.com.base.Common;
import velrono.com.interfaceimpl.BaseActivity;
import velrono.com.view.BufferDialog;

import com.velrono.football.R;
import com.velrono.football.qrscan.config.DATAConfig;
import com.velrono.football.qrscan.utils.CommonTools;

import java.util.ArrayList;

public class AreaListActivity extends BaseActivity{

	Intent intent;
	DATAConfig data;
	Common city;
	String constant_id;
	Button login_back;
	ArrayList<Common> myConstantList;
	AreaAdapter areaAdapter;
	BufferDialog dialog;
	ListView city_all;
	public final int SUCCESS = 200;
	private Message msg;
	private TextView topText;
	int STATIC_USER = 0;
	/**
	 * Result code used only for a real pick; the back button returns 101, so the caller can tell
	 * the two apart by code and by the flags extra (100 versus 10000).
	 */
	private int switchCode=2500;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		intent = getIntent();
		// The city extra must be present whenever areas exist, because filtering reads its
		// constant_id and every row tap reads its constant_value and constant_id.
		city = (Common) intent.getSerializableExtra("Common");
		// STATIC_USER (0 when absent) and constant_id are not used here; they are copied unchanged
		// into the result of a pick.
		STATIC_USER = intent.getIntExtra("STATIC_USER", 0);
		constant_id = intent.getStringExtra("constant_id");
		init();
	}
	public void init(){
		data = new DATAConfig(this);
		dialog = new BufferDialog(this, getResources().getString(
				R.string.dialog_text));
		dialog.show();
		topText = (TextView) findViewById(R.id.top_text);
		topText.setText(getResources().getString(R.string.tit_pickarea));
		login_back = (Button) findViewById(R.id.top_left);
		login_back.setBackgroundResource(R.drawable.all_top_back);
		login_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				intent = new Intent();
				intent.putExtra("flags", 10000);
				// Leaving through the back button returns no area data, only flags 10000 under
				// result code 101.
				setResult(101, intent);
				finish();
			}
		});
		city_all = (ListView) findViewById(R.id.city_all);
        //获取区域列表
		myConstantList = CommonTools.getCommonListData(this,
				DATAConfig.FINAL_TASK_area);
		     //对city进行筛选 
		myConstantList = swCommonList(city);
		// The adapter reads the myConstantList field on every call, so it is created only after
		// that field holds the filtered list; loading runs synchronously, so the dialog shown at
		// the start of init can be dismissed right after binding.
		areaAdapter = new AreaAdapter(this);
		city_all.setAdapter(areaAdapter);
		dialog.dismiss();
		city_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// position indexes the same filtered list the adapter shows; city_name joins the
				// city and area values with no separator, so city "A" and area "B" give "AB".
				intent = new Intent();
				intent.putExtra("STATIC_USER", STATIC_USER);
				intent.putExtra("area_id",
						myConstantList.get(position).constant_id);
				intent.putExtra("city_name", city.constant_value
						+ myConstantList.get(position).constant_value);
				intent.putExtra("city_id", city.constant_id);
				intent.putExtra("constant_id", constant_id);
				intent.putExtra("flags", 100);
				setResult(switchCode, intent);
				finish();
			}
		});

	}
	/**
	 * Shows one text row per entry of the enclosing activity's myConstantList, and uses the row
	 * position itself as the item id.
	 */
	class AreaAdapter extends BaseAdapter{
	Context context;
	
	public AreaAdapter(Context context){
		this.context = context;
	}

		@Override
		public int getCount() {
			return myConstantList.size();
		}

		@Override
		public Object getItem(int position) {
			return myConstantList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder ;
			// Inflates city_item only when no recycled view is offered; a recycled row reuses the
			// ViewHolder stored in its tag, so findViewById runs once per row view.
			if(convertView==null){
				convertView = LayoutInflater.from(context).inflate(R.layout.city_item, null);
				holder = new ViewHolder();
				holder.city_id = (TextView) convertView.findViewById(R.id.city_id);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			holder.city_id.setText(myConstantList.get(position).constant_value);
			return convertView;
		}
		class ViewHolder{
			TextView city_id;
		}
	}
	/**
	 * Builds a new list from the myConstantList field (not from a parameter), keeping entries
	 * whose parent_ids equals city.constant_id in their original order; with parent_ids
	 * "1","2","1" and city id "1", the first and third entries are kept. A null or empty source
	 * gives an empty list, never null, so getCount always has a list to size.
	 */
	private ArrayList<Common> swCommonList(Common city){
		ArrayList<Common> myCommonList = new ArrayList<Common>();
		if(myConstantList!=null && myConstantList.size()>0){
			int size = myConstantList.size();
            String city_id = city.constant_id;
			for(int i=0;i<size;i++){
               Common  commo =myConstantList.get(i);
				if(commo.parent_ids.equals(city_id)){

					myCommonList.add(myConstantList.get(i));
				}
			}
			return myCommonList;
		}else{
			return myCommonList;
		}
		
	}

}
