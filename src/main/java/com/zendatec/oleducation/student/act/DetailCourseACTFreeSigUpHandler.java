/*
 * Handles the result messages of DetailCourseACT's free sign-up. Message 20017 carries a
 * ResponseCourseFreeSigUp, 100003 shows a network-error toast, and any other code is ignored once
 * the superclass has seen it.
 */
package com.zendatec.oleducation.student.act;

import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.student.business.entity.ResponseCourseFreeSigUp;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;

class DetailCourseACTFreeSigUpHandler extends ContextHandler
{
  final DetailCourseACT act;
  
  public DetailCourseACTFreeSigUpHandler(DetailCourseACT act, Context paramContext)
  {
    super(paramContext);
    this.act = act;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    switch (paramMessage.what)
    {
    case 20017: 
      ResponseCourseFreeSigUp localResponseCourseFreeSigUp = (ResponseCourseFreeSigUp)paramMessage.obj;
      // Only a desc of exactly "success" counts. On success the course is marked ordered before
      // setSigUpButton redraws the button, and media playback then starts.
      if (localResponseCourseFreeSigUp.getDesc().equals("success"))
      {
        AppUtil.showToastText(this.act, "报名成功");
        this.act.mResponseCourseInfo.setIsordered(true);
        this.act.setSigUpButton();
        this.act.playMultiMedia();
        break;
      }
      AppUtil.showToastText(this.act, "报名失败");
      break;
    case 100003: 
      AppUtil.showToastText(this.act, "网络错误，请重试");
      break;
    default: 
      break;
    }
  }
}
