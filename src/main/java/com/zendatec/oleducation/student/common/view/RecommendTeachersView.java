/*
 * Shows a pull-to-refresh screen holding an auto-scrolling poster banner above a vertical list of
 * recommended teacher items. Construction inflates the layout, injects the annotated views through
 * xUtils, registers the refresh listener and calls loadData. loadData fills both parts from the
 * in-memory lists or from CacheStore. A refresh call instead starts PostersTask or
 * CategoryTeacherTask with a handler object that holds this view. The poster lists, the cached
 * teacher list and isLoad are shared by these paths, and netError uses the cached teacher list to
 * decide whether the error panel appears.
 */
package com.zendatec.oleducation.student.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.AutoPosterAdapter;
import com.zendatec.oleducation.student.cache2.CacheStore;
import com.zendatec.oleducation.student.business.task.PostersTask;
import com.zendatec.oleducation.student.business.task.CategoryTeacherTask;
import com.zendatec.oleducation.student.entity.CategoryTeacher;
import com.zendatec.oleducation.student.entity.PostersInfo;
import com.zendatec.oleducation.student.util.AppUtil;

import java.util.List;

/**
 * 推荐教师
 */
public class RecommendTeachersView extends LinearLayout {
    private static final String TAG = RecommendTeachersView.class.getSimpleName();
    @ViewInject(R.id.scrollView)
    PullToRefreshScrollView mScrollView;
    @ViewInject(R.id.autoPosterView)
    AutoPosterView mPosterView;
    @ViewInject(R.id.layout_gv)
    LinearLayout mLayoutGv;
    @ViewInject(R.id.newErrorView_rl)
    View mNetErrorView;
    @ViewInject(R.id.btn_retry)
    Button mBtnRetry;
    /**
     * Set true once posters are displayed and cleared by stopTimer; startTimer starts
     * auto-scrolling only while it is false.
     */
    private boolean isLoad = false;
    AutoPosterAdapter autoPosterAdapter;
    /**
     * Both lists are read by the get methods and the display methods, but nothing in this class
     * assigns them.
     */
    List<PostersInfo> mPosterTeachers;
    List<CategoryTeacher> mClassifyTeachers;
    Context mContext;

    /**
     * Created lazily on the first refresh and then reused, so every refresh task reports to the
     * same handler instance.
     */
    private RecommendTeachersViewMyHandleTeacherPoster mHandlePoster;
    private RecommendTeachersViewMyHandleTeacher mHandleTeacher;

    /**
     * Read from CacheStore only while it is still null, so later non-refresh loads reuse this
     * copy; netError also checks it to decide whether to show the error panel.
     */
    private List<CategoryTeacher> cacheRecommendTeacher;

    public RecommendTeachersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecommendTeachersView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 取消显示dialog
     */
    final void dismissProgressDiaog() {
        mScrollView.onRefreshComplete();
    }

    /**
     * A non-null list, even an empty one, reaches the poster view and sets isLoad. The store is
     * written from mPosterTeachers, not from list, so posters that came from the cache are not
     * written back.
     */
    final void displayPosters(List<PostersInfo> list, boolean isCache) {
        if (list != null) {
            isLoad = true;
            mPosterView.setData(list);
            if (mPosterTeachers != null && mPosterTeachers.size() > 0) {
                // 缓存教师海报
                new CacheStore(mContext).savePosterTeachers(mPosterTeachers);
            }
        }
    }

    /**
     * 获取教师分类, refresh:手动刷新
     *
     * @param refresh 是否刷新
     */
    final void getClassifyTeachers(boolean refresh) {
        // A refresh starts a network task; otherwise the in-memory list is used, with the cache as
        // fallback when that list is empty.
        if (refresh) {
            if (mHandleTeacher == null) {
                mHandleTeacher = new RecommendTeachersViewMyHandleTeacher(this, mContext);
            }
            new CategoryTeacherTask(mContext).execute(mHandleTeacher);
        } else {
            // 缓存
            if (mClassifyTeachers == null || mClassifyTeachers.size() == 0) {
                // 从缓存拿数据
                if (cacheRecommendTeacher == null) {
                    // The cached teachers are read once; a store that changes later is not re-read
                    // until this field is cleared.
                    cacheRecommendTeacher = new CacheStore(mContext).getRecommendTeachers();
                }
                if (cacheRecommendTeacher != null && cacheRecommendTeacher.size() > 0) {
                    // 展示老师
                    upDataGridView(cacheRecommendTeacher);
                }
            }
            // When the in-memory list has items it is drawn last, so it replaces anything shown
            // from the cache.
            if (mClassifyTeachers != null && mClassifyTeachers.size() != 0) {
                upDataGridView(mClassifyTeachers);
            }

        }
    }

