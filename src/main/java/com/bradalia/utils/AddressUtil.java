package com.bradalia.utils;

public class AddressUtil {

    private static String delivery = "delivery";
    private static String pickup = "pickup";


    /**
     * Returns null for a null or empty type, "pickup" for the selling sources, "delivery" for the
     * buying ones (buy_now, checkout) and an empty string for any other.
     */
    public static String getDefaultType(String type) {
        if (StringUtils.isNullOrEmpty(type))
            return null;

        return "edit_store".equals(type) || "sell".equals(type) || "schedule_pickup".equals(type)
                ? pickup : "buy_now".equals(type) || "checkout".equals(type) ? delivery : "";
    }
}
