/* Stand-in for the Paytm PG SDK (not served here): the order parameters (MID, ORDER_ID,
   TXN_AMOUNT, ...), kept as given. */
package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

public class PaytmOrder {

    private final Map<String, String> requestParamMap;

    public PaytmOrder(Map<String, String> requestParamMap) {
        this.requestParamMap = requestParamMap == null
                ? new HashMap<String, String>() : new HashMap<>(requestParamMap);
    }

    public Map<String, String> getRequestParamMap() {
        return requestParamMap;
    }
}
