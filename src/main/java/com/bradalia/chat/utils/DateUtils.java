package com.bradalia.chat.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers for the server's timestamps, which are ISO-8601 in UTC
 * (e.g. "2017-05-04T10:15:30.000Z").
 */
public class DateUtils {

    private static final String SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long WEEK = 7 * DAY;
    private static final long MONTH = 30 * DAY;
    private static final long YEAR = 365 * DAY;

    /** A new formatter each time, since DateFormat is not thread safe. */
    public static DateFormat getServerDateFormat() {
        SimpleDateFormat format = new SimpleDateFormat(SERVER_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static Date parseDate(@NonNull String timestamp) throws ParseException {
        return getServerDateFormat().parse(timestamp);
    }

    public static String formatDate(@NonNull Date date) {
        return getServerDateFormat().format(date);
    }

    /**
     * The time since the timestamp in its short form, e.g. "0s", "5m", "2h", "3d", "2w", "4mo",
     * "1y" (a timestamp ahead of the clock gives a negative count); callers add " ago" themselves
     * (CommentItem turns "0s" or a negative value into "Just now").
     */
    public static String getUploadedTimeWithoutPrefix(@NonNull String timestamp) throws ParseException {
        long diff = System.currentTimeMillis() - parseDate(timestamp).getTime();
        long abs = Math.abs(diff);
        String sign = diff < 0 ? "-" : "";
        if (abs < MINUTE) {
            return sign + abs / 1000 + "s";
        } else if (abs < HOUR) {
            return sign + abs / MINUTE + "m";
        } else if (abs < DAY) {
            return sign + abs / HOUR + "h";
        } else if (abs < WEEK) {
            return sign + abs / DAY + "d";
        } else if (abs < MONTH) {
            return sign + abs / WEEK + "w";
        } else if (abs < YEAR) {
            return sign + abs / MONTH + "mo";
        }
        return sign + abs / YEAR + "y";
    }

    public static String getTimeAgo(@NonNull Date date) {
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "just now";
        } else if (diff < HOUR) {
            return plural(diff / MINUTE, "min");
        } else if (diff < DAY) {
            return plural(diff / HOUR, "hour");
        } else if (diff < WEEK) {
            return plural(diff / DAY, "day");
        } else if (diff < MONTH) {
            return plural(diff / WEEK, "week");
        } else if (diff < YEAR) {
            return plural(diff / MONTH, "month");
        }
        return plural(diff / YEAR, "year");
    }

    private static String plural(long count, String unit) {
        return count + " " + unit + (count == 1 ? "" : "s") + " ago";
    }

    /**
     * Re-formats a timestamp from one format into another. A timestamp that does not parse is
     * returned as it is.
     */
    public static String convertTimeFormat(@Nullable String timestamp, @NonNull DateFormat from,
                                           @NonNull DateFormat to) {
        if (timestamp == null) {
            return null;
        }
        try {
            return to.format(from.parse(timestamp));
        } catch (ParseException e) {
            return timestamp;
        }
    }

    /** Time of day for a chat message ("10:15 AM"), or the date for older ones ("04 May"). */
    public static String getChatTime(@NonNull Date date, @NonNull TimeZone timeZone) {
        Calendar now = Calendar.getInstance(timeZone);
        Calendar then = Calendar.getInstance(timeZone);
        then.setTime(date);
        boolean sameDay = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        SimpleDateFormat format = new SimpleDateFormat(sameDay ? "hh:mm a" : "dd MMM", Locale.getDefault());
        format.setTimeZone(timeZone);
        return format.format(date);
    }
}
