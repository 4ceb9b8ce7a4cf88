/*
 * Sorts courses by start time and splits them into one LiveTelecastInfoByDate per calendar day, in
 * ascending order. Each day group gets a month-day label and is flagged as today, tomorrow or a
 * later day by comparing it with the current date.
 */
package com.zendatec.oleducation.student.util;

import android.util.Log;

import com.zendatec.oleducation.student.entity.LiveTelecastInfoByDate;
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CourseDateGrouper {
	
	static Comparator<OnlineCourseInfo> comparator = new StartTimeComparator();
	
	/**
	 * Returns null for a null or empty list. Otherwise it sorts the caller's list in place, so the
	 * caller's list is reordered. ParseException comes from reading the current date.
	 */
	public static List<LiveTelecastInfoByDate> groupCoursesByDate(List<OnlineCourseInfo> courses) throws ParseException{
		
		if((null == courses)||courses.isEmpty()){
			return null;
		}
		
		Collections.sort(courses, comparator);
		
		List<LiveTelecastInfoByDate> months = new ArrayList<LiveTelecastInfoByDate>();
		// Calendar.YEAR is never 0, so the first course always differs from these starting values
		// and opens the first group.
		int tempMonth =0;
		int tempDay = 0;
		int tempYear = 0;
		
		LiveTelecastInfoByDate monthToBeProcessed=null;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(TimeUtils.getCurrentDate("yyyy\u5e74MM\u6708dd\u65e5"));
		Log.d("TAG","Day is:"+calendar.get(Calendar.DAY_OF_MONTH));
		Log.d("TAG","Month is:"+calendar.get(Calendar.MONTH));
		Log.d("TAG","Week is:"+calendar.get(Calendar.DAY_OF_WEEK));
		Calendar calendarTemp = Calendar.getInstance();
		for(OnlineCourseInfo course:courses){
			long stime = course.getStarttime();
			calendarTemp.setTimeInMillis(stime);
			Log.d("TAG","Temp Day is:"+calendarTemp.get(Calendar.DAY_OF_MONTH));
			Log.d("TAG","Temp Month is:"+calendarTemp.get(Calendar.MONTH));
			Log.d("TAG","Temp Week is:"+calendarTemp.get(Calendar.DAY_OF_WEEK));
			
			// A new group starts whenever the year, month or day changes; because the list is
			// sorted, all courses on one day are adjacent and land in one group.
			if((tempYear!=calendarTemp.get(Calendar.YEAR))||(tempMonth!=calendarTemp.get(Calendar.MONTH))||(tempDay!=calendarTemp.get(Calendar.DAY_OF_MONTH))){
				if (monthToBeProcessed != null) {
					months.add(monthToBeProcessed);
				}				
				monthToBeProcessed = new LiveTelecastInfoByDate();
				// The flags compare only day of month and month with today. Example: if today is 5
				// March, a course on 5 March is flagged today, one on 6 March tomorrow, and ones
				// on 9 or 20 March after tomorrow; a course on 1 April gets no flag.
				if((calendar.get(Calendar.DAY_OF_MONTH)==calendarTemp.get(Calendar.DAY_OF_MONTH))&&(calendar.get(Calendar.MONTH)==calendarTemp.get(Calendar.MONTH))){//day
					monthToBeProcessed.setToday(true);
				}				
				if((calendar.get(Calendar.DAY_OF_MONTH)+1==calendarTemp.get(Calendar.DAY_OF_MONTH))&&(calendar.get(Calendar.MONTH)==calendarTemp.get(Calendar.MONTH))){
					monthToBeProcessed.setTomorrow(true);
				}				
				if((calendar.get(Calendar.DAY_OF_MONTH)+1<calendarTemp.get(Calendar.DAY_OF_MONTH))&&(calendar.get(Calendar.MONTH)==calendarTemp.get(Calendar.MONTH))){
					monthToBeProcessed.setAfterTomorrow(true);
				}
				// Calendar months are zero-based, hence the +1; 6 March becomes "03-06".
				monthToBeProcessed.setDayOfMonth(String.format("%02d-%02d",calendarTemp.get(Calendar.MONTH)+1,calendarTemp.get(Calendar.DAY_OF_MONTH)));
				tempYear=calendarTemp.get(Calendar.YEAR);
				tempMonth=calendarTemp.get(Calendar.MONTH);
				tempDay=calendarTemp.get(Calendar.DAY_OF_MONTH);
			}
			monthToBeProcessed.addLiveTelecastInfo(course);
		}
		
		// The loop adds a group only when a later day appears, so the last open group is added
		// here.
		if (monthToBeProcessed != null) {
			months.add(monthToBeProcessed);
		}		

		return months;
	}
	
	
}
