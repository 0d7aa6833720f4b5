package com.bradalia.utils;

/**
 * Contains keys and values for configuration params
 * for Paytm Integration
 */

public class PaytmConfig {

    /**
     * merchant id, provided by Paytm
     */
    public static final String KEY_MID = "MID";
    public static final String VALUE_MID = "YOUR_PAYTM_MID";  //client

    /**
     * channel id, provided by Paytm
     */
    public static final String KEY_CHANNEL_ID = "CHANNEL_ID";
    /**
     * KEY_ constants are the exact parameter names Paytm expects, including upper case. VALUE_
     * constants are fixed values sent with them.
     */
    public static final String VALUE_CHANNEL_ID = "WAP";

    /**
     * Order id, amount, customer id, mobile number and email have no fixed value here and are
     * supplied per transaction.
     */
    public static final String KEY_ORDER_ID = "ORDER_ID";

    public static final String KEY_INDUSTRY_TYPE_ID = "INDUSTRY_TYPE_ID";
    public static final String VALUE_INDUSTRY_TYPE_ID = "Retail106";

    public static final String KEY_REQUEST_TYPE = "REQUEST_TYPE";
    public static final String VALUE_REQUEST_TYPE = "DEFAULT";

    public static final String KEY_THEME = "THEME";
    public static final String VALUE_THEME = "merchant";

    public static final String KEY_WEBSITE = "WEBSITE";
    public static final String VALUE_WEBSITE = "YOUR_PAYTM_WEBSITE";  // client

    /**
     * total transaction amount, in string
     */
    public static final String KEY_TXN_AMOUNT = "TXN_AMOUNT";

    public static final String KEY_CUST_ID= "CUST_ID";

    public static final String KEY_MOBILE_NO= "MOBILE_NO";

    // client's email id
    public static final String KEY_EMAIL = "EMAIL";

}
