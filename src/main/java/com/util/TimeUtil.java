/*
 * Converts between timestamps and formatted date strings, and checks dates read from strings
 * against the current moment: an age window taken from an ID-like number and a validity period
 * written as two dates. Every method builds its own SimpleDateFormat, which uses the default time
 * zone.
 */
package com.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
	/**
	 * 时间戳格式转时间
	 * 
	 * @param time
	 *            秒数 时间戳格式
	 * @param format
	 *            输出格式
	 * @return
	 */
	public static String timeStamp2Date(String time, String format) {
		String date = "";
		// Null, empty or the literal text "null" yield an empty string; seconds become
		// milliseconds by appending "000", so "1500" becomes 1500000, and non-numeric text throws
		// NumberFormatException.
		if (time != null && !time.isEmpty() && !time.equals("null")) {
			if (format == null || format.isEmpty()) {
				format = "yyyy-MM-dd HH:mm:ss";
			}
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			date = sdf.format(new Date(Long.valueOf(time + "000")));
		}
		return date;
	}

	/**
	 * 时间转时间戳
	 * 
	 * @param time
	 *            时间
	 * @param format
	 *            时间格式
	 * @return
	 */
	public static long date2TimeStamp(String time, String format) {
		long date = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			// Returns milliseconds, not seconds; any exception, including a failed parse, leaves
			// 0.
			date = sdf.parse(time).getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 获取当前系统时间戳
	 * 
	 * @return
	 */
	public static String timeStamp() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}
	
	/**
	 * 判断是否在18至60岁之间
	 * @param idNumber
	 */
	public static boolean moreThen18LessThen60(String idNumber){
		boolean result = false;
		if(idNumber != null){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			try {
				// Reads the characters at indexes 6 to 13 as yyyyMMdd; strings shorter than 14
				// characters throw StringIndexOutOfBoundsException, which is not caught here.
				Date birthdayDate = sdf.parse(idNumber.substring(6, 14));
				Date newDate = new Date();
				newDate.setYear(newDate.getYear()-18);
				Date oldDate = new Date();
				oldDate.setYear(oldDate.getYear()-60);
				// Both bounds are exclusive and are measured from this moment shifted back 18 and
				// 60 years.
				if(birthdayDate.before(newDate) && birthdayDate.after(oldDate)){
					result = true;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} 		
		return result;
	}
	
	/**
	 * 判断 有效期限是否在认为是有效的
	 * @param date 
	 * @return
	 */
	public static boolean isEffitiveDate(String date){
		boolean result = false;
		if(date != null && !"".equals(date)){
			// Expects exactly two dash-separated yyyyMMdd parts, and any other count returns
			// false. Each part parses to midnight, so the check holds from just after the start
			// day's midnight until the end day's midnight.
			String[] arr = date.split("-");
			if(2==arr.length){
				String first = arr[0];
				String last = arr[1];
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				try {
					Date firstDate = sdf.parse(first);
					Date lastDate = sdf.parse(last);
					Date nowDate = new Date();
					if(nowDate.after(firstDate) && nowDate.before(lastDate)){
						result = true;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
			}
		}
		return result;
	}
	
	public static void main(String[] args) {
		String id = "000000198001010000";
		System.out.println(moreThen18LessThen60(id));
	}
}
