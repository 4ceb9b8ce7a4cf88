/*
 * Forwards each radio-group selection change to DetailCourseACT.radioBtnChange with the checked
 * button id; it keeps no state of its own.
 */
package com.zendatec.oleducation.student.act;

import android.widget.RadioGroup;

class DetailCourseACTCheckedChangeListener
  implements RadioGroup.OnCheckedChangeListener
{
  final DetailCourseACT act;
  
  DetailCourseACTCheckedChangeListener(DetailCourseACT act)
  {
    this.act = act;
  }
  
  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    this.act.radioBtnChange(checkedId);
  }
}
