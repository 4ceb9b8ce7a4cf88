/*
 * Share-result listener for DetailCourseACT. Only a cancelled share does anything: it sends empty
 * message 3 to the activity's mHandler. Completion and errors are ignored, so no message reaches
 * the activity for them.
 */
package com.zendatec.oleducation.student.act;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class DetailCourseACTOneKeyShareCallback
  implements PlatformActionListener
{
  final DetailCourseACT act;
  
  DetailCourseACTOneKeyShareCallback(DetailCourseACT act)
  {
    this.act = act;
  }
  
  @Override
  public void onCancel(Platform platform, int i)
  {
    this.act.mHandler.sendEmptyMessage(3);
    System.out.println("mVideoView =  onCancel  执行了！");
  }
  
  @Override
  public void onComplete(Platform platform, int action, HashMap<String, Object> res) {}
  
  @Override
  public void onError(Platform platform, int action, Throwable t) {}
}
