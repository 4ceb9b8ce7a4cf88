/*
 * Handles the course-detail load for DetailCourseACT and writes straight into the activity's
 * fields. Every message first hides the loading indicator. Codes 100005 and 100006 show error
 * toasts and hide the audio and play areas. Code 100007 stores the course, reports a click event
 * and refreshes the score, favourite, sign-up and price views. It then selects the first media
 * item, sets up the player for that item's type, fills the description and catalog views, and may
 * start playback based on the network type and the saved settings.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.View;

import com.tracking.agent.EventReporter;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.business.entity.ResponseCourseInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
class DetailCourseACTMyCourseHandler
  extends ContextHandler
{
  final DetailCourseACT act;
  
  public DetailCourseACTMyCourseHandler(DetailCourseACT act, Context context)
  {
    super(context);
    this.act = act;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    this.act.hideLoading();
    switch (msg.what)
    {
    case 100005: 
    case 100006: 
      AppUtil.showToastText(this.act.instance, this.act.getString(R.string.show_network_error));
      // 8 is View.GONE and 0 is View.VISIBLE throughout this handler.
      this.act.mllAudioTitle.setVisibility(8);
      this.act.mllAudio.setVisibility(8);
      ((View) this.act.mbtnPlayScreen.getParent()).setVisibility(8);
      // msg.obj is cast to String here, so messages with these codes must carry a String or null.
      AppUtil.showToastText(this.act, (String)msg.obj);
      break;
    case 100007: 
      // Mode 0 is Context.MODE_PRIVATE. Without saved settings, "wifi" reads true and "phone"
      // reads false, so only the first autoplay branch below can fire.
      this.act.sharedPreferences = this.act.getSharedPreferences("otherSetting", 0);
      this.act.editor = this.act.sharedPreferences.edit();
      Boolean wifiAutoPlay = this.act.sharedPreferences.getBoolean("wifi", true);
      Boolean phoneAutoPlay = this.act.sharedPreferences.getBoolean("phone", false);
      // For this code, msg.obj must be a ResponseCourseInfo whose course is set, because getName
      // is called on it next.
      this.act.mResponseCourseInfo = (ResponseCourseInfo)msg.obj;
      this.act.mCourseInfo = this.act.mResponseCourseInfo.getCourse();
      Map<String, String> map = new HashMap<String, String>();
      map.put("name", this.act.mCourseInfo.getName());
      map.put("userName", this.act.mCourseInfo.getUsername());
      EventReporter.reportEvent(this.act, "event_classVideo_detail_click", map);
      this.act.setScoreHit();
      this.act.isFavorite();
      this.act.setFavourited();
      this.act.setSigUpButton();
      this.act.setPriceText();
      // With a null or empty media list nothing below runs: no media is selected, the description
      // and catalog are not filled, and playback never starts.
      if ((this.act.mCourseInfo.getMedialist() != null) && (this.act.mCourseInfo.getMedialist().size() != 0))
      {
        this.act.mCurrentMediaInfo = this.act.mCourseInfo.getMedialist().get(0);
        if (this.act.mCurrentMediaInfo != null)
        {
          int courseid = this.act.mCourseInfo.getCourseid();
          int mediaid = this.act.mCurrentMediaInfo.getMediaid();
          this.act.mDetailCommentView.setCourseIDAndMediaId(courseid, mediaid);
          int audioType = this.act.mCurrentMediaInfo.getType();
          ((View) this.act.mbtnPlayScreen.getParent()).setVisibility(0);
          // Type 1 hides the audio title and audio bars. Type 2 turns on multimedia mode, shows
          // the title bar and enables previous and next from the activity's neighbour checks. Any
          // other type only shows the play area.
          if (1 == audioType)
          {
            this.act.mllAudioTitle.setVisibility(8);
            this.act.mllAudio.setVisibility(8);
            ((View) this.act.mbtnPlayScreen.getParent()).setVisibility(0);
          }
          else if (2 == audioType)
          {
            this.act.mVideoView.setMultiMediaVideo(true);
            this.act.mllAudioTitle.setVisibility(0);
            ((View) this.act.mbtnPlayScreen.getParent()).setVisibility(0);
            this.act.mtvCourseTitle.setText(this.act.mCourseInfo.getName());
            // For example, sn 3 with name "Intro" shows "3.Intro".
            this.act.mtvVideoTitle.setText(this.act.mCurrentMediaInfo.getSn() + "." + this.act.mCurrentMediaInfo.getName());
            this.act.mVideoView.setMultiMediaVideo(true);
            if (this.act.isHasPrevMultiMedia(this.act.mCurrentMediaInfo)) {
              this.act.mbtnPrevious.setEnabled(true);
            } else {
              this.act.mbtnPrevious.setEnabled(false);
            }
            if (this.act.isHasNextMultiMedia(this.act.mCurrentMediaInfo, this.act.mCourseInfo.getMedialist())) {
              this.act.mbtnNext.setEnabled(true);
            } else {
              this.act.mbtnNext.setEnabled(false);
            }
          }
        }
        this.act.mDetailDescView.updateDescView(this.act.mCourseInfo);
        this.act.mDetailCatalogView.notifyDataView(this.act.mCourseInfo.getMedialist());
        // 根据网络类型及自动播放设置决定是否自动播放
        if ((NetworkUtils.getNetworkType(this.act.instance) == 1) && (wifiAutoPlay.booleanValue())) {
          this.act.playMultiMedia();
        } else if ((NetworkUtils.getNetworkType(this.act.instance) != 1) && (NetworkUtils.getNetworkType(this.act.instance) != -1) && (phoneAutoPlay.booleanValue())) {
          this.act.playMultiMedia();
        }
        ((View) this.act.mImgDown.getParent()).setVisibility(0);
      }
      break;
    default: 
      break;
    }
  }
}
