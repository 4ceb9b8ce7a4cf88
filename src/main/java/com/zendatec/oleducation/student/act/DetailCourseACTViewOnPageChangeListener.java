/*
 * Reacts to page changes on the course detail pager. On page 2 it asks the related view to load,
 * and on page 3 the comment view to reload, each only when that view's isInit() is true. It hides
 * the sign-up footer only on page 3 and clicks the matching radio button.
 */
package com.zendatec.oleducation.student.act;

import android.support.v4.view.ViewPager;

class DetailCourseACTViewOnPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final DetailCourseACT act;
  
  DetailCourseACTViewOnPageChangeListener(DetailCourseACT act)
  {
    this.act = act;
  }
  
  @Override
  public void onPageScrollStateChanged(int state) {}
  
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
  
  @Override
  public void onPageSelected(int position)
  {
    if ((position == 2) && (this.act.mDetailRelevantView.isInit())) {
      this.act.mDetailRelevantView.getRelatedCourses(this.act.mCourseInfo.getCourseid());
    }
    if (position == 3)
    {
      if (this.act.mDetailCommentView.isInit()) {
        this.act.mDetailCommentView.getCommentLists(1);
      }
      this.act.rl_immediately_sign_up_foot.setVisibility(8);
    }
    else
    {
      this.act.rl_immediately_sign_up_foot.setVisibility(0);
    }
    // position indexes radioButtonList, so the pager cannot have more pages than there are
    // buttons.
    this.act.radioButtonList.get(position).performClick();
  }
}
