package com.prirelix.lemai.utils;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 动态时间格式化
 */
public class DynamicTimeFormat extends SimpleDateFormat {

    private static final Locale LOCALE = Locale.CHINA;
    private static String[] WEEKDAY_NAMES = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static String[] PERIOD_NAMES = new String[]{"中午", "凌晨", "早上", "下午", "晚上"};

    private String pattern = "%s";

    /**
     * The three parts are joined with spaces into the SimpleDateFormat pattern.
     */
    private DynamicTimeFormat(String todayFormat, String yearFormat, String normalFormat) {
        super(String.format(LOCALE, "%s %s %s", todayFormat, yearFormat, normalFormat), LOCALE);
    }

    private DynamicTimeFormat() {
        // The first "%s" becomes the output pattern; the others give the base pattern "yyyy年 M月d日
        // HH:mm".
        this("%s", "yyyy年", "M月d日", "HH:mm");
    }

    /**
     * format must hold one %s; it receives the formatted time as MM-dd kk:mm.
     */
    public DynamicTimeFormat(String format) {
        this();
        pattern = format;
    }

    private DynamicTimeFormat(String format, String todayFormat, String yearFormat, String normalFormat) {
        this(todayFormat, yearFormat, normalFormat);
        pattern = format;
    }

    /**
     * The output is built from timestamp, and fieldPosition is left
     * untouched. It is appended to result.
     */
    @Override
    public StringBuffer format(Date timestamp, StringBuffer result, FieldPosition fieldPosition) {
        // 格式化给定的时间
        result.append(String.format(pattern, TimeUtils.formatTime(timestamp.getTime(), "MM-dd kk:mm")));
        return result;
    }
}
