/*
 * Receives poster results for the recommend-teachers view and hands them to displayPosters. Every
 * other message code is ignored, and this handler touches neither the progress dialog nor the
 * error view.
 */
package com.zendatec.oleducation.student.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.student.entity.PostersInfo;
import com.zendatec.oleducation.student.util.ContextHandler;

import java.util.List;

/**
 * 处理海报
 */
@SuppressLint("HandlerLeak")
class RecommendTeachersViewMyHandleTeacherPoster extends ContextHandler {
    final RecommendTeachersView teachersView;

    public RecommendTeachersViewMyHandleTeacherPoster(RecommendTeachersView teachersView, Context context) {
        super(context);
        this.teachersView = teachersView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100010:
                // msg.obj must be a List<PostersInfo>. It is stored on the view and then displayed
                // with the flag set to false.
                teachersView.mPosterTeachers = (List<PostersInfo>) msg.obj;
                teachersView.displayPosters(teachersView.mPosterTeachers, false);
                break;

            default:
                break;
        }
    }
}
