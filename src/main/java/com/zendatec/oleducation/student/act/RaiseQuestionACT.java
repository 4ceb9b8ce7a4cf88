/*
 * Screen where a student composes and submits a question made of a text description of up to 140
 * characters, an optional voice recording and optional photos, and must choose a category and then
 * a teacher. Popups for recording, re-recording, category and teacher report back only through
 * mHandler messages, whose handler updates the shared fields (classifyid, teacherid, mp3Path,
 * mRaiseTeacherDetail) and the visible layouts. Whenever a popup opens, the window is dimmed by
 * setting the shared lp.alpha to 0.5, and closing it restores 1. The photo grid is backed by
 * photoselects, whose trailing "" entry acts as the add-a-photo slot. On submit, the fields are
 * validated and passed to RaiseQuestionManager, which receives the same handler.
 */
package com.zendatec.oleducation.student.act;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.RaiseQuestionPhotoAdapter;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.entity.MyRaiseQuestionDetail;
import com.zendatec.oleducation.student.business.entity.RaiseTeacherDetail;
import com.zendatec.oleducation.student.common.popup.AgainRecordingPopup;
import com.zendatec.oleducation.student.common.popup.RaiseClassifyPopupwindow;
import com.zendatec.oleducation.student.common.popup.RaiseTeacherPopupwindow;
import com.zendatec.oleducation.student.common.popup.RecordingPopuWindow;
import com.zendatec.oleducation.student.entity.SecondClassifyList;
import com.zendatec.oleducation.student.upload.RaiseQuestionManager;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.AudioPlayer;
import com.zendatec.oleducation.student.view.SGridView;
import com.zendatec.oleducation.student.view.viewer.PictureViewerActivity;
import com.zendatec.oleducation.student.view.viewer.SelectPictureActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 提问界面
 */
public class RaiseQuestionACT extends BaseACT implements OnCompletionListener, OnItemClickListener, OnItemLongClickListener {
    Context mContext;// 上下文

    RecordingPopuWindow mRecordingPopuWindow;// 录音的PopuWindow

    private AgainRecordingPopup mAgainRecordingPopup;// 重新录制语音的PopuWindow

    protected LayoutInflater layoutInflater;

    MediaPlayer mMediaPlayer; // 声音播放

    /**
     * Stays 0 until handler message 2 or 6 sets it; submitting is refused while it is 0.
     */
    int teacherid;// 当前选择老师的ID

    RaiseClassifyPopupwindow mRaiseClassifyPopupwindow;// 问题分类的popupwindow

    RaiseTeacherPopupwindow mRaiseTeacherPopupwindow;// 选择老师的popupwindow

    SecondClassifyList mSecondClassifyList;// 问题二级分类实体

    /**
     * Window attributes captured in onCreate and reused by every popup toggle and dismiss
     * listener; only alpha is changed, between 0.5 (dimmed) and 1.
     */
    WindowManager.LayoutParams lp;

    RaiseTeacherDetail mRaiseTeacherDetail;

    /**
     * Stays -1 until handler message 1 supplies a category; the teacher chooser refuses to open
     * while it is -1.
     */
    int classifyid = -1;// 问题分类id

    String className;

    AnimationDrawable mAnimationDrawable;// 动画

    String teacherName;// 老师姓名

    /**
     * Used as the single photo path when a result arrives with request code 521.
     */
    private  String croePicturePath;// 拍照图片路径

    @ViewInject(value = R.id.tv_remaintextnum)
    TextView tv_remaintextnum;// 描述的问题还剩下多少字

    @ViewInject(value = R.id.et_raisequestion)
    EditText et_raise_question;// 问题的描述

    @ViewInject(value = R.id.ll_raise_question_recording)
    LinearLayout ll_raise_recording;// 录音布局

    @ViewInject(value = R.id.iv_recording_one)
    ImageView iv_recording_one;// 录音的按钮

    @ViewInject(value = R.id.iv_recording_two)
    ImageView iv_recording_two;// 录音的按钮

    @ViewInject(value = R.id.ll_havedrecord)
    LinearLayout ll_havedrecord;// 已经录音的布局

    @ViewInject(value = R.id.iv_recordingsound_icon)
    ImageView iv_recordingsound_icon;// 播放录音

