package com.priletec.supermarket.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time conversions for the seckill countdown: times as "yyyy-MM-dd HH:mm:ss" text and as
 * millisecond timestamps (text), so that they can be compared and subtracted as numbers.
 */
public class CommonUtil {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** The current time as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date());
    }

    /** A "yyyy-MM-dd HH:mm:ss" time as its millisecond timestamp text; "0" when unreadable. */
    public static String getTime(String time) {
        return String.valueOf(toMillis(time));
    }

    /**
     * A server time ("yyyy-MM-dd HH:mm:ss", or without seconds) as its millisecond timestamp
     * text; "0" when unreadable.
     */
    public static String getTime1(String time) {
        return String.valueOf(toMillis(time));
    }

    private static long toMillis(String time) {
        if (time == null) {
            return 0;
        }
        String[] patterns = {PATTERN, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                return format.parse(time.trim()).getTime();
            } catch (ParseException e) {
                // try the next, shorter form
            }
        }
        return 0;
    }
}
