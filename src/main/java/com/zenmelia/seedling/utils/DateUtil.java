/*
 * Formats and parses dates with patterns, measures how many days a yyyy-MM-dd day lies from today,
 * and finds the start of this week, this month or a date's quarter. Each method makes its own
 * SimpleDateFormat and Calendar, so no formatter state is shared between calls, and all work in
 * the default time zone.
 */
package com.zenmelia.seedling.utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

    /**
     * 按给定格式输出日期
     */
    public static String date2Str1(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * 按给定格式解析，失败返回null
     */
    public static Date str2Date(String str, String format) {
        if (str == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(format).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * yyyy-MM-dd
     */
    public static String dateToStr(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss
     */
    public static Date strToDateLong(String strDate) {
        // The ParsePosition form returns null instead of throwing when the text doesn't match, and
        // ignores any text after the seconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strDate, new ParsePosition(0));
    }

    /**
     * 毫秒转 yyyy-MM-dd
     */
    public static String getDay(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /**
     * 毫秒转 yyyy-MM
     */
    public static String getMonth(long time) {
        return new SimpleDateFormat("yyyy-MM").format(new Date(time));
    }

    /**
     * 毫秒转 yyyy-MM-dd HH:mm:ss
     */
    public static String getMillon(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    public static boolean IsToday(String day) throws ParseException {
        return dayOffset(day) == 0;
    }

    public static boolean IsYesterday(String day) throws ParseException {
        return dayOffset(day) == -1;
    }

    public static boolean IsTomorrow(String day) throws ParseException {
        return dayOffset(day) == 1;
    }

    /**
     * day (yyyy-MM-dd) 与今天相差的天数
     */
    private static int dayOffset(String day) throws ParseException {
        Calendar target = Calendar.getInstance();
        // A day not in yyyy-MM-dd form throws ParseException out to IsToday, IsYesterday and
        // IsTomorrow; a parsed day is at midnight, like today below.
        target.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(day));
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long diff = target.getTimeInMillis() - today.getTimeInMillis();
        // Rounding to the nearest whole day absorbs a 23- or 25-hour day at a daylight-saving
        // change: a 23-hour gap is 0.958 days, plus 0.5 floors to 1; yesterday gives -1 + 0.5 =
        // -0.5, which floors to -1.
        return (int) Math.floor(diff / (24d * 60 * 60 * 1000) + 0.5);
    }

    /**
     * 本周一 00:00
     */
    public static Date getBeginDayOfWeek() {
        Calendar cal = startOfToday();
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        // 周日算作一周的最后一天
        int back = dayOfWeek == Calendar.SUNDAY ? 6 : dayOfWeek - Calendar.MONDAY;
        // Wednesday is 4 and Monday 2, so Wednesday steps back 2 days; add moves into the previous
        // month or year when that Monday falls there.
        cal.add(Calendar.DATE, -back);
        return cal.getTime();
    }

    /**
     * 本月1日 00:00
     */
    public static Date getBeginDayOfMonth() {
        Calendar cal = startOfToday();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.getTime();
    }

    /**
     * date 所在季度的第一天
     */
    public static Date getFirstSeasonDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int month = cal.get(Calendar.MONTH);
        // MONTH is zero-based, so August (7) becomes 7 - 1 = 6, July; the time of day from date is
        // kept, not reset to midnight.
        cal.set(Calendar.MONTH, month - month % 3);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.getTime();
    }

    /**
     * Shared by the week and month starts so both return midnight at the start of the day.
     */
    private static Calendar startOfToday() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }
}
