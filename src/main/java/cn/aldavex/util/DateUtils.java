/*
 * Converts between epoch milliseconds and text in one fixed pattern, using the device's default
 * time zone.
 */
package cn.aldavex.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间与字符串的转换
 */
public class DateUtils {
	private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

	public static String dateToString(long time) {
		// A new formatter per call, because SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat(FORMAT, Locale.CHINA).format(new Date(time));
	}

	// 解析失败时返回0
	public static long stringToDate(String time) {
		try {
			return new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}
}
