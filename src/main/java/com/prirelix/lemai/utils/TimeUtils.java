/*
 * Produces timestamps that show UTC+8 wall time whatever the device zone, and formats durations as
 * hours, minutes, seconds and tenths. currentBeijingMillis removes the device offset and adds
 * eight hours. formatTime then formats in the device zone, so the two shifts combine to show
 * UTC+8.
 */
package com.prirelix.lemai.utils;

import android.text.TextUtils;
import android.text.format.DateFormat;

import java.util.Calendar;

public final class TimeUtils {
    private static Calendar localCalendar(long millis) {
        // 将millis转化为Calendar对象
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);

        return calendar;
    }

    /**
     * Epoch millis carry no zone. The result is shifted so that formatting it in the device zone
     * shows the wall time of UTC+8. Both ZONE_OFFSET and DST_OFFSET are removed.
     */
    private static long millis2UtcMillis(long millis) {
        // 获取millis对应的Calendar
        Calendar calendar = localCalendar(millis);
        // 通过Calendar获取时区偏移量
        int zoneOffset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        // 减去时区偏移量
        return millis - zoneOffset;
    }

    private static long utcMillis2BeijingMillis(long millis) {
        // 北京时间比UTC快8小时，8*60*60*1000
        return millis + 28800000L;
    }

    private static long currentBeijingMillis() {
        // On a device at UTC+0 the result is eight hours ahead. At UTC+8 the two shifts cancel,
        // and the result equals the real time.
        return utcMillis2BeijingMillis(millis2UtcMillis(System.currentTimeMillis()));
    }

    public static String formatNow() {
        long currentTimeMillis = currentBeijingMillis();
        return formatTime(currentTimeMillis, "yyyy-MM-dd-HH-mm-ss");
    }

    /**
     * 获取当前时间 ,格式自定义
     */
    public static String formatNow(String fmt) {
        long currentTimeMillis = currentBeijingMillis();
        return formatTime(currentTimeMillis, fmt);
    }


    /**
     * 指定时间戳 获取时间，格式自定义
     */
    public static String formatTime(long timeMillis, String fmt) {
        // An empty or null pattern throws NullPointerException instead of being formatted.
        if (TextUtils.isEmpty(fmt)) {
            throw new NullPointerException("fmt不能为空");
        }

        return (String) DateFormat.format(fmt, timeMillis);
    }

    public static String formatDuration(Long duration) {
        if (duration <= 0) {
            return "00:00:00.0";
        }
        // Tenths of a second are kept and hours are not capped, so 3723456 ms gives "01:02:03.4".
        long ms = duration % 1000 / 100;
        long s = duration / 1000;
        s = s % (60 * 60);
        long hh = duration / 1000 / 3600;
        long mm = s / 60;
        s = s % 60;

        return pi(hh) + ":" + pi(mm) + ":" + pi(s) + "." + ms;
    }

    private static String pi(long n) {
        String info = "";
        // Pads one digit to two, so 5 gives "05" and 12 stays "12".
        if (n < 10) {
            info = "0" + n;
        } else {
            info = n + "";
        }
        return info;
    }
}
