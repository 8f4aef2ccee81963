/*
 * Breaks a duration into days, hours, minutes and leftover seconds, plus unit labels for the
 * nonzero parts. The duration is given directly in seconds or taken as the gap between a
 * "yyyy-MM-dd HH:mm:ss" start time and now. Results sit in the public fields of a new instance,
 * and any field that does not apply keeps 0 or "". formatDateTime writes millis back in the same
 * pattern, so its output can be passed to fromStartTime again.
 */
package com.solvimex.kerkrstudent.utils.voice;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeSpan {
    /**
     * startMillis and endMillis are filled only by fromStartTime.
     */
    public long startMillis = 0;
    public long endMillis = 0;
    public long totalSeconds = 0;
    public long days = 0;
    public long hours = 0;
    public long minutes = 0;
    public long seconds = 0;
    public String daysText = "";
    public String hoursText = "";
    public String minutesText = "";

    private TimeSpan() {
    }

    public static TimeSpan fromSeconds(long secondsSpan) {
        TimeSpan span = new TimeSpan();
        try {
            span.totalSeconds = secondsSpan;
            // Example: 90061 seconds gives days 1 with 3661 left, then hours 1 with 61 left, then
            // minutes 1 and seconds 1.
            span.days = span.totalSeconds / 86400;
            long secondsLeft = span.totalSeconds % 86400;
            // Once the remainder is 0, hours and minutes keep their default of 0.
            if (secondsLeft > 0) {
                span.hours = secondsLeft / 3600;
                secondsLeft = secondsLeft % 3600;
            }
            if (secondsLeft > 0) {
                span.minutes = secondsLeft / 60;
                secondsLeft = secondsLeft % 60;
            }
            span.seconds = secondsLeft;

            // Labels are set only for nonzero parts, so 45 seconds leaves all three texts empty;
            // seconds never get a label.
            if (span.days > 0)
                span.daysText = span.days + "天";
            if (span.hours > 0)
                span.hoursText = span.hours + "小时";
            if (span.minutes > 0)
                span.minutesText = span.minutes + "分钟";
        } catch (Exception ignore) {
        }
        return span;
    }

    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static TimeSpan fromStartTime(String startTime) {
        TimeSpan span = new TimeSpan();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        try {
            // A null or empty start, or one that fails to parse, returns a span with every field
            // at its default.
            if (!TextUtils.isEmpty(startTime)) {
                Date date = simpleDateFormat.parse(startTime);
                span.startMillis = date.getTime();
                span.endMillis = System.currentTimeMillis();//截止到当前毫秒数
                // The absolute value makes a future start give the same span as a past one equally
                // far away, and the division drops any sub-second remainder.
                span.totalSeconds = Math.abs((span.endMillis - span.startMillis) / 1000);
                span.days = span.totalSeconds / 86400;
                long secondsLeft = span.totalSeconds % 86400;
                if (secondsLeft > 0) {
                    span.hours = secondsLeft / 3600;
                    secondsLeft = secondsLeft % 3600;
                }
                if (secondsLeft > 0) {
                    span.minutes = secondsLeft / 60;
                    secondsLeft = secondsLeft % 60;
                }
                span.seconds = secondsLeft;

                if (span.days > 0)
                    span.daysText = span.days + "天";
                if (span.hours > 0)
                    span.hoursText = span.hours + "小时";
                if (span.minutes > 0)
                    span.minutesText = span.minutes + "分钟";
            }
        } catch (ParseException ignore) {
        } catch (Exception ignore) {
        }
        return span;
    }

    public static String formatDateTime(long mill) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        Date date = new Date(mill);
        return format.format(date);
    }

}
