/*
 * Shows the receiver addresses held in the application-wide list and lets the user pick, add and
 * edit them. initView points rece_item at OnlineEducationApplication.mApplication.rece_list
 * itself, so items added or changed here also change that shared list. A tap keeps at most one row
 * checked through isSelected and MyAdapter. The add button opens ReceiverAddressACT under request
 * code 1, and a long press opens ReceiverBianJiACT under request code 2. onActivityResult applies
 * what those screens send back to rece_item and asks the adapter to redraw.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.entity.ReceiverAddress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 * 账户管理编辑个人信息收货地址界面
 */
public class ReceiverListACT extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{

	private static final String TAG = "ReceiverListACT";
	/***标题*/
	private TextView tv_receiveraddresstitle;
	/***返回按钮*/
	private ImageView btn_back;
	/**添加收货地址*/
	private Button btn_tianjia;
	/**收货地址listview*/
	private ListView lv_receiverlist;
	/**收货地址adapter*/
	private MyAdapter adapter;
	/**当没有收货地址时添加提示界面*/
	private LinearLayout ll_tishi;
	/**
	 * Holds one entry per list index, each starting as false. It is rebuilt in initView and on
	 * each tap, and is not updated when items are added later.
	 */
	private HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	private CheckBox cb_receiveritem;
	
	
	
