/*
 * Shows a teacher's student questions in two pages, waiting for an answer and already answered,
 * switched either by a radio group or by swiping a ViewPager. The two ways stay in step: checking
 * a radio button animates the cursor under it and moves the pager, and selecting a page clicks the
 * matching button. Each page view is given mHandler and reports its item count, which the handler
 * writes into the tab labels. Both lists reload from page 1 on every onResume, and the adapters'
 * media players are released on page change, pause and destroy.
 */
package com.zendatec.oleducation.teacher.act;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.act.SearchNewACT;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.teacher.adapter.TeacherAnswerQuestionAdapter;
import com.zendatec.oleducation.teacher.view.IsAllReadyAnswerView;
import com.zendatec.oleducation.teacher.view.WaitforAnswerView;

import java.util.ArrayList;
import java.util.List;

public class TeacherAnswerListACT extends BaseACT {
    /**
     * Message codes for mHandler; each message carries its count as an Integer in msg.obj.
     */
    protected static final int WAIT_FOR_ANSWER = 1;

    protected static final int IS_ALREADLY_HAVE_ANSWER = WAIT_FOR_ANSWER + 1;

    /**
     * X offset where the next cursor animation starts; after each check it becomes the current
     * page index times defualtW.
     */
    float currentCheckedRadioButtonLeft;

    @ViewInject (R.id.include_top_back_btn)
    ImageView mIvTopBackBtn;

    @ViewInject (R.id.include_top_topic)
    TextView mTeacherTopTitle;

    @ViewInject (R.id.rb_waitforanswer)
    RadioButton rb_waitforanswer;

    @ViewInject (R.id.rb_havedanswer)
    RadioButton rb_havedanswer;

    @ViewInject (R.id.rg_teacheranswer_group)
    RadioGroup rg_teacheranswer_group;

    @ViewInject (R.id.iv_teacher_answer_cursor)
    ImageView mCursor;

    /**
     * The index in this list equals the pager page index, which both listeners rely on.
     */
    List<RadioButton> radioButtonList;

    @ViewInject (R.id.icon_search)
    ImageView mSearchIcon;

    /**
     * Width of one tab, half the screen width; also the cursor width and the step between cursor
     * positions.
     */
    int defualtW;

    @ViewInject (R.id.vp_teacher_answer_list)
    ViewPager mViewPager;

    private ArrayList<View> mViewList;

    WaitforAnswerView mWaitforAnswerView;

    IsAllReadyAnswerView mIsAllReadyAnswerView;

