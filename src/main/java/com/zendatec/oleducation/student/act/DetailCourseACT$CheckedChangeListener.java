package com.zendatec.oleducation.student.act;

import android.widget.RadioGroup;

class DetailCourseACT$CheckedChangeListener
  implements RadioGroup.OnCheckedChangeListener
{
  final DetailCourseACT act;
  
  DetailCourseACT$CheckedChangeListener(DetailCourseACT act)
  {
    this.act = act;
  }
  
  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    this.act.radioBtnChange(checkedId);
  }
}
