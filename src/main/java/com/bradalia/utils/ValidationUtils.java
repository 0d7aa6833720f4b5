package com.bradalia.utils;

import android.support.annotation.Nullable;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Checks on what users type: usernames, store names, emails, mobile numbers, GSTIN, and the
 * contact details the app keeps out of public text (comments, titles, descriptions).
 */
public class ValidationUtils {

    private ValidationUtils() {
    }

    /**
     * Indian mobile number: 10 digits, the first 6 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("[6-9]\\d{9}");
    private static final Pattern EMAIL = Pattern.compile(
            "[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
    /**
     * 3 to 30 letters, digits, dots and underscores.
     */
    private static final Pattern USERNAME = Pattern.compile("[a-zA-Z0-9._]{3,30}");
    /**
     * 3 to 50 characters: letters, digits, spaces, dots, underscores, hyphens, ampersands and
     * apostrophes, starting with a letter or digit.
     */
    private static final Pattern STORE_NAME = Pattern.compile("[a-zA-Z0-9][a-zA-Z0-9 ._&'\\-]{2,49}");
    /**
     * 2-digit state code, 10-character PAN, entity number, "Z", check character.
     */
    private static final Pattern GSTIN = Pattern.compile("\\d{2}[A-Z]{5}\\d{4}[A-Z][1-9A-Z]Z[0-9A-Z]");
    private static final Pattern FOUR_DIGITS = Pattern.compile("\\d{4}");
    private static final String[] BUYING_WORDS = {"buy", "price", "interested", "available", "want",
            "cod", "cash on delivery", "size", "discount", "final", "offer", "how much", "deliver"};

    public static boolean isValidMobileNumber(@Nullable String number) {
        return number != null && MOBILE.matcher(number.trim()).matches();
    }

    /**
     * Whether the text holds a mobile number anywhere (callers strip everything but digits first).
     */
    public static boolean containsMobileNumber(@Nullable String text) {
        return text != null && MOBILE.matcher(text).find();
    }

    public static boolean isValidEmailAddress(@Nullable String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean containsEmailAddress(@Nullable String text) {
        return text != null && EMAIL.matcher(text).find();
    }

    public static boolean isValidUsername(@Nullable String username) {
        return username != null && USERNAME.matcher(username).matches();
    }

    public static boolean isValidStorename(@Nullable String storeName) {
        return storeName != null && STORE_NAME.matcher(storeName.trim()).matches();
    }

    public static boolean containsFourConsecutiveNumbers(@Nullable String text) {
        return text != null && FOUR_DIGITS.matcher(text).find();
    }

    public static boolean isValidGSTINNumber(@Nullable String gstin) {
        return gstin != null && GSTIN.matcher(gstin.trim().toUpperCase(Locale.US)).matches();
    }

    /**
     * Whether a comment reads like a wish to buy ("is it available?", "price?", "I want this").
     */
    public static boolean hasBuyingIntent(@Nullable String comment) {
        if (comment == null) {
            return false;
        }
        String text = comment.toLowerCase(Locale.US);
        for (String word : BUYING_WORDS) {
            if (text.contains(word)) {
                return true;
            }
        }
        return false;
    }
}
