/*
 * Static helpers that format, parse and shift dates and times with SimpleDateFormat and Calendar,
 * in the JVM's default time zone and locale. Each formatting method builds a fresh
 * SimpleDateFormat, since instances keep mutable state, and returns null, -1 or 0 instead of
 * throwing when formatting or parsing fails. The F-logic splitters and the getStringTo methods let
 * their exceptions through. getToday() and getDateXMLSchemaFormat both go through
 * getToday(String), and main exercises the weekday lookup and getNextDate.
 */
package com.syrovia.storm.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	/**
	 * Turns "h:m:s" into comma-separated decimals, e.g. "12:05:30" gives "12.0,05.0,30.0"; fewer
	 * than three parts throws ArrayIndexOutOfBoundsException.
	 */
	public static String getFLogicTime(String time){
		String[] temp = StrUtils.split(time, ":");
		String h = temp[0].trim()+".0"; 
		String m = temp[1].trim()+".0"; 
		String s = temp[2].trim()+".0"; 
		return h+","+m+","+s;
	}
	
	/**
	 * Same for dates split on '-': "12-3-4" gives "12.0,3.0,4.0".
	 */
	public static String getFLogicDate(String date){
		String[] temp = StrUtils.split(date, "-");
		String y = temp[0].trim()+".0";
		String m = temp[1].trim()+".0";
		String d = temp[2].trim()+".0";
		return y+","+m+","+d;
	}

    /**
     * MMM and EEE produce month and weekday names in the default locale, and Z appends the numeric
     * offset such as +0900.
     */
    public static String getCurrentDate() {
        try {
            SimpleDateFormat nd = new SimpleDateFormat("yyyy MMM d EEE HH:mm:ss Z");
            String new_nd = nd.format(new Date());
            return new_nd;
        } catch (Exception e) {
            return null;
        }
    }
    
    public static long getCurrentTime() {
    	return (new Date()).getTime();
    }

    /**
     * Joins the 14-digit yyyyMMddHHmmss timestamp with the epoch millisecond count; two calls in
     * the same millisecond return the same text.
     */
    public static String randomString() {
        try {
            SimpleDateFormat nd = new SimpleDateFormat("yyyyMMddHHmmss");
            String new_nd = nd.format(new Date())+System.currentTimeMillis();
            return new_nd;
        } catch (Exception e) {
            return null;
        }
    }
    public static String getDateFormatResult() {
        try {
            SimpleDateFormat nd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String new_nd = nd.format(new Date());
            return new_nd;
        } catch (Exception e) {
            return null;
        }
    }
    
    public static String getDateFormat(Date date) {
        try {
            SimpleDateFormat nd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String new_nd = nd.format(date);
            return new_nd;
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * Parses yyyy-MM-dd HH:mm:ss, returning null for a null or unparseable string.
     */
    public static Date getDateFormat(String date) {
        try {
            SimpleDateFormat nd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date new_nd = nd.parse(date);
            return new_nd;
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Same parse but returns epoch milliseconds, with -1 standing for failure.
     */
    public static long getDateParse(String date) {
        try {
            SimpleDateFormat nd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Date new_nd = nd.parse(date);
            return new_nd.getTime();
        } catch (Exception e) {
        	return -1;
        }
    }

    public static String getDateXMLSchemaFormat() {
    	// The time is formatted in the default time zone and ends with that zone's offset, "Z" for UTC.
    	return getToday("yyyy-MM-dd'T'HH:mm:ssXXX");
    }
    
    public static String getToday() {
    	return getToday("yyyy-MM-dd");
    }
    public static String getToday(String dateFormat) {
        try {
            SimpleDateFormat nd = new SimpleDateFormat(dateFormat);
            String new_nd = nd.format(new Date());
            return new_nd;
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * Adds amount days (negative goes back) in a new Calendar, leaving date untouched, and wraps
     * the result in XDate.
     */
    public static XDate getNextDate(Date date, int amount){
    	Calendar acal = Calendar.getInstance();
    	acal.setTime(date);
    	acal.add(Calendar.DATE, amount);
    	return new XDate(acal);
    }
    
    /**
     * field is a Calendar constant such as Calendar.MONTH; Calendar.add clamps to the target
     * month's length, so adding 1 month to January 31 gives the last day of February.
     */
    public static XDate getNextDate(Date date, int field, int amount){
    	Calendar acal = Calendar.getInstance();
    	acal.setTime(date);
    	acal.add(field, amount);
    	return new XDate(acal);
    }
    
    public static Calendar getCalendar(Date date){
    	Calendar acal = Calendar.getInstance();
    	acal.setTime(date);
    	return acal;
    }
    
	public static String getToday3() {
		try {
			SimpleDateFormat nd = new SimpleDateFormat("yyyy/MM/dd");
			String new_nd = nd.format(new Date());
			return new_nd;
		} catch (Exception e) {
			return null;
		}
	}
    
    public static String getToday2() {
		try {
			SimpleDateFormat nd = new SimpleDateFormat("yyyyMMdd");
			String new_nd = nd.format(new Date());
			return new_nd;
		} catch (Exception e) {
			return null;
		}
	}
    
	/**
	 * Converts epoch milliseconds to a Date through Calendar; the result equals new Date(time).
	 */
	public static Date getTimeToDate(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		return c.getTime();
	}
	/**
	 * Parses a decimal millisecond string; a null or non-numeric string throws
	 * NumberFormatException, which is not caught.
	 */
	public static Date getStringToDate(String time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(Long.parseLong(time));
		return c.getTime();
	}
	
    /**
     * Returns the parsed milliseconds unchanged after the Calendar round trip.
     */
    public static long getStringToTime(String time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(Long.parseLong(time));
		return c.getTime().getTime();
	}
    
    /**
     * Counts the seconds in "h:m:s": "01:02:03" gives 3600 + 120 + 3 = 3723; any malformed input
     * prints the stack trace and yields 0, the same result as "0:0:0".
     */
    public static long getSecond(String ms) {
		try {
			String[] t = StrUtils.split(ms, ":");
			long h = Long.parseLong(t[0].trim())*60*60;
			long m = Long.parseLong(t[1].trim())*60;
			long s = Long.parseLong(t[2].trim());
			return h+m+s;
		}catch(Exception e){
			e.printStackTrace();
			return 0;
		}
    }
    
    public static String getTodayFormat(String formatType) {
        try {
            SimpleDateFormat nd = new SimpleDateFormat(formatType);
            String new_nd = nd.format(new Date());
            return new_nd;
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * Formats today shifted by n days, so n = -1 formats yesterday; a bad pattern returns null.
     */
    public static String getTodayFormatAdd(String formatType , int n)
    {
    	 try {
             SimpleDateFormat nd = new SimpleDateFormat(formatType);
             final Calendar currentCal = Calendar.getInstance();
             currentCal.setTime(new Date());
             
             currentCal.add(Calendar.DATE, n);
             
             String new_nd = nd.format(currentCal.getTime());
             return new_nd;
         } catch (Exception e) {
             return null;
         }
    }
    
	/**
	 * Returns the weekday name for text in yyyy/MM/dd or yyyy-MM-dd form; shorter text is read as
	 * MM/dd and prefixed with the current year, so "10/12" becomes "<year>/10/12". A parse failure
	 * prints the exception and returns the empty string.
	 */
	public static String getWeekStr(String date) {
		String week = "";
		final Calendar currentCal = Calendar.getInstance();
		// Indexed by Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday, so slot
		// 0 is never used.
		String[] weekArray = { "", "일", "월", "화", "수", "목", "금", "토" };
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");

		date = date.replaceAll("-", "/");
		if (date.length() < 10) {
			date = date.substring(0, 5);
			date = getToday().substring(0, 4) + "/" + date;
		}
		try {
			Date d = formatter.parse(date);
			currentCal.setTime(d);
			int w = currentCal.get(Calendar.DAY_OF_WEEK);
			week = weekArray[w];
		} catch (Exception e) {
			System.out.println(e);
		}

		return week;
	}
	
	/**
	 * Prints the weekday for "10/12" in the current year, using the same steps as getWeekStr, then
	 * prints the day after a fixed timestamp.
	 */
	public static void main(String [] args){
		String dd = "0000-00-00 02:00:00";
		DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);

		String date = "10/12";
		String week = "";

		final Calendar currentCal = Calendar.getInstance();
		String[] weekArray = { "", "일", "월", "화", "수", "목", "금", "토" };
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");

		if (date.length() < 10) {
			date = date.substring(0, 5);

			date = getToday().substring(0, 4) + "/" + date;
		}
		try {
			Date d = formatter.parse(date);
			currentCal.setTime(d);
			int w = currentCal.get(Calendar.DAY_OF_WEEK);
			week = weekArray[w];
		} catch (Exception e) {
			System.out.println(e);
		}
		
		System.out.println(week);

		XDate cal = getNextDate(getDateFormat("2008-10-15 15:40:55"), 1);
		System.out.println(cal.toString());
	}
}
