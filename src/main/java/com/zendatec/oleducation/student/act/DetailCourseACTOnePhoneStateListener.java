/*
 * Turns call-state changes into a "CALL_COME" broadcast sent through DetailCourseACT. States 1 and
 * 2, TelephonyManager's ringing and off-hook, trigger it; every other state only reaches the
 * superclass.
 */
package com.zendatec.oleducation.student.act;

import android.content.Intent;
import android.telephony.PhoneStateListener;

class DetailCourseACTOnePhoneStateListener
  extends PhoneStateListener
{
  final DetailCourseACT act;
  
  DetailCourseACTOnePhoneStateListener(DetailCourseACT act)
  {
    this.act = act;
  }
  
  // 来电响铃或接听时通知暂停播放
  @Override
  public void onCallStateChanged(int state, String incomingNumber)
  {
    switch (state)
    {
    default: 
      break;
    case 1: 
    case 2: 
      // This intent carries only an action, so a receiver must register for exactly "CALL_COME".
      Intent offhookin = new Intent("CALL_COME");
      this.act.sendBroadcast(offhookin);
    }
    super.onCallStateChanged(state, incomingNumber);
  }
}
