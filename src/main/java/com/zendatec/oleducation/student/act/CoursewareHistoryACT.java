/*
 * Shows the books the student has read as interactive courseware, opens a chosen one in the
 * reader, and lets the user select and delete entries. onCreate calls initView and then initData,
 * which load the books from CacheBookDao into mBooks and give the same list to
 * CoursewareHistoryAdapter. The static nested listeners and tasks hold the activity and work on
 * its shared fields: mBooks, the adapter's selection, mCheckAllView and the edit button's Boolean
 * tag. Deletion runs as an AsyncTask whose result trims mBooks on the UI thread, and opening a
 * book goes through DmmLoadTask, which reports back to OnlineReaderHandle.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.CoursewareHistoryAdapter;
import com.zendatec.oleducation.student.adapter.CoursewareHistoryAdapter.CacheDeleteCallBack;
import com.zendatec.oleducation.student.cache2.CacheBookDao;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.cache.CacheBook;
import com.zendatec.oleducation.student.common.view.CheckAllView;
import com.zendatec.oleducation.student.common.view.CheckAllView.SelectCallBackListener;
import com.zendatec.oleducation.student.common.view.CoursewareHistoryItem.CheckBoxCwhListener;
import com.zendatec.oleducation.student.down.DmmLoadTask;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.student.view.MyProgressBarDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("HandlerLeak")
public class CoursewareHistoryACT extends BaseACT {
	/**
	 * The Boolean tag on this button tracks the checkbox mode: true means the checkboxes and the
	 * select/delete bar are hidden, false means they are shown.
	 */
	@ViewInject(R.id.btn_operation)Button mBtnEdit;
	@ViewInject(R.id.btn_back)ImageView mBtnBack;
	@ViewInject(R.id.tv_title)TextView mtvTitle;
	@ViewInject(R.id.lv_content)ListView mListView;
	@ViewInject(R.id.ll_bottom)CheckAllView mCheckAllView;
	@ViewInject(R.id.view_empty)View 		mEmpty;
	OnlineReaderHandle mOnlineReaderHandle;
	CoursewareHistoryAdapter mCwhAdapter;
	MyProgressBarDialog mpDialog;
	/**
	 * The same list object is passed to the adapter, so removing items here and calling
	 * notifyDataSetChanged is how rows disappear.
	 */
	List<CacheBook> mBooks;
	
	@OnClick(value={R.id.tv_title,R.id.btn_back})
	public void onBackClick(View v){
		finish();
	}
	
	@OnClick(R.id.btn_operation)
	public void onEidtClick(View v){
		// With no rows on screen, for example when initData found no books and created no adapter,
		// the mode switch is not reached, so mCwhAdapter is never used while null.
		if(mListView.getChildCount()==0){
			Toast.makeText(instance, "您还没有阅读过互动课件!", Toast.LENGTH_SHORT).show();
		}else if((Boolean) mBtnEdit.getTag()){
			setEditStatus(false);
		}else{
			setEditStatus(true);
		}
	}
	
	@OnItemClick(R.id.lv_content)
	public void itemClick(AdapterView<?> parent, View view, int position,long id){
		// A new dialog is made on every click and held in mpDialog, which OnlineReaderHandle
		// dismisses once the load reports any message.
		mpDialog = new MyProgressBarDialog(this);
		mpDialog.setCancelable(false);
		mpDialog.show();
		// The handler is created on the first click only and reused for every later load.
		if(mOnlineReaderHandle==null){
			mOnlineReaderHandle = new OnlineReaderHandle(this, instance);
		}
		// The list position indexes mBooks directly, which holds because the adapter shows that
		// same list in order.
		CacheBook cb = mBooks.get(position);
		new DmmLoadTask(this, cb).execute(mOnlineReaderHandle);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // initView must run first so the edit button's tag exists before any click can read it.
	    initView();
		initData();
	}
	
	@Override
	public void addCurrentLayout() {
		super.addCurrentLayout();
		setContentView(R.layout.act_coursewarehisty);
		
	}
	
	
	/***
	 * 初始化数据
	 */
	private void initData() {
//		加载书籍数据
		mBooks = CacheBookDao.findAllBooks(instance);
//		加载书籍适配器
		if(mBooks!=null&&mBooks.size()>0){
			mCwhAdapter = new CoursewareHistoryAdapter(instance,mBooks,new CheckBoxListener(this));
			mListView.setAdapter(mCwhAdapter);
		}else{
			// No adapter is set here, so mCwhAdapter stays null for as long as the list is empty.
			mEmpty.setVisibility(View.VISIBLE);
			((TextView)mEmpty.findViewById(R.id.tv_message)).setText("您还没有阅读过互动课件!");
		}
	}

	/****
	 * *初始化布局
	 */
	private void initView() {
		
		mtvTitle.setText("书籍阅读记录");
		
		mBtnEdit.setTag(true);
		
		mCheckAllView.setSelectCallBackListener(new AllAndDeleteListener(this));
	}

	/**
	 * 设置编辑状态
	 */
	private void setEditStatus(boolean edit) {
		mBtnEdit.setTag(edit);
		if (edit) {
			mBtnEdit.setText(getString(R.string.edit_cancel));
			mCheckAllView.setVisibility(View.GONE);
			// Hiding the checkboxes also clears the selection and refreshes the delete count, so
			// an old selection never carries over into the next time the checkboxes are shown.
			mCwhAdapter.setCheckVisible(false);
			mCwhAdapter.removeCheckedAll();
			mCheckAllView.setDeleteNum();
			mCwhAdapter.notifyDataSetChanged();
			
		} else {
			mBtnEdit.setText(getString(R.string.edit_start));
			mCheckAllView.setVisibility(View.VISIBLE);
			mCwhAdapter.setCheckVisible(true);
			mCwhAdapter.notifyDataSetChanged();
		}
	}

	
	/**
	 * Fills mBooks with 20 generated CacheBook entries with pkgIds 0 to 19.
	 */
	private void testData() {
		mBooks = new ArrayList<CacheBook>();
		for (int i = 0; i < 20; i++) {
			CacheBook book = new CacheBook();
			book.setAuthor("老师"+i);
			book.setCover("");
			book.setDesc("书籍详情............");
			book.setName("课件内容"+i);
			book.setPkgId(i);
			book.setCover("http://203.0.113.10/impDocument/teacherHeadImgs/sample_34_.jpg");
			mBooks.add(book);
		}

	}

	static class AllAndDeleteListener implements SelectCallBackListener{

		private CoursewareHistoryACT activity;
		 AllAndDeleteListener(CoursewareHistoryACT activity) {
			this.activity = activity;
		}
		@Override
		public boolean isAllChecked() {
			// True only when every book is checked and at least one book exists; for example, 3
			// books with 3 checked gives true, and 0 books gives false.
			return activity.mBooks != null&& activity.mBooks.size()!=0&&activity.mBooks.size()==activity.mCwhAdapter.getCheckNum();
		}

		@Override
		public int getSlecteNum() {
			return activity.mCwhAdapter.getCheckNum();
		}

		@Override
		public void onSelecetAll(boolean selectAll) {
			if(selectAll){
				activity.mCwhAdapter.checkedAll();
				activity.mCwhAdapter.notifyDataSetChanged();
			}else{
				activity.mCwhAdapter.removeCheckedAll();
				activity.mCwhAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onDelete(int selectNum) {
			// Confirms before deleting; the message puts selectNum between two string resources,
			// and only the positive button starts DeleteCoursewareTest.
			new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.notice))
					.setMessage(activity.getString(R.string.cw_delete_notice)+selectNum+activity.getString(R.string.cw_delete_end))
					.setPositiveButton(activity.getString(R.string.sure), new  DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							new DeleteCoursewareTest(activity).execute();
						}
					})
					.setNegativeButton(activity.getString(R.string.cancel), null).show();
		}
		
	}
	
	
	/**
	 * The type parameters are unused, because the task takes no arguments and returns null, so all
	 * results travel through deletedIds.
	 */
	static class DeleteCoursewareTest extends AsyncTask<Integer,Integer,Integer>{

		 MyProgressBarDialog progressDialog;
		 private CoursewareHistoryACT activity;
		 private List<Integer> deletedIds = new ArrayList<Integer>();
		 DeleteCoursewareTest(CoursewareHistoryACT activity) {
			this.activity= activity;
			this.progressDialog = new MyProgressBarDialog(activity);
		}
		@Override
		protected Integer doInBackground(Integer... params) {
			// Each deleted entry is reported back by its pkgId and only collected here: mBooks and
			// the selection are the adapter's, which the UI thread reads, so they change in onPostExecute.
			activity.mCwhAdapter.deleteCoursewareCache(new CacheDeleteCallBack() {
				@Override
				public void callBakc(int pkgId) {
					deletedIds.add(pkgId);
				}
				
			});
			return null;
		}
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so the progress dialog is already
			// showing while the adapter deletes the cached entries.
			progressDialog.setOnBackClickEable(false);
			progressDialog.show();
		}
		@Override
		protected void onPostExecute(Integer result) {
			progressDialog.dismiss();
			// Each deleted id leaves the selection, and only the first book with it is removed from
			// mBooks. The adapter was built on this same list, so notifyDataSetChanged shows the shorter list.
			for (int pkgId : deletedIds) {
				activity.mCwhAdapter.removeChecked(String.valueOf(pkgId));
				for (Iterator<CacheBook> iterator =activity. mBooks.iterator(); iterator
						.hasNext();) {
					CacheBook cacheBook = iterator.next();
					if(cacheBook.getPkgId()==pkgId){
						iterator.remove();
						break;
					}
				}
			}
			// After the removals, the list and the count shown in mCheckAllView are refreshed to
			// match what is left.
			activity.mCwhAdapter.notifyDataSetChanged();
			activity.mCheckAllView.setDeleteNum();
			if(activity.mBooks==null||activity.mBooks.size()==0){
				// Once the last book is gone, the click goes through onEidtClick to leave the
				// checkbox mode before the empty message is shown.
				activity.mBtnEdit.performClick();
				activity.mEmpty.setVisibility(View.VISIBLE);
				((TextView)activity.mEmpty.findViewById(R.id.tv_message)).setText("您还没有阅读过互动课件!");
			}
		}
		
	}
	
	static class CheckBoxListener implements CheckBoxCwhListener {
		private CoursewareHistoryACT activity;
		 CheckBoxListener(CoursewareHistoryACT activity) {
			this.activity = activity;
		}
		@Override
		public void onChecked(String pkgId) {
			// Selections are keyed by pkgId as a String, the same form that onPostExecute uses
			// when it removes deleted ids.
			activity. mCwhAdapter.addChecked(pkgId);
			activity. mCheckAllView.setDeleteNum();
		}

		@Override
		public void onUnChecked(String pkgId) {
			activity.mCwhAdapter.removeChecked(pkgId);
			activity.mCheckAllView.setDeleteNum();
		}

	}

	/***
	 * 与阅读器进行连接
	 */
	public static class OnlineReaderHandle extends ContextHandler{

		private CoursewareHistoryACT activity;
		public OnlineReaderHandle( CoursewareHistoryACT activity,Context context) {
			super(context);
			this.activity= activity;
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CacheBook cb;
			// The what value 100023 carries the loaded CacheBook in msg.obj and hands it to the
			// application's reader together with this activity.
			switch (msg.what) {
				case NetworkConstants.NETWORKERROR://文件不能获取
					AppUtil.showToastText(activity.instance, activity.getString(R.string.err_parseFiles));
					break;
				case NetworkConstants.FAILURE:
					AppUtil.showToastText(activity.instance, "与服务器交互错误请重试!");
					break;
				case 100023:
					cb =(CacheBook) msg.obj;
					OnlineEducationApplication.mApplication.readeBook(cb,activity,null);
					break;
			}
			// This dismissal runs after every message, including what values that no case matches,
			// so the non-cancelable dialog from itemClick always closes.
			if(activity.mpDialog!=null){
				activity.mpDialog.dismiss();
			}
		}
	}	

}
