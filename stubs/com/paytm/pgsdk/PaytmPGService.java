/* Stand-in for the Paytm PG SDK (not served here). No payment page opens and no money moves: a
   started transaction is answered, on the main thread, as cancelled by the user
   (onBackPressedCancelTransaction). Only a test may make one succeed, by calling
   approveNextTransaction before the payment starts. */
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.security.cert.X509Certificate;

public class PaytmPGService {

    private static Bundle approvedResponse;
    private static PaytmOrder lastOrder;

    private PaytmOrder order;
    private PaytmMerchant merchant;

    private PaytmPGService() {
    }

    public static synchronized PaytmPGService getStagingService() {
        return new PaytmPGService();
    }

    public static synchronized PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    public synchronized void initialize(PaytmOrder order, PaytmMerchant merchant, X509Certificate certificate) {
        this.order = order;
        this.merchant = merchant;
    }

    /**
     * Answers asynchronously, like the real page would: cancelled, unless a test approved this
     * transaction beforehand.
     */
    public synchronized void startPaymentTransaction(Context context, boolean hideHeader,
                                                     boolean sendAllChecksumResponseParamsToPG,
                                                     final PaytmPaymentTransactionCallback callback) {
        lastOrder = order;
        final Bundle response = approvedResponse;
        approvedResponse = null;

        if (callback == null) {
            return;
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response != null) {
                    callback.onTransactionSuccess(response);
                } else {
                    callback.onBackPressedCancelTransaction();
                }
            }
        });
    }

    /**
     * Test hook: the next started transaction succeeds with this gateway response (e.g. STATUS,
     * ORDERID, TXNAMOUNT) instead of being cancelled.
     */
    public static synchronized void approveNextTransaction(Bundle gatewayResponse) {
        approvedResponse = gatewayResponse == null ? new Bundle() : gatewayResponse;
    }

    /**
     * Test hook: the order of the last started transaction, or null.
     */
    public static synchronized PaytmOrder getLastOrder() {
        return lastOrder;
    }
}
