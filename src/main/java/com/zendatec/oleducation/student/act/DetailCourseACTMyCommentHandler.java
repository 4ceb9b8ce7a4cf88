/*
 * Handles the reply to sending a comment on the course detail screen. Any message first re-enables
 * the send button that setSendBtn registered. For code 100019 with a non-null BaseResponse, it
 * points the comment view at the current course and media, reloads page 0 of the comments and
 * shows a success toast.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.widget.Button;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;

@SuppressLint("HandlerLeak")
class DetailCourseACTMyCommentHandler
  extends ContextHandler
{
  private Button sendBtn;
  final DetailCourseACT act;
  
  public DetailCourseACTMyCommentHandler(DetailCourseACT act, Context context)
  {
    super(context);
    this.act = act;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    int what = msg.what;
    // The button is re-enabled for every message code, so a failed send leaves it clickable again.
    // It stays null until setSendBtn is called.
    if (this.sendBtn != null) {
      this.sendBtn.setClickable(true);
    }
    switch (what)
    {
    case 100019: 
      BaseResponse bf = (BaseResponse)msg.obj;
      if (bf != null)
      {
        int courseid = this.act.mCourseInfo.getCourseid();
        int mediaid = this.act.mCurrentMediaInfo.getMediaid();
        this.act.mDetailCommentView.setCourseIDAndMediaId(courseid, mediaid);
        this.act.mDetailCommentView.getCommentLists(0);
        AppUtil.showToastResId(this.act, R.string.send_review_success);
      }
      break;
    default: 
      break;
    }
  }
  
  public void setSendBtn(Button sendBtn)
  {
    this.sendBtn = sendBtn;
  }
}
