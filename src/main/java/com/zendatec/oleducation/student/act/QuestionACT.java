/*
 * Lets a student write a new question or edit an existing one, attach local pictures, and send it.
 * Picture paths live in photoselects, which keeps a trailing empty-string entry that the grid
 * shows as the add-picture cell. Tapping that cell opens the picture picker, whose result replaces
 * the list. Tapping a real picture opens the viewer, and long-pressing it offers deletion.
 * Submitting checks the text, strips the placeholder, and hands text, course, student id and paths
 * to QuestionUploader. The uploader's listener either restores the placeholder for another attempt
 * or closes the screen.
 */
package com.zendatec.oleducation.student.act;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.PhotoAdapter;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.upload.QuestionUploadListener;
import com.zendatec.oleducation.student.upload.QuestionUploader;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.view.viewer.PictureViewerActivity;
import com.zendatec.oleducation.student.view.viewer.SelectPictureActivity;
import com.zendatec.oleducation.teacher.db.UserInfoLoader;

import java.util.ArrayList;

/**
 * 添加答疑 / 提问Activity
 *
 */
public class QuestionACT extends BaseACT implements OnItemClickListener, OnItemLongClickListener {


	/**
	 * 图片最大限制
	 */
	public final static int MAX_PHOTO=10;

	public Dialog alertDialog;

	public final static int MAX_RAISE_PHOTO=1;

	/**
	 * 选取多图Adapter
	 */
	PhotoAdapter photoAdapter;

	/**
	 * 顶部状态
	 */

	@ViewInject(R.id.mtoptitle) 		TextView mtoptitle;
	@ViewInject(R.id.mtopcenterbackBtn) ImageView mtopcenterbackBtn;
	@ViewInject(R.id.mtopcenterquestionsubmit) TextView mtopcenterquestionsubmit;

	/**
	 * 输入问题
	 */
	@ViewInject(R.id.mEditQuestion) 	  EditText   mEditQuestion;
	@ViewInject(R.id.question_layout) 	  LinearLayout question_layout;//输入问题包含的布局
	@ViewInject(R.id.mnoScrollgridview)   GridView   mnoScrollgridview;//自动加载图片
	private String stringQuestion;// 问题内容
	/**
	 * Request code for the picture picker; onActivityResult does not check it, so any returned
	 * result is handled as a picker result.
	 */
	public  static final int PHOTOZOOM=0; // 相册

	/**
	 * 初使化标题
	 */
	private void getInit() {
		// A positive question_id means an existing question is being edited; a missing extra
		// yields 0, the new-question case.
		int questionid = getIntent().getIntExtra("question_id", 0);
		if (questionid > 0) {
			mtoptitle.setText(getString(R.string.modify_question));
		}else {
			mtoptitle.setText(getString(R.string.add_question));
		}
	}

