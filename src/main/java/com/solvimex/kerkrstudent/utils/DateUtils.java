/*
 * Compares the current clock with "yyyy-MM-dd HH:mm:ss" timestamps and returns 1 or 0 rather than
 * booleans, and builds short display labels for months and weeks.
 */
package com.solvimex.kerkrstudent.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * Returns 1 only when the parsed stamp is strictly earlier than now, so a stamp equal to the
     * current millisecond gives 0.
     */
    public static int hasPassed(String stamp) throws ParseException {
        return new Date().getTime() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(stamp).getTime() > 0 ? 1 : 0;
    }

    public static int isWithinRange(String from, String to) throws ParseException {
        long nowMillis = new Date().getTime();
        long fromMillis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(from).getTime();
        long toMillis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(to).getTime();
        // Both bounds are exclusive, so a current time equal to from or to gives 0.
        return nowMillis > fromMillis && nowMillis < toMillis ? 1 : 0;
    }

    public static int isInDailyWindow(String from, String to) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String now = simpleDateFormat.format(new Date());
        // from and to are times of day such as "08:00:00" and get today's date prefixed. A window
        // that crosses midnight, with to earlier than from, can never match.
        return isWithinRange(now + " " + from, now + " " + to);
    }

    public static String formatMonth(int month) {
        String[] months = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};
        // month is 1-based, so 1 reads index 0; 0 or 13 throws ArrayIndexOutOfBoundsException.
        return months[month - 1];
    }

    public static String formatWeek(String week) {
        return "第" + week + "周";
    }

    public static boolean containsIllegalChars(String text) {
        // 只许字母、数字、下划线和汉字
        return !text.matches("[a-zA-Z0-9_\\u4e00-\\u9fa5]*");
    }
}