    /**
     * 获取海报
     *
     * @param refresh 是否刷新
     */
    final void getPosterTeachers(boolean refresh) {
        if (refresh) {
            if (mHandlePoster == null) {
                mHandlePoster = new RecommendTeachersViewMyHandleTeacherPoster(this, mContext);
            }
            new PostersTask(mContext, 1).execute(mHandlePoster);
        } else {
            if (mPosterTeachers == null || mPosterTeachers.size() == 0) {
                // 从缓存中取
                List<PostersInfo> list = new CacheStore(mContext).getPosterTeachers();
                if (list != null && list.size() > 0) {
                    displayPosters(list, true);
                }
            }
            if (mPosterTeachers != null && mPosterTeachers.size() != 0) {
                displayPosters(mPosterTeachers, false);
            }
        }
    }

    private void initView(Context context) {
        this.mContext = context;
        // 填充 View
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.recommend_teacher_view, this);
        // Injection must happen before any annotated field is used; without it, mScrollView on the
        // next line would be null.
        ViewUtils.inject(this, view);

        mScrollView.setOnRefreshListener(new RecommendTeachersViewOnRefreshListener(this));
        // Runs during construction, so cached content appears before any network request.
        loadData();
    }

    @OnClick(R.id.btn_retry)
    public void retryOnClick(View v) {
        // Retry only repeats the local memory and cache load; it starts no network task.
        loadData();
    }

    /**
     * 网络错误
     *
     * @param msg
     */
    final void netError(String msg) {
        dismissProgressDiaog();
        AppUtil.showToastText(mContext, msg);
        // With cached teachers present, only the toast is shown and the cached content stays
        // visible.
        if (cacheRecommendTeacher == null || cacheRecommendTeacher.size() == 0) {
            mNetErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 首次加载
     */
    public void loadData() {
        showProgressDialog();   // 显示dialog
        /**
         * 获取分类教师数据
         */
        getPosterTeachers(false);
        getClassifyTeachers(false);
    }

    /**
     * 设置 items
     *
     * @param classifyTeachers
     */
    @SuppressLint("InflateParams")
    private void setItemView(List<CategoryTeacher> classifyTeachers) {
        // Clears earlier rows so that repeated updates do not append duplicates.
        mLayoutGv.removeAllViews();
        for (int i = 0; i < classifyTeachers.size(); i++) {
            RecommendTeacherItemView item = new RecommendTeacherItemView(
                    mContext);
            item.setData(classifyTeachers.get(i));
            mLayoutGv.addView(item);
        }
    }

    /**
     * 显示等待Dialog
     */
    private void showProgressDialog() {
        mScrollView.setRefreshing();
    }

    private void startTimer() {
        // Posters shown after the last stop have set isLoad to true, so auto-scroll is not started
        // again until stopTimer clears it.
        if (!isLoad) {
            mPosterView.startAutoScroll();
        }
    }

    private void stopTimer() {
        isLoad = false;
        mPosterView.stopAutoScroll();
    }

    /**
     * 根据position位置的不同进行定时器的操作
     *
     * @param isStop   为true时按position开启或停止滚动,否则停止滚动
     * @param position
     */
    public void updateTimerState(boolean isStop, boolean position) {
        // Only isStop=true with position=true starts scrolling; the other three combinations all
        // call stopTimer, which also resets isLoad.
        if (isStop) {
            // 自动滚动
            if (position) {
                startTimer();
            } else {
                stopTimer();
            }
        } else {
            // 非自动滚动, 都停止(保证至少一次启动状态, 一次关闭状态)
            stopTimer();
        }
    }

    /**
     * 更新界面 gridView
     *
     * @param classifyTeachers
     */
    @SuppressLint("InflateParams")
    final void upDataGridView(List<CategoryTeacher> classifyTeachers) {
        if (classifyTeachers != null) {
            // Any non-null list, even an empty one, hides the error panel and rebuilds the rows.
            mNetErrorView.setVisibility(View.GONE);
            setItemView(classifyTeachers);
            // The store is written from mClassifyTeachers, not from the argument, so a list that
            // came from the cache is not saved again.
            if (mClassifyTeachers != null && mClassifyTeachers.size() > 0) {
                // 缓存教师分类
                new CacheStore(mContext).saveRecommendTeachers(mClassifyTeachers);
            }
        }
    }
}
