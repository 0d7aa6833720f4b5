package com.bradalia.utils;

import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * String helpers shared by the parsers, the api classes and the screens.
 */
public class StringUtils {

    private StringUtils() {
    }

    public static boolean isNullOrEmpty(@Nullable CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(@Nullable CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean areNullOrEqual(@Nullable Object first, @Nullable Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * "/post/12" gives "post/12". Only leading slashes are removed; null stays null.
     */
    public static String removeSlashFromStart(@Nullable String path) {
        if (path == null) {
            return null;
        }
        int i = 0;
        while (i < path.length() && path.charAt(i) == '/') {
            i++;
        }
        return path.substring(i);
    }

    /**
     * "12?source=push" gives "12"; null stays null.
     */
    public static String removeQueryParametersFromPath(@Nullable String path) {
        if (path == null) {
            return null;
        }
        int index = path.indexOf('?');
        return index >= 0 ? path.substring(0, index) : path;
    }

    /**
     * Makes a server-given path fit to append to the base url (which ends with a slash): trims it
     * and removes its leading slashes, e.g. " /feeds/posts" gives "feeds/posts".
     */
    @NonNull
    public static String sanitizeUrl(@Nullable String url) {
        if (url == null) {
            return "";
        }
        return removeSlashFromStart(url.trim());
    }

    /**
     * "red party dress" gives "Red Party Dress". The rest of each word is left as is.
     */
    public static String capWords(@Nullable String text) {
        if (isNullOrEmpty(text)) {
            return text;
        }
        StringBuilder builder = new StringBuilder(text.length());
        boolean startOfWord = true;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) {
                startOfWord = true;
                builder.append(c);
            } else if (startOfWord) {
                builder.append(Character.toUpperCase(c));
                startOfWord = false;
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    public static String convertUnderscoreToSpaces(@Nullable String text) {
        return text == null ? null : text.replace('_', ' ');
    }

    /**
     * 3725 seconds give "01:02:05".
     */
    @NonNull
    public static String convertToHHMMSS(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
    }

    /**
     * Decodes the html entities and drops the tags of server text, e.g. "Tom &amp; Jerry" gives
     * "Tom & Jerry". Null gives "".
     */
    @NonNull
    public static String fromHtml(@Nullable String html) {
        return fromHtml(html, "");
    }

    /**
     * Like fromHtml(String), with the value returned for null or empty text.
     */
    public static String fromHtml(@Nullable String html, @Nullable String defaultValue) {
        if (isNullOrEmpty(html)) {
            return defaultValue;
        }
        CharSequence text;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            text = Html.fromHtml(html);
        }
        return text.toString().trim();
    }

    @NonNull
    public static String buildStackTraceString(@Nullable StackTraceElement[] stackTrace) {
        StringBuilder builder = new StringBuilder();
        if (stackTrace != null) {
            for (StackTraceElement element : stackTrace) {
                builder.append(element.toString()).append('\n');
            }
        }
        return builder.toString();
    }

    /**
     * The query parameters of the uri, the first value of each name. Null for a null uri or one
     * that has no query (an opaque uri such as "mailto:").
     */
    @Nullable
    public static Map<String, String> getQueryParams(@Nullable Uri uri) {
        if (uri == null || uri.isOpaque()) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    /**
     * A DiskLruCache key for the url: keys may only hold [a-z0-9_-] and at most 120 characters, so
     * the url is lower-cased, other characters become "_", and a long one keeps its last 110
     * characters after its hash.
     */
    @NonNull
    public static String getValidCacheKey(@NonNull String url) {
        String key = url.toLowerCase(Locale.US).replaceAll("[^a-z0-9_-]", "_");
        if (key.length() > 120) {
            key = Integer.toHexString(url.hashCode()) + "_" + key.substring(key.length() - 110);
        }
        return key;
    }

    /**
     * How long ago a server timestamp ("2019-12-01T10:00:00.000Z", UTC) was: "just now", "5m",
     * "3h", "2d", "4w", or the date ("01 Dec 2019") when older than a year. Unparsable text
     * gives "".
     */
    @NonNull
    public static String calculateDurationFromTimestamp(@Nullable String timestamp) {
        if (isNullOrEmpty(timestamp)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date;
        try {
            date = format.parse(timestamp);
        } catch (ParseException e) {
            return "";
        }

        long seconds = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (seconds < 60) {
            return "just now";
        }
        long minutes = seconds / 60;
        if (minutes < 60) {
            return minutes + "m";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + "h";
        }
        long days = hours / 24;
        if (days < 7) {
            return days + "d";
        }
        if (days < 365) {
            return (days / 7) + "w";
        }
        return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(date);
    }
}