	/**收货地址列表*/
	List<ReceiverAddress> rece_item = new ArrayList<ReceiverAddress>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receiver_list);
		initView();
	}
	
	/***
	 * 初始化控件
	 */
	@SuppressLint("UseSparseArrays")
	private void initView(){
		btn_back = (ImageView) findViewById(R.id.btn_login_back);
		tv_receiveraddresstitle = (TextView)findViewById(R.id.tv_title);
		btn_tianjia = (Button) findViewById(R.id.btn_tianjia);
		ll_tishi = (LinearLayout) findViewById(R.id.ll_tishi);
		lv_receiverlist = (ListView) findViewById(R.id.lv_receiverlist);
		//初始化适配器
		adapter = new MyAdapter();
		// MyAdapter reads the rece_item field on every call, so pointing the field at the shared
		// list further down still reaches the ListView when it lays out.
		lv_receiverlist.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		lv_receiverlist.setOnItemClickListener(this);
		lv_receiverlist.setOnItemLongClickListener(this);
		
		
		btn_tianjia.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		
		//全局变量存放在这
		rece_item = OnlineEducationApplication.mApplication.rece_list;
		// The hint shows when the list is empty or its first entry is null; otherwise the list
		// shows.
		if(!rece_item.isEmpty() && rece_item.get(0) != null){
			ll_tishi.setVisibility(View.GONE);
			lv_receiverlist.setVisibility(View.VISIBLE);
			
		}else{
			ll_tishi.setVisibility(View.VISIBLE);
			lv_receiverlist.setVisibility(View.GONE);
		}
		if(rece_item != null){
			if(rece_item.size() != 0){
				if(isSelected != null){
					isSelected = null;
				}
				// isSelected is rebuilt only for a non-empty list, for example three items give
				// keys 0, 1 and 2, all false; with no items it keeps the empty map from the field
				// initializer.
				isSelected = new HashMap<Integer, Boolean>();
				//初始化数据
				for (int i = 0; i < rece_item.size(); i++) {
					isSelected.put(i, false);
				}
			}
		}
	}
	
	/**
	 * 处理添加或编辑收货地址后的返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//判断上次请求与这次回传
		if(requestCode==1&&resultCode==1){
			// Result code 1 for request code 1 comes from ReceiverAddressACT saved with flag
			// false, which is how the add button starts it.
			ll_tishi.setVisibility(View.GONE);
			lv_receiverlist.setVisibility(View.VISIBLE);
			String name=data.getStringExtra("name");
			String phone=data.getStringExtra("phone");
			String address=data.getStringExtra("address");
			String zipcode=data.getStringExtra("zipcode");
			//新建一个收货地址条目
			ReceiverAddress item = new ReceiverAddress();
			item.setName(name);
			item.setPhone(phone);
			item.setAddress(address);
			item.setZipcode(zipcode);
			//放入集合并刷新适配器
			rece_item.add(item);
			Toast.makeText(this, "\u7f16\u8f91\u56de\u9000\u7684", Toast.LENGTH_SHORT).show();
			adapter.notifyDataSetChanged();
		}else if(requestCode==2&&resultCode==2){
			//替换从地址编辑界面返回过来的数据
			String name = data.getStringExtra("name");
			String phone =	data.getStringExtra("phone");
			String address = data.getStringExtra("address");
			// Position is the index ReceiverBianJiACT received from onItemLongClick and passes
			// back unchanged.
			int position = data.getIntExtra("position", -1);

			//修改集合中数据
			rece_item.get(position).setName(name);
			rece_item.get(position).setAddress(address);
			// Zipcode stays as it was, since this result carries only name, phone, address and
			// position.
			rece_item.get(position).setPhone(phone);
			
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		Intent  intent;
		switch (v.getId()) {
		case R.id.btn_login_back:
			this.finish();
			break;
		case R.id.btn_tianjia:
			intent = new Intent(this, ReceiverAddressACT.class);
			//存入一个flag;
			intent.putExtra("flag", false);
			startActivityForResult(intent, 1);
			//跳转到添加页面
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 点击切换收货地址条目的选中状态
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The loop clears every entry in isSelected, then the tapped row is toggled and the
		// adapter redraws the CheckBoxes from isSelected.
		MyAdapter.ViewHolder holder = (MyAdapter.ViewHolder) view.getTag();  
        // 记录CheckBox原来的选中状况  
        boolean checked = holder.cb_receiveritem.isChecked();  
        // Example: with three rows and row 1 checked, tapping row 1 clears all and sets it to
        // false, leaving none checked; tapping row 2 instead leaves only row 2 checked.
        for(int i=0;i<rece_item.size();i++){
        	isSelected.put(i, false);  
        }
        // 改变CheckBox的状态  
        isSelected.put(position, !checked);  
        adapter.notifyDataSetChanged();
	}
	
	/**
	 * 长按进入收货地址编辑页面
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 * @return
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		//跳转到编辑页面
		Intent intent = new Intent(this, ReceiverBianJiACT.class);
		//获取点击的那个收货地址
		ReceiverAddress item = rece_item.get(position);
		//得到这个item的名称，地址，电话
		String name = item.getName();
		String phone = item.getPhone();
		String address = item.getAddress();
		//存入这个地址信息
		intent.putExtra("name", name);
		intent.putExtra("phone", phone);
		intent.putExtra("address", address);
		// The list index travels to ReceiverBianJiACT and back, so the edited values land on this
		// same item.
		intent.putExtra("position", position);

		startActivityForResult(intent, 2);
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// 取当前的item总数
			return rece_item.size();
		}

		@Override
		public Object getItem(int position) {
			return rece_item.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row index doubles as the item id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Row views are recycled. Every field, including the CheckBox held by the ViewHolder,
			// carries over from the previous row unless it is set again here. The CheckBox state
			// is set from isSelected.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(ReceiverListACT.this,R.layout.receiver_item, null);
				holder.tv_receiveraddress = (TextView) convertView.findViewById(R.id.tv_receiveritem_address);
				holder.tv_receivername = (TextView) convertView.findViewById(R.id.tv_receiveritem_name);
				holder.tv_receiverphone = (TextView) convertView.findViewById(R.id.tv_receiveritem_phone);
				holder.tv_receiverzipcode = (TextView) convertView.findViewById(R.id.tv_receiveritem_zipcode);
				holder.cb_receiveritem = (CheckBox) convertView.findViewById(R.id.cb_receiveritem);
				// The holder is stored as the row's tag; onItemClick reads it back to get the
				// row's CheckBox.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_receiveraddress.setText(rece_item.get(position).getAddress());
			holder.tv_receivername.setText(rece_item.get(position).getName());
			holder.tv_receiverphone.setText(rece_item.get(position).getPhone());
			holder.tv_receiverzipcode.setText(rece_item.get(position).getZipcode());
			// A missing entry yields null, which Boolean.TRUE.equals turns into unchecked, so rows
			// added since the last tap draw unchecked.
			holder.cb_receiveritem.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
			
			return convertView;
		}

		/**
		 * Caches a row's child views so a recycled row skips the findViewById lookups.
		 */
		class ViewHolder {
			TextView tv_receiveraddress;
			TextView tv_receivername;
			TextView tv_receiverphone;
			TextView tv_receiverzipcode;
			CheckBox cb_receiveritem;
		}
	}

}
