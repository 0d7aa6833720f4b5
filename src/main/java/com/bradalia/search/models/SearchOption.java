/*
 * Holds one search filter as a key and value pair, and names the keys for brand, NWT, color, size
 * and category filters.
 */
package com.bradalia.search.models;

public class SearchOption {
    public static final String FILTER_BRAND_NAME = "filter_brand_name";
    public static final String FILTER_NWT = "filter_nwt";
    public static final String FILTER_COLOR_ID = "filter_color_id";
    public static final String FILTER_SIZE_ID = "filter_size_id";
    public static final String FILTER_CATEGORY_ID = "filter_category_id";


    private String key, value;

    public SearchOption(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Only the value is checked: a null or empty value means the option is not valid, whatever the
     * key.
     */
    public boolean isValid() {
        if (value != null && !value.isEmpty()) {
            return true;
        }
        return false;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * Joins without any encoding, so key FILTER_NWT with value "true" gives "filter_nwt=true".
     */
    public String getParam() {
        return key + "=" + value;
    }
}
