/* Stand-in for the Paytm PG SDK (not served here): the merchant's checksum generation and
   validation URLs, kept as given. */
package com.paytm.pgsdk;

public class PaytmMerchant {

    private final String checksumGenerationURL;
    private final String checksumValidationURL;

    public PaytmMerchant(String checksumGenerationURL, String checksumValidationURL) {
        this.checksumGenerationURL = checksumGenerationURL;
        this.checksumValidationURL = checksumValidationURL;
    }
}
