package com.bradalia.utils;

import com.paytm.pgsdk.PaytmPGService;

/**
 * The Paytm gateway service of this build (the production one: the app ships the prod flavour).
 */
public class BradaliaPaytmFactory {

    private BradaliaPaytmFactory() {
    }

    public static PaytmPGService getPaytmPGService() {
        return PaytmPGService.getProductionService();
    }
}
