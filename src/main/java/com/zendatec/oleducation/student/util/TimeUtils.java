/*
 * Formats and compares times for display, building a new SimpleDateFormat on each call in the
 * default time zone. compareTimes orders two timestamp strings, and formatTimeRange turns start
 * and end millis into a Chinese month-day range through formatMonthDay. The format helpers turn
 * millis or a Date into text with a pattern from the caller. getCurrentDate truncates the current
 * time to the precision of a pattern.
 */
package com.zendatec.oleducation.student.util;

import android.util.Log;

import com.lidroid.xutils.util.LogUtils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

	/**
	 * Index 0 is Sunday, through index 6 for Saturday.
	 */
	public static String[] WEEK_NAMES = {"周日","周一","周二","周三","周四","周五","周六"};

	/**
	 * s1是否在s2之前 
	 * @param s1
	 * @param s2
	 * @return 1:s1在s2之前 2:s1不在s2之前
	 * @throws ParseException
	 */
	public static int compareTimes(String s1,String s2) throws ParseException{
		// Both strings must start in yyyy-MM-dd HH:mm:ss form or ParseException is thrown. Returns
		// 1 only when s1 is strictly earlier; equal times give 2.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//yyyy-MM-dd HH:mm:ss
		Date date1 = df.parse(s1);
		Date date2 = df.parse(s2);
		Log.d("TimeUtils", "d1.getTime() = "+date1.getTime());
		Log.d("TimeUtils", "d2.getTime()= "+date2.getTime());
		if(date1.getTime() - date2.getTime() < 0){
			return 1;
		}else{
			return 2;
		}
	}
	/**
	 * 把起止时间戳转化为"月日时分~时分"形式的时间段
	 * @param startTime
	 * @param endTime
	 */
	public static String formatTimeRange(long startTime,long endTime){
		SimpleDateFormat  sdf  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String startDate = sdf.format(new Timestamp(startTime)).toString();//2016-08-09 17:29:31
		// Fixed offsets into the yyyy-MM-dd HH:mm:ss text: 5–7 is the month, 8–10 the day, 11–16
		// hour and minute.
		String startHourTime = startDate.substring(11, 16);//取出时分:17:29
		String startMonth = startDate.substring(5, 7);//8:月份	
		String startDay = startDate.substring(8, 10);//9:日
		String monthDate = formatMonthDay(startMonth, startDay);
		String sTime = monthDate+startHourTime;
		
		String endDate = sdf.format(new Timestamp(endTime)).toString();//2016-08-09 17:29:31
		String endHourTime = endDate.substring(11, 16);//取出时分:17:29
		String endMonth = endDate.substring(5, 7);//8:月份	
		String endDay = endDate.substring(8, 10);//9:日
		
		String monthDayDate2 = formatMonthDay(endMonth, endDay);
		
		String eTime = monthDayDate2+endHourTime;
		
		String returnTime = "";
		// Only month and day are compared. When they are equal the end shows just its time, as
		// 3月5日09:00~10:30; otherwise both full parts appear, as 3月5日23:00~3月6日01:00.
		if((formatMonthDay(startMonth, startDay)).equals(formatMonthDay(endMonth, endDay))){
			returnTime = sTime+"~"+endHourTime;
		}else{
			returnTime = sTime+"~"+eTime;
		}
		return returnTime;
	}
	
	
	/**
	 * 格式化时间戳获取某个时间
	 * @param format 格式
	 * @return
	 */
	public static String formatTimestamp(long time,String format){
		SimpleDateFormat  sdf  = new SimpleDateFormat(format);
		// Uses the default locale and time zone; an invalid pattern makes the SimpleDateFormat
		// constructor throw IllegalArgumentException.
		return sdf.format(new Timestamp(time)).toString();
	}
	
	/**
	 * @param timeFormate  格式：yyyy-MM-dd HH:mm:ss
	 * @param millisTime
	 * @return
	 */
	public static String formatMillis(String timeFormate,long millisTime){
		SimpleDateFormat sdf=new SimpleDateFormat(timeFormate);
		return sdf.format(new Date(millisTime));
	}
	/**
	 * 
	 * <p>Title: formatDate</p>
	 * <p>Description: 将日期格式化为字符串</p>
	 * @param dateFormat 字符串格式. 如："yyyy-MM-dd hh:mm:ss" 	
	 * @param date 要格式化的日期
	 * @return 格式化后的字符串
	 */
	public static String formatDate(String dateFormat,Date date){
		// Both arguments are checked first, so a bad call fails with IllegalArgumentException
		// before any formatting.
		if(dateFormat == null || dateFormat.equals("")){
			throw new IllegalArgumentException("parameter dateFormat is not valid");
		}
		if(date == null){
			throw new IllegalArgumentException("parameter date is not valid");
		}
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		return sdf.format(date);
	}
	
	/**
	 * 
	 * @param date
	 * @param dateFormat 如：yyyy-MM-dd HH:mm:ss
	 * @return
	 */
	public static String formatDateWithLocale(Date date,String dateFormat){
		// Locale.CHINA affects locale-dependent text such as month and weekday names, not the time
		// zone.
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat,Locale.CHINA);
		return sdf.format(date);
	}
	
	/**
	 * 得到现在时间
	 * @return
	 */
	public static Date now(){
		return new Date();
	}
	

	/**
	 * 得到系统当前时间
	 * @return
	 * @throws ParseException
	 */
	public static Date getCurrentDate(String dateFormat) throws ParseException{
	    Date date = new Date();
	    SimpleDateFormat df = new SimpleDateFormat(dateFormat);
	    // Formatting and parsing back drops whatever the pattern leaves out: with yyyy-MM-dd the
	    // result is midnight today.
	    String dateString = df.format(date);
	    LogUtils.d("dateString:"+dateString);
	    return df.parse(dateString);
	}
	
	/**
	 * 格式化月日
	 * @param month
	 * @param day
	 * @return
	 */
	private static  String formatMonthDay(String month,String day){
		SimpleDateFormat sdf = new  SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
        Date date =new Date(); 
        String currentDate =sdf.format(date); 
        String monthCurrent = currentDate.substring(5, 7);//8:月份  
        String currentDay = currentDate.substring(8, 10);//9:日  
		int dDay = Integer.parseInt(currentDay) - Integer.parseInt(day);
		// parseInt drops leading zeros, so "08" and "09" become 8月9日.
		int m = Integer.parseInt(month);
		String monthFinal = "";
		monthFinal = m+"月";
		
		int d = Integer.parseInt(day);
		monthFinal +=d+"日";
		return monthFinal;
	}
	
}
