/*
 * Gathers fixed numbers and strings that the rest of the app reads for timeouts, grid sizes, input
 * limits, validation patterns, image cache sizing and display settings. Everything is static and
 * final, so the values are fixed when the class loads and never change while the app runs.
 */
package com.bradalia.utils;

import com.bumptech.glide.load.DecodeFormat;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

/**
 * Holds constants which are used across the project
 */
public class AppConfig {

    public static final int DELAY_SPLASH = 500;
    /**
     * The underscore is only a digit separator, so 60_000 is the number 60000, ten times larger
     * than the 5000 and 5_000 values below.
     */
    public static final int TIMEOUT_API = 60_000;

    public static final int TIMEOUT_API_SPLASH = 5000;
    public static final int TIMEOUT_API_FEED_LIKE_UNLIKE = 5_000;
    public static final int TIMEOUT_API_FEED_STYLE_ADD_TO_CART = 5_000;

    public static final int TIMEOUT_API_COMMENT_DELETE = 5_000;

    /**
     * Zero means a failed request is attempted only once.
     */
    public static final int COUNT_RETRY_API= 0;

    public static final int TIMEOUT_API_PHOTO_UPLOAD = 60_000;

    public static final int TIMEOUT_BACK_PRESS_EXIT = 2000;

    public static final int COUNT_COLUMNS_GRID_HOME = 2;
    public static final int COUNT_COLUMNS_GRID_SEARCH = 2;
    public static final int COUNT_COLUMNS_SELL_DETAILS_SIZE_DIALOG_GRID = 3;
    public static final int COUNT_COLUMNS_FEED_PROFILE = 3;
    public static final int COUNT_SPAN_CHIPS_FILTER = 4;
    public static final int COUNT_SPAN_COLORS_FILTER = 8;

    public static final int COUNT_PRODUCT_IMAGES_MAXIMUM = 5;
    public static final int LENGTH_MAXIMUM_SELL_MRP = 6;
    public static final int LENGTH_MAXIMUM_SELL_SELLING_PRICE = 6;
    public static final int LENGTH_MAXIMUM_SELL_TITLE = 500;
    public static final int LENGTH_MAXIMUM_SELL_DESCRIPTION = 1000;

    public static final int DIGITS_MOBILE_NUMBER = 10;

    /**
     * In SimpleDateFormat, "kk" is the hour from 1 to 24 rather than 0 to 23. The quoted 'Z' is
     * matched as a literal letter, not parsed as a time zone offset. The two patterns are
     * identical.
     */
    public static final String WALLET_TIMESTAMP = "yyyy-MM-dd'T'kk:mm:ss.SSS'Z'";
    public static final String FORMAT_TIMESTAMP = "yyyy-MM-dd'T'kk:mm:ss.SSS'Z'";

    public static final int LENGTH_MAXIMUM_USERNAME = 20;
    /**
     * "\S" matches any single non-whitespace character, so the first character may be a symbol. It
     * is followed by 4 to 20 letters, digits, dots or underscores, so the total length is 5 to 21.
     * For example, "ab12" is rejected (only 3 after the first), and "john_d" is accepted.
     */
    public static final String PATTERN_USERNAME = "^\\S([a-zA-Z0-9._]){4,20}$";

    public static final int LENGTH_PIN_ADDRESS = 6;

    public static final float PERCENTAGE_CACHE_MAXIMUM = 40.0f;
    public static final float PERCENTAGE_CACHE_MAXIMUM_LOW_MEMORY = 25.0f;

    public static final int SIZE_MAXIMUM_IMAGE_BITMAP = 1000;
    /**
     * 1048576 is 1024 × 1024.
     */
    public static final double SIZE_MAXIMUM_IMAGE_FILE = 1048576;

    public static final int SCREENS_BITMAP_POOL = 4;
    public static final int SCREENS_MEMORY_CACHE = 2;
    /**
     * This works out to 104,857,600.
     */
    public static final int BYTES_DISK_CACHE = 100 * 1024 *1024;

    /**
     * ARGB_8888 uses 4 bytes per pixel in Glide.
     */
    public static final DecodeFormat FORMAT_IMAGE_DECODE = DecodeFormat.PREFER_ARGB_8888;
    /**
     * Prefix put in front of base64 JPEG data to form a data URI.
     */
    public static final String HEADER_BASE64 = "data:image/jpeg;base64,";

    public static final int SIZE_PROFILE_PICTURE_GOOGLE = 500;

    public static final String NAME_FOLDER_IMAGES = "Marketplace";
    public static final String NAME_FILE_IMAGES = "Photo_";

    public static final ImageViewTouchBase.DisplayType DISPLAYTYPE_GALLERY_IMAGE = ImageViewTouchBase.DisplayType.FIT_TO_SCREEN;

    public static final float FACTOR_INTERPOLATOR_DECELERATE_COMMON_FAB = 1.5f;
    public static final float FACTOR_INTERPOLATOR_ACCELERATE_COMMON_FAB = 0.5f;
}