	/**
	 * 初始化VIew
	 */
	private void initView() {
		mtopcenterquestionsubmit.setVisibility(View.VISIBLE);
		// Starts with only the placeholder, so the grid shows just the add-picture cell.
		photoselects = new ArrayList<String>();
		photoselects.add("");
		photoAdapter = new PhotoAdapter(instance, photoselects);
		mnoScrollgridview.setAdapter(photoAdapter);
		mnoScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));            //点击GridView Item背景色为透明色
		mnoScrollgridview.setOnItemClickListener(this);
		mnoScrollgridview.setOnItemLongClickListener(this);                            //长按GridView进行删除操作
		getInit();
	}

	/**
	 * 返回：隐藏软键盘并关闭界面
	 */
	@OnClick({R.id.mtopcenterbackBtn,R.id.mtoptitle})
	public void backBtnOnclick(View view) {
		// Closes the soft keyboard, if the input method is active, before leaving the screen.
		InputMethodManager manager = (InputMethodManager) question_layout.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager.isActive()) {
			manager.hideSoftInputFromWindow(question_layout.getApplicationWindowToken(), 0);
		}
		finish();
	}

	ArrayList<String> photoselects;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		if(null!=data){
			// A returned selection replaces the whole list rather than appending, then the
			// placeholder is re-added at the end; e.g. the picker returns [a, b] and the list
			// becomes [a, b, ""].
			photoselects.clear();//避免重复数据
			for(String PictureOrPhote: data.getStringArrayListExtra("intent_selected_picture")){
				photoselects.add(PictureOrPhote);
			}
			photoselects.add("");// 留一个放本地图片
		}else if(photoselects ==null || photoselects.size() ==0){
			photoselects.clear();
			photoselects.add("");// 留一个放本地图片
		}
		photoAdapter.notifyDataSetChanged();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();

	}

	@Override
	public void addCurrentLayout() {
		super.addCurrentLayout();
		setContentView(R.layout.layout_add_question);
	}

	/**
	 * GridView点击事件
	 */
	public void onItemClick(AdapterView<?> parent, View view, final int position,long id) {
		// The placeholder cell opens the picker, which receives the current list, placeholder
		// included, as its starting selection.
		if("".equals(photoselects.get(position))){
			/**
			 *  选择图片
			 */
			Intent intent = new Intent();
			intent.putStringArrayListExtra("photoselects", photoselects);
			intent.setClass(this, SelectPictureActivity.class);
			startActivityForResult(intent, PHOTOZOOM);
		}else{
			// 查看大图	数组
			String[] imageUrls = null;
			// 如果photoselects列表里最后一项不为""，数组包含全部项，否则去掉最后的空项
			if(!"".equals(photoselects.get(photoselects.size()-1))){
				imageUrls = new String[(photoselects.size())];
			}else{
				imageUrls = new String[(photoselects.size()-1)];
			}

			for (int i = 0; i < photoselects.size(); i++) {
				if(!"".equals(photoselects.get(i))){
					imageUrls[i] = "file:///"+ photoselects.get(i);
				}else{
					break;
				}
			}
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), PictureViewerActivity.class);
			// The tapped position indexes imageUrls directly, which lines up because the
			// placeholder sits after every real picture.
			intent.putExtra("image_index", position);
			intent.putExtra("image_urls", imageUrls);
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);//渐变
		}
	}

	/**
	 * 长按删除图片
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int i,long id) {
		// The last position is never offered for deletion, since it normally holds the
		// placeholder; i is final so the dialog callback can use it later.
		if(i!=photoselects.size()-1){
			new AlertDialog.Builder(QuestionACT.this).setTitle(getString(R.string.delete_pic))  // 对话框标题
					.setPositiveButton(getString(R.string.confirm), // 表示确定
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									photoselects.remove(i); // 从photoselects移除 位置为i 的项
									photoAdapter.notifyDataSetChanged();   // 调用适配器的方法刷新
								}
							})
					.setNegativeButton(getString(R.string.cancel), null)// 表示取消
					.show();
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports the pause to the JPush SDK; paired with JPushInterface.onResume in onResume.
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	/**
	 * 提交问题
	 */
	@OnClick(R.id.mtopcenterquestionsubmit)
	public void submitOnclick(View view) {
		submit();
	}

	public void submit(){
		Intent intent = getIntent();
		int studentid=0;
		// If loading the user info throws, studentid stays 0 and the upload still goes ahead with
		// it.
		UserInfoLoader userInfoLoader = new UserInfoLoader(QuestionACT.this);
		try {
			studentid = userInfoLoader.getUserInfo().getUserid();
		} catch (Exception e) {

		}
		//获取提问输入内容的长度，若超过200个字则弹出提示框
		stringQuestion = mEditQuestion.getText().toString().trim();
		if (stringQuestion.length() > 200) {
			AppUtil.showToastText(instance, getString(R.string.remind_question_to_long));
			return;
		}else {


			// Only used for new questions, where it must parse as an integer; edits take the int
			// extra course_id instead.
			String courseid = intent.getStringExtra("courseid");
			//处理提问问题不能为空的情况
			if (!TextUtils.isEmpty(stringQuestion) && !"".equals(stringQuestion)) {
				// Stays disabled until the listener's check() re-enables it, which blocks a second
				// submit while the upload runs.
				mtopcenterquestionsubmit.setClickable(false);
				QuestionUploader questionUploader = new QuestionUploader();
				questionUploader.setListener(new QuestionUploadListener() {
					@Override
					public void check() {
						// Puts back the placeholder removed before the upload, so the grid shows
						// the add-picture cell again for a retry.
						photoselects.add("");
						mtopcenterquestionsubmit.setClickable(true);
					}

					@Override
					public void close() {
						finish();
					}
				});
				// 发表上传

				int question_id = intent.getIntExtra("question_id", 0);
				//删除空数据，如果有图片的话，删除最后一个
				if(photoselects.size()>1){
					// Example: [a, ""] becomes [a]; a list holding only [""] is left as it is, so
					// the uploader then receives the single empty entry.
					photoselects.remove(photoselects.size()-1);
				}
				// Editing passes the existing question id; a new question passes 0.
				if (question_id > 0) {
					int courseId = intent.getIntExtra("course_id", 0);
					questionUploader.upload(instance, courseId, stringQuestion, studentid, photoselects, question_id);
				} else {
					questionUploader.upload(instance, Integer.parseInt(courseid), stringQuestion, studentid, photoselects, 0);
				}
			} else {
				Toast.makeText(QuestionACT.this, getString(R.string.qust_not_null), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
