/*
 * Collects user feedback plus a contact detail and submits both. onCreate wires a listener that
 * shows how many of 500 characters remain. On send, onClick requires both fields to be non-empty
 * and the contact to look like a QQ number, an email address or a mobile number. It then starts a
 * FeedbackTask with the user id, content, contact and current time. The handler field turns the
 * task's result code into a toast and closes the screen on success.
 */
package com.zendatec.oleducation.teacher.act;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.teacher.task.FeedbackTask;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 意见反馈
 */
public class UserFeedBackACT extends BaseACT
{
    @ViewInject(R.id.etFeedBackContent)
    EditText etFeedBackContent;
    
    @ViewInject(R.id.et_contact_way)
    EditText etContactWay;
    
    @ViewInject(R.id.user_top_title)
    TextView mTitle;
    
    @ViewInject(R.id.tv_notice_num)
    TextView tv_notice_num;
    
    @Override
    public void addCurrentLayout()
    {
        // Runs the base hook first, then sets this screen's layout.
        super.addCurrentLayout();
        setContentView(R.layout.user_feedback);
        
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mTitle.setText(R.string.user_feedback);
        etFeedBackContent.addTextChangedListener(new TextWatcher()
        {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Remaining count is 500 minus the current length, so 12 typed characters show
                // 488; the label only reports the figure and goes negative past 500.
                tv_notice_num.setText("还可以输入"+(500-etFeedBackContent.getText().toString().length())+"个字");
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                
            }
        });
        
    }
    
    /** 点击发送或返回按钮时 */
    @OnClick({R.id.tv_send, R.id.user_center_backBtn})
    private void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_send:
                String content = etFeedBackContent.getText().toString().trim();
                if (TextUtils.isEmpty(content))
                {// 判断反馈内容
                    AppUtil.showToastResId(instance, R.string.content_No_empty);
                    return;
                }
                String contentAddr = etContactWay.getText().toString().trim();
                if (TextUtils.isEmpty(contentAddr))
                {// 判断联系方式是否为空
                    AppUtil.showToastResId(instance, R.string.contact_has_to_choose);
                    return;
                }
                // 判断联系方式
                boolean flagQQ = false;
                boolean flagEmail = false;
                boolean flagPhone = false;
                
                // find() accepts any run of a non-zero digit followed by at least four more digits
                // anywhere in the text, so "abc12345x" passes but "01234" does not.
                Pattern pattern = Pattern.compile("[1-9][0-9]{4,}");
                Matcher matcherQQ = pattern.matcher(contentAddr);
                if (matcherQQ.find())
                {
                    flagQQ = true;
                }
                
                pattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
                Matcher matcherEmail = pattern.matcher(contentAddr);
                if (matcherEmail.find())
                {
                    flagEmail = true;
                }
                
                // The whole string must be 11 digits with an accepted prefix; "13812345678" passes
                // and "15412345678" fails.
                pattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(177)|(18[0,5-9]))\\d{8}$");
                Matcher matcherPhone = pattern.matcher(contentAddr);
                if (matcherPhone.find())
                {
                    flagPhone = true;
                }
                
                // One matching pattern is enough; the contact is rejected only when all three
                // fail.
                if (!flagQQ && !flagEmail && !flagPhone)
                {
                    AppUtil.showToastResId(instance, R.string.contact_wrong_again);
                    return;
                }
                
                submitFeedBack(content, contentAddr);
                break;
            case R.id.user_center_backBtn:
                finish();
                break;
            default:
                break;
        }
    }
    
    /** 提交意见反馈 */
    private void submitFeedBack(String content, String contentAddr)
    {
        // The current time in milliseconds is sent along with the feedback.
        FeedbackTask task = new FeedbackTask(instance, OnlineEducationApplication.mApplication.getUseId(), content, contentAddr, System
            .currentTimeMillis());
        task.execute(new Handler[] {handler});
    }
    
    /**
     * 20020 means success and closes the screen; 100003 and 100005 show the same failure toast;
     * other codes are ignored here.
     */
    private Handler handler = new ContextHandler(instance)
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 20020:
                    AppUtil.showToastResId(instance, R.string.the_suggestion_is_submitted_successfully);
                    finish();
                    break;
                case 100003:
                    AppUtil.showToastResId(instance, R.string.the_suggestion_submitted_failed);
                    break;
                // 失败
                case 100005:
                    AppUtil.showToastResId(instance, R.string.the_suggestion_submitted_failed);
                    break;
            }
        };
    };
    
}