    private Handler mHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            // 待回答数量
                case WAIT_FOR_ANSWER:
                    int waitforanswer_num = (Integer) msg.obj;
                    // For a count of 3 the label reads 待回答(3).
                    rb_waitforanswer.setText("待回答(" + waitforanswer_num + ")");
                break;
                // 已经回答数量
                case IS_ALREADLY_HAVE_ANSWER:
                    int isalreadyFaqNum = (Integer) msg.obj;
                    rb_havedanswer.setText("已回答(" + isalreadyFaqNum + ")");
                break;
                default:
                break;
            }
        }
    };

    /**
     * 初始化布局
     */
    private void initView()
    {
        mTeacherTopTitle.setText(getString(R.string.teacher_tv_student_questions));

        radioButtonList = new ArrayList<RadioButton>();
        radioButtonList.add(rb_waitforanswer);
        radioButtonList.add(rb_havedanswer);

        // 添加视图改变监听器
        rg_teacheranswer_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                Animation animation = null;
                AnimationSet animationSet = new AnimationSet(true);
                // The cursor is resized to one tab width on every change, before it moves.
                ViewGroup.LayoutParams layoutParams = mCursor.getLayoutParams();
                layoutParams.width = defualtW;
                mCursor.setLayoutParams(layoutParams);

                // Only two tabs exist; the loop finds the index of the checked button and moves
                // the cursor and the pager to it.
                for (int i = 0; i < 2; i++)
                {
                    if (checkedId == radioButtonList.get(i).getId())
                    {
                        // Slides from the old offset to the new tab's left edge; on a 1080-pixel
                        // screen defualtW is 540, so checking the second tab slides from 0 to 540,
                        // and fill-after keeps the cursor there when the animation ends.
                        animation =
                            new TranslateAnimation(currentCheckedRadioButtonLeft, defualtW * i, 0, 0);
                        animationSet.addAnimation(animation);
                        animationSet.setFillBefore(true);
                        animationSet.setFillAfter(true);
                        animationSet.setDuration(500);
                        mCursor.startAnimation(animationSet);
                        mViewPager.setCurrentItem(i);
                    }
                }
                // Read after setCurrentItem, so the next animation starts from the tab just
                // chosen.
                currentCheckedRadioButtonLeft = getCheckedRadioButtonLeft();
            }
        });

        // 添加page切换监听器
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {

            @Override
            public void onPageScrollStateChanged(int arg0)
            {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                // The click fires onCheckedChanged, which moves the cursor; its setCurrentItem
                // call then targets the page already shown.
                radioButtonList.get(position).performClick();
                // Stops any playback in both lists whenever the page changes.
                mWaitforAnswerView.mWaitforAnswerAdapter.releaseMediaPlayer();
                mIsAllReadyAnswerView.mIsHaveAnswerAdapter.releaseMediaPlayer();

            }
        });

        mViewList = new ArrayList<View>();
        // 待答问题视图
        mWaitforAnswerView = new WaitforAnswerView(instance, mHandler);
        // 已回答问题视图
        mIsAllReadyAnswerView = new IsAllReadyAnswerView(instance, mHandler);

        mViewList.add(mWaitforAnswerView);
        mViewList.add(mIsAllReadyAnswerView);
        // Page order follows mViewList: the waiting page at 0 and the answered page at 1, matching
        // radioButtonList.
        TeacherAnswerQuestionAdapter adapter = new TeacherAnswerQuestionAdapter(mViewList);
        mViewPager.setAdapter(adapter);

        // Set before the first check below, since the cursor width and animation offsets use it.
        defualtW = DisplayHelper.getInstance().getScreenWidth() / 2;
        currentCheckedRadioButtonLeft = getCheckedRadioButtonLeft();

        radioButtonList.get(0).setChecked(true);
        mViewPager.setCurrentItem(0);
    }

    final float getCheckedRadioButtonLeft()
    {
        // Left offset of the current page's tab, for example 540 for page 1 on a 1080-pixel
        // screen.
        return mViewPager.getCurrentItem() * defualtW;
    }

    @Override
    public void addCurrentLayout()
    {
        setContentView(R.layout.act_teacher_answer_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initView();
    }

    @OnClick ({
            R.id.icon_search, R.id.include_top_back_btn
    })
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.icon_search:
            {
                AppUtil.startActivityWithExtras(this, SearchNewACT.class, null);
            }
            break;

            case R.id.include_top_back_btn:
            {
                finish();
            }
            break;

            default:
            break;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Both tabs are reloaded from page 1 each time the activity comes back to the front, which
        // also refreshes the count labels.
        mWaitforAnswerView.loadData(1);
        mIsAllReadyAnswerView.loadData(1);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Playback in both lists is stopped whenever the activity leaves the foreground.
        mWaitforAnswerView.mWaitforAnswerAdapter.releaseMediaPlayer();
        mIsAllReadyAnswerView.mIsHaveAnswerAdapter.releaseMediaPlayer();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mWaitforAnswerView.mWaitforAnswerAdapter.releaseMediaPlayer();
        mIsAllReadyAnswerView.mIsHaveAnswerAdapter.releaseMediaPlayer();
    }

    private ACTDestoryOrPauseListener actDestoryOrPauseListener;

    public void setACTDestoryOrPauseListener(ACTDestoryOrPauseListener actDestoryOrPause)
    {
        this.actDestoryOrPauseListener = actDestoryOrPause;
    }

    public interface ACTDestoryOrPauseListener
    {
        void doListener();
    }
}
