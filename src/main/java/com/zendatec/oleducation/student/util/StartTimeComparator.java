/*
 * Raw Comparator that orders OnlineCourseInfo objects by ascending start time. compare casts both
 * arguments, so any other type throws ClassCastException.
 */
package com.zendatec.oleducation.student.util;

import com.zendatec.oleducation.student.entity.OnlineCourseInfo;

import java.util.Comparator;

/**
 * 按开始时间升序排列
 */
class StartTimeComparator implements Comparator
{
	
     public int compareStartTime(OnlineCourseInfo user1, OnlineCourseInfo user2) 
     { 
    	 long timeMillis1 = user1.getStarttime();
    	 long timeMillis2 = user2.getStarttime();
    	 // Explicit comparisons avoid casting a long difference to int, which could overflow for
    	 // start times far apart.
    	 if (timeMillis1 > timeMillis2) { 
             return 1; 
          } else if (timeMillis1 == timeMillis2) {
        	  return 0; 
          } else { 
              return -1; 
         }  
         
     } 

@Override
public int compare(Object first, Object second) {
	return compareStartTime((OnlineCourseInfo)first,(OnlineCourseInfo)second);
}
}
