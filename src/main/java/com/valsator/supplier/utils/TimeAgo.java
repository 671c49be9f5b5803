/*
 * getDateStr formats milliseconds with any pattern. getTimeAgo parses a server timestamp in the
 * device's time zone and sorts its age into minutes, hours, yesterday or days.
 */
package com.valsator.supplier.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server writes them ("yyyy-MM-dd'T'HH:mm:ss") and as "5 min ago" texts.
 */
public class TimeAgo {

    private static final String SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Durations in milliseconds; DAY is 86,400,000.
     */
    private static final long MINUTE = 60 * 1000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    public static String getDateStr(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    public static String getTimeAgo(String date) {
        if (date == null) {
            return "";
        }
        long time;
        try {
            time = new SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            // Text that doesn't match the server format is shown as it came.
            return date;
        }
        // A future timestamp gives a negative difference and so "just now". For example, 90
        // minutes gives "1 hour ago", 150 minutes gives "2 hours ago", 30 hours gives "yesterday"
        // and 50 hours gives "2 days ago".
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "just now";
        } else if (diff < HOUR) {
            return diff / MINUTE + " min ago";
        } else if (diff < DAY) {
            return diff / HOUR + (diff < 2 * HOUR ? " hour ago" : " hours ago");
        } else if (diff < 2 * DAY) {
            return "yesterday";
        }
        return diff / DAY + " days ago";
    }
}