    @ViewInject(value = R.id.tv_recording_timelong)
    TextView tv_recording_timelong;// 录音时间长度

    @ViewInject(value = R.id.ll_raise_photo)
    LinearLayout ll_raise_photo;

    @ViewInject(value = R.id.ll_choose_classify)
    LinearLayout ll_choose_classify;// 选择问题分类

    @ViewInject(value = R.id.tv_choose_classify)
    TextView tv_choose_classify;// 选择的分类

    @ViewInject(value = R.id.ll_choose_teacher)
    LinearLayout ll_choose_teacher;// 选择老师布局

    @ViewInject(value = R.id.tv_choose_teacher)
    TextView tv_choose_teacher;// 选择的老师

    @ViewInject(value = R.id.btn_goto_raise)
    Button btn_goto_raise;// 提问

    @ViewInject(R.id.top_back_btn)
    ImageView top_backBtn;

    @ViewInject(R.id.top_title)
    TextView top_title;

    @ViewInject(R.id.topLayout)
    private View mTopLayout;

    @ViewInject(R.id.gv_raise_question_photo)
    SGridView mGvraisephoto;// 选择的照片

    @ViewInject(R.id.register_to_login)
    TextView login_to_register;

    /**
     * Set by handler message 3; null or blank means nothing was recorded. The submit branch turns
     * null into "" so later equality checks against "" work.
     */
    String mp3Path;// 录音的文件路径

    /**
     * Real image paths, normally followed by one "" entry that the grid shows as the add slot,
     * e.g. ["/a.jpg", ""]. Code here reads index 0 and the last index without checking size, so
     * the list is kept non-empty.
     */
    ArrayList<String> photoselects;// 问题的对应所选择的图片

    /**
     * Stays -1 unless the launching intent has extras; when extras exist without "questionid",
     * Bundle.getInt yields 0 instead.
     */
    private int parentquestionid = -1;// 讲过判断是否是问题之间的转换。

    RaiseQuestionPhotoAdapter photoAdapter;// 选择的图片适配器

    private AudioPlayer mPlayer;// 音频播放的资源

    /**
     * Overwritten from handler message 20, whose payload is cast to Integer.
     */
    int selectteachtype = 2;// 选择的老师类型

    private AlertDialog dialog;

    private MyRaiseQuestionDetail myRaiseQuestionDetail;// 被编辑的问题的详情

    /**
     * Passed to the photo adapter when it is constructed.
     */
    private boolean isEditPushOrNot = false;// 是否可以编辑

    /**
     * 获取 上一页面的问题的
     */
    private void initData() {

        Bundle mBundle = this.getIntent().getExtras();
        if (mBundle != null) {
            // Non -1 here makes submit use the parent-question variant of submitQuestion.
            parentquestionid = mBundle.getInt("questionid");
        }
    }

    /**
     * 绑定View设置属性
     */
    private void initView() {
        mContext = this;
        top_title.setText("提问");
        // The same inflater is reused when handler message 10 rebuilds the recording popup.
        layoutInflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each popup receives mHandler, so its results come back as messages handled below rather
        // than as direct calls.
        mRecordingPopuWindow = new RecordingPopuWindow(this, layoutInflater,
                mHandler);
        mAgainRecordingPopup = new AgainRecordingPopup(this, layoutInflater,
                mHandler);

        mRaiseClassifyPopupwindow = new RaiseClassifyPopupwindow(this, mHandler);
        mRaiseTeacherPopupwindow = new RaiseTeacherPopupwindow(this, mHandler);
        mPlayer = new AudioPlayer(null);
        TextView recoidtime = (TextView) mRecordingPopuWindow.getPopupView()
                .findViewById(R.id.tv_recoiding_time);

        // Seeds the list with just the placeholder, so the grid first shows only the add slot.
        if (photoselects == null) {// 所选择的图片
            photoselects = new ArrayList<String>();
            photoselects.add("");
        }
        if (photoAdapter == null) {// 所选择的图片
            photoAdapter = new RaiseQuestionPhotoAdapter(this, isEditPushOrNot);
        }

        // The adapter and this activity share the same list object until onActivityResult swaps in
        // a new one and calls update.
        photoAdapter.setPhotoselects(photoselects);

        mGvraisephoto.setAdapter(photoAdapter);
        // A transparent selector removes the default highlight on grid items.
        mGvraisephoto.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGvraisephoto.setOnItemClickListener(this);
        mGvraisephoto.setOnItemLongClickListener(this);

        // 剩余字数的提示
        et_raise_question.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Reads the field instead of s; e.g. 25 typed characters shows 140 - 25 = 115
                // remaining.
                tv_remaintextnum.setText("还可以输入"
                        + (140 - et_raise_question.getText().length()) + "个字...");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before,
                                          int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Each popup restores full brightness in its dismiss listener, so the window is undimmed
        // however the popup is closed, not only through the toggles in onClick.
        mAgainRecordingPopup.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                lp.alpha = 1;
                getWindow().setAttributes(lp);

            }
        });

        mRecordingPopuWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                lp.alpha = 1;
                getWindow().setAttributes(lp);

            }
        });

        mRaiseClassifyPopupwindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {

                lp.alpha = 1;
                getWindow().setAttributes(lp);

            }
        });

        mRaiseTeacherPopupwindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                lp.alpha = 1;
                getWindow().setAttributes(lp);
                // Undoes the navigation-bar hiding done when the teacher popup is opened on API 14
                // and later.
                if (Build.VERSION.SDK_INT >= 14) {
                    getWindow().getDecorView().setSystemUiVisibility(View.STATUS_BAR_VISIBLE);
                }
            }
        });

    }

    @Override
    public void addCurrentLayout() {
        // Layout hook overridden from BaseACT; the @ViewInject fields refer to views in this
        // layout.
        setContentView(R.layout.act_raise_question);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != data) {

            // Request 521 replaces every photo with the single croePicturePath, with no trailing
            // placeholder.
            if (requestCode == 521) {
                photoselects.clear();
                photoselects.add(croePicturePath);
                photoAdapter.update(photoselects);
            } else {
                photoselects.clear();
                photoAdapter.update(photoselects);
                // The picker's list replaces the reference after the old list is cleared. When the
                // picker returns nothing or an empty list, it falls back to [""] so index 0 stays
                // valid.
                photoselects = data.getStringArrayListExtra("intent_selected_picture");
                if (photoselects == null) {
                    photoselects = new ArrayList<>();
                }
                if (photoselects == null || photoselects.size() < 1) {
                    photoselects.add("");
                }
                photoAdapter.update(photoselects);
            }
            for (int i = 0; i < photoselects.size(); i++) {
                System.out.println(photoselects.get(i));
            }
        } else {
            // No data means the picker or camera was cancelled, or another activity returned.
            if (photoselects == null || photoselects.size() < 1) {
                photoselects = new ArrayList<>();
                photoselects.add("");
                photoAdapter.update(photoselects);
            } else {
                // onItemClick removes the trailing "" before starting the picker with request 0,
                // so a cancel must put it back: ["/a.jpg"] becomes ["/a.jpg", ""].
                if (requestCode == 0 && !"".equals(photoselects.get(photoselects.size() - 1))) {
                    photoselects.add("");
                }
                photoAdapter.update(photoselects);
            }
            // A request-2 result with result code 2 and no data closes this screen as well.
            if (requestCode == 2 && resultCode == 2) {
                finish();
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.ll_raise_question_recording, R.id.top_title,
            R.id.ll_raise_photo, R.id.ll_choose_classify,
            R.id.ll_choose_teacher, R.id.btn_goto_raise, R.id.iv_recording_one,
            R.id.iv_recording_two, R.id.top_back_btn, R.id.top_title})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_raise_question_recording:// 录音按钮的点击事件
                // Tapping the recording area toggles the recording popup, dimming the window while
                // it is shown.
                if (mRecordingPopuWindow.isShowing()) {
                    mRecordingPopuWindow.dismiss();
                    lp.alpha = 1;
                    getWindow().setAttributes(lp);
                } else {
                    lp.alpha = 0.5f;
                    getWindow().setAttributes(lp);
                    // Hides the soft keyboard before showing the bottom-anchored popup, but only
                    // when a view has focus, because a window token is needed.
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager.isActive() && getCurrentFocus() != null) {
                        inputManager.hideSoftInputFromWindow(
                                getCurrentFocus().getApplicationWindowToken(),
                                0);
                    }
                    mRecordingPopuWindow.showAtLocation(
                            mRecordingPopuWindow.getPopupView(),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            // Back arrow and title behave the same: hide the keyboard, release any playing
            // recording, then finish.
            case R.id.top_back_btn:
            case R.id.top_title:
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
                }
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                finish();
                break;
            case R.id.ll_raise_photo:// 选择照片
                break;
            case R.id.ll_choose_classify:// 选择问题的

                // Toggles the category popup, which drops down below the top bar.
                if (mRaiseClassifyPopupwindow.isShowing()) {
                    mRaiseClassifyPopupwindow.dismiss();
                    lp.alpha = 1;
                    getWindow().setAttributes(lp);
                } else {
                    mRaiseClassifyPopupwindow.showAsDropDown(mTopLayout);
                    lp.alpha = 0.5f;
                    getWindow().setAttributes(lp);
                }
                break;
            case R.id.ll_choose_teacher:// 选择老师布局
                // A category must come first; its id reaches the teacher popup through
                // setCurrentPage in handler message 1.
                if (classifyid == -1) {
                    AppUtil.showToastText(mContext, "你还没有选择问题分类，不能选择老师");
                } else {

                    if (mRaiseTeacherPopupwindow.isShowing()) {
                        mRaiseTeacherPopupwindow.dismiss();
                        lp.alpha = 1;
                        getWindow().setAttributes(lp);
                    } else {
                        mRaiseTeacherPopupwindow.showAsDropDown(mTopLayout);
                        lp.alpha = 0.5f;
                        getWindow().setAttributes(lp);
                        if (Build.VERSION.SDK_INT >= 14) {
                            // Hides the navigation bar while the teacher list is open; the dismiss
                            // listener brings the status bar back.
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                        }
                    }
                }
                break;
            case R.id.btn_goto_raise:// 发布问题、
                System.out.println("path  = " + mp3Path);
                String recordtime = "";
                // The duration is taken from the recording popup only when a file exists;
                // otherwise mp3Path becomes "" for the checks below.
                if (mp3Path != null && !"".equals(mp3Path)) {
                    recordtime = mRecordingPopuWindow.getRecordingTime();
                } else {
                    mp3Path = "";
                }
                RaiseQuestionManager mGoToRaise = new RaiseQuestionManager(mHandler);
                mGoToRaise.setTeacherDetail(mRaiseTeacherDetail);
                // Category and teacher are checked in that order, and only the first missing one
                // is reported.
                if (classifyid == 0) {
                    AppUtil.showToastText(mContext, "您还没有选择问题分类，必须选择一个问题分类才能提交问题");
                } else if (teacherid == 0) {
                    AppUtil.showToastText(mContext, "您还没有选择老师，必须选择一个老师才能提交问题");
                } else {
                    // At least one of trimmed text, recording or first photo slot must be
                    // non-empty. With blank text, mp3Path "" and photoselects [""], the
                    // empty-question toast is shown.
                    if (!"".equals(et_raise_question.getText().toString().trim())
                            || !"".equals(mp3Path)
                            || !"".equals(photoselects.get(0))) {
                        // 有父问题时类型为3，否则为1
                        if (-1 != parentquestionid) {
                            System.out.println("答疑分类Id：  =   " + classifyid);
                            mGoToRaise.submitQuestion(RaiseQuestionACT.this,
                                    OnlineEducationApplication.mApplication.getUseId(),
                                    mRaiseTeacherPopupwindow.getMatchMode(), teacherid, 3, 1,
                                    parentquestionid, classifyid, photoselects,
                                    et_raise_question.getText().toString().trim(), mp3Path,
                                    recordtime);

                        } else {
                            // photoselects is passed as is, so it may still end with the ""
                            // placeholder.
                            mGoToRaise.submitQuestion(RaiseQuestionACT.this,
                                    OnlineEducationApplication.mApplication.getUseId(),
                                    mRaiseTeacherPopupwindow.getMatchMode(),
                                    teacherid, 1, 1,
                                    parentquestionid, classifyid, photoselects,
                                    et_raise_question.getText().toString().trim(), mp3Path,
                                    recordtime);
                        }
                    } else {
                        AppUtil.showToastText(mContext, "提问问题不能为空！");
                    }

                }

                break;
            case R.id.iv_recording_one:// 直接重新录音、

                // Toggles the popup that offers to discard the current recording and record again.
                if (mAgainRecordingPopup.isShowing()) {
                    mAgainRecordingPopup.dismiss();
                    lp.alpha = 1;
                    getWindow().setAttributes(lp);
                } else {
                    lp.alpha = 0.5f;
                    getWindow().setAttributes(lp);
                    mAgainRecordingPopup.showAtLocation(
                            mAgainRecordingPopup.inflateView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                            0, 0);
                }
                break;
            case R.id.iv_recording_two:// 播放录音
                FileInputStream fis = null;
                try {
                    // Any previous player is released first, so at most one player exists.
                    if (mMediaPlayer != null) {
                        mMediaPlayer.release();
                    }
                    mMediaPlayer = new MediaPlayer();
                    File file = new File(mp3Path);
                    fis = new FileInputStream(file);
                    // The source is given as a file descriptor from the opened stream. prepare()
                    // runs synchronously before start().
                    mMediaPlayer.setDataSource(fis.getFD());
                    mMediaPlayer.setOnCompletionListener(this);
                    mMediaPlayer.prepare();
                    mMediaPlayer.start();
                    iv_recordingsound_icon
                            .setBackgroundResource(R.anim.recordingsound);
                    // The background must be the animation resource just set, or this cast fails.
                    mAnimationDrawable = (AnimationDrawable) iv_recordingsound_icon
                            .getBackground();
                    mAnimationDrawable.start();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fis != null)
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                }
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Called when playback ends: frees the player, stops the speaker animation started in
        // onClick, and resets the icon. mAnimationDrawable is always set before start() is
        // reached.
        mMediaPlayer.stop();
        mMediaPlayer.release();
        mAnimationDrawable.stop();
        mMediaPlayer = null;
        iv_recordingsound_icon.setBackgroundResource(R.drawable.mic_good);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // lp must be captured before initView, because the listeners and toggles installed there
        // write to it. initData runs afterwards, since parentquestionid is read only at submit
        // time.
        lp = getWindow().getAttributes();
        initView();
        initData();
    }

    /**
     * Created while the activity is constructed, so it is bound to that thread's looper. Popups
     * and RaiseQuestionManager post here, and msg.what selects the case.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 发布选择的问题分类
                    mSecondClassifyList = (SecondClassifyList) msg.obj;
                    // Stores the chosen category, hands its id to the teacher popup, closes the
                    // category popup and shows the name.
                    classifyid = mSecondClassifyList.getCategoryid();
                    className = mSecondClassifyList.getCategoryname();
                    if (mRaiseTeacherPopupwindow != null) {
                        mRaiseTeacherPopupwindow.setCurrentPage(classifyid);
                    }
                    if (mRaiseClassifyPopupwindow != null) {
                        mRaiseClassifyPopupwindow.dismiss();
                        lp.alpha = 1;
                        getWindow().setAttributes(lp);
                    }
                    tv_choose_classify.setText("当前选择问题分类：" + className);
                    break;

                // The payload must be a RaiseTeacherDetail; it supplies both the id used at submit
                // and the label text.
                case 2:// 获取选择老师的信息
                    mRaiseTeacherDetail = (RaiseTeacherDetail) msg.obj;
                    teacherid = mRaiseTeacherDetail.getTeachid();
                    teacherName = mRaiseTeacherDetail.getName();
                    tv_choose_teacher.setText("当前选择老师：" + teacherName);
                    break;
                case 3:// 获取录音
                    mp3Path = (String) msg.obj;
                    System.out.println(mp3Path);
                    // A null or blank path shows the record button again; otherwise it shows the
                    // recorded layout with the popup's reported duration.
                    if (mp3Path == null || "".equals(mp3Path.trim())) {
                        ll_raise_recording.setVisibility(View.VISIBLE);
                        ll_havedrecord.setVisibility(View.GONE);
                    } else {
                        ll_raise_recording.setVisibility(View.GONE);
                        ll_havedrecord.setVisibility(View.VISIBLE);
                        tv_recording_timelong.setText(mRecordingPopuWindow
                                .getRecordingTime());
                    }
                    // Closes the recording popup and undims once a result arrives.
                    if (mRecordingPopuWindow != null) {
                        mRecordingPopuWindow.dismiss();
                        lp.alpha = 1;
                        getWindow().setAttributes(lp);
                    }

                    break;
                case 4:// 老师弹窗的消失
                    if (mRaiseTeacherPopupwindow != null) {
                        mRaiseTeacherPopupwindow.dismiss();
                    }
                    // Restores brightness only if it was dimmed, which avoids a redundant
                    // setAttributes call.
                    if (lp.alpha != 1) {
                        lp.alpha = 1;
                        getWindow().setAttributes(lp);
                    }
                    break;
                case 5:// 显示录音窗口
                    // Picks which layout to show from the path in the message, then reopens the
                    // recording popup dimmed.
                    String pathstring = (String) msg.obj;
                    if (pathstring == null || "".equals(pathstring.trim())) {
                        ll_raise_recording.setVisibility(View.VISIBLE);
                        ll_havedrecord.setVisibility(View.GONE);
                    } else {
                        ll_raise_recording.setVisibility(View.GONE);
                        ll_havedrecord.setVisibility(View.VISIBLE);
                    }
                    if (mRecordingPopuWindow != null) {
                        mRecordingPopuWindow.showAtLocation(
                                mRecordingPopuWindow.getPopupView(),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        lp.alpha = 0.5f;
                        getWindow().setAttributes(lp);
                    }
                    break;
                case 6:// 更换老师
                    // Replaces the teacher used for submission from the message payload and
                    // undims.
                    mRaiseTeacherDetail = (RaiseTeacherDetail) msg.obj;
                    teacherid = mRaiseTeacherDetail.getTeachid();
                    if (lp.alpha != 1) {
                        lp.alpha = 1;
                        getWindow().setAttributes(lp);
                    }
                    break;
                case 7:// 重新录音
                    // Playback is stopped only while it is actually playing. The recorded layout
                    // is hidden and the recording popup is toggled.
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                        mMediaPlayer.release();
                        mAnimationDrawable.stop();
                        mMediaPlayer = null;
                        iv_recordingsound_icon
                                .setBackgroundResource(R.drawable.mic_good);
                    }
                    ll_raise_recording.setVisibility(View.VISIBLE);
                    ll_havedrecord.setVisibility(View.GONE);
                    if (mRecordingPopuWindow.isShowing()) {
                        mRecordingPopuWindow.dismiss();
                        lp.alpha = 1;
                        getWindow().setAttributes(lp);
                    } else {
                        lp.alpha = 0.5f;
                        getWindow().setAttributes(lp);
                        mRecordingPopuWindow.showAtLocation(
                                mRecordingPopuWindow.getPopupView(),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                    break;
                case 8:// 录音超时，请重新录音
                    // Reports the recording timeout and undims; the popup itself is left to close
                    // on its own side.
                    AppUtil.showToastText(mContext, "录音超时，请重新录音");
                    lp.alpha = 1;
                    getWindow().setAttributes(lp);
                    break;

                case 9: // 消息的取消
                    if (lp.alpha != 1) {
                        lp.alpha = 1;
                        getWindow().setAttributes(lp);
                    }
                    break;
                case 10: // 消息的取消
                    if (lp.alpha != 1) {
                        lp.alpha = 1;
                        getWindow().setAttributes(lp);
                    }
                    // Replaces the recording popup with a fresh instance. The new object needs its
                    // own dismiss listener, otherwise closing it would leave the window dimmed.
                    mRecordingPopuWindow = null;
                    mRecordingPopuWindow = new RecordingPopuWindow(mContext,
                            layoutInflater, mHandler);
                    mRecordingPopuWindow.setOnDismissListener(new OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            lp.alpha = 1;
                            getWindow().setAttributes(lp);
                        }
                    });
                    break;
                case 11:// 录音界面的直接关闭
                    // Same cleanup as message 7, but the recording popup is not reopened.
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                        mMediaPlayer.release();
                        mAnimationDrawable.stop();
                        mMediaPlayer = null;
                        iv_recordingsound_icon
                                .setBackgroundResource(R.drawable.mic_good);
                    }
                    ll_raise_recording.setVisibility(View.VISIBLE);
                    ll_havedrecord.setVisibility(View.GONE);
                    lp.alpha = 1;
                    getWindow().setAttributes(lp);
                    break;
                case 20:// 选择的老师类型
                    // A payload that is not an Integer would throw ClassCastException here.
                    selectteachtype = (Integer) msg.obj;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // A real photo opens the viewer at that position, while the "" add slot opens the picker.
        if (!"".equals(photoselects.get(position))) {
            String[] mImageUrls = new String[]{};
            if ("".equals(photoselects.get(photoselects.size() - 1))) {
                mImageUrls = new String[photoselects.size() - 1];
            } else {
                mImageUrls = new String[photoselects.size()];
            }
            for (int i = 0; i < photoselects.size(); i++) {
                if (!"".equals(photoselects.get(i))) {
                    mImageUrls[i] = "file:///" + photoselects.get(i);
                } else {
                    break;
                }
            }
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(),
                    PictureViewerActivity.class);
            intent.putExtra("image_index", position);
            intent.putExtra("image_urls", mImageUrls);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
        } else {
            // The placeholder is removed so the picker receives only real paths; onActivityResult
            // adds it back on cancel.
            photoselects.remove(photoselects.size() - 1);
            System.out.println("在Activity中执行的  item 点击！！");
            Intent intent = new Intent();
            intent.putStringArrayListExtra("raise_photoselects", photoselects);
            intent.setClass(this, SelectPictureActivity.class);
            startActivityForResult(intent, 0);
        }
        // Called after launching either screen to drop the keyboard; it needs a focused view for
        // its window token.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   final int position, long id) {
        // Deletion is offered only when the list is a single real photo with no placeholder, e.g.
        // after a camera result; otherwise the long press does nothing.
        if (photoselects.size() == 1 && !"".equals(photoselects.get(0))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            final AlertDialog confirmDialog;

            View contentView = LayoutInflater.from(this).inflate(
                    R.layout.dialog_delete_idea, null);
            final TextView tv_cancal = (TextView) contentView.findViewById(R.id.tv_cancel);
            final TextView tv_delete = (TextView) contentView
                    .findViewById(R.id.tv_delete);
            builder.setView(contentView);
            builder.setTitle(R.string.tips);
            confirmDialog = builder.show();
            tv_delete.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Removes the photo and restores the add slot, so the list returns to [""].
                    photoselects.remove(position);
                    photoselects.add("");
                    photoAdapter.update(photoselects);
                    confirmDialog.dismiss();
                }

            });
            tv_cancal.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
        }
        // Returning true consumes the long press, so onItemClick does not also run for it.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the first open popup in the order category, teacher, recording, re-record,
        // and finishes only when none is showing. Returning true skips the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回按钮
            if (mRaiseClassifyPopupwindow.isShowing()) {
                mRaiseClassifyPopupwindow.dismiss();
                lp.alpha = 1;
                getWindow().setAttributes(lp);
            } else if (mRaiseTeacherPopupwindow.isShowing()) {
                mRaiseTeacherPopupwindow.dismiss();
                lp.alpha = 1;
                getWindow().setAttributes(lp);
            } else if (mRecordingPopuWindow.isShowing()) {
                mRecordingPopuWindow.dismiss();
                lp.alpha = 1;
                getWindow().setAttributes(lp);
            } else if (mAgainRecordingPopup.isShowing()) {
                mAgainRecordingPopup.dismiss();
                lp.alpha = 1;
                getWindow().setAttributes(lp);
            } else {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Hides the soft keyboard when returning to this screen, using the focused view's window
        // token.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
        }
    }

    /**
     * 将图片以JPEG格式保存到/sdcard/Note目录
     *
     * @param bitmap
     */
    public void saveMyBitmap(Bitmap bitmap) {
        // The name is a timestamp to the second, so two saves within the same second write to the
        // same file.
        String fileName = "/sdcard/Note/"
                + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())
                + ".jpg";
        File f = new File(fileName);
        FileOutputStream fOut = null;
        // If the file cannot be opened, for example because the directory does not exist, the
        // method returns without writing.
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // Writes the bitmap as JPEG at quality 100.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Flush and close are wrapped separately, so close is still attempted after a failed
        // flush.
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
